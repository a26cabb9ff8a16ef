/*
 * Base for records that write themselves as XML: render opens a writer under this record's name on
 * the zip stream, lets the subclass fill it through renderPath, then closes it.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.zip.ZipOutputStream;

abstract class AbstractPathRenderer extends OrderedRecord {
    @Override
    void render(ZipOutputStream stream) throws Exception {
        XmlWriter writer = XmlReaderFactory.createWriter(this.name, stream, true);
        renderPath(writer);
        writer.close();
    }

    abstract void renderPath(XmlWriter writer) throws Exception;
}
