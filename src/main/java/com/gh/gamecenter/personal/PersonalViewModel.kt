/*
 * Publishes the personal page's function groups as LiveData. On construction it builds three
 * groups from fixed tables, so observers get content before any network call. requestAddons later
 * fetches groups from the server, and on success it replaces the whole published list with the
 * server's. Only the success callback writes groups here, so nothing else in this class changes
 * the list after init.
 */
package com.gh.gamecenter.personal

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.assistant.R
import com.gh.gamecenter.entity.FunctionalGroupEntity
import com.gh.gamecenter.entity.FunctionalLinkEntity
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PersonalViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each Triple holds a display name, a drawable icon and a type. buildGroups copies first into
     * name, second into iconRes and third into type, so in these tables name and type are the same
     * string.
     */
    private val mainItems = arrayListOf(
            Triple("我的游戏", R.drawable.personal_my_game, "我的游戏"),
            Triple("游戏评论", R.drawable.personal_game_comment, "游戏评论"),
            Triple("我的问答", R.drawable.personal_my_questions, "我的问答"),
            Triple("视频投稿", R.drawable.personal_video_submission, "视频投稿"),
            Triple("我的收藏", R.drawable.personal_my_collect, "我的收藏"),
            Triple("浏览记录", R.drawable.personal_browsing_history, "浏览记录"),
            Triple("账号安全", R.drawable.personal_account_security, "账号安全")
    )
    private val contentItems = arrayListOf(
            Triple("游戏动态", R.drawable.personal_game_dynamic, "游戏动态"),
            Triple("资讯中心", R.drawable.personal_news_center, "资讯中心"),
            Triple("礼包中心", R.drawable.personal_gif_center, "礼包中心"),
            Triple("工具箱", R.drawable.personal_tools, "工具箱")
    )

    private val otherItems = arrayListOf(
            Triple("帮助与反馈", R.drawable.personal_feedback, "帮助与反馈"),
            Triple("实名认证", R.drawable.personal_verified, "实名认证"),
            Triple("微信提醒", R.drawable.personal_wechat_remind, "微信提醒"),
            Triple("安装包清理", R.drawable.personal_package_chean, "安装包清理"),
            Triple("分享光环", R.drawable.personal_share, "分享光环"),
            Triple("设置", R.drawable.personal_setting, "设置")
    )

    /**
     * setValue must run on the main thread, and onSuccess is delivered there by
     * observeOn(AndroidSchedulers.mainThread()).
     */
    val groups: MutableLiveData<ArrayList<FunctionalGroupEntity>> = MutableLiveData()

    init {
        // Runs once per view model instance, so the built-in groups are set before any caller can
        // invoke requestAddons.
        buildGroups()
    }

    @SuppressLint("CheckResult")
    fun requestAddons() {
        // The request runs on the io scheduler, and its result comes back on the main thread.
        RetrofitManager.getInstance(getApplication())
                .api
                .getHaloAddons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<ArrayList<FunctionalGroupEntity>>() {
                    override fun onSuccess(data: ArrayList<FunctionalGroupEntity>) {
                        // The server's groups replace the built-in ones entirely instead of being
                        // merged with them.
                        groups.value = data
                    }
                })
    }

    private fun buildGroups() {
        val groups = arrayListOf<FunctionalGroupEntity>()
        // The three groups are added in a fixed order: the one from mainItems, then contentItems,
        // then otherItems. Each entry's icon is a drawable resource id passed as iconRes.
        val commonGroup = FunctionalGroupEntity(name = "常用功能")
        mainItems.forEach {
            commonGroup.addons.add(FunctionalLinkEntity(iconRes = it.second).apply {
                name = it.first
                type = it.third
            })
        }
        groups.add(commonGroup)

        val contentGroup = FunctionalGroupEntity(name = "内容中心")
        contentItems.forEach {
            contentGroup.addons.add(FunctionalLinkEntity(iconRes = it.second).apply {
                name = it.first
                type = it.third
            })
        }
        groups.add(contentGroup)

        val otherGroup = FunctionalGroupEntity(name = "其它功能")
        otherItems.forEach {
            otherGroup.addons.add(FunctionalLinkEntity(iconRes = it.second).apply {
                name = it.first
                type = it.third
            })
        }
        groups.add(otherGroup)

        this@PersonalViewModel.groups.value = groups
    }
}
