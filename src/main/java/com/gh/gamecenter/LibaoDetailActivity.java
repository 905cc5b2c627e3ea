/*
 * Shows one libao's detail list, its related game's download state and the user's claim status,
 * and keeps that status in step with the clock and with download and package events. The entity
 * arrives through HaloApp's cache or, failing that, is fetched by the "id" extra. loadGameNews
 * then fetches the game, after which the adapter loads the rest and reports back through
 * onLoadDone, onError or onFinish. updateRepeatStatus decides the repeat status of a repeatable
 * libao, and Handler messages 0 and 1 switch it later once the next day starts. libaoEntity,
 * gameEntity and savedStatus are shared by the adapter callbacks, the network callbacks (observed
 * on the main thread) and the EventBus handlers (ThreadMode.MAIN).
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.gh.base.OnRequestCallBackListener;
import com.gh.base.ToolBarActivity;
import com.gh.common.filter.RegionSettingHelper;
import com.gh.common.util.ApkActiveUtils;
import com.gh.common.util.DetailDownloadUtils;
import com.gh.common.util.DeviceTokenUtils;
import com.gh.common.util.ExtensionsKt;
import com.gh.common.util.LibaoUtils;
import com.gh.common.view.DownloadProgressBar;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.adapter.LibaoDetailAdapter;
import com.gh.gamecenter.adapter.viewholder.DetailViewHolder;
import com.gh.gamecenter.entity.ApkEntity;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.entity.LibaoStatusEntity;
import com.gh.gamecenter.entity.UserDataLibaoEntity;
import com.gh.gamecenter.eventbus.EBDownloadStatus;
import com.gh.gamecenter.eventbus.EBPackage;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.eventbus.EBUISwitch;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenrovio.assistant.HaloApp;
import com.lightgame.download.DataWatcher;
import com.lightgame.download.DownloadEntity;
import com.lightgame.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

public class LibaoDetailActivity extends ToolBarActivity implements
        OnRequestCallBackListener, LibaoDetailAdapter.OnCodeScrollListener {

    @BindView(R.id.libaodetail_rv_show)
    RecyclerView mLibaoDetailRv;

    @BindView(com.gh.assistant.R.id.reuse_ll_loading)
    LinearLayout mLlLoading;

    @BindView(com.gh.assistant.R.id.reuse_no_connection)
    LinearLayout mNoConnection;

    @BindView(R.id.reuse_tv_none_data)
    TextView mNoneDataTv;

    @BindView(com.gh.assistant.R.id.reuse_none_data)
    LinearLayout mNoneData;

    @BindView(R.id.detail_progressbar)
    DownloadProgressBar mDownloadPb;

    @BindView(R.id.list_skeleton)
    View mListSkeleton;

    @BindView(R.id.detail_ll_bottom)
    View mDetailBottom;

    private ViewSkeletonScreen skeletonScreen;
    private GameEntity gameEntity;
    private DownloadEntity downloadEntity;
    private LibaoEntity libaoEntity;
    private LibaoDetailAdapter adapter;
    /**
     * Read by the layout manager's canScrollVertically; the adapter changes it through
     * setCanScroll.
     */
    private boolean canScroll;
    /**
     * The status held before updateRepeatStatus switched to a repeat status; restoreStatus puts it
     * back.
     */
    private String savedStatus;
    private String title;
    private String libaoName;

    /**
     * Reacts only when the game has exactly one APK whose URL matches the changed download and
     * that download is not "pause". It then stores the entity and redraws the download views.
     */
    private DataWatcher downloadWatcher = new DataWatcher() {
        @Override
        public void onDataChanged(DownloadEntity entity) {
            if (gameEntity != null && gameEntity.getApk().size() == 1
                    && gameEntity.getApk().get(0).getUrl().equals(entity.getUrl())
                    && !"pause".equals(DownloadManager.getInstance(LibaoDetailActivity.this).getStatus(entity.getUrl()))) {
                downloadEntity = entity;
                DetailDownloadUtils.updateViewHolder(createDetailViewHolder());
            }
        }
    };

    @Override
    protected void onMessage(Message msg) {
        super.onMessage(msg);
        // Utils.getTime is in seconds (it is multiplied by 1000), and the time is taken 5 seconds
        // earlier. Setting HOUR_OF_DAY to 24 rolls the lenient Calendar to 00:00 of the next day.
        // For a time of 22:30:00, mid is 5,400,000 ms, so message 1 fires at midnight.
        if (msg.what == 0) {
            long time = Utils.getTime(this) - 5;
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(time * 1000));
            cal.set(Calendar.HOUR_OF_DAY, 24);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.MILLISECOND, 0);
            long mid = cal.getTimeInMillis() - time * 1000;
            handler.sendEmptyMessageDelayed(1, mid);
        } else if (msg.what == 1) {
            // The repeat variant follows the status before claiming: "ling" gives "repeatLinged",
            // anything else gives "repeatTaoed". Only adapter row 0 is redrawn.
            if ("ling".equals(libaoEntity.getBeforeStatus())) {
                libaoEntity.setStatus("repeatLinged");
            } else {
                libaoEntity.setStatus("repeatTaoed");
            }
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * A new holder is built on each call from the content view and the current game and download
     * entity, so it uses whatever those fields hold at that moment.
     */
    private DetailViewHolder createDetailViewHolder() {
        return new DetailViewHolder(findViewById(android.R.id.content), gameEntity, downloadEntity, false, entrance, title, libaoName, null);
    }

    /**
     * The entity is handed over through HaloApp's cache under "LibaoEntity", not in the intent.
     * onCreate reads it back from there, so the cache has to be filled before the activity starts.
     */
    public static Intent newIntent(Context context, LibaoEntity entity, String entrance) {
        Intent intent = new Intent(context, LibaoDetailActivity.class);
        HaloApp.putCache("LibaoEntity", entity);
        intent.putExtra("entrance", entrance);
        return intent;
    }

    /**
     * With no cached entity, onCreate fetches the libao by this "id" extra.
     */
    public static Intent newIntentWithId(Context context, String libaoId, String entrance) {
        Intent intent = new Intent(context, LibaoDetailActivity.class);
        intent.putExtra("entrance", entrance);
        intent.putExtra("id", libaoId);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts the adapter's current entity back into the cache so a recreated activity finds it
        // in onCreate under the same key.
        HaloApp.putCache("LibaoEntity", adapter.getLibaoEntity());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(com.gh.assistant.R.string.libao_detail);
        setToolbarTitle(title);
        // Null when started through newIntentWithId; the branch below then loads by id.
        libaoEntity = (LibaoEntity) HaloApp.getCache("LibaoEntity", false);
        canScroll = true;

        skeletonScreen = Skeleton.bind(mListSkeleton)
                .shimmer(false)
                .load(com.gh.assistant.R.layout.activity_libaodetail_skeleton)
                .show();

        // The activity is passed three times, as it also implements OnRequestCallBackListener and
        // OnCodeScrollListener.
        adapter = new LibaoDetailAdapter(this, this, this, libaoEntity, mDownloadPb, entrance);
        // Vertical scrolling follows canScroll, so the adapter can lock the list through
        // setCanScroll.
        mLibaoDetailRv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return canScroll;
            }
        });
        mLibaoDetailRv.addItemDecoration(new VerticalItemDecoration(this, 8, true));
        mLibaoDetailRv.setAdapter(adapter);
        mNoConnection.setOnClickListener(this::onNoConnectionClick);

        if (libaoEntity == null) {
            // 靠 ID 拉取新的数据
            String id = getIntent().getStringExtra("id");
            // With no cached entity and an empty id, nothing is requested and the skeleton stays
            // shown.
            if (!TextUtils.isEmpty(id)) {
                loadLibaoDigest(id);
            }
        } else {
            // 加载礼包关联的游戏
            loadGameNews();
            // Entities that are not active get their repeat status worked out now. Active ones get
            // it in onLoadDone after the adapter finishes loading.
            if (!libaoEntity.isActive()) {
                updateRepeatStatus();
            }
        }

        // The bottom bar's layout params must be RelativeLayout params or this cast throws; its
        // top margin is forced to 0.
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mDetailBottom.getLayoutParams();
        mLayoutParams.topMargin = 0;
        mDetailBottom.setLayoutParams(mLayoutParams);
    }

    /**
     * Retry from the no-connection view. It shows the loading state and re-requests the game after
     * 1000 ms, but does not re-fetch the libao itself.
     */
    private void onNoConnectionClick(View view) {
        skeletonScreen.show();
        mNoConnection.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.VISIBLE);
        handler.postDelayed(this::reloadGame, 1000);
    }

    private void reloadGame() {
        loadGameNews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with addObserver in onResume, so download changes are tracked only between resume
        // and pause.
        DownloadManager.getInstance(this).removeObserver(downloadWatcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Download state is refreshed only for games with exactly one APK or that are reservable.
        // gameEntity stays null until loadGameNews succeeds.
        if (gameEntity != null && (gameEntity.getApk().size() == 1 || gameEntity.isReservable())) {
            DetailDownloadUtils.refreshDownloadState(createDetailViewHolder(), true);
        }

        // 监听 download 下载状态
        DownloadManager.getInstance(this).addObserver(downloadWatcher);
    }

    @Override
    protected int getLayoutId() {
        return com.gh.assistant.R.layout.activity_libaodetail;
    }

    /**
     * count is how many of the user's records have the same type as beforeStatus. If 0 < count <
     * repeat and the libao shows "linged"/"taoed", the old status is saved. On a new day, message
     * 1 is sent at once. Otherwise the status becomes "repeatLing"/"repeatTao", server time is
     * synced, and message 0 runs 5 s later to time message 1 for midnight. Example: repeat 3, one
     * "ling" record, status "linged", same day, gives "repeatLing".
     */
    private void updateRepeatStatus() {
        // Does nothing unless repeat is positive and both the user data and its record list are
        // present.
        if (libaoEntity != null && libaoEntity.getRepeat() > 0 && libaoEntity.getMe() != null && libaoEntity.getMe().getUserDataLibaoList() != null) {
            libaoName = libaoEntity.getName();
            String status = libaoEntity.getStatus(); // 礼包状态
            String beforeStatus = libaoEntity.getBeforeStatus();

            List<UserDataLibaoEntity> data = libaoEntity.getMe().getUserDataLibaoList();
            int repeat = libaoEntity.getRepeat();
            int count = 0;
            for (UserDataLibaoEntity e : data) {
                if (beforeStatus != null && beforeStatus.equals(e.getType())) {
                    ++count;
                }
            }

            if (repeat > count && count != 0) {
                if (("linged".equals(status) || "taoed".equals(status))
                        && ("ling".equals(beforeStatus) || "tao".equals(beforeStatus))) {
                    // Kept for restoreStatus.
                    savedStatus = libaoEntity.getStatus();
                    // 切换到可重复领取状态
                    if (isNewDay()) {
                        handler.sendEmptyMessage(1);
                    } else {
                        if ("ling".equals(beforeStatus)) {
                            libaoEntity.setStatus("repeatLing");
                        } else {
                            libaoEntity.setStatus("repeatTao");
                        }
                        adapter.notifyItemChanged(0);
                        DeviceTokenUtils.syncServerTime(this);
                        handler.sendEmptyMessageDelayed(0, 5000);
                    }
                }
            } else if (count == 0 && ("ling".equals(beforeStatus) || "tao".equals(beforeStatus))) {
                // 跨天处理状态
                if (!data.isEmpty() && isNewDay()) {
                    // When no record matches but other records exist, the status returns to
                    // beforeStatus on a new day. The isEmpty check above keeps isNewDay from
                    // reading an empty list.
                    libaoEntity.setStatus(beforeStatus);
                    adapter.notifyItemChanged(0);
                }
            }
        }
    }

    /**
     * Compares the last record's claim time (seconds, scaled to ms) with Utils.getTime. Returns
     * true when the day of month differs in the default time zone, or when more than 86,400,000 ms
     * (24 h) have passed. Example: claimed 23:50 on the 5th and checked 00:10 on the 6th gives 5
     * and 6, so true after 20 minutes. The 24 h test catches the same day of month a month later.
     * It needs getMe() non-null and a non-empty list, or it throws.
     */
    public boolean isNewDay() {
        List<UserDataLibaoEntity> list = libaoEntity.getMe()
                .getUserDataLibaoList();
        UserDataLibaoEntity entity = list.get(list.size() - 1);
        SimpleDateFormat df = new SimpleDateFormat("dd", Locale.CHINA);
        long openLibaoTime = entity.getTime() * 1000L;
        long now = Utils.getTime(this) * 1000L;
        int openLibaoDay = Integer.parseInt(df.format(openLibaoTime));
        int nowDay = Integer.parseInt(df.format(now));
        long interval = now - openLibaoTime;
        return nowDay != openLibaoDay || interval > 86400000;
    }

    /**
     * Fetches the libao on an IO thread and handles it on the main thread. An existing entity is
     * updated through resetLibaoEntity, so libaoEntity keeps the same instance; otherwise the
     * response becomes the entity.
     */
    private void loadLibaoDigest(String id) {
        RetrofitManager.getInstance(this).getApi().getLibaoDigest(id)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<LibaoEntity>() {
                    @Override
                    public void onResponse(LibaoEntity response) {
                        onLibaoLoaded(response);
                    }

                    public void onLibaoLoaded(LibaoEntity response) {
                        // Every fetched libao is marked active, which makes onLoadDone apply its
                        // claimed-status logic.
                        response.setActive(true);
                        if (libaoEntity != null) {
                            libaoEntity.resetLibaoEntity(response);
                        } else {
                            libaoEntity = response;
                        }

                        adapter.setLibaoEntity(libaoEntity);
                        adapter.notifyDataSetChanged();
                        // The game and status requests complete asynchronously, so
                        // updateRepeatStatus runs before either returns.
                        loadGameNews();
                        loadLibaoStatus(id);
                        updateRepeatStatus();
                    }
                });
    }

    private void loadLibaoStatus(String id) {
        LibaoUtils.getLibaoStatus(this, id, new LibaoUtils.PostLibaoListener() {
            @Override
            public void onSuccess(Object responseData) {
                // Only the first element of the returned list is applied. Failures are ignored and
                // leave the current status as it is.
                List<LibaoStatusEntity> list = (List<LibaoStatusEntity>) responseData;
                LibaoStatusEntity statusEntity = list.get(0);
                LibaoUtils.applyLibaoStatus(statusEntity, libaoEntity);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    private void loadGameNews() {
        // No request is made when the libao has no game or that game is filtered for the region.
        if (libaoEntity.getGame() == null)
            return;

        String key = libaoEntity.getGame().getId();
        if (RegionSettingHelper.isGameFiltered(key))
            return;
        RetrofitManager.getInstance(this).getSensitiveApi().getGameNewsDigest(key).map(ApkActiveUtils.gameMapper)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<GameEntity>() {
                    @Override
                    public void onResponse(GameEntity response) {
                        onGameLoaded(response);
                    }

                    public void onGameLoaded(GameEntity response) {
                        // The game is stored and given to the adapter before the adapter's own
                        // load starts with requestData(this, true).
                        ApkActiveUtils.updateApkActive(response);
                        LibaoDetailActivity.this.gameEntity = response;
                        adapter.setGameEntity(gameEntity);
                        // Welcome-dialog info is set only when entrance contains the marker text
                        // and holds at most one "+". One plus qualifies; two do not.
                        if (entrance.contains("(启动弹窗)") && ExtensionsKt.countOccurrences(entrance, "+") <= 1) {
                            gameEntity.setWelcomeDialogInfoIfAvailable();
                        }
                        DetailDownloadUtils.refreshDownloadState(createDetailViewHolder(), true);
                        adapter.requestData(LibaoDetailActivity.this, true);
                    }

                    @Override
                    public void onFailure(HttpException exception) {
                        // On a 404 the adapter still loads, with false. Any other failure, or a
                        // null exception, shows the error view.
                        if (exception != null && exception.code() == 404) {
                            adapter.requestData(LibaoDetailActivity.this, false);
                        } else {
                            LibaoDetailActivity.this.onError();
                        }
                    }
                });
    }

    @Override
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean restoreStatus() {
        if (libaoEntity != null) {
            String status = libaoEntity.getStatus();
            if (!TextUtils.isEmpty(status) && status.contains("repeat")) {
                libaoEntity.setStatus(savedStatus);
            }
        }
        return false;
    }

    @Override
    public void onLoadDone() {
        if (mLlLoading != null) {
            mLlLoading.setVisibility(View.GONE);
            mLibaoDetailRv.setVisibility(View.VISIBLE);
        }

        if (libaoEntity.isActive() && libaoEntity.getMe() != null) {
            if ("ling".equals(libaoEntity.getStatus()) || "tao".equals(libaoEntity.getStatus())) {
                List<UserDataLibaoEntity> list = libaoEntity.getMe().getUserDataLibaoList();
                if (list != null && list.size() > 0) {
                    UserDataLibaoEntity entity = list.get(list.size() - 1);
                    if ("ling".equals(entity.getType())) {
                        libaoEntity.setStatus("linged");
                    } else {
                        libaoEntity.setStatus("taoed");
                    }
                }
            }
            updateRepeatStatus();
        }

        skeletonScreen.hide();
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            Intent intent = new Intent();
            intent.putExtra("UserDataLibaoEntity", (UserDataLibaoEntity) data);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void onError() {
        mLibaoDetailRv.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.GONE);
        mLibaoDetailRv.setPadding(0, 0, 0, 0);
        mNoConnection.setVisibility(View.VISIBLE);
        skeletonScreen.hide();
    }

    @Override
    public void onFinish() {
        mLibaoDetailRv.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.GONE);
        mNoneData.setVisibility(View.VISIBLE);
        mLibaoDetailRv.setPadding(0, 0, 0, 0);
        if (adapter.getGameEntity() == null) {
            mNoneDataTv.setText("页面不见了~");
            showToast("内容可能已被删除");
        } else {
            mNoneDataTv.setText("天了噜~页面不见了");
        }
        skeletonScreen.hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBUISwitch ebuis) {
        // The event's position is used as the delay in ms before message 1 switches to the repeat
        // status.
        if ("refreshLiBaoTime".equals(ebuis.getFrom())) {
            handler.sendEmptyMessageDelayed(1, ebuis.getPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EBDownloadStatus status) {
        // When this game's only APK download is deleted, the download views are refreshed with
        // false.
        if ("delete".equals(status.getStatus())
                && gameEntity != null
                && gameEntity.getApk().size() == 1
                && gameEntity.getApk().get(0).getUrl().equals(status.getUrl())) {
            DetailDownloadUtils.refreshDownloadState(createDetailViewHolder(), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBPackage ebp) {
        if (gameEntity != null && gameEntity.getApk().size() > 0) {
            // Every APK whose package matches triggers a refresh, so a game listing the same
            // package twice refreshes twice.
            for (ApkEntity apk : gameEntity.getApk()) {
                if (apk.getPackageName().equals(ebp.getPackageName())) {
                    ApkActiveUtils.updateApkActive(gameEntity);
                    DetailDownloadUtils.refreshDownloadState(createDetailViewHolder(), false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse reuse) {
        // After a "login_tag" event the libao is fetched again by its id, which also re-runs the
        // game, status and repeat loads.
        if (reuse.getType().equals("login_tag") && libaoEntity != null) {
            loadLibaoDigest(libaoEntity.getId());
        }
    }
}
