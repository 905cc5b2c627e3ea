/*
 * Binds a list of function groups to rows, each showing a group name above a nested four-column
 * grid of that group's entries. setGroups replaces the whole list, clears the reminder flag on
 * entries whose id is in the stored read set, then redraws every row. When a row view is first
 * bound, onBindViewHolder gives its grid a PersonalFunctionAdapter, and later binds of that
 * recycled view pass the new group to the same adapter through updateEntity.
 */
package com.gh.gamecenter.personal

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.common.util.SPUtils
import com.gh.common.view.GridSpacingItemColorDecoration
import com.gh.gamecenter.entity.FunctionalGroupEntity
import com.lightgame.adapter.BaseRecyclerAdapter

class PersonalFunctionGroupAdapter(private val context: Context) : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {

    /**
     * Holds the groups in display order, so list index n is row n.
     */
    val mEntityList = arrayListOf<FunctionalGroupEntity>()

    fun setGroups(datas: ArrayList<FunctionalGroupEntity>) {
        mEntityList.clear()
        mEntityList.addAll(datas)
        // Ids come from the string set stored under this key, and an entry whose id is in it
        // counts as already opened.
        val read = SPUtils.getStringSet2("addons_funcs_have_read") as HashSet<String>
        // Entries the user has already opened no longer show the reminder
        mEntityList.forEach {
            it.addons.forEach { addon ->
                if (addon.remind && read.contains(addon.id)) {
                    addon.remind = false
                }
            }
        }
        // A full refresh is used because any row's group may have changed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_personal_fun_group, parent, false)) {}
    }

    override fun getItemCount(): Int {
        return mEntityList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val v = holder.itemView
        val entity = mEntityList[position]
        val groupNameTv = v.findViewById<TextView>(com.gh.gamecenter.R.id.tv_group_name)
        val funcRv = v.findViewById<RecyclerView>(com.gh.gamecenter.R.id.funcRv)
        groupNameTv.text = entity.name
        // Row views are recycled, so the nested adapter is created once per row view and is then
        // reused with the new group's data.
        if (funcRv.adapter == null) {
            funcRv.adapter = PersonalFunctionAdapter(funcRv.context, entity.name, entity.addons)
        } else {
            (funcRv.adapter as PersonalFunctionAdapter).updateEntity(entity)
        }

        // A new GridLayoutManager with 4 spans is set on every bind, and nested scrolling is
        // turned off so the grid moves with the outer list.
        funcRv.layoutManager = GridLayoutManager(funcRv.context, 4)
        funcRv.isNestedScrollingEnabled = false
        // The count check keeps a recycled row from adding a second spacing decoration on each
        // bind.
        if (funcRv.itemDecorationCount == 0) {
            funcRv.addItemDecoration(GridSpacingItemColorDecoration(funcRv.context, 0, 32, R.color.white))
        }
    }
}
