/*
 * Converts line-cap codes to and from PDF cap values through two lookup tables. Both directions
 * map 0, 1 and 2 to themselves, and any other code yields 0, the BUTT value; for example,
 * toPdfCap(7) returns 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

import java.util.HashMap;
import java.util.Map;

public class LineCapMapper {
    static final int BUTT = 0;
    static final int ROUND = 1;
    static final int SQUARE = 2;

    public static int toPdfCap(int cap) {
        Integer value = (Integer) TO_PDF.get(cap);
        value = value == null ? 0 : value;
        return value.intValue();
    }

    public static int fromPdfCap(int cap) {
        Integer value = (Integer) FROM_PDF.get(cap);
        value = value == null ? 0 : value;
        return value.intValue();
    }

    private static Map<Integer, Integer> TO_PDF;
    private static Map<Integer, Integer> FROM_PDF;

    static {
        TO_PDF = new HashMap();
        FROM_PDF = new HashMap();
        TO_PDF.put(0, 0);
        TO_PDF.put(1, 1);
        TO_PDF.put(2, 2);
        for (Map.Entry<Integer, Integer> entry : TO_PDF.entrySet()) {
            // FROM_PDF is built by inverting TO_PDF, so a new TO_PDF entry gets its reverse
            // automatically; if two keys had the same value, only one would survive in FROM_PDF.
            FROM_PDF.put(entry.getValue(), entry.getKey());
        }

    }
}
