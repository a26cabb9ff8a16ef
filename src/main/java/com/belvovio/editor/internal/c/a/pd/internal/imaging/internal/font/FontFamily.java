/*
 * Holds the faces of one named family in a map ordered so getFace can pick a close substitute when
 * the exact style is missing, and keeps an OR of the face index values in stylesMask.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class FontFamily {
    private int stylesMask;
    private final String familyName;
    private final Map<Integer, FontInfo2> faces;


    public FontFamily(String familyName) {
        this.familyName = familyName;
        // rank swaps the two low bits when only one is set, and compareKeys orders by descending
        // rank: keys 0, 1, 2, 3 rank 0, 2, 1, 3, so iteration runs 3, 1, 2, 0.
        faces = new TreeMap<Integer, FontInfo2>(new Comparator() {
            public int compareKeys(Integer x, Integer y) {
                return rank(y).compareTo(rank(x));
            }

            private Integer rank(Integer value) {
                if (value == 0) {
                    return 0;
                }

                if ((value & 3) == 3) {
                    return value;
                }

                if ((value & 2) == 2) {
                    return (value & ~2) | 1;
                }

                if ((value & 1) == 1) {
                    return (value & ~1) | 2;
                }

                return value;
            }

            @Override
            public int compare(Object o1, Object o2) {
                return compareKeys((Integer) o1, (Integer) o2);
            }
        });
    }


    public final String getFamilyName() {
        return familyName;
    }

    public final int getFaceCount() {
        return faces.size();
    }

    public final void addFace(FontInfo2 font) {
        // A later face with the same key replaces the earlier one.
        faces.put(font.getGlyphCount(), font);
        stylesMask |= font.getIndex();
    }

    /**
     * Exact key first; unless strict, the first key in map order whose bits all lie within style.
     * With keys {1, 0}, style 3 gets key 1 and style 2 gets key 0.
     */
    public final FontInfo2 getFace(int style, boolean strict) {
        FontInfo2 fontInfo2 = faces.get(style);
        if (fontInfo2 != null) {
            return fontInfo2;
        }
        if (!strict) {
            for (Map.Entry<Integer, FontInfo2> temp : faces.entrySet()) {
                if ((style | temp.getKey()) == style) {
                    return temp.getValue();
                }
            }
        }

        return null;
    }

    public int getStylesMask() {
        return stylesMask;
    }

    public void setStylesMask(int value) {
        stylesMask = value;
    }
}
