package loading

import androidx.paging.CombinedLoadStates
import androidx.paging.PagingDataAdapter
import app.paging.addLoadStateCallback as addCallback

fun PagingDataAdapter<*, *>.addLoadStateCallback(callback: (CombinedLoadStates) -> Unit) = addCallback(callback)
