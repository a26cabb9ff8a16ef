/*
 * Describes a clickable link area as a PDF link annotation. As a resource writer it is driven by
 * DestinationRegistry.writeAll: it first resolves its action against the named or indexed
 * destination map that matches the action type, then writes its own annotation dictionary with the
 * rectangle, border style and action.
 */
package com.belvovio.editor.internal.c.a.pd.internal.htmlpdf;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DestinationMap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.actions2.DestinationAction;
import com.belvovio.editor.internal.c.a.pd.internal.actions2.NamedDestinationAction;
import com.belvovio.editor.internal.c.a.pd.internal.actions2.PageIndexAction;
import com.belvovio.editor.internal.c.a.pd.internal.actions2.PdfAction2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class LinkAnnotation2 extends Annotation2 implements ResourceWriter {

    private final Rectangle2 rect = Rectangle2.Factory.create();
    private PdfAction2 action;

    public LinkAnnotation2(DocumentContext context, Rectangle2 rectangle, PdfAction2 action) {
        super(context);
        rectangle.linkTo(this.rect);
        this.action = action;
    }

    @Override
    public void writeTo(PdfWriter writer) {
        writer.writeObject(this);
        writer.beginDictionary();

        writer.writeEntry("/Type", "/Annot");
        writer.writeEntry("/Subtype", "/Link");
        if (context.isPdfA()) {
            // 28 is print (4) plus noZoom (8) plus noRotate (16) from AnnotationFlags2.
            writer.writeEntry("/F", 28);
        }
        writer.writeEntry("/Rect", rect.toPdfArray());

        if (!context.getOptions().isBorderEnabled()) {
            // A border style of width 0 hides the link's border when the options disable borders.
            writer.writeEntry("/BS", "<</Type/Border/S/S/W 0>>");
        }

        // Without an action the annotation is still written, just with no target.
        if (this.action != null){
            this.action.writeTo(writer);
        }

        writer.endDictionary();
        writer.endObject();
    }

    @Override
    public void writeResources(PdfWriter writer, DestinationMap namedDestinations, DestinationMap indexedDestinations) {
        if (this.action != null) {
            // A page-index action looks up the indexed map and a named action the named map;
            // resolution comes before writeTo so the action is written with its destination
            // already looked up.
            DestinationAction destinationAction = TypeHelper.castTo(this.action, PageIndexAction.class);
            if (destinationAction != null) {
                destinationAction.resolve(indexedDestinations);
            }

            destinationAction = TypeHelper.castTo(this.action, NamedDestinationAction.class);
            if (destinationAction != null) {
                destinationAction.resolve(namedDestinations);
            }
        }

        this.writeTo(writer);
    }


    public Rectangle2 getRect() {
        return rect;
    }

    public PdfAction2 getAction() {
        return this.action;
    }

    public void setAction(PdfAction2 action) {
        this.action = action;
    }
}
