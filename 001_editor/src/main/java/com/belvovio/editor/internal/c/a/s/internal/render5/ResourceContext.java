package com.belvovio.editor.internal.c.a.s.internal.render5;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.font.FontSource2;
import com.belvovio.editor.internal.c.a.s.internal.imaging.RectangleTransform;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.c.a.s.internal.metrics.SortedStringList;
import com.belvovio.editor.internal.opentype.ByteArrayStream;
import com.belvovio.editor.internal.opentype.ChildProvider;
import com.belvovio.editor.internal.opentype.FontCollectionParser;
import com.belvovio.editor.internal.opentype.FontInfo2;
import com.belvovio.editor.internal.opentype.FontProgram;
import com.belvovio.editor.internal.opentype.FontTableProvider;
import com.belvovio.editor.internal.opentype.ValueObject;
import com.belvovio.editor.internal.c.a.s.internal.util.CodeLabelPair;
import com.belvovio.editor.internal.c.a.s.internal.util.DocumentProperties;
import com.belvovio.editor.internal.c.a.s.internal.util.UriHelper;
import com.belvovio.editor.internal.c.a.s.internal.streams.RasterImage2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.imaging.tiff.DibReader;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public abstract class ResourceContext {
    private final TextBuilder2 builder;
    private final String baseUri;
    private final Dictionary<Integer, ImageResource> resourcesByHash;
    private final Dictionary<Integer, byte[]> dataByHash;
    private final SortedStringList<FontTableProvider> fontsByKey;
    private final Dictionary<FontSource2, String> namesByPart;
    private final Dictionary<String, String> bookmarkNames;
    private DocumentProperties exportState = new DocumentProperties();
    private List<CodeLabelPair> pendingLinks = new List();
    private int imageCount;
    private int bookmarkCount;

    protected ResourceContext(String baseUri) {
        this.builder = new TextBuilder2();
        this.resourcesByHash = new Dictionary();
        this.dataByHash = new Dictionary();
        this.fontsByKey = new SortedStringList();
        this.namesByPart = new Dictionary();
        this.bookmarkNames = new Dictionary();
        this.baseUri = baseUri;
    }

    public String getPartName(FontFace font) {
        return this.buildFontFileName(font);
    }

    public ImageResource getOrAddResource(byte[] data, RectangleTransform transform) {
        data = this.getCachedBytes(data);
        int hash = RectangleTransform.computeHash(data, transform);
        ImageResource[] image = new ImageResource[]{null};
        boolean notContains = !this.resourcesByHash.tryGetValue(hash, image);
        if (notContains) {
            if (transform != null && transform.isNonZero()) {
                RasterImage2 original = transform.transformImage(data);
                try {
                    data = ImageSanitizer.saveImage(original);
                } finally {
                    if (original != null)
                        original.dispose();
                }
            }

            image[0] = new ImageResource(
                    this.createImageName(data),
                    DibReader.detectFormat(data),
                    data
            );
            this.resourcesByHash.set_Item(hash, image[0]);
        }

        return image[0];
    }

    public void reset() {
    }

    public final String getBookmarkName(String name) {
        String[] result = new String[]{null};
        boolean ready = this.bookmarkNames.tryGetValue(name, result);
        if (ready) {
            return result[0];
        } else {
            result[0] = StringHelper.format("bookmark_{0}", new Object[]{this.bookmarkCount++});
            this.bookmarkNames.set_Item(name, result[0]);
            return result[0];
        }
    }

    public final String encodeText(FontFace font, String text, ValueObject[][] glyphs) {
        int i;
        FontTableProvider fontTable = this.getFont(font);
        this.builder.setLength(0);
        ValueObject[] glyphIds = fontTable.getGlyphs(text);
        for (i = 0; i < glyphIds.length; i++) {
            if (!fontTable.getMetricsTable().contains(glyphIds[i])) {
                fontTable.getMetricsTable().add(glyphIds[i]);
            }
        }

        // Drops the bidirectional embedding and override controls U+202A..U+202E
        for (i = 0; i < text.length(); ++i) {
            if (text.charAt(i) < 8234 || text.charAt(i) > 8238) {
                this.builder.append(text.charAt(i));
            }
        }

        glyphs[0] = glyphIds;
        return this.builder.toString();
    }

    public final void addLink(int linkId, String link) {
        this.pendingLinks.addItem(new CodeLabelPair(linkId, link));
    }

    private byte[] getCachedBytes(byte[] data) {
        int hash = ArrayHelper2.box(data).hashCode();
        byte[][] result = new byte[][]{null};
        boolean ready = this.dataByHash.tryGetValue(hash, result);
        if (ready) {
            data = result[0];
        } else {
            data = ImageSanitizer.sanitize(data);
            this.dataByHash.set_Item(hash, data);
        }

        return data;
    }

    private FontTableProvider getFont(FontFace font) {
        String key = this.buildFontFileName(font);
        FontTableProvider[] result = new FontTableProvider[]{null};
        boolean ready = this.fontsByKey.tryGetValue(key, result);
        if (!ready) {
            SeekableStream stream = font.getFontSource().openStream();
            try {
                byte[] program = ArgumentGuard.readAllBytes(stream);
                ChildProvider fonts = new FontCollectionParser(new ByteArrayStream(program));
                FontInfo2 fontInfo = null;

                try {
                    for (FontInfo2 child : fonts.getChildren()) {
                        if (StringHelper.areEqual(font.getFullName(), child.getFamilyName())) {
                            fontInfo = child;
                        }
                    }
                } catch (RuntimeException ex) {
                    // Falls back to reading the data as a single font
                    fontInfo = new FontInfo2(0, new ByteArrayStream(program));
                }

                result[0] = FontProgram.loadFont(fontInfo).getTableProvider();
                this.fontsByKey.set_Item(key, result[0]);
            } finally {
                if (stream != null) {
                    stream.dispose();
                }

            }
        }

        return result[0];
    }

    private String createImageName(byte[] data) {
        int type = DibReader.detectType(data);
        String name = StringHelper.format("image{0}.{1}", new Object[]{this.nextImageId(), DibReader.getExtension(type)});
        return this.resolveUri(name);
    }

    private String buildFontFileName(FontFace font) {
        String[] name = new String[]{null};
        boolean hasName = this.namesByPart.tryGetValue(font.getFontSource(), name);
        if (!hasName) {
            byte[] data = new byte[16];
            ArgumentGuard.putBytes(hashString(font.getFontName()), data, 0);
            ArgumentGuard.putBytes(font.getId(), data, 4);
            Guid2 guid = new Guid2(data);
            String extension = "odttf";
            String leaf = StringHelper.format("{0}.{1}", new Object[]{guid.format("D"), extension});
            name[0] = this.resolveUri(leaf);
            this.namesByPart.addItem(font.getFontSource(), name[0]);
        }

        return name[0];
    }

    private String resolveUri(String leaf) {
        return UriHelper.combine(this.baseUri, leaf);
    }

    // Folds the string four characters at a time into two running hashes
    private static int hashString(String s) {
        int hash1 = 352654597;
        int hash2 = hash1;

        for (int i = 0; i < s.length(); i += 4) {
            char c1 = s.charAt(i);
            char c2 = '\u0000';
            if (i + 1 < s.length()) {
                c2 = s.charAt(i + 1);
            }

            char c3 = '\u0000';
            if (i + 2 < s.length()) {
                c3 = s.charAt(i + 2);
            }

            char c4 = '\u0000';
            if (i + 3 < s.length()) {
                c4 = s.charAt(i + 3);
            }

            int d1 = (c2 << 16) + c1;
            int d2 = (c4 << 16) + c3;
            hash1 = (hash1 << 5) + hash1 + (hash1 >> 27) ^ d1;
            if (i + 2 >= s.length()) {
                break;
            }

            hash2 = (hash2 << 5) + hash2 + (hash2 >> 27) ^ d2;
        }

        return hash1 + hash2 * 1566083941;
    }

    private int nextImageId() {
        ++this.imageCount;
        return this.imageCount;
    }

    public final DocumentProperties getExportState() {
        return this.exportState;
    }

    public final void setExportState(DocumentProperties state) {
        this.exportState = state;
    }

    public final SortedStringList<FontTableProvider> getFonts() {
        return this.fontsByKey;
    }

    protected final Dictionary<Integer, ImageResource> getResourcesByHash() {
        return this.resourcesByHash;
    }
}
