// Stand-in for the PDF library's font tools of a document (DocumentFonts), handing on to Apache PDFBox.
package com.belvovio.editor.internal.c.a.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.Font;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.font.PDFont;

/**
 * Hands out the font subsetter and the font collector of a document.
 */
public final class DocumentFonts {
    private DocumentFonts() {
    }

    /**
     * Gets the subsetter of the document's fonts.
     */
    public static Subsetter getSubsetter(Document document) {
        return new Subsetter(document);
    }

    /**
     * Gets the collector of the document's fonts.
     */
    public static Collector getCollector(Document document) {
        return new Collector(document);
    }

    /**
     * Subsets the fonts of a document.
     */
    public static final class Subsetter {
        private final Document document;

        Subsetter(Document document) {
            this.document = document;
        }

        /**
         * Subsets the document fonts.
         */
        public void subset(byte flags) {
            // PDFBox subsets only fonts it embeds itself while writing; it cannot cut down a
            // font program a loaded document already carries.
            throw new UnsupportedOperationException(
                    "Subsetting the fonts of a loaded PDF is not available in the PDFBox stand-in");
        }
    }

    /**
     * Collects the fonts a document's pages use.
     */
    public static final class Collector {
        private final Document document;

        Collector(Document document) {
            this.document = document;
        }

        /**
         * Returns each font of the pages' resources once (by its resource object), in page order.
         */
        public Font[] collectAllFonts() {
            List<PDFont> seen = new ArrayList<PDFont>();
            List<Font> fonts = new ArrayList<Font>();
            try {
                for (PDPage page : document.getPDDocument().getPages()) {
                    PDResources resources = page.getResources();
                    if (resources == null) {
                        continue;
                    }
                    for (COSName name : resources.getFontNames()) {
                        PDFont pdFont = resources.getFont(name);
                        if (pdFont == null || seen.contains(pdFont)) {
                            continue;
                        }
                        seen.add(pdFont);
                        String fontName = pdFont.getName();
                        Font font = new Font(fontName);
                        font.setEmbedded(pdFont.isEmbedded());
                        // A subset font's base name carries a six-capital tag and '+'.
                        font.setSubset(fontName != null && fontName.matches("[A-Z]{6}\\+.*"));
                        fonts.add(font);
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return fonts.toArray(new Font[0]);
        }
    }
}
