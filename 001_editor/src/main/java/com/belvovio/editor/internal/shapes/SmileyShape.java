/*
 * Draws a smiley face for a shape: a filled and outlined ellipse over the bounds, two small eyes,
 * and a mouth. The mouth's curve comes from the shape's first adjustment value, and the shape's
 * text is drawn last. The fill brush is built from the face's ellipse path, and the eyes use a
 * brush derived from it. All drawing, including the rendering flag change, sits between a save of
 * the canvas state and its restore at the end.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.cells.engine.core.system.base.AdjustValueConverter;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.cells.engine.core.system.base.drawing.drawing2d.GraphicsState;

/**
 * Represents smiley face drawing.
 */
class SmileyShape
        extends BaseShape {

    SmileyShape(DrawingCanvas graphics, float basex, float basey, ShapeStyle2 style) throws Exception {
        super(graphics, basex, basey, style);
    }

    @Override
    void renderShape() throws Exception {
        // Saved before the flag change or any drawing; the matching restore is the final step,
        // after the text.
        GraphicsState state = graphics.save();

        graphics.setRenderingFlag(4, true);

        // The face uses shapeX and shapeY, while the eyes and mouth are placed from shape.getLeft
        // and getTop plus baseOffset. Both origins must agree for the features to sit inside the
        // face.
        RectF bounds = new RectF(shapeX, shapeY, shape.getSize().getWidth(), shape.getSize().getHeight());

        GeometryPath path = new GeometryPath();
        path.addEllipse(bounds);

                Brush2 brush = ImageFactory.createBrush(shape.getFill(), path);
                com.belvovio.editor.internal.cells.engine.core.common.render.Canvas pen = ImageFactory.createPen(shape.getLine());

                //draw face
                graphics.fillEllipse(brush, bounds);
                graphics.drawEllipse(pen, bounds);

                //draw eyes
                brush = ImageFactory.deriveBrush(brush, new ShapeStrokeOptions());
                // Each eye is a tenth of the width and height, placed at 30% of the height; the
                // left eye is at 30% of the width and the right at 60%. For a 100 by 100 shape,
                // that gives 10 by 10 eyes at (30, 30) and (60, 30), plus the shape's position and
                // baseOffset.
                graphics.fillEllipse(brush, shape.getLeft() + shape.getSize().getWidth() * 0.3f + baseOffset, shape.getTop() + shape.getSize().getHeight() * 0.3f + baseOffset, shape.getSize().getWidth() * 0.1f, shape.getSize().getHeight() * 0.1f);
                graphics.drawEllipse(pen, shape.getLeft() + shape.getSize().getWidth() * 0.3f + baseOffset, shape.getTop() + shape.getSize().getHeight() * 0.3f + baseOffset, shape.getSize().getWidth() * 0.1f, shape.getSize().getHeight() * 0.1f);
                graphics.fillEllipse(brush, shape.getLeft() + shape.getSize().getWidth() * 0.6f + baseOffset, shape.getTop() + shape.getSize().getHeight() * 0.3f + baseOffset, shape.getSize().getWidth() * 0.1f, shape.getSize().getHeight() * 0.1f);
                graphics.drawEllipse(pen, shape.getLeft() + shape.getSize().getWidth() * 0.6f + baseOffset, shape.getTop() + shape.getSize().getHeight() * 0.3f + baseOffset, shape.getSize().getWidth() * 0.1f, shape.getSize().getHeight() * 0.1f);

                //draw mouth
                float mouthLeft = shape.getSize().getWidth() * 2.0f / 9.0f;
                // The mouth box spans 2/9 to 7/9 of the width and 7/10 to 8/10 of the height. With
                // a 90 by 100 shape, it starts at (20, 70) and is 50 wide and 10 high.
                float mouthTop = shape.getSize().getHeight() * 7.0f / 10.0f;
                float mouthWidth = shape.getSize().getWidth() * 5.0f / 9.0f;
                float mouthHeight = shape.getSize().getHeight()  * 1.0f / 10.0f;                 

                float a = 0f, r = 0f, alpha = 0f;

                // Without adjustments the curve factor is 0.5; otherwise it is the first
                // adjustment divided by 10000, so 5000 also gives 0.5. Multiplying by the mouth
                // height turns it into a length, and its sign chooses between the two arc
                // directions and the straight line.
                float widen = 0.5f;
                if (shape.getAdjustments() != null)
                {
                    if (shape.getAdjustments().values.size() > 0)
                    	widen = AdjustValueConverter.toSingle(shape.getAdjustments().values.get(0)) / 10000.0f;
                }

                widen *= mouthHeight;

                a = Math.abs(widen);
                // The arc belongs to a circle whose chord is the mouth width and whose depth is
                // 2a, so r = (w² + 16a²)/(16a). For w = 50 and a = 5, r = 2900/80 = 36.25 and
                // alpha = asin(25/36.25), about 43.6 degrees. Skipping this when a is 0 avoids a
                // division by zero and leaves r and alpha at 0 for the line.
                if (a != 0)
                {
                    // radius and half-angle (in degrees) of the mouth arc
                    r = (mouthWidth * mouthWidth + 4 * 4 * a * a) /4 / 4 / a;
                    alpha = AdjustValueConverter.toSingle(Double.valueOf(180.0 * Math.asin(mouthWidth / 2 / r) / Math.PI));
                }

                if (widen < 0)
                {
                    // A negative value puts the circle's top edge a above the mouth's middle line
                    // and draws 2·alpha degrees centred on 270, bending the curve opposite to the
                    // positive case.
                    graphics.drawArc(pen,
                            mouthLeft + mouthWidth / 2 - r + baseOffset + shape.getLeft(), 
                            mouthTop + mouthHeight / 2 - a + baseOffset + shape.getTop(), r * 2, r * 2,
                            270 - alpha, 2 * alpha
                    );
                }
                else if (widen > 0)
                {
                    // A positive value puts the circle's bottom edge a below the middle line and
                    // draws 2·alpha degrees centred on 90. The arc's ends land on the mouth's left
                    // and right edges, a above the middle line.
                    graphics.drawArc(pen,
                            mouthLeft + mouthWidth / 2 - r + baseOffset + shape.getLeft(), 
                            mouthTop + mouthHeight / 2 + a - 2 * r + baseOffset + shape.getTop(), r * 2, r * 2,
                            90 - alpha, 2 * alpha
                    );
                }
                else
                {
                    //flat mouth
                    graphics.drawLine(pen,
                            mouthLeft + baseOffset + shape.getLeft(),
                            mouthTop + mouthHeight / 2 + baseOffset + shape.getTop(),
                            mouthLeft + mouthWidth + baseOffset + shape.getLeft(),
                            mouthTop + mouthHeight / 2 + baseOffset + shape.getTop());
                }
                // Text is drawn after the face so it sits on top, and before the restore so it
                // still falls inside the saved state.
                super.renderText();

        graphics.restore(state);
    }
}
