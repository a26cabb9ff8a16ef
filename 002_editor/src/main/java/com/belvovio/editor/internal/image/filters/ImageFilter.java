/*
 * Abstract base holding a Stream for its subclasses, which report a color model and bits per
 * component; only subclasses can set the color model.
 */
package com.belvovio.editor.internal.image.filters;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

abstract class ImageFilter implements Filterable {
    protected Stream stream;

    public ImageFilter(final Stream stream) {
        this.stream = stream;
    }

    public abstract ColorSpaceType getColorModel();

    protected abstract void setColorModel(ColorSpaceType value);

    public abstract int getBitsPerComponent();
}
