/*
 * Holds one subject (a named column with an optional game list and display flags), filled by Gson
 * through the @SerializedName keys and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order and encoding, because
 * the parcel carries no field names. Nullable values are written behind a 1/0 presence flag, and
 * booleans are written as 1/0 ints.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.gh.common.constant.Config
import com.google.gson.annotations.SerializedName

data class SubjectEntity(
    @SerializedName("_id")
    var id: String? = null,
    var name: String? = null,
    var more: Int? = null,
    @SerializedName("order")
    var isOrder: Boolean = false,
    var home: String? = null,
    var tag: String? = null,
    var sort: Int = 0,
    var data: List<GameEntity>? = null,
    var type: String? = null,
    var des: String? = null,
    @SerializedName("relation_column_id")
    var relatedColumnId: String? = null,
    var style: String? = "",
    val list: Int = 0,
    @SerializedName("show_name")
    var showName: Boolean = true,
    @SerializedName("show_suffix")
    var showSuffix: Boolean = true,
    @SerializedName("type_style") // 默认值为 ""
    var typeStyle: String = "",
    @SerializedName("brief_style") // 默认值为 ""
    var briefStyle: String = ""
) : Parcelable {

    /**
     * This mutates name in place when Config.isShowPlugin() is false, so later reads of name see the replaced
     * text; a null name returns "".
     */
    fun getFilterName(): String {
        if (!TextUtils.isEmpty(name) && !Config.isShowPlugin()) {
            name = name?.replace("插件", "游戏")
        }
        return name ?: ""
    }

    /**
     * The companion is named CREATOR so that Android's Parcelable lookup finds it. Each read below
     * consumes exactly the value written at the same position in writeToParcel.
     */
    companion object CREATOR : Parcelable.Creator<SubjectEntity> {
        override fun createFromParcel(parcel: Parcel) = SubjectEntity(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() != 0) {
                // Items are written without per-item markers, so read them one by one
                val size = parcel.readInt()
                ArrayList<GameEntity>(size).apply {
                    // This works only if GameEntity.CREATOR reads exactly the bytes that
                    // GameEntity.writeToParcel wrote, otherwise every later field is misaligned.
                    repeat(size) { add(GameEntity.CREATOR.createFromParcel(parcel)) }
                }
            } else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readString()!!
        )

        /**
         * Android uses this to build typed arrays when unparcelling collections of subjects.
         */
        override fun newArray(size: Int): Array<SubjectEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)

        // For more = 5 this writes 1 then 5. For null it writes only 0, so the reader must check
        // the flag before reading a value.
        more?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: let {
            parcel.writeInt(0)
        }

        // The reader decodes this as readInt() != 0.
        parcel.writeInt(if (isOrder) 1 else 0)
        parcel.writeString(home)
        parcel.writeString(tag)
        parcel.writeInt(sort)

        // For two games this writes 1, then 2, then each game's payload in list order. A null list
        // writes a single 0.
        data?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?: let {
            parcel.writeInt(0)
        }

        parcel.writeString(type)
        parcel.writeString(des)
        parcel.writeString(relatedColumnId)
        parcel.writeString(style)
        parcel.writeInt(list)
        parcel.writeInt(if (showName) 1 else 0)
        parcel.writeInt(if (showSuffix) 1 else 0)
        // These two are non-null, so they are always written as strings and read back with !!.
        parcel.writeString(typeStyle)
        parcel.writeString(briefStyle)
    }
}
