/*
 * Keeps the last UserResponse in one shared instance and republishes each one through LiveData.
 * Every getter falls back to an empty string, false or zero when no user has been set, so callers
 * need no null check on the instance state.
 */
package app.core.user;

import androidx.lifecycle.MutableLiveData;

import com.to.base.network2.UserResponse;

/**
 * The user of the withdraw pages as the server last told it.
 */
public class UserInfoManager {

    private static final UserInfoManager INSTANCE = new UserInfoManager();

    private UserResponse user;
    /** Each new user info, on the main thread. */
    public final MutableLiveData<UserResponse> changes = new MutableLiveData<>();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfo(UserResponse user) {
        this.user = user;
        // LiveData.setValue must be called on the main thread. Passing null is allowed and makes
        // every getter return its default.
        changes.setValue(user);
    }

    public String getUserId() {
        // Before any user is set this is an empty string rather than null.
        return user == null ? "" : user.userId;
    }

    public String getSessionKey() {
        return user == null ? "" : user.sessionKey;
    }

    public boolean isLoggedIn() {
        return user != null && user.loggedIn;
    }

    /** Coins; 10000 make one yuan. */
    public long getCoinCount() {
        // No user gives 0 coins, and no red packet or card balance below either.
        return user == null ? 0 : user.coinCount;
    }

    /** The red packet balance in yuan. */
    public double getCashValue() {
        return user == null ? 0 : user.cashValue;
    }

    /** The card balance in yuan. */
    public double getWithdrawableMoney() {
        return user == null ? 0 : user.withdrawableMoney;
    }
}
