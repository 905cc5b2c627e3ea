/*
 * Loading starts as soon as an adapter is built. loadInstalledGames runs on an io thread. Its list
 * reaches mGameList on the main thread and redraws the grid. Each bind then gives its row a click
 * listener that sends that row's entity to the fragment if one was given, else to the context.
 */
package com.gh.gamecenter.suggest;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.base.OnRequestCallBackListener;
import com.gh.base.fragment.BaseFragment;
import com.gh.gamecenter.entity.InstallGameEntity;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the user-installed apps to pick the game the feedback is about. The list is read off the
 * main thread while the progress bar shows; a tap hands the chosen app to the fragment given, or
 * else to the hosting context, which is an OnRequestCallBackListener.
 */
public class SuggestSelectGameAdapter extends RecyclerView.Adapter<SuggestSelectGameAdapter.GameViewHolder> {

    /**
     * Used to reach the PackageManager, to inflate rows, and as the receiver of taps when no
     * fragment is set.
     */
    private final Context mContext;
    /**
     * Not final because it is set after the delegating constructor returns. It stays null for the
     * Context constructor, so taps then go to the context.
     */
    private BaseFragment mFragment;
    /**
     * Empty until the load succeeds, so the grid shows no rows before then. It also stays empty if
     * the load fails.
     */
    private final List<InstallGameEntity> mGameList = new ArrayList<>();

    /**
     * For a fragment: a tap hands the chosen app to the fragment's onGameEntityReceived.
     */
    public SuggestSelectGameAdapter(BaseFragment fragment, ProgressBar progressBar) {
        // This call starts the load before mFragment is assigned. Taps can only come after rows
        // are bound, so they see the fragment.
        this(fragment.requireContext(), progressBar);
        mFragment = fragment;
    }

    public SuggestSelectGameAdapter(Context context, ProgressBar progressBar) {
        mContext = context;
        // The bar is hidden again on both success and error.
        progressBar.setVisibility(View.VISIBLE);
        // fromCallable defers the package scan to the io scheduler. Results are observed on the
        // main thread because notifyDataSetChanged and visibility changes must run there.
        Single.fromCallable(this::loadInstalledGames)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    progressBar.setVisibility(View.GONE);
                    mGameList.addAll(list);
                    notifyDataSetChanged();
                }, throwable -> progressBar.setVisibility(View.GONE));
    }

    private List<InstallGameEntity> loadInstalledGames() {
        PackageManager pm = mContext.getPackageManager();
        List<InstallGameEntity> list = new ArrayList<>();
        // Flags 0 asks for no extra package details, but versionName and applicationInfo are still
        // filled in.
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo appInfo = info.applicationInfo;
            // A package is skipped when the FLAG_SYSTEM bit is set (the AND is nonzero) or when it
            // is this app's own package.
            if (appInfo == null || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || mContext.getPackageName().equals(info.packageName)) {
                continue;
            }
            InstallGameEntity entity = new InstallGameEntity();
            entity.setGameName(appInfo.loadLabel(pm).toString());
            entity.setPackageName(info.packageName);
            entity.setGameVersion(info.versionName);
            // Label and icon are loaded here, off the main thread, so binding only sets a ready
            // drawable.
            entity.setGameBm(appInfo.loadIcon(pm));
            // The package file, which the game submission form uploads.
            if (appInfo.sourceDir != null) {
                entity.setGamePath(appInfo.sourceDir);
                // File.length gives the size in bytes, or 0 when the file cannot be read.
                entity.setGameSize(new File(appInfo.sourceDir).length());
            }
            list.add(entity);
        }
        return list;
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameViewHolder(LayoutInflater.from(mContext).inflate(R.layout.suggest_select_game_item, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(GameViewHolder holder, int position) {
        // Each bind captures its own entity, and a rebind replaces the listener, so a tap always
        // sends the row's current app.
        InstallGameEntity entity = mGameList.get(position);
        holder.nameTv.setText(entity.getGameName());
        holder.iconIv.setImageDrawable(entity.getGameBm());
        holder.itemView.setOnClickListener(v -> {
            // A given fragment takes precedence over the context.
            if (mFragment != null) {
                mFragment.onGameEntityReceived(entity);
            } else if (mContext instanceof OnRequestCallBackListener) {
                ((OnRequestCallBackListener<Object>) mContext).onSuccess(entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mGameList.size();
    }

    /**
     * Looks up the icon and name views once per row view.
     */
    static class GameViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconIv;
        final TextView nameTv;

        GameViewHolder(View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.suggest_select_game_icon);
            nameTv = itemView.findViewById(R.id.suggest_select_game_name);
        }
    }
}
