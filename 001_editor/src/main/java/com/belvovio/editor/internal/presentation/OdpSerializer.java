/*
 * Builds an OpenDocument presentation package from a presentation, either as a zip archive or as a
 * single flat XML stream. The zip path writes the meta, settings, styles and content parts first,
 * then the image, picture, OLE and media parts listed in the shared serialization context, then
 * the mimetype and the manifest. Each part written through the manifest helpers appends an entry
 * to a shared list, and the manifest writer is given that list last. When the presentation's
 * protection manager reports encryption, each such part is deflated, checksummed and encrypted,
 * and its manifest entry records the cipher and key derivation settings. An instance serves
 * exactly one write call.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.opc.contenttypes.OdpPackage;
import com.belvovio.editor.internal.opc.contenttypes.PartEntry;
import com.belvovio.editor.internal.markup.elements.EncryptionData;
import com.belvovio.editor.internal.markup.elements.ManifestEncryption;
import com.belvovio.editor.internal.markup.elements.ManifestEntry;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.compat.net.runtime.internal.zip.DeflateStream;
import com.belvovio.editor.internal.c.a.s.internal.qu.ZipTarget;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Single-use writer: the fields below are set by whichever public write method runs and are then
 * shared by every private step.
 */
class OdpSerializer
{
    /**
     * Set by both public methods, so after either one has run, a second call to either throws.
     */
    private boolean written = false;
    private OdpSerializationContext context;
    /**
     * Filled in the order parts are written; it must be complete before writeManifest hands it to
     * the manifest writer.
     */
    private IGenericList<ManifestEntry> manifestItems;
    /**
     * Stays null unless the presentation is encrypted, and writeEncryptionData is reached only in
     * that case.
     */
    private DocumentEncryptor encryption;

    public final void writePresentationToZipFile(IPresentation presentation, ZipTarget zipTarget, boolean template,
            InterruptionToken interruptionToken)
    {
        if (written)
        {
            throw new InvalidOperationException("OdpSerializator instance can call WritePresentationToZipFile() method only once.");
        }
        // Flagged before any work starts, so a write that fails part way still leaves the instance
        // unusable.
        written = true;

        OdpPackage package1 = new OdpPackage();
        context = new OdpSerializationContext(presentation, interruptionToken);
        manifestItems = new List<ManifestEntry>();

        if (presentation.getProtectionManager().isEncrypted())
        {
            encryption = new DocumentEncryptor(presentation.getProtectionManager().getEncryptionPassword());
        }

        writeMetaXml(package1, presentation);
        writeSettingsXml(package1, presentation);
        // The image, OLE and media steps below read collections from the same context these part
        // writers were given, so they run after the XML parts.
        writeStylesAndContent(package1, presentation);
        writeImages(package1, presentation);
        writeOleObjects(package1, presentation);
        writeMedia(package1, presentation);
        writeMimetype(package1, template);
        // Runs last so the manifest sees entries from every earlier step; neither the mimetype
        // part nor the manifest part is added through addManifestEntry.
        writeManifest(package1, presentation, template);

        // Save results
        package1.writeTo(zipTarget);
    }


    /**
     * Flat variant writes only the meta, settings, styles and content parts: no binary parts, no
     * mimetype, no manifest, and no encryption even for a protected presentation.
     */
    public final void writePresentationToFlatXml(IPresentation presentation, SeekableStream stream, InterruptionToken interruptionToken)
    {
        if (written)
        {
            throw new InvalidOperationException("OdpSerializator instance can call WritePresentationToFlatXml() method only once.");
        }
        written = true;

        OdpPackage package1 = new OdpPackage();
        context = new OdpSerializationContext(presentation, interruptionToken);
        // Set before any part writer is built, so every writer sharing the context sees flat mode.
        context.setFlatXml(true);
        manifestItems = new List<ManifestEntry>();

        writeMetaXml(package1, presentation);
        writeSettingsXml(package1, presentation);
        writeStylesAndContent(package1, presentation);

        // Save results
        package1.bufferStream(stream);
    }


    private void writeMimetype(OdpPackage package1, boolean template)
    {
        // Specify the mime type depending whether the presentation is a template or not
        String mimetype = template ? "application/vnd.oasis.opendocument.presentation-template" : "application/vnd.oasis.opendocument.presentation";
        // The mimetype part gets no manifest entry and is never encrypted.
        PartEntry part = package1.createEntry("/mimetype", mimetype);
        part.setBytes(TextEncodings.getDefault().getBytes(mimetype));
    }

