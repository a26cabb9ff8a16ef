/*
 * Names, caches and tracks the resources a document writer refers to: image parts, font parts,
 * typefaces and bookmark ids. Every part path is joined onto the base path given to the
 * constructor. Images are cached by a hash of their normalized bytes and crop insets, font URIs by
 * font source, typefaces by resolved URI and bookmark ids by name, so repeated requests return the
 * same name. Two counters number new images and new bookmarks. The class also collects page links
 * and holds the document settings.
 */
package com.belvovio.editor.internal.c.a.i.internal.render2;

import com.belvovio.editor.internal.c.a.i.internal.binary.DocumentProperties;
import com.belvovio.editor.internal.c.a.i.internal.binary.PageLink;
import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.c.a.i.internal.binary.StringMap;
import com.belvovio.editor.internal.binary.UriUtils;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.CharGlyphMap;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.FontDescriptor;
import com.belvovio.editor.internal.c.a.i.internal.compression3.RasterImage2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.CropInsets;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.FormatDetector;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Arrays;

public abstract class ResourceContext {
    /**
     * filterText reuses this buffer and clears it on each call, so calls on one instance must not
     * overlap.
     */
    private final TextBuilder2 textBuffer = new TextBuilder2();
    private final String basePath;
    /**
     * Maps the int from CropInsets.computeHash to the ContentEntry built for those bytes and
     * insets.
     */
    private final Hashtable2 imageCache = new Hashtable2();
    /**
     * Maps Arrays.hashCode of the raw bytes to their normalized copy.
     */
    private final Hashtable2 dataCache = new Hashtable2();
    private final StringMap typefaceCache = new StringMap();
    private final Hashtable2 fontUriCache = new Hashtable2();
    private final Hashtable2 bookmarkCache = new Hashtable2();
    private DocumentProperties settings = new DocumentProperties();
    private final IGenericList<PageLink> pageLinks = new List<PageLink>();
    private int imageCounter;
    private int bookmarkCounter;

    protected ResourceContext(String basePath) {
        this.basePath = basePath;
    }

    public String getResourceUri(FontDescriptor font) {
        return this.resolveFontUri(font);
    }

    /**
     * The bytes are normalized first, then keyed by their hash together with the crop insets. On a
     * miss, positive insets crop and re-encode the image before it is named and its bounds are
     * read, so the entry describes the stored image after cropping.
     */
    public ContentEntry getImageResource(byte[] imageBytes, CropInsets cropInsets) {
        byte[] data = this.getFontBytes(imageBytes);
        int hash = CropInsets.computeHash(data, cropInsets);
        ContentEntry entry = (ContentEntry) this.imageCache.lookup(hash);
        if (entry == null) {
            // Null or non-positive insets leave the normalized bytes as they are.
            if (cropInsets != null && cropInsets.hasPositive()) {
                RasterImage2 sourceImage = cropInsets.cropImage(data);

                try {
                    data = ImageUtils.encodeRaster(sourceImage);
                } finally {
                    if (sourceImage != null) {
                        sourceImage.dispose();
                    }

                }
            }

            String imageName = this.registerImage(data);
            entry = new ContentEntry(imageName, FormatDetector.readBounds(data), data);
            this.imageCache.set(hash, entry);
        }

        return entry;
    }

    public void reset() {
    }

    /**
     * The counter is read before it is incremented, so the first new name gets bookmark_0 and the
     * next gets bookmark_1. A name seen before gets back its stored id.
     */
    public String getBookmarkId(String bookmarkName) {
        String bookmarkId = (String) this.bookmarkCache.lookup(bookmarkName);
        if (bookmarkId != null) {
            return bookmarkId;
        } else {
            bookmarkId = StringHelper.format("bookmark_{0}", new Object[]{Integer.valueOf(this.bookmarkCounter++)});
            this.bookmarkCache.set(bookmarkName, bookmarkId);
            return bookmarkId;
        }
    }

    // Keeps only characters the font can render, dropping bidi embedding/override controls (U+202A..U+202E)
    public String filterText(FontDescriptor font, String inputText) {
        // Each glyph map is built once per font URI. Characters are tested one UTF-16 unit at a
        // time, and a negative glyph index means the font has no glyph for that unit.
        CharGlyphMap typeFace = this.getTypeface(font);
        this.textBuffer.setLength(0);

        for (int i = 0; i < inputText.length(); ++i) {
            if (typeFace.getGlyphIndex(inputText.charAt(i)) >= 0 && (inputText.charAt(i) < '\u202a' || inputText.charAt(i) > '\u202e')) {
                this.textBuffer.append(inputText.charAt(i));
            }
        }

        return this.textBuffer.toString();
    }

