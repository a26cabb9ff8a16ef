package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefBoolean;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.awt.Color;

/**
 * Represents the border for a Document Object Model (DOM) entity.
 */
public class Border extends InternableComplexAttr implements ComplexAttribute2, Cloneable
{
    private ColorValue2 colorValue = ColorValue2.AUTO;
    private String themeColorName;
    private String themeShade;
    private String themeTint;
    private int rawLineWidth;
    private int lineStyle;
    private int distance;
    private boolean shadow;
    private boolean frame;
    private boolean explicit;

    private int parentIndex;
    private BorderAttrAccessor parentAttr;

    /** Shared border instance with cleared formatting. */
    static Border defaultBorder = new Border();

    /**
     * Initializes a new instance of the {@link Border} format.
     */
    Border()
    {
        clearFormatting();
    }

    /**
     * Initializes a new instance of the {@link Border} class.
     *
     * @param style     The border style.
     * @param width     The border width (in eighths of a point).
     * @param color     The color of the border.
     */
    Border(int style, int width, ColorValue2 color)
    {
        // The width is raw eighths of a point. Nothing is validated, and the border starts
        // non-explicit.
        lineStyle = style;
        rawLineWidth = width;
        colorValue = color;
    }

    /**
     * All values read from the parent until the first setter detaches this border.
     */
    Border(BorderAttrAccessor parent, int index)
    {
        this.parentAttr = parent;
        this.parentIndex = index;
    }

    /**
     * Clears all formatting of the border.
     */
    public void clearFormatting()
    {
        // explicit and parentIndex are not reset here. resetAsExplicit sets explicit afterwards.
        detachFromParent();

        this.parentAttr = null;
        lineStyle = 0;
        rawLineWidth = 0;
        colorValue = ColorValue2.AUTO;
        distance = 0;
        shadow = false;
        frame = false;
        themeColorName = null;
        themeShade = null;
        themeTint = null;
    }

    /**
     * Gets or sets the border style. This is used to determine which of several line styles to use when
     * displaying the border. The default value is 0 (none).
     * If set to a value other than 0 and the {@link #getLineWidth()} value is zero,
     * the line width is set to 0.25 points.
     */
    public int getLineStyle()
    {
        if (isInherited())
            return getParentBorder().getLineStyle();
        return lineStyle;
    }

    public void setLineStyle(int value)
    {
        setLineStyleRaw(value);
        if ((value != 0) && NumberUtil.isZero(getLineWidth()))
            setLineWidth(0.25);

        // A style of 0 leaves the border marked explicit, and any visible style leaves it not
        // explicit. setLineStyleRaw has already cleared the flag.
        explicit = lineStyle == 0;
    }

    final void setLineStyleRaw(int value)
    {
        detachFromParent();
        this.lineStyle = value;
        // Style 0 forces width 0. setLineWidth(0.0) passes validation and does not switch the
        // style back to 1.
        if (this.lineStyle == 0)
            setLineWidth(0.0);
        explicit = false;
    }


    /**
     * Gets or sets the border width in points;
     * to get/set the raw border width, use {@link #getRawLineWidth()}/{@link #setRawLineWidth(int)}.
     * <p>
     * The width must be non-negative and less than or equal to 31 points. The default value is 0.
     * If set to a value greater than zero and the {@link #getLineStyle()} is 0 (none),
     * the style is set to 1 (single).
     */
    public double getLineWidth()
    {
        if (isInherited())
            return getParentBorder().getLineWidth();
        // Art styles (64 and up) store the width as-is. Other styles store eighths of a point, so
        // a raw 6 reads as 0.75.
        if (isArtStyle())
            return rawLineWidth;
        else
            return  rawLineWidth / 8.0;
    }

    public void setLineWidth(double value)
    {
        applyLineWidth(value, true);
    }

    final double getEffectiveLineWidth()
    {
        double width = getLineWidth();
        // A visible border with zero width is still treated as 0.25 pt wide, so it keeps a
        // drawable extent.
        if ((width == 0) && isVisible())
            return 0.25;
        return width;
    }

    final boolean isArtStyle()
    {
        return getLineStyle() >= 64;
    }

    public boolean isVisible()
    {
        return getLineStyle() != 0;
    }

    static boolean hasVisibleExtent(int lineStyle, float penWidth, float extentFactor)
    {
        // && binds tighter than ||, so a positive extentFactor alone is enough, whatever the style
        // and pen width.
        return (lineStyle != 0) && (penWidth > 0) || (extentFactor > 0);
    }

