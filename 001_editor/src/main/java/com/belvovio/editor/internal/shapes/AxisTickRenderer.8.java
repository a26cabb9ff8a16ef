package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.graphics.state.GraphicsState;
import com.belvovio.editor.internal.c.a.c.Color;

// Draws rotated axis label text and adjusts axis settings for the chart orientation.
final class AxisTickRenderer {

    private static int defaultSpacing = 34;
    private static double epsilon = 1e-10;

    /**
     * Draws text rotated about location and fits its width into size. Alignments 0 and 3 choose
     * the side from the sign of angle, 1 ends the text at the anchor, and any other value starts
     * it there.
     */
    static void drawRotatedText(DrawingCanvas canvas, String text, PointF2 location, SizeF2 size, int angle, Border2 border, Color color, int alignment)
    {
        // Saved so the translations and rotation below can be undone at the end.
        GraphicsState state = canvas.saveState();
        Brush2 brush = new SolidBrush2(color);
        try
        {
            RenderHints hints = new RenderHints(RenderHints.getDefault());
            hints.setFormatFlags(3);
            // Uses the absolute angle, so both rotation directions share one width calculation;
            // for example, 30 becomes 0.5236 radians.
            double d1 = Math.abs(angle) / 180.0 * 3.141592653589793;
            SizeF2 textSize = canvas.measureString(text, border, location, new RenderHints(RenderHints.getDefault()));
            // Horizontal extent of the rotated text box; for example, 100x10 at 30 degrees gives
            // 100*0.866 + 10*0.5 = 91.6.
            float actualWidth = (float)(textSize.getWidth() * Math.cos(d1) + textSize.getHeight() * Math.sin(d1));
            float width = 0.0F;
            // When the text is too wide, this solves width*cos + height*sin = available width for
            // width.
            if (actualWidth <= size.getWidth()) width = textSize.getWidth(); else width = (float)((size.getWidth() - textSize.getHeight() * Math.sin(d1)) / Math.cos(d1));
            // Offsets are half of 80% of the text height, projected onto each axis.
            float xOffset = (float)(textSize.getHeight() * 0.8 * Math.sin(d1)) / 2.0F;
            float yOffset = (float)(textSize.getHeight() * 0.8 * Math.cos(d1)) / 2.0F;
            float margin = textSize.getHeight() * 0.1F;
            canvas.translateTransform(location.getX(), location.getY());
            canvas.rotateTransform((float) -angle);
            RectF.getEmpty();
            RectF rect;
            if (alignment == 0)
            {
                if (angle > 0)
                {
                    float maxWidth = angle > 0 ? size.getHeight() / (float)Math.sin(d1) : size.getWidth();
                    maxWidth -= textSize.getHeight() * (float)Math.sin(d1);
                    boolean trimmed = false;
                    if (textSize.getWidth() > maxWidth) width = (float)(size.getWidth() / Math.cos(d1) - textSize.getHeight() * Math.sin(d1));
                    // Shorten the label until it fits, then append an ellipsis
                    if (textSize.getWidth() > size.getWidth() + textSize.getHeight() * Math.sin(d1))
                        for (; textSize.getWidth() > maxWidth; )
                        {
                            text = text.substring(0, 0 + (text.length() - 1));
                            // Measures with the ellipsis attached, so the loop stops only once the
                            // shortened text plus "..." fits.
                            textSize = canvas.measureString(text + "...", border, location, new RenderHints(RenderHints.getDefault()));
                            trimmed = true;
                        }
                    if (trimmed) text += "...";
                    // Negative x with right alignment makes the text end at the anchor point.
                    rect = new RectF(-width, 0.0F, width, textSize.getHeight());
                    hints.setAlignment(2);
                    canvas.translateTransform(-margin, yOffset);
                } else
                {
                    rect = new RectF(0.0F, 0.0F, width, textSize.getHeight());
                    hints.setAlignment(0);
                    canvas.translateTransform(margin, yOffset);
                }
                // Centres the text vertically on the anchor line.
                rect.setY(rect.getY() - textSize.getHeight() / 2.0F);
            } else if (alignment == 3)
            {
                if (angle < 0)
                {
                    rect = new RectF(-width, 0.0F, width, textSize.getHeight());
                    hints.setAlignment(2);
                    canvas.translateTransform(-margin, -yOffset);
                } else
                {
                    rect = new RectF(0.0F, 0.0F, width, textSize.getHeight());
                    hints.setAlignment(0);
                    canvas.translateTransform(margin, -yOffset);
                }
                rect.setY(rect.getY() - textSize.getHeight() / 2.0F);
            } else if (alignment == 1)
            {
                rect = new RectF(-width, -textSize.getHeight() / 2.0F, width, textSize.getHeight());
                hints.setAlignment(2);
                canvas.translateTransform(-xOffset, 0.0F);
            } else
            {
                rect = new RectF(0.0F, -textSize.getHeight() / 2.0F, width, textSize.getHeight());
                hints.setAlignment(0);
                canvas.translateTransform(xOffset, 0.0F);
            }
            rect.setHeight(rect.getHeight() + 3.0F);
            canvas.drawString(text, border, brush, rect, hints);
        } finally
        {
            // Runs even when drawing throws, so the brush is always released.
            if (brush != null)
                brush.dispose();
        }
        canvas.restoreState(state);
    }

    /**
     * Acts only on negative rotation. An empty scale range hides both axes at position 3, and a
     * first axis at position 1 moves both axes to 3.
     */
    static void normalizeOrientation(ChartModel model)  throws Exception
    {
        if (model.getSettings().isDisabled()) return;
        boolean flag = false;
        flag = model.getScale().getMinimum() == model.getScale().getMaximum();
        if (model.getRotation() < 0)
        {
            if (flag)
            {
                model.getFirstAxis().setPosition(3);
                model.getSecondAxis().setPosition(3);
                model.getFirstAxis().setVisible( false);
                model.getSecondAxis().setVisible( false);
            } else if (model.getFirstAxis().getPosition() == 1)
            {
                model.getFirstAxis().setPosition(3);
                model.getSecondAxis().setPosition(3);
            }
        }
    }
}
