/*
 * Loads an OpenDocument presentation into a Presentation, either from a zipped package or from a
 * single flat XML file that is first split into the same package parts. The read method builds the
 * package and sets up a shared MediaResourceLoader. Only when the presentation's protection
 * reports encryption does it also create a DocumentEncryptor. It then runs the part loaders in a
 * fixed order and finally links hyperlinks to slides. The first loader creates the manifest list
 * that later loaders search whenever a part is still marked embedded; such parts are decrypted,
 * checksum-verified and inflated in place before they are parsed. Static helpers detect the
 * package format and whether content.xml is encrypted, without loading the presentation.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.util.VoidCallback;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.markup.elements.EncryptionData;
import com.belvovio.editor.internal.markup.elements.ManifestEntry;
import com.belvovio.editor.internal.opc.contenttypes.OdpPackage;
import com.belvovio.editor.internal.opc.contenttypes.PartEntry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.SeekableStreams;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.compat.net.runtime.internal.zip.DeflateStream;
import com.belvovio.editor.internal.c.a.s.internal.qu.PartSource;
import com.belvovio.editor.internal.c.a.s.internal.qu.PartStream;
import com.belvovio.editor.internal.presentation.internal.zip.ZipFormatException;
import com.belvovio.editor.internal.c.a.s.internal.qu.ZipTarget;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.e.internal.xml.NamespaceContext2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeList;

import java.util.Arrays;

/**
 * Keeps the manifest list, the decryptor and the resource loader of the current read in fields, so
 * each read call replaces the state left by the previous one.
 */
class OdpPresentationReader {
    /**
     * Created by loadSlides and handed to readManifest; findManifestEntry searches it to pair an
     * embedded part with its encryption data.
     */
    private IGenericList<ManifestEntry> manifestEntries;
    /**
     * Set only when the presentation's protection reports encryption; decryptPart refuses to run
     * while it is null, turning an encrypted part into a password-required error.
     */
    private DocumentEncryptor decryptor;
    /**
     * Shared by the loaders of one read: it collects images, resource keys, hyperlinks and
     * warnings, and carries the interruption token.
     */
    private MediaResourceLoader partCollector;
    public final void read(final Presentation presentation, SeekableStream stream, final InterruptionToken interruptionToken,
                           boolean isFlatXml) {
        //check for flat xml file format
        OdpPackage odpPackage;
        // The flag picks the parser: flat XML is split into parts by parseFlatXml, and anything
        // else is opened as a zip package whose callback throws as soon as the token reports a
        // requested interruption.
        if (isFlatXml){
            odpPackage = parseFlatXml(stream);
        }else{
            odpPackage = new OdpPackage(stream, new VoidCallback() {
                @Override
                public String getDelegateId() {
                    // The id combines the token's identity hash with a fixed method name, tying
                    // the callback to this particular token.
                    return System.identityHashCode(interruptionToken) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
                }

                @Override
                public void invoke() {
                    interruptionToken.throwIfInterruptionRequested();
                }
            });
        }

        // Must exist before any loader runs, since each loader receives it or reads it from the
        // field.
        partCollector = new MediaResourceLoader(presentation, interruptionToken);
        presentation.loadState = 2;
        presentation.getViewProperties().setSelectedIndex(0);
        // The encryption state and password come from the presentation's protection settings,
        // which are already set when read is called.
        if (presentation.getProtection().isEncrypted()) {
            decryptor = new DocumentEncryptor(presentation.getProtection().getPassword());
        }

        // Order matters: loadSlides creates the manifest list that later loaders search when they
        // meet an embedded part, and resolveHyperlinks runs last so hyperlinks gathered by earlier
        // loaders can be matched against slides already present.
        loadSlides(odpPackage, presentation);
        loadDocumentProperties(odpPackage, presentation);
        loadPictures(odpPackage, presentation, partCollector);
        loadObjects(odpPackage, presentation, partCollector);
        loadStyles(odpPackage, presentation);
        loadNotes(odpPackage, presentation);
        loadLayouts(odpPackage, presentation);
        resolveHyperlinks(presentation);
    }

