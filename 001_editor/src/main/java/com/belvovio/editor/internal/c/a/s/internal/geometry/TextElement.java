package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.core.api.presentation.internal.color.Color2;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents a line of text, possibly wrapped
 */
public class TextElement extends PositionedText {
    private String text = StringHelper.EMPTY; //original or non-wrapped text
    private String alternateText = StringHelper.EMPTY; //text after wrapping
    private SizeF2 size = SizeF2.SizeFFactory.empty();
    private boolean wrapped = false;
    private int index = 0;
    private Color2 alignment = Color2.Black;
    private FontMetrics2 font = defaultFont;
    /**
     * One font instance is shared by every TextElement that keeps the default.
     */
    private final static FontMetrics2 defaultFont = FontManager.getInstance()
            .createScaledFont("Times New Roman", 12.0f, 0);

    /**
     * Creates a text element with the specified size.
     */
    public TextElement(PointF2 location, String text, SizeF2 size, boolean wrapped) {
        // The box is widened by 1.75 on each side: x moves left 1.75 and width grows by 3.5.
        // Location x=10 and width 100 give x=8.25 and width 103.5.
        super(new PointF2(location.getX() - 1.75f, location.getY()), text);
        this.size = new SizeF2(size.getWidth() + 3.5f, size.getHeight());
        this.wrapped = wrapped;
    }

    /**
     * Leaves the defaults: empty text and size, not wrapped, index 0, default font.
     */
    public TextElement() {
    }

    private boolean underlined = false;
    private float spacing = 0;

    /**
     * Specifies whether the element contains wrapped text (possibly over several lines) or not.
     */
    public final boolean isWrapped() {
        return wrapped;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * Original text.
     */

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }

    /**
     * Actual text.
     */

    public final String getDisplayText() {
        // Wrapped elements show the wrapped text. Unwrapped ones show the original.
        return wrapped ? alternateText : text;
    }

    /**
     * Gets font marker
     */

    public final FontMetrics2 getFont() {
        return font;
    }

    public final void setFont(FontMetrics2 value) {
        font = value;
    }

    /**
     * Size
     */

    public final SizeF2 getSize() {
        return size;
    }

    public final void copySizeTo(SizeF2 target) {
        target.copyTo(size);
    }

    @Override
    public RectangleF2 getBounds() {

        // Bounds use the location and size as padded by the constructor.
        return new RectangleF2(getLocation().copy(), getSize().copy());
    }

    /**
     * Specifies alignment for the text
     */

    public final Color2 getAlignment() {
        return alignment;
    }

    /**
     * Gets character spacing value.
     */

    public final float getSpacing() {
        return spacing;
    }

    /**
     * Gets a value indicating whether text element has underline.
     */

    public final boolean isUnderlined() {
        return underlined;
    }
}
