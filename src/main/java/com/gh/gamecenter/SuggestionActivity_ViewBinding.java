/*
 * Binds the views of a SuggestionActivity layout to the activity's fields and routes clicks from
 * seven of them to its onViewClicked. The constructor looks up each view by id inside the given
 * root view and casts it where the field needs a narrower type. It also keeps each clickable view
 * in a private field, so that unbind can detach its listener after the target's fields are gone.
 * unbind nulls every field the constructor assigned and then removes the seven listeners.
 */
package com.gh.gamecenter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the activity whose fields the constructor fills and unbind clears.
 */
public class SuggestionActivity_ViewBinding implements Unbinder {
    private SuggestionActivity target;

    /**
     * Each field holds the raw view found by id for one clickable control. They are kept only so
     * unbind can remove listeners after the matching target fields have been nulled.
     */
    private View viewSuggestPostBtn, viewSuggestGameLl, viewTypeAccelerate, viewTypeStandalone, viewTypeMaterial, viewTypeOther, viewLookDetailDesTv;

    /**
     * The target's layout must already sit under source. Every lookup here is required, so
     * ButterKnife throws if an id is missing and uses the quoted description in the error message.
     * Ids come from both the app's R and com.gh.assistant.R, and both sets must resolve to views
     * in this one layout.
     */
    public SuggestionActivity_ViewBinding(final SuggestionActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each view that needs both a field and a click listener.
        View view;
        target.mSuggestContentEt = Utils.findRequiredViewAsType(source, R.id.suggest_content_et, "field 'mSuggestContentEt'", EditText.class);
        target.mSuggestPicRv = Utils.findRequiredViewAsType(source, R.id.suggest_pic_rv, "field 'mSuggestPicRv'", RecyclerView.class);
        target.mSuggestEmailEt = Utils.findRequiredViewAsType(source, R.id.suggest_email_et, "field 'mSuggestEmailEt'", EditText.class);
        // A clickable view is found untyped first and then cast for the field. The same instance
        // can then be stored privately and given the listener.
        view = Utils.findRequiredView(source, com.gh.assistant.R.id.suggest_post_btn, "field 'mSuggestPostBtn' and method 'onViewClicked'");
        target.mSuggestPostBtn = Utils.castView(view, com.gh.assistant.R.id.suggest_post_btn, "field 'mSuggestPostBtn'", TextView.class);
        viewSuggestPostBtn = view;
        // ButterKnife's debouncing listener drops clicks that arrive before the current click has
        // been handled, so a fast double tap on the post button reaches onViewClicked once. Every
        // clickable view passes itself along, so onViewClicked must tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Containers bound with findRequiredView stay plain View because their fields need nothing
        // narrower.
        target.suggestPostLl = Utils.findRequiredView(source, R.id.suggest_post_ll, "field 'suggestPostLl'");
        target.mSuggestSelectGame = Utils.findRequiredViewAsType(source, R.id.suggest_game_select, "field 'mSuggestSelectGame'", TextView.class);
        target.mSuggestGameName = Utils.findRequiredViewAsType(source, R.id.suggest_game_name, "field 'mSuggestGameName'", TextView.class);
        // Unlike the other clickable views, the game container is not cast; the same View goes to
        // both the field and the private reference.
        view = Utils.findRequiredView(source, R.id.suggest_game_container, "field 'mSuggestGameLl' and method 'onViewClicked'");
        target.mSuggestGameLl = view;
        viewSuggestGameLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.suggest_scrollview, "field 'mScrollView'", ScrollView.class);
        // The four type options (accelerate, standalone, material, other) are cast to
        // CheckedTextView, which gives the activity their checked-state API. All four share the
        // onViewClicked handler.
        view = Utils.findRequiredView(source, R.id.type_accelerate, "field 'mTypeAccelerate' and method 'onViewClicked'");
        target.mTypeAccelerate = Utils.castView(view, R.id.type_accelerate, "field 'mTypeAccelerate'", CheckedTextView.class);
        viewTypeAccelerate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.type_standalone, "field 'mTypeStandalone' and method 'onViewClicked'");
        target.mTypeStandalone = Utils.castView(view, R.id.type_standalone, "field 'mTypeStandalone'", CheckedTextView.class);
        viewTypeStandalone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.type_material, "field 'mTypeMaterial' and method 'onViewClicked'");
        target.mTypeMaterial = Utils.castView(view, R.id.type_material, "field 'mTypeMaterial'", CheckedTextView.class);
        viewTypeMaterial = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.type_other, "field 'mTypeOther' and method 'onViewClicked'");
        target.mTypeOther = Utils.castView(view, R.id.type_other, "field 'mTypeOther'", CheckedTextView.class);
        viewTypeOther = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here, the fields are plain lookups with no listener, up to the detail-description
        // text at the end.
        target.mSuggestTypeContainer = Utils.findRequiredViewAsType(source, R.id.suggest_type_container, "field 'mSuggestTypeContainer'", LinearLayout.class);
        target.mTypeOtherName = Utils.findRequiredViewAsType(source, R.id.type_other_name, "field 'mTypeOtherName'", EditText.class);
        target.mGameNameTitle = Utils.findRequiredViewAsType(source, R.id.suggest_game_name_title, "field 'mGameNameTitle'", TextView.class);
        target.mTypeName = Utils.findRequiredViewAsType(source, R.id.suggest_type_name, "field 'mTypeName'", TextView.class);
        target.mEmailName = Utils.findRequiredViewAsType(source, R.id.suggest_email_name, "field 'mEmailName'", TextView.class);
        target.mAdTv = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'mAdTv'", TextView.class);
        target.mPlatformContainer = Utils.findRequiredView(source, R.id.suggest_platform_container, "field 'mPlatformContainer'");
        target.mPlatformEt = Utils.findRequiredViewAsType(source, R.id.suggest_platform_et, "field 'mPlatformEt'", TextView.class);
        target.mPlatformTitle = Utils.findRequiredViewAsType(source, R.id.suggest_platform_title, "field 'mPlatformTitle'", TextView.class);
        target.mLinkEt = Utils.findRequiredViewAsType(source, R.id.suggest_link_et, "field 'mLinkEt'", TextView.class);
        target.mLinkContainer = Utils.findRequiredView(source, R.id.suggest_link_container, "field 'mLinkContainer'");
        target.mContactMethodContainer = Utils.findRequiredView(source, R.id.contactMethodContainer, "field 'mContactMethodContainer'");
        target.mPicContainer = Utils.findRequiredView(source, R.id.picContainer, "field 'mPicContainer'");
        target.mCopyrightContainer = Utils.findRequiredView(source, R.id.copyrightContainer, "field 'mCopyrightContainer'");
        target.mSuggestIdentityRg = Utils.findRequiredViewAsType(source, R.id.suggestIdentityRg, "field 'mSuggestIdentityRg'", RadioGroup.class);
        target.mSuggestIdentityTv = Utils.findRequiredViewAsType(source, R.id.suggestIdentityTv, "field 'mSuggestIdentityTv'", TextView.class);
        target.mCredentialsCodeTv = Utils.findRequiredViewAsType(source, R.id.credentialsCodeTv, "field 'mCredentialsCodeTv'", TextView.class);
        target.mCredentialsCodeEt = Utils.findRequiredViewAsType(source, R.id.credentialsCodeEt, "field 'mCredentialsCodeEt'", EditText.class);
        target.mCredentialsPhotoTv = Utils.findRequiredViewAsType(source, R.id.credentialsPhotoTv, "field 'mCredentialsPhotoTv'", TextView.class);
        target.mCredentialsPhotoRv = Utils.findRequiredViewAsType(source, R.id.credentialsPhotoRv, "field 'mCredentialsPhotoRv'", RecyclerView.class);
        target.mAppNameTv = Utils.findRequiredViewAsType(source, R.id.appNameTv, "field 'mAppNameTv'", TextView.class);
        target.mAppNameEt = Utils.findRequiredViewAsType(source, R.id.appNameEt, "field 'mAppNameEt'", EditText.class);
        target.mInfringementAppScreenshotTv = Utils.findRequiredViewAsType(source, R.id.infringementAppScreenshotTv, "field 'mInfringementAppScreenshotTv'", TextView.class);
        target.mInfringementAppScreenshotRv = Utils.findRequiredViewAsType(source, R.id.infringementAppScreenshotRv, "field 'mInfringementAppScreenshotRv'", RecyclerView.class);
        target.mExplanationTv = Utils.findRequiredViewAsType(source, R.id.explanationTv, "field 'mExplanationTv'", TextView.class);
        target.mExplanationEt = Utils.findRequiredViewAsType(source, R.id.explanationEt, "field 'mExplanationEt'", EditText.class);
        target.mContactMethodTv = Utils.findRequiredViewAsType(source, R.id.contactMethodTv, "field 'mContactMethodTv'", TextView.class);
        target.mContactMethodEt = Utils.findRequiredViewAsType(source, R.id.contactMethodEt, "field 'mContactMethodEt'", EditText.class);
        // The last clickable view. Like the others, it is also kept privately so unbind can detach
        // its listener.
        view = Utils.findRequiredView(source, R.id.lookDetailDesTv, "field 'mLookDetailDesTv' and method 'onViewClicked'");
        target.mLookDetailDesTv = Utils.castView(view, R.id.lookDetailDesTv, "field 'mLookDetailDesTv'", TextView.class);
        viewLookDetailDesTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the target's fields first, then detaches and drops each listener-bearing view. The
     * views themselves stay in the layout.
     */
    @Override
    public void unbind() {
        SuggestionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields releases the activity's references to the bound views.
        target.mSuggestContentEt = null;
        target.mSuggestPicRv = null;
        target.mSuggestEmailEt = null;
        target.mSuggestPostBtn = null;
        target.suggestPostLl = null;
        target.mSuggestSelectGame = null;
        target.mSuggestGameName = null;
        target.mSuggestGameLl = null;
        target.mScrollView = null;
        target.mTypeAccelerate = null;
        target.mTypeStandalone = null;
        target.mTypeMaterial = null;
        target.mTypeOther = null;
        target.mSuggestTypeContainer = null;
        target.mTypeOtherName = null;
        target.mGameNameTitle = null;
        target.mTypeName = null;
        target.mEmailName = null;
        target.mAdTv = null;
        target.mPlatformContainer = null;
        target.mPlatformEt = null;
        target.mPlatformTitle = null;
        target.mLinkEt = null;
        target.mLinkContainer = null;
        target.mContactMethodContainer = null;
        target.mPicContainer = null;
        target.mCopyrightContainer = null;
        target.mSuggestIdentityRg = null;
        target.mSuggestIdentityTv = null;
        target.mCredentialsCodeTv = null;
        target.mCredentialsCodeEt = null;
        target.mCredentialsPhotoTv = null;
        target.mCredentialsPhotoRv = null;
        target.mAppNameTv = null;
        target.mAppNameEt = null;
        target.mInfringementAppScreenshotTv = null;
        target.mInfringementAppScreenshotRv = null;
        target.mExplanationTv = null;
        target.mExplanationEt = null;
        target.mContactMethodTv = null;
        target.mContactMethodEt = null;
        target.mLookDetailDesTv = null;

        // Listeners are removed through the private references because the matching target fields
        // were nulled just above. Removing them releases the anonymous listeners, each of which
        // captures target.
        viewSuggestPostBtn.setOnClickListener(null);
        viewSuggestPostBtn = null;
        viewSuggestGameLl.setOnClickListener(null);
        viewSuggestGameLl = null;
        viewTypeAccelerate.setOnClickListener(null);
        viewTypeAccelerate = null;
        viewTypeStandalone.setOnClickListener(null);
        viewTypeStandalone = null;
        viewTypeMaterial.setOnClickListener(null);
        viewTypeMaterial = null;
        viewTypeOther.setOnClickListener(null);
        viewTypeOther = null;
        viewLookDetailDesTv.setOnClickListener(null);
        viewLookDetailDesTv = null;
    }
}
