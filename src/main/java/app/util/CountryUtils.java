/*
 * Finds a flag string for a country code in a JSON array of SeduxSpecBean entries. The array is
 * stored under "countrys" and read through AttrsFacade. Each call reads and parses the whole list
 * again, then scans it in order. Both public methods run the same lookup.
 */
package app.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.galrafen.you.libs.bean.SeduxSpecBean;

import java.util.Arrays;
import java.util.List;

public class CountryUtils {

    private static final List<String> emptyListA = Arrays.asList();
    private static final List<String> emptyListB = Arrays.asList();
    private static final List<String> emptyListC = Arrays.asList();

    /**
     * Returns ", " followed by the flag of the first entry whose map_code equals the code, ready
     * to append to other text. It returns "" when the list is empty, cannot be parsed into
     * entries, or has no match. currCountryCode must be non-null.
     */
    public static String findCountryFlag(Context context,String currCountryCode) {
        String trans = AttrsFacade.resolveInstance().getStringWithDefault("countrys","");
        List<SeduxSpecBean> countrys = JSON.parseArray(trans, SeduxSpecBean.class);
        if(countrys != null && countrys.size() > 0){
            for (int i = 0; i < countrys.size(); i++) {
                if (currCountryCode.equals(countrys.get(i).getMap_code())) {
                    return ", " + countrys.get(i).getFlag();
                }

            }
        }
        return "";
    }

    /**
     * Same lookup and return format as findCountryFlag, without a Context argument.
     */
    public static String findCountryFlagOnly(String currCountryCode) {
        String trans = AttrsFacade.resolveInstance().getStringWithDefault("countrys","");
        List<SeduxSpecBean> countrys = JSON.parseArray(trans, SeduxSpecBean.class);
        if(countrys != null && countrys.size() > 0){
            for (int i = 0; i < countrys.size(); i++) {
                if (currCountryCode.equals(countrys.get(i).getMap_code())) {
                    return ", " + countrys.get(i).getFlag();
                }

            }
        }
        return "";
    }

}
