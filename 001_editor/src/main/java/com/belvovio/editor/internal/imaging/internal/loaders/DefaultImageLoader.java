/*
 * Adapts an SVG node to the image-loader interface. The node is held from construction, and each
 * load call turns it into a cached raster and wraps that in an SVG image sized to the raster. The
 * no-argument constructor leaves the node null, and that null is passed on to the raster
 * unchanged.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.svg3.SvgImage2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rasters.CachedRaster;
import com.belvovio.editor.internal.imaging.internal.svg.SvgNode;

/** Load image from svg node .*/
class DefaultImageLoader implements ImageLoader {
    /**
     * Source node for every load; set only by the one-argument constructor and never changed
     * afterwards.
     */
    private SvgNode options;

    public DefaultImageLoader() {

    }

    public DefaultImageLoader(SvgNode node) {
        this.options = node;
    }

    /** load image from svg node
     @param stream Source stream.
     @param loadOptions The image load options.
     @return A RasterImage object.*/
    @Override
    public RasterImage2 load(StreamContainer2 stream, ImageLoadOptions loadOptions) {

        // The stream argument is never read: all content comes from the stored node together with
        // the load options.
        CachedRaster raster = new CachedRaster(this.options, loadOptions);
        // Width and height are taken from the raster so that the image reports the same size as
        // the pixels that back it.
        SvgImage2 svgImage = SvgImage2.fromLoader(raster.getWidth(), raster.getHeight(), raster);
        // Data is passed on only when both the options and their data are non-null; otherwise the
        // image keeps whatever it starts with.
        if (loadOptions != null && loadOptions.getData() != null)
            svgImage.setData(loadOptions.getData());
        return svgImage;

    }
}
