/*
 * Lists suggested games fetched from the server, each row showing an icon, a name and a follow
 * button that is disabled once the game is followed. The constructor copies the given concern
 * list's ids into mConcernIds and starts the fetch at once, so the listener can be called before
 * the adapter is attached. mConcernIds alone decides each button's state. updateConcern flips one
 * id and redraws the rows for it. A tap asks a logged-out user to log in, and otherwise calls
 * followGame.
 */
package com.fenrovio.assistant.fragment.myconcern;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;
import com.gh.base.OnRequestCallBackListener;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.ConcernUtils;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.eventbus.EBConcernChanged;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * The games offered to follow while the feed is empty, each with a follow button; the games of the
 * given concern list show as followed. The list is reported to the listener as onLoadSuccess (or
 * onError). A follow is sent to the server; its success is posted as EBConcernChanged, which turns
 * the button through updateConcern, and reported as onFinish, so the feed is loaded again.
 */
public class MyConcernRecommendAdapter extends RecyclerView.Adapter<MyConcernRecommendAdapter.ViewHolder> {

    private final Context mContext;
    private final OnRequestCallBackListener mListener;
    private final String mEntrance;
    private final List<GameEntity> mGameList = new ArrayList<>();
    /**
     * Ids shown as followed. Because it is a Set, a game listed twice in concernList is stored
     * once.
     */
    private final Set<String> mConcernIds = new HashSet<>();

    public MyConcernRecommendAdapter(Context context, OnRequestCallBackListener listener, List<GameEntity> concernList, String entrance) {
        mContext = context;
        mListener = listener;
        mEntrance = entrance;
        // Only the ids are copied, so later changes to concernList do not reach this set.
        for (GameEntity game : concernList) {
            mConcernIds.add(game.getId());
        }
        loadRecommends();
    }

    @SuppressLint("CheckResult")
    private void loadRecommends() {
        RetrofitManager.getInstance(mContext).getApi()
                .getConcernRecommends()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<GameEntity>>() {
                    @Override
                    public void onResponse(List<GameEntity> response) {
                        // Appends to the list. This runs from the constructor's single fetch, so
                        // the list starts empty.
                        mGameList.addAll(response);
                        mListener.onLoadSuccess();
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        mListener.onError();
                    }
                });
    }

    /**
     * The follow state of the game changed: its button turns over.
     */
    public void updateConcern(String gameId) {
        // remove returns false when the id was absent, and then the id is added. For example, an
        // unfollowed id "7" becomes followed, and a second call for "7" unfollows it again.
        if (!mConcernIds.remove(gameId)) {
            mConcernIds.add(gameId);
        }
        for (int i = 0; i < mGameList.size(); i++) {
            // Every row with that id is redrawn; rows with other ids are left as they are.
            if (mGameList.get(i).getId().equals(gameId)) notifyItemChanged(i);
        }
    }

    private void follow(GameEntity game) {
        // When not logged in, only the login check runs and nothing is sent.
        if (!CheckLoginUtils.isLogin()) {
            CheckLoginUtils.checkLogin(mContext, mEntrance, null);
            return;
        }
        ConcernUtils.INSTANCE.followGame(mContext, game.getId(), new ConcernUtils.OnConcernListener() {
            @Override
            public void onSuccess() {
                EventBus.getDefault().post(new EBConcernChanged(game.getId()));
                mListener.onFinish();
            }

            // A failed follow leaves mConcernIds and the button unchanged.
            @Override
            public void onError() {
            }
        }, true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.concern_recommend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GameEntity game = mGameList.get(position);
        holder.icon.setImageURI(game.getIcon());
        holder.name.setText(game.getName());
        boolean followed = mConcernIds.contains(game.getId());
        holder.concern.setText(followed ? R.string.concern_followed : R.string.concern_follow);
        // A followed game's button is disabled, so follow is reached only for games not yet in
        // mConcernIds.
        holder.concern.setEnabled(!followed);
        // The listener holds the game bound here, so a recycled holder gets a new listener on each
        // bind.
        holder.concern.setOnClickListener(v -> follow(game));
    }

    @Override
    public int getItemCount() {
        return mGameList.size();
    }

    /**
     * Holds the three child views so each bind does not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView icon;
        final TextView name;
        final TextView concern;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.concern_recommend_icon);
            name = itemView.findViewById(R.id.concern_recommend_name);
            concern = itemView.findViewById(R.id.concern_recommend_btn);
        }
    }
}
