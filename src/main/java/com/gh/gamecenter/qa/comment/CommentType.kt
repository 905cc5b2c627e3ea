package com.gh.gamecenter.qa.comment

/**
 * What a comment list belongs to: an answer, a community article or a video, and for each the
 * replies to one of its comments (a conversation); path is the content's collection on the server.
 */
enum class CommentType(val path: String) {
    /**
     * The conversation types share their content's path; the type alone tells the list apart from
     * its conversations.
     */
    ANSWER("answers"),
    ANSWER_CONVERSATION("answers"),
    COMMUNITY_ARTICLE("articles"),
    COMMUNITY_ARTICLE_CONVERSATION("articles"),
    VIDEO("videos"),
    VIDEO_CONVERSATION("videos")
}
