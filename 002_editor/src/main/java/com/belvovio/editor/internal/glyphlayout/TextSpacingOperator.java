/*
 * Draws a string as one path at the last point when the glyph run's font type is -1; otherwise it
 * just moves the current point back to the last point. The constructor reads and discards a
 * Boolean, then keeps the string. For type -1 it builds a path from the run's glyph transform and
 * places it with the font matrix. It fills the path with the current brush, queues it in the
 * graphics state's operations and advances the current point by the measured width.
 */
package com.belvovio.editor.internal.glyphlayout;

import com.belvovio.editor.internal.core.rendering.imaging.internal.state.GraphicsState;
import com.belvovio.editor.internal.core.rendering.imaging.internal.execution.ExecutionContext;
import com.belvovio.editor.internal.core.rendering.imaging.internal.objects.GlyphRun;
import com.belvovio.editor.internal.core.rendering.imaging.internal.operators.Operator2;
import com.belvovio.editor.internal.core.rendering.imaging.internal.arguments.ArgumentReader;
import com.belvovio.editor.internal.core.rendering.imaging.internal.paths.GraphicsPath2;
import com.belvovio.editor.internal.core.rendering.imaging.internal.paths.OperationList;
import com.belvovio.editor.internal.core.rendering.imaging.internal.paths.TextOperationArgs;
import com.belvovio.editor.internal.core.rendering.imaging.internal.fonts.FontData2;
import com.belvovio.editor.internal.core.rendering.imaging.internal.fonts.GlyphTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TextSpacingOperator implements Operator2 {
    private final String fontName;

    public TextSpacingOperator(ExecutionContext context) {
        ArgumentReader reader = context.getArgumentReader();
        reader.read(Boolean.class);
        this.fontName = reader.readString();
    }

    public final String getFontName() {
        return this.fontName;
    }

    @Override
    public final void execute(ExecutionContext context) {
        GraphicsState gstate = context.getGraphicsState();

        GlyphRun glyphRun = gstate.getGlyphRun();
        PointF2 origin = gstate.getLastPoint().copy();
        if (glyphRun.getFontType() == -1) {
            Matrix2 matrix = glyphRun.getFontMatrix();
            float fontScaleX = matrix.getM11();
            float fontScaleY = matrix.getM22();
            // Negating the Y scale flips the glyph outlines vertically, and the translation puts
            // the path origin at the last point.
            Matrix2 finalMatrix = new Matrix2(fontScaleX, matrix.getM12(), matrix.getM21(), -fontScaleY, origin.getX(), origin.getY());
            GlyphTransform glyphTransform = glyphRun.getGlyphTransform(1.0F);

            GraphicsPath2 glyphPath = GraphicsPath2.create(new TextOperationArgs(glyphTransform, null, TypeHelper.cast((Object) null, FontData2.class), PointF2.EMPTY.copy(), this.fontName, SizeF2.EMPTY.copy(), 0.0F));
            glyphPath.setTransform(finalMatrix);
            glyphPath.setBrush(gstate.getBrush());

            // Only M11 scales the measured width. For example, a measure of 1000 with M11 0.012
            // moves X by 12.
            float dAdvance = glyphTransform.measureWidth(this.fontName) * fontScaleX;

            // The advance starts from the current point, not from the last point used to place the
            // path.
            PointF2 newOrigin = gstate.getCurrentPoint().copy();
            newOrigin.setX(newOrigin.getX() + dAdvance);
            gstate.getOperations().add((OperationList) glyphPath);
            gstate.setCurrentPoint(newOrigin);
        } else {
            gstate.setCurrentPoint(origin);
        }
    }
}
