/*
 * Holds a shape's appearance settings as plain fields behind the ShapeAppearance and ShapeStyle3
 * accessors, with alpha starting at 255. Some getters fall back to theme-based defaults. The
 * defaults object is built once, on first need, from the current effects value and the document
 * theme.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;

final class ShapeFormatImpl implements ShapeAppearance, ShapeStyle3
{
    private int alpha = 255;
    private ShapeTransform3 shadow;
    private ExportState glow;
    private ShapeElement2 fill;
    private LineFormat2 outline;
    private PropertySet effects;
    private ItemList2 style;
    private CellFormatKey textFormat;
    private ShapeGeometry3 paragraphFormat;
    /**
     * Supplies the theme used when the defaults are first built; it must not be null by then.
     */
    private DocumentBase document;
    private LazyNodeStyle defaults;
    private ExtensionList<ShapeProperties5> items;

    ShapeFormatImpl(DocumentBase document)
    {
        this.document = document;
    }

    @Override
    public final ShapeTransform3 getFillFormat()
    {
        return this.shadow;
    }

    @Override
    public final void setFillFormat(ShapeTransform3 value)
    {
        this.shadow = value;
    }

    @Override
    public final ExportState getLine()
    {
        return this.glow;
    }

    @Override
    public final void setLine(ExportState value)
    {
        this.glow = value;
    }

    @Override
    public final ShapeElement2 getFill()
    {
        return this.fill;
    }

    @Override
    public final void setFill(ShapeElement2 value)
    {
        this.fill = value;
    }

    @Override
    public final LineFormat2 getOutline()
    {
        return this.outline;
    }

    @Override
    public final void setOutline(LineFormat2 value)
    {
        this.outline = value;
    }

    @Override
    public final PropertySet getShadow()
    {
        return this.effects;
    }

    @Override
    public final void setGeometry(PropertySet value)
    {
        this.effects = value;
    }

    @Override
    public final int getOpacity4()
    {
        return this.alpha;
    }

    @Override
    public final void setOpacity(int value)
    {
        this.alpha = value;
    }

    @Override
    public final CellFormatKey getReflection()
    {
        // A value that has been set wins; otherwise the defaults' paragraph format is returned
        // each time without being stored.
        return this.textFormat != null ? this.textFormat : this.getDefaults().getParagraphFormat();
    }

    @Override
    public final void setReflection(CellFormatKey value)
    {
        this.textFormat = value;
    }

    @Override
    public final ShapeGeometry3 getSoftEdge()
    {
        return this.paragraphFormat != null ? this.paragraphFormat : this.getDefaults().getRunFormat();
    }

    @Override
    public final void setSoftEdge(ShapeGeometry3 value)
    {
        this.paragraphFormat = value;
    }

    @Override
    public final ExtensionList<ShapeProperties5> getAttributes()
    {
        return this.items;
    }

    @Override
    public final void setAttributes(ExtensionList<ShapeProperties5> value)
    {
        this.items = value;
    }

    @Override
    public final ItemList2 getGlow()
    {
        // Unlike the other fallbacks, this one stores the default table format in the field on
        // first read. Later reads keep that stored value, and setGlow(null) lets the next read
        // adopt the default again.
        if (this.style == null && this.getDefaults().getTableFormat() != null)
        {
            this.style = this.getDefaults().getTableFormat();
        }

        return this.style;
    }

    @Override
    public final void setGlow(ItemList2 value)
    {
        this.style = value;
    }

    private LazyNodeStyle getDefaults()
    {
        if (this.defaults == null)
        {
            // Captures effects as it is at this moment; a later setGeometry does not rebuild the
            // defaults.
            this.defaults = new LazyNodeStyle(this.effects, this.document.getTheme());
        }

        return this.defaults;
    }
}
