/*
 * A FormHandler subclass that passes its stream and resource cache straight through; the factory
 * creates it for group forms.
 */
package com.belvovio.editor.internal.imaging.internal.formats;

import com.belvovio.editor.internal.c.a.s.internal.pdfobject.FilteredContentStream;
import com.belvovio.editor.internal.pdf.resources.ResourceCache;

public class FormHandlerWithResource extends FormHandler {
    public FormHandlerWithResource (FilteredContentStream  dataSource, ResourceCache formSource) {
        super(dataSource, formSource);
    }
}
