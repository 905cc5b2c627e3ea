package com.gh.gamecenter.retrofit.service;

import com.gh.assistant.home.model.Setting;
import com.gh.gamecenter.entity.AppEntity;
import com.gh.gamecenter.entity.BackgroundImageEntity;
import com.gh.gamecenter.entity.BadgeEntity;
import com.gh.gamecenter.entity.FollowersOrFansEntity;
import com.gh.gamecenter.entity.IconBorderEntity;
import com.gh.gamecenter.entity.MessageUnreadEntity;
import com.gh.gamecenter.entity.PersonalEntity;
import com.gh.gamecenter.entity.CommentEntity;
import com.gh.gamecenter.entity.CommentnumEntity;
import com.gh.gamecenter.entity.ConcernEntity;
import com.gh.gamecenter.entity.FunctionalGroupEntity;
import com.gh.gamecenter.entity.GameDigestEntity;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.HelpEntity;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.entity.LibaoStatusEntity;
import com.gh.gamecenter.entity.UserDataLibaoEntity;
import com.gh.gamecenter.entity.LoginTokenEntity;
import com.gh.gamecenter.entity.NewsDetailEntity;
import com.gh.gamecenter.entity.NewsEntity;
import com.gh.gamecenter.entity.RatingComment;
import com.gh.gamecenter.entity.RatingReplyEntity;
import com.gh.gamecenter.entity.ServerCalendarEntity;
import com.gh.gamecenter.entity.PersonalEntity;
import com.gh.gamecenter.entity.PersonalHistoryEntity;
import com.gh.gamecenter.entity.ForumDetailEntity;
import com.gh.gamecenter.entity.SettingsEntity;
import com.gh.gamecenter.entity.SubjectSettingEntity;
import com.gh.gamecenter.entity.TimeEntity;
import com.gh.gamecenter.entity.MessageEntity;
import com.gh.gamecenter.entity.ToolBoxEntity;
import com.gh.gamecenter.entity.VoteEntity;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.entity.VideoDraftEntity;
import com.gh.gamecenter.entity.VideoEntity;
import com.gh.gamecenter.entity.VideoTagEntity;
import com.gh.gamecenter.qa.entity.AnswerDetailEntity;
import com.gh.gamecenter.qa.entity.AnswerEntity;
import com.gh.gamecenter.qa.entity.ArticleDetailEntity;
import com.gh.gamecenter.qa.entity.Questions;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The calls the app makes to its API; paths are relative to the base URL that RetrofitManager
 * gives. A filter argument is a UrlFilterUtils query ("key:value,key:value").
 */
public interface ApiService {

    /**
     * The assistant's push/download setting for this app version and channel.
     */
    @GET("assistant/settings")
    Single<Setting> getAssistantSetting(@Query("version") String version, @Query("channel") String channel);

    /**
     * Server time in seconds.
     */
    @GET("time")
    Observable<TimeEntity> getTime();

    /**
     * Nothing is sent but the headers OkHttpNetworkInterceptor adds, so those headers are all the
     * server gets to pick the answer by.
     */
    @GET("users/background_images")
    Observable<ArrayList<BackgroundImageEntity>> getBackgroundImages();

    /**
     * A Single gives one list or one error, never a stream of items like the Observable calls.
     */
    @GET("app/halo_addons")
    Single<ArrayList<FunctionalGroupEntity>> getHaloAddons();

    /**
     * Registers the device info; the answer holds the device_id of an earlier install, if any.
     */
    @POST("devices")
    Observable<ResponseBody> checkDevice(@Body RequestBody body);

    @POST("devices/{device_id}/installed_apps")
    Observable<ResponseBody> postNewlyInstalledApp(@Path("device_id") String deviceId, @Body RequestBody body);

    @DELETE("devices/{device_id}/installed_apps/{package}")
    Observable<ResponseBody> deleteInstalledApp(@Path("device_id") String deviceId, @Path("package") String packageName);

    @POST("users/played_games")
    Observable<ResponseBody> postPlayedGame(@Header("TOKEN") String token, @Body RequestBody body);

    @GET("games/digest")
    Observable<List<GameDigestEntity>> getGameDigestByPackageName(@Query("filter") String filter);

    /**
     * getGameDigest and getGameNewsDigest both answer a GameEntity; they differ only in the path.
     */
    @GET("games/{game_id}/digest")
    Observable<GameEntity> getGameDigest(@Path("game_id") String gameId);