    /**
     * Loads package from flat XML odp file
     * @param stream OdpPackage file stream
     * @return returns parsed OdpPackage
     */
    public static OdpPackage parseFlatXml(SeekableStream stream) {
        // Each recognised top-level element of the flat document is copied into its own package
        // entry wrapped in a new root element: meta into meta.xml, settings into settings.xml,
        // styles plus automatic and master styles into styles.xml, and body into content.xml;
        // absent elements produce no entry.
        OdpPackage odpPackage = new OdpPackage();
        try {
            //Read flat XML document
            XmlDocument document = new XmlDocument();
            document.setXmlResolver(null);
            document.load(stream);
            // Only the first office:document element is examined; its office:mimetype attribute
            // must equal the presentation mimetype exactly, or the file is rejected as an unknown
            // format.
            XmlAttribute mimetypeAttribute = document.getElementsByTagName("office:document").
                    item(0).
                    getAttributes().
                    getNamedItem("office:mimetype");

            if (mimetypeAttribute == null || !StringHelper.equals("application/vnd.oasis.opendocument.presentation", mimetypeAttribute.getValue())) {
                throw new PptxUnsupportedFormatException("Unknown file format.");
            }

            // A separate empty document serves only as a factory for the wrapper roots, so the
            // parsed source document is left unchanged.
            XmlDocument documentForElementCreation = new XmlDocument();
            documentForElementCreation.setXmlResolver(null);

            XmlNodeList metaElements = document.getElementsByTagName("office:meta");
            if (metaElements.getCount() > 0) {
                XmlElement meta = documentForElementCreation.createElement("document-meta");
                meta.setInnerXml(metaElements.item(0).getOuterXml());
                odpPackage.createEntry(StringHelper.format("/{0}", new Object[]{"meta.xml"}), "text/xml", TextEncodings.getDefault().getBytes(meta.getOuterXml()));
            }

            XmlNodeList settingsElement = document.getElementsByTagName("office:settings");
            if (settingsElement.getCount() > 0) {
                XmlElement settings = documentForElementCreation.createElement("document-settings");
                settings.setInnerXml(settingsElement.item(0).getOuterXml());
                odpPackage.createEntry(StringHelper.format("/{0}", new Object[]{"settings.xml"}), "text/xml", TextEncodings.getDefault().getBytes(settings.getOuterXml()));
            }

            // Remembered so the automatic styles can also be copied into content.xml; it is only
            // set when an office:styles element exists, because the lookup happens inside that
            // branch.
            XmlNode automaticStyleElement = null;

            XmlNodeList styleElements = document.getElementsByTagName("office:styles");
            if (styleElements.getCount() > 0) {
                // For a file with all three style sections the text becomes styles, separator,
                // automatic styles, separator, master styles, all inside one document-styles root.
                TextBuilder2 styles = new TextBuilder2(styleElements.item(0).getOuterXml());

                XmlNodeList automaticStyles = document.getElementsByTagName("office:automatic-styles");
                if (automaticStyles.getCount() > 0) {
                    automaticStyleElement = automaticStyles.item(0);
                    styles.appendSeparator();
                    styles.append(automaticStyles.item(0).getOuterXml());
                }

                XmlNodeList masterStyles = document.getElementsByTagName("office:master-styles");
                if (masterStyles.getCount() > 0) {
                    styles.appendSeparator();
                    styles.append(masterStyles.item(0).getOuterXml());
                }
                XmlElement documentStyle = documentForElementCreation.createElement("document-styles");
                documentStyle.setInnerXml(styles.toString());
                odpPackage.createEntry(StringHelper.format("/{0}", new Object[]{"styles.xml"}), "text/xml", TextEncodings.getDefault().getBytes(documentStyle.getOuterXml()));
            }

            XmlNodeList bodyElement = document.getElementsByTagName("office:body");
            if (bodyElement.getCount() > 0) {
                XmlElement content = documentForElementCreation.createElement("document-content");

                TextBuilder2 builder = new TextBuilder2();
                // Automatic styles precede the body, so content.xml carries them in the same
                // leading position as styles.xml does after the plain styles.
                if (automaticStyleElement != null) {
                    builder.append(automaticStyleElement.getOuterXml());
                    builder.appendSeparator();
                }

                builder.append(bodyElement.item(0).getOuterXml());
                content.setInnerXml(builder.toString());
                odpPackage.createEntry(StringHelper.format("/{0}", new Object[]{"content.xml"}), "text/xml", TextEncodings.getDefault().getBytes(content.getOuterXml()));
            }
        } catch (RuntimeException ex) {
            // Unsupported-format errors pass through unchanged so callers can tell a wrong file
            // type apart; every other runtime failure becomes a PptxReadException with the
            // original as its cause.
            if (TypeHelper.isInstance2(ex, PptxUnsupportedFormatException.class)) {
                throw ex;
            } else {
                throw new PptxReadException(ex.getMessage(), ex);
            }
        }
        return odpPackage;

    }

