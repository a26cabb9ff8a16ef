/*
 * Copies layout values from border, outline, fill, spacing, decoration, font and stroke objects
 * onto an Element2 by calling setAttribute with keys from Attributes. Each public method reads one
 * source object, converts its values into a boxed integer, a PositionedElement, a CharPosition, a
 * FillInfo or a wrapper, and sets one attribute per value. Most methods skip a value that is zero,
 * null, empty or equal to a reserved code, so the element only gains attributes that carry
 * information. The methods share no state and may be called in any order, but a later call that
 * writes the same key replaces the earlier value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.clipping.Attributes;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.css2.Annotation2;
import com.belvovio.editor.internal.c.a.pd.internal.css2.AnnotationWrapper;
import com.belvovio.editor.internal.c.a.pd.internal.css2.Border2;
import com.belvovio.editor.internal.c.a.pd.internal.css2.BoxPair;
import com.belvovio.editor.internal.c.a.pd.internal.css2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.css2.DecorationFlags;
import com.belvovio.editor.internal.c.a.pd.internal.css2.FontSpec;
import com.belvovio.editor.internal.c.a.pd.internal.css2.FontSpecHolder;
import com.belvovio.editor.internal.c.a.pd.internal.css2.OutlineEntry;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.CharPosition;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.EdgeMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.NumericValue;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout5.PositionedElement;
import com.belvovio.editor.internal.c.a.pd.internal.extras.ExtraData;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.units.FontFile;
import com.belvovio.editor.internal.c.a.pd.internal.units.LengthContext;
import com.belvovio.editor.internal.c.a.pd.internal.units.PatchLocation;

/**
 * Static helpers that copy layout properties onto an element's attribute set.
 */
public class ContentWriter {
    /**
     * The private constructor keeps the class from being instantiated; all members are static.
     */
    private ContentWriter() {
    }

    /**
     * Sides 2 and 3 use the caller's last-segment and first-segment flags, while sides 0 and 1
     * always pass false. Widths are written only when positive, so zero or negative results leave
     * the width attribute unset. The per-side entries that follow reuse the same flags.
     */
    public static void writeCounts(Element2 element, Border2 border, boolean isLastSegment, boolean isFirstSegment, LengthContext ctx) {
        int count;
        count = border.getSideWidth(2, isLastSegment, ctx);
        if (count > 0) {
            element.setAttribute(Attributes.BORDER_WIDTH_SIDE2, TypeHelper.box(Integer.valueOf(count)));
        }
        count = border.getSideWidth(3, isFirstSegment, ctx);
        if (count > 0) {
            element.setAttribute(Attributes.BORDER_WIDTH_SIDE3, TypeHelper.box(Integer.valueOf(count)));
        }
        count = border.getSideWidth(0, false, ctx);
        if (count > 0) {
            element.setAttribute(Attributes.BORDER_WIDTH_SIDE0, TypeHelper.box(Integer.valueOf(count)));
        }
        count = border.getSideWidth(1, false, ctx);
        if (count > 0) {
            element.setAttribute(Attributes.BORDER_WIDTH_SIDE1, TypeHelper.box(Integer.valueOf(count)));
        }
        writeIndexedEntry(element, border, isLastSegment, 2, PositionedElement.MODE_NORMAL, Attributes.BORDER_SIDE2);
        writeIndexedEntry(element, border, isFirstSegment, 3, PositionedElement.MODE_NORMAL, Attributes.BORDER_SIDE3);
        writeIndexedEntry(element, border, false, 0, PositionedElement.MODE_NORMAL, Attributes.BORDER_SIDE0);
        writeIndexedEntry(element, border, false, 1, PositionedElement.MODE_NORMAL, Attributes.BORDER_SIDE1);
    }

