/*
 * Shows the games the signed-in user follows and lets each row switch between following and not
 * following. onCreate sets up the list and calls loadConcern, which fills both the game list and
 * the set of followed ids from the server. The adapter draws each row from these two collections,
 * and a row's button calls toggleConcern, which sends the request and changes the id set only
 * after the server agrees. All reads and writes of the collections and views happen on the main
 * thread.
 */
package com.gh.gamecenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.assistant.R;
import com.gh.base.ToolBarActivity;
import com.gh.common.util.ToastUtils;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.eventbus.EBConcernChanged;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * The games the signed-in user follows, each with a button that unfollows it (and follows it
 * again). Every change is sent to the server and posted as EBConcernChanged; the list is read
 * from the server each time the screen opens.
 */
public class ConcernActivity extends ToolBarActivity {

    /**
     * Games in server order; a game that is unfollowed stays here, so its row can follow it again.
     */
    private final List<GameEntity> mGameList = new ArrayList<>();
    /**
     * Ids followed right now; both a row's label and the request its button sends depend on
     * membership here.
     */
    private final Set<String> mConcernIds = new HashSet<>();
    private RecyclerView mRecyclerView;
    private View mLoading;
    private View mNoneData;

    public static Intent createIntent(Context context, String entrance) {
        Intent intent = new Intent(context, ConcernActivity.class);
        intent.putExtra("entrance", entrance);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_concern;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitleRes(R.string.concern_manage);
        mRecyclerView = findViewById(R.id.concern_rv_list);
        mLoading = findViewById(R.id.reuse_ll_loading);
        mNoneData = findViewById(R.id.reuse_none_data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new ConcernGameAdapter());
        // Runs on each creation, also after the activity is recreated, because nothing is kept
        // across it.
        loadConcern();
    }

    @SuppressLint("CheckResult")
    private void loadConcern() {
        // Fetched on the io scheduler and delivered on the main thread, so the callbacks can touch
        // views and both collections without locking.
        RetrofitManager.getInstance(this).getApi()
                .getConcern(UserManager.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<GameEntity>>() {
                    @Override
                    public void onResponse(List<GameEntity> response) {
                        // Appends rather than replaces; loadConcern runs once per instance, on
                        // empty collections, so entries are not doubled.
                        mGameList.addAll(response);
                        for (GameEntity game : response) mConcernIds.add(game.getId());
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        mLoading.setVisibility(View.GONE);
                        // The empty view shows for an empty list and on failure alike, so a failed
                        // load looks like following nothing.
                        mNoneData.setVisibility(mGameList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        mLoading.setVisibility(View.GONE);
                        mNoneData.setVisibility(View.VISIBLE);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void toggleConcern(GameEntity game, int position) {
        // Read before the request and reused in the callback. For example, a followed game sends
        // deleteConcern; on success its id is removed and the row then offers to follow.
        boolean followed = mConcernIds.contains(game.getId());
        Observable<ResponseBody> request = followed
                ? RetrofitManager.getInstance(this).getApi().deleteConcern(game.getId())
                : RetrofitManager.getInstance(this).getApi().postConcern(game.getId());
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody response) {
                        // The set changes only once the server answers with success.
                        if (followed) {
                            mConcernIds.remove(game.getId());
                        } else {
                            mConcernIds.add(game.getId());
                        }
                        // The list never changes size after loading, so the position taken at the
                        // click still points at this game.
                        mRecyclerView.getAdapter().notifyItemChanged(position);
                        ToastUtils.INSTANCE.showToast(getString(followed ? R.string.concern_unfollow_success : R.string.concern_follow_success));
                        EventBus.getDefault().post(new EBConcernChanged(game.getId()));
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // The id set is left as it was, so the button keeps its label and can be
                        // pressed again.
                        ToastUtils.INSTANCE.showToast(getString(R.string.concern_change_failure));
                    }
                });
    }

    /**
     * Inner class, so rows read the activity's list and id set directly and the buttons call
     * toggleConcern.
     */
    private class ConcernGameAdapter extends RecyclerView.Adapter<ConcernGameViewHolder> {
        @NonNull
        @Override
        public ConcernGameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ConcernGameViewHolder(LayoutInflater.from(ConcernActivity.this).inflate(R.layout.concern_game_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ConcernGameViewHolder holder, int position) {
            GameEntity game = mGameList.get(position);
            holder.icon.setImageURI(game.getIcon());
            holder.name.setText(game.getName());
            // A followed game shows the unfollow label; any other shows the follow label.
            holder.concern.setText(mConcernIds.contains(game.getId()) ? R.string.concern_unfollow : R.string.concern_follow);
            // Set again on each bind, so the listener holds this row's current game; the position
            // is read when the button is pressed.
            holder.concern.setOnClickListener(v -> toggleConcern(game, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return mGameList.size();
        }
    }

    /**
     * Holds a row's icon, name and button so that binding does not look them up again.
     */
    static class ConcernGameViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView icon;
        final TextView name;
        final TextView concern;

        ConcernGameViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.concern_game_icon);
            name = itemView.findViewById(R.id.concern_game_name);
            concern = itemView.findViewById(R.id.concern_game_btn);
        }
    }
}
