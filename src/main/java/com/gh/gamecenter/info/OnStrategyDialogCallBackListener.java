package com.gh.gamecenter.info;

import com.gh.gamecenter.entity.GameEntity;

/**
 * A game picked in the strategy page's select-game dialog, with its row position.
 */
interface OnStrategyDialogCallBackListener {
    /**
     * position is the game's row in the dialog's list.
     */
    void onGameSelected(int position, GameEntity gameEntity);
}