    /**
     * Builds a side entry from the raw width with zero start and end insets. Unlike
     * createRunEntry, it returns nothing unless the raw width is positive, even when the side has
     * a pattern.
     */
    private static void writeIndexedEntry(Element2 element, Border2 border, boolean rawFlag, int groupIndex,
                                   int kind, int attr) {
        int v = border.getRawSideWidth(groupIndex, rawFlag);
        if (v > 0) {
            PositionedElement entry =
                    new PositionedElement(border.getSideStyle(groupIndex), v,
                            border.getSideColor(groupIndex).getValue(), kind,
                            border.getSidePattern(groupIndex), 0, 0);
            element.setAttribute(attr, entry);
        }
    }

    /**
     * Writes an entry for each of the four sides that createRunEntry accepts, then the widths of
     * all four sides with every flag false through writeDefaultEntries.
     */
    public static void writeAllEntries(Element2 element, Border2 border, LengthContext ctx) {
        PositionedElement pe;
        pe = createRunEntry(border, 0);
        if (pe != null) {
            element.setAttribute(Attributes.BORDER_SIDE0, pe);
        }
        pe = createRunEntry(border, 1);
        if (pe != null) {
            element.setAttribute(Attributes.BORDER_SIDE1, pe);
        }
        pe = createRunEntry(border, 2);
        if (pe != null) {
            element.setAttribute(Attributes.BORDER_SIDE2, pe);
        }
        pe = createRunEntry(border, 3);
        if (pe != null) {
            element.setAttribute(Attributes.BORDER_SIDE3, pe);
        }
        writeDefaultEntries(element, border, ctx);
    }

    // Each flag suppresses the entry of the matching side.
    public static void writeEntriesSkipping(Element2 element, Border2 border, boolean forceQ, boolean forceM, boolean forceH, boolean forceY, LengthContext ctx) {
        // Unlike writeAllEntries, no width attributes are written here. A side is skipped when its
        // flag is true, even if it has a non-null entry.
        PositionedElement entry;
        entry = createRunEntry(border, 0);
        if (entry != null && !forceQ) {
            element.setAttribute(Attributes.BORDER_SIDE0, entry);
        }
        entry = createRunEntry(border, 1);
        if (entry != null && !forceM) {
            element.setAttribute(Attributes.BORDER_SIDE1, entry);
        }
        entry = createRunEntry(border, 2);
        if (entry != null && !forceH) {
            element.setAttribute(Attributes.BORDER_SIDE2, entry);
        }
        entry = createRunEntry(border, 3);
        if (entry != null && !forceY) {
            element.setAttribute(Attributes.BORDER_SIDE3, entry);
        }
    }

    /**
     * A null element is ignored and no exception is thrown. Any other element receives the code
     * through applyCode.
     */
    public static void writeCodeThree(Element2 element, int code) {
        if (element == null)
            return;
        element.applyCode(code);
    }

    /**
     * The outline is written as a CharPosition only for a positive width. A zero or negative width
     * leaves the OUTLINE attribute unset.
     */
    public static void writeSegment(Element2 element, OutlineEntry subset, LengthContext ctx) {
        if (subset.getWidth() > 0) {
            CharPosition charPos = new CharPosition(subset.getStyle(),
                    subset.getWidth(), subset.getColor().getValue());
            element.setAttribute(Attributes.OUTLINE, charPos);
        }
    }

    /**
     * The flags array must hold at least four values, indexed in the order q, m, h, y. A shorter
     * array throws ArrayIndexOutOfBoundsException when the missing side is reached. Each flag
     * selects the flagged or unflagged mode of that side's entry.
     */
    public static void writeFourRuns(Element2 element, Border2.Segment q, Border2.Segment m, Border2.Segment h, Border2.Segment y, boolean[] flags) {
        PositionedElement pe;
        pe = createRunMetricEntry(q, flags[0]);
        if (pe != null) {
            element.setAttribute(Attributes.BORDER_SIDE0, pe);
        }
        pe = createRunMetricEntry(m, flags[1]);
        if (pe != null) {
            element.setAttribute(Attributes.BORDER_SIDE1, pe);
        }
        pe = createRunMetricEntry(h, flags[2]);
        if (pe != null) {
            element.setAttribute(Attributes.BORDER_SIDE2, pe);
        }
        pe = createRunMetricEntry(y, flags[3]);
        if (pe != null) {
            element.setAttribute(Attributes.BORDER_SIDE3, pe);
        }
    }

