package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.apstopdf.ly;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;

/**
 * This class contains methods for saving documents as MobiXml.
 */
class MobiXmlSaver extends ly {
    /**
     * Saves the MobiXml file.
     *
     * @param dataDir         The path for saving the file.
     * @param document        The document.
     * @param outputStream    Output stream.
     * @param saveOptions     The options.
     */
    private static void saveInternal(ADocument document, String dataDir, Stream outputStream, MobiXmlSaveOptions saveOptions) {
        com.belvovio.editor.internal.c.a.pd.internal.l6k.lf pdfDocumentPageTree = null;
        int rotate = 0;
        com.belvovio.editor.internal.c.a.pd.internal.l3l.ld apsDocument = null;
        try {
            pdfDocumentPageTree = com.belvovio.editor.internal.c.a.pd.internal.l6k.lf.lI(document.getEngineDoc().lf().l6h());
            // The page tree's rotation is saved and set to 0 for the conversion; the finally block
            // puts it back.
            rotate = pdfDocumentPageTree.lu();
            pdfDocumentPageTree.lf(0);

            int pageCount = 0;
            // One-element arrays act as out parameters for pdfToAps.
            com.belvovio.editor.internal.c.a.pd.internal.l3l.ld[] ref_apsDocument = { apsDocument };
            int[] ref_pageCount = { pageCount };
            ly.lI apsRoot = pdfToAps(document, ref_apsDocument, saveOptions, ref_pageCount);
            apsDocument = ref_apsDocument[0];
            pageCount = ref_pageCount[0];

            MobiXmlSaver.lI(apsRoot, saveOptions, false);

            com.belvovio.editor.internal.c.a.pd.internal.l17v.lt saveObject = new com.belvovio.editor.internal.c.a.pd.internal.l17v.lt();
            // Nothing is written when l10l.lf(dataDir) holds; the stream overload passes a null
            // dataDir.
            if (!l10l.lf(dataDir)) {
                saveObject.lI(apsRoot, dataDir, com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.l1y.lf(dataDir));
            }
        } finally {
            // Cleanup runs even when the conversion throws.
            if (apsDocument != null && apsDocument.lc()) apsDocument.l0h();

            com.belvovio.editor.internal.c.a.pd.internal.l11p.l0p.lt();
            // If obtaining the page tree threw, it stays null and there is no rotation to restore.
            if (pdfDocumentPageTree != null) {
                pdfDocumentPageTree.lf(rotate);
            }
        }
    }

    /**
     * Saves the MobiXml file.
     *
     * @param dataDir         The path for saving the file.
     * @param document        The document.
     * @param saveOptions     The save options.
     */
    static void save(ADocument document, String dataDir, MobiXmlSaveOptions saveOptions) {
        saveInternal(document, dataDir, null, saveOptions);
    }

    /**
     * Saves the MobiXml file.
     *
     * @param document        The document to save.
     * @param outputStream    The output stream.
     * @param saveOptions     The save options.
     */
    static void save(ADocument document, Stream outputStream, MobiXmlSaveOptions saveOptions) {
        saveInternal(document, null, outputStream, saveOptions);
    }
}
