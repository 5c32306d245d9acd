/*
 * The stand-in API server's premium and reward endpoints (see ApiServer): subscriptions, the
 * limited-time discount, one-time products, orders and their verified payment, rewards, ratings and
 * the device reports (push token, ad id).
 */
package apiserver;

import apiserver.ApiServer.ApiError;
import apiserver.ApiServer.Call;
import apiserver.Store.Account;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;

class PremiumRoutes {
    private final Store store;

    private PremiumRoutes(Store store) {
        this.store = store;
    }

    static void register(ApiServer s) {
        PremiumRoutes r = new PremiumRoutes(s.store());
        s.route("GET", "v2/premiums", true, r::premiums);
        s.route("GET", "v3/premiums", true, r::premiums);
        s.route("POST", "v1/offer_premiums", true, r::offerPremiums);
        s.route("GET", "v2/discount_info", true, r::discountInfo);
        s.route("GET", "v2/boosts", true, r::boosts);
        s.route("POST", "v2/orders", true, r::order);
        s.route("POST", "v2/orders/paid", true, r::paid);
        s.route("POST", "v2/orders/pay_failed", true, r::payFailed);
        s.route("GET", "v1/rewards/{id}/tu", true, c -> Map.of("id", c.path("id"), "popup", r.reward(c, c.path("id")).get("popup")));
        s.route("POST", "v1/rewards", true, r::claimReward);
        s.route("PATCH", "v1/tumbsup_notifies/{id}", true, r::rate);
        s.route("POST", "v1/tumbsup_notifies/filter_vip_toasted", true, c -> r.record("filter_vip_toasted", c, new JSONObject(true)));
        s.route("POST", "v1/fcm_token", false, r::fcmToken);
        s.route("POST", "v1/ad_devices", false, r::adDevice);
    }

    /** A product as the app reads it (SeduxFratureError, Product), without the server's own fields. */
    private static JSONObject shown(Object product, boolean discounted, String current) {
        JSONObject p = ((JSONObject) product).clone();
        p.remove("days");
        p.remove("cents");
        p.remove("grants");
        p.put("is_discounted", discounted);
        p.put("is_current", current != null && current.equals(p.getString("category")));
        return p;
    }

    private static JSONArray shown(JSONArray products, boolean discounted, String current) {
        JSONArray list = new JSONArray();
        for (Object p : products) list.add(shown(p, discounted, current));
        return list;
    }

    private boolean discounting(Account a) {
        return a.discountUntil > System.currentTimeMillis();
    }

    /** Starts the limited-time offer once per account, for a member who is not VIP; true if it started now. */
    private boolean startDiscount(Account a) {
        if (a.discountOffered || store.isVip(a)) return false;
        a.discountOffered = true;
        a.discountUntil = System.currentTimeMillis() + store.products().getJSONObject("discount").getLongValue("minutes") * 60_000;
        return true;
    }

    /**
     * GET v2/premiums or v3/premiums {price_currency_code, event_key}: the plans (SeduxNextBean), the
     * offer's plans (sold while it runs: is_discounted, residue_time), the caller's subscription (user),
     * and query_offer_premiums while the offer can still be started by v1/offer_premiums.
     */
    private Object premiums(Call c) {
        Account a = c.account;
        JSONObject all = store.products(), discount = all.getJSONObject("discount"), priv = store.privileges(a);
        boolean on = discounting(a);
        String current = priv.getString("current_subscription");
        JSONObject o = new JSONObject(true);
        o.put("title", all.getString("title"));
        o.put("price_currency_code", all.getString("price_currency_code"));
        o.put("is_discounted", on);
        o.put("residue_time", on ? a.discountUntil : 0);
        o.put("premium_products", shown(all.getJSONArray("premium_products"), false, current));
        o.put("offer_premium_products", shown(discount.getJSONArray("products"), true, current));
        o.put("offer_premium_products_title", discount.getString("title"));
        o.put("offer_premium_products_rights", discount.getJSONArray("rights"));
        o.put("query_offer_premiums", !a.discountOffered && !priv.getBooleanValue("vip"));
        o.put("saving", all.getJSONArray("premium_products").stream().mapToInt(p -> ((JSONObject) p).getIntValue("saving")).max().orElse(0));
        JSONObject user = new JSONObject(true);
        for (String k : List.of("vip", "current_subscription", "vip_expired_at", "vip_expired_str")) user.put(k, priv.get(k));
        long until = priv.getLongValue("vip_expired_at");
        user.put("vip_expired_at_date", until == 0 ? "" : Instant.ofEpochMilli(until).atZone(ZoneId.systemDefault()).toLocalDate().toString());
        o.put("user", user);
        o.put("premium_descriptions", all.getJSONArray("premium_descriptions"));
        return o;
    }

