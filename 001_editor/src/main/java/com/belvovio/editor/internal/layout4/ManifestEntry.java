/*
 * Holds one file entry of an ODF manifest: media type, full path, size and optional encryption
 * data. An entry is read from the reader's attributes plus any encryption-data child, or built
 * from strings or a package part. writeEntry emits it again as a manifest:file-entry element.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.XmlReader2;

final class ManifestEntry {
    private String mediaType;
    private String fullPath;
    private int size;
    private EncryptionData2 encryptionData;

    ManifestEntry() {
    }

    ManifestEntry(String mediaType, String fullPath) {
        this.mediaType = mediaType;
        this.fullPath = fullPath;
    }

    ManifestEntry(PackagePart part) throws Exception {
        this.fullPath = OdfValueUtils.getPathTail(part.getName());
        this.mediaType = part.getContentType();
        this.size = (int)part.getRelationships().getLength();
    }

    /**
     * Each attribute name is looked up in ATTRIBUTE_NAMES, and the index picks the field to fill.
     * Names without a matching case are ignored. Encryption data is read after all attributes.
     */
    final void readEntry(ImportContext context) {
        ElementCursor2 reader = context.getReader();

        while (reader.moveToNextAttribute()) {
            switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    this.fullPath = reader.getValue();
                    break;
                case 1:
                    this.mediaType = reader.getValue();
                    break;
                case 2:
                    this.size = reader.getIntValue();
                    break;
            }
        }

        this.readEncryptionData(reader);
    }

    final void writeEntry(OpenXmlElementWriter writer) {
        writer.startElement("manifest:file-entry");
        // Media type and path are always written, even when null.
        writer.writeStringAttribute("manifest:media-type", this.mediaType);
        writer.writeAttribute("manifest:full-path", this.fullPath);

        // Size is written only for encrypted entries, followed by the encryption data element.
        if (this.isEncrypted()) {
            writer.writeIntAttribute("manifest:size", this.size);
            this.encryptionData.writeTo(writer);
        }

        writer.endElement("manifest:file-entry");
    }

    private void readEncryptionData(XmlReader2 xmlReader) {
        // Runs while the reader stays on the file-entry element. An encryption-data child creates
        // a fresh EncryptionData2, so a later one replaces an earlier one. Any other child is
        // skipped.
        while (xmlReader.isAt("file-entry")) {
            switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getLocalName())) {
                case 3:
                    this.encryptionData = new EncryptionData2();
                    this.encryptionData.readFrom(xmlReader);
                    break;
                default:
                    xmlReader.skip();
            }
        }
    }

    final boolean isEncrypted() {
        if (this.encryptionData != null) {
            return true;
        }

        return false;
    }

    final EncryptionData2 getEncryptionData() {
        return this.encryptionData;
    }
    final void setEncryptionData(EncryptionData2 value) {
        this.encryptionData = value;
    }

    /**
     * Converts the stored path through OdfValueUtils.toRootPath. isDirectory applies its check to
     * this converted form, not to the raw path.
     */
    final String getDecodedFullPath() {
        return OdfValueUtils.toRootPath(this.fullPath);
    }

    final boolean isDirectory() {
        String fullPath = this.getDecodedFullPath();
        return OdfValueUtils.isMainOdfPart(fullPath);
    }

    final String getMediaType() {
        return this.mediaType;
    }

    final String getFullPath() {
        return this.fullPath;
    }

    final int getSize() {
        return this.size;
    }

    /**
     * Order matters: each position is the case label used in readEntry (0 to 2) and
     * readEncryptionData (3), so reordering these names breaks parsing.
     */
    private static final KeywordTable ATTRIBUTE_NAMES = new KeywordTable("full-path", "media-type", "size", "encryption-data");
}
