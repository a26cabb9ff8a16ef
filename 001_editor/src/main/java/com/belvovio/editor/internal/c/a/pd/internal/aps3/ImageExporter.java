/*
 * Writes each rendered page to its own image file. The file name comes from the options' page
 * numbers or from the page's position in the array. Each page is drawn onto a raster image sized
 * from the options' resolution before it is saved.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps3;

import com.belvovio.editor.internal.c.a.pd.internal.format.DrawingContext;
import com.belvovio.editor.internal.c.a.pd.internal.format.RasterImage2;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
* Static class to export pages to files.
*/
class ImageExporter {

    static void exportPages(Page2[] renderedPages, String imagePath, String baseFileName, String extension, RenderOptions options) {

        for (int i = 0; i < renderedPages.length; i++) {
            String pagePath;
            // With folder out, base doc and extension .png, page numbers {3,7} name the first page
            // out/doc_3.png. A single page without numbers gives out/doc.png, and the second of
            // several gives out/doc_2.png. The page-number array must be at least as long as the
            // page array.
            if ((options.getPageNumbers() != null) && (options.getPageNumbers().length != 0)) {
                pagePath = StringUtil.format(
                    "{0}/{1}_{2}{3}",
                    new Object[] { imagePath, baseFileName, options.getPageNumbers()[i], extension });
            } else if (renderedPages.length == 1) {
                pagePath = StringUtil.format(
                    "{0}/{1}{2}",
                    new Object[] { imagePath, baseFileName, extension });
            } else {
                pagePath = StringUtil.format(
                    "{0}/{1}_{2}{3}",
                    new Object[] { imagePath, baseFileName, Integer.toString(i + 1), extension });
            }
            exportPage(renderedPages[i], pagePath, options);
        }
    }

    /**
     * Page sizes are taken as 96 units per inch and scaled to the target DPI, truncating, so a
     * page 816 wide at 300 DPI becomes 2550 pixels. The drawing context is disposed before the
     * image it draws on.
     */
    static private void exportPage(Page2 page, String imagePath, RenderOptions options) {

        // Render page to image
        RasterImage2 image = new RasterImage2(
            (int)((page.getWidth() * options.getResolution()) / 96.0F),
            (int)((page.getHeight() * options.getResolution()) / 96.0F),
            options.getResolution(),
            options.getResolution());
        try {

            DrawingContext drawingContext = new DrawingContext(image);
            try {

                // Set rendering options
                drawingContext.getContext().setQualityMode(RenderOptions.toQualityCode(options.getRenderQuality()));
                drawingContext.getContext().setTextHintMode(RenderOptions.toTextHintCode(options.getTextHint()));
                drawingContext.getContext().setInterpolationMode(RenderOptions.toInterpolationCode(options.getInterpolation()));

                // Render page to DrawingContext
                new GlyphVisitor().visit(page, drawingContext.getContext());

                // Save image to file
                image.saveToFile(imagePath, options.getFormatCode());

            } finally {
                if (drawingContext != null) {
                    drawingContext.dispose();
                }
            }

        } finally {
            if (image != null) {
                image.dispose();
            }
        }
    }
}
