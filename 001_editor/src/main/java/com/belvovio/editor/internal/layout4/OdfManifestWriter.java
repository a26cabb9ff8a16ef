/*
 * Opens the manifest entry on the export visitor as soon as it is built, then write adds one
 * file-entry per package part and flushes. The order is fixed: the root "/" entry with the package
 * media type, the visitor's own entries, then picture, object and formula entries. Entries from
 * getEntries are written through the visitor's XML writer, not through manifestWriter.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * META-INF/manifest.xml writer.
 */
final class OdfManifestWriter {
    private OdfXmlWriter manifestWriter;
    private OdtExportVisitor document;

    /**
     * beginEntry runs here, so the manifest part exists before any later call to write.
     */
    OdfManifestWriter(OdtExportVisitor document) throws Exception {
        this.document = document;
        manifestWriter = document.beginEntry("/META-INF/manifest.xml");
    }

    final void write(String mediaType) throws Exception {
        manifestWriter.writeManifest();
        writeEntry(mediaType, "/");

        for (ManifestEntry entry : document.getEntries()) {
            entry.writeEntry(document.getXmlWriter());
        }

        writePictureEntries();
        writeObjectEntries();
        writeFormulaEntries();
        manifestWriter.flush();
    }

    private void writeFormulaEntries() throws Exception {
        for (ManifestEntry e : document.getFormulaEntries()) {
            // Each formula gets an entry for its directory, with the formula media type, before
            // the entry for the file itself.
            writeEntry("application/vnd.oasis.opendocument.formula", StringFormatter.format("{0}/", PathHelper.getDirectory(e.getFullPath())));
            writeEntry(e.getMediaType(), e.getFullPath());
        }
    }

    private void writeObjectEntries() {
        // The ObjectReplacements/ directory entry, with an empty media type, is added only if the
        // visitor saw a text frame.
        if (document.isTextFrameSeen()) {
            writeEntry("", "ObjectReplacements/");
        }

        for (ManifestEntry e : document.getStyleEntries()) {
            writeEntry(e.getMediaType(), e.getFullPath());
        }
    }

    private void writePictureEntries() {
        // The Pictures/ directory entry is written only when there is at least one main entry.
        if (document.getMainEntries().size() > 0) {
            writeEntry("", "Pictures/");
        }

        for (ManifestEntry e : document.getMainEntries()) {
            writeEntry(e.getMediaType(), e.getFullPath());
        }
    }

    private void writeEntry(String mediaType, String fullPath) {
        // The media type goes through writeAttributeValue and the path through writeAttribute.
        manifestWriter.startElement("manifest:file-entry");
        manifestWriter.writeAttributeValue("manifest:media-type", mediaType);
        manifestWriter.writeAttribute("manifest:full-path", fullPath);
        manifestWriter.endElement("manifest:file-entry");
    }
}
