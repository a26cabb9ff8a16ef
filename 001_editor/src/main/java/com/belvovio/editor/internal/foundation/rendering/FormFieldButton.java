package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;

/**
 * Represents push form button element in a page's APS-tree
 */
@MarkerAttribute
public class FormFieldButton extends ElementBase {

    private String value;
    private SizeF2 size = new SizeF2();
    /**
     * Created once, when the class loads. Every button shares this one instance until setFont
     * replaces it.
     */
    private static final FontMetrics2 defaultFont = SystemFontManager.getInstance().createFont("Times New Roman", 12.0f, 0);
    private FontMetrics2 font = defaultFont;

    /**
     * Gets the size
     *
     * @return the size
     */
    public SizeF2 getSize() {
        return size;
    }

    /**
     * Sets the size by copying the given one into it
     */
    public void copySizeTo(SizeF2 destination) {
        destination.copyTo(size);
    }

    /**
     * Gets or sets the value
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets or sets the font
     */
    public FontMetrics2 getFont() {
        return font;
    }

    public void setFont(FontMetrics2 font) {
        this.font = font;
    }

    public FormFieldButton(PointF2 position, String name, SizeF2 size) {

        super(position.copy(), name);
        // The argument is copied into the field's own SizeF2. getSize returns that live instance,
        // which later changes to the argument do not touch.
        size.copyTo(this.size);
    }

    public FormFieldButton(Point2D.Float position, String name, Dimension2D size) {
        this(
                PointF2.of(position),
                name,
                SizeF2.of(size));
    }

    /**
     * Leaves the value null and the size as a new empty SizeF2.
     */
    public FormFieldButton() {

    }

    @Override
    public void accept(ApsVisitor visitor) {
        visitor.visitFormFieldButton(this);
    }

    /**
     * Gets the rectangle at the button's position with the button's size
     */
    @Override
    public Rectangle2 getDescriptor() {
        // A new rectangle is built on each call, so changing it moves or resizes nothing.
        // BoundsVisitor uses it as the button's bounds.
        return new Rectangle2(getPosition().copy(), size.copy());
    }
}
