/*
 * Runs the screen where a user uploads a local video file, or edits an already published one, and
 * fills in its game, title, category, tags, original-or-reprint source, optional activity label
 * and poster before sending it through UploadVideoViewModel. fillFromEntity picks one of three
 * modes from the intent: editing a VideoEntity, resuming a VideoDraftEntity, or a fresh upload of
 * the "pathVideo" extra, which may carry a VideoLinkEntity. In the draft and fresh modes,
 * setupVideoFile builds videoFile and starts UploadManager right away. onUploadSuccess later
 * stores the returned url in videoFile, and onSubmit refuses a non-draft post until that url
 * exists. clipPath holds a user-chosen poster, and onSubmit and refreshPostButton both read it.
 * onCreate must call initViewModel before fillFromEntity, because the latter reads the draft and
 * video that initViewModel copies from the intent.
 */
package com.gh.gamecenter.video.upload.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gh.assistant.R
import com.gh.base.ToolBarActivity
import com.gh.base.fragment.WaitingDialogFragment
import com.gh.common.AppExecutor
import com.gh.common.util.ClickUtils
import com.gh.assistant.util.DialogUtils
import com.gh.common.util.EmptyCallback
import com.gh.common.util.ErrorHelper
import com.gh.common.util.GsonUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.assistant.util.PackageUtils
import com.gh.common.util.PermissionHelper
import com.gh.common.util.SPUtils
import com.gh.assistant.util.SpeedUtils
import com.gh.common.util.TextHelper
import com.gh.common.util.ToastUtils
import com.gh.common.util.onTextChanged
import com.gh.common.util.compareGameNames
import com.gh.common.util.dip2px
import com.gh.common.util.fromHtml
import com.gh.common.util.goneIf
import com.gh.common.util.observeNonNull
import com.gh.common.util.throwExceptionInDebug
import com.gh.common.view.DrawableView
import com.gh.gamecenter.CropImageActivity
import com.gh.gamecenter.NewsDetailActivity
import com.gh.gamecenter.WebActivity
import com.gh.gamecenter.databinding.ActivityVideoUplaodBinding
import com.gh.gamecenter.entity.ActivityLabelEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.SimpleGameEntity
import com.gh.gamecenter.entity.VideoDraftEntity
import com.gh.gamecenter.entity.VideoEntity
import com.gh.gamecenter.entity.VideoLinkEntity
import com.gh.gamecenter.entity.VideoTagEntity
import com.gh.gamecenter.mvvm.Status
import com.gh.gamecenter.qa.editor.GameActivity
import com.gh.gamecenter.video.label.VideoLabelActivity
import com.gh.gamecenter.video.poster.PosterEditActivity
import com.gh.gamecenter.video.upload.OnUploadListener
import com.gh.gamecenter.video.upload.UploadManager
import com.google.android.flexbox.FlexboxLayout
import com.lightgame.download.FileUtils
import com.lightgame.utils.Util_System_Keyboard
import com.lightgame.utils.Utils
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.internal.utils.PathUtils
import java.io.File
import java.io.FileOutputStream
import org.json.JSONArray

class UploadVideoActivity : ToolBarActivity() {
    private lateinit var binding: ActivityVideoUplaodBinding
    private lateinit var viewModel: UploadVideoViewModel

    private lateinit var entranceLink: String
    private lateinit var path: String

    /**
     * Optional link entity from the intent. It pre-fills the title, preselects a matching category
     * chip, and supplies the activity label once the view model reports that activities are
     * enabled.
     */
    private var videoLink: VideoLinkEntity? = null

    /**
     * Created only by setupVideoFile, so it stays null when editing a published video. Its url is
     * null until onUploadSuccess stores the uploaded address, and onSubmit and handleBackPressed
     * use that null url to mean the upload is not finished.
     */
    private var videoFile: VideoFileEntity? = null
    /**
     * Local path of a poster picked through the poster editor or cropper, or passed as the
     * "posterPath" extra. When it is non-empty, onSubmit uploads it as the new poster and
     * refreshPostButton counts it as a change.
     */
    private var clipPath: String = ""
    /**
     * The chosen activity. For a new video, onSubmit sends its id only when the original option is
     * checked, so a reprint never carries an activity.
     */
    private var activityLabel: ActivityLabelEntity? = null
    /**
     * Kept so that a second "show" event updates the message of the dialog already on screen
     * instead of stacking a new one.
     */
    private var waitingDialog: WaitingDialogFragment? = null
    /**
     * Looked up in onCreate before fillFromEntity runs, because edit mode hides it there.
     */
    private lateinit var draftMenu: MenuItem

