/*
 * Renders a single page of a layout document to SVG entirely in memory and returns it as an
 * SvgImage, with no file written on disk.
 */
package com.belvovio.editor.pages;

import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.layout4.Document;
import com.belvovio.editor.internal.layout4.ImageSaveOptions;
import com.belvovio.editor.internal.layout4.PageSet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * SVG page renderer.
 */
public class PageSvgRenderer {
    public static SvgImage renderPage(Document doc, int pageIndex) throws Exception {

        ByteArrayOutputStream imgStream = new ByteArrayOutputStream();
        // SVG save format
        ImageSaveOptions options = new ImageSaveOptions(44);

        // Restricts the save to the one requested page, so the buffer holds only that page.
        options.setPageSet(new PageSet(pageIndex));
        doc.save(imgStream, options);

        // Names the image after the page index, for example 3 gives "Page3.svg".
        return new SvgImage(StringExtensions.format("Page{0}.svg", pageIndex), new ByteArrayInputStream(imgStream.toByteArray()));
    }
}