    private static void writeDefaultEntries(Element2 element, Border2 border, LengthContext ctx) {
        writeCountsWithFlags(element, border, false, false, false, false, ctx);
    }

    /**
     * Differs from writeCounts by testing for non-zero rather than positive, so a negative width
     * is still written. Each side also takes its own flag.
     */
    public static void writeCountsWithFlags(Element2 element, Border2 border, boolean e1, boolean m, boolean n, boolean j, LengthContext ctx) {
        int t;
        t = border.getSideWidth(0, e1, ctx);
        if (t != 0) {
            element.setAttribute(Attributes.BORDER_WIDTH_SIDE0, TypeHelper.box(Integer.valueOf(t)));
        }
        t = border.getSideWidth(1, m, ctx);
        if (t != 0) {
            element.setAttribute(Attributes.BORDER_WIDTH_SIDE1, TypeHelper.box(Integer.valueOf(t)));
        }
        t = border.getSideWidth(2, n, ctx);
        if (t != 0) {
            element.setAttribute(Attributes.BORDER_WIDTH_SIDE2, TypeHelper.box(Integer.valueOf(t)));
        }
        t = border.getSideWidth(3, j, ctx);
        if (t != 0) {
            element.setAttribute(Attributes.BORDER_WIDTH_SIDE3, TypeHelper.box(Integer.valueOf(t)));
        }
    }

    /**
     * Returns null only when the raw width is zero and there is no pattern. A zero-width side that
     * has a pattern still yields an entry, and a negative width is kept. The side's insets become
     * the entry's start and end.
     */
    private static PositionedElement createRunEntry(Border2 border, int groupIndex) {
        int length = border.getRawSideWidth(groupIndex, false);
        if (length == 0 && border.getSidePattern(groupIndex) == null) {
            return null;
        }
        return new PositionedElement(border.getSideStyle(groupIndex), length,
                border.getSideColor(groupIndex).getValue(),
                PositionedElement.MODE_NORMAL, border.getSidePattern(groupIndex),
                border.getSideInsets(groupIndex).start, border.getSideInsets(groupIndex).end);
    }

    /**
     * Any non-zero width, including a negative one, produces an entry with zero insets. A pattern
     * alone is not enough: a zero width returns null.
     */
    private static PositionedElement createRunMetricEntry(Border2.Segment s, boolean pre) {
        int t = s.getWidth();
        if (t != 0) {
            return new PositionedElement(s.getStyle(), t,
                    s.getColor().getValue(),
                    pre ? PositionedElement.MODE_FLAGGED
                            : PositionedElement.MODE_UNFLAGGED,
                    s.pattern, 0, 0);
        }
        return null;
    }

