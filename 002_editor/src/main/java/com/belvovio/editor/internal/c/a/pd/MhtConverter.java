package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Unit;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IUserAgentService;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.logging.Logger;

/**
 * This class contains methods for converting MHT file formats.
 */
class MhtConverter extends l3v {
    private static final Logger LOGGER = com.belvovio.editor.internal.c.a.pd.internal.l1u.l0y.lI(MhtConverter.class.getName());

    /**
     * Loads an MHT Stream.
     *
     * @param dataStream  Input stream.
     * @param outDocument Resulting document.
     * @param options     Options.
     */
    static void load(Stream dataStream, IDocument outDocument, MhtLoadOptions options) {
        // Each toHtmlLoadOptions call builds a new options object with its own deep-cloned page
        // info, so the layout below and htmlOptions never share one.
        HtmlLoadOptions htmlOptions = toHtmlLoadOptions(options);
        ADocument document = (ADocument) outDocument;
        com.belvovio.editor.internal.c.a.pd.internal.html.rendering.l0h htmlDocumentRenderer = new com.belvovio.editor.internal.c.a.pd.internal.html.rendering.l0h();
        document.lf(htmlDocumentRenderer);
        com.belvovio.editor.internal.c.a.pd.internal.l9if.lh layoutOptions = createPageSetup(toHtmlLoadOptions(options));
        // Adjusting to the widest page needs the page info check to be false and a seekable
        // stream.
        layoutOptions.getPageSetup().setAdjustToWidestPage(!outDocument.getPageInfo().lt() && dataStream.canSeek());
        com.belvovio.editor.internal.c.a.pd.internal.l9if.lt pdfRenderingProvider;
        pdfRenderingProvider = new com.belvovio.editor.internal.c.a.pd.internal.l9if.lt((Document) outDocument, layoutOptions, true);
        pdfRenderingProvider.b_(htmlOptions.lI());

        // The input encoding from the options becomes the character set of the user agent service.
        Configuration mhtmlRenderingConfig = new Configuration();
        mhtmlRenderingConfig.getService(IUserAgentService.class).setCharSet(htmlOptions.getInputEncoding());
        htmlDocumentRenderer.lI(pdfRenderingProvider, dataStream, mhtmlRenderingConfig);
    }

    /**
     * Create page layout.
     *
     * @param loadOptions html load options instance
     * @return newly initialized layout options with single page set-up
     */
    private static com.belvovio.editor.internal.c.a.pd.internal.l9if.lh createPageSetup(HtmlLoadOptions loadOptions) {
        com.belvovio.editor.internal.c.a.pd.internal.l9if.lh result = new com.belvovio.editor.internal.c.a.pd.internal.l9if.lh();
        // Margins are applied only when page info has one; the page size below is always set.
        if (loadOptions.getPageInfo().getMargin() != null) {
            result.getPageSetup().getAnyPage().getMargin().getTop().setLength(Unit.fromPoints((float) loadOptions.getPageInfo().getMargin().getTop()));
            result.getPageSetup().getAnyPage().getMargin().getLeft().setLength(Unit.fromPoints((float) loadOptions.getPageInfo().getMargin().getLeft()));
            result.getPageSetup().getAnyPage().getMargin().getRight().setLength(Unit.fromPoints((float) loadOptions.getPageInfo().getMargin().getRight()));
            result.getPageSetup().getAnyPage().getMargin().getBottom().setLength(Unit.fromPoints((float) loadOptions.getPageInfo().getMargin().getBottom()));
        }
        result.getPageSetup().getAnyPage().setSize(new Size(
                Unit.fromPoints((float) loadOptions.getPageInfo().getWidth()),
                Unit.fromPoints((float) loadOptions.getPageInfo().getHeight())));
        return result;
    }

    /**
     * Converts MHT loading options to HTML loading options.
     *
     * @param options - Option instance
     * @return new options instance
     */
    private static HtmlLoadOptions toHtmlLoadOptions(MhtLoadOptions options) {
        HtmlLoadOptions loadOptions = new HtmlLoadOptions();

        loadOptions.lI(options.lI());
        loadOptions.lk = options.lk;
        loadOptions.lb = options.lb;
        loadOptions.ld = options.ld;
        // Page info is deep-cloned so edits on the HTML options do not reach the caller's MHT
        // options.
        loadOptions.setPageInfo(com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(options.getPageInfo().deepClone(), PageInfo.class));
        return loadOptions;
    }