    private void loadSlides(OdpPackage odpPackage, Presentation presentation) {
        // Without a mimetype entry the method returns early and the manifest list is not created.
        if (odpPackage.getMimetypeEntry() == null) {
            return;
        }
        // A new list is created per read; readManifest receives it together with the mimetype
        // entry and the shared loader.
        this.manifestEntries = new List<ManifestEntry>();
        OdpPresentationWriter writer = new OdpPresentationWriter(odpPackage.getMimetypeEntry(), partCollector, manifestEntries);
        writer.readManifest(presentation);
    }

    /**
     * Reads document properties from the content entry; embedded content is decrypted first so the
     * serializer sees plain bytes.
     */
    private void loadDocumentProperties(OdpPackage odpPackage, Presentation presentation) {
        if (odpPackage.getContentEntry() == null) {
            return;
        }
        if (odpPackage.getContentEntry().isEmbedded()) {
            ManifestEntry me = findManifestEntry(odpPackage.getContentEntry().getName());
            decryptPart(odpPackage.getContentEntry(), me);
        }
        DocumentMetaSerializer serializer = new DocumentMetaSerializer(odpPackage.getContentEntry(), partCollector);
        serializer.readProperties(presentation.getDocumentProperties());
    }

    /**
     * Same decrypt-then-parse pattern for the styles entry, whose serializer applies its settings
     * to the presentation.
     */
    private void loadStyles(OdpPackage odpPackage, Presentation presentation) {
        if (odpPackage.getStylesEntry() == null) {
            return;
        }
        if (odpPackage.getStylesEntry().isEmbedded()) {
            ManifestEntry me = findManifestEntry(odpPackage.getStylesEntry().getName());
            decryptPart(odpPackage.getStylesEntry(), me);
        }
        OdpSettingsSerializer serializer = new OdpSettingsSerializer(odpPackage.getStylesEntry(), partCollector);
        serializer.readSettings(presentation);
    }

    /**
     * The meta entry feeds NotesLoader; when it is embedded, decryption replaces the entry content
     * before the loader opens it.
     */
    private void loadNotes(OdpPackage odpPackage, Presentation presentation) {
        if (odpPackage.getMetaEntry() == null) {
            return;
        }

        if (odpPackage.getMetaEntry().isEmbedded()) {
            ManifestEntry me = findManifestEntry(odpPackage.getMetaEntry().getName());
            decryptPart(odpPackage.getMetaEntry(), me);
        }
        (new NotesLoader(odpPackage.getMetaEntry(), partCollector)).load(presentation);
    }

    /**
     * The settings entry is parsed by PresentationSerializer2 after the other XML parts, using the
     * same decrypt-first rule.
     */
    private void loadLayouts(OdpPackage odpPackage, Presentation presentation) {
        if (odpPackage.getSettingsEntry() == null) {
            return;
        }
        if (odpPackage.getSettingsEntry().isEmbedded()) {
            ManifestEntry me = findManifestEntry(odpPackage.getSettingsEntry().getName());
            decryptPart(odpPackage.getSettingsEntry(), me);
        }
        PresentationSerializer2 serializer = new PresentationSerializer2(odpPackage.getSettingsEntry(), partCollector);
        serializer.readPresentation(presentation);
    }

