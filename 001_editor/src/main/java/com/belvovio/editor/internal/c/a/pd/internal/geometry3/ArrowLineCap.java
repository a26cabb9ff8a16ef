package com.belvovio.editor.internal.c.a.pd.internal.geometry3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/// <summary>
/// Class used to represent the size and shape of arrows for a line.
/// </summary>
public class ArrowLineCap extends ArrowHead implements Disposable, ICloneable2
{
    /**
     * width and height are the cap's own size. The inherited arrowWidth holds their ratio and is
     * recomputed whenever either one changes.
     */
    private float width;
    private float height;
    private boolean filled;
    private float offset;

    ArrowLineCap(ArrowHead arrowHead)
    {
        // Base ArrowHead state is copied for any source. The cap-specific fields are copied only
        // from another ArrowLineCap; otherwise they keep Java defaults (0, false).
        copyInto(arrowHead, this);
        if (arrowHead instanceof ArrowLineCap)
        {
            ArrowLineCap arrow = (ArrowLineCap)arrowHead;
            this.setWidth(arrow.getWidth26());
            this.setHeight(arrow.getHeight());
            this.setFilled(arrow.isFilled());
            this.setOffset(arrow.getOffset());
        }
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ArrowLineCap"/> class. 
    /// </summary>
    public ArrowLineCap(float width, float height)
    {
        this(width, height, true);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ArrowLineCap"/> class.
    /// </summary>
    /// <param name="width">The width of the anchor cap.</param>
    /// <param name="height">The height of the anchor cap.</param>
    /// <param name="filled">If set to <c>true</c>, the arrow is filled; otherwise it is hollow.</param>
    public ArrowLineCap(float width, float height, boolean filled)
    {
        // resetDefaults zeroes width and height and forces filled to true. It must run before the
        // parameters are assigned, or it would overwrite them.
        resetDefaults();
        this.width = width;
        this.height = height;
        this.filled = filled;
        updateRatio();
    }

    private void updateRatio()
    {
        // Float division, e.g. width 4, height 6 gives 1.5. A width of 0 gives Infinity or NaN,
        // not an exception.
        arrowWidth = height / width;
    }

    /// <summary>
    /// Gets or sets the height of the arrow.
    /// </summary>
    /// <value>The height.</value>
    public float getHeight()
    {
        return this.height;
    }

    public void setHeight(float value)
    {
        // The ratio is recomputed only when the value actually changes.
        if (value != this.height)
        {
            this.height = value;
            this.updateRatio();
        }
    }

    /// <summary>
    /// Gets or sets a value indicating whether this <see cref="ArrowLineCap"/> is filled.
    /// </summary>
    /// <value><c>true</c> if filled; otherwise, <c>false</c>.</value>
    public boolean isFilled()
    {
        return this.filled;
    }

    public void setFilled(boolean value)
    {
        this.filled = value;
    }

    /// <summary>
    /// Gets or sets the offset of the inside of the arrow.
    /// </summary>
    /// <value>The offset.</value>
    public float getOffset()
    {
        return this.offset;
    }

    public void setOffset(float value)
    {
        this.offset = value;
    }

    /// <summary>
    /// Gets or sets the width of the anchor cap.
    /// </summary>
    /// <value>The width.</value>
    public float getWidth26()
    {
        return this.width;
    }

    public void setWidth(float value)
    {
        if (value != this.width)
        {
            this.width = value;
            this.updateRatio();
        }
    }

    /// <summary>
    /// Resets this instance.
    /// </summary>
    void resetDefaults()
    {
        // The base reset runs first, so the values below override whatever it sets.
        reset();
        this.arrowLength = 3;
        this.arrowWidth = 1;
        this.arrowScale = 1;
        this.filled = true;
        this.offset = 0;
        this.height = this.width = 0;
    }

    boolean validateCanvas(Canvas canvas)
    {
        if (canvas == null)
        {
            return false;
        }
        throw new NotSupportedException3();
    }

    /// <summary>
    /// Draws the arrow using the specified GraphicsCanvas instance.
    /// </summary>
    /// <param name="canvas">The GraphicsCanvas instance.</param>
    /// <param name="pen">The pen that indicates the line color, style, dash pattern, 
    /// and width of the line.</param>
    /// <param name="x1">The start x coordinate</param>
    /// <param name="y1">The start y coordinate</param>
    /// <param name="x2">The final x coordinate</param>
    /// <param name="y2">The final y coordinate</param>
    @Override
    public boolean draw(Canvas canvas, Pen2 pen, float x1, float y1, float x2, float y2)
    {
        if (canvas == null || pen == null)
        {
            return false;
        }
        return drawArrow(canvas, pen, x1, y1, x2, y2);
    }

    private boolean drawArrow(Canvas canvas, Pen2 pen, float x1, float y1, float x2, float y2)
    {
        if (canvas == null)
        {
            return false;
        }

        float penWidth = pen.getWidth();
        ArrowLineCap cap = this;
        float halfWidth = cap.getWidth26() / 2f;
        float height = cap.getHeight();
        double angle = angleBetween(x1, y1, x2, y2);

        GraphicsState savedState = canvas.save();

        // Translate before rotate, so the rotation pivots on the start point. The cap is drawn
        // with its tip at the origin, extending along negative Y.
        canvas.translateTransform(x1, y1); // Change origin to the initial 2D point
        canvas.rotateTransform((float)Math.toDegrees(angle)); // Align axe Y to straight line

        if (!cap.filled)
        {
            // The hollow outline scales with the pen width times arrowScale. Both the stroke width
            // and the wing coordinates use w.
            float w = penWidth * this.getArrowScale();
            Pen2 p = new Pen2(pen.getBrush(), w);

            canvas.drawLine(p, 0.0f, 0.0f, (-halfWidth*w), (-height*w));
            canvas.drawLine(p, (halfWidth*w), (-height*w), 0.0f, 0.0f);

            if (p.getWidth() > 1.0)
            {
                Pen2 pp = new Pen2(pen.getBrush());
                // h is the length of one wing, e.g. halfWidth 3 and height 4 give h 5. The filled
                // diamond covers the tip where two wide strokes meet.
                float h = (float)Math.sqrt((halfWidth*halfWidth) + (height*height));
                float y = (h*p.getWidth())/(2*halfWidth);

                canvas.fillPolygon(pen.getBrush(),
                        new PointF2[] { new PointF2(0.0f, 0.0f),
                                new PointF2((h*p.getWidth())/(2*height), 0.0f),
                                new PointF2(0.0f, y),
                                new PointF2((-h*p.getWidth())/(2*height), 0.0f),
                                new PointF2(0.0f, 0.0f)});

            }
        }
        else
        {
            // Filled caps are never scaled below 2, e.g. pen width 0.5 with scale 1 still uses 2.
            float arrowWidth = (float)Math.max(penWidth * this.getArrowScale(), 2.0);

            if (this.getOffset() == 0.0f)
            {
                canvas.fillPolygon(pen.getBrush(),
                        new PointF2[] {new PointF2(0.0f, 0.0f),
                                new PointF2(-halfWidth * arrowWidth, -height * arrowWidth),
                                new PointF2(halfWidth * arrowWidth, -height * arrowWidth),
                                new PointF2(0.0f, 0.0f)});
            }
            else
            {
                // A nonzero offset adds a notch point on the axis. Positive offsets move it from
                // the base toward the tip.
                canvas.fillPolygon(pen.getBrush(),
                        new PointF2[] {new PointF2(0.0f, 0.0f),
                                new PointF2(-halfWidth * arrowWidth, -height * arrowWidth),
                                new PointF2(0.0f, -height * arrowWidth+arrowWidth*this.getOffset()),
                                new PointF2(halfWidth * arrowWidth, -height * arrowWidth),
                                new PointF2(0.0f, 0.0f)});
            }

        }

        // Restoring the saved state keeps the translate and rotate from leaking into later drawing
        // on the canvas.
        canvas.restore(savedState);

        return true;
    }

    @Override
    public Object deepClone()
    {
        ArrowLineCap arrow = new ArrowLineCap(this.width, this.height, this.filled);
        // copyInto runs after the constructor, so base fields come from this instance rather than
        // constructor defaults. offset is copied separately because no constructor takes it.
        ArrowHead.copyInto(this, arrow);
        arrow.offset = this.offset;
        return arrow;
    }
}
