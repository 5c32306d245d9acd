/*
 * The stand-in API server's discovery and matching endpoints (see ApiServer): the card stack, passes,
 * likes and matches, flash chats, other members' profiles, the "who likes me" lists and their
 * unlocks, blocks, unmatches and reports, and the checks the chat screen makes.
 */
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Call;
import apiserver.Store.Account;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class MatchRoutes {
    private static final long DAY = 24 * 3600 * 1000L;
    /** The age and distance sliders' tops, which mean "and above". */
    private static final int AGE_TOP = 45, DISTANCE_TOP = 100;

    private final Store store;

    private MatchRoutes(Store store) {
        this.store = store;
    }

    static void register(ApiServer s) {
        MatchRoutes r = new MatchRoutes(s.store());
        s.route("GET", "v4/discovers", true, r::discovers);
        s.route("POST", "v1/passings", true, r::pass);
        s.route("POST", "v1/followings", true, r::like);
        s.route("DELETE", "v1/followings/{id}", true, r::unfollow);
        s.route("POST", "v1/flashchats", true, r::flashChat);
        s.route("GET", "v2/users/{id}", true, r::user);
        s.route("GET", "v2/followers", true, r::followers);
        s.route("GET", "v1/sfy/followers", true, r::specialFollowers);
        s.route("GET", "v1/im/followers", true, r::imFollowers);
        s.route("POST", "v4/wlm/unlock", true, r::unlockLiker);
        s.route("POST", "v1/blockings", true, r::block);
        s.route("DELETE", "v1/blockings/{id}", true, r::unblock);
        s.route("POST", "v1/unmatchings", true, r::unmatch);
        s.route("POST", "v1/reportings", true, r::report);
        s.route("GET", "v1/verify_conversation", true, r::verifyConversation);
        s.route("PUT", "v2/messages/unlock", true, r::unlockMessage);
        s.route("GET", "v1/users/im_avatar/{id}", true, r::imAvatar);
        s.route("GET", "v2/user_vip_status", true, r::vipStatus);
        s.route("GET", "v1/verify_location_check", true, c -> Map.of("location_check", c.account.latitude == null));
    }

    /** Another member that can be acted on, else 10404 (which the card stack and chat screen handle). */
    private Account member(String id, Account me) {
        Account m = store.account(id);
        if (m == null || m == me || !m.profile.getBooleanValue("activated")) throw new ApiError(10404, "This member is no longer available");
        return m;
    }

    /** A member as the cards and profile beans read it: the profile with its interests also on top. */
    private JSONObject card(Account m) {
        JSONObject o = store.profileView(m);
        JSONArray interests = o.getJSONObject("extra_profile").getJSONArray("interests");
        o.put("interests", interests == null ? new JSONArray() : interests);
        return o;
    }

    /**
     * GET v4/discovers {per, prefetch, age_min, age_max, distance_max, online_only, looking_for,
     * fantasies, interests, features}: up to per members not yet passed, liked or blocked, of the
     * gender the caller wants, in the filter. A load without prefetch starts over; a prefetch
     * skips the cards already handed out. age_max 45 and distance_max 100 mean no upper limit.
     * The online, intention, fantasies and interests filters are Premium: 30100 for others.
     */
    private Object discovers(Call c) {
        Account me = c.account;
        List<Long> lookingFor = bitmasks(c.params.get("looking_for")), fantasies = bitmasks(c.params.get("fantasies")),
                interests = bitmasks(c.params.get("interests"));
        boolean onlineOnly = number(c, "online_only", 0) == 1;
        if (!store.isVip(me) && (onlineOnly || !lookingFor.isEmpty() || !fantasies.isEmpty() || !interests.isEmpty())) {
            throw new ApiError(30100, "Upgrade to Premium to use these filters");
        }
        int per = Math.max(1, Math.min(100, number(c, "per", 20)));
        int ageMin = number(c, "age_min", 18), ageMax = number(c, "age_max", AGE_TOP), distanceMax = number(c, "distance_max", DISTANCE_TOP);
        String features = c.params.getString("features");
        List<String> wantedFeatures = features == null || features.isBlank() ? List.of() : Arrays.asList(features.split("\\s*,\\s*"));
        String wanted = me.profile.getString("sexuality");
        if (!c.params.getBooleanValue("prefetch")) me.served.clear();
        me.filtered = c.params.containsKey("age_min");
        JSONArray items = new JSONArray();
        for (Account m : store.accounts()) {
            if (items.size() >= per) break;
            if (m == me || me.served.contains(m.id) || !m.profile.getBooleanValue("activated") || me.liked.containsKey(m.id)
                    || me.passed.contains(m.id) || store.blockedEither(me, m)) continue;
            if (("male".equals(wanted) || "female".equals(wanted)) && !wanted.equals(m.profile.getString("gender"))) continue;
            int age = m.profile.getIntValue("age");
            if (age < ageMin || (ageMax < AGE_TOP && age > ageMax)) continue;
            Double km = Store.km(me, m);
            if (distanceMax < DISTANCE_TOP && me.latitude != null && (km == null || km > distanceMax)) continue;
            if (onlineOnly && !m.profile.getBooleanValue("online")) continue;
            if (!hasAny(m, "intention", lookingFor) || !hasAny(m, "fantasies", fantasies) || !hasAny(m, "interests", interests)) continue;
            if (!wantedFeatures.isEmpty() && m.profile.getJSONArray("myfeatures").stream()
                    .noneMatch(f -> wantedFeatures.contains(((JSONObject) f).getString("name")))) continue;
            me.served.add(m.id);
            items.add(card(m));
        }
        JSONObject o = new JSONObject(true);
        o.put("items", items);
        o.put("notification", false);
        return o;
    }

    private static boolean hasAny(Account m, String label, List<Long> bitmasks) {
        if (bitmasks.isEmpty()) return true;
        JSONArray options = m.profile.getJSONObject("extra_profile").getJSONArray(label);
        return options != null && options.stream().anyMatch(o -> bitmasks.contains(((JSONObject) o).getLong("bitmask")));
    }

    /** Bitmask lists as the app sends them: "[1, 2]" (a list's text in a query), a JSON array or "1,2". */
    private static List<Long> bitmasks(Object v) {
        List<Long> list = new ArrayList<>();
        if (v == null) return list;
        Matcher m = Pattern.compile("\\d+").matcher(v.toString());
        while (m.find()) list.add(Long.parseLong(m.group()));
        return list;
    }

    private static int number(Call c, String name, int otherwise) {
        String v = c.params.getString(name);
        if (v == null || v.isEmpty()) return otherwise;
        if ("true".equals(v)) return 1;
        if ("false".equals(v)) return 0;
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new ApiError(10400, "Invalid " + name + ": " + v);
        }
    }

    /**
     * Uses one of the day's matches (and, for a like, one like) or fails: 30104 for a VIP out of
     * matches (the no-count screen), 30102 for others out of matches, 30101 for others out of likes.
     */
    private void spend(Account me, boolean like) {
        JSONObject p = store.privileges(me);
        boolean vip = p.getBooleanValue("vip");
        if (p.getIntValue("match_count") <= 0) {
            throw new ApiError(vip ? 30104 : 30102, vip ? "You have seen everyone for today. Come back tomorrow"
                    : "You have used today's matches. Upgrade to Premium for more");
        }
        if (like && !vip && p.getIntValue("like_count") <= 0) throw new ApiError(30101, "You have used today's likes. Upgrade to Premium for unlimited likes");
        store.add(me, "match_count", -1);
        if (like && p.getIntValue("like_count") > 0) store.add(me, "like_count", -1);
    }

    /**
     * What a pass or like answers: matched, and once a day (see Store.completionPromptAfter) the profile parts still to
     * fill in; a pass also answers show_filter (Store.filterReminderAfter).
     */
    private JSONObject swipeAnswer(Account me, boolean matched, boolean counted) {
        JSONObject o = new JSONObject(true);
        o.put("matched", matched);
        o.put("notification", false);
        o.put("location_check", false);
        o.put("show_filter", false);
        boolean prompt = counted && store.countSwipe(me);
        o.put("profile_completeness", prompt);
        if (prompt) o.put("incomplete_attrs", store.incompleteAttrs(me));
        return o;
    }

    /** POST v1/passings {id, source}. */
    private Object pass(Call c) {
        Account me = c.account, m = member(c.require("id"), me);
        spend(me, false);
        me.passed.add(m.id);
        me.liked.remove(m.id);
        JSONObject o = swipeAnswer(me, false, true);
        o.put("show_filter", store.countPass(me));
        return o;
    }

    /** POST v1/followings {id, source}: a like; matched when the member liked the caller first. Liking again costs nothing. */
    private Object like(Call c) {
        Account me = c.account, m = member(c.require("id"), me);
        boolean fresh = !me.liked.containsKey(m.id);
        if (fresh) {
            spend(me, true);
            me.liked.put(m.id, System.currentTimeMillis());
            me.passed.remove(m.id);
        }
        return swipeAnswer(me, store.matched(me, m), fresh);
    }

    /** DELETE v1/followings/{id} {source}: takes back a like, or turns down a member who likes the caller. */
    private Object unfollow(Call c) {
        Account me = c.account, m = member(c.path("id"), me);
        me.liked.remove(m.id);
        me.passed.add(m.id);
        return swipeAnswer(me, false, false);
    }

    /** POST v1/flashchats {id, source, page_action}: uses a flash chat (30100 for others, 30500 for a VIP when none are left) and likes. */
    private Object flashChat(Call c) {
        Account me = c.account, m = member(c.require("id"), me);
        if (!me.flashChatted.contains(m.id)) {
            if (store.privileges(me).getIntValue("flash_chat_count") <= 0) {
                throw store.isVip(me) ? new ApiError(30500, "You have no flash chats left") : new ApiError(30100, "Upgrade to Premium to flash chat");
            }
            store.add(me, "flash_chat_count", -1);
            me.flashChatted.add(m.id);
            me.liked.putIfAbsent(m.id, System.currentTimeMillis());
            me.passed.remove(m.id);
        }
        return swipeAnswer(me, store.matched(me, m), false);
    }

    /** GET v2/users/{id}: the member with what the caller can do (can) and what the member did (stats). */
    private Object user(Call c) {
        Account me = c.account, m = store.account(c.path("id"));
        if (m == null || (m != me && !m.profile.getBooleanValue("activated"))) throw new ApiError(10404, "This member is no longer available");
        JSONObject o = card(m);
        JSONObject can = new JSONObject(true);
        can.put("blockable", !me.blocked.contains(m.id));
        can.put("unblockable", me.blocked.contains(m.id));
        can.put("likable", !me.liked.containsKey(m.id));
        can.put("unmatchable", store.matched(me, m));
        can.put("flashchatable", !me.flashChatted.contains(m.id));
        o.put("can", can);
        JSONObject stats = new JSONObject(true);
        stats.put("block_me", m.blocked.contains(me.id));
        stats.put("unmatch_me", m.unmatched.contains(me.id));
        o.put("stats", stats);
        Double km = Store.km(me, m);
        if (km != null) o.put("distance", Math.round(km));
        return o;
    }

    /** A member who likes the caller, as the likes lists read it; locked until revealed, unless the caller is VIP. */
    private JSONObject liker(Account me, Account m) {
        JSONObject o = card(m);
        long when = m.liked.get(me.id);
        o.put("new", System.currentTimeMillis() - when < DAY);
        o.put("locked", !store.isVip(me) && !me.unlockedLikers.contains(m.id));
        o.put("unlocked_waiting", false);
        o.put("liked_at", when / 1000);
        return o;
    }

    /** GET v2/followers {page, per}: the members who like the caller, newest first, with page.total_count. */
    private Object followers(Call c) {
        List<Account> likers = store.likers(c.account);
        int page = Math.max(1, number(c, "page", 1)), per = Math.max(1, number(c, "per", 10));
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * per; i < Math.min(likers.size(), page * per); i++) items.add(liker(c.account, likers.get(i)));
        JSONObject paging = new JSONObject(true);
        paging.put("page", page);
        paging.put("per", per);
        paging.put("total_count", likers.size());
        JSONObject o = new JSONObject(true);
        o.put("items", items);
        o.put("page", paging);
        return o;
    }

    /** The interests a liker shares with the caller, by name. */
    private List<String> shared(Account me, Account m) {
        JSONArray mine = me.profile.getJSONObject("extra_profile").getJSONArray("interests");
        JSONArray theirs = m.profile.getJSONObject("extra_profile").getJSONArray("interests");
        List<String> names = new ArrayList<>();
        if (mine == null || theirs == null) return names;
        for (Object o : theirs) {
            String name = ((JSONObject) o).getString("name");
            if (mine.stream().anyMatch(x -> name.equals(((JSONObject) x).getString("name")))) names.add(name);
        }
        return names;
    }

    private String specialText(Account me, Account m) {
        List<String> shared = shared(me, m);
        return shared.isEmpty() ? m.profile.getString("nick_name") + " likes you" : "You both like " + String.join(" and ", shared);
    }

    /** GET v1/sfy/followers: the likers who share an interest with the caller (CCISizeLimiterBean). */
    private Object specialFollowers(Call c) {
        Account me = c.account;
        JSONArray items = new JSONArray();
        for (Account m : store.likers(me)) {
            if (shared(me, m).isEmpty()) continue;
            JSONObject l = liker(me, m);
            JSONObject o = new JSONObject(true);
            for (String k : List.of("id", "nick_name", "birthday", "online", "recently_active", "vip", "locked", "interests", "myfeatures")) o.put(k, l.get(k));
            o.put("age", l.getIntValue("age"));
            JSONArray covers = l.getJSONArray("covers");
            o.put("cover", covers.isEmpty() ? "" : covers.getJSONObject(0).getString("url"));
            o.put("text", specialText(me, m));
            items.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("items", items);
        return o;
    }

    /** GET v1/im/followers: the messages tab's "who likes me" header: up to 5 likers and the newest like's time (seconds). */
    private Object imFollowers(Call c) {
        Account me = c.account;
        List<Account> likers = store.likers(me);
        JSONArray items = new JSONArray();
        for (Account m : likers.subList(0, Math.min(5, likers.size()))) {
            JSONObject o = new JSONObject(true);
            o.put("id", m.id);
            o.put("avatar_url", m.profile.getJSONObject("avatar").getString("url"));
            o.put("special_text", specialText(me, m));
            items.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("items", items);
        if (!likers.isEmpty()) o.put("wlm_timestamp", String.valueOf(likers.get(0).liked.get(me.id) / 1000));
        return o;
    }

    /**
     * POST v4/wlm/unlock {user_id, from}: reveals a liker with one of unlock_wlm_count (free for a
     * VIP or one already revealed); 30103 when none are left, 30801 when the member no longer likes the caller.
     */
    private Object unlockLiker(Call c) {
        Account me = c.account, m = store.account(c.require("user_id"));
        if (m == null || !store.likers(me).contains(m)) throw new ApiError(30801, "This member is no longer in your likes");
        if (!store.isVip(me) && !me.unlockedLikers.contains(m.id)) {
            if (store.privileges(me).getIntValue("unlock_wlm_count") <= 0) {
                throw new ApiError(30103, "No reveals left. Upgrade to Premium to see everyone who likes you");
            }
            store.add(me, "unlock_wlm_count", -1);
            me.unlockedLikers.add(m.id);
        }
        return liker(me, m);
    }

    /** POST v1/blockings {id}: the member no longer shows to the caller, nor the caller to the member. */
    private Object block(Call c) {
        Account me = c.account, m = member(c.require("id"), me);
        me.blocked.add(m.id);
        return Map.of("id", m.id, "blocked", true);
    }

    /** DELETE v1/blockings/{id}. */
    private Object unblock(Call c) {
        Account me = c.account;
        if (!me.blocked.remove(c.path("id"))) throw new ApiError(10404, "This member is not blocked");
        return Map.of("id", c.path("id"), "blocked", false);
    }

    /** POST v1/unmatchings {id}: ends a match (the other side's v2/users then shows stats.unmatch_me). */
    private Object unmatch(Call c) {
        Account me = c.account, m = member(c.require("id"), me);
        if (!store.matched(me, m)) throw new ApiError(10400, "You are not matched with this member");
        me.unmatched.add(m.id);
        return Map.of("id", m.id, "matched", false);
    }

    /** POST v1/reportings {detail, id, type}: kept under store.records("reportings"). */
    private Object report(Call c) {
        Account m = member(c.require("id"), c.account);
        if (c.require("detail").isBlank()) throw new ApiError(10400, "Please tell us what happened");
        JSONObject r = new JSONObject(true);
        r.put("reporter_id", c.account.id);
        r.put("id", m.id);
        r.put("type", c.params.getString("type"));
        r.put("detail", c.require("detail").trim());
        r.put("created_at", System.currentTimeMillis());
        store.record("reportings", r);
        return r;
    }

    /**
     * GET v1/verify_conversation {public_id}: a chat is open between a match, after a flash chat
     * either way, or for a VIP; else 30400 (the premium page). unfinished_fantasies asks the caller
     * to add fantasies until they are filled or the prompt is closed.
     */
    private Object verifyConversation(Call c) {
        Account me = c.account, m = member(c.require("public_id"), me);
        if (store.blockedEither(me, m)) throw new ApiError(10404, "This member is no longer available");
        if (!store.matched(me, m) && !me.flashChatted.contains(m.id) && !m.flashChatted.contains(me.id) && !store.isVip(me)) {
            throw new ApiError(30400, "Upgrade to Premium to chat before you match");
        }
        JSONObject extra = me.profile.getJSONObject("extra_profile");
        JSONArray fantasies = extra.getJSONArray("fantasies");
        JSONObject o = new JSONObject(true);
        o.put("notification", false);
        o.put("notification_source", 0);
        o.put("unfinished_fantasies", !store.config.getBooleanValue("system_hide_fantasies") && !me.fantasiesPromptClosed
                && (fantasies == null || fantasies.isEmpty()));
        o.put("hide_fantasies", extra.getBooleanValue("hide_fantasies"));
        return o;
    }

    /**
     * PUT v2/messages/unlock {message_id}: the private media of a chat message (linked to an album
     * item by store.linkMessage) for 24 hours. Its sender sees it free; a receiver uses one of
     * unlock_photo_count or unlock_video_count, else 30100 (not VIP), 30200 (VIP, photo) or 30300 (VIP, video).
     */
    private Object unlockMessage(Call c) {
        Account me = c.account;
        String messageId = c.require("message_id");
        Map.Entry<Account, JSONObject> media = store.messageMedia(messageId);
        if (media == null) throw new ApiError(10404, "This media is no longer available");
        JSONObject item = media.getValue();
        long now = System.currentTimeMillis() / 1000, until = store.messageUnlockedUntil(me, messageId);
        if (until <= now) {
            if (media.getKey() != me) {
                boolean video = "video".equals(item.getString("media_type"));
                String counter = video ? "unlock_video_count" : "unlock_photo_count";
                if (store.privileges(me).getIntValue(counter) <= 0) {
                    if (!store.isVip(me)) throw new ApiError(30100, "Upgrade to Premium to unlock private media");
                    throw new ApiError(video ? 30300 : 30200, video ? "You have no video unlocks left" : "You have no photo unlocks left");
                }
                store.add(me, counter, -1);
            }
            until = now + DAY / 1000;
            store.unlockMessage(me, messageId, until);
        }
        JSONObject o = new JSONObject(true);
        for (String k : List.of("signed_id", "media_type", "private_url", "preview_url", "public_url", "duration")) o.put(k, item.get(k));
        o.put("expired_timestamp", String.valueOf(until));
        return o;
    }

    /** GET v1/users/im_avatar/{id}: the name and picture the IM client shows. */
    private Object imAvatar(Call c) {
        Account m = store.account(c.path("id"));
        if (m == null) throw new ApiError(10404, "This member is no longer available");
        JSONObject o = new JSONObject(true);
        o.put("user_id", m.id);
        o.put("nick_name", m.profile.getString("nick_name"));
        o.put("url", m.profile.getJSONObject("avatar").getString("url"));
        return o;
    }

    /** GET v2/user_vip_status {user_ids}: users [{id, vip}] for the known ids among the comma-separated ones. */
    private Object vipStatus(Call c) {
        JSONArray users = new JSONArray();
        for (String id : c.require("user_ids").split("\\s*,\\s*")) {
            Account m = store.account(id);
            if (m == null) continue;
            JSONObject u = new JSONObject(true);
            u.put("id", m.id);
            u.put("user_id", m.id);
            u.put("vip", store.isVip(m));
            users.add(u);
        }
        return Map.of("users", users);
    }
}