    private void resolveHyperlinks(Presentation presentation) {
        int i;
        // Only addresses of exactly two space-separated tokens whose second token is a positive
        // integer are treated as 1-based slide numbers; for example "slide 3" targets index 2 when
        // at least three slides exist.
        for (i = 0; i < partCollector.getHyperlinks().size(); ++i) {
            Hyperlink hyperlink = (Hyperlink) partCollector.getHyperlinks().get_Item(i);
            // Null and empty addresses are skipped entirely.
            if (hyperlink.getAddress() != null && hyperlink.getAddress().length() > 0) {
                BaseSlide slide = null;
                String[] addressValues = StringHelper.split(hyperlink.getAddress(), ' ');
                if (addressValues.length == 2) {
                    String slideRelativeId = addressValues[1];
                    int slideNumber = 0;

                    int[] parsedValue = new int[]{slideNumber};
                    boolean parsable = Int32.tryParse(slideRelativeId, parsedValue);
                    slideNumber = parsedValue[0];
                    if (parsable && slideNumber > 0) {
                        int slideIndex = slideNumber - 1;
                        if (slideIndex < presentation.getSlides().size()) {
                            slide = (BaseSlide) presentation.getSlides().get_Item(slideIndex);
                        }
                    }
                }

                // When no slide matched, an address starting with # is cleared and the link marked
                // internal; any other address is left as it was.
                if (slide != null) {
                    hyperlink.getAction().setTargetSlide((ISlide) slide);
                } else if(StringHelper.startsWith(hyperlink.getAddress(), "#")){
                    hyperlink.setAddress((String)null);
                    hyperlink.setInternal(true);
                }
            }
        }
    }

    /**
     * Reports only whether the stream is an ODP package; the format code written by detectFormat
     * is discarded.
     */
    static boolean isOdp(SeekableStream stream) {
        int[] f = new int[]{0};
        return detectFormat(stream, f);
    }

    /**
     * Rewinds to position 0 and looks for a zip entry named mimetype, whose whole content decoded
     * with code page 1252 must match one of two presentation mimetypes exactly, each mapped to its
     * own format code.
     */
    static boolean detectFormat(SeekableStream stream, int[] format) {

        SeekableStream seekStream = SeekableStreams.ensureSeekable(stream);
        seekStream.seek(0, 0);

        try {
            ZipTarget zip = ZipTarget.open(seekStream);
            if (zip.getEntry("mimetype") != null) {
                PartStream mimetypeStream = zip.getEntry("mimetype").openStream();
                try {
                    // The entry is read in one call into a buffer sized from its reported length.
                    byte[] mimetypeContent = new byte[(int) mimetypeStream.getLength()];
                    mimetypeStream.read(mimetypeContent, 0, (int) mimetypeStream.getLength());
                    String mimetype = TextEncodings.forCodePage(1252).decode(mimetypeContent);
                    switch (mimetype) {
                        case "application/vnd.oasis.opendocument.presentation":
                            format[0] = 5;
                            break;
                        case "application/vnd.oasis.opendocument.presentation-template":
                            format[0] = 10;
                            break;
                        default:
                            // An unknown mimetype is an error rather than a false result, while a
                            // zip without a mimetype entry returns false with format 255.
                            throw new PptUnsupportedFormatException("Not a Open Office presentation");
                    }
                    return true;
                } finally {
                    if (mimetypeStream != null) {
                        mimetypeStream.dispose();
                    }
                }
            }
            format[0] = 255;
            return false;
        } catch (ZipFormatException err) {
            throw new PptUnsupportedFormatException("Unknown file format.", err);
        }
    }

