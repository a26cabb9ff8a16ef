/*
 * Writes XML to a stream. The XmlElementWriter is built on the first beginScope call and then
 * reused, and each call returns a new ApsSerializer. The writerOpened flag, false at first,
 * decides whether writeFont stores font bytes as resources.
 */
package com.belvovio.editor.internal.properties;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class XmlExportContext extends ExportContext {
    private XmlElementWriter writer;
    private final Stream stream;

    private boolean writerOpened;

    public XmlExportContext(Stream stream) {
        this.writerOpened = false;
        this.stream = stream;
    }

    public boolean isWriterOpened() {
        return writerOpened;
    }

    public void setWriterOpened(boolean value) {
        this.writerOpened = value;
    }

    public XmlElementWriter getWriter() {
        return writer;
    }

    public ApsSerializer beginScope() {
        if (this.writer == null)
            this.writer = new XmlElementWriter(this, this.stream);
        return new ApsSerializer(this);
    }
}
