/*
 * The stand-in API server's account and profile endpoints (see ApiServer): sign-in bindings,
 * geocoding, direct uploads (and the PUT of their bytes), registration, profile options and checks,
 * features, the score config, logout and account deletion, and the private album.
 */
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Call;
import apiserver.ApiServer.Raw;
import apiserver.Store.Account;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

class ProfileRoutes {
    private static final Pattern CONTACT = Pattern.compile("(?i)[\\w.+-]+@[\\w-]+\\.\\w+|https?://|www\\.|\\d[\\d .-]{6,}\\d");
    private static final List<String> GENDERS = List.of("female", "male", "other");

    private final ApiServer server;
    private final Store store;

    private ProfileRoutes(ApiServer server) {
        this.server = server;
        this.store = server.store();
    }

    static void register(ApiServer s) {
        ProfileRoutes r = new ProfileRoutes(s);
        s.route("GET", "v1/authbind", true, c -> r.bindings(c.account));
        s.route("POST", "v1/authbind/phone/check", true, r::checkPhone);
        s.route("POST", "v1/authbind/phone", true, r::bindPhone);
        s.route("DELETE", "v1/authbind/phone", true, r::unbindPhone);
        s.route("POST", "v1/authbind/facebook", true, c -> r.bind(c, "facebook", "access_token"));
        s.route("DELETE", "v1/authbind/facebook", true, c -> r.unbind(c, "facebook"));
        s.route("POST", "v1/authbind/google_oauth2", true, c -> r.bind(c, "google", "idtoken"));
        s.route("DELETE", "v1/authbind/google_oauth2", true, c -> r.unbind(c, "google"));
        s.route("GET", "v4/register_address/gps_geocoding", false, c -> r.gpsGeocoding(c, true));
        s.route("GET", "v4/register_address/ip_geocoding", false, r::registerIpGeocoding);
        s.route("GET", "v1/location/gps_geocoding", true, c -> r.gpsGeocoding(c, false));
        s.route("GET", "v1/location/ip_geocoding", false, c -> r.place(r.store.machinePlace()));
        s.route("POST", "v1/location", true, r::setLocation);
        s.route("POST", "v1/direct_uploads", true, r::directUpload);
        s.route("POST", "v2/direct_uploads", true, r::directUploads);
        s.route("PUT", "direct/{key}", false, r::receiveUpload);
        s.route("POST", "v1/registrations", true, r::register);
        s.route("POST", "v2/registrations", true, r::register);
        s.route("GET", "v2/profile_field_options/{kind}", false, r::options);
        s.route("GET", "v1/profile/check_nickname", true, r::checkNickname);
        s.route("GET", "v1/profile/check_about_me", true, r::checkAboutMe);
        s.route("GET", "v1/profile/check_cover", true, r::checkCover);
        s.route("POST", "v1/profile/about_me", true, r::aboutMe);
        s.route("PUT", "v1/favfeatures", true, c -> r.favFeatures(c, false));
        s.route("POST", "v1/favfeatures/add", true, c -> r.favFeatures(c, true));
        s.route("GET", "v2/profile/score_config", true, c -> r.store.scoreConfig());
        s.route("GET", "v2/profile/fragment_info", true, r::fragmentInfo);
        s.route("POST", "v2/profile/close_fantasies_completion", true, c -> {
            c.account.fantasiesPromptClosed = true;
            return Map.of("closed", true);
        });
        s.route("DELETE", "v1/logout", true, c -> {
            r.store.endSession(c.header("Authorization").replaceFirst("^Bearer\\s+", ""));
            return null;
        });
        s.route("DELETE", "v1/me", true, c -> {
            r.store.deleteAccount(c.account, c.params);
            return null;
        });
        s.route("GET", "v2/albums", true, r::album);
        s.route("POST", "v2/albums", true, r::addToAlbum);
        s.route("DELETE", "v1/privphotos/{signed_id}", true, r::deleteFromAlbum);
    }

    // ---- sign-in bindings ----

