package com.belvovio.editor.internal.html.rendering.xps;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.DocumentInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.OrderedMap;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.UriUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging3.CropRect;
import com.belvovio.editor.internal.c.a.pd.internal.imaging3.ImageFormatUtil;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.font.truetype.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.truetype.FontEntry;

/**
 * Manages fonts, images and bookmarks used in a resulting XPS document.
 * This is a base class for resource context types.
 */
public abstract class XpsResourceContext {
    /**
     * The base uri.
     */
    private final String baseUri;

    /**
     * The image cache: checksum => image resource.
     */
    private final Hashtable2 imageCache = new Hashtable2();

    /**
     * The byte cache: checksum => data.
     */
    private final Hashtable2 byteCache = new Hashtable2();

    /**
     * The font cache: font uri => font data.
     */
    private final OrderedMap<FontEntry> fontsByKey = new OrderedMap<FontEntry>();

    /**
     * The font uri cache: original font key => font uri.
     */
    private final Hashtable2 fontKeys = new Hashtable2();

    /**
     * Maps a hyperlink key to its bookmark name. Entries are only ever added, so a key keeps its
     * name for the life of the context.
     */
    private final Hashtable2 bookmarks = new Hashtable2();

    private DocumentInfo2 options = new DocumentInfo2();

    /**
     * Bookmark names start at bookmark_0 because of the post-increment. Image ids start at 1
     * because of the pre-increment.
     */
    private int bookmarkCounter;
    private int imageCounter;
    /**
     * Scratch buffer shared by every filterGlyphs call, so calls must not overlap.
     */
    private final ManagedStringBuilder textBuffer = new ManagedStringBuilder();

    /**
     * Initializes a new instance of the {@link XpsResourceContext} class.
     *
     * @param baseUri The base resource uri.
     */
    protected XpsResourceContext(String baseUri) {
        // Every image and font URI is built by combining this base with a generated file name.
        this.baseUri = baseUri;
    }

    public DocumentInfo2 getOptions() {
        return options;
    }

    public void setOptions(DocumentInfo2 value) {
        options = value;
    }

    /**
     * Gets a dictionary of fonts used in the current XPS part.
     *
     * @return A dictionary of font objects keyed by their resource URI.
     */
    public OrderedMap<FontEntry> getFonts() {
        // This is the live map, in order of first use. Fonts added later by filterGlyphs show up
        // in it.
        return fontsByKey;
    }

    /**
     * Gets the image cache.
     *
     * @return Returns an image cache: checksum => image resource.
     */
    protected Hashtable2 getImageCache() {
        return imageCache;
    }

    /**
     * Hashes a string to an integer value using T1Hash algorithm
     *
     * @param str The string.
     * @return Returns a 4-byte hash value.
     */
    private static int hashString(String str) {
        // The seed 5381 is placed in both 16-bit halves. All arithmetic wraps on int overflow.
        int hash1 = (5381 << 16) + 5381;
        int hash2 = hash1;

        int i = 0;
        // Each pass reads four chars. Chars 1-2 feed hash1, chars 3-4 feed hash2, and missing
        // chars count as 0.
        for (int len = str.length(); len > 0; len -= 4) {
            char ch1 = str.charAt(i);
            char ch2 = len > 1 ? str.charAt(i + 1) : (char) 0;
            char ch3 = len > 2 ? str.charAt(i + 2) : (char) 0;
            char ch4 = len > 3 ? str.charAt(i + 3) : (char) 0;

            // Example: for "ab", s1 = ('b' << 16) + 'a' = 0x00620061.
            int s1 = (ch2 << 16) + ch1;
            int s2 = (ch4 << 16) + ch3;

            // '+' binds tighter than '^', so the XOR applies to the whole sum. '>> 27'
            // sign-extends.
            hash1 = (hash1 << 5) + hash1 + (hash1 >> 27) ^ s1;
            // With only one or two chars left, s2 is 0, so hash2 is left unchanged.
            if (len <= 2) {
                break;
            }

            hash2 = (hash2 << 5) + hash2 + (hash2 >> 27) ^ s2;
            i += 4;
        }

        return hash1 + hash2 * 1566083941;
    }

    /**
     * Gets the uri for the specified font.
     *
     * @param font The font to get name for.
     * @return The resource uri corresponding to the specified font.
     */
    public String getFontName(Font2 font) {
        return resolveFontUri(font);
    }

    /**
     * Loads image data and caches it in the current resource context.
     *
     * @param data     The image data, any format.
     * @param cropRect The clipping rectangle.
     * @return The image resource for the loaded image data.
     */
    public ImageResource loadImage(byte[] data, CropRect cropRect) {
        byte[] cachedData = cacheData(data);
        // The key is the hash of the normalized bytes, so inputs that normalize to the same bytes
        // share one entry.
        int imageHash = CropRect.computeHash(cachedData);

        // Only a miss takes a new name from the image counter, so each distinct image gets exactly
        // one number.
        ImageResource entry = (ImageResource) imageCache.lookup(imageHash);
        if (entry == null) {
            // Create image resource
            if (cropRect != null && cropRect.isEnabled()) {
                // Crop the image before saving
                RasterImage2 image = cropRect.decode(cachedData);
                // The decoded image is released even if encoding throws.
                try {
                    cachedData = XpsImageUtils.encodeImage(image);
                } finally {
                    if (image != null) {
                        image.dispose();
                    }
                }
            }

            // Create a new image entry
            entry = new ImageResource(createImageName(cachedData), ImageFormatUtil.getParams(cachedData), cachedData);

            // Update cache
            imageCache.set(imageHash, entry);
        }

        return entry;
    }

