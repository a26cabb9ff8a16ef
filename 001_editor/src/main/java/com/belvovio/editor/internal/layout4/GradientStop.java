package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

/** 
 Represents a gradient stop and provides access to its properties.
*/
public class GradientStop
{
    /** 
     Initializes a new instance of the  class.
     
     :param color: The color.
     :param position: The position (from 0 to 1) of the gradient stop.
    */
    public GradientStop(java.awt.Color color, double position)
    {
        // Null colors and positions outside 0..1 are rejected before anything is built.
        MapUtil.checkNotNull(color, "Color");
        MapUtil.checkRange(position, 0.0, 1.0, "Position");
 
        ColorValue colorValue = ColorValue.fromColor(ColorValue2.fromAwtColor(color));
        this.dmlStop = new PositionKey(position, colorValue);
    }
 
    /** 
     Initializes a new instance of the  class.
     
     :param color: The color.
     :param position: The position (from 0 to 1) of the gradient stop.
     :param transparency: The transparency of the gradient stop.
    */
    public GradientStop(java.awt.Color color, double position, double transparency)
    {
        // No collection exists yet, so the transparency goes straight into the new stop's alpha.
        this(color, position);
        this.setTransparency(transparency);
    }
 
    /**
     * Wraps an existing stop. The context and the collection may be null.
     */
    GradientStop(PositionKey dmlStop, ThemeStyleProvider context,  
                 GradientStopCollection parentCollection)
    {
        MapUtil.checkNotNull(dmlStop, "dmlGradientStop");
        this.dmlStop = dmlStop;
        this.context = context;
        this.parentCollection = parentCollection;
    }
 
    /** 
     Removes this gradient stop from its collection.
    */
    public void remove()
    {
        // Only a stop attached to a collection can remove itself.
        if (this.parentCollection == null)
            throw new IllegalStateException("The gradient stop doesn't belong to " +
                "any collection.");
 
        this.parentCollection.remove(this);
    }
 
    /** 
     Gets or sets the color of this gradient stop.
     
    */
    public java.awt.Color getColor()
    {
        return this.getColorFormat().toColor();
    }
    public void setColor(java.awt.Color value)
    {
        MapUtil.checkNotNull(value, "Color");
        this.dmlStop.setFill(ColorValue.fromColor(ColorValue2.fromAwtColor(value)));
    }
  
    /** 
     Gets the base color of this gradient stop, without
     transparency being taken into account.
     
    */
    public java.awt.Color getBaseColor()
    {
        return this.dmlStop.getFill().toColor(this.context).toColor();
    }
 
    /** 
     Gets or sets the position of this gradient stop in its
     collection.
     
    */
    public double getPosition()
    {
        return this.dmlStop.getPosition();
    }
    public void setPosition(double value)
    {
        MapUtil.checkRange(value, 0.0, 1.0, "Position");
        this.dmlStop.setPosition(value);
    }
  
    /** 
     Gets or sets the transparency of this gradient stop.
     
    */
    public double getTransparency()
    {
        // An attached stop asks the fill owner. A detached stop reports its alpha modifier's
        // value, or 0 when it has none.
        if (this.parentCollection != null)
            return this.parentCollection.getParentFill().getFill().getTransparency(
                this.dmlStop.getFill());
        else if (this.dmlStop.getFill().getAlphaModifier() == null)
            return 0.0;
        else
            return this.dmlStop.getFill().getAlphaModifier().getValue();
    }
    public void setTransparency(double value)
    {
        MapUtil.checkRange(value, 0.0, 1.0, "Transparency");
 
        // A detached stop writes alpha into its own fill. An attached one goes through the fill
        // owner.
        if (this.parentCollection == null)
            this.dmlStop.getFill().setAlpha(value);
        else
            this.parentCollection.getParentFill().getFill().setTransparency(this.dmlStop.getFill(),
                value);
    }
 
    final GradientStopCollection getParentCollection()
    {
        return this.parentCollection;
    }
    final void setParentCollection(GradientStopCollection value)
    {
        this.parentCollection = value;
        // Passing null only detaches. On attach, an existing alpha modifier is replaced by its
        // complement (0.3 becomes 0.7), except when the owner is a Font.
        if (this.parentCollection != null)
        {
            if (this.dmlStop.getFill().getAlphaModifier() != null &&  
                !(this.parentCollection.getParentFill().getFill() instanceof Font))
            {
                this.dmlStop.getFill().setAlpha(1.0 - this.dmlStop.getFill().getAlphaModifier().getValue());
            }
        }
    }
 
    final PositionKey getDmlStop()
    {
        return this.dmlStop;
    }
 
    private ColorValue getStopFormat()
    {
        return this.dmlStop.getFill();
    }
 
    /**
     * Resolves the stop's fill against the theme context, which may be null.
     */
    private ColorValue2 getColorFormat()
    {
        return this.getStopFormat().transform(this.context, null);
    }
  
    private PositionKey dmlStop;
    private GradientStopCollection parentCollection;
    private ThemeStyleProvider context;
}
