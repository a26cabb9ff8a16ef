/*
 * Static factory that hands out the concrete implementations behind the font-processing
 * interfaces, so callers depend only on the interface types. Every create method returns a fresh
 * object built from the given document, callback or cross-reference table; only the font resolver
 * is shared.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts7;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.pdf.internal.font.FontStreamWriter;
import com.belvovio.editor.internal.pdf.internal.font.StreamWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.xref.XrefTable;

public class FontComponentFactory {

    /**
     * Holds the single TextFontResolver handed out by getSharedFontResolver; null until the first
     * call.
     */
    private static FontResolver instance;

    public static OverrideApplier createOverrideApplier(IDocument document) {
        return new FontOverrideApplier(document);
    }

    /**
     * T is fixed by the caller's target type; the runner itself only receives the document.
     */
    public static <T extends PageOperation> OperationRunner<T> createOperationRunner(IDocument document) {
        return new PageOperationRunner<T>(document);
    }

    public static PageContentHandler createContentHandler(IDocument document) {
        return new FontSubsetter(document);
    }

    public static PageVisitor createAnnotationVisitor() {
        return new AnnotationVisitor();
    }

    public static StreamWriter2 createStreamWriter(XrefTable xrefTable) {
        return new FontStreamWriter(xrefTable);
    }

    public static FontTypeFactory createType0Factory() {
        return new Type0FontFactory();
    }

    public static FontResolver getSharedFontResolver() {
        // Created lazily on first use and returned unchanged on every later call.
        if (instance == null) {
            instance = new TextFontResolver();
        }

        return instance;
    }

    public static ResourceWalker createResourceWalker(IDocument document) {
        return new XObjectResourceWalker(document);
    }

    /**
     * The callback goes straight to FontUsageTask, which reports page resources and indirect font
     * dictionaries to it.
     */
    public static DocumentTask createUsageTask(IDocument document, final ResourceCallback callback) {
        return new FontUsageTask(document, callback);
    }

    public static FontCollectionStep createCollectionStep(IDocument document) {
        return new FontCollector(document);
    }

    public static PageCollector createPageCollector(IDocument document) {
        return new PageFontCollector(document);
    }

    public static FontProcessor createFontProcessor(IDocument document) {
        return new FontCMapInjector(document);
    }
}