    /**
     * Resets the state of the current resource context.
     */
    public void reset() {
        // override if necessary
    }

    /**
     * Gets a unique resource id for the specified key.
     *
     * @param key The hyperlink key to get bookmark for.
     * @return A unique bookmark name.
     */
    public String getBookmarkName(String key) {
        String name = (String) bookmarks.lookup(key);
        // A repeated key returns the name issued the first time.
        if (name != null) {
            return name;
        }

        // Create a new unique resource id
        name = StringUtil.format("bookmark_{0}", new Object[]{bookmarkCounter++});

        // Register a new bookmark
        bookmarks.set(key, name);

        return name;
    }

    /**
     * Filters out invalid glyph characters.
     *
     * @param font the font to check for glyphs.
     * @param text the text to process.
     * @return the text where the invalid glyph characters are removed.
     */
    public String filterGlyphs(Font2 font, String text) {
        // The bidirectional override controls (U+202A..U+202E) are filtered
        // in order to avoid rendering 'mirrored' text
        FontEntry fontEntry = getFontEntry(font);

        // getFontEntry has already registered the font with getFonts, even if every char ends up
        // dropped.
        textBuffer.setLength(0);
        // Each UTF-16 unit is tested on its own, so either half of a surrogate pair can be dropped
        // alone. Empty text yields an empty string.
        for (int i = 0; i < text.length(); i++) {
            // Filter out unsupported glyphs
            if (fontEntry.getGlyphIndex(text.charAt(i)) >= 0
                    && (text.charAt(i) < 0x202a || text.charAt(i) > 0x202e)) {
                textBuffer.append(text.charAt(i));
            }
        }

        return textBuffer.toString();
    }

    /**
     * Preprocesses the given data and caches the result.
     *
     * @param data The data to cache.
     * @return Returns cached data.
     */
    private byte[] cacheData(byte[] data) {
        // The cache key is derived from the data contents
        int checksum = Array2.wrap(data).hashCode();
        // The cache stores the normalized bytes under the checksum of the raw input.
        byte[] entry = TypeHelper.cast(byteCache.lookup(checksum), byte[].class);

        if (entry == null) {
            // Preprocess the image data
            entry = XpsImageUtils.normalizeImage(data);

            // Update cache
            byteCache.set(checksum, entry);
        }

        return entry;
    }

    /**
     * Returns a font information
     *
     * @param font The font
     * @return Returns a font entry
     */
    private FontEntry getFontEntry(Font2 font) {
        String uri = resolveFontUri(font);
        // Fonts that resolve to the same URI share one entry, built from whichever font came
        // first.
        FontEntry entry = fontsByKey.containsKey(uri) ? fontsByKey.get_Item(uri) : null;
        if (entry == null) {
            // Create a font entity
            entry = new FontEntry(font, false);

            // Update the fonts collection
            fontsByKey.addItem(uri, entry);
        }

        return entry;
    }

    /**
     * Returns an image name
     *
     * @param contents The image data
     * @return Returns an image name
     */
    private String createImageName(byte[] contents) {
        // Get the image format and its extension
        int format = ImageFormatUtil.detectFormat(contents);
        String extension = ImageFormatUtil.getExtension(format);

        // Generate unique resource id
        String id = StringUtil.format("image{0}.{1}", new Object[]{nextImageId(), extension});

        // Resolve against the base uri
        return resolveUri(id);
    }

    /**
     * Returns a font Uri
     *
     * @param font The font
     * @return Returns a font Uri
     */
    private String resolveFontUri(Font2 font) {
        // The font file name is a GUID built from the family name hash and the font checksum,
        // with the "odttf" extension
        String fontUri = TypeHelper.cast(fontKeys.lookup(font.getKey()), String.class);
        if (fontUri == null) {
            // Generate a font file name
            byte[] guid = new byte[16];
            HexUtil.writeInt(hashString(font.getFamilyName()), guid, 0);
            HexUtil.writeInt(font.getChecksum(), guid, 4);

            String uuidName = new Guid2(guid).format("D");
            String fontName = StringUtil.format("{0}.{1}", new Object[]{uuidName, "odttf"});

            // Get the string representation
            fontUri = resolveUri(fontName);

            // Update binder
            fontKeys.add(font.getKey(), fontUri);
        }

        return fontUri;
    }

    /**
     * Returns a normalized uri
     *
     * @param udi The relative uri
     * @return Returns a normalized uri
     */
    private String resolveUri(String udi) {
        return UriUtil.combine(baseUri, udi);
    }

    /**
     * Gets the image counter.
     *
     * @return The next image identifier.
     */
    private int nextImageId() {
        // The first id is 1.
        return ++imageCounter;
    }
}
