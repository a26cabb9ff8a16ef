package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dicom4;

import com.belvovio.editor.internal.c.a.pd.internal.imageformats.ImageOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.FormatOptions;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.JpegOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.RenderContext2;

/**
 * Helper for `RenderContext` construction and default values.
 */
public final class ImageDataFactory {

    private ImageDataFactory() {
    }

    /**
     * Creates a render context with default options.
     *
     * @return The default render context.
     */
    public static RenderContext2 createDefault() {
        // The default context uses color type 1 paired with JPEG options. withDefaults fills in
        // the same pairing for a caller's context.
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.setType(1);
        imageOptions.setJpegOptions(new JpegOptions2());

        RenderContext2 result = new RenderContext2();
        result.setCompression(imageOptions);
        return result;
    }

    /**
     * Applies default values to the given render context.
     * If `renderContext` is `null`, returns the default render context.
     *
     * @param renderContext The render context.
     * @return The render context with default values applied.
     */
    public static RenderContext2 withDefaults(RenderContext2 renderContext) {
        // A fresh default is built on every call, even when it is not returned, so no two callers
        // ever share the same default objects.
        RenderContext2 defaultRenderContext = createDefault();
        if (renderContext == null) {
            return defaultRenderContext;
        }

        // If the imageOptions is null, assign it to the default imageOptions.
        if (renderContext.getCompression() == null) {
            // The caller's context is modified in place. It receives the freshly built default
            // options object itself.
            renderContext.setCompression(defaultRenderContext.getCompression());
        } else {
            // Only the sub-options for the current color type are filled in: JPEG options for 1
            // and format options for 2. Options that are already present are kept, and any other
            // color type is left untouched.
            if (renderContext.getCompression().getType() == 1
                    && renderContext.getCompression().getJpegOptions() == null) {
                renderContext.getCompression().setJpegOptions(new JpegOptions2());
            } else if (renderContext.getCompression().getType() == 2
                    && renderContext.getCompression().getJpeg2000Options() == null) {
                renderContext.getCompression().setJpeg2000Options(new FormatOptions());
            }
        }

        // The same instance that was passed in is returned, not a copy.
        return renderContext;
    }
}
