/*
 * Holds one entry of string, int and boolean values that parse copies out of a fastjson JSONObject
 * under keys matching the field names, with getters and setters beside it. parse is one way to
 * fill it; SeduxManagerBean and SeduxNextBean instead build instances key by key through the
 * setters, so a value parse would read stays at its default when those builders skip its key. On a
 * fresh object, absent strings end up null, absent ints 0 and absent primitive booleans false,
 * while the boxed is_discounted can stay null.
 */
package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxFratureError implements SeduxFreshPortrait {

    private String category;
    private String crossed_price;
    private String description;
    private String icon;
    /**
     * Boxed, so it stays null until parse sees the key or the setter runs; getIs_discounted
     * returns that Boolean unchanged, so callers must allow for null.
     */
    private Boolean is_discounted;
    /**
     * Primitive, so 0 stands both for an absent key and for an explicit zero; the same holds for
     * saving.
     */
    private int level_type;
    private String offer_id;
    private String offer_month_price;
    private String offer_month_price_unit;
    private String origin_price;
    private String price;
    private String product_id;
    private String promotion;
    private String recommend;
    private String rights_cnt;
    private int saving;
    private boolean is_current;
    private String single_price;
    private String single_unit;
    private String title;
    private String week_price;
    private String week_price_unit;
    private String time_limit;
    private String time_unit;

    public String getCategory() {
        return category;
    }

    public String getCrossed_price() {
        return crossed_price;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns null when no value was set; unboxing the result into a boolean without a check
     * throws NullPointerException.
     */
    public Boolean getIs_discounted() {
        return is_discounted;
    }

    public int getLevel_type() {
        return level_type;
    }

    public String getOffer_id() {
        return offer_id;
    }

    public String getOffer_month_price() {
        return offer_month_price;
    }

    public String getOffer_month_price_unit() {
        return offer_month_price_unit;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getPromotion() {
        return promotion;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getRights_cnt() {
        return rights_cnt;
    }

    public int getSaving() {
        return saving;
    }

    public String getSingle_price() {
        return single_price;
    }

    public String getSingle_unit() {
        return single_unit;
    }

    public String getTime_limit() {
        return time_limit;
    }

    public String getTime_unit() {
        return time_unit;
    }

    public String getTitle() {
        return title;
    }

    public String getWeek_price() {
        return week_price;
    }

    public String getWeek_price_unit() {
        return week_price_unit;
    }

    public boolean isIs_current() {
        return is_current;
    }

    /**
     * Mutates this object in place, so calling it twice on the same object mixes both responses:
     * the first six keys are always overwritten, with null or false when absent, while every later
     * key replaces its field only when present and otherwise keeps the value from the earlier
     * call.
     */
    @Override
    public void parse(JSONObject response) {
        // These string reads run without a containsKey check, so a missing key sets the field to
        // null rather than keeping an earlier value.
        this.origin_price=response.getString("origin_price");
        this.promotion=response.getString("promotion");
        this.product_id=response.getString("product_id");
        this.price=response.getString("price");
        this.recommend=response.getString("recommend");
        // getBooleanValue yields false both for a missing key and for a JSON null.
        this.is_current=response.getBooleanValue("is_current");
        // From here on each field is assigned only when its key exists, so an absent key leaves
        // whatever the field held before, e.g. saving stays 0 on a fresh object; a key present
        // with a JSON null still assigns null to strings and 0 to ints.
        if(response.containsKey("saving")) {
            this.saving = response.getIntValue("saving");
        }
        if(response.containsKey("single_unit")) {
            this.single_unit = response.getString("single_unit");
        }
        if(response.containsKey("single_price")) {
            this.single_price = response.getString("single_price");
        }
        // When the key is present, even a JSON null becomes Boolean.FALSE here, since
        // getBooleanValue returns a primitive that is then boxed; null survives only if the key is
        // absent.
        if(response.containsKey("is_discounted")){
            this.is_discounted = response.getBooleanValue("is_discounted");
        }
        if(response.containsKey("title")){
            this.title = response.getString("title");
        }
        if(response.containsKey("offer_id")){
            this.offer_id = response.getString("offer_id");
        }
        if(response.containsKey("time_limit")){
            this.time_limit = response.getString("time_limit");
        }
        if(response.containsKey("week_price")){
            this.week_price = response.getString("week_price");
        }
        if(response.containsKey("time_unit")){
            this.time_unit = response.getString("time_unit");
        }
        if(response.containsKey("description")){
            this.description = response.getString("description");
        }
        if(response.containsKey("rights_cnt")){
            this.rights_cnt = response.getString("rights_cnt");
        }

        if(response.containsKey("price")){
            this.price = response.getString("price");
        }
        if(response.containsKey("category")){
            this.category = response.getString("category");
        }

        if(response.containsKey("week_price_unit")){
            this.week_price_unit = response.getString("week_price_unit");
        }
        // getIntValue returns 0 for a JSON null, so a present-but-null level_type cannot be told
        // apart from an explicit 0.
        if(response.containsKey("level_type")){
            this.level_type = response.getIntValue("level_type");
        }
        if(response.containsKey("crossed_price")){
            this.crossed_price = response.getString("crossed_price");
        }
        if(response.containsKey("icon")){
            this.icon = response.getString("icon");
        }
        if(response.containsKey("offer_month_price")){
            this.offer_month_price = response.getString("offer_month_price");
        }
        if(response.containsKey("offer_month_price_unit")){
            this.offer_month_price_unit = response.getString("offer_month_price_unit");
        }

    }

  public void setCategory(String category) {
        this.category = category;
    }

   public void setCrossed_price(String crossed_price) {
        this.crossed_price = crossed_price;
    }

  public void setDescription(String description) {
        this.description = description;
    }

  public void setIcon(String icon) {
        this.icon = icon;
    }
 /**
  * Primitive parameter: passing a null Boolean here throws NullPointerException on unboxing,
  * unlike setIs_discounted just below, which stores null.
  */
 public void setIs_current(boolean is_current) {
        this.is_current = is_current;
    }
 public void setIs_discounted(Boolean is_discounted) {
        this.is_discounted = is_discounted;
    }

   public void setLevel_type(int level_type) {
        this.level_type = level_type;
    }

 public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }

  public void setOffer_month_price(String offer_month_price) {
        this.offer_month_price = offer_month_price;
    }

  public void setOffer_month_price_unit(String offer_month_price_unit) {
        this.offer_month_price_unit = offer_month_price_unit;
    }

   public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

   public void setPrice(String price) {
        this.price = price;
    }

  public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

   public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

  public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

   public void setRights_cnt(String rights_cnt) {
        this.rights_cnt = rights_cnt;
    }

 public void setSaving(int saving) {
        this.saving = saving;
    }

  public void setSingle_price(String single_price) {
        this.single_price = single_price;
    }

   public void setSingle_unit(String single_unit) {
        this.single_unit = single_unit;
    }

  public void setTime_limit(String time_limit) {
        this.time_limit = time_limit;
    }

    public void setTime_unit(String time_unit) {
        this.time_unit = time_unit;
    }

   public void setTitle(String title) {
        this.title = title;
    }

    public void setWeek_price(String week_price) {
        this.week_price = week_price;
    }

 public void setWeek_price_unit(String week_price_unit) {
        this.week_price_unit = week_price_unit;
    }
}