    /**
     * A rough estimate of the rendered width of the border, in points.
     * It does not include the distance from text or the shadow.
     */
    final float getRenderWidth()
    {
        return computeRenderWidth(getLineStyle(), (float) getEffectiveLineWidth());
    }

    /**
     * A rough estimate of the rendered width of the border, in points.
     * It includes both the distance from text and the shadow.
     */
    final float getTotalWidth()
    {
        if (isVisible())
        {
            float w = getRenderWidth();
            // The shadow doubles the line's width before the distance is added. A 1.5 pt single
            // line with a shadow at distance 4 gives 7.
            if (getShadow()) w *= 2;
            w += (float) getDistanceFromText();
            return w;
        }
        
        return 0;
    }

    /**
     * Gets or sets the border color.
     */
    public Color getColor()
    {
        return getColorValue().toColor();
    }

    public void setColor(Color value)
    {
        setColorValue(ColorValue2.fromColor(value));

        // An explicit colour drops the theme name, tint and shade, so no theme data stays beside
        // it.
        themeColorName = null;
        themeShade = null;
        themeTint = null;
    }

    /**
     * Colour of the border; can also be {@link ColorValue2#AUTO}.
     */
    final ColorValue2 getColorValue()
    {
        if (isInherited())
            return getParentBorder().getColorValue();
        return colorValue;
    }

    final void setColorValue(ColorValue2 value)
    {
        detachFromParent();
        colorValue = value;
    }

    /**
     * The distance between the border and the text, in points.
     */
    public double getDistanceFromText()
    {
        if (isInherited())
            return getParentBorder().getDistanceFromText();
        return distance;
    }

    public void setDistanceFromText(double value)
    {
        applyDistance(value, true);
    }

    /**
     * Specifies whether the border has a shadow (true) or not (false). The default value is false.
     */
    public boolean getShadow()
    {
        if (isInherited())
            return getParentBorder().getShadow();
        return shadow;
    }

    public void setShadow(boolean value)
    {
        detachFromParent();
        shadow = value;
    }

    /**
     * Gets or sets the border color using a theme color.
     */
    public int getThemeColor()
    {
        return ThemeColorMapper.parseThemeColorIndex(themeColorName);
    }

    public void setThemeColor(int value)
    {
        // The colour value is reset to AUTO directly. The tint and shade strings keep their
        // previous values.
        themeColorName = ThemeColorMapper.toString(value);
        colorValue = ColorValue2.AUTO;
    }

    /**
     * Gets or sets the lightening or darkening of the border color using a tint or shade value.
     * The value ranges from -1.0 to 1.0.
     * If the value is negative, the color is darkened by the value specified.
     * If the value is a positive number, the color is lightened by the value specified.
     * Can only be set for a theme color.
     */
    public double getTintAndShade()
    {
        // Tint is checked before shade. The strings hold 0..255, so a tint of "191" gives 1 −
        // 191/255 ≈ 0.251 and a shade of "191" gives about −0.251.
        if (StringUtils.isNotEmpty(themeTint))
            return 1.0 - NumberFormatter.parseInt(themeTint) / 255.0;
        if (StringUtils.isNotEmpty(themeShade))
            return -1.0 - NumberFormatter.parseInt(themeShade) / -255.0;
        return 0;
    }

    public void setTintAndShade(double value)
    {
        // Only a border with a non-empty theme colour name accepts tint or shade. The range check
        // throws outside −1.0..1.0.
        if (!StringUtils.isNotEmpty(themeColorName))
            throw new IllegalStateException("TintAndShade cannot be applied to a non-theme color.");

        MapUtil.checkRange(value, -1.0, 1.0, "TintAndShade");
        themeTint = null;
        themeShade = null;

        // A value of 0 leaves both strings null. The result is truncated, so 0.25 stores "191"
        // (0.75 × 255 = 191.25), and −0.25 stores the shade "191". Reading back gives about
        // ±0.251, not the exact value.
        if (value > 0)
            themeTint = NumberFormatter.toStringValue((int) ((1.0 - value) * 255.0));

        if (value < 0)
            themeShade = NumberFormatter.toStringValue((int) ((-1.0 - value) * -255.0));
    }

    final boolean hasFrame()
    {
        if (isInherited())
            return getParentBorder().hasFrame();
        return frame;
    }

    final void setFrame(boolean value)
    {
        detachFromParent();
        frame = value;
    }

    /**
     * Gets or sets the theme color name of the border.
     */
    final String getThemeColorName()
    {
        return themeColorName;
    }

