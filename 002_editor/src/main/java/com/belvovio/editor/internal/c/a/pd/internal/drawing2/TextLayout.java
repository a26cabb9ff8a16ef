/*
 * Turns lists of styled text attributes, or positioned text-run annotations, into a list of
 * positioned text fragments, then draws those fragments onto a canvas. A layout method must run
 * first: layoutText or layoutAnnotations clears and refills the shared fragments list and sets the
 * laid-out flag, and until then getText returns an empty string and draw does nothing. layoutText
 * resolves each run's text, sometimes through a cache of embedded text resources, builds a font,
 * and wraps lines against the available width with optional hyphenation. It then regroups the
 * fragments by group id and passes each group through alignFragments, which uses justifyWords and
 * sumFragmentWidths for horizontal and vertical placement. draw emits one glyph node per fragment
 * into a child canvas that is translated and optionally rotated.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.FloatEquality;
import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.LogFactory;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Pen2;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.GlyphsNode;
import com.belvovio.editor.internal.foundation.rendering.GraphicsPath2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.DoubleEquality;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

import java.util.Iterator;
import java.util.logging.Logger;

class TextLayout {
    private static final Logger logger = LogFactory.getLogger(TextLayout.class.getName());
    /**
     * Both layout methods set this to true, even when they end up adding no fragments, and nothing
     * sets it back to false.
     */
    private boolean laidOut = false;
    /**
     * Ordered fragments with final positions. layoutText replaces this list with the aligned list
     * it builds, and it may replace it again with per-character fragments.
     */
    private List2<FieldAppearance> fragments;
    /**
     * Text resources keyed by the end-trimmed resource id. Only fragments is cleared between
     * layouts, so this cache persists across calls. Ids that are not found, or whose node is not a
     * TextResource, are not cached and are looked up again each time.
     */
    private Dictionary2<String, TextResource> embeddedTexts;

    TextLayout() {
        fragments = new List2<>();
        embeddedTexts = new Dictionary2<>();
    }

    boolean isLaidOut() {
        return laidOut;
    }

    /**
     * Joins the fragment texts in list order with no separator. After layout, line breaks are
     * already stripped from each fragment, so the result has no line-break characters.
     */
    String getText() {
        if (!isLaidOut()) {
            return Strings.EMPTY;
        }

        TextBuilder2 text = new TextBuilder2();
        for (FieldAppearance fragment : fragments) {
            text.append(fragment.text);
        }

        return text.toString();
    }

    /**
     * Does nothing before layout. Each fragment's location is relative to the new child canvas,
     * whose matrix is a pure translation to the given location. The child canvas is added to the
     * parent before its own nodes are filled in.
     */
    void draw(Canvas canvas, PointF2 location, Size2 size, float rotation) {
        if (!isLaidOut()) {
            return;
        }

        Canvas textCanvas = new Canvas();
        textCanvas.setMatrix(new Matrix2(1.0f, 0.0f, 0.0f, 1.0f, location.getX(), location.getY()));

        if (!Single.isEqual(rotation, 0)) {
            // The rotation is applied with its sign flipped, and only when it differs from zero,
            // so a zero rotation keeps the plain translation matrix.
            textCanvas.getMatrix().rotate(-rotation);
        }

        canvas.addNode(textCanvas);

        for (FieldAppearance fieldAppearance : fragments) {
            // A fragment without a color is drawn in black. The fill and stroke of the glyph node
            // both get the same color.
            DrColor color = (fieldAppearance.color != null) ? fieldAppearance.color : DrColor.BLACK;
            textCanvas.addNode(new GlyphsNode(fieldAppearance.font, color, color,
                    fieldAppearance.location.copy(),
                    Strings.trim(fieldAppearance.text, new char[]{}),
                    size.copy(), fieldAppearance.charSpacing));

            // The decoration length comes from the trimmed text measured without character
            // spacing. For spaced text it can therefore be shorter than the drawn glyphs.
            float textWidth = FontMetrics2.measureWidth(fieldAppearance.font, Strings.trim(fieldAppearance.text, new char[]{}));
            // draw underline
            if ((fieldAppearance.font.getStyle() & 4) == 4) {
                // Bit 4 of the font style is the bit that layoutText sets when the underline value
                // is 1. The thickness and offset come from FontMetrics2 for this font.
                drawDecoration(fieldAppearance, FontMetrics2.getUnderlineThickness(fieldAppearance.font), FontMetrics2.getUnderlinePosition(fieldAppearance.font), textWidth, textCanvas);
            }
            // draw strikeout
            if ((fieldAppearance.font.getStyle() & 8) == 8) {
                // Bit 8 is set by layoutText when the superscript value is 1. This decoration uses
                // the strikeout size and position from the font's own metrics.
                drawDecoration(fieldAppearance, fieldAppearance.font.getMetrics().getStrikeoutSize(), fieldAppearance.font.getMetrics().getStrikeoutPosition(), textWidth, textCanvas);
            }
        }
    }

    // Draws a horizontal decoration line of the given width, shifted vertically from the fragment location
    private static void drawDecoration(FieldAppearance field, float lineWidth, float offsetV, float width, Canvas canvas) {
        // The pen takes the fragment's own color field directly, without the black fallback that
        // draw applies to the glyphs.
        GraphicsPath2 underlinePath = new GraphicsPath2(new Pen2(field.color, lineWidth));
        PathFigure underlineFigure = new PathFigure();
        // The offset is subtracted from y, so a positive offset places the line at a smaller y
        // than the fragment location. The line runs horizontally for the given width.
        PointF2 start = new PointF2(field.location.getX(), field.location.getY() - offsetV);
        PointF2 end = new PointF2(start.getX() + width, start.getY());
        underlineFigure.addLine(start.copy(), end);
        underlinePath.addFigure(underlineFigure);
        canvas.addNode(underlinePath);
    }

    /**
     * Adds one fragment unless the text is empty or only whitespace once line breaks are removed.
     * An input such as a single space is dropped here, but its caller still advances its x cursor
     * by the measured width, so the space reserves room without producing a fragment.
     */
    private void addFragment(String value, Font2 font, PointF2 location, Size2 fragmentSize,
                             int groupId, PdfEnumParser.TextAlign horizontalAlign, PdfEnumParser.VerticalAlign verticalAlign,
                             DrColor color, int lineIndex, float charSpacing) {
        String formatedText = Strings.replace(Strings.replace(Strings.replace(value, "\r", Strings.EMPTY), "\n", Strings.EMPTY), "", Strings.EMPTY);
        if (formatedText.length() == 0 || Strings.trim(formatedText, new char[]{}).length() == 0) {
            return;
        }

        // The font's descent is added to the y coordinate before the fragment is stored. Callers
        // pass the line's baseline-based y value.
        PointF2 fragmentLocation = new PointF2(location.getX(), location.getY() + FontMetrics2.getDescent(font));
        FieldAppearance field = new FieldAppearance(formatedText, font, fragmentLocation.copy(),
                fragmentSize.copy(), groupId, horizontalAlign, verticalAlign, color, charSpacing);
        // The line index is set after construction because the FieldAppearance constructor shown
        // here takes no such argument. Right alignment and justification group fragments by this
        // value.
        field.lineIndex = lineIndex;
        fragments.addItem(field);
    }

    /**
     * Lays out every attribute set in order and returns the layout size. Fragments are positioned
     * with a running x cursor (lineOffset) and y accumulator (top). The largest y reached (maxTop)
     * and the largest right edge (maxRight) are tracked along the way. Afterwards each run of
     * fragments with the same group id is aligned, and the returned width and height come from the
     * paragraph box, caption reserve and content extent.
     */
    Size2 layoutText(List2<ElementAttributes> attributes, ParagraphStyle p) {
        fragments.clear();
        laidOut = true;

        float width = p.getBox().getWidth();

        // A zero box width falls back to the box's maximum width. If that is also zero, 10000 is
        // used, which in practice means no wrapping.
        if (width == 0) width = p.getBox().getMaxWidth() == 0 ? 10000 : p.getBox().getMaxWidth();

        // The char-style left and right values narrow the wrapping width. For example, a width of
        // 200 with left 5 and right 5 wraps at 190.
        if (p.getCharStyle() != null) width -= (p.getCharStyle().getLeft() + p.getCharStyle().getRight());

        float lineOffset = 0;
        float top = 0;
        float maxTop = 0;
        float maxRight = 0;

        int prevGroupId = 0;
        float prevMarginBottom = 0;
        // These thresholds are the defaults for hyphenation and are replaced when the paragraph
        // supplies hyphenation settings. They are read only when hyphenation is enabled.
        int hyphenMinWordLen = 7, hyphenMinBefore = 3, hyphenMinAfter = 3;
        boolean hyphenation = false;
        if (p.getHyphenation() != null) {
            hyphenation = p.getHyphenation().isEnabled();
            hyphenMinWordLen = p.getHyphenation().getMinWordLength();
            hyphenMinBefore = p.getHyphenation().getMinBefore();
            hyphenMinAfter = p.getHyphenation().getMinAfter();
        }
        // index is the 1-based line number inside the current paragraph group. It resets to 1 when
        // the group id changes and is stored on each fragment as its lineIndex.
        int index = 1;
        // prevLineSpacing keeps the previous group's spacing. When the first line of a new group
        // is advanced, that value is used instead of the current spacing if it is at least the
        // font size.
        float lineSpacing = 0, prevLineSpacing = 0;

        for (ElementAttributes attr : attributes) {
            float fontSize, marginLeftInch = 0, marginRightInch = 0, marginTopInch = 0, charSpacing;
            String fontName, text = Strings.EMPTY;
            int underline, superscript;
            DrColor color = p.getColor();
            // Single-element arrays serve as out parameters for tryGetValue. Each array is preset
            // with the value that stands if the key gives none. The tab interval defaults to 36
            // and may come from key 14.
            float[] tabInterval = {36F};
            attr.tryGetValue(14, tabInterval);
            boolean readValue = true;

            // Embedded text is resolved only when keys 19, 20 and 21 are all present. In that case
            // key 21 gives the resource id, key 20 the kind and key 19 the format.
            if (attr.hasAttribute(21) && attr.hasAttribute(20) && attr.hasAttribute(19)) {
                String format = Strings.EMPTY, kind = Strings.EMPTY, data = Strings.EMPTY;

                String[] buf = {data};
                attr.tryGetValue(21, buf);
                data = buf[0];

                buf[0] = kind;
                attr.tryGetValue(20, buf);
                kind = buf[0];

                buf[0] = format;
                attr.tryGetValue(19, buf);
                format = buf[0];

                if ("uri".equals(format) && "raw".equals(kind)) {
                    buf[0] = text;
                    attr.tryGetValue(16, buf);
                    text = buf[0];
                    // Clearing readValue stops the later read of key 16 from overwriting the text
                    // resolved from the embedded resource.
                    readValue = false;

                    // The anchor marker becomes a single space. That space reaches the wrapping
                    // code and advances the cursor, but addFragment drops it, so no marker text is
                    // drawn.
                    if ("###EmbedAnchor".equals(text)) text = " ";

                    if (!Strings.isNullOrEmpty(data) && p.getOwner().getResourceManager() != null) {
                        // Trailing characters are trimmed from the id before both the cache lookup
                        // and the root-node lookup, so both use the same key.
                        data = Strings.trimEnd(data, new char[]{});
                        TextResource value = null;
                        if (!embeddedTexts.containsKey(data)) {
                            XfaRoot rootNode = p.getOwner().getXfaRoot();
                            SvgElement[] tempValue = {null};
                            boolean found = rootNode.getNodes().tryGetValue(data, tempValue);
                            SvgElement node = tempValue[0];
                            if (found) {
                                // Only nodes that are TextResource instances are used. They are
                                // given the paragraph's owner before being cached.
                                value = Operators.as(node, TextResource.class);
                                if (value != null) {
                                    value.setOwner(p.getOwner());
                                    embeddedTexts.set_Item(data, value);
                                }
                            }
                        } else {
                            value = embeddedTexts.get_Item(data);
                        }
                        if (value != null) {
                            // A resolved resource whose value is null still yields a single space,
                            // so the run keeps a width.
                            text = value.getValue();
                            if (text == null)
                                text = " ";
                        }
                    }
                }
            }
            if (readValue) {
                String[] buf = {text};
                attr.tryGetValue(16, buf);
                text = buf[0];
            }

            // The font name defaults to Arial and the size to 10 when keys 0 and 1 are absent.
            fontName = PropertyValue.textOf(attr.getAttribute(0, PropertyValue.ofText("Arial")));
            fontSize = PropertyValue.ratioOf(attr.getAttribute(1, PropertyValue.ofRatio(10.0f)));
            // A zero font size skips the whole attribute. No fragment is added, top does not move,
            // and none of the group bookkeeping below runs for it.
            if (Single.isEqual(fontSize, 0)) continue;
            // Character spacing is parsed from the text under key 26, which defaults to the string
            // "0".
            charSpacing = DataSource.toSpacing(PropertyValue.textOf(attr.getAttribute(26, PropertyValue.ofText("0"))));
            PdfEnumParser.AutoToggle textDecoration = PropertyValue.paddingOf(attr.getAttribute(2, PropertyValue.ofPadding(PdfEnumParser.AutoToggle.DEFAULT)));
            PdfEnumParser.PositionSide textDecorationRender = PropertyValue.bordersOf(attr.getAttribute(3, PropertyValue.ofBorders(PdfEnumParser.PositionSide.DEFAULT)));

            underline = PropertyValue.numberOf(attr.getAttribute(22, PropertyValue.ofNumber(0)));
            superscript = PropertyValue.numberOf(attr.getAttribute(23, PropertyValue.ofNumber(0)));
            if (p.getFont() != null) {
                // The paragraph font supplies the default left and right margins. Its top spacing
                // is tripled before being added to top at a group change.
                marginLeftInch = p.getFont().getLeftIndent();
                marginRightInch = p.getFont().getRightIndent();
                marginTopInch = p.getFont().getTopSpacing() * 3;
                float marginBottomInch = p.getFont().getBottomSpacing() * 3;
            }

            int[] buf = {0};
            attr.tryGetValue(6, buf);
            // The group id defaults to 0. The margins from keys 9 and 10 default to the paragraph
            // indents, while keys 11 and 8 default to 0.
            int groupId = buf[0];
            float[] buf0 = {marginLeftInch};
            attr.tryGetValue(9, buf0);
            float marginLeft = buf0[0];
            float[] buf1 = {marginRightInch};
            attr.tryGetValue(10, buf1);
            float marginRight = buf1[0];
            float[] buf2 = {0};
            attr.tryGetValue(11, buf2);
            float marginTop = buf2[0];
            float[] buf3 = {0};
            attr.tryGetValue(8, buf3);
            float marginBottom = buf3[0];
            PdfEnumParser.TextAlign alignH = PdfEnumParser.TextAlign.LEFT;
            PdfEnumParser.VerticalAlign alignV = PdfEnumParser.VerticalAlign.START;
            PdfEnumParser.VerticalAlign[] buf4 = {alignV};
            attr.tryGetValue(18, buf4);
            PdfEnumParser.VerticalAlign verticalAlign1 = buf4[0];
            PdfEnumParser.TextAlign[] buf5 = {alignH};
            attr.tryGetValue(17, buf5);
            PdfEnumParser.TextAlign textAlignment = buf5[0];

            if (attr.hasAttribute(27)) {
                color = PropertyValue.colorOf(attr.getAttribute(27));
            }
            if (attr.hasAttribute(7)) {
                // Key 7 sets all four margins to one value and overrides whatever keys 8 to 11
                // gave.
                marginLeft = marginRight = marginTop = marginBottom
                        = PropertyValue.ratioOf(attr.getAttribute(7));
            }
            boolean newLine = false;
            // At a group change, top first grows by the tripled paragraph top spacing, this
            // group's top margin and the previous group's bottom margin. For example, 6 + 4 + 5
            // adds 15. The previous-group values are updated only for a positive group id past the
            // first attribute.
            if (groupId != prevGroupId) {
                index = 1; // start a new paragraph
                top += marginTopInch + marginTop + prevMarginBottom;
                if (groupId > 0 && attributes.indexOf(attr) != 0) {
                    lineOffset = marginLeft;
                    newLine = true;
                    prevGroupId = groupId;
                    prevMarginBottom = marginBottom;
                    prevLineSpacing = lineSpacing;
                    lineSpacing = 0;
                }
            }

            float[] buf6 = {0};
            attr.tryGetValue(12, buf6);
            float firstLineIndent = buf6[0];

            // Line spacing carries over from the previous attribute unless key 4 supplies one. A
            // nonzero line spacing on the paragraph font overrides both.
            float[] buf7 = {lineSpacing};
            attr.tryGetValue(4, buf7);
            lineSpacing = buf7[0];
            if (p.getFont() != null && p.getFont().getLineSpacing() != 0)
                lineSpacing = p.getFont().getLineSpacing();

            // Style bits 2 and 1 come from the two enum tests. Underline and superscript value 1
            // set bits 4 and 8, which draw turns into lines. Value 2 instead sets decoration flags
            // 0x20 and 0x10 on the font through setDecoration.
            int fontStyle = 0;
            short style = 0;
            if (textDecoration.equals(PdfEnumParser.AutoToggle.ON)) {
                fontStyle |= 2;
            }
            if (textDecorationRender.equals(PdfEnumParser.PositionSide.SET)) {
                fontStyle |= 1;
            }
            if (underline == 1) {
                fontStyle |= 4;
            } else if (underline == 2) {
                style |= 0x20;
            }

            if (superscript == 1) {
                fontStyle |= 8;
            } else if (superscript == 2) {
                style |= 0x10;
            }

            Font2 font = FontFactory.createFont(p.getOwner().getXfaRoot().getDocument(), fontName, fontSize, fontStyle, text);
            if (style != 0) font.setDecoration(style);
            Binding binding = Operators.as(p.getOwner(), Binding.class);

            // The font height is ascent minus descent. It becomes the height of each fragment's
            // size and feeds the spacing adjustments below.
            float fontHeight = FontMetrics2.getAscent(font) - FontMetrics2.getDescent(font);
            Font2 fallbackFont;
            // When the requested font reports zero height, the height is taken from an Arial font
            // of the same size and style. The font is then created again with the requested name,
            // so the glyphs still use that name.
            if (FloatEquality.isEqual(fontHeight, 0)) {
                fallbackFont = FontFactory.createFont(p.getOwner().getXfaRoot().getDocument(), "Arial", fontSize, fontStyle, text);
                fontHeight = FontMetrics2.getAscent(fallbackFont) - FontMetrics2.getDescent(fallbackFont);
                font = FontFactory.createFont(p.getOwner().getXfaRoot().getDocument(), fontName, fontSize, fontStyle, text);
            }

            float lineSpacingDelta = 0;
            // START here defers to the paragraph font's vertical alignment, when a paragraph font
            // exists.
            if (verticalAlign1.equals(PdfEnumParser.VerticalAlign.START)) {
                verticalAlign1 = (p.getFont() != null) ? p.getFont().getVerticalAlign() : PdfEnumParser.VerticalAlign.START;
            }

            // With no line spacing given, the font size is used. For alignment values 0 and 3
            // under widow control, top also moves down when the box is taller than the font
            // height. For example, fontSize 10 and fontHeight 12 in a box of 20 add 2.
            if (Single.isEqual(lineSpacing, 0)) {
                lineSpacing = fontSize;
                switch (verticalAlign1.getValue()) {
                    case 0:
                    case 3: {
                        float v = 0;
                        if (p.getCharStyle() != null)
                            v = p.getCharStyle().getTop() + p.getCharStyle().getBottom();
                        if (p.isWidowControl() && MathHelper.max(p.getBox().getMaxLineHeight(),
                                p.getBox().getHeight()) - v > fontHeight && fontHeight > fontSize)
                            top += fontHeight - fontSize; // the box is tall enough to hold the font height
                        break;
                    }
                    default:
                        break;
                }
            }
            // When the font is taller than a nonzero max line height, alignment values 0 and 3 get
            // a delta of half the excess. For example, 14 against 10 gives 2, which is added to
            // the y of every fragment from this attribute.
            if (!Single.isEqual(p.getBox().getMaxLineHeight(), 0) && fontHeight > p.getBox().getMaxLineHeight()) {
                // keep max line height in mind
                switch (verticalAlign1.getValue()) {
                    case 0:
                    case 3:
                        lineSpacingDelta = (fontHeight - p.getBox().getMaxLineHeight()) / 2;
                        break;
                    default:
                        break;
                }
            } else if (fontHeight < lineSpacing) {
                switch (verticalAlign1.getValue()) {
                    case 0:
                    case 2:
                    case 3: {
                        float fitSpacing = lineSpacing;
                        if (p.getBox().getMaxLineHeight() != 0 && p.getBox().getMaxLineHeight() < lineSpacing)
                            fitSpacing = p.getBox().getMaxLineHeight();
                        break;
                    }
                    default:
                        break;
                }
            }

            // A positive max height on a Binding owner caps the line spacing. For example, spacing
            // 14 with a max height of 12 becomes 12.
            if (binding != null && binding.getMaxHeight() > 0) {
                if (binding.getMaxHeight() < lineSpacing)
                    lineSpacing = binding.getMaxHeight();
            }
            // An attribute with key 15 acts as a line break. The cursor returns to the indented
            // line start, top and maxTop advance by the line spacing, and the line number
            // increases. No text from this attribute is laid out.
            if (attr.hasAttribute(15)) {
                lineOffset = marginLeft - firstLineIndent;
                maxTop += lineSpacing;
                top += lineSpacing + lineSpacingDelta;
                index++;
                continue;
            }
            if (attributes.indexOf(attr) == 0)
                lineOffset = marginLeft;
            // A tab moves the cursor by the first stop width when that stop's kind is 0. Otherwise
            // it moves by count × interval minus the cursor's remainder. For example, cursor 50,
            // interval 36 and count 1 give 50 + 36 − 14 = 72.
            if (attr.hasAttribute(13)) {
                if (attr.hasAttribute(28)) {
                    List2<ColumnSpan> stopOffsets = PropertyValue.itemsOf(attr.getAttribute(28));
                    if (stopOffsets.get_Item(0).getKind() == 0) {
                        lineOffset += stopOffsets.get_Item(0).getWidth() - lineOffset % tabInterval[0];
                    }
                } else {
                    lineOffset += PropertyValue.numberOf(attr.getAttribute(13)) * tabInterval[0] - lineOffset % tabInterval[0];
                }
                // A tab that opens a new group also advances top by one line spacing, and then the
                // attribute ends without text.
                if (newLine) top += lineSpacing;
                continue;
            }
            if (text.length() < 30 && attributes.size() == 1) {
                // A single attribute with fewer than 30 characters gets extra width of 5% of its
                // font size, for example 0.5 at size 10. A run that measures just over the box
                // therefore stays on one line.
                width += 0.05f * fontSize;
            }
            // CRLF and LFCR pairs collapse to one CR and each tab becomes four spaces. The text is
            // then split at CR, LF and the paragraph separator, so each piece is one source line.
            text = Strings.replace(Strings.replace(Strings.replace(Strings.replace(text, "\r\n", "\r"), "\n\r", "\r"), "\t", "    "), "", "&");
            String[] lines = Strings.split(text, '\r', '\n', '\u2029');

            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                if (Strings.contains(line, "")) {
                    font = FontFactory.createFont(p.getOwner().getXfaRoot().getDocument(), "Arial", fontSize, 1, text);
                }
                // An empty source line adds no fragment. It only lets maxTop reach the current
                // line position.
                if (line.length() == 0) {
                    PointF2 canvas = new PointF2(lineOffset, lineSpacing + top);
                    maxTop = MathHelper.max(maxTop, canvas.getY());
                }
                // isBreakingChar survives from one pass of the loop below to the next. A value
                // left set by the previous pass changes where the next pass breaks.
                boolean isBreakingChar = false;
                while (line.length() > 0) {
                    if (newLine) {
                        // A pending line break advances top. It uses the current line spacing when
                        // the previous group's spacing is below the font size, and the previous
                        // spacing otherwise.
                        top += prevLineSpacing < fontSize ? lineSpacing : prevLineSpacing;
                        index++;
                        newLine = false;
                    }
                    // A line gets END alignment when the text contains a CR and the text after the
                    // first CR does not start with this line; otherwise it gets START. The value
                    // is stored per fragment, but alignFragments reads only the first fragment of
                    // a group.
                    PdfEnumParser.VerticalAlign alignment = (Strings.contains(text, "\r") &&
                            !Strings.startsWith(Strings.substring(text, Strings.indexOf(text, "\r") + 1), line)) ?
                            PdfEnumParser.VerticalAlign.END : PdfEnumParser.VerticalAlign.START;
                    float lineWidth = FontMetrics2.measureWidth(font, line, charSpacing);
                    // When the measured width equals one space, or is zero, the width becomes
                    // space width × character count. For example, 5 characters with a space width
                    // of 3 give 15.
                    if (lineWidth == FontMetrics2.measureWidth(font, " ", 0) || lineWidth == 0) // measured width is unreliable, estimate it from the width of a space
                    {
                        lineWidth = FontMetrics2.measureWidth(font, " ", 0) * line.length();
                    }

                    // When the whole remaining line fits before the right margin, it becomes one
                    // fragment, the cursor moves past it and the loop ends. No line break is
                    // queued, so the next attribute continues on the same line.
                    if (lineOffset + lineWidth <= width - marginRight) {
                        PointF2 offset = new PointF2(lineOffset, lineSpacing + top + lineSpacingDelta);
                        addFragment(line, font, offset.copy(), new Size2(lineWidth, fontHeight),
                                groupId, textAlignment, alignment, color, index, charSpacing);
                        maxTop = MathHelper.max(maxTop, offset.getY());

                        lineOffset += lineWidth;
                        maxRight = MathHelper.max(maxRight, lineOffset);
                        break;
                    }

                    // With hyphenation enabled, tmpSizes holds, for each character, the length of
                    // the word containing it, and tmpPos holds its 1-based place in that word.
                    // Space and '/' characters hold 0. For example, "abc def" gives sizes
                    // 3,3,3,0,3,3,3 and positions 1,2,3,0,1,2,3.
                    int jLength = line.length();
                    short[] tmpSizes = null;
                    short[] tmpPos = null;
                    if (hyphenation) {
                        tmpSizes = new short[jLength];
                        tmpPos = new short[jLength];
                        int firstFill = 0; short sPos;
                        short rLen = 0;
                        for (int j = 0; j < jLength; j++) {
                            if ((line.charAt(j) != ' ') && (line.charAt(j) != '/')) {
                                rLen++;
                            } else {
                                tmpSizes[j] = 0;
                                tmpPos[j] = 0;
                                for (sPos = 1; firstFill < j; sPos++) {
                                    tmpSizes[firstFill] = rLen;
                                    tmpPos[firstFill++] = sPos;
                                }
                                firstFill = j + 1;
                                rLen = 0;
                            }
                        }
                        // A word that runs to the end of the line has no closing separator, so its
                        // entries are filled here after the scan.
                        if (rLen != 0) {
                            for (sPos = 1; firstFill < jLength; sPos++) {
                                tmpSizes[firstFill] = rLen;
                                tmpPos[firstFill++] = sPos;
                            }
                        }
                    }

                    // The scan moves right to left looking for the longest prefix that fits. Space
                    // and '/' are break points. With hyphenation, a break inside a word is allowed
                    // when the word is at least the minimum length and the minimum counts of
                    // characters before and after the break are met.
                    for (int j = jLength - 1; j >= 0; j--) {
                        if ((line.charAt(j) == ' ') || (line.charAt(j) == '/'))
                            isBreakingChar = true;
                        boolean shouldAddHyphen = false;
                        if (hyphenation && !isBreakingChar && j > 0) {
                            // For example, with the defaults, an 8-letter word whose character
                            // before the break is at position 3 leaves 5 characters after it. That
                            // passes 7/3/3, so the prefix ends with a hyphen.
                            if (tmpSizes[j - 1] >= hyphenMinWordLen && (tmpPos[j - 1] >= hyphenMinBefore) && ((tmpSizes[j - 1] - tmpPos[j - 1]) >= hyphenMinAfter)) {
                                isBreakingChar = true;
                            }
                            shouldAddHyphen = true;
                        }
                        if (isBreakingChar && j != 0) {
                            // The candidate prefix is the text before the break point. A hyphen is
                            // appended for breaks inside a word before the prefix is measured.
                            String sub = Strings.substring(line, 0, j);
                            if (shouldAddHyphen)
                                sub = Strings.concat(sub, "-");
                            float width0 = FontMetrics2.measureWidth(font, sub, charSpacing);
                            if (lineOffset + width0 <= width - marginRight) {
                                PointF2 offset = new PointF2(lineOffset, lineSpacing + top + lineSpacingDelta);
                                addFragment(sub, font, offset.copy(), new Size2(width0, fontHeight),
                                        groupId, textAlignment, alignment, color, index, charSpacing);
                                // Unlike the whole-line path, this path counts the next line's
                                // height in maxTop by adding one extra line spacing.
                                maxTop = MathHelper.max(maxTop, offset.getY() + lineSpacing);
                                maxRight = MathHelper.max(maxRight, lineOffset + width0);

                                if (j < line.length() - 1) {

                                    j += (line.charAt(j) == ' ') ? 1 : 0;
                                    // One space at the break point is skipped. The substring is
                                    // called with a start and a length, and the remainder is
                                    // carried to a new line that starts at the left margin minus
                                    // the first-line indent.
                                    line = Strings.substring(line, j, line.length() - j);
                                    newLine = true;
                                    lineOffset = marginLeft - firstLineIndent;
                                    break;
                                } else {
                                    lineOffset += width0;
                                    line = Strings.EMPTY;
                                    break;
                                }
                            }
                            // A prefix that does not fit clears the flag, so the scan keeps going
                            // left to find a shorter prefix.
                            isBreakingChar = false;
                        }
                        // When no prefix fits, a line already at the line start is emitted whole
                        // and allowed to overflow, and maxRight is pinned to the width. Otherwise
                        // the line is kept and retried on a fresh line. If the line fits here
                        // after all, a line without spaces keeps isBreakingChar set for the next
                        // pass, and a line with spaces is cleared.
                        if (j == 0) {
                            float width0 = FontMetrics2.measureWidth(font, line, charSpacing);
                            if ((lineOffset + width0) > (width - marginRight)) {
                                // line wrap
                                if (Float.compare(lineOffset, marginLeft - firstLineIndent) == 0) {
                                    PointF2 offset = new PointF2(lineOffset, lineSpacing + top + lineSpacingDelta);
                                    addFragment(line, font, offset.copy(), new Size2(width0, fontHeight),
                                            groupId, textAlignment, alignment, color, index, charSpacing);
                                    maxTop = MathHelper.max(maxTop, offset.getY() + lineSpacing);
                                    maxRight = MathHelper.max(maxRight, width);
                                    line = Strings.EMPTY;
                                }
                            } else {
                                if (Strings.indexOf(line, " ") == -1)
                                    isBreakingChar = true;
                                else line = Strings.EMPTY;
                            }
                            lineOffset = marginLeft - firstLineIndent;
                            newLine = true;
                        }
                    }
                }

                // After any source line that is fully consumed, or that has more lines after it,
                // the cursor returns to the indented line start and a line break is queued for the
                // next text.
                if (line.length() == 0 || i + 1 <= lines.length - 1) {
                    lineOffset = marginLeft - firstLineIndent;
                    newLine = true;
                }
            }
        }

        // Justified paragraph text turns off keep-together, so the layout width below uses the box
        // width instead of the content's right edge.
        if (p.getFont() != null && p.getFont().getTextAlign().equals(PdfEnumParser.TextAlign.JUSTIFY))
            p.setKeepTogether(false);

        // The width is at least the box minimum. Keep-together or a zero box width uses the
        // right-most fragment edge, and otherwise the box width is used.
        float layoutWidth = MathHelper.max(p.getBox().getMinWidth(), (p.isKeepTogether()) ? getMaxRight() :
                Single.isEqual(p.getBox().getWidth(), 0) ? getMaxRight() : p.getBox().getWidth());

        FitTextOption fitText = Operators.as(p.getContainer(), FitTextOption.class);
        if (fitText != null && !Single.isEqual(p.getBox().getWidth(), 0) && fitText.isEnabled())
            layoutWidth -= p.getContainer().getWidth();
        float reserve = 0;

        // A caption's reserve is subtracted from the box height. For example, a box of 50, reserve
        // 10 and line spacing 12 give height max(40, 12) = 40, unless the max line height is
        // larger.
        Caption caption = Operators.as(p.getOwner().getRoot().findChild(Caption.tagName()), Caption.class);
        if (caption != null)
            reserve = caption.getReserve();
        float height = MathHelper.max(p.getBox().getHeight() - reserve, MathHelper.max(lineSpacing, p.getBox().getMaxLineHeight()));
        // The char-style top and bottom reduce the height only when a nonzero max line height is
        // set.
        if (!Single.isEqual(p.getBox().getMaxLineHeight(), 0) && p.getCharStyle() != null) {
            if (!Single.isEqual(p.getCharStyle().getBottom(), 0)
                    || !Single.isEqual(p.getCharStyle().getTop(), 0))
                height -= p.getCharStyle().getBottom() + p.getCharStyle().getTop();
        }

        // align each paragraph group
        List2<FieldAppearance> pFragments = new List2<>();
        List2<FieldAppearance> tmp = new List2<>();

        // Consecutive fragments with the same group id are aligned together. Equal ids that are
        // not next to each other form separate runs. maxTop is passed as the content height for
        // vertical alignment.
        for (int i = 0; i < fragments.size(); i++) {
            if ((i > 0) && (fragments.get_Item(i).groupId != fragments.get_Item(i - 1).groupId)) {
                List2<FieldAppearance> aligned = alignFragments(tmp, layoutWidth, height, maxTop, p);
                pFragments.addRange(aligned);
                tmp.clear();
            }
            tmp.addItem(fragments.get_Item(i));
        }
        if (tmp.size() > 0) {
            pFragments.addRange(alignFragments(tmp, layoutWidth, height, maxTop, p));
        }

        fragments = pFragments;

        // Without a max line height, the result height is the content extent plus char-style top
        // and bottom, or the box height minus the reserve, whichever is larger. The character
        // distribution below is skipped in that case.
        if (Single.isEqual(p.getBox().getMaxLineHeight(), 0)) {
            if (p.getCharStyle() != null) {
                maxTop += p.getCharStyle().getTop() + p.getCharStyle().getBottom();
            }
            return new Size2(layoutWidth, MathHelper.max(maxTop, p.getBox().getHeight() - reserve));
        }

        // distribute characters evenly
        if (p.getIndent() > 0 && p.getBox().getWidth() > 0 && fragments.size() == 1 && fragments.get_Item(0).text.length() > 1) {
            // For a single multi-character fragment narrower than the box, the free width is
            // divided by the indent value and the characters are placed one by one. For example,
            // width 100, text width 60 and indent 4 give space 10, the first character at x 5, and
            // a gap of 10 after each character.
            List2<FieldAppearance> lst = new List2<>();
            float w = layoutWidth;
            if (p.getCharStyle() != null)
                w -= p.getCharStyle().getLeft() + p.getCharStyle().getRight();
            if (fragments.get_Item(0).size.getWidth() < w) {
                float space = (w - fragments.get_Item(0).size.getWidth()) / p.getIndent();
                FieldAppearance fi = fragments.get_Item(0);
                float x = space * 0.5f;

                for (int i = 0; i < fi.text.length(); i++) {
                    char ch = fi.text.charAt(i);
                    float cw = FontMetrics2.measureWidth(fi.font, CharHelper.charToString(ch));
                    FieldAppearance fragment = new FieldAppearance(CharHelper.charToString(ch), fi.font, new PointF2(x, fi.location.getY()),
                            new Size2(cw, fi.size.getHeight()), fi.groupId,
                            fi.textAlign, fi.verticalAlign, fi.color, fi.charSpacing);
                    lst.addItem(fragment);
                    x += cw + space;
                }

                fragments = lst;
            }
        }
        return new Size2(layoutWidth, height);
    }

    /**
     * Builds one fragment per TextRunInfo annotation; other annotation types are skipped. All
     * fragments get group 0 with LEFT and START alignment, and the returned size comes from the
     * ExtentInfo annotations. p must not be null, because creating a font reads its owner even
     * though the padding lookup checks for null.
     */
    final Size2 layoutAnnotations(List2<ElementAttributes> list, ParagraphStyle p, Annotation2[] annotations) {
        fragments.clear();
        laidOut = true;

        int runCount = 0;
        int lineIndex = 0;
        float prevTop = 0;
        float leftPadding = 0, topPadding = 0;

        if (p != null && p.getCharStyle() != null) {
            leftPadding = p.getCharStyle().getLeft();
            topPadding = p.getCharStyle().getTop();
        }

        for (int i = 0; i < annotations.length; i++) {
            Annotation2 a = annotations[i];
            TextRunInfo textRun = Operators.as(a, TextRunInfo.class);
            if (textRun != null) {
                String text = textRun.getText();
                String fontName = textRun.getFontName();
                float fontSize = (float) textRun.getFontSize();
                int fontStyle = 0;
                // Bold sets style bit 2 and italic sets bit 1, the same bits layoutText sets from
                // its two enum checks.
                if (textRun.isBold()) fontStyle |= 2;
                if (textRun.isItalic()) fontStyle |= 1;
                Font2 font = FontFactory.createFont(p.getOwner().getXfaRoot().getDocument(), fontName, fontSize, fontStyle, text);
                float textWidth = FontMetrics2.measureWidth(font, text, 0);
                float t = (float) textRun.getTop();
                float descent = FontMetrics2.getDescent(font);
                // The run's left and top are shifted by the paragraph padding and by the font
                // descent, which addFragment adds back to y.
                PointF2 offset = new PointF2((float) textRun.getLeft() - leftPadding, t - descent - topPadding);
                DrColor color = textRun.getColor();
                // A run starts a new line index when its top differs from the previous run's top
                // beyond the tolerance of 1.0. Runs whose tops are within that tolerance share an
                // index.
                if (runCount != 0 && !DoubleEquality.isEqual(t, prevTop, 1.0))
                    lineIndex++;
                // The fragment height is the font size, not ascent minus descent as in layoutText.
                addFragment(text, font, offset.copy(), new Size2(textWidth, fontSize), 0,
                        PdfEnumParser.TextAlign.LEFT, PdfEnumParser.VerticalAlign.START, color, lineIndex, 0);
                runCount++;
                prevTop = t;
            }
        }
        Size2 size = measureAnnotations(annotations);
        return size.copy();
    }

    /**
     * Each ExtentInfo annotation overwrites the size, so the last one wins. With none, the result
     * is a default Size2.
     */
    private Size2 measureAnnotations(Annotation2[] annotations) {
        Size2 size = new Size2();
        for (int i = 0; i < annotations.length; i++) {
            Annotation2 a = annotations[i];
            ExtentInfo sizeInfo = Operators.as(a, ExtentInfo.class);
            if (sizeInfo != null) {
                size.setWidth((float) sizeInfo.getWidth());
                size.setHeight((float) sizeInfo.getHeight());
            }
        }
        return size;
    }

    /**
     * Returns the largest right edge, x plus width, over all fragments, or 0 when there are none.
     */
    private float getMaxRight() {
        float w = 0;
        for (FieldAppearance fragment : fragments) {
            w = MathHelper.max(w, fragment.location.getX() + fragment.size.getWidth());
        }
        return w;
    }

    /**
     * Aligns one group in place and returns it, or returns a new list for justification. The group
     * must not be empty, because its first fragment decides the alignment. LEFT and START on that
     * fragment defer to the paragraph font. top is the content height and height the box height
     * used for vertical offsets.
     */
    private static List2<FieldAppearance> alignFragments(List2<FieldAppearance> fragments, float width, float height, float top, ParagraphStyle p) {
        FieldAppearance fragment = fragments.get_Item(0);

        PdfEnumParser.TextAlign HAlign = ((fragment.textAlign.equals(PdfEnumParser.TextAlign.LEFT)) ?
                (p.getFont() != null ? p.getFont().getTextAlign() : PdfEnumParser.TextAlign.LEFT) : fragment.textAlign);
        PdfEnumParser.VerticalAlign VAlign = ((fragment.verticalAlign.equals(PdfEnumParser.VerticalAlign.START)) ?
                (p.getFont() != null ? p.getFont().getVerticalAlign() : PdfEnumParser.VerticalAlign.START) : fragment.verticalAlign);

        if (p.isWidowControl() && p.getCharStyle() != null)
            width -= (p.getCharStyle().getLeft() + p.getCharStyle().getRight());

        float reserve = 0;

        // The reserve counts only for a caption placed at TOP with a positive reserve value. It
        // narrows the free width used for centering.
        Caption caption = Operators.as(p.getOwner().getRoot().findChild("caption"), Caption.class);
        if (caption != null && caption.getAttributes().containsKey("reserve")) {
            MeasurementField mf = Operators.as(caption.getAttributes().get_Item("reserve"), MeasurementField.class);
            float c = 0;
            if (mf != null)
                c = Operators.convertTo(mf.getValue(), float.class).floatValue();
            if (caption.getPlacement().equals(PdfEnumParser.ShadowKind.TOP) && c > 0)
                reserve = c;
        }
        float offsetX = 0, offsetY = 0;
        switch (HAlign.getValue()) {
            case 1: // center
                for (FieldAppearance fa : fragments) {
                    // Each fragment moves right by half the width left over by the fragments on
                    // its own visual row. For example, a width of 100 and row widths of 60 move it
                    // by 20.
                    float free = (width - reserve - sumFragmentWidths(fragments, fa)) / 2f;
                    fa.location = new PointF2(fa.location.getX() + free, fa.location.getY());
                }
                break;
            case 2: // justify
            case 3: {
                List2<FieldAppearance> newFragments = new List2<>();
                List2<FieldAppearance> tmpFr = new List2<>();
                // Fragments are collected one line at a time. Every fragment in a call shares a
                // group id, so a change of lineIndex is what flushes a line into justifyWords.
                for (FieldAppearance fa : fragments) {
                    if (tmpFr.size() == 0) {
                        tmpFr.addItem(fa);
                        continue;
                    }

                    float ftop = tmpFr.get_Item(tmpFr.size() - 1).location.getY();
                    int fgroupId = tmpFr.get_Item(tmpFr.size() - 1).lineIndex;
                    int ffgroupId = tmpFr.get_Item(tmpFr.size() - 1).groupId;
                    // flush the collected fragments when a new line starts
                    if ((ffgroupId == fa.groupId && fgroupId != fa.lineIndex)
                            || (ffgroupId != fa.groupId && ftop != fa.location.getY())) {
                        if (ffgroupId == fa.groupId)
                            justifyWords(width, tmpFr, newFragments);
                        else for (FieldAppearance a : tmpFr) newFragments.addItem(a);
                        tmpFr.clear();
                    }
                    tmpFr.addItem(fa);
                }
                // The last collected line is justified only when HAlign is RIGHT. Otherwise it is
                // copied unchanged.
                if (tmpFr.size() > 0) {
                    if (HAlign.equals(PdfEnumParser.TextAlign.RIGHT))
                        justifyWords(width, tmpFr, newFragments);
                    else for (FieldAppearance a : tmpFr) newFragments.addItem(a);
                }
                fragments = newFragments;
                break;
            }
            case 5: { // right
                // Rows are tracked by lineIndex starting from 1, which matches the first line
                // index layoutText assigns. The loop runs one step past the end so that the last
                // row is also flushed.
                int lastIndex = 1;
                List2<FieldAppearance> tmpFrs = new List2<>();
                for (int j = 0; j <= fragments.size(); j++) {
                    if (j == 0)
                        tmpFrs.addItem(fragments.get_Item(j));
                    else {
                        if (j == fragments.size() || lastIndex != fragments.get_Item(j).lineIndex) {
                            // right-align the line
                            if (tmpFrs.size() > 0) {
                                float prevLW = tmpFrs.get_Item(0).location.getX();
                                FieldAppearance fragment0 = tmpFrs.get_Item(tmpFrs.size() - 1);
                                // The shift is the width minus the row's right edge plus its first
                                // x. For example, a row from 0 to 70 in a width of 100 moves by
                                // 30.
                                float d0 = width - (fragment0.location.getX() + fragment0.size.getWidth()) + prevLW;

                                if (p.isWidowControl() && p.getCharStyle() != null)
                                    d0 -= p.getCharStyle().getRight();
                                for (FieldAppearance frag : tmpFrs) {
                                    // Inside the loop, before each fragment moves, the shift is
                                    // reduced by the paragraph font's right indent.
                                    if (p.getFont() != null)
                                        d0 -= p.getFont().getRightIndent();
                                    frag.location = new PointF2(frag.location.getX() + d0, frag.location.getY());
                                }
                                tmpFrs.clear();
                            }
                            if (j < fragments.size())
                                lastIndex = fragments.get_Item(j).lineIndex;
                        }
                        if (j < fragments.size())
                            tmpFrs.addItem(fragments.get_Item(j));
                    }
                }
                break;
            }
            default:
                break;
        }

        switch (VAlign.getValue()) {
            // Bottom alignment moves everything down by the box height minus the content height.
            // For example, a height of 50 and content of 30 give 20. Middle alignment moves each
            // fragment by half of that, less half its font descent.
            case 1: // bottom
                if (height != 0 && !Single.isEqual(height, top))
                    offsetY = height - MathHelper.min(top, height);
                break;
            case 2: // middle
                if (height != 0 && !Single.isEqual(height, top)) {
                    float delta = (height - MathHelper.min(top, height)) / 2f;
                    for (FieldAppearance fld : fragments)
                        fld.location = new PointF2(fld.location.getX(), fld.location.getY() + delta - FontMetrics2.getDescent(fld.font) / 2);
                }
                break;
            default:
                break;
        }
        // The paragraph font's top spacing is always added. offsetX stays 0, so only the vertical
        // offset is applied here.
        if (p.getFont() != null)
            offsetY += p.getFont().getTopSpacing();
        if (offsetX != 0 || offsetY != 0) {
            for (FieldAppearance f : fragments)
                f.location = new PointF2(f.location.getX() + offsetX, f.location.getY() + offsetY);
        }
        return fragments;
    }

    /**
     * Splits the line's fragments into words and, when the gap allows, writes per-character
     * fragments with even word gaps into newFragments. Otherwise it copies the fragments
     * unchanged. The character fragments take their font, y, height, group and alignment from the
     * source fragment, but not its lineIndex.
     */
    private static void justifyWords(float width, List2<FieldAppearance> fragments, List2<FieldAppearance> newFragments) {
        float w = 0, gap = 0;
        List2<String> words = new List2<>();
        List2<Float> lengths = new List2<>();
        List2<Integer> lines = new List2<>();
        for (int i = 0; i < fragments.size(); i++) {
            FieldAppearance fa = fragments.get_Item(i);
            // One space width is summed per fragment, not per word. Their average is the base gap
            // between words.
            gap += FontMetrics2.measureWidth(fa.font, " ");
            String[] wrds = Strings.split(fa.text, ' ');
            for (String s : wrds) {
                words.addItem(s);
                float length = FontMetrics2.measureWidth(fa.font, s);
                lengths.addItem(length);
                w += length;
                lines.addItem(i);
            }
        }

        if (fragments.size() > 0 && words.size() > 0) {
            float offsetX = fragments.get_Item(0).location.getX();
            w += offsetX;
            float avgWidth = gap / fragments.size();
            // The extra space per word is the width left after the start x, the word widths and
            // the base gaps, divided by the word count. For example, width 100, words totalling 70
            // and 3 words with a base gap of 5 give (100 − 80) / 3 ≈ 6.67.
            float space = (width - (w + avgWidth * (words.size() - 1))) / words.size();

            // Words are spread when the extra space is positive, or when it is negative but
            // smaller in size than half the base gap. Any other line is copied as it is.
            if (!Single.isEqual(space, 0) && space > 0 || MathHelper.abs(space) < avgWidth / 2) {
                gap = avgWidth + space;

                // distribute words evenly
                for (int i = 0; i < words.size(); i++) {
                    String word = words.get_Item(i);
                    FieldAppearance fragm = fragments.get_Item(lines.get_Item(i));

                    for (int j = 0; j < word.length(); j++) {
                        char ch = word.charAt(j);
                        float charWidth = FontMetrics2.measureWidth(fragm.font, CharHelper.charToString(ch));
                        newFragments.addItem(new FieldAppearance(CharHelper.charToString(ch), fragm.font,
                                new PointF2(offsetX, fragm.location.getY()),
                                new Size2(charWidth, fragm.size.getHeight()),
                                fragm.groupId, fragm.textAlign, fragm.verticalAlign, fragm.color, fragm.charSpacing));
                        offsetX += charWidth;
                    }
                    // The gap is added after every word, including the last. Consecutive spaces in
                    // a fragment yield empty words that add gaps but no characters.
                    offsetX += gap;
                }
                return;
            }
        }
        for (FieldAppearance a : fragments)
            newFragments.addItem(a);
    }

    /**
     * Sums the widths of fragments whose y lies within half of f's height from f's y. For example,
     * with height 12, fragments within 6 of f's y count as f's row. The iterator is disposed when
     * it implements Disposable.
     */
    private static float sumFragmentWidths(List2<FieldAppearance> fragments, FieldAppearance f) {
        if (fragments.size() == 0) return 0;

        float sum = 0;
        float y = f.location.getY();
        float h = f.size.getHeight();
        Iterator iterator = fragments.iterator();
        try {
            while (iterator.hasNext()) {
                FieldAppearance fa = (FieldAppearance) iterator.next();
                if (MathHelper.abs(fa.location.getY() - y) > 0.5 * h)
                    continue;
                sum += fa.size.getWidth();
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return sum;
    }
}
