/*
 * Pages a history list of gift packs from the API into a RecyclerView that ends in a single footer
 * row showing loading, failure or end-of-data state. The constructor requests page 1 at once.
 * loadData runs one request at a time: the page is fetched on an IO thread, items already held are
 * dropped, and on the main thread the rest are appended, the page counter advances and each new
 * item's status is set from the user's last record. The listener receives "TAG" when a page comes
 * back short and "NULL" when the list is empty, and tapping the footer after a failure retries.
 */
package com.gh.gamecenter.libao;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.assistant.R;
import com.gh.base.OnRequestCallBackListener;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.LibaoUtils;
import com.gh.common.util.UrlFilterUtils;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.adapter.viewholder.LibaoNormalViewHolder;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.entity.MeEntity;
import com.gh.gamecenter.entity.UserDataLibaoEntity;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.lightgame.adapter.BaseRecyclerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

public class LibaoHistoryAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Receives the "TAG" and "NULL" signals from onHistoryLoaded.
     */
    private OnRequestCallBackListener callBackListener;

    private List<LibaoEntity> libaoList;

    /**
     * Next page to request, starting at 1; it is only incremented after a successful response, so
     * a failed page is requested again on retry.
     */
    private int page;
    private boolean isLoadFailed;
    private boolean isLoading;
    private boolean noMoreData;

    public LibaoHistoryAdapter(Context context, OnRequestCallBackListener callBackListener) {
        super(context);

        this.callBackListener = callBackListener;
        libaoList = new ArrayList<>();
        page = 1;
        loadData();
    }

    public void loadData() {
        // A call made while a request is in flight returns without issuing a second request.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The last position is always the footer, so this redraws it in its loading state.
        notifyItemChanged(getItemCount() - 1);
        RetrofitManager.getInstance(mContext).getApi()
                .getHistoryLibao(UrlFilterUtils.getFilterQuery("history", "true"), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<LibaoEntity>, List<LibaoEntity>>() {
                    @Override
                    public List<LibaoEntity> apply(List<LibaoEntity> libaoEntityList) throws Exception {
                        return convertHistory(libaoEntityList);
                    }

                    public List<LibaoEntity> convertHistory(List<LibaoEntity> libaoEntityList) {
                        return LibaoUtils.filterDuplicates(libaoList, libaoEntityList);
                    }
                })
                .subscribe(new Response<List<LibaoEntity>>() {
                    @Override
                    public void onResponse(List<LibaoEntity> response) {
                        super.onResponse(response);
                        onHistoryLoaded(response);
                    }

                    @Override
                    public void onFailure(HttpException exception) {
                        super.onFailure(exception);
                        isLoadFailed = true;
                        isLoading = false;
                        notifyItemChanged(getItemCount() - 1);
                    }

                    public void onHistoryLoaded(List<LibaoEntity> historyLibaoList) {
                        libaoList.addAll(historyLibaoList);
                        // The count is taken after duplicate filtering: a page of 20 with 2
                        // already-held items leaves 18, which also ends paging.
                        if (historyLibaoList.size() < 20) {
                            noMoreData = true;
                            callBackListener.onDataLoaded("TAG");
                        }

                        // An empty first page triggers both callbacks, "TAG" (0 < 20) and then
                        // "NULL".
                        if (libaoList.size() == 0) {
                            callBackListener.onDataLoaded("NULL");
                        }
                        // The page advances even on a short page; noMoreData keeps further loads
                        // from being started through the isNoMoreData check.
                        page++;
                        isLoading = false;
                        isLoadFailed = false;
                        // Statuses are only updated when the page brought new items; the footer is
                        // refreshed either way.
                        if(historyLibaoList.size() != 0) {
                            updateLibaoStatus(historyLibaoList);
                        }
                        notifyItemChanged(getItemCount() - 1);
                    }
                });
    }

    /**
     * The parameter shadows the field, so only the newly loaded items are updated. For each item
     * with a non-empty user record list, the last record decides the status: type "ling" gives
     * "linged" and any other type gives "taoed". Items without records keep their status.
     */
    private void updateLibaoStatus(List<LibaoEntity> libaoList) {
        for(LibaoEntity libaoEntity : libaoList) {
            MeEntity meEntity = libaoEntity.getMe();
            if(meEntity != null) {
                if(meEntity.getUserDataLibaoList() != null && meEntity.getUserDataLibaoList().size() > 0) {
                    List<UserDataLibaoEntity> userDataLibaoList = meEntity.getUserDataLibaoList();
                    UserDataLibaoEntity entity = userDataLibaoList.get(userDataLibaoList.size() - 1);
                    if("ling".equals(entity.getType())) {
                        libaoEntity.setStatus("linged");
                    } else {
                        libaoEntity.setStatus("taoed");
                    }
                }
            }
        }
        // The range covers every item row but not the footer: with 5 items the count is 6, so rows
        // 0 to 4 are redrawn.
        notifyItemRangeChanged(0, getItemCount() -1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 15 is the item type from getItemViewType; any other type, in practice 14, inflates the
        // footer.
        if (viewType == 15) {
            View view = mLayoutInflater.inflate(R.layout.libao_item, parent, false);
            return new LibaoNormalViewHolder(view);
        }

        View view = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false);
        return new FooterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LibaoNormalViewHolder) {
            LibaoNormalViewHolder viewHolder = (LibaoNormalViewHolder) holder;
            LibaoEntity entity = libaoList.get(position);

            // Layout params are rebuilt on every bind because holders are recycled and row 0 alone
            // gets a 5 dp top margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            if (position == 0 || position == getItemCount() - 1) {
                if (position == 0) {
                    params.setMargins(0, DisplayUtils.dip2px(mContext, 5), 0, 0);
                } else {
                    params.setMargins(0, 0, 0, DisplayUtils.dip2px(mContext, 5));
                }
            } else {
                params.setMargins(0, 0, 0, 0);
            }
            viewHolder.itemView.setLayoutParams(params);
            viewHolder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.libao_history_bg));

            viewHolder.libaoName.setText(entity.getName());
            viewHolder.libaoDes.setText(entity.getContent());
            viewHolder.libaoGameName.setText(entity.getGame().getName());

            // 显示游戏图标
            viewHolder.libaoGameIcon.displayGameIcon(entity.getIcon(), entity.getIconSubscript());
            // 设置领取/淘号/下架状态
            String status;
            // A null or empty status is shown as "unshelve".
            if (!TextUtils.isEmpty(entity.getStatus())) {
                status = entity.getStatus();
            } else {
                status = "unshelve";
            }
            LibaoUtils.setStatusButton(viewHolder.libaoBtnStatus, status, mContext);
        } else {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            viewHolder.initFooter();
            // The footer's text and progress come from the three state flags, with the load-over
            // hint once no data remains.
            viewHolder.bindFooter(isLoading, isLoadFailed, noMoreData, R.string.ask_loadover_hint);
            // 加载失败时点击 footer 重试
            viewHolder.itemView.setOnClickListener(this::onFooterClick);
        }
    }

    private void onFooterClick(View v) {
        // Only a failed state reacts to a tap; the flag is cleared and the footer redrawn before
        // the new request starts.
        if (isLoadFailed) {
            isLoadFailed = false;
            notifyItemChanged(getItemCount() - 1);
            loadData();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, even with no items: with a count of 1, position
        // 0 is the footer.
        if (position == getItemCount() - 1) {
            return 14;
        }
        return 15;
    }

    @Override
    public int getItemCount() {
        return libaoList.size() + 1;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isLoadFailed() {
        return isLoadFailed;
    }
}
