/*
 * Writes a link annotation: a /Link dictionary with its rectangle, an optional zero-width border
 * and the optional action. The registry calls writeAnnotationWithColors, which lets activate and
 * deactivate action handlers see the document's destination tables before the dictionary is
 * written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.IIterable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfactions.ActionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfactions.ActivateActionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfactions.DeactivateActionHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfactions.PdfAction2;

class LinkAnnotation2 extends PdfResource implements PdfAnnotation {
    private final RectangleF2 rect = RectangleF2.EMPTY.copy();
    private final PdfAction2 action;

    LinkAnnotation2(ContentContext context, RectangleF2 rect, PdfAction2 action) {
        super(context);
        rect.copyTo(this.rect);
        this.action = action;
    }

    @Override
    public void write(PdfObjectWriter writer) {
        writer.beginObject(this);

        writer.beginDictionary();
        writer.writeNameAndValue("/Type", "/Annot");
        writer.writeNameAndValue("/Subtype", "/Link");
        // In PDF/A mode the flags are PRINT | NO_ZOOM | NO_ROTATE = 0x4 | 0x8 | 0x10 = 28, so /F
        // 28 is written.
        if (context.isPdfA()) {
            writer.writeIntEntry("/F", AnnotationFlags2.PRINT | AnnotationFlags2.NO_ZOOM | AnnotationFlags2.NO_ROTATE);
        }
        writer.writeRectangleEntry("/Rect", rect.copy());

        // When the context's border style is not visible, an inline border style with width 0
        // hides the link outline.
        if (!context.getBorderStyle().isVisible()) {
            writer.writeNameAndValue("/BS", "<</Type/Border/S/S/W 0>>");
        }

        // The action writes its own entries, so it must be called between beginDictionary and
        // endDictionary.
        if (action != null) {
            action.write(writer);
        }

        writer.endDictionary();

        writer.endObject();
    }

    @Override
    public void writeAnnotationWithColors(PdfObjectWriter writer, IIterable namedDests, IIterable pageDests) {
        if (action != null) {
            // castTo yields null when the action is not of the requested handler type, so each
            // branch runs only for a matching action. Activate handlers receive the page-number
            // table, and deactivate handlers receive the named table.
            ActionHandler actionAsActivateAction = TypeHelper.<ActionHandler, ActivateActionHandler> castTo(action, ActivateActionHandler.class);
            if (actionAsActivateAction != null) {
                actionAsActivateAction.apply(pageDests);
            }

            ActionHandler actionAsDeactivateAction = TypeHelper.<ActionHandler, DeactivateActionHandler> castTo(action, DeactivateActionHandler.class);
            if (actionAsDeactivateAction != null) {
                actionAsDeactivateAction.apply(namedDests);
            }
        }
        // Writing happens on every call, with or without an action.
        write(writer);
    }

    RectangleF2 getRect() {
        return rect;
    }

    PdfAction2 getAction() {
        return action;
    }
}