    /**
     * Does nothing unless the border reports a border box. The color, kind and geometry are always
     * copied. Image settings are copied only when an image exists.
     */
    public static void writeBorderBox(Element2 d, Border2 d2, LengthContext ctx, int z0, int z1, int z2, int z3) {
        if (!d2.hasBorderBox()) {
            return;
        }
        Attributes.FillInfo dr = new Attributes.FillInfo();
        dr.setColor(d2.color.getValue());
        dr.kind = d2.kind;
        dr.setGeometry(d2.getGeometry());
        if (d2.getImage() != null) {
            dr.setRepeat(d2.repeat);
            dr.setImage(d2.getImage());
            dr.setImageOptions(d2.imageOptions);
            // The horizontal offset is computed only for repeat code 96 or 114 and a positive
            // element width. The position is resolved against z2 minus the image width and then
            // shifted by z0. For example, with z0 10, z2 200 and an image 50 wide, the position
            // resolves against 150; a result of 75 gives an offset of 85.
            if (d2.positionX != null && (dr.getRepeat() == 96
                    || dr.getRepeat() == 114)) {
                if (d.getWidth() > 0) {
                    PatchLocation param = new PatchLocation(ctx, 9, z2 - dr.getImageInfo().getSize().getWidth());
                    dr.setOffsetX(z0 + d2.positionX.resolve(param));
                }
            }
            // Mirrors the horizontal case on the vertical axis, using repeat code 96 or 113, z3 as
            // the extent and z1 as the origin.
            if (d2.positionY != null && (dr.getRepeat() == 96
                    || dr.getRepeat() == 113)) {
                if (d.getHeight() > 0) {
                    PatchLocation param = new PatchLocation(ctx, 10, z3 - dr.getImageInfo().getSize().getHeight());
                    dr.setOffsetY(z1 + d2.positionY.resolve(param));
                }
            }
        }
        d.setAttribute(Attributes.BORDER_BOX, dr);
    }

    /**
     * Same as writeBorderBox but also copies the clip mode and clip edges. Offsets here are not
     * filtered by repeat code and no origin is added.
     */
    public static void writeClippedBorderBox(Element2 d, Border2 d2, LengthContext ctx) {
        if (!d2.hasBorderBox()) {
            return;
        }
        Attributes.FillInfo dr = new Attributes.FillInfo();
        dr.setColor(d2.color.getValue());
        dr.kind = d2.kind;
        dr.setGeometry(d2.getGeometry());
        dr.setClip(d2.getClipMode(), d2.getClipLeft(), d2.getClipTop(), d2.getClipRight(), d2.getClipBottom());
        if (d2.getImage() != null) {
            dr.setRepeat(d2.repeat);
            // The image size and image are placed on the fill before the offset code below reads
            // the fill's image info, so this order must be kept.
            if (d2.hasImageSize()) {
                dr.setImageSize(d2.getImageSize());
            }
            dr.setImage(d2.getImage());
            dr.setImageOptions(d2.imageOptions);
            if (d2.positionX != null && d.getWidth() > 0) {
                // The available room is the element width plus both insets minus the image width.
                // For example, a width of 100 with insets 5 and 5 and an image 40 wide leaves 70
                // for the position to resolve against.
                int available = d.getWidth() + d2.getStartInset(false, ctx) + d2.getEndInset(false, ctx) - dr.getImageInfo().getSize().getWidth();
                PatchLocation param = new PatchLocation(ctx, 9, available);
                dr.setOffsetX(d2.positionX.resolve(param));
            }
            if (d2.positionY != null && d.getHeight() > 0) {
                int available = d.getHeight() + d2.getTopInset(false, ctx) + d2.getBottomInset(false, ctx) - dr.getImageInfo().getSize().getHeight();
                PatchLocation param = new PatchLocation(ctx, 10, available);
                dr.setOffsetY(d2.positionY.resolve(param));
            }
        }
        d.setAttribute(Attributes.BORDER_BOX, dr);
    }

    /**
     * x and y are the outer start and end spacings. The inner values subtract that side's padding
     * and inset, so with x 20, padding 4 and inset 3 the inner start is 13. Each value is written
     * only when it is non-zero, which means negative inner values are kept.
     */
    public static void writeSpacing(Element2 d, Border2 d2, int x, int y, LengthContext ctx) {
        int val;
        val = x;
        if (val != 0) {
            d.setAttribute(Attributes.SPACING_START, TypeHelper.box(Integer.valueOf(val)));
        }
        val = x - d2.getStartPadding(false) - d2.getStartInset(false, ctx);
        if (val != 0) {
            d.setAttribute(Attributes.SPACING_START_INNER, TypeHelper.box(Integer.valueOf(val)));
        }
        val = y;
        if (val != 0) {
            d.setAttribute(Attributes.SPACING_END, TypeHelper.box(Integer.valueOf(val)));
        }
        val = y - d2.getEndPadding(false) - d2.getEndInset(false, ctx);
        if (val != 0) {
            d.setAttribute(Attributes.SPACING_END_INNER, TypeHelper.box(Integer.valueOf(val)));
        }
    }

