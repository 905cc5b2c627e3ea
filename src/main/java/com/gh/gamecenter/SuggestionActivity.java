package com.gh.gamecenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.base.OnListClickListener;
import com.gh.base.OnRequestCallBackListener;
import com.gh.base.ToolBarActivity;
import com.gh.base.fragment.WaitingDialogFragment;
import com.gh.common.AppExecutor;
import com.gh.common.dialog.TrackableDialog;
import com.gh.common.exposure.meta.MetaUtil;
import com.gh.common.filter.RegionSettingHelper;
import com.gh.common.im.ImManager;
import com.gh.common.util.AdHelper;
import com.gh.common.util.ApkActiveUtils;
import com.gh.common.util.CheckLoginUtils;
import com.gh.assistant.util.DialogUtils;
import com.gh.common.util.DirectUtils;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.GsonUtils;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.NetworkUtils;
import com.gh.common.util.NotificationHelper;
import com.gh.assistant.util.PackageUtils;
import com.gh.common.util.TextHelper;
import com.gh.common.util.ToastUtils;
import com.gh.common.util.UploadImageUtils;
import com.gh.common.util.UrlFilterUtils;
import com.gh.common.view.FixLinearLayoutManager;
import com.gh.gamecenter.entity.ErrorEntity;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.InstallGameEntity;
import com.gh.gamecenter.entity.NotificationUgc;
import com.gh.gamecenter.entity.SettingsEntity;
import com.gh.gamecenter.entity.SimpleGameEntity;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.gh.gamecenter.suggest.SuggestGameCollectAdapter;
import com.gh.gamecenter.suggest.SuggestPicAdapter;
import com.gh.gamecenter.suggest.SuggestSelectGameAdapter;
import com.gh.gamecenter.suggest.SuggestType;
import com.fenrovio.assistant.HaloApp;
import com.lightgame.utils.Util_System_Keyboard;
import com.lightgame.utils.Utils;
import com.walkud.rom.checker.RomIdentifier;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 反馈页面
 */
public class SuggestionActivity extends ToolBarActivity implements OnListClickListener, OnRequestCallBackListener<Object> {

