/*
 * Holds one laid-out run of text with its style, formats, bounds, cursor position and layout box.
 * The constructor copies bounds, segments and line info into instances the portion owns. It then
 * builds the layout box, which setOffsetY depends on. layoutCharacters reads the cursor and bounds
 * width, so those must be set before it is called. It measures each character through a static LRU
 * width cache shared by all portions and writes the resulting character positions into the style.
 * scale resizes only the horizontal geometry.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.presentation.internal.caching.LruCache;
import com.belvovio.editor.internal.imaging.util.CharClassifier;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

final class TextPortion {


    public final Node2 measureCallback;

    public final Node2 drawCallback;

    public final Node2 layoutCallback;

    public final Node2 wrapCallback;
    private float padding;
    private float offsetY;

    /**
     * Owned instance; the constructor copies the caller's line point into it rather than keeping a
     * reference.
     */
    private final PointF3 lineInfo = new PointF3();
    private float width;
    private float cursorX;
    /**
     * Receives a copy of the constructor's bounds, so later scaling or relocation does not touch
     * the caller's rectangle.
     */
    private RectangleF2 bounds = new RectangleF2();

    private String label;
    private final boolean last;
    private final boolean first;

    private final CharSpan layoutBox;

    public final com.belvovio.editor.internal.presentation.NamedPortion owner;




    /**
     * Per-character widths keyed by (style, one-character string), shared by every portion. It is
     * created lazily with capacity 1024 on the first measurement and emptied by clearWidthCache.
     */
    private static LruCache<KeyValuePair<PortionStyle, String>, Float> widthCache;

    
    
    public TextPortion(NamedPortion owner, RectangleF2 bounds, Hyperlink hyperlink, PortionStyle style, ValidatedText segments, Node2 measureCallback, Node2 drawCallback, boolean first, boolean last, Node2 layoutCallback, ChartElementLayout borderFormat, ShapeFill paragraphFormat, byte alignment, TextLayoutFlags shapeFormat, ILineFormatEffectiveData lineFormat, PointF3 line, IFillFormatEffectiveData fillFormat, byte anchor, PortionFormatEffective measure, Node2 wrapCallback, int offsetY, float ascender, String legendIndex, float width, float height, byte index, float leading, String text) {

        this.owner = owner;

        bounds.copyTo(this.bounds);

        this.style = style;

        this.hyperlink = hyperlink;

        segments.copyTo(this.segments);

        this.wrapCallback = wrapCallback;
        this.measureCallback = measureCallback;
        this.drawCallback = drawCallback;
        this.first = first;

        this.last = last;
        this.layoutCallback = layoutCallback;
        this.borderFormat = borderFormat;
        this.paragraphFormat = paragraphFormat;
        this.alignment = alignment;
        this.shapeFormat = shapeFormat;
        this.lineFormat = lineFormat;
        line.copyTo(this.lineInfo);
        this.fillFormat = fillFormat;
        this.anchor = anchor;
        this.measure = measure;
        this.label = legendIndex;
        this.width = width;
        this.indent = height;

        this.baseline = index;
        this.leading = leading;

        this.text = text;

        // Null or empty text gets a CharSpan built from 1 and the owner's text color. Any other
        // text gets a span tied to this portion, offsetY and ascender.
        this.layoutBox = StringHelper.isNullOrEmpty(this.text) ? new CharSpan(1, owner.style.getTextColor()) : new CharSpan(this, offsetY, ascender);


        // Replaces the location copied from the bounds argument with the style's escapement point,
        // while keeping the copied size.
        this.setBoundsFromInfo(style.getEscapement());
        // Must follow the layout box assignment, since offsetY is derived from that box's extent
        // divided by its end.
        this.setOffsetY(this.getLayoutBox().getExtent() / this.getLayoutBox().getEnd());


    }


    @Override
    public String toString() {
        TextBuilder2 builder = new TextBuilder2();

        // The cursor is reported with cursorX and the rectangle as a copy, so formatting does not
        // expose the live bounds.
        builder.appendFormat("Text: {0}, CurPos: {1}, Rect: {2}", new Object[] { text, Float.valueOf(cursorX), this.bounds.copyRect() });

        if (Nullable.areNotEqual(this.getStyle().getVisibleFlag(), null)) {
            if (Nullable.areEqual(this.getStyle().getVisibleFlag(), new Nullable<Boolean>(true))) {
                builder.append(", first");
            }
        }

        if (Nullable.areNotEqual(this.getStyle().getEnabledFlag(), null)) {
            if (Nullable.areEqual(this.getStyle().getEnabledFlag(), new Nullable<Boolean>(true))) {
                builder.append(", last");
            }
        }

        return builder.toString();
    }

    public final RectangleF2 getBounds() {
        return this.bounds;
    }





    private final com.belvovio.editor.internal.presentation.PortionStyle style;

    public final com.belvovio.editor.internal.presentation.PortionStyle getStyle() {
        return style;
    }

    private final com.belvovio.editor.internal.presentation.Hyperlink hyperlink;

    public final com.belvovio.editor.internal.presentation.Hyperlink getHyperlink() {
        return hyperlink;
    }

    private final com.belvovio.editor.internal.presentation.ValidatedText segments = new com.belvovio.editor.internal.presentation.ValidatedText();

    public final com.belvovio.editor.internal.presentation.ValidatedText getSegments() {
        return segments;
    }

    public final boolean isFirst() {
        return first;
    }
    
    public final boolean isLast() {
        return last;
    }

    private final com.belvovio.editor.internal.presentation.ChartElementLayout borderFormat;

    public final com.belvovio.editor.internal.presentation.ChartElementLayout getBorderFormat() {
        return borderFormat;
    }

    private final com.belvovio.editor.internal.presentation.ShapeFill paragraphFormat;

    public final com.belvovio.editor.internal.presentation.ShapeFill getParagraphFormat() {
        return paragraphFormat;
    }

    private final byte alignment;

    public final byte getAlignment() {
        return alignment;
    }
    
    private final TextLayoutFlags shapeFormat;

    public final TextLayoutFlags getShapeFormat() {
        return shapeFormat;
    }

    private final ILineFormatEffectiveData lineFormat;

    public final ILineFormatEffectiveData getLineFormat() {
        return lineFormat;
    }

    public final PointF3 getLineInfo() {
        return lineInfo;
    }

    private final IFillFormatEffectiveData fillFormat;

    public final IFillFormatEffectiveData getFillFormat() {
        return fillFormat;
    }

    private final byte anchor;

    public final byte getAnchor() {
        return anchor;
    }

    private final PortionFormatEffective measure;
    
    public final String getLabel() {
        return label;
    }
    
    public final void setLabel(String value) {
        label = value;
    }
    
    public final float getCursorX() {
        return cursorX;
    }
    
    public final float getWidth() {
        return width;
    }
    
    public final float getPadding() {
        return padding;
    }
    
    public final void setPadding(float value) {
        padding = value;
    }
    
    public final float getOffsetY() {
        return this.offsetY;
    }
    
    public final void setOffsetY(float value) {
        this.offsetY = value;
    }
    
    private final float leading;
    
    public final float getLeading() {
        return leading;
    }
    
    private final byte baseline;
    
    public final byte getBaseline() {
        return baseline;
    }
    
    private final float indent;
    
    public final float getIndent() {
        return indent;
    }
    
    public final CharSpan getLayoutBox() {
        return layoutBox;
    }
    
    private final String text;
    
    public final void setBoundsFromInfo(PointF3 point) {
        this.bounds.setLocation(new PointF2(point.x, point.y));
    }
    
    public final void setCursorX(float value) {
        cursorX = value;
    }
    
    public final void setWidth(float value) {
        this.width = value;
    }
    
    public final String getText() {
        return text;
    }
    
    /**
     * True when trimming leaves an empty string. For example, "  " gives true and " a" gives
     * false.
     */
    public final boolean isWhitespace() {
        return StringHelper.areEqual(StringHelper.trim(text), StringHelper.EMPTY);
    }

    public final boolean isSinglePunctuation() {
        return (text.length() == 1 && CharClassifier.isPunctuation(text.charAt(0)));
    }

    /**
     * Scales only horizontal values; Y and height stay as they are. For example, scale 0.5 turns
     * cursorX 40, x 10 and width 100 into 20, 5 and 50.
     */
    public final void scale(float scale) {
        cursorX *= scale;
        this.bounds.setWidth(this.bounds.getWidth() * scale);
        this.bounds.setLocation(new PointF2(this.bounds.getLocation().getX() * scale, this.bounds.getLocation().getY()));
    }

    /**
     * Does nothing if no measurement has created the cache yet.
     */
    public static void clearWidthCache() {
        if (widthCache != null) {
            widthCache.clear();
        }
    }

    /**
     * Returns early on null or empty text, so the exception in measureCharWidths is never reached
     * from here.
     */
    public final void layoutCharacters(com.belvovio.editor.internal.presentation.TextLayoutEngine layoutEngine) {
        if (StringHelper.isNullOrEmpty(this.getText())) {
            return;
        }

        int length = this.getText().length();
        float[] charPositions = new float[length];
        float[] charLengths = this.measureCharWidths(layoutEngine);

        float[] w = new float[1];  
                
        w[0] = 0;
        for (int i = 0; i < charLengths.length; i++) {
            w[0] += charLengths[i];
        }

        // spread the width left over after the glyphs evenly between the characters
        float wp = this.bounds.getWidth() - w[0];
        // Example: text "abc" with widths 5, 5, 5 in bounds 30 gives w = 15 and wp = 15, then 15 +
        // 7.5 = 22.5, so d = 7.5. With cursorX 0, the positions are 0, 12.5 and 25, and the last
        // glyph ends at 30.
        wp += wp / (length - 1);
        float d = wp / (length);

        float x = this.cursorX;
        // Each position is the running start: the previous start plus the gap d plus the previous
        // character's width.
        for (int i = 0; i < charPositions.length; i++) {
            charPositions[i] = x;
            x += d + charLengths[i];
        }

        this.style.setCharWidths(charPositions);
    }

    /**
     * Returns one width per character in text order. Cache hits skip the layout engine, and misses
     * are measured and stored for later portions with the same style.
     */
    private float[] measureCharWidths(com.belvovio.editor.internal.presentation.TextLayoutEngine layoutEngine) {
        if (StringHelper.isNullOrEmpty(this.getText())) {
            throw new InvalidOperationException("It's not allowed to call GetCharLengths for an empty string");
        }

        if (widthCache == null) {
            widthCache = new LruCache<KeyValuePair<PortionStyle, String>, Float>(KeyValuePair.class, Float.class, 1024, new KeyValuePairComparer());
        }

        int len = this.getText().length();
        float[] widthChars = new float[len];

        for (int i = 0; i < len; i++) {
            char ch = this.getText().charAt(i);
            // The key pairs the whole style object with one character, so the same glyph under a
            // different style is measured again.
            KeyValuePair<PortionStyle, String> styleChar = new KeyValuePair<PortionStyle, String>(this.style, CharHelper.toString(ch));
            // One-element holder that tryGet fills with the cached width on a hit.
            Float[] w = new Float[] { 0.0F };
            if (widthCache.tryGet(styleChar.Clone(), w)) {
                widthChars[i] = w[0];
            }
            else {
                // Measures the character alone, so the width leaves out any kerning with its
                // neighbours.
                float reset = layoutEngine.measure(CharHelper.toString(ch), this.style).getSize().getWidth();
                widthChars[i] = reset;
                widthCache.put(styleChar.Clone(), reset);

                if (widthCache.size() == 1024) {

                }
            }
        }

        return widthChars;
    }

}
