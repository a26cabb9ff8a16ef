/*
 * Holds the state of one output session: the BitWriter over the target stream, one resource-id
 * counter shared by fonts and images, per-font glyph encoders, the pages added so far, field
 * bookmark URLs and the outline. Callers start a page, add its shape, and register fonts, images,
 * fields and text while building, then call writeAll at the end. writeAll(true) writes the default
 * font set by initDefaultFont. Field and text bookmarks embed pageCount, so they refer to the
 * number of pages added before them.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FieldElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.TextElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.hashing.ContentHasher;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.metrics.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class WriterContext
{
    private FontFace defaultFont;
    private ViewerOptions viewerOptions;
    private BitWriter bitWriter;
    /**
     * The counter is incremented before use, so the first id handed out is 301.
     */
    private short nextResourceId = 300;
    private Dictionary<FontFace, Short> fontIndices = new Dictionary<FontFace, Short>();
    private Dictionary<Short, GlyphEncoder> glyphEncoders = new Dictionary<Short, GlyphEncoder>();
    /**
     * Image ids are keyed by a hash of the raw bytes, so identical images share one id.
     */
    private Dictionary<Guid2, Short> effectIndices = new Dictionary<Guid2, Short>();
    private PageBuilder currentPage;
    private List<PageBuilder> pages = new List<PageBuilder>();
    private int pageCount;
    private Dictionary<String, String> fieldValues = new Dictionary<String, String>();
    private OutlineBuilder outlineBuilder;

    public WriterContext(SeekableStream baseStream, ViewerOptions viewerOptions)
    {
        this.bitWriter = new BitWriter(baseStream);
        this.viewerOptions = viewerOptions;
        this.outlineBuilder = new OutlineBuilder(viewerOptions.getHeight());
    }

    public final void startPage(short id, SizeF2 size)
    {
        // This only prepares the builder; it is not listed in pages until addShape runs.
        currentPage = new PageBuilder(this, id, size.getWidth());
    }

    public final void addShape(FontEntryTable tuple)
    {
        // Each call appends the current page and bumps pageCount, so pages are counted per
        // addShape call rather than per startPage.
        currentPage.addShape(tuple);
        pages.addItem(currentPage);
        pageCount++;
    }

    public final boolean containsFont(FontFace fontFace)
    {
        return this.fontIndices.containsKey(fontFace);
    }

    public final short getFontIndex(FontFace fontFace)
    {
        // The one-element array serves as the out parameter of tryGetValue.
        Short[] fontIndexRef = { (short) 0 };
        boolean found = fontIndices.tryGetValue(fontFace, fontIndexRef);
        short fontIndex = fontIndexRef[0];
        if (!found)
        {
            // Fonts and images draw from the same counter, so a font id never equals an image id.
            fontIndex = nextResourceId();
            fontIndices.set_Item(fontFace, fontIndex);
        }
        return fontIndex;
    }

    public final GlyphEncoder getGlyphEncoder(FontFace fontFace)
    {
        short fontIndex = getFontIndex(fontFace);
        GlyphEncoder[] encoderRef = { null };
        boolean found = glyphEncoders.tryGetValue(fontIndex, encoderRef);
        GlyphEncoder encoder = encoderRef[0];
        if (!found)
        {
            encoder = new GlyphEncoder(fontFace);
            // A new encoder always encodes a space before any caller text.
            encoder.encodeText(" ");
            glyphEncoders.set_Item(fontIndex, encoder);
        }

        return encoder;
    }

    public final boolean containsImage(byte[] rawData)
    {
        // This uses the same content hash as getOrAddImageIndex, so it tells whether that method
        // would reuse an existing id.
        return effectIndices.containsKey(ContentHasher.compute(rawData).getValue());
    }

    public final short getOrAddImageIndex(byte[] rawData)
    {
        Guid2 key = ContentHasher.compute(rawData).getValue();
        Short[] imageIndexRef = { (short) 0 };
        boolean found = effectIndices.tryGetValue(key.copy(), imageIndexRef);
        short imageIndex = imageIndexRef[0];
        if (!found)
        {
            imageIndex = nextResourceId();
            effectIndices.set_Item(key.copy(), imageIndex);
        }

        return imageIndex;
    }

    public final void addField(FieldElement fieldElement)
    {
        final String url = this.bookmarkUrl(fieldElement.getLocation().copy());
        // A second field with the same name replaces the earlier URL.
        fieldValues.set_Item(fieldElement.getName(), url);

        int dpi = this.viewerOptions.getDpi();
        // An outline entry is added only when the viewer dpi is positive and the field is visible.
        // The dpi itself is passed as the entry's first argument.
        if (dpi > 0 && !fieldElement.isHidden())
        {
            outlineBuilder.addOutline(dpi, fieldElement.getName(), url);
        }
    }

    public final void addText(TextElement2 element)
    {
        final String url = this.bookmarkUrl(element.getPosition().copy());
        int width = this.viewerOptions.getWidth();
        // Text gets an outline entry only when its index is below the viewer width, and the index
        // then becomes the entry's first argument.
        if (element.getIndex() < width)
        {
            outlineBuilder.addOutline(element.getIndex(), element.getText(), url);
        }
    }

    public final void initDefaultFont()
    {
        this.defaultFont = FontManager.getInstance().createFontForName(this.viewerOptions.getFontName(), 0, "Arial");

        // Pre-encodes every toolbar, menu and context item value, so their glyphs are in the
        // default font's encoder before any page is written.
        GlyphEncoder glyphEncoder = getGlyphEncoder(defaultFont);
        encodeValues(this.viewerOptions.getToolbarItems(), glyphEncoder);
        encodeValues(this.viewerOptions.getMenuItems(), glyphEncoder);
        encodeValues(this.viewerOptions.getContextItems(), glyphEncoder);
    }

    public final short nextResourceId()
    {
        this.nextResourceId++;
        return this.nextResourceId;
    }

    public final void writeAll(boolean dispose)
    {
        // With dispose set, the default font, the descriptor and a type-1 record header of size 0
        // are written ahead of the pages.
        if (dispose)
        {
            new FontWriter(this).writeFont(this.defaultFont);
            new DescriptorWriter(this).writeDescriptor();
            getBitWriter().writeRecordHeader(1, 0);
        }

        for (int i = 0; i < pages.size(); i++)
        {
            // Pages are written in insertion order, and each receives its position in the list.
            pages.get_Item(i).writePage(i, dispose);
        }
    }

    private static void encodeValues(Dictionary<String, String> dictionary, GlyphEncoder glyphEncoder)
    {
        // Only the dictionary values are encoded; the keys are ignored.
        Iterator iterator = dictionary.iterator();
        try
        {
            while (iterator.hasNext())
            {
                glyphEncoder.encodeText((String) ((KeyValuePair) iterator.next()).getValue());
            }
        }
        finally
        {
            // The iterator is disposed in finally, even when encoding throws, but only if it
            // implements IDisposable.
            if (TypeHelper.is(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    private String bookmarkUrl(PointF2 location)
    {
        // Example: with pageCount 2 the URL reads page=2, followed by the location's x and y after
        // rounding through UnitConverter.
        return StringHelper.format("bookmark://internal?page={0}&x={1}&y={2}",
                new Object[] { pageCount,
                UnitConverter.pointsToTwipsRounded(location.getX()),
                UnitConverter.pointsToTwipsRounded(location.getY()) });
    }

    public final ViewerOptions getViewerOptions()
    {
        return viewerOptions;
    }

    public final BitWriter getBitWriter()
    {
        return bitWriter;
    }

    public final IGenericList<PageBuilder> getPages()
    {
        return pages;
    }

    public final PageBuilder getCurrentPage()
    {
        return currentPage;
    }

    public final FontFace getDefaultFont()
    {
        return defaultFont;
    }

    public final Dictionary<String, String> getFieldValues()
    {
        return fieldValues;
    }

    public final OutlineBuilder getOutlineBuilder()
    {
        return outlineBuilder;
    }
}
