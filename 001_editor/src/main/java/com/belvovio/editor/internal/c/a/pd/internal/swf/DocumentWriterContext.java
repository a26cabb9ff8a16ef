/*
 * Holds the state shared by every writer during one export: the output BitWriter, a counter
 * handing out object ids, maps from fonts and images to their ids, font metric records, bookmark
 * urls, the collected pages and the outline tree. addPage needs beginPage first, since it adds to
 * currentPage, and finish(true) needs initDefaultFont, since it writes defaultFont. Fonts and
 * images get ids lazily on first lookup from the same counter as nextObjectId, so they share one
 * sequence. finish writes the pages in the order they were added.
 */
package com.belvovio.editor.internal.c.a.pd.internal.swf;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageFactory;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UnitConverter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.foundation.rendering.Bookmark;
import com.belvovio.editor.internal.foundation.rendering.RenderNode;

import java.util.HashMap;
import java.util.Map;

public class DocumentWriterContext {
    /**
     * Ids are pre-incremented, so the first one handed out is 301.
     */
    private short lastObjectId = 300;
    private ExportOptions options;

    private Map<FontFace, Short> fontIds = new HashMap<FontFace, Short>();
    private Map<Short, FontMetrics2> fontsById = new HashMap<Short, FontMetrics2>();
    private Map<Guid2, Short> imageIds = new HashMap<Guid2, Short>();
    private BitWriter streamWriter;
    private Map<String, String> bookmarks = new HashMap<String, String>();
    private IGenericList<PageFrame> pages = new GenericList<PageFrame>();
    private PageFrame currentPage;
    /**
     * Counts addPage calls; bookmark and link urls embed its current value, so anything registered
     * before the first addPage gets page=0.
     */
    private int pageNumber;
    private OutlineTree bookmarkWriter;
    private FontFace defaultFont;

    public DocumentWriterContext(Stream stream, ExportOptions options) {
        streamWriter = new BitWriter(stream);
        this.options = options;
        bookmarkWriter = new OutlineTree(options.getEndPage());
    }

    public void beginPage(short frameID, SizeF2 pageSize) {
        currentPage = new PageFrame(this, frameID, pageSize.getHeight());
    }

    /**
     * Attaches the sprite to the page opened by beginPage, then stores that page and advances
     * pageNumber.
     */
    public void addPage(SpriteWriter page) {
        currentPage.addSprite(page);
        pages.addItem(currentPage);
        pageNumber++;
    }

    public boolean hasFont(FontFace fontFace) {
        return fontIds.containsKey(fontFace);
    }

    public short getFontId(FontFace fontFace) {
        if (fontIds.containsKey(fontFace))
            return fontIds.get(fontFace);
        short id = nextObjectId();
        fontIds.put(fontFace, id);
        return id;
    }

    public FontMetrics2 getFontRecord(FontFace fontFace) {
        short id = getFontId(fontFace);
        if (fontsById.containsKey(id))
            return fontsById.get(id);
        // Each new record starts with a space, which FontWriter routes to writeSpace instead of a
        // glyph shape.
        FontMetrics2 font = new FontMetrics2(fontFace);
        // default space
        font.addText(" ");
        fontsById.put(id, font);
        return font;
    }

    public boolean hasImage(byte[] image) {
        return imageIds.containsKey(ImageFactory.fromBytes(image));
    }

    public short getImageId(byte[] image) {
        // Ids are keyed by the uri ImageFactory derives from the bytes, so data yielding the same
        // uri reuses its id.
        Guid2 imageUri = ImageFactory.fromBytes(image).getUri();
        if (imageIds.containsKey(imageUri))
            return imageIds.get(imageUri);
        short id = nextObjectId();
        imageIds.put(imageUri, id);
        return id;
    }

    public void registerBookmark(Bookmark bookmark) {
        String uri = formatBookmarkUrl(bookmark.getLocation().getPoint());
        // A later bookmark with the same name replaces the earlier url.
        bookmarks.put(bookmark.getName(), uri);
        int padding = options.getPadding();
        // An outline entry is added only when the options' padding is positive and the bookmark is
        // not hidden.
        if (padding > 0 && !bookmark.isHidden())
        {
            bookmarkWriter.addOutline(padding, bookmark.getName(), uri);
        }
    }

    public void registerLink(RenderNode node) {
        String link = formatBookmarkUrl(node.getDestination().getPoint());
        int padding = options.getStartPage();
        // An outline entry is added only when the node's page is below the options' start page.
        if (node.getPage() < padding) {
            bookmarkWriter.addOutline(node.getPage(), node.getName(), link);
        }
    }

    public void initDefaultFont() {
        defaultFont = SystemFontManager.getInstance().findFont(options.getDefaultFont(), 0, "Arial");
        FontMetrics2 ex = getFontRecord(defaultFont);
        // The values of the font, character and image maps are added as text to the default font's
        // record.
        addTextsFrom(options.getFontMap(), ex);
        addTextsFrom(options.getCharacterMap(), ex);
        addTextsFrom(options.getImageMap(), ex);
    }

    public short nextObjectId() {
        return ++lastObjectId;
    }

    public void finish(boolean multiPages) {
        // Multi-page output gets the default font, viewer settings and a ShowFrame header before
        // the pages; each page is then written with its index.
        if (multiPages) {
            new FontWriter(this).writeFont(defaultFont);
            new ViewerConfigWriter(this).writeDocument();
            getStreamWriter().writeStyleRef(1, 0); // ShowFrame tag without body
        }
        for (int sprite = 0; sprite < pages.size(); sprite++) {
            pages.get_Item(sprite).write(sprite, multiPages);
        }
    }

    private static void addTextsFrom(Map<String, String> characterMap, FontMetrics2 ex) {
        for (String text : characterMap.values())
            ex.addText(text);
    }

    private String formatBookmarkUrl(PointF2 point) {
        // Page is the current pageNumber; x and y go through UnitConverter.pointsToTwentieths.
        return StringUtil.format("bookmark://internal?page={0}&x={1}&y={2}",
                new Object[]{Integer.valueOf(pageNumber),
                Integer.valueOf(UnitConverter.pointsToTwentieths(point.getX())),
                Integer.valueOf(UnitConverter.pointsToTwentieths(point.getY()))});
    }

    public ExportOptions getOptions() {
        return options;
    }

    public BitWriter getStreamWriter() {
        return streamWriter;
    }

    public IGenericList<PageFrame> getPages() {
        return pages;
    }

    public PageFrame getCurrentPage() {
        return currentPage;
    }

    public FontFace getDefaultFont() {
        return defaultFont;
    }

    public Map<String, String> getBookmarks() {
        return bookmarks;
    }

    public OutlineTree getBookmarkWriter() {
        return bookmarkWriter;
    }
}