    /**
     * Checks odp file for encryption
     *
     * @param stream Odp file stream
     * @return Returns true if file is encrypted
     */
    static boolean isEncrypted(SeekableStream stream) {
        // Only the manifest is inspected: the file counts as encrypted when the file-entry for
        // content.xml carries an encryption-data child, whatever other entries hold.
        try {
            XmlDocument manifestDocument = new XmlDocument();
            manifestDocument.setXmlResolver(null);
            stream.seek(0, 0);
            ZipTarget zip = ZipTarget.open(stream);
            try {
                PartSource partZipEntry = zip.getEntry("META-INF/manifest.xml");
                // A package without a manifest is treated as unencrypted; the finally block still
                // disposes the zip.
                if (partZipEntry == null) {
                    return false;
                }
                // The manifest is copied into memory and rewound so the XML parser reads it from
                // the start.
                MemoryStream2 manifestStream = new MemoryStream2();
                try {
                    partZipEntry.copyTo(manifestStream);
                    manifestStream.seek(0, 0);
                    manifestDocument.load(manifestStream);
                } finally {
                    if (manifestStream != null) {
                        manifestStream.dispose();
                    }
                }
            } finally {
                if (zip != null) {
                    zip.dispose();
                }
            }
            // The manifest prefix is bound to the OpenDocument manifest namespace, so the query
            // matches by namespace rather than by the prefix used in the file.
            NamespaceContext2 nsmgr = new NamespaceContext2(manifestDocument.getNameTable());
            nsmgr.addNamespace("manifest", "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0");
            XmlNodeList encryptedFiles = manifestDocument.selectNodes("/manifest:manifest/manifest:file-entry[@manifest:full-path=\"content.xml\"]/manifest:encryption-data", nsmgr);

            return encryptedFiles != null && encryptedFiles.getCount() > 0;

        } catch (RuntimeException ex) {
            // Any runtime failure while opening, parsing or querying is wrapped in an
            // OdpReadException.
            throw new OdpReadException(ex.getMessage(), ex);
        }
    }

    private void loadPictures(OdpPackage odpPackage, final IPresentation presentation, MediaResourceLoader partCollector) {
        // Each picture part is decrypted if needed and passed to getImage; parts it rejects with
        // ArgumentException only add a warning, so one bad image does not stop loading.
        for (PartEntry part : odpPackage.getEntries("/Pictures")) {
            partCollector.getInterruptionToken().throwIfInterruptionRequested();
            if (part.isEmbedded()) {
                ManifestEntry me = findManifestEntry(part.getName());
                decryptPart(part, me);
            }

            try {
                partCollector.getImage(part);
            } catch (ArgumentException ex) {
                partCollector.reportWarning(StringHelper.format("Unexpected content: {0}", new Object[]{part.getName()}), 99);
            }
        }
        // The /media entries are a fallback, tried only when the /Pictures loop yielded no images
        // at all.
        if (partCollector.getImages2().size() == 0) {
            for (PartEntry part : odpPackage.getEntries("/media")) {
                partCollector.getInterruptionToken().throwIfInterruptionRequested();
                if (part.isEmbedded()) {
                    ManifestEntry me = findManifestEntry(part.getName());
                    decryptPart(part, me);
                }

                try {
                    partCollector.getImage(part);
                } catch (ArgumentException ex) {
                    partCollector.reportWarning(StringHelper.format("Unexpected content: {0}", new Object[]{part.getName()}), 99);
                }
            }
        }

        // Object replacement images are processed regardless of what the earlier loops found.
        for (PartEntry part : odpPackage.getEntries("/ObjectReplacements")) {
            if (part.isEmbedded()) {
                ManifestEntry me = findManifestEntry(part.getName());
                decryptPart(part, me);
            }

            try {
                partCollector.getImage(part);
            } catch (ArgumentException ex) {
                partCollector.reportWarning(StringHelper.format("Unexpected content: {0}", new Object[]{part.getName()}), 99);
            }
        }
    }

    private void loadObjects(OdpPackage odpPackage, final IPresentation presentation, final MediaResourceLoader partCollector) {
        // Object parts are not parsed here; after any needed decryption each is registered with
        // the loader's resource keys.
        for (PartEntry part : odpPackage.getEntries("/Object ")) {
            partCollector.getInterruptionToken().throwIfInterruptionRequested();
            if (part.isEmbedded()) {
                ManifestEntry me = findManifestEntry(part.getName());
                decryptPart(part, me);
            }
			partCollector.getResourceKeys().addItem(part);
        }

        for (PartEntry part : odpPackage.getEntries("/Media")) {
            // Hidden media parts are skipped entirely, neither decrypted nor registered.
            if (!part.isHidden()) {
                partCollector.getInterruptionToken().throwIfInterruptionRequested();
                if (part.isEmbedded()) {
                    ManifestEntry me = findManifestEntry(part.getName());
                    decryptPart(part, me);
                }

				partCollector.getResourceKeys().addItem(part);
            }
        }
    }
    
