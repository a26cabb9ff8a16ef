/*
 * Signs documents, strips their signatures and reads existing signatures, choosing a handler by
 * the format detected in the source stream. The public overloads wrap file names or java.io
 * streams as DataStream objects and pass them to signStreams, removeSignatures or
 * loadSignaturesFrom. An XPS check runs before the general FormatDetector2 check. The load-format
 * code then selects compound-file, package, encrypted-package or OpenDocument handling. Each
 * handler rebuilds the container in memory and writes the whole container to the destination;
 * encrypted packages are decrypted, signed as plain packages and re-encrypted with the same
 * password.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import java.security.cert.X509Certificate;
import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.layout4.internal.DataStreamOutput;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.FileDictionarySource;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PackageReader;
import com.belvovio.editor.internal.support.internal.Relationship;
import com.belvovio.editor.internal.support.internal.SignatureUtils;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Provides digital signing capabilities.
 *
 */
public class DigitalSignatureUtil {
    /**
     * Prevents instantiation; every member of the class is static.
     */
    private DigitalSignatureUtil() {
    }

    /**
     * Checks the three required arguments, while options may be null. It flushes the destination
     * only after signByFormat returns, so a failure while signing skips the flush.
     */
    private static void signStreams(
            DataStream srcStream, DataStream dstStream, CertificateHolder certHolder, SignOptions options) throws Exception {
        MapUtil.requireNotNull(srcStream, "srcStream");
        MapUtil.requireNotNull(dstStream, "dstStream");
        MapUtil.requireNotNull(certHolder, "certHolder");

        signByFormat(srcStream, dstStream, certHolder, options);
        dstStream.flush();
    }

    /**
     * Signs a file.
     *
     * @param stream      The source input stream.
     * @param outputStream      The destination output stream.
     * @param certHolder  The certificate holder.
     * @param options     Digital signing options.
     * @throws Exception  Occurred error.
     */
    public static void sign(InputStream stream, OutputStream outputStream, CertificateHolder certHolder, SignOptions options) throws Exception {
        // Wraps the java.io streams as DataStream objects; any null-argument check happens in
        // signStreams after wrapping.
        signStreams(DataStream.fromInput(stream), DataStream.fromOutput(outputStream), certHolder, options);
    }

    private static void signByFormat(
            DataStream srcStream, DataStream dstStream, CertificateHolder certHolder, SignOptions options) throws Exception {
        // Options are applied once, before any format branch, so every format sees the same
        // signature settings; null options leave the settings built from the certificate holder.
        DigitalSignature signature = new DigitalSignature(certHolder);
        if (options != null) {
            options.applyTo(signature);
        }

        // XPS documents skip FormatDetector2 and are signed with useSignatureManager set to true;
        // this is the only call that passes true.
        if (FormatDetector2.isXpsDocument(srcStream)) {
            signPackage(srcStream, dstStream, signature, true);
            return;
        }

        FormatDetector2 detector = new FormatDetector2();
        final FileFormatInfo info = detector.detect(srcStream, null);

        // Codes 10 and 11 are handled as compound files, 20 to 22 as packages that may be
        // encrypted, and 60 as an OpenDocument ZIP; any other code throws.
        switch (info.getLoadFormat()) {
            case 10:
            case 11: {
                CompoundFile compoundFile = new CompoundFile(srcStream);
                // The last argument is 1 only when the section index is 1; an index of 0 or 3, for
                // example, yields 2.
                XmlSignatureWriter.writeSignature(compoundFile, signature, info.getSectionIndex() == 1 ? 1 : 2);

                // Rewinds the destination so the rewritten compound file starts at offset zero.
                dstStream.seek(0);
                compoundFile.writeTo(dstStream);
                break;
            }
            //Encrypted or package
            case 20:
            case 21:
            case 22: {
                // The encrypted path reads the data source returned by detection instead of
                // srcStream; without options the decryption password is null.
                if (info.isEncrypted()) {
                    String decryptionPassword = options != null ? options.getDecryptionPassword() : null;
                    signXmlPart(info.getDataSource(), dstStream, signature, decryptionPassword);
                } else {
                    signPackage(srcStream, dstStream, signature, false);
                }
                break;
            }
            case 60: {
                signOpenDocument(srcStream, dstStream, signature);
                break;
            }
            default:
                throw new IllegalStateException("Signing feature is not supported by this file format.");
        }
    }

