/*
 * Every instance wraps the one process-wide UserRepository. All screens therefore observe the same
 * LiveData objects, and a result posted for one screen reaches observers on all of them. Actions
 * are passed straight through to the repository.
 */
package com.gh.gamecenter.user;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gh.gamecenter.entity.UserInfoEntity;

import org.json.JSONObject;

/**
 * Screens' access to the signed-in user, backed by UserRepository.
 */
public class UserViewModel extends AndroidViewModel {

    private final UserRepository mRepository;

    public UserViewModel(@NonNull Application application) {
        super(application);
        // getInstance switches to the application context, so the repository holds no screen.
        mRepository = UserRepository.getInstance(application);
    }

    public LiveData<ApiResponse<UserInfoEntity>> getUserInfo() {
        return mRepository.getUserInfo();
    }

    /**
     * Returns the same LiveData object as getUserInfo.
     */
    public LiveData<ApiResponse<UserInfoEntity>> getObsUserinfo() {
        return mRepository.getUserInfo();
    }

    public LiveData<ApiResponse<UserInfoEntity>> getLoginResult() {
        return mRepository.getLoginResult();
    }

    public LiveData<ApiResponse<UserInfoEntity>> getEditResponse() {
        return mRepository.getEditResponse();
    }

    public LiveData<ApiResponse<UserInfoEntity>> getEditObsUserinfo() {
        // Returns the same LiveData object as getEditResponse.
        return mRepository.getEditResponse();
    }

    public void login(JSONObject body, LoginTag tag) {
        mRepository.login(body, tag);
    }

    public void fetchUserInfo() {
        mRepository.fetchUserInfo();
    }

    public void editUserInfo(String value, String editType) {
        mRepository.editUserInfo(value, editType);
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final Application mApplication;

        public Factory(Application application) {
            mApplication = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored. A UserViewModel built with the stored Application is returned
            // whatever class is asked for.
            return (T) new UserViewModel(mApplication);
        }
    }
}
