/*
 * Feeds the content of each annotation's appearance stream on a page to a PageProcessor, together
 * with the font resources that stream declares. Some annotations are skipped: those without an AP
 * entry, with no selectable appearance, with a stream that is neither a form XObject nor a
 * transparent group, or with no Resources of their own. A runtime error on one annotation drops
 * only that annotation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts7;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.AnnotationRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;

class AnnotationVisitor implements PageVisitor {

    @Override
    public void visit(Page p, PageProcessor proc) {
        // A null or empty annotation list means there is nothing to visit.
        if (p.getEnginePage().getPageObject().getAnnotations() == null || p.getEnginePage().getPageObject().getAnnotations().size() == 0)
            return;

        for (PdfObject ao : p.getEnginePage().getPageObject().getAnnotations()) {
            try {
                PdfDictionary annotDic = ao.asDictionary();

                if (!annotDic.containsKey("AP"))
                    continue;

                EngineImageRef ais = AnnotationRenderer.selectAppearanceStream(annotDic);

                // Only form XObjects or transparent groups carry content worth processing
                if (ais == null || (!ais.isFormXObject() && !(ais.hasGroup() && ais.getGroup().getColorSpace().isTransparent())))
                    continue;

                ContentStream aiStream = ais.asStream();

                ResourceSource res = null;
                PdfObject aiResObj = aiStream.getObject("Resources");
                if (aiResObj != null)
                    res = PdfObjectFactory.createResourceSource(aiResObj.asDictionary());

                // Streams that lack their own Resources dictionary are not processed, even if the
                // page has resources.
                if (res == null)
                    continue;

                // Operators and font resources come from the appearance stream, while the page is
                // passed along as context.
                proc.process(p, InternalHelper.getOperators(aiStream), InternalHelper.getFontResources(p.getDocument(), res));
            } catch (RuntimeException e) {
            }
        }
    }
}
