/*
 * Drives a paged RecyclerView list from a caller-supplied suspend loader, which gets the load
 * state, a page number and the last loaded item and returns a PageResult with the next page number
 * and the new items. Each load runs as a coroutine in a supervisor scope that is a child of the
 * given scope, records its state in currentState, and posts a before and an after PostFire message
 * to a main-looper Handler. The Handler notifies the LoadEventListeners and, after a load, clears
 * the list on refresh and appends the new items. Binding a row within two of the end starts the
 * next page, but only while the state is a CanLoadMore. load() must set the loader before any
 * automatic loading happens.
 */
package com.dorraro.common.recyclerview

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

/**
 * Description:分页适配器
 * @param lifeScope 用于加载数据的协程作用域
 * */
abstract class PageAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    lifeScope: CoroutineScope = MainScope()
) : RecyclerView.Adapter<VH>() {
    /**
     * The Handler appends to and clears this list on the main looper, and the load coroutine reads
     * its last item as oldLast.
     */
    private val dataList by lazy {//数据集合
        mutableListOf<T>()
    }

    /**
     * The fire methods walk this list on the main looper, and addLoadEventListener ignores
     * duplicates.
     */
    private val loadEvents by lazy {//加载事件监听器集合
        mutableListOf<LoadEventListener>()
    }

    /**
     * A load at this page counts as a first load: it may keep the Refreshing state, an empty
     * result gives Empty, and a failure gives InitialError.
     */
    private var initPage: Int = 0//初始页码
    /**
     * Holds the page number for the next load; only a successful result with a next page and items
     * advances it, and refresh() resets it.
     */
    private val currentPage = AtomicInteger(initPage)//当前页码
    /**
     * With 20 items, binding position 18 gives 20 - 18 = 2 and starts a load, while position 17
     * gives 3 and does not.
     */
    private val loadLastPosition: Int = 2//触发自动加载下一页的位置(倒数)
    /**
     * Runs in the load coroutine before the after message is posted, with the starting state, the
     * result state and the page that was loaded.
     */
    @Volatile
    private var end: (suspend (PageAdapter<T, VH>, PageLoadState, PageLoadState, Int) -> Unit)? =
        null//加载完成回调

    /**
     * Description:加载状态
     *
     * 初始值为[Idle],在发出数据后状态变为[CanLoadMore]
     * */
    sealed class PageLoadState {
        /**
         * Idle is a CanLoadMore, so the first bind near the end can start a load; every Loading
         * subtype blocks new loads until a result arrives.
         */
        open class Loading : PageLoadState()
        open class Error(exception: Exception) : PageLoadState()//加载错误
        class InitialError(exception: Exception) : Error(exception)//加载错误
        class AppendError(exception: Exception) : Error(exception)//加载错误

        class Empty : PageLoadState()//列表为空
        open class CanLoadMore : PageLoadState()
        class Idle : CanLoadMore()//空闲-初始
        class EndOfList : PageLoadState()//列表末尾
        class LoadingMore : Loading()//加载更多中
        class Refreshing : Loading()//加载中
    }

    /**
     * Written by the load coroutine and by refresh/retry; checkLoadMore reads it to gate loads,
     * and a load compares it to spot a superseded result.
     */
    @Volatile
    private var currentState: PageLoadState =
        PageLoadState.Idle()//当前状态

    /**
     * Description:用于加载数据的协程作用域
     * */
    private val launchScope = CoroutineScope(lifeScope.coroutineContext + SupervisorJob(lifeScope.coroutineContext[Job]))

    /**
     * 用于控制主线程和子线程之间的数据传递
     * */
    private val handler = object : Handler(Looper.getMainLooper()) {


        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Both message kinds carry a PostFire; a before message holds only a state.
            val fire = msg.obj as PostFire<T>
            if (msg.what == BEFORE_EVENT)
                fireBeforeEvent(fire.state)
            else {
                fireAfterEvent(fire.state)
                //刷新完成后清空
                if (fire.refresh)
                    // A refresh that ends in Empty or InitialError has no data, so the list is
                    // only emptied.
                    clear()
                val data = fire.data
                if (!data.isNullOrEmpty()) {
                    addData(data)
                }
            }
        }
    }

    /**
     * 分页数据实体
     */
    inner class PageResult<T>(val page: Int?, val data: List<T>?)


    /**
     * 加载返回参数
     *
     * @param page Int? 下一页页码(null表示到达末尾)
     * @param data List<T>? 数据集合
     */
    fun loadResult(adapter: PageAdapter<T, VH>,
        page: Int?,
        data: List<T>?
    ): PageResult<T> {
        /**
         * A null page makes the load end in EndOfList, unless the first page is empty, which gives
         * Empty.
         */
        return PageResult(page, data)
    }


    /**
     * 异步加载更多数据(使用协程运行)
     * */
    @Volatile
    private var loadData: (suspend PageAdapter<T, VH>.(
        PageLoadState,
        Int,
        oldLast: T?
    ) -> PageResult<T>)? =
        null


    /**
     * 设置加载完成回调
     *
     * @param call 回调方法
     */
    fun end(call: suspend (PageAdapter<T, VH>, PageLoadState, PageLoadState, Int) -> Unit) {
        end = call
    }

    /**
     * 加载数据
     *
     * @param call 加载方法
     */
    fun load(call: suspend PageAdapter<T, VH>.(PageLoadState, page: Int, oldLast: T?) -> PageResult<T>) {
        // Setting a new loader starts a load at once with the current state and page.
        this@PageAdapter.loadData = call
        toLoadData()
    }


    //刷新
    fun refresh() {
        // The page is reset before the state, so the coroutine sees page == initPage and keeps
        // this Refreshing instance.
        currentPage.set(initPage)
        currentState = PageLoadState.Refreshing()
        toLoadData()
    }

    /**
     * 转换数据集
     *
     * @param source List<T> 当前列表
     * @param dest List<T> 待转换的新数据
     * @return List<T> 加入[dataList]的数据
     */
    open fun transformDatasets(source: List<T>, dest: List<T>): List<T> {
       // Gets the current list and the new items before they are added; returning
       // separators(source, dest) here would interleave the items from insertSeparators.
       return dest
    }




    /**
     * 执行加载数据
     *
     * @param loadState 加载状态(默认为当前状态)
     */
    private fun toLoadData(loadState: PageLoadState = currentState) {
        synchronized(this) {
            // Started undispatched, so the loading state is set before this returns and the next
            // bind near the end sees it instead of launching the same page again.
            launchScope.launch(start = CoroutineStart.UNDISPATCHED) {
                // At initPage the state is the passed Refreshing, or else a new Loading; any other
                // page gives LoadingMore.
                val thisTimeCurrentPage = currentPage.get()
                val state = if (thisTimeCurrentPage == initPage)
                    (loadState as? PageLoadState.Refreshing) ?: PageLoadState.Loading()
                else
                    PageLoadState.LoadingMore()
                //更新状态
                currentState = state
                handler.sendMessage(
                    handler.obtainMessage(
                        BEFORE_EVENT,
                        PostFire<T>(state, null, false)
                    )
                )
                // A refresh passes no oldLast to the loader and makes the Handler clear the list
                // before it appends.
                val refresh = state is PageLoadState.Refreshing
                //加载数据
                val postFire = try {
                    // If no loader was set, the !! failure is caught below and reported as an
                    // error state like any other exception.
                    val newLoadResult = loadData!!.invoke(
                        this@PageAdapter,
                        state,
                        thisTimeCurrentPage,
                        if (refresh) null else dataList.lastOrNull()
                    )
                    //1.验证
                    if (currentState != state)
                        // PageLoadState has no equals, so this compares instances: if refresh() or
                        // retry() replaced the state meanwhile, this result is dropped with no end
                        // call and no after event.
                        return@launch
                    //2.处理
                    val list = newLoadResult.data
                    val nextPageNumber = newLoadResult.page
                    // Page 0 with no items gives Empty; 10 items with next page 1 gives
                    // CanLoadMore and page 1; 5 items with next page null, or next page 4 with no
                    // items, gives EndOfList.
                    when {
                        (thisTimeCurrentPage == initPage
                            && (list.isNullOrEmpty()))//第一次加载且列表为空
                        -> {
                            PostFire<T>(PageLoadState.Empty(), null, refresh)
                        }
                        (nextPageNumber != null
                            && !list.isNullOrEmpty())//还有下一页
                        -> {
                            // Because only this branch moves the page, a retry after AppendError
                            // loads the same page again.
                            currentPage.set(nextPageNumber)
                            PostFire<T>(PageLoadState.CanLoadMore(), list, refresh)
                        }
                        else -> {//末尾(nextPageNumber == null || list.isNullOrEmpty())
                            PostFire<T>(PageLoadState.EndOfList(), list, refresh)
                        }
                    }
                } catch (e: Exception) {
                    // A cancelled scope is no failed load: the cancellation goes on.
                    if (e is CancellationException) throw e
                    //更新状态为失败状态
                    e.printStackTrace()
                    // A failed first page passes refresh on so a failed refresh still clears the
                    // list; a failed later page keeps the loaded items.
                    if (thisTimeCurrentPage == initPage) {
                        PostFire<T>(PageLoadState.InitialError(e), null, refresh)
                    } else {
                        PostFire<T>(PageLoadState.AppendError(e), null, false)
                    }
                }
                currentState = postFire.state
                end?.invoke(this@PageAdapter, state, postFire.state, thisTimeCurrentPage)
                handler.sendMessage(
                    handler.obtainMessage(
                        AFTER_EVENT,
                        postFire
                    )
                )
            }
        }
    }


    /**
     * 分离
     *
     * @param source List<T> 原始集合
     * @param dest List<T>操作
     * @return List<T>分离集合
     */
    fun separators(source: List<T>, dest: List<T>): List<T> {
        // With source ending in A and dest [B, C], insertSeparators is asked about (A,B), (B,C)
        // and (C,null), and any non-null results go between and after the items.
        val result = mutableListOf<T>()

        fun addSeparator(
            before: T?,
            after: T?
        ) {
            val separator = insertSeparators(before, after)
            if (separator != null) result.add(separator)
        }
        for (index in -1..dest.lastIndex) {
            // Index -1 handles the join with the existing list; on an empty source, before is
            // null.
            if (index < 0) {
                addSeparator(source.lastOrNull(), dest.getOrNull(0))
            } else {
                val item = dest[index]
                val next = dest.getOrNull(index + 1)
                result.add(item)
                addSeparator(item, next)
            }
        }

        return result
    }

    /**
     * 插入分离符
     *
     * 如果插入的项位于列表中最后一项,[after]为null
     *
     * @return T 分离符对象(null代表不操作)
     */
    open fun insertSeparators(before: T?, after: T?): T? = null

    /**
     * 点击重试
     * */
    fun retry() {
        // Only AppendError is retried here; after InitialError, refresh() loads again.
        val loadState = currentState
        //只有在[CanLoadMore]状态下才会继续加载
        if (loadState is PageLoadState.AppendError) {
            currentState = PageLoadState.CanLoadMore()
            // Passing itemCount gives itemCount - itemCount = 0, which is within loadLastPosition,
            // so the next load starts without waiting for a bind.
            checkLoadMore(itemCount)
        }
    }

    /**
     * 将自身与加载状态适配器组合为[ConcatAdapter]
     * */
    fun withLoadState(build: PageAdapter<T, VH>.() -> Array<RecyclerView.Adapter<*>>): ConcatAdapter {
        val adapters = build.invoke(this)
        // Rows appear in array order in the ConcatAdapter, and this adapter must be among them.
        if (adapters.firstOrNull { it == this } == null) {
            throw IllegalArgumentException("必须包含自己(PageAdapter)")
        }
        // Every PageStateAdapter in the array is registered so it gets before and after events.
        adapters.filterIsInstance<PageStateAdapter<VH>>().forEach {
            addLoadEventListener(it)
        }
        return ConcatAdapter(*adapters)
    }

    /**
     * Puts this adapter first, so the state rows come after the list.
     */
    fun withLoadState(vararg stateAdapters: RecyclerView.Adapter<*>): ConcatAdapter =
        withLoadState { arrayOf(this, *stateAdapters) }


    /**
     * 根据position获取本地已经下载好的数据
     *
     * @param position 角标
     * @return 数据
     */
    fun getItem(position: Int): T? {
        // A position out of range gives null data to the abstract bind.
        return dataList.getOrNull(position)
    }

    /**
     * 数量
     *
     * @return 返回dataList中的数量
     */
    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(holder, position, getItem(position))
        // Binding is what drives paging: each bound position is checked against the end of the
        // list.
        checkLoadMore(position)
    }


    /**
     * 绑定视图
     *
     * @param holder VH
     * @param position Int 当前位置
     * @param data T? 当前位置的数据
     */
    abstract fun onBindViewHolder(holder: VH, position: Int, data: T?)


    /**
     * 检查滑动是否需要更多数据
     * */
    private fun checkLoadMore(position: Int) {
        if (loadData == null) {
            return
        }
        // needLoad uses this adapter's own itemCount, not the ConcatAdapter's positions.
        if (loadData != null) {
            //判断是否需要加载下一页
            val needLoad = (itemCount - position) <= loadLastPosition//误差2
            if (needLoad) {
                val loadState = currentState
                // Loading, Error, Empty and EndOfList states all block another load; Idle and
                // CanLoadMore let one start.
                if (loadState !is PageLoadState.CanLoadMore) {
                    return
                }
                toLoadData()
            }
        }
    }


    /**
     * 清空数据
     */
    fun clear() {
        val oldSize = itemCount
        dataList.clear()
        // The notify uses the size taken before the list was emptied.
        notifyItemRangeRemoved(0, oldSize)
    }

    /**
     * 添加数据
     *
     * @param list 数据
     */
    private fun addData(list: List<T>) {
        val oldSize = itemCount
        // The inserted range is the size of the transformed list, which can differ from the loaded
        // list.
        val newDatas = transformDatasets(dataList, list)
        dataList.addAll(newDatas)
        notifyRangeInserted(oldSize, newDatas.size, dataList)
    }

    /**
     * 移除数据
     *
     * @param from 位置
     */
    fun remove(from: Int) {
        // removeAt throws for an index outside the list.
        dataList.removeAt(from)
        notifyRangeRemoved(from, 1, dataList)
    }

    /**
     * 插入了数据
     *
     * @param positionStart 起始位置
     * @param itemCount 数量
     * @param lastData 加载完数据之后列表所有数据
     */
    open fun notifyRangeInserted(
        positionStart: Int,
        itemCount: Int,
        lastData: List<T>
    ) {
        // lastData is the adapter's own list after the change, so overrides see every item.
        notifyItemRangeInserted(positionStart, itemCount)
    }

    /**
     * 移除了数据
     *
     * @param positionStart 起始位置
     * @param itemCount 数量
     * @param lastData 拿掉之后的列表
     */
    open fun notifyRangeRemoved(
        positionStart: Int,
        itemCount: Int,
        lastData: List<T>
    ) {
        notifyItemRangeRemoved(positionStart, itemCount)
    }


    /**
     * 事件机制
     * */
    interface LoadEventListener {
        /**
         * 加载前触发(在主线程执行)
         */
        fun beforeLoad(state: PageLoadState)

        /**
         * 加载完成后触发(在主线程执行)
         */
        fun afterEvent(state: PageLoadState)
    }

    fun addLoadEventListener(eventListener: LoadEventListener) {
        // Keeps each listener once, so a second withLoadState does not double its events.
        if (!loadEvents.contains(eventListener)) {
            loadEvents.add(eventListener)
        }
    }

    fun removeLoadEventListener(eventListener: LoadEventListener) {
        loadEvents.remove(eventListener)
    }

    fun clearLoadEventListeners() {
        loadEvents.clear()
    }

    private fun fireBeforeEvent(state: PageLoadState) {
        // Called only from the Handler, so listeners run on the main looper.
        loadEvents.forEach {
            it.beforeLoad(state)
        }
    }

    private fun fireAfterEvent(state: PageLoadState) {
        loadEvents.forEach {
            it.afterEvent(state)
        }
    }

    /**
     * 事件发布
     *
     * @param T
     */
    class PostFire<T>(
        val state: PageLoadState,
        val data: List<T>?,
        val refresh: Boolean
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PostFire<*>) return false

            // PageLoadState has no equals, so two PostFire objects match only when they hold the same
            // state instance.
            if (state != other.state) return false
            // The lists are compared by content, the states by instance.
            if (data != other.data) return false
            if (refresh != other.refresh) return false

            return true
        }

        override fun hashCode(): Int {
            // Built from the same fields as equals, so equal PostFire objects hash alike.
            var result = state.hashCode()
            result = 31 * result + (data?.hashCode() ?: 0)
            result = 31 * result + (if (refresh) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "PostFire(state=$state, data=$data, refresh=$refresh)"
        }

    }

    companion object {
        /**
         * The message what values tell the Handler whether a load is starting or has finished.
         */
        private const val BEFORE_EVENT = 0
        private const val AFTER_EVENT = 1
    }

}
