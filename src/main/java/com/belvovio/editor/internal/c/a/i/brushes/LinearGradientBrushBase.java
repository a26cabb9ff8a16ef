package com.belvovio.editor.internal.c.a.i.brushes;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.drawing3.HatchBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Defines an abstract linear gradient Brush.
 
*/
@SerializableAttribute
public abstract class LinearGradientBrushBase extends TransformBrush
{
    /**
     Default brush constructor.
    */
    protected LinearGradientBrushBase()
    {
        // The defaults are 45 degrees over the unit rectangle (0, 0, 1, 1), with the transform
        // derived from that rectangle.
        this.angle = 45f;
        this.rectangle = new RectangleF(0f, 0f, 1f, 1f);
        
        super.setTransform(LinearGradientBrushBase.createTransform(this.rectangle));
    }
    
    /**
     Initializes a new instance of the  class with the specified points.
     @param point1 A structure that represents the starting point of the linear gradient.
     @param point2 A structure that represents the endpoint of the linear gradient.
    */
    protected LinearGradientBrushBase(Point point1, Point point2)
    {
        // The rectangle must be stored before computeAngle and createTransform read it. Both of
        // these read this.rectangle, not the points.
        this.setRectangle(RectangleF.to_RectangleF(Rectangle.fromPoints(point1, point2)));
        this.angle = computeAngle(this.rectangle, Point.to_PointF(point1));
        
        super.setTransform(LinearGradientBrushBase.createTransform(this.rectangle));
    }
    
    /**
     Initializes a new instance of the  class with the specified points.
     @param point1 A structure that represents the starting point of the linear gradient.
     @param point2 A structure that represents the endpoint of the linear gradient.
    */
    protected LinearGradientBrushBase(PointF point1, PointF point2)
    {
        // storeRectangle turns zero sides into 1 before the angle and transform are derived.
        this.storeRectangle(RectangleF.fromPoints(point1, point2));
        this.angle = LinearGradientBrushBase.computeAngle(this.rectangle, point1);
        super.setTransform(LinearGradientBrushBase.createTransform(this.rectangle));
    }
    
    /**
     Initializes a new instance of the  class with the specified bounds and angle.
     @param rect Represents the bounds of the linear gradient.
     @param angle The direction of the gradient measured in degrees clockwise from the x-axis.
     @param isAngleScalable true if angle is scalable;  otherwise, false .
    */
    protected LinearGradientBrushBase(Rectangle rect, float angle, boolean isAngleScalable)
    {
        this(RectangleF.to_RectangleF(rect), angle, isAngleScalable);
    }
    
    /**
     Initializes a new instance of the  class with the specified bounds and angle.
     @param rect Represents the bounds of the linear gradient.
     @param angle The direction of the gradient measured in degrees clockwise from the x-axis.
     @param isAngleScalable true if angle is scalable;  otherwise, false .
    */
    protected LinearGradientBrushBase(RectangleF rect, float angle, boolean isAngleScalable)
    {
        // The angle is taken as given, with no normalization. The transform depends only on the
        // rectangle, not on the angle.
        this.storeRectangle(rect);
        this.angle = angle;
        this.angleScalable = isAngleScalable;
        this.setTransform(LinearGradientBrushBase.createTransform(this.rectangle));
    }
    
    private RectangleF rectangle = new RectangleF();
    
    /**
     Gets the bounding rectangle for this  .
     returns A structure that represents the bounding rectangle for this  .
    */
    public RectangleF getRectangle()
    {
        return this.rectangle;
    }
    
    
    /**
     Sets the rectangle.
     @param value The value.
    */
    public void setRectangle(RectangleF value)
    {
        // This stores the rectangle only. The transform built in the constructor is not rebuilt.
        this.storeRectangle(value);
    }
    
    private float angle;
    
    /**
     Gets or sets the angle of the linear gradient.
     returns real number that represents the angle of the linear gradient.
    */
    public float getAngle()
    {
        return this.angle;
    }
    
    
    /**
     Sets the angle.
     @param value The value.
    */
    public void setAngle(float value)
    {
        // Changing the angle does not rebuild the transform.
        this.angle = value;
    }
    
    private boolean angleScalable;
    
    /**
     Gets or sets a value indicating whether the angle of the linear gradient is affected by transforms.
     returns      true     if the angle of the linear gradient is affected by transforms;      otherwise,      false    . The default is      false    ,
    */
    public boolean isAngleScalable()
    {
        return this.angleScalable;
    }
    
    /**
     Sets a value indicating whether the angle of the linear gradient is affected by transforms.
     @param value
    */
    public void setAngleScalable(boolean value)
    {
        this.angleScalable = value;
    }
    
    private boolean gammaCorrection;
    
    /**
     Gets a value indicating whether gamma correction is applied.
     returns  true  if gamma correction is applied; otherwise,  false .
    */
    public boolean getGammaCorrection()
    {
        return this.gammaCorrection;
    }
    
    /**
     Sets a value indicating whether gamma correction is applied.
     @param value  true  to apply gamma correction; otherwise,  false .
    */
    public void setGammaCorrection(boolean value)
    {
        this.gammaCorrection = value;
    }
    
    /**
     * This builds a helper brush from the bottom-left and top-right corners and copies the six
     * elements of its transform. A zero width or height yields the identity matrix instead.
     * Example: (0, 0, 10, 5) uses the corners (0, 5) and (10, 0).
     */
    private static Matrix createTransform(RectangleF aRect)
    {
        if (aRect.getWidth() == 0 || aRect.getHeight() == 0)
        {
            return new Matrix();
        }
        
        float left = aRect.getLeft();
        float right = aRect.getLeft() + aRect.getWidth();
        float top = aRect.getTop();
        float bottom = aRect.getTop() + aRect.getHeight();
        
        PointF2 to = new PointF2(left, bottom);
        PointF2 tc = new PointF2(right, top);
        
        HatchBrush2 hb = new HatchBrush2(to, tc, Color2.getEmpty(), Color2.getEmpty());
        
        float[] mt = hb.getTransform().getElements();
        return new Matrix(mt[0], mt[1], mt[2], mt[3], mt[4], mt[5]);
    }
    
    /**
     * There are only four diagonal results, chosen by exact float equality with the left and top
     * edges. A start at (left, top) gives 45, at left but not top gives 315, at top but not left
     * gives 135, and anywhere else gives 225.
     */
    private static float computeAngle(RectangleF aRect, PointF aStartingPoint)
    {
        float res;
        if (aStartingPoint.getX() == aRect.getLeft())
        {
            if (aStartingPoint.getY() == aRect.getTop())
            {
                res = 45f;
            }
            else
            {
                res = 315f;
            }
        }
        else
        {
            if (aStartingPoint.getY() == aRect.getTop())
            {
                res = 135f;
            }
            else
            {
                res = 225f;
            }
        }
        return res;
    }
    
    /**
     * The caller's rect object is changed in place before CloneTo copies it into this.rectangle.
     * Keeping both sides non-zero keeps createTransform off its identity fallback. Example: 10 x 0
     * is stored as 10 x 1.
     */
    private void storeRectangle(RectangleF rect)
    {
        // a zero width or height is replaced by 1
        if (rect.getWidth() == 0)
        {
            rect.setWidth(1f);
        }
        if (rect.getHeight() == 0)
        {
            rect.setHeight(1f);
        }
        
        rect.CloneTo(this.rectangle);
    }
}