    /**
     * Signs a file.
     *
     * @param srcFileName The source file name.
     * @param dstFileName The destination file name.
     * @param certHolder  The certificate holder.
     * @param options     Digital signing options.
     * @throws Exception  Occurred error.
     */
    public static void sign(String srcFileName, String dstFileName, CertificateHolder certHolder, SignOptions options) throws Exception {
        // Rejects empty names before any file is opened.
        MapUtil.requireNotEmpty(srcFileName, "srcFileName");
        MapUtil.requireNotEmpty(dstFileName, "dstFileName");

        // The destination is opened inside the source's try block, so the source is still closed
        // if opening or signing fails; the destination closes first.
        FileDictionarySource srcFile = MapUtil.openFile(srcFileName, 3, 1);
        try {
            FileDictionarySource dstFile = MapUtil.openFile(dstFileName, 4, 2);
            try {
                signStreams(srcFile, dstFile, certHolder, options);
            }
            finally {
                dstFile.close();
            }
        }
        finally {
            srcFile.close();
        }
    }

    /**
     * Signs a file.
     *
     * @param stream        The source input stream.
     * @param outputStream  The destination output stream.
     * @param certHolder    The certificate holder.
     * @throws Exception    Occurred error.
     */
    public static void sign(InputStream stream, OutputStream outputStream, CertificateHolder certHolder) throws Exception {
        // Same as the four-argument overload with null options.
        DataStream srcStream = DataStream.fromInput(stream);
        DataStreamOutput dstStream = DataStream.fromOutput(outputStream);
        signStreams(srcStream, dstStream, certHolder, null);
    }

    /**
     * Signs a file.
     *
     * @param srcFileName   The source file name.
     * @param dstFileName   The destination file name.
     * @param certHolder    The certificate holder.
     * @throws Exception    Occurred error.
     */
    public static void sign(String srcFileName, String dstFileName, CertificateHolder certHolder) throws Exception {
        // Delegates with null options, so only the certificate holder shapes the signature.
        sign(srcFileName, dstFileName, certHolder, null);
    }

    /**
     * Removes all the digital signatures.
     *
     * @param srcFileName  The source file name.
     * @param dstFileName  The destination file name.
     * @throws Exception   Occurred error.
     */
    public static void removeAllSignatures(String srcFileName, String dstFileName) throws Exception {
        // Uses the same nested open and close order as sign, so the source closes even if the
        // destination cannot be opened.
        FileDictionarySource srcFile = MapUtil.openFile(srcFileName, 3, 1);
        try {
            FileDictionarySource dstFile = MapUtil.openFile(dstFileName, 4, 2);
            try {
                removeSignatures(srcFile, dstFile);
            }
            finally {
                dstFile.close();
            }
        }
        finally {
            srcFile.close();
        }
    }

