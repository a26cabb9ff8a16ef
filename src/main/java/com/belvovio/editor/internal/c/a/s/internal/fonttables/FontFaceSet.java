/*
 * Holds the faces of one family in a TreeMap keyed by each face's getUnitsPerEm value and searched
 * with style flags; flags accumulates the OR of every added face's index.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Font entry in the cache, which contains one or more font faces of a font family.
 */
public class FontFaceSet {
    private final String familyName;
    private final Map<Integer, FontInfo2> faces;
    private int flags;

    public FontFaceSet(String familyName) {
        this.familyName = familyName;
        // The comparator ranks each key by swapping bits 0 and 1 when only one is set, then sorts
        // by rank descending, so keys 3, 1, 2, 0 iterate in that order. The swap is one-to-one, so
        // distinct keys never compare equal.
        this.faces = new TreeMap<>(new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareKeys(((Integer) o1), (Integer) (o2));
            }

            public int compareKeys(Integer x, Integer y) {
                return rank(y).compareTo(rank(x));
            }

            private Integer rank(Integer color) {
                if (color == 0) {
                    return 0;
                }
                if ((3 & color) == 3) {
                    return color;
                }
                if ((2 & color) == 2) {
                    return color & ~2 | 1;
                }
                if ((1 & color) == 1) {
                    return color & ~1 | 2;
                }
                return color;
            }
        });
    }

    public final int getCount() {
        return faces.size();
    }

    /**
     * A face with an existing key replaces the earlier one, but the earlier face's index bits stay
     * in flags.
     */
    public final void addFace(FontInfo2 fontInfo) {
        faces.put(fontInfo.getUnitsPerEm(), fontInfo);
        flags |= fontInfo.getIndex();
    }

    /**
     * Tries the exact key first. Otherwise, unless firstFaceOnly is set, it returns the first key
     * in rank order whose bits all lie in markupFlags: flags 3 with keys 1 and 2 returns the face
     * under 1.
     */
    public final FontInfo2 findFace(int markupFlags, boolean firstFaceOnly) {
        FontInfo2 fontInfo = faces.get(markupFlags);
        if (fontInfo != null) {
            return fontInfo;
        }
        if (!firstFaceOnly) {
            for (Map.Entry<Integer, FontInfo2> entry : faces.entrySet()) {
                if ((markupFlags | entry.getKey()) == markupFlags) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    public int getFlags() {
        return flags;
    }
}
