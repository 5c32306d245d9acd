// Stand-in for RongCloud's IMKit (not served): the kit's cache of members' names and portraits.
// getUserInfo answers from the cache, else asks the app's provider once; refreshUserInfoCache
// stores and tells the observers (on the calling thread).
package io.rong.imkit.userinfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();

    public interface UserDataObserver {
        void onUserUpdate(UserInfo info);

        void onGroupUpdate(Group group);

        void onGroupUserInfoUpdate(GroupUserInfo groupUserInfo);
    }

    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Set<String> asked = new HashSet<>();
    private final List<UserDataObserver> observers = new CopyOnWriteArrayList<>();
    private UserDataProvider.UserInfoProvider provider;
    private boolean cacheProvided = true;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean isCacheUserInfo) {
        this.provider = provider;
        this.cacheProvided = isCacheUserInfo;
        asked.clear();
    }

    /** The cached info; without one the provider is asked (once per member) and its answer,
     * if not null, is cached. */
    public UserInfo getUserInfo(String userId) {
        UserDataProvider.UserInfoProvider ask;
        synchronized (this) {
            if (userId == null) return null;
            UserInfo cached = users.get(userId);
            if (cached != null || provider == null || asked.contains(userId)) return cached;
            asked.add(userId);
            ask = provider;
        }
        UserInfo info = ask.getUserInfo(userId);
        if (info != null && cacheProvided) {
            synchronized (this) {
                users.put(userId, info);
            }
        }
        return info;
    }

    public synchronized Group getGroupInfo(String groupId) {
        return groups.get(groupId);
    }

    public void refreshUserInfoCache(UserInfo info) {
        if (info == null || info.getUserId() == null) return;
        synchronized (this) {
            users.put(info.getUserId(), info);
        }
        for (UserDataObserver observer : observers) observer.onUserUpdate(info);
    }

    public void addUserDataObserver(UserDataObserver observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public void removeUserDataObserver(UserDataObserver observer) {
        observers.remove(observer);
    }
}
