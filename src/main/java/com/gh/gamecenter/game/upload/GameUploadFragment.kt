/*
 * Collects a game submission form and uploads it in three chained stages: the install package goes
 * to OSS storage, then the icon and screenshots are uploaded as images, and then postGameInfo
 * sends a JSON body through GameUploadViewModel. The package comes from one of two places: a
 * dialog listing installed games, which answers through onGameEntityReceived, or a file picker
 * handled in onActivityResult. Pictures also arrive through onActivityResult, each under its own
 * request code. Radio groups and the tag dialog write into plain fields that postGameInfo reads
 * later, and submitGame checks every required input before it opens the progress dialog.
 * packageUrl and uploadedUrls keep their values across a pause, so resuming skips the stages that
 * already finished.
 */
package com.gh.gamecenter.game.upload

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.OnListClickListener
import com.gh.common.constant.Config
import com.gh.assistant.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.GsonUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.OssUploadUtils
import com.gh.assistant.util.PackageUtils
import com.gh.common.util.SpanBuilder
import com.gh.common.util.TextHelper
import com.gh.common.util.ToastUtils
import com.gh.common.util.UploadImageUtils
import com.gh.common.util.UriUtils
import com.gh.common.util.goneIf
import com.gh.common.util.markRequired
import com.gh.gamecenter.R
import com.gh.gamecenter.WebActivity
import com.gh.gamecenter.entity.InstallGameEntity
import com.gh.gamecenter.normal.NormalFragment
import com.gh.gamecenter.suggest.SuggestPicAdapter
import com.gh.gamecenter.suggest.SuggestSelectGameAdapter
import com.google.android.flexbox.FlexboxLayout
import com.fenrovio.assistant.HaloApp
import com.lightgame.utils.Util_System_Keyboard
import com.lightgame.utils.Utils
import io.reactivex.disposables.Disposable
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class GameUploadFragment : NormalFragment() {

    /**
     * Set only in onGameEntityReceived and in the manual apk branch of onActivityResult, and both
     * places also fill tv_choose. submitGame reads this field only after checking that tv_choose
     * is non-empty, which keeps the lateinit from being read before it is assigned.
     */
    private lateinit var installGameEntity: InstallGameEntity
    /**
     * Kept so that a received game entity or a picked apk file can close the package chooser.
     */
    private var suggestDialog: Dialog? = null
    /**
     * The adapters' fileList values are the local picture paths that submitGame checks, that
     * getImagePaths uploads and that the progress steps count.
     */
    private var screenshotAdapter: SuggestPicAdapter? = null
    private var iconAdapter: SuggestPicAdapter? = null

    private lateinit var viewModel: GameUploadViewModel
    /**
     * Handles for the image upload and the package upload. Both are disposed when the user pauses
     * from the progress dialog and again in onDestroyView.
     */
    private var uploadDisposable: Disposable? = null
    private var ossDisposable: Disposable? = null
    /**
     * Maps each uploaded local image path to its remote URL. Insertion order matters: postGameInfo
     * takes the first entry as the icon and the rest as screenshots. It is cleared when an image
     * upload fails, so the next attempt uploads every image again.
     */
    private val uploadedUrls = LinkedHashMap<String, String>()

    /**
     * Answers from the three radio groups. An empty string means no option was picked, and
     * postGameInfo then leaves that key out of the request.
     */
    private var isOnline = ""
    private var language = ""
    private var gameType = ""

    /**
     * Remote URL of the uploaded package. It stays empty until the OSS upload succeeds, and the
     * resume path uses that to choose between restarting from the package and continuing with the
     * images.
     */
    private var packageUrl = ""

    /**
     * Tags in the order they were added. addLabel rejects duplicates and hides the add button once
     * the count reaches maxTags.
     */
    private val tags = arrayListOf<String>()
    private val maxTags = 10

    /**
     * Created on the first submit and reused by later submits.
     */
    private lateinit var uploadScheduleDialog: UploadScheduleDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitle(getString(R.string.title_game_upload))

        val factory = GameUploadViewModel.Factory(HaloApp.getInstance().app)
        viewModel = ViewModelProviders.of(this, factory).get(GameUploadViewModel::class.java)

        // The observer calls uploadScheduleDialog, which is only initialized in submitGame, so the
        // LiveData must emit only after a submission. true shows a toast and closes the screen;
        // false marks the progress dialog as failed.
        viewModel.getLiveData().observe(viewLifecycleOwner, Observer {
            if (it) {
                ToastUtils.toast("上传成功")
                MtaHelper.onEvent("游戏上传", "游戏上传", "上传成功")
                uploadScheduleDialog.dismiss()
                requireActivity().finish()
            } else {
                uploadScheduleDialog.error()
            }
        })

        // Marks as required the labels of the same fields that submitGame checks: package, icon,
        // name, tags, intro and screenshots.
        requireView().findViewById<TextView>(R.id.gameLabelTv).text = markRequired(getString(R.string.upload_game_label))
        requireView().findViewById<TextView>(R.id.gameIconTitleTv).text = markRequired(getString(R.string.upload_game_icon))
        requireView().findViewById<TextView>(R.id.tv_installation_package).text = markRequired(getString(R.string.upload_game_pkg))
        requireView().findViewById<TextView>(R.id.tv_game_name).text = markRequired(getString(R.string.suggestion_game_name))
        requireView().findViewById<TextView>(R.id.tv_game_intro).text = markRequired(getString(R.string.upload_game_intro))
        requireView().findViewById<TextView>(R.id.tv_screenshot).text = markRequired(getString(R.string.upload_game_pic))

        // The reminder stays hidden until getRemindData, called just below, posts text. The text
        // gets two leading spaces before SpanBuilder adds the remind drawable over range 0 to 1.
        viewModel.getRemindTvData().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.remindTv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.remindTv).text = SpanBuilder("  $it")
                    .image(0,1,R.drawable.ic_game_upload_remind).build()
        })

        viewModel.getRemindData()

        // 截图
        requireView().findViewById<RecyclerView>(R.id.rv_screenshot).layoutManager = object : GridLayoutManager(requireContext(), 5) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Tapping a slot opens the gallery picker. Request code 100 sends the result to the
        // screenshot branch of onActivityResult.
        screenshotAdapter = SuggestPicAdapter(requireContext(), 5, object : OnListClickListener {
            override fun <T> onListClick(view: View?, position: Int, data: T) {
                MtaHelper.onEvent("游戏上传", "游戏图片", "添加图片")
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                startActivityForResult(intent, 100)
            }
        }, null)
        screenshotAdapter?.setItemLayout(R.layout.game_upload_pic_item)
        screenshotAdapter?.setAddIcon(R.drawable.icon_pic_add)
        requireView().findViewById<RecyclerView>(R.id.rv_screenshot).adapter = screenshotAdapter

        // 图标
        requireView().findViewById<RecyclerView>(R.id.gameIconRv).layoutManager = object : GridLayoutManager(requireContext(), 5) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // Built like the screenshot grid but with 1 as the adapter's second argument and request
        // code 101, whose result is added to iconAdapter.
        iconAdapter = SuggestPicAdapter(requireContext(), 1, object : OnListClickListener {
            override fun <T> onListClick(view: View?, position: Int, data: T) {
                MtaHelper.onEvent("游戏上传", "游戏图标", "添加图片")
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                startActivityForResult(intent, 101)
            }
        }, null)
        iconAdapter?.setItemLayout(R.layout.game_upload_pic_item)
        iconAdapter?.setAddIcon(R.drawable.icon_pic_add)
        requireView().findViewById<RecyclerView>(R.id.gameIconRv).adapter = iconAdapter

        // 协议
        val sp = "我已阅读并同意《开发者协议》"
        // The clickable span starts at index 7, the opening 《 after the seven characters of
        // 我已阅读并同意, and runs to the end. Only the bracketed agreement title therefore opens the
        // developer agreement page. LinkMovementMethod is what lets the span receive clicks inside
        // the CheckBox text.
        val builder = SpannableStringBuilder(sp)
        builder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.theme_font)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                startActivity(WebActivity.getDeveloperProtocolIntent(requireContext()))
            }
        }, 7, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<CheckBox>(R.id.tv_protocol).text = builder
        requireView().findViewById<CheckBox>(R.id.tv_protocol).movementMethod = LinkMovementMethod()

        initListeners()

        // The resource policy dialog is shown each time the view is created.
        GameResourcePolicyDialogFragment().show(childFragmentManager, "GameResourcePolicyDialogFragment")
    }

    private fun initListeners() {
        // 点我选择
        requireView().findViewById<LinearLayout>(R.id.chooseGameLl).setOnClickListener {
            MtaHelper.onEvent("游戏上传", "安装包", "点我选择")
            showSuggestDialog()
        }

        // 是否联网
        requireView().findViewById<RadioGroup>(R.id.gameIsNetworkingRg).setOnCheckedChangeListener { _, checkItem ->
            when (checkItem) {
                // Only the checked id counts; an id outside these branches leaves the field as it
                // was.
                R.id.gameNetworkingRb -> {
                    isOnline = "yes"
                    MtaHelper.onEvent("游戏上传", "是否联网", "需要联网")
                }

                R.id.gameNoNetworkingRb -> {
                    isOnline = "no"
                    MtaHelper.onEvent("游戏上传", "是否联网", "无需联网")
                }
            }
        }

        // 游戏语言
        requireView().findViewById<RadioGroup>(R.id.gameLanguageRg).setOnCheckedChangeListener { _, checkItem ->
            when (checkItem) {
                R.id.gameLanguageChineseRb -> {
                    language = "中文"
                    MtaHelper.onEvent("游戏上传", "游戏语言", "中文")
                }

                R.id.gameLanguageEnglishRb -> {
                    language = "英文"
                    MtaHelper.onEvent("游戏上传", "游戏语言", "英文")
                }

                R.id.gameLanguageOtherRb -> {
                    language = "其他"
                    MtaHelper.onEvent("游戏上传", "游戏语言", "其他")
                }
            }
        }

        // 游戏类型
        requireView().findViewById<RadioGroup>(R.id.gameTypeRg).setOnCheckedChangeListener { _, checkItem ->
            when (checkItem) {
                R.id.gameTypeLocalRb -> {
                    gameType = "local"
                    MtaHelper.onEvent("游戏上传", "游戏类型", "单机")
                }

                R.id.gameTypeOnlineRb -> {
                    gameType = "online"
                    MtaHelper.onEvent("游戏上传", "游戏类型", "网游")
                }

                R.id.gameTypeOtherRb -> {
                    gameType = "other"
                    MtaHelper.onEvent("游戏上传", "游戏类型", "其他")
                }
            }
        }

        // 添加标签
        requireView().findViewById<LinearLayout>(R.id.addGameLabeTv).setOnClickListener {
            MtaHelper.onEvent("游戏上传", "游戏标签", "添加标签")
            // The count is checked before the dialog opens, so this path collects at most maxTags
            // (10) tags.
            if (tags.size < maxTags) {
                showAddTagDialog()
            } else {
                ToastUtils.toast("游戏标签最多添加${maxTags}个")
            }
        }

        // 投稿
        requireView().findViewById<TextView>(R.id.suggest_post_btn).setOnClickListener {
            submitGame()
        }
    }

    /**
     * 投稿游戏
     */
    private fun submitGame() {

        // The checks run in a fixed order and stop at the first failure with a toast, so one tap
        // reports only one missing field. Passing them means tv_choose is filled, which in this
        // class happens only where installGameEntity is assigned, and both adapters hold at least
        // one picture.
        MtaHelper.onEvent("游戏上传", "提交", "提交")

        // 检测
        if (TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.tv_choose).text.toString())) {
            ToastUtils.toast("请先选择游戏安装包")
            return
        }

        if (iconAdapter!!.fileList.size == 0) {
            ToastUtils.toast("请先选择游戏图标")
            return
        }

        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_game_name).text.toString())) {
            ToastUtils.toast("请先填写游戏名字")
            return
        }

        if (tags.isEmpty()) {
            ToastUtils.toast("请先填写游戏标签")
            return
        }

        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_game_intro).text.toString())) {
            ToastUtils.toast("请先填写游戏简介")
            return
        }

        if (screenshotAdapter!!.fileList.size == 0) {
            ToastUtils.toast("请先选择游戏截图")
            return
        }

        if (!requireView().findViewById<CheckBox>(R.id.tv_protocol).isChecked) {
            ToastUtils.toast("请先同意开发者协议")
            return
        }
        if (!::uploadScheduleDialog.isInitialized) {
            uploadScheduleDialog = UploadScheduleDialog()
        }
        // The listener is replaced on every submit. Action 0 stops the uploads and asks before
        // quitting, 1 closes the screen, and 2 opens a QQ conversation with the support number
        // from Config settings.
        uploadScheduleDialog.setOnDialogActionListener {
            when (it) {
                0 -> {
                    // Disposing both handles stops whichever stage is running, while packageUrl
                    // and uploadedUrls keep what has already finished.
                    uploadDisposable?.dispose()
                    ossDisposable?.dispose()
                    uploadScheduleDialog.setPause(true)
                    DialogUtils.showAlertDialog(requireContext(), "提示",
                            "游戏上传中，确定要退出上传吗？",
                            "不了", "确定", object : DialogUtils.ConfirmListener {
                        override fun onConfirm() {
                            uploadScheduleDialog.setPause(false)
                            // Resume point. An empty packageUrl means the package never finished,
                            // so the whole chain restarts; otherwise only images missing from
                            // uploadedUrls are sent.
                            if (packageUrl.isEmpty()) {
                                uploadGameFile(installGameEntity.getGamePath()?:"")
                            } else {
                                uploadImages(getImagePaths())
                            }
                        }
                    }, object : DialogUtils.CancelListener {
                        override fun onCancel() {
                            uploadScheduleDialog.dismiss()
                            activity?.finish()
                        }
                    })
                }

                1 -> {
                    uploadScheduleDialog.dismiss()
                    activity?.finish()
                }

                2 -> {
                    DirectUtils.directToQqConversation(requireContext(), Config.getSettings()?.support?.qq)
                }
            }
        }
        uploadScheduleDialog.show(childFragmentManager, "upload")

        // Starts the chain. A null game path is passed to OssUploadUtils as an empty string.
        uploadGameFile(installGameEntity.getGamePath()?:"")

    }

    /**
     * Lists the icon paths before the screenshot paths, then removes every path that is already a
     * key in uploadedUrls. Example: icon a and screenshots b and c, with a already uploaded, give
     * [b, c].
     */
    private fun getImagePaths(): MutableList<String> {
        val imgs = mutableListOf<String>()
        imgs.addAll(iconAdapter!!.fileList)
        imgs.addAll(screenshotAdapter!!.fileList)
        if (uploadedUrls.isEmpty()) {
            return imgs
        }

        for (item in uploadedUrls.entries) {
            imgs.remove(item.key)
        }
        return imgs
    }

    private fun uploadImages(imgs: MutableList<String>) {
        // An empty list occurs when a resume finds every image already in uploadedUrls, and
        // posting then follows at once.
        if (imgs.isEmpty()) {
            postGameInfo()
            return
        }

        uploadDisposable = UploadImageUtils.uploadImageListWithCount(UploadImageUtils.UploadType.game_upload, imgs, false, object : UploadImageUtils.OnUploadImageListCountListener {
            override fun onUploaded(items: Map<String, String>) {
                uploadedUrls.putAll(items)
                // Example with 1 icon and 4 screenshots: the step is 360 / 6 = 60, the package
                // sets 60, and each image adds 60 until uploadedUrls holds 5 entries and the value
                // is 360. The division is integer division done before the multiplication, so 7
                // files give 360 / 8 = 45 per step, and 6 files give 51 per step, which ends at
                // 357.
                uploadScheduleDialog.setProgress(360 / (iconAdapter!!.fileList.size + screenshotAdapter!!.fileList.size + 1) * (uploadedUrls.size + 1))
            }

            override fun onAllUploaded() {
                postGameInfo()
            }

            override fun onUploadFailed() {
                // Clearing the map makes a retry upload every image again, and the icon-first
                // order in uploadedUrls is rebuilt.
                uploadedUrls.clear()
                uploadScheduleDialog.error()

            }

        })
    }

    /**
     * On success the method stores the URL, moves the progress by one step and continues with the
     * images. On failure it only marks the dialog as failed and leaves packageUrl empty.
     */
    private fun uploadGameFile(file: String) {
        ossDisposable = OssUploadUtils.uploadFile(file, OssUploadUtils.UploadType.GAME, object : OssUploadUtils.OnUploadFileListener {
            override fun onSuccess(url: String) {
                packageUrl = url
                uploadScheduleDialog.setProgress(360 / (iconAdapter!!.fileList.size + screenshotAdapter!!.fileList.size + 1))
                uploadImages(getImagePaths())
            }

            override fun onFailure(error: Throwable?) {
                uploadScheduleDialog.error()
            }
        })
    }

    /**
     * 上传游戏信息
     */
    private fun postGameInfo() {
        // 第一张为图标，其余为截图
        val list = arrayListOf<String>()
        // Walks uploadedUrls in insertion order. Example: entries icon→u1, s1→u2, s2→u3 give icon
        // u1 and images [u2, u3].
        var icon = ""
        var index = 0
        for (item in uploadedUrls.entries) {
            if (index == 0) {
                icon = item.value
            } else {
                list.add(item.value)
            }
            index++
        }

        val data = hashMapOf<String, Any>()
        data["icon"] = icon
        data["package_url"] = packageUrl

        data["tags"] = tags

        // tv_choose holds the package name that was written together with installGameEntity.
        data["package_name"] = requireView().findViewById<TextView>(R.id.tv_choose).text.toString()
        data["size"] = installGameEntity.getGameSize()
        data["version"] = installGameEntity.getGameVersion() ?: ""
        data["name"] = requireView().findViewById<EditText>(R.id.et_game_name).text.toString()
        data["des"] = requireView().findViewById<EditText>(R.id.et_game_intro).text.toString()
        data["images"] = list
        data["video"] = requireView().findViewById<EditText>(R.id.gameVideoPathEt).text.toString()
        data["developer_say"] = requireView().findViewById<EditText>(R.id.gameDeveloperWordsEt).text.toString()
        // Optional radio answers are added only when one was picked.
        if (isOnline.isNotEmpty()) {
            data["is_online"] = isOnline
        }
        if (language.isNotEmpty()) {
            data["language"] = language
        }
        if (gameType.isNotEmpty()) {
            data["type"] = gameType
        }

        // The map is serialized with Gson and sent as application/json. The result comes back
        // through the getLiveData observer registered in onViewCreated.
        val body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(data))
        viewModel.upload(body)

    }

    private fun showSuggestDialog() {
        val dialogView = View.inflate(requireContext(), R.layout.dialog_suggest_game, null)
        val list = dialogView.findViewById<RecyclerView>(R.id.dialog_suggest_game_rv)
        val back = dialogView.findViewById<View>(R.id.dialog_suggest_game_back)
        val load = dialogView.findViewById<ProgressBar>(R.id.dialog_suggest_game_load)
        val manual = dialogView.findViewById<TextView>(R.id.dialog_suggest_manual)
        val title = dialogView.findViewById<TextView>(R.id.titleTv)

        // 安装包
        list.layoutManager = GridLayoutManager(requireContext(), 4)
        // The adapter receives this fragment; picking a game comes back through
        // onGameEntityReceived, which closes this dialog.
        list.adapter = SuggestSelectGameAdapter(this, load)
        title.text = "请选择你要上传的游戏"
        manual.text = "从设备上选择"

        suggestDialog = Dialog(requireContext())
        suggestDialog?.let {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Touches outside do not close the dialog; the back view below does.
            it.setCanceledOnTouchOutside(false)
            it.setContentView(dialogView)
            it.show()
        }

        back.setOnClickListener {
            MtaHelper.onEvent("游戏上传", "安装包", "关闭")
            suggestDialog?.cancel()
        }
        // Opens a picker for any file type with request code 102, and the apk check happens in
        // onActivityResult.
        manual.setOnClickListener {
            MtaHelper.onEvent("游戏上传", "安装包", "从设备上选择")
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(intent, 102)
        }
    }

    override fun onGameEntityReceived(gameEntity: Any?) {
        // The chooser dialog closes for any entity, but only an InstallGameEntity updates the
        // form. The view changes match the manual apk branch of onActivityResult.
        super.onGameEntityReceived(gameEntity)
        suggestDialog?.cancel()
        if (gameEntity is InstallGameEntity) {
            installGameEntity = gameEntity
            // 安装包
            requireView().findViewById<LinearLayout>(R.id.chooseGameLl).background = null
            requireView().findViewById<LinearLayout>(R.id.chooseGameLl).setPadding(0, 0, 0, 0)
            requireView().findViewById<ImageView>(R.id.chooseGameIconIv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_choose).text = installGameEntity.getPackageName()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result intent ends handling for every request code; resultCode is not checked.
        if (data == null) {
            return
        }
        when (requestCode) {
            100 -> {
                // 选择截图/图标
                data.data?.let {
                    val columns = arrayOf(MediaStore.Images.Media.DATA)
                    val cursor = requireContext().contentResolver.query(it, columns, null, null, null)
                    if (cursor != null) {
                        cursor.moveToFirst()
                        val columnIndex = cursor.getColumnIndex(columns[0])
                        val picturePath = cursor.getString(columnIndex)
                        cursor.close()
                        Utils.log("picturePath = $picturePath")
                        try {
                            if (File(picturePath).length() > 5*1024*1024) {
                                ToastUtils.toast(getString(R.string.pic_max_hint, 5))
                                return
                            }
                            screenshotAdapter!!.addPicture(picturePath)
                        } catch (exception: Exception) {
                            ToastUtils.toast(exception.message ?: "")
                        }
                    }
                }
            }
            101 -> {
                // 选择截图/图标
                data.data?.let {
                    val columns = arrayOf(MediaStore.Images.Media.DATA)
                    val cursor = requireContext().contentResolver.query(it, columns, null, null, null)
                    if (cursor != null) {
                        cursor.moveToFirst()
                        val columnIndex = cursor.getColumnIndex(columns[0])
                        val picturePath = cursor.getString(columnIndex)
                        cursor.close()
                        Utils.log("picturePath = $picturePath")
                        try {
                            if (File(picturePath).length() > 5*1024*1024) {
                                ToastUtils.toast(getString(R.string.pic_max_hint, 5))
                                return
                            }
                            iconAdapter!!.addPicture(picturePath)
                            return
                        } catch (exception: Exception) {
                            ToastUtils.toast(exception.message ?: "")
                            return
                        }
                    }
                }
            }
            102 -> {
                // 手动上传
                data.data?.let {
                    val filePath = UriUtils.getPathFromUri(requireContext(), it)
                    if (filePath.isNotEmpty()) {
                        if (filePath.endsWith(".apk")) {
                            suggestDialog?.cancel()
                            try {
                                if (File(filePath).length() > 1024 * 1024 * 1024) {
                                    ToastUtils.toast(getString(R.string.apk_max_size_hint, 5))
                                    return
                                }
                                val packageName = PackageUtils.getPackageNameByPath(requireContext(), filePath)
                                val gameVersion = PackageUtils.getVersionNameByPackageName(packageName)
                                installGameEntity = InstallGameEntity()
                                installGameEntity.setPackageName(packageName)
                                installGameEntity.setGameSize(File(filePath).length())
                                installGameEntity.setGamePath(filePath)
                                installGameEntity.setGameVersion(gameVersion)
                                // 安装包
                                requireView().findViewById<LinearLayout>(R.id.chooseGameLl).background = null
                                requireView().findViewById<LinearLayout>(R.id.chooseGameLl).setPadding(0, 0, 0, 0)
                                requireView().findViewById<ImageView>(R.id.chooseGameIconIv).visibility = View.GONE
                                requireView().findViewById<TextView>(R.id.tv_choose).text = packageName
                            } catch (exception: Exception) {
                                ToastUtils.toast(exception.message ?: "")
                            }
                        } else {
                            ToastUtils.toast("请选择正确的安装包")
                            return
                        }
                    }
                }
            }
            else -> return
        }
    }

    /**
     * Returns the base class result only when every input is empty: text fields, radio answers,
     * tags and both picture lists. Otherwise it shows a confirm dialog and returns true; that
     * dialog's CancelListener finishes the activity.
     */
    override fun isSwipeBackEnabled(): Boolean {

        // 没有内容不做拦截
        if (TextUtils.isEmpty(requireView().findViewById<TextView>(R.id.tv_choose).text.toString()) &&
                TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_game_name).text.toString()) &&
                TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_game_intro).text.toString()) &&
                TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.gameDeveloperWordsEt).text.toString()) &&
                TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.gameVideoPathEt).text.toString()) &&
                isOnline.isEmpty() &&
                language.isEmpty() &&
                gameType.isEmpty() &&
                iconAdapter!!.fileList.size <= 0 && tags.size <= 0 && screenshotAdapter!!.fileList.size <= 0) {
            return super.isSwipeBackEnabled()
        }

        DialogUtils.showAlertDialog(requireContext(), "提示", "确定要退出吗？已保存的内容将会消失",
                "不了", "确定", null, object : DialogUtils.CancelListener {
            override fun onCancel() {
                activity?.finish()
            }
        })

        return true
    }

    /**
     * Reuses the nickname dialog layout for tag input. TextHelper's length filter limits input to
     * 6 characters, and text that is blank after trim shows a toast and keeps the dialog open.
     * setCancelable(false) leaves the two buttons as the only way to close it, and the keyboard is
     * hidden on every dismiss.
     */
    private fun showAddTagDialog() {
        val dialog = Dialog(requireContext())
        val view = View.inflate(requireContext(), R.layout.dialog_modify_nickname, null)
        val title = view.findViewById<TextView>(R.id.dialog_nickname_title)
        val nickname = view.findViewById<EditText>(R.id.dialog_nickname_input)
        title.text = "新建标签"
        nickname.hint = ""
        nickname.setSelection(nickname.text.length)
        nickname.filters = arrayOf(TextHelper.getLengthFilter(6, "标签最多6个字"))
        view.findViewById<TextView>(R.id.dialog_nickname_cancel).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.dialog_nickname_confirm).setOnClickListener {
            if (!TextUtils.isEmpty(nickname.text.toString().trim())) {
                addLabel(nickname.text.toString().trim())
                Util_System_Keyboard.hideSoftKeyboard(requireContext(), nickname)
                dialog.dismiss()
            } else {
                ToastUtils.toast(getString(R.string.vote_empty_hint))
            }
        }

        dialog.setOnDismissListener {
            Util_System_Keyboard.hideActivitySoftKeyboard(activity)
        }
        dialog.setCancelable(false)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.show()

        // The soft keyboard is requested 300 ms after show().
        handler.postDelayed({
            Util_System_Keyboard.showSoftKeyboard(requireContext(), nickname)
        }, 300)

    }

    private fun addLabel(label: String) {
        // Labels are compared as the trimmed strings passed in, so an exact repeat only shows a
        // toast.
        if (!tags.contains(label)) {
            val labelView = LayoutInflater.from(requireContext()).inflate(R.layout.item_game_upload_label, null, false)
            labelView.findViewById<TextView>(R.id.labelTv).text = label
            labelView.findViewById<View>(R.id.picDelIv).setOnClickListener {
                // Each delete button holds its own label, and the contains check skips a second
                // removal of the same label. Afterwards the container is hidden when no tags
                // remain, and the add button is shown again below maxTags.
                if (tags.contains(label)) {
                    MtaHelper.onEvent("游戏上传", "游戏标签", "删除标签")
                    requireView().findViewById<FlexboxLayout>(R.id.gameLabelFl).removeView(labelView)
                    tags.remove(label)
                    goneIf(requireView().findViewById<FlexboxLayout>(R.id.gameLabelFl), tags.isEmpty())
                    goneIf(requireView().findViewById<LinearLayout>(R.id.addGameLabeTv), tags.size == maxTags)
                }
            }
            requireView().findViewById<FlexboxLayout>(R.id.gameLabelFl).visibility = View.VISIBLE
            tags.add(label)
            requireView().findViewById<FlexboxLayout>(R.id.gameLabelFl).addView(labelView)
            // Hides the add button exactly when the count reaches maxTags.
            goneIf(requireView().findViewById<LinearLayout>(R.id.addGameLabeTv), tags.size == maxTags)
        } else {
            ToastUtils.toast("标签已存在")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_game_upload
    }

    override fun onDestroyView() {
        // Disposing before super stops the upload callbacks, which reach uploadScheduleDialog and,
        // through postGameInfo, requireView, from running after the view is destroyed.
        uploadDisposable?.dispose()
        ossDisposable?.dispose()
        super.onDestroyView()
    }

    companion object

}
