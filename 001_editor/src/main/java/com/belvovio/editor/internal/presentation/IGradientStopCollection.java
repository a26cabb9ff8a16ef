/*
 * Manages gradient stops as a generic collection; each stop is added or inserted with a float
 * offset and a color given as a java.awt.Color, a preset color index or a scheme color.
 */
package com.belvovio.editor.internal.presentation;

import java.awt.Color;

public interface IGradientStopCollection extends IGenericCollection<IGradientStop>
{
    IGradientStop get_Item(final int index);
    
    IGradientStop add(final float offset, final Color color);
    
    IGradientStop addPresetColor(final float offset, final int presetColorIndex);
    
    IGradientStop addSchemeColor(final float offset, final int schemeColor);
    
    /**
     * Unlike the add methods, the insert methods return nothing, so the new stop can be read back
     * with get_Item(index).
     */
    void insert(final int index, final float offset, final Color color);
    
    void insertPresetColor(final int index, final float offset, final int presetColorIndex);
    
    void insertSchemeColor(final int index, final float offset, final int schemeColor);
    
    void removeAt(final int index);
    
    void clear();
}