    @GET("games/{game_id}/news_digest")
    Observable<GameEntity> getGameNewsDigest(@Path("game_id") String gameId);

    /**
     * filter is a UrlFilterUtils query; a null one drops the parameter.
     */
    @GET("games/suggestion_hints")
    Observable<List<GameEntity>> getSuggestGameCollectHintData(@Query("filter") String filter);

    /**
     * Full search URL, built by the caller.
     */
    @GET
    Observable<List<GameEntity>> getSearchGame(@Url String url);

    /**
     * The games this user follows. postConcern and deleteConcern below change them for the
     * signed-in user through users/me.
     */
    @GET("users/{user_id}/concerns")
    Observable<List<GameEntity>> getConcern(@Path("user_id") String userId);

    /**
     * page is an int and always goes in the query; filter is left out when null.
     */
    @GET("toolkits")
    Observable<List<ToolBoxEntity>> getGameToolBoxData(@Query("page") int page, @Query("filter") String filter);

    /**
     * libaoId fills the path as one segment.
     */
    @GET("libaos/{libao_id}/digest")
    Observable<LibaoEntity> getLibaoDigest(@Path("libao_id") String libaoId);

    /**
     * A page of gift packs picked by the UrlFilterUtils filter.
     */
    @GET("libaos")
    Observable<List<LibaoEntity>> getHistoryLibao(@Query("filter") String filter, @Query("page") int page);

    /**
     * The body comes before the path values here. Retrofit binds each argument by its annotation,
     * not by its position.
     */
    @PATCH("games/{game_id}/servers/{server_id}")
    Observable<ResponseBody> patchKaifu(@Body RequestBody body, @Path("game_id") String gameId, @Path("server_id") String serverId);

    /**
     * Same path as patchKaifu; only the HTTP method differs.
     */
    @DELETE("games/{game_id}/servers/{server_id}")
    Observable<ResponseBody> deleteKaifu(@Path("game_id") String gameId, @Path("server_id") String serverId);

    /**
     * Deletes the user's reservation record of the game in the body ({"game_id"}).
     */
    @POST("./reservations:delete")
    Single<ResponseBody> deleteGameReservation(@Body RequestBody body);

    /**
     * Cancels the user's reservation of the game in the body ({"game_id"}).
     */
    @POST("./reservations:cancel")
    Single<ResponseBody> cancelGameReservation(@Body RequestBody body);

    /**
     * The explanation shown above the real-name form: {"text"}.
     */
    @GET("users/auth_text")
    Observable<ResponseBody> getAuthText();

    /**
     * timestamp is a long, so it is always sent.
     */
    @GET("articles/{news_id}/comment_num")
    Observable<List<CommentnumEntity>> getNewsCommentnum(@Path("news_id") String newsId, @Query("timestamp") long timestamp);

    /**
     * The body is passed through as the caller built it.
     */
    @POST("suggestions")
    Observable<ResponseBody> postSuggestion(@Body RequestBody body);

    /**
     * Sends a sign-in code to the mobile in the body ({"mobile"}); the answer holds the service_id
     * that the sign-in sends back.
     */
    @POST("login/code")
    Observable<ResponseBody> sendLoginCode(@Body RequestBody body);

    /**
     * Signs in: type "mobile" with {"mobile", "code", "service_id"}, or a third-party type (qq,
     * wechat, weibo, douyin) with that party's answer.
     */
    @POST("login/{type}")
    Observable<LoginTokenEntity> login(@Path("type") String type, @Body RequestBody body);

    /**
     * There is no body. What is signed out can only come from the TOKEN header the interceptor
     * adds.
     */
    @POST("logout")
    Observable<ResponseBody> logout();

    /**
     * The signed-in user (by the TOKEN header).
     */
    @GET("users/me")
    Observable<UserInfoEntity> getUserInfo();

    /**
     * Changes the fields in the body of the signed-in user and answers the whole user.
     */
    @PATCH("users/me")
    Observable<UserInfoEntity> updateUserInfo(@Body RequestBody body);

    /**
     * Collected usage events of one type (a JSON array of events).
     */
    @POST("data/{type}")
    Observable<ResponseBody> postDataCollection(@Path("type") String type, @Body RequestBody body);

