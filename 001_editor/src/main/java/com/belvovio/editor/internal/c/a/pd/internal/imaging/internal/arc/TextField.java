package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Represents Text Field.
 */
@Attribute2
public class TextField extends Element2 {
    private String text;
    private String alternateText;

    private SizeF2 size;
    private boolean multiline;
    private int maxLength;
    private DrawingColor horizontalAlignment;
    private FontMetrics2 font;

    private static final int DEFAULT_ROTATION = 0;
    /**
     * A single static font is shared by every field that has not set its own. Changes to it are
     * seen by all of them.
     */
    private static final FontMetrics2 DEFAULT_FONT =
            SystemFontResolver.getDefaultInstance().createFont("Times New Roman", 12.0F, 0);

    private boolean autoSize;
    private float lineSpacing;

    public TextField(PointF2 pt, String value, SizeF2 size, boolean multiline) {
        // The location moves left by 1.75 and the width grows by 3.5, which pads 1.75 on each
        // side. For x 10 and width 20, the field spans 8.25 to 31.75.
        super(new PointF2(pt.getX() - 1.75F, pt.getY()), value);
        text = StringUtils.EMPTY;
        alternateText = StringUtils.EMPTY;

        this.size = SizeF2.getEmpty().copy();
        // maxLength starts at DEFAULT_ROTATION, which is 0.
        maxLength = DEFAULT_ROTATION;
        horizontalAlignment = DrawingColor.Black;
        font = DEFAULT_FONT;

        autoSize = false;
        lineSpacing = 0;

        this.size = new SizeF2(size.getWidth() + 3.5f, size.getHeight());
        this.multiline = multiline;
    }

    /**
     * This constructor passes no location or value to Element2, and multiline starts false.
     */
    public TextField() {
        text = StringUtils.EMPTY;
        alternateText = StringUtils.EMPTY;

        this.size = SizeF2.getEmpty().copy();
        maxLength = DEFAULT_ROTATION;
        horizontalAlignment = DrawingColor.Black;
        font = DEFAULT_FONT;

        autoSize = false;
        lineSpacing = 0;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        // Hidden fields are skipped by every visitor, so they are neither scaled nor counted in
        // bounds.
        if (isVisible()) {
            visitor.visit(this);
        }
    }

    /**
     * Gets whether the field holds multiline text.
     */
    public boolean isMultiline() {
        return multiline;
    }

    /**
     * Sets whether the field holds multiline text.
     */
    public void setMultiline(boolean value) {
        multiline = value;
    }

    /**
     * Gets maximum length of text.
     */
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Sets maximum length of text.
     */
    public void setMaxLength(int value) {
        maxLength = value;
    }

    /**
     * Gets text in single line field.
     */
    public String getText() {
        return text;
    }

    /**
     * Sets text in single line field.
     */
    public void setText(String value) {
        text = value;
    }

    /**
     * Gets the multiline text when the field is multiline, otherwise the single line text.
     */
    public String getDisplayText() {
        // text and alternateText are stored separately. Changing multiline switches which one is
        // shown, and nothing is copied between them.
        return multiline ? alternateText : text;
    }

    /**
     * Sets the multiline text when the field is multiline, otherwise the single line text.
     */
    public void setDisplayText(String value) {
        if (multiline) {
            alternateText = value;
        } else {
            text = value;
        }
    }

    /**
     * Gets the font.
     */
    public FontMetrics2 getFont() {
        return font;
    }

    /**
     * Sets the font.
     */
    public void setFont(FontMetrics2 value) {
        font = value;
    }

    /**
     * Gets field size.
     */
    public SizeF2 getSize() {
        return size;
    }

    /**
     * Copies field size to specified object.
     */
    public void copySizeTo(SizeF2 s) {
        s.copyFrom(size);
    }

    /**
     * Gets the color.
     */
    public DrawingColor getHorizontalAlignment() {
        // Despite its name, this holds a color, which is Black by default.
        return horizontalAlignment;
    }

    /**
     * Sets the color.
     */
    public void setHorizontalAlignment(DrawingColor value) {
        horizontalAlignment = value;
    }

    @Override
    public RectangleF2 computeBounds() {
        // The bounds use the padded location and the widened size set by the constructor.
        return new RectangleF2(this.getLocation(), size);
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float value) {
        lineSpacing = value;
    }

    public boolean isAutoSize() {
        return autoSize;
    }

    public void setAutoSize(boolean value) {
        autoSize = value;
    }
}
