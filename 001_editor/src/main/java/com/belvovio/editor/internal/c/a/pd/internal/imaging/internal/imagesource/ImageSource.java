/*
 * Contract for creating the raster target for an SVG node and rendering a page into it; both
 * methods return extra results through one-element arrays, page[0] from createImage and
 * rasterStream[0] from renderPage.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imagesource;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.imaging.internal.svg.SvgNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.BackgroundPageSettings;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public interface ImageSource {
    RawDataProvider createImage(SvgNode node, Page2[] page);

    void renderPage(Page2 page, RasterImage4 svgImage, BackgroundPageSettings options, MemoryStream2[] rasterStream);
}
