package com.belvovio.editor.internal.c.a.i.brushes;

import com.belvovio.editor.internal.c.a.i.Blend;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.internal.brushbuild.BrushFactory;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Defines a linear gradient Brush.
 
*/
@SerializableAttribute()
public final class LinearGradientBrush extends LinearGradientBrushBase
{
    /**
     Initializes a new instance of the class.
    */
    public LinearGradientBrush()
    {
        // The default gradient runs from black to white over the base class's unit rectangle at 45
        // degrees.
        this.startColor = com.belvovio.editor.internal.c.a.c.Color.getBlack().Clone();
        this.endColor = com.belvovio.editor.internal.c.a.c.Color.getWhite().Clone();
        // The blend field has no initializer, so every constructor must set a default blend.
        // Without this line getBlend would return null.
        this.blend = BrushFactory.createDefaultBlend();
    }
    
    /**
     Initializes a new instance of the class with the specified points and colors.
     @param point1 A structure that represents the starting point of the linear gradient.
     @param point2 A structure that represents the endpoint of the linear gradient.
     @param color1 A structure that represents the starting color for the gradient.
     @param color2 A structure that represents the ending color for the gradient.
    */
    public LinearGradientBrush(Point point1, Point point2, com.belvovio.editor.internal.c.a.c.Color color1, com.belvovio.editor.internal.c.a.c.Color color2)
    {
        // From the two points, the base builds the bounding rectangle, one of four diagonal angles
        // and the transform. This happens before the colors are set.
        super(point1, point2);
        
        // The colors are written into this brush's existing color objects via CloneTo, so the
        // fields keep their identity. A null color throws NullPointerException.
        this.startColor = color1.Clone();
        this.endColor = color2.Clone();
        this.blend = BrushFactory.createDefaultBlend();
    }
    
    /**
     Initializes a new instance of the class with the specified points and colors.
     @param point1 A structure that represents the starting point of the linear gradient.
     @param point2 A structure that represents the endpoint of the linear gradient.
     @param color1 A structure that represents the starting color for the gradient.
     @param color2 A structure that represents the ending color for the gradient.
    */
    public LinearGradientBrush(PointF point1, PointF point2, com.belvovio.editor.internal.c.a.c.Color color1, com.belvovio.editor.internal.c.a.c.Color color2)
    {
        super(point1, point2);
        
        this.startColor = color1.Clone();
        this.endColor = color2.Clone();
        this.blend = BrushFactory.createDefaultBlend();
    }
    
    /**
     Initializes a new instance of the class with the specified bounds, colors, and orientation.
     @param rect Specifies the bounds of the linear gradient.
     @param color1 A structure that represents the starting color for the gradient.
     @param color2 A structure that represents the ending color for the gradient.
     @param angle  mode which indicates the angle of the gradient's direction, measured in degrees clockwise from the x-axis.
    */
    public LinearGradientBrush(Rectangle rect, com.belvovio.editor.internal.c.a.c.Color color1, com.belvovio.editor.internal.c.a.c.Color color2, float angle)
    {
        // The angle is not affected by transforms here. Only the five-argument overloads can set
        // isAngleScalable.
        this(rect, color1, color2, angle, false);
    }
    
    /**
     Initializes a new instance of the class with the specified bounds, colors, and orientation.
     @param rect Specifies the bounds of the linear gradient.
     @param color1 A structure that represents the starting color for the gradient.
     @param color2 A structure that represents the ending color for the gradient.
     @param angle  mode which indicates the angle of the gradient's direction, measured in degrees clockwise from the x-axis.
    */
    public LinearGradientBrush(RectangleF rect, com.belvovio.editor.internal.c.a.c.Color color1, com.belvovio.editor.internal.c.a.c.Color color2, float angle)
    {
        this(rect, color1, color2, angle, false);
    }
    
    /**
     Initializes a new instance of the class with the specified bounds, colors, and orientation.
     @param rect Specifies the bounds of the linear gradient.
     @param color1 A structure that represents the starting color for the gradient.
     @param color2 A structure that represents the ending color for the gradient.
     @param angle  mode which indicates the angle of the gradient's direction, measured in degrees clockwise from the x-axis.
     @param isAngleScalable Set to  true  to specify that  angle  should be affected by any transformations.
    */
    public LinearGradientBrush(Rectangle rect, com.belvovio.editor.internal.c.a.c.Color color1, com.belvovio.editor.internal.c.a.c.Color color2, float angle, boolean isAngleScalable)
    {
        // The integer rectangle is converted to float and handled by the float overload.
        this(RectangleF.to_RectangleF(rect), color1, color2, angle, isAngleScalable);
    }
    
    /**
     Initializes a new instance of the class with the specified bounds, colors, and orientation.
     @param rect Specifies the bounds of the linear gradient.
     @param color1 A structure that represents the starting color for the gradient.
     @param color2 A structure that represents the ending color for the gradient.
     @param angle  mode which indicates the angle of the gradient's direction, measured in degrees clockwise from the x-axis.
     @param isAngleScalable Set to  true  to specify that  angle  should be affected by any transformations.
    */
    public LinearGradientBrush(RectangleF rect, com.belvovio.editor.internal.c.a.c.Color color1, com.belvovio.editor.internal.c.a.c.Color color2, float angle, boolean isAngleScalable)
    {
        // Before the transform is built, the base replaces a zero width or height in rect with 1.
        // It makes that change on the passed rect itself.
        super(rect, angle, isAngleScalable);
        
        this.startColor = color1.Clone();
        this.endColor = color2.Clone();
        this.blend = BrushFactory.createDefaultBlend();
    }
    
