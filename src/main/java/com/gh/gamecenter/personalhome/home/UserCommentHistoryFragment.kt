package com.gh.gamecenter.personalhome.home

/**
 * The game-comments tab of a user's home page.
 */
class UserCommentHistoryFragment : UserHistoryFragment() {

    companion object {
        /**
         * The comments tab has no count, so null is passed for it.
         */
        fun getInstance(userId: String) = with(UserCommentHistoryFragment(), userId, UserHistoryViewModel.SCENE.COMMENT, null)
    }
}
