package com.gh.gamecenter.suggest;

/**
 * Kinds of feedback the suggestion page handles; getType is the label used in the page title and
 * sent as suggestion_type.
 */
public enum SuggestType {
    /**
     * The label is both what the page shows and what is sent, so changing it changes both.
     */
    normal("使用问题"),
    crash("APP闪退"),
    gameQuestion("游戏问题"),
    gameCollect("游戏收录"),
    functionSuggest("功能收录"),
    articleCollect("文章投稿"),
    copyright("版权申诉");

    private final String type;

    SuggestType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
