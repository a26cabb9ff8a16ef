/*
 * Draws a text string into a rectangle using the stored font, string format and brush.
 * GraphicsStyleEffect supplies the converted brush. applyEffect resolves the Font2 into a
 * FontDescriptor, converts the Pen3 into a StringFormat2, and calls drawString.
 * DefaultedTextDrawEffect reuses these properties but fills the text as a path instead.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontname.FontManager;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen3;
import com.belvovio.editor.internal.c.a.pd.internal.converters2.StringFormatConverter;

public class TextDrawEffect extends GraphicsStyleEffect {
    /**
     * Final and created once; setBounds writes the given value into this instance with CloneTo, so
     * getBounds always returns the same object.
     */
    private final RectangleF2 bounds = new RectangleF2();
    
    public RectangleF2 getBounds() {
        return this.bounds;
    }
    
    public void setBounds(RectangleF2 value) {
        value.CloneTo(this.bounds);
    }
    
    /**
     * The font source, resolved by FontManager into a FontDescriptor on each draw.
     */
    private Font2 brush;
    
    public Font2 getBrush() {
        return this.brush;
    }
    
    public void setBrush(Font2 value) {
        this.brush = value;
    }
    
    /**
     * Converted to a StringFormat2 on each draw.
     */
    private Pen3 pen;
    
    public Pen3 getPen() {
        return this.pen;
    }
    
    public void setPen(Pen3 value) {
        this.pen = value;
    }
    
    /**
     * Passed to drawString as is.
     */
    private String text;
    
    public String getText() {
        return this.text;
    }
    
    public void setText(String value) {
        this.text = value;
    }

    @Override
    protected void applyEffect(RasterImage4 canvas, Bitmap2 canvasBuffer, GraphicsContext2 graphics, Brush2 convertedObject) {
        FontDescriptor font = FontManager.getFont(this.brush);
        try {
            RectangleF2 convertedBonds = this.bounds;
            // The converted format goes to drawString even when it is null.
            // DefaultedTextDrawEffect instead substitutes a typographic format when the conversion
            // gives null.
            StringFormat2 convertedPen = StringFormatConverter.convertStringFormat(this.pen);
            
            graphics.drawString(this.text, font, convertedObject, convertedBonds, convertedPen);
        } finally {
            // The font is released in the finally block, even if conversion or drawString throws.
            font.dispose();
        }
    }
}