    /**
     * The newest release for this channel (the running version is sent along).
     */
    @GET("app/update")
    Observable<AppEntity> getUpdate(@Query("version") String version, @Query("channel") String channel);

    /**
     * No argument; the answer is parsed into SettingsEntity.
     */
    @GET("settings")
    Observable<SettingsEntity> getSettings();

    /**
     * The body is passed through as the caller built it.
     */
    @POST("activations")
    Observable<ResponseBody> postActivation(@Body RequestBody body);

    /**
     * The reservations of the signed-in user. cancelGameReservation and deleteGameReservation take
     * a game out of them.
     */
    @GET("users/me/reservations")
    Observable<List<GameEntity>> getReservedGames();

    /**
     * type and id each fill one path segment. deleteCollection uses the same path with DELETE.
     */
    @POST("users/me/favorites/{type}/{id}")
    Observable<ResponseBody> postCollection(@Path("type") String type, @Path("id") String id);

    /**
     * Same path as postCollection; only the method differs.
     */
    @DELETE("users/me/favorites/{type}/{id}")
    Observable<ResponseBody> deleteCollection(@Path("type") String type, @Path("id") String id);

    /**
     * The signed-in user follows the game. deleteConcern takes the follow back on the same path.
     */
    @POST("users/me/concerns/{game_id}")
    Observable<ResponseBody> postConcern(@Path("game_id") String gameId);

    @Multipart
    @POST("images")
    Observable<ResponseBody> uploadImage(@Part MultipartBody.Part file, @Query("type") String type);

    /**
     * Each of the four mobile calls sends the body just as the caller built it.
     */
    @POST("users/me/mobile/captcha")
    Observable<ResponseBody> postBindPhoneCaptcha(@Body RequestBody body);

    /**
     * The captcha for changing the mobile, as against postBindPhoneCaptcha for binding one.
     */
    @POST("users/me/mobile/change_captcha")
    Observable<ResponseBody> postChangePhoneCaptcha(@Body RequestBody body);

    /**
     * POST binds a mobile; changePhone below PATCHes the same path to change it.
     */
    @POST("users/me/mobile")
    Observable<ResponseBody> postBindPhone(@Body RequestBody body);

    /**
     * Same path as postBindPhone, with PATCH.
     */
    @PATCH("users/me/mobile")
    Observable<ResponseBody> changePhone(@Body RequestBody body);

    // info: strategy

    /**
     * A page of articles, newest first; the filter picks them by type ("type:攻略") or by game
     * ("game_id:...").
     */
    @GET("articles")
    Observable<List<NewsEntity>> getNewsList(@Query("filter") String filter, @Query("page") int page);

    /**
     * One article with its content.
     */
    @GET("articles/{news_id}/detail")
    Observable<NewsDetailEntity> getNewsDetail(@Path("news_id") String newsId);

    /**
     * Counts one more read of the article.
     */
    @POST("articles/{news_id}/views")
    Observable<ResponseBody> postNewsViews(@Path("news_id") String newsId);

    // info: concern

    /**
     * The feed of the user's followed games: their news and gift packs, newest first, a page at
     * a time.
     */
    @GET("users/{user_id}/concerns/articles")
    Observable<List<ConcernEntity>> getConcernArticles(@Path("user_id") String userId, @Query("page") int page);

    /**
     * The gift packs that are not over of the games the user follows.
     */
    @GET("users/{user_id}/concerns/libaos")
    Observable<List<LibaoEntity>> getConcernLibaos(@Path("user_id") String userId, @Query("page") int page);

    /**
     * The packs whose codes the user has taken, each with the code.
     */
    @GET("users/{user_id}/libao_codes")
    Observable<List<LibaoEntity>> getUserLibaoCodes(@Path("user_id") String userId, @Query("page") int page);

    /**
     * Takes back postConcern on the same path.
     */
    @DELETE("users/me/concerns/{game_id}")
    Observable<ResponseBody> deleteConcern(@Path("game_id") String gameId);

    /**
     * The games offered to follow when the feed is empty.
     */
    @GET("games/concern_recommends")
    Observable<List<GameEntity>> getConcernRecommends();

    /**
     * The state of the gift packs in the filter ("libao_ids:id1-id2").
     */
    @GET("libaos/status")
    Observable<List<LibaoStatusEntity>> getLibaoStatus(@Query("filter") String filter);

    // ---- game submission (GameUploadFragment)

