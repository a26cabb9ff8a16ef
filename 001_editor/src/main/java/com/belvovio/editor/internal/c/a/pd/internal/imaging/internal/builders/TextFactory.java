package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.builders;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphicsstate.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;

/**
 * Creates text drawing objects from a graphics state.
 */
public final class TextFactory {

    private TextFactory() {
    }

    /**
     * Creates an instance of text drawing object.
     *
     * @param state The graphics state.
     * @param ctm The current transform matrix.
     * @param text The text.
     * @return The initialized instance of text drawing object.
     * @exception ArgumentNullException Thrown when any of the arguments is `null`.
     */
    public static StyledText createText(GraphicsState state, Matrix2 ctm, String text) {
        // All three arguments are required. A null ctm is reported under the name "transform", not
        // "ctm".
        if (state == null) {
            throw new ArgumentNullException("state");
        }
        if (ctm == null) {
            throw new ArgumentNullException("transform");
        }
        if (text == null) {
            throw new ArgumentNullException("text");
        }

        // The font is taken from the state's font name and integer size. The state's font must not
        // be null.
        FontMetrics2 fontMetrics = SystemFontResolver.getDefaultInstance().createFont(
                state.getFont().getFontName(), state.getFont().getFontSize(), 0);
        // Text is always drawn with a (0, 0, 0) brush. The state's colors are not used.
        SolidBrush2 textBrush = new SolidBrush2(new DrawingColor(0, 0, 0));
        PointF2 textPosition = ctm.transform(state.getPosition());
        // Only Y comes from the transformed point, while X stays the untransformed state position.
        // For example, a position of (5, 10) mapped to (15, 30) yields (5, 30).
        PointF2 textPos = new PointF2(state.getPosition().getX(), textPosition.getY());
        StyledText result = new StyledText(
                fontMetrics,
                textBrush,
                null,
                textPos,
                text,
                new SizeF2(),
                0.0F);
        // The ctm is also attached to the result, in addition to being used for the Y coordinate
        // above.
        result.setStyle(ctm);
        return result;
    }
}
