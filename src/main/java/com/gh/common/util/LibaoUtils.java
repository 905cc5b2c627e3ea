package com.gh.common.util;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gh.assistant.R;

import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.entity.LibaoStatusEntity;
import com.gh.gamecenter.entity.MeEntity;
import com.gh.gamecenter.entity.UserDataLibaoEntity;
import com.gh.gamecenter.retrofit.RetrofitManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Gift pack requests: the pack's state for this user, and taking a code of it ("ling" a new code,
 * "tao" one already handed out). Results come back on the main thread.
 */
public class LibaoUtils {

    public interface PostLibaoListener {
        void onSuccess(Object responseData);

        void onFailure(Throwable throwable);
    }

    public static void getLibaoStatus(Context context, String libaoId, PostLibaoListener listener) {
        // The id is sent as the "libao_ids" filter query; onSuccess gets the API's answer as it
        // is, uncast.
        RetrofitManager.getInstance(context).getApi()
                .getLibaoStatus(UrlFilterUtils.getFilterQuery("libao_ids", libaoId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onFailure);
    }

    /**
     * Takes a code of the pack; type is "ling" or "tao". onSuccess gets the UserDataLibaoEntity.
     */
    public static void postLibaoCode(Context context, String libaoId, String type, PostLibaoListener listener) {
        RetrofitManager.getInstance(context).getApi()
                .postLibaoCode(libaoId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener::onSuccess, listener::onFailure);
    }

    /**
     * Copies the user's state of the pack (status, code, what is left) onto the pack.
     */
    public static void applyLibaoStatus(LibaoStatusEntity statusEntity, LibaoEntity libaoEntity) {
        libaoEntity.setStatus(statusEntity.getStatus());
        libaoEntity.setBeforeStatus(statusEntity.getBeforeStatus());
        libaoEntity.setCode(statusEntity.getCode());
        libaoEntity.setAvailable(statusEntity.getAvailable());
        libaoEntity.setTotal(statusEntity.getTotal());
    }

    /**
     * Marks the pack as taken by the user with the code just received: it goes to the user's
     * records, and the status becomes "linged" or "taoed". A new code ("ling") leaves one less.
     */
    public static void applyLibaoCode(UserDataLibaoEntity code, LibaoEntity libaoEntity) {
        // Created when absent, so a user with no earlier records can still have the code recorded.
        if (libaoEntity.getMe() == null) {
            libaoEntity.setMe(new MeEntity());
        }
        // Appended without checking for an equal record already in the list.
        libaoEntity.getMe().getUserDataLibaoList().add(code);
        libaoEntity.setCode(code.getCode());
        if ("ling".equals(code.getType())) {
            libaoEntity.setStatus("linged");
            // Clamped so a count already at 0 never goes negative.
            libaoEntity.setAvailable(Math.max(0, libaoEntity.getAvailable() - 1));
        } else {
            libaoEntity.setStatus("taoed");
        }
    }

    /**
     * "ling" for a pack giving new codes, "tao" for one giving codes already handed out, else null.
     * The repeat states ending in "ed" are those of a new day, when a repeatable pack gives again.
     */
    public static String takeType(String status) {
        // Statuses other than these four give null, including null itself.
        if ("ling".equals(status) || "repeatLinged".equals(status)) return "ling";
        if ("tao".equals(status) || "repeatTaoed".equals(status)) return "tao";
        return null;
    }

    public static int statusText(String status) {
        String type = takeType(status);
        if ("ling".equals(type)) return R.string.libao_ling;
        if ("tao".equals(type)) return R.string.libao_tao;
        // States in which the user already holds a code, so the button copies it.
        if ("linged".equals(status) || "taoed".equals(status) || "repeatLing".equals(status) || "repeatTao".equals(status)) {
            return R.string.libao_copy;
        }
        // Any other status, unknown or null, shows as finished.
        return R.string.libao_finish;
    }

    /**
     * Shows the status on a pack's button: what a tap does (take, copy) or that it is over; a
     * button that takes a code is in the theme colour, the others are grey.
     */
    public static void setStatusButton(TextView button, String status, Context context) {
        button.setText(statusText(status));
        // Theme colour exactly when takeType finds a way to take a code.
        button.setBackgroundColor(ContextCompat.getColor(context, takeType(status) != null ? R.color.theme : R.color.hint));
    }

    /**
     * The packs of the page that are not in the list yet (by id).
     */
    public static List<LibaoEntity> filterDuplicates(List<LibaoEntity> list, List<LibaoEntity> page) {
        Set<String> ids = new HashSet<>();
        for (LibaoEntity entity : list) ids.add(entity.getId());
        List<LibaoEntity> fresh = new ArrayList<>();
        for (LibaoEntity entity : page) {
            // Set.add is false for an id already seen, which also drops repeats within the page;
            // page order is kept. List {a,b}, page {b,c,c} gives [c].
            if (ids.add(entity.getId())) fresh.add(entity);
        }
        return fresh;
    }
}