    /**
     * Unlike signing and loading, removal runs no XPS check, so only the detector's load-format
     * code decides the branch.
     */
    private static void removeSignatures(DataStream srcStream, DataStream dstStream) throws Exception {
        FormatDetector2 detector = new FormatDetector2();
        final FileFormatInfo info = detector.detect(srcStream, null);

        switch (info.getLoadFormat()) {
            case 10:
            case 11: {
                CompoundFile compoundFile = new CompoundFile(srcStream);
                compoundFile.getRootStorage().createStorage("_xmlsignatures");
                compoundFile.getRootStorage().createStorage("_signatures");

                // Each branch writes the rebuilt container from offset zero, then seeks to the
                // position reached after writing.
                dstStream.setPosition(0);
                compoundFile.writeTo(dstStream);
                dstStream.seek(dstStream.position());
                break;
            }
            case 20:
            case 21:
            case 22: {
                PackageReader packageReader = new PackageReader(srcStream);
                // Looks up the package-level part reached through the signature-origin
                // relationship; when none exists, the package is written back unchanged.
                EmbeddedFontPart originPart = packageReader.getPart(null, "http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin");
                if (originPart != null) {
                    // Removes every part the origin part targets before removing the origin part
                    // itself, then drops the package relationship to it.
                    for (Relationship relationship : originPart.getRelationships()) {
                        String target = originPart.resolveTarget(relationship);
                        packageReader.getParts().remove(target);
                    }
                    packageReader.getParts().remove(originPart.getName());
                    Relationship originRelationship = packageReader.getRelationships().getById("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin");
                    packageReader.getRelationships().remove(originRelationship.getId());
                    // Commits only when something was removed.
                    packageReader.commit();
                }

                dstStream.setPosition(0);
                packageReader.writeTo(dstStream);
                dstStream.seek(dstStream.position());
                break;
            }
            // Codes 60 and 61 are both handled as OpenDocument ZIPs.
            case 60:
            case 61: {
                ZipPackage zipPackage = new ZipPackage(srcStream);
                // Only the signatures entry is removed; a missing entry leaves the ZIP contents as
                // they were.
                PackagePart signaturesPart = zipPackage.getEntry("/META-INF/documentsignatures.xml");
                if (signaturesPart != null) {
                    zipPackage.getEntries().remove(signaturesPart.getName());
                }

                dstStream.setPosition(0);
                // The package is rewritten with the OpenDocument text MIME type whatever the input
                // subtype.
                zipPackage.write(dstStream, "application/vnd.oasis.opendocument.text", null);
                dstStream.seek(dstStream.position());
                break;
            }
            default:
                throw new IllegalStateException("Signing feature is not supported by this file format.");
        }
    }

    /**
     * Removes all the digital signatures.
     *
     * @param stream       The source input stream.
     * @param outputStream  The destination output stream.
     * @throws Exception   Occurred error.
     */
    public static void removeAllSignatures(InputStream stream, OutputStream outputStream) throws Exception {
        removeSignatures(DataStream.fromInput(stream), DataStream.fromOutput(outputStream));
    }

    /**
     * Gets collection of existing digital signatures.
     *
     * @param srcFileName  The file name to find signatures for.
     * @return The collection of existing digital signatures.
     * @throws Exception   Occurred error.
     */
    public static DigitalSignatureCollection loadSignatures(String srcFileName) throws Exception {
        FileDictionarySource srcFile = MapUtil.openFile(srcFileName, 3, 1);
        try {
            // The source is closed after the collection is built, so the returned collection is
            // fully read before the file closes.
            return loadSignaturesFrom(srcFile);
        }
        finally {
            srcFile.close();
        }
    }

    private static DigitalSignatureCollection loadSignaturesFrom(DataStream srcStream) throws Exception {
        // XPS packages are read directly from their signature parts, without building a Document.
        if (FormatDetector2.isXpsDocument(srcStream)) {
            return loadPackageSignatures(srcStream);
        }

        FormatDetector2 detector = new FormatDetector2();
        final FileFormatInfo info = detector.detect(srcStream, null);
        switch (info.getLoadFormat()) {
            case 10:
            case 11:
            case 20:
            case 21:
            case 22:
            // These formats are loaded as a full Document, and its signature collection is
            // returned.
            case 60: {
                Document document = new Document(srcStream, null, false);
                return document.getDigitalSignatures();
            }
            default:
                throw new IllegalStateException("Signing feature is not supported by this file format.");
        }
    }

    /**
     * Gets collection of existing digital signatures.
     *
     * @param stream  The input stream to find signatures for.
     * @return The collection of existing digital signatures.
     * @throws Exception   Occurred error.
     */
    public static DigitalSignatureCollection loadSignatures(InputStream stream) throws Exception {
        return loadSignaturesFrom(DataStream.fromInput(stream));
    }

    /**
     * Returns the decrypted package only when the compound file uses strong encryption; any other
     * compound file throws UnsupportedFileFormatException.
     */
    static ByteStream2 createSignaturePart(CompoundFile compoundFile, String password) throws Exception {
        DataSpaceReader dataSpaceReader = new DataSpaceReader(compoundFile);
        if (dataSpaceReader.isStrongEncrypted()) {
            ByteStream2 decryptedPackage = dataSpaceReader.decrypt(password);
            return decryptedPackage;
        }

        throw new UnsupportedFileFormatException("Unknown file format.");
    }

