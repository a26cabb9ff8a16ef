/*
 * Adapts OpenXmlElementWriter to the XmlWriter interface. One writer is created on the given
 * stream, and every element, attribute, raw, CData, comment, entity and close call is passed
 * straight through to it. isSelfClosing always answers false and writeDeclaration writes nothing.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.XmlWriterOptions;

final class XmlWriterAdapter2 implements XmlWriter {
    private OpenXmlElementWriter writer;

    XmlWriterAdapter2(final DataStream dataStream, final boolean b) throws Exception {
        // The writer gets XmlWriterOptions(false) and the fixed flags true and false.
        this.writer = new OpenXmlElementWriter(dataStream, new XmlWriterOptions(false), true, false);
    }

    @Override
    public final void writeStartElement(final String s) {
        this.writer.writeStartElement(s);
    }

    @Override
    public final void writeEndElement() {
        this.writer.writeEndElement();
    }

    @Override
    public final void writeComment(final String s) {
        this.writer.writeComment(s);
    }

    @Override
    public final void close() {
        // Closes the underlying writer, after which this adapter has nothing else to write to.
        this.writer.close();
    }

    @Override
    public final void writeRaw(final String s) {
        this.writer.writeRaw(s);
    }

    @Override
    public final void writeEmptyElement(final String s) {
        this.writer.writeEmptyElement(s);
    }

    @Override
    public final void writeCData(final String s) {
        this.writer.writeCData(s);
    }

    @Override
    public final void writeAttribute(final String s, final String s2) {
        this.writer.writeAttribute(s, s2);
    }

    @Override
    public final void writeEntity(final String s) {
        this.writer.writeEntity(s);
    }

    @Override
    public final boolean isSelfClosing() {
        return false;
    }

    @Override
    public final void writeDeclaration(final StyleProperties4 styleProperties4) {
    }
}