    /**
     * The note shown above the game submission form: {"text"}.
     */
    @GET("game_uploads/remind")
    Observable<ResponseBody> getGameUploadRemind();

    /**
     * Uploads a file (a game package) of the type given; the answer holds its URL: {"url"}.
     */
    @Multipart
    @POST("files")
    Observable<ResponseBody> uploadFile(@Part MultipartBody.Part file, @Query("type") String type);

    /**
     * Submits a game: its package URL, icon, screenshots and the form's fields.
     */
    @POST("game_uploads")
    Observable<ResponseBody> postGameUpload(@Body RequestBody body);

    // ---- servers (开服表)

    /**
     * Games with a test server, one item per server (its "server" and "server_type"); day ("今日",
     * "明日", "后续开测") and type ("公测", "删档内测", "不删档内测") narrow the list.
     */
    @GET("games/servers/test")
    Observable<List<GameEntity>> getTestServers(@Query("day") String day, @Query("type") String type);

    /**
     * Adds servers to the game's calendar; the body is an array of {time (seconds), note, remark},
     * the answer the servers as stored.
     */
    @POST("games/{game_id}/servers")
    Observable<List<ServerCalendarEntity>> postKaifu(@Path("game_id") String gameId, @Body RequestBody body);

    // ---- collections (专题)

    /**
     * How the collection is shown: its name, layout and sub-collections.
     */
    @GET("columns/{column_id}/setting")
    Observable<SubjectSettingEntity> getSubjectSetting(@Path("column_id") String columnId);

    /**
     * Written with its full name because this GameEntity is a different class from the imported
     * com.gh.gamecenter.entity.GameEntity.
     */
    @GET("columns/{column_id}/games")
    Observable<List<com.gh.assistant.entity.GameEntity>> getSubjectGames(@Path("column_id") String columnId, @Query("page") int page);

    // ---- game rating comments and their replies

    @GET("games/{game_id}/ratings/{comment_id}")
    Observable<RatingComment> getRatingComment(@Path("game_id") String gameId, @Path("comment_id") String commentId);

    /**
     * The comment's replies, a page at a time; sort is "time:1" (oldest first) or "time:-1".
     */
    @GET("games/{game_id}/ratings/{comment_id}/replies")
    Observable<List<RatingReplyEntity>> getRatingReplies(@Path("game_id") String gameId, @Path("comment_id") String commentId,
                                                         @Query("sort") String sort, @Query("page") int page);

    /**
     * Replies to the comment, or with reply_id to one of its replies; the body is {content, reply_id}.
     */
    @POST("games/{game_id}/ratings/{comment_id}/replies")
    Observable<ResponseBody> postRatingReply(@Path("game_id") String gameId, @Path("comment_id") String commentId, @Body RequestBody body);

    /**
     * There is no body; the vote goes to the comment named by the path.
     */
    @POST("games/{game_id}/ratings/{comment_id}/votes")
    Observable<ResponseBody> voteRatingComment(@Path("game_id") String gameId, @Path("comment_id") String commentId);

    /**
     * There is no body; the reply is named by the three path values.
     */
    @POST("games/{game_id}/ratings/{comment_id}/replies/{reply_id}/reports")
    Observable<ResponseBody> reportRatingReply(@Path("game_id") String gameId, @Path("comment_id") String commentId, @Path("reply_id") String replyId);

    // qa: my questions and followed questions

    /**
     * The user's questions, a page at a time.
     */
    @GET("users/{user_id}/questions")
    Observable<List<Questions>> getMyQuestions(@Path("user_id") String userId, @Query("page") int page,
                                               @Query("channel") String channel, @Query("version") String version);

    /**
     * The questions the user follows, a page at a time.
     */
    @GET("users/{user_id}/concern_questions")
    Observable<List<Questions>> getConcernQuestions(@Path("user_id") String userId, @Query("page") int page);

    @GET("questions/{questions_id}")
    Observable<Questions> getQuestion(@Path("questions_id") String questionsId);
    // help: help questions

    @GET("help/{help_id}")
    Observable<HelpEntity> getHelp(@Path("help_id") String helpId);

    /**
     * The help questions of a collection.
     */
    @GET("help")
    Observable<List<HelpEntity>> getHelpList(@Query("collection_id") String collectionId);

    // toolbox (ToolBoxActivity)