    /**
     * Handles results for the request codes this class starts: 116 for the game picker, 119 for
     * images picked through Matisse, 120 for the cropped or edited poster, and 121 for the
     * activity label picker. Any result other than RESULT_OK is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 116 && resultCode == Activity.RESULT_OK) {
            val result = intent?.getParcelableExtra<GameEntity>(GameEntity::class.java.simpleName)
            if (result != null) {
                // A game with a null name is stored with an empty name, while the id is kept as
                // is.
                viewModel.game = SimpleGameEntity(result.id, result.name ?: "")
                binding.gameName.text = result.name
                binding.gameName.setTextColor(resources.getColor(R.color.text_333333))
            }
        } else if (requestCode == 119 && resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                // Each oversized pick shows its own toast. The first pick within the limit opens
                // the cropper at a 9:16 ratio and returns at once, so later picks are dropped.
                for (uri in Matisse.obtainResult(intent)) {
                    val picturePath = PathUtils.getPath(application, uri)
                    val size = File(picturePath).length()
                    if (size > ImageUtils.uploadLimitSize) {
                        // Converts the byte limit to whole megabytes for the hint by integer
                        // division. For example, 8,388,608 / 1024 / 1024 gives 8.
                        val limitSize =
                            (ImageUtils.uploadLimitSize / 1024 / 1024.toLong())
                        val hintLimitString = application.getString(R.string.pic_max_hint, limitSize)
                        Utils.toast(application, hintLimitString)
                    } else {
                        Utils.log("picturePath = $picturePath")
                        startActivityForResult(
                            CropImageActivity.getIntent(
                                this,
                                picturePath,
                                9 / 16F,
                                entrance
                            ),
                            120
                        )
                        return
                    }
                }
            }
        } else if (requestCode == 120 && resultCode == Activity.RESULT_OK) {
            intent?.let {
                // A missing extra gives an empty path, which onSubmit and refreshPostButton treat
                // as "no custom poster".
                val clipPath = it.getStringExtra("result_clip_path") ?: ""
                this.clipPath = clipPath
                binding.videoPoster.setImageURI("file://$clipPath")

                refreshPostButton()
            }
        } else if (requestCode == 121 && resultCode == Activity.RESULT_OK) {
            intent?.let {
                // The container is shown even if the extra is absent; in that case the label stays
                // null and the text is empty.
                activityLabel =
                    it.getParcelableExtra(ActivityLabelEntity::class.java.simpleName)
                binding.activityContainer.visibility = View.VISIBLE
                binding.activityTv.text = activityLabel?.name
                binding.activityTv.requestLayout()

                refreshPostButton()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The link entity and "entrance_link" feed pre-filling and logging. "path" falls back to a
        // fixed label and is used only in the LogUtils calls.
        videoLink = intent.getParcelableExtra(VideoLinkEntity::class.java.simpleName)
        entranceLink = intent.getStringExtra("entrance_link") ?: ""
        path = intent.getStringExtra("path") ?: "其他"

        setToolbarMenuRes(R.menu.menu_text)
        // The text menu item is reused as the save-draft action, and its action view's text is
        // replaced in place.
        draftMenu = getToolbarMenuItem(com.gh.gamecenter.R.id.menu_text)
        draftMenu.actionView.findViewById<View>(com.gh.gamecenter.R.id.menu_text)
            .findViewById<TextView>(com.gh.gamecenter.R.id.layout_menu_text).apply {
                text = "存草稿"
            }

        // Binds to the content view that ToolBarActivity already inflated from getLayoutId,
        // instead of inflating the layout a second time.
        binding = ActivityVideoUplaodBinding.bind(findViewById(android.R.id.content))

        binding.gameNameHint.text = resources.getString(R.string.upload_game_name_hint).fromHtml()
        binding.gameTitleHint.text = resources.getString(R.string.upload_game_title_hint).fromHtml()
        binding.gameCategoryHint.text = resources.getString(R.string.upload_game_category_hint).fromHtml()
        binding.videoSource.text = resources.getString(R.string.upload_game_video_source_hint).fromHtml()

        // The 100-character filter matches the "n/100" counter kept by the second listener. The
        // first listener re-evaluates the post button on every edit, which matters only in edit
        // mode.
        binding.gameTitle.filters = arrayOf<InputFilter>(TextHelper.getFilter(100, "最多输入100个字"))
        binding.gameTitle.onTextChanged { _, _, _, _ -> refreshPostButton() }
        binding.gameTitle.onTextChanged { s, _, _, _ ->
            binding.titleCounter.text = "${s.length}/100"
        }

        // Disabled in edit mode by fillFromEntity, so the game of a published video cannot change.
        binding.gameName.setOnClickListener {
            val intent = GameActivity.getIntent(this, "选择游戏")
            startActivityForResult(intent, 116)
        }

        binding.postButton.setOnClickListener {
            onSubmit(false)
            LogUtils.logVideoUpload("点击提交", path, entranceLink, "")
        }

        binding.changePoster.setOnClickListener {
            pickPoster()
            MtaHelper.onEvent("上传视频", "上传视频", "换封面")
            LogUtils.logVideoUpload("换封面", path, entranceLink, "")
        }

        // Activities require an original video, so the picker is refused while reprint is checked.
        // The current label id is passed so the picker can show it as selected.
        binding.chooseActivityIv.setOnClickListener {
            Util_System_Keyboard.hideSoftKeyboard(this, binding.gameTitle)
            if (binding.reprintTv.isChecked) {
                ToastUtils.showToast("必须是原创才能参加活动")
                return@setOnClickListener
            }
            startActivityForResult(
                VideoLabelActivity.getIntent(this, activityLabel?.id ?: ""),
                121
            )
        }

        // Clearing the label changes the tagActivityId comparison in refreshPostButton, so the
        // button state is recomputed here.
        binding.deleteActivityIv.setOnClickListener {
            activityLabel = null
            binding.activityTv.setText("")
            binding.activityContainer.visibility = View.GONE
            refreshPostButton()
        }

        binding.watermarkSb.setOnCheckedChangeListener { _, _ ->
        }

        binding.originalTv.setOnClickListener {
            setOriginalMode(true)
        }

        // Switching to reprint would make the chosen activity invalid, so the user must confirm
        // first, and confirming drops the label. With no label, the switch happens directly.
        binding.reprintTv.setOnClickListener {
            if (activityLabel != null) {
                DialogUtils.showCancelConfirmDialog(this, "温馨提示",
                    "修改的内容将导致取消参与活动哦～",
                    "暂不修改",
                    "确定修改", object : DialogUtils.CancelListener {
                        override fun onCancel() {
                        }
                    }, object : DialogUtils.ConfirmListener {
                        override fun onConfirm() {
                            setOriginalMode(false)
                            activityLabel = null
                            binding.activityContainer.visibility = View.GONE
                            binding.activityTv.text = ""
                        }
                    })
            } else {
                setOriginalMode(false)
            }
        }

        // The order matters: initViewModel sets draft, video and game, and fillFromEntity reads
        // them and may hide draftMenu. The title and game-name checks below also depend on values
        // those calls set.
        initProtocolText()
        initViewModel()
        fillFromEntity()

        if (viewModel.video != null) {
            setToolbarTitle("视频编辑")
        } else {
            setToolbarTitle("视频上传")
        }
        // Covers a game passed with a link intent; a draft's game is already written by
        // fillFromEntity.
        if (viewModel.game != null) {
            binding.gameName.text = viewModel.game?.name ?: ""
            binding.gameName.setTextColor(resources.getColor(R.color.text_333333))
        }
    }

    /**
     * Keeps the two source options mutually exclusive. Original shows the watermark group and an
     * enabled activity button. Reprint shows the source field, focuses it, and greys out the
     * activity button, whose click handler then refuses to open the picker.
     */
    private fun setOriginalMode(isOriginal: Boolean) {
        Util_System_Keyboard.hideSoftKeyboard(this, binding.gameTitle)
        if (isOriginal) {
            binding.originalTv.isChecked = true
            binding.reprintTv.isChecked = false
            binding.watermarkGroup.visibility = View.VISIBLE
            binding.videoSourceEt.visibility = View.GONE
            binding.gameVideoSourceLine.visibility = View.VISIBLE

            binding.chooseActivityIv.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_upload_video_activity_enable
                )
            )
            binding.chooseActivityIv.background = ContextCompat.getDrawable(
                this,
                R.drawable.bg_upload_video_choose_activity_enable
            )
        } else {
            binding.originalTv.isChecked = false
            binding.reprintTv.isChecked = true
            binding.watermarkGroup.visibility = View.GONE
            binding.videoSourceEt.visibility = View.VISIBLE
            binding.gameVideoSourceLine.visibility = View.GONE
            binding.videoSourceEt.requestFocus()

            binding.chooseActivityIv.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_upload_video_activity_unenable
                )
            )
            binding.chooseActivityIv.background = ContextCompat.getDrawable(
                this,
                R.drawable.bg_shape_f5_radius_999
            )
        }
    }

    /**
     * Copies the draft, published video and game extras into the view model on each creation, then
     * wires every LiveData observer to the views and to finishing the screen.
     */
    private fun initViewModel() {
        viewModel =
            ViewModelProviders.of(this).get(UploadVideoViewModel::class.java)
        viewModel.draft = intent.getParcelableExtra(VideoDraftEntity::class.java.simpleName)
        viewModel.video =
            intent.getParcelableExtra(VideoEntity::class.java.simpleName)
        viewModel.game =
            intent.getParcelableExtra(SimpleGameEntity::class.java.simpleName)

        // Tag chips allow several selections up to five. Tapping a checked chip unchecks it;
        // otherwise the checked children are counted first. With four checked, a fifth is
        // accepted; with five checked, a sixth only shows a toast.
        viewModel.tagsLiveData.observe(this, Observer { tags ->
            populateTagLayout(binding.gameTag, tags) { view, _ ->
                if (view is CheckedTextView) {
                    if (view.isChecked) {
                        view.isChecked = false
                    } else {
                        var selectCount = 0
                        for (index in 0 until binding.gameTag.childCount) {
                            val item = binding.gameTag.getChildAt(index)
                            if (item is CheckedTextView) {
                                if (item.isChecked) {
                                    selectCount++
                                }
                            }
                        }

                        if (selectCount >= 5) {
                            showToast("最多选择5个标签")
                        } else {
                            view.isChecked = true
                        }
                    }
                }
            }
        })

        viewModel.categoriesLiveData.observe(this, Observer {
            val categoryLayout = binding.gameCategory
            populateTagLayout(categoryLayout, it) { view, _ ->
                // Only one category can be selected at a time
                for (index in 0 until categoryLayout.childCount) {
                    val child = categoryLayout.getChildAt(index)
                    if (child is CheckedTextView) {
                        child.isChecked = child == view
                    }
                }
            }
        })

        // Hides the whole activity row when activities are disabled. When enabled, a label is
        // taken from the link entity only if both its id and name are non-empty.
        viewModel.activityEnabledLiveData.observe(this, Observer {
            goneIf(binding.activityFlexbox, !it)

            if (it && !videoLink?.tagActivityId.isNullOrEmpty() && !videoLink?.tagActivityName.isNullOrEmpty()) {
                activityLabel = ActivityLabelEntity(
                    videoLink?.tagActivityId ?: "",
                    videoLink?.tagActivityName ?: ""
                )
                binding.activityContainer.visibility = View.VISIBLE
                binding.activityTv.text = activityLabel?.name
            }
        })

        // Reuses a dialog already on screen by updating its message; otherwise it creates and
        // shows a new one. A hide event dismisses whichever dialog is kept.
        viewModel.loadingDialogLiveData.observeNonNull(this) { waitingData ->
            if (waitingData.isShow) {
                if (waitingDialog?.dialog?.isShowing == true) {
                    waitingDialog?.updateMessage(waitingData.content)
                } else {
                    waitingDialog = WaitingDialogFragment.newInstance(waitingData.content, false)
                    waitingDialog?.show(supportFragmentManager, null)
                }
            } else {
                waitingDialog?.dismiss()
            }
        }

        // On success the screen returns result code 117 to its caller, finishes, logs the returned
        // data, and clears UploadManager's stored data for the local file. On error, the HTTP
        // error body text goes to ErrorHelper and the screen stays open.
        viewModel.postResultLiveData.observeNonNull(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    showToast("提交成功，审核通过即可生效")
                    setResult(117)
                    finish()
                    AppExecutor.uiExecutor.executeWithDelay(Runnable { }, 1000)
                    LogUtils.logVideoUpload("提交成功", path, entranceLink, it.data)
                    UploadManager.deleteUploadData(videoFile?.filePath)
                }
                Status.ERROR -> {
                    ErrorHelper.handleError(this, it.exception?.response()?.errorBody()?.string())
                }
            }
        }

        // A saved draft returns result code 118 and finishes. On error, the screen stays open for
        // another try.
        viewModel.saveDraftLiveData.observeNonNull(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    showToast("保存成功")
                    setResult(118)
                    finish()
                }
                Status.ERROR -> {
                    ErrorHelper.handleError(this, it.exception?.response()?.errorBody()?.string())
                }
            }
        }

        // Any emitted value from the draft delete finishes the screen with result code 118; this
        // is reached from the back-press dialog.
        viewModel.deleteDraftLiveData.observe(this, Observer {
            setResult(118)
            finish()
        })
    }

    /**
     * Chooses the mode by priority: a published video first, then a draft, then a fresh path from
     * the intent. Only the draft and fresh branches call setupVideoFile, so only they start an
     * upload.
     */
    private fun fillFromEntity() {
        val video = viewModel.draft
        val originVideo = viewModel.video

        // Edit mode greys and locks the game name, hides the draft menu, locks the source options,
        // and starts with the post button disabled. refreshPostButton enables the button once
        // something differs from originVideo.
        if (originVideo != null) {
            binding.gameName.text = originVideo.gameName
            binding.gameName.setTextColor(resources.getColor(R.color.text_999999))
            binding.gameTitle.setText(originVideo.title)
            binding.gameTitle.setSelection(binding.gameTitle.text.toString().length)

            binding.gameName.isEnabled = false

            draftMenu.isVisible = false

            if (originVideo.tagActivityId.isNotEmpty() && originVideo.tagActivityName.isNotEmpty()) {
                activityLabel = ActivityLabelEntity(
                    originVideo.tagActivityId,
                    originVideo.tagActivityName
                )
                binding.activityContainer.visibility = View.VISIBLE
                binding.activityTv.text = activityLabel?.name
            }

            // A value other than "yes" or "no" leaves both options unchecked, and onSubmit would
            // then refuse to post because no source is chosen.
            when (originVideo.original) {
                "yes" -> setOriginalMode(true)
                "no" -> {
                    setOriginalMode(false)
                    binding.videoSourceEt.setText(originVideo.source)
                    binding.videoSourceEt.isEnabled = false
                }
            }

            binding.originalTv.isEnabled = false
            binding.reprintTv.isEnabled = false

            ImageUtils.displayImage(binding.videoPoster, originVideo.poster)
            // Only hides the upload progress UI here; with videoFile still null, no url is stored,
            // and onSubmit skips the upload checks in edit mode.
            onUploadSuccess(originVideo.url)

            // A zero duration lets the stored watermark state appear without a switch animation.
            // The click overlay then catches taps, so the value cannot change.
            binding.watermarkSb.animationDuration = 0
            binding.watermarkSb.isChecked = originVideo.watermark
            binding.watermarkClick.visibility = View.VISIBLE
            binding.watermarkClick.setOnClickListener {
                showToast("不支持修改水印")
            }

            binding.postButton.isEnabled = false
            binding.postButton.setBackgroundResource(R.drawable.video_upload_post_unavailable)
        } else if (video != null) {
            // An empty draft gameId keeps whatever game came from the intent.
            if (video.gameId.isNotEmpty()) {
                viewModel.game = SimpleGameEntity(video.gameId, video.gameName)
                binding.gameName.text = video.gameName
                binding.gameName.setTextColor(resources.getColor(R.color.text_333333))
            }

            if (video.tagActivityId.isNotEmpty() && video.tagActivityName.isNotEmpty()) {
                activityLabel = ActivityLabelEntity(
                    video.tagActivityId,
                    video.tagActivityName
                )
                binding.activityContainer.visibility = View.VISIBLE
                binding.activityTv.text = activityLabel?.name
            }

            when (video.original) {
                "yes" -> setOriginalMode(true)
                "no" -> {
                    setOriginalMode(false)
                    binding.videoSourceEt.setText(video.source)
                }
            }

            binding.gameTitle.setText(video.title)
            binding.gameTitle.setSelection(binding.gameTitle.text.toString().length)

            // Resumes uploading from the draft's local file; if that file is gone, setupVideoFile
            // shows the error state and leaves videoFile null.
            setupVideoFile(video.localPath)
        } else {
            // A link entity only pre-fills the title here; its category and activity are applied
            // later by the observers.
            if (videoLink != null) {
                binding.gameTitle.setText(videoLink?.title)
                binding.gameTitle.setSelection(binding.gameTitle.text.toString().length)
            }
            setupVideoFile(intent.getStringExtra("pathVideo"))
        }
    }

    /**
     * Picks the video source for the poster editor: the draft's local path, else the "pathVideo"
     * extra, else the published video itself. If none exists, a toast is shown. The editor's
     * result comes back under request code 120.
     */
    private fun pickPoster() {
        try {
            PermissionHelper.invokeCallbackDirectly(this, object : EmptyCallback {
                override fun onCallback() {
                    val videoPath = if (viewModel.draft != null) {
                        viewModel.draft?.localPath
                    } else {
                        intent.getStringExtra("pathVideo")
                    }

                    val videoIntent = if (!videoPath.isNullOrEmpty()) {
                        PosterEditActivity.getIntentFromPath(this@UploadVideoActivity, videoPath)
                    } else {
                        val originVideo = viewModel.video
                        if (originVideo != null) {
                            PosterEditActivity.getIntentFromVideo(this@UploadVideoActivity, originVideo)
                        } else {
                            "video not found".throwExceptionInDebug()
                            null
                        }
                    }

                    if (videoIntent != null) {
                        startActivityForResult(videoIntent, 120)
                    } else {
                        showToast("找不到相关视频")
                    }
                }
            })
        } catch (e: Exception) {
            showToastRes(R.string.media_image_hint)
            e.printStackTrace()
        }
    }

    /**
     * The save-draft action first requires a local file that still exists. In the dialog,
     * confirming saves through onSubmit(true), while cancelling re-checks the file and leaves the
     * upload running. The menu event is always passed on to super.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == com.gh.gamecenter.R.id.menu_text) {
            LogUtils.logVideoUpload("存草稿", path, entranceLink, "")
            MtaHelper.onEvent("上传视频", "上传视频", "存草稿")
            if (videoFile?.filePath.isNullOrEmpty() || !File(videoFile?.filePath!!).exists()) {
                showToast("保存失败，视频文件不存在")
                showUploadError()
            } else {
                DialogUtils.showSaveDraftDialog(this, object : DialogUtils.CancelListener {
                    override fun onCancel() {
                        if (!File(videoFile?.filePath).exists()) {
                            showToast("上传失败，视频文件不存在")
                            showUploadError()
                        }
                        MtaHelper.onEvent("上传视频", "上传视频-存草稿", "继续上传")
                        LogUtils.logVideoUpload("存草稿-取消", path, entranceLink, "")
                    }
                }, object : DialogUtils.ConfirmListener {
                    override fun onConfirm() {
                        onSubmit(true)
                        MtaHelper.onEvent("上传视频", "上传视频-存草稿", "确定保存")
                        LogUtils.logVideoUpload("存草稿-确定", path, entranceLink, "")
                    }
                })
            }
        }
        return super.onMenuItemClick(item)
    }

    /**
     * Shared by post and save-draft. Drafts skip every required-field check, while posts stop at
     * the first failing check with a toast. Repeated fast taps are dropped first.
     */
    private fun onSubmit(isSaveToDraft: Boolean) {
        if (ClickUtils.isFastDoubleClick()) return
        val originVideo = viewModel.video

        // These file, url and game checks apply only to new videos; a published video already has
        // its file and game.
        if (originVideo == null) {
            // A missing local file blocks both posting and saving. A null videoFile skips this
            // check, but for posting the url check that follows then fails.
            if (videoFile != null && !File(videoFile?.filePath).exists()) {
                if (isSaveToDraft) {
                    showToast("保存失败，视频文件不存在")
                } else {
                    showToast("提交失败，视频文件不存在")
                }
                showUploadError()
                return
            }

            if (!isSaveToDraft && videoFile?.url == null) {
                showToast("视频尚未上传完成")
                return
            }

            if (!isSaveToDraft && (viewModel.game == null || viewModel.game?.id?.isEmpty() == true)) {
                showToast("请选择游戏")
                return
            }
        }

        // Trimmed, so a title of only spaces counts as empty.
        val title =
            binding.gameTitle.text.trim()
        if (!isSaveToDraft && title.isEmpty()) {
            showToast("请填写标题")
            return
        }

        var categoryId = ""
        // A category is required only when category chips exist. If the list is empty or not
        // loaded yet, an empty categoryId is accepted.
        if (binding.gameCategory.childCount > 0) {
            for (index in 0 until binding.gameCategory.childCount) {
                val view = binding.gameCategory.getChildAt(index)
                if (view is CheckedTextView) {
                    if (view.isChecked) {
                        // The loop keeps the last checked chip, but single selection in the
                        // category observer leaves at most one checked.
                        categoryId = view.tag.toString()
                    }
                }
            }

            if (!isSaveToDraft && categoryId.isEmpty()) {
                showToast("请选择分类")
                return
            }
        }

        if (!isSaveToDraft && !(binding.originalTv.isChecked || binding.reprintTv.isChecked)) {
            showToast("请选择视频来源")
            return
        }

        if (!isSaveToDraft && binding.reprintTv.isChecked && binding.videoSourceEt.text.toString().isEmpty()) {
            showToast("请填写转载来源")
            return
        }

        // After the user agrees, the choice is saved under the version-specific key, so the box
        // starts checked on the next visit with the same version name.
        if (!isSaveToDraft && !binding.uploadConfirm.isChecked) {
            ToastUtils.showToast("请先同意《视频上传服务准则》")
            return
        } else if (!isSaveToDraft) {
            SPUtils.putBoolean2(getProtocolKey(), true)
        }

        val tagArray = JSONArray()

        if (binding.gameTag.childCount > 0) {
            for (index in 0 until binding.gameTag.childCount) {
                val view = binding.gameTag.getChildAt(index)
                if (view is CheckedTextView) {
                    if (view.isChecked) {
                        tagArray.put(view.tag.toString())
                    }
                }
            }
        }

        var video: VideoEntity? = null

        // Edit mode changes originVideo's own fields and sends that object; the source, watermark
        // and game fields stay as they are.
        if (originVideo != null) {
            originVideo.title = title.toString()
            originVideo.categoryId = categoryId
            originVideo.tagsId = GsonUtils.jsonArrayToList(tagArray)
            originVideo.tagActivityId = activityLabel?.id ?: ""

            video = originVideo
        } else {
            // Builds a new entity. A draft's id and poster are carried over so the server can
            // update that draft. tagActivityId is sent only for original videos, and an unchecked
            // source gives an empty "original".
            video = VideoEntity(
                id = viewModel.draft?.id ?: "",
                title = title.toString(),
                poster = viewModel.draft?.poster ?: "",
                url = videoFile?.url ?: "",
                gameId = viewModel.game?.id ?: "",
                categoryId = categoryId,
                size = videoFile?.size ?: 0L,
                duration = videoFile?.duration ?: 0L,
                format = videoFile?.format ?: "",
                tagsId = GsonUtils.jsonArrayToList(tagArray),
                original = if (binding.originalTv.isChecked) "yes" else if (binding.reprintTv.isChecked) "no" else "",
                source = if (binding.reprintTv.isChecked) binding.videoSourceEt.text.toString() else "",
                tagActivityId = if (binding.originalTv.isChecked) activityLabel?.id ?: "" else ""
            )
        }

        // Chooses the poster path. A picked clipPath is uploaded; otherwise, when the entity has
        // no poster, a thumbnail of the local file is written to the cache and uploaded; otherwise
        // no new poster is sent. For example, an edit with an unchanged poster goes to postVideo.
        if (clipPath.isNotEmpty() || video.poster.isNullOrEmpty()) {
            val snapshoot = if (clipPath.isNotEmpty()) {
                clipPath
            } else {
                val filePath =
                    application.cacheDir.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"
                try {
                    val bitmap =
                        ThumbnailUtils.createVideoThumbnail(videoFile?.filePath, MediaStore.Video.Thumbnails.MINI_KIND)
                    FileOutputStream(filePath).use { out ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Utils.toast(application, "视频封面操作失败")
                    return
                }
                filePath
            }

            viewModel.postVideoWithPoster(
                isSaveToDraft,
                video,
                videoFile?.filePath,
                snapshoot,
                binding.originalTv.isChecked && binding.watermarkSb.isChecked
            )
        } else {
            viewModel.postVideo(
                isSaveToDraft,
                video,
                videoFile?.filePath,
                binding.originalTv.isChecked && binding.watermarkSb.isChecked
            )
        }
    }

    /**
     * Rebuilds the layout from scratch on every emission. Each chip stores its entity id in
     * View.tag, which onSubmit and refreshPostButton read back, so the tag field must keep holding
     * the id.
     */
    private fun populateTagLayout(
        tagLayout: FlexboxLayout,
        tags: List<VideoTagEntity>,
        onTagClick: (View, VideoTagEntity) -> Unit
    ) {
        tagLayout.removeAllViews()
        for (tag in tags) {
            val typeTag = CheckedTextView(this)
            tagLayout.addView(typeTag)
            // Preselects a chip whose id is in the draft's or published video's tagsId or equals
            // its categoryId, or equals the link's categoryId. The same rule runs for both the tag
            // layout and the category layout.
            viewModel.draft?.let { draft ->
                if (draft.tagsId.contains(tag.id)) {
                    typeTag.isChecked = true
                }
                if (draft.categoryId == tag.id) {
                    typeTag.isChecked = true
                }
            }
            viewModel.video?.let { draft ->
                if (draft.tagsId.contains(tag.id)) {
                    typeTag.isChecked = true
                }
                if (draft.categoryId == tag.id) {
                    typeTag.isChecked = true
                }
            }

            videoLink?.let {
                if (it.categoryId == tag.id) {
                    typeTag.isChecked = true
                }
            }

            val layoutParams =
                FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    28F.dip2px()
                )
            layoutParams.setMargins(0, 16F.dip2px(), 8F.dip2px(), 0)
            typeTag.layoutParams = layoutParams
            typeTag.textSize = 12f
            typeTag.gravity = Gravity.CENTER
            typeTag.text = tag.name
            typeTag.tag = tag.id
            typeTag.setTextColor(
                DrawableView.getSelectorColorStyle(
                    R.color.text_666666,
                    R.color.white
                )
            )
            typeTag.background =
                DrawableView.getOvalSelectorStyle(R.color.text_f2f2f2, R.color.theme)
            typeTag.setPadding(12F.dip2px(), 0, 12F.dip2px(), 0)
            // Every tap hides the keyboard, lets the caller apply its selection rule, and only
            // then re-evaluates the post button, so the check sees the new state.
            typeTag.setOnClickListener {
                Util_System_Keyboard.hideSoftKeyboard(this, binding.gameTitle)

                onTagClick.invoke(it, tag)

                refreshPostButton()
            }
        }
    }

    /**
     * Makes the last 10 characters of the agreement text a link to the upload policy page.
     * LinkMovementMethod is required for the span to receive clicks.
     */
    private fun initProtocolText() {
        val builder = SpannableStringBuilder(binding.updateProtocol.text)
        builder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.theme_font)
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                startActivity(WebActivity.getUploadPolicyIntent(this@UploadVideoActivity))
            }
        }, builder.length - 10, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.updateProtocol.text = builder
        binding.updateProtocol.movementMethod = LinkMovementMethod()

        // Restores the agreement checkbox from the key for this version name, so a different
        // version asks again.
        binding.uploadConfirm.isChecked = SPUtils.getBooleanOrDefault(
            getProtocolKey(),
            false
        )

        val paint = binding.uploadExposureHint.paint
        // Assigning flags replaces all existing paint flags, including anti-aliasing, which is why
        // the next line turns it back on.
        paint.flags = (Paint.UNDERLINE_TEXT_FLAG)
        binding.uploadExposureHint.paint.isAntiAlias = true
        binding.uploadExposureHint.setOnClickListener {
            startActivity(
                NewsDetailActivity.createIntent(
                    this,
                    "5ed9e65d86775716ac16205a",
                    entrance
                )
            )
        }
    }

    /**
     * Returns early when the path is null or missing, leaving videoFile null; callers then see the
     * error state and onSubmit blocks posting.
     */
    private fun setupVideoFile(path: String?) {
        if (path == null || !File(path).exists()) {
            showUploadError()
            return
        }

        // Poster display priority: the draft's poster address, then the "posterPath" extra, which
        // also becomes clipPath so onSubmit uploads it, then a generated thumbnail that is only
        // displayed.
        if (viewModel.draft?.poster?.isEmpty() == false) {
            ImageUtils.displayImage(binding.videoPoster, viewModel.draft?.poster)
        } else {
            val posterPath = intent.getStringExtra("posterPath")
            if (!posterPath.isNullOrEmpty()) {
                binding.videoPoster.setImageURI(Uri.fromFile(File(posterPath)))
                clipPath = posterPath
            } else {
                val bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND)
                binding.videoPoster.setImageBitmap(bitmap)
            }
        }

        // Toggles the upload: an active upload is paused, and a stopped one restarts through
        // startUpload if the file still exists. A missing file shows the error state.
        binding.uploadButton.setOnClickListener {
            if (UploadManager.isUploading(path)) {
                binding.uploadStatus.text = "上传已暂停"
                binding.uploadSpeed.visibility = View.GONE
                binding.uploadButton.setImageResource(R.drawable.upload_resume)
                binding.uploadButton.visibility = View.VISIBLE
                UploadManager.pauseUpload(path)
                MtaHelper.onEvent("上传视频", "上传视频", "上传暂停")
                LogUtils.logVideoUpload("暂停上传", this.path, entranceLink, "")
            } else if (File(path).exists()) {
                binding.uploadStatus.text = "视频上传中..."
                binding.uploadButton.setImageResource(R.drawable.upload_pause)
                binding.uploadButton.visibility = View.VISIBLE
                startUpload(path)
                MtaHelper.onEvent("上传视频", "上传视频", "上传继续")
                LogUtils.logVideoUpload("恢复上传", this.path, entranceLink, "")
            } else {
                showUploadError()
                showToast("上传失败，视频文件不存在")
            }
        }

        val file = File(path)
        val mmr = MediaMetadataRetriever()
        // The retriever reports milliseconds, so dividing by 1000 gives whole seconds; for
        // example, "65432" becomes 65. Missing, unparsable or failing metadata gives 0, and the
        // retriever is released in every case.
        val duration: Long = try {
            mmr.setDataSource(this, Uri.fromFile(file))
            (mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) / 1000
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        } finally {
            mmr.release()
        }

        // Keeps the part after the slash of the MIME type, so "video/mp4" becomes "mp4". A type
        // without a slash is kept whole, and a failure gives an empty string.
        var extension = ""
        try {
            extension = FileUtils.getMimeType(applicationContext, path) ?: ""
            val extensionArray = extension.split("/")
            if (extensionArray.size >= 2) {
                extension = extensionArray[1]
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            extension = ""
        }

        // The url starts null and is filled only by onUploadSuccess; the upload then starts
        // without waiting for the user.
        videoFile = VideoFileEntity(
            path,
            null,
            duration,
            file.length(),
            extension
        )

        startUpload(path)
    }

    /**
     * Registers a listener for the file and updates the views through runOnUiThread, so each
     * callback touches the views only on the main thread.
     */
    private fun startUpload(path: String?) {
        binding.uploadStatus.text = "视频上传中..."
        UploadManager.createUploadTask(path, object : OnUploadListener {
            override fun onProgress(uploadFilePath: String, uploadedSize: Long, totalSize: Long, speed: Long) {
                runOnUiThread {
                    binding.uploadStatus.text = "视频上传中..."
                    binding.uploadSpeed.visibility = View.VISIBLE
                    binding.uploadButton.visibility = View.VISIBLE
                    binding.uploadSpeed.text = SpeedUtils.getSpeed(speed) +
                            "预计还需" + SpeedUtils.getRemainTime(totalSize, uploadedSize, speed)
                    // Maps the progress to the 0–360 range used by the progress view. For example,
                    // 25 MB uploaded of 100 MB gives 90.
                    binding.uploadProgress.update((360 * uploadedSize / totalSize).toInt(), "")
                }
            }

            override fun onSuccess(uploadFilePath: String, url: String) {
                runOnUiThread {
                    onUploadSuccess(url)

                    MtaHelper.onEvent("上传视频", "上传视频", "上传成功")
                }
            }

            // Tells a deleted file, which gets the permanent error state, from any other failure,
            // which keeps the resume icon so the upload button can restart it. The speed text is
            // hidden in both cases.
            override fun onError(uploadFilePath: String, errorMsg: String) {
                runOnUiThread {
                    if (!File(uploadFilePath).exists()) {
                        showUploadError()

                        MtaHelper.onEvent("上传视频", "上传视频", "上传失败")
                        showToast("上传失败，视频文件不存在")
                    } else {
                        binding.uploadStatus.text = "网络错误，中断上传"
                        binding.uploadButton.setImageResource(R.drawable.upload_resume)
                        binding.uploadButton.visibility = View.VISIBLE

                        MtaHelper.onEvent("上传视频", "上传视频", "网络错误")
                        showToast("网络错误，请检查网络正常后再重试")
                    }
                    binding.uploadSpeed.visibility = View.GONE
                }
            }
        })
    }

    /**
     * The parameter shadows the videoLink field. Storing it in videoFile is what lets onSubmit
     * post and lets handleBackPressed choose the "already uploaded" dialog. The progress is also
     * drawn as full.
     */
    private fun onUploadSuccess(videoLink: String?) {
        binding.uploadStatus.text = "视频已上传完成"
        binding.uploadStatusContainer.visibility = View.GONE
        binding.uploadProgress.visibility = View.GONE
        binding.uploadButton.visibility = View.GONE
        binding.videoPosterMask.visibility = View.GONE

        binding.uploadProgress.update(360, "")
        videoFile?.url = videoLink
    }

    /**
     * Only changes the views; it leaves videoFile untouched, so any later action re-checks the
     * file itself.
     */
    private fun showUploadError() {
        binding.uploadStatus.text = "上传失败，视频文件不存在"
        binding.uploadButton.setImageResource(R.drawable.upload_warning)
        binding.uploadButton.visibility = View.VISIBLE
    }

    /**
     * Returning true consumes the back press and returning false lets it through. Edit mode always
     * exits directly. With an existing local file, one of two confirm dialogs is shown, depending
     * on whether the url has arrived.
     */
    override fun handleBackPressed(): Boolean {
        LogUtils.logVideoUpload("返回", path, entranceLink, "")

        if (viewModel.video != null) {
            return false
        } else if (videoFile?.filePath?.isNotEmpty() == true && File(videoFile?.filePath!!).exists()) {
            if (videoFile?.url.isNullOrEmpty()) {
                DialogUtils.showConfirmCancelDialog(
                    this, "提示", "视频正在上传中，确定要退出吗？", "确定退出", "暂时不了",
                    object : DialogUtils.ConfirmListener {
                        override fun onConfirm() {
                            finish()
                            LogUtils.logVideoUpload("返回-确定返回", path, entranceLink, "")
                        }
                    }, object : DialogUtils.CancelListener {
                        override fun onCancel() {
                            LogUtils.logVideoUpload("返回-暂时不了", path, entranceLink, "")
                        }
                    })
                return true
            } else {
                DialogUtils.showConfirmCancelDialog(
                    this,
                    "提示",
                    "视频已上传完毕，确定退出并放弃提交吗？",
                    "确定退出", "继续提交", object : DialogUtils.ConfirmListener {
                        override fun onConfirm() {
                            LogUtils.logVideoUpload("返回-确定返回", path, entranceLink, "")
                            finish()
                        }
                    }, object : DialogUtils.CancelListener {
                        override fun onCancel() {
                            LogUtils.logVideoUpload("返回-继续提交", path, entranceLink, "")
                        }
                    })
                return true
            }
        } else {
            // With no usable file, a draft can only be deleted. Deleting finishes the screen
            // through the deleteDraftLiveData observer, and without a draft the back press passes
            // through.
            val draftId = viewModel.draft?.id
            if (draftId != null) {
                DialogUtils.showConfirmCancelDialog(
                    this,
                    "提示",
                    "视频文件不存在，无法完成上传",
                    "退出并删除草稿",
                    null,
                    object : DialogUtils.ConfirmListener {
                        override fun onConfirm() {
                            viewModel.deleteDraft(draftId)
                        }
                    },
                    null
                )
                return true
            }
            return false
        }
    }

    // When editing a published video, the post button is only enabled after something has changed
    private fun refreshPostButton() {
        // Returns at once when not in edit mode, where the post button keeps its default state.
        if (viewModel.video == null) return

        // Checks for a change in order, stopping at the first: title, then activity id with a
        // missing label treated as "", then the first checked category against categoryId, then
        // the checked tag ids against tagsId via compareGameNames. A non-empty clipPath counts as
        // a change on its own.
        var hasChanged: Boolean = viewModel.video!!.let {
            var result = false
            if (it.title != binding.gameTitle.text.toString()) {
                result = true
            } else if (it.tagActivityId != (if (activityLabel?.id.isNullOrEmpty()) "" else activityLabel?.id)) {
                result = true
            } else {
                for (index in 0 until binding.gameCategory.childCount) {
                    val child = binding.gameCategory.getChildAt(index)
                    if (child is CheckedTextView) {
                        if (child.isChecked) {
                            // Only the first checked category is compared. If no chip is checked,
                            // result stays false and the tag check runs next.
                            result = it.categoryId != child.tag
                            break
                        }
                    }
                }
            }

            if (!result) {
                val tags = ArrayList<String>()
                for (index in 0 until binding.gameTag.childCount) {
                    val child = binding.gameTag.getChildAt(index)
                    if (child is CheckedTextView) {
                        if (child.isChecked) {
                            tags.add(child.tag.toString())
                        }
                    }
                }
                result = !compareGameNames(it.tagsId, tags)
            }

            result
        } || clipPath.isNotEmpty()

        binding.postButton.isEnabled = hasChanged
        if (hasChanged) {
            binding.postButton.setBackgroundResource(R.drawable.game_item_btn_download_style)
        } else {
            binding.postButton.setBackgroundResource(R.drawable.video_upload_post_unavailable)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pauses this screen's active upload task when the activity is destroyed; a finished or
        // paused upload is left alone.
        val path = videoFile?.filePath
        if (path != null && UploadManager.isUploading(path)) {
            UploadManager.pauseUpload(path)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_uplaod
    }

    /**
     * The version name is part of the key, so the stored agreement applies only to the current app
     * version.
     */
    private fun getProtocolKey(): String {
        return "ConfirmUpdateProtocolKey" + PackageUtils.getVersionName()
    }

    companion object {
        /**
         * Starts a fresh upload of videoPath. A non-null posterPath becomes the initial poster and
         * is uploaded as clipPath.
         */
        fun newIntent(context: Context, videoPath: String, entrance: String, path: String, posterPath: String? = null): Intent {
            val intent = Intent(context, UploadVideoActivity::class.java)
            intent.putExtra("path", path)
            intent.putExtra("entrance", ToolBarActivity.mergeEntranceAndPath(entrance, path))
            intent.putExtra("pathVideo", videoPath)
            intent.putExtra("posterPath", posterPath)
            return intent
        }

        /**
         * Fresh upload that also carries a link entity, used to pre-fill title, category and
         * activity, and an optional game. The extra keys are the classes' simple names, matching
         * the reads in onCreate and initViewModel.
         */
        fun newLinkIntent(
            context: Context,
            videoPath: String,
            linkEntity: VideoLinkEntity,
            gameEntity: SimpleGameEntity?,
            entrance: String,
            path: String,
            posterPath: String?
        ): Intent {
            val intent = Intent(context, UploadVideoActivity::class.java)
            intent.putExtra("entrance", ToolBarActivity.mergeEntranceAndPath(entrance, path))
            intent.putExtra("path", path)
            intent.putExtra(VideoLinkEntity::class.java.simpleName, linkEntity)
            intent.putExtra(SimpleGameEntity::class.java.simpleName, gameEntity)
            intent.putExtra("pathVideo", videoPath)
            intent.putExtra("posterPath", posterPath)
            return intent
        }

        /**
         * Opens the draft mode; the draft's local path drives the upload.
         */
        fun newDraftIntent(
            context: Context,
            videoDraft: VideoDraftEntity,
            entrance: String,
            path: String
        ): Intent {
            val intent = Intent(context, UploadVideoActivity::class.java)
            intent.putExtra("entrance", ToolBarActivity.mergeEntranceAndPath(entrance, path))
            intent.putExtra("path", path)
            intent.putExtra(VideoDraftEntity::class.java.simpleName, videoDraft)
            return intent
        }

        /**
         * Opens the edit mode for a published video. No file is uploaded, and most fields are
         * locked by fillFromEntity.
         */
        fun newVideoIntent(
            context: Context,
            video: VideoEntity,
            entrance: String,
            path: String
        ): Intent {
            val intent = Intent(context, UploadVideoActivity::class.java)
            intent.putExtra("entrance", ToolBarActivity.mergeEntranceAndPath(entrance, path))
            intent.putExtra("path", path)
            intent.putExtra(VideoEntity::class.java.simpleName, video)
            return intent
        }
    }
}
