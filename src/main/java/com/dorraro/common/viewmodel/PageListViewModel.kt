/*
 * Turns a page-numbered API into a Paging stream. Subclasses implement loadData. DataSource calls
 * it with keys counting up from 0, asks isLast, and lets beforePage adjust the page before
 * emitting its lastData. getPagedList builds a Pager that creates a new DataSource for each load
 * generation and caches the flow in viewModelScope. pageLoadState is false while a load runs and
 * returns to true afterwards, on success or failure.
 */
package com.dorraro.common.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import app.network.rx.ApiResult
import com.dorraro.common.network.entity.BasePageEntity
import kotlinx.coroutines.flow.Flow

abstract class PageListViewModel<T : Any>(
    private val pageSize: Int = 10,
    private val prefetchDistance: Int = 1
) : BaseViewModel() {
    abstract suspend fun loadData(page: Int): ApiResult<out BasePageEntity<T>>

    fun getPagedList(): Flow<PagingData<T>> {
        // The arguments are pageSize, a prefetch distance of prefetchDistance and no placeholders. With the
        // defaults, page size is 10 and the next page is requested one item from the end.
        return Pager(config = PagingConfig(pageSize, prefetchDistance, false),
            initialKey = null,
            pagingSourceFactory = {
                DataSource()
            }).flow
            .cachedIn(viewModelScope)
    }

    open suspend fun beforePage(page: Int, pagedList: BasePageEntity<T>?, hasMore: Boolean):BasePageEntity<T>? {
        return pagedList
    }
    /**
     * 是否是最后一页
     */
    open suspend fun isLast(pagedList: BasePageEntity<T>?, page: Int): Boolean {
        // A null page, a null lastData or an empty list all count as the last page. For example, a
        // page of 10 items is not last, and [] is last.
        return pagedList?.lastData?.let {
            it.isEmpty()
        } ?: true
    }
    /**
     * 分页
     */
    inner class DataSource : PagingSource<Int, T>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
            try {
                pageLoadState.value = false
                var current = params.key
                // The first load and every refresh start from page 0.
                if (current == null) current = 0
                val apiResult = loadData(current)
                // A code of Int.MAX_VALUE marks a failed call. Throwing its error sends it to the
                // catch block, which turns it into LoadResult.Error.
                if (apiResult.code == Int.MAX_VALUE) {
                    throw apiResult.error
                }
                val pagedList = apiResult.value
                val isLast = isLast(pagedList, current)
                // beforePage receives hasMore as !isLast, and its result replaces the page. A null
                // page yields an empty list.
                val data = pagedList?.let { beforePage(current, it, !isLast) }?.lastData?: emptyList()
                // For example, page 2 that is not last gives nextKey 3, while a last page gives
                // null and appending stops.
                val nextKey = if (isLast) null else current + 1
                // With prevKey null, nothing is ever prepended, so pages only grow forward.
                return LoadResult.Page(data, null, nextKey)
            } catch (e: Exception) {
                e.printStackTrace()
                return LoadResult.Error(e)
            } finally {
                pageLoadState.value = true
            }
        }

        /**
         * A refresh always reloads from page 0, whatever the current scroll position.
         */
        override fun getRefreshKey(state: PagingState<Int, T>): Int {
            return 0
        }
    }
}