    /**
     * The tools whose name or description holds the keyword, a page at a time.
     */
    @GET("toolkits/search")
    Observable<List<ToolBoxEntity>> getToolBoxSearch(@Query("keyword") String keyword, @Query("page") int page);

    // news search (NewsSearchActivity)

    /**
     * The articles of the game whose title holds the keyword, newest first, a page at a time.
     */
    @GET("search/news")
    Observable<List<NewsEntity>> getSearchNews(@Query("game_id") String gameId, @Query("keyword") String keyword, @Query("page") int page);

    // vote (VoteActivity)

    /**
     * The options of the game's vote with their votes, most votes first.
     */
    @GET("games/{game_id}/votes")
    Observable<List<VoteEntity>> getGameVotes(@Path("game_id") String gameId);

    /**
     * One more vote for the option.
     */
    @POST("games/{game_id}/votes/{vote_id}")
    Observable<ResponseBody> postGameVote(@Path("game_id") String gameId, @Path("vote_id") String voteId);

    // messages (MessageActivity)

    /**
     * The signed-in user's messages, newest first.
     */
    @GET("users/me/messages")
    Observable<List<MessageEntity>> getMessages();

    // info: gift

    /**
     * Takes a code of the gift pack for the signed-in user: type "ling" a code nobody has, "tao"
     * one already handed out.
     */
    @POST("libaos/{libao_id}/codes")
    Observable<UserDataLibaoEntity> postLibaoCode(@Path("libao_id") String libaoId, @Query("type") String type);

    // user home

    /**
     * A user's home page: profile, counts and the signed-in user's relation to that user.
     */
    @GET("users/{user_id}/home")
    Observable<PersonalEntity> getPersonalData(@Path("user_id") String userId);

    /**
     * Every badge of the given user, as against getAvailableBadges for the signed-in user.
     */
    @GET("users/{user_id}/badges")
    Observable<List<BadgeEntity>> getUserBadges(@Path("user_id") String userId);

    /**
     * The badges the signed-in user may claim.
     */
    @GET("users/me/available_badges")
    Observable<List<BadgeEntity>> getAvailableBadges();

    /**
     * The played games of any user. postPlayedGame adds to them.
     */
    @GET("users/{user_id}/played_games")
    Observable<List<GameEntity>> getPlayedGames(@Path("user_id") String userId);

    /**
     * The signed-in user stops following the user.
     */
    @POST("users/{user_id}:unfollow")
    Observable<ResponseBody> deleteFollow(@Path("user_id") String userId);

    /**
     * A page of the user's fans ("fans") or of the users they follow ("follows").
     */
    @GET("users/{user_id}/{type}")
    Observable<List<FollowersOrFansEntity>> getFollowersOrFans(@Path("user_id") String userId, @Path("type") String type, @Query("page") int page);

    /**
     * A page of the user's history of one scene: "question_answer", "comment" or "video".
     */
    @GET("users/{user_id}/history")
    Observable<List<PersonalHistoryEntity>> getUserHistory(@Path("user_id") String userId, @Query("scene") String scene, @Query("page") int page);

    /**
     * No argument; the user comes only from the TOKEN header.
     */
    @GET("users/me/messages/unread")
    Observable<MessageUnreadEntity> getMessageUnread();

    /**
     * Not tied to a user id; the path holds none.
     */
    @GET("users/icon_borders")
    Observable<List<IconBorderEntity>> getIconBorders();

    // ---- video

    /**
     * A page of the videos of a location (VideoDetailContainerViewModel.Location), each with its game.
     */
    @GET("videos")
    Observable<List<VideoEntity>> getVideos(@Query("location") String location, @Query("page") int page);

    /**
     * One video with its game.
     */
    @GET("videos/{video_id}")
    Observable<VideoEntity> getVideo(@Path("video_id") String videoId);

    /**
     * The signed-in user likes the video (once); the answer holds the new count: {"vote"}.
     */
    @POST("videos/{video_id}/votes")
    Observable<ResponseBody> postVideoVote(@Path("video_id") String videoId);

    /**
     * Counts one more play of the video.
     */
    @POST("videos/{video_id}/views")
    Observable<ResponseBody> postVideoView(@Path("video_id") String videoId);

    /**
     * A page of the games, for picking one.
     */
    @GET("games")
    Observable<List<GameEntity>> getGames(@Query("page") int page);