    private static final int IMAGE_REQUEST = 0x01;
    private static final int CERTIFICATE_REQUEST = 0x02;
    private static final int SCREENSHOT_REQUEST = 0x03;
    @BindView(R.id.suggest_content_et)
    EditText mSuggestContentEt;
    @BindView(R.id.suggest_email_et)
    EditText mSuggestEmailEt;
    @BindView(R.id.suggest_pic_rv)
    RecyclerView mSuggestPicRv;
    @BindView(R.id.suggest_post_ll)
    View suggestPostLl;
    @BindView(R.id.adTv)
    TextView mAdTv;
    @BindView(R.id.typeName)
    TextView mTypeName;
    @BindView(R.id.type_accelerate)
    CheckedTextView mTypeAccelerate;
    @BindView(R.id.type_standalone)
    CheckedTextView mTypeStandalone;
    @BindView(R.id.type_material)
    CheckedTextView mTypeMaterial;
    @BindView(R.id.type_other)
    CheckedTextView mTypeOther;
    @BindView(R.id.type_other_name)
    EditText mTypeOtherName;
    @BindView(R.id.lookDetailDesTv)
    TextView mLookDetailDesTv;
    @BindView(R.id.game_name_title)
    TextView mGameNameTitle;
    @BindView(R.id.suggest_game_container)
    View mSuggestGameLl;
    @BindView(R.id.suggest_select_game)
    TextView mSuggestSelectGame;
    @BindView(R.id.suggest_game_name)
    TextView mSuggestGameName;
    @BindView(R.id.emailName)
    TextView mEmailName;
    @BindView(R.id.suggest_post_btn)
    TextView mSuggestPostBtn;
    @BindView(R.id.suggest_type_container)
    LinearLayout mSuggestTypeContainer;
    @BindView(R.id.platform_container)
    View mPlatformContainer;
    @BindView(R.id.link_container)
    View mLinkContainer;
    @BindView(R.id.link_et)
    TextView mLinkEt;
    @BindView(R.id.contact_method_container)
    View mContactMethodContainer;
    @BindView(R.id.pic_container)
    View mPicContainer;
    @BindView(R.id.copyright_container)
    View mCopyrightContainer;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.platform_et)
    TextView mPlatformEt;
    @BindView(R.id.platform_title)
    TextView mPlatformTitle;
    @BindView(R.id.suggestIdentity)
    RadioGroup mSuggestIdentityRg;
    @BindView(R.id.suggestIdentityTv)
    TextView mSuggestIdentityTv;
    @BindView(R.id.suggestCredentialsCodeEt)
    EditText mCredentialsCodeEt;
    @BindView(R.id.suggestCredentialsCodeTv)
    TextView mCredentialsCodeTv;
    @BindView(R.id.suggestCredentialsPhotoTv)
    TextView mCredentialsPhotoTv;
    @BindView(R.id.credentialsPhotoRv)
    RecyclerView mCredentialsPhotoRv;
    @BindView(R.id.suggestAppNameEt)
    EditText mAppNameEt;
    @BindView(R.id.suggestAppNameTv)
    TextView mAppNameTv;
    @BindView(R.id.suggestInfringementAppScreenshotTv)
    TextView mInfringementAppScreenshotTv;
    @BindView(R.id.infringementAppScreenshotRv)
    RecyclerView mInfringementAppScreenshotRv;
    @BindView(R.id.suggestExplanationEt)
    EditText mExplanationEt;
    @BindView(R.id.suggestExplanationTv)
    TextView mExplanationTv;
    @BindView(R.id.suggestContactMethodEt)
    EditText mContactMethodEt;
    @BindView(R.id.suggestContactMethodTv)
    TextView mContactMethodTv;

    /**
     * Labels loaded from a string array and indexed by functionType 0 to 2 when submitSuggestion
     * builds a function-suggestion message; index 3 uses the free text instead.
     */
    private String[] functionTypes;
    /**
     * Read with a default of empty string, so prefixing it to the message is harmless when the
     * extra is absent; when non-empty on a crash report it also lets the submit button skip the
     * login check.
     */
    private String hideSuggestHint;
    /**
     * Falls back to SuggestType.normal when the intent carries no usable value, so the branches
     * below always have a type to compare against.
     */
    private SuggestType suggestType;
    /**
     * content is the initial text extra; besides pre-filling the editor it selects which tracking
     * event name the submit button reports.
     */
    private String suggestHintType, content;

    /**
     * Adapter for the general screenshot grid; the activity itself is its click listener, so taps
     * arrive in onListClick.
     */
    private SuggestPicAdapter picAdapter;
    private SuggestPicAdapter credentialsPicAdapter;
    private SuggestPicAdapter infringementPicAdapter;
    /**
     * Kept as a field so both onSuccess and the dialog's back button can cancel the game picker
     * that showSuggestGameDialog opened.
     */
    private Dialog gameSelectDialog;
    /**
     * Replaced by each stage that starts network work, so later callbacks dismiss whichever
     * instance is current; the upload and post callbacks null-check it before dismissing.
     */
    private WaitingDialogFragment waitingDialog;
    private SharedPreferences preferences;
    private SimpleGameEntity gameEntity;
    /**
     * Set only when onSuccess receives an installed-game entity; its presence is what makes submit
     * run the collected-game check for gameCollect feedback.
     */
    private InstallGameEntity installGameEntity;
    private ArrayList<String> certificateUrls = new ArrayList<>();
    /**
     * Filled by the second uploadPictureList pass; submitCopyrightRequest sends both lists as-is.
     */
    private ArrayList<String> screenshotUrls = new ArrayList<>();
    /**
     * networkWarningShown makes the mobile-data warning in onListClick appear at most once per
     * activity instance.
     */
    private boolean fromRating = false, networkWarningShown;

    /**
     * Builds an intent carrying only the type; callers that need a result can launch it
     * themselves, since postSuggestion2 sets result 11 on success.
     */
    public static Intent createIntent(Context context, SuggestType suggestType) {
        Intent intent = new Intent(context, SuggestionActivity.class);
        intent.putExtra("suggestType", suggestType);
        return intent;
    }

    /**
     * Launches directly with a hint-type key and pre-filled content; the hint type both chooses
     * the server-provided quick options and decides whether content is shown as a game name.
     */
    public static void start(Context context, SuggestType suggestType, String suggestHintType, String content) {
        Intent intent = new Intent(context, SuggestionActivity.class);
        intent.putExtra("suggestType", suggestType);
        intent.putExtra("suggestHintType", suggestHintType);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    /**
     * Adds a game parcel under the SimpleGameEntity simple class name, the same key onCreate
     * reads; with type gameQuestion and hint type notfound that game's name fills the game field.
     */
    public static void startWithGame(Context context, SuggestType suggestType, String suggestHintType, String content,
                                     SimpleGameEntity simpleGameEntity) {
        Intent intent = new Intent(context, SuggestionActivity.class);
        intent.putExtra("suggestType", suggestType);
        intent.putExtra("suggestHintType", suggestHintType);
        intent.putExtra("content", content);
        intent.putExtra(SimpleGameEntity.class.getSimpleName(), simpleGameEntity);
        context.startActivity(intent);
    }

    /**
     * Passes hintContent as hide_suggest_hint, which submitSuggestion prepends to the message
     * without ever showing it in the editor.
     */
    public static void startWithHint(Context context, SuggestType suggestType, String hintContent) {
        Intent intent = new Intent(context, SuggestionActivity.class);
        intent.putExtra("suggestType", suggestType);
        intent.putExtra("hide_suggest_hint", hintContent);
        context.startActivity(intent);
    }

    /**
     * Intent-returning variant of startWithHint with the same extras.
     */
    public static Intent createHideHintIntent(Context context, SuggestType suggestType, String hintContent) {
        Intent intent = new Intent(context, SuggestionActivity.class);
        intent.putExtra("suggestType", suggestType);
        intent.putExtra("hide_suggest_hint", hintContent);
        return intent;
    }

    /**
     * Marks the launch as coming from a rating: onCreate locks the game field to this game and
     * submitSuggestion appends a rating marker to suggestion_type.
     */
    public static Intent createRatingIntent(Context context, SuggestType suggestType, String content, SimpleGameEntity ge) {
        Intent intent = new Intent(context, SuggestionActivity.class);
        intent.putExtra("suggestType", suggestType);
        intent.putExtra("content", content);
        intent.putExtra(SimpleGameEntity.class.getSimpleName(), ge);
        intent.putExtra("from_rating_key", true);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no data, so nothing is added.
        if (data == null) return;

        // 图库
        if (requestCode == IMAGE_REQUEST || requestCode == CERTIFICATE_REQUEST || requestCode == SCREENSHOT_REQUEST) {
            Uri selectedImage = data.getData();
            if (selectedImage == null) {
                return;
            }

            // Asks the content resolver for the MediaStore DATA column, which yields a filesystem
            // path that File and the adapters can use directly.
            String[] ss = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, ss, null, null, null);
            if (cursor == null) {
                return;
            }

            // Only the first row is read because a single picked URI identifies one image.
            cursor.moveToFirst();
            String picturePath = cursor.getString(cursor.getColumnIndex(ss[0]));
            cursor.close();
            Utils.log("picturePath = " + picturePath);

            try {
                // Files larger than the upload limit are rejected with a toast showing the limit
                // in megabytes; for example a limit of 10485760 bytes divided by 1024 twice shows
                // 10.
                if (new File(picturePath).length() > ImageUtils.getUploadLimitSize()) {
                    Utils.toast(this, getString(R.string.pic_max_hint, ImageUtils.getUploadLimitSize() / 1024 / 1024));
                    return;
                }

                // Routes by request code; anything that is not IMAGE_REQUEST or
                // CERTIFICATE_REQUEST here can only be SCREENSHOT_REQUEST, because of the
                // enclosing check.
                if (requestCode == IMAGE_REQUEST)
                    picAdapter.addPicture(picturePath);
                else if (requestCode == CERTIFICATE_REQUEST)
                    credentialsPicAdapter.addPicture(picturePath);
                else
                    infringementPicAdapter.addPicture(picturePath);
            } catch (Exception e) {
                // Any failure while checking or adding the file is reported as a toast with the
                // exception message rather than crashing the activity.
                Utils.toast(this, e.getMessage());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // extras.get is used with instanceof so an absent or mistyped value falls back to the
        // normal type instead of throwing a ClassCastException.
        Object object = extras.get("suggestType");
        if (object instanceof SuggestType) {
            suggestType = (SuggestType) object;
        } else {
            suggestType = SuggestType.normal;
        }

        content = extras.getString("content");
        suggestHintType = extras.getString("suggestHintType");
        hideSuggestHint = extras.getString("hide_suggest_hint", "");
        functionTypes = getResources().getStringArray(R.array.suggest_function_type);
        gameEntity = extras.getParcelable(SimpleGameEntity.class.getSimpleName());
        fromRating = extras.getBoolean("from_rating_key", false);
        setToolbarTitle("意见反馈-" + suggestType.getType());
        SettingsEntity.AD adEntity = AdHelper.INSTANCE.getAd("suggestion_function");
        // The advert row appears only for function suggestions and only when the ad lookup returns
        // an entry; its click logs the event and opens the ad's link.
        if (suggestType == SuggestType.functionSuggest && adEntity != null) {
            mAdTv.setVisibility(View.VISIBLE);
            mAdTv.setText(adEntity.getTitle());
            mAdTv.setOnClickListener(v -> {
                MtaHelper.onEvent("广告位统计", new String[]{"意见反馈_功能收录", adEntity.getTitle()});
                DirectUtils.directToLinkPage(this, adEntity.toLinkEntity(), "(意见反馈-功能收录-广告位)", "");
            });
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A five-column grid that refuses vertical scrolling, so the pictures lay out fully inside
        // the page rather than scrolling on their own.
        mSuggestPicRv.setLayoutManager(new GridLayoutManager(this, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        picAdapter = new SuggestPicAdapter(this, this);
        mSuggestPicRv.setAdapter(picAdapter);

        // Pre-filled content is placed differently by type: for game questions from a game-related
        // hint type it becomes the game name and the editor gets a fixed prefix instead.
        if (!TextUtils.isEmpty(content)) {
            // 问题反馈，且真正填入了游戏名称的类型才显示游戏名
            if (suggestType == SuggestType.gameQuestion
                    && ("game".equals(suggestHintType) || "welfare_game".equals(suggestHintType) ||
                    "online_game".equals(suggestHintType) || "local_game".equals(suggestHintType))) {
                mSuggestContentEt.setText("问题反馈：");
                mSuggestSelectGame.setVisibility(View.GONE);
                mSuggestGameName.setVisibility(View.VISIBLE);
                mSuggestGameName.setText(content);
            } else if (suggestType == SuggestType.gameQuestion && "notfound".equals(suggestHintType) && gameEntity != null) {
                mSuggestContentEt.setText(content);
                mSuggestSelectGame.setVisibility(View.GONE);
                mSuggestGameName.setVisibility(View.VISIBLE);
                mSuggestGameName.setText(gameEntity.getName());
            } else {
                mSuggestContentEt.setText(content);
            }
            // Moves the cursor after the pre-filled text so typing continues at the end.
            mSuggestContentEt.setSelection(mSuggestContentEt.getText().length());
        }

        // Must run after the content handling above, since the gameQuestion branch reads
        // suggestHintType to choose between the plugin and game layouts.
        updateHintForType(suggestType);

        // The preference holds JSON for SettingsEntity.Suggestion; when both it and a hint type
        // exist, the list for that hint type is offered in a dialog. Unknown hint types, empty
        // lists or unparsable JSON show nothing.
        String suggestHintEntity = preferences.getString("SUGGESTION_HINT_TYPE", null);
        if (!TextUtils.isEmpty(suggestHintType) && !TextUtils.isEmpty(suggestHintEntity)) {
            SettingsEntity.Suggestion suggestion = GsonUtils.fromJson(suggestHintEntity, SettingsEntity.Suggestion.class);
            if (suggestion != null) {
                List<String> hints;
                switch (suggestHintType) {
                    case "online_game":
                        hints = suggestion.getOnlineGame();
                        if (hints != null && hints.size() > 0) {
                            showOptionsDialog(hints);
                        }
                        break;
                    case "local_game":
                        hints = suggestion.getLocalGame();
                        if (hints != null && hints.size() > 0) {
                            showOptionsDialog(hints);
                        }
                        break;
                    case "welfare_game":
                        hints = suggestion.getWelfareGame();
                        if (hints != null && hints.size() > 0) {
                            showOptionsDialog(hints);
                        }
                        break;
                    case "service":
                        hints = suggestion.getService();
                        if (hints != null && hints.size() > 0) {
                            showOptionsDialog(hints);
                        }
                        break;
                    case "report":
                        hints = suggestion.getReport();
                        if (hints != null && hints.size() > 0) {
                            showOptionsDialog(hints);
                        }
                        break;
                    case "libao":
                        hints = suggestion.getLibao();
                        if (hints != null && hints.size() > 0) {
                            showOptionsDialog(hints);
                        }
                        break;
                    case "gjlocal_game":
                        hints = suggestion.getInternationalLocalGame();
                        if (hints != null && hints.size() > 0) {
                            showOptionsDialog(hints);
                        }
                        break;
                    case "gjonline_game":
                        hints = suggestion.getInternationalOnlineGame();
                        if (hints != null && hints.size() > 0) {
                            showOptionsDialog(hints);
                        }
                        break;
                    case "plugin":
                        hints = suggestion.getPlugin();
                        if (hints != null && hints.size() > 0) {
                            showOptionsDialog(hints);
                        }
                        break;
                    case "video":
                        hints = suggestion.getVideo();
                        if (hints != null && hints.size() > 0) {
                            showOptionsDialog(hints);
                        }
                        break;
                }
            }
        }
        // Pre-fills the contact field from the signed-in user's QQ value when one is stored.
        UserInfoEntity userInfoEntity = UserManager.getInstance().getUserInfoEntity();
        if (userInfoEntity != null && !TextUtils.isEmpty(userInfoEntity.getQq())) {
            mSuggestEmailEt.setText(userInfoEntity.getQq());
        }

        // Focusing the free-text box is treated as choosing the fourth type, so typing there
        // without tapping the chip still sets functionType to 3.
        mTypeOtherName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mTypeAccelerate.setChecked(false);
                mTypeMaterial.setChecked(false);
                mTypeOther.setChecked(true);
                mTypeStandalone.setChecked(false);
                functionType = 3;
            }
        });

        // A rating launch fixes the game: gameName is set so submitSuggestion can use it, and the
        // container is disabled so the picker dialog cannot change it.
        if (gameEntity != null && fromRating) {
            gameName = gameEntity.getName();
            mSuggestGameName.setText(gameEntity.getName());
            mSuggestSelectGame.setVisibility(View.GONE);
            mSuggestGameName.setVisibility(View.VISIBLE);
            mSuggestGameLl.setEnabled(false);
        }

        // Length caps for the main editor, contact field and other-type name: 256, 64 and 30
        // characters, each with its own warning text.
        mSuggestContentEt.setFilters(new InputFilter[]{TextHelper.getFilter(256, "最多输入256个字")});
        mSuggestEmailEt.setFilters(new InputFilter[]{TextHelper.getFilter(64, "最多输入64个字")});
        mTypeOtherName.setFilters(new InputFilter[]{TextHelper.getFilter(30, " 最多输入30个字")});

        Util_System_Keyboard.showSoftKeyboard(this, mSuggestContentEt);
        if (suggestType != SuggestType.copyright) {
            mSuggestContentEt.setFocusable(true);
            mSuggestContentEt.setFocusableInTouchMode(true);
            mSuggestContentEt.requestFocus();
        } else {
            credentialsPicAdapter = new SuggestPicAdapter(this, 5, new OnListClickListener() {
                @Override
                public <T> void onListClick(View v, int position, T entity) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, CERTIFICATE_REQUEST);
                }
            }, null);

            credentialsPicAdapter.setItemLayout(R.layout.game_upload_pic_item);
            credentialsPicAdapter.setAddIcon(R.drawable.icon_pic_add);

            mCredentialsPhotoRv.setLayoutManager(new GridLayoutManager(this, 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mCredentialsPhotoRv.setAdapter(credentialsPicAdapter);

            infringementPicAdapter = new SuggestPicAdapter(this, 5, new OnListClickListener() {
                @Override
                public <T> void onListClick(View v, int position, T entity) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, SCREENSHOT_REQUEST);
                }
            }, null);

            infringementPicAdapter.setItemLayout(R.layout.game_upload_pic_item);
            infringementPicAdapter.setAddIcon(R.drawable.icon_pic_add);

            mInfringementAppScreenshotRv.setLayoutManager(new GridLayoutManager(this, 5) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mInfringementAppScreenshotRv.setAdapter(infringementPicAdapter);

            // Switching identity updates ownerType and the hint and label texts; ownerType starts
            // as person, matching the personal option.
            mSuggestIdentityRg.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.suggestPersonalRb) {
                    ownerType = "person";
                    mCredentialsCodeEt.setHint("请填写身份证号或护照号");
                    mCredentialsPhotoTv.setText(Html.fromHtml(getString(R.string.suggestion_credentials_pic)));
                } else if (checkedId == R.id.suggestCompanyRb) {
                    ownerType = "company";
                    mCredentialsCodeEt.setHint("请填写公司营业执照或组织代码等");
                    mCredentialsPhotoTv.setText(Html.fromHtml(getString(R.string.suggestion_company_pic)));
                }
            });
        }

    }

    /**
     * Sets hints and visibility per type; the submit checks later read these visibilities to
     * decide which fields are required, so showing a container here also makes its field
     * mandatory.
     */
    private void updateHintForType(SuggestType suggestType) {
        if (suggestType == SuggestType.normal) {
            mSuggestContentEt.setHint("请详细描述你遇到的问题... \n ↓↓你还可以上传截图");
            mSuggestTypeContainer.setVisibility(View.GONE);
            mSuggestGameLl.setVisibility(View.GONE);
            mCopyrightContainer.setVisibility(View.GONE);
        } else if (suggestType == SuggestType.crash) {
            mSuggestContentEt.setHint("请详细描述闪退之前你所进行的操作... \n ↓↓你还可以上传截图");
            mSuggestTypeContainer.setVisibility(View.GONE);
            mSuggestGameLl.setVisibility(View.GONE);
            mCopyrightContainer.setVisibility(View.GONE);
        } else if (suggestType == SuggestType.gameQuestion) {
            mSuggestTypeContainer.setVisibility(View.GONE);
            mCopyrightContainer.setVisibility(View.GONE);
            // Plugin game questions hide the game and platform fields and ask for the game name
            // inside the text instead; submitSuggestion then prefixes a plugin marker.
            if (!"plugin".equals(suggestHintType)) {
                mSuggestContentEt.setHint("请描述具体遇到的问题... \n ↓↓你还可以上传截图");
                mSuggestGameLl.setVisibility(View.VISIBLE);
                mPlatformContainer.setVisibility(View.VISIBLE);
                mGameNameTitle.setText(Html.fromHtml(getString(R.string.suggestion_game_name)));
                mPlatformTitle.setText(Html.fromHtml(getString(R.string.suggestion_platform_name)));
            } else {
                mSuggestContentEt.setHint("请写上游戏名字，以及具体遇到的问题... \n ↓↓你还可以上传截图");
                mSuggestGameLl.setVisibility(View.GONE);
                mPlatformContainer.setVisibility(View.GONE);
            }
        } else if (suggestType == SuggestType.gameCollect) {
            mLinkContainer.setVisibility(View.VISIBLE);
            mSuggestGameLl.setVisibility(View.VISIBLE);
            mGameNameTitle.setText(Html.fromHtml(getString(R.string.suggestion_game_name)));
            mSuggestTypeContainer.setVisibility(View.GONE);
            mSuggestContentEt.setHint("请在上方选择或填写游戏名↑↑ \n 在此处可输入补充信息（例如游戏的平台版本等）");
            mEmailName.setText(Html.fromHtml(getString(R.string.suggestion_contact)));
            mCopyrightContainer.setVisibility(View.GONE);
        } else if (suggestType == SuggestType.functionSuggest) {
            mSuggestContentEt.setHint("请详细描述你的建议... \n ↓↓你还可以上传截图");
            mSuggestTypeContainer.setVisibility(View.VISIBLE);
            mSuggestGameLl.setVisibility(View.VISIBLE);
            mGameNameTitle.setText(Html.fromHtml(getString(R.string.suggestion_game_name)));
            mTypeName.setText(Html.fromHtml(getString(R.string.suggestion_function)));
            mEmailName.setText(Html.fromHtml(getString(R.string.suggestion_contact)));
            mCopyrightContainer.setVisibility(View.GONE);
        } else if (suggestType == SuggestType.articleCollect) {
            mSuggestContentEt.setHint("简单介绍帖子内容，别忘了填写帖子链接哦 \n ↓↓你还可以上传截图");
            mSuggestTypeContainer.setVisibility(View.GONE);
            mSuggestGameLl.setVisibility(View.GONE);
            mCopyrightContainer.setVisibility(View.GONE);
        } else if (suggestType == SuggestType.copyright) {
            mSuggestGameLl.setVisibility(View.GONE);
            mSuggestTypeContainer.setVisibility(View.GONE);
            mPlatformContainer.setVisibility(View.GONE);
            mLinkContainer.setVisibility(View.GONE);
            mContactMethodContainer.setVisibility(View.GONE);
            mPicContainer.setVisibility(View.GONE);
            mCopyrightContainer.setVisibility(View.VISIBLE);
            mCredentialsCodeEt.requestFocus();

            mSuggestIdentityTv.setText(Html.fromHtml(getString(R.string.suggestion_identity)));
            mCredentialsCodeTv.setText(Html.fromHtml(getString(R.string.suggestion_credentials_code)));
            mCredentialsPhotoTv.setText(Html.fromHtml(getString(R.string.suggestion_credentials_pic)));
            mAppNameTv.setText(Html.fromHtml(getString(R.string.suggestion_app_name)));
            mInfringementAppScreenshotTv.setText(Html.fromHtml(getString(R.string.suggestion_infringement)));
            mExplanationTv.setText(Html.fromHtml(getString(R.string.suggestion_explanation)));
            mContactMethodTv.setText(Html.fromHtml(getString(R.string.suggestion_contact_method)));
            mLookDetailDesTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * -1 means no type chosen; 0 to 3 follow the four chips in onViewClicked, where 3 means other
     * and requires the free-text name.
     */
    private int functionType = -1;
    /**
     * Game label sent in the message for gameCollect and functionSuggest; set by onSuccess, or
     * from the parceled game on a rating launch.
     */
    private String gameName;
    /**
     * Package whose collected-game dialog the user left via the back button; handleBackPressed
     * compares it with the currently picked game.
     */
    private String lastPackageName = "";

    /**
     * Builds a plain vertical list dialog with one tappable row per hint; each row is 90% of
     * screen width, for example 972 pixels on a 1080-pixel screen.
     */
    private void showOptionsDialog(List<String> hints) {
        final Dialog dialog = new Dialog(this);
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.WHITE);
        ll.setPadding(0, DisplayUtils.dip2px(this, 12), 0, DisplayUtils.dip2px(this, 12));

        for (String hint : hints) {
            final TextView tv = new TextView(this);
            tv.setText(hint);
            tv.setTextSize(17);
            tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.title));
            tv.setBackgroundResource(R.drawable.textview_white_style);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;

            LinearLayout.LayoutParams layoutParams
                    = new LinearLayout.LayoutParams(screenWidth * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(layoutParams);
            tv.setPadding(DisplayUtils.dip2px(this, 20),
                    DisplayUtils.dip2px(this, 12),
                    DisplayUtils.dip2px(this, 20),
                    DisplayUtils.dip2px(this, 12));
            ll.addView(tv);

            tv.setOnClickListener(view -> appendOption(dialog, tv, view));
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ll);
        dialog.show();
    }

    /**
     * Closes the dialog and appends the chosen hint to whatever the editor already holds, then
     * moves the cursor to the end.
     */
    private void appendOption(final Dialog dialog, TextView tv, View view) {
        dialog.cancel();
        mSuggestContentEt.setText(mSuggestContentEt.getText().toString() + tv.getText().toString());
        mSuggestContentEt.setSelection(mSuggestContentEt.getText().length());
    }

    /**
     * The start, error and finish callbacks of OnRequestCallBackListener are intentionally empty;
     * only onSuccess drives the form.
     */
    @Override
    public void onRequestStart() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onFinish() {
    }

    /**
     * Receives the picked game, either an installed-game entity or the typed name passed by
     * confirmGameName, closes the picker and shows the name in place of the select prompt.
     */
    @Override
    public void onSuccess(Object object) {
        if (gameSelectDialog != null) {
            gameSelectDialog.cancel();
        }

        mSuggestSelectGame.setVisibility(View.GONE);
        mSuggestGameName.setVisibility(View.VISIBLE);
        // Installed games send name, package and version, for example a game named Foo with
        // package com.foo at version 1.2 yields Foo(com.foo, 1.2), while only the plain name is
        // displayed.
        if (object instanceof InstallGameEntity) {
            InstallGameEntity selectedItem = (InstallGameEntity) object;
            gameName = selectedItem.getGameName()
                    + "(" + selectedItem.getPackageName() + ", " + selectedItem.getGameVersion() + ")";
            mSuggestGameName.setText(selectedItem.getGameName());
            installGameEntity = selectedItem;
        } else {
            // Typed names have all spaces removed, so My Game becomes MyGame in both the display
            // and the message.
            gameName = object.toString().replace(" ", "");
            mSuggestGameName.setText(gameName);
        }
    }

    @OnClick({R.id.suggest_game_container, R.id.suggest_post_btn, R.id.type_accelerate, R.id.type_standalone,
            R.id.type_material, R.id.type_other, R.id.lookDetailDesTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.suggest_game_container:
                showSuggestGameDialog();
                break;
            case R.id.suggest_post_btn:
                String event = "我的光环-反馈-[提交]";
                if (suggestType != SuggestType.copyright) {
                    String email = mSuggestEmailEt.getText().toString().trim();
                    // Content may be empty only for function suggestions and game collection,
                    // where the game name and type carry the meaning.
                    if (TextUtils.isEmpty(mSuggestContentEt.getText().toString())
                            && suggestType != SuggestType.functionSuggest && suggestType != SuggestType.gameCollect) {
                        showToast("请输入反馈内容");
                        return;
                    }
                    // A field counts as required only when updateHintForType made its container
                    // visible.
                    if (mSuggestGameLl.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mSuggestGameName.getText().toString())) {
                        showToast("请选择游戏");
                        return;
                    }
                    if (mSuggestTypeContainer.getVisibility() == View.VISIBLE) {
                        // With the other chip chosen, an empty free-text name fails the same way
                        // as choosing no type at all.
                        if (functionType == 3 && TextUtils.isEmpty(mTypeOtherName.getText().toString().trim())) {
                            showToast("请选择功能需求");
                            return;
                        }
                        if (functionType == -1) {
                            showToast("请选择功能需求");
                            return;
                        }
                    }

                    if (mPlatformContainer.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mPlatformEt.getText().toString())) {
                        showToast("请填写游戏平台");
                        return;
                    }

                    // Complaint entry points pass a fixed content text, which here maps to a
                    // specific tracking event; other content keeps the default event.
                    if (!TextUtils.isEmpty(content)) {
                        switch (content) {
                            case "回答投诉":
                                event = "回答详情-投诉-提交反馈";
                                break;
                            case "文章投诉":
                                event = "社区文章详情-投诉-提交反馈";
                                break;
                            case "问题投诉":
                                event = "问题详情-投诉-提交反馈";
                                break;
                        }
                    }

                    // Crash reports launched with a hidden hint submit immediately, skipping the
                    // login check that every other type goes through.
                    if (suggestType == SuggestType.crash && !hideSuggestHint.isEmpty()) {
                        submit(email);
                        return;
                    }
                    // The email is captured now, so the value submitted after login is what the
                    // field held when the button was tapped.
                    CheckLoginUtils.checkLogin(this, event, () -> submitAfterLogin(email));
                } else {
                    CheckLoginUtils.checkLogin(this, "我的光环-反馈-[提交]", this::submitCopyright);
                }
                break;
            // The four type chips behave as a single choice: each clears the others, records its
            // index in functionType and moves focus to the relevant editor.
            case R.id.type_accelerate:
                mTypeAccelerate.setChecked(true);
                mTypeMaterial.setChecked(false);
                mTypeOther.setChecked(false);
                mTypeStandalone.setChecked(false);
                functionType = 0;
                mSuggestContentEt.requestFocus();
                break;
            case R.id.type_standalone:
                mTypeAccelerate.setChecked(false);
                mTypeMaterial.setChecked(false);
                mTypeOther.setChecked(false);
                mTypeStandalone.setChecked(true);
                functionType = 1;
                mSuggestContentEt.requestFocus();
                break;
            case R.id.type_material:
                mTypeAccelerate.setChecked(false);
                mTypeMaterial.setChecked(true);
                mTypeOther.setChecked(false);
                mTypeStandalone.setChecked(false);
                functionType = 2;
                mSuggestContentEt.requestFocus();
                break;
            case R.id.type_other:
                mTypeAccelerate.setChecked(false);
                mTypeMaterial.setChecked(false);
                mTypeOther.setChecked(true);
                mTypeStandalone.setChecked(false);
                functionType = 3;
                mTypeOtherName.requestFocus();
                break;
            case R.id.lookDetailDesTv:
                startActivity(WebActivity.getCopyrightDetailIntent(this));
                break;
            default:
                break;
        }
    }

    private void submitAfterLogin(String email) {
        submit(email);
    }

    private String ownerType = "person";

    /**
     * Validates first, then shows the progress dialog and starts the chained upload with the proof
     * images; the screenshots follow once those finish.
     */
    private void submitCopyright() {
        if (validateCopyrightForm()) {
            waitingDialog = WaitingDialogFragment.newInstance(getString(R.string.dialog_feedback_doing));
            waitingDialog.show(getSupportFragmentManager(), null);

            uploadPictureList(true);
        }
    }

    /**
     * Checks fields in on-screen order and stops at the first empty one, so the user sees one
     * toast naming the next missing field.
     */
    private boolean validateCopyrightForm() {
        if (TextUtils.isEmpty(ownerType)) {
            ToastUtils.INSTANCE.showToast("请先选择版权方身份");
            return false;
        }

        if (TextUtils.isEmpty(mCredentialsCodeEt.getText().toString())) {
            ToastUtils.INSTANCE.showToast(ownerType.equals("person") ? "请填写身份证号或护照号等" : "请填写公司营业执照或组织代码等");
            return false;
        }

        if (credentialsPicAdapter.getFileList().size() == 0) {
            ToastUtils.INSTANCE.showToast("请先添加版权证明文件");
            return false;
        }

        if (TextUtils.isEmpty(mAppNameEt.getText().toString())) {
            ToastUtils.INSTANCE.showToast("请先填写侵权的应用名字");
            return false;
        }

        if (infringementPicAdapter.getFileList().size() == 0) {
            ToastUtils.INSTANCE.showToast("请先添加侵权应用截图");
            return false;
        }

        if (TextUtils.isEmpty(mExplanationEt.getText().toString())) {
            ToastUtils.INSTANCE.showToast("请先填写说明");
            return false;
        }

        if (TextUtils.isEmpty(mContactMethodEt.getText().toString())) {
            ToastUtils.INSTANCE.showToast("请先填写联系方式");
            return false;
        }

        return true;
    }

    /**
     * With no contact, function suggestions and game collection refuse to submit, while other
     * types ask whether to continue without it. A picked installed game in gameCollect first
     * checks whether the server already lists it.
     */
    private void submit(String email) {
        if (TextUtils.isEmpty(email)) {
            if (suggestType == SuggestType.functionSuggest || suggestType == SuggestType.gameCollect) {
                showToast("请填写联系方式");
            } else {
                showContactWarning(email);
            }
        } else if (suggestType == SuggestType.gameCollect && installGameEntity != null) {
            queryGameCollectHints();
        } else {
            uploadAndSubmit(email);
        }
    }

    /**
     * Shows the progress dialog before branching, so both the upload path and the direct submit
     * share it until postSuggestion2 dismisses it.
     */
    private void uploadAndSubmit(String email) {
        waitingDialog = WaitingDialogFragment.newInstance(getString(R.string.dialog_feedback_doing));
        waitingDialog.show(getSupportFragmentManager(), null);
        List<String> pictures = picAdapter.getFileList();
        if (pictures != null && pictures.size() > 0) {
            uploadPictures(email);
        } else {
            submitSuggestion(email, null);
        }
    }

    /**
     * Asks the server whether the picked package is already collected; a failed check, or one
     * that finds no game, still goes on to the normal submit.
     */
    private void queryGameCollectHints() {
        // The dialog shown here is dismissed in every outcome before uploadAndSubmit opens its
        // own, or by showCollectHints once the game list dialog is up.
        waitingDialog = WaitingDialogFragment.newInstance("反馈中...");
        waitingDialog.show(getSupportFragmentManager(), null);

        // Builds the filter query from the picked package and a fixed check type, then filters the
        // results through region and install-state mappers before they reach the UI thread.
        String url = UrlFilterUtils.getFilterQuery(
                "package", installGameEntity.getPackageName(),
                "type", "suggestion_check"
        );
        RetrofitManager.getInstance(getBaseContext())
                .getSensitiveApi()
                .getSuggestGameCollectHintData(url)
                .map(RegionSettingHelper.filterGame)
                .map(ApkActiveUtils.filterMapperList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<GameEntity>>() {
                    @Override
                    public void onResponse(List<GameEntity> response) {
                        // An empty list means no matching game is known, so the form submits using
                        // the contact field's current text.
                        if (response.isEmpty()) {
                            waitingDialog.dismiss();
                            uploadAndSubmit(mSuggestEmailEt.getText().toString().trim());
                            return;
                        }
                        showCollectHints(response);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        waitingDialog.dismiss();
                        uploadAndSubmit(mSuggestEmailEt.getText().toString().trim());
                    }
                });
    }

    /**
     * Trims each game's tag list in place to its first two entries before display; for example
     * tags [a, b, c, d] become [a, b]. The index is decremented after each removal so no element
     * is skipped.
     */
    private void showCollectHints(List<GameEntity> list) {
        MtaHelper.onEvent("意见反馈", new String[]{"意见反馈-游戏收录弹窗", "出现提示弹窗"});

        // 每个游戏最多保留两个标签
        for (GameEntity gameEntity : list) {
            ArrayList<String> tag = gameEntity.getTag();
            for (int i = 0; i < tag.size(); i++) {
                if (i >= 2) {
                    tag.remove(i--);
                }
            }
        }

        showGameCollectDialog(list);
        waitingDialog.dismiss();
    }

    /**
     * The dialog offers two exits: back keeps the form open and records the package, force post
     * submits anyway.
     */
    private void showGameCollectDialog(List<GameEntity> gameEntities) {
        View contentView = View.inflate(this, R.layout.dialog_game_collect, null);
        View backView = contentView.findViewById(R.id.back);
        View forcePostView = contentView.findViewById(R.id.force_post);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new FixLinearLayoutManager(this));
        recyclerView.setAdapter(new SuggestGameCollectAdapter(this, gameEntities));

        Dialog dialog = new TrackableDialog(this, R.style.GhAlertDialog,
                "意见反馈",
                "意见反馈-游戏收录弹窗", null,
                "点击空白", "点击手机返回键", false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.show();

        backView.setOnClickListener(view -> onCollectBackClicked(dialog, view));
        forcePostView.setOnClickListener(view -> onCollectNotMineClicked(dialog, view));
    }

    /**
     * Remembering the package lets the next back press leave the screen without the discard
     * confirmation.
     */
    private void onCollectBackClicked(Dialog dialog, View view) {
        MtaHelper.onEvent("意见反馈", new String[]{"意见反馈-游戏收录弹窗", "点击返回"});
        dialog.dismiss();
        if (installGameEntity != null) {
            lastPackageName = installGameEntity.getPackageName();
        }
    }

    private void onCollectNotMineClicked(Dialog dialog, View view) {
        MtaHelper.onEvent("意见反馈", new String[]{"意见反馈-游戏收录弹窗", "点击不是我要的游戏，继续提交"});
        dialog.dismiss();
        uploadAndSubmit(mSuggestEmailEt.getText().toString().trim());
    }

    /**
     * One button focuses the contact field, the other submits with the empty contact as it is.
     */
    private void showContactWarning(String email) {
        DialogUtils.showWarningDialog(this, "温馨提示", "填写联系方式有助于我们更好地一对一解决您的问题，确定不填写吗？",
                "直接提交", "我要填写", this::focusContactEmail, () -> submitWithoutContact(email));
    }

    private void focusContactEmail() {
        mSuggestEmailEt.requestFocus();

        // 延迟打开软键盘
        mSuggestEmailEt.postDelayed(this::showEmailKeyboard, 300);
    }

    private void showEmailKeyboard() {
        Util_System_Keyboard.showSoftKeyboard(getApplicationContext(), mSuggestEmailEt);
    }

    private void submitWithoutContact(String email) {
        uploadAndSubmit(email);
    }

    /**
     * Uploads the general pictures and, on success, submits with their URLs; on error it dismisses
     * the dialog and shows a toast, leaving the form as it was so the user can retry.
     */
    private void uploadPictures(final String email) {
        UploadImageUtils.INSTANCE.uploadImageList(UploadImageUtils.UploadType.suggestion, picAdapter.getFileList(), false,
                new UploadImageUtils.OnUploadImageListListener() {
                    @Override
                    public void onUploadProgress(long current, long total) {
                        // The progress value is current divided by total, times 100, then capped
                        // at 99 so the dialog never shows 100% before the suggestion request is
                        // sent; 100% is left for the final submit.
                        int progress = (int) ((current / (float) total) * 100);
                        if (progress >= 100) {
                            progress = 99;
                        }
                        if (waitingDialog != null) {
                            waitingDialog.updateMessage("图片上传中 " + progress + "%");
                        }
                    }

                    @Override
                    public void onUploadSuccess(LinkedHashMap<String, String> files, Map<String, ? extends Exception> errorFiles) {
                        Utils.log("意见反馈:图片上传完成");
                        JSONArray jsonArray = new JSONArray();
                        // Keys come from a LinkedHashMap, so the URLs keep the map's insertion
                        // order in the pic array.
                        for (String fileKey : files.keySet()) {
                            jsonArray.put(files.get(fileKey));
                        }

                        submitSuggestion(email, jsonArray);
                    }

                    @Override
                    public void onUploadError(Map<String, ? extends Exception> errorFiles) {
                        if (waitingDialog != null) {
                            waitingDialog.dismissAllowingStateLoss();
                        }
                        Utils.toast(SuggestionActivity.this, "上传失败");
                        Utils.log("意见反馈:图片上传失败");
                    }
                });
    }

    private void uploadPictureList(boolean credentials) {
        UploadImageUtils.INSTANCE.uploadImageListWithCount(UploadImageUtils.UploadType.suggestion,
                credentials ? credentialsPicAdapter.getFileList() : infringementPicAdapter.getFileList(),
                false,
                new UploadImageUtils.OnUploadImageListCountListener() {

                    @Override
                    public void onUploaded(Map<String, String> files) {
                        // Batches of uploaded URLs may arrive over several calls; each is appended
                        // to the list for the current pass.
                        for (Map.Entry<String, String> entry : files.entrySet()) {
                            if (credentials) certificateUrls.add(entry.getValue());
                            else screenshotUrls.add(entry.getValue());
                        }
                    }

                    @Override
                    public void onAllUploaded() {
                        if (credentials) uploadPictureList(false);
                        else submitCopyrightRequest();
                    }

                    @Override
                    public void onUploadFailed() {
                        if (waitingDialog != null) {
                            waitingDialog.dismissAllowingStateLoss();
                        }
                        // Clearing both lists on failure means a later retry starts from empty
                        // lists.
                        certificateUrls.clear();
                        screenshotUrls.clear();

                        Utils.toast(SuggestionActivity.this, "上传失败");
                        Utils.log("意见反馈:图片上传失败");
                    }
                });
    }

    private void submitCopyrightRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put("from", mContactMethodEt.getText().toString());
        map.put("ghversion", PackageUtils.getGhVersionName());
        map.put("channel", HaloApp.getInstance().getChannel());
        map.put("type", Build.MODEL);
        map.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        map.put("version", Build.VERSION.RELEASE);
        map.put("source", getString(R.string.app_name));
        map.put("imei", MetaUtil.getIMEI());
        map.put("manufacturer", Build.MANUFACTURER);
        map.put("rom", RomIdentifier.getRom().name() + " " + RomIdentifier.getRom().getVersionName());
        map.put("owner_type", ownerType);
        map.put("owner_card", mCredentialsCodeEt.getText().toString());
        map.put("certificates", certificateUrls);
        map.put("screenshots", screenshotUrls);
        map.put("app_name", mAppNameEt.getText().toString());
        map.put("message", mExplanationEt.getText().toString());
        map.put("suggestion_type", "版权申诉");

        JSONObject object = new JSONObject(map);
        postSuggestion2(object);

        // Signed-in users also get the explanation sent as an instant message prefixed with the
        // feedback type.
        if (CheckLoginUtils.isLogin()) {
            String prefix = "意见反馈-" + suggestType.getType();
            ImManager.sendMessage(prefix + ": " + mExplanationEt.getText().toString());
        }
    }

    /**
     * Builds the request from device info and the form. The message is prefixed per type and then
     * by the hidden hint; for example gameCollect with gameName Foo and text abc gives Foo，abc.
     */
    private void submitSuggestion(String email, JSONArray jsonArray) {
        Map<String, Object> map = new HashMap<>();
        map.put("from", email);
        map.put("ghversion", PackageUtils.getGhVersionName());
        map.put("channel", HaloApp.getInstance().getChannel());
        map.put("type", Build.MODEL);
        map.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        map.put("version", Build.VERSION.RELEASE);
        map.put("source", getString(R.string.app_name));
        map.put("imei", MetaUtil.getIMEI());
        map.put("manufacturer", Build.MANUFACTURER);
        map.put("rom", RomIdentifier.getRom().name() + " " + RomIdentifier.getRom().getVersionName());
        map.put("link", mLinkEt.getText().toString());
        // Rating launches mark the type with a rating suffix so they can be told apart from
        // ordinary feedback of the same type.
        if (fromRating) {
            map.put("suggestion_type", suggestType.getType() + "（评论）");
        } else {
            map.put("suggestion_type", suggestType.getType());
        }

        if (gameEntity != null) {
            map.put("game_id", gameEntity.getId());
        }

        String content = mSuggestContentEt.getText().toString().trim();
        if (suggestType == SuggestType.gameCollect) {
            content = gameName + "，" + content;
        } else if (suggestType == SuggestType.functionSuggest) {
            // functionType 3 uses the other chip's free text wrapped in the other label; values 0
            // to 2 index functionTypes. Validation in onViewClicked runs before this when the type
            // container is visible.
            String feedbackType = functionType == 3
                    ? "其他（" + mTypeOtherName.getText().toString().trim() + "）"
                    : functionTypes[functionType];
            content = gameName + "，" + feedbackType + "，" + content;
        } else if (suggestType == SuggestType.gameQuestion) {
            if ("plugin".equals(suggestHintType)) {
                content = "【插件问题】" + content;
            } else {
                // Non-plugin game questions use the displayed game name and the platform text,
                // joined as name-platform, before the description.
                content = mSuggestGameName.getText() + "-" + mPlatformEt.getText() + "，" + content;
            }
        } else if (suggestType == SuggestType.crash) {
            // Crash reports attach the latest log text; readLatestLog returns an error description
            // instead of throwing, so this field always holds a string.
            map.put("log", readLatestLog());
        }

        content = hideSuggestHint + content;
        map.put("message", content);

        JSONObject object = new JSONObject(map);
        // The pic key is added only when at least one URL exists.
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                object.put("pic", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        postSuggestion2(object);

        // Signed-in users also get the final message, hidden hint prefix included, sent as an
        // instant message.
        if (CheckLoginUtils.isLogin()) {
            String prefix = "意见反馈-" + suggestType.getType();
            ImManager.sendMessage(prefix + ": " + content);
        }
    }

    /**
     * Posts the JSON body. Success finishes with result 11 and a delayed notification prompt; a
     * 403 error body may turn into a duplicate or already-collected dialog, and other failures
     * show a network toast.
     */
    private void postSuggestion2(JSONObject object) {
        RequestBody bodyRequest = RequestBody.create(MediaType.parse("application/json"), object.toString());
        RetrofitManager.getInstance(this)
                .getApi()
                .postSuggestion(bodyRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<ResponseBody>() {
                    @Override
                    public void onResponse(ResponseBody response) {
                        if (waitingDialog != null) {
                            waitingDialog.dismissAllowingStateLoss();
                        }
                        setResult(11);
                        showToast("感谢您的反馈！");
                        finish();

                        // The notification prompt runs one second after finish has been called, on
                        // the UI executor rather than on this screen.
                        AppExecutor.getUiExecutor().executeWithDelay(() -> sendFeedbackNotification(), 1000L);
                    }

                    private void sendFeedbackNotification() {
                        NotificationHelper.showNotificationHintDialog(NotificationUgc.FEEDBACK, null);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        if (waitingDialog != null) {
                            waitingDialog.dismissAllowingStateLoss();
                        }
                        try {
                            // Only 403 responses are parsed for a business code; parsing errors
                            // fall through to the generic failure toast.
                            if (e != null && e.code() == 403) {
                                ErrorEntity message = GsonUtils.fromJson(
                                        e.response().errorBody().string(),
                                        ErrorEntity.class
                                );

                                int code = message.getCode();
                                if (code == 403052) { // 重复反馈
                                    DialogUtils.showAlertDialog(SuggestionActivity.this, "提醒", "你已经提交过相同的反馈了", "关闭提交", "返回修改", this::goBackToEdit, null);
                                    return;
                                }
                                // 403062 means the game is already collected: one choice opens
                                // that game and finishes, the other resends the same body with
                                // again set to true.
                                if (code == 403062) { // 游戏已经收录，可以返回查看游戏状态
                                    DialogUtils.showAlertDialog(SuggestionActivity.this, "提示", "光环助手已收录游戏：" + message.getData().getGameName(),
                                            "退出并查看游戏", "仍然提交",
                                            () -> openExistingGame(message),
                                            () -> resubmitWithAgain(object));
                                    return;
                                }
                            }
                        } catch (Exception p) {
                            p.printStackTrace();
                        }

                        showToast("提交失败，请检查网络状态");
                    }

                    // Sets result 11 and closes the screen.
                    private void goBackToEdit() {
                        setResult(11);
                        finish();
                    }

                    private void openExistingGame(ErrorEntity message) {
                        GameDetailActivity.openGame(SuggestionActivity.this, message.getData().getGameId(), "(意见反馈-游戏收录-存在相同游戏)");
                        finish();
                    }

                    // Mutates the same JSONObject, so the resent body is identical except for
                    // again; a fresh progress dialog is shown because the earlier one was
                    // dismissed at the start of onFailure.
                    private void resubmitWithAgain(JSONObject object) {
                        try {
                            object.put("again", true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        waitingDialog = WaitingDialogFragment.newInstance(getString(R.string.dialog_feedback_doing));
                        waitingDialog.show(getSupportFragmentManager(), null);
                        postSuggestion2(object);
                    }
                });
    }

    /**
     * Opens the game picker: a four-column grid whose adapter receives the progress bar, plus a
     * manual-entry panel shown by the manual button. The dialog ignores outside touches, so only
     * its own buttons or a pick close it.
     */
    private void showSuggestGameDialog() {
        View contentView = View.inflate(this, R.layout.dialog_suggest_game, null);
        RecyclerView rvGames = contentView.findViewById(R.id.dialog_suggest_game_rv);
        View backBtn = contentView.findViewById(R.id.dialog_suggest_game_back);
        ProgressBar progressBar = contentView.findViewById(R.id.dialog_suggest_game_load);
        View manualBtn = contentView.findViewById(R.id.dialog_suggest_manual);
        View manualContainer = contentView.findViewById(R.id.dialog_suggest_manual_container);
        View confirmBtn = contentView.findViewById(R.id.dialog_suggest_confirm);
        EditText etGameName = contentView.findViewById(R.id.dialog_suggest_edit);
        etGameName.setFilters(new InputFilter[]{TextHelper.getFilter(30, " 最多输入30个字")});
        rvGames.setLayoutManager(new GridLayoutManager(this, 4));
        rvGames.setAdapter(new SuggestSelectGameAdapter(this, progressBar));

        gameSelectDialog = new Dialog(this);
        gameSelectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        gameSelectDialog.setCanceledOnTouchOutside(false);
        gameSelectDialog.setContentView(contentView);
        gameSelectDialog.show();

        backBtn.setOnClickListener(view -> dismissGameDialog(view));
        manualBtn.setOnClickListener(view -> showManualInput(manualContainer, manualBtn, view));
        confirmBtn.setOnClickListener(view -> confirmGameName(etGameName, view));
    }

    private void dismissGameDialog(View view) {
        gameSelectDialog.cancel();
    }

    private static void showManualInput(View manualContainer, View manualBtn, View view) {
        manualContainer.setVisibility(View.VISIBLE);
        manualBtn.setVisibility(View.GONE);
    }

    /**
     * An empty manual name keeps the dialog open with a toast; a non-empty one goes through
     * onSuccess like a picked game.
     */
    private void confirmGameName(EditText etGameName, View view) {
        String manualName = etGameName.getText().toString();
        if (!TextUtils.isEmpty(manualName)) {
            onSuccess(manualName);
        } else {
            showToast("请输入游戏名字");
        }
    }

    /**
     * Reads the log folder under the app's external files directory and returns the text of the
     * last entry in the listFiles array. Lines are joined without separators, and every problem
     * returns a short description instead of throwing.
     */
    public String readLatestLog() {
        String strResult = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = new File(getExternalFilesDir(null).getPath() + "/log");
            // A path that is a file rather than a folder, an empty folder and unmounted storage
            // each return their own fixed text in place of log contents.
            if (file.isFile()) {
                return "检测log文件夹是文件";
            }
            File[] lastFileArr = file.listFiles();
            if (lastFileArr == null || lastFileArr.length == 0) {
                return "log文件夹为空" + file.getPath();
            }
            File lastFile = lastFileArr[lastFileArr.length - 1];
            try {
                // If the chosen entry no longer exists, an empty file is created and a fixed error
                // text is returned.
                if (!lastFile.exists()) {
                    lastFile.createNewFile();
                    return "No File error ";
                } else {
                    InputStream instream = new BufferedInputStream(new FileInputStream(lastFile));
                    BufferedReader reader = new BufferedReader(new InputStreamReader(instream, "UTF-8"));
                    StringBuffer tmpStr = new StringBuffer();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        tmpStr.append(line);
                    }
                    reader.close();
                    instream.close();
                    strResult = tmpStr.toString();
                }

                return strResult;
            } catch (Exception e) {
                return e.toString();
            }
        } else {
            return "SD Card error";

        }
    }

    /**
     * Taps on the general picture grid warn once about mobile data when not on Wi-Fi; the picker
     * opens from the dialog's confirm button, or directly on later taps.
     */
    @Override
    public <T> void onListClick(View v, int position, T entity) {
        // 点击添加照片
        if (!networkWarningShown && !NetworkUtils.isWifiConnected(this)) {
            networkWarningShown = true;
            DialogUtils.showAlertDialog(this, "警告", "当前使用移动网络，上传图片会消耗手机流量",
                    "我知道了", "", () -> onPicAddClicked(entity, position), null);
        } else {
            onPicAddClicked(entity, position);
        }
    }

    /**
     * Opens the gallery only when the tapped position is the adapter's last item and fewer than 5
     * pictures are held, so taps on other positions or a full grid do nothing.
     */
    private void onPicAddClicked(Object entity, int position) {
        List<String> pictures = (List<String>) entity;
        if (position == picAdapter.getItemCount() - 1 && pictures.size() < 5) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, IMAGE_REQUEST);
        }
    }

    /**
     * Returning true consumes the back press after the discard dialog is shown; the default
     * handling runs only when nothing has been entered or the user just backed out of the
     * collected-game dialog for the same package.
     */
    @Override
    protected boolean handleBackPressed() {
        if (installGameEntity != null && lastPackageName.equals(installGameEntity.getPackageName())) {
            return super.handleBackPressed();
        }

        if (TextUtils.isEmpty(mSuggestContentEt.getText().toString())
                && TextUtils.isEmpty(mSuggestGameName.getText().toString())
                && TextUtils.isEmpty(mLinkEt.getText().toString())
                && TextUtils.isEmpty(mPlatformEt.getText().toString())
                && TextUtils.isEmpty(mCredentialsCodeEt.getText().toString())
                && TextUtils.isEmpty(mAppNameEt.getText().toString())
                && TextUtils.isEmpty(mExplanationEt.getText().toString())
                && TextUtils.isEmpty(mContactMethodEt.getText().toString())
                && (credentialsPicAdapter == null || credentialsPicAdapter.getFileList().size() <= 0)
                && (infringementPicAdapter == null || infringementPicAdapter.getFileList().size() <= 0)
                && (picAdapter == null || picAdapter.getFileList().size() <= 0)
                && functionType == -1) {
            return super.handleBackPressed();
        }

        DialogUtils.showAlertDialog(this, "提示", "确定放弃反馈吗？", "继续反馈", "放弃", null, this::finish);
        return true;
    }
}
