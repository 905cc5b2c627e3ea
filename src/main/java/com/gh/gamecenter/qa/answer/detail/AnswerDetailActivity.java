/*
 * Builds the intents that open the answer detail page and hosts its container fragment. Each
 * getIntent overload fills in defaults (the comment flag false, the column null) and hands off to
 * the six-argument version, which packs one Bundle. createRecommendIntent packs its own bundle,
 * flagged as recommended content. The activity also passes activity results on to its fragments.
 * It reports a special entrance whenever the app cache holds a value for a fixed key.
 */
package com.gh.gamecenter.qa.answer.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gh.gamecenter.NormalActivity;
import com.gh.gamecenter.entity.SpecialColumn;
import com.fenrovio.assistant.HaloApp;

/*
 * Hosts the answer detail page.
 */
public class AnswerDetailActivity extends NormalActivity {

    @Override
    public boolean hasSpecialEntrance() {
        // Any non-null cached value counts as a special entrance, whatever its content; otherwise
        // the parent class decides.
        if (HaloApp.getCache("game_detail_come_in", false) != null) {
            return true;
        }

        return super.hasSpecialEntrance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The answer page starts its comments through this activity (8123): the result goes on to it.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static Intent getIntent(Context context, String answerId, String location, String path) {
        return getIntent(context, answerId, location, path, false, (SpecialColumn) null);
    }

    public static Intent getIntent(Context context, String answerId, String location, String path, boolean showAnswerComment) {
        return getIntent(context, answerId, location, path, showAnswerComment, (SpecialColumn) null);
    }

    public static Intent getIntent(Context context, String answerId, String location, String path, SpecialColumn specialColumn) {
        return getIntent(context, answerId, location, path, false, specialColumn);
    }

    public static Intent getIntent(Context context, String answerId, String location, String path, boolean showAnswerComment, SpecialColumn specialColumn) {
        Bundle bundle = new Bundle();
        bundle.putString("answerId", answerId);
        // The path is stored twice: merged with the location under "entrance", and alone under
        // "path".
        bundle.putString("entrance", mergeEntranceAndPath(location, path));
        bundle.putBoolean("showAnswerComment", showAnswerComment);
        bundle.putString("path", path);
        // When no column is given, "data" holds a null parcelable, so the reader must treat it as
        // optional.
        bundle.putParcelable("data", specialColumn);
        return createIntentWithBundle(context, AnswerDetailActivity.class, AnswerDetailContainerFragment.class, bundle);
    }

    public static Intent createRecommendIntent(Context context, String answerId, String location, String path) {
        Bundle bundle = new Bundle();
        bundle.putString("answerId", answerId);
        bundle.putString("entrance", mergeEntranceAndPath(location, path));
        // Unlike getIntent, this bundle carries no "showAnswerComment" or "data" entries.
        bundle.putBoolean("isRecommendsContents", true);
        bundle.putString("path", path);
        return createIntentWithBundle(context, AnswerDetailActivity.class, AnswerDetailContainerFragment.class, bundle);
    }

    @Override
    protected Intent getOuterIntent() {
        // Uses the same activity and container fragment as the factories, but without the answer
        // arguments.
        return createIntent(this, AnswerDetailActivity.class, AnswerDetailContainerFragment.class);
    }
}
