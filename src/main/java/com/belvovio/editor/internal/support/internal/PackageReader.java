/*
 * Reads a zipped package into parts and relationships, or writes parts and relationships back out
 * as a zip. Reading buffers every zip entry in memory first and takes content types from the
 * [Content_Types].xml entry, where an Override for the part name wins over the Default for its
 * extension. It then adds each other entry as a part in zip order, and only afterwards attaches
 * the _rels entries to their source parts, so every source already exists. Writing builds
 * [Content_Types].xml and the relationships parts from the parts and their collections, then emits
 * all entries in insertion order or sorted by the comparer. Encrypted input is an OLE2 file that
 * POI decrypts before the same zip read.
 */
package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.IncorrectPasswordException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A zipped OPC package: read from a stream ([Content_Types].xml defaults and overrides give each
 * part its content type, the _rels parts its relationships), or built part by part and written.
 * An encrypted package (an OLE2 file holding EncryptionInfo and EncryptedPackage) is decrypted
 * with the password first.
 */
public class PackageReader extends StyleRegistry {

    /**
     * Zip entry name of the content types part; entries are keyed internally with a leading "/",
     * so it is looked up as "/[Content_Types].xml".
     */
    private static final String CONTENT_TYPES = "[Content_Types].xml";
    private static final String RELATIONSHIPS_TYPE = "application/vnd.openxmlformats-package.relationships+xml";
    private static final String RELATIONSHIPS_NS = "http://schemas.openxmlformats.org/package/2006/relationships";

    /**
     * Sorts the "/"-prefixed entry names before writing; null keeps the order in which writeTo
     * added the entries.
     */
    private final Comparator<String> partOrder;
    /**
     * A negative value leaves the ZipOutputStream at its default level; any other value is passed
     * to setLevel.
     */
    private final int deflateLevel;

    /** An empty package, written in the order parts were added, at the default compression. */
    public PackageReader() {
        // No comparer and a negative level select insertion order and default compression.
        this(null, -1);
    }

    /** An empty package, written with its entries sorted by the comparer, at this deflate level. */
    @SuppressWarnings("unchecked")
    public PackageReader(Comparator partOrder, int deflateLevel) {
        this.partOrder = partOrder;
        this.deflateLevel = deflateLevel;
    }

    /** Reads the zipped package from the stream. */
    public PackageReader(Stream stream) throws Exception {
        this(null, -1);
        // The whole Stream is copied into a byte array so that ZipInputStream can read it as a
        // java.io stream.
        this.read(new ByteArrayInputStream(readAll(stream)));
    }

    /**
     * Reads the package from the stream; an encrypted package is decrypted with the password (the
     * decrypted package goes to a temporary file of tempFiles when a temp folder is set). A missing
     * or wrong password throws IncorrectPasswordException.
     */
    public PackageReader(Stream stream, String password, DocumentContext warningCallback, PackageContext tempFiles)
            throws Exception {
        this(null, -1);
        byte[] data = readAll(stream);
        // FileMagic checks the leading bytes of the buffer; anything that is not an OLE2 container
        // is read directly as a zip.
        if (FileMagic.valueOf(data) != FileMagic.OLE2) {
            this.read(new ByteArrayInputStream(data));
            return;
        }
        try (POIFSFileSystem fs = new POIFSFileSystem(new ByteArrayInputStream(data))) {
            // EncryptionInfo is read from the OLE2 container and chooses the Decryptor for its
            // encryption mode.
            Decryptor decryptor = Decryptor.getInstance(new EncryptionInfo(fs));
            // A null or empty password is refused before any password check is attempted.
            if (password == null || password.isEmpty())
                throw new IncorrectPasswordException("The document password is not set.");
            if (!decryptor.verifyPassword(password))
                throw new IncorrectPasswordException("The document password is incorrect.");
            // tempFiles owns the temporary file and deletes it on cleanup; without a context or a
            // temp folder the decrypted data is streamed straight into read.
            File temp = tempFiles == null ? null : tempFiles.createTempFile();
            try (InputStream decrypted = decryptor.getDataStream(fs)) {
                if (temp == null) {
                    this.read(decrypted);
                    return;
                }
                // The decrypted bytes are copied to the file, and the decrypted stream is closed,
                // before the file is reopened below for reading.
                try (OutputStream out = new FileOutputStream(temp)) {
                    decrypted.transferTo(out);
                }
            }
            try (InputStream in = new FileInputStream(temp)) {
                this.read(in);
            }
        }
    }

