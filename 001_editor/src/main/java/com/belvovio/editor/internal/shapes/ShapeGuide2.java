/*
 * Evaluates a built-in guide for a shape path. A name is turned once into a numeric guideIndex,
 * and getValue then maps that index to pi, an edge or size of the owner's bounds, or a scaled
 * width or height. Indexes without a case give 0.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.graphics.RectF;

/**
 * Built-in shape formula value (pi, bounds, stretch and size values)
 */
class ShapeGuide2 extends PivotValueBase {
    /**
     * Holds 1 to 13 for known names and 0 for none.
     */
    private int guideIndex;
    private static final StringIndexMap GUIDE_NAMES;

    ShapeGuide2(final ShapePathGeometry owner, final int index) {
        super(owner);
        this.guideIndex = index;
    }

    ShapeGuide2(final ShapePathGeometry owner, final String value) {
        this(owner, parseGuideName(value));
    }

    @Override
    float getValue() {
        final RectF bounds = this.getOwner().bounds;
        switch (this.guideIndex) {
            case 1: {
                return 3.1415927f;
            }
            case 5: {
                return bounds.getBottom();
            }
            case 4: {
                return bounds.getRight();
            }
            case 3: {
                return bounds.getTop();
            }
            case 2: {
                return bounds.getLeft();
            }
            case 10: {
                return bounds.getWidth();
            }
            case 11: {
                return bounds.getHeight();
            }
            // With empty bounds, the owner's width is returned as is. Otherwise the bounds width
            // goes through toPoints and is scaled by 100. Example: a width of 100 gives 35.2777 *
            // 100 = 3527.77.
            case 12: {
                if (RectF.areEqual(bounds, RectF.getEmpty())) {
                    return this.getOwner().width;
                }
                return toPoints(bounds.getWidth()) * 100.0f;
            }
            case 13: {
                if (RectF.areEqual(bounds, RectF.getEmpty())) {
                    return this.getOwner().height;
                }
                return toPoints(bounds.getHeight()) * 100.0f;
            }
            default: {
                return 0.0f;
            }
        }
    }

    /**
     * Scales by 0.35277715 and truncates down to four decimal places. Example: 100 becomes about
     * 35.277715, about 352777.15 after the multiply, 352777 after floor, and so 35.2777.
     */
    static float toPoints(final float pixels) {
        final float pointsX10000 = (float) Math.floor(toMillimetres(pixels) * 10000.0f);
        return pointsX10000 / 10000.0f;
    }

    static float toMillimetres(final float points) {
        return points * 0.35277715f;
    }

    static int parseGuideName(final String value) {
        // Null or empty names give 0, the same as an unknown name.
        if (StringHelper.isNullOrEmpty(value)) {
            return 0;
        }
        // Lowercasing makes the lookup case-insensitive. The name at position n of GUIDE_NAMES
        // maps to n + 1, so "pi" gives 1 and "logheight" gives 13, and any other result of indexOf
        // gives 0. Names at positions 5 to 8 map to 6 to 9, for which getValue has no case and
        // returns 0.
        final String str = value.toLowerCase();
        final int num = ShapeGuide2.GUIDE_NAMES.indexOf(str);
        switch (num) {
            case 0: {
                return 1;
            }
            case 1: {
                return 2;
            }
            case 2: {
                return 3;
            }
            case 3: {
                return 4;
            }
            case 4: {
                return 5;
            }
            case 5: {
                return 6;
            }
            case 6: {
                return 7;
            }
            case 7: {
                return 8;
            }
            case 8: {
                return 9;
            }
            case 9: {
                return 10;
            }
            case 10: {
                return 11;
            }
            case 11: {
                return 12;
            }
            case 12: {
                return 13;
            }
            default: {
                return 0;
            }
        }
    }

    static {
        GUIDE_NAMES = new StringIndexMap("pi", "left", "top", "right", "bottom", "xstretch", "ystretch", "hasstroke", "hasfill", "width", "height", "logwidth", "logheight");
    }
}
