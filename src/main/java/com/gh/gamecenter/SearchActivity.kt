/*
 * Runs a game search screen in which one text field feeds keywords in two ways: typing goes
 * through a debounced stream that triggers AUTO searches, and the keyboard action, the search
 * button, history or hot events and an immediate hint search call performSearch directly.
 * performSearch records the key and type in shared fields and then calls showDisplay. showDisplay
 * swaps one of three fragments into R.id.search_result, passes it those fields and only then
 * updates displayType. The searching flag stops the stream from reacting while performSearch
 * writes into the field itself. The three fields are saved and restored across recreation, and the
 * stream subscription is disposed in onDestroy.
 */
package com.gh.gamecenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.gh.base.BaseActivity
import com.gh.common.util.DataCollectionUtils
import com.gh.common.util.TextHelper
import com.gh.common.util.setGoneIf
import com.gh.assistant.db.SearchHistoryDao
import com.gh.gamecenter.eventbus.EBSearch
import com.gh.gamecenter.search.SearchDefaultFragment
import com.gh.gamecenter.search.SearchGameIndexFragment
import com.gh.gamecenter.search.SearchGameResultFragment
import com.lightgame.utils.Util_System_Keyboard
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_search.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class SearchActivity : BaseActivity() {

    /**
     * Set at the end of showDisplay, and also assigned directly in onCreate. The debounce
     * subscriber, MANUAL searches and back handling all read it.
     */
    protected var displayType: DisplayType = DisplayType.DEFAULT
    protected var searchType: SearchType = SearchType.DEFAULT
    protected var searchKey: String? = null
    /**
     * True only while performSearch runs. setText in the HISTORY, HOT and DEFAULT branches fires
     * afterTextChanged synchronously, and this flag keeps that text out of the stream so it does
     * not start a second, AUTO digest search.
     */
    protected var searching = false

    private var historyDao: SearchHistoryDao? = null

    private var searchSubject: PublishSubject<String>? = null
    private var searchDisposable: Disposable? = null

    companion object {
        @JvmStatic
        fun createIntent(context: Context, searchImmediately: Boolean, hint: String, entrance: String): Intent {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("search_immediately", searchImmediately)
            intent.putExtra("hint", hint)
            intent.putExtra("entrance", entrance)
            return intent
        }
    }

    /**
     * The keys here must match the ones onCreate reads back. The display type is stored as its int
     * value and the search type as its string value.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("display_type", displayType.value)
        outState.putString("searchKey", searchKey)
        outState.putString("search_type", searchType.value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // May be null when the extra is absent, which TextUtils.isEmpty below treats like an empty
        // hint.
        val hint = intent.getStringExtra("hint")
        val searchImmediately = intent.getBooleanExtra("search_immediately", false)

        historyDao = SearchHistoryDao(this)
        searchSubject = PublishSubject.create<String>()

        // Typing is debounced by 300 ms and repeated keywords are dropped, so a burst of
        // keystrokes triggers at most one AUTO search. The check on the live text skips a stale
        // keyword if the field was cleared in the meantime, and a keyword that the detailed result
        // already shows is skipped too.
        searchDisposable = searchSubject!!.debounce(300, TimeUnit.MILLISECONDS).distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe { keyword ->
            if (searchEt.text.isNotEmpty() && !(displayType == DisplayType.GAME_DETAIL && keyword == searchKey)) {
                performSearch(SearchType.AUTO, keyword)
            }
        }

        setupListeners()

        // After recreation, the saved state wins over the intent extras. When a result screen was
        // showing and a key exists, that screen is rebuilt with the saved key and type.
        if (savedInstanceState != null) {
            displayType = DisplayType.fromValue(savedInstanceState.getInt("display_type", 0))
            searchKey = savedInstanceState.getString("searchKey", null)
            searchType = SearchType.fromValue(savedInstanceState.getString("search_type", null))
            if (displayType != DisplayType.DEFAULT && !TextUtils.isEmpty(searchKey)) {
                showDisplay(displayType)
            }
        } else {
            if (!TextUtils.isEmpty(hint)) {
                searchEt.hint = hint
                if (searchImmediately) {
                    // Set before the search so the DEFAULT check at the end of onCreate does not
                    // replace the result screen with the default one.
                    displayType = DisplayType.GAME_DETAIL
                    // The hint is recorded in history here because the DEFAULT branch of
                    // performSearch does not add it itself.
                    historyDao?.add(hint)
                    performSearch(SearchType.DEFAULT, hint)
                }
            } else {
                searchEt.hint = "搜索游戏..."
            }
        }

        // Covers a fresh start without an immediate search and a restored state that was on the
        // default screen.
        if (displayType == DisplayType.DEFAULT) {
            showDisplay(DisplayType.DEFAULT)
        }
    }

    private fun setupListeners() {
        // 键盘搜索事件
        searchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Util_System_Keyboard.hideKeyboard(this@SearchActivity)
                // The key is null because a MANUAL search reads the keyword from the field itself.
                performSearch(SearchType.MANUAL, null)
            }
            // Returning false leaves the action unconsumed, so the IME's own handling still runs.
            false
        }
        // 搜索点击事件
        searchBtn.setOnClickListener {
            Util_System_Keyboard.hideKeyboard(this@SearchActivity)
            performSearch(SearchType.MANUAL, null)
        }

        deleteIv.setOnClickListener {
            deleteIv.visibility = View.GONE
            searchEt.setText("")
        }

        searchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button is hidden exactly when the field is empty.
                deleteIv.setGoneIf(s?.isEmpty() == true)
            }

        })

        searchEt.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                val keyword = s.toString().trim()
                if (keyword.isEmpty()) {
                    showDisplay(DisplayType.DEFAULT)
                    // Clearing shows the default screen at once. The empty keyword is still
                    // emitted so that, once it settles past the debounce, retyping the previous
                    // keyword counts as a change for distinctUntilChanged. The subscriber ignores
                    // the empty value itself because the field is empty.
                    searchSubject?.onNext(keyword)
                } else if (!searching) {
                    searchSubject?.onNext(keyword)
                }
            }

        })

        // Limits input to 50 characters and shows the given message when the limit is hit.
        searchEt.filters = arrayOf(TextHelper.createLengthFilter(50, "最多输入50个字"))

        //返回键点击事件
        backBtn.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * searchType is set before any branch, so the fragment chosen by showDisplay receives the new
     * type. AUTO and the key-carrying types use the passed key. MANUAL ignores it and takes the
     * trimmed field text instead, falling back to the hint when the field is empty.
     */
    open fun performSearch(type: SearchType, key: String?) {
        searchType = type
        searching = true
        when (type) {
            SearchType.AUTO -> {
                searchKey = key
                showDisplay(DisplayType.GAME_DIGEST)
            }
            SearchType.MANUAL -> {

                var keyword = searchEt.text.toString().trim()
                if (keyword.isEmpty()) {
                    val hint = searchEt.hint.toString()
                    // The placeholder hint is never searched. For example, if the intent hint was
                    // "abc" and the field is empty, pressing search adds "abc" to history and runs
                    // a DEFAULT search, which writes "abc" into the field.
                    if (!TextUtils.isEmpty(hint) && hint != "搜索游戏...") {
                        historyDao?.add(hint)
                        performSearch(SearchType.DEFAULT, hint)
                    }
                } else if (keyword == searchKey && displayType == DisplayType.GAME_DETAIL) {
                    //同样的搜索关键词，不用继续搜索
                } else {
                    searchKey = keyword
                    if (!TextUtils.isEmpty(searchKey)) {
                        historyDao?.add(keyword)
                        showDisplay(DisplayType.GAME_DETAIL)
                    } else {
                        showToast("请输入搜索内容")
                    }
                }
            }
            SearchType.HISTORY, SearchType.HOT -> {
                searchKey = key
                // Writing the key into the field keeps the text box in step with the chosen
                // history or hot entry, and the cursor is moved to the end of the text.
                searchEt.setText(key)
                searchEt.setSelection(searchEt.text.length)
                showDisplay(DisplayType.GAME_DETAIL)
            }
            SearchType.DEFAULT -> {
                searchKey = key
                searchEt.setText(key)
                searchEt.setSelection(searchEt.text.length)
                showDisplay(DisplayType.GAME_DETAIL)
            }
        }
        searching = false
    }

    /**
     * Each fragment is looked up by its simple class name as its tag and is reused when present.
     * Search parameters are set on it before it replaces the container content, and a null key is
     * passed as an empty string.
     */
    open fun showDisplay(type: DisplayType) {
        val transaction = supportFragmentManager.beginTransaction()

        when (type) {
            DisplayType.DEFAULT -> {
                var defaultFragment = supportFragmentManager.findFragmentByTag(SearchDefaultFragment::class.java.simpleName)
                if (defaultFragment == null) {
                    defaultFragment = SearchDefaultFragment()
                }
                transaction.replace(R.id.search_result, defaultFragment, SearchDefaultFragment::class.java.simpleName)
            }
            DisplayType.GAME_DIGEST -> {
                var digestFragment = supportFragmentManager.findFragmentByTag(SearchGameIndexFragment::class.java.simpleName) as? SearchGameIndexFragment
                if (digestFragment == null) {
                    digestFragment = SearchGameIndexFragment()
                }
                digestFragment.setSearchParams(searchKey ?: "", searchType.value)
                transaction.replace(R.id.search_result, digestFragment, SearchGameIndexFragment::class.java.simpleName)
            }
            DisplayType.GAME_DETAIL -> {
                var detailFragment = supportFragmentManager.findFragmentByTag(SearchGameResultFragment::class.java.simpleName) as? SearchGameResultFragment
                if (detailFragment == null) {
                    detailFragment = SearchGameResultFragment()
                }
                detailFragment.setSearchParams(searchKey ?: "", searchType.value)
                transaction.replace(R.id.search_result, detailFragment, SearchGameResultFragment::class.java.simpleName)
            }
        }
        // displayType changes only after the fragment is chosen, so the fields that were read
        // above still describe the previous screen.
        displayType = type
        transaction.commit()
    }

    override fun getLayoutId(): Int {
        return com.gh.assistant.R.layout.activity_search
    }

    override fun onDestroy() {
        // Disposed before super so that a pending debounced keyword cannot reach performSearch
        // after the activity is destroyed.
        searchDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * History and hot events start a search with the event's key. "click" and "search" events only
     * send tracking with the current searchKey and searchType plus the event's game id and name.
     * Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(search: EBSearch) {
        val type = search.type
        if (type == SearchType.HISTORY.value) {
            performSearch(SearchType.HISTORY, search.key)
        } else if (type == SearchType.HOT.value) {
            performSearch(SearchType.HOT, search.key)
        } else if (type == "click") {
            DataCollectionUtils.trackClick(this, searchKey, searchType.value, "搜索页面", search.gameId, search.gameName)
        } else if (type == "search") {
            DataCollectionUtils.trackSearch(this, searchKey, searchType.value, "搜索页面", search.gameId, search.gameName)
        }
    }

    override fun handleBackPressed(): Boolean {
        // replace removes the default fragment while a digest or detail screen is shown, so a
        // missing tag means a result screen is visible. Back then returns to the default screen
        // and is consumed.
        if (supportFragmentManager.findFragmentByTag(SearchDefaultFragment::class.java.simpleName) == null) {
            showDisplay(DisplayType.DEFAULT)
            return true
        }
        return super.handleBackPressed()
    }
}
