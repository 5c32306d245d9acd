// Stand-in for RongCloud's IMKit (not served): a member's info inside a group. The app only
// names the type (in a UserDataObserver it leaves empty); there are no groups here.
package io.rong.imkit.userinfo.model;

public class GroupUserInfo {
}
