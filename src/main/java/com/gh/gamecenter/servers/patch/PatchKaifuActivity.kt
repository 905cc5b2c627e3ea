/*
 * Lets the user edit or delete one existing server-opening entry and return the result. The entry
 * and game id come from intent extras into PatchKaifuViewModel, and the binding shows that entry.
 * Two check boxes pick between modifying and deleting, and only one can be checked at a time.
 * Submission runs local checks, then a confirm dialog, then the view model, whose LiveData
 * finishes the screen once it emits an entity.
 */
package com.gh.gamecenter.servers.patch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import com.gh.assistant.R
import com.gh.base.ToolBarActivity
import com.gh.assistant.util.DialogUtils
import com.gh.gamecenter.databinding.ActivityKaifuPatchBinding
import com.gh.gamecenter.entity.ServerCalendarEntity

class PatchKaifuActivity : ToolBarActivity() {

    private var viewModel: PatchKaifuViewModel? = null
    private var binding: ActivityKaifuPatchBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("修改开服")

        viewModel = ViewModelProviders.of(this).get(PatchKaifuViewModel::class.java)
        viewModel?.apply {
            val entity = intent.getParcelableExtra<ServerCalendarEntity>("ServerCalendarEntity")
            val gameId = intent.getStringExtra("gameId")
            // Both extras must be present or this throws; createIntent always supplies them.
            this.setServerInfo(entity!!, gameId!!)
        }

        // A null entity is ignored and the screen stays open; a non-null one is returned under
        // GAME_DETAIL_PATCH_KAIFU_KEY.
        viewModel?.getEntityLiveData()?.observe(this, { entity ->
            if (entity != null) {
                val intent = Intent().apply {
                    putExtra("GAME_DETAIL_PATCH_KAIFU_KEY", entity)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })


        binding = ActivityKaifuPatchBinding.bind(findViewById(android.R.id.content))
        binding?.viewmodel = viewModel?.getServerEntity()
        // Modify is the default choice.
        binding?.statusmySelf?.isChecked = true

        // Checking one box clears the other, but unchecking leaves both unchecked. The submit
        // check catches that case.
        binding?.statusmySelf?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding?.statusOther?.isChecked = false
            }
        }

        binding?.statusOther?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding?.statusmySelf?.isChecked = false
            }
        }

        binding?.reasonOther?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding?.reasonOther?.hint = ""
            } else {
                binding?.reasonOther?.hint = "点击填写"
            }
        }

        binding?.submit?.setOnClickListener {
            // Equal states mean neither type is selected, or both are.
            if (binding?.statusOther?.isChecked!! == binding?.statusmySelf?.isChecked!!) {
                showToast("请选择修改类型")
                return@setOnClickListener
            }

            val name = binding?.inName?.text.toString()
            val remark = binding?.reasonOther?.text.toString()
            if (name.isEmpty()) {
                showToast("内名字不能为空")
                return@setOnClickListener
            }

            // An edit is rejected only when both the name and the remark match the stored note and
            // remark. Delete requests skip this check.
            if (binding?.statusmySelf?.isChecked!!
                    && viewModel?.getServerEntity()?.note == name
                    && viewModel?.getServerEntity()?.remark == remark) {

                showToast("内容没有变化，不能提交")
                return@setOnClickListener
            }

            // The dialog text and the later submit both read statusmySelf: true means modify and
            // false means delete.
            DialogUtils.showAlertDialog(this, "提示", if (binding?.statusmySelf?.isChecked!!) "确定修改开服信息吗？" else "确定删除开服信息吗？", "确定", "返回", object : DialogUtils.ConfirmListener {
                override fun onConfirm() {
                    viewModel?.submitPatchKaifu(binding?.statusmySelf?.isChecked!!, name, remark)
                }
            }, null)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_kaifu_patch
    }

    companion object {
        fun createIntent(context: Context, serverEntity: ServerCalendarEntity, gameId: String): Intent {
            return Intent(context, PatchKaifuActivity::class.java).apply {
                putExtra("ServerCalendarEntity", serverEntity)
                putExtra("gameId", gameId)
            }
        }
    }
}