    /** GET v1/authbind: each provider's {bound, phone_number} (SeduxInterceptor). */
    private JSONObject bindings(Account a) {
        JSONObject o = new JSONObject(true);
        o.put("phone", binding(a.phone != null, a.phone));
        o.put("facebook", binding(a.bindings.containsKey("facebook"), ""));
        o.put("google", binding(a.bindings.containsKey("google"), ""));
        o.put("apple", binding(false, ""));
        return o;
    }

    private static JSONObject binding(boolean bound, String phone) {
        JSONObject o = new JSONObject(true);
        o.put("bound", bound);
        o.put("phone_number", phone == null ? "" : phone);
        return o;
    }

    private String phone(Call c) {
        String phone = c.require("phone");
        if (!phone.matches("\\d{7,15}")) throw new ApiError(10400, "Please enter a valid phone number");
        return phone;
    }

    /** POST v1/authbind/phone/check {phone}: valid unless another account has the number. */
    private Object checkPhone(Call c) {
        Account owner = store.accountByPhone(phone(c));
        boolean valid = owner == null || owner == c.account;
        return Map.of("valid", valid, "reason", valid ? "" : "Phone number has been bound");
    }

    /** POST v1/authbind/phone {phone, code}: binds the number with a code from v1/verifycodes (20101 for a wrong code). */
    private Object bindPhone(Call c) {
        String phone = phone(c);
        Account owner = store.accountByPhone(phone);
        if (owner != null && owner != c.account) throw new ApiError(10409, "Phone number has been bound");
        if (!store.useCode(phone, c.params.getString("code"))) throw new ApiError(20101, "The verification code is incorrect");
        c.account.phone = phone;
        return bindings(c.account);
    }

    private Object unbindPhone(Call c) {
        if (c.account.phone == null) throw new ApiError(10404, "No phone number is bound");
        if (c.account.bindings.isEmpty()) throw new ApiError(10400, "You can't unbind your only way to sign in");
        c.account.phone = null;
        return bindings(c.account);
    }

    /** POST v1/authbind/facebook {access_token} or google_oauth2 {idtoken}: the token stands for the provider's account. */
    private Object bind(Call c, String provider, String param) {
        String identity = provider + ":" + c.require(param);
        for (Account a : store.accounts()) {
            if (a != c.account && identity.equals(a.bindings.get(provider))) throw new ApiError(10409, "This account is bound to another member");
        }
        c.account.bindings.put(provider, identity);
        return bindings(c.account);
    }

    private Object unbind(Call c, String provider) {
        Account a = c.account;
        if (!a.bindings.containsKey(provider)) throw new ApiError(10404, "Not bound");
        if (a.phone == null && a.bindings.size() == 1) throw new ApiError(10400, "You can't unbind your only way to sign in");
        a.bindings.remove(provider);
        return bindings(a);
    }

    // ---- places ----

    /** A place as JOLSizedTagsBean reads it. */
    private JSONObject place(JSONObject p) {
        p.remove("this_machine");
        return p;
    }

    private static double coordinate(Call c, String name, double limit) {
        try {
            double v = Double.parseDouble(c.require(name));
            if (Math.abs(v) <= limit) return v;
        } catch (NumberFormatException ignored) {
        }
        throw new ApiError(10400, "Invalid " + name);
    }

    /**
     * GET v4/register_address/gps_geocoding or v1/location/gps_geocoding {longitude, latitude}: the
     * nearest place. The caller is located there; during registration its address becomes the place's.
     */
    private Object gpsGeocoding(Call c, boolean setsAddress) {
        double lat = coordinate(c, "latitude", 90), lng = coordinate(c, "longitude", 180);
        JSONObject p = place(store.nearestPlace(lat, lng));
        if (c.account != null) {
            store.setLocation(c.account, lat, lng);
            if (setsAddress) c.account.profile.put("address", p.getString("address"));
        }
        return p;
    }

    /** GET v4/register_address/ip_geocoding: this machine's place, which also locates a caller not yet located. */
    private Object registerIpGeocoding(Call c) {
        JSONObject p = place(store.machinePlace());
        Account a = c.account;
        if (a != null && a.latitude == null) {
            store.setLocation(a, p.getDoubleValue("latitude"), p.getDoubleValue("longitude"));
            if (a.profile.getString("address").isEmpty()) a.profile.put("address", p.getString("address"));
        }
        return p;
    }

