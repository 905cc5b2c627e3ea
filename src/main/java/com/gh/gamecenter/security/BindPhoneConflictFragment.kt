/*
 * Shows a phone-binding conflict, with the current account beside the account that already owns
 * the number. onCreate reads the phone and conflict user from the arguments, and onViewCreated
 * fills both columns, taking the current one from UserManager. Clicks cancel with result 411,
 * finish to pick another phone, or open a guide popup that is built once and reused.
 */
package com.gh.gamecenter.security

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import butterknife.OnClick
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.common.util.ImageUtils
import com.gh.common.util.dp
import com.gh.gamecenter.R
import com.gh.gamecenter.entity.ConflictUserEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.normal.NormalFragment
import kotterknife.bindView

class BindPhoneConflictFragment : NormalFragment() {

    private val mBindPhoneConflictDesc by bindView<TextView>(R.id.bind_phone_conflict_desc)
    private val mCurrentName by bindView<TextView>(R.id.item_current_name)
    private val mCurrentDesc by bindView<TextView>(R.id.item_current_desc)
    private val mCurrentIcon by bindView<SimpleDraweeView>(R.id.item_current_icon)
    private val mConflictName by bindView<TextView>(R.id.item_conflict_name)
    private val mConflictDesc by bindView<TextView>(R.id.item_conflict_desc)
    private val mConflictIcon by bindView<SimpleDraweeView>(R.id.item_conflict_icon)

    private lateinit var mConflictPhone: String
    private lateinit var mConflictUser: ConflictUserEntity
    private lateinit var mPopupWindow: PopupWindow
    private lateinit var mContentView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments must be present; !! throws if the fragment was started without the bundle
        // from getConflictIntent.
        mConflictPhone = requireArguments().getString("conflictPhone")!!
        mConflictUser = requireArguments().getParcelable("conflictUser")!!
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBindPhoneConflictDesc.text = "手机号${mConflictPhone}已经绑定在另一个冲突号上，\n冲突号可能是你之前登录的"
        // With no logged-in user, the current-account column keeps its layout defaults.
        val userInfo = UserManager.getInstance().getUserInfo()
        userInfo?.let {
            mCurrentDesc.text = "注册方式：${getRegisterTypeText(userInfo.registerType)}"
            mCurrentName.text = userInfo.name
            ImageUtils.displayImage(mCurrentIcon, userInfo.icon)
        }
        // The conflict entity's user is nullable, so its name and icon may be set to null.
        mConflictName.text = mConflictUser.user?.name
        mConflictDesc.text = "注册方式：${getRegisterTypeText(mConflictUser.registerType)}"
        ImageUtils.displayImage(mConflictIcon, mConflictUser.user?.icon)
    }

    /**
     * Maps a register type key to its label, and null or any unlisted key falls back to the phone
     * label.
     */
    private fun getRegisterTypeText(registerType: String?): String {
        return when (registerType) {
            "douyin" -> "抖音"
            "qq" -> "QQ"
            "wechat" -> "微信"
            "weibo" -> "微博"
            else -> "手机"
        }
    }

    @OnClick(R.id.change_phone_btn, R.id.bind_phone_conflict_guide, R.id.bind_phone_cancel_btn)
    override fun onClick(v: View) {
        when (v.id) {
            R.id.bind_phone_cancel_btn -> {
                // Result code 411 lets the caller tell a cancel apart from the change-phone
                // button, which finishes without setting a result.
                requireActivity().setResult(411)
                requireActivity().finish()
            }
            R.id.bind_phone_conflict_guide -> {
                showConflictGuide(v)
            }
            R.id.change_phone_btn -> {
                requireActivity().finish()
            }
        }
    }

    private fun showConflictGuide(view: View) {
        // The popup and its view are inflated on the first tap only and reused on later taps.
        if (!::mPopupWindow.isInitialized) {
            mContentView = layoutInflater.inflate(com.gh.assistant.R.layout.dialog_conflict_guide, null)

            val width = dp(330f)
            val height = ViewGroup.LayoutParams.WRAP_CONTENT

            mPopupWindow = PopupWindow(mContentView, width, height)
            mPopupWindow.run {
                // Inside run, contentView is the popup's own property, so this sets again the view
                // already given to the constructor.
                setContentView(contentView)
                isOutsideTouchable = true
                isFocusable = true
            }
        }
        // The -14dp and -9dp offsets shift the popup left and up from the anchor's bottom-left
        // corner.
        mPopupWindow.showAsDropDown(view, dp(-14f), dp(-9f))
    }

    override fun getLayoutId(): Int {
        return com.gh.assistant.R.layout.fragment_bind_phone_conflict
    }

}