    /** POST v1/offer_premiums (closing the premium page): pop_discount when this starts the offer (VRealtimeSolidBean). */
    private Object offerPremiums(Call c) {
        Account a = c.account;
        JSONObject discount = store.products().getJSONObject("discount");
        boolean pop = startDiscount(a);
        JSONObject o = new JSONObject(true);
        o.put("pop_discount", pop);
        o.put("residue_time", discounting(a) ? a.discountUntil : 0);
        o.put("premium_products", pop ? shown(discount.getJSONArray("products"), true, "") : new JSONArray());
        o.put("premium_products_title", discount.getString("title"));
        o.put("premium_products_rights", discount.getJSONArray("rights"));
        return o;
    }

    /** GET v2/discount_info {price_currency_code}: the offer's end (millis; 0 if never started) and product (SeduxPickerNetworkBean, SeduxCubicBean). */
    private Object discountInfo(Call c) {
        Account a = c.account;
        JSONObject all = store.products(), discount = all.getJSONObject("discount");
        boolean on = discounting(a);
        JSONObject o = new JSONObject(true);
        o.put("residue_time", a.discountUntil);
        o.put("discount", on ? discount.getIntValue("percent") : 0);
        o.put("popup_premium", on);
        o.put("premium_product", shown(discount.getJSONArray("products").get(0), true, ""));
        o.put("price_currency_code", all.getString("price_currency_code"));
        return o;
    }

    /** GET v2/boosts {type, price_currency_code}: the one-time products of a type (UnlockPhotoProduct, UnlockVideoProduct, FlashChatProduct, UnlockWlmProduct). */
    private Object boosts(Call c) {
        JSONObject all = store.products();
        JSONArray list = all.getJSONObject("boosts").getJSONArray(c.require("type"));
        if (list == null) throw new ApiError(10400, "Unknown product type: " + c.params.getString("type"));
        JSONObject o = new JSONObject(true);
        o.put("show_premium_buy", !store.isVip(c.account));
        o.put("price_currency_code", all.getString("price_currency_code"));
        o.put("boosts", shown(list, false, ""));
        return o;
    }

    /**
     * POST v2/orders {product_id, event_key, event_id, target_user_id, offer_id, currency}: an order
     * (PayOrderInfo: order.id, order.price in cents), priced by the offer when offer_id names one of the plan's.
     */
    private Object order(Call c) {
        Account a = c.account;
        String productId = c.require("product_id"), offerId = c.params.getString("offer_id");
        JSONObject product = store.product(productId);
        if (product == null) throw new ApiError(10404, "Unknown product: " + productId);
        JSONObject offer = (JSONObject) store.products().getJSONObject("discount").getJSONArray("products").stream()
                .filter(p -> productId.equals(((JSONObject) p).getString("product_id")) && ((JSONObject) p).getString("offer_id").equals(offerId))
                .findFirst().orElse(null);
        if (offer != null && !discounting(a)) throw new ApiError(10400, "This offer has ended");
        return Map.of("order", store.newOrder(a, offer != null ? offer : product, c.params));
    }

    private JSONObject ownOrder(Call c) {
        JSONObject order = store.order(c.require("order_id"));
        if (order == null || !c.account.id.equals(order.getString("account_id"))) throw new ApiError(10404, "Unknown order");
        if ("paid".equals(order.getString("status"))) throw new ApiError(10409, "This order has already been paid");
        return order;
    }

