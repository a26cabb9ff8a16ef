/*
 * Rasterizes an already parsed SVG document into an SvgImage. A raster loader built from the
 * document and load options supplies the width and height and is kept by the image. Any load
 * settings from the options are applied last.
 */
package com.belvovio.editor.internal.c.a.i.internal.imageloaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.fileformats.svg.SvgImage;
import com.belvovio.editor.internal.svg.element.SvgDocument;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.svgraster.SvgRasterImageLoader;

class SvgLoader implements IImageLoader {
    private SvgDocument svgSource;

    /**
     * Leaves svgSource null, so the raster loader receives no document.
     */
    public SvgLoader() {
    }

    public SvgLoader(final SvgDocument svgSource) {
        this.svgSource = svgSource;
    }

    @Override
    public Image load(StreamContainer sc, LoadOptions loadOptions) {
        // The stream container is not read here; the document comes only from the constructor.
        SvgRasterImageLoader loader = new SvgRasterImageLoader(this.svgSource, loadOptions);
        SvgImage image = SvgImage.create(loader.getWidth(), loader.getHeight(), loader);
        if (loadOptions != null && loadOptions.getLoadSettings() != null) {
            image.applyLoadSettings(loadOptions.getLoadSettings());
        }

        return image;
    }
}
