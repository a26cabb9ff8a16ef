package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.djvu;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layerproviders.LayerProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers.LayerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

/**
 * The bookmarks of a document that has no bookmark chunk: one flat entry per page, titled
 * "Page n" and pointing at "#n" (page numbers from 1).
 */
public class DjvuAnnotations implements LayerProvider {
    private final LayerRecord[] layers;

    public DjvuAnnotations(DjvuImage2 image) {
        int pageCount = image.getPageArray().length;
        this.layers = new LayerRecord[pageCount];
        for (int i = 0; i < pageCount; i++) {
            int pageNumber = i + 1;
            this.layers[i] = new LayerRecord(image, StringUtils.format("Page {0}", new Object[]{pageNumber}),
                    StringUtils.format("#{0}", new Object[]{pageNumber}));
        }
    }

    @Override
    public LayerRecord[] getLayers() {
        return this.layers;
    }
}
