/*
 * Builds an f_2 from a map that holds an integer "type" and a "params" value whose required shape
 * depends on the type. Type 1 needs a number, type 2 a list of strings, type 3 a map with a string
 * "action", and type 4 a non-empty list. These produce an a_2, d_2, b_2 or c_2 respectively. Any
 * other input falls through to a plain f_2, including a non-map, an unknown type or a mismatched
 * params shape, so the method never returns null.
 */
package com.startapp.sdk.h.b;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class g {
    public static f_2 a(Object obj) {
        if (obj instanceof Map) {
            Map map = (Map) obj;
            Object type = map.get("type");
            Object params = map.get("params");
            if (type instanceof Number) {
                // intValue truncates, so a type given as 2.9 selects the type-2 branch; a type
                // that is not a Number skips every branch.
                int typeValue = ((Number) type).intValue();
                if (typeValue == 1) {
                    if (params instanceof Number) {
                        return new a_2(((Number) params).intValue());
                    }
                } else if (typeValue == 2) {
                    if (params instanceof List) {
                        List<com.startapp.sdk.adsbase.f.b_2> items = new LinkedList<>();
                        for (Object item : (List) params) {
                            if (item instanceof String) {
                                // Non-string entries are skipped, and so are strings for which the
                                // lookup returns null.
                                com.startapp.sdk.adsbase.f.b_2 resolved = com.startapp.sdk.adsbase.f.b_2.a((String) item);
                                if (resolved != null) {
                                    items.add(resolved);
                                }
                            }
                        }
                        // If nothing resolved, control falls to the default f_2 rather than
                        // building a d_2 with an empty list.
                        if (items.size() > 0) {
                            return new d_2(items);
                        }
                    }
                } else if (typeValue == 3) {
                    if (params instanceof Map) {
                        Map paramMap = (Map) params;
                        Object action = paramMap.get("action");
                        if (action instanceof String) {
                            Object extras = paramMap.get("extras");
                            Map<String, String> extrasMap = new HashMap<>();
                            // A missing or non-map extras leaves the map empty, and a b_2 is still
                            // built from the action alone.
                            if (extras instanceof Map) {
                                for (Map.Entry entry : (Set<Map.Entry>) ((Map) extras).entrySet()) {
                                    Object key = entry.getKey();
                                    if (key instanceof String) {
                                        // Non-string keys are dropped, and values pass through
                                        // String.valueOf, so a null value is stored as the text
                                        // "null" and the number 5 as "5".
                                        extrasMap.put((String) key, String.valueOf(entry.getValue()));
                                    }
                                }
                            }
                            return new b_2((String) action, extrasMap);
                        }
                    }
                } else if (typeValue == 4 && (params instanceof List)) {
                    List list = (List) params;
                    if (list.size() > 0) {
                        // The first element is turned into text before the lookup, so a number or
                        // null in that slot is looked up by its string form.
                        com.startapp.sdk.adsbase.f.b_2 resolved = com.startapp.sdk.adsbase.f.b_2.a(String.valueOf(list.get(0)));
                        if (resolved != null) {
                            // Only the first two elements are read: a one-element list gives a
                            // null argument, and anything past the second element is ignored.
                            String argument = list.size() > 1 ? String.valueOf(list.get(1)) : null;
                            return new c_2(resolved, argument);
                        }
                    }
                }
            }
        }
        return new f_2();
    }

    @Override
    public final String toString() {
        return c.g.a.a.a.e_2.p(this);
    }
}
