/*
 * Subclass of g with no behaviour of its own; it passes the image, options and cropping rectangle
 * straight to g's constructor.
 */
package com.belvovio.editor.internal.c.a.i.internal.iM;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;

public class f extends g {
    public f(RasterImage image, TiffOptions options, Rectangle croppingRectangle) {
        super(image, options, croppingRectangle);
    }
}
