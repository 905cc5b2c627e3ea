package com.gh.gamecenter.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gh.assistant.R;
import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;
import com.gh.common.util.LibaoUtils;
import com.gh.common.view.GameIconView;
import com.gh.gamecenter.entity.LibaoEntity;

/**
 * A gift pack row (layout libao_item): the game's icon and name, the pack's name and content, and
 * its status button.
 */
public class LibaoNormalViewHolder extends BaseRecyclerViewHolder<LibaoEntity> {

    public GameIconView libaoGameIcon;
    public TextView libaoName;
    public TextView libaoGameName;
    public TextView libaoDes;
    public TextView libaoBtnStatus;

    public LibaoNormalViewHolder(View itemView) {
        super(itemView);
        // Both constructors find the same views.
        findViews();
    }

    public LibaoNormalViewHolder(View itemView, OnListClickListener listener) {
        super(itemView, listener);
        findViews();
    }

    private void findViews() {
        libaoGameIcon = itemView.findViewById(R.id.libao_game_icon);
        libaoName = itemView.findViewById(R.id.libao_name);
        libaoGameName = itemView.findViewById(R.id.libao_game_name);
        libaoDes = itemView.findViewById(R.id.libao_des);
        libaoBtnStatus = itemView.findViewById(R.id.libao_btn_status);
    }

    /**
     * Shows the pack, with the user's code in place of its content once the user holds one.
     */
    public void bindLibao(LibaoEntity entity) {
        setClickData(entity);
        libaoName.setText(entity.getName());
        // An empty or null code shows the pack's content; otherwise the code is shown in the
        // libao_code format.
        libaoDes.setText(TextUtils.isEmpty(entity.getCode()) ? entity.getContent()
                : itemView.getContext().getString(R.string.libao_code, entity.getCode()));
        // A pack without a game leaves the game name blank.
        libaoGameName.setText(entity.getGame() == null ? null : entity.getGame().getName());
        libaoGameIcon.displayGameIcon(entity.getIcon(), entity.getIconSubscript());
        // The button's text and look follow the status through LibaoUtils.
        LibaoUtils.setStatusButton(libaoBtnStatus, entity.getStatus(), itemView.getContext());
    }
}