    /**
     * Saves the MHT file.
     *
     * @param saveObject      The document.
     * @param outputStream    Output Stream.
     * @param mhtOptions      Save options for MHT file.
     */
    static void save(Document saveObject, Stream outputStream, MhtSaveOptions mhtOptions) {
        // Converting the options first means an unsupported embedding or font saving mode throws
        // here, before any custom fonts are registered or the document is changed.
        HtmlSaveOptions htmlOptions = toHtmlSaveOptions(mhtOptions);

        // Xhtml selects constructor argument 0; every other document type selects 1.
        com.belvovio.editor.internal.c.a.pd.internal.l68k.lj mhtOptionsInternal = mhtOptions.lh() == HtmlDocumentType.Xhtml
                ? new com.belvovio.editor.internal.c.a.pd.internal.l68k.lj(0)
                : new com.belvovio.editor.internal.c.a.pd.internal.l68k.lj(1);

        // Only modes 0 and 2 are copied; other values keep what the constructor set.
        switch (mhtOptions.lf()) {
            case 0:
                mhtOptionsInternal.lf = 0;
                break;
            case 2:
                mhtOptionsInternal.lf = 2;
                break;
            default:
                break;
        }

        // This one flag gates both registering the custom font sources and releasing them in the
        // finally block, so the two stay paired.
        boolean mustReleaseCustomFonts = htmlOptions.getFontSources() != null && htmlOptions.getFontSources().size() > 0;

        if (mustReleaseCustomFonts) {
            MhtConverter.lI(htmlOptions.getFontSources(), saveObject);
        }

        // Strategy 0 leaves the document's font encoding untouched.
        if (htmlOptions.getFontEncodingStrategy() != 0) {
            saveObject.lI(htmlOptions.getFontEncodingStrategy());
        }

        htmlOptions.lf(false);
        htmlOptions.setProgressEventsRetranslator(new l0k(
                mhtOptions,
                saveObject.getPages().size(),
                25,
                65,
                10,
                htmlOptions.getCustomProgressHandler(),
                SaveFormat.Html,
                saveObject.lI().lj()));

        com.belvovio.editor.internal.c.a.pd.internal.l3l.ld apsDocument = null;
        try {
            int pageCountAps = 0;
            // One-element arrays act as out parameters for pdfToAps.
            com.belvovio.editor.internal.c.a.pd.internal.l3l.ld[] ref_apsDocument = { apsDocument };
            int[] ref_pageCountAps = { pageCountAps };
            com.belvovio.editor.internal.c.a.pd.internal.l1u.ly.lI apsRoot = pdfToAps(saveObject, ref_apsDocument, htmlOptions, ref_pageCountAps);
            apsDocument = ref_apsDocument[0];
            pageCountAps = ref_pageCountAps[0];
            com.belvovio.editor.internal.c.a.pd.internal.l68k.lj apsOptions = com.belvovio.editor.internal.c.a.pd.internal.l92f.ld.lI(
                    lI(htmlOptions, mhtOptionsInternal), com.belvovio.editor.internal.c.a.pd.internal.l68k.lj.class);
            com.belvovio.editor.internal.c.a.pd.internal.l68k.lf.lI(new com.belvovio.editor.internal.c.a.pd.internal.l68k.lI(apsRoot), outputStream, apsOptions);
        } finally {
            // Cleanup runs even if conversion or writing throws.
            if (apsDocument != null && apsDocument.lc()) apsDocument.l0h();
            com.belvovio.editor.internal.c.a.pd.internal.l11p.l0p.lt();
            if (mustReleaseCustomFonts) {
                com.belvovio.editor.internal.c.a.pd.internal.ms.System.l5p.lI();
            }
        }
    }

    /**
     * Converts MHT options to HTML options.
     *
     * @param options User's MHT options instance
     * @return newly initialized HTML options instance
     */
    private static HtmlSaveOptions toHtmlSaveOptions(MhtSaveOptions options) {
        // Settings not copied from the MHT options are fixed here: SVG compression off, markup
        // mode 0, raster mode 2, no per-page CSS split and no screen-dependent page flow.
        HtmlSaveOptions htmlOptions = new HtmlSaveOptions();
        htmlOptions.setAdditionalMarginWidthInPoints(options.lv());
        htmlOptions.lt = options.lt;
        htmlOptions.lb = options.lb;
        htmlOptions.setCloseResponse(options.isCloseResponse());
        htmlOptions.setCompressSvgGraphicsIfAny(false);
        htmlOptions.setDocumentType(options.lh());
        htmlOptions.setExplicitListOfSavedPages(options.ld());
        htmlOptions.setFixedLayout(options.lk());
        htmlOptions.setFontSavingMode(convertFontSavingMode(options.lj()));
        htmlOptions.setHtmlMarkupGenerationMode(0);
        htmlOptions.setLettersPositioningMethod(options.lb());
        htmlOptions.setPageBorderIfAny(options.lt());
        htmlOptions.setPagesFlowTypeDependsOnViewersScreenSize(false);
        htmlOptions.setRasterImagesSavingMode(2);
        htmlOptions.setRemoveEmptyAreasOnTopAndBottom(options.lu());
        htmlOptions.setSplitCssIntoPages(false);
        htmlOptions.setPartsEmbeddingMode(convertEmbeddingMode(options.lf()));
        htmlOptions.setCustomProgressHandler(options.lI());
        return htmlOptions;
    }

    /**
     * Converts embedding mode.
     *
     * @param mode how to embed resources
     * @return embedding mode acceptable by HTML embedded resources handler
     */
    private static int convertEmbeddingMode(int mode) {
        // Modes 0 and 2 are swapped between the MHT and HTML numbering; anything else throws.
        switch (mode) {
            case 0:
                return 2;
            case 2:
                return 0;
            default:
                throw new PdfException("Unexpected embedding MHT to HTML mode detected!");
        }
    }

    /**
     * Converts font saving mode.
     *
     * @param key how to handle fonts
     * @return font saving mode acceptable by HTML generator
     */
    private static int convertFontSavingMode(int key) {
        // Identity mapping for 0 through 3 that also acts as a range check, since any other value
        // throws.
        switch (key) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                throw new PdfException("Unexpected MHT fontsaving mode detected!");
        }
    }
}
