/*
 * Turns markup text into slides in one of two ways. If the text holds "<svg" … "/svg>" fragments,
 * each fragment becomes a slide appended with the first layout slide and converted into shapes.
 * Otherwise the whole text is laid out as pages the size of the slide with 12-unit margins, and
 * one slide per page is inserted at the requested index. A SlideTranslator fills each inserted
 * slide and gathers output items, which are positioned and then cleared before the next page.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.decoding.DefaultCssProperty;
import com.belvovio.editor.internal.c.a.s.internal.geometry.Element2;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PageContent;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.pagelayout2.Dimension2;
import com.belvovio.editor.internal.pagelayout2.DocumentPageLoader;
import com.belvovio.editor.internal.pagelayout2.PageLoadResult;
import com.belvovio.editor.internal.pagelayout2.PageSetup2;
import com.belvovio.editor.internal.pagelayout2.PageSize;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class SvgSlideImporter {
    /**
     * Returns an empty list when there is no start tag or no end tag after it; the caller takes
     * that as the cue to use page layout.
     */
    private static List<ISlide> createSvgSlides(Presentation presentation, String strSvg) {
        List<ISlide> svgSlides = new List<ISlide>();
        final String tagStart = "<svg";
        final String tagEnd = "/svg>";
        int startIndex = StringHelper.indexOf(strSvg, tagStart);
        if (startIndex > -1) {
            // The search for the end tag starts just past the four characters of "<svg".
            int endIndex = StringHelper.indexOfFrom(strSvg, tagEnd, startIndex + 4);
            if (endIndex > -1) {
                SvgShapeConverter svgShapeConverter = new SvgShapeConverter();
                svgShapeConverter.setMarkersEnabled(true);
                do {
                    // The length adds the five characters of "/svg>"; with startIndex 0 and
                    // endIndex 10, the fragment covers indices 0 to 14, 15 characters.
                    String s = StringHelper.substring(strSvg, startIndex, endIndex - startIndex + 5);
                    // SVG slides are always appended at the end of the deck, not at a given index.
                    ISlide svgSlide = presentation.getSlides().addEmptySlide(presentation.getLayoutSlides().get_Item(0));
                    svgShapeConverter.convert(svgSlide.getShapes().getParentGroup(), s, RectangleF2.fromBounds(Rectangle2.empty).copyRect());
                    svgSlides.addItem(svgSlide);
                    startIndex = StringHelper.indexOfFrom(strSvg, tagStart, endIndex);
                    endIndex = StringHelper.indexOfFrom(strSvg, tagEnd, startIndex + 4);
                } while (startIndex > -1 && endIndex > startIndex);
                return svgSlides;
            }
        }

        return svgSlides;
    }

    /**
     * Adds one slide per SVG fragment found in the markup; without SVG fragments the markup
     * is laid out as pages and one slide per page is inserted at the given index.
     *
     * @return the created slides.
     */
    public static ISlide[] insertSlides(Presentation presentation, int slideIndex, ResourceResolverWrapper resourceResolver, String strSvg, String cssId) {
        List<ISlide> svgSlides = createSvgSlides(presentation, strSvg);
        // Any SVG fragment ends the method here, so slideIndex, resourceResolver and cssId are not
        // used on this path.
        if (svgSlides.size() > 0) {
            return svgSlides.toArray(new ISlide[0]);
        }

        PageSetup2 pageSetup = new PageSetup2();
        float slideWidthPoints = ((SlideSize) presentation.getSlideSize()).getSizeInPoints().getWidth();
        float slideHeightPoints = ((SlideSize) presentation.getSlideSize()).getSizeInPoints().getHeight();
        // The page takes the slide's width and height in points.
        pageSetup.getSettings().getPage().setSize(new PageSize(new Dimension2(slideWidthPoints, 4), new Dimension2(slideHeightPoints, 4)));

        // One margin object is shared by all four sides.
        Dimension2 margin = new Dimension2(12f, 4);
        pageSetup.getSettings().getPage().getMargins().setTop(margin);
        pageSetup.getSettings().getPage().getMargins().setRight(margin);
        pageSetup.getSettings().getPage().getMargins().setBottom(margin);
        pageSetup.getSettings().getPage().getMargins().setLeft(margin);

        DefaultCssProperty defaults = new DefaultCssProperty();
        defaults.setName(cssId);
        PageLoadResult result = new DocumentPageLoader(defaults, new StreamDataLoader(resourceResolver)).loadPage(strSvg, pageSetup);

        SlideTranslator translator = new SlideTranslator(presentation, null, null, result.getSource());

        int pageIndex = 0;
        for (PageContent pageContent : result.getPages()) {
            // slideIndex advances after each insert, so pages stay in order; starting at 2, three
            // pages land at indices 2, 3 and 4.
            presentation.getSlides().insertEmptySlide(slideIndex, translator.getLayoutSlide());
            translator.setCurrentSlide((Slide) presentation.getSlides().get_Item(slideIndex++));
            translator.setSlideIndex(pageIndex++);
            translator.setCurrentState(pageContent);

            translator.translateElement((Element2) pageContent);
            translator.getSlides().addItem(translator.getCurrentSlide());

            // Pending shapes are flushed before the output items are laid out.
            if (translator.hasPendingShapes()) {
                translator.flushPendingShapes(SlideContext.create(translator));
            }

            PointF2 location = PointF2.empty.copy();
            // The first item goes to (12, 12); an item whose settings object differs from the
            // previous one's moves to x 12 and down by the previous item's measure, so after an
            // item measuring 30 it lands at (12, 42).
            for (int index = 0; index < translator.getOutputItems().size(); index++) {
                ChartElement2 item = translator.getOutputItems().get_Item(index);
                if (index != 0) {
                    ChartElement2 previous = translator.getOutputItems().get_Item(index - 1);
                    // Settings are compared by reference; items that share one keep the same
                    // location.
                    if (previous.getSettings() != item.getSettings())
                        location = new PointF2(12f, location.getY() + previous.measure());
                } else {
                    location = new PointF2(12f, 12f);
                }

                // Only AutoShapeElement items are rendered at the location, but every item gets
                // applyLayout.
                if (TypeHelper.isInstance2(item, AutoShapeElement.class)) {
                    item.render(location.copy());
                }
                item.applyLayout();
            }
            // These lists are per page and are cleared here; the slide list keeps growing across
            // pages and becomes the result.
            translator.getOutputItems().clear();
            translator.getShapeGroups().clear();
            translator.getUngroupedShapes().clear();
        }

        Slide[] slides = new Slide[translator.getSlides().size()];
        translator.getSlides().copyTo(slides);
        return slides;
    }
}
