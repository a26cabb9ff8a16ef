package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.components.ComponentsImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImageCreator;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ComponentsImageOptions;

/**
 * Builds through the static ComponentsImage.create rather than a constructor. Options other than
 * ComponentsImageOptions yield null. create is final.
 */
public class ComponentImageCreator implements RasterImageCreator {

    @Override
    public final RasterImage create(StreamContainer streamContainer, ImageOptionsBase options, int width, int height) {
        ComponentsImage image = null;
        ComponentsImageOptions componentsOptions = TypeHelper.tryCast(options, ComponentsImageOptions.class);
        if (componentsOptions != null) {
            image = ComponentsImage.create(componentsOptions, width, height);
        }

        return image;
    }
}
