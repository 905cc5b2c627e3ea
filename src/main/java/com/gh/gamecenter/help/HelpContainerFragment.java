/*
 * Shows one help page, titled from the navigationTitle argument, once the view is created. With a
 * qaId it fetches that entry and writes its title and content into the content text. Otherwise,
 * with a qaCollectionId, it fetches the collection and adds one tappable row per entry to the
 * list, each row opening QaActivity. Both requests run on the IO scheduler and deliver on the main
 * thread. Their subscriptions sit in one CompositeDisposable that is cleared in onDestroy.
 */
package com.gh.gamecenter.help;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gh.assistant.R;
import com.gh.gamecenter.QaActivity;
import com.gh.gamecenter.entity.HelpEntity;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.retrofit.RetrofitManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The help page titled navigationTitle: with a qaId, that help question and its answer; else with
 * a qaCollectionId, the questions of that collection, each opening its own page.
 */
public class HelpContainerFragment extends NormalFragment {

    /**
     * Holds whichever request was started, so that onDestroy can drop it before a late response
     * reaches the views.
     */
    private final CompositeDisposable mRequests = new CompositeDisposable();
    private LinearLayout mList;
    private TextView mContent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_container;
    }

    @Override
    protected void initViews(View view) {
        mList = view.findViewById(R.id.help_list);
        mContent = view.findViewById(R.id.help_content);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments act as an empty bundle, so every lookup below returns null, the title
        // is set to null and no request is made.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        setToolbarTitle(args.getString("navigationTitle"));
        String qaId = args.getString("qaId");
        String qaCollectionId = args.getString("qaCollectionId");
        // When both ids are given, qaId wins and the collection is ignored.
        if (qaId != null) {
            mRequests.add(RetrofitManager.getInstance(requireContext()).getApi().getHelp(qaId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(help -> mContent.setText(help.getTitle() + "\n\n" + help.getContent()),
                            error -> mContent.setText(R.string.loading_failed_retry)));
        } else if (qaCollectionId != null) {
            mRequests.add(RetrofitManager.getInstance(requireContext()).getApi().getHelpList(qaCollectionId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(list -> {
                        for (HelpEntity help : list) {
                            TextView row = new TextView(requireContext());
                            row.setText(help.getTitle());
                            // The padding is in raw pixels: 24 above and 24 below each row.
                            row.setPadding(0, 24, 0, 24);
                            // Each row's listener captures its own entry, so a tap opens that
                            // entry's title and id; the last argument is passed as null.
                            row.setOnClickListener(v -> startActivity(QaActivity.Companion.createIntent(requireContext(), help.getTitle(), help.getId(), null)));
                            mList.addView(row);
                        }
                    }, error -> mContent.setText(R.string.loading_failed_retry)));
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before the superclass call, so no pending callback runs against a destroyed
        // fragment.
        mRequests.clear();
        super.onDestroy();
    }
}
