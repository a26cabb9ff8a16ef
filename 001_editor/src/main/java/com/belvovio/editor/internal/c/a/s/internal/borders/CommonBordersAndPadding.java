/*
 * Gathers the border, padding and background settings of one styled node into per-side arrays and
 * answers width, color and style queries from them. parseBorders is the entry point: the private
 * constructor reads each value from the node by numeric property id, then the border style text is
 * parsed as a gradient or, failing that, used as a url to load a resource. Sides are indexed 0 to
 * 3 as before, after, start and end. LinearGradient turns gradient text into an angle rule and
 * color stops and builds a brush on each createFill call.
 */
package com.belvovio.editor.internal.c.a.s.internal.borders;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class CommonBordersAndPadding {

    /**
     * -1 means not yet computed; hashCode fills it on first use, so the cached value reflects the
     * fields as they were at that call.
     */
    private int hashCache = -1;

    public int displayType;

    public com.belvovio.editor.internal.layout.values.ExtendedSizeProperties startGradient;

    public com.belvovio.editor.internal.layout.values.ExtendedSizeProperties endGradient;

    /**
     * Empty when the node gave no style or "none"; otherwise the raw text, which parseBorders
     * reads either as a gradient expression or as a url reference.
     */
    public String borderStyle;

    /**
     * -1 when there is no style; otherwise the kind of the node's value 14.
     */
    public int borderThickness;

    public com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 backgroundColor = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2();

    /**
     * Set only by parseBorders, from the url in borderStyle, when that text is non-empty and
     * yields no gradient; hasContent counts it.
     */
    private com.belvovio.editor.internal.rendering.ImageEntry font;

    public final boolean hasGradient() {
        return gradient != null;
    }

    /**
     * Assigned by parseBorders after construction, so it is null until that step has run.
     */
    private BorderGradient gradient;

    public final BorderGradient getGradient() {
        return gradient;
    }

    private static final String[] gradientKeywords = {"LINEAR-GRADIENT"};

    /**
     * Accepts text shaped like name(content), e.g. "linear-gradient(TL,#ff0000ff,#ffffffff)":
     * group 1 is the name and group 2 everything inside the outer parentheses, which becomes the
     * LinearGradient spec. Null input, a non-matching text or any other name gives null.
     */
    private static BorderGradient parseGradient(String text) {
        if (text != null) {
            com.belvovio.editor.internal.regex2.PatternMatcher regex = new com.belvovio.editor.internal.regex2.PatternMatcher(
                    "^([\\w-]+)\\((.+)\\)$", 66);
            if (regex.isMatch(text)) {
                com.belvovio.editor.internal.regex2.Match m = regex.match(text);
                if (m.getGroups().size() == 3) {
                    String cmd = m.getGroups().get(1).getValue();
                    String content = m.getGroups().get(2).getValue();
                    // The name is upper-cased and looked up in sideKeywords; only position 4
                    // builds a gradient, so a corner keyword such as "tl(...)" falls to the
                    // default and returns null like an unknown name.
                    switch (sideKeywords.indexOf(StringHelper.toUpperCase(cmd))) {
                        case 4://LINEAR-GRADIENT
                            return new LinearGradient(content);
                        default:
                            return null;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Shared fallback for sides with no explicit border: style 95, a zero-width length that always
     * reports itself discarded, and the empty color. getBorderInfo hands this same instance out
     * for every unset side.
     */
    private static final BorderInfo2 defaultBorderInfo = BorderInfo2
            .create(95, new DiscardLength(),
                    com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.EMPTY.copy());

    public static BorderInfo2 getDefaultBorderInfo() {
        return defaultBorderInfo;
    }

    /**
     * Border data per side, index 0 to 3 in the order used by the before, after, start and end
     * accessors; a slot stays null when readSide saw style 95 and no visible border line was
     * found.
     */
    private BorderInfo2[] borderInfos = new BorderInfo2[4];

    /**
     * Padding per side in the same index order, read for every side whatever its border style; the
     * width overloads that take a LengthLookup resolve these.
     */
    private SideLength[] sideLengths = new SideLength[4];

    public boolean hasCustomEdges;

    /**
     * Only parseBorders calls this, and gradient and font are left for it to fill. The border line
     * step must run after the four readSide calls, because it only fills the slots they left null.
     */
    private CommonBordersAndPadding(com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode node) {
        displayType = node.lookupValue(8).getKind();
        {
            com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color = node.lookupValue(9)
                    .resolveRenderMode(node.getContext().getResourceContext()).copy();
            // A color whose lowest 8 bits of ARGB are zero is stored as the empty color, so
            // hasContent treats it as no background; e.g. 0xFF808000 becomes empty while
            // 0xFF808001 is kept.
            if ((color.getArgb() & 0xFF) == 0) {
                com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.EMPTY.copyTo(backgroundColor);
            } else {
                color.copyTo(backgroundColor);
            }
        }
        hasCustomEdges = node.lookupValue(297).getKind() == 149;
        {
            String style = node.lookupValue(10).getStringValue();
            // A missing or "none" style clears thickness to -1 and both gradient sizes, so equals
            // and hashCode see the same values in either case.
            if (style == null || StringHelper.equalsText(style, "none")) {
                borderStyle = StringHelper.EMPTY;
                borderThickness = -1;
                startGradient = null;
                endGradient = null;
            } else {
                borderStyle = style;
                borderThickness = node.lookupValue(14).getKind();
                startGradient = node.lookupValue(12).getDimension();
                endGradient = node.lookupValue(13).getDimension();
            }
        }
        // Each call passes the property ids of one side's color, style, width and padding length,
        // in that order, matching readSide's parameters.
        readSide(node, 0, 23, 25, 26, 172);
        readSide(node, 1, 19, 21, 22, 171);
        readSide(node, 2, 47, 49, 50, 177);
        readSide(node, 3, 33, 35, 36, 174);

        {
            BorderLine line = new BorderLine();
            line.readFrom(node);

            // A visible line is applied to all four sides, so any side readSide left unset first
            // receives the shared default info.
            if (line.isVisible()) {
                if (borderInfos[0] == null) {
                    borderInfos[0] = defaultBorderInfo;
                }
                if (borderInfos[1] == null) {
                    borderInfos[1] = defaultBorderInfo;
                }
                if (borderInfos[2] == null) {
                    borderInfos[2] = defaultBorderInfo;
                }
                if (borderInfos[3] == null) {
                    borderInfos[3] = defaultBorderInfo;
                }

                borderInfos[0].line = line;
                borderInfos[1].line = line;
                borderInfos[2].line = line;
                borderInfos[3].line = line;
            }
        }

    }

    /**
     * Builds the instance, then derives the gradient and, when there is none, the resource; both
     * steps read borderStyle as the constructor left it.
     */
    public static CommonBordersAndPadding parseBorders(com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode node) {
        CommonBordersAndPadding bap, cached;
        bap = new CommonBordersAndPadding(node);
        cached = null;
        // cached is set only when every padding length and both gradient sizes are null or
        // conditional; in both branches the object returned at the end is bap itself.
        if ((bap.getSideLength(0) == null || bap.getSideLength(0).getSizeProperties().isConditional())
                && (bap.getSideLength(1) == null || bap.getSideLength(1).getSizeProperties().isConditional())
                && (bap.getSideLength(2) == null || bap.getSideLength(2).getSizeProperties().isConditional())
                && (bap.getSideLength(3) == null || bap.getSideLength(3).getSizeProperties().isConditional())
                && (bap.startGradient == null || bap.startGradient.isConditional())
                && (bap.endGradient == null || bap.endGradient.isConditional())) {
            cached = bap;
        }

        // Extract the gradient if there is any
        bap.gradient = parseGradient(bap.borderStyle);

        // Otherwise load the resource referenced by the url
        if ((cached == null || cached == bap) && bap.getGradient() == null
                && !StringHelper.isNullOrEmpty(bap.borderStyle)) {
            // Reached when borderStyle is non-empty and did not parse as a gradient, which is why
            // the gradient is parsed first; the url extracted from the style is loaded through the
            // node's font parser with the context locale.
            String url = com.belvovio.editor.internal.layout.values.UrlUtils.extractUrl(bap.borderStyle);
            com.belvovio.editor.internal.c.a.s.internal.presentation.ResourceContext rctx = node.getContext().getResourceContext();
            bap.font = rctx.getFontContext().getFontParser().loadFont(url, rctx.getLocale());
        }

        if (cached != null) {
            return cached;
        }

        return bap;
    }

    /**
     * Padding is always read; a border info is created only when the side's style kind differs
     * from 95, otherwise the slot keeps its previous value, null after construction.
     */
    private void readSide(com.belvovio.editor.internal.c.a.s.internal.markup.StyledNode node, int index,
                          int colorValue, int styleValue, int widthValue, int lengthValue) {
        sideLengths[index] = node.lookupValue(lengthValue).getBorder();
        int style = node.lookupValue(styleValue).getKind();
        if (style != 95) {
            com.belvovio.editor.internal.c.a.s.internal.presentation.ResourceContext rctx = node.getContext().getResourceContext();
            setBorderInfo(BorderInfo2.create(style, node.lookupValue(widthValue).getBorder(),
                    node.lookupValue(colorValue).resolveRenderMode(rctx).copy()), index);
        }
    }

    private void setBorderInfo(BorderInfo2 value, int index) {
        borderInfos[index] = value;
    }

    /**
     * Never returns null: unset sides give the shared default info.
     */
    public final BorderInfo2 getBorderInfo(int side) {
        if (borderInfos[side] == null) {
            return getDefaultBorderInfo();
        }
        return borderInfos[side];
    }

    public final com.belvovio.editor.internal.rendering.ImageEntry getFont() {
        return font;
    }

    /**
     * These four overloads read border widths from borderInfos; the ones below that take a
     * LengthLookup read padding from sideLengths instead.
     */
    public final int getStartWidth(boolean discardConditional) {
        return getSideWidth(2, discardConditional);
    }

    public final int getEndWidth(boolean discardConditional) {
        return getSideWidth(3, discardConditional);
    }

    public final int getBeforeWidth(boolean discardConditional) {
        return getSideWidth(0, discardConditional);
    }

    public final int getAfterWidth(boolean discardConditional) {
        return getSideWidth(1, discardConditional);
    }

    public final int getStartWidth(boolean discardConditional, com.belvovio.editor.internal.layout.values.LengthLookup lengthLookup) {
        return getSideWidth(2, discardConditional, lengthLookup);
    }

    public final int getEndWidth(boolean discardConditional, com.belvovio.editor.internal.layout.values.LengthLookup lengthLookup) {
        return getSideWidth(3, discardConditional, lengthLookup);
    }

    public final int getBeforeWidth(boolean discardConditional, com.belvovio.editor.internal.layout.values.LengthLookup lengthLookup) {
        return getSideWidth(0, discardConditional, lengthLookup);
    }

    public final int getAfterWidth(boolean discardConditional, com.belvovio.editor.internal.layout.values.LengthLookup lengthLookup) {
        return getSideWidth(1, discardConditional, lengthLookup);
    }

    /**
     * Returns 0 for an unset side, for style 95 or 57, or when discardConditional is set and the
     * width is discarded; e.g. a side with style 57 and width 10 counts as 0 even with
     * discardConditional false.
     */
    public final int getSideWidth(int side, boolean discardConditional) {
        if (borderInfos[side] == null || borderInfos[side].style == 95 ||
                borderInfos[side].style == 57 || (discardConditional && borderInfos[side].width.isDiscarded())) {
            return 0;
        }
        return borderInfos[side].width.getLength();
    }

    public final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 getSideColor(int side) {
        if (borderInfos[side] != null) {
            return (borderInfos[side]).getColor();
        }

        return com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2.EMPTY;
    }

    public final int getSideStyle(int side) {
        if (borderInfos[side] != null) {
            return borderInfos[side].style;
        }
        return 95;
    }

    public final BorderLine getSideLine(int side) {
        if (borderInfos[side] != null) {
            return borderInfos[side].line;
        }
        return null;
    }

    public final SideLength getSideLength(int side) {
        return sideLengths[side];
    }

    /**
     * Padding counterpart: 0 for a missing length, or for a discarded one when discardConditional
     * is set, otherwise the length resolved through lengthLookup.
     */
    public final int getSideWidth(int side, boolean discardConditional,
                                  com.belvovio.editor.internal.layout.values.LengthLookup lengthLookup) {
        if (sideLengths[side] == null ||
                (discardConditional && sideLengths[side].isDiscarded())) {
            return 0;
        }
        return sideLengths[side].resolve(lengthLookup);
    }

    /**
     * Adds start and end padding to start and end border widths; e.g. padding 4 and 6 with borders
     * 1 and 1 gives 12.
     */
    public final int getHorizontalSpacing(boolean discardConditional, com.belvovio.editor.internal.layout.values.LengthLookup lengthLookup) {
        return getStartWidth(discardConditional, lengthLookup) + getEndWidth(discardConditional, lengthLookup)
                + getStartWidth(discardConditional) + getEndWidth(discardConditional);
    }

    public final int getVerticalSpacing(boolean discardConditional, com.belvovio.editor.internal.layout.values.LengthLookup lengthLookup) {
        return getBeforeWidth(discardConditional, lengthLookup) + getAfterWidth(discardConditional, lengthLookup)
                + getBeforeWidth(discardConditional) + getAfterWidth(discardConditional);
    }

    @Override
    public String toString() {
        // Padding is resolved here with a null lookup.
        return StringHelper.concat(new Object[]{"CommonBordersAndPadding (Before, After, Start, End):\n", "Borders: (",
                Int32.toString(getBeforeWidth(false)), ", ",
                Int32.toString(getAfterWidth(false)), ", ",
                Int32.toString(getStartWidth(false)), ", ",
                Int32.toString(getEndWidth(false)), ")\n", "Border Colors: (", getSideColor(0), ", ",
                getSideColor(1), ", ", getSideColor(2), ", ", getSideColor(3), ")\n", "Padding: (",
                Int32.toString(getBeforeWidth(false, null)), ", ",
                Int32.toString(getAfterWidth(false, null)), ", ",
                Int32.toString(getStartWidth(false, null)), ", ",
                Int32.toString(getEndWidth(false, null)), ")\n"});
    }

    /**
     * True when there is something to paint inside the box: a non-empty background color, a loaded
     * resource, or a parsed gradient.
     */
    public final boolean hasContent() {
        return !backgroundColor.isEmpty() || getFont() != null || hasGradient();
    }

    /**
     * Considers only padding, never border widths; e.g. padding 0, 0, 2, 0 gives true.
     */
    public final boolean hasPadding(com.belvovio.editor.internal.layout.values.LengthLookup lengthLookup) {
        return getBeforeWidth(false, lengthLookup) + getAfterWidth(false, lengthLookup)
                + getStartWidth(false, lengthLookup) + getEndWidth(false, lengthLookup) > 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            CommonBordersAndPadding other = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
                    .asType(obj, CommonBordersAndPadding.class);
            if (other == null) {
                return false;
            }
            // hasCustomEdges, font and the parsed gradient take no part, so two instances
            // differing only in those compare equal; colors are compared through copies.
            return this.displayType == other.displayType
                    && com.belvovio.editor.internal.text.util.Equality.safeEquals(this.backgroundColor.copy(), other.backgroundColor.copy())
                    && com.belvovio.editor.internal.text.util.Equality.safeEquals(this.borderStyle, other.borderStyle)
                    && com.belvovio.editor.internal.text.util.Equality.safeEquals(this.startGradient, other.startGradient)
                    && com.belvovio.editor.internal.text.util.Equality.safeEquals(this.endGradient, other.endGradient)
                    && this.borderThickness == other.borderThickness
                    && ObjectHelper.areEqual(this.borderInfos, other.borderInfos)
                    && ObjectHelper.areEqual(this.sideLengths, other.sideLengths);
        }
    }

    @Override
    public int hashCode() {
        // Mixes the twelve object fields through combineHash, then folds in displayType and
        // borderThickness with factor 37; the fields left out of equals are left out here as well.
        // A result of exactly -1 is recomputed on every call.
        if (this.hashCache == -1) {
            this.hashCache = 37 *
                    (37
                            * combineHash(this.backgroundColor.copy(), this.borderStyle, this.startGradient, this.endGradient, this.borderInfos[0], this.borderInfos[1],
                            this.borderInfos[2], this.borderInfos[3], this.sideLengths[0], this.sideLengths[1], this.sideLengths[2], this.sideLengths[3])
                            + this.displayType)
                    + this.borderThickness;
        }
        return this.hashCache;
    }

    /**
     * Starts at 17 and for each value multiplies by 37 and adds its hash, 0 for null; e.g. hashes
     * 1 and 2 give 17*37+1 = 630, then 630*37+2 = 23312.
     */
    private static int combineHash(Object... values) {
        int hash = 17;
        for (int i = 0; i < values.length; i++) {
            hash = 37 * hash + (values[i] == null ? 0 : values[i].hashCode());
        }

        return hash;
    }

    /**
     * Positions 0 to 3 are the corner keywords read by LinearGradient, position 4 the gradient
     * name read by parseGradient; the switch cases in both depend on this order.
     */
    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex sideKeywords =
            new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("TL", "TR", "BL", "BR", "LINEAR-GRADIENT");

    /**
     * Zero-length width used by the default border info: it resolves to 0, always reports itself
     * discarded, and throws NotSupportedException for value access, size properties and setValue.
     */
    private static class DiscardLength extends SideLength {

        @Override
        public CssValue getValue(int ordinal) {
            throw new NotSupportedException();
        }

        @Override
        public com.belvovio.editor.internal.layout.values.ExtendedSizeProperties getSizeProperties() {
            throw new NotSupportedException();
        }

        @Override
        public int getLength() {
            return 0;
        }

        @Override
        public int resolve(com.belvovio.editor.internal.layout.values.LengthLookup lookup) {
            return 0;
        }

        @Override
        public boolean isDiscarded() {
            return true;
        }

        @Override
        public void setValue(int ordinal, CssValue valueValue, boolean condValue) {
            throw new NotSupportedException();
        }

        @Override
        public String toString() {
            return "CondLength[0mpt, discard]";
        }
    }


    /**
     * Border of one side: style kind, width, color and an optional line that the outer constructor
     * sets to the same object on all four sides.
     */
    static public class BorderInfo2 {
        public int style;
        public SideLength width;
        /**
         * Not part of equals, hashCode or toString.
         */
        public BorderLine line = null;

        private com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2();

        /**
         * -1 marks the hash as not yet computed, as in the outer class.
         */
        private int hashCache = -1;

        private BorderInfo2(int style, SideLength width, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color) {
            this.style = style;
            this.width = width;
            color.copyTo(this.color);
        }

        public static BorderInfo2 create(int style, SideLength width, com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 color) {
            return new BorderInfo2(style, width, color.copy());
        }

        public final int getStyle() {
            return this.style;
        }

        public final com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2 getColor() {
            return this.color;
        }

        public final SideLength getWidth() {
            return this.width;
        }

        /**
         * Same zero rule as the outer getSideWidth without discarding: styles 95 and 57 give 0,
         * any other style the width's length.
         */
        public final int getComputedWidth() {
            if (this.style == 95 || this.style == 57) {
                return 0;
            }
            return width.getLength();
        }

        @Override
        public String toString() {
            com.belvovio.editor.internal.encoding.TextBuilder2 tb = new com.belvovio.editor.internal.encoding.TextBuilder2("BorderInfo");
            tb.append(" {");
            tb.appendInt(style);
            tb.append(", ");
            tb.append(this.color.copy());
            tb.append(", ");
            tb.append(this.width);
            tb.append("}");
            return tb.toString();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else {
                BorderInfo2 other = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(obj, BorderInfo2.class);
                if (other == null) {
                    return false;
                }
                // The line is ignored, so two sides that differ only in their border line are
                // equal.
                return com.belvovio.editor.internal.text.util.Equality.safeEquals(this.color.copy(), other.color.copy())
                        && this.style == other.style
                        && com.belvovio.editor.internal.text.util.Equality.safeEquals(this.width, other.width);
            }
        }

        @Override
        public int hashCode() {
            if (this.hashCache == -1) {
                // Follows the combineHash pattern over color, style and width, with an empty color
                // hashing as 0.
                this.hashCache = 37
                        * (37 * (37 * 17 + (this.color.isEmpty() ? 0 : this.color.hashCode())) + this.style)
                        + (this.width == null ? 0 : this.width.hashCode());
            }

            return this.hashCache;
        }
    }

    /**
     * Base of gradient fills: createFill turns the gradient into a brush sized to the box it is
     * given; the type code is stored but not read here.
     */
    static abstract public class BorderGradient {
        private int gradientType;

        private void setGradientType(int value) {
            gradientType = value;
        }

        public BorderGradient(int gradientType) {
            setGradientType(gradientType);
        }

        public abstract com.belvovio.editor.internal.drawing6.Brush2 createFill(com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 borderBox);
    }

    /**
     * Gradient along a line given either by a numeric angle or by a corner keyword, with color
     * stops whose missing positions are filled in when the brush is built.
     */
    static public class LinearGradient extends BorderGradient {
        private float angle;

        private List<ColorStop> colorStops;

        /**
         * Reads "angle-or-corner,stop,stop,..." as comma-separated parts; e.g.
         * "TL,#ff0000ff,#ffffffff 1" gives corner type 0 and two stops, the second with position
         * 1.
         */
        public LinearGradient(String text) {
            super(0);

            String[] parts =
                    StringHelper.split(text, new char[]{','}, (short) 1);

            if (parts.length > 0) {
                float[] angleValue = new float[]{this.angle};
                // A part that parses as a float is a numeric angle and sets angleType 4; anything
                // else is treated as a keyword.
                boolean isKeyword = !SingleUtils.tryParse(StringHelper.trim(parts[0]), angleValue);
                this.angle = angleValue[0];
                if (isKeyword) {
                    // Field initializers run before this body, so angleType already holds 0 here;
                    // a keyword outside TL, TR, BL and BR therefore ends up treated like TL.
                    switch (CommonBordersAndPadding.sideKeywords.indexOf(StringHelper.toUpperCase(StringHelper.trim(parts[0])))) {
                        case 0://"TL"
                            this.angleType = 0;
                            break;
                        case 1://"TR"
                            this.angleType = 1;
                            break;
                        case 2://"BL"
                            this.angleType = 2;
                            break;
                        case 3://"BR"
                            this.angleType = 3;
                            break;
                    }
                } else {
                    this.angleType = 4;
                }


                // Every part after the first is one stop: a color, then optionally a position
                // separated by a space; stops without one keep an empty position until buildStops
                // fills it.
                colorStops = new List<>(parts.length - 1);
                for (int i = 1; i < parts.length; i++) {
                    String[] pparts =
                            StringHelper.split(parts[i], new char[]{' '}, (short) 1);

                    // The color must be # followed by four two-digit hex fields, each parsed base
                    // 16 and passed to fromArgb in order; e.g. #ff0000ff gives 255, 0, 0, 255.
                    com.belvovio.editor.internal.regex2.Match m =
                            new com.belvovio.editor.internal.regex2.PatternMatcher("#([0-9a-f][0-9a-f])([0-9a-f][0-9a-f])([0-9a-f][0-9a-f])([0-9a-f][0-9a-f])",
                                    66).match(pparts[0]);
                    ColorStop stop = new ColorStop();
                    stop.setColor(com.belvovio.editor.internal.core.api.presentation.internal.color.Color2.fromArgb(HexParser.toInt32(
                            m.getGroups().get(1).getValue(), 16), HexParser.toInt32(m.getGroups().get(2).getValue(),
                            16), HexParser.toInt32(m.getGroups().get(3).getValue(), 16),
                            HexParser.toInt32(m.getGroups().get(4).getValue(), 16)));

                    // The optional second token is the position, parsed with the invariant binding
                    // context.
                    if (pparts.length > 1) {
                        stop.setPosition(new Nullable<Float>(Float.valueOf(
                                SingleUtils.parseWithProvider(pparts[1],
                                        com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext
                                                .getInvariant()))));
                    }
                    colorStops.addItem(stop);
                }
            }
        }

        /**
         * Numeric angles are shifted by -90 degrees, e.g. 180 becomes 90. Corner keywords use the
         * box diagonal: xangle is atan(height/width) in degrees, so a box 200 wide and 100 high
         * gives about 26.57, and TL yields -116.57, TR -63.43, BL 116.57, BR 63.43.
         */
        private float computeAngle(com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 borderRect) {

            if (this.angleType == 4) {
                return this.angle - 90f;
            } else {
                float xangle = (float)
                        (MathHelper.atan(borderRect.getHeight() / borderRect.getWidth()) * 180.0
                                / Math.PI);
                switch (this.angleType) {
                    case 0://TL:
                        return -(90 + xangle);
                    case 1://TR:
                        return -(90 - xangle);
                    case 2://BL:
                        return 90 + xangle;
                    case 3://BR:
                        return 90 - xangle;
                }
            }
            // Not reached for types 0 to 4, the only values the constructor sets.
            return 0;
        }

        /**
         * Works on new ColorStop objects, so filling positions does not touch colorStops and
         * repeated createFill calls see the stops as parsed. It reads the first and last stop, so
         * at least one stop must exist. Missing positions are filled before the end stops are
         * inserted, which keeps colorStops.size() valid as an index bound into agiStops.
         */
        private com.belvovio.editor.internal.drawing6.Pen3[] buildStops() {
            List<com.belvovio.editor.internal.drawing6.Pen3> pens = new List<com.belvovio.editor.internal.drawing6.Pen3>(colorStops.size());
            List<ColorStop> agiStops = new List<ColorStop>(colorStops.size());

            Iterator<ColorStop> iterator = colorStops.iterator();
            try {
                while (iterator.hasNext()) {
                    ColorStop cStop = iterator.next();
                    ColorStop stop = new ColorStop();
                    stop.setColor(new com.belvovio.editor.internal.core.api.presentation.internal.color.Color2(cStop.getColor().toArgb()));
                    stop.setPosition(cStop.getPosition().copy());
                    agiStops.addItem(stop);
                }
            } finally {
                // The iterator is disposed only when it implements IDisposable.
                if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // check first
            if (!agiStops.get_Item(0).getPosition().hasValue()) {
                agiStops.get_Item(0).setPosition(new Nullable<>(0.0F));
            }

            // An unset first stop becomes 0 and an unset last stop 1 before the interior pass, so
            // every gap below has a set neighbour on both sides.
            if (!agiStops.get_Item(colorStops.size() - 1).getPosition().hasValue()) {
                agiStops.get_Item(colorStops.size() - 1).setPosition(new Nullable<>(1.0F));
            }

            // Each run of unset interior stops is spaced evenly between its set neighbours: delta
            // counts the run and step is the gap divided by delta+1. E.g. positions 0, unset,
            // unset, 0.9 give delta 2, step 0.3, and positions 0.3 and 0.6.
            for (int i = 1; i < colorStops.size() - 1; i++) {
                if (!agiStops.get_Item(i).getPosition().hasValue()) {
                    float prevPos = agiStops.get_Item(i - 1).getPosition().getValue();
                    float nextPos = 0;
                    int delta = 1;
                    for (int j = i + 1; j < colorStops.size(); j++) {
                        if (agiStops.get_Item(j).getPosition().hasValue()) {
                            nextPos = agiStops.get_Item(j).getPosition().getValue();
                            break;
                        }
                        delta++;
                    }

                    float step = (nextPos - prevPos) / (delta + 1);
                    for (int k = i; k < (i + delta); k++) {
                        agiStops.get_Item(k).setPosition(new Nullable<>(prevPos + (step * (k - i + 1))));
                    }
                }
            }

            // If the first or last position is not exactly 0 or 1, a stop with a fixed color is
            // added at that end, so the pens always span 0 to 1; e.g. stops at 0.2 and 0.8 yield
            // four pens.
            if (agiStops.get_Item(0).getPosition().getValue() != 0) {
                ColorStop astop = new ColorStop();
                astop.setColor(new com.belvovio.editor.internal.core.api.presentation.internal.color.Color2(0, 255, 255, 255));
                astop.setPosition(new Nullable<>(0.0F));
                agiStops.insertItem(0, astop);
            }

            if (agiStops.get_Item(agiStops.size() - 1).getPosition().getValue() != 1.0) {
                ColorStop astop = new ColorStop();
                astop.setColor(new com.belvovio.editor.internal.core.api.presentation.internal.color.Color2(0, 255, 255, 255));
                astop.setPosition(new Nullable<>(1.0F));
                agiStops.addItem(astop);
            }

            Iterator<ColorStop> stopIterator = agiStops.iterator();
            try {
                while (stopIterator.hasNext()) {
                    ColorStop gstop = stopIterator.next();

                    com.belvovio.editor.internal.drawing6.Pen3 pen =
                            new com.belvovio.editor.internal.drawing6.Pen3(gstop.getColor(), gstop
                                    .getPosition().getValue());
                    pens.addItem(pen);
                }
            } finally {
                if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(stopIterator, IDisposable.class)) {
                    ((IDisposable) stopIterator).dispose();
                }
            }
            // One Pen3 per stop, pairing its color with its position, in list order.
            return pens.toArray(new com.belvovio.editor.internal.drawing6.Pen3[0]);
        }

        /**
         * Builds a new brush on each call from a copy of the box, the angle computed for that box
         * and freshly built stops.
         */
        @Override
        public com.belvovio.editor.internal.drawing6.Brush2 createFill(com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 borderBox) {

            com.belvovio.editor.internal.drawing6.GradientBrush lbrush =
                    new com.belvovio.editor.internal.drawing6.GradientBrush(borderBox
                            .copyRect(), computeAngle(borderBox.copyRect()), true);
            lbrush.setStops(buildStops());
            return lbrush;
        }

        /**
         * Color and optional position of one stop; getPosition returns position.copy(), so callers
         * change a position only through setPosition.
         */
        private static class ColorStop {
            private com.belvovio.editor.internal.core.api.presentation.internal.color.Color2 color;

            public final com.belvovio.editor.internal.core.api.presentation.internal.color.Color2 getColor() {
                return color;
            }

            public final void setColor(com.belvovio.editor.internal.core.api.presentation.internal.color.Color2 value) {
                color = value;
            }

            private Nullable<Float> position = new Nullable<Float>();

            public final Nullable<Float> getPosition() {
                return position.copy();
            }

            public final void setPosition(Nullable<Float> value) {
                position = value.copy();
            }
        }

        /**
         * 0 to 3 for the TL, TR, BL and BR corners, 4 for a numeric angle; computeAngle picks its
         * formula from it.
         */
        private int angleType = 0;
    }

}