    private ManifestEntry findManifestEntry(String partId){
        ManifestEntry manifestEntry = null;
        // Slashes are trimmed from both ends before comparing with manifest full paths, e.g.
        // "/Pictures/a.png" becomes "Pictures/a.png"; entries are then checked in list order until
        // one matches.
        partId = StringHelper.trim(partId, new char[]{'/'});
        for(int i=0;i<manifestEntries.size();i++){
            manifestEntry = manifestEntries.get_Item(i);
            if(StringHelper.equals((manifestEntries.get_Item(i)).getFullPath(), partId)){
               break;
            }
        }
        return manifestEntry;
    }
    
    /**
     * Replaces an embedded part's content with plain bytes: the manifest's encryption data
     * configures the decryptor, the resulting stream is checksum-verified, then inflated to
     * exactly the size the manifest records.
     */
    private void decryptPart(PartEntry part, ManifestEntry manifestEntry){
        // Reaching here without a decryptor means the presentation was not marked encrypted yet a
        // part is, so loading stops with a password-required error.
        if(decryptor == null){
            throw new OdpReadException("Some file content was encrypted, a password is required.");
        }
        // Validation runs before the chained encryption-data getters below, so missing sections
        // surface as descriptive errors instead of null dereferences.
        validateEncryption(manifestEntry);
        EncryptionData encryptionData = manifestEntry.getEncryptionData();

        long partSize = manifestEntry.getSize();
        // The manifest size must fit an int because it becomes the target length for readContent.
        if (partSize < 0 || partSize > Integer.MAX_VALUE) {
            throw new InvalidDataException(StringHelper.format("Data length is not valid for the package part {0}.", new Object[]{part.getName()}));
        }
        byte[] partContent;
        // Salt and initialisation vector are stored Base64-encoded in the manifest and decoded to
        // raw bytes here.
        byte[] password = HexParser.fromBase64String(encryptionData.getKeyDerivation().getSalt());
        byte[] initializationVector = HexParser.fromBase64String(encryptionData.getAlgorithm().getInitVector());

        // Hash algorithm, key size and iteration count are set on the shared decryptor before
        // encryptStream is called, so each part uses its own manifest values.
        decryptor.setHashAlgorithm(encryptionData.getStartKeyGeneration().getName());
        decryptor.setKeySize((int)encryptionData.getKeyDerivation().getKeySize());
        decryptor.setIterationCount((int)encryptionData.getKeyDerivation().getIterationCount());

        // The stream returned by encryptStream is read as the decrypted but still deflated data.
        SeekableStream decryptStream = decryptor.encryptStream(part.openStream(), password, initializationVector);

        try {
            // The checksum is taken over that stream before it is wrapped for inflation.
            verifyChecksum(decryptStream, encryptionData.getChecksumType(), encryptionData.getChecksum(), manifestEntry.getFullPath());  
            
            DeflateStream dstr = new DeflateStream(decryptStream, 1, true);

            try {
                partContent = readContent(dstr, (int) partSize);
                // A stream that ends early yields a shorter array, which this check rejects;
                // readContent never reads past partSize.
                if (partContent.length != partSize) {
                    throw new InvalidDataException(StringHelper.format("Data length is not match for the package part {0}.", new Object[]{part.getName()}));
                }
            } finally {
                if (dstr != null) {
                    dstr.dispose();
                }

            }
        } finally {
            if (decryptStream != null) {
                decryptStream.dispose();
            }
        }
        // Clearing the embedded flag marks the part as plain, so later isEmbedded checks skip
        // decrypting it again.
        part.setContent( partContent);
        part.setEmbedded(false);
    }

