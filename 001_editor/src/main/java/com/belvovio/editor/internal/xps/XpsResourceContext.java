package com.belvovio.editor.internal.xps;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.pd.internal.font.FontSubset;
import com.belvovio.editor.internal.c.a.pd.internal.bitmapio.ImageCodec;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.KeyedDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.textio.TextRun;
import com.belvovio.editor.internal.c.a.pd.internal.textio.TextSettings;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UriUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Associates all resources of the current XPS document.
 */
abstract class XpsResourceContext {    
    /**
     * Buffer used to build sanitized text.
     */
    private final ManagedStringBuilder textBuffer;

    /**
     * The base path.
     */
    private final String basePath;

    /**
     * The images by stream.
     */
    private final Map<Stream, ImagePart> imagesByStream;

    /**
     * The fonts by hash.
     */
    private final Map<Integer, FontPart> fontsByHash;

    /**
     * The profiles by hash.
     */
    private final Map<Integer, ProfilePart> profilesByHash;

    /**
     * The part names.
     */
    private final Hashtable2 partNames;

    /**
     * The name map.
     */
    private final KeyedDictionary<FontSubset> namesByKey;

    /**
     * The URI names.
     */
    private final Hashtable2 uriNames;

    /**
     * The bookmark names.
     */
    private final Hashtable2 bookmarkNames;

    /**
     * The document map.
     */
    private TextSettings documentMap;

    /**
     * The pending link fields.
     */
    private List<TextRun> pendingLinks;

    /**
     * The names of resources that are already used.
     */
    private final List<String> usedNames;

    /**
     * The image parts.
     */
    protected final Map<ImagePart, XpsImage> imageParts;

    /**
     * The font parts.
     */
    protected final Map<FontPart, XpsColorContext> fontParts;

    /**
     * The profile parts.
     */
    protected final Map<ProfilePart, XpsResource> profileParts;

    /**
     * The key parts.
     */
    protected final Map<FontSubset, FontResource> keyParts;

    /**
     * The resource counter
     */
    private int resourceCounter;

    /**
     * The bookmark counter
     */
    private int bookmarkCounter;

    /**
     * Initializes a new instance of the
     * {@link XpsResourceContext} class.
     * 
     * @param basePath The base path.
     */
    protected XpsResourceContext(String basePath) {
        this.textBuffer = new ManagedStringBuilder();
        this.imagesByStream = new HashMap<Stream, ImagePart>();
        this.fontsByHash = new HashMap<Integer, FontPart>();
        this.profilesByHash = new HashMap<Integer, ProfilePart>();
        this.imageParts = new HashMap<ImagePart, XpsImage>();
        this.fontParts = new HashMap<FontPart, XpsColorContext>();
        this.profileParts = new HashMap<ProfilePart, XpsResource>();
        this.keyParts = new HashMap<FontSubset, FontResource>();
        this.partNames = new Hashtable2();
        this.namesByKey = new KeyedDictionary<FontSubset>();
        this.uriNames = new Hashtable2();
        this.bookmarkNames = new Hashtable2();

        this.documentMap = new TextSettings();
        this.pendingLinks = new ArrayList<TextRun>();
        this.usedNames = new ArrayList<String>();
        this.basePath = basePath;
    }

    /**
     * Returns the part name associated to the specified font and file name.
     * 
     * @param font The font.
     * @param fileName The file name.
     * @return The part name.
     */
    String getPartName(FontFace font, String fileName) {
        return getPartNameFor(font, fileName);
    }

