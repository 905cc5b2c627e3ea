/*
 * Looks up every view of the video upload form once, in the constructor, and keeps each in a
 * public final field named after its id. The class holds no data and sets nothing on the views, so
 * callers fill and read the form through these fields. bind is the only way to build one.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.view.CircleProgressView;
import com.gh.gamecenter.R;
import com.google.android.flexbox.FlexboxLayout;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binding of activity_video_uplaod: the views of the video upload form by id.
 */
public class ActivityVideoUplaodBinding {

    /**
     * Poster and upload state: a Fresco SimpleDraweeView for the poster image, the overlay view,
     * the CircleProgressView, and the status container with its status and speed texts.
     */
    public final SimpleDraweeView videoPoster;
    public final View videoPosterMask;
    public final CircleProgressView uploadProgress;
    public final ImageView uploadButton;
    public final LinearLayout uploadStatusContainer;
    public final TextView uploadStatus;
    public final TextView uploadSpeed;
    public final TextView changePoster;
    public final TextView gameNameHint;
    public final TextView gameName;
    public final TextView gameTitleHint;
    /**
     * The title is an EditText and titleCounter is a separate TextView, so keeping the count in
     * step with the text is left to the caller.
     */
    public final EditText gameTitle;
    public final TextView titleCounter;
    public final TextView gameCategoryHint;
    /**
     * Category and tags are FlexboxLayouts, containers that wrap their children onto new lines;
     * this binding adds no children to them.
     */
    public final FlexboxLayout gameCategory;
    public final FlexboxLayout gameTag;
    public final LinearLayout activityFlexbox;
    public final ImageView chooseActivityIv;
    public final LinearLayout activityContainer;
    public final TextView activityTv;
    public final ImageView deleteActivityIv;
    public final TextView videoSource;
    /**
     * originalTv and reprintTv are CheckedTextViews, so each keeps its own checked state; nothing
     * here ties one to the other.
     */
    public final CheckedTextView originalTv;
    public final CheckedTextView reprintTv;
    public final EditText videoSourceEt;
    public final View gameVideoSourceLine;
    public final LinearLayout watermarkGroup;
    /**
     * watermarkSb is a SwitchButton from the kyleduo library; watermarkClick is a plain View with
     * its own id, separate from the switch.
     */
    public final SwitchButton watermarkSb;
    public final View watermarkClick;
    public final CheckBox uploadConfirm;
    public final TextView updateProtocol;
    public final TextView uploadExposureHint;
    public final TextView postButton;

    /**
     * findViewById returns null for an id missing from the inflated layout. A view whose type
     * differs from its field's type fails with ClassCastException here, at bind time.
     */
    private ActivityVideoUplaodBinding(View root) {
        videoPoster = root.findViewById(R.id.videoPoster);
        videoPosterMask = root.findViewById(R.id.videoPosterMask);
        uploadProgress = root.findViewById(R.id.uploadProgress);
        uploadButton = root.findViewById(R.id.uploadButton);
        uploadStatusContainer = root.findViewById(R.id.uploadStatusContainer);
        uploadStatus = root.findViewById(R.id.uploadStatus);
        uploadSpeed = root.findViewById(R.id.uploadSpeed);
        changePoster = root.findViewById(R.id.changePoster);
        gameNameHint = root.findViewById(R.id.gameNameHint);
        gameName = root.findViewById(R.id.gameName);
        gameTitleHint = root.findViewById(R.id.gameTitleHint);
        gameTitle = root.findViewById(R.id.gameTitle);
        titleCounter = root.findViewById(R.id.titleCounter);
        gameCategoryHint = root.findViewById(R.id.gameCategoryHint);
        gameCategory = root.findViewById(R.id.gameCategory);
        gameTag = root.findViewById(R.id.gameTag);
        activityFlexbox = root.findViewById(R.id.activityFlexbox);
        chooseActivityIv = root.findViewById(R.id.chooseActivityIv);
        activityContainer = root.findViewById(R.id.activityContainer);
        activityTv = root.findViewById(R.id.activityTv);
        deleteActivityIv = root.findViewById(R.id.deleteActivityIv);
        videoSource = root.findViewById(R.id.videoSource);
        originalTv = root.findViewById(R.id.originalTv);
        reprintTv = root.findViewById(R.id.reprintTv);
        videoSourceEt = root.findViewById(R.id.videoSourceEt);
        gameVideoSourceLine = root.findViewById(R.id.gameVideoSourceLine);
        watermarkGroup = root.findViewById(R.id.watermarkGroup);
        watermarkSb = root.findViewById(R.id.watermarkSb);
        watermarkClick = root.findViewById(R.id.watermarkClick);
        uploadConfirm = root.findViewById(R.id.uploadConfirm);
        updateProtocol = root.findViewById(R.id.updateProtocol);
        uploadExposureHint = root.findViewById(R.id.uploadExposureHint);
        postButton = root.findViewById(R.id.postButton);
    }

    public static ActivityVideoUplaodBinding bind(View root) {
        return new ActivityVideoUplaodBinding(root);
    }
}