    private void writeManifest(OdpPackage package1, IPresentation presentation, boolean template)
    {
        // Create manifest file
        PartEntry part = package1.createEntry("/META-INF/manifest.xml", "text/xml");
        // The writer receives the entries gathered by all earlier steps.
        OdpPresentationWriter writer = new OdpPresentationWriter(part, context, manifestItems);
        writer.saveManifest((Presentation)presentation, template);
    }

    private void writeMetaXml(OdpPackage package1, IPresentation presentation)
    {
        PartEntry part = package1.createEntry(StringHelper.format("/{0}", new Object[]{"meta.xml"}), "text/xml");
        DocumentMetaSerializer writer = new DocumentMetaSerializer(part, context);
        writer.writeProperties(presentation.getDocumentProperties());
        // Called after the writer has filled the part, because encryption replaces the part's
        // bytes with the ciphertext of what was written.
        addManifestEntry(part, presentation);
    }

    private void writeSettingsXml(OdpPackage package1, IPresentation presentation)
    {
        PartEntry part = package1.createEntry(StringHelper.format("/{0}", new Object[]{"settings.xml"}), "text/xml");
        OdpSettingsSerializer writer = new OdpSettingsSerializer(part, context);
        writer.writeSettings((Presentation)presentation);
        addManifestEntry(part, presentation);
    }

    private void writeStylesAndContent(OdpPackage package1, IPresentation presentation)
    {
        // 1st create the styles writer
        PartEntry stylesPart = package1.createEntry(StringHelper.format("/{0}", new Object[]{"styles.xml"}), "text/xml");
        // Both writers are created before loading because load fills the styles and content parts
        // in one pass.
        NotesLoader notesLoader = new NotesLoader(stylesPart, context);

        // 2nd create content writer
        PartEntry contentPart = package1.createEntry(StringHelper.format("/{0}", new Object[]{"content.xml"}), "text/xml");
        PresentationSerializer2 serializer2 = new PresentationSerializer2(contentPart, context);

        // 3rd write styles and content together
        notesLoader.load((Presentation)presentation, serializer2);

        // Add manifest entries depending on encryption state
        addManifestEntry(stylesPart, presentation);
        // Styles are listed in the manifest before content.
        addManifestEntry(contentPart, presentation);
    }

    private void writeImages(OdpPackage package1, IPresentation presentation)
    {
        // Save images
        for (OdpSerializationContext.ImageData imageData : context.getImages())
        {
            // Checked before each part so a long save can be cancelled; the exception leaves the
            // method and package1 is never written out.
            context.getInterruptionToken().throwIfInterruptionRequested();

            String path = OdpSerializationContext.createImageFileName(imageData.Index, imageData.ContentType);
            PartEntry part = package1.createEntry(StringHelper.format("/{0}", new Object[]{path}), imageData.ContentType);
            // Uses the stored bytes when present, otherwise calls the supplier to produce them.
            part.setBytes(imageData.BinaryData != null ? imageData.BinaryData : imageData.GetBinaryData.invoke());

            addManifestEntry(part, presentation);
        }
        // Pictures are keyed by index; their manifest entry is built by hand with the default
        // media type instead of the part's type, but is encrypted the same way.
        for (KeyValuePair<Integer, IPPImage> element : context.getPictures())
        {
            context.getInterruptionToken().throwIfInterruptionRequested();

            IPPImage pptImage = element.getValue();

            String path = OdpSerializationContext.createPictureName(element.getKey().intValue());
            PartEntry part = package1.createEntry(StringHelper.format("/{0}", new Object[]{path}), pptImage.getContentType());
            part.setBytes(pptImage.getBinaryData());

            ManifestEntry manifestEntry = new ManifestEntry();
            manifestEntry.setFullPath(path);
            manifestEntry.setMediaType(StringHelper.DEFAULT_MEDIA_TYPE);

            if (presentation.getProtectionManager().isEncrypted())
            {
                writeEncryptionData(part, manifestEntry);
            }
            manifestItems.addItem(manifestEntry);
        }
    }

    private void writeOleObjects(OdpPackage package1, IPresentation presentation)
    {
        // Save OLE objects
        for (KeyValuePair<byte[], Integer> element : context.getOleObjects())
        {
            // The key holds the raw object bytes and the value the index used to build the part
            // name.
            context.getInterruptionToken().throwIfInterruptionRequested();

            String path = OdpSerializationContext.createOleName(element.getValue().intValue());
            PartEntry part = package1.createEntry(StringHelper.format("/{0}", new Object[]{path}), "application/vnd.sun.star.oleobject");
            part.setBytes(element.getKey());

            addManifestEntry(part, presentation);
        }
    }

