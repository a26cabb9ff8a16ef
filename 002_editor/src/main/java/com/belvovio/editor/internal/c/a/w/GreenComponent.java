/*
 * A channel modifier reporting component type 9 that writes its value under "green" and copies
 * itself as a new instance.
 */
package com.belvovio.editor.internal.c.a.w;

final class GreenComponent extends ColorChannelModifier
{
    @Override
    public final int getComponentType() {
        return 9;
    }
    
    @Override
    protected final ColorModifier newInstance() {
        return new GreenComponent();
    }
    
    @Override
    protected final double adjustValue(final double sourceValue, final int drawRgb) {
        double value = sourceValue;
        // A drawRgb of 1 replaces the source with the stored value; any other flag passes
        // sourceValue through unchanged.
        if (drawRgb == 1) {
            value = this.getValue();
        }
        return value;
    }
    
    @Override
    public final void writeGreen(final String elementName, final ModifierWriter writer) {
        this.writeValue("green", elementName, this.getValue(), writer);
    }
}
