package com.belvovio.editor.internal.c.a.i.brushes;

import com.belvovio.editor.internal.c.a.i.Blend;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.ColorBlend;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.brushbuild.BrushFactory;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Defines a Brush that fills the interior of a  with a gradient.
 
*/
@SerializableAttribute()
public final class PathGradientBrush extends PathGradientBrushBase
{
    
    /**
     Initializes a new instance of the  class with the specified array of points.
     @param points
    */
    public PathGradientBrush(PointF[] points)
    {
        // Each constructor adds one white surround color after the base constructor.
        // getSurroundColors therefore starts with exactly one element until setSurroundColors
        // replaces it.
        super(points);
        this.surroundColors.addItem(Color.getWhite());
    }
    
    /**
     Initializes a new instance of the class with the specified array of points and wrap mode.
     @param points
     @param wrapMode
    */
    public PathGradientBrush(PointF[] points, int wrapMode)
    {
        super(points, wrapMode);
        this.surroundColors.addItem(Color.getWhite());
    }
    
    /**
     Initializes a new instance of the class with the specified array of points.
     @param points
    */
    public PathGradientBrush(Point[] points)
    {
        super(points);
        this.surroundColors.addItem(Color.getWhite());
    }
    
    /**
     Initializes a new instance of the class with the specified array of points and wrap mode.
     @param points
     @param wrapMode
    */
    public PathGradientBrush(Point[] points, int wrapMode)
    {
        super(points, wrapMode);
        this.surroundColors.addItem(Color.getWhite());
    }
    
    /**
     Initializes a new instance of the class with the specified GraphicsPath.
     @param path
    */
    public PathGradientBrush(GraphicsPath path)
    {
        super(path);
        this.surroundColors.addItem(Color.getWhite());
    }
    
    /**
     <b>Not supported in this version.</b>     This method always throws not implemented exception.
    */
    @Deprecated
    public ColorBlend getInterpolationColors()
    {
        // Multicolor interpolation is not supported. The getter and setter both throw on every
        // call.
        throw new NotImplementedException();
    }
    
    /**
     <b>Not supported in this version.</b>     This method always throws not implemented exception.
     @param value
    */
    @Deprecated
    public void setInterpolationColors(ColorBlend value)
    {
        throw new NotImplementedException();
    }
    
    /**
     * The center color defaults to white. setCenterColor writes into this field via CloneTo
     * instead of replacing the reference, so earlier results of getCenterColor see the change.
     */
    private Color centerColor = Color.getWhite();
    
    /**
     Gets or sets the color at the center of the path gradient.
     returns color at the center of the path gradient.
    */
    public Color getCenterColor()
    {
        return this.centerColor;
    }
    
    /**
     Sets the color at the center of the path gradient.
     @param value color at the center of the path gradient.
    */
    public void setCenterColor(Color value)
    {
        this.centerColor = value.Clone();
    }
    
    private final List<Color> surroundColors = new List<Color>();
    
    /**
     Gets or sets an array of colors associated with this PathGradientBrush.
     returns array of structures with colors associated with this PathGradientBrush.
    */
    public Color[] getSurroundColors()
        {
            // This returns the surround colors as an array. After setSurroundColors with an empty
            // array, the result has no elements.
            return this.surroundColors.toArray(new Color[0]);
        }
    
    /**
     Sets an array of colors associated with this PathGradientBrush.
     @param value array of structures with colors associated with this PathGradientBrush.
    */
    public void setSurroundColors(Color[] value)
        {
            // Null is rejected before clearing, so a failed call leaves the previous colors
            // intact. An empty array is accepted and leaves the brush with no surround colors.
            if (value == null)
            {
                throw new ArgumentNullException("value");
            }
            
            this.surroundColors.clear();
            this.surroundColors.addRange(ArrayHelper2.toEnumerable(value));
        }
    
    /**
     * Here the default blend comes from a field initializer, unlike in LinearGradientBrush, so
     * every constructor gets it without setting it.
     */
    private Blend blend = BrushFactory.createDefaultBlend();
    
    /**
     Gets or sets a Blend object the defines the blend factors and blend positions of this PathGradientBrush.
     returns Blend object that defines the blend factors and blend positions of this PathGradientBrush.
    */
    public Blend getBlend()
    {
        // This returns the stored reference, so changes made to the returned Blend affect this
        // brush.
        return this.blend;
    }
    
    /**
     Sets a Blend object the defines the blend factors and blend positions of this PathGradientBrush.
     @param value Blend object that defines the blend factors and blend positions of this PathGradientBrush.
    */
    public void setBlend(Blend value)
    {
        // Validation precedes assignment, so a rejected blend keeps the current one.
        BrushFactory.validateBlend(value, "value");
        this.blend = value;
    }
    
    /**
     <b>Not supported in this version.</b>     Specifies a falloff for the gradient.<br>    This method always throws not implemented exception.
     @param focus Value in the range 0 through 1 that specifies the center of the gradient's Gaussian function.
    */
    public void setSigmaBellShape(float focus)
    {
        // Shaped falloffs are not supported. Every sigma-bell and triangular overload throws
        // whatever the focus and scale.
        throw new NotImplementedException();
    }
    
    /**
     <b>Not supported in this version.</b>     Specifies a falloff for the gradient.<br>    This method always throws not implemented exception.
     @param focus Value in the range 0 through 1 that specifies the center of the gradient's Gaussian function.
     @param scale Value from 0 through 1 that specifies how wide the gradient appears.
    */
    public void setSigmaBellShape(float focus, float scale)
    {
        throw new NotImplementedException();
    }
    
    /**
     <b>Not supported in this version.</b>     Specifies a falloff for the gradient.<br>    This method always throws not implemented exception.
     @param focus Value in the range 0 through 1 that specifies the center of the gradient's Gaussian function.
    */
    public void setBlendTriangularShape(float focus)
    {
        throw new NotImplementedException();
    }
    
    /**
     <b>Not supported in this version.</b>     Specifies a falloff for the gradient.<br>    This method always throws not implemented exception.
     @param focus Value in the range 0 through 1 that specifies the center of the gradient's Gaussian function.
     @param scale Value from 0 through 1 that specifies how wide the gradient appears.
    */
    public void setBlendTriangularShape(float focus, float scale)
    {
        throw new NotImplementedException();
    }
}
