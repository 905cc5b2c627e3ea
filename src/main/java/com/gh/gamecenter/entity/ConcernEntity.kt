/*
 * Carries a followed game's news item through a Parcel. writeToParcel and the Parcel constructor
 * walk the fields in one fixed order: six strings, the img list, two more strings, then game, two
 * more strings, then me. Each nested object is preceded by an int flag (1 present, 0 absent),
 * which tells the reader whether to call that type's CREATOR. The flag and the nested write must
 * stay together, or every later field is read from the wrong place.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A news item of a followed game.
 */
data class ConcernEntity(
        @SerializedName("_id")
        var id: String? = null,
        var title: String? = null,
        var brief: String? = null,
        var content: String? = null,
        var link: String? = null,
        var type: String? = null,
        var img: ArrayList<String> = arrayListOf(),
        var name: String? = null,
        var platform: String? = null,
        var game: SimpleGame? = null,
        @SerializedName("game_name")
        var gameName: String? = null,
        @SerializedName("game_icon")
        var gameIcon: String? = null,
        var me: MeEntity? = null) : Parcelable {

    /**
     * img falls back to an empty list if createStringArrayList returns null. The two readInt
     * checks consume the presence flags written just before game and before me.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList() ?: arrayListOf(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) SimpleGame.CREATOR.createFromParcel(parcel) else null,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) MeEntity.CREATOR.createFromParcel(parcel) else null)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(brief)
        parcel.writeString(content)
        parcel.writeString(link)
        parcel.writeString(type)
        parcel.writeStringList(img)
        parcel.writeString(name)
        parcel.writeString(platform)
        // let hands the current value of the var to the lambda, where it can be null-checked. For
        // example, a null game writes just 0, while a set game writes 1 followed by the game's own
        // fields.
        game.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }
        parcel.writeString(gameName)
        parcel.writeString(gameIcon)
        me.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ConcernEntity> {
        override fun createFromParcel(parcel: Parcel) = ConcernEntity(parcel)

        override fun newArray(size: Int): Array<ConcernEntity?> = arrayOfNulls(size)
    }
}
