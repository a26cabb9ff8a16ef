/*
 * Turns a media feature name, with or without a value, into a condition object, and formats a
 * feature as text for describe. Both createFeature overloads lowercase the name, look up its
 * position in the KNOWN_FEATURES table and pick a concrete condition class by that position. The
 * chosen subclass receives the name exactly as passed, not the lowercased form, together with the
 * value. describe later prints both back inside parentheses.
 */
package com.belvovio.editor.internal.c.a.i.internal.mediaquery;

import com.belvovio.editor.internal.conditions.BooleanFlagCondition;
import com.belvovio.editor.internal.conditions.ContentAspectRatioCondition;
import com.belvovio.editor.internal.c.a.i.internal.conditions.DeviceHeightCondition;
import com.belvovio.editor.internal.c.a.i.internal.conditions.DeviceWidthCondition;
import com.belvovio.editor.internal.conditions.ExactSizeCondition;
import com.belvovio.editor.internal.conditions.HeightCondition;
import com.belvovio.editor.internal.c.a.i.internal.conditions.HeightValueCondition;
import com.belvovio.editor.internal.c.a.i.internal.conditions.MaxColorCondition;
import com.belvovio.editor.internal.c.a.i.internal.conditions.MaxDeviceHeightCondition;
import com.belvovio.editor.internal.c.a.i.internal.conditions.MaxDeviceWidthCondition;
import com.belvovio.editor.internal.c.a.i.internal.conditions.MaxHeightCondition;
import com.belvovio.editor.internal.c.a.i.internal.conditions.MaxResolutionCondition;
import com.belvovio.editor.internal.c.a.i.internal.conditions.MaxWidthCondition;
import com.belvovio.editor.internal.c.a.i.internal.conditions.MinColorCondition;
import com.belvovio.editor.internal.c.a.i.internal.conditions.MinDeviceHeightCondition;
import com.belvovio.editor.internal.c.a.i.internal.conditions.MinDeviceWidthCondition;
import com.belvovio.editor.internal.c.a.i.internal.conditions.MinHeightCondition;
import com.belvovio.editor.internal.c.a.i.internal.conditions.MinWidthCondition;
import com.belvovio.editor.internal.conditions.MinimumSizeCondition;
import com.belvovio.editor.internal.c.a.i.internal.conditions.MonochromeCondition;
import com.belvovio.editor.internal.c.a.i.internal.conditions.OrientationCondition;
import com.belvovio.editor.internal.conditions.PageAspectRatioCondition;
import com.belvovio.editor.internal.conditions.ValueCondition;
import com.belvovio.editor.internal.conditions.WidthCondition;
import com.belvovio.editor.internal.c.a.i.internal.conditions.WidthValueCondition;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.css.CssValue;

/**
 * Feature expression condition
 */
public abstract class MediaFeature extends MediaConditionBase {

    /**
     * The order of this list matters: each createFeature switch keys on the position a name has
     * here, so inserting, removing or reordering an entry changes which class both factories build
     * for every later name. The list has 25 entries, positions 0 to 24, and the two-argument
     * factory has a case for each.
     */
    private static final KeywordTable KNOWN_FEATURES =
        new KeywordTable(
            "color",
            "color-index",
            "monochrome",
            "grid",
            "width",
            "min-width",
            "max-width",
            "height",
            "min-height",
            "max-height",
            "device-width",
            "min-device-width",
            "max-device-width",
            "device-height",
            "min-device-height",
            "max-device-height",
            "orientation",
            "aspect-ratio",
            "device-aspect-ratio",
            "min-color",
            "max-color",
            "resolution",
            "min-resolution",
            "max-resolution",
            "scan");
    /**
     * Feature name.
     */
    private String name;

    /**
     * Feature value. Null means absence of the value.
     */
    private CssValue value;

