package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Margin;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.l92f.ld;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * This class contains methods for loading Markdown file.
 */
class MdLoader {
    /**
     * Creates page settings.
     *
     * @param loadOptions Options instance.
     * @return Page settings instance.
     */
    private static com.belvovio.editor.internal.c.a.pd.internal.l9if.lh createLayout(MdLoadOptions loadOptions) {
        // Starts from a default layout; only the checks below override its size, margins and CSS
        // priority.
        com.belvovio.editor.internal.c.a.pd.internal.l9if.lh layoutOptions = new com.belvovio.editor.internal.c.a.pd.internal.l9if.lh();
        // The page size is replaced only when one of these page info checks holds; otherwise the
        // default page size stays.
        if (loadOptions.getPageInfo().lt() || loadOptions.getPageInfo().lb()) {
            layoutOptions.getPageSetup().getAnyPage().setSize(new Size(
                    Unit.fromPoints((float) loadOptions.getPageInfo().getWidth()),
                    Unit.fromPoints((float) loadOptions.getPageInfo().getHeight())));
        }
        // Margins are copied only when this flag is set; setting width and height alone never
        // touches them.
        if (loadOptions.getPageInfo().lI) {
            MdLoader.applyMargins(loadOptions.getPageInfo().getMargin(), layoutOptions.getPageSetup().getAnyPage().getMargin());
        }

        // With this option the CSS page rule priority is set to 1; otherwise it keeps its default.
        if (loadOptions.isPriorityCssPageRule()) {
            layoutOptions.getPageSetup().setAtPagePriority(1);
        }
        return layoutOptions;
    }

    /**
     * Applies margins.
     *
     * @param marginInfo Value of {@link MarginInfo} class.
     * @param margin     Value of {@link Margin} class.
     */
    private static void applyMargins(MarginInfo marginInfo, Margin margin) {
        // Margin values are taken as points and narrowed to float.
        margin.getTop().setLength(Unit.fromPoints((float) marginInfo.getTop()));
        margin.getLeft().setLength(Unit.fromPoints((float) marginInfo.getLeft()));
        margin.getRight().setLength(Unit.fromPoints((float) marginInfo.getRight()));
        margin.getBottom().setLength(Unit.fromPoints((float) marginInfo.getBottom()));
    }

    /**
     * Loads a markdown stream into the document.
     *
     * @param stream              The stream.
     * @param documentLoader      The document loader.
     * @param documentLoadOptions The document load options.
     */
    public static void load(Stream stream, ADocument documentLoader, LoadOptions documentLoadOptions) {
        com.belvovio.editor.internal.c.a.pd.internal.html.l0t htmlDocument = com.belvovio.editor.internal.c.a.pd.internal.l32k.lj.lI(stream, "");
        // Options of any other type get an unconfigured layout, so page size, margins and CSS
        // priority all come from defaults.
        com.belvovio.editor.internal.c.a.pd.internal.l9if.lh layouts =
                ld.lf(documentLoadOptions, MdLoadOptions.class)
                        ? MdLoader.createLayout((MdLoadOptions) documentLoadOptions)
                        : new com.belvovio.editor.internal.c.a.pd.internal.l9if.lh();

        // Pages adjust to the widest page only when the document's page info check is false.
        layouts.getPageSetup().setAdjustToWidestPage(!documentLoader.getPageInfo().lt());

        com.belvovio.editor.internal.c.a.pd.internal.html.rendering.l0p htmlDocumentRenderer = new com.belvovio.editor.internal.c.a.pd.internal.html.rendering.l0p();
        documentLoader.lf(htmlDocumentRenderer);
        documentLoader.lf(htmlDocumentRenderer);

        com.belvovio.editor.internal.c.a.pd.internal.l9if.lt pdfRenderingProvider;
        pdfRenderingProvider = new com.belvovio.editor.internal.c.a.pd.internal.l9if.lt((Document) documentLoader, layouts, true);
        // The provider is disposed even if rendering throws.
        try {
            htmlDocumentRenderer.lI(pdfRenderingProvider, htmlDocument);
        } finally {
            if (pdfRenderingProvider != null) pdfRenderingProvider.dispose();
        }
    }
}
