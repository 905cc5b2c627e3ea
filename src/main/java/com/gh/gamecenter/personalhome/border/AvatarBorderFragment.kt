/*
 * Shows the signed-in user's avatar with their current border and fetches the borders into a
 * four-column grid. The last tapped border is kept in mSelected and drawn on the preview. Tapping
 * "使用" saves that border through UserViewModel.editUserInfo. When editResponse then carries data,
 * the hosting activity finishes. mSaving keeps answers this page did not ask for from closing it.
 */
package com.gh.gamecenter.personalhome.border

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.assistant.R
import com.gh.common.util.DisplayUtils
import com.gh.common.util.ImageUtils
import com.gh.common.view.AvatarBorderView
import com.gh.gamecenter.entity.IconBorderEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.normal.NormalFragment
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.user.UserViewModel
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The avatar borders to pick from: a tapped one is shown on the signed-in user's avatar, and
 * "使用" saves it to the user.
 */
class AvatarBorderFragment : NormalFragment() {

    /**
     * Null until a border is tapped; only the adapter sets it.
     */
    private var mSelected: IconBorderEntity? = null
    /**
     * Set by the use button before the save is sent.
     */
    private var mSaving = false

    override fun getLayoutId() = R.layout.fragment_avatar_border

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // May be null, in which case the preview gets a null border and a null icon.
        val userInfo = UserManager.getInstance().userInfo
        val preview = mCachedView.findViewById<AvatarBorderView>(R.id.avatar_border_preview)
        preview.display(userInfo?.iconBorder?.url, userInfo?.icon, null)
        val list = mCachedView.findViewById<RecyclerView>(R.id.avatar_border_list)
        list.layoutManager = GridLayoutManager(requireContext(), 4)
        // On success, the adapter gets the same preview and icon, so a tap redraws the avatar with
        // the tapped border. On failure, only the toast "网络异常" appears and the grid stays empty.
        RetrofitManager.getInstance(requireContext()).api.iconBorders
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ borders -> list.adapter = BorderAdapter(borders, preview, userInfo?.icon) }, { toast("网络异常") })

        val userViewModel = ViewModelProviders.of(this, UserViewModel.Factory(requireActivity().application)).get(UserViewModel::class.java)
        // Does nothing until a border has been tapped, because mSelected is null until then.
        mCachedView.findViewById<android.view.View>(R.id.avatar_border_use).setOnClickListener {
            mSelected?.let {
                mSaving = true
                // The border is sent as JSON under the "icon_border" field.
                userViewModel.editUserInfo(Gson().toJson(it), "icon_border")
            }
        }
        // An answer to an earlier change elsewhere is already held; only the one to this save counts.
        userViewModel.editResponse.observe(this, Observer { response ->
            if (mSaving && response?.data != null) requireActivity().finish()
        })
    }

    /**
     * Inner, so a tap can write the fragment's mSelected.
     */
    private inner class BorderAdapter(private val borders: List<IconBorderEntity>, private val preview: AvatarBorderView,
                                      private val icon: String?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = SimpleDraweeView(parent.context)
            // Each cell fills its column's width at a height of 72dp in pixels.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(72f))
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun getItemCount() = borders.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            ImageUtils.displayImage(holder.itemView as SimpleDraweeView, borders[position].url)
            // A tap only selects and previews; nothing is saved until "使用" is tapped.
            holder.itemView.setOnClickListener {
                mSelected = borders[position]
                preview.display(borders[position].url, icon, null)
            }
        }
    }
}