    /**
     * Loads an {@link ImagePart} from the specified {@link XpsImage}.
     * 
     * @param image The source image.
     * @param fileName The file name.
     * @return Returns a part containing a new image or an already existing image
     * part corresponding to the image stream.
     */
    ImagePart loadImage(XpsImage image, final String fileName) {
        // Images are cached by stream instance, so passing the same stream again returns the same
        // part without reading it.
        ImagePart result = imagesByStream.get(image.getStream());
        if (result != null) {
             return result;
        }

        // The length is cast to int, so the whole stream must fit in one array. Reading starts at
        // position 0 whatever the current position.
        byte[] inputBytes = new byte[(int)image.getStream().getLength()];
        image.getStream().seek(0L, 0);
        image.getStream().read(inputBytes, 0, inputBytes.length);
        byte[] outputBytes = this.encodeBytes(inputBytes);
        String name = null;
        
        // A supplied name is used only if its last segment is not yet taken. isNameTaken records
        // the name as a side effect, so a second call with the same name falls back to a generated
        // name.
        String tempName = PathUtil.getFileName(fileName);
        if (fileName != null && !this.isNameTaken(tempName)) {
             name = this.resolvePath(tempName);
        }

        // The content type and the generated name come from the encoded bytes, not the source
        // bytes.
        ImagePart part = new ImagePart(name != null ? name : this.createImageName(outputBytes), ImageCodec.getContentType(outputBytes), outputBytes);
        imagesByStream.put(image.getStream(), part);
        if (!imageParts.containsKey(part)) {
             imageParts.put(part, image);
        }
        // The source stream is disposed after encoding, but it stays the key in imagesByStream.
        image.getStream().dispose();
        return part;
    }

    /**
     * Loads a {@link FontPart} from the specified {@link XpsColorContext}.
     * 
     * @param font The source color context.
     * @param fileName The file name.
     * @return Returns a part containing new data or an already existing
     * part with the same content hash.
     */
    FontPart loadFont(XpsColorContext font, final String fileName) {
        byte[] outputBytes = new byte[(int)font.getStream().getLength()];
        font.getStream().seek(0L, 0);
        font.getStream().read(outputBytes, 0, outputBytes.length);

         // Parts are keyed by the hashCode of the object created from the bytes. An equal hash
         // returns the earlier part, whatever the bytes.
         int cs = ImageFactory.create(outputBytes).hashCode();
        FontPart result = fontsByHash.get(cs);
        if (result != null) {
             return result;
        }

        String name = null;
         String tempName = PathUtil.getFileName(fileName);
        if (fileName != null && !this.isNameTaken(tempName)) {
             name = this.resolvePath(tempName);
        }

         // Without a usable file name, the font part gets a generated icc_profile name.
         FontPart part = new FontPart(name != null ? name : this.createProfileName(), outputBytes);
        fontsByHash.put(cs, part);
        if (!fontParts.containsKey(part)) {
             fontParts.put(part, font);
        }

         return part;
    }

    /**
     * Loads a {@link ProfilePart} from the specified {@link XpsResource}.
     * 
     * @param source The source resource.
     * @return Returns a part containing new data or an already existing
     * part with the same content hash.
     */
    ProfilePart loadProfile(XpsResource source) {
        byte[] inputBytes = new byte[(int)source.getStream().getLength()];
        source.getStream().seek(0L, 0);
        source.getStream().read(inputBytes, 0, inputBytes.length);

         int cs = ImageFactory.create(inputBytes).hashCode();
        ProfilePart result = profilesByHash.get(cs);
        if (result != null) {
             return result;
        }

         // The part name is the source path as given. It is not recorded in usedNames.
         ProfilePart part = new ProfilePart(source.getPath(), inputBytes);
        profilesByHash.put(cs, part);
        if (!profileParts.containsKey(part)) {
             profileParts.put(part, source);
        }

         return part;
    }

    /**
     * Hook for collecting links from the map of pages; does nothing by default.
     * 
     * @param pageMap The map of pages.
     */
    void collectLinks(Map<String, List<XpsPage>> pageMap) {
    }