    final void setThemeColorName(String value)
    {
        themeColorName = value;
    }

    /**
     * Gets or sets the border's theme color shade as a string value.
     */
    final String getThemeShade()
    {
        return themeShade;
    }

    final void setThemeShade(String value)
    {
        themeShade = value;
    }

    /**
     * Gets or sets the border's theme color tint as a string value.
     */
    final String getThemeTint()
    {
        return themeTint;
    }

    final void setThemeTint(String value)
    {
        themeTint = value;
    }

    /**
     * The raw border width, in eighths of a point (or art width, if {@link #isArtStyle()} is true).
     */
    final int getRawLineWidth()
    {
        return rawLineWidth;
    }

    final void setRawLineWidth(int value)
    {
        // The raw setters write the fields directly, without detaching from the parent or calling
        // notifyChanging.
        rawLineWidth = value;
    }

    /**
     * The raw spacing between text and border.
     */
    final int getRawDistance()
    {
        return distance;
    }

    final void setRawDistance(int value)
    {
        distance = value;
    }

    final int getSegmentCount()
    {
        return countSegments(getLineStyle());
    }

    final void setLineWidthUnchecked(double value)
    {
        applyLineWidth(value, false);
    }

    /**
     * The width must be non-negative and less than or equal to 31 points.
     * If set to a value greater than zero and the {@link #getLineStyle} is 0 (none),
     * the style is set to 1 (single).
     */
    private void applyLineWidth(double width, boolean validate)
    {
        // The unchecked path silently clamps, so 40 becomes 31 and −2 becomes 0.
        double clamped = NumberUtil.clamp(width, 0.0, 31.0);
        if ((clamped != width) && validate)
            throw new IllegalArgumentException(StringFormatter.format("Must be non-negative and less than or equal to {0}.", Integer.valueOf(31)) + "\r\n" + "Parameter name: lineWidth");

        detachFromParent();

        // Only clamping and rounding happen here. Art styles round and other styles truncate, so
        // 2.7 becomes 3 or 2. isArtStyle reads the style as it was before this call.
        int scaled = isArtStyle() ? MapUtil.roundToInt(clamped) : MapUtil.truncateToInt(clamped);
        this.rawLineWidth = scaled;
        // A positive width on a style-0 border switches the style to 1. setLineStyleRaw(1) does
        // not touch the width again, because only style 0 resets it.
        if ((clamped > 0) && (getLineStyle() == 0))
            setLineStyleRaw(1);
    }

    final void setDistanceUnchecked(double value)
    {
        applyDistance(value, false);
    }

    private void applyDistance(double distance, boolean validate)
    {
        // Outside 0..31 this throws when validating, or otherwise clamps to 0 or 31. The stored
        // value is truncated, so 2.9 becomes 2. The field is written through this because the
        // parameter shadows it.
        if (distance < 0)
        {
            if (validate)
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: distanceFromText");
            distance = 0;
        }
        else if (distance > 31)
        {
            if (validate)
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: distanceFromText");
            distance = 31;
        }

        detachFromParent();
        this.distance = (int) distance;
    }