    /** POST v1/location {longitude, latitude}: locates the caller and sets the address; send_completion_reward as Store.grantCompletionReward. */
    private Object setLocation(Call c) {
        double lat = coordinate(c, "latitude", 90), lng = coordinate(c, "longitude", 180);
        JSONObject p = place(store.nearestPlace(lat, lng));
        store.setLocation(c.account, lat, lng);
        c.account.profile.put("address", p.getString("address"));
        p.put("send_completion_reward", store.grantCompletionReward(c.account));
        return p;
    }

    // ---- uploads ----

    /** A direct upload of a blob (SeduxBinaryMatchsuccessBean): where to PUT the bytes, with the headers to send; signed_id and key name the file. */
    private JSONObject upload(Account a, Object blobValue) {
        JSONObject blob = blobValue instanceof JSONObject o ? o : blobValue instanceof String s && s.startsWith("{") ? JSON.parseObject(s) : null;
        if (blob == null || blob.getString("filename") == null || blob.getString("checksum") == null || blob.getLongValue("byte_size") <= 0) {
            throw new ApiError(10400, "A blob needs filename, byte_size and checksum");
        }
        JSONObject u = store.newUpload(a, blob);
        String key = u.getString("key");
        JSONObject headers = new JSONObject(true);
        headers.put("Content-Type", blob.getString("content_type") == null ? "application/octet-stream" : blob.getString("content_type"));
        headers.put("Content-MD5", blob.getString("checksum"));
        headers.put("Content-Disposition", "inline; filename=\"" + blob.getString("filename").replace("\"", "") + "\"");
        headers.put("Cache-Control", "public, max-age=31536000");
        JSONObject direct = new JSONObject(true);
        direct.put("url", store.baseUrl() + "direct/" + key + "?token=" + u.getString("upload_token"));
        direct.put("headers", headers);
        JSONObject o = new JSONObject(true);
        o.put("key", key);
        o.put("signed_id", key);
        o.put("attachable_sgid", key);
        for (String k : List.of("filename", "content_type", "byte_size", "checksum")) o.put(k, blob.get(k));
        o.put("metadata", new JSONObject());
        o.put("service_name", "local");
        o.put("created_at", Instant.now().toString());
        o.put("direct_upload", direct);
        return o;
    }

    /** POST v1/direct_uploads {blob}: answered as the bean itself, outside the envelope, as its callers parse it. */
    private Object directUpload(Call c) {
        return ApiServer.json(upload(c.account, c.params.get("blob")));
    }

    /** POST v2/direct_uploads {private_attrs, preview_attrs, public_attrs}: an upload each, under data (SeduxPackBean) as well as items. */
    private Object directUploads(Call c) {
        JSONObject files = new JSONObject(true);
        for (String kind : List.of("private", "preview", "public")) files.put(kind + "_file", upload(c.account, c.params.get(kind + "_attrs")));
        JSONObject o = ApiServer.ok(files);
        o.put("data", files);
        return ApiServer.json(o);
    }

