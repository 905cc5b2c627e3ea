/*
 * Renders a menu whose entries open other screens, above a header showing the current user's
 * avatar and name. ButterKnife routes clicks on the five containers to onViewClicked. The like,
 * comment, collection and user entries are passed to checkLogin as the action to run, while
 * settings launches directly. Once the view exists, onViewCreated obtains a UserViewModel and
 * observes its userInfo LiveData, so each emission rebinds the header through bindUserInfo.
 */
package com.gh.assistant.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import butterknife.OnClick
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.assistant.R
import com.gh.common.util.ImageUtils
import com.gh.common.util.checkLogin
import com.gh.gamecenter.SettingActivity
import com.gh.gamecenter.UserInfoActivity
import com.gh.gamecenter.entity.UserInfoEntity
import com.gh.gamecenter.normal.NormalFragment
import com.gh.gamecenter.user.UserViewModel

class MoreFeatureFragment: NormalFragment() {

    override fun getLayoutId() = R.layout.fragment_assistant_more_feature

    /**
     * Nullable because it is only assigned in onViewCreated; the click handler does not use it.
     */
    private var viewModel: UserViewModel? = null

    @OnClick(R.id.likeContainer, R.id.commentContainer, R.id.collectionContainer, R.id.settingsContainer, R.id.userContainer)
    fun onViewClicked(view: View) {
        // The three GhostActivity entries differ only in the title string given to createIntent.
        // Settings is the only branch not wrapped in checkLogin, so it opens even when no user is
        // logged in.
        when (view.id) {
            R.id.likeContainer -> checkLogin(requireContext(), "") {
                startActivity(GhostActivity.createIntent(requireContext(), "我的点赞"))
            }
            R.id.commentContainer -> checkLogin(requireContext(), "") {
                startActivity(GhostActivity.createIntent(requireContext(), "我的评论"))
            }
            R.id.collectionContainer -> checkLogin(requireContext(), "") {
                startActivity(GhostActivity.createIntent(requireContext(), "我的收藏"))
            }
            R.id.settingsContainer -> startActivity(SettingActivity.createSettingIntent(requireContext(), false, ""))
            R.id.userContainer -> checkLogin(requireContext(), "") {
                startActivity(UserInfoActivity.createIntent(requireContext()))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Factory built from the activity's application supplies what UserViewModel is
        // constructed with. Scoping the lookup to this fragment ties the model's lifetime to the
        // fragment rather than the activity.
        viewModel = ViewModelProviders.of(this, UserViewModel.Factory(requireActivity().application)).get(UserViewModel::class.java)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // requireView calls in bindUserInfo only run while a view exists. it?.data gives null when
        // either the emission or its data is null, and that selects the logged-out header.
        viewModel?.userInfo?.observe(viewLifecycleOwner, Observer {
            bindUserInfo(it?.data)
        })
    }

    private fun bindUserInfo(userInfo: UserInfoEntity?) {
        // A non-null entity shows its icon, its name and the regular text color. Null falls back
        // to the bundled default avatar, a fixed prompt string and the theme font color. The views
        // are found by ids from the com.gh.gamecenter R class.
        if (userInfo != null) {
            ImageUtils.displayImage(requireView().findViewById<SimpleDraweeView>(com.gh.gamecenter.R.id.avatarIv), userInfo.icon)
            requireView().findViewById<TextView>(com.gh.gamecenter.R.id.nameTv).text = userInfo.name
            requireView().findViewById<TextView>(com.gh.gamecenter.R.id.nameTv).setTextColor(ContextCompat.getColor(requireContext(), R.color.text_333333))
        } else {
            ImageUtils.loadResImage(requireView().findViewById<SimpleDraweeView>(com.gh.gamecenter.R.id.avatarIv), R.drawable.ic_assistant_default_avatar)
            requireView().findViewById<TextView>(com.gh.gamecenter.R.id.nameTv).text = "立即登录"
            requireView().findViewById<TextView>(com.gh.gamecenter.R.id.nameTv).setTextColor(ContextCompat.getColor(requireContext(), R.color.theme_font))
        }
    }

}
