/*
 * Builds a small word-processing package as a zip in memory. It checks that PackageReader follows
 * relationships from the package root to the main part and on to its image, and that it reports
 * content types. It also checks that the reader writes the package back in a form it reads again,
 * and opens the same bytes after POI has encrypted them into a compound file.
 */
package com.belvovio.editor.internal.support.internal;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNotNull;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.expectThrows;

import com.belvovio.editor.IncorrectPasswordException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.testng.annotations.Test;

/**
 * The zipped package that word-processing documents are loaded from: each part takes its content
 * type from an override or else from its extension's default, relationship targets are resolved
 * from the source part's folder (external ones are not followed), a written package reads back,
 * and an encrypted package opens only with its password.
 */
public class PackageReaderTest {
    /**
     * These are the relationship type URIs and the main part's content type as the package
     * declares them; getPart looks relationships up by these type strings.
     */
    private static final String OFFICE_DOCUMENT =
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument";
    private static final String IMAGE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image";
    private static final String HYPERLINK =
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink";
    private static final String MAIN_TYPE =
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml";

    private static byte[] packageBytes() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The PNG default is upper case while the file ends in .png, so image/png on the image
            // part shows that extension matching ignores case. The xml default would give
            // document.xml the type application/xml, but the override wins.
            entry(zip, "[Content_Types].xml", "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                    + "<Default Extension=\"PNG\" ContentType=\"image/png\"/>"
                    + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                    + "<Override PartName=\"/word/document.xml\" ContentType=\"" + MAIN_TYPE + "\"/></Types>");
            entry(zip, "_rels/.rels", "<Relationships xmlns=\"r\"><Relationship Id=\"rId1\" Type=\"" + OFFICE_DOCUMENT
                    + "\" Target=\"word/document.xml\"/></Relationships>");
            // rId5 is external and points at the image's path, so it must not resolve to that
            // part. rId7 names the image through a .. segment, which resolution from /word/ has to
            // collapse.
            entry(zip, "word/_rels/document.xml.rels", "<Relationships xmlns=\"r\">"
                    + "<Relationship Id=\"rId5\" Type=\"" + HYPERLINK + "\" Target=\"media/image1.png\" TargetMode=\"External\"/>"
                    + "<Relationship Id=\"rId7\" Type=\"" + IMAGE + "\" Target=\"media/../media/image1.png\"/></Relationships>");
            entry(zip, "word/document.xml", "<document/>");
            entry(zip, "word/media/image1.png", "png");
        }
        return bytes.toByteArray();
    }

    private static void entry(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static void assertParts(PackageReader reader) {
        // A null source part asks for a relationship in the package-level _rels/.rels.
        EmbeddedFontPart main = reader.getPart(null, OFFICE_DOCUMENT);
        assertEquals(main.getName(), "/word/document.xml");
        assertEquals(main.getContentType(), MAIN_TYPE);
        EmbeddedFontPart image = reader.getPart(main, IMAGE);
        assertEquals(image.getName(), "/word/media/image1.png");
        assertEquals(image.getContentType(), "image/png");
        // The hyperlink is the external relationship, so no part is returned, even though a part
        // exists at the same relative path.
        assertNull(reader.getPart(main, HYPERLINK));
    }

    @Test
    public void readsPartsAndRelationshipsAndWritesThemBack() throws Exception {
        PackageReader reader = new PackageReader(new MemoryStream(packageBytes()));
        assertParts(reader);

        MemoryStream written = new MemoryStream();
        // Writing and then reading again checks that parts, content types and relationships
        // survive the write.
        reader.writeTo(written);
        assertParts(new PackageReader(new MemoryStream(written.toArray())));
    }

    @Test
    public void opensAnEncryptedPackageOnlyWithItsPassword() throws Exception {
        ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
        try (POIFSFileSystem fs = new POIFSFileSystem()) {
            // POI's standard encryption mode puts the package in an encrypted stream inside a
            // compound file. The password is confirmed before the data stream is opened.
            Encryptor encryptor = new EncryptionInfo(EncryptionMode.standard).getEncryptor();
            encryptor.confirmPassword("secret");
            try (OutputStream out = encryptor.getDataStream(fs)) {
                out.write(packageBytes());
            }
            fs.writeFilesystem(encrypted);
        }
        byte[] bytes = encrypted.toByteArray();

        expectThrows(IncorrectPasswordException.class, () -> new PackageReader(new MemoryStream(bytes), "wrong", null, null));
        // A null password is refused in the same way as a wrong one, with
        // IncorrectPasswordException.
        expectThrows(IncorrectPasswordException.class, () -> new PackageReader(new MemoryStream(bytes), null, null, null));
        PackageReader reader = new PackageReader(new MemoryStream(bytes), "secret", null, null);
        // The name is looked up in a different letter case from the stored /word/document.xml and
        // is still found.
        assertNotNull(reader.getPart("/WORD/document.xml"));
        assertParts(reader);
    }
}