    public void addPageLink(int pageNumber, String linkContent) {
        this.pageLinks.addItem(new PageLink(pageNumber, linkContent));
    }

    /**
     * Equal content produces the same key, so later calls reuse the first normalized copy instead
     * of normalizing again.
     */
    private byte[] getFontBytes(byte[] imageBytes) {
        int key = Arrays.hashCode(imageBytes);
        byte[] bytes = (byte[]) this.dataCache.lookup(key);
        if (bytes == null) {
            bytes = ImageUtils.normalizeBytes(imageBytes);
            this.dataCache.set(key, bytes);
        }

        return bytes;
    }

    private CharGlyphMap getTypeface(FontDescriptor fontDescriptor) {
        String uri = this.resolveFontUri(fontDescriptor);
        CharGlyphMap typeface = (CharGlyphMap) this.typefaceCache.get(uri);
        if (typeface == null) {
            typeface = new CharGlyphMap(fontDescriptor, false);
            this.typefaceCache.put(uri, typeface);
        }

        return typeface;
    }

    /**
     * The counter is incremented first, so names run image1.<ext>, image2.<ext> and so on, with
     * the extension taken from the detected format.
     */
    private String registerImage(byte[] imageBuffer) {
        int imageFormat = FormatDetector.detectFormat(imageBuffer);
        return this.combinePath(StringHelper.format("image{0}.{1}", new Object[]{Integer.valueOf(this.nextImageIndex()), FormatDetector.extensionFor(imageFormat)}));
    }

    /**
     * The cache is keyed by font source, so a later descriptor with the same source gets the first
     * URI built for it.
     */
    private String resolveFontUri(FontDescriptor font) {
        String uri = TypeHelper.castTo(this.fontUriCache.lookup(font.getSource()), String.class);
        if (uri == null) {
            // Bytes 0 to 3 hold the name hash, bytes 4 to 7 hold the size, and the rest stay zero.
            // Formatted as a GUID, the same name and size always yield the same file name.
            byte[] uriBytes = new byte[16];
            StreamUtil2.writeInt(computeHash(font.getFontName()), uriBytes, 0);
            StreamUtil2.writeInt(font.getSize(), uriBytes, 4);
            String name = (new Guid2(uriBytes)).format("D");
            String fontFile = StringHelper.format("{0}.{1}", new Object[]{name, "odttf"});
            uri = this.combinePath(fontFile);
            this.fontUriCache.add(font.getSource(), uri);
        }

        return uri;
    }

    private String combinePath(String name) {
        return UriUtils.joinPath(this.basePath, name);
    }

    // Deterministic 32-bit hash of a string, independent of String.hashCode()
    private static int computeHash(String fontName) {
        int hash1 = 352654597;
        int hash2 = hash1;
        int i = 0;

        // Each pass packs two characters per 32-bit word. For "Arial", the first pass takes "Ar"
        // into hash1 and "ia" into hash2. The second pass takes "l" into hash1 and then stops.
        for (int len = fontName.length(); len > 0; len -= 4) {
            char char0 = fontName.charAt(i);
            char char1 = 0;
            if (len > 1) {
                char1 = fontName.charAt(i + 1);
            }

            char char2 = 0;
            if (len > 2) {
                char2 = fontName.charAt(i + 2);
            }

            char char3 = 0;
            if (len > 3) {
                char3 = fontName.charAt(i + 3);
            }

            int h1 = (char1 << 16) + char0;
            int h2 = (char3 << 16) + char2;
            // Addition binds tighter than XOR, so the sum is formed first and the word is XORed in
            // afterward. The >> 27 is a signed shift.
            hash1 = (hash1 << 5) + hash1 + (hash1 >> 27) ^ h1;
            // With at most two characters left, the second word would be zero, so hash2 is left
            // unchanged.
            if (len <= 2) {
                break;
            }

            hash2 = (hash2 << 5) + hash2 + (hash2 >> 27) ^ h2;
            i += 4;
        }

        return hash1 + hash2 * 1566083941;
    }

    private int nextImageIndex() {
        return ++this.imageCounter;
    }

    public DocumentProperties getSettings() {
        return this.settings;
    }

    public void setSettings(DocumentProperties settings) {
        this.settings = settings;
    }

    public StringMap getTypefaceCache() {
        return this.typefaceCache;
    }

    public IGenericList<PageLink> getPageLinks() {
        return this.pageLinks;
    }

    /**
     * This is the same cache that getImageResource fills, so subclasses see every registered image
     * entry.
     */
    protected Hashtable2 getImageCache() {
        return this.imageCache;
    }
}
