/*
 * Draws a CMX text block one character at a time at the positions stored in the spec, under the
 * spec's matrix with the y axis flipped. It sets the renderer font from the spec font and skips
 * whitespace and control characters. It reports the union of the drawn characters' measured boxes
 * through renderObject before applyStyles closes the transform.
 */
package com.belvovio.editor.internal.c.a.i.internal.paint;

import com.belvovio.editor.internal.c.a.i.Font;
import com.belvovio.editor.internal.c.a.i.Graphics;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.extensions.RectangleExtensions;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxTextBlockSpec;
import com.belvovio.editor.internal.cmx.io.MatrixHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider;
import com.belvovio.editor.internal.c.a.i.internal.renderers.CmxRenderer;
import com.belvovio.editor.internal.c.a.i.internal.renderers.SpecRenderer;

/**
    Draws text block on cmx page graphics
*/
public class TextBlockRenderer extends SpecRenderer<CmxTextBlockSpec>
{
    /**
        Create text block renderer.
    
         @param spec Text block specification.
    */
    public TextBlockRenderer(CmxTextBlockSpec spec)
    {
        super(spec);
    }

    @Override
    public void render(CmxRenderer renderer)
    {
        final String text = spec.getText();
        // A null text draws nothing and pushes no transform, so no applyStyles call is needed.
        if (text == null)
            return;

        //apply text transformations
        final Matrix2 matrix = MatrixHelper.toAffineTransform(spec.getMatrix());
        // Flips y; each character location below is negated to match.
        matrix.scale(1.0F, -1.0F, 0);
        renderer.addPathOperation(matrix);

        //create font
        final Font font2 = spec.getFont();
        renderer.setFont(SystemFontProvider.getInstance().createFont(
                font2.getName(), font2.getSize(), font2.getStyle()));

        //draw all chars in text block
        PointF location;
        String character;
        RectangleF bounds = RectangleF.getEmpty();
        final int count = text.length();
        // Locations are indexed by character position, so the array must hold at least one entry
        // for each character of the text.
        PointF[] locations = spec.getCharLocations();
        for (int i = 0; i < count; i++)
        {
            final char ch = text.charAt(i);
            if (CharHelper.isWhiteSpace(ch) || CharHelper.isControl(ch))
                continue;


            character = StringHelper.substring(text, i, 1);
            // Cloned so that negating y does not change the point stored in the spec.
            location = locations[i].Clone();
            location.setY(-location.getY());
            renderer.drawText(character, location);
            // Measured with the spec font, not the font created for the renderer.
            SizeF size = Graphics.measureString(font2, character);

            // The first drawn character starts the bounds, and later ones are merged with
            // unionWith and copied back; if every character is skipped, renderObject gets an empty
            // rectangle.
            if (bounds.isEmpty())
            {
                bounds = new RectangleF(location, size);
            }
            else
            {
                RectangleF bounds2 = new RectangleF(location, size);
                RectangleExtensions.unionWith(bounds, bounds2).CloneTo(bounds);
            }
        }
        renderer.renderObject(bounds);

        renderer.applyStyles();
    }
}
