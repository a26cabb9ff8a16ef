/*
 * Pairs an ApsPageItem with a renderer as an image source. Both are fixed at construction, and
 * getType reports ImageFormat2.APS so callers can tell it apart from SvgSource.
 */
package com.belvovio.editor.internal.c.a.pd.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsPageItem;
import com.belvovio.editor.internal.svg.rendering.BaseRenderer;

public class RasterSource extends ImageSource {
    private ApsPageItem image;

    public RasterSource(ApsPageItem image, BaseRenderer resource) {
        super(resource);
        setImage(image);
    }

    public ApsPageItem getImage() {
        return image;
    }
    private void setImage(ApsPageItem image) {
        this.image = image;
    }

    @Override
    public int getType() {
        return ImageFormat2.APS;
    }
}
