/*
 * Collects extension helpers for calendar formatting, RecyclerView setup, package-limited
 * broadcasts, fragment switching, password toggling, date parsing and email checks. The text
 * helpers rely on TextWatcher listeners: watchTextsNotEmpty reports whether every watched field
 * has text, and bindEditText ties an EditText to TextChangeHandler so a clear button and callback
 * follow its content and, optionally, its focus. Listeners are evaluated once immediately, then on
 * every edit, and are never removed.
 */
package app.extensions

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dorraro.common.R
import login.email.ClearClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Ignores the receiver and returns one process-wide scope from ProcessLifecycleOwner, created
 * lazily on first access.
 */
val Application.appLifecycleScope: LifecycleCoroutineScope
    get() = lifecycleScope

private val lifecycleScope: LifecycleCoroutineScope by lazy { ProcessLifecycleOwner.get().lifecycleScope }

private val lifecycle: Lifecycle by lazy { ProcessLifecycleOwner.get().lifecycle }

fun Calendar.formatYear() = get(Calendar.YEAR).toString()
/**
 * Calendar months start at 0, so +1 is needed; March (2) formats as 03.
 */
fun Calendar.formatMonth(formatter: String = "%02d") = String.format(Locale.US, formatter, get(Calendar.MONTH) + 1)
fun Calendar.formatDay(formatter: String = "%02d") = String.format(Locale.US, formatter, get(Calendar.DAY_OF_MONTH))

fun RecyclerView.setupLinearLayout(decoration: Boolean = false, snapHelper: Boolean = false) = apply {
    layoutManager = LinearLayoutManager(context)
    if (decoration) {
        addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }
    if (snapHelper) {
        LinearSnapHelper().attachToRecyclerView(this)
    }
}

/**
 * The package is set after the callback runs, so delivery stays limited to this app even if the
 * callback set another package.
 */
fun Context.sendBroadcastEx(callback: (Intent.() -> Unit) = { }) = sendBroadcast(Intent().apply { callback(); setPackage(applicationContext.packageName) })

fun Context.orderedBroadcast(receiverPermission: String?, callback: (Intent.() -> Unit) = { }) = sendOrderedBroadcast(Intent().apply { callback(); setPackage(applicationContext.packageName) }, null)

fun Context.sendOrderedBroadcastEx(callback: (Intent.() -> Unit) = { }) = orderedBroadcast(null, callback)

fun ViewDataBinding.setOnClickListener(listener: View.OnClickListener?) {
    root.setOnClickListener(listener)
}

fun View.watchTextsNotEmpty(views: Array<TextView>, block: (view: View, filled: Boolean) -> Unit) {
    fun refresh() {
        // A field with null or zero-length text counts as empty; with no views at all, filled is
        // reported as true.
        val empty = views.map { it.text?.length ?: 0 }.any { it == 0 }
        block(this, !empty)
    }
    refresh()
    views.forEach { it.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }
        override fun afterTextChanged(e: Editable?) = refresh()
    }) }
}

fun View.associatedWithText(vararg views: TextView, toggle: View.(Boolean) -> Unit) = watchTextsNotEmpty(arrayOf(*views)) { v, ok -> v.toggle(ok) }

/**
 * Both overloads take a TextView array on the JVM, so this one needs a distinct JVM name to avoid
 * a signature clash.
 */
@JvmName("associatedWithTextArray")
fun View.associatedWithText(views: Array<TextView>, toggle: View.(Boolean) -> Unit) { associatedWithText(*views, toggle = toggle) }

fun AppCompatActivity.showFragment(fragment: Fragment, container: Int = R.id.framelayout, hideOthers: Boolean = true): Boolean {
    // Returns false with no changes when the fragment is already visible, and true once a
    // transaction is committed.
    if (fragment.isVisible) return false
    val transaction = supportFragmentManager.beginTransaction()
    if (hideOthers) {
        supportFragmentManager.fragments.filter { it.isVisible }.forEach {
            // onPause and onResume are called by hand because hide and show do not move a fragment
            // through its lifecycle.
            it.onPause()
            transaction.hide(it)
        }
    }
    if (fragment.isAdded) {
        transaction.show(fragment)
        fragment.onResume()
    } else {
        // Flushes pending transactions so a fragment of the same class added earlier is found by
        // its class-name tag and not added twice.
        supportFragmentManager.executePendingTransactions()
        if(supportFragmentManager.findFragmentByTag(fragment::class.java.simpleName) == null) {
            transaction.add(container, fragment, fragment::class.java.simpleName)
        }
    }
    transaction.commitAllowingStateLoss()
    return true
}

fun View.show() { visibility = View.VISIBLE }

fun View.hide() { visibility = View.GONE }

fun View.invisible() { visibility = View.INVISIBLE }

fun EditText.onPswVisibilityToggleUi() {
    // The selection is saved and restored around the switch so the cursor does not jump when the
    // transformation changes.
    val start = Selection.getSelectionStart(text)
    val end = Selection.getSelectionEnd(text)
    transformationMethod =  if(transformationMethod is PasswordTransformationMethod) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
    Selection.setSelection(text, start, end)
}

fun StringBuilder.appendIfNotNull(str: String?) { if (str != null) append(str) }

fun String.parseDate(format: String): Date = SimpleDateFormat(format, Locale.US).parse(this)

const val MATCHER_EMAIL = "^\\s*\\w[\\w-]*(?:\\.[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$"

fun EditText.bindEditText(clearButton: View? = null, checkFocus: Boolean = false, callback: (visible: Boolean) -> Unit = {}) {
    // Run once with the current text so the clear button and callback match the initial content
    // before any edit.
    val handler = TextChangeHandler(clearButton, callback, checkFocus, this).also {
        it(text)
    }
    val watcher = TextChangeWatcher(handler)
    addTextChangedListener(watcher)
    if (checkFocus) {
        setOnFocusChangeListener(FocusCheckListener(handler, this))
    }
    clearButton?.setOnClickListener(ClearClickListener(this, 2))
}

fun String?.isValidEmail() = when {
    isNullOrEmpty() -> false
    else -> MATCHER_EMAIL.toPattern().matcher(this).run { matches() }
}

// Maps both null and the literal text "null" to an empty string
fun String?.nullToEmpty() = if (this == "null" || this == null) "" else this

/**
 * The cast is unchecked at runtime, so a wrong T surfaces as ClassCastException where the result
 * is used, not here.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> Fragment.requireHostActivity(): T = requireActivity() as T
