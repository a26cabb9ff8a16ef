package com.belvovio.editor.internal.c.a.pd.internal.tex;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts line-join codes to and from PDF join values through two lookup tables. Both directions
 * map 0, 1 and 2 to themselves, and any unmapped code yields 0, the MITER value.
 */
public class LineJoinMapper {
    static final int MITER = 0;
    static final int ROUND = 1;
    static final int BEVEL = 2;

    public static int toPdfJoin(int join) {
        Integer value = (Integer) TO_PDF.get(join);
        value = value == null ? 0 : value;
        return value.intValue();
    }

    public static int fromPdfJoin(int join) {
        Integer value = (Integer) FROM_PDF.get(join);
        value = value == null ? 0 : value;
        return value.intValue();
    }

    /**
     * These initialisers run before the static block below because they come first in the class,
     * so the block can fill both maps.
     */
    private static Map<Integer, Integer> TO_PDF = new HashMap();
    private static Map<Integer, Integer> FROM_PDF = new HashMap();

    static {
        TO_PDF.put(0, 0);
        TO_PDF.put(1, 1);
        TO_PDF.put(2, 2);
        // Builds the reverse table from TO_PDF, so the two tables can only differ if TO_PDF has
        // repeated values.
        for (Map.Entry<Integer, Integer> entry : TO_PDF.entrySet()) {
            FROM_PDF.put(entry.getValue(), entry.getKey());
        }

    }
}