    private void writeMedia(OdpPackage package1, IPresentation presentation)
    {
        // Save audio files
        for (KeyValuePair<IAudio, String> element : context.getAudios())
        {
            context.getInterruptionToken().throwIfInterruptionRequested();

            // The map value is already the part path; audio and video both get the same media
            // type.
            PartEntry part = package1.createEntry(StringHelper.format("/{0}", new Object[]{element.getValue()}), "application/vnd.sun.star.media");
            part.setBytes(element.getKey().getBinaryData());

            addManifestEntry(part, presentation);
        }

        // Save video files
        for (KeyValuePair<IVideo, String> element : context.getVideos())
        {
            context.getInterruptionToken().throwIfInterruptionRequested();

            PartEntry part = package1.createEntry(StringHelper.format("/{0}", new Object[]{element.getValue()}), "application/vnd.sun.star.media");
            part.setBytes(element.getKey().getBinaryData());

            addManifestEntry(part, presentation);
        }
    }

    // Adds new manifest entry for the specified part
    private void addManifestEntry(PartEntry part, IPresentation presentation)
    {
        ManifestEntry manifestEntry = new ManifestEntry();
        // Uses the part's name as created, for example "/meta.xml".
        manifestEntry.setFullPath(part.getName());
        manifestEntry.setMediaType(part.ensureLoaded());

        // Encryption details are added only for protected presentations; otherwise the entry
        // carries just path and media type.
        if (presentation.getProtectionManager().isEncrypted())
        {
            writeEncryptionData(part, manifestEntry);
        }
        manifestItems.addItem(manifestEntry);
    }

    // Compress part's data, calculate checksum, encrypt it and set on part.
    // Also fill encryption data in manifest entry.
    private void writeEncryptionData(PartEntry part, ManifestEntry manifestEntry)
    {
        // Records the uncompressed length before the bytes are swapped for compressed, encrypted
        // data.
        manifestEntry.setSize((long)part.getBytes().length);

        String checksumAlgorithmUri = "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0#sha256-1k";
        String hashAlgorithmUri = "http://www.w3.org/2000/09/xmldsig#sha256";

        byte[] checksum;
        byte[] salt;
        byte[] initVector;

        MemoryStream2 compressedStream = new MemoryStream2();
        try
        {
            DeflateStream deflateStream = new DeflateStream(compressedStream, 0, true);
            try
            {
                // Compresses the part's current bytes into the memory stream.
                deflateStream.write(part.getBytes(), 0, part.getBytes().length);
            }
            finally
            {
                // Disposal happens before the rewind so all compressed output is in place before
                // the checksum reads it.
                deflateStream.dispose();
            }

            // Rewind to the beginning (origin 0)
            compressedStream.seek(0L, 0);
            // The checksum covers the compressed bytes, not the original ones.
            checksum = encryption.computeChecksum(compressedStream, checksumAlgorithmUri);
            // Salt and init vector are requested for each part and stored in that part's own
            // manifest entry.
            salt = encryption.newSalt();
            initVector = encryption.newInitVector();
            encryption.setHashAlgorithm(hashAlgorithmUri);
            // The ciphertext replaces the part's data.
            byte[] encryptedData = encryption.encryptStream(compressedStream, salt, initVector);
            part.setBytes(encryptedData);
        }
        finally
        {
            // Released even if checksumming or encryption throws.
            compressedStream.dispose();
        }

        EncryptionData encryptionData = manifestEntry.getEncryptionData();
        encryptionData.setAlgorithm(checksumAlgorithmUri);
        // The checksum and the byte values below are stored in the manifest as base64 text.
        encryptionData.setChecksum(HexParser.toBase64String(checksum));

        // Records the cipher and the init vector used for this part.
        encryptionData.getScAlgorithm().setAlgorithm("http://www.w3.org/2001/04/xmlenc#aes256-cbc");
        encryptionData.getScAlgorithm().setInitVector(HexParser.toBase64String(initVector));

        // Key derivation parameters come from the encryptor together with this part's salt.
        encryptionData.getScKeyDerivation().setName("PBKDF2");
        encryptionData.getScKeyDerivation().setIterationCount(encryption.getKeySize() & 0xffffffffL);
        encryptionData.getScKeyDerivation().setKeySize(encryption.getIterationCount() & 0xffffffffL);
        encryptionData.getScKeyDerivation().setSalt(HexParser.toBase64String(salt));

        // The start key generation entry names the SHA-256 hash URI and the encryptor's key
        // length.
        ManifestEncryption startKeyGeneration = encryptionData.getStartKeyGeneration();
        startKeyGeneration.setStartKeyGenerationName(hashAlgorithmUri);
        // The mask widens the int as unsigned, so a value of -1 would become 4294967295 rather
        // than a negative long.
        startKeyGeneration.setKeySize(encryption.getKeyLength() & 0xffffffffL);

        // Set compression
        part.setCompressed(true);
    }
}