    /**
     * Maps 1 to the SHA-1 URI and 3 to the SHA-256 URI; any other value throws
     * IllegalStateException.
     */
    static String getDigestAlgorithmUri(int digestAlgorithm) {
        switch (digestAlgorithm) {
            case 1:
                return "http://www.w3.org/2000/09/xmldsig#sha1";
            case 3:
                return "http://www.w3.org/2001/04/xmlenc#sha256";
            default:
                throw new IllegalStateException(StringFormatter.format("Unexpected digest algorithm: {0}.", digestAlgorithm));
        }
    }

    /**
     * Only code 2 maps to id 3 and the SHA-256 URI; every other code, such as 0 or 1, falls back
     * to id 1 and the SHA-1 URI.
     */
    static String getDigestAlgorithmUriFromCode(byte digestAlgorithmCode) {
        int digestAlgorithmID = 1;
        if (digestAlgorithmCode == 2) {
            digestAlgorithmID = 3;
        }

        return getDigestAlgorithmUri(digestAlgorithmID);
    }

    private static void signPackage(DataStream srcStream, DataStream dstStream,
                                    DigitalSignature signature, boolean useSignatureManager) throws Exception {
        PackageReader packageReader = new PackageReader(srcStream);
        // The writer signs into the in-memory package reader, and the whole package is then
        // written to the destination from offset zero.
        DigitalSignatureWriter signatureWriter = useSignatureManager ? new DigitalSignatureManager(packageReader) : new SignatureOriginPart(packageReader);
        signatureWriter.sign(signature);

        dstStream.seek(0);
        packageReader.writeTo(dstStream);
    }

    private static void signOpenDocument(DataStream srcStream, DataStream dstStream,
                                         DigitalSignature signature) throws Exception {
        ZipPackage zipPackage = new ZipPackage(srcStream);
        // Adds the signature to the ZIP package in memory before the package is written out.
        DocumentSignaturesWriter signaturesWriter = new DocumentSignaturesWriter(zipPackage);
        signaturesWriter.addSignatures(signature);

        dstStream.seek(0);
        zipPackage.write(dstStream, "application/vnd.oasis.opendocument.text", null);
    }

    private static void signXmlPart(CompoundFile compoundFile, DataStream dstStream,
                                    DigitalSignature signature, String decryptionPassword) throws Exception {
        // Decrypts with the given password, signs the plain package into an in-memory buffer and
        // re-encrypts it with the same password. The result is written at the destination's
        // current position, with no rewind.
        ByteStream2 decryptedPackage = createSignaturePart(compoundFile, decryptionPassword);
        ByteStream2 signedPackage = new ByteStream2();
        signPackage(decryptedPackage, signedPackage, signature, false);

        CompoundFile encryptedFile = DataSpaceReader.encrypt(signedPackage, decryptionPassword);
        encryptedFile.writeTo(dstStream);
    }

    private static DigitalSignatureCollection loadPackageSignatures(DataStream srcStream) throws Exception {
        // Rewinds so the package reader starts at the beginning, whatever earlier reads such as
        // the XPS check left the position at.
        srcStream.setPosition(0);
        PackageReader packageReader = new PackageReader(srcStream);

        DigitalSignatureCollection collection = new DigitalSignatureCollection();
        EmbeddedFontPart originPart = packageReader.getPart(null, "http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin");
        // Without an origin part the collection is returned empty.
        if (originPart != null) {
            for (Relationship relationship : originPart.getRelationships()) {
                // Each origin relationship names one signature part; its certificate part is found
                // through the certificate relationship, loaded as an X509 certificate and passed
                // with the part's stream to the parser, which adds to the shared collection.
                EmbeddedFontPart signaturePart = packageReader.getPart(originPart.resolveTarget(relationship));
                EmbeddedFontPart certificatePart = packageReader.getPart(signaturePart, "http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/certificate");
                X509Certificate certificate = SignatureUtils.loadCertificate(certificatePart.getStream().toByteArray());
                DigitalSignatureReader.parse(signaturePart.getStream(), certificate, new FontResolverAdapter(packageReader), collection, null);
            }
        }

        return collection;
    }
}