    /**
     * Resolves both ends of the pair in the given context and delegates to writeSpacing.
     */
    public static void writeBoxSpacing(Element2 d, Border2 d2, BoxPair p, LengthContext ctx) {
        writeSpacing(d, d2, p.start.resolve(ctx),
                p.end.resolve(ctx), ctx);
    }

    // Offsets the base by the value scaled with the upper or the lower extent, depending on its sign.
    public static int computeScaledValue(double val, EdgeMetrics lineMetrics) {
        // Null metrics yield 0, which writeScaledValue treats as nothing to write.
        if (lineMetrics == null) {
            return 0;
        }
        int baseline = lineMetrics.getBase();
        int delta;
        // A positive value scales the above extent and any other value scales the below extent.
        // With a base of 100 and above 40, a value of 0.5 gives 100 plus 20, which is 120. A value
        // of zero returns the base unchanged.
        if (val > 0.0) {
            delta = baseline + TypeHelper.round(val * lineMetrics.getAbove(), 14);
        } else {
            delta = baseline + TypeHelper.round(val * lineMetrics.getBelow(), 14);
        }
        return delta;
    }

    /**
     * Both attributes take the same value but are scaled against different metrics, each skipped
     * independently when its result is zero.
     */
    public static void writeScaledPair(Element2 d, double val, EdgeMetrics m1, EdgeMetrics m2) {
        writeScaledValue(d, Attributes.SCALED_FIRST, m1, val);
        writeScaledValue(d, Attributes.SCALED_SECOND, m2, val);
    }

    private static void writeScaledValue(Element2 d, int att, EdgeMetrics line,
                                         double val) {
        // A real result of zero is indistinguishable from null metrics and is also not written.
        int ret = computeScaledValue(val, line);
        if (ret != 0) {
            d.setAttribute(att, TypeHelper.box(Integer.valueOf(ret)));
        }
    }

    // Intentionally writes nothing.
    public static void writeEmpty(Element2 d,
                                          int x, int y) {
    }

    /**
     * Both the font and its size are always written, with no null check on the metrics.
     */
    public static void writeFontMetrics(Element2 d, FontMetrics2 fontMetrics) {
        d.setAttribute(Attributes.FONT, fontMetrics.getFont());
        d.setAttribute(Attributes.FONT_SIZE, TypeHelper.box(Integer.valueOf(fontMetrics.getFontSize())));
    }

    /**
     * Each set decoration writes a true flag plus its color. Blink writes only the flag, and clear
     * decorations write nothing.
     */
    public static void writeDecorationFlags(Element2 d, DecorationFlags dec) {
        if (dec == null) {
            return;
        }
        if (dec.isUnderline()) {
            d.setAttribute(Attributes.UNDERLINE, TypeHelper.box(Boolean.valueOf(true)));
            d.setAttribute(Attributes.UNDERLINE_COLOR,
                    TypeHelper.box(dec.getUnderlineColor()));
        }
        if (dec.isOverline()) {
            d.setAttribute(Attributes.OVERLINE, TypeHelper.box(Boolean.valueOf(true)));
            d.setAttribute(Attributes.OVERLINE_COLOR,
                    TypeHelper.box(dec.getOverlineColor()));
        }
        if (dec.isLineThrough()) {
            d.setAttribute(Attributes.LINE_THROUGH, TypeHelper.box(Boolean.valueOf(true)));
            d.setAttribute(Attributes.LINE_THROUGH_COLOR,
                    TypeHelper.box(dec.getLineThroughColor()));
        }
        if (dec.isBlink()) {
            d.setAttribute(Attributes.BLINK, TypeHelper.box(Boolean.valueOf(true)));
        }
    }

