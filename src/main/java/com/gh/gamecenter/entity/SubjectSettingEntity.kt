package com.gh.gamecenter.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * How a collection is shown: its name, its layout ("tile", "rows", else tabs) and, for tabs, its
 * sub-collections.
 */
@Parcelize
data class SubjectSettingEntity(
        var name: String? = null,
        @SerializedName("type")
        var typeEntity: TypeEntity = TypeEntity(),
        var tabs: List<SubjectData> = emptyList()) : Parcelable {

    /**
     * The JSON keeps layout under "type". typeEntity is never null, but layout may be.
     */
    @Parcelize
    data class TypeEntity(var layout: String? = null) : Parcelable
}
