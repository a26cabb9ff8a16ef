/*
 * Defers resolving a PropertyBundle for the key from the provider until one of the three getters
 * needs it, then caches it. Each getter returns null when no bundle is available, and otherwise
 * one settings object of that bundle.
 */
package com.belvovio.editor.internal.layout4;

//
// Special provider based style cache.
//
//
final class LazyNodeStyle
{
///#region Constructors
    
    LazyNodeStyle(PropertySet provider, ThemeStyleProvider key)
    {
        this.provider = provider;
        this.key = key;
    }
    
///#endregion
    
///#region Data
    
    private PropertySet provider;
    private ThemeStyleProvider key;
    
    private PropertyBundle cachedSource;
    
///#endregion
    
///#region Private Members
    
    // Resolved on first access.
    private PropertyBundle getSource()
    {
        // A null provider or null result is not cached, so resolution is retried on every call
        // until a bundle comes back.
        if (cachedSource == null && provider != null)
        {
            cachedSource = provider.resolveCharProp(key);
        }
        return cachedSource;
    }
    
///#endregion
    
///#region Public Members
    
    public final CellFormatKey getParagraphFormat()
    {
        if (getSource() == null)
        {
            return null;
        }
        return getSource().getShadingSettings();
    }
    
    public final ShapeGeometry3 getRunFormat()
    {
        if (getSource() == null)
        {
            return null;
        }
        return getSource().getBorderSettings();
    }
    
    public final ItemList2 getTableFormat()
    {
        if (getSource() == null)
        {
            return null;
        }
        return getSource().getFontSettings();
    }
    
///#endregion
}
