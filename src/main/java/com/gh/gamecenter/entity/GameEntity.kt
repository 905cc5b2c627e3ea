/*
 * Models one game from the server and writes it to, and rebuilds it from, an Android Parcel. Many
 * display fields are private m-prefixed backing fields. They are read through accessors that
 * switch to the nested mirrorData game whenever shouldUseMirrorInfo() is true, while every setter
 * writes only this object's own field. getApk picks the download list in stages: mirror mode
 * first, then Config.isShowFullGameInfo, then gameLocation. getGameCategory and the version-number
 * helpers derive display values from stored strings, and clone builds a reduced copy that bakes in
 * the currently resolved mirror values. The nested dialog, plugin-link and remark types use the
 * same hand-written Parcelable pattern, each with its own CREATOR.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.collection.ArrayMap
import com.gh.assistant.R
import com.gh.common.constant.Config
import com.gh.common.exposure.ExposureEvent
import com.gh.common.filter.RegionSettingHelper
import com.gh.gamecenter.game.data.GameSubjectData
import com.gh.gamecenter.gamedetail.entity.ZoneEntity
import com.google.gson.annotations.SerializedName
import com.fenrovio.assistant.HaloApp
import com.lightgame.download.DownloadEntity

/**
 * Every parameter has a default, so GameEntity() can be called with no arguments; the secondary
 * constructors and clone build on that. The data-class equals, hashCode, copy and toString cover
 * only these primary-constructor properties. The properties declared in the body (exposureEvent,
 * gameLocation, entryMap) are outside them, so two games that differ only there compare equal.
 */