    /**
     * Starts with a buffer of at most 81920 bytes and doubles it, capped at length, whenever it
     * fills: for length 200000 it grows 81920, 163840, 200000. Reading stops when read returns
     * zero or less, and the result is trimmed to the bytes read; length 0 returns an empty array.
     */
    private static byte[] readContent(DeflateStream stream, int length) {
        byte[] buffer = new byte[Math.min(length, 81920)];
        int total = 0;
        while (total < length) {
            if (total == buffer.length) {
                // The long arithmetic keeps the doubling from overflowing int before the cap is
                // applied.
                buffer = Arrays.copyOf(buffer, (int) Math.min((long) length, (long) buffer.length * 2));
            }
            int read = stream.read(buffer, total, buffer.length - total);
            if (read <= 0) {
                break;
            }
            total += read;
        }
        return total == buffer.length ? buffer : Arrays.copyOf(buffer, total);
    }

    private void validateEncryption(ManifestEntry manifestEntry) {
        EncryptionData encryptionData = manifestEntry.getEncryptionData();
        // Checks run in order and the first failure throws: all three sections must exist, the
        // algorithm must be the aes256-cbc identifier, the initialisation vector and
        // start-key-generation name must be non-empty, key derivation must be PBKDF2 and the salt
        // non-empty.
        if(encryptionData == null
            || encryptionData.getAlgorithm() == null
            || encryptionData.getKeyDerivation() == null
            || encryptionData.getStartKeyGeneration() == null){
            throw new InvalidDataException(StringHelper.format("Encryption data is not found or not completed for decrypting the package part '{0}'.", new Object[]{manifestEntry.getFullPath()}));
        }

        if(!("http://www.w3.org/2001/04/xmlenc#aes256-cbc".equals(encryptionData.getAlgorithm().getValue()))){
            throw new NotSupportedException(StringHelper.format("Encryption algorithm '{0}' is not supported for decrypting the package part '{1}'.",
                            new Object[]{encryptionData.getAlgorithm().getValue(),
                                manifestEntry.getFullPath()}));
        }

        if(StringHelper.isNullOrEmpty(encryptionData.getAlgorithm().getInitVector())){
            throw new InvalidDataException(StringHelper.format("Initialisation vector is not specified for decrypting the package part '{0}'.", new Object[]{manifestEntry.getFullPath()}));
        }

        if(StringHelper.isNullOrEmpty(encryptionData.getStartKeyGeneration().getName())){
            throw new NotSupportedException(StringHelper.format("Start key generation name is not specified for decrypting the package part '{0}'.", new Object[]{manifestEntry.getFullPath()}));
        }

        if(!("PBKDF2".equals(encryptionData.getKeyDerivation().getName()))){
             throw new NotSupportedException(StringHelper.format("Key derivation name '{0}' is not supported for decrypting the package part '{1}'.",
                     new Object[]{encryptionData.getKeyDerivation().getName(), manifestEntry.getFullPath()}));
        }

        if(StringHelper.isNullOrEmpty(encryptionData.getKeyDerivation().getSalt())){
            throw new InvalidDataException(StringHelper.format("Salt is not specified for decrypting the package part '{0}'.", new Object[]{manifestEntry.getFullPath()}));
        }
    }

    private void verifyChecksum(SeekableStream decryptStream, String checksumType, String chekSum, String fileName) {
        // Both checksum fields and a non-empty file name are required before any data is read from
        // the stream.
        if(StringHelper.isNullOrEmpty(checksumType)){
            throw new InvalidDataException(StringHelper.format("A checksum type is not specified for decrypting the package part '{0}'.", new Object[]{fileName }));
        }

        if(StringHelper.isNullOrEmpty(chekSum)){
            throw new InvalidDataException(StringHelper.format("Checksum is not specified for decrypting the package part '{0}'.", new Object[]{fileName}));
        }

        if(fileName == null){
		    throw new ArgumentNullException("fileName");
	    }
	    if(StringHelper.equals(fileName, StringHelper.EMPTY)){
		    throw new ArgumentException("A file name of a package part is not specified.", "fileName");
	    }

        // The checksum computed with the named type is Base64-encoded and must equal the manifest
        // string exactly.
        if(!StringHelper.equals(HexParser.toBase64String(decryptor.computeChecksum(decryptStream, checksumType)), chekSum)){
            throw new InvalidDataException(StringHelper.format("Data checksum is not match for the package part {0}.", new Object[]{fileName}));
        }
    }
}
