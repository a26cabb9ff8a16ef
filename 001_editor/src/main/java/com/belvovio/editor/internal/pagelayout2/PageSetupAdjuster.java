/*
 * Converts page lengths to points and rebuilds laid-out pages so each page's items sit in one
 * paragraph framed by values derived from the page width and right margin. The no-argument
 * constructor leaves both bounds at 0, so adjustLines only uses page-derived values after the
 * PageSetup2 constructor.
 */
package com.belvovio.editor.internal.pagelayout2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.geometry.FrameElement;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PageContent;
import com.belvovio.editor.internal.c.a.s.internal.geometry.ParagraphElement2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class PageSetupAdjuster {
    /**
     * 96 screen pixels per inch, so px values are scaled by 72 / 96 = 0.75 points per pixel.
     */
    private float screenDpi = 0.96f * 100;
    private float contentLeft;
    private float contentRight;

    public PageSetupAdjuster(PageSetup2 pageSetup) {

        // With the default A4 section and zero margins, contentLeft is about 595.3 pt and
        // contentRight is 0.
        contentLeft = toPoints(pageSetup.getPageSize().getWidth()).getValue();
        contentLeft -= toPoints(pageSetup.getMargins().getRight()).getValue();
        contentRight = toPoints(pageSetup.getMargins().getRight()).getValue();

    }

    public PageSetupAdjuster() {

    }

    public final Dimension2 toPoints(Dimension2 value) {
        // The result is in thousandths of a point, so dividing by 1000 gives points and unit 4
        // (pt); for example 96 px gives 96 × 1000 × 0.75 = 72000, that is 72 pt.
        int units = toPointUnits(value.getValue(), Dimension2.unitToString(value.getUnit()), 72.0F / screenDpi);
        float result = units / 1000f;
        return new Dimension2(result, 4);
    }

    // Converts a length to thousandths of a point; unknown units give 0.
    private static int toPointUnits(double value, String unit, float scale) {
        if (StringHelper.areEqual("px", unit)) {
            value *= 1000 * scale;
        } else if (StringHelper.areEqual("in", unit)) {
            // 1 in is 72 pt; the cm factor is 72000 / 2.54 and the mm factor is a tenth of it.
            value *= 72000;
        } else if (StringHelper.areEqual("cm", unit)) {
            value *= 28346.4567;
        } else if (StringHelper.areEqual("mm", unit)) {
            value *= 2834.64567;
        } else if (StringHelper.areEqual("pt", unit)) {
            value *= 1000.0;
        } else if (StringHelper.areEqual("pc", unit)) {
            value *= 12000;
        } else if (!StringHelper.areEqual("mpt", unit)) {
            value = 0;
        }
        return TypeHelper.unboxToInt(Double.valueOf(value), 14);
    }

    public final PageContent[] adjustLines(PageContent[] pages) {
        {
            for (int j = 0; j < pages.length; j++) {
                PageContent page = pages[j];
                // Each page is replaced by a new PageContent built from the old label offset and
                // frame; the input array itself is modified and returned.
                PageContent copy = new PageContent(page.getLabel().getOffset(), page.getFrame());
                ParagraphElement2 paragraph = new ParagraphElement2();
                // The rectangle values are contentRight − 1 and contentLeft + 2, for example −1
                // and about 597.3 for default A4 with zero margins.
                paragraph.setFrame(FrameElement.create(new RectangleF2(contentRight - 1, 0, contentLeft + 2, page.getHeight())));
                for (int i = 0; i < page.getParagraphCount(); i++) {
                    paragraph.setContent(page.getItem(i));
                }
                copy.setParagraph(paragraph);
                pages[j] = copy;

            }
        }
        return pages;
    }
}