data class GameEntity(
        @SerializedName("_id")
        var id: String = "",
        @SerializedName("icon")
        private var mIcon: String? = null,
        @SerializedName("ori_icon")
        private var mRawIcon: String? = null,
        @SerializedName("name")
        private var mName: String? = null,
        @SerializedName("name_suffix")
        var nameSuffix: String = "",
        @SerializedName("brief")
        private var mBrief: String? = null,
        @SerializedName("appointment")
        private var mReservable: Boolean = false,
        @SerializedName("appointment_button")
        var reserveStatus: String = "",
        private var tag: ArrayList<String>? = null,
        private var apk: ArrayList<ApkEntity>? = null,
        @SerializedName("apk_normal")
        private var apkNormal: ArrayList<ApkEntity>? = null,
        @SerializedName("apk_search")
        var apkSearch: ArrayList<ApkEntity>? = null,
        @SerializedName("apk_index")
        var apkIndex: ArrayList<ApkEntity>? = null,
        var collection: ArrayList<GameCollectionEntity> = arrayListOf(),
        var slide: String? = null,
        var test: TestEntity? = null,
        @SerializedName("d_button_add_word")
        private var mDownloadAddWord: String? = null,
        var image: String? = null,
        var type: String? = null,
        var isPluggable: Boolean = false,
        var link: String? = null,
        var text: String? = "",
        @SerializedName(value = "link_community", alternate = ["community"])
        var community: CommunityEntity? = CommunityEntity(),
        var display: Display? = null,
        @SerializedName("apk_link")
        var apkLink: ArrayList<ApkLink>? = null,
        @SerializedName("concern_article_exists")
        var isNewsExists: Boolean = true,
        @SerializedName("download_off_text")
        private var mDownloadOffText: String? = null,
        @SerializedName("download_off_status")
        private var mDownloadOffStatus: String? = null,
        @SerializedName("download_off_dialog")
        private var mDownloadOffDialog: Dialog? = null,
        @SerializedName("libao_exists")
        var isLibaoExists: Boolean = false,
        @SerializedName("server_remark")
        var serverRemark: String? = null,
        @SerializedName("server_type")
        var serverType: String? = null,
        @SerializedName("server_label")
        var serverLabel: ColorEntity? = null,
        @SerializedName("server")
        var serverEntity: ServerCalendarEntity? = null,
        @SerializedName("server_genre")
        var serverGenre: String? = null,
        @SerializedName("remaining_server")
        var serverRemaining: List<GameEntity>? = null,
        var kaifuTimeHint: Long? = null,
        var subjectData: GameSubjectData? = null,
        @SerializedName(value = "tag_style", alternate = ["new_tag_style"])
        private var mTagStyle: ArrayList<TagStyleEntity> = arrayListOf(),
        var des: String? = null,
        var sequence: Int? = -1,         // 游戏在合集中的顺序
        var platform: String? = "",       // 页面顶部分发流转标识
        @SerializedName("download_type")
        var downloadType: String? = "",   // 游戏的流转类型
        @SerializedName("download_complete_type")
        var downloadCompleteType: String? = "",// 下载完成后跳转的页面类型
        @SerializedName("is_fixed_top")
        var fixedTop: Boolean? = false,  // 是否固定到顶部
        var fixedTopHint: Boolean? = false,  // 是否固定到顶部提示
        @SerializedName("download_notice")
        val downloadAd: LinkEntity? = null,  // 下载广告
        var subjectName: String? = null, // 当前游戏信息所在的专题名
        @SerializedName("relation_game_ids")
        var relatedGameIds: ArrayList<String>? = arrayListOf(), // 相关游戏的id列表集合
        @SerializedName("download_dialog")
        var downloadDialog: ArrayList<Dialog>? = arrayListOf(), // 下载弹窗
        @SerializedName("auth_dialog")
        var authDialog: AuthDialogEntity? = null,  // 防沉迷弹窗
        @SerializedName("is_related")
        var isRelated: Boolean = false,
        @SerializedName("rating_open")
        var isRatingOpen: Boolean = false,    // 是否开启游戏评星功能
        @SerializedName("zone_open")
        var isZoneOpen: Boolean = false,      // 是否开通游戏板块

        @SerializedName("show_comment")
        var showComment: Boolean = false, // 是否显示评论tab

        @SerializedName("category")
        private var mCategory: String? = "", // 游戏分类
        var download: Int = 0,     // 我的游戏：下载状态
        val games: List<GameEntity>? = null,   // 关联的游戏
        @SerializedName("home_setting")
        val homeSetting: HomeSetting = HomeSetting(), // 关联游戏信息配置
        var linkType: String = "",
        @SerializedName("index_plugin")
        var indexPlugin: String = "open",      // 是否显示插件
        var gameVersion: String = "",       // 下载游戏的版本
        @SerializedName("icon_subscript")
        var mIconSubscript: String? = null,       // 游戏icon右下角标
        @SerializedName("mirror_status")
        var mirrorStatus: String? = "",       // 镜像游戏
        @SerializedName("mirror_data")
        var mirrorData: GameEntity? = null,  // 镜像游戏数据
        @SerializedName("new_star")
        val star: Float = 10f,
        @SerializedName("comment_count")
        val commentCount: Int = 0,
        @SerializedName("direct_comment")
        var directComment: Boolean = false,

        @SerializedName("h5_link")
        private var mH5Link: LinkEntity? = null,      // 当前游戏为网页游戏的APP内下载地址
        val visit: Int = 0,                // 游戏的总计访问量
        @SerializedName("played_time")
        val playedTime: Long = 0,          // 游戏玩多久了
        @SerializedName("played_game_id")
        val playedGameId: String = "",     // 预估的游戏ID
        @SerializedName("mutex_package")
        val mutexPackage: List<String>? = null,
        @SerializedName("version_number")
        private val mVersionNumber: String = "", // 版本号标识
        @SerializedName("plugin_link")
        val pluginLink: List<PluginLink> = arrayListOf(), // 插件关联按钮
        @SerializedName("p_button_add_word")
        var pluginDesc: String = "",  // 插件信息的描述
        var pluggableCollection: GameCollectionEntity? = null,  // 可下载插件合集

        @SerializedName("assign_remark")
        val assignRemark: AssignRemark = AssignRemark(), // 角标信息

        @SerializedName("zone_setting")
        var zone: ZoneEntity = ZoneEntity(), // 游戏专区设置信息

        @SerializedName("comment_description")
        var commentDescription: String = "",    // 游戏评论板块提示信息

        @SerializedName("ignore_comment")
        var ignoreComment: Boolean = false, // 是否忽略评论板块

        @SerializedName("overseas_address_dialog")
        var overseasAddressDialog: OverseasAddressDialog? = null,// 是否提示国外服

        var useMirrorInfo: Boolean = false,        // 是否使用镜像游戏信息

        var welcomeDialogId: String? = null,       // 游戏开启弹窗id

        var welcomeDialogTitle: String? = null,   // 游戏开启按钮文本

) : Parcelable {

    // Held only in memory: neither writeToParcel nor clone carries it, so a rebuilt or cloned game
    // has it null.
    var exposureEvent: ExposureEvent? = null

    // Chooses which list getApk returns when full info is shown. It is not parcelled or cloned, so
    // a rebuilt or cloned object has it null and getApk falls back to apk.
    var gameLocation: GameLocation? = null

    // Starts as an empty map, and setEntryMap ignores null, so no code in this class ever sets it
    // to null; the !! in getEntryMap depends on that. It is not parcelled, and clone shares this
    // same map instance rather than copying it.
    private var entryMap: ArrayMap<String, DownloadEntity>? = ArrayMap()

    // A null id becomes a fixed placeholder text instead of the empty default, so the object still
    // carries a non-empty id that can be told apart from a missing one.
    constructor(id: String?) : this() {
        this.id = id ?: "empty gameId"
    }

    // Same placeholder rule with the name embedded: id null and name "Foo" give "empty gameId,
    // it's name is Foo". The name is stored raw in mName, so trimming and nameSuffix are applied
    // only when name is read.
    constructor(id: String?, name: String?) : this() {
        this.id = id ?: "empty gameId, it's name is $name"
        mName = name
    }

    // Strips one trailing "." from the base name, then appends the suffix: mName "Foo." with
    // nameSuffix " Beta" reads as "Foo Beta". A null base name yields null, with no suffix. In
    // mirror mode both parts come from mirrorData, and a null mirror suffix counts as empty.
    var name: String?
        get() = if (shouldUseMirrorInfo()) mirrorData?.mName?.removeSuffix(".")?.plus(mirrorData?.nameSuffix.orEmpty()) else mName?.removeSuffix(".")?.plus(nameSuffix)
        set(value) {
            // Writes only this object's name. While mirror mode is on, the getter keeps returning
            // the mirror's name, so a set followed by a get can disagree.
            mName = value
        }

    // Like the other mirror-aware accessors here, the getter returns mirrorData's backing value
    // when shouldUseMirrorInfo() holds, or null if mirrorData is null. The setter always targets
    // this object.
    var h5Link: LinkEntity?
        get() = if (shouldUseMirrorInfo()) mirrorData?.mH5Link else mH5Link
        set(value) {
            mH5Link = value
        }

    // downloadOffStatus, downloadOffDialog and getDownloadOffText resolve through the same test,
    // so the three always come from one source together: all from mirrorData or all from this
    // object.
    var downloadOffStatus: String?
        get() = if (shouldUseMirrorInfo()) mirrorData?.mDownloadOffStatus else mDownloadOffStatus
        set(value) {
            mDownloadOffStatus = value
        }

    var downloadOffDialog: Dialog?
        get() = if (shouldUseMirrorInfo()) mirrorData?.mDownloadOffDialog else mDownloadOffDialog
        set(value) {
            mDownloadOffDialog = value
        }

    // Same resolution as name without the suffix step: "Foo." gives "Foo" whatever nameSuffix
    // holds.
    fun getNameWithoutSuffix(): String? {
         return if (shouldUseMirrorInfo()) mirrorData?.mName?.removeSuffix(".") else mName?.removeSuffix(".")
    }

    // Unlike the nullable accessors, a missing mirrorData resolves to false here, because the
    // property type is non-null.
    var isReservable: Boolean
        get() = if (shouldUseMirrorInfo()) mirrorData?.mReservable ?: false else mReservable
        set(value) {
            mReservable = value
        }

    var icon: String?
        get() = if (shouldUseMirrorInfo()) mirrorData?.mIcon else mIcon
        set(value) {
            mIcon = value
        }

    var rawIcon: String?
        get() = if (shouldUseMirrorInfo()) mirrorData?.mRawIcon else mRawIcon
        set(value) {
            mRawIcon = value
        }

    // mIconSubscript is itself public. Code that reads the field directly sees this object's value
    // even in mirror mode, while this accessor may return the mirror's.
    var iconSubscript: String?
        get() = if (shouldUseMirrorInfo()) mirrorData?.mIconSubscript else mIconSubscript
        set(value) {
            mIconSubscript = value
        }

    // Feeds every category test behind getGameCategory, so in mirror mode the category reported is
    // the mirror's, not this game's.
    fun getCategory(): String? = if (shouldUseMirrorInfo()) mirrorData?.mCategory else mCategory

    var brief: String?
        get() = if (shouldUseMirrorInfo()) mirrorData?.mBrief else mBrief
        set(value) {
            mBrief = value
        }

    fun getDownloadOffText(): String? = if (shouldUseMirrorInfo()) mirrorData?.mDownloadOffText else mDownloadOffText

    // In mirror mode, null entries are removed from the mirror's list in place, which changes
    // mirrorData's own list; a missing mirrorData gives a fresh empty list. This object's own list
    // is returned as-is, without that filtering, and callers receive the live list, not a copy.
    var tagStyle: ArrayList<TagStyleEntity>
        get() = if (shouldUseMirrorInfo()) mirrorData?.mTagStyle?.apply {
            removeAll { it == null }
        } ?: arrayListOf() else mTagStyle
        set(value) {
            mTagStyle = value
        }

    // Like getCategory and getDownloadOffText, this accessor has no setter. Within this class the
    // backing field is assigned only by the constructors and by clone on the new instance.
    fun getDownloadAddWord(): String? = if (shouldUseMirrorInfo()) mirrorData?.mDownloadAddWord else mDownloadAddWord

    // Feeds isShowVersionNumber and getVersionNumberString, which compare it against exact
    // strings, so any change in spelling or spacing makes both report no version tip.
    fun getVersionNumber(): String? = if (shouldUseMirrorInfo()) mirrorData?.mVersionNumber else mVersionNumber

    // Both values are read from the HaloApp cache and cast with as?, so a missing or non-String
    // entry sets the field to null, replacing what it held. Both fields are then carried by clone
    // and written to the Parcel.
    fun setWelcomeDialogInfoIfAvailable() {
        welcomeDialogId = HaloApp.getCache("welcome_dialog_id", false) as? String // 游戏开启弹窗id
        welcomeDialogTitle = HaloApp.getCache("welcome_dialog_link_title", false) as? String // 游戏开启按钮文本
    }

    // The stored list is created on first use. When Config.isShowFullGameInfo(id) is false, the
    // caller gets a new empty list instead, so items added to that result are not kept. It reads
    // the field directly and ignores mirror mode.
    fun getTag(): ArrayList<String> {
        if (tag == null) tag = arrayListOf()
        return if (!Config.isShowFullGameInfo(id)) arrayListOf() else tag!!
    }

    // Null is accepted; the next getTag call replaces it with an empty list.
    fun setTag(tag: ArrayList<String>?) {
        this.tag = tag
    }

    fun getApk(): ArrayList<ApkEntity> {
        // Delegates to the mirror's own getApk. That call applies the mirror's own mirror check,
        // Config check and gameLocation, not this object's.
        if (shouldUseMirrorInfo()) {
            return mirrorData?.getApk() ?: arrayListOf()
        }

        // Creates apk when absent so that the fallback branch below can return it with !!.
        if (apk == null) apk = arrayListOf()
        // When full info is hidden, the plain list replaces apk and both location-specific lists.
        if (!Config.isShowFullGameInfo(id)) return getApkNormal()
        // A location list wins only when it is non-null. For example, INDEX with apkIndex null
        // falls through to apk, and a null gameLocation always takes apk.
        return when {
            gameLocation == GameLocation.INDEX && apkIndex != null -> apkIndex!!
            gameLocation == GameLocation.SEARCH && apkSearch != null -> apkSearch!!
            else -> apk!!
        }
    }

    // Bypasses mirror mode, the Config check and gameLocation, and returns this object's own apk
    // list, creating it empty when absent.
    fun getOriginalApk(): ArrayList<ApkEntity> {
        if (apk == null) apk = arrayListOf()
        return apk!!
    }

    fun setApk(apk: ArrayList<ApkEntity>?) {
        this.apk = apk
    }

    // Also the list getApk returns whenever Config hides full info for this id.
    fun getApkNormal(): ArrayList<ApkEntity> {
        if (apkNormal == null) apkNormal = arrayListOf()
        return apkNormal!!
    }

    fun setApkNormal(apkNormal: ArrayList<ApkEntity>?) {
        this.apkNormal = apkNormal
    }

    fun getEntryMap(): ArrayMap<String, DownloadEntity> {
        return entryMap!!
    }

    // Both steps use the mirror-aware getters, so the chain is rawIcon, then icon, then an empty
    // string, all taken from mirrorData in mirror mode.
    fun getRawIconInAdvanced(): String {
        return rawIcon ?: icon ?: ""
    }

    // A null argument leaves the current map in place, which keeps getEntryMap's !! from failing.
    fun setEntryMap(entryMap: ArrayMap<String, DownloadEntity>?) {
        if (entryMap != null) {
            this.entryMap = entryMap
        }
    }

    // Tests category prefixes with welfare first. None of the five prefixes is a prefix of another
    // (for example "gjlocal_game" does not start with "local"), so a category matches at most one
    // test. "online_game" gives ONLINE_GAME, while a null, empty or unknown category such as ""
    // falls to LOCAL_GAME.
    fun getGameCategory(): GameCategory {
        return when {
            isWelfareGame() -> GameCategory.WELFARE_GAME
            isOnlineGame() -> GameCategory.ONLINE_GAME
            isLocalGame() -> GameCategory.LOCAL_GAME
            isInternationalLocalGame() -> GameCategory.INTERNATIONAL_LOCAL_GAME
            isInternationalOnlineGame() -> GameCategory.INTERNATIONAL_ONLINE_GAME
            else -> GameCategory.LOCAL_GAME
        }
    }

    // value is the stored string. toString and getValue both return it, so interpolating a
    // constant gives, for example, "gjlocal_game" rather than the constant's name.
    enum class GameCategory(private val value: String) {
        ONLINE_GAME("online_game"),
        LOCAL_GAME("local_game"),
        WELFARE_GAME("welfare_game"),
        INTERNATIONAL_LOCAL_GAME("gjlocal_game"),
        INTERNATIONAL_ONLINE_GAME("gjonline_game");

        override fun toString(): String = value

        fun getValue(): String = value
    }

    // Read only by getApk, where INDEX and SEARCH select apkIndex and apkSearch.
    enum class GameLocation {
        INDEX,
        SEARCH
    }

    // These prefix checks read getCategory(), so they follow mirror mode, and a null category
    // makes each of them return false.
    private fun isOnlineGame(): Boolean {
        return getCategory()?.startsWith("online") == true
    }

    private fun isLocalGame(): Boolean {
        return getCategory()?.startsWith("local") == true
    }

    private fun isWelfareGame(): Boolean {
        return getCategory()?.startsWith("welfare") == true
    }

    private fun isInternationalLocalGame(): Boolean {
        return getCategory()?.startsWith("gjlocal") == true
    }

    private fun isInternationalOnlineGame(): Boolean {
        return getCategory()?.startsWith("gjonline") == true
    }

    // True exactly for the two strings that getVersionNumberString maps to text, so the two
    // methods have to be changed together.
    fun isShowVersionNumber(): Boolean {
        return this.getVersionNumber() == "无版号无内购有弹窗" || this.getVersionNumber() == "无版号有内购"
    }

    // Looks up the tip text through the application context held by HaloApp. Any other value,
    // including the empty default, returns an empty string.
    fun getVersionNumberString(): String {
        return when (this.getVersionNumber()) {
            "无版号无内购有弹窗" -> HaloApp.getInstance().app.getString(R.string.attempt_tips_2)
            "无版号有内购" -> HaloApp.getInstance().app.getString(R.string.attempt_tips_1)
            else -> ""
        }
    }

    // The gate for every mirror-aware accessor: mirrorStatus must equal "on", and then either the
    // local useMirrorInfo flag or RegionSettingHelper's answer for this id must be true. It does
    // not look at mirrorData, so when it is true and mirrorData is null, the accessors return
    // null, false or an empty list.
    fun shouldUseMirrorInfo() = mirrorStatus == "on" && (useMirrorInfo || RegionSettingHelper.shouldUseMirrorInfo(this.id))

    // Builds a partial copy on a default instance. Display fields are read through the
    // mirror-aware getters and stored in the copy's own backing fields. mirrorStatus and
    // mirrorData are not copied, so the copy shows the currently resolved values with mirror mode
    // off. Fields not assigned here, such as apkIndex, apkSearch, community, display, mCategory,
    // mirrorData and gameLocation, keep their constructor defaults.
    fun clone(): GameEntity {
        return GameEntity().apply {
            id = this@GameEntity.id
            mIcon = this@GameEntity.icon
            mRawIcon = this@GameEntity.rawIcon
            iconSubscript = this@GameEntity.iconSubscript
            // name already includes the suffix, and the copy's nameSuffix stays empty, so the copy
            // reads the same: "Foo." with " Beta" is stored as "Foo Beta".
            mName = this@GameEntity.name
            mBrief = this@GameEntity.brief
            // tag, apk, apkNormal and collection get new lists holding the same element objects. A
            // null tag, apk or apkNormal leaves the copy's field null.
            tag = this@GameEntity.tag?.let { arrayListOf(*it.toTypedArray()) }
            this@GameEntity.apk?.let { apk = arrayListOf(*it.toTypedArray()) }
            this@GameEntity.apkNormal?.let { apkNormal = arrayListOf(*it.toTypedArray()) }
            collection = arrayListOf(*this@GameEntity.collection.toTypedArray())
            slide = this@GameEntity.slide
            test = this@GameEntity.test
            mDownloadAddWord = this@GameEntity.getDownloadAddWord()
            // Shares the source's map instance, so download entries put through either object are
            // visible in both.
            this@GameEntity.entryMap?.let { setEntryMap(it) }
            image = this@GameEntity.image
            type = this@GameEntity.type
            isPluggable = this@GameEntity.isPluggable
            link = this@GameEntity.link
            isNewsExists = this@GameEntity.isNewsExists
            mDownloadOffText = this@GameEntity.getDownloadOffText()
            // The tagStyle list is shared, not copied, and in mirror mode it is mirrorData's own
            // list.
            tagStyle = this@GameEntity.tagStyle
            des = this@GameEntity.des
            serverLabel = this@GameEntity.serverLabel
            serverGenre = this@GameEntity.serverGenre
            sequence = this@GameEntity.sequence
            platform = this@GameEntity.platform
            downloadType = this@GameEntity.downloadType
            downloadCompleteType = this@GameEntity.downloadCompleteType
            fixedTop = this@GameEntity.fixedTop
            pluginDesc = this@GameEntity.pluginDesc
            gameVersion = this@GameEntity.gameVersion
            welcomeDialogId = this@GameEntity.welcomeDialogId
            welcomeDialogTitle = this@GameEntity.welcomeDialogTitle
        }
    }

    // Reads values positionally into the primary constructor, in exactly the order writeToParcel
    // writes them. Kotlin evaluates the arguments left to right, so each read consumes the next
    // value. Adding, removing or reordering a property needs the same change in both places, or
    // every later read shifts.
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString() ?: "",
            if (parcel.readInt() != 0) {
                // Optional lists use a presence flag, then a count, then the items: ["a","b"] is
                // written as 1, 2, "a", "b", and a null list as a single 0. A null string inside
                // the list comes back as an empty string.
                arrayListOf<String>().apply { repeat(parcel.readInt()) { add(parcel.readString() ?: "") } }
            } else null,
            if (parcel.readInt() != 0) {
                // This and the next three blocks restore apk, apkNormal, apkSearch and apkIndex,
                // in that order.
                arrayListOf<ApkEntity>().apply { repeat(parcel.readInt()) { add(ApkEntity.CREATOR.createFromParcel(parcel)) } }
            } else null,

            if (parcel.readInt() != 0) {
                arrayListOf<ApkEntity>().apply { repeat(parcel.readInt()) { add(ApkEntity.CREATOR.createFromParcel(parcel)) } }
            } else null,
            if (parcel.readInt() != 0) {
                arrayListOf<ApkEntity>().apply { repeat(parcel.readInt()) { add(ApkEntity.CREATOR.createFromParcel(parcel)) } }
            } else null,
            if (parcel.readInt() != 0) {
                arrayListOf<ApkEntity>().apply { repeat(parcel.readInt()) { add(ApkEntity.CREATOR.createFromParcel(parcel)) } }
            } else null,
            parcel.readInt().let { size ->
                arrayListOf<GameCollectionEntity>().apply { repeat(size) { add(GameCollectionEntity.CREATOR.createFromParcel(parcel)) } }
            },
            parcel.readString(),
            parcel.readParcelable<TestEntity?>(TestEntity::class.java.classLoader),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) CommunityEntity.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) Display.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) {
                arrayListOf<ApkLink>().apply { repeat(parcel.readInt()) { add(ApkLink.CREATOR.createFromParcel(parcel)) } }
            } else null,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) Dialog.CREATOR.createFromParcel(parcel) else null,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) ColorEntity.CREATOR.createFromParcel(parcel) else null,
            parcel.readParcelable(ServerCalendarEntity::class.java.classLoader),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                // serverRemaining nests whole GameEntity objects through this same CREATOR, so
                // each element consumes its own full field sequence before the next field is read.
                arrayListOf<GameEntity>().apply { repeat(parcel.readInt()) { add(GameEntity.CREATOR.createFromParcel(parcel)) } }
            } else null,
            if (parcel.readInt() != 0) parcel.readLong() else null,
            if (parcel.readInt() != 0) GameSubjectData.CREATOR.createFromParcel(parcel) else null,
            parcel.readInt().let { size ->
                arrayListOf<TagStyleEntity>().apply { repeat(size) { add(TagStyleEntity.CREATOR.createFromParcel(parcel)) } }
            },
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readParcelable<LinkEntity?>(LinkEntity::class.java.classLoader),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                arrayListOf<String>().apply { repeat(parcel.readInt()) { add(parcel.readString() ?: "") } }
            } else null,
            if (parcel.readInt() != 0) {
                arrayListOf<Dialog>().apply{ repeat(parcel.readInt()) { add(Dialog.CREATOR.createFromParcel(parcel))} }
            } else null,
            if (parcel.readInt() != 0) AuthDialogEntity.CREATOR.createFromParcel(parcel) else null,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() != 0) {
                // games is restored the same way. homeSetting, assignRemark and zone below are
                // non-null and are read with no presence flag.
                arrayListOf<GameEntity>().apply { repeat(parcel.readInt()) { add(GameEntity.CREATOR.createFromParcel(parcel)) } }
            } else null,
            HomeSetting.CREATOR.createFromParcel(parcel),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) GameEntity.CREATOR.createFromParcel(parcel) else null,
            parcel.readFloat(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readParcelable<LinkEntity>(LinkEntity::class.java.classLoader),
            parcel.readInt(),
            parcel.readLong(),
            parcel.readString() ?: "",
            parcel.createStringArrayList(),
            parcel.readString() ?: "",
            arrayListOf<PluginLink>().apply {  (0 until parcel.readInt()).forEach { _ -> add(PluginLink.CREATOR.createFromParcel(parcel)) } },
            parcel.readString() ?: "",
            if (parcel.readInt() != 0) GameCollectionEntity.CREATOR.createFromParcel(parcel) else null,
            AssignRemark.CREATOR.createFromParcel(parcel),
            ZoneEntity.CREATOR.createFromParcel(parcel),
            parcel.readString() ?: "",
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) OverseasAddressDialog.CREATOR.createFromParcel(parcel) else null,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString()
    )

    // Writes every primary-constructor property in declaration order, using the raw backing fields
    // rather than the mirror-aware getters. The mirror choice is therefore made again after the
    // object is rebuilt, from mirrorStatus, useMirrorInfo and the id. exposureEvent, gameLocation
    // and entryMap are not written.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(mIcon)
        parcel.writeString(mRawIcon)
        parcel.writeString(mName)
        parcel.writeString(nameSuffix)
        parcel.writeString(mBrief)
        parcel.writeInt(if (mReservable) 1 else 0)
        parcel.writeString(reserveStatus)
        // For nullable lists and objects, a leading 1 or 0 tells the reader whether data follows.
        tag.let { list ->
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                list.forEach { parcel.writeString(it) }
            } else {
                parcel.writeInt(0)
            }
        }
        apk.let { list ->
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, 0) }
            } else {
                parcel.writeInt(0)
            }
        }
        apkNormal.let { list ->
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, 0) }
            } else {
                parcel.writeInt(0)
            }
        }
        apkSearch.let { list ->
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, 0) }
            } else {
                parcel.writeInt(0)
            }
        }
        apkIndex.let { list ->
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, 0) }
            } else {
                parcel.writeInt(0)
            }
        }
        // collection, mTagStyle and pluginLink are non-null, so only their size is written before
        // the items.
        parcel.writeInt(collection.size)
        collection.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(slide)
        // writeParcelable records the value's class, matching readParcelable on the read side.
        // Nested types written through writeToParcel directly carry no class marker and are read
        // back through their CREATOR.
        parcel.writeParcelable(test, flags)
        parcel.writeString(mDownloadAddWord)
        parcel.writeString(image)
        parcel.writeString(type)
        parcel.writeInt(if (isPluggable) 1 else 0)
        parcel.writeString(link)
        parcel.writeString(text)
        community.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }
        display.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }
        apkLink.let { list ->
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, 0) }
            } else {
                parcel.writeInt(0)
            }
        }
        parcel.writeInt(if (isNewsExists) 1 else 0)
        parcel.writeString(mDownloadOffText)
        parcel.writeString(mDownloadOffStatus)
        mDownloadOffDialog.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }
        parcel.writeInt(if (isLibaoExists) 1 else 0)
        parcel.writeString(serverRemark)
        parcel.writeString(serverType)
        serverLabel.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }
        parcel.writeParcelable(serverEntity, flags)
        parcel.writeString(serverGenre)
        serverRemaining.let { list ->
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, 0) }
            } else {
                parcel.writeInt(0)
            }
        }
        // Nullable numbers take a flag and then the value: null is written as 0 alone, and 1234 as
        // 1 followed by 1234L.
        kaifuTimeHint.let {
            if (it != null) {
                parcel.writeInt(1)
                parcel.writeLong(it)
            } else {
                parcel.writeInt(0)
            }
        }
        subjectData.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }
        parcel.writeInt(mTagStyle.size)
        mTagStyle.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(des)
        sequence.let {
            if (it != null) {
                parcel.writeInt(1)
                parcel.writeInt(it)
            } else {
                parcel.writeInt(0)
            }
        }
        parcel.writeString(platform)
        parcel.writeString(downloadType)
        parcel.writeString(downloadCompleteType)
        // A Boolean? uses two ints, the presence flag and then 1 or 0, so null, false and true all
        // stay distinct after the round trip.
        fixedTop.let {
            if (it != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
        }
        fixedTopHint.let {
            if (it != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
        }
        parcel.writeParcelable(downloadAd, flags)
        parcel.writeString(subjectName)
        relatedGameIds.let { list ->
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                list.forEach { parcel.writeString(it) }
            } else {
                parcel.writeInt(0)
            }
        }
        downloadDialog.let { list ->
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, 0) }
            } else {
                parcel.writeInt(0)
            }
        }
        authDialog.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }
        parcel.writeInt(if (isRelated) 1 else 0)
        parcel.writeInt(if (isRatingOpen) 1 else 0)
        parcel.writeInt(if (isZoneOpen) 1 else 0)
        parcel.writeInt(if (showComment) 1 else 0)
        parcel.writeString(mCategory)
        parcel.writeInt(download)
        games.let { list ->
            if (list != null) {
                parcel.writeInt(1)
                parcel.writeInt(list.size)
                list.forEach { it.writeToParcel(parcel, 0) }
            } else {
                parcel.writeInt(0)
            }
        }
        homeSetting.writeToParcel(parcel, 0)
        parcel.writeString(linkType)
        parcel.writeString(indexPlugin)
        parcel.writeString(gameVersion)
        parcel.writeString(mIconSubscript)
        parcel.writeString(mirrorStatus)
        // mirrorData is written recursively in the full GameEntity layout, nested mirrors
        // included.
        mirrorData.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }
        parcel.writeFloat(star)
        parcel.writeInt(commentCount)
        parcel.writeInt(if (directComment) 1 else 0)
        parcel.writeParcelable(mH5Link, flags)
        parcel.writeInt(visit)
        parcel.writeLong(playedTime)
        parcel.writeString(playedGameId)
        // Pairs with createStringArrayList on the read side.
        parcel.writeStringList(mutexPackage)
        parcel.writeString(mVersionNumber)
        pluginLink.let {
            parcel.writeInt(it.size)
            it.forEach { link -> link.writeToParcel(parcel, 0)}
        }
        parcel.writeString(pluginDesc)
        pluggableCollection.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }
        // assignRemark and zone are non-null, so they are written without a presence flag.
        assignRemark.let {
            it.writeToParcel(parcel, 0)
        }
        zone.let {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeString(commentDescription)
        parcel.writeInt(if (ignoreComment) 1 else 0)
        overseasAddressDialog.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }
        parcel.writeInt(if (useMirrorInfo) 1 else 0)
        parcel.writeString(welcomeDialogId)
        parcel.writeString(welcomeDialogTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class OverseasAddressDialog(
            var status: String? = "",
            var link: String? = "",
    ) : Parcelable {
        /**
         * Only the status values "show" and "show&download" enable it; null, empty or any other
         * value returns false.
         */
        fun isEnable(): Boolean {
            return status == "show" || status == "show&download"
        }

        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        )

        /**
         * Writes status and then link, the order the Parcel constructor reads them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(status)
            parcel.writeString(link)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<OverseasAddressDialog> {
            override fun createFromParcel(parcel: Parcel): OverseasAddressDialog {
                return OverseasAddressDialog(parcel)
            }

            override fun newArray(size: Int): Array<OverseasAddressDialog?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class AssignRemark(
            @SerializedName("first_line")
            val firstLine: String = "",        // 充值角标：第一行文字
            @SerializedName("second_line")
            val secondLine: String = "",       // 充值角标：第二行文字
            @SerializedName("marked_red")
            val markedRed: Boolean = false,      // 是否标红角标
            val recommend: Boolean = false,
            @SerializedName("start_time")
            val startTime: Long = 0,           // 活动开始时间
            @SerializedName("end_time")
            val endTime: Long = 0,             // 活动结束时间
    ) : Parcelable {
        /**
         * Strings that come back null are replaced with empty strings to fit the non-null
         * properties.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readLong(),
            parcel.readLong()
        )

        /**
         * Booleans are written as 1 or 0 and read back with != 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(firstLine)
            parcel.writeString(secondLine)
            parcel.writeInt(if (markedRed) 1 else 0)
            parcel.writeInt(if (recommend) 1 else 0)
            parcel.writeLong(startTime)
            parcel.writeLong(endTime)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<AssignRemark> {
            override fun createFromParcel(parcel: Parcel): AssignRemark {
                return AssignRemark(parcel)
            }

            override fun newArray(size: Int): Array<AssignRemark?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class PluginLink(
            @SerializedName("link_id")
            var linkId: String = "",
            var title: String = "",
            @SerializedName("link_type")
            var linkType: String = "",
            @SerializedName("link_text")
            var linkText: String = "",
            var content: String = "",
            @SerializedName("link_community")
            var community: CommunityEntity? = CommunityEntity(),
            var display: Display? = null
    ) : Parcelable {
        /**
         * Reads fields in the order writeToParcel writes them, with presence flags only for
         * community and display.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            if (parcel.readInt() != 0) CommunityEntity.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) Display.CREATOR.createFromParcel(parcel) else null
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(linkId)
            parcel.writeString(title)
            parcel.writeString(linkType)
            parcel.writeString(linkText)
            parcel.writeString(content)
            community.let {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
            display.let {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PluginLink> {
            override fun createFromParcel(parcel: Parcel): PluginLink {
                return PluginLink(parcel)
            }

            override fun newArray(size: Int): Array<PluginLink?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Maps title to text and linkType to type. content has no slot in the returned LinkEntity
         * and is dropped.
         */
        fun getLinkEntity(): LinkEntity {
            return LinkEntity(
                linkId = linkId,
                text = title,
                type = linkType,
                linkText = linkText,
                community = community,
                display = display
            )
        }

    }

    data class Dialog(
            var title: String = "",
            var content: String = "",
            var sites: List<Site> = emptyList(),
            @SerializedName("close_button_text")
            var closeButtonText: String = "",
            @SerializedName("confirm_button")
            var confirmButton: LinkEntity = LinkEntity(),
            var rule: Rule = Rule(),
            var alert: String = ""
    ) : Parcelable {
        /**
         * sites is read as a count and then that many Site records. confirmButton is a non-null
         * property, so writeToParcel always writes an object for the !! read to find.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                mutableListOf<Site>().apply {
                    (0 until parcel.readInt()).forEach {
                        add(Site.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString() ?: "",
                parcel.readParcelable(LinkEntity::class.java.classLoader)!!,
                Rule.CREATOR.createFromParcel(parcel),
                parcel.readString() ?: ""
        )

        /**
         * rule is non-null, so it is written without a presence flag, matching the unconditional
         * Rule read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(content)
            parcel.writeInt(sites.size)
            sites.forEach { it.writeToParcel(parcel, 0) }
            parcel.writeString(closeButtonText)
            parcel.writeParcelable(confirmButton, flags)
            rule.writeToParcel(parcel, 0)
            parcel.writeString(alert)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Dialog> {
            override fun createFromParcel(parcel: Parcel): Dialog {
                return Dialog(parcel)
            }

            override fun newArray(size: Int): Array<Dialog?> {
                return arrayOfNulls(size)
            }
        }

        data class Site(
                var url: String = "",
                var text: String = ""
        ) : Parcelable {
            constructor(parcel: Parcel) : this(
                    parcel.readString() ?: "",
                    parcel.readString() ?: ""
            )

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(url)
                parcel.writeString(text)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Site> {
                override fun createFromParcel(parcel: Parcel): Site {
                    return Site(parcel)
                }

                override fun newArray(size: Int): Array<Site?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class Rule(
                @SerializedName("package")
                var packageName: String = "",
                var models: ArrayList<String> = arrayListOf(),
                @SerializedName("system_versions")
                var systemVersions: ArrayList<String> = arrayListOf()
        ) : Parcelable {
            /**
             * Each list is a count followed by that many strings; a null string is read back as
             * empty.
             */
            constructor(parcel: Parcel) : this(
                    parcel.readString() ?: "",
                    arrayListOf<String>().apply {
                        (0 until parcel.readInt()).forEach { _ -> add(parcel.readString() ?: "") }
                    },
                    arrayListOf<String>().apply { (0 until parcel.readInt()).forEach { _ -> add(parcel.readString() ?: "") } }
            )

            /**
             * Writes the package name and then each list as its size followed by its strings, the
             * layout the constructor above expects.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(packageName)
                parcel.writeInt(models.size)
                models.forEach { parcel.writeString(it) }
                parcel.writeInt(systemVersions.size)
                systemVersions.forEach { parcel.writeString(it) }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<Rule> {
                override fun createFromParcel(parcel: Parcel): Rule {
                    return Rule(parcel)
                }

                override fun newArray(size: Int): Array<Rule?> {
                    return arrayOfNulls(size)
                }
            }

        }
    }

    // Rebuilds instances through the Parcel constructor. Nested GameEntity values (mirrorData,
    // games, serverRemaining) go through this same path.
    companion object CREATOR : Parcelable.Creator<GameEntity> {

        const val TAG = "GameEntity"

        override fun createFromParcel(parcel: Parcel): GameEntity {
            return GameEntity(parcel)
        }

        override fun newArray(size: Int): Array<GameEntity?> {
            return arrayOfNulls(size)
        }
    }

}
