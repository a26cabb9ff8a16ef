/*
 * Base action that writes a /Dest entry for an XyzDestination. Subclasses fill destination in
 * resolve from a DestinationMap, while the base resolve does nothing. write emits nothing while
 * destination is still null, so resolve must run before write.
 */
package com.belvovio.editor.internal.c.a.pd.internal.actions2;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DestinationMap;
import com.belvovio.editor.internal.pdf.writer.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.XyzDestination;

public class DestinationAction extends PdfAction2 {
    protected XyzDestination destination;

    public DestinationAction() {
    }

    public DestinationAction(XyzDestination destination) {
        this.destination = destination;
    }

    public void resolve(DestinationMap destinationMap) {
    }

    @Override
    public void write(ContentWriter stream) {
        if (this.destination != null) {
            stream.writeText("/Dest");
            destination.writeDestination(stream);
        }
    }
}
