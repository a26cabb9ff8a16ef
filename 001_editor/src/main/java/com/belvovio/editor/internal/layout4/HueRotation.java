/*
 * Adds a stored hue offset, given in degrees, to a color's HSB hue, and supports copying,
 * equality, hashing and XML output for that one offset. normalize divides the offset by 360 so it
 * matches the fractional hue scale of ColorFader.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorFader;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.HashUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 *  Specifies amount HSB hue for the current color should be rotated.
 * 
*/
class HueRotation extends KeyedValue {
    private FontData2 hueOffset = new FontData2();
    
    @Override
    public final ColorValue2 normalize(ColorValue2 color)
    {
        ColorFader tc = new ColorFader(color);
        // The degree offset becomes a fraction of a full turn, so 90 degrees adds 0.25 to the hue.
        tc.setHue((tc.getHue() + hueOffset.toDegrees() / 360.0d));
        // Alpha comes from the input color, so only the color channels change.
        return new ColorValue2(color.getAlpha(), tc.toColor());
    }
    
    @Override
    public final ColorContext copy() {
        HueRotation context = new HueRotation();
        // The copy holds the same offset object reference as this instance.
        context.hueOffset = hueOffset;
        return context;
    }
    
    @Override
    public int hashCode() 
    {
        // Only the offset value feeds the hash, so a null offset leaves the hash at 14.
        int result = 14;
        
        if (hueOffset != null)
            result ^= HashUtil.getHashCode(hueOffset.getValue());
        
        return result;
    }
    
    @Override
    public boolean equals(Object obj) 
    {
        HueRotation context;

        if ((context = MapUtil.safeCast(obj, HueRotation.class)) != null)
        {
            // Offsets match when both are null or when equalsAngle holds; a null offset here with
            // a non-null one on the other side never matches.
            if ((this.hueOffset == null && context.hueOffset == null) || 
                    (this.hueOffset != null && this.hueOffset.equalsAngle(context.hueOffset)))
                if (super.equals(obj))
                    return true;
        }

        return false;
    }
    
    @Override
    public final void write(String rootElement, DocumentXmlWriter writer)
    {
        writer.writeElementWithAttributes(StringFormatter.format("{0}:hueOff", rootElement),
                    DrawingNamespaces.qualifyName(rootElement, "val"), 
                    hueOffset.getValue());
    }
    
    @Override
    public final int getKey() { return 14; }
    
    public final void setHueOffset(FontData2 value) { hueOffset = value; }
}
