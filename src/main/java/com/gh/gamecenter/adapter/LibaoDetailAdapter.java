/*
 * Shows a gift pack's detail as two rows, appearing only after requestData succeeds, since the row
 * count stays zero until mIsLoaded is set. The top row reads the pack (mLibaoEntity) and the
 * optional game, and the content row reads the fetched detail (mLibaoDetail). The top row's button
 * either takes a code, through a login check and takeCode, or copies the code already held. A
 * taken code is written into mLibaoEntity and the top row is rebound. Results go to the
 * OnRequestCallBackListener: onLoadDone on success, onFinish on a 404, onError on any other
 * failure, and onResult with a new code.
 */
package com.gh.gamecenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnRequestCallBackListener;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.ExtensionsKt;
import com.gh.common.util.LibaoUtils;
import com.gh.common.view.DownloadProgressBar;
import com.gh.gamecenter.R;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.entity.UserDataLibaoEntity;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.lightgame.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

/**
 * The gift pack page: first the pack with its game, what is left, the user's code and the button
 * of its status (take a new code, take one already handed out, copy the code), then what the pack
 * holds and how to use it. Taking a code needs the user signed in; the code taken goes to the
 * listener's onResult.
 */
public class LibaoDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The page's list scrolling, and putting back the status a repeatable pack had before it was
     * switched to its repeat state.
     */
    public interface OnCodeScrollListener {
        void setCanScroll(boolean canScroll);

        boolean restoreStatus();
    }

    /**
     * Position 0 is always the top row and every other position is content; because getItemCount
     * returns 2, only position 1 is ever content.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_CONTENT = 1;

    private final Context mContext;
    private final OnRequestCallBackListener mListener;
    private final String mEntrance;
    /**
     * The pack as given or set. The top row reads its name, counts, status and code, and takeCode
     * updates it in place.
     */
    private LibaoEntity mLibaoEntity;
    /**
     * Null until requestData succeeds. Only the content row reads it, and that row exists only
     * once mIsLoaded is true.
     */
    private LibaoEntity mLibaoDetail;
    /**
     * When set, its name is shown in place of the pack's own game name.
     */
    private GameEntity mGameEntity;
    /**
     * Set only on a successful load, and nothing in this class sets it back to false.
     */
    private boolean mIsLoaded;

    /**
     * Only stores what it is given and starts no request, so the page must call requestData before
     * any row appears.
     */
    public LibaoDetailAdapter(Context context, OnRequestCallBackListener listener, OnCodeScrollListener scrollListener,
                              LibaoEntity libaoEntity, DownloadProgressBar downloadPb, String entrance) {
        mContext = context;
        mListener = listener;
        mLibaoEntity = libaoEntity;
        mEntrance = entrance;
    }

    public LibaoEntity getLibaoEntity() {
        return mLibaoEntity;
    }

    /**
     * Calls no notify method, so the new pack shows only after a rebind, for example after
     * requestData or takeCode.
     */
    public void setLibaoEntity(LibaoEntity libaoEntity) {
        mLibaoEntity = libaoEntity;
    }

    public GameEntity getGameEntity() {
        return mGameEntity;
    }

    public void setGameEntity(GameEntity gameEntity) {
        mGameEntity = gameEntity;
    }

    /**
     * Loads what the pack holds. A pack the server no longer has ends in onFinish, any other
     * failure in onError, else the page shows and onLoadDone follows. Without a game (gameExists
     * false) the pack's own game name is shown.
     */
    public void requestData(Context context, boolean gameExists) {
        // Clearing the game makes bindTop fall back to the name of the pack's own game.
        if (!gameExists) mGameEntity = null;
        // The request runs on the io scheduler and answers on the main thread, so the notify calls
        // and listener calls below happen on the UI thread.
        RetrofitManager.getInstance(context).getApi().getLibaoDigest(mLibaoEntity.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<LibaoEntity>() {
                    @Override
                    public void onResponse(LibaoEntity response) {
                        // The detail is stored and mIsLoaded set before the notify, so the new
                        // count of 2 binds a content row whose mLibaoDetail is not null.
                        mLibaoDetail = response;
                        mIsLoaded = true;
                        notifyDataSetChanged();
                        mListener.onLoadDone();
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // A null exception, or any code other than 404, goes to onError.
                        if (e != null && e.code() == 404) {
                            mListener.onFinish();
                        } else {
                            mListener.onError();
                        }
                    }
                });
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOP : TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // Zero rows before the first successful load, two after it.
        return mIsLoaded ? 2 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layout = viewType == TYPE_TOP ? R.layout.libaodetail_top_item : R.layout.libaodetail_content_item;
        // The holder keeps no view fields; each bind finds its views again with findViewById.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position == 0) {
            bindTop(view);
        } else {
            // Only a null content falls back to the pack's content; an empty string from the
            // detail is shown as it is.
            String content = mLibaoDetail.getContent() != null ? mLibaoDetail.getContent() : mLibaoEntity.getContent();
            ((TextView) view.findViewById(R.id.libaodetail_content)).setText(content);
            TextView des = view.findViewById(R.id.libaodetail_des);
            des.setText(mLibaoDetail.getDes());
            // The description and its title hide together: for example, a null or empty
            // description gives GONE to both.
            des.setVisibility(TextUtils.isEmpty(mLibaoDetail.getDes()) ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.libaodetail_des_title).setVisibility(des.getVisibility());
        }
    }

    private void bindTop(View view) {
        ((TextView) view.findViewById(R.id.libaodetail_name)).setText(mLibaoEntity.getName());
        // Uses the game's name, otherwise the pack's game's name, otherwise null, which leaves the
        // text empty.
        String gameName = mGameEntity != null ? mGameEntity.getName()
                : mLibaoEntity.getGame() != null ? mLibaoEntity.getGame().getName() : null;
        ((TextView) view.findViewById(R.id.libaodetail_game)).setText(gameName);

        TextView remain = view.findViewById(R.id.libaodetail_remain);
        remain.setText(mContext.getString(R.string.libao_remain, mLibaoEntity.getAvailable(), mLibaoEntity.getTotal()));
        // The remaining count is shown only when the total is above zero; for example, a total of
        // 0 hides the line whatever the available count is.
        remain.setVisibility(mLibaoEntity.getTotal() > 0 ? View.VISIBLE : View.GONE);

        String status = mLibaoEntity.getStatus();
        // These four statuses are the ones treated as the user holding a code.
        boolean holdsCode = "linged".equals(status) || "taoed".equals(status)
                || "repeatLing".equals(status) || "repeatTao".equals(status);
        TextView code = view.findViewById(R.id.libaodetail_code);
        code.setText(mContext.getString(R.string.libao_code, mLibaoEntity.getCode()));
        // The code needs both a holding status and a non-null code; for example, "linged" with a
        // null code hides it.
        code.setVisibility(holdsCode && mLibaoEntity.getCode() != null ? View.VISIBLE : View.GONE);

        TextView button = view.findViewById(R.id.libaodetail_btn);
        button.setText(LibaoUtils.statusText(status));
        // Enabled when the status has a take type, or when there is a code to copy; any other
        // status leaves the button disabled.
        button.setEnabled(LibaoUtils.takeType(status) != null || (holdsCode && mLibaoEntity.getCode() != null));
        button.setOnClickListener(v -> {
            // Reads the status at click time rather than at bind time, so the click follows the
            // current mLibaoEntity.
            String type = LibaoUtils.takeType(mLibaoEntity.getStatus());
            if (type != null) {
                // takeCode is passed to the login check as the action to run, together with the
                // page's entrance.
                CheckLoginUtils.checkLogin(mContext, mEntrance, () -> takeCode(type));
            } else {
                // With no take type, the click copies the held code and shows the copied toast.
                ExtensionsKt.copyTextAndToast(mLibaoEntity.getCode(), mContext.getString(R.string.libao_code_copied));
            }
        });
    }

    private void takeCode(String type) {
        LibaoUtils.postLibaoCode(mContext, mLibaoEntity.getId(), type, new LibaoUtils.PostLibaoListener() {
            @Override
            public void onSuccess(Object responseData) {
                // Throws ClassCastException if the response is not a UserDataLibaoEntity.
                UserDataLibaoEntity code = (UserDataLibaoEntity) responseData;
                // The code is applied to mLibaoEntity before row 0 is rebound, so that row shows
                // the new status and code; the listener hears of it afterwards.
                LibaoUtils.applyLibaoCode(code, mLibaoEntity);
                notifyItemChanged(0);
                mListener.onResult(code);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // 403: the pack has no code left to give.
                if (throwable instanceof HttpException && ((HttpException) throwable).code() == 403) {
                    Utils.toast(mContext, mContext.getString(R.string.libao_none_left));
                } else {
                    // Any failure that is not an HTTP 403 gets the general failure toast.
                    Utils.toast(mContext, mContext.getString(R.string.libao_take_failed));
                }
            }
        });
    }
}
