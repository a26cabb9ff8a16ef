/*
 * Writes formatting, insertion, deletion and numbering revisions as aml:annotation elements, and
 * borders and shading as w: elements, through the XML writer base class. Every revision goes
 * through writeRevisionHeader, which opens aml:annotation with its id, author, optional creation
 * date and type. writeFormattedPart, writeRevisionPart and writeCommentPart also open aml:content
 * and leave both elements open until writeEmptyPart closes them. The other revision writers close
 * the annotation themselves.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.XmlWriterOptions;

final class OpenXmlWarningWriter extends OpenXmlElementWriter {
    /**
     * Optional; when null, writeRevisionRange reports nothing.
     */
    private IWarningCallback warningCallback;

    OpenXmlWarningWriter(DataStream dataStream, boolean compact, IWarningCallback warningCallback) throws Exception {
        super(dataStream, new XmlWriterOptions(false), compact, true);
        this.warningCallback = warningCallback;
    }

    @Override
    protected final void writeBorderElement(String tagName, Border border) {
        // Attributes are passed as name/value pairs; the shadow and frame flags go through
        // booleanOrNull.
        writeElementWithAttributes(tagName,
                "w:val", EnumNameMaps.borderStyleName(border.getLineStyle()),
                "w:sz", border.getRawLineWidth(),
                "wx:bdrwidth", com.belvovio.editor.internal.support.internal.MapUtil.toInt(border.getRenderWidth()),
                "w:space", border.getRawDistance(),
                "w:color", border.getColorValue(),
                "w:shadow", booleanOrNull(border.getShadow()),
                "w:frame", booleanOrNull(border.hasFrame()));
    }

    @Override
    final void writeShading(Shading shading) {
        // Null or inherited shading writes no w:shd element at all.
        if (shading == null || shading.isInherited()) {
            return;
        }

        writeElementWithAttributes("w:shd",
                "w:val", ValueConverter.textureToString(shading.getTexture(), false),
                "w:color", shading.getForegroundColorValue(),
                "w:fill", shading.getBackgroundColorValue());
    }

    @Override
    final void writeFormattedPart(RevisionProperties revision, String aml, int id) {
        writeRevisionHeader(id, revision.getAuthor(), revision.getDateTime(), "Word.Formatting");
        writeStartElement("aml:content");
    }

    @Override
    final void writeRevisionPart(InsertRevision revision, int id) {
        // Type 0 is written as an insertion and any other type as a deletion; writeRevisionDefault
        // uses the same rule.
        String type = revision.getType() == 0 ? "Word.Insertion" : "Word.Deletion";
        writeRevisionHeader(id, revision.getAuthor(), revision.getDateTime(), type);
        writeStartElement("aml:content");
    }

    @Override
    final void writeCommentPart(MoveRevision revision, int id) {
        // Here type 1 means insertion, unlike InsertRevision where type 0 does; type 2 is written
        // as a deletion.
        String type = revision.getType() == 1
                ? "Word.Insertion" : "Word.Deletion";
        writeRevisionHeader(id, revision.getAuthor(), revision.getDateTime(), type);
        writeStartElement("aml:content");
    }

    @Override
    final void writeEmptyPart() {
        // Closes, in reverse order, the aml:content and aml:annotation left open by the three part
        // writers.
        writeEndElement("aml:content");
        writeEndElement("aml:annotation");
    }

    @Override
    final void writeFieldPart(ListFormat2 listFormat, int id) {
        // An enabled list format is tagged as an insertion, otherwise as a numbering change;
        // w:original is written only when custom levels exist.
        String type = listFormat.isEnabled() ? "Word.Insertion" : "Word.Numbering";
        writeRevisionHeader(id, listFormat.getAuthor(), listFormat.getDateTime(), type);
        if (listFormat.hasCustomLevels()) {
            writeBinaryValue("w:original", RtfValueHelper.buildTabStops(listFormat));
        }

        writeEndElement("aml:annotation");
    }

    @Override
    final void writeRevisionDefault(InsertRevision revision, int id) {
        String type = revision.getType() == 0 ? "Word.Insertion" : "Word.Deletion";
        writeRevisionHeader(id, revision.getAuthor(), revision.getDateTime(), type);
        writeEndElement("aml:annotation");
    }

    @Override
    final void writeCommentDefault(MoveRevision revision, int id) {
        // Type 2 produces no annotation here, whereas writeCommentPart still writes it as a
        // deletion.
        if (revision.getType() == 2) {
            return;
        }

        String type = revision.getType() == 1 ? "Word.Insertion" : "Word.Deletion";
        writeRevisionHeader(id, revision.getAuthor(), revision.getDateTime(), type);
        writeEndElement("aml:annotation");
    }

    @Override
    final void writeRevisionRange(InsertRevision revision, int id) {
        // No XML is written for a table cell edit; it is only reported, and only when a callback
        // exists.
        if (warningCallback != null) {
            WarningHelper.warn(warningCallback, 65536, 13, "Table cell edit revisions are lost.");
        }
    }

    private void writeRevisionHeader(int id, String author, com.belvovio.editor.internal.support.internal.DateValue date, String type) {
        writeStartElement("aml:annotation");
        writeIntAttribute("aml:id", id);
        writeAttribute("aml:author", author);
        // The creation date attribute is omitted when the date equals the empty date.
        if (!com.belvovio.editor.internal.support.internal.DateValue.areEqual(date, com.belvovio.editor.internal.support.internal.DateValue.EMPTY)) {
            writeAttribute("aml:createdate", com.belvovio.editor.internal.support.internal.NumberFormatter.formatDateTime(date));
        }

        writeAttribute("w:type", type);
    }
}
