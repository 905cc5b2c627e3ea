package com.gh.gamecenter.game.data

import android.os.Parcel
import android.os.Parcelable

/**
 * The subject (a themed game list) that a game was shown in; it travels with the game.
 */
class GameSubjectData() : Parcelable {

    constructor(parcel: Parcel) : this()

    /**
     * Nothing is written here and the Parcel constructor reads nothing, so both sides stay in
     * step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<GameSubjectData> {
        override fun createFromParcel(parcel: Parcel) = GameSubjectData(parcel)

        override fun newArray(size: Int): Array<GameSubjectData?> = arrayOfNulls(size)
    }
}
