/*
 * Builds an exposure record for a game and turns it into the JSON sent to the log service; its
 * random id lets the sender skip repeats.
 */
package com.gh.common.exposure

import com.gh.common.util.DeviceUtils
import com.gh.gamecenter.entity.GameEntity
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * A record that a game was shown to the user, with the path of sources it was shown through.
 */
data class ExposureEvent(
        val id: String = UUID.randomUUID().toString(),
        val gameId: String = "",
        val gameName: String = "",
        val source: List<ExposureSource> = emptyList(),
        val timeInMillis: Long = System.currentTimeMillis()
) {
    fun toJson(): JSONObject {
        val sources = JSONArray()
        // Each source becomes an object of its k and v, kept in path order.
        source.forEach { sources.put(JSONObject().put("k", it.k).put("v", it.v)) }
        // The time is sent in whole seconds, so 12345678 ms becomes 12345; the device id is read
        // when the JSON is built, not when the event was made.
        return JSONObject()
                .put("id", id)
                .put("game_id", gameId)
                .put("game_name", gameName)
                .put("source", sources)
                .put("time", timeInMillis / 1000)
                .put("device_id", DeviceUtils.getDeviceId())
    }

    companion object {
        @JvmStatic
        fun createEvent(gameEntity: GameEntity?, source: List<ExposureSource>): ExposureEvent {
            return ExposureEvent(gameId = gameEntity?.id ?: "", gameName = gameEntity?.name ?: "", source = source)
        }
    }
}