    /**
     * videos/categories and videos/tags both answer VideoTagEntity lists.
     */
    @GET("videos/categories")
    Observable<List<VideoTagEntity>> getVideoCategories();

    /**
     * Same entity as getVideoCategories, from another path.
     */
    @GET("videos/tags")
    Observable<List<VideoTagEntity>> getVideoTags();

    /**
     * The activities a video can take part in.
     */
    @GET("videos/activity_tags")
    Observable<List<VideoTagEntity>> getVideoActivityTags();

    /**
     * Posts a video of the signed-in user (title, url, game_id required; a draft's _id drops the
     * draft); it waits for review.
     */
    @POST("videos")
    Observable<ResponseBody> postVideo(@Body RequestBody body);

    /**
     * Changes a posted video of the signed-in user.
     */
    @PATCH("videos/{video_id}")
    Observable<ResponseBody> patchVideo(@Path("video_id") String videoId, @Body RequestBody body);

    /**
     * A page of the user's videos, newest first, in every review state.
     */
    @GET("users/{user_id}/videos")
    Observable<List<VideoEntity>> getUserVideos(@Path("user_id") String userId, @Query("page") int page);

    /**
     * The signed-in user's drafts. postVideoDraft keeps one and deleteVideoDraft drops one.
     */
    @GET("users/me/video_drafts")
    Observable<List<VideoDraftEntity>> getVideoDrafts();

    /**
     * Keeps a draft (a new one, or the one of the _id).
     */
    @POST("users/me/video_drafts")
    Observable<ResponseBody> postVideoDraft(@Body RequestBody body);

    /**
     * draftId is a draft's _id, as in postVideoDraft's body.
     */
    @DELETE("users/me/video_drafts/{draft_id}")
    Observable<ResponseBody> deleteVideoDraft(@Path("draft_id") String draftId);

    // answer: an answer with its question and author, what the user does with it
    // (vote, oppose, favourite, follow its author, moderate) and posting or editing one.

    @GET("answers/{answer_id}")
    Observable<AnswerDetailEntity> getAnswerDetail(@Path("answer_id") String answerId);

    /**
     * action: "votes", "opposes" or "favorites"; POST adds the user's one, DELETE takes it back.
     * The answer's new vote count comes back as {"vote": n}.
     */
    @POST("answers/{answer_id}/{action}")
    Observable<ResponseBody> postAnswerAction(@Path("answer_id") String answerId, @Path("action") String action);

    /**
     * Same path as postAnswerAction with DELETE, so the same action values apply.
     */
    @DELETE("answers/{answer_id}/{action}")
    Observable<ResponseBody> deleteAnswerAction(@Path("answer_id") String answerId, @Path("action") String action);

    /**
     * A moderator's action: "highlight" or "fold".
     */
    @POST("answers/{answer_id}/moderation/{action}")
    Observable<ResponseBody> postAnswerModeration(@Path("answer_id") String answerId, @Path("action") String action);

    /**
     * The new answer goes under the question named in the path; the body is passed through.
     */
    @POST("questions/{question_id}/answers")
    Observable<ResponseBody> postAnswer(@Path("question_id") String questionId, @Body RequestBody body);

    /**
     * Changes an answer by its id; the body is passed through.
     */
    @PATCH("answers/{answer_id}")
    Observable<ResponseBody> patchAnswer(@Path("answer_id") String answerId, @Body RequestBody body);

    /**
     * The comments of an answer, article or video (type "answers", "articles", "videos"), a page
     * at a time; newest first.
     */
    @GET("{type}/{id}/comments")
    Observable<List<CommentEntity>> getComments(@Path("type") String type, @Path("id") String id, @Query("page") int page);

    /**
     * body: {"content": ..., "reply": the id of the comment replied to, if any}.
     */
    @POST("{type}/{id}/comments")
    Observable<CommentEntity> postComment(@Path("type") String type, @Path("id") String id, @Body RequestBody body);

    /**
     * type and id take the same values as in getComments.
     */
    @DELETE("{type}/{id}/comments/{comment_id}")
    Observable<ResponseBody> deleteComment(@Path("type") String type, @Path("id") String id, @Path("comment_id") String commentId);

    /**
     * type and id as in getComments. The comment is named by comment_id.
     */
    @POST("{type}/{id}/comments/{comment_id}/votes")
    Observable<ResponseBody> postCommentVote(@Path("type") String type, @Path("id") String id, @Path("comment_id") String commentId);