    /**
     * Initializes a new instance of the MediaFeature class.
     *
     * @param name The name of the feature.
     */
    protected MediaFeature(String name) {
        // The value field stays null on this path, so describe prints only the name.
        this.name = name;
    }

    /**
     * Initializes a new instance of the MediaFeature class.
     *
     * @param name  The name of the feature.
     * @param value The value of the feature. May be null if the feature doesn't have a value.
     */
    protected MediaFeature(String name, CssValue value) {
        // Chains to the one-argument constructor so the name is stored in one place; a null value
        // here leaves the feature valueless, the same as the one-argument form.
        this(name);
        this.value = value;
    }

    /**
     * Builds a feature that has no value. Only the first four table entries (color, color-index,
     * monochrome, grid) have a case here; every other name, listed or not, yields null, so callers
     * must check the result.
     */
    public static MediaFeature createFeature(String featureName) {
        // Lowercasing makes the lookup case-insensitive: "GRID" becomes "grid", position 3, and
        // yields a BooleanFlagCondition that still carries "GRID" as its name.
        switch (KNOWN_FEATURES.indexOf(StringHelper.toLower(featureName))) {
            case 0:
                return new WidthCondition(featureName);
            case 1:
                return new HeightCondition(featureName);
            case 2:
                return new MonochromeCondition(featureName);
            case 3:
                return new BooleanFlagCondition(featureName);
        }
        return null;
    }


    /**
     * Builds a feature that carries a value, with a case for every table position from 0 to 24;
     * only a position outside that range reaches the null return. Example: "Max-Width" lowercases
     * to "max-width", position 6, giving a MaxWidthCondition.
     */
    public static MediaFeature createFeature(String featureName, CssValue value) {
        switch (KNOWN_FEATURES.indexOf(StringHelper.toLower(featureName))) {
            case 0:
                return new WidthCondition(featureName, value);
            case 1:
                return new HeightCondition(featureName, value);
            case 2:
                return new MonochromeCondition(featureName, value);
            case 3:
                return new BooleanFlagCondition(featureName, value);
            case 4:
                return new WidthValueCondition(featureName, value);
            case 5:
                return new MinWidthCondition(featureName, value);
            case 6:
                return new MaxWidthCondition(featureName, value);
            case 7:
                return new HeightValueCondition(featureName, value);
            case 8:
                return new MinHeightCondition(featureName, value);
            case 9:
                return new MaxHeightCondition(featureName, value);
            case 10:
                return new DeviceWidthCondition(featureName, value);
            case 11:
                return new MinDeviceWidthCondition(featureName, value);
            case 12:
                return new MaxDeviceWidthCondition(featureName, value);
            case 13:
                return new DeviceHeightCondition(featureName, value);
            case 14:
                return new MinDeviceHeightCondition(featureName, value);
            case 15:
                return new MaxDeviceHeightCondition(featureName, value);
            case 16:
                return new OrientationCondition(featureName, value);
            case 17:
                return new PageAspectRatioCondition(featureName, value);
            case 18:
                return new ContentAspectRatioCondition(featureName, value);
            case 19:
                return new MinColorCondition(featureName, value);
            case 20:
                return new MaxColorCondition(featureName, value);
            case 21:
                return new ExactSizeCondition(featureName, value);
            case 22:
                return new MinimumSizeCondition(featureName, value);
            case 23:
                return new MaxResolutionCondition(featureName, value);
            case 24:
                return new ValueCondition(featureName, value);
        }
        return null;
    }

    /**
     * Renders the feature in parenthesised form from the stored name and, when a value is present,
     * the value's own formatting: a valueless feature named grid gives "(grid)", and with a value
     * the text ": " and the formatted value are inserted before the closing parenthesis.
     */
    @Override
    public String describe() {
        TextBuilder2 text = new TextBuilder2();
        text.append("(");
        text.append(name);
        if (value != null) {
            text.appendFormat(": {0}", new Object[]{value.format()});
        }
        text.append(")");
        return text.toString();
    }

}
