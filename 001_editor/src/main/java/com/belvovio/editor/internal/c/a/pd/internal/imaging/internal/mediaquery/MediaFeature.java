/*
 * Builds media feature objects from a feature name, optionally with a value, by looking up the
 * lowercased name in a fixed keyword table and constructing the subclass paired with its position.
 * Names not in the table give null. Each built feature keeps the caller's original name and value,
 * and it renders itself as (name) or (name: value). The two create methods are the entry point,
 * and describe is the only behaviour defined here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.AspectRatioCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.AtLeastHeightCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.AtLeastOtherCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.BooleanFlagCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.FloatEqualsCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.HeightLimitCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.IdentityMatchCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.LimitOrExactDepthCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.MaxFloatCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.MaxHeightCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.MaxWidthCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.MinFloatCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.MinHeightCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.MinWidthCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.ModeEqualsCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.NotLargerCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.NotLargerHeightCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.NotLargerThanCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.NotSmallerThanCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.ShapeRatioCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.SizeCompareCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.SizeCompareCondition2;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.SizeCompareCondition3;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.SizeCondition;
import com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions.WidthLimitCondition;

/**
 * Basic media feature class. Subclasses will implement particular features.
 */
public abstract class MediaFeature extends CssMediaQuery {
    /**
     * Holds the name as it was passed to the constructor; through create this keeps the caller's
     * casing, because only the lookup copy is lowercased.
     */
    private String name;
    /**
     * Stays null when the name-only constructor is used, and describe then prints the name alone.
     */
    private CssValue value;
    /**
     * The order of these names matters, because the case labels in both create methods are paired
     * with these positions; inserting or reordering an entry shifts which subclass every later
     * name produces.
     */
    private static final KeywordTable FEATURE_NAMES = new KeywordTable(
            "color", "color-index", "monochrome", "grid",
            "width", "min-width", "max-width",
            "height", "min-height", "max-height",
            "device-width", "min-device-width", "max-device-width",
            "device-height", "min-device-height", "max-device-height",
            "orientation",
            "aspect-ratio", "device-aspect-ratio",
            "min-color", "max-color",
            "resolution", "min-resolution", "max-resolution",
            "scan");

    /**
     * Used for features created without a value, such as those from the one-argument create.
     */
    protected MediaFeature(String name) {
        this.name = name;
    }

    /**
     * Delegates to the name-only constructor so both paths set name the same way, then attaches
     * the value, which describe treats as optional.
     */
    protected MediaFeature(String name, CssValue value) {
        this(name);
        this.value = value;
    }

    /**
     * Creates instance of media feature by name. If name is incorrect or unknown, returns 'null' value.
     * @param name Name to create feature by.
     * @return Particular instance of feature or 'null' value if name is unknown.
     */
    public static MediaFeature create(String name) {
        // Only the first four names, color, color-index, monochrome and grid, can be built without
        // a value; any other known name, such as width, falls to the default and returns null just
        // like an unknown name.
        switch (FEATURE_NAMES.indexOf(StringUtils.toLowerCase(name))) {
            case 0: // color
                // The lookup uses the lowercased name, but the subclass receives name unchanged,
                // so input COLOR gives a feature that describes itself as (COLOR).
                return new WidthLimitCondition(name);
            case 1: // color-index
                return new HeightLimitCondition(name);
            case 2: // monochrome
                return new LimitOrExactDepthCondition(name);
            case 3: // grid
                return new BooleanFlagCondition(name);
            default:
                return null;
        }
    }

    /**
     * Creates instance of media feature by name and value of feature. If name is incorrect or unknown, returns 'null' value.
     * @param name  Name to create feature by.
     * @param value Value to create feature by.
     * @return Particular instance of feature or 'null' value if name is unknown.
     */
    public static MediaFeature create(String name, CssValue value) {
        // Names from width onward can only be built through this overload, so a feature like
        // min-width needs a value to exist at all.
        switch (FEATURE_NAMES.indexOf(StringUtils.toLowerCase(name))) {
            case 0: // color
                return new WidthLimitCondition(name, value);
            case 1: // color-index
                return new HeightLimitCondition(name, value);
            case 2: // monochrome
                return new LimitOrExactDepthCondition(name, value);
            case 3: // grid
                return new BooleanFlagCondition(name, value);
            case 4: // width
                return new SizeCondition(name, value);
            case 5: // min-width
                return new MinWidthCondition(name, value);
            case 6: // max-width
                return new MaxWidthCondition(name, value);
            case 7: // height
                return new SizeCompareCondition3(name, value);
            case 8: // min-height
                return new NotLargerHeightCondition(name, value);
            case 9: // max-height
                return new AtLeastHeightCondition(name, value);
            case 10: // device-width
                return new SizeCompareCondition2(name, value);
            case 11: // min-device-width
                return new NotLargerCondition(name, value);
            case 12: // max-device-width
                return new AtLeastOtherCondition(name, value);
            case 13: // device-height
                return new SizeCompareCondition(name, value);
            case 14: // min-device-height
                return new NotLargerThanCondition(name, value);
            case 15: // max-device-height
                return new NotSmallerThanCondition(name, value);
            case 16: // orientation
                return new IdentityMatchCondition(name, value);
            case 17: // aspect-ratio
                return new AspectRatioCondition(name, value);
            case 18: // device-aspect-ratio
                return new ShapeRatioCondition(name, value);
            case 19: // min-color
                return new MinHeightCondition(name, value);
            case 20: // max-color
                return new MinFloatCondition(name, value);
            case 21: // resolution
                return new FloatEqualsCondition(name, value);
            case 22: // min-resolution
                return new MaxFloatCondition(name, value);
            case 23: // max-resolution
                return new MaxHeightCondition(name, value);
            case 24: // scan
                return new ModeEqualsCondition(name, value);
        }
        // Reached when no case matched, which is the path for names absent from FEATURE_NAMES.
        return null;
    }

    @Override
    public String describe() {
        // Builds an opening parenthesis, the name, an optional value part and a closing
        // parenthesis; for name min-width and a value whose text is 600px the result is
        // (min-width: 600px).
        TextBuilder2 builder = new TextBuilder2();
        builder.append("(");
        builder.append(name);

        // The value's toText form is substituted for the {0} placeholder after a colon and a
        // space.
        if (value != null) {
            builder.appendFormat(": {0}", new Object[]{value.toText()});
        }

        builder.append(")");
        return builder.toString();
    }
}
