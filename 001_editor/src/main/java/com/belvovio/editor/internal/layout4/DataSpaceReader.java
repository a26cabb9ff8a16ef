/*
 * Reads and builds the data-space streams and encryption streams of an encrypted compound file.
 * The constructor finds the data spaces storage, checks its Version stream and loads the mapping
 * table, which isStrongEncrypted then inspects. decrypt checks the transform definition, picks a
 * handler from the first Int32 of the EncryptionInfo stream and hands it that stream and
 * EncryptedPackage to get the plain content. encrypt works the other way: it builds a new compound
 * file, writes the fixed data space streams and lets an agile handler fill the two encryption
 * streams. Every count read from a stream passes through checkCount before any loop or array uses
 * it.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

// <summary>
// Reads and writes the MS-OFFCRYPTO data spaces of an encrypted compound file.
// </summary>
final class DataSpaceReader {
    // <summary>
    // The compound file being read.
    // </summary>
    private com.belvovio.editor.internal.support.internal.CompoundFile container;

    // <summary>
    // The data spaces storage.
    // </summary>
    private com.belvovio.editor.internal.support.internal.OleStorage dataSpaces;

    // <summary>
    // The data space mapping table.
    // </summary>
    private ArrayList<DataSpaceMapping> mappings;

    // <summary>
    // Content of the "Version" stream.
    // </summary>
    private static byte[] versionBytes = new byte[] {0x3C, 0x00, 0x00, 0x00, 0x4D, 0x00, 0x69, 0x00, 0x63, 0x00, 0x72,
            0x00, 0x6F, 0x00, 0x73, 0x00, 0x6F, 0x00, 0x66, 0x00, 0x74, 0x00, 0x2E, 0x00, 0x43, 0x00, 0x6F, 0x00, 0x6E,
            0x00, 0x74, 0x00, 0x61, 0x00, 0x69, 0x00, 0x6E, 0x00, 0x65, 0x00, 0x72, 0x00, 0x2E, 0x00, 0x44, 0x00, 0x61,
            0x00, 0x74, 0x00, 0x61, 0x00, 0x53, 0x00, 0x70, 0x00, 0x61, 0x00, 0x63, 0x00, 0x65, 0x00, 0x73, 0x00, 0x01,
            0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00};

    // <summary>
    // Content of the "DataSpaceMap" stream.
    // </summary>
    private static byte[] dataSpaceMapBytes = new byte[] {0x08, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x68, 0x00,
            0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x20, 0x00, 0x00, 0x00, 0x45, 0x00, 0x6E, 0x00,
            0x63, 0x00, 0x72, 0x00, 0x79, 0x00, 0x70, 0x00, 0x74, 0x00, 0x65, 0x00, 0x64, 0x00, 0x50, 0x00, 0x61, 0x00,
            0x63, 0x00, 0x6B, 0x00, 0x61, 0x00, 0x67, 0x00, 0x65, 0x00, 0x32, 0x00, 0x00, 0x00, 0x53, 0x00, 0x74, 0x00,
            0x72, 0x00, 0x6F, 0x00, 0x6E, 0x00, 0x67, 0x00, 0x45, 0x00, 0x6E, 0x00, 0x63, 0x00, 0x72, 0x00, 0x79, 0x00,
            0x70, 0x00, 0x74, 0x00, 0x69, 0x00, 0x6F, 0x00, 0x6E, 0x00, 0x44, 0x00, 0x61, 0x00, 0x74, 0x00, 0x61, 0x00,
            0x53, 0x00, 0x70, 0x00, 0x61, 0x00, 0x63, 0x00, 0x65, 0x00, 0x00, 0x00};

    // <summary>
    // Content of the "StrongEncryptionDataSpace" stream.
    // </summary>
    private static byte[] dataSpaceDefBytes = new byte[] {0x08, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x32, 0x00,
            0x00, 0x00, 0x53, 0x00, 0x74, 0x00, 0x72, 0x00, 0x6F, 0x00, 0x6E, 0x00, 0x67, 0x00, 0x45, 0x00, 0x6E, 0x00,
            0x63, 0x00, 0x72, 0x00, 0x79, 0x00, 0x70, 0x00, 0x74, 0x00, 0x69, 0x00, 0x6F, 0x00, 0x6E, 0x00, 0x54, 0x00,
            0x72, 0x00, 0x61, 0x00, 0x6E, 0x00, 0x73, 0x00, 0x66, 0x00, 0x6F, 0x00, 0x72, 0x00, 0x6D, 0x00, 0x00, 0x00};

    // <summary>
    // Content of the transform "Primary" stream.
    // </summary>
    private static byte[] transformBytes = new byte[] {0x58, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x4C, 0x00,
            0x00, 0x00, 0x7B, 0x00, 0x46, 0x00, 0x46, 0x00, 0x39, 0x00, 0x41, 0x00, 0x33, 0x00, 0x46, 0x00, 0x30, 0x00,
            0x33, 0x00, 0x2D, 0x00, 0x35, 0x00, 0x36, 0x00, 0x45, 0x00, 0x46, 0x00, 0x2D, 0x00, 0x34, 0x00, 0x36, 0x00,
            0x31, 0x00, 0x33, 0x00, 0x2D, 0x00, 0x42, 0x00, 0x44, 0x00, 0x44, 0x00, 0x35, 0x00, 0x2D, 0x00, 0x35, 0x00,
            0x41, 0x00, 0x34, 0x00, 0x31, 0x00, 0x43, 0x00, 0x31, 0x00, 0x44, 0x00, 0x30, 0x00, 0x37, 0x00, 0x32, 0x00,
            0x34, 0x00, 0x36, 0x00, 0x7D, 0x00, 0x4E, 0x00, 0x00, 0x00, 0x4D, 0x00, 0x69, 0x00, 0x63, 0x00, 0x72, 0x00,
            0x6F, 0x00, 0x73, 0x00, 0x6F, 0x00, 0x66, 0x00, 0x74, 0x00, 0x2E, 0x00, 0x43, 0x00, 0x6F, 0x00, 0x6E, 0x00,
            0x74, 0x00, 0x61, 0x00, 0x69, 0x00, 0x6E, 0x00, 0x65, 0x00, 0x72, 0x00, 0x2E, 0x00, 0x45, 0x00, 0x6E, 0x00,
            0x63, 0x00, 0x72, 0x00, 0x79, 0x00, 0x70, 0x00, 0x74, 0x00, 0x69, 0x00, 0x6F, 0x00, 0x6E, 0x00, 0x54, 0x00,
            0x72, 0x00, 0x61, 0x00, 0x6E, 0x00, 0x73, 0x00, 0x66, 0x00, 0x6F, 0x00, 0x72, 0x00, 0x6D, 0x00, 0x00, 0x00,
            0x01, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x04, 0x00, 0x00, 0x00};

    // <summary>
    // Initializes a new instance of the <see cref="DataSpaceReader"/> class.
    // </summary>
    // <param name="container">The OLE container.</param>
    DataSpaceReader(com.belvovio.editor.internal.support.internal.CompoundFile container) throws Exception {
        this.container = container;

        // The storage is optional: when it is absent, dataSpaces stays null, mappings is never
        // set, and isStrongEncrypted and decrypt take their simpler branches.
        dataSpaces = container.getRootStorage().getStorageOrNull("\6DataSpaces");
        if (dataSpaces != null) {
            // The Version stream is checked before the map is parsed, so a storage with an
            // unexpected feature identifier fails before any mapping is read.
            validateVersion();
            readDataSpaceMap();
        }
    }

    // <summary>
    // Gets value indicating whether the package uses strong encryption.
    // </summary>
    final boolean isStrongEncrypted() {
        // Without a data spaces storage, the answer rests only on whether both encryption streams
        // exist; this check must come first because mappings is null in that case.
        if (dataSpaces == null) {
            if (container.containsEntry("EncryptedPackage") && container.containsEntry("EncryptionInfo")) {
                return true;
            }

            return false;
        }

        // Only one exact layout counts as strong encryption: one mapping, named
        // StrongEncryptionDataSpace, with one reference, EncryptedPackage. For example, a map with
        // two mappings, or with one mapping that also lists a second stream, returns false.
        if (mappings.size() != 1) {
            return false;
        }

        DataSpaceMapping mapping = mappings.get(0);
        if (!("StrongEncryptionDataSpace".equals(mapping.dataSpaceName))) {
            return false;
        }

        if (mapping.references.size() != 1) {
            return false;
        }

        if (!("EncryptedPackage".equals(mapping.references.get(0)))) {
            return false;
        }

        return true;
    }

    // <summary>
    // Writes OleStorage entries for MS-OFFCRYPTO compatibility.
    // </summary>
    // <param name="target">Compound file being written to.</param>
    private static void writeDataSpaces(com.belvovio.editor.internal.support.internal.CompoundFile target)
            throws Exception {
        // Write data space definition into OleStorage.
        com.belvovio.editor.internal.support.internal.OleStorage dataSpaceInfo =
                new com.belvovio.editor.internal.support.internal.OleStorage();
        // The tree built here uses the same names that readDataSpaceNames, validateTransform,
        // validateVersion and readDataSpaceMap look up, so a file written by encrypt passes those
        // checks when it is read back.
        dataSpaceInfo.addStream("StrongEncryptionDataSpace",
                new com.belvovio.editor.internal.support.internal.ByteStream2(dataSpaceDefBytes));

        // Write transform into OleStorage.
        com.belvovio.editor.internal.support.internal.OleStorage primaryStorage =
                new com.belvovio.editor.internal.support.internal.OleStorage();
        // The control-character name is written, which is the first name validateTransform tries.
        primaryStorage.addStream("\6Primary", new com.belvovio.editor.internal.support.internal.ByteStream2(
                transformBytes));

        com.belvovio.editor.internal.support.internal.OleStorage transformInfoStorage =
                new com.belvovio.editor.internal.support.internal.OleStorage();
        // The storage name matches the single transform reference that validateTransform requires
        // from the StrongEncryptionDataSpace stream.
        transformInfoStorage.addStorage("StrongEncryptionTransform", primaryStorage);

        // Write everything else in the root storage.
        com.belvovio.editor.internal.support.internal.OleStorage root =
                new com.belvovio.editor.internal.support.internal.OleStorage();
        // Each child storage and stream is fully filled before it is attached, and the whole tree
        // is attached to the target root only at the end.
        root.addStorage("DataSpaceInfo", dataSpaceInfo);
        root.addStream("DataSpaceMap", new com.belvovio.editor.internal.support.internal.ByteStream2(
                dataSpaceMapBytes));
        root.addStream("Version",
                new com.belvovio.editor.internal.support.internal.ByteStream2(versionBytes));
        root.addStorage("TransformInfo", transformInfoStorage);
        // Attached under the same control-character name the constructor looks up, so the written
        // file is later seen as having data spaces.
        target.getRootStorage().addStorage("\6DataSpaces", root);
    }

    /**
     * Encrypts specified document.
     *
     * @param input    The input.
     * @param password The password.
     * @return Compound file with encrypted document.
     */
    static com.belvovio.editor.internal.support.internal.CompoundFile encrypt(
            com.belvovio.editor.internal.support.internal.DataStream input, String password) throws Exception {
        com.belvovio.editor.internal.support.internal.CompoundFile result =
                new com.belvovio.editor.internal.support.internal.CompoundFile(
                        new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2(
                                "00000000-0000-0000-0000-000000000000"));
        // The data spaces are written before the encryption streams; all three entries go into the
        // same root storage.
        writeDataSpaces(result);
        // Writing always uses the agile handler, while reading also accepts the 0x40004 version
        // through createEncryptor.
        BorderSerializer encryptor = new AgileEncryptionHandler();

        com.belvovio.editor.internal.support.internal.ByteStream2 info =
                new com.belvovio.editor.internal.support.internal.ByteStream2();
        com.belvovio.editor.internal.support.internal.ByteStream2 content =
                new com.belvovio.editor.internal.support.internal.ByteStream2();

        // The handler fills info with the encryption header and content with the encrypted input,
        // both derived from the password.
        encryptor.writeBorder(info, input, content, password);

        // These are the two stream names that isStrongEncrypted checks for and that decrypt reads
        // back.
        result.getRootStorage().addStream("EncryptionInfo", info);
        result.getRootStorage().addStream("EncryptedPackage", content);
        return result;
    }

    // <summary>
    // Decrypts current compound file.
    // </summary>
    final com.belvovio.editor.internal.support.internal.ByteStream2 decrypt(String password) throws Exception {
        // The transform check runs only when a data spaces storage exists; files that have just
        // the two encryption streams go straight to decryption.
        if (dataSpaces != null) {
            validateTransform();
        }

        com.belvovio.editor.internal.support.internal.ByteStream2 info =
                container.getRootStorage().getStream("EncryptionInfo");
        com.belvovio.editor.internal.support.internal.ByteStream2 content =
                container.getRootStorage().getStream("EncryptedPackage");

        // The handler is chosen from the first Int32 of info, and createEncryptor rewinds info so
        // the handler reads the header from its start.
        BorderSerializer encryptor = createEncryptor(info);
        com.belvovio.editor.internal.support.internal.ByteStream2 decryptedStream =
                new com.belvovio.editor.internal.support.internal.ByteStream2();

        // The handler reads the header from info, decrypts content with the password and writes
        // the result into decryptedStream, which is returned to the caller.
        encryptor.readBorder(info, content, decryptedStream, password);
        return decryptedStream;
    }

    // <summary>
    // Creates encryptor for specified encryption info.
    // </summary>
    // <param name="info"> encryption info.</param>
    // <returns>Encryption handler instance.</returns>
    private static BorderSerializer createEncryptor(com.belvovio.editor.internal.support.internal.DataStream info)
            throws Exception {
        com.belvovio.editor.internal.support.internal.BinaryReader2 reader =
                new com.belvovio.editor.internal.support.internal.BinaryReader2(info);
        // The first four bytes of EncryptionInfo carry the version that selects the handler.
        int version = reader.readInt32();
        BorderSerializer result;
        // Two versions map to the agile handler, two are rejected as unsupported, and one maps to
        // DocumentEncryptor; any other value throws. For example, 0x20004 selects
        // AgileEncryptionHandler and 0x40004 selects DocumentEncryptor.
        switch (version) {
            case 0x20003:
            case 0x20004: {
                result = new AgileEncryptionHandler();
                break;
            }
            case 0x30003:
            case 0x30004: {
                // This case throws its own exception type, so a caller can tell a known but
                // unsupported scheme from an unknown version.
                throw new UnsupportedFileFormatException(
                        "The document is encrypted using the Extensible Encryption and this is not currently supported.");
            }
            case 0x40004: {
                result = new DocumentEncryptor();
                break;
            }
            default:
                throw new IllegalStateException("Unexpected encryption version.");
        }

        // Reading the version moved the position 4 bytes forward; rewinding lets the handler read
        // the whole header again, including the version, instead of starting mid-header.
        info.setPosition(0L);
        return result;
    }

    // <summary>
    // Checks transform header in data space.
    // </summary>
    private void validateTransform() throws Exception {
        // Check if transforms that element references are correct.
        String[] transformRefs = readDataSpaceNames("StrongEncryptionDataSpace");
        // The data space definition must name exactly one transform, StrongEncryptionTransform;
        // that name is then used as the storage to open.
        if (!(transformRefs.length == 1 && "StrongEncryptionTransform".equals(transformRefs[0]))) {
            throw new IllegalStateException("Unexpected transform references.");
        }

        com.belvovio.editor.internal.support.internal.OleStorage transformInfo =
                dataSpaces.getStorage("TransformInfo");
        com.belvovio.editor.internal.support.internal.OleStorage transformStorage =
                transformInfo.getStorage(transformRefs[0]);

        // The transform stream is looked up with the leading control character first, then without it.
        com.belvovio.editor.internal.support.internal.ByteStream2 primary =
                transformStorage.getStreamOrNull("\6Primary");
        // Falls back to the name without the control character when the first lookup finds
        // nothing.
        if (primary == null) {
            primary = transformStorage.getStream("Primary");
        }

        com.belvovio.editor.internal.support.internal.BinaryReader2 reader =
                new com.belvovio.editor.internal.support.internal.BinaryReader2(primary);

        int headerSize = reader.readInt32();
        int transformType = reader.readInt32();
        // Only transform type 1 is accepted; the header size read just before it is not checked.
        if (transformType != 1) {
            throw new IllegalStateException("Unexpected transform type.");
        }

        // The 'transformID' and 'transformName' of the data spaces are read but not used.
        String transformID = readString(reader);
        String transformName = readString(reader);

        // The three version numbers are read only when at least 12 bytes remain, which is three
        // Int32 values, so a transform stream that ends after its name still passes.
        if (com.belvovio.editor.internal.support.internal.MapUtil.hasRemaining(reader, 12)) {
            readVersionNumbers(reader);
        }
    }

    // <summary>
    // Reads array of elements names from the MS-OFFCRYPTO DataSpaceInfo storage.
    // </summary>
    // <param name="name">The name of the stream.</param>
    // <returns>Collection of elements names.</returns>
    private String[] readDataSpaceNames(String name) throws Exception {
        com.belvovio.editor.internal.support.internal.OleStorage dataSpaceInfo =
                dataSpaces.getStorage("DataSpaceInfo");
        com.belvovio.editor.internal.support.internal.BinaryReader2 reader =
                new com.belvovio.editor.internal.support.internal.BinaryReader2(dataSpaceInfo.getStream(name));

        // Both the data space definition and the map stream begin with a header length that must
        // be 8.
        int headerLength = reader.readInt32();
        if (headerLength != 8) {
            throw new IllegalStateException("Unexpected header length.");
        }

        int length = reader.readInt32();
        // Each name takes at least 4 bytes, its own length prefix, so a count that needs more
        // bytes than remain is rejected before the array is allocated.
        checkCount(reader, length, 4);
        String[] result = new String[length];

        for (int i = 0; i < length; i++) {
            result[i] = readString(reader);
        }

        return result;
    }

    // <summary>
    // Checks feature versions in data space.
    // </summary>
    private void validateVersion() throws Exception {
        // A missing Version stream is accepted without any check.
        if (dataSpaces.containsStream("Version")) {
            com.belvovio.editor.internal.support.internal.BinaryReader2 reader =
                    new com.belvovio.editor.internal.support.internal.BinaryReader2(dataSpaces.getStream("Version"));
            String featureID = readString(reader);
            // The feature identifier must match exactly, and then all three version numbers must
            // be 1.
            if (!"Microsoft.Container.DataSpaces".equals(featureID)) {
                throw new IllegalStateException("Unexpected FeatureIdentifier.");
            }

            readVersionNumbers(reader);
        }
    }

    // <summary>
    // Reads the features version numbers.
    // </summary>
    // <param name="reader">The reader.</param>
    private static void readVersionNumbers(com.belvovio.editor.internal.support.internal.BinaryReader2 reader)
            throws Exception {
        // The reader, updated and writer versions are read in that order, and each must be 1 or
        // the call throws.
        int readerVersion = reader.readInt32();
        if (readerVersion != 1) {
            throw new IllegalStateException("Unexpected reader version.");
        }

        int updatedVersion = reader.readInt32();
        if (updatedVersion != 1) {
            throw new IllegalStateException("Unexpected updated version.");
        }

        int writerVersion = reader.readInt32();
        if (writerVersion != 1) {
            throw new IllegalStateException("Unexpected writer version.");
        }
    }

    // <summary>
    // Reads a length-prefixed string and skips the padding up to a 4-byte boundary.
    // </summary>
    // <param name="reader">The reader.</param>
    // <returns>The decoded string.</returns>
    private static String readString(com.belvovio.editor.internal.support.internal.BinaryReader2 reader)
            throws Exception {
        int length = reader.readInt32();
        // The length is a byte count, so item size 1 only requires that many bytes to remain
        // before they are read.
        checkCount(reader, length, 1);

        byte[] buffer = reader.readBytes(length);

        // The position is aligned on the base stream after the bytes are read, so the next field
        // starts on the 4-byte boundary rather than right after the string.
        com.belvovio.editor.internal.support.internal.MapUtil.alignPosition(reader.getBaseStream(), 4);

        return com.belvovio.editor.internal.support.internal.CodePage.getUnicode().getString(buffer);
    }

    // <summary>
    // Checks that an element count read from the stream fits into the remaining data.
    // </summary>
    // <param name="reader">The reader.</param>
    // <param name="count">The element count.</param>
    // <param name="itemSize">The minimal size of one element in bytes.</param>
    private static void checkCount(com.belvovio.editor.internal.support.internal.BinaryReader2 reader, int count,
                                   int itemSize) throws Exception {
        // The division test catches counts whose byte total would overflow an int before the
        // multiplication happens. For example, with item size 12, any count above
        // Integer.MAX_VALUE / 12 = 178956970 is rejected without computing count * 12. Negative
        // counts are rejected too.
        if (count < 0 || count > Integer.MAX_VALUE / itemSize
                || !com.belvovio.editor.internal.support.internal.MapUtil.hasRemaining(reader, count * itemSize)) {
            throw new IllegalStateException("Unexpected element count.");
        }
    }

    // <summary>
    // Reads the data space map from MS-OFFCRYPTO DataSpaceMap stream.
    // </summary>
    private void readDataSpaceMap() throws Exception {
        com.belvovio.editor.internal.support.internal.BinaryReader2 reader =
                new com.belvovio.editor.internal.support.internal.BinaryReader2(dataSpaces.getStream("DataSpaceMap"));

        int headerLength = reader.readInt32();
        if (headerLength != 8) {
            throw new IllegalStateException("Unexpected header length.");
        }

        // mappings is created only here, so it exists exactly when the data spaces storage exists.
        mappings = new ArrayList<DataSpaceMapping>();

        int count = reader.readInt32();
        // Each mapping takes at least 12 bytes: its length, its reference count and the length
        // prefix of its data space name.
        checkCount(reader, count, 12);
        for (int i = 0; i < count; i++) {
            DataSpaceMapping mapping = readDataSpaceMapping(reader);
            com.belvovio.editor.internal.support.internal.ListUtil.add(mappings, mapping);
        }
    }

    // <summary>
    // Reads a DataSpaceMapping element.
    // </summary>
    // <param name="reader">The reader.</param>
    // <returns>Newly created DataSpaceMapping instance.</returns>
    private static DataSpaceMapping readDataSpaceMapping(
            com.belvovio.editor.internal.support.internal.BinaryReader2 reader)
            throws Exception {
        DataSpaceMapping result = new DataSpaceMapping();

        int length = reader.readInt32();
        int referenceCount = reader.readInt32();
        // Each reference takes at least 8 bytes: its type and the length prefix of its name.
        checkCount(reader, referenceCount, 8);

        // Only the names are kept; each reference type is read to move past it, in stream order.
        for (int i = 0; i < referenceCount; i++) {
            int referenceType = reader.readInt32();
            String name = readString(reader);
            result.references.add(name);
        }

        // The data space name follows the references, so it can be read only after every reference
        // has been read.
        result.dataSpaceName = readString(reader);
        return result;
    }
}
