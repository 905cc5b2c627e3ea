package com.gh.common.repository;

import android.annotation.SuppressLint;

import com.fenrovio.assistant.HaloApp;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.retrofit.RetrofitManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.schedulers.Schedulers;

/**
 * The ids of the games the user has reserved, refreshed from the server and kept in memory.
 */
public class ReservationRepository {
    /**
     * A synchronized set, because isReserved and removeReservation may run on the main thread
     * while a refresh replaces the ids on an io thread.
     */
    private static final Set<String> sReservedIds = Collections.synchronizedSet(new HashSet<>());

    /**
     * Replaces the kept ids with the user's reservations from the server; a failure keeps the
     * old ones.
     */
    @SuppressLint("CheckResult")
    public static void refreshReservations() {
        RetrofitManager.getInstance(HaloApp.getInstance().getApp()).getApi().getReservedGames()
                .subscribeOn(Schedulers.io())
                .subscribe(ReservationRepository::setReservations, Throwable::printStackTrace);
    }

    static void setReservations(List<GameEntity> games) {
        // The lock is held across clear and refill so a reader never sees the set half empty
        // during a refresh.
        synchronized (sReservedIds) {
            sReservedIds.clear();
            for (GameEntity game : games) {
                // Games without an id are skipped; an empty list clears every reservation.
                if (game.getId() != null) sReservedIds.add(game.getId());
            }
        }
    }

    public static boolean isReserved(String gameId) {
        // A null id is never reserved.
        return gameId != null && sReservedIds.contains(gameId);
    }

    public static void removeReservation(String gameId) {
        // Only the kept copy changes; the next refresh replaces it with the server's list.
        sReservedIds.remove(gameId);
    }
}
