/*
 * Turns Android data-binding requests for this app's layouts into binding objects, and turns tag
 * strings back into layout resource ids. A layout resource id is first mapped to a small local
 * index through a sparse int table that is filled once when the class loads. getDataBinder then
 * switches on that index, checks that the root view's tag names the same layout, and constructs
 * the matching binding. getLayoutId works in the other direction: it looks a tag string up in a
 * map kept in a nested holder class, which is loaded only when first touched. The index constants,
 * the id table, the switch and the tag map each list the same 167 layouts under the same names, so
 * adding or renaming a layout means changing all four, while collectDependencies hands back the
 * base-adapters mapper from the data-binding library.
 */
package com.gh.gamecenter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gh.assistant.R;
import com.gh.gamecenter.databinding.ActivityAskColumnDetailBindingImpl;
import com.gh.gamecenter.databinding.ActivityBackgroundClipBindingImpl;
import com.gh.gamecenter.databinding.ActivityHelpDetailBindingImpl;
import com.gh.gamecenter.databinding.ActivityKaifuAddBindingImpl;
import com.gh.gamecenter.databinding.ActivityKaifuPatchBindingImpl;
import com.gh.gamecenter.databinding.ActivityPosterEditBindingImpl;
import com.gh.gamecenter.databinding.ActivityQuestionsEditBindingImpl;
import com.gh.gamecenter.databinding.ActivityRatingEditBindingImpl;
import com.gh.gamecenter.databinding.ActivityServersCalendarBindingImpl;
import com.gh.gamecenter.databinding.ActivityVideoEditorBindingImpl;
import com.gh.gamecenter.databinding.ActivityVideoGameBindingImpl;
import com.gh.gamecenter.databinding.ActivityVideoUplaodBindingImpl;
import com.gh.gamecenter.databinding.AmwayCommentItemBindingImpl;
import com.gh.gamecenter.databinding.AmwaySearchItemBindingImpl;
import com.gh.gamecenter.databinding.AnswerDraftItemBindingImpl;
import com.gh.gamecenter.databinding.AskColumnTagItemBindingImpl;
import com.gh.gamecenter.databinding.AskRecommendsConcernListItemBindingImpl;
import com.gh.gamecenter.databinding.AskRecommendsItemConcernBindingImpl;
import com.gh.gamecenter.databinding.AskRecommendsSubjectItemBindingImpl;
import com.gh.gamecenter.databinding.AskSearchQuestionItemBindingImpl;
import com.gh.gamecenter.databinding.AskSubjectItemBindingImpl;
import com.gh.gamecenter.databinding.AskSubjectTopItemBindingImpl;
import com.gh.gamecenter.databinding.AvatarBackgroundItemBindingImpl;
import com.gh.gamecenter.databinding.AvatarItemBindingImpl;
import com.gh.gamecenter.databinding.CollectionComunityArticleItemBindingImpl;
import com.gh.gamecenter.databinding.CommunityAnswerItemBindingImpl;
import com.gh.gamecenter.databinding.CommunityArticleDraftItemBindingImpl;
import com.gh.gamecenter.databinding.CommunityFollowItemBindingImpl;
import com.gh.gamecenter.databinding.CommunityMyAnswerItemBindingImpl;
import com.gh.gamecenter.databinding.CommunityQuestionItemBindingImpl;
import com.gh.gamecenter.databinding.CommunitySearchColummItemBindingImpl;
import com.gh.gamecenter.databinding.CommunitySearchHistoryItemBindingImpl;
import com.gh.gamecenter.databinding.CommunitySearchHotItemBindingImpl;
import com.gh.gamecenter.databinding.CommunitySearchSpecialColummItemBindingImpl;
import com.gh.gamecenter.databinding.CommunitySelectOpenedHeadItemBindingImpl;
import com.gh.gamecenter.databinding.CommunitySelectOpenedItemBindingImpl;
import com.gh.gamecenter.databinding.DialogDownloadBindingImpl;
import com.gh.gamecenter.databinding.DialogDownloadLinkBindingImpl;
import com.gh.gamecenter.databinding.DialogOverseaConfirmationBindingImpl;
import com.gh.gamecenter.databinding.DialogReserveBindingImpl;
import com.gh.gamecenter.databinding.DialogReserveItemBindingImpl;
import com.gh.gamecenter.databinding.DialogServersCalendearDetailItemBindingImpl;
import com.gh.gamecenter.databinding.DialogUploadScheduleBindingImpl;
import com.gh.gamecenter.databinding.DialogWelcomeBindingImpl;
import com.gh.gamecenter.databinding.DownloadDialogInstalledItemBindingImpl;
import com.gh.gamecenter.databinding.DownloadDialogInstructionItemBindingImpl;
import com.gh.gamecenter.databinding.DownloadDialogItemBindingImpl;
import com.gh.gamecenter.databinding.DownloadDialogLinkItemBindingImpl;
import com.gh.gamecenter.databinding.DownloadDialogPlatformRequestItemBindingImpl;
import com.gh.gamecenter.databinding.DownloadDialogSectionItemBindingImpl;
import com.gh.gamecenter.databinding.EditorInsertDefaultItemBindingImpl;
import com.gh.gamecenter.databinding.FollowersOrFansItemBindingImpl;
import com.gh.gamecenter.databinding.ForumItemBindingImpl;
import com.gh.gamecenter.databinding.ForumMyFollowBindingImpl;
import com.gh.gamecenter.databinding.ForumTopLinkItemBindingImpl;
import com.gh.gamecenter.databinding.FragmentAmwaySearchDefaultBindingImpl;
import com.gh.gamecenter.databinding.FragmentAnswerDetailBindingImpl;
import com.gh.gamecenter.databinding.FragmentAnswerEditBindingImpl;
import com.gh.gamecenter.databinding.FragmentAvatarBorderBindingImpl;
import com.gh.gamecenter.databinding.FragmentBackgroundPreviewBindingImpl;
import com.gh.gamecenter.databinding.FragmentForumDetailBindingImpl;
import com.gh.gamecenter.databinding.FragmentGameBindingImpl;
import com.gh.gamecenter.databinding.FragmentHelpContaierBindingImpl;
import com.gh.gamecenter.databinding.FragmentHomeBindingImpl;
import com.gh.gamecenter.databinding.FragmentPhotoPosterBindingImpl;
import com.gh.gamecenter.databinding.FragmentQaCategoryBindingImpl;
import com.gh.gamecenter.databinding.FragmentSearchDefaultBindingImpl;
import com.gh.gamecenter.databinding.FragmentVideoPosterBindingImpl;
import com.gh.gamecenter.databinding.GalleryVideoItemBindingImpl;
import com.gh.gamecenter.databinding.GameAttachItemBindingImpl;
import com.gh.gamecenter.databinding.GameCategoryItemBindingImpl;
import com.gh.gamecenter.databinding.GameColumnCollectionItemBindingImpl;
import com.gh.gamecenter.databinding.GameColumnCollectionListBindingImpl;
import com.gh.gamecenter.databinding.GameCommentLogItemBindingImpl;
import com.gh.gamecenter.databinding.GameDetailInfoBindingImpl;
import com.gh.gamecenter.databinding.GameGalleryItemBindingImpl;
import com.gh.gamecenter.databinding.GameGalleryListBindingImpl;
import com.gh.gamecenter.databinding.GameGallerySlideItemBindingImpl;
import com.gh.gamecenter.databinding.GameHeadItemBindingImpl;
import com.gh.gamecenter.databinding.GameHorizontalItemBindingImpl;
import com.gh.gamecenter.databinding.GameHorizontalListBindingImpl;
import com.gh.gamecenter.databinding.GameHorizontalSimpleItemBindingImpl;
import com.gh.gamecenter.databinding.GameImageItemBindingImpl;
import com.gh.gamecenter.databinding.GameImageSlideItemBindingImpl;
import com.gh.gamecenter.databinding.GameItemBindingImpl;
import com.gh.gamecenter.databinding.GameLatestServiceListBindingImpl;
import com.gh.gamecenter.databinding.GamePluggableItemBindingImpl;
import com.gh.gamecenter.databinding.GameSubjectItemBindingImpl;
import com.gh.gamecenter.databinding.GameUpdateContentBindingImpl;
import com.gh.gamecenter.databinding.GameVerticalSlideItemBindingImpl;
import com.gh.gamecenter.databinding.GameViewpagerItemBindingImpl;
import com.gh.gamecenter.databinding.GamedetailItemAnswerBindingImpl;
import com.gh.gamecenter.databinding.GamedetailItemCommentsBindingImpl;
import com.gh.gamecenter.databinding.GamedetailItemCustomColumnBindingImpl;
import com.gh.gamecenter.databinding.GamedetailItemCustomColumnItemBindingImpl;
import com.gh.gamecenter.databinding.GamedetailItemDescNoticeBindingImpl;
import com.gh.gamecenter.databinding.GamedetailItemImageBindingImpl;
import com.gh.gamecenter.databinding.GamedetailItemRelatedVersionBindingImpl;
import com.gh.gamecenter.databinding.GamedetailItemServerBindingImpl;
import com.gh.gamecenter.databinding.GamedetailItemUpdateContentBindingImpl;
import com.gh.gamecenter.databinding.HelpCategoryItemBindingImpl;
import com.gh.gamecenter.databinding.HelpItemBindingImpl;
import com.gh.gamecenter.databinding.HelpQaCategoryItemBindingImpl;
import com.gh.gamecenter.databinding.HomeAmwayItemBindingImpl;
import com.gh.gamecenter.databinding.HomeAmwayListBindingImpl;
import com.gh.gamecenter.databinding.HomeDividerItemBindingImpl;
import com.gh.gamecenter.databinding.HomeGameItemBindingImpl;
import com.gh.gamecenter.databinding.HomeRecommendItemBindingImpl;
import com.gh.gamecenter.databinding.HomeSlideListBindingImpl;
import com.gh.gamecenter.databinding.HomeSlideListItemBindingImpl;
import com.gh.gamecenter.databinding.ImprintContentItemBindingImpl;
import com.gh.gamecenter.databinding.ItemArticleDetailCommentBindingImpl;
import com.gh.gamecenter.databinding.ItemArticleDetailCommentFooterBindingImpl;
import com.gh.gamecenter.databinding.ItemArticleDetailContentBindingImpl;
import com.gh.gamecenter.databinding.ItemAskFollowMoreBindingImpl;
import com.gh.gamecenter.databinding.ItemBlankDividerBindingImpl;
import com.gh.gamecenter.databinding.ItemCategoryBindingImpl;
import com.gh.gamecenter.databinding.ItemFollowedGameBindingImpl;
import com.gh.gamecenter.databinding.ItemForumFollowBindingImpl;
import com.gh.gamecenter.databinding.ItemGameDetailBigEventBindingImpl;
import com.gh.gamecenter.databinding.ItemGameDetailLatestServiceBindingImpl;
import com.gh.gamecenter.databinding.ItemGameDetailNewsBindingImpl;
import com.gh.gamecenter.databinding.ItemGameDetailRatingCommentBindingImpl;
import com.gh.gamecenter.databinding.ItemGameDetailRelatedVersionBindingImpl;
import com.gh.gamecenter.databinding.ItemGameInfoBindingImpl;
import com.gh.gamecenter.databinding.ItemGameLibaoBindingImpl;
import com.gh.gamecenter.databinding.ItemGameRaidersBindingImpl;
import com.gh.gamecenter.databinding.ItemHistoryApkBindingImpl;
import com.gh.gamecenter.databinding.ItemHomePlayedGameBindingImpl;
import com.gh.gamecenter.databinding.ItemMyGameRatingBindingImpl;
import com.gh.gamecenter.databinding.ItemPlayedGameBindingImpl;
import com.gh.gamecenter.databinding.ItemUserCommentHistoryBindingImpl;
import com.gh.gamecenter.databinding.ItemVideoDataChartBindingImpl;
import com.gh.gamecenter.databinding.ItemVideoDataOverviewBindingImpl;
import com.gh.gamecenter.databinding.ItemWithinGameGallerySlideBindingImpl;
import com.gh.gamecenter.databinding.KaifuAddItemBindingImpl;
import com.gh.gamecenter.databinding.KaifuDetailItemRowBindingImpl;
import com.gh.gamecenter.databinding.LayoutVideoDetailSurfaceBindingImpl;
import com.gh.gamecenter.databinding.MessageItemBindingImpl;
import com.gh.gamecenter.databinding.MessageItemTopBindingImpl;
import com.gh.gamecenter.databinding.ModeratorListItemBindingImpl;
import com.gh.gamecenter.databinding.PersonalHomeItemBindingImpl;
import com.gh.gamecenter.databinding.PersonalHomeRatingBindingImpl;
import com.gh.gamecenter.databinding.PhotoPosterItemBindingImpl;
import com.gh.gamecenter.databinding.PieceArticleBottomBindingImpl;
import com.gh.gamecenter.databinding.PieceArticleDetailCommentFilterBindingImpl;
import com.gh.gamecenter.databinding.PieceDiscoverItemBindingImpl;
import com.gh.gamecenter.databinding.PrivacyItemBindingImpl;
import com.gh.gamecenter.databinding.QuestionEditTitleSearchItemBindingImpl;
import com.gh.gamecenter.databinding.QuestionHistoryItemBindingImpl;
import com.gh.gamecenter.databinding.QuestioninviteHeaderItemBindingImpl;
import com.gh.gamecenter.databinding.QuestionsHistoryDetailBindingImpl;
import com.gh.gamecenter.databinding.RatingCommentItemBindingImpl;
import com.gh.gamecenter.databinding.RatingItemBindingImpl;
import com.gh.gamecenter.databinding.RatingReplyHeadItemBindingImpl;
import com.gh.gamecenter.databinding.RatingReplyItemBindingImpl;
import com.gh.gamecenter.databinding.SearchDefaultHotItemBindingImpl;
import com.gh.gamecenter.databinding.SearchGameFooterBindingImpl;
import com.gh.gamecenter.databinding.StairsCommentItemBindingImpl;
import com.gh.gamecenter.databinding.UserHomeAmwayItemBindingImpl;
import com.gh.gamecenter.databinding.VideoDraftItemBindingImpl;
import com.gh.gamecenter.databinding.VideoItemBindingImpl;
import com.gh.gamecenter.databinding.VideoLabelItemBindingImpl;
import com.gh.gamecenter.databinding.VideoNewItemBindingImpl;
import com.gh.gamecenter.databinding.VideoPosterPreviewItemBindingImpl;
import com.gh.gamecenter.databinding.VideoStatusItemBindingImpl;
import com.gh.gamecenter.databinding.VideoVerifyItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields. Every table is static and is written only inside static initializers,
 * so all instances answer the same way and nothing changes after class initialization. The
 * single-view getDataBinder is the only method here that builds a binding; the array overload,
 * getLayoutId and collectDependencies only look values up or return fixed results.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1 and rise by one to 167 without gaps. Zero is never used and must not be:
   * SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder treats only values
   * above 0 as a hit. A constant set to 0 or below would make its layout unreachable.
   */
  private static final int LAYOUT_ACTIVITYASKCOLUMNDETAIL = 1;

  private static final int LAYOUT_ACTIVITYBACKGROUNDCLIP = 2;

  private static final int LAYOUT_ACTIVITYHELPDETAIL = 3;

  private static final int LAYOUT_ACTIVITYKAIFUADD = 4;

  private static final int LAYOUT_ACTIVITYKAIFUPATCH = 5;

  private static final int LAYOUT_ACTIVITYPOSTEREDIT = 6;

  private static final int LAYOUT_ACTIVITYQUESTIONSEDIT = 7;

  private static final int LAYOUT_ACTIVITYRATINGEDIT = 8;

  private static final int LAYOUT_ACTIVITYSERVERSCALENDAR = 9;

  private static final int LAYOUT_ACTIVITYVIDEOEDITOR = 10;

  private static final int LAYOUT_ACTIVITYVIDEOGAME = 11;

  /**
   * The name keeps the layout's spelling as written. At run time the constant's own name does not
   * matter. What must stay in step is the R.layout field it is paired with, the
   * "layout/activity_video_uplaod_0" literal in the switch, the binding class name and the
   * matching sKeys key, because each of them is compared or resolved verbatim.
   */
  private static final int LAYOUT_ACTIVITYVIDEOUPLAOD = 12;

  private static final int LAYOUT_AMWAYCOMMENTITEM = 13;

  private static final int LAYOUT_AMWAYSEARCHITEM = 14;

  private static final int LAYOUT_ANSWERDRAFTITEM = 15;

  private static final int LAYOUT_ASKCOLUMNTAGITEM = 16;

  private static final int LAYOUT_ASKRECOMMENDSCONCERNLISTITEM = 17;

  private static final int LAYOUT_ASKRECOMMENDSITEMCONCERN = 18;

  private static final int LAYOUT_ASKRECOMMENDSSUBJECTITEM = 19;

  private static final int LAYOUT_ASKSEARCHQUESTIONITEM = 20;

  private static final int LAYOUT_ASKSUBJECTITEM = 21;

  private static final int LAYOUT_ASKSUBJECTTOPITEM = 22;

  private static final int LAYOUT_AVATARBACKGROUNDITEM = 23;

  private static final int LAYOUT_AVATARITEM = 24;

  /**
   * Each value is used only as a case label in getDataBinder and as a value in
   * INTERNAL_LAYOUT_ID_LOOKUP. Two constants sharing a value would not compile, since Java rejects
   * duplicate case labels, so the compiler enforces uniqueness. Nothing enforces positivity; that
   * has to be kept by hand.
   */
  private static final int LAYOUT_COLLECTIONCOMUNITYARTICLEITEM = 25;

  private static final int LAYOUT_COMMUNITYANSWERITEM = 26;

  private static final int LAYOUT_COMMUNITYARTICLEDRAFTITEM = 27;

  private static final int LAYOUT_COMMUNITYFOLLOWITEM = 28;

  private static final int LAYOUT_COMMUNITYMYANSWERITEM = 29;

  private static final int LAYOUT_COMMUNITYQUESTIONITEM = 30;

  private static final int LAYOUT_COMMUNITYSEARCHCOLUMMITEM = 31;

  private static final int LAYOUT_COMMUNITYSEARCHHISTORYITEM = 32;

  private static final int LAYOUT_COMMUNITYSEARCHHOTITEM = 33;

  private static final int LAYOUT_COMMUNITYSEARCHSPECIALCOLUMMITEM = 34;

  private static final int LAYOUT_COMMUNITYSELECTOPENEDHEADITEM = 35;

  private static final int LAYOUT_COMMUNITYSELECTOPENEDITEM = 36;

  /**
   * Adding a layout takes four coordinated steps: a new constant with an unused positive value, a
   * put into INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder, and a key in
   * InnerLayoutIdLookup.sKeys. The 167 passed as initial capacity to both tables is only a sizing
   * hint, so going past it still works; the table simply resizes.
   */
  private static final int LAYOUT_DIALOGDOWNLOAD = 37;

  private static final int LAYOUT_DIALOGDOWNLOADLINK = 38;

  private static final int LAYOUT_DIALOGOVERSEACONFIRMATION = 39;

  private static final int LAYOUT_DIALOGRESERVE = 40;

  private static final int LAYOUT_DIALOGRESERVEITEM = 41;

  /**
   * Worked trace: a call with R.layout.dialog_servers_calendear_detail_item finds 42 in the id
   * table and enters the case labelled with this constant. That case then requires the tag
   * "layout/dialog_servers_calendear_detail_item_0" before it constructs
   * DialogServersCalendearDetailItemBindingImpl.
   */
  private static final int LAYOUT_DIALOGSERVERSCALENDEARDETAILITEM = 42;

  private static final int LAYOUT_DIALOGUPLOADSCHEDULE = 43;

  private static final int LAYOUT_DIALOGWELCOME = 44;

  private static final int LAYOUT_DOWNLOADDIALOGINSTALLEDITEM = 45;

  private static final int LAYOUT_DOWNLOADDIALOGINSTRUCTIONITEM = 46;

  private static final int LAYOUT_DOWNLOADDIALOGITEM = 47;

  private static final int LAYOUT_DOWNLOADDIALOGLINKITEM = 48;

  private static final int LAYOUT_DOWNLOADDIALOGPLATFORMREQUESTITEM = 49;

  private static final int LAYOUT_DOWNLOADDIALOGSECTIONITEM = 50;

  private static final int LAYOUT_EDITORINSERTDEFAULTITEM = 51;

  private static final int LAYOUT_FOLLOWERSORFANSITEM = 52;

  private static final int LAYOUT_FORUMITEM = 53;

  private static final int LAYOUT_FORUMMYFOLLOW = 54;

  private static final int LAYOUT_FORUMTOPLINKITEM = 55;

  private static final int LAYOUT_FRAGMENTAMWAYSEARCHDEFAULT = 56;

  private static final int LAYOUT_FRAGMENTANSWERDETAIL = 57;

  private static final int LAYOUT_FRAGMENTANSWEREDIT = 58;

  private static final int LAYOUT_FRAGMENTAVATARBORDER = 59;

  private static final int LAYOUT_FRAGMENTBACKGROUNDPREVIEW = 60;

  private static final int LAYOUT_FRAGMENTFORUMDETAIL = 61;

  private static final int LAYOUT_FRAGMENTGAME = 62;

  private static final int LAYOUT_FRAGMENTHELPCONTAIER = 63;

  /**
   * Worked trace for this layout: the id table maps R.layout.fragment_home to 64 and the switch
   * jumps to the case for this constant. A root view tagged "layout/fragment_home_0" yields a new
   * FragmentHomeBindingImpl; the same view tagged anything else throws IllegalArgumentException
   * naming fragment_home.
   */
  private static final int LAYOUT_FRAGMENTHOME = 64;

  private static final int LAYOUT_FRAGMENTPHOTOPOSTER = 65;

  private static final int LAYOUT_FRAGMENTQACATEGORY = 66;

  private static final int LAYOUT_FRAGMENTSEARCHDEFAULT = 67;

  private static final int LAYOUT_FRAGMENTVIDEOPOSTER = 68;

  private static final int LAYOUT_GALLERYVIDEOITEM = 69;

  private static final int LAYOUT_GAMEATTACHITEM = 70;

  private static final int LAYOUT_GAMECATEGORYITEM = 71;

  private static final int LAYOUT_GAMECOLUMNCOLLECTIONITEM = 72;

  private static final int LAYOUT_GAMECOLUMNCOLLECTIONLIST = 73;

  private static final int LAYOUT_GAMECOMMENTLOGITEM = 74;

  private static final int LAYOUT_GAMEDETAILINFO = 75;

  private static final int LAYOUT_GAMEGALLERYITEM = 76;

  private static final int LAYOUT_GAMEGALLERYLIST = 77;

  private static final int LAYOUT_GAMEGALLERYSLIDEITEM = 78;

  private static final int LAYOUT_GAMEHEADITEM = 79;

  private static final int LAYOUT_GAMEHORIZONTALITEM = 80;

  private static final int LAYOUT_GAMEHORIZONTALLIST = 81;

  private static final int LAYOUT_GAMEHORIZONTALSIMPLEITEM = 82;

  private static final int LAYOUT_GAMEIMAGEITEM = 83;

  private static final int LAYOUT_GAMEIMAGESLIDEITEM = 84;

  /**
   * Value 85 is what R.layout.game_item resolves to through the id table. The short name does not
   * turn it into a prefix match for the other game_ layouts, because every later comparison is
   * whole-string equality.
   */
  private static final int LAYOUT_GAMEITEM = 85;

  private static final int LAYOUT_GAMELATESTSERVICELIST = 86;

  private static final int LAYOUT_GAMEPLUGGABLEITEM = 87;

  private static final int LAYOUT_GAMESUBJECTITEM = 88;

  private static final int LAYOUT_GAMEUPDATECONTENT = 89;

  private static final int LAYOUT_GAMEVERTICALSLIDEITEM = 90;

  private static final int LAYOUT_GAMEVIEWPAGERITEM = 91;

  /**
   * The gamedetail_ family (92 to 100) and the game_detail_info layout (75) both lose their
   * underscores in the constant names, giving GAMEDETAILITEM… and GAMEDETAILINFO. Because
   * underscores are dropped, two layout names that differ only in where their underscores fall
   * would produce the same constant name and fail to compile, so a new entry has to be checked
   * against the existing names.
   */
  private static final int LAYOUT_GAMEDETAILITEMANSWER = 92;

  private static final int LAYOUT_GAMEDETAILITEMCOMMENTS = 93;

  private static final int LAYOUT_GAMEDETAILITEMCUSTOMCOLUMN = 94;

  private static final int LAYOUT_GAMEDETAILITEMCUSTOMCOLUMNITEM = 95;

  private static final int LAYOUT_GAMEDETAILITEMDESCNOTICE = 96;

  private static final int LAYOUT_GAMEDETAILITEMIMAGE = 97;

  private static final int LAYOUT_GAMEDETAILITEMRELATEDVERSION = 98;

  private static final int LAYOUT_GAMEDETAILITEMSERVER = 99;

  private static final int LAYOUT_GAMEDETAILITEMUPDATECONTENT = 100;

  private static final int LAYOUT_HELPCATEGORYITEM = 101;

  private static final int LAYOUT_HELPITEM = 102;

  private static final int LAYOUT_HELPQACATEGORYITEM = 103;

  private static final int LAYOUT_HOMEAMWAYITEM = 104;

  private static final int LAYOUT_HOMEAMWAYLIST = 105;

  private static final int LAYOUT_HOMEDIVIDERITEM = 106;

  private static final int LAYOUT_HOMEGAMEITEM = 107;

  private static final int LAYOUT_HOMERECOMMENDITEM = 108;

  private static final int LAYOUT_HOMESLIDELIST = 109;

  private static final int LAYOUT_HOMESLIDELISTITEM = 110;

  private static final int LAYOUT_IMPRINTCONTENTITEM = 111;

  /**
   * The values follow the sorted order of the layout names, but that order only helps reading.
   * Lookups go through the tables and the switch, so a layout inserted in the middle does not
   * require renumbering the later ones, provided its new value is unique and positive.
   */
  private static final int LAYOUT_ITEMARTICLEDETAILCOMMENT = 112;

  private static final int LAYOUT_ITEMARTICLEDETAILCOMMENTFOOTER = 113;

  private static final int LAYOUT_ITEMARTICLEDETAILCONTENT = 114;

  private static final int LAYOUT_ITEMASKFOLLOWMORE = 115;

  private static final int LAYOUT_ITEMBLANKDIVIDER = 116;

  private static final int LAYOUT_ITEMCATEGORY = 117;

  private static final int LAYOUT_ITEMFOLLOWEDGAME = 118;

  private static final int LAYOUT_ITEMFORUMFOLLOW = 119;

  private static final int LAYOUT_ITEMGAMEDETAILBIGEVENT = 120;

  private static final int LAYOUT_ITEMGAMEDETAILLATESTSERVICE = 121;

  private static final int LAYOUT_ITEMGAMEDETAILNEWS = 122;

  private static final int LAYOUT_ITEMGAMEDETAILRATINGCOMMENT = 123;

  private static final int LAYOUT_ITEMGAMEDETAILRELATEDVERSION = 124;

  private static final int LAYOUT_ITEMGAMEINFO = 125;

  private static final int LAYOUT_ITEMGAMELIBAO = 126;

  private static final int LAYOUT_ITEMGAMERAIDERS = 127;

  private static final int LAYOUT_ITEMHISTORYAPK = 128;

  private static final int LAYOUT_ITEMHOMEPLAYEDGAME = 129;

  private static final int LAYOUT_ITEMMYGAMERATING = 130;

  private static final int LAYOUT_ITEMPLAYEDGAME = 131;

  private static final int LAYOUT_ITEMUSERCOMMENTHISTORY = 132;

  private static final int LAYOUT_ITEMVIDEODATACHART = 133;

  private static final int LAYOUT_ITEMVIDEODATAOVERVIEW = 134;

  private static final int LAYOUT_ITEMWITHINGAMEGALLERYSLIDE = 135;

  private static final int LAYOUT_KAIFUADDITEM = 136;

  private static final int LAYOUT_KAIFUDETAILITEMROW = 137;

  /**
   * The doubled word comes from the LAYOUT_ prefix plus a layout whose own name begins with
   * layout_. This is an ordinary entry with value 138 and gets no special handling anywhere.
   */
  private static final int LAYOUT_LAYOUTVIDEODETAILSURFACE = 138;

  private static final int LAYOUT_MESSAGEITEM = 139;

  private static final int LAYOUT_MESSAGEITEMTOP = 140;

  private static final int LAYOUT_MODERATORLISTITEM = 141;

  private static final int LAYOUT_PERSONALHOMEITEM = 142;

  private static final int LAYOUT_PERSONALHOMERATING = 143;

  private static final int LAYOUT_PHOTOPOSTERITEM = 144;

  private static final int LAYOUT_PIECEARTICLEBOTTOM = 145;

  private static final int LAYOUT_PIECEARTICLEDETAILCOMMENTFILTER = 146;

  private static final int LAYOUT_PIECEDISCOVERITEM = 147;

  private static final int LAYOUT_PRIVACYITEM = 148;

  private static final int LAYOUT_QUESTIONEDITTITLESEARCHITEM = 149;

  private static final int LAYOUT_QUESTIONHISTORYITEM = 150;

  private static final int LAYOUT_QUESTIONINVITEHEADERITEM = 151;

  private static final int LAYOUT_QUESTIONSHISTORYDETAIL = 152;

  private static final int LAYOUT_RATINGCOMMENTITEM = 153;

  private static final int LAYOUT_RATINGITEM = 154;

  private static final int LAYOUT_RATINGREPLYHEADITEM = 155;

  private static final int LAYOUT_RATINGREPLYITEM = 156;

  private static final int LAYOUT_SEARCHDEFAULTHOTITEM = 157;

  private static final int LAYOUT_SEARCHGAMEFOOTER = 158;

  private static final int LAYOUT_STAIRSCOMMENTITEM = 159;

  private static final int LAYOUT_USERHOMEAMWAYITEM = 160;

  private static final int LAYOUT_VIDEODRAFTITEM = 161;

  private static final int LAYOUT_VIDEOITEM = 162;

  private static final int LAYOUT_VIDEOLABELITEM = 163;

  private static final int LAYOUT_VIDEONEWITEM = 164;

  private static final int LAYOUT_VIDEOPOSTERPREVIEWITEM = 165;

  private static final int LAYOUT_VIDEOSTATUSITEM = 166;

  /**
   * The highest index, 167, equals both the number of entries and the initial capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP and InnerLayoutIdLookup.sKeys, so both tables are sized to hold
   * every layout without growing.
   */
  private static final int LAYOUT_VIDEOVERIFYITEM = 167;

  // Maps layout resource ids to the local indices used by getDataBinder.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(167);

  static {
    // The static block runs once during class initialization, after the field initializer above
    // it, so the table is complete before any getDataBinder call can read it. Keys are resource
    // ints from R.layout. SparseIntArray stores them sorted and finds them by binary search, so
    // lookup cost grows with the logarithm of the entry count rather than linearly.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ask_column_detail, LAYOUT_ACTIVITYASKCOLUMNDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_background_clip, LAYOUT_ACTIVITYBACKGROUNDCLIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_help_detail, LAYOUT_ACTIVITYHELPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kaifu_add, LAYOUT_ACTIVITYKAIFUADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kaifu_patch, LAYOUT_ACTIVITYKAIFUPATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_poster_edit, LAYOUT_ACTIVITYPOSTEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_questions_edit, LAYOUT_ACTIVITYQUESTIONSEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rating_edit, LAYOUT_ACTIVITYRATINGEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_servers_calendar, LAYOUT_ACTIVITYSERVERSCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_editor, LAYOUT_ACTIVITYVIDEOEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_game, LAYOUT_ACTIVITYVIDEOGAME);
    // If the same key were put twice, only the later value would be kept, so each R.layout field
    // may appear only once here. Each value must also be the constant that the matching switch
    // case uses; otherwise the layout would land in the wrong case and fail its tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_uplaod, LAYOUT_ACTIVITYVIDEOUPLAOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.amway_comment_item, LAYOUT_AMWAYCOMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.amway_search_item, LAYOUT_AMWAYSEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.answer_draft_item, LAYOUT_ANSWERDRAFTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ask_column_tag_item, LAYOUT_ASKCOLUMNTAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ask_recommends_concern_list_item, LAYOUT_ASKRECOMMENDSCONCERNLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ask_recommends_item_concern, LAYOUT_ASKRECOMMENDSITEMCONCERN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ask_recommends_subject_item, LAYOUT_ASKRECOMMENDSSUBJECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ask_search_question_item, LAYOUT_ASKSEARCHQUESTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ask_subject_item, LAYOUT_ASKSUBJECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ask_subject_top_item, LAYOUT_ASKSUBJECTTOPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avatar_background_item, LAYOUT_AVATARBACKGROUNDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.avatar_item, LAYOUT_AVATARITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.collection_comunity_article_item, LAYOUT_COLLECTIONCOMUNITYARTICLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_answer_item, LAYOUT_COMMUNITYANSWERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_article_draft_item, LAYOUT_COMMUNITYARTICLEDRAFTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_follow_item, LAYOUT_COMMUNITYFOLLOWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_my_answer_item, LAYOUT_COMMUNITYMYANSWERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_question_item, LAYOUT_COMMUNITYQUESTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_search_columm_item, LAYOUT_COMMUNITYSEARCHCOLUMMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_search_history_item, LAYOUT_COMMUNITYSEARCHHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_search_hot_item, LAYOUT_COMMUNITYSEARCHHOTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_search_special_columm_item, LAYOUT_COMMUNITYSEARCHSPECIALCOLUMMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_select_opened_head_item, LAYOUT_COMMUNITYSELECTOPENEDHEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.community_select_opened_item, LAYOUT_COMMUNITYSELECTOPENEDITEM);
    // Example: R.layout.dialog_download maps to 37 and R.layout.dialog_download_link maps to 38.
    // The two layouts share a name prefix but have distinct resource ids, so the table keeps them
    // fully separate.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_download, LAYOUT_DIALOGDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_download_link, LAYOUT_DIALOGDOWNLOADLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_oversea_confirmation, LAYOUT_DIALOGOVERSEACONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reserve, LAYOUT_DIALOGRESERVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reserve_item, LAYOUT_DIALOGRESERVEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_servers_calendear_detail_item, LAYOUT_DIALOGSERVERSCALENDEARDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upload_schedule, LAYOUT_DIALOGUPLOADSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_welcome, LAYOUT_DIALOGWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_dialog_installed_item, LAYOUT_DOWNLOADDIALOGINSTALLEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_dialog_instruction_item, LAYOUT_DOWNLOADDIALOGINSTRUCTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_dialog_item, LAYOUT_DOWNLOADDIALOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_dialog_link_item, LAYOUT_DOWNLOADDIALOGLINKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_dialog_platform_request_item, LAYOUT_DOWNLOADDIALOGPLATFORMREQUESTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_dialog_section_item, LAYOUT_DOWNLOADDIALOGSECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.editor_insert_default_item, LAYOUT_EDITORINSERTDEFAULTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.followers_or_fans_item, LAYOUT_FOLLOWERSORFANSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forum_item, LAYOUT_FORUMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forum_my_follow, LAYOUT_FORUMMYFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forum_top_link_item, LAYOUT_FORUMTOPLINKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_amway_search_default, LAYOUT_FRAGMENTAMWAYSEARCHDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_answer_detail, LAYOUT_FRAGMENTANSWERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_answer_edit, LAYOUT_FRAGMENTANSWEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_avatar_border, LAYOUT_FRAGMENTAVATARBORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_background_preview, LAYOUT_FRAGMENTBACKGROUNDPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forum_detail, LAYOUT_FRAGMENTFORUMDETAIL);
    // Mismatch example: suppose a view is passed with the id for fragment_game (62) but its tag is
    // "layout/fragment_home_0". The id table still selects case 62, the tag check there fails, and
    // an IllegalArgumentException is thrown instead of a FragmentHomeBindingImpl being built. The
    // id decides the case; the tag only confirms it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game, LAYOUT_FRAGMENTGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help_contaier, LAYOUT_FRAGMENTHELPCONTAIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_poster, LAYOUT_FRAGMENTPHOTOPOSTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qa_category, LAYOUT_FRAGMENTQACATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_default, LAYOUT_FRAGMENTSEARCHDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_poster, LAYOUT_FRAGMENTVIDEOPOSTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gallery_video_item, LAYOUT_GALLERYVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_attach_item, LAYOUT_GAMEATTACHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_category_item, LAYOUT_GAMECATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_column_collection_item, LAYOUT_GAMECOLUMNCOLLECTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_column_collection_list, LAYOUT_GAMECOLUMNCOLLECTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_comment_log_item, LAYOUT_GAMECOMMENTLOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_detail_info, LAYOUT_GAMEDETAILINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_gallery_item, LAYOUT_GAMEGALLERYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_gallery_list, LAYOUT_GAMEGALLERYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_gallery_slide_item, LAYOUT_GAMEGALLERYSLIDEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_head_item, LAYOUT_GAMEHEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_horizontal_item, LAYOUT_GAMEHORIZONTALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_horizontal_list, LAYOUT_GAMEHORIZONTALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_horizontal_simple_item, LAYOUT_GAMEHORIZONTALSIMPLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_image_item, LAYOUT_GAMEIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_image_slide_item, LAYOUT_GAMEIMAGESLIDEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_item, LAYOUT_GAMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_latest_service_list, LAYOUT_GAMELATESTSERVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_pluggable_item, LAYOUT_GAMEPLUGGABLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_subject_item, LAYOUT_GAMESUBJECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_update_content, LAYOUT_GAMEUPDATECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_vertical_slide_item, LAYOUT_GAMEVERTICALSLIDEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.game_viewpager_item, LAYOUT_GAMEVIEWPAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gamedetail_item_answer, LAYOUT_GAMEDETAILITEMANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gamedetail_item_comments, LAYOUT_GAMEDETAILITEMCOMMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gamedetail_item_custom_column, LAYOUT_GAMEDETAILITEMCUSTOMCOLUMN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gamedetail_item_custom_column_item, LAYOUT_GAMEDETAILITEMCUSTOMCOLUMNITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gamedetail_item_desc_notice, LAYOUT_GAMEDETAILITEMDESCNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gamedetail_item_image, LAYOUT_GAMEDETAILITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gamedetail_item_related_version, LAYOUT_GAMEDETAILITEMRELATEDVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gamedetail_item_server, LAYOUT_GAMEDETAILITEMSERVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gamedetail_item_update_content, LAYOUT_GAMEDETAILITEMUPDATECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.help_category_item, LAYOUT_HELPCATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.help_item, LAYOUT_HELPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.help_qa_category_item, LAYOUT_HELPQACATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_amway_item, LAYOUT_HOMEAMWAYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_amway_list, LAYOUT_HOMEAMWAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_divider_item, LAYOUT_HOMEDIVIDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_game_item, LAYOUT_HOMEGAMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_recommend_item, LAYOUT_HOMERECOMMENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_slide_list, LAYOUT_HOMESLIDELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_slide_list_item, LAYOUT_HOMESLIDELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.imprint_content_item, LAYOUT_IMPRINTCONTENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_comment, LAYOUT_ITEMARTICLEDETAILCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_comment_footer, LAYOUT_ITEMARTICLEDETAILCOMMENTFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article_detail_content, LAYOUT_ITEMARTICLEDETAILCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ask_follow_more, LAYOUT_ITEMASKFOLLOWMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blank_divider, LAYOUT_ITEMBLANKDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category, LAYOUT_ITEMCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_followed_game, LAYOUT_ITEMFOLLOWEDGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_forum_follow, LAYOUT_ITEMFORUMFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_detail_big_event, LAYOUT_ITEMGAMEDETAILBIGEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_detail_latest_service, LAYOUT_ITEMGAMEDETAILLATESTSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_detail_news, LAYOUT_ITEMGAMEDETAILNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_detail_rating_comment, LAYOUT_ITEMGAMEDETAILRATINGCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_detail_related_version, LAYOUT_ITEMGAMEDETAILRELATEDVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_info, LAYOUT_ITEMGAMEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_libao, LAYOUT_ITEMGAMELIBAO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_raiders, LAYOUT_ITEMGAMERAIDERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history_apk, LAYOUT_ITEMHISTORYAPK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_played_game, LAYOUT_ITEMHOMEPLAYEDGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_game_rating, LAYOUT_ITEMMYGAMERATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_played_game, LAYOUT_ITEMPLAYEDGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_comment_history, LAYOUT_ITEMUSERCOMMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_data_chart, LAYOUT_ITEMVIDEODATACHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_data_overview, LAYOUT_ITEMVIDEODATAOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_within_game_gallery_slide, LAYOUT_ITEMWITHINGAMEGALLERYSLIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kaifu_add_item, LAYOUT_KAIFUADDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kaifu_detail_item_row, LAYOUT_KAIFUDETAILITEMROW);
    // The key is R.layout.layout_video_detail_surface and the value is 138. The leading layout_ is
    // part of the resource name and is matched the same way in the tag
    // "layout/layout_video_detail_surface_0", which therefore contains the word twice.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_detail_surface, LAYOUT_LAYOUTVIDEODETAILSURFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_item, LAYOUT_MESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.message_item_top, LAYOUT_MESSAGEITEMTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.moderator_list_item, LAYOUT_MODERATORLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_home_item, LAYOUT_PERSONALHOMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_home_rating, LAYOUT_PERSONALHOMERATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_poster_item, LAYOUT_PHOTOPOSTERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.piece_article_bottom, LAYOUT_PIECEARTICLEBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.piece_article_detail_comment_filter, LAYOUT_PIECEARTICLEDETAILCOMMENTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.piece_discover_item, LAYOUT_PIECEDISCOVERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_item, LAYOUT_PRIVACYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.question_edit_title_search_item, LAYOUT_QUESTIONEDITTITLESEARCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.question_history_item, LAYOUT_QUESTIONHISTORYITEM);
    // The resource name questioninvite_header_item joins two words without an underscore, unlike
    // question_history_item and questions_history_detail nearby. The id, constant, tag literal and
    // sKeys key all carry that exact spelling, and any one of them differing would break the chain
    // for this layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.questioninvite_header_item, LAYOUT_QUESTIONINVITEHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.questions_history_detail, LAYOUT_QUESTIONSHISTORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rating_comment_item, LAYOUT_RATINGCOMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rating_item, LAYOUT_RATINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rating_reply_head_item, LAYOUT_RATINGREPLYHEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rating_reply_item, LAYOUT_RATINGREPLYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_default_hot_item, LAYOUT_SEARCHDEFAULTHOTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_game_footer, LAYOUT_SEARCHGAMEFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stairs_comment_item, LAYOUT_STAIRSCOMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.user_home_amway_item, LAYOUT_USERHOMEAMWAYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_draft_item, LAYOUT_VIDEODRAFTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_item, LAYOUT_VIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_label_item, LAYOUT_VIDEOLABELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_new_item, LAYOUT_VIDEONEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_poster_preview_item, LAYOUT_VIDEOPOSTERPREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_status_item, LAYOUT_VIDEOSTATUSITEM);
    // Last entry: after it the table holds 167 pairs, one per constant, and no code path writes to
    // it again.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_verify_item, LAYOUT_VIDEOVERIFYITEM);
  }

  /**
   * Builds the binding for a single root view. The layout id picks a case through
   * INTERNAL_LAYOUT_ID_LOOKUP, the view's tag must then equal that layout's "layout/<name>_0"
   * string, and a fresh binding object is constructed from component and view. Ids this mapper
   * does not list produce null; listed ids with a missing or wrong tag throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id that was never put into the table, get returns 0. Any layout resource outside the
    // 167 listed is such an id, so it skips the tag checks entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive index counts as a hit, since 0 is the table's miss value. This test is what
    // lets unlisted ids fall through to return null instead of throwing.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so views from unrelated layouts
      // are never inspected or rejected by this mapper.
      final Object tag = view.getTag();
      // A missing tag is treated as an error, not as a miss. A listed layout whose root view has
      // no tag throws RuntimeException rather than returning null, so the failure surfaces at the
      // call site.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every index from 1 to 167 has a case, and every case either returns a binding or throws.
      // The switch therefore needs no default, and control never leaves it normally for a listed
      // index.
      switch(localizedLayoutId) {
        // Reached when the id table yields 1. The comparison is written as literal.equals(tag), so
        // a tag of a non-String type, such as an Integer, simply fails the test and reaches the
        // throw below rather than raising a ClassCastException.
        case  LAYOUT_ACTIVITYASKCOLUMNDETAIL: {
          if ("layout/activity_ask_column_detail_0".equals(tag)) {
            return new ActivityAskColumnDetailBindingImpl(component, view);
          }
          // The message appends the received tag through its toString, so the exception text shows
          // exactly what the view carried. The tag is known to be non-null at this point, so the
          // text never reads "null".
          throw new IllegalArgumentException("The tag for activity_ask_column_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBACKGROUNDCLIP: {
          if ("layout/activity_background_clip_0".equals(tag)) {
            return new ActivityBackgroundClipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_background_clip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHELPDETAIL: {
          if ("layout/activity_help_detail_0".equals(tag)) {
            return new ActivityHelpDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help_detail is invalid. Received: " + tag);
        }
        // The kaifu_add and kaifu_patch layouts (indices 4 and 5) have tags that differ only after
        // the shared "layout/activity_kaifu_" start. Because the check is whole-string equality, a
        // view tagged for one of them is rejected in the other's case.
        case  LAYOUT_ACTIVITYKAIFUADD: {
          if ("layout/activity_kaifu_add_0".equals(tag)) {
            return new ActivityKaifuAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kaifu_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYKAIFUPATCH: {
          if ("layout/activity_kaifu_patch_0".equals(tag)) {
            return new ActivityKaifuPatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kaifu_patch is invalid. Received: " + tag);
        }
        // Index 6. The constructor receives the same view object whose tag was just checked; this
        // method does not clear or change the tag before handing the view over.
        case  LAYOUT_ACTIVITYPOSTEREDIT: {
          if ("layout/activity_poster_edit_0".equals(tag)) {
            return new ActivityPosterEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_poster_edit is invalid. Received: " + tag);
        }
        // Each successful match constructs a new ActivityQuestionsEditBindingImpl. Nothing here
        // caches bindings, so two calls with the same view produce two distinct objects.
        case  LAYOUT_ACTIVITYQUESTIONSEDIT: {
          if ("layout/activity_questions_edit_0".equals(tag)) {
            return new ActivityQuestionsEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_questions_edit is invalid. Received: " + tag);
        }
        // Index 8. Matching is case-sensitive: "layout/Activity_Rating_Edit_0" would fail, because
        // String.equals compares characters exactly.
        case  LAYOUT_ACTIVITYRATINGEDIT: {
          if ("layout/activity_rating_edit_0".equals(tag)) {
            return new ActivityRatingEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rating_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSERVERSCALENDAR: {
          if ("layout/activity_servers_calendar_0".equals(tag)) {
            return new ActivityServersCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_servers_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOEDITOR: {
          if ("layout/activity_video_editor_0".equals(tag)) {
            return new ActivityVideoEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_editor is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOGAME: {
          if ("layout/activity_video_game_0".equals(tag)) {
            return new ActivityVideoGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_game is invalid. Received: " + tag);
        }
        // The literal keeps the uplaod spelling of the layout. A tag spelled any other way, for
        // example "layout/activity_video_upload_0", fails this comparison and throws.
        case  LAYOUT_ACTIVITYVIDEOUPLAOD: {
          if ("layout/activity_video_uplaod_0".equals(tag)) {
            return new ActivityVideoUplaodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_uplaod is invalid. Received: " + tag);
        }
        // Index 13. component is passed to the constructor exactly as received; this method does
        // not check it for null or inspect it in any way.
        case  LAYOUT_AMWAYCOMMENTITEM: {
          if ("layout/amway_comment_item_0".equals(tag)) {
            return new AmwayCommentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for amway_comment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AMWAYSEARCHITEM: {
          if ("layout/amway_search_item_0".equals(tag)) {
            return new AmwaySearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for amway_search_item is invalid. Received: " + tag);
        }
        // Index 15. With the literal on the left, equals is always called on a known non-null
        // String, and the tag can reach this point only when it is non-null anyway.
        case  LAYOUT_ANSWERDRAFTITEM: {
          if ("layout/answer_draft_item_0".equals(tag)) {
            return new AnswerDraftItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for answer_draft_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ASKCOLUMNTAGITEM: {
          if ("layout/ask_column_tag_item_0".equals(tag)) {
            return new AskColumnTagItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ask_column_tag_item is invalid. Received: " + tag);
        }
        // ask_recommends_concern_list_item (17) and ask_recommends_item_concern (18) use the same
        // words in a different order. Only the exact literal decides, so a tag written for one
        // never satisfies the other.
        case  LAYOUT_ASKRECOMMENDSCONCERNLISTITEM: {
          if ("layout/ask_recommends_concern_list_item_0".equals(tag)) {
            return new AskRecommendsConcernListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ask_recommends_concern_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ASKRECOMMENDSITEMCONCERN: {
          if ("layout/ask_recommends_item_concern_0".equals(tag)) {
            return new AskRecommendsItemConcernBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ask_recommends_item_concern is invalid. Received: " + tag);
        }
        case  LAYOUT_ASKRECOMMENDSSUBJECTITEM: {
          if ("layout/ask_recommends_subject_item_0".equals(tag)) {
            return new AskRecommendsSubjectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ask_recommends_subject_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ASKSEARCHQUESTIONITEM: {
          if ("layout/ask_search_question_item_0".equals(tag)) {
            return new AskSearchQuestionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ask_search_question_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ASKSUBJECTITEM: {
          if ("layout/ask_subject_item_0".equals(tag)) {
            return new AskSubjectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ask_subject_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ASKSUBJECTTOPITEM: {
          if ("layout/ask_subject_top_item_0".equals(tag)) {
            return new AskSubjectTopItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ask_subject_top_item is invalid. Received: " + tag);
        }
        // avatar_background_item (23) and avatar_item (24): the shorter tag is not accepted here
        // even though its words appear in the longer name, since equals compares the whole string.
        case  LAYOUT_AVATARBACKGROUNDITEM: {
          if ("layout/avatar_background_item_0".equals(tag)) {
            return new AvatarBackgroundItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for avatar_background_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AVATARITEM: {
          if ("layout/avatar_item_0".equals(tag)) {
            return new AvatarItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for avatar_item is invalid. Received: " + tag);
        }
        // The comunity spelling is shared by the layout name, the binding class and this tag
        // literal. Changing it in only one place would either fail to compile (for the R field or
        // the class) or make every view of this layout throw here (for the tag literal).
        case  LAYOUT_COLLECTIONCOMUNITYARTICLEITEM: {
          if ("layout/collection_comunity_article_item_0".equals(tag)) {
            return new CollectionComunityArticleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for collection_comunity_article_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITYANSWERITEM: {
          if ("layout/community_answer_item_0".equals(tag)) {
            return new CommunityAnswerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_answer_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITYARTICLEDRAFTITEM: {
          if ("layout/community_article_draft_item_0".equals(tag)) {
            return new CommunityArticleDraftItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_article_draft_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITYFOLLOWITEM: {
          if ("layout/community_follow_item_0".equals(tag)) {
            return new CommunityFollowItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_follow_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITYMYANSWERITEM: {
          if ("layout/community_my_answer_item_0".equals(tag)) {
            return new CommunityMyAnswerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_my_answer_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITYQUESTIONITEM: {
          if ("layout/community_question_item_0".equals(tag)) {
            return new CommunityQuestionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_question_item is invalid. Received: " + tag);
        }
        // Index 31. The case for 34 below uses the same columm spelling with special_ inserted;
        // the two tags are distinct strings, and each case accepts only its own.
        case  LAYOUT_COMMUNITYSEARCHCOLUMMITEM: {
          if ("layout/community_search_columm_item_0".equals(tag)) {
            return new CommunitySearchColummItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_search_columm_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITYSEARCHHISTORYITEM: {
          if ("layout/community_search_history_item_0".equals(tag)) {
            return new CommunitySearchHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_search_history_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITYSEARCHHOTITEM: {
          if ("layout/community_search_hot_item_0".equals(tag)) {
            return new CommunitySearchHotItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_search_hot_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITYSEARCHSPECIALCOLUMMITEM: {
          if ("layout/community_search_special_columm_item_0".equals(tag)) {
            return new CommunitySearchSpecialColummItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_search_special_columm_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITYSELECTOPENEDHEADITEM: {
          if ("layout/community_select_opened_head_item_0".equals(tag)) {
            return new CommunitySelectOpenedHeadItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_select_opened_head_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMUNITYSELECTOPENEDITEM: {
          if ("layout/community_select_opened_item_0".equals(tag)) {
            return new CommunitySelectOpenedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_select_opened_item is invalid. Received: " + tag);
        }
        // dialog_download (37) is here and dialog_download_link (38) is next.
        // "layout/dialog_download_link_0" does not equal "layout/dialog_download_0", so the shared
        // prefix gives no cross-acceptance.
        case  LAYOUT_DIALOGDOWNLOAD: {
          if ("layout/dialog_download_0".equals(tag)) {
            return new DialogDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_download is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOWNLOADLINK: {
          if ("layout/dialog_download_link_0".equals(tag)) {
            return new DialogDownloadLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_download_link is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOVERSEACONFIRMATION: {
          if ("layout/dialog_oversea_confirmation_0".equals(tag)) {
            return new DialogOverseaConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_oversea_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRESERVE: {
          if ("layout/dialog_reserve_0".equals(tag)) {
            return new DialogReserveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reserve is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRESERVEITEM: {
          if ("layout/dialog_reserve_item_0".equals(tag)) {
            return new DialogReserveItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reserve_item is invalid. Received: " + tag);
        }
        // Index 42. The calendear spelling in this tag is separate from the
        // activity_servers_calendar layout (index 9), whose tag uses calendar; the two cases never
        // accept each other's tags.
        case  LAYOUT_DIALOGSERVERSCALENDEARDETAILITEM: {
          if ("layout/dialog_servers_calendear_detail_item_0".equals(tag)) {
            return new DialogServersCalendearDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_servers_calendear_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPLOADSCHEDULE: {
          if ("layout/dialog_upload_schedule_0".equals(tag)) {
            return new DialogUploadScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_upload_schedule is invalid. Received: " + tag);
        }
        // Index 44. The view passed in must be the root that carries the tag: the method reads
        // only view.getTag() and does not search child views for one.
        case  LAYOUT_DIALOGWELCOME: {
          if ("layout/dialog_welcome_0".equals(tag)) {
            return new DialogWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADDIALOGINSTALLEDITEM: {
          if ("layout/download_dialog_installed_item_0".equals(tag)) {
            return new DownloadDialogInstalledItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for download_dialog_installed_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADDIALOGINSTRUCTIONITEM: {
          if ("layout/download_dialog_instruction_item_0".equals(tag)) {
            return new DownloadDialogInstructionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for download_dialog_instruction_item is invalid. Received: " + tag);
        }
        // Index 47 sits among six download_dialog_ layouts (45 to 50) that all begin with the same
        // words; each case accepts only its own complete tag.
        case  LAYOUT_DOWNLOADDIALOGITEM: {
          if ("layout/download_dialog_item_0".equals(tag)) {
            return new DownloadDialogItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for download_dialog_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADDIALOGLINKITEM: {
          if ("layout/download_dialog_link_item_0".equals(tag)) {
            return new DownloadDialogLinkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for download_dialog_link_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADDIALOGPLATFORMREQUESTITEM: {
          if ("layout/download_dialog_platform_request_item_0".equals(tag)) {
            return new DownloadDialogPlatformRequestItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for download_dialog_platform_request_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DOWNLOADDIALOGSECTIONITEM: {
          if ("layout/download_dialog_section_item_0".equals(tag)) {
            return new DownloadDialogSectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for download_dialog_section_item is invalid. Received: " + tag);
        }
        // Index 51. The switch has no default branch. An index added to the id table without a
        // matching case would skip every case and return null below, silently rather than with an
        // exception.
        case  LAYOUT_EDITORINSERTDEFAULTITEM: {
          if ("layout/editor_insert_default_item_0".equals(tag)) {
            return new EditorInsertDefaultItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for editor_insert_default_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FOLLOWERSORFANSITEM: {
          if ("layout/followers_or_fans_item_0".equals(tag)) {
            return new FollowersOrFansItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for followers_or_fans_item is invalid. Received: " + tag);
        }
        // Worked trace: getDataBinder(component, view, R.layout.forum_item) finds 53 and reads the
        // tag. For "layout/forum_item_0" it returns a new ForumItemBindingImpl; for
        // "layout/forum_item_1" it throws with "Received: layout/forum_item_1" in the message.
        case  LAYOUT_FORUMITEM: {
          if ("layout/forum_item_0".equals(tag)) {
            return new ForumItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for forum_item is invalid. Received: " + tag);
        }
        // forum_my_follow (54) and item_forum_follow (119) have different tags, and each reaches
        // its own case only through its own resource id.
        case  LAYOUT_FORUMMYFOLLOW: {
          if ("layout/forum_my_follow_0".equals(tag)) {
            return new ForumMyFollowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for forum_my_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_FORUMTOPLINKITEM: {
          if ("layout/forum_top_link_item_0".equals(tag)) {
            return new ForumTopLinkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for forum_top_link_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAMWAYSEARCHDEFAULT: {
          if ("layout/fragment_amway_search_default_0".equals(tag)) {
            return new FragmentAmwaySearchDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_amway_search_default is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTANSWERDETAIL: {
          if ("layout/fragment_answer_detail_0".equals(tag)) {
            return new FragmentAnswerDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_answer_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTANSWEREDIT: {
          if ("layout/fragment_answer_edit_0".equals(tag)) {
            return new FragmentAnswerEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_answer_edit is invalid. Received: " + tag);
        }
        // Index 59. Whitespace counts in the comparison: a tag with a trailing space would fail
        // equality and throw here.
        case  LAYOUT_FRAGMENTAVATARBORDER: {
          if ("layout/fragment_avatar_border_0".equals(tag)) {
            return new FragmentAvatarBorderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_avatar_border is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBACKGROUNDPREVIEW: {
          if ("layout/fragment_background_preview_0".equals(tag)) {
            return new FragmentBackgroundPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_background_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORUMDETAIL: {
          if ("layout/fragment_forum_detail_0".equals(tag)) {
            return new FragmentForumDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forum_detail is invalid. Received: " + tag);
        }
        // Index 62. A tag belonging to a different listed layout, such as
        // "layout/fragment_home_0", is not redirected to that layout's case; it is rejected here
        // because the id has already fixed the case.
        case  LAYOUT_FRAGMENTGAME: {
          if ("layout/fragment_game_0".equals(tag)) {
            return new FragmentGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game is invalid. Received: " + tag);
        }
        // Uses the contaier spelling of the layout name. The sKeys entry used by getLayoutId
        // carries the same string, so both directions of lookup agree on it.
        case  LAYOUT_FRAGMENTHELPCONTAIER: {
          if ("layout/fragment_help_contaier_0".equals(tag)) {
            return new FragmentHelpContaierBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help_contaier is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHOTOPOSTER: {
          if ("layout/fragment_photo_poster_0".equals(tag)) {
            return new FragmentPhotoPosterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_poster is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQACATEGORY: {
          if ("layout/fragment_qa_category_0".equals(tag)) {
            return new FragmentQaCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qa_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSEARCHDEFAULT: {
          if ("layout/fragment_search_default_0".equals(tag)) {
            return new FragmentSearchDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_default is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOPOSTER: {
          if ("layout/fragment_video_poster_0".equals(tag)) {
            return new FragmentVideoPosterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_poster is invalid. Received: " + tag);
        }
        // Index 69. The exception thrown here is unchecked, so the method signature declares
        // nothing and the caller sees it only at run time.
        case  LAYOUT_GALLERYVIDEOITEM: {
          if ("layout/gallery_video_item_0".equals(tag)) {
            return new GalleryVideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_video_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEATTACHITEM: {
          if ("layout/game_attach_item_0".equals(tag)) {
            return new GameAttachItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_attach_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMECATEGORYITEM: {
          if ("layout/game_category_item_0".equals(tag)) {
            return new GameCategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMECOLUMNCOLLECTIONITEM: {
          if ("layout/game_column_collection_item_0".equals(tag)) {
            return new GameColumnCollectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_column_collection_item is invalid. Received: " + tag);
        }
        // game_column_collection_item (72) and game_column_collection_list (73) differ only in
        // their last word. Each case constructs its own binding class, and there is no fallback
        // from one to the other.
        case  LAYOUT_GAMECOLUMNCOLLECTIONLIST: {
          if ("layout/game_column_collection_list_0".equals(tag)) {
            return new GameColumnCollectionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_column_collection_list is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMECOMMENTLOGITEM: {
          if ("layout/game_comment_log_item_0".equals(tag)) {
            return new GameCommentLogItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_comment_log_item is invalid. Received: " + tag);
        }
        // game_detail_info (75) keeps the underscore between game and detail, while the
        // gamedetail_item_ layouts from 92 on do not. The tag literals follow each layout's own
        // spelling, so they cannot be swapped.
        case  LAYOUT_GAMEDETAILINFO: {
          if ("layout/game_detail_info_0".equals(tag)) {
            return new GameDetailInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_detail_info is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEGALLERYITEM: {
          if ("layout/game_gallery_item_0".equals(tag)) {
            return new GameGalleryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_gallery_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEGALLERYLIST: {
          if ("layout/game_gallery_list_0".equals(tag)) {
            return new GameGalleryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_gallery_list is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEGALLERYSLIDEITEM: {
          if ("layout/game_gallery_slide_item_0".equals(tag)) {
            return new GameGallerySlideItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_gallery_slide_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEHEADITEM: {
          if ("layout/game_head_item_0".equals(tag)) {
            return new GameHeadItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_head_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEHORIZONTALITEM: {
          if ("layout/game_horizontal_item_0".equals(tag)) {
            return new GameHorizontalItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_horizontal_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEHORIZONTALLIST: {
          if ("layout/game_horizontal_list_0".equals(tag)) {
            return new GameHorizontalListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_horizontal_list is invalid. Received: " + tag);
        }
        // Index 82, beside game_horizontal_item (80) and game_horizontal_list (81). The three
        // share a prefix, but each owns a distinct tag and binding class.
        case  LAYOUT_GAMEHORIZONTALSIMPLEITEM: {
          if ("layout/game_horizontal_simple_item_0".equals(tag)) {
            return new GameHorizontalSimpleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_horizontal_simple_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEIMAGEITEM: {
          if ("layout/game_image_item_0".equals(tag)) {
            return new GameImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEIMAGESLIDEITEM: {
          if ("layout/game_image_slide_item_0".equals(tag)) {
            return new GameImageSlideItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_image_slide_item is invalid. Received: " + tag);
        }
        // Index 85. "layout/game_item_0" is compared as a whole, so tags such as
        // "layout/game_item_1", or the tag of any longer game_ layout, are rejected here.
        case  LAYOUT_GAMEITEM: {
          if ("layout/game_item_0".equals(tag)) {
            return new GameItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMELATESTSERVICELIST: {
          if ("layout/game_latest_service_list_0".equals(tag)) {
            return new GameLatestServiceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_latest_service_list is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEPLUGGABLEITEM: {
          if ("layout/game_pluggable_item_0".equals(tag)) {
            return new GamePluggableItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_pluggable_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMESUBJECTITEM: {
          if ("layout/game_subject_item_0".equals(tag)) {
            return new GameSubjectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_subject_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEUPDATECONTENT: {
          if ("layout/game_update_content_0".equals(tag)) {
            return new GameUpdateContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_update_content is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEVERTICALSLIDEITEM: {
          if ("layout/game_vertical_slide_item_0".equals(tag)) {
            return new GameVerticalSlideItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_vertical_slide_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEVIEWPAGERITEM: {
          if ("layout/game_viewpager_item_0".equals(tag)) {
            return new GameViewpagerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_viewpager_item is invalid. Received: " + tag);
        }
        // Worked trace: R.layout.gamedetail_item_answer gives 92. With the tag
        // "layout/gamedetail_item_answer_0", a GamedetailItemAnswerBindingImpl is returned; its
        // class name capitalises only the first letter of gamedetail.
        case  LAYOUT_GAMEDETAILITEMANSWER: {
          if ("layout/gamedetail_item_answer_0".equals(tag)) {
            return new GamedetailItemAnswerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamedetail_item_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDETAILITEMCOMMENTS: {
          if ("layout/gamedetail_item_comments_0".equals(tag)) {
            return new GamedetailItemCommentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamedetail_item_comments is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDETAILITEMCUSTOMCOLUMN: {
          if ("layout/gamedetail_item_custom_column_0".equals(tag)) {
            return new GamedetailItemCustomColumnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamedetail_item_custom_column is invalid. Received: " + tag);
        }
        // gamedetail_item_custom_column (94) and gamedetail_item_custom_column_item (95): the
        // longer tag adds "_item" before the "_0" ending, so neither string equals the other.
        case  LAYOUT_GAMEDETAILITEMCUSTOMCOLUMNITEM: {
          if ("layout/gamedetail_item_custom_column_item_0".equals(tag)) {
            return new GamedetailItemCustomColumnItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamedetail_item_custom_column_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDETAILITEMDESCNOTICE: {
          if ("layout/gamedetail_item_desc_notice_0".equals(tag)) {
            return new GamedetailItemDescNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamedetail_item_desc_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDETAILITEMIMAGE: {
          if ("layout/gamedetail_item_image_0".equals(tag)) {
            return new GamedetailItemImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamedetail_item_image is invalid. Received: " + tag);
        }
        // gamedetail_item_related_version (98) and item_game_detail_related_version (124) use the
        // same words with a different order and prefix. They have separate ids, tags and bindings.
        case  LAYOUT_GAMEDETAILITEMRELATEDVERSION: {
          if ("layout/gamedetail_item_related_version_0".equals(tag)) {
            return new GamedetailItemRelatedVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamedetail_item_related_version is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDETAILITEMSERVER: {
          if ("layout/gamedetail_item_server_0".equals(tag)) {
            return new GamedetailItemServerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamedetail_item_server is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEDETAILITEMUPDATECONTENT: {
          if ("layout/gamedetail_item_update_content_0".equals(tag)) {
            return new GamedetailItemUpdateContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamedetail_item_update_content is invalid. Received: " + tag);
        }
        case  LAYOUT_HELPCATEGORYITEM: {
          if ("layout/help_category_item_0".equals(tag)) {
            return new HelpCategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for help_category_item is invalid. Received: " + tag);
        }
        // help_item (102) is the shortest of the three help_ layouts. As in every case, a tag for
        // help_category_item or help_qa_category_item is rejected here, not forwarded.
        case  LAYOUT_HELPITEM: {
          if ("layout/help_item_0".equals(tag)) {
            return new HelpItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for help_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HELPQACATEGORYITEM: {
          if ("layout/help_qa_category_item_0".equals(tag)) {
            return new HelpQaCategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for help_qa_category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEAMWAYITEM: {
          if ("layout/home_amway_item_0".equals(tag)) {
            return new HomeAmwayItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_amway_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEAMWAYLIST: {
          if ("layout/home_amway_list_0".equals(tag)) {
            return new HomeAmwayListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_amway_list is invalid. Received: " + tag);
        }
        // Index 106. Like every case, this one is reached only after the null-tag check above, so
        // a missing tag never gets as far as this comparison.
        case  LAYOUT_HOMEDIVIDERITEM: {
          if ("layout/home_divider_item_0".equals(tag)) {
            return new HomeDividerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_divider_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEGAMEITEM: {
          if ("layout/home_game_item_0".equals(tag)) {
            return new HomeGameItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_game_item is invalid. Received: " + tag);
        }
        // Index 108. Each case block is wrapped in braces, but no variables are declared inside.
        // Because every block ends in return or throw, none falls through to the next case.
        case  LAYOUT_HOMERECOMMENDITEM: {
          if ("layout/home_recommend_item_0".equals(tag)) {
            return new HomeRecommendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recommend_item is invalid. Received: " + tag);
        }
        // home_slide_list (109) and home_slide_list_item (110) are adjacent. The list's name is a
        // prefix of the item's name, but its tag is not equal to the item's tag, so the two cases
        // stay apart.
        case  LAYOUT_HOMESLIDELIST: {
          if ("layout/home_slide_list_0".equals(tag)) {
            return new HomeSlideListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_slide_list is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMESLIDELISTITEM: {
          if ("layout/home_slide_list_item_0".equals(tag)) {
            return new HomeSlideListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_slide_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMPRINTCONTENTITEM: {
          if ("layout/imprint_content_item_0".equals(tag)) {
            return new ImprintContentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for imprint_content_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARTICLEDETAILCOMMENT: {
          if ("layout/item_article_detail_comment_0".equals(tag)) {
            return new ItemArticleDetailCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_detail_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARTICLEDETAILCOMMENTFOOTER: {
          if ("layout/item_article_detail_comment_footer_0".equals(tag)) {
            return new ItemArticleDetailCommentFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_detail_comment_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMARTICLEDETAILCONTENT: {
          if ("layout/item_article_detail_content_0".equals(tag)) {
            return new ItemArticleDetailContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_detail_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASKFOLLOWMORE: {
          if ("layout/item_ask_follow_more_0".equals(tag)) {
            return new ItemAskFollowMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ask_follow_more is invalid. Received: " + tag);
        }
        // Index 116. The throw message names the layout as item_blank_divider, matching the
        // resource name rather than the constant; that is the text to search for when the
        // exception appears.
        case  LAYOUT_ITEMBLANKDIVIDER: {
          if ("layout/item_blank_divider_0".equals(tag)) {
            return new ItemBlankDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blank_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORY: {
          if ("layout/item_category_0".equals(tag)) {
            return new ItemCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLLOWEDGAME: {
          if ("layout/item_followed_game_0".equals(tag)) {
            return new ItemFollowedGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_followed_game is invalid. Received: " + tag);
        }
        // Index 119. Like all cases, this one relies on the id table. If INTERNAL_LAYOUT_ID_LOOKUP
        // mapped some other R.layout id to this index, views of that other layout would arrive
        // here and be rejected for their tag.
        case  LAYOUT_ITEMFORUMFOLLOW: {
          if ("layout/item_forum_follow_0".equals(tag)) {
            return new ItemForumFollowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_forum_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMEDETAILBIGEVENT: {
          if ("layout/item_game_detail_big_event_0".equals(tag)) {
            return new ItemGameDetailBigEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_detail_big_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMEDETAILLATESTSERVICE: {
          if ("layout/item_game_detail_latest_service_0".equals(tag)) {
            return new ItemGameDetailLatestServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_detail_latest_service is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMEDETAILNEWS: {
          if ("layout/item_game_detail_news_0".equals(tag)) {
            return new ItemGameDetailNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_detail_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMEDETAILRATINGCOMMENT: {
          if ("layout/item_game_detail_rating_comment_0".equals(tag)) {
            return new ItemGameDetailRatingCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_detail_rating_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMEDETAILRELATEDVERSION: {
          if ("layout/item_game_detail_related_version_0".equals(tag)) {
            return new ItemGameDetailRelatedVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_detail_related_version is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMEINFO: {
          if ("layout/item_game_info_0".equals(tag)) {
            return new ItemGameInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_info is invalid. Received: " + tag);
        }
        // Index 126. The libao spelling appears in the layout, in ItemGameLibaoBindingImpl and in
        // this tag alike.
        case  LAYOUT_ITEMGAMELIBAO: {
          if ("layout/item_game_libao_0".equals(tag)) {
            return new ItemGameLibaoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_libao is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMERAIDERS: {
          if ("layout/item_game_raiders_0".equals(tag)) {
            return new ItemGameRaidersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_raiders is invalid. Received: " + tag);
        }
        // Index 128. The exception type depends on the cause: a null tag raised RuntimeException
        // earlier, while a non-matching tag here raises IllegalArgumentException. Logs can
        // therefore tell an untagged view from a mistagged one.
        case  LAYOUT_ITEMHISTORYAPK: {
          if ("layout/item_history_apk_0".equals(tag)) {
            return new ItemHistoryApkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_history_apk is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEPLAYEDGAME: {
          if ("layout/item_home_played_game_0".equals(tag)) {
            return new ItemHomePlayedGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_played_game is invalid. Received: " + tag);
        }
        // item_my_game_rating (130) and personal_home_rating (143) are different layouts with
        // different tags; sharing a word does not link their cases.
        case  LAYOUT_ITEMMYGAMERATING: {
          if ("layout/item_my_game_rating_0".equals(tag)) {
            return new ItemMyGameRatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_game_rating is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYEDGAME: {
          if ("layout/item_played_game_0".equals(tag)) {
            return new ItemPlayedGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_played_game is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSERCOMMENTHISTORY: {
          if ("layout/item_user_comment_history_0".equals(tag)) {
            return new ItemUserCommentHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_comment_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEODATACHART: {
          if ("layout/item_video_data_chart_0".equals(tag)) {
            return new ItemVideoDataChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_data_chart is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEODATAOVERVIEW: {
          if ("layout/item_video_data_overview_0".equals(tag)) {
            return new ItemVideoDataOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_data_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWITHINGAMEGALLERYSLIDE: {
          if ("layout/item_within_game_gallery_slide_0".equals(tag)) {
            return new ItemWithinGameGallerySlideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_within_game_gallery_slide is invalid. Received: " + tag);
        }
        case  LAYOUT_KAIFUADDITEM: {
          if ("layout/kaifu_add_item_0".equals(tag)) {
            return new KaifuAddItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kaifu_add_item is invalid. Received: " + tag);
        }
        // Index 137. The "_0" ending is required literally, and this mapper accepts no other
        // ending for any layout, so a view carrying a differently numbered tag always throws here.
        case  LAYOUT_KAIFUDETAILITEMROW: {
          if ("layout/kaifu_detail_item_row_0".equals(tag)) {
            return new KaifuDetailItemRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kaifu_detail_item_row is invalid. Received: " + tag);
        }
        // Index 138. The tag contains the word layout twice: once as the "layout/" prefix every
        // tag has, and once as the start of the layout's own name.
        case  LAYOUT_LAYOUTVIDEODETAILSURFACE: {
          if ("layout/layout_video_detail_surface_0".equals(tag)) {
            return new LayoutVideoDetailSurfaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_detail_surface is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEITEM: {
          if ("layout/message_item_0".equals(tag)) {
            return new MessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_item is invalid. Received: " + tag);
        }
        // message_item (139) and message_item_top (140): this case needs the "_top" part, so a
        // message_item tag fails here.
        case  LAYOUT_MESSAGEITEMTOP: {
          if ("layout/message_item_top_0".equals(tag)) {
            return new MessageItemTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_item_top is invalid. Received: " + tag);
        }
        case  LAYOUT_MODERATORLISTITEM: {
          if ("layout/moderator_list_item_0".equals(tag)) {
            return new ModeratorListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for moderator_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALHOMEITEM: {
          if ("layout/personal_home_item_0".equals(tag)) {
            return new PersonalHomeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_home_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PERSONALHOMERATING: {
          if ("layout/personal_home_rating_0".equals(tag)) {
            return new PersonalHomeRatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_home_rating is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOPOSTERITEM: {
          if ("layout/photo_poster_item_0".equals(tag)) {
            return new PhotoPosterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_poster_item is invalid. Received: " + tag);
        }
        // Index 145, one of three piece_ layouts (145 to 147). The order of cases has no effect on
        // which one runs, since the switch jumps straight to the matching index.
        case  LAYOUT_PIECEARTICLEBOTTOM: {
          if ("layout/piece_article_bottom_0".equals(tag)) {
            return new PieceArticleBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for piece_article_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_PIECEARTICLEDETAILCOMMENTFILTER: {
          if ("layout/piece_article_detail_comment_filter_0".equals(tag)) {
            return new PieceArticleDetailCommentFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for piece_article_detail_comment_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_PIECEDISCOVERITEM: {
          if ("layout/piece_discover_item_0".equals(tag)) {
            return new PieceDiscoverItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for piece_discover_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYITEM: {
          if ("layout/privacy_item_0".equals(tag)) {
            return new PrivacyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_item is invalid. Received: " + tag);
        }
        case  LAYOUT_QUESTIONEDITTITLESEARCHITEM: {
          if ("layout/question_edit_title_search_item_0".equals(tag)) {
            return new QuestionEditTitleSearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for question_edit_title_search_item is invalid. Received: " + tag);
        }
        case  LAYOUT_QUESTIONHISTORYITEM: {
          if ("layout/question_history_item_0".equals(tag)) {
            return new QuestionHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for question_history_item is invalid. Received: " + tag);
        }
        // questioninvite_header_item, index 151, has no underscore inside questioninvite, so a tag
        // written as "layout/question_invite_header_item_0" fails here.
        case  LAYOUT_QUESTIONINVITEHEADERITEM: {
          if ("layout/questioninvite_header_item_0".equals(tag)) {
            return new QuestioninviteHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for questioninvite_header_item is invalid. Received: " + tag);
        }
        // questions_history_detail (152) starts with questions, while question_history_item (150)
        // starts with question. That single letter is enough to keep the tags unequal.
        case  LAYOUT_QUESTIONSHISTORYDETAIL: {
          if ("layout/questions_history_detail_0".equals(tag)) {
            return new QuestionsHistoryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for questions_history_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_RATINGCOMMENTITEM: {
          if ("layout/rating_comment_item_0".equals(tag)) {
            return new RatingCommentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rating_comment_item is invalid. Received: " + tag);
        }
        // Index 154. rating_item is contained in the names rating_comment_item and
        // rating_reply_item, but those layouts reach cases 153 and 156 through their own ids and
        // tags.
        case  LAYOUT_RATINGITEM: {
          if ("layout/rating_item_0".equals(tag)) {
            return new RatingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rating_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RATINGREPLYHEADITEM: {
          if ("layout/rating_reply_head_item_0".equals(tag)) {
            return new RatingReplyHeadItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rating_reply_head_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RATINGREPLYITEM: {
          if ("layout/rating_reply_item_0".equals(tag)) {
            return new RatingReplyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rating_reply_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHDEFAULTHOTITEM: {
          if ("layout/search_default_hot_item_0".equals(tag)) {
            return new SearchDefaultHotItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_default_hot_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHGAMEFOOTER: {
          if ("layout/search_game_footer_0".equals(tag)) {
            return new SearchGameFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_game_footer is invalid. Received: " + tag);
        }
        // Index 159. The binding is returned as ViewDataBinding, so callers that need the concrete
        // binding's members must cast the result.
        case  LAYOUT_STAIRSCOMMENTITEM: {
          if ("layout/stairs_comment_item_0".equals(tag)) {
            return new StairsCommentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stairs_comment_item is invalid. Received: " + tag);
        }
        case  LAYOUT_USERHOMEAMWAYITEM: {
          if ("layout/user_home_amway_item_0".equals(tag)) {
            return new UserHomeAmwayItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_home_amway_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEODRAFTITEM: {
          if ("layout/video_draft_item_0".equals(tag)) {
            return new VideoDraftItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_draft_item is invalid. Received: " + tag);
        }
        // Index 162. video_item has the shortest of the video_ tags; whole-string equality keeps
        // video_draft_item, video_label_item and the rest out of this case.
        case  LAYOUT_VIDEOITEM: {
          if ("layout/video_item_0".equals(tag)) {
            return new VideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOLABELITEM: {
          if ("layout/video_label_item_0".equals(tag)) {
            return new VideoLabelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_label_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEONEWITEM: {
          if ("layout/video_new_item_0".equals(tag)) {
            return new VideoNewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_new_item is invalid. Received: " + tag);
        }
        // Index 165. The binding is created on the calling thread; this method does no thread
        // switching and holds no lock.
        case  LAYOUT_VIDEOPOSTERPREVIEWITEM: {
          if ("layout/video_poster_preview_item_0".equals(tag)) {
            return new VideoPosterPreviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_poster_preview_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOSTATUSITEM: {
          if ("layout/video_status_item_0".equals(tag)) {
            return new VideoStatusItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_status_item is invalid. Received: " + tag);
        }
        // Last case, index 167. With it, the switch covers every value the id table can yield, so
        // the return after the switch is reached only for ids absent from the table.
        case  LAYOUT_VIDEOVERIFYITEM: {
          if ("layout/video_verify_item_0".equals(tag)) {
            return new VideoVerifyItemBindingImpl(component, view);
          }
          // Final throw. As in every case, a mismatched tag is an error rather than a reason to
          // return null, so a listed layout never silently loses its binding.
          throw new IllegalArgumentException("The tag for video_verify_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the id table returned 0, that is, for a layout this mapper does not list. The
    // null tells the caller that this mapper has no binding for the id.
    return null;
  }

  /**
   * Overload for a layout whose content is an array of root views. It returns null for a null or
   * empty array, checks only the first view's tag for listed layouts, and otherwise also returns
   * null. No layout in this mapper gets a binding through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The empty check comes first so that views[0] below can never throw
    // ArrayIndexOutOfBoundsException. A null array returns null instead of throwing
    // NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same id table as the single-view method: an unlisted id gives 0 and skips the tag
    // test.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element is read; the tags of views[1] onward are never examined. A null
      // views[0] would throw NullPointerException here.
      final Object tag = views[0].getTag();
      // As in the single-view method, an untagged first view for a listed layout is an error
      // rather than a miss, even though a tagged one also leads to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here. For each of the 167 listed layouts, this overload
    // yields null whenever views[0] has a tag.
    return null;
  }

  /**
   * Converts a tag string such as "layout/forum_item_0" into the R.layout.forum_item resource id
   * by looking it up in InnerLayoutIdLookup.sKeys. The result is a resource id, not one of the
   * local indices, so it can be passed back into getDataBinder as its layoutId.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, so a call with null does not cause
    // InnerLayoutIdLookup to load.
    if (tag == null) {
      return 0;
    }
    // The first access here triggers the holder class's static initializer, which fills sKeys with
    // all 167 entries; later calls only read the map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The explicit null test matters. The conditional mixes int and Integer, so without it Java
    // would unbox tmpVal and throw NullPointerException for an unknown tag. Example:
    // "layout/forum_item_1" is not a key, so 0 is returned.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Lists the other mappers this one depends on. There is exactly one: the base-adapters mapper
   * from the data-binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new mapper instance and a new list are created on every call. Nothing is cached, so each
    // caller gets an independent list it can change without affecting later calls.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the tag-to-id map. Because it is a nested class, its static initializer runs only
   * on first use of sKeys, so building the 167 string keys is deferred until getLayoutId first
   * looks up a non-null tag. getDataBinder never touches this class.
   */
  private static class InnerLayoutIdLookup {
    // Maps view tags to layout resource ids.
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(167);

    static {
      // Keys are the full tag strings that getDataBinder compares against, and values are R.layout
      // ids. A key added here with an id missing from INTERNAL_LAYOUT_ID_LOOKUP would let
      // getLayoutId return an id for which getDataBinder then returns null.
      sKeys.put("layout/activity_ask_column_detail_0", R.layout.activity_ask_column_detail);
      sKeys.put("layout/activity_background_clip_0", R.layout.activity_background_clip);
      sKeys.put("layout/activity_help_detail_0", R.layout.activity_help_detail);
      sKeys.put("layout/activity_kaifu_add_0", R.layout.activity_kaifu_add);
      sKeys.put("layout/activity_kaifu_patch_0", R.layout.activity_kaifu_patch);
      sKeys.put("layout/activity_poster_edit_0", R.layout.activity_poster_edit);
      sKeys.put("layout/activity_questions_edit_0", R.layout.activity_questions_edit);
      sKeys.put("layout/activity_rating_edit_0", R.layout.activity_rating_edit);
      sKeys.put("layout/activity_servers_calendar_0", R.layout.activity_servers_calendar);
      sKeys.put("layout/activity_video_editor_0", R.layout.activity_video_editor);
      sKeys.put("layout/activity_video_game_0", R.layout.activity_video_game);
      // This key must match, character for character, the literal in the activity_video_uplaod
      // case. HashMap lookup is exact and case-sensitive, so a differently spelled tag returns 0.
      sKeys.put("layout/activity_video_uplaod_0", R.layout.activity_video_uplaod);
      sKeys.put("layout/amway_comment_item_0", R.layout.amway_comment_item);
      sKeys.put("layout/amway_search_item_0", R.layout.amway_search_item);
      sKeys.put("layout/answer_draft_item_0", R.layout.answer_draft_item);
      sKeys.put("layout/ask_column_tag_item_0", R.layout.ask_column_tag_item);
      sKeys.put("layout/ask_recommends_concern_list_item_0", R.layout.ask_recommends_concern_list_item);
      sKeys.put("layout/ask_recommends_item_concern_0", R.layout.ask_recommends_item_concern);
      sKeys.put("layout/ask_recommends_subject_item_0", R.layout.ask_recommends_subject_item);
      sKeys.put("layout/ask_search_question_item_0", R.layout.ask_search_question_item);
      sKeys.put("layout/ask_subject_item_0", R.layout.ask_subject_item);
      sKeys.put("layout/ask_subject_top_item_0", R.layout.ask_subject_top_item);
      sKeys.put("layout/avatar_background_item_0", R.layout.avatar_background_item);
      sKeys.put("layout/avatar_item_0", R.layout.avatar_item);
      // Round-trip example: getLayoutId("layout/collection_comunity_article_item_0") gives
      // R.layout.collection_comunity_article_item. The id table maps that to 25, and case 25
      // accepts the same tag.
      sKeys.put("layout/collection_comunity_article_item_0", R.layout.collection_comunity_article_item);
      sKeys.put("layout/community_answer_item_0", R.layout.community_answer_item);
      sKeys.put("layout/community_article_draft_item_0", R.layout.community_article_draft_item);
      sKeys.put("layout/community_follow_item_0", R.layout.community_follow_item);
      sKeys.put("layout/community_my_answer_item_0", R.layout.community_my_answer_item);
      sKeys.put("layout/community_question_item_0", R.layout.community_question_item);
      sKeys.put("layout/community_search_columm_item_0", R.layout.community_search_columm_item);
      sKeys.put("layout/community_search_history_item_0", R.layout.community_search_history_item);
      sKeys.put("layout/community_search_hot_item_0", R.layout.community_search_hot_item);
      sKeys.put("layout/community_search_special_columm_item_0", R.layout.community_search_special_columm_item);
      sKeys.put("layout/community_select_opened_head_item_0", R.layout.community_select_opened_head_item);
      sKeys.put("layout/community_select_opened_item_0", R.layout.community_select_opened_item);
      sKeys.put("layout/dialog_download_0", R.layout.dialog_download);
      sKeys.put("layout/dialog_download_link_0", R.layout.dialog_download_link);
      sKeys.put("layout/dialog_oversea_confirmation_0", R.layout.dialog_oversea_confirmation);
      sKeys.put("layout/dialog_reserve_0", R.layout.dialog_reserve);
      sKeys.put("layout/dialog_reserve_item_0", R.layout.dialog_reserve_item);
      // HashMap.put replaces the value for a repeated key, so a tag string duplicated here would
      // leave only the later layout id reachable.
      sKeys.put("layout/dialog_servers_calendear_detail_item_0", R.layout.dialog_servers_calendear_detail_item);
      sKeys.put("layout/dialog_upload_schedule_0", R.layout.dialog_upload_schedule);
      sKeys.put("layout/dialog_welcome_0", R.layout.dialog_welcome);
      sKeys.put("layout/download_dialog_installed_item_0", R.layout.download_dialog_installed_item);
      sKeys.put("layout/download_dialog_instruction_item_0", R.layout.download_dialog_instruction_item);
      sKeys.put("layout/download_dialog_item_0", R.layout.download_dialog_item);
      sKeys.put("layout/download_dialog_link_item_0", R.layout.download_dialog_link_item);
      sKeys.put("layout/download_dialog_platform_request_item_0", R.layout.download_dialog_platform_request_item);
      sKeys.put("layout/download_dialog_section_item_0", R.layout.download_dialog_section_item);
      sKeys.put("layout/editor_insert_default_item_0", R.layout.editor_insert_default_item);
      sKeys.put("layout/followers_or_fans_item_0", R.layout.followers_or_fans_item);
      sKeys.put("layout/forum_item_0", R.layout.forum_item);
      sKeys.put("layout/forum_my_follow_0", R.layout.forum_my_follow);
      sKeys.put("layout/forum_top_link_item_0", R.layout.forum_top_link_item);
      sKeys.put("layout/fragment_amway_search_default_0", R.layout.fragment_amway_search_default);
      sKeys.put("layout/fragment_answer_detail_0", R.layout.fragment_answer_detail);
      sKeys.put("layout/fragment_answer_edit_0", R.layout.fragment_answer_edit);
      sKeys.put("layout/fragment_avatar_border_0", R.layout.fragment_avatar_border);
      sKeys.put("layout/fragment_background_preview_0", R.layout.fragment_background_preview);
      sKeys.put("layout/fragment_forum_detail_0", R.layout.fragment_forum_detail);
      // "layout/fragment_game_0" maps to R.layout.fragment_game. There is no entry for any other
      // ending, so getLayoutId("layout/fragment_game_1") returns 0.
      sKeys.put("layout/fragment_game_0", R.layout.fragment_game);
      sKeys.put("layout/fragment_help_contaier_0", R.layout.fragment_help_contaier);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_photo_poster_0", R.layout.fragment_photo_poster);
      sKeys.put("layout/fragment_qa_category_0", R.layout.fragment_qa_category);
      sKeys.put("layout/fragment_search_default_0", R.layout.fragment_search_default);
      sKeys.put("layout/fragment_video_poster_0", R.layout.fragment_video_poster);
      sKeys.put("layout/gallery_video_item_0", R.layout.gallery_video_item);
      sKeys.put("layout/game_attach_item_0", R.layout.game_attach_item);
      sKeys.put("layout/game_category_item_0", R.layout.game_category_item);
      sKeys.put("layout/game_column_collection_item_0", R.layout.game_column_collection_item);
      sKeys.put("layout/game_column_collection_list_0", R.layout.game_column_collection_list);
      sKeys.put("layout/game_comment_log_item_0", R.layout.game_comment_log_item);
      sKeys.put("layout/game_detail_info_0", R.layout.game_detail_info);
      sKeys.put("layout/game_gallery_item_0", R.layout.game_gallery_item);
      sKeys.put("layout/game_gallery_list_0", R.layout.game_gallery_list);
      sKeys.put("layout/game_gallery_slide_item_0", R.layout.game_gallery_slide_item);
      sKeys.put("layout/game_head_item_0", R.layout.game_head_item);
      sKeys.put("layout/game_horizontal_item_0", R.layout.game_horizontal_item);
      sKeys.put("layout/game_horizontal_list_0", R.layout.game_horizontal_list);
      sKeys.put("layout/game_horizontal_simple_item_0", R.layout.game_horizontal_simple_item);
      sKeys.put("layout/game_image_item_0", R.layout.game_image_item);
      sKeys.put("layout/game_image_slide_item_0", R.layout.game_image_slide_item);
      // Lookup uses String equals and hashCode, not prefixes, so "layout/game_item_0" finds only
      // R.layout.game_item and never one of the longer game_ layouts.
      sKeys.put("layout/game_item_0", R.layout.game_item);
      sKeys.put("layout/game_latest_service_list_0", R.layout.game_latest_service_list);
      sKeys.put("layout/game_pluggable_item_0", R.layout.game_pluggable_item);
      sKeys.put("layout/game_subject_item_0", R.layout.game_subject_item);
      sKeys.put("layout/game_update_content_0", R.layout.game_update_content);
      sKeys.put("layout/game_vertical_slide_item_0", R.layout.game_vertical_slide_item);
      sKeys.put("layout/game_viewpager_item_0", R.layout.game_viewpager_item);
      sKeys.put("layout/gamedetail_item_answer_0", R.layout.gamedetail_item_answer);
      sKeys.put("layout/gamedetail_item_comments_0", R.layout.gamedetail_item_comments);
      sKeys.put("layout/gamedetail_item_custom_column_0", R.layout.gamedetail_item_custom_column);
      sKeys.put("layout/gamedetail_item_custom_column_item_0", R.layout.gamedetail_item_custom_column_item);
      sKeys.put("layout/gamedetail_item_desc_notice_0", R.layout.gamedetail_item_desc_notice);
      sKeys.put("layout/gamedetail_item_image_0", R.layout.gamedetail_item_image);
      sKeys.put("layout/gamedetail_item_related_version_0", R.layout.gamedetail_item_related_version);
      sKeys.put("layout/gamedetail_item_server_0", R.layout.gamedetail_item_server);
      sKeys.put("layout/gamedetail_item_update_content_0", R.layout.gamedetail_item_update_content);
      sKeys.put("layout/help_category_item_0", R.layout.help_category_item);
      sKeys.put("layout/help_item_0", R.layout.help_item);
      sKeys.put("layout/help_qa_category_item_0", R.layout.help_qa_category_item);
      sKeys.put("layout/home_amway_item_0", R.layout.home_amway_item);
      sKeys.put("layout/home_amway_list_0", R.layout.home_amway_list);
      sKeys.put("layout/home_divider_item_0", R.layout.home_divider_item);
      sKeys.put("layout/home_game_item_0", R.layout.home_game_item);
      sKeys.put("layout/home_recommend_item_0", R.layout.home_recommend_item);
      sKeys.put("layout/home_slide_list_0", R.layout.home_slide_list);
      sKeys.put("layout/home_slide_list_item_0", R.layout.home_slide_list_item);
      sKeys.put("layout/imprint_content_item_0", R.layout.imprint_content_item);
      sKeys.put("layout/item_article_detail_comment_0", R.layout.item_article_detail_comment);
      sKeys.put("layout/item_article_detail_comment_footer_0", R.layout.item_article_detail_comment_footer);
      sKeys.put("layout/item_article_detail_content_0", R.layout.item_article_detail_content);
      sKeys.put("layout/item_ask_follow_more_0", R.layout.item_ask_follow_more);
      sKeys.put("layout/item_blank_divider_0", R.layout.item_blank_divider);
      sKeys.put("layout/item_category_0", R.layout.item_category);
      sKeys.put("layout/item_followed_game_0", R.layout.item_followed_game);
      sKeys.put("layout/item_forum_follow_0", R.layout.item_forum_follow);
      sKeys.put("layout/item_game_detail_big_event_0", R.layout.item_game_detail_big_event);
      sKeys.put("layout/item_game_detail_latest_service_0", R.layout.item_game_detail_latest_service);
      sKeys.put("layout/item_game_detail_news_0", R.layout.item_game_detail_news);
      sKeys.put("layout/item_game_detail_rating_comment_0", R.layout.item_game_detail_rating_comment);
      sKeys.put("layout/item_game_detail_related_version_0", R.layout.item_game_detail_related_version);
      sKeys.put("layout/item_game_info_0", R.layout.item_game_info);
      sKeys.put("layout/item_game_libao_0", R.layout.item_game_libao);
      sKeys.put("layout/item_game_raiders_0", R.layout.item_game_raiders);
      sKeys.put("layout/item_history_apk_0", R.layout.item_history_apk);
      sKeys.put("layout/item_home_played_game_0", R.layout.item_home_played_game);
      sKeys.put("layout/item_my_game_rating_0", R.layout.item_my_game_rating);
      sKeys.put("layout/item_played_game_0", R.layout.item_played_game);
      sKeys.put("layout/item_user_comment_history_0", R.layout.item_user_comment_history);
      sKeys.put("layout/item_video_data_chart_0", R.layout.item_video_data_chart);
      sKeys.put("layout/item_video_data_overview_0", R.layout.item_video_data_overview);
      sKeys.put("layout/item_within_game_gallery_slide_0", R.layout.item_within_game_gallery_slide);
      sKeys.put("layout/kaifu_add_item_0", R.layout.kaifu_add_item);
      sKeys.put("layout/kaifu_detail_item_row_0", R.layout.kaifu_detail_item_row);
      // This key contains layout twice. A lookup must pass the whole string, prefix included,
      // because no part of the key is stripped before the map is consulted.
      sKeys.put("layout/layout_video_detail_surface_0", R.layout.layout_video_detail_surface);
      sKeys.put("layout/message_item_0", R.layout.message_item);
      sKeys.put("layout/message_item_top_0", R.layout.message_item_top);
      sKeys.put("layout/moderator_list_item_0", R.layout.moderator_list_item);
      sKeys.put("layout/personal_home_item_0", R.layout.personal_home_item);
      sKeys.put("layout/personal_home_rating_0", R.layout.personal_home_rating);
      sKeys.put("layout/photo_poster_item_0", R.layout.photo_poster_item);
      sKeys.put("layout/piece_article_bottom_0", R.layout.piece_article_bottom);
      sKeys.put("layout/piece_article_detail_comment_filter_0", R.layout.piece_article_detail_comment_filter);
      sKeys.put("layout/piece_discover_item_0", R.layout.piece_discover_item);
      sKeys.put("layout/privacy_item_0", R.layout.privacy_item);
      sKeys.put("layout/question_edit_title_search_item_0", R.layout.question_edit_title_search_item);
      sKeys.put("layout/question_history_item_0", R.layout.question_history_item);
      sKeys.put("layout/questioninvite_header_item_0", R.layout.questioninvite_header_item);
      sKeys.put("layout/questions_history_detail_0", R.layout.questions_history_detail);
      sKeys.put("layout/rating_comment_item_0", R.layout.rating_comment_item);
      sKeys.put("layout/rating_item_0", R.layout.rating_item);
      sKeys.put("layout/rating_reply_head_item_0", R.layout.rating_reply_head_item);
      sKeys.put("layout/rating_reply_item_0", R.layout.rating_reply_item);
      sKeys.put("layout/search_default_hot_item_0", R.layout.search_default_hot_item);
      sKeys.put("layout/search_game_footer_0", R.layout.search_game_footer);
      sKeys.put("layout/stairs_comment_item_0", R.layout.stairs_comment_item);
      sKeys.put("layout/user_home_amway_item_0", R.layout.user_home_amway_item);
      sKeys.put("layout/video_draft_item_0", R.layout.video_draft_item);
      sKeys.put("layout/video_item_0", R.layout.video_item);
      sKeys.put("layout/video_label_item_0", R.layout.video_label_item);
      sKeys.put("layout/video_new_item_0", R.layout.video_new_item);
      sKeys.put("layout/video_poster_preview_item_0", R.layout.video_poster_preview_item);
      sKeys.put("layout/video_status_item_0", R.layout.video_status_item);
      // Last entry: the map now holds 167 keys, covering the same layouts as
      // INTERNAL_LAYOUT_ID_LOOKUP, and it is never written again.
      sKeys.put("layout/video_verify_item_0", R.layout.video_verify_item);
    }
  }
}
