/*
 * Draws the inherited text by building an outline path from it and filling that path with the
 * brush, instead of calling drawString. It uses the inherited font, bounds and format. When the
 * format converts to null, it substitutes a typographic format instead. It also fixes the
 * smoothing, quality and text antialias modes at 2.
 */
package com.belvovio.editor.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.GraphicsPath2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontname.FontManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering.DpiProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.converters2.StringFormatConverter;

public class DefaultedTextDrawEffect extends TextDrawEffect {

    @Override
    protected void applyEffect(RasterImage4 canvas, Bitmap2 canvasBuffer, GraphicsContext2 graphics, Brush2 convertedObject) {
        // The font is resolved from the Font2 held by TextDrawEffect and is disposed by the outer
        // finally block, whatever happens inside.
        FontDescriptor font = FontManager.getFont(this.getBrush());
        try {
            RectangleF2 convertedBonds = this.getBounds();
            StringFormat2 convertedPen = StringFormatConverter.convertStringFormat(this.getPen());
            // no format given: start from the typographic one
            if (convertedPen == null) {
                // This keeps the typographic format's existing flags and ORs in 4 and 0x800.
                convertedPen = new StringFormat2(StringFormat2.createTypographic());
                convertedPen.setFormatFlags(convertedPen.getFormatFlags() | 4 | 0x800);
            }
            
            // These settings overwrite the quality that BaseEffect.renderTo set from
            // getBitsPerPixel, so this effect always draws at quality 2.
            graphics.setSmoothingMode(2);
            graphics.setQuality(2);
            graphics.setTextAntialiasMode(2);
            // DPI is applied after the mode settings, just before the path is built and filled.
            DpiProvider.apply(graphics);
            
            // A fresh path is built on each call and disposed in its own finally block, nested
            // inside the font's, so both are released if addString or fillPath throws.
            GraphicsPath2 path = new GraphicsPath2();
            try {
                path.addString(this.getText(), font.getFamily(), font.getStyle(), font.getSize(), convertedBonds, convertedPen);
                graphics.fillPath(convertedObject, path);
            } finally {
                path.dispose();
            }
        } finally {
            font.dispose();
        }
    }
}
