/*
 * Looks up the settings screen's labels, login row and switches, and stores them in
 * SettingsFragment's fields. It attaches one debounced listener to each of eighteen clickable
 * views, and every listener hands the tapped view to the fragment's one onClick. Only the
 * notification-authority view is both a fragment field and a click target; the other seventeen are
 * held only by this class. unbind runs once after the constructor: it nulls the eleven fragment
 * fields, then removes and forgets all eighteen listeners. A second call throws.
 */
package com.fenrovio.assistant.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.kyleduo.switchbutton.SwitchButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.assistant.R;

/**
 * Binds the settings rows and switches, and sends every row tap to the fragment's onClick.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is what makes a second unbind throw.
   */
  private SettingsFragment target;

  /**
   * Each View field here holds one click target, so unbind can detach its listener. The fragment
   * never sees these fields.
   */
  private View viewSettingUsageStats;

  private View viewSettingNotificationAuthority;

  private View viewSettingNetworkDiagnosis;

  private View viewSettingRlDownloadPath;

  private View viewSettingRlPicPath;

  private View viewSettingRlCache;

  private View viewSettingRlAutoinstall;

  private View viewSettingRlConcerngame;

  private View viewSettingRlTrafficVideo;

  private View viewSettingRlTraffic;

  private View viewSettingCvFix;

  private View viewSettingRlAbout;

  private View viewSettingUserProtocol;

  private View viewSettingPrivacyPolicy;

  private View viewSettingRlSecurity;

  private View viewSettingLogoutRl;

  private View viewSettingGameSubmission;

  /**
   * The last of the eighteen listener holders. A new clickable row needs a field here, a lookup
   * with a listener in the constructor, and a detach pair in unbind.
   */
  private View viewSettingCleanPackage;

  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source, or if the view is not the
    // given class. The quoted text names the field in that error.
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.setting_version_name, "field 'mVersionName'", TextView.class);
    target.mSettingCacheTv = Utils.findRequiredViewAsType(source, R.id.setting_clean_cache, "field 'mSettingCacheTv'", TextView.class);
    target.mSettingLoginRl = Utils.findRequiredViewAsType(source, R.id.setting_clean_login, "field 'mSettingLoginRl'", RelativeLayout.class);
    target.mSettingLoginType = Utils.findRequiredViewAsType(source, R.id.setting_clean_login_type, "field 'mSettingLoginType'", TextView.class);
    // The five switches are bound as fields only and get no listener here. Taps reach onClick
    // through their rows, for example setting_rl_autoinstall, not through the switch views.
    target.mSettingAutoinstallSb = Utils.findRequiredViewAsType(source, R.id.setting_sb_autoinstall, "field 'mSettingAutoinstallSb'", SwitchButton.class);
    target.mSettingConcerngameSb = Utils.findRequiredViewAsType(source, R.id.setting_sb_concerngame, "field 'mSettingConcerngameSb'", SwitchButton.class);
    target.mSettingTrafficVideoSb = Utils.findRequiredViewAsType(source, R.id.setting_sb_traffic_video, "field 'mSettingTrafficVideoSb'", SwitchButton.class);
    target.mSettingTrafficSb = Utils.findRequiredViewAsType(source, R.id.setting_sb_traffic, "field 'mSettingTrafficSb'", SwitchButton.class);
    target.mSettingUsageStatsSb = Utils.findRequiredViewAsType(source, R.id.setting_sb_usage_stats, "field 'mSettingUsageStatsSb'", SwitchButton.class);
    // Found once and then cast. The same view goes into the fragment field and into
    // viewSettingNotificationAuthority, so the fragment can read it and it is also clickable.
    view = Utils.findRequiredView(source, R.id.setting_notification_authority, "field 'mNotificationAuthorityTv' and method 'onClick'");
    target.mNotificationAuthorityTv = Utils.castView(view, R.id.setting_notification_authority, "field 'mNotificationAuthorityTv'", TextView.class);
    viewSettingNotificationAuthority = view;
    // Debounced: a repeat tap that arrives before the main thread has run again is dropped, so one
    // press reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNotificationAuthorityTipsTv = Utils.findRequiredViewAsType(source, R.id.setting_notification_authority_tips, "field 'mNotificationAuthorityTipsTv'", TextView.class);
    // Views bound only for "method 'onClick'" get no fragment field, but the lookup still throws
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.setting_usage_stats, "method 'onClick'");
    viewSettingUsageStats = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_network_diagnosis, "method 'onClick'");
    viewSettingNetworkDiagnosis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl_download_path, "method 'onClick'");
    viewSettingRlDownloadPath = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl_pic_path, "method 'onClick'");
    viewSettingRlPicPath = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl_cache, "method 'onClick'");
    viewSettingRlCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl_autoinstall, "method 'onClick'");
    viewSettingRlAutoinstall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl_concerngame, "method 'onClick'");
    viewSettingRlConcerngame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl_traffic_video, "method 'onClick'");
    viewSettingRlTrafficVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl_traffic, "method 'onClick'");
    viewSettingRlTraffic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_cv_fix, "method 'onClick'");
    viewSettingCvFix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl_about, "method 'onClick'");
    viewSettingRlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_user_protocol, "method 'onClick'");
    viewSettingUserProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_privacy_policy, "method 'onClick'");
    viewSettingPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl_security, "method 'onClick'");
    viewSettingRlSecurity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_logout_rl, "method 'onClick'");
    viewSettingLogoutRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_game_submission, "method 'onClick'");
    viewSettingGameSubmission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each view gets its own listener instance, but every one of them forwards the tapped view to
    // the same target.onClick.
    view = Utils.findRequiredView(source, R.id.setting_clean_package, "method 'onClick'");
    viewSettingCleanPackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so from this point the binding counts as unbound.
    this.target = null;

    // Only the fragment's references are dropped here; the views themselves stay in the layout.
    target.mVersionName = null;
    target.mSettingCacheTv = null;
    target.mSettingLoginRl = null;
    target.mSettingLoginType = null;
    target.mSettingAutoinstallSb = null;
    target.mSettingConcerngameSb = null;
    target.mSettingTrafficVideoSb = null;
    target.mSettingTrafficSb = null;
    target.mSettingUsageStatsSb = null;
    target.mNotificationAuthorityTv = null;
    target.mNotificationAuthorityTipsTv = null;

    // Each anonymous listener holds target, so a listener left attached would keep the fragment
    // reachable from its view.
    viewSettingUsageStats.setOnClickListener(null);
    viewSettingUsageStats = null;
    // All eighteen must be detached. A row left out here would keep calling the fragment's onClick
    // after unbind.
    viewSettingNotificationAuthority.setOnClickListener(null);
    viewSettingNotificationAuthority = null;
    viewSettingNetworkDiagnosis.setOnClickListener(null);
    viewSettingNetworkDiagnosis = null;
    viewSettingRlDownloadPath.setOnClickListener(null);
    viewSettingRlDownloadPath = null;
    viewSettingRlPicPath.setOnClickListener(null);
    viewSettingRlPicPath = null;
    viewSettingRlCache.setOnClickListener(null);
    viewSettingRlCache = null;
    viewSettingRlAutoinstall.setOnClickListener(null);
    viewSettingRlAutoinstall = null;
    viewSettingRlConcerngame.setOnClickListener(null);
    viewSettingRlConcerngame = null;
    viewSettingRlTrafficVideo.setOnClickListener(null);
    viewSettingRlTrafficVideo = null;
    viewSettingRlTraffic.setOnClickListener(null);
    viewSettingRlTraffic = null;
    viewSettingCvFix.setOnClickListener(null);
    viewSettingCvFix = null;
    viewSettingRlAbout.setOnClickListener(null);
    viewSettingRlAbout = null;
    viewSettingUserProtocol.setOnClickListener(null);
    viewSettingUserProtocol = null;
    viewSettingPrivacyPolicy.setOnClickListener(null);
    viewSettingPrivacyPolicy = null;
    viewSettingRlSecurity.setOnClickListener(null);
    viewSettingRlSecurity = null;
    viewSettingLogoutRl.setOnClickListener(null);
    viewSettingLogoutRl = null;
    viewSettingGameSubmission.setOnClickListener(null);
    viewSettingGameSubmission = null;
    viewSettingCleanPackage.setOnClickListener(null);
    viewSettingCleanPackage = null;
  }
}
