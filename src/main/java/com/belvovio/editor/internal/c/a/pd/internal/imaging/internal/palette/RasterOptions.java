/*
 * Base holder for raster settings: an image source, a color model, a resolution filter, an options
 * object and an enabled flag, each exposed through plain get and set pairs except the flag. The
 * copy constructor carries over only part of this state.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PaletteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ResolutionSetting;

public abstract class RasterOptions {
    private PaletteSource colorModel;
    private ImageSource source;
    private ResolutionSetting filter;
    private ImageOptions palette;
    private boolean enabled;

    protected RasterOptions() {

    }

    /**
     * Copies only enabled and the colorModel reference, so the copy shares that object; source,
     * filter and palette start as null. A null argument throws ArgumentNullException.
     */
    protected RasterOptions(RasterOptions imageOptions) {
        if (imageOptions == null) {
            throw new ArgumentNullException("imageOptions");
        } else {
            this.enabled = imageOptions.enabled;
            this.colorModel = imageOptions.colorModel;
        }
    }

    public ImageSource getSource() {
        return this.source;
    }

    public void setSource(ImageSource source) {
        this.source = source;
    }

    public PaletteSource getColorModel() {
        return this.colorModel;
    }

    public void setColorModel(PaletteSource colorModel) {
        this.colorModel = colorModel;
    }

    public ResolutionSetting getFilter() {
        return this.filter;
    }

    public void setFilter(ResolutionSetting filter) {
        this.filter = filter;
    }

    public ImageOptions getPalette() {
        return this.palette;
    }

    public void setPalette(ImageOptions palette) {
        this.palette = palette;
    }
}