    /**
     * Most values go through getters and so compare inherited values. The theme strings and the
     * explicit flag are compared as this object's own fields. Any exception is rethrown unchecked.
     */
    public boolean equals(Border other)
    {
        try
        {
            if (MapUtil.referenceEquals(null, other)) return false;
            if (MapUtil.referenceEquals(this, other)) return true;
            return getLineStyle() == other.getLineStyle() &&
                getLineWidth() == other.getLineWidth() &&
                getColorValue().equals(other.getColorValue()) &&
                getDistanceFromText() == other.getDistanceFromText() &&
                hasFrame() == other.hasFrame() &&
                getShadow() == other.getShadow() &&
                StringFormatter.equals(themeColorName, other.themeColorName) &&
                StringFormatter.equals(themeShade, other.themeShade) &&
                StringFormatter.equals(themeTint, other.themeTint) &&
                explicit == other.explicit;
        }
        catch (Exception ex)
        {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (MapUtil.referenceEquals(null, obj)) return false;
        if (MapUtil.referenceEquals(this, obj)) return true;
        // An exact class match is required, so subclasses never compare equal.
        if (obj.getClass() != Border.class) return false;
        return equals((Border) obj);
    }

    @Override
    public int hashCode()
    {
        // The hash mixes this object's own fields with a multiplier of 397 and does not consult
        // the parent.
        int result = lineStyle;
        result = (result * 397) ^ rawLineWidth;
        result = (result * 397) ^ (colorValue != null ? colorValue.hashCode() : 0);
        result = (result * 397) ^ distance;
        result = (result * 397) ^ HashUtil.hashBoolean(shadow);
        result = (result * 397) ^ HashUtil.hashBoolean(frame);
        result = (result * 397) ^ (themeColorName != null ? themeColorName.hashCode() : 0);
        result = (result * 397) ^ (themeShade != null ? themeShade.hashCode() : 0);
        result = (result * 397) ^ (themeTint != null ? themeTint.hashCode() : 0);
        result = (result * 397) ^ (explicit ? 1 : 0);
        return result;
    }

    final boolean isVisibleAndEqual(Border other)
    {
        // An invisible border never counts as equal here.
        return isVisible() && equals(other);
    }

    private boolean matchesStyleGroup(Border other)
    {
        return isSameStyleGroup(getLineStyle(), other.getLineStyle());
    }

    private static boolean isSameStyleGroup(int first, int second)
    {
        int firstPair = getPairedStyle(first);
        if ((firstPair != 0) && (firstPair == second))
            return true;

        int secondPair = getPairedStyle(second);
        if ((secondPair != 0) && (secondPair == first))
            return true;

        return false;
    }

    /**
     * Each pair is a mirror image in segmentPatterns, for example 11 {1, −0.75, −0.75} and 12
     * {−0.75, −0.75, 1}. 0 means the style has no partner.
     */
    private static int getPairedStyle(int style)
    {
        switch (style)
        {
            case 11: return 12;
            case 14: return 15;
            case 17: return 18;
            default: return 0;
        }
    }

    /**
     * Only visible multi-segment styles can match. The styles must be equal or a mirrored pair,
     * the widths must be equal, and then the frame flags decide. matchesGroup is always written,
     * and set to false on the early exit.
     */
    final boolean isCompatibleWith(Border other, RefBoolean matchesGroup)
    {
        if (isVisible() && (countSegments(getLineStyle()) != 1))
        {
            matchesGroup.set(matchesStyleGroup(other));
            if (((getLineStyle() == other.getLineStyle()) || matchesGroup.get()) && (getLineWidth() == other.getLineWidth()))
                return hasFrame() == other.hasFrame();
            return false;
        }

        matchesGroup.set(false);
        return false;
    }

    /**
     * Callers check isInherited first, because parentAttr must be non-null here.
     */
    private Border getParentBorder()
    {
        return (Border) parentAttr.fetchInheritedBorderAttr(parentIndex);
    }

    @Deprecated
    @ReservedForInternalUse
    @Override
    public boolean isInheritedComplexAttr()
    {
        return isInherited();
    }

    @Deprecated
    @ReservedForInternalUse
    @Override
    public ComplexAttribute2 deepCloneComplexAttr()
    {
        return copyStandalone();
    }

    final boolean isInherited()
    {
        return parentAttr != null;
    }

    final Border copyStandalone()
    {
        // An inherited border has no values of its own to copy, so cloning one is refused.
        if (isInherited())
            throw new IllegalStateException("Cannot clone an inherited attribute.");
        return (Border) this.memberwiseClone();
    }

    final void copyFrom(Border src)
    {
        if (src == null)
            throw new NullPointerException("Value cannot be null.\r\nParameter name: src");

        // Style, colour, shadow and frame are read through getters, so they resolve inheritance.
        // Width, distance and the theme strings are copied from src's own fields. parentAttr and
        // parentIndex are copied too, so the result inherits from the same host as src.
        parentIndex = src.parentIndex;
        lineStyle = src.getLineStyle();
        rawLineWidth = src.rawLineWidth;
        colorValue = src.getColorValue();
        distance = src.distance;
        shadow = src.getShadow();
        frame = src.hasFrame();
        themeColorName = src.themeColorName;
        themeShade = src.themeShade;
        themeTint = src.themeTint;
        explicit = src.explicit;
        parentAttr = src.parentAttr;
    }

    /** Each element corresponds to a dash or a gap of the line style. */
    private static IntKeyMap<float[]> dotPatterns;
    
    /**
     * Each element corresponds to a segment placement. Negative values are constant lengths (taken as absolute value).
     * Positive values are multiplied by the border width to get the length.
     */
    private static IntKeyMap<float[]> segmentPatterns;

    static
    {
        dotPatterns = new IntKeyMap<float[]>();
        dotPatterns.put(6, new float[] { 1, 1 });
        dotPatterns.put(22, new float[] { 4, 1 });
        dotPatterns.put(7, new float[] { 4, 4 });
        dotPatterns.put(8, new float[] { 7, 3, 3, 3 });
        dotPatterns.put(9, new float[] { 6, 2, 2, 2, 2, 2 });

        segmentPatterns = new IntKeyMap<float[]>();
        segmentPatterns.put(3, new float[] { 1, 1, 1 });
        segmentPatterns.put(10, new float[] { 1, 1, 1, 1, 1 });
        segmentPatterns.put(11, new float[] { 1, -0.75f, -0.75f });
        segmentPatterns.put(12, new float[] { -0.75f, -0.75f, 1 });
        segmentPatterns.put(14, new float[] { 1, 0.5f, 0.5f });
        segmentPatterns.put(15, new float[] { 0.5f, 0.5f, 1 });
        segmentPatterns.put(17, new float[] { -1.5f, 1, -0.75f });
        segmentPatterns.put(18, new float[] { -0.75f, 1, -1.5f });
        segmentPatterns.put(13, new float[] { -0.75f, -0.75f, 1, -0.75f, -0.75f });
        segmentPatterns.put(16, new float[] { 0.5f, 0.5f, 1, 0.5f, 0.5f });
        segmentPatterns.put(19, new float[] { -0.75f, 1, -1.5f, 1, -0.75f });
        segmentPatterns.put(24, new float[] { 0.25f, 0, 1, 0, 0.25f });
        segmentPatterns.put(25, new float[] { 0.25f, 0, 1, 0, 0.25f });
    }

    static float[] getDotPattern(int lineStyle, float lineWidth)
    {
        float[] pattern = dotPatterns.get(lineStyle);
        if (pattern == null)
            return null;

        // The caller gets a copy, so changing it leaves the shared table intact. Styles without a
        // pattern return null.
        float[] segments = new float[pattern.length];
        System.arraycopy(pattern, 0, segments, 0, pattern.length);

        for (int i = 0; i < segments.length; i++)
            segments[i] = segments[i];

        return segments;
    }

    /** Multi-segment border styles mix negative (constant size) or positive (size relative to border width) segments */

    static float[] getSegmentWidths(int lineStyle, float lineWidth)
    {
        // A positive entry is a multiple of the width and a negative one is a fixed size. Style 17
        // at width 2 gives {1.5, 2, 0.75}. A style with no pattern gives the single segment
        // {lineWidth}.
        float[] segmentPattern = segmentPatterns.get(lineStyle);
        if (segmentPattern == null)
            return new float[] { lineWidth };

        float[] segments = new float[segmentPattern.length];
        System.arraycopy(segmentPattern, 0, segments, 0, segmentPattern.length);

        for (int i = 0; i < segments.length; i++)
        {
            float dash = segments[i];
            if (dash >= 0)
                segments[i] = segments[i] * lineWidth;
            else
                segments[i] = Math.abs(dash);
        }

        return segments;
    }

    private static int countSegments(int lineStyle)
    {
        float[] segments = segmentPatterns.get(lineStyle);
        // A style with no pattern counts as one segment.
        if (segments == null)
            return 1;
        return  segments.length;
    }

    /**
     * Gets the border rendered width, in points, for a border with the given {@link #getLineStyle} value.
     */
    static float computeRenderWidth(int lineStyle, float lineWidth)
    {
        switch (lineStyle)
        {
            case 0:
                return 0f;
            case 1:
            case 6:
            case 7:
            case 8:
            case 9:
            case 22:
                return lineWidth;
            // Styles 2 and 5 have a fixed width of 0.75 whatever their line width. Style 21 at
            // width 1 gives 6.75.
            case 2:
            case 5:
                return 0.75f;
            case 3:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 24:
            case 25:
            {
                return sum(getSegmentWidths(lineStyle, lineWidth)); // Non-constant
            }
            case 20:
                return 2.5f * lineWidth;
            case 21:
                return 6.75f * lineWidth;
            case 23:
            case 26:
                return lineWidth;
            default:
                return lineWidth;
        }
    }

    private static float sum(float[] values)
    {
        float result = 0;
        for (float v : values)
            result += v;

        return result;
    }

    /**
     * Style 5 shares rank 1 with style 1, and styles 6 and 7 rank 4 and 5. Unknown styles rank 0.
     */
    private static int getStyleRank(int lineStyle)
    {
        switch (lineStyle)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 5:
                return 1;
            case 6:
                return 4;
            case 7:
                return 5;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
            case 14:
                return 14;
            case 15:
                return 15;
            case 16:
                return 16;
            case 17:
                return 17;
            case 18:
                return 18;
            case 19:
                return 19;
            case 20:
                return 20;
            case 21:
                return 21;
            case 22:
                return 22;
            case 23:
                return 23;
            case 24:
                return 24;
            case 25:
                return 25;
            case 26:
                return 26;
            case 27:
                return 27;
            default:
                return 0;
        }
    }

