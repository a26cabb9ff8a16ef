/*
 * Holds one text extractor per 1-based slide number, filled through setSlideItems and
 * addSlideEntry. buildPresentationText then asks each extractor for its slide's text, passing one
 * shared ShapeStyleCache and the same starting index. When the extractor reports a supported
 * format, the output is fixed at two pages. Otherwise there is one page per stored slide.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class SenderStreetField {
    private final Dictionary<Integer, TextExtractorFactory> slideTexts;

    private final ShapeStyleCache textContext = new ShapeStyleCache();

    private final PresentationTextExtractor slides;

    public SenderStreetField(PresentationTextExtractor slides, int count) {
        this.slides = slides;
        // Pre-filled with keys 1 through count; a count of 0 leaves it empty.
        this.slideTexts = new Dictionary<Integer, TextExtractorFactory>(count);
        for (int i = 1; i <= count; i++) {
            this.slideTexts.addItem(i, new TextExtractorFactory());
        }
    }

    public final ShapeStyleCache getTextContext() {
        return textContext;
    }

    public final void setSlideItems(int slideNumber, List<Effect3DData> values) {
        slideTexts.get_Item(slideNumber).setSources(values);
    }

    public final void addSlideEntry(int slideNumber, byte itemIndex, ItemHolder item) {
        slideTexts.get_Item(slideNumber).setHandler(itemIndex, item);
    }

    public final PresentationText buildPresentationText(int startingIndex) {
        // A supported format yields exactly two pages, however many slides were registered.
        int pageCount = slides.isSupportedFormat() ? 2 : slideTexts.size();
        ISlideText[] slideTextItems = new ISlideText[pageCount];
        for (int i = 0; i < pageCount; i++) {
            // A missing key, for example slide 2 when count was 1 but two pages are forced, gets
            // an empty extractor, so every page still produces text.
            if (!slideTexts.containsKey(i + 1)) {
                slideTexts.set_Item(i + 1, new TextExtractorFactory());
            }

            // The dictionary key is 1-based, but extractText receives the 0-based page index.
            slideTextItems[i] = slideTexts.get_Item(i + 1).extractText(i, getTextContext(), startingIndex);
        }

        return new PresentationText(slideTextItems);
    }
}