    private static byte[] readAll(Stream stream) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        // Reads until Stream.read returns a count of zero or less.
        while ((count = stream.read(buffer, 0, buffer.length)) > 0)
            bytes.write(buffer, 0, count);
        return bytes.toByteArray();
    }

    private void read(InputStream input) throws Exception {
        // LinkedHashMap keeps the zip order, which becomes the order of getParts.
        LinkedHashMap<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
        try (ZipInputStream zip = new ZipInputStream(input)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Directory entries carry no data; each file entry is keyed with a leading "/" so
                // keys match part names such as "/word/document.xml".
                if (!entry.isDirectory())
                    entries.put("/" + entry.getName(), zip.readAllBytes());
            }
        }

        HashMap<String, String> defaults = new HashMap<String, String>();
        HashMap<String, String> overrides = new HashMap<String, String>();
        // remove takes the content types entry out of the map, so it never becomes a part.
        byte[] types = entries.remove("/" + CONTENT_TYPES);
        if (types != null) {
            Element root = parse(types);
            NodeList list = root.getElementsByTagNameNS("*", "Default");
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                // Extensions and part names are lowercased as keys, so the lookups below ignore
                // case.
                defaults.put(e.getAttribute("Extension").toLowerCase(Locale.ROOT), e.getAttribute("ContentType"));
            }
            list = root.getElementsByTagNameNS("*", "Override");
            for (int i = 0; i < list.getLength(); i++) {
                Element e = (Element) list.item(i);
                overrides.put(e.getAttribute("PartName").toLowerCase(Locale.ROOT), e.getAttribute("ContentType"));
            }
        }

        HashMap<String, byte[]> relationshipParts = new HashMap<String, byte[]>();
        for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
            String name = entry.getKey();
            // A non-null source name marks a relationships part; it is set aside rather than added
            // as a part.
            String sourceName = sourceOfRelationshipPart(name);
            if (sourceName != null) {
                relationshipParts.put(sourceName, entry.getValue());
                continue;
            }
            // For example, "/word/media/image1.PNG" with no Override gets "png" from extensionOf
            // and takes the png Default; with neither, contentType stays null.
            String contentType = overrides.get(name.toLowerCase(Locale.ROOT));
            if (contentType == null)
                contentType = defaults.get(extensionOf(name));
            EmbeddedFontPart part = new EmbeddedFontPart(name, contentType);
            part.setContentBytes(entry.getValue());
            this.getParts().add(part);
        }

        // Runs after every part has been added, so getPart finds a source whatever its zip
        // position; a source with no matching part is skipped.
        for (Map.Entry<String, byte[]> entry : relationshipParts.entrySet()) {
            RelationshipCollection target;
            if ("/".equals(entry.getKey())) {
                target = this.getRelationships();
            } else {
                EmbeddedFontPart source = this.getPart(entry.getKey());
                if (source == null)
                    continue;
                target = source.getRelationships();
            }
            readRelationships(parse(entry.getValue()), target);
        }
    }

    /** The Relationship elements of a relationships part, into the collection. */
    static void readRelationships(Element root, RelationshipCollection target) {
        // The "*" namespace matches Relationship elements whatever namespace the part declares.
        NodeList list = root.getElementsByTagNameNS("*", "Relationship");
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            // Only a TargetMode of exactly "External" marks the target as external; an absent or
            // different value means internal.
            target.add(e.getAttribute("Id"), e.getAttribute("Type"), e.getAttribute("Target"),
                    "External".equals(e.getAttribute("TargetMode")));
        }
    }

    /**
     * For a relationships part ("/_rels/.rels", "/word/_rels/document.xml.rels") the name of its
     * source ("/" for the package, "/word/document.xml"); null for any other part.
     */
    static String sourceOfRelationshipPart(String name) {
        // A name not ending in ".rels", or whose folder does not end in "/_rels", is an ordinary
        // part.
        if (!name.toLowerCase(Locale.ROOT).endsWith(".rels"))
            return null;
        int slash = name.lastIndexOf('/');
        String folder = name.substring(0, slash);
        if (!folder.endsWith("/_rels"))
            return null;
        String sourceFolder = folder.substring(0, folder.length() - "_rels".length());
        String sourceFile = name.substring(slash + 1, name.length() - ".rels".length());
        // Traces: "/word/_rels/document.xml.rels" gives sourceFolder "/word/" and sourceFile
        // "document.xml", so "/word/document.xml"; "/_rels/.rels" gives an empty sourceFile and
        // sourceFolder "/", so "/".
        return sourceFile.isEmpty() ? (sourceFolder.isEmpty() ? "/" : sourceFolder) : sourceFolder + sourceFile;
    }

    static String extensionOf(String name) {
        int slash = name.lastIndexOf('/');
        int dot = name.lastIndexOf('.');
        // dot > slash ignores dots in folder names: "/a.b/c" gives "", while "/x/Image.PNG" gives
        // "png".
        return dot > slash ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
    }

    static Element parse(byte[] xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for getElementsByTagNameNS; with DOCTYPE declarations
        // disallowed, input containing one makes parse throw.
        factory.setNamespaceAware(true);
        factory.setExpandEntityReferences(false);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml)).getDocumentElement();
    }

    static String escape(String text) {
        // The ampersand is replaced first so the entities added afterwards are not escaped twice:
        // "a&<b" becomes "a&amp;&lt;b". Values sit in double quotes, so apostrophes are left as
        // they are.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The relationships part of a collection, or null when it is empty. */
    static byte[] writeRelationships(RelationshipCollection relationships) {
        // any records whether the loop saw at least one relationship; the null result lets callers
        // skip writing an empty part.
        boolean any = false;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        xml.append("<Relationships xmlns=\"").append(RELATIONSHIPS_NS).append("\">");
        for (Relationship relationship : relationships) {
            any = true;
            xml.append("<Relationship Id=\"").append(escape(relationship.getId()))
                    .append("\" Type=\"").append(escape(relationship.getType()))
                    .append("\" Target=\"").append(escape(relationship.getTarget())).append('"');
            if (relationship.isExternal())
                xml.append(" TargetMode=\"External\"");
            xml.append("/>");
        }
        xml.append("</Relationships>");
        return any ? xml.toString().getBytes(StandardCharsets.UTF_8) : null;
    }

    /**
     * The name of the relationships part of a source part ("/word/_rels/document.xml.rels"); of the
     * package ("/_rels/.rels") for an empty name.
     */
    public static String relationshipPartName(String sourceName) {
        // Example: "/word/document.xml" has its last slash at index 5, giving "/word/" + "_rels/"
        // + "document.xml" + ".rels".
        if (sourceName.isEmpty() || "/".equals(sourceName))
            return "/_rels/.rels";
        int slash = sourceName.lastIndexOf('/');
        return sourceName.substring(0, slash + 1) + "_rels/" + sourceName.substring(slash + 1) + ".rels";
    }

    /** Writes the package as a zip: [Content_Types].xml, the relationships parts and every part. */
    @Override
    public void writeTo(Stream stream) throws Exception {
        LinkedHashMap<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
        StringBuilder types = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        types.append("<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">");
        types.append("<Default Extension=\"rels\" ContentType=\"").append(RELATIONSHIPS_TYPE).append("\"/>");
        types.append("<Default Extension=\"xml\" ContentType=\"application/xml\"/>");
        // Reserves the first slot. The later put replaces only the value, and a LinkedHashMap
        // keeps the key's original position, so the content types entry comes first unless
        // partOrder sorts it elsewhere.
        entries.put("/" + CONTENT_TYPES, null);

        byte[] rootRelationships = writeRelationships(this.getRelationships());
        if (rootRelationships != null)
            entries.put("/_rels/.rels", rootRelationships);
        for (EmbeddedFontPart part : this.getParts()) {
            String contentType = part.getContentType();
            // A part typed application/xml with an xml extension is covered by the xml Default and
            // gets no Override; a part with a null type gets neither.
            if (contentType != null && !(contentType.equals("application/xml") && "xml".equals(extensionOf(part.getName()))))
                types.append("<Override PartName=\"").append(escape(part.getName()))
                        .append("\" ContentType=\"").append(escape(contentType)).append("\"/>");
            ByteStream2 content = part.getStream();
            // getBuffer can be longer than the content, so only getLength bytes are copied.
            entries.put(part.getName(), Arrays.copyOf(content.getBuffer(), (int) content.getLength()));
            // Each part's relationships go to its own _rels entry, named by relationshipPartName.
            byte[] relationships = writeRelationships(part.getRelationships());
            if (relationships != null)
                entries.put(relationshipPartName(part.getName()), relationships);
        }
        types.append("</Types>");
        entries.put("/" + CONTENT_TYPES, types.toString().getBytes(StandardCharsets.UTF_8));

        ArrayList<String> names = new ArrayList<String>(entries.keySet());
        if (this.partOrder != null)
            names.sort(this.partOrder);
        ZipOutputStream zip = new ZipOutputStream(stream.toOutputStream());
        if (this.deflateLevel >= 0)
            zip.setLevel(this.deflateLevel);
        for (String name : names) {
            // Zip entry names drop the leading "/" that the internal keys carry.
            zip.putNextEntry(new ZipEntry(name.substring(1)));
            zip.write(entries.get(name));
            zip.closeEntry();
        }
        // finish writes the central directory and flush pushes it out; the caller's stream is not
        // closed here.
        zip.finish();
        zip.flush();
    }
}
