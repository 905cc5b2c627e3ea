package com.gh.gamecenter.personalhome.home

import com.gh.gamecenter.entity.PersonalEntity

/**
 * The videos tab of a user's home page.
 */
class UserVideoHistoryFragment : UserHistoryFragment() {

    companion object {
        /**
         * The scene is fixed to VIDEO; everything else goes through with().
         */
        fun getInstance(userId: String, count: PersonalEntity.Count) = with(UserVideoHistoryFragment(), userId, UserHistoryViewModel.SCENE.VIDEO, count)
    }
}
