/*
 * Holds optional shading, border and font settings behind plain getters and setters. copy builds a
 * new bundle in which each non-null setting is cloned and each null setting stays null.
 */
package com.belvovio.editor.internal.layout4;

class PropertyBundle {
    
    private CellFormatKey shadingSettings;
    private ShapeGeometry3 borderSettings;
    private ItemList2 fontSettings;

    final CellFormatKey getShadingSettings() {
        
        return this.shadingSettings;
    }

    final void setShadingSettings(CellFormatKey value) {
        
        this.shadingSettings = value;
    }

    final ShapeGeometry3 getBorderSettings() {
        
        return this.borderSettings;
    }

    final void setBorderSettings(ShapeGeometry3 value) {
        
        this.borderSettings = value;
    }

    final ItemList2 getFontSettings() {
        
        return this.fontSettings;
    }

    final void setFontSettings(ItemList2 value) {
        
        this.fontSettings = value;
    }

    /**
     * The setters store the reference they are given, so copy is the way to get a bundle whose
     * settings are independent. It always builds a base PropertyBundle, even when called on a
     * subclass.
     */
    final PropertyBundle copy() {
        
        PropertyBundle destination = new PropertyBundle();
        
        CellFormatKey shading = this.shadingSettings;
        boolean hasShading = shading != null;
        if (hasShading) {
            
            CellFormatKey source = this.shadingSettings;
            CellFormatKey cloned = source.deepClone();
            destination.shadingSettings = cloned;
        }
        
        ShapeGeometry3 border = this.borderSettings;
        boolean hasBorder = border != null;
        if (hasBorder) {
            
            ShapeGeometry3 source = this.borderSettings;
            ShapeGeometry3 cloned = source.copy();
            destination.borderSettings = cloned;
        }
        
        ItemList2 font = this.fontSettings;
        boolean hasFont = font != null;
        if (hasFont) {
            
            ItemList2 source = this.fontSettings;
            ItemList2 cloned = source.copy();
            destination.fontSettings = cloned;
        }
        
        return destination;
    }
}
