/*
 * Saves a document as a spreadsheet package. save records the input, maps the compression option
 * to a deflate level, and creates the package writer and temporary storage. It then adds the
 * workbook parts, runs NodeTypeChecker.applyFill on this processor and adds the core properties.
 * Last, it writes content types and relationships, writes the package to the render context and
 * cleans up the temporary storage. The accessors read the input stored by save, so they work only
 * during or after a save call.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PackageContext;
import com.belvovio.editor.internal.support.internal.PackageReader;
import com.belvovio.editor.internal.support.internal.StyleRegistry;
import com.belvovio.editor.internal.layout4.internal.XmlElementWriter;

final class XlsxSaveProcessor implements SaveOutputHandler {
    private SaveContext input;
    private PackageContext tempStorage;
    /**
     * Each save call replaces this initial writer with one built for the chosen deflate level.
     */
    private StyleRegistry xmlWriter = new PackageReader();

    @Override
    public final SaveOutputParameters save(SaveContext input) throws Exception {
        this.input = input;
        int deflateLevel;
        // Option 0 maps to deflate level 5, 1 to 9, 2 to 3 and 3 to 1; any other value throws
        // before anything is written.
        switch (this.getOptions().getCompressionLevel()) {
            case 0:
                deflateLevel = 5;
                break;
            case 1:
                deflateLevel = 9;
                break;
            case 2:
                deflateLevel = 3;
                break;
            case 3:
                deflateLevel = 1;
                break;
            default:
                throw new IllegalArgumentException();
        }

        this.xmlWriter = new PackageReader(new ContentTypeComparator(), deflateLevel);
        // Temporary storage uses the folder from the options and is cleaned up only after the
        // package has been written.
        this.tempStorage = new PackageContext(this.getOptions().getTempFolder());
        this.writeDocumentParts();
        NodeTypeChecker.applyFill(this);
        this.writeCoreProperties();
        // Content types and relationships are written after every part this method adds.
        MapUtil.writeContentTypes(this.xmlWriter, this.getOptions().getPrettyFormat());
        XmlElementWriter.writeRelationships((PackageReader)this.xmlWriter, this.getOptions().getPrettyFormat());
        this.xmlWriter.writeTo(this.input.renderContext);
        this.tempStorage.cleanup();
        return new SaveOutputParameters("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
    }

    private void writeDocumentParts() throws Exception {
        (new XlsxWorksheetWriter(this, this.tempStorage, this.getWarningCallback())).buildWorkbook();
    }

    private void writeCoreProperties() throws Exception {
        OoxmlXmlWriter output = this.createPart("/docProps/core.xml", "application/vnd.openxmlformats-package.core-properties+xml", "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties");
        BuiltInDocumentProperties p = this.input.document.getBuiltInDocumentProperties();
        // The revision number is passed as its decimal string, and the Language and
        // DocumentVersion entries are looked up by name and passed as the string form of their
        // values.
        MapUtil.writeCoreProperties(
                output,
                p.getTitle(),
                p.getSubject(),
                p.getAuthor(),
                p.getKeywords(),
                p.getComments(),
                p.getLastSavedBy(),
                Integer.toString(p.getRevisionNumber()),
                p.getLastPrintedRaw(),
                p.getCreatedTimeRaw(),
                p.getLastSavedTimeRaw(),
                p.getCategory(),
                p.getContentStatus(),
                p.get("Language").getValue().toString(),
                p.get("DocumentVersion").getValue().toString()
        );
    }

    final OoxmlXmlWriter createPart(
            String filename,
            String contentType,
            String relationshipType
    ) throws Exception {
        // Every part is added with null as the first argument and gets an XML writer that shares
        // the options' pretty-format setting and the document's warning callback.
        EmbeddedFontPart part = this.xmlWriter.addPart(null, filename, contentType, relationshipType);
        return new OoxmlXmlWriter(part, this.getOptions().getPrettyFormat(), this.getWarningCallback());
    }

    final StyleRegistry getWriter() {
        return this.xmlWriter;
    }

    final Document getDocument() {
        return this.input.document;
    }

    final SaveContext getInput() {
        return this.input;
    }

    private IWarningCallback getWarningCallback() {
        return this.input.document.getWarningCallback();
    }

    private XlsxSaveOptions getOptions() {
        // saveOptions must be an XlsxSaveOptions, since it is cast without a check.
        return (XlsxSaveOptions)this.input.saveOptions;
    }
}
