/*
 * Holds the per-package state an XPS writer needs. It gives images and fonts package URIs under a
 * base URI. It caches normalized and cropped image data, glyph mappers and bookmark names, and it
 * collects XML entries tagged with a z-index. Image requests pass through normalization, an
 * optional margin crop and format detection before a numbered image URI is made. Font requests get
 * a GUID-named file URI built from the family name and unique key. All caches and counters live in
 * one instance, so names stay unique and repeated inputs are reused only within that instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.RasterImage2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.FontFile2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.GlyphMapper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ImageFormats;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.MarginInsets;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.ElementStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.OrderedDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.UriUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.XmlEntry;

import java.util.Arrays;

public abstract class XpsResourceContext {
    /**
     * Reused by filterText and cleared at the start of each call, so only the returned string
     * carries the result.
     */
    private final TextBuilder2 textBuilder = new TextBuilder2();
    private final String baseUri;
    /**
     * Maps the combined hash of normalized bytes and margin to the CellStyleMap built for them.
     */
    private final AttributeMap imageCache = new AttributeMap();
    /**
     * Keyed by Arrays.hashCode of the raw bytes, so identical content is normalized only once.
     */
    private final AttributeMap normalizedCache = new AttributeMap();
    private final OrderedDictionary glyphMapperCache = new OrderedDictionary();
    private final AttributeMap fontUriCache = new AttributeMap();
    private final AttributeMap bookmarkNames = new AttributeMap();
    private ElementStyle elementStyle = new ElementStyle();
    private final com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList<XmlEntry> entries = new ObjectList<>();
    /**
     * Next bookmark number; it starts at 0 and grows by one for each new refId.
     */
    private int bookmarkCounter;
    /**
     * Last image number handed out; it stays 0 until the first image, so the first file is image1.
     */
    private int imageCounter;

    protected XpsResourceContext(String baseUri) {
        this.baseUri = baseUri;
    }

    public String getFontUri(FontFile2 font) {
        return buildFontUri(font);
    }

    /**
     * Returns the cached entry for these bytes and margin, or builds one. The image is normalized,
     * then cropped only when a margin with a positive inset is given, then given a fresh URI and
     * its format info. The URI counter advances only on a cache miss, so repeated calls with the
     * same bytes and margin return the same URI.
     */
    public CellStyleMap getCellStyleMap(byte[] bytes, MarginInsets margin) {
        byte[] normalized = this.getNormalizedBytes(bytes);
        int hash = MarginInsets.computeHash(normalized, margin);
        CellStyleMap style = (CellStyleMap) imageCache.get(hash);

        if (style == null) {
            byte[] resolvedBytes = normalized;
            if (margin != null && margin.hasPositive()) {
                RasterImage2 image = margin.cropImage(normalized);
                // The cropped raster is disposed even if encoding it throws, and the exception
                // still propagates.
                try {
                    resolvedBytes = ImageNormalizer.writeImageBytes(image);
                } finally {
                    if (image != null) {
                        image.dispose();
                    }
                }
            }

            style = new CellStyleMap(this.createImageUri(resolvedBytes), ImageFormats.readInfo(resolvedBytes), resolvedBytes);
            imageCache.put(hash, style);
        }

        return style;
    }

    public void reset() {
    }

    /**
     * The first new refId gets bookmark_0 and the second gets bookmark_1. Asking again for the
     * first returns bookmark_0 without touching the counter.
     */
    public String getBookmarkName(String refId) {
        String existing = (String) bookmarkNames.get(refId);
        if (existing != null) {
            return existing;
        }
        String bookmark = StringUtils.format("bookmark_{0}", new Object[]{this.bookmarkCounter++});
        bookmarkNames.put(refId, bookmark);
        return bookmark;
    }

    /**
     * Uses the cached glyph mapper for the font and copies each character whose glyph id is zero
     * or more; an empty text yields an empty string.
     */
    public String filterText(FontFile2 font, String text) {
        GlyphMapper mapper = this.getGlyphMapper(font);
        this.textBuilder.setLength(0);

        for (int i = 0; i < text.length(); ++i) {
            // keep only characters the font can map, dropping bidi embedding/override controls (U+202A..U+202E)
            if (mapper.getGlyphId(text.charAt(i)) >= 0 && (text.charAt(i) < 8234 || text.charAt(i) > 8238)) {
                this.textBuilder.append(text.charAt(i));
            }
        }

        return this.textBuilder.toString();
    }

    public void addEntry(int zIndex, String content) {
        this.entries.addItem(new XmlEntry(zIndex, content));
    }

    private byte[] getNormalizedBytes(byte[] rawBytes) {
        int key = Arrays.hashCode(rawBytes);
        byte[] normalized = (byte[]) this.normalizedCache.get(key);
        if (normalized == null) {
            normalized = ImageNormalizer.normalizeImage(rawBytes);
            this.normalizedCache.put(key, normalized);
        }

        return normalized;
    }

    /**
     * Keyed by the font URI, which is itself cached by the font's outlines, so fonts sharing
     * outlines share one mapper.
     */
    private GlyphMapper getGlyphMapper(FontFile2 font) {
        String uri = this.buildFontUri(font);
        GlyphMapper mapper = (GlyphMapper) this.glyphMapperCache.get(uri);
        if (mapper == null) {
            mapper = new GlyphMapper(font, false);
            this.glyphMapperCache.put(uri, mapper);
        }

        return mapper;
    }

    /**
     * Each call takes a new number: the third image becomes image3 with its detected format's name
     * as extension, resolved against the base URI.
     */
    private String createImageUri(byte[] rawBytes) {
        int imageFormat = ImageFormats.detectFormat(rawBytes);
        String fileName = StringUtils.format("image{0}.{1}", new Object[]{this.nextImageId(), ImageFormats.formatToName(imageFormat)});
        return this.resolveUri(fileName);
    }

    private String buildFontUri(FontFile2 font) {
        // Cached by the font's outlines, so the URI is computed once per outline object.
        String cachedUri = (String) TypeHelper.cast(this.fontUriCache.get(font.getOutlines()), String.class);
        if (cachedUri == null) {
            // Only the first eight bytes are written, the family-name hash and then the unique
            // key; the rest stay zero before the bytes become a GUID.
            byte[] hash = new byte[16];
            AttributeFilter.writeInt(hashString(font.getFamilyName()), hash, 0);
            AttributeFilter.writeInt(font.getUniqueKey(), hash, 4);
            Guid2 guid = new Guid2(hash);
            // The file name is the GUID text with the odttf extension, resolved against the base
            // URI.
            String fontFileName = StringUtils.format("{0}.{1}", new Object[]{guid.toFormattedString("D"), "odttf"});
            cachedUri = this.resolveUri(fontFileName);
            this.fontUriCache.store(font.getOutlines(), cachedUri);
        }

        return cachedUri;
    }

    private String resolveUri(String fileName) {
        return UriUtils.combine(this.baseUri, fileName);
    }

    // Two-lane string hash over pairs of characters packed into ints
    private static int hashString(String value) {
        // Each pass reads up to four chars, and missing ones count as 0: for "ab", block1 is (98
        // << 16) + 97 = 6422625. The additions run before the XOR. hash2 absorbs the second pair
        // only when more than two chars remain.
        int hash1 = 352654597;
        int hash2 = hash1;
        int index = 0;

        for (int remaining = value.length(); remaining > 0; remaining -= 4) {
            char char1 = value.charAt(index);
            char char2 = remaining > 1 ? value.charAt(index + 1) : 0;
            char char3 = remaining > 2 ? value.charAt(index + 2) : 0;
            char char4 = remaining > 3 ? value.charAt(index + 3) : 0;
            int block1 = (char2 << 16) + char1;
            int block2 = (char4 << 16) + char3;
            hash1 = (hash1 << 5) + hash1 + (hash1 >> 27) ^ block1;
            if (remaining <= 2) {
                break;
            }

            hash2 = (hash2 << 5) + hash2 + (hash2 >> 27) ^ block2;
            index += 4;
        }

        // An empty name skips the loop, so the result then depends only on the two equal seeds.
        return hash1 + hash2 * 1566083941;
    }

    private int nextImageId() {
        ++this.imageCounter;
        return this.imageCounter;
    }

    public ElementStyle getElementStyle() {
        return this.elementStyle;
    }

    public void setElementStyle(ElementStyle elementStyle) {
        this.elementStyle = elementStyle;
    }

    public OrderedDictionary getGlyphMapperCache() {
        return this.glyphMapperCache;
    }

    /**
     * The list itself is returned in addEntry order, so callers see later additions.
     */
    public com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList<XmlEntry> getEntries() {
        return this.entries;
    }

    protected AttributeMap getImageCache() {
        return this.imageCache;
    }
}