    /**
     * Returns the bookmark name associated to the given input name.
     * 
     * @param name The name of the element.
     * @return The name of the associated bookmark.
     */
    String getBookmarkName(String name) {
        String existingName = (String)this.bookmarkNames.lookup(name);
        if (existingName != null) {
             return existingName;
        }

        // Names are bookmark_0, bookmark_1, … in order of first request. The same input name
        // always gets the same bookmark.
        String bookmarkName = StringUtil.format("bookmark_{0}", 
            new Object[] { TypeHelper.convertToString(Integer.valueOf(this.bookmarkCounter++)) });
        this.bookmarkNames.set(name, bookmarkName);
        return bookmarkName;
    }

    /**
     * Maps the text to the given charset.
     * 
     * @param font The font resource.
     * @param text The text to be mapped.
     * @return The mapping result.
     */
    String sanitizeText(FontResource font, String text) {
        return this.sanitizeText(font, text, null);
    }

    /**
     * Maps the text to the given charset having the specified file name.
     * 
     * @param fontResource The font resource.
     * @param text The text to be mapped.
     * @param fileName The file name.
     * @return The mapping result.
     */
    String sanitizeText(FontResource fontResource, String text, String fileName) {
        FontSubset charset = this.getCharset(fontResource, fileName);
        // The buffer is shared by all calls, so calls must not overlap.
        this.textBuffer.setLength(0);
        // Keeps mapped characters and drops the bidi embedding/override controls U+202A..U+202E.
        for (int i = 0; i < text.length(); i++) {
            if (charset.indexOf(text.charAt(i)) >= 0 && (text.charAt(i) < 0x202A || text.charAt(i) > 0x202E)) {
                 this.textBuffer.append(text.charAt(i));
            }
        }

         return this.textBuffer.toString();
    }

    /**
     * Encodes the specified source to bytes ({@code byte[]}).
     * 
     * @param source The source.
     * @return The encoded bytes.
     */
    private byte[] encodeBytes(byte[] source) {
        return ImageEncoder.encode(source);
    }

    /**
     * One FontSubset per part name, created on first use and recorded in keyParts together with
     * its font resource.
     */
    private FontSubset getCharset(FontResource fontResource, String fileName) {
        String name = this.getPartNameFor(fontResource.getFont(), fileName);
        FontSubset mapper[] = new FontSubset[] { null };
        if (namesByKey.tryGetValue(name, mapper)) {
             return mapper[0];
        }
        else {
            FontSubset mapper2 = new FontSubset(fontResource.getFont(), false);
            namesByKey.set_Item(name, mapper2);
            if (!keyParts.containsKey(mapper2)) {
                keyParts.put(mapper2, fontResource);
            }

            return mapper2;
        }
    }

    /**
     * Checks the name as given but stores its normalized form. A false result also reserves the
     * name.
     */
    private boolean isNameTaken(String name) {
        if (usedNames.contains(name)) {
             return true;
        }
        else {
            usedNames.add(StringUtil.normalize(name));
            return false;
        }
    }

    /**
     * nextId is shared with profile names, so numbers can skip. Example: image1.png,
     * icc_profile2.icc, image3.png.
     */
    private String createImageName(byte[] inputBytes) {
        String extension = ImageCodec.getExtension(ImageCodec.detectFormat(inputBytes));
        do {
            String candidateName = StringUtil.format("image{0}.{1}", 
                new Object[] { nextId(), extension });
            if (!usedNames.contains(candidateName)) {
                usedNames.add(candidateName);
                return resolvePath(candidateName);
            }
        }
        while (true);
    }

    /**
     * Repeats until it finds a name absent from usedNames; the counter only grows, so the loop
     * ends.
     */
    private String createProfileName() {
        do {
            String candidateName = StringUtil.format("icc_profile{0}.icc", new Object[] { nextId() });
            if (!usedNames.contains(candidateName)) {
                usedNames.add(candidateName);
                return resolvePath(candidateName);
            }
        }
        while (true);
    }

