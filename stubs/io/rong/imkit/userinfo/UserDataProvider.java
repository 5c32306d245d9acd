// Stand-in for RongCloud's IMKit (not served): where the kit asks the app for a member's
// name and portrait.
package io.rong.imkit.userinfo;

import io.rong.imlib.model.UserInfo;

public class UserDataProvider {
    /** Returns the member's UserInfo, or null and later calls
     * RongUserInfoManager.refreshUserInfoCache with it. */
    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
