/*
 * Writes a link annotation whose rectangle and optional action are fixed at construction.
 * writeWithHandlers first lets the action register itself in the named or indexed destination map,
 * then writes the /Annot /Link dictionary. The dictionary holds the rectangle, an optional /F
 * flag, a zero-width border when borders are off, and the action's own entries.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.vendor.netport.graphics.internal.actions.Action;
import com.belvovio.editor.internal.ported.dotnet.lib.internal.actions.DestinationRegistrar;
import com.belvovio.editor.internal.ported.dotnet.lib.internal.actions.IndexedDestinationAction;
import com.belvovio.editor.internal.ported.dotnet.lib.internal.actions.NamedDestinationAction;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.collections2.IDictionary2;

/**
 * PDF link annotation object.
 */
class LinkAnnotation2 extends PdfObject implements Annotation {
    private final RectangleF2 bounds = RectangleF2.EMPTY.copy();
    private final Action action;

    LinkAnnotation2(DocumentContext context, RectangleF2 rect, Action action) {
        super(context);

        rect.copyTo(this.bounds);
        this.action = action;
    }

    @Override
    public void write(PdfWriter2 writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Annot");
        writer.writeEntry("/Subtype", "/Link");
        // /F is written only for compressed output. 28 is 4 + 8 + 16, which in AnnotationFlags2 is
        // PRINT, NO_ZOOM and NO_ROTATE.
        if (this.context.isCompressed())
            writer.writeIntEntry("/F", 28);
        writer.writeRectEntry("/Rect", this.bounds.copy());

        //Hide link borders if those are disabled in the document
        if (!this.context.getSettings().hasBorders())
            writer.writeEntry("/BS", "<</Type/Border/S/S/W 0>>");

        // With no action, the dictionary carries only type, subtype, rectangle and optional flags
        // and border.
        if (this.action != null)
            this.action.writeTo(writer);

        writer.endDictionary();
        writer.endObject();
    }

    /**
     * Writes annotation with handlers.
     *
     * @param pdf           the pdf
     * @param namedFields   The named fields.
     * @param indexedFields The indexed fields.
     */
    @Override
    public void writeWithHandlers(PdfWriter2 pdf, IDictionary2 namedFields, IDictionary2 indexedFields) {
        if (this.action != null) {
            // tryCast gives null when the action is not of the requested type. The two checks are
            // independent rather than else-if, so an action matching both types registers in both
            // maps.
            final DestinationRegistrar indexedHandler = TypeHelper.tryCast(this.action, IndexedDestinationAction.class);
            if (indexedHandler != null) {
                indexedHandler.register(indexedFields);
            }

            final DestinationRegistrar namedActionHandler = TypeHelper.tryCast(this.action, NamedDestinationAction.class);
            if (namedActionHandler != null)
                namedActionHandler.register(namedFields);
        }

        // Registration happens before writing, so the destination maps are filled by the time this
        // annotation's object is emitted.
        this.write(pdf);
    }

    /**
     * Gets bounds of the link.
     *
     * @return The bounds.
     */
    RectangleF2 getBounds() {
        return this.bounds;
    }

    /**
     * @return the linked action
     */
    Action getAction() {
        return this.action;
    }
}
