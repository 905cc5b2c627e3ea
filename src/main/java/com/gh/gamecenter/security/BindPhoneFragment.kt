/*
 * Runs a two-step flow that binds a phone number to the current user, or changes the one already
 * bound. A press on the main button first validates the number and asks the view model for a
 * captcha. When captchaSent fires, the code field is revealed, the button becomes the submit step,
 * and a countdown runs through handleMessage. A second press submits the code. A successful
 * bindResult writes the new number into UserManager and closes the activity. A conflictUser result
 * opens a conflict screen, and a result code of 411 from that screen also closes the activity.
 */
package com.gh.gamecenter.security

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import butterknife.OnClick

import com.gh.assistant.R
import com.gh.common.util.ClickUtils
import com.gh.assistant.util.DialogUtils
import com.gh.common.util.PatternUtils
import com.gh.common.util.getColorCompat
import com.gh.common.util.onTextChanged
import com.gh.common.util.setVisible
import com.gh.common.util.showKeyboard
import com.gh.common.view.ClearEditTextNormal
import com.gh.gamecenter.entity.ConflictUserEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.normal.NormalFragment
import com.lightgame.utils.Utils

import kotterknife.bindView

class BindPhoneFragment : NormalFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_bind_phone
    }

    private val mBindPhoneTitle by bindView<TextView>(com.gh.gamecenter.R.id.bind_phone_title)
    private val mBindPhoneDesc by bindView<TextView>(com.gh.gamecenter.R.id.bind_phone_desc)
    private val mBindPhoneSkip by bindView<TextView>(com.gh.gamecenter.R.id.bind_phone_skip)
    private val mBindPhoneEt by bindView<ClearEditTextNormal>(com.gh.gamecenter.R.id.bind_phone_et)
    private val mBindPhoneBtn by bindView<TextView>(com.gh.gamecenter.R.id.bind_phone_btn)
    private val mBindPhoneErrorTv by bindView<TextView>(com.gh.gamecenter.R.id.bind_phone_error_tv)
    private val mBindPhonePasswordContainer by bindView<View>(com.gh.gamecenter.R.id.bind_phone_password_container)
    private val mBindPhonePassEt by bindView<EditText>(com.gh.gamecenter.R.id.bind_phone_pass_et)
    private val mBindPhoneCaptcha by bindView<TextView>(com.gh.gamecenter.R.id.bind_phone_captcha)

    /**
     * Set from the arguments in onCreate. When true, the skip link is hidden so the user cannot
     * leave without binding.
     */
    private var fromLogin = false
    /**
     * Switches the title, the description, the captcha request and the submit call between the
     * change-phone and first-bind paths.
     */
    private var changePhone = false

    private lateinit var mViewModel: BindPhoneViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fromLogin = requireArguments().getBoolean("fromLogin")
        changePhone = requireArguments().getBoolean("changePhone")

        // The view model is scoped to this fragment, so its LiveData observers below live only as
        // long as the fragment's view.
        mViewModel = ViewModelProviders.of(this).get(BindPhoneViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setVisible(mBindPhoneSkip, !fromLogin)

        mBindPhoneTitle.text = if (changePhone) resources.getString(R.string.bind_phone_title2) else resources.getString(R.string.bind_phone_title1)

        // Masks the current number by keeping the first three characters and the 10th and 11th,
        // e.g. 13812345678 gives 138******78. The substring calls need at least 11 characters.
        mBindPhoneDesc.text = if (changePhone) {
            val userInfo = UserManager.getInstance().userInfo
            val phone = userInfo?.loginMobile ?: ""

            "当前手机号：" + phone.substring(0, 3) + "******" + phone.substring(9, 11)
        } else resources.getString(R.string.bind_phone_desc)

        setupTextWatchers()

        (mViewModel.captchaSent).observe(viewLifecycleOwner, Observer<Boolean> {
            // Turns the button into the submit step. Because the label is now "完成", onClick goes
            // to its second branch. The button stays dimmed until the code field holds more than
            // five characters.
            mBindPhonePasswordContainer.visibility = View.VISIBLE
            showKeyboard(mBindPhonePassEt)
            mBindPhoneBtn.alpha = 0.6F
            mBindPhoneBtn.isEnabled = false
            mBindPhoneBtn.text = "完成"
            Utils.toast(requireContext(), "验证码短信已发送，请注意查收")

            // Start the 60 second resend countdown
            val message = Message()
            // Posts 60 straight away. handleMessage then shows 59s and reposts one second later,
            // counting down.
            message.what = 0
            message.arg1 = 60
            handler.sendMessage(message)
            mBindPhoneCaptcha.setTextColor(getColorCompat(R.color.hint))
            mBindPhoneCaptcha.isEnabled = false
        })

        (mViewModel.conflictUser).observe(viewLifecycleOwner, Observer<ConflictUserEntity> {
            var phone = mBindPhoneEt.text.toString().trim { it <= ' ' }
                    .replace(Regex(" "), "")

            // Keeps the first three and last four digits, e.g. 13812345678 gives 138****5678. This
            // needs the 11-digit number that the first step enforced.
            phone = phone.substring(0, 3) + "****" + phone.substring(7, 11)
            startActivityForResult(BindPhoneActivity.getConflictIntent(requireContext(), phone, it), 0)
        })

        (mViewModel.bindResult).observe(viewLifecycleOwner, Observer<Boolean> {
            if (it) {
                val phone = mBindPhoneEt.text.toString().trim { it <= ' ' }
                        .replace(Regex(" "), "")

                val userInfo = UserManager.getInstance().userInfo
                userInfo?.loginMobile = phone
                UserManager.getInstance().setUserInfo(userInfo)

                val loginToken = UserManager.getInstance().loginTokenEntity
                // A login token whose loginType is exactly 11 characters is treated as a phone
                // number and replaced with the new one.
                if (loginToken != null && loginToken.loginType.length == 11) {
                    loginToken.loginType = phone
                }

                requireActivity().finish()
            } else {
                mBindPhoneErrorTv.text = "验证码错误"
            }
        })

        showKeyboard(mBindPhoneEt)
    }

    private fun setupTextWatchers() {
        // Enables the button for any non-empty phone text. This shares the button with the code
        // watcher, so the field edited last decides its state.
        mBindPhoneEt.onTextChanged { s, _, _, _ ->
            if (s.isNotEmpty()) {
                mBindPhoneBtn.isEnabled = true
                mBindPhoneBtn.alpha = 1.0F
            } else {
                mBindPhoneBtn.isEnabled = false
                mBindPhoneBtn.alpha = 0.4F
            }

            // Format the number as "xxx xxxx xxxx"
            val sb = StringBuilder()
            for (i in s.indices) {
                // Keeps spaces only at positions 3 and 8 and inserts one when a digit lands there.
                // For example, typing "1381" becomes "138 1".
                if (i == 3 || i == 8 || s[i] != ' ') {
                    sb.append(s[i])
                    if (sb.length == 4 || sb.length == 9) {
                        if (sb[sb.length - 1] != ' ') {
                            sb.insert(sb.length - 1, ' ')
                        }
                    }
                }
            }

            // setText fires this watcher again. On the second pass the text is already formatted,
            // so this check stops the recursion.
            if (sb.toString() != s.toString()) {

                mBindPhoneEt.setText(sb.toString())
                mBindPhoneEt.setSelection(mBindPhoneEt.text.toString().length)
            }
        }

        // Enables the button only once the code has at least six characters.
        mBindPhonePassEt.onTextChanged { s, _, _, _ ->
            if (s.length > 5) {
                mBindPhoneBtn.isEnabled = true
                mBindPhoneBtn.alpha = 1.0F
            } else {
                mBindPhoneBtn.isEnabled = false
                mBindPhoneBtn.alpha = 0.4F
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked. Any result other than 411 just puts focus back on the
        // phone field.
        if (resultCode == 411) {
            requireActivity().finish()
        } else {
            showKeyboard(mBindPhoneEt)
        }
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            0 -> {
                // Each message shows arg1 minus 1 and reposts that value after 1000 ms. So 60
                // displays 59s down to 0s. When arg1 reaches 0, the link reads "重新获取" and is
                // enabled again.
                if (msg.arg1 - 1 >= 0) {
                    val nextMessage = Message()
                    nextMessage.what = 0
                    nextMessage.arg1 = msg.arg1 - 1
                    handler.sendMessageDelayed(nextMessage, 1000L)

                    mBindPhoneCaptcha.text = (msg.arg1 - 1).toString() + "s"
                } else {
                    mBindPhoneCaptcha.text = "重新获取"
                    mBindPhoneCaptcha.setTextColor(getColorCompat(R.color.theme_font))
                    mBindPhoneCaptcha.isEnabled = true
                }
            }
        }
    }

    @OnClick
    override fun onClick(v: View) {
        // Returns early whenever ClickUtils reports a fast click, which drops repeated taps.
        if (ClickUtils.isFastClick()) {
            return
        }

        when (v.id) {
            com.gh.gamecenter.R.id.bind_phone_btn -> {
                val originPhone = UserManager.getInstance().userInfo?.loginMobile ?: ""
                val phone = mBindPhoneEt.text.toString()
                        .trim { it <= ' ' }
                        .replace(Regex(" "), "")

                // In change mode, entering the number already bound shows a dialog, and confirming
                // it clears the field. No request is sent.
                if (changePhone && phone == originPhone) {
                    DialogUtils.showConfirmDialog(requireContext(), null, getString(R.string.change_phone_same), object : DialogUtils.ConfirmListener {
                        override fun onConfirm() {
                            mBindPhoneEt.setText("")
                        }
                    })
                    return
                }


                // The "下一步" label marks the first step. Any other label, such as "完成" set by the
                // captcha observer, submits the code.
                if (mBindPhoneBtn.text == "下一步") {
                    // Both checks must pass, so a number that matches the pattern but is not 11
                    // characters long is still rejected.
                    if (!PatternUtils.isMobile(phone) || phone.length != 11) {
                        mBindPhoneErrorTv.text = "请输入11位手机号"
                        return
                    }

                    mBindPhoneErrorTv.text = ""
                    if (changePhone) {
                        mViewModel.requestChangeCaptcha(originPhone, phone, requireContext())
                    } else mViewModel.requestCaptcha(phone, requireContext())
                } else {
                    if (changePhone) {
                        val password = mBindPhonePassEt.text.toString().trim()
                        mViewModel.changePhoneWithCode(originPhone, phone, password, requireContext())
                    } else {
                        val password = mBindPhonePassEt.text.toString().trim()
                        mViewModel.bindPhone(phone, password, requireContext())
                    }
                }
            }
            // Resends the captcha for the current field content. It picks the change or bind
            // request the same way the main button does.
            com.gh.gamecenter.R.id.bind_phone_captcha -> {
                val phone = mBindPhoneEt.text.toString()
                        .trim { it <= ' ' }
                        .replace(Regex(" "), "")

                if (changePhone) {
                    val originPhone = UserManager.getInstance().userInfo?.loginMobile ?: ""
                    mViewModel.requestChangeCaptcha(originPhone, phone, requireContext())
                } else mViewModel.requestCaptcha(phone, requireContext())
            }
            // Closes the activity only after the user confirms the notice dialog. In login mode
            // this link is hidden.
            com.gh.gamecenter.R.id.bind_phone_skip -> {
                DialogUtils.showConfirmDialog(requireContext(), getString(R.string.bind_phone_title1), getString(R.string.bind_phone_notice), object : DialogUtils.ConfirmListener {
                    override fun onConfirm() {
                        requireActivity().finish()
                    }
                })
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
