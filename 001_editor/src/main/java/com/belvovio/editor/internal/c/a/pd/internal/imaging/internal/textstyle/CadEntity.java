/*
 * Reads a two-byte version and spreads it through the document: the color depth becomes 16 below
 * 600 and 32 otherwise, and the version also goes to the VersionInfo node, the root's row count
 * and the object factory. The other handlers take field widths and layouts from these values, so
 * they rely on this record being handled first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.textstyle;

import com.belvovio.editor.internal.c.a.pd.internal.document4.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.document4.VersionInfo;
import com.belvovio.editor.internal.common.shaded.pd.internal.imaging.internal.cdrreader.CdrDocument2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reader.ReaderContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class CadEntity extends RecordHandler {

    @Override
    protected void handle(ReaderContext context, CdrDocument2 document, Node2 parent, int size) {
        VersionInfo version = TypeHelper.find(parent, VersionInfo.class);
        if (version == null)
            return;

        document.setVersion(context.readShort());
        document.setColorDepth(document.getVersion() < 600 ? 16 : 32);
        version.setValue(document.getVersion());
        document.getRootNode().setRowCount(document.getVersion());
        document.getObjectFactory().process(document.getVersion());
    }
}