    // qa: community articles (ArticleDetailActivity), followed users (AskFollowFragment), my answers

    @GET("communities/{community_id}/articles/{article_id}")
    Observable<ArticleDetailEntity> getArticleDetail(@Path("community_id") String communityId, @Path("article_id") String articleId);

    /**
     * The article's comments a page at a time, in the order of sort ("time:-1" newest first, "time:1").
     */
    @GET("communities/{community_id}/articles/{article_id}/comments")
    Observable<List<CommentEntity>> getArticleComments(@Path("community_id") String communityId, @Path("article_id") String articleId,
                                                       @Query("sort") String sort, @Query("page") int page);

    /**
     * The signed-in user's action on the article: vote, unvote, oppose, unoppose, favorite or unfavorite.
     */
    @POST("communities/{community_id}/articles/{article_id}:{action}")
    Observable<ResponseBody> postArticleAction(@Path("community_id") String communityId, @Path("article_id") String articleId,
                                               @Path("action") String action);

    /**
     * The signed-in user follows the user.
     */
    @POST("users/{user_id}:follow")
    Observable<ResponseBody> postFollow(@Path("user_id") String userId);

    /**
     * What the users the user follows did, newest first, a page at a time.
     */
    @GET("users/{user_id}/follows/activities")
    Observable<List<PersonalHistoryEntity>> getFollowedUsersActivities(@Path("user_id") String userId, @Query("page") int page);

    /**
     * The users offered to the signed-in user to follow.
     */
    @GET("users/recommends")
    Observable<List<PersonalEntity>> getRecommendUsers();

    // myqa: the user's answers, articles and saved drafts

    /**
     * The user's answers, each with its question, a page at a time.
     */
    @GET("users/{user_id}/answers")
    Observable<List<AnswerEntity>> getMyAnswers(@Path("user_id") String userId, @Query("page") int page,
                                                @Query("channel") String channel, @Query("version") String version);

    /**
     * A page of the user's articles, parsed as ArticleDetailEntity.
     */
    @GET("users/{user_id}/articles")
    Observable<List<ArticleDetailEntity>> getUserArticles(@Path("user_id") String userId, @Query("page") int page);

    /**
     * The user's answers not yet posted, each with its question.
     */
    @GET("users/{user_id}/drafts")
    Observable<List<AnswerEntity>> getMyDrafts(@Path("user_id") String userId);

    // forum: a forum with the signed-in user's follow of it, and its posts

    @GET("bbses/{bbs_id}")
    Observable<ForumDetailEntity> getForumDetail(@Path("bbs_id") String bbsId);

    /**
     * A colon counts as a URL scheme only in the first segment, so this path can start without
     * "./", unlike "./reservations:delete".
     */
    @POST("bbses/{bbs_id}:follow")
    Observable<ResponseBody> followForum(@Path("bbs_id") String bbsId);

    /**
     * Same path form as followForum.
     */
    @POST("bbses/{bbs_id}:unfollow")
    Observable<ResponseBody> unfollowForum(@Path("bbs_id") String bbsId);

    /**
     * The forum's articles and questions (type "all"), its essence articles ("essence") or its
     * questions ("question"), a page at a time, newest first by sort: "publish" (when posted) or
     * "reply" (when last answered or commented on).
     */
    @GET("bbses/{bbs_id}/contents")
    Observable<List<PersonalHistoryEntity>> getForumContents(@Path("bbs_id") String bbsId, @Query("type") String type,
                                                            @Query("sort") String sort, @Query("page") int page);

    // ---- forum pages: a forum's moderators, and posting to a forum

    /**
     * The moderators of the forum.
     */
    @GET("bbses/{bbs_id}/moderators")
    Observable<List<PersonalEntity>> getModerators(@Path("bbs_id") String bbsId);

    /**
     * Posts an article ({"title", "content"}) to the forum; the new article's {"_id"} comes back.
     */
    @POST("communities/{community_id}/articles")
    Observable<ResponseBody> postCommunityArticle(@Path("community_id") String communityId, @Body RequestBody body);

    /**
     * Asks a question ({"title", "description"}) in the forum; the new question's {"_id"} comes back.
     */
    @POST("communities/{community_id}/questions")
    Observable<ResponseBody> postCommunityQuestion(@Path("community_id") String communityId, @Body RequestBody body);
}