    /**
     <b>Not supported in this version.</b>     Gets a blend pattern that defines a multicolor linear gradient.
     returns A structure that represents a multicolor linear gradient.
    */
    @Deprecated
    public com.belvovio.editor.internal.c.a.i.ColorBlend getInterpolationColors()
    {
        // Multicolor interpolation is not supported. This getter and its setter throw on every
        // call.
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
    }
    
    /**
     <b>Not supported in this version.</b>     Sets a blend pattern that defines a multicolor linear gradient.
     @param value A structure that represents a multicolor linear gradient.
    */
    @Deprecated
    public void setInterpolationColors(com.belvovio.editor.internal.c.a.i.ColorBlend value)
    {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
    }
    
    /**
     Gets or sets an array of colors that interpolates between the starting and ending colors of the gradient.
     returns array of colors that interpolates between the starting and ending colors of the gradient.<br>    This method always throws not implemented exception.
    */
    @Deprecated
    public com.belvovio.editor.internal.c.a.c.Color[] getLinearColors()
    {
        // Like the interpolation colors, the linear color array always throws, whether read or
        // written.
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
    }
    
    /**
     Gets or sets an array of colors that interpolates between the starting and ending colors of the gradient.
     @param value array of colors that interpolates between the starting and ending colors of the gradient.<br>    This method always throws not implemented exception.
    */
    @Deprecated
    public void setLinearColors(com.belvovio.editor.internal.c.a.c.Color[] value)
    {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
    }
    
    /**
     * Instance fields declared here are still initialized before any constructor body runs. That
     * is why the fields are never null before a constructor sets them.
     */
    private com.belvovio.editor.internal.c.a.c.Color startColor = new com.belvovio.editor.internal.c.a.c.Color();
    
    /**
     Gets or sets the color at the starting point of the gradient.
     returns structure that represents the starting color for the gradient.
    */
    public com.belvovio.editor.internal.c.a.c.Color getStartColor()
        {
            // This returns the live field, so mutating the result changes the brush's start color.
            return this.startColor;
        }
    
    /**
     Gets or sets the color at the starting point of the gradient.
     @param value structure that represents the starting color for the gradient.
    */
    public void setStartColor(com.belvovio.editor.internal.c.a.c.Color value)
        {
            // The value is written into the existing field rather than replacing it. References
            // handed out earlier by getStartColor therefore see the new color.
            this.startColor = value.Clone();
        }
    
    private com.belvovio.editor.internal.c.a.c.Color endColor = new com.belvovio.editor.internal.c.a.c.Color();
    
    /**
     Gets or sets the color at the endpoint of the gradient.
     returns structure that represents the ending color for the gradient.
    */
    public com.belvovio.editor.internal.c.a.c.Color getEndColor()
        {
            // This returns the live field, so mutating the result changes the brush's end color.
            return this.endColor;
        }
    
    /**
     Gets or sets the color at the endpoint of the gradient.
     @param value structure that represents the ending color for the gradient.
    */
    public void setEndColor(com.belvovio.editor.internal.c.a.c.Color value)
        {
            this.endColor = value.Clone();
        }
    
    private Blend blend;
    
    /**
     Gets a Blend that specifies positions and factors that define a custom falloff for the gradient.
     returns Blend that specifies positions and factors that define a custom falloff for the gradient.
    */
    public Blend getBlend()
    {
        // This returns the stored reference, so changes made to the returned Blend affect this
        // brush.
        return this.blend;
    }
    
    /**
     Sets a Blend that specifies positions and factors that define a custom falloff for the gradient.
     @param value Blend that specifies positions and factors that define a custom falloff for the gradient.
    */
    public void setBlend(Blend value)
    {
        // Validation runs before assignment, so a rejected blend leaves the current one in place.
        BrushFactory.validateBlend(value, "value");
        this.blend = value;
    }
    
    /**
     <b>Not supported in this version.</b>     Specifies a Gaussian falloff for the gradient.<br>    This method always throws not implemented exception.
     @param focus Value in the range 0 through 1 that specifies the center of the gradient's Gaussian function.
    */
    public void setSigmaBellShape(float focus)
    {
        // Shaped falloffs are not supported. All four sigma-bell and triangular overloads throw
        // whatever their arguments.
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
    }
    
    /**
     <b>Not supported in this version.</b>     Specifies a Gaussian falloff for the gradient.<br>    This method always throws not implemented exception.
     @param focus Value in the range 0 through 1 that specifies the center of the gradient's Gaussian function.
     @param scale Value from 0 through 1 that specifies how wide the gradient appears.
    */
    public void setSigmaBellShape(float focus, float scale)
    {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
    }
    
    /**
     <b>Not supported in this version.</b>     Specifies a falloff for the gradient.<br>    This method always throws not implemented exception.
     @param focus Value in the range 0 through 1 that specifies the center of the gradient's Gaussian function.
    */
    public void setBlendTriangularShape(float focus)
    {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
    }
    
    /**
     <b>Not supported in this version.</b>     Specifies a falloff for the gradient.<br>    This method always throws not implemented exception.
     @param focus Value in the range 0 through 1 that specifies the center of the gradient's Gaussian function.
     @param scale Value from 0 through 1 that specifies how wide the gradient appears.
    */
    public void setBlendTriangularShape(float focus, float scale)
    {
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException();
    }
}