    /** PUT direct/{key}?token=: the bytes of an upload, checked against Content-MD5 when sent; then served at files/{key}. */
    private Object receiveUpload(Call c) {
        JSONObject u = store.upload(c.path("key"));
        if (u == null || !u.getString("upload_token").equals(c.params.getString("token"))) return text(403, "unknown upload");
        String md5 = c.header("Content-MD5");
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(c.body);
            if (!md5.isEmpty() && !md5.equals(Base64.getEncoder().encodeToString(digest)) && !md5.equalsIgnoreCase(HexFormat.of().formatHex(digest))) {
                return text(400, "Content-MD5 does not match the body");
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        store.putFile(c.path("key"), c.body);
        return ApiServer.json(Map.of("key", c.path("key"), "url", store.fileUrl(c.path("key"))));
    }

    private static Raw text(int status, String s) {
        return new Raw(status, "text/plain", s.getBytes(StandardCharsets.UTF_8));
    }

    // ---- registration and profile ----

    /**
     * POST v2/registrations (OSenderBean) or v1/registrations (SeduxInfoArningBean): nick_name,
     * gender, sexuality, birthday (18 to 100), at least one uploaded cover, and the other fields as
     * PUT v2/profile takes them; activates the account and answers it with the session and privileges
     * (SeduxPremimuBean). 10409 for an account already registered.
     */
    private Object register(Call c) {
        Account a = c.account;
        if (a.profile.getBooleanValue("activated")) throw new ApiError(10409, "This account is already registered");
        if (c.require("nick_name").isBlank()) throw new ApiError(10400, "Please enter your name");
        if (!GENDERS.contains(c.require("gender")) || !GENDERS.contains(c.require("sexuality"))) throw new ApiError(10400, "Please choose a gender");
        JSONArray covers = c.params.getJSONArray("covers");
        if (covers == null || covers.isEmpty()) throw new ApiError(10400, "Please add a photo");
        int age = Integer.parseInt(Store.age(ApiServer.birthday(c.require("birthday"))));
        if (age < 18 || age > 100) throw new ApiError(10400, "You must be between 18 and 100");
        JSONObject fields = c.params.clone();
        fields.put("nick_name", fields.getString("nick_name").trim());
        server.updateProfile(a, fields);
        a.profile.put("activated", true);
        JSONObject o = store.profileView(a);
        o.put("user_id", a.id);
        o.put("access_token", c.header("Authorization").replaceFirst("^Bearer\\s+", ""));
        o.put("refresh_token", a.refreshToken);
        o.put("privileges", store.privileges(a));
        return o;
    }

    private Object options(Call c) {
        JSONArray list = store.options(c.path("kind"));
        if (list == null) throw new ApiError(10404, "No such options: " + c.path("kind"));
        return list;
    }

    /** Why a text can't be shown on a profile, or null. */
    private static String refusal(String text, int max, String what) {
        if (text == null || text.isBlank()) return "Please enter your " + what;
        if (text.length() > max) return "Your " + what + " can be at most " + max + " characters";
        if (CONTACT.matcher(text).find()) return "Please don't share contact details in your " + what;
        return null;
    }

    private static JSONObject audit(String refusal) {
        JSONObject o = new JSONObject(true);
        o.put("audit_passed", refusal == null);
        o.put("message", refusal == null ? "" : refusal);
        return o;
    }

    /** GET v1/profile/check_nickname {nickname, save}: audit_passed and message; with save the name is stored. */
    private Object checkNickname(Call c) {
        String name = String.valueOf(c.params.getString("nickname")).trim();
        String refusal = refusal(name, 20, "name");
        if (refusal == null && c.params.getBooleanValue("save")) c.account.profile.put("nick_name", name);
        return audit(refusal);
    }

    /** GET v1/profile/check_about_me {about_me, save}: as check_nickname, with send_completion_reward when saved. */
    private Object checkAboutMe(Call c) {
        String text = String.valueOf(c.params.getString("about_me")).trim();
        String refusal = refusal(text, 500, "about me");
        boolean save = refusal == null && c.params.getBooleanValue("save");
        if (save) c.account.profile.put("about_me", text);
        JSONObject o = audit(refusal);
        o.put("send_completion_reward", save && store.grantCompletionReward(c.account));
        return o;
    }

    /** GET v1/profile/check_cover {signed_id}: passes an uploaded file that is a JPEG, PNG, GIF or WebP picture. */
    private Object checkCover(Call c) {
        byte[] b = store.file(c.require("signed_id"));
        boolean picture = b != null && b.length > 12 && ((b[0] == (byte) 0xFF && b[1] == (byte) 0xD8)
                || (b[0] == (byte) 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G')
                || (b[0] == 'G' && b[1] == 'I' && b[2] == 'F')
                || (b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P'));
        return audit(b == null ? "The photo was not uploaded" : picture ? null : "This file is not a photo");
    }

    /**
     * POST v1/profile/about_me {about_me} (from the match screen): stores it; the first time About me
     * is filled it adds Store.ABOUT_ME_GIFT matches to the day (gift_about_me_view).
     */
    private Object aboutMe(Call c) {
        Account a = c.account;
        String text = c.require("about_me").trim();
        String refusal = refusal(text, 500, "about me");
        if (refusal != null) throw new ApiError(10400, refusal);
        boolean gift = a.profile.getString("about_me").isEmpty() && !a.aboutMeGiftClaimed;
        if (gift) {
            a.aboutMeGiftClaimed = true;
            store.add(a, "match_count", Store.ABOUT_ME_GIFT);
        }
        a.profile.put("about_me", text);
        JSONObject o = new JSONObject(true);
        o.put("about_me", text);
        o.put("gift_about_me_view", gift);
        o.put("gift_about_me_view_count", gift ? Store.ABOUT_ME_GIFT : 0);
        return o;
    }

    /** PUT v1/favfeatures {favfeatures: [names]} replaces the features the caller likes; POST v1/favfeatures/add adds to them. */
    private Object favFeatures(Call c, boolean add) {
        JSONArray names = c.params.getJSONArray("favfeatures");
        if (names == null || names.stream().anyMatch(n -> !(n instanceof String s) || s.isBlank())) throw new ApiError(10400, "favfeatures must be a list of names");
        JSONArray list = add ? c.account.profile.getJSONArray("favfeatures") : new JSONArray();
        for (Object n : names) {
            if (list.stream().noneMatch(f -> n.equals(((JSONObject) f).getString("name")))) list.add(new JSONObject(Map.of("name", n)));
        }
        c.account.profile.put("favfeatures", list);
        return Map.of("favfeatures", list);
    }

    /** GET v2/profile/fragment_info: the tip the match-limit page shows, from what the caller can still do. */
    private Object fragmentInfo(Call c) {
        Account a = c.account;
        String title = a.profile.getString("about_me").isEmpty() && !a.aboutMeGiftClaimed
                ? "Fill in your About me to get " + Store.ABOUT_ME_GIFT + " more matches today"
                : store.incompleteAttrs(a).isEmpty() ? "Come back tomorrow for more matches" : "Complete your profile to stand out";
        return Map.of("title", title);
    }

    // ---- private album ----

    /** GET v2/albums {page, per}: the caller's album items (SeduxTintUtilBean), newest first. */
    private Object album(Call c) {
        List<JSONObject> all = c.account.album;
        int page = Math.max(1, c.params.getIntValue("page")), per = c.params.containsKey("per") ? Math.max(1, c.params.getIntValue("per")) : 20;
        JSONArray items = new JSONArray();
        for (int i = (page - 1) * per; i < Math.min(all.size(), page * per); i++) items.add(all.get(i));
        JSONObject o = new JSONObject(true);
        o.put("items", items);
        o.put("page", Map.of("page", page, "per", per, "total_count", all.size()));
        return o;
    }

    /** POST v2/albums {private_key, preview_key, public_key, media_type, duration}: the three files must be the caller's finished uploads. */
    private Object addToAlbum(Call c) {
        Account a = c.account;
        String type = c.require("media_type");
        if (!type.equals("image") && !type.equals("video")) throw new ApiError(10400, "media_type must be image or video");
        JSONObject item = new JSONObject(true);
        item.put("signed_id", "alb" + store.randomHex(16));
        item.put("media_type", type);
        item.put("duration", c.params.getIntValue("duration"));
        for (String kind : List.of("private", "preview", "public")) {
            String key = c.require(kind + "_key");
            if (!store.ownsFile(a, key)) throw new ApiError(10400, "Upload the " + kind + " file first");
            item.put(kind + "_url", store.fileUrl(key));
        }
        item.put("url", item.getString("private_url"));
        item.put("created_at", LocalDate.now().toString());
        a.album.add(0, item);
        return item;
    }

    /** DELETE v1/privphotos/{signed_id}. */
    private Object deleteFromAlbum(Call c) {
        if (!c.account.album.removeIf(i -> i.getString("signed_id").equals(c.path("signed_id")))) throw new ApiError(10404, "No such photo");
        return Map.of("signed_id", c.path("signed_id"));
    }
}
