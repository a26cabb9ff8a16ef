package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ComponentSpec;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.JpegOptions2;

/**
 * JPEG options as the encoder and the lossless frame coder keep them for one frame: the options
 * plus the frame's own component layout (ids and sampling factors) when the caller knows it, e.g.
 * the YCbCr subsampling of a TIFF strip. Without components the coders build the default layout
 * of the colour type.
 */
public class ColorSettings extends JpegOptions2 {
    private ComponentSpec[] components;

    public ColorSettings() {
    }

    /**
     * Copies the options; the component layout is copied too when the source is ColorSettings.
     */
    public ColorSettings(JpegOptions2 source) {
        super(source);
        if (source instanceof ColorSettings) {
            ComponentSpec[] sourceComponents = ((ColorSettings) source).components;
            components = sourceComponents == null ? null : sourceComponents.clone();
        }
    }

    /**
     * Gets the frame's components, or null when the default layout of the colour type applies.
     */
    public ComponentSpec[] getComponents() {
        return components;
    }

    public void setComponents(ComponentSpec[] value) {
        components = value;
    }
}
