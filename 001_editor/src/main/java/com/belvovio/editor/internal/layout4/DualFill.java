package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorGradient;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.MapUtil;

/** 
 Represents dual color transition.
*/
final class DualFill extends ShapeElement2
{
    /** 
     Index of the color style.
    */
    private int colorIndex;
    /** 
     The primary color.
    */
    private ColorValue primary;
    /** 
     The secondary color.
    */
    private ColorValue secondary;
    
    /** 
     Converts this instance to supported fill style.
     
     @param state Drawing state.
     
     @return An instance of  {@link Shading}   class.
     
     @throws Exception 
    */
    @Override
    public final Shading toShading(DrawingState state) throws Exception
    {
        ColorValue2 secondary = this.resolveSecondary(state);
        ColorValue2 primary = this.resolvePrimary(state);
        // Secondary is passed before primary, the same order as in createDefaultShading.
        return StyleResolver2.applyFill(this.colorIndex, secondary, primary);
    }
    
    /** 
     Applies parent fill property to both colors.
     
     @param parent Parent fill property.
    */
    @Override
    public final void applyProperty(ColorValue parent)
    {
        // The getters create default colors when unset, so onAttach is never called on null.
        this.getSecondary().onAttach(parent);
        this.getPrimary().onAttach(parent);
    }
    
    /** 
     Determines whether the specified object is equal to the current object.
     
     @param obj The object to compare with the current object.
     
     @return  {@code true}   if the specified object  is equal to the current object; otherwise, {@code false}  .
    */
    @Override
    public final boolean equals(Object obj)
    {
        if (!super.equals(obj))
        {
            return false;
        }
        // This cast relies on super.equals returning false for objects that are not DualFill.
        DualFill other = (DualFill)obj;
        // The getters replace a null color with a new default before comparing, so equals and
        // hashCode can set these fields. An unset color equals a default one.
        return other.colorIndex == this.colorIndex && MapUtil.equalValues(other.getPrimary(), this.getPrimary()) && MapUtil.equalValues(other.getSecondary(), this.getSecondary());
    }
    
    /** 
     Serves as a hash function for a particular type.
     
     @return A hash code for the current object.
    */
    @Override
    public final int hashCode()
    {        
        // These are the same fields equals compares. Because of XOR, swapping primary and
        // secondary leaves the hash unchanged.
        return super.hashCode() ^ this.colorIndex ^ this.getPrimary().hashCode() ^ this.getSecondary().hashCode();
    }
    
    /** 
     Creates a copy of this instance with copied colors.
     
     @return An instance of  {@link ShapeElement2}   class.
    */
    @Override        
    final ShapeElement2 copy()
    {
        DualFill df = new DualFill();
        df.colorIndex = this.colorIndex;
        // The getters are used, so an unset color in this instance becomes a default in both
        // objects.
        df.primary = this.getPrimary().copy();
        df.secondary = this.getSecondary().copy();
        return df;
    }
    
    @Override        
    final FillResult createDefaultShading(DrawingState state) throws Exception {
        ColorValue2 secondary = this.resolveSecondary(state);
        ColorValue2 primary = this.resolvePrimary(state);
        // Here colorIndex goes through mapPresetCode, while toShading passes it to applyFill
        // unmapped.
        return new ColorGradient(FillPresets.mapPresetCode(this.colorIndex), secondary, primary);
    }
    
    @Override        
    final ColorValue2 createColor(DrawingState state) throws Exception
    {
        // The single-color form uses the secondary color.
        return this.resolveSecondary(state);
    }
    
    /** 
     Resolves secondary color property value.
     
     @param state Drawing state.
     
     @return A secondary color property value.
     
     @throws Exception 
    */
    private ColorValue2 resolveSecondary(DrawingState state) throws Exception
    {
        return this.getSecondary().transform(state.getThemeProvider(), state.getFill());
    }
    
    /** 
     Resolves primary color property value.
     
     @param state Drawing state.
     
     @return A primary color property value.
     
     @throws Exception 
    */
    private ColorValue2 resolvePrimary(DrawingState state) throws Exception {
        return this.getPrimary().transform(state.getThemeProvider(), state.getFill());
    }
    
    @Override    
    public final int getFillType()
    {
        return 0x1;
    }
    
    @Override
    final int getType7()
    {
        return 4;
    }
    
    /** 
     Gets the color style index.
    */
    final int getColorIndex()
    {
        return colorIndex;
    }
    /** 
     Sets the color style index.
    */
    final void setColorIndex(int value)
    {
        colorIndex = value;
    }
    /** 
     Gets the primary color.
    */
    final ColorValue getPrimary()
    {
        if (primary == null)
        {
            primary = new DefaultColorValue();
        }
        return this.primary;
    }
    /** 
     Sets the primary color.
    */
    final void setPrimary(ColorValue value)
    {
        primary = value;
    }
    /** 
     Gets the secondary color.
    */
    final ColorValue getSecondary()
    {
        if (secondary == null)
        {
            secondary = new DefaultColorValue();
        }
        return this.secondary;
    }
    /** 
     Sets the secondary color.
    */
    final void setSecondary(ColorValue value)
    {
        secondary = value;
    }
    
    @Override
    final ColorValue getPrimaryFill()
    {
        // The primary fill maps to the secondary color and the secondary fill to the primary. The
        // setters follow the same swap, so each pair stays consistent.
        return this.getSecondary();
    }
    
    @Override
    final void setPrimaryFill(ColorValue value)
    {
        this.setSecondary(value);
    }
    
    @Override
    final ColorValue getSecondaryFill()
    {
        return this.getPrimary();
    }
    
    @Override
    final void setSecondaryFill(ColorValue value)
    {
        this.setPrimary(value);
    }
}
