/*
 * Collects everything one page needs and then writes it in a fixed order. The add methods allocate
 * ids from the shared WriterContext and store fonts, images, text runs, styles, font entry tables
 * and hyperlinks in per-page collections. writePage then emits fonts, images, text runs, styles
 * and entry tables, followed by either a page-link code/symbol record pair or a placement, and
 * ends with a ShowFrame record. Fonts and images therefore come before the text runs and styles
 * that refer to them. DescriptorWriter later reads the page size and hyperlinks from each builder.
 */
package com.belvovio.editor.internal.c.a.s.internal.jz;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.GlyphRun;
import com.belvovio.editor.internal.c.a.s.internal.geometry.LayoutItem;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.metrics.UnitConverter;
import com.belvovio.editor.internal.c.a.s.internal.imaging.HatchBrushCache;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.drawing6.Brush2;
import com.belvovio.editor.internal.drawing6.GradientBrush2;
import com.belvovio.editor.internal.drawing6.ImageBrush;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class PageBuilder extends WriterBase {
    /**
     * Each dictionary is keyed by the id allocated from the context when the item was added, and
     * writePage emits entries in iteration order.
     */
    private Dictionary<Short, GlyphRun> textRuns = new Dictionary<Short, GlyphRun>();
    private Dictionary<Short, FrameElement> styles = new Dictionary<Short, FrameElement>();
    private Dictionary<Short, FontEntryTable> shapes = new Dictionary<Short, FontEntryTable>();
    private List<FontFace> fonts = new List<FontFace>();
    private Dictionary<Short, byte[]> images = new Dictionary<Short, byte[]>();
    private Dictionary<Short, LayoutItem> hyperlinks = new Dictionary<Short, LayoutItem>();
    private short pageIndex;
    private int width;
    private int height;

    /**
     * Width and height are stored in twips, so a 612 × 792 point page is stored as 12240 × 15840.
     */
    public PageBuilder(WriterContext context, short pageNumber, SizeF2 pageSize) {
        super(context);
        pageIndex = pageNumber;
        width = UnitConverter.pointsToTwipsRounded(pageSize.getWidth());
        height = UnitConverter.pointsToTwipsRounded(pageSize.getHeight());
    }

    /**
     * The section order matters: definitions come before the records that use their ids, and the
     * ShowFrame record must be last. Each iterator is disposed in finally even if a writer throws.
     */
    public final void writePage(int pageNumber, boolean embeddedPage) {
        // write fonts
        FontWriter fontWriter = new FontWriter(getContext());
        Iterator<FontFace> fontIterator = fonts.iterator();
        try {
            while (fontIterator.hasNext()) {
                FontFace defaultFont = fontIterator.next();
                fontWriter.writeFont(defaultFont);
            }
        } finally {
            if (TypeHelper.is(fontIterator, IDisposable.class)) {
                ((IDisposable) fontIterator).dispose();
            }
        }

        // write images
        ImageTagWriter imageTagWriter = new ImageTagWriter(getContext());
        Iterator<KeyValuePair<Short, byte[]>> imageIterator = images.iterator();
        try {
            while (imageIterator.hasNext()) {
                KeyValuePair<Short, byte[]> pair = imageIterator.next();
                // The stored value is already the compressed form created in addImage.
                imageTagWriter.writeImageTag(TypeHelper.as(pair.getValue(), byte[].class), pair.getKey());
            }
        } finally {
            if (TypeHelper.is(imageIterator, IDisposable.class)) {
                ((IDisposable) imageIterator).dispose();
            }
        }

        // write text runs
        TextRunWriter textRunWriter = new TextRunWriter(getContext());
        Iterator<KeyValuePair<Short, GlyphRun>> textRunIterator = textRuns.iterator();
        try {
            while (textRunIterator.hasNext()) {
                KeyValuePair<Short, GlyphRun> pair = textRunIterator.next();
                textRunWriter.writeTextRun(pair.getValue(), pair.getKey());
            }
        } finally {
            if (TypeHelper.is(textRunIterator, IDisposable.class)) {
                ((IDisposable) textRunIterator).dispose();
            }
        }

        // write styles
        ShapeWriter shapeWriter = new ShapeWriter(getContext());
        Iterator<KeyValuePair<Short, FrameElement>> styleIterator = styles.iterator();
        try {
            while (styleIterator.hasNext()) {
                KeyValuePair<Short, FrameElement> pair = styleIterator.next();
                shapeWriter.writeShape(pair.getValue(), pair.getKey());
            }
        } finally {
            if (TypeHelper.is(styleIterator, IDisposable.class)) {
                ((IDisposable) styleIterator).dispose();
            }
        }

        // write shapes
        Iterator<KeyValuePair<Short, FontEntryTable>> shapeIterator = shapes.iterator();
        try {
            while (shapeIterator.hasNext()) {
                FontEntryTable shape = shapeIterator.next().getValue();
                shape.writeEntries();
            }
        } finally {
            if (TypeHelper.is(shapeIterator, IDisposable.class)) {
                ((IDisposable) shapeIterator).dispose();
            }
        }

        // The page number is zero-padded to nine digits, so page 3 gets the name "page000000003".
        String pageName = StringHelper.format("page{0:D9}", new Object[] { pageNumber });
        // An embedded page is exported as a named symbol. Otherwise it is placed with pageNumber +
        // 1 as the short argument, so page 0 gives 1.
        if (embeddedPage) {
            addPageLink(pageName, pageIndex);
        } else {
            PlacedObject placedObject = new PlacedObject(pageIndex, null, (short) (pageNumber + 1), pageName);
            PlacementWriter placementWriter = new PlacementWriter(getContext());
            placementWriter.writePlacement(placedObject);
        }

        // ShowFrame record (tag 1, no body)
        getBitWriter().writeRecordHeader(1, 0);
    }

    /**
     * Adds the font to the page's list only when the context does not already know it. The run's
     * text is encoded into the font's GlyphEncoder before the id is allocated, so its code points
     * are known when glyphs are sorted later.
     */
    public final short addTextRun(GlyphRun glyphRun) {
        FontFace font = glyphRun.getFont().getFontFace();
        if (!getContext().containsFont(font)) {
            fonts.addItem(font);
        }

        GlyphEncoder glyphEncoder = getContext().getGlyphEncoder(font);
        glyphEncoder.encodeText(glyphRun.getText());
        short id = getContext().allocateId();
        textRuns.addItem(id, glyphRun);
        return id;
    }

    /**
     * The style's id is allocated before its fill and line-fill images are registered, so image
     * ids come after the style id.
     */
    public final short addStyle(FrameElement style) {
        short id = getContext().allocateId();
        styles.addItem(id, style);
        if (style.getFill() != null) {
            addFill(style.getFill());
        }

        if (style.getLine() != null && style.getLine().getFill() != null) {
            addFill(style.getLine().getFill());
        }

        return id;
    }

    /**
     * Kind 1 is turned into a hatch mask image and kind 2 contributes its raw image data. All
     * other kinds need no image.
     */
    private void addFill(Brush2 fill) {
        switch (fill.getKind()) {
            case 1:
                GradientBrush2 gradientBrush = (GradientBrush2) fill;
                byte[] mask = HatchBrushCache.getMask(gradientBrush);
                addImage(mask);
                break;
            case 2:
                addImage(((ImageBrush) fill).getImageData());
                break;
            default:
                break;
        }
    }

    /**
     * Images already known to the context are skipped, so a repeated image is compressed and
     * stored only once. New ones are compressed at the configured level and stored under the id
     * returned by registerImage.
     */
    public final void addImage(byte[] image) {
        if (!getContext().containsImage(image)) {
            short imageId = getContext().registerImage(image);
            byte[] compressed = Compressor.compress(image, getContext().getOptions().getCompressionLevel());
            images.set_Item(imageId, compressed);
        }
    }

    /**
     * Entry tables are keyed by font index, so each font contributes one table per page.
     */
    public final void addShape(FontEntryTable glyphTable) {
        shapes.addItem(glyphTable.getFontIndex(), glyphTable);
    }

    /**
     * set_Item overwrites, so a second link with the same id replaces the first.
     */
    public final void addHyperlink(short id, LayoutItem linkInfo) {
        hyperlinks.set_Item(id, linkInfo);
    }

    /**
     * Writes a code record whose payload is assembled at run time, then a symbol record that binds
     * the page id to the page name.
     */
    private void addPageLink(String name, short number) {
        RecordScope recordScope = new RecordScope(getContext());
        recordScope.begin();
        getBitWriter().writeInt(1);
        getBitWriter().writeString(name);
        String viewerPageAbcData = HexParser.encode(ViewerResources.getPageAbcData());
        String base64 = HexParser.encode(TextEncodings.getDefault().getBytes("TemplatePages"));
        String encodedName = HexParser.encode(TextEncodings.getDefault().getBytes(name));
        // The last two characters of each encoded name string are dropped before the three parts
        // are concatenated. The result is then decoded with fromBase64String to get the record
        // bytes.
        String abcData = StringHelper.concat(viewerPageAbcData, StringHelper.substring(base64, 0, base64.length() - 2),
                StringHelper.substring(encodedName, 0, encodedName.length() - 2));
        getBitWriter().writeBytes(HexParser.fromBase64String(abcData));
        // DoABC
        recordScope.end(82);
        recordScope.begin();
        getBitWriter().writeShort(1);
        getBitWriter().writeShort(number);
        getBitWriter().writeString(name);
        // SymbolClass
        recordScope.end(76);
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final Dictionary<Short, LayoutItem> getHyperlinks() {
        return hyperlinks;
    }
}
