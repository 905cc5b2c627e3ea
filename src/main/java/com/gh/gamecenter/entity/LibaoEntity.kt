/*
 * Holds one gift record that Gson fills from JSON, where the annotations map the keys "_id" or
 * "libao_id", "type", "package", "active" and "me" onto these properties. A record can also be
 * built by merging a ConcernEntity with a LibaoStatusEntity, or refreshed in place from another
 * instance. It travels between Android components through Parcel. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order and with the same null flags,
 * or every value read after the first mismatch lands in the wrong property.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LibaoEntity(
        @SerializedName(value = "_id", alternate = ["libao_id"])
        var id: String? = null,
        var content: String? = null,
        var game: SimpleGame? = null,
        private var icon: String? = null,
        var name: String? = null,
        var des: String? = null,
        var platform: String? = null,
        @SerializedName(value = "type")
        var status: String? = null,
        var beforeStatus: String? = null,
        var code: String? = null,
        var available: Int = 0,
        var total: Int = 0,
        @SerializedName(value = "package")
        var packageName: String? = null,
        @SerializedName(value = "active")
        var isActive: Boolean = false,
        var time: Long = 0L,
        var repeat: Int = 0,
        @SerializedName(value = "me")
        var me: MeEntity? = null) : Parcelable {
    companion object {
        const val TAG = "LibaoEntity"
        @JvmField
        val CREATOR = Creator()

        /**
         * Fields that neither source sets here (des, packageName, isActive, time, repeat) keep
         * their constructor defaults of null, false or zero.
         */
        fun createLibaoEntity(concernEntity: ConcernEntity, libaoStatusEntity: LibaoStatusEntity): LibaoEntity {
            return LibaoEntity().apply {
                id = concernEntity.id
                content = concernEntity.content
                game = concernEntity.game
                icon = concernEntity.gameIcon
                name = concernEntity.name
                platform = concernEntity.platform
                status = libaoStatusEntity.status
                code = libaoStatusEntity.code
                available = libaoStatusEntity.available
                total = libaoStatusEntity.total
                me = concernEntity.me
                beforeStatus = libaoStatusEntity.beforeStatus
            }
        }
    }

    /**
     * Overwrites this instance in place, so anything holding a reference to it sees the new
     * values; icon is not copied and keeps its current value.
     */
    fun resetLibaoEntity(entity: LibaoEntity) {
        this.id = entity.id
        this.content = entity.content
        this.game = entity.game
        this.name = entity.name
        this.des = entity.des
        this.platform = entity.platform
        this.status = entity.status
        this.beforeStatus = entity.status
        this.code = entity.code
        this.available = entity.available
        this.total = entity.total
        this.packageName = entity.packageName
        this.isActive = entity.isActive
        this.time = entity.time
        this.repeat = entity.repeat
        this.me = entity.me
    }

    // The game's icon takes precedence over the entity's own icon
    fun getIcon(): String? {
        // The elvis operator applies only to the else branch. With a game present, that game's
        // icon is returned even when it is null; with no game and a null icon, the result is "".
        return if (game != null) game!!.icon else icon ?: ""
    }

    fun getIconSubscript(): String? {
        return game?.iconSubscript
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable nested object is preceded by an int flag, 1 when present and 0 when absent, so
     * the reader knows whether to parse it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(content)
        val game = this.game
        if (game != null) {
            dest.writeInt(1)
            game.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(icon)
        dest.writeString(name)
        dest.writeString(des)
        dest.writeString(platform)
        dest.writeString(status)
        dest.writeString(beforeStatus)
        dest.writeString(code)
        dest.writeInt(available)
        dest.writeInt(total)
        dest.writeString(packageName)
        // A Boolean is stored as an int here, and the reader turns any non-zero value back into
        // true.
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeLong(time)
        dest.writeInt(repeat)
        val me = this.me
        if (me != null) {
            dest.writeInt(1)
            me.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    class Creator: Parcelable.Creator<LibaoEntity> {
        override fun createFromParcel(source: Parcel): LibaoEntity {
            // Kotlin evaluates arguments left to right, so these reads consume the parcel in the
            // order it was written, and each one maps by position onto the constructor parameters.
            return LibaoEntity(source.readString(), source.readString(), if (source.readInt() != 0) SimpleGame.CREATOR.createFromParcel(source) else null,
                    source.readString(), source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readString(), source.readString(), source.readInt(),
                    source.readInt(), source.readString(), source.readInt() != 0, source.readLong(),
                    source.readInt(), if (source.readInt() != 0) MeEntity.CREATOR.createFromParcel(source) else null)
        }

        override fun newArray(size: Int): Array<LibaoEntity?> {
            return arrayOfNulls(size)
        }
    }
}
