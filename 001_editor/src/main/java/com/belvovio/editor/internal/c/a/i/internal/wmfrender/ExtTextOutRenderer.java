/*
 * Draws or measures an extended text-out record by copying it into an EmfText and passing that to
 * the EMF canvas's text drawing. The string, options, rectangle, reference point and optional
 * spacing array are copied first. Glyph indices may then be built, and the string may be
 * re-decoded for the selected font. Finally, drawText either draws the text or returns the
 * rectangles it covers.
 */
package com.belvovio.editor.internal.c.a.i.internal.wmfrender;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfText;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfExtTextOut;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.emf.EmfRenderer;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.emfobjects.internal.io.GeometryHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.wmf.handlers.RenderContext2;

public class ExtTextOutRenderer extends WmfRenderer {
    @Override
    public void render(WmfObject wmfObject, boolean boundsOnly, RenderContext2 renderContext) {
        WmfExtTextOut extTextOut = TypeHelper.tryCast(wmfObject, WmfExtTextOut.class);
        if (extTextOut == null) {
            throw new ArgumentException(StringHelper.concat(new String[]{ReferenceHelper.getType(this).getName(), " don't render object ", ReferenceHelper.getType(wmfObject).getName()}));
        } else if (extTextOut.getStringLength() != 0) {
            EmfText text = new EmfText();
            text.setChars(extTextOut.getStringLength());
            text.setStringBuffer(extTextOut.getText());
            text.setOptions(extTextOut.getFwOpts());
            text.setRectangle(extTextOut.getRectangle());
            text.setReference(extTextOut.getPoint());
            short[] dx = extTextOut.getDx();
            if (dx != null && dx.length > 0) {
                int index = 0;
                int[] dxT = new int[dx.length];
                text.setDxBuffer(dxT);
                // Each short offset widens to int with its sign kept, so an offset of -3 stays -3.
                for (short v : dx) {
                    int index2 = index + 1;
                    dxT[index] = v;
                    index = index2;
                }
            }
            // Option flag 16: glyph indices are the code page 1250 bytes of the string
            if ((text.getOptions() & 16) == 16) {
                // The glyph buffer is built from the string before the character-set re-decoding
                // below, so it reflects the record's text as read.
                int index3 = 0;
                byte[] bytes = TextEncodings.forCodePage(1250).getBytes(text.getStringBuffer());
                int[] glyphBuffer = new int[bytes.length];
                for (byte b : bytes) {
                    // Masking with 255 turns Java's signed bytes into indices from 0 to 255; the
                    // byte -1 becomes glyph 255.
                    glyphBuffer[index3] = 255 & b;
                    index3++;
                }
                text.setGlyphIndexBuffer(glyphBuffer);
            }
            EmfRenderer emfCanvas = renderContext.getGraphics();
            byte charSet = emfCanvas.getObjectTable().getSelectedFont().getCharSet();
            // Re-decode the text in the character set of the current font
            if (charSet != 0) {
                // A charSet of 0 keeps the string as read; any other value round-trips it through
                // code page 1250 bytes and that charset's decoder.
                text.setStringBuffer(GeometryHelper.getEncoding(charSet).getString(TextEncodings.forCodePage(1250).getBytes(text.getStringBuffer())));
            }
            Rectangle[] bounds = emfCanvas.drawText(text, 1, 0.0f, 0.0f, boundsOnly);
            // drawText returns rectangles in both modes, but only the bounds pass hands them to
            // the context for transformation.
            if (boundsOnly) {
                for (Rectangle rectangle : bounds) {
                    renderContext.transformRectangle(rectangle);
                }
            }
        }
    }
}