    /**
     * Part names are cached per font key. The hash is written at offset 0 and the style flags at
     * offset 4; the remaining bytes stay zero. A supplied fileName is used as given, without
     * basePath and without a usedNames check.
     */
    private String getPartNameFor(FontFace font, String fileName) {
        String name = TypeHelper.castOrNull(this.uriNames.lookup(font.getKey()), String.class);
        if (name == null) {
            byte[] data = new byte[16];
            ConversionUtils2.write(computeHash(font.getName()), data, 0);
            ConversionUtils2.write(font.getStyleFlags(), data, 4);
            Guid2 uri = new Guid2(data);

            String extension = "odttf";
            String partName = uri.toString("D");
            name = fileName != null ? fileName : this.resolvePath(StringUtil.format("{0}.{1}",
                    new Object[] { partName, extension }));
            this.uriNames.add(font.getKey(), name);
        }

        return name;
    }

    /**
     * Resolves the part name to the given file name.
     * 
     * @param fileName The file name.
     * @return Returns a full file name.
     */
    private String resolvePath(String fileName) {
        return UriUtil.combine(this.basePath, fileName);
    }

    /**
     * Each step packs four characters as (second << 16) + first and (fourth << 16) + third. The
     * second accumulator changes only while more than two characters remain. Example: for "ab",
     * value1 = 98 * 65536 + 97 = 6422625 and the loop then stops.
     */
    private static int computeHash(String value) {
        int i1 = 352654597;
        int i2 = i1;
        int i = 0;

        // An empty string skips the loop and yields the combination of the two seeds.
        for (int length = value.length(); length > 0; length -= 4) {
            char ch1 = value.charAt(i);
            char ch2 = (char)0;
            if (length > 1) {
                ch2 = value.charAt(i + 1);
            }

            char ch3 = (char)0;
            if (length > 2) {
                ch3 = value.charAt(i + 2);
            }

            char ch4 = (char)0;
            if (length > 3) {
                ch4 = value.charAt(i + 3);
            }

            int value1 = (ch2 << 16) + ch1;
            int value2 = (ch4 << 16) + ch3;
            // The shifts and additions rely on Java's 32-bit wraparound and on >> keeping the
            // sign.
            i1 = ((i1 << 5) + i1 + (i1 >> 27)) ^ value1;
            if (length > 2) {
                i2 = ((i2 << 5) + i2 + (i2 >> 27)) ^ value2;
                i += 4;
            }
            else {
                break;
            }
        }

        return i1 + (i2 * 1566083941);
    }

    private int nextId() {
        // Pre-increment, so the first id is 1.
        return ++this.resourceCounter;
    }

    /**
     * Returns the {@link #documentMap} value.
     * 
     * @return The {@link #documentMap} value.
     */
    TextSettings getDocumentMap() {
        return documentMap;
    }

    /**
     * Sets the {@link #documentMap} value.
     * 
     * @param value The {@link #documentMap} value.
     */
    void setDocumentMap(TextSettings value) {
        documentMap = value;
    }

    /**
     * Returns the name map.
     * 
     * @return The {@link #namesByKey} value.
     */
    KeyedDictionary<FontSubset> getNameMap() {
        return this.namesByKey;
    }

    /**
     * Returns the {@link #pendingLinks} value.
     * 
     * @return The {@link #pendingLinks} value.
     */
    List<TextRun> getPendingLinks() {
        return pendingLinks;
    }

    /**
     * Returns {@link #imagesByStream}.
     * 
     * @return {@link #imagesByStream}
     */
    protected Map<Stream, ImagePart> getImagesByStream() {
        return imagesByStream;
    }

    /**
     * Returns {@link #fontsByHash}.
     * 
     * @return {@link #fontsByHash}
     */
    protected Map<Integer, FontPart> getFontsByHash() {
        return fontsByHash;
    }

    /**
     * Returns {@link #profilesByHash}.
     * 
     * @return {@link #profilesByHash}
     */
    protected Map<Integer, ProfilePart> getProfilesByHash() {
        return profilesByHash;
    }
}
