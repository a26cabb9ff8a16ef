/*
 * Creates a ComponentsImage of the requested size from ComponentsImageOptions, and is the creator
 * that Format16777216Factory hands out.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.components.ComponentsImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageCreator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ComponentsImageOptions;

public class ComponentImageCreator implements ImageCreator {

    @Override
    public final RasterImage2 create(StreamContainer2 streamContainer, ImageOptionsBase2 options, int width, int height) {
        ComponentsImage image = null;
        // The image comes from the static ComponentsImage.create rather than a constructor;
        // options that tryCast turns into null give a null result, and the stream container is
        // ignored.
        ComponentsImageOptions componentsOptions = TypeHelper.tryCast(options, ComponentsImageOptions.class);
        if (componentsOptions != null) {
            image = ComponentsImage.create(componentsOptions, width, height);
        }

        return image;
    }
}
