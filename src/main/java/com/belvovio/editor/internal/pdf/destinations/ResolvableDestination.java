/*
 * Base class for links whose target is looked up later. resolve sets target from a destinations
 * map, and write outputs /Dest with the target only when one was found.
 */
package com.belvovio.editor.internal.pdf.destinations;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfDestination;
import com.belvovio.editor.internal.c.a.s.internal.pdf.writer.PdfStreamWriter;

public abstract class ResolvableDestination extends Action {
    protected PdfDestination target;

    public abstract void resolve(IGenericDictionary<String, PdfDestination> destinations);

    @Override
    public void write(PdfStreamWriter writer) {
        // If resolve never found a target, nothing is written, not even the /Dest key.
        if (target != null) {
            writer.writeString("/Dest");
            target.writeTo(writer);
        }
    }
}
