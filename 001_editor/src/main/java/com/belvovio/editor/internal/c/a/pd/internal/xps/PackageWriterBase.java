/*
 * Collects the resources of a package being written and gives each a stable part URI under
 * baseUri. Images are compressed once per distinct input, optionally cropped, and stored in parts
 * by a hash of the compressed data and the crop region. Fonts get one GUID-shaped .odttf name per
 * font source and one FontSubset per name, which filterInvalidChars uses to drop characters the
 * font cannot render. Bookmark ids, image numbers and relationships keep growing for the life of
 * the writer, and subclasses read the collected images through getParts.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.CropRegion;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ImageFormatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontSource2;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontSubset;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.Relationship;
import com.belvovio.editor.internal.c.a.pd.internal.textio.TextSettings;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UriUtil;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class PackageWriterBase {
    /**
     * Shared scratch buffer, cleared at the start of each filterInvalidChars call, so calls on one
     * instance must not overlap.
     */
    private final ManagedStringBuilder textBuilder = new ManagedStringBuilder();

    private int bookmarkId;
    /**
     * Incremented before use, so the first image is image1.
     */
    private int imageCounter;

    private final String baseUri;
    private final Map<Integer, ResourceEntry> parts = new HashMap<Integer, ResourceEntry>();
    private final Map<Integer, byte[]> dataByHash = new HashMap<Integer, byte[]>();
    private final Dictionary2<FontSubset> fonts = new Dictionary2<FontSubset>();
    /**
     * Keyed by font source only, so every face from one source gets the name built from the first
     * face seen.
     */
    private final Map<FontSource2, String> partNames = new HashMap<FontSource2, String>();

    private final Map<String, String> bookmarkNames = new HashMap<String, String>();

    private TextSettings settings = new TextSettings();
    private List<Relationship> relationships = new LinkedList<Relationship>();

    protected PackageWriterBase(String baseUri) {
        this.baseUri = baseUri;
    }

    public String getFontUri(FontFace fontFace) {
        return buildFontName(fontFace);
    }

    public ResourceEntry addImagePart(byte[] data, CropRegion cropRegion) {
        // Compression runs before hashing, so two inputs that compress to the same bytes with the
        // same crop share one entry.
        data = getCompressed(data);
        int hash = CropRegion.computeHash(data, cropRegion);
        ResourceEntry resource = parts.get(hash);
        if (resource != null) {
            return resource;
        }

        // Cropping works on the compressed bytes and the cropped image is compressed again; the
        // image is disposed in finally even if compression fails.
        if (cropRegion != null && cropRegion.hasPositiveMargin()) {
            RasterImage2 image = cropRegion.cropImage(data);
            try {
                data = ImageCompressor.compress(image);
            } finally {
                if (image != null) {
                    image.dispose();
                }
            }
        }

        // URI and MIME type come from the final, possibly cropped, bytes, and an image number is
        // used up only for new entries.
        resource = new ResourceEntry(makeImageUri(data), ImageFormatHelper.getMimeType(data), data);
        parts.put(hash, resource);
        return resource;
    }

    /**
     * Empty body: none of the caches or counters are cleared.
     */
    public void reset() {
    }

    public String getOrCreateBookmark(String key) {
        String id = bookmarkNames.get(key);
        if (id != null) {
            return id;
        }

        // Ids count from zero in first-request order: the first new key gets bookmark_0 and the
        // next gets bookmark_1, while a repeated key returns its stored id.
        id = StringUtil.format("bookmark_{0}", new Object[]{bookmarkId++});
        bookmarkNames.put(key, id);
        return id;
    }

    /**
     * Also creates and registers the subset for this face if it is absent, so the font then
     * appears in getFonts.
     */
    public String filterInvalidChars(FontFace fontFace, String str, List<Integer> indexes) {
        FontSubset fontSubset = getOrCreateFont(fontFace);
        textBuilder.setLength(0);

        for (int i = 0; i < str.length(); i++) {
            // A character is dropped when the subset has no glyph for it or when it lies in
            // U+202A..U+202E. Indexes are positions in the original string and are added to the
            // caller's list without clearing it: for "aXb" with no glyph for X, the result is "ab"
            // and 1 is added.
            if (fontSubset.getGlyphIndex(str.charAt(i)) < 0 ||
                            (str.charAt(i) >= 0x202A && str.charAt(i) <= 0x202E)) {
                indexes.add(i);
            } else {
                textBuilder.append(str.charAt(i));
            }
        }

        return textBuilder.toString();
    }

    public void addEntry(int rId, String uri) {
        relationships.add(new Relationship(rId, uri));
    }

    private byte[] getCompressed(byte[] data) {
        // Caches compressed output by the hash of the raw input, so repeated identical inputs are
        // compressed only once.
        int hash = Array2.wrap(data).hashCode();
        byte[] value = dataByHash.get(hash);
        if (value == null) {
            value = ImageCompressor.compress(data);
            dataByHash.put(hash, value);
        }

        return value;
    }

    private FontSubset getOrCreateFont(FontFace fontFace) {
        String fontName = buildFontName(fontFace);

        FontSubset[] fontSubsetRef = {null};
        boolean tryGetValue_result = fonts.tryGetValue(fontName, fontSubsetRef);
        FontSubset fontSubset = fontSubsetRef[0];
        if (!tryGetValue_result) {
            fontSubset = new FontSubset(fontFace, false);
            fonts.set_Item(fontName, fontSubset);
        }

        return fontSubset;
    }

    private String makeImageUri(byte[] data) {
        int imageFormat = ImageFormatHelper.detectFormat(data);
        return resolveUri(StringUtil.format("image{0}.{1}", new Object[]{nextImageId(),
                ImageFormatHelper.getExtension(imageFormat)}));
    }

    private String buildFontName(FontFace fontFace) {
        String partName = partNames.get(fontFace.getSource());
        if (partName == null) {
            byte[] bytes = new byte[16];
            ConversionUtils2.writeInt(hashString(fontFace.getFamily()), bytes, 0);
            ConversionUtils2.writeInt(fontFace.getFaceIndex(), bytes, 4);
            ConversionUtils2.writeInt(fontFace.getSource().getId(), bytes, 8);

            String format = "odttf";
            String fileName = new Guid2(bytes).format("D");
            partName = resolveUri(StringUtil.format("{0}.{1}", new Object[]{fileName, format}));
            partNames.put(fontFace.getSource(), partName);
        }

        return partName;
    }

    private String resolveUri(String relativePath) {
        return UriUtil.combine(baseUri, relativePath);
    }

    // two-lane string hash over pairs of chars, combined at the end
    private static int hashString(String str) {
        // Both lanes start from the same seed. Each loop step uses four chars: the first two,
        // packed low char first into one int, feed hash1, and the next two feed hash2. Chars past
        // the end read as 0.
        int hash1 = (5381 << 16) + 5381;
        int hash2 = hash1;

        int index = 0;

        int length = str.length();
        while (length > 0) {
            char value0 = str.charAt(index);
            char value1 = length > 1 ? str.charAt(index + 1) : 0;
            char value2 = length > 2 ? str.charAt(index + 2) : 0;
            char value3 = length > 3 ? str.charAt(index + 3) : 0;

            int value01 = (value1 << 16) + value0;
            int value23 = (value3 << 16) + value2;

            hash1 = ((hash1 << 5) + hash1 + (hash1 >> 27)) ^ value01;
            // With two or fewer chars left, hash2 is not updated: for "ab" only hash1 changes and
            // hash2 keeps the seed. An empty string skips the loop and the result is built from
            // the seeds alone.
            if (length <= 2) {
                break;
            }

            hash2 = ((hash2 << 5) + hash2 + (hash2 >> 27)) ^ value23;
            index += 4;

            length -= 4;
        }

        // All arithmetic wraps on int overflow, so the result may be negative.
        return hash1 + (hash2 * 1566083941);
    }

    private int nextImageId() {
        return ++imageCounter;
    }

    public TextSettings getSettings() {
        return settings;
    }

    public void setSettings(TextSettings settings) {
        this.settings = settings;
    }

    public Dictionary2<FontSubset> getFonts() {
        return fonts;
    }

    /**
     * Returns the live list that addEntry appends to.
     */
    public List<Relationship> getRelationships() {
        return relationships;
    }

    protected Map<Integer, ResourceEntry> getParts() {
        return parts;
    }
}
