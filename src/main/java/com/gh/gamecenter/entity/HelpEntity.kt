package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * A help question and its answer (content), in a collection of help questions.
 */
data class HelpEntity(
        @SerializedName("_id")
        var id: String? = null,
        @SerializedName("collection_id")
        var collectionId: String? = null,
        var title: String? = null,
        var content: String? = null)
