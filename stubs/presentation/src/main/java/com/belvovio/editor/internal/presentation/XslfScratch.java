// Stand-in for the presentation engine's holder of paragraphs and portions not yet in a text frame, on POI XSLF.
package com.belvovio.editor.internal.presentation;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xslf.usermodel.XSLFTextRun;

/**
 * A text box of a private slide show per thread, where a new Paragraph or Portion lives (with
 * POI's own setters) until it is added to a text frame; adding copies it there.
 */
final class XslfScratch
{
    private static final ThreadLocal<XSLFTextBox> BOX = ThreadLocal.withInitial(() -> {
        XMLSlideShow show = new XMLSlideShow();
        XSLFTextBox box = show.createSlide().createTextBox();
        box.clearText();
        return box;
    });

    private XslfScratch()
    {
    }

    static XSLFTextParagraph newParagraph()
    {
        return BOX.get().addNewTextParagraph();
    }

    private static final ThreadLocal<XSLFTextParagraph> RUNS = ThreadLocal.withInitial(XslfScratch::newParagraph);

    /** A new run, in the paragraph that holds new portions. */
    static XSLFTextRun newRun()
    {
        return RUNS.get().addNewTextRun();
    }

    static void release(XSLFTextParagraph paragraph)
    {
        XSLFTextBox box = BOX.get();
        if (paragraph.getParentShape() == box)
            box.removeTextParagraph(paragraph);
    }
}