    /**
     * Styles 6 and 7 get a fixed priority of 1 whatever their width. Other styles use rank × own
     * raw width. For example, style 3 with raw 4 gives 12, and style 1 with raw 12 also gives 12.
     */
    private int getPriority()
    {
        if ((getLineStyle() == 6) || (getLineStyle() == 7))
            return 1;

        return getStyleRank(getLineStyle()) * rawLineWidth;
    }

    /**
     * Static creator; see {@link #resetAsExplicit}.
     */
    static Border createExplicit()
    {
        // Only the explicit flag differs from a new Border().
        Border border = new Border();
        border.explicit = true;
        return border;
    }

    /**
     * Clears the existing object for reuse and marks it as explicit.
     */
    static Border resetAsExplicit(Border existing)
    {
        existing.clearFormatting();
        existing.explicit = true;
        return existing;
    }

    /**
     * Whether the {@link Border} should be explicitly set.
     */
    final boolean isExplicit()
    {
        return explicit;
    }

    final void setExplicit(boolean value)
    {
        explicit = value;
    }


    /**
     * Rules that enable solving conflicts between two `Borders`.
     * `Border` with higher priority wins.
     */
    static Border resolveConflict(Border first, Border second)
    {
        if (first == null)
            return second;
        if (second == null)
            return first;

        if (first.getPriority() != second.getPriority())
        {
            if (first.getPriority() > second.getPriority())
                return first;
            return second;
        }

        int leftRank = getStyleRank(first.getLineStyle());
        int rightRank = getStyleRank(second.getLineStyle());
        if (leftRank != rightRank)
        {
            if (leftRank > rightRank)
                return first;
            return second;
        }

        int leftColorScore = first.getColorSum();
        int rightColorScore = second.getColorSum();

        if (leftColorScore != rightColorScore)
        {
            if (leftColorScore < rightColorScore)
                return first;
            return second;
        }

        int leftBlueGreen = first.getBlueGreenSum();
        int rightBlueGreen = second.getBlueGreenSum();
        if (leftBlueGreen != rightBlueGreen)
        {
            if (leftBlueGreen < rightBlueGreen)
                return first;
            return second;
        }

        int leftGreen = first.getGreenValue();
        int rightGreen = second.getGreenValue();
        if (leftGreen <= rightGreen)
            return first;
        return second;
    }

