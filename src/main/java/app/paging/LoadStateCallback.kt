package app.paging

import androidx.paging.CombinedLoadStates
import androidx.paging.PagingDataAdapter

fun PagingDataAdapter<*, *>.addLoadStateCallback(callback: (CombinedLoadStates) -> Unit) = addLoadStateListener(callback)
