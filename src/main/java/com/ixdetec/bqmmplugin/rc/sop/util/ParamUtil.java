/*
 * String helpers for request parameters: an emptiness test and a joiner that builds key=value
 * pairs separated by "&", in map order or sorted by key.
 */
package com.ixdetec.bqmmplugin.rc.sop.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ParamUtil {

    public static boolean isEmpty(String str) {
        // True for null and for "", false for whitespace.
        return str == null || str.length() < 1;
    }

    /**
     * Keeps the map's own iteration order.
     */
    public static String toQueryString(Map<String, String> params) {
        return toQueryString(params, false);
    }

    /**
     * Values are appended without URL encoding, and a null value prints as "null". With sort set,
     * keys use natural String order, so {b=2, a=1} gives "a=1&b=2". A null map returns "".
     */
    public static String toQueryString(Map<String, String> params, boolean sort) {
        if (params == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (sort) {
            List<String> keys = new ArrayList<>();
            keys.addAll(params.keySet());
            Collections.sort(keys);
            for (String key : keys) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
        } else {
            for (String key : params.keySet()) {
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        // 去掉末尾的 "&"
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }
}
