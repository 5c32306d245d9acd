/*
 * Holds six constant int resource IDs named thinking_analytics_tag_view, gathered in a final class
 * of static fields.
 */
package cn.thinkingdata.android;

public final class R$id {
    public static final int thinking_analytics_tag_view_fragment_name = 2131363423;
    public static final int thinking_analytics_tag_view_id = 2131363424;
    public static final int thinking_analytics_tag_view_ignored = 2131363425;
    public static final int thinking_analytics_tag_view_onclick_timestamp = 2131363426;
    public static final int thinking_analytics_tag_view_properties = 2131363427;
    public static final int thinking_analytics_tag_view_value = 2131363428;

    /**
     * The private constructor stops anyone from creating an instance of this holder of static
     * constants.
     */
    private R$id() {}
}