    /**
     * POST v2/orders/paid {order_id, purchase_token}: only a token that store.acceptPurchaseToken
     * took, used once, pays the order (else 30900). A subscription makes the account VIP for its
     * days (and ends the offer); a one-time product adds its grants to the privileges.
     */
    private Object paid(Call c) {
        Account a = c.account;
        JSONObject order = ownOrder(c);
        String token = c.params.getString("purchase_token");
        if (!store.usePurchaseToken(token)) throw new ApiError(30900, "The purchase could not be verified");
        JSONObject product = store.product(order.getString("product_id"));
        if (product.containsKey("days")) {
            JSONObject priv = store.privileges(a);
            boolean forever = priv.getBooleanValue("vip") && priv.getLongValue("vip_expired_at") == 0;
            if (!forever) {
                long from = Math.max(System.currentTimeMillis(), priv.getBooleanValue("vip") ? priv.getLongValue("vip_expired_at") : 0);
                long until = from + product.getLongValue("days") * 24 * 3600 * 1000;
                a.privileges.put("vip_expired_at", until);
                a.privileges.put("vip_expired_str", LocalDate.ofInstant(Instant.ofEpochMilli(until), ZoneId.systemDefault()).toString());
            }
            a.privileges.put("vip", true);
            a.privileges.put("current_subscription", product.getString("category"));
            a.discountUntil = 0;
        }
        if (product.containsKey("grants")) store.grant(a, product.getJSONObject("grants"));
        order.put("status", "paid");
        order.put("purchase_token", token);
        order.put("paid_at", System.currentTimeMillis());
        return Map.of("order", order, "privileges", store.privileges(a));
    }

    /** POST v2/orders/pay_failed {order_id, purchase_token, reason}: kept on the order; a failed subscription may start the offer (SeduxResetBean). */
    private Object payFailed(Call c) {
        Account a = c.account;
        JSONObject order = ownOrder(c);
        order.put("status", "failed");
        order.put("reason", c.params.getString("reason"));
        boolean pop = store.product(order.getString("product_id")).containsKey("days") && startDiscount(a);
        return Map.of("pop_discount", pop, "residue_time", discounting(a) ? a.discountUntil : 0);
    }

    /** A reward of rewards.json the caller has not claimed: 10404 unknown, 10409 claimed. */
    private JSONObject reward(Call c, String id) {
        JSONObject reward = store.reward(id);
        if (reward == null) throw new ApiError(10404, "No such reward");
        if (c.account.claimedRewards.contains(id)) throw new ApiError(10409, "You have already claimed this reward");
        return reward;
    }

    /** POST v1/rewards {tu_id}: claims the reward once, adding its grants. */
    private Object claimReward(Call c) {
        String id = c.require("tu_id");
        JSONObject reward = reward(c, id);
        c.account.claimedRewards.add(id);
        store.grant(c.account, reward.getJSONObject("grants"));
        return Map.of("tu_id", id, "claimed", true, "privileges", store.privileges(c.account));
    }

    /** PATCH v1/tumbsup_notifies/{trigger} {notify: {star_count}} (0: closed unrated): kept under store.records("ratings"). */
    private Object rate(Call c) {
        JSONObject notify = c.params.getJSONObject("notify");
        if (notify == null || !notify.containsKey("star_count")) throw new ApiError(10400, "Missing parameter: notify.star_count");
        int stars = notify.getIntValue("star_count");
        if (stars < 0 || stars > 5) throw new ApiError(10400, "star_count must be 0 to 5");
        JSONObject r = new JSONObject(true);
        r.put("trigger", c.path("id"));
        r.put("star_count", stars);
        return record("ratings", c, r);
    }

    /** POST v1/fcm_token {token, allow_notify}: the push token, on the account when signed in; kept under records("fcm_tokens"). */
    private Object fcmToken(Call c) {
        JSONObject r = new JSONObject(true);
        r.put("token", c.require("token"));
        r.put("allow_notify", c.params.getBooleanValue("allow_notify"));
        if (c.account != null) c.account.fcmToken = r.getString("token");
        return record("fcm_tokens", c, r);
    }

    /** POST v1/ad_devices {ad_device: {adid, uuid, tracker_info}}: kept under records("ad_devices"). */
    private Object adDevice(Call c) {
        JSONObject device = c.params.getJSONObject("ad_device");
        if (device == null) throw new ApiError(10400, "Missing parameter: ad_device");
        return record("ad_devices", c, device.clone());
    }

    private JSONObject record(String kind, Call c, JSONObject r) {
        r.put("account_id", c.account == null ? null : c.account.id);
        r.put("at", System.currentTimeMillis());
        store.record(kind, r);
        return r;
    }
}
