/*
 * Fetches the test servers for the current day and type filters and shows them through the inner
 * ServersAdapter. The adapter reads the fragment's servers list directly. load replaces that list
 * and redraws the rows, so the filters set by changeSelectData, or by the "type" argument at view
 * creation, decide each request.
 */
package com.gh.gamecenter.servers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.assistant.R
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The list of test servers (game, server name, test type and opening time), loaded for the
 * current day and type filters; the "type" argument gives the first type.
 */
class GameServersContentFragment : Fragment() {

    /**
     * Null until changeSelectData sets it; the request is then sent with a null day.
     */
    private var day: String? = null
    private var type: String? = null
    private val servers = ArrayList<GameEntity>()
    private lateinit var list: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        list = inflater.inflate(R.layout.fragment_game_servers_content, container, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = ServersAdapter()
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a type set earlier by changeSelectData is replaced here
        // by the argument. The day is kept.
        type = arguments?.getString("type")
        load()
    }

    /**
     * Sets the filters and reloads; hour and genre are not filtered on by this list.
     */
    fun changeSelectData(day: String?, hour: String?, type: String?, genre: String?) {
        this.day = day
        this.type = type
        // Before the view exists, or after it is destroyed, list and the context are not usable;
        // the filters are only stored and used by the next load from onViewCreated.
        if (view != null) load()
    }

    private fun load() {
        RetrofitManager.getInstance(requireContext()).api.getTestServers(day, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<List<GameEntity>>() {
                    override fun onResponse(response: List<GameEntity>) {
                        // Each reply replaces the whole list. Only onResponse is overridden, so a
                        // failed load leaves the rows from the previous load in place.
                        servers.clear()
                        servers.addAll(response)
                        list.adapter?.notifyDataSetChanged()
                    }
                })
    }

    private inner class ServersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.game_servers_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val game = servers[position]
            holder.itemView.findViewById<TextView>(R.id.server_game_name).text = game.name
            // Server note and type are joined by two spaces, and a null part becomes empty: note
            // "S1" with type "beta" gives "S1  beta", and both null give just the two spaces.
            holder.itemView.findViewById<TextView>(R.id.server_note).text = "${game.serverEntity?.note ?: ""}  ${game.serverType ?: ""}"
            // With no serverEntity the text is null, which a TextView shows as empty.
            holder.itemView.findViewById<TextView>(R.id.server_open_time).text = game.serverEntity?.getFormatTime()
        }

        override fun getItemCount(): Int = servers.size
    }
}
