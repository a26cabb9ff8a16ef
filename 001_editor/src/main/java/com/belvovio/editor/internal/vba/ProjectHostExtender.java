/*
 * Keeps a text section made of properties handled by ProjectPropertiesBuilder followed by a
 * free-form host-info block; readFrom lets the builder take its part of the reader first and keeps
 * the rest as host info, and write emits the two in the same order.
 */
package com.belvovio.editor.internal.vba;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.io2.StringWriter2;
import com.belvovio.editor.internal.encoding.TextBuilder2;

class ProjectHostExtender {

    private ProjectPropertiesBuilder hostExtender = new ProjectPropertiesBuilder();

    private String hostInfo;

    /**
     * Order matters: the builder must read its part before readToEnd takes everything left.
     */
    void readFrom(PointF2 reader) {
        this.hostExtender.readFrom(reader);

        // Read body
        this.hostInfo = reader.readToEnd();
    }

    void write(StringWriter2 writer) {
        this.hostExtender.write(writer);
        writer.write(this.hostInfo);
    }

    void addHeader(String value) {
        this.hostExtender.addDefaultProperties(value);
        this.writeHeader();
    }

    public void addName(String value) {
        this.hostExtender.addModule(value);
    }

    /**
     * Removes the named module from the builder rather than adding anything.
     */
    public void addValue(String value) {
        this.hostExtender.removeModule(value);
    }

    private void writeHeader() {
        new TextBuilder2(this.hostInfo).append("[Host Extender Info]");
    }
}
