package com.gh.gamecenter.personalhome.home

/**
 * The scenes of a user's history that the home page's tabs list, by the name the API knows them.
 */
class UserHistoryViewModel {

    /**
     * value is the string sent as the scene. Renaming a constant does not change it.
     */
    enum class SCENE(val value: String) {
        QUESTION_ANSWER("question_answer"),
        COMMENT("comment"),
        VIDEO("video")
    }
}
