package com.gh.gamecenter.manager;

import com.gh.gamecenter.entity.CommunityEntity;

import com.gh.gamecenter.entity.LoginTokenEntity;
import com.gh.gamecenter.entity.UserInfoEntity;

/**
 * The signed-in user of this process: the login token and the user's info. Nobody is signed in
 * while the token is null.
 */
public class UserManager {

    private CommunityEntity mCommunityData;

    private static final UserManager INSTANCE = new UserManager();

    private LoginTokenEntity mLoginTokenEntity;

    private UserInfoEntity mUserInfoEntity;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public LoginTokenEntity getLoginTokenEntity() {
        return mLoginTokenEntity;
    }

    public void setLoginTokenEntity(LoginTokenEntity loginTokenEntity) {
        mLoginTokenEntity = loginTokenEntity;
    }

    public String getToken() {
        // Null while signed out. isLoggedIn goes by this alone, not by the user info.
        return mLoginTokenEntity == null ? null : mLoginTokenEntity.getAccessToken().getValue();
    }

    public boolean isLoggedIn() {
        return getToken() != null;
    }

    /**
     * Same as isLoggedIn.
     */
    public boolean isLogin() {
        return isLoggedIn();
    }

    public UserInfoEntity getUserInfoEntity() {
        return mUserInfoEntity;
    }

    public UserInfoEntity getUserInfo() {
        return mUserInfoEntity;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        mUserInfoEntity = userInfo;
    }

    public void updateUserInfo(UserInfoEntity userInfo) {
        // Same effect as setUserInfo: the whole info is replaced.
        mUserInfoEntity = userInfo;
    }

    public String getUserId() {
        // Signed out gives "" rather than null. The 存号箱 tab tests for empty.
        return mUserInfoEntity == null ? "" : mUserInfoEntity.getId();
    }

    public String getUserName() {
        return mUserInfoEntity == null ? "" : mUserInfoEntity.getName();
    }

    /**
     * The community that a link asked to open; the community page reads it.
     */
    public void setCommunityData(CommunityEntity communityData) {
        mCommunityData = communityData;
    }

    /**
     * Forgets the token and the user info.
     */
    public void logout() {
        // The community data is not cleared here.
        mLoginTokenEntity = null;
        mUserInfoEntity = null;
    }
}
