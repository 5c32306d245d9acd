/*
 * Reads one JSON response into two lists of SeduxFratureError items from offer_premium_products
 * and premium_products, a list of strings from offer_premium_products_rights, a
 * SeduxFemaleMutedBean from the user object and SeduxShapeBean items from premium_descriptions,
 * plus scalar fields. Items are built key by key through setters rather than
 * SeduxFratureError.parse, with int item keys guarded by a null check and booleans read through
 * getBooleanValue. A list field is replaced only when its array is present and non-empty;
 * otherwise it keeps its previous value, null on a fresh object. is_discounted and saving are set
 * last.
 */
package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

import java.util.ArrayList;
import java.util.List;

public class SeduxNextBean implements SeduxFreshPortrait {

    /**
     * Boxed, but parse always assigns it from getBooleanValue, so after parse it holds TRUE or
     * FALSE; it is null only before parse or after setIs_discounted(null).
     */
    private Boolean is_discounted;
    private String offer_premium_products_title;
    private boolean query_offer_premiums;
    private SeduxFemaleMutedBean user;
    private String title;
    private String price_currency_code;
    /**
     * Read with getLongValue, so an absent key gives 0.
     */
    private long residue_time;
    private List<SeduxFratureError> offer_premium_products;
    private List<SeduxFratureError> premium_products;
    /**
     * Public and without accessors in this class; parse fills it only from a non-empty array, so
     * readers must expect null.
     */
    public List<String> offer_premium_products_rights;
    /**
     * Overwritten at the very end of parse, 0 when the key is missing.
     */
    private int saving;
    private List<SeduxShapeBean> premium_descriptions;

    public Boolean getIs_discounted() {
            return is_discounted;
        }

        public List<SeduxFratureError> getOffer_premium_products() {
            return offer_premium_products;
        }

        public String getOffer_premium_products_title() {
            return offer_premium_products_title;
        }

        public List<SeduxShapeBean> getPremium_descriptions() {
            return premium_descriptions;
        }

        public List<SeduxFratureError> getPremium_products() {
            return premium_products;
        }

        public String getPrice_currency_code() {
            return price_currency_code;
        }

        public long getResidue_time() {
            return residue_time;
        }

        public int getSaving() {
            return saving;
        }

        public String getTitle() {
            return title;
        }

        public SeduxFemaleMutedBean getUser() {
            return user;
        }

        /**
         * Unboxes is_discounted, so it throws NullPointerException if the field is null;
         * getIs_discounted returns the Boolean and tolerates that case.
         */
        public boolean isIs_discounted() {
            return is_discounted;
        }

        public boolean isQuery_offer_premiums() {
            return query_offer_premiums;
        }

