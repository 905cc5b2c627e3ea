/*
 * Wraps the reply page's game header: bind looks up the four views, and setGame copies the game's
 * icon, name and brief into three of them.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.util.ImageUtils;
import com.gh.gamecenter.R;
import com.gh.gamecenter.entity.GameEntity;

/**
 * Binding of rating_reply_head_item: the rated game's icon, name and brief, and its download
 * button.
 */
public class RatingReplyHeadItemBinding {

    private final View root;
    public final SimpleDraweeView gameIcon;
    public final TextView gameName;
    public final TextView gameInfo;
    public final TextView downloadBtn;
    /**
     * Null until setGame runs, and null again after setGame(null).
     */
    private GameEntity game;

    private RatingReplyHeadItemBinding(View root) {
        this.root = root;
        gameIcon = root.findViewById(R.id.game_icon);
        gameName = root.findViewById(R.id.game_name);
        gameInfo = root.findViewById(R.id.game_info);
        downloadBtn = root.findViewById(R.id.download_btn);
    }

    public static RatingReplyHeadItemBinding bind(View root) {
        return new RatingReplyHeadItemBinding(root);
    }

    public View getRoot() {
        return root;
    }

    public GameEntity getGame() {
        return game;
    }

    /**
     * A null game is stored and then ignored, so the views keep the previous game's icon, name and
     * brief rather than clearing; downloadBtn is never touched here.
     */
    public void setGame(GameEntity game) {
        this.game = game;
        if (game == null) return;
        ImageUtils.displayImage(gameIcon, game.getIcon());
        gameName.setText(game.getName());
        gameInfo.setText(game.getBrief());
    }
}
