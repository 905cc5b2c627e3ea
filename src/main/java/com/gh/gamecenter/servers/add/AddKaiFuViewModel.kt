package com.gh.gamecenter.servers.add

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.entity.ServerCalendarEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.lightgame.utils.Utils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The servers being added to a game: the first entry is the one the screen starts from (the
 * game's server that was picked, or an empty one), the later ones are the new rows. A click on
 * the first row adds a row, empty or (from its name) with that server's name to edit. Submitting
 * posts the new rows; resultLiveData then holds the game's servers with the added ones, or null
 * when the post failed.
 */
class AddKaiFuViewModel(application: Application) : AndroidViewModel(application) {

    private val apiService = RetrofitManager.getInstance(application).api
    private val kaifuList = ArrayList<ServerCalendarEntity>()
    private val oldList = ArrayList<ServerCalendarEntity>()
    private var gameId: String? = null
    private val resultLiveData = MutableLiveData<ArrayList<ServerCalendarEntity>?>()

    fun getKaifuList(): ArrayList<ServerCalendarEntity> = kaifuList

    fun getResultLiveData(): MutableLiveData<ArrayList<ServerCalendarEntity>?> = resultLiveData

    fun initData(entity: ServerCalendarEntity?, kaiFuList: ArrayList<ServerCalendarEntity>?, gameId: String?) {
        // Only the first call fills the list. Later calls are ignored, so rows already entered are
        // kept.
        if (kaifuList.isNotEmpty()) return
        this.gameId = gameId
        kaiFuList?.let { oldList.addAll(it) }
        // Entry 0 always exists after this, and onFirstItemNameClick reads it. Calling that first
        // would go out of range.
        kaifuList.add(entity ?: ServerCalendarEntity())
    }

    fun onFirstItemClick() {
        kaifuList.add(ServerCalendarEntity())
    }

    fun onFirstItemNameClick() {
        kaifuList.add(ServerCalendarEntity(note = kaifuList[0].note))
    }

    /**
     * Rows left wholly empty are dropped; a row without a time or a name is refused with a hint
     * and nothing is sent.
     */
    fun submitKaifu(context: Context) {
        // Entry 0 is never sent. Rows with no time, name or remark are dropped, e.g. rows (0,
        // blank, blank) and (5, "S1", null) leave only the second.
        val rows = kaifuList.drop(1).filter { it.time != 0L || !it.note.isNullOrBlank() || !it.remark.isNullOrBlank() }
        if (rows.isEmpty()) {
            Utils.toast(context, "请添加开服信息")
            return
        }
        val array = JSONArray()
        for (row in rows) {
            // The first incomplete row stops the whole submit, and nothing is posted. A row
            // holding only a remark fails here on its time.
            if (row.time == 0L) {
                Utils.toast(context, "请选择开服时间")
                return
            }
            if (row.note.isNullOrBlank()) {
                Utils.toast(context, "服务器名称不能为空")
                return
            }
            // A missing remark is sent as "".
            array.put(JSONObject().put("time", row.time).put("note", row.note).put("remark", row.remark ?: ""))
        }
        val body = RequestBody.create(MediaType.parse("application/json"), array.toString())
        apiService.postKaifu(gameId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<List<ServerCalendarEntity>>() {
                    override fun onResponse(response: List<ServerCalendarEntity>) {
                        // The earlier servers come first, then the added ones as the server
                        // returned them.
                        resultLiveData.value = ArrayList(oldList + response)
                    }

                    override fun onFailure(e: HttpException?) {
                        // Null tells observers the post failed.
                        resultLiveData.value = null
                    }
                })
    }
}