    private int getColorSum()
    {
        // Range 0..1020, with green weighted twice.
        return (getColor().getRed() & 255) + (getColor().getBlue() & 255) + 2 * (getColor().getGreen() & 255);
    }

    /**
     * The sum of Blue + 2 * Green channels is computed (with range 0..765).
     */
    private int getBlueGreenSum()
    {
        return (getColor().getBlue() & 255) + 2 * (getColor().getGreen() & 255);
    }

    /**
     * Returns the Green channel value.
     */
    private int getGreenValue()
    {
        return getColor().getGreen() & 255;
    }

    /**
     * Indicates whether style is in system enum.
     */
    final boolean isValidStyle()
    {
        // Art styles (64 and up) fall outside this 0..27 range.
        return (getLineStyle() >= 0) && (getLineStyle() <= 27);
    }

    /**
     * Re-attaching makes the getters read from the parent and ignore this border's own fields.
     */
    final void setParentAttr(BorderAttrAccessor parent)
    {
        this.parentAttr =  parent;
    }
    
    /**
     * Copy-on-write step before any mutation. notifyChanging runs first, then an inherited border
     * copies its parent's effective values and drops the link. parentAttr must be cleared after
     * copyFrom, because copyFrom copies the parent's own parentAttr back into this border.
     */
    private void detachFromParent()
    {
        notifyChanging();
        if (isInherited())
        {
            copyFrom(getParentBorder());
            parentAttr =  null;
        }
    }

    protected Object memberwiseClone()
    {
        try
        {
            // CloneNotSupportedException is rethrown as an unchecked IllegalStateException.
            return clone();
        } catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