        /**
         * Mutates this object in place; fields guarded by containsKey or array-size checks keep
         * earlier values when their key is absent, while is_discounted, residue_time and saving
         * are overwritten on every call.
         */
        @Override
        public void parse(JSONObject response) {
        this.is_discounted = response.getBooleanValue("is_discounted");
        this. residue_time = response.getLongValue("residue_time");
        if(response.containsKey("title")) {
            this.title = response.getString("title");
        }
        if(response.containsKey("price_currency_code")) {
            this.price_currency_code = response.getString("price_currency_code");
        }
        // containsKey guards only the key; getJSONArray still returns null for a JSON null value,
        // which the null check below catches, and an empty array leaves the list untouched.
        if(response.containsKey("offer_premium_products")){
            JSONArray offerArr = response.getJSONArray("offer_premium_products");
            if (offerArr != null && offerArr.size() > 0) {
                this.offer_premium_products = new ArrayList<>();
                for (int i = 0; i < offerArr.size(); i++) {
                    SeduxFratureError bs = new SeduxFratureError();
                    // Each string setter runs unconditionally, so a key missing from the item
                    // becomes null on the new object; this list copies more keys than
                    // premium_products, including offer_month_price and its unit.
                    bs.setProduct_id(offerArr.getJSONObject(i).getString("product_id"));
                    bs.setOrigin_price(offerArr.getJSONObject(i).getString("origin_price"));
                    bs.setPrice(offerArr.getJSONObject(i).getString("price"));
                    bs.setPromotion(offerArr.getJSONObject(i).getString("promotion"));
                    bs.setRecommend(offerArr.getJSONObject(i).getString("recommend"));
                    bs.setTime_limit(offerArr.getJSONObject(i).getString("time_limit"));
                    bs.setWeek_price( offerArr.getJSONObject(i).getString("week_price"));
                    bs.setWeek_price_unit(offerArr.getJSONObject(i).getString("week_price_unit"));
                    bs.setTime_unit(offerArr.getJSONObject(i).getString("time_unit"));
                    bs.setRights_cnt(offerArr.getJSONObject(i).getString("rights_cnt"));
                    bs.setDescription(offerArr.getJSONObject(i).getString("description"));
                    bs.setOffer_month_price(offerArr.getJSONObject(i).getString("offer_month_price"));
                    bs.setOffer_month_price_unit(offerArr.getJSONObject(i).getString("offer_month_price_unit"));
                    bs.setCategory(offerArr.getJSONObject(i).getString("category"));
                    // getBooleanValue turns an absent is_current into false, and the same applies
                    // to is_discounted a few lines below, so items built here never carry a null
                    // is_discounted.
                    bs.setIs_current(offerArr.getJSONObject(i).getBooleanValue("is_current"));
                    if(offerArr.getJSONObject(i).getString("offer_id")!=null) {
                        bs.setOffer_id(offerArr.getJSONObject(i).getString("offer_id"));
                    }
                    bs.setIs_discounted(offerArr.getJSONObject(i).getBooleanValue("is_discounted"));
                    // getInteger returns an Integer that may be null; the check is required
                    // because setSaving and setLevel_type take int, and unboxing null would throw
                    // NullPointerException. Example: an item without saving keeps saving at 0.
                    if(offerArr.getJSONObject(i).getInteger("saving")!=null) {
                        bs.setSaving(offerArr.getJSONObject(i).getInteger("saving"));
                    }
                    if(offerArr.getJSONObject(i).getInteger("level_type")!=null) {
                        bs.setLevel_type(offerArr.getJSONObject(i).getInteger("level_type"));
                    }
                    if(offerArr.getJSONObject(i).getString("crossed_price")!=null) {
                        bs.setCrossed_price(offerArr.getJSONObject(i).getString("crossed_price"));
                    }
                    if(offerArr.getJSONObject(i).getString("icon")!=null) {
                        bs.setIcon(offerArr.getJSONObject(i).getString("icon"));
                    }
                   this.offer_premium_products.add(bs);
                }
            }
        }
            if(response.containsKey("offer_premium_products_title")) {
            this.offer_premium_products_title = response.getString("offer_premium_products_title");
        }
        if(response.containsKey("query_offer_premiums")) {
            // getBoolean returns a Boolean that is unboxed into the primitive field, so the key
            // must hold a boolean when present: a JSON null here throws NullPointerException.
            this.query_offer_premiums = response.getBoolean("query_offer_premiums");
        }
        if(response.containsKey("offer_premium_products_rights")){
            JSONArray rightsArr = response.getJSONArray("offer_premium_products_rights");
            if (rightsArr != null && rightsArr.size() > 0) {
                this.offer_premium_products_rights = new ArrayList<>();
                for (int i = 0; i < rightsArr.size(); i++) {
                  // Each element is stored as its toString text, so a number 3 becomes "3" and a
                  // nested object becomes its JSON text; a null element throws
                  // NullPointerException.
                  this.offer_premium_products_rights.add(rightsArr.get(i).toString());
                }
            }
        }

        // Built the same way as the offer list but without the offer_month_price keys, so those
        // fields stay null on these items.
        if(response.containsKey("premium_products")){
            JSONArray premiumArr = response.getJSONArray("premium_products");
            if (premiumArr != null && premiumArr.size() > 0) {
                this.premium_products = new ArrayList<>();
                for (int i = 0; i < premiumArr.size(); i++) {
                    SeduxFratureError bs = new SeduxFratureError();
                    bs.setProduct_id(premiumArr.getJSONObject(i).getString("product_id"));
                    bs.setOrigin_price(premiumArr.getJSONObject(i).getString("origin_price"));
                    bs.setPrice(premiumArr.getJSONObject(i).getString("price"));
                    bs.setPromotion(premiumArr.getJSONObject(i).getString("promotion"));
                    bs.setRecommend(premiumArr.getJSONObject(i).getString("recommend"));
                    bs.setTime_limit(premiumArr.getJSONObject(i).getString("time_limit"));
                    bs.setWeek_price_unit(premiumArr.getJSONObject(i).getString("week_price_unit"));
                    bs.setWeek_price( premiumArr.getJSONObject(i).getString("week_price"));
                    bs.setTime_unit(premiumArr.getJSONObject(i).getString("time_unit"));
                    bs.setRights_cnt(premiumArr.getJSONObject(i).getString("rights_cnt"));
                    bs.setDescription(premiumArr.getJSONObject(i).getString("description"));
                    bs.setCategory(premiumArr.getJSONObject(i).getString("category"));
                    bs.setIs_current(premiumArr.getJSONObject(i).getBooleanValue("is_current"));
                    if(premiumArr.getJSONObject(i).getString("offer_id")!=null) {
                        bs.setOffer_id(premiumArr.getJSONObject(i).getString("offer_id"));
                    }
                    bs.setIs_discounted(premiumArr.getJSONObject(i).getBooleanValue("is_discounted"));
                    if(premiumArr.getJSONObject(i).getInteger("saving")!=null) {
                        bs.setSaving(premiumArr.getJSONObject(i).getInteger("saving"));
                    }
                    if(premiumArr.getJSONObject(i).getInteger("level_type")!=null) {
                        bs.setLevel_type(premiumArr.getJSONObject(i).getInteger("level_type"));
                    }
                    if(premiumArr.getJSONObject(i).getString("crossed_price")!=null) {
                        bs.setCrossed_price(premiumArr.getJSONObject(i).getString("crossed_price"));
                    }
                    if(premiumArr.getJSONObject(i).getString("icon")!=null) {
                        bs.setIcon(premiumArr.getJSONObject(i).getString("icon"));
                    }
                   this.premium_products.add(bs);
                }
            }
        }
        // getJSONObject("user") is fetched anew for each field; if the key is present with a JSON
        // null, it returns null and the following calls throw NullPointerException, so the key
        // must map to an object when present.
        if(response.containsKey("user")) {
            SeduxFemaleMutedBean uu = new SeduxFemaleMutedBean();
            uu.setVip(response.getJSONObject("user").getBooleanValue("vip"));
            uu.setCurrent_subscription(response.getJSONObject("user").getString("current_subscription"));
            // getLongValue gives 0 when vip_expired_at is missing, while the string fields become
            // null.
            uu.setVip_expired_at(response.getJSONObject("user").getLongValue("vip_expired_at"));
            uu.setVip_expired_str(response.getJSONObject("user").getString("vip_expired_str"));
            uu.setVip_expired_at_date(response.getJSONObject("user").getString("vip_expired_at_date"));
            this.user=uu;
        }

        // Each description item copies five strings into a SeduxShapeBean; missing keys become
        // null, and like the other lists this one stays null when the array is absent or empty.
        if(response.containsKey("premium_descriptions")){
            JSONArray premiumArr = response.getJSONArray("premium_descriptions");
            if (premiumArr != null && premiumArr.size() > 0) {
                this.premium_descriptions = new ArrayList<>();
                for (int i = 0; i < premiumArr.size(); i++) {
                   SeduxShapeBean bs = new SeduxShapeBean();
                    bs.setLogo(premiumArr.getJSONObject(i).getString("logo"));
                    bs.setTitle(premiumArr.getJSONObject(i).getString("title"));
                    bs.setDescription(premiumArr.getJSONObject(i).getString("description"));
                    bs.setIcon(premiumArr.getJSONObject(i).getString("icon"));
                    bs.setCopywriting(premiumArr.getJSONObject(i).getString("copywriting"));
                    this.premium_descriptions.add(bs);
                }
            }
        }

        // saving is read with getIntValue at the end, so a response without it resets any earlier
        // value to 0.
        this.is_discounted = response.getBooleanValue("is_discounted");
        this.saving = response.getIntValue( "saving");
    }
       /**
        * Two overloads exist: a call with a primitive true or false picks
        * setIs_discounted(boolean) below, while a Boolean variable or a literal null picks this
        * one, which is the only way to store null.
        */
       public void setIs_discounted(Boolean is_discounted) {
        this.is_discounted = is_discounted;
    }

    public void setOffer_premium_products(List<SeduxFratureError> offer_premium_products) {
        this.offer_premium_products = offer_premium_products;
    }

    public void setOffer_premium_products_title(String offer_premium_products_title) {
        this.offer_premium_products_title = offer_premium_products_title;
    }

    public void setPremium_descriptions(List<SeduxShapeBean> premium_descriptions) {
        this.premium_descriptions = premium_descriptions;
    }

    public void setPremium_products(List<SeduxFratureError> premium_products) {
        this.premium_products = premium_products;
    }

    public void setQuery_offer_premiums(boolean query_offer_premiums) {
        this.query_offer_premiums = query_offer_premiums;
    }

    public void setResidue_time(long residue_time) {
        this.residue_time = residue_time;
    }

    public void setSaving(int saving) {
        this.saving = saving;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(SeduxFemaleMutedBean user) {
        this.user = user;
    }

    /**
     * Boxes the primitive, so after this call is_discounted is never null and isIs_discounted can
     * be called without a null check.
     */
    public void setIs_discounted(boolean is_discounted) {
        this.is_discounted = is_discounted;
    }
}
