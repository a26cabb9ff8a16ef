package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dscdocument.DscBoundingBoxes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dscdocument.DscDocument;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;

/**
 * Builds the page setup of a PostScript document from its DSC comments and the rasterization
 * options.
 */
public final class TransformSettingsBuilder {
    private TransformSettingsBuilder() {
    }

    /**
     * The page takes the size of the %%BoundingBox, which also bounds the content. The background
     * color comes from the vector rasterization options (none without them); an empty or fully
     * transparent color makes the background transparent.
     */
    public static TransformSettings create(DscDocument document, ImageOptionsBase2 options) {
        RectangleF2 bounds = DscBoundingBoxes.getBoundingBox(document);
        PageOptions rasterization = options == null ? null : options.getVectorRasterizationOptions();
        Color2 background = rasterization == null ? Color2.getEmpty() : rasterization.getBackgroundColor();
        boolean transparent = background.isEmpty() || background.getAlpha() == 0;
        return new TransformSettings(new SizeF2(bounds.getWidth(), bounds.getHeight()), bounds, background, transparent);
    }
}
