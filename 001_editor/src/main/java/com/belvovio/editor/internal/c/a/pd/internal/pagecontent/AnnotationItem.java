/*
 * Wraps one annotation as a page item: its box is the annotation's Rect, and placing it copies the
 * annotation onto a target page, shifted vertically to a given bottom. The constructor records
 * whether the annotation is also a form field, so that placeAt can register the copy in the
 * document's AcroForm entry as well.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pagecontent;

import com.belvovio.editor.internal.c.a.pd.Annotation;
import com.belvovio.editor.internal.c.a.pd.Field;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.WidgetAnnotation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfXrefEntry;

/**
 * Represents an annotation item for placing annotations in page.
 */
class AnnotationItem extends PageItem {
    private Annotation annotation;
    private boolean hasFormField;

    /**
     * Initializes a new instance of the AnnotationItem class.
     * 
     * @param itemContainer
     *            The item container.
     * @param ann
     *            The annotation.
     */
    public AnnotationItem(PageItems itemContainer, Annotation ann) {
        super(itemContainer);
        this.annotation = ann;
        this.hasFormField = false;
        // Compares engine object ids against every form entry of the source document; any match
        // marks the annotation as a field, and later matches change nothing.
        for (WidgetAnnotation anot : itemContainer.getPage().getDocument()
                .getForm()) {
            if ((anot instanceof Field)
                    && (((Field) anot).getEngineObj().getObjectId() == ann.getEngineObj()
                            .getObjectId())) {
                this.hasFormField = true;
            }
        }
    }

    /**
     * Gets the box.
     * 
     * @return The box .
     */
    @Override
    public Rectangle getBox() {
        return this.annotation.getRect();
    }

    /**
     * Places the item at specified position.
     * 
     * @param page
     *            The page.
     * @param bottom
     *            Offset of item bottom from page bottom.
     */
    @Override
    protected void placeAt(Page page, double bottom) {
        // The annotation's engine object is duplicated with the document's default copier, and the
        // placed annotation is built from that duplicate on the target page.
        Annotation newAnn = Annotation.createAnnotation(page.getDocument()
                .getDefaultCopier()
                .duplicate(this.annotation.getEngineObj()).toPdfObject(), page);
        page.getAnnotations().add(newAnn);

        if (this.hasFormField) {
            // Creates the AcroForm entry when the catalog lacks one, registering a new object
            // under the next object id of the catalog's table, so that the add below finds an
            // entry.
            if (!page.getDocument().getEngineDoc().getCatalog().asDictionary()
                    .hasKey("AcroForm")) {
                OperatorList destAcroForm = new OperatorList(
                        (DocumentContext) TypeHelper.castTo(page
                                .getDocument().getEngineDoc().getCatalog(),
                                DocumentContext.class));
                PdfXrefEntry acroFormEntry = new PdfXrefEntry(
                        TypeHelper.castTo(
                                page.getDocument().getEngineDoc()
                                        .getCatalog(), DocumentContext.class),
                        TypeHelper.castTo(page.getDocument()
                                .getEngineDoc().getCatalog(), DocumentContext.class)
                                .getXrefTable().getNextObjectId(), 0, destAcroForm);
                page.getDocument().getEngineDoc().getCatalog().asDictionary()
                        .put("AcroForm", acroFormEntry);
            }
            page.getDocument().getEngineDoc().getCatalog().asDictionary()
                    .get("AcroForm").toArray().add(newAnn.getEngineObj());
        }

        // change the position where it is placed
        PdfArray2 rect = newAnn.getEngineDict().get("Rect").toArray();
        // Only the vertical span moves: height is ury minus lly, then lly becomes bottom and ury
        // becomes bottom plus height, leaving x as is. E.g. Rect [50 700 200 730] placed at bottom
        // 100 becomes [50 100 200 130].
        double height = rect.getItem(3).asNumber().toDouble()
                - rect.getItem(1).asNumber().toDouble();
        rect.setItem(1, new GlyphProperty(bottom));
        rect.setItem(3, new GlyphProperty(bottom + height));
        newAnn.getEngineDict().put("Rect", rect);
    }
}
