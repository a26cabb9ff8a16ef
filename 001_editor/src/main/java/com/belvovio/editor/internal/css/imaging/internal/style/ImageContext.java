/*
 * Wraps a FontStyleSource as a TagSchema whose property lookups go through the StyleResolver taken
 * from that source, keyed by an optional name. Each lookup first maps a PropertyId to an int id
 * with getIdByProperty, then asks resolveProperty for the value under a key. Typed getters turn
 * those values into fill-mode, stream, image and length results. The factory methods build views
 * and property objects around this context. The three sub-view methods make sibling contexts on
 * the same source that differ only in their name.
 */
package com.belvovio.editor.internal.css.imaging.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.FontStyleSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.css.StyleResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.Length2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.SequenceOperand;
import com.belvovio.editor.internal.core.api.pd.internal.imaging.internal.cssproperties.StreamValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FillMode;
import com.belvovio.editor.internal.core.api.pd.internal.imaging.internal.cssvalues2.PivotViewData;
import com.belvovio.editor.internal.core.api.pd.internal.imaging.internal.helpers.EnumFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.properties.ContainerProperties;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.properties.ParagraphProperties;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.properties.TextProperties;

/**
 * Internal class.
 */
public class ImageContext extends TagSchema
{
    private final FontStyleSource source;
    private final StyleResolver resolver;
    private final String name;

    public ImageContext(FontStyleSource source)
    {
        this(source, null);
    }

    /**
     * The cast assumes source.getSource() returns a StyleResolver; any other type throws
     * ClassCastException here, at construction, rather than at the first lookup.
     */
    private ImageContext(FontStyleSource source, String name)
    {
        this.source = source;
        this.name = name;
        this.resolver = (StyleResolver)source.getSource();
    }

    public static ImageContext of(FontStyleSource source)
    {
        return new ImageContext(source);
    }

    /**
     * Package-private, so only code in this package can make a named context; the public factory
     * and public constructor always leave the name null.
     */
    static ImageContext of(FontStyleSource source, String name)
    {
        return new ImageContext(source, name);
    }

    @Override
    public CssValue getEntries(PropertyId property)
    {
        // Resolves with this context's own name as the key, so a context built through the public
        // constructor passes a null key, while a sub-view passes its formatted ParamKind.
        int id = this.resolver.getIdByProperty(property);
        return this.resolver.resolveProperty(this.name, id);
    }

    @Override
    public CssValue getEntry(PropertyId property, String key)
    {
        // Uses the same id lookup as getEntries, but the caller's key replaces the stored name, so
        // one context can read entries under any other key.
        int id = this.resolver.getIdByProperty(property);
        return this.resolver.resolveProperty(key, id);
    }

    public FillMode buildFormatTable()
    {
        return readValue(PropertyId.FILL_MODE, FillMode.class);
    }

    public StreamValue getStream()
    {
        return StreamValue.version(getEntries(PropertyId.STREAM));
    }

    public PivotViewData getImage()
    {
        return readValue(PropertyId.IMAGE, PivotViewData.class);
    }

    public Length2 getCollection()
    {
        return getInfo(PropertyId.COLLECTION);
    }

    public CellStyle createView()
    {
        return new CellStyle(this);
    }

    public CellStyle createSubView()
    {
        // Each sub-view is a fresh context over the same source, named by the formatted
        // ParamKind.ITEM_6; createSubView2 and createSubView3 differ only in using ITEM_7 and
        // ITEM_8.
        return new CellStyle(new ImageContext(this.source, EnumFormatter.formatValue(ParamKind.ITEM_6, ParamKind.class)));
    }

    public CellStyle createSubView2()
    {
        return new CellStyle(new ImageContext(this.source, EnumFormatter.formatValue(ParamKind.ITEM_7, ParamKind.class)));
    }

    public CellStyle createSubView3()
    {
        return new CellStyle(new ImageContext(this.source, EnumFormatter.formatValue(ParamKind.ITEM_8, ParamKind.class)));
    }

    public SequenceOperand getSecondaryStream()
    {
        return SequenceOperand.advanceWidth(getEntries(PropertyId.SECONDARY_STREAM));
    }

    public ParagraphProperties createReader()
    {
        return new ParagraphProperties(this);
    }

    public ContainerProperties createWriter()
    {
        return new ContainerProperties(this);
    }

    public TextProperties createCursor()
    {
        return new TextProperties(this);
    }
}
