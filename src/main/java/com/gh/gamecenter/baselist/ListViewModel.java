/*
 * Keeps the entities of every page loaded so far and the state of the next page. load starts a
 * request for the page that the LoadType selects and disposes of any request still running. Its
 * callbacks, run on the main thread, append to or replace the list and set loadStatus. loadStatus
 * starts out null, so only the first NORMAL call gets through.
 */
package com.gh.gamecenter.baselist;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A list loaded a page at a time: the entities of all pages in so far (listLiveData) and the state
 * of the next page (loadStatus). A page shorter than PAGE_SIZE is the last one.
 */
public abstract class ListViewModel<T> extends AndroidViewModel {

    public static final int PAGE_SIZE = 20;

    public enum LoadStatus {INIT, LOADING, ERROR, MORE, OVER}

    public final MutableLiveData<List<T>> listLiveData = new MutableLiveData<>();
    public final MutableLiveData<LoadStatus> loadStatus = new MutableLiveData<>();

    private final List<T> mList = new ArrayList<>();
    // The next page to load.
    private int mPage = 1;
    private Disposable mDisposable;

    public ListViewModel(@NonNull Application application) {
        super(application);
    }

    protected abstract Observable<List<T>> provideDataObservable(int page);

    /**
     * Gates each load by the current status: NORMAL runs only before any load, LOAD_MORE only
     * after MORE and RETRY only after ERROR, while REFRESH always runs.
     */
    public void load(LoadType type) {
        LoadStatus status = loadStatus.getValue();
        if (type == LoadType.NORMAL && status != null) return;
        if (type == LoadType.LOAD_MORE && status != LoadStatus.MORE) return;
        if (type == LoadType.RETRY && status != LoadStatus.ERROR) return;
        if (mDisposable != null) mDisposable.dispose();

        // REFRESH asks for page 1; any other type asks for mPage, so RETRY repeats the page that
        // failed.
        final int page = type == LoadType.REFRESH ? 1 : mPage;
        loadStatus.setValue(LoadStatus.LOADING);
        mDisposable = provideDataObservable(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    if (page == 1) mList.clear();
                    mList.addAll(list);
                    mPage = page + 1;
                    listLiveData.setValue(new ArrayList<>(mList));
                    // For example, page 2 coming back with 15 entities sets mPage to 3 and the
                    // status to OVER, so later LOAD_MORE calls are ignored; 20 entities would give
                    // MORE.
                    loadStatus.setValue(list.size() < PAGE_SIZE ? LoadStatus.OVER : LoadStatus.MORE);
                }, error -> {
                    mPage = page;
                    loadStatus.setValue(LoadStatus.ERROR);
                });
    }

    @Override
    protected void onCleared() {
        if (mDisposable != null) mDisposable.dispose();
    }
}