    public static void writeExtraData(Element2 d, ExtraData eq) {
        if (eq != null) {
            d.setAttribute(Attributes.EXTRA_DATA, eq);
        }
    }

    /**
     * Writes to TEXT and skips null or empty strings. writeNonEmptyText does the same check
     * through StringUtil but targets LABEL.
     */
    public static void writeText(Element2 d, String arg3) {
        if (arg3 != null && arg3.length() > 0) {
            d.setAttribute(Attributes.TEXT, arg3);
        }
    }

    public static void writeNonEmptyText(Element2 d, String arg3) {
        if (StringUtil.isNullOrEmpty(arg3)) {
            return;
        }
        d.setAttribute(Attributes.LABEL, arg3);
    }

    public static void writeReference(Element2 d, FontFile label) {
        if (label != null) {
            d.setAttribute(Attributes.REFERENCE, label);
        }
    }

    /**
     * The spec is always wrapped and written, even when it is null.
     */
    public static void writeFontSpec(Element2 d, FontSpec spec) {
        FontSpecHolder wrapper = new FontSpecHolder(spec);
        d.setAttribute(Attributes.FONT_SPEC, wrapper);
    }

    /**
     * Unlike writeFontSpec, a null annotation writes nothing.
     */
    public static void writeAnnotation(Element2 d, Annotation2 annotation) {
        if (annotation == null)
            return;
        AnnotationWrapper wrapper = new AnnotationWrapper(annotation);
        d.setAttribute(Attributes.ANNOTATION, wrapper);
    }

    /**
     * Code 95 is never written as a fill. The CssValue overload applies the same rule and also
     * skips null.
     */
    public static void writeFill(Element2 d, int pathCb) {
        if (pathCb != 95) {
            d.setAttribute(Attributes.FILL, TypeHelper.box(Integer.valueOf(pathCb)));
        }
    }

    public static void writeFill(Element2 d, CssValue bgColor) {
        if (bgColor != null && bgColor.getCode() != 95) {
            d.setAttribute(Attributes.FILL,
                    TypeHelper.box(Integer.valueOf(bgColor.getCode())));
        }
    }

    public static void writeSecondaryReference(Element2 d, FontFile label) {
        if (label != null) {
            d.setAttribute(Attributes.SECONDARY_REFERENCE, label);
        }
    }

    /**
     * Written unconditionally, including zero.
     */
    public static void writeStrokeWidth(Element2 d, int att) {
        d.setAttribute(Attributes.STROKE_WIDTH, TypeHelper.box(Integer.valueOf(att)));
    }

    /**
     * Written unconditionally, like writeStrokeWidth.
     */
    public static void writeLineCap(Element2 d, int att) {
        d.setAttribute(Attributes.LINE_CAP, TypeHelper.box(Integer.valueOf(att)));
    }

    /**
     * Only code 149 is written, and always as the literal 149. Other codes and null leave the
     * attribute unset.
     */
    public static void writeStrokePattern(Element2 dest, CssValue arg2) {
        if (arg2 != null && arg2.getCode() == 149) {
            dest.setAttribute(Attributes.STROKE_PATTERN,
                    TypeHelper.box(Integer.valueOf(149)));
        }
    }

    /**
     * Same rule as writeStrokePattern but under DASH_PATTERN.
     */
    public static void writeDashPattern(Element2 d, CssValue arg2) {
        if (arg2 != null && arg2.getCode() == 149) {
            d.setAttribute(Attributes.DASH_PATTERN, TypeHelper.box(Integer.valueOf(149)));
        }
    }

    /**
     * Zero is skipped. Other values are stored wrapped in NumericValue rather than boxed like the
     * other integer attributes.
     */
    public static void writeGraphicsStyle(Element2 d, int att) {
        if (att != 0) {
            d.setAttribute(Attributes.GRAPHICS_STYLE, new NumericValue(att));
        }
    }
}
