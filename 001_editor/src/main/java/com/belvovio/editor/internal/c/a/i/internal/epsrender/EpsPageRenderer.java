/*
 * Turns an EPS image into a laid-out page and, on request, into a bitmap. createContext collects
 * page size, image bounds, borders, background, the image's visibility flag and text replacements
 * into a RenderContext2. A PageComposer built from that context receives the drawing calls of an
 * Interpreter run over the image's content. The finished Page2 is then either returned or handed
 * to VectorRasterizer with the caller's options and usage counter.
 */
package com.belvovio.editor.internal.c.a.i.internal.epsrender;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.ext.lib.imaging.fileformats.eps.EpsImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.licensing.metering.UsageCounter;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.drawing2.RenderContext2;
import com.belvovio.editor.internal.ext.lib.imaging.internal.epspage.PageComposer;
import com.belvovio.editor.internal.postscript.execution.Interpreter;
import com.belvovio.editor.internal.c.a.i.internal.rasterization.VectorRasterizer;

import java.util.HashMap;

/**
 * Converts an {@link EpsImage} into page-level description: scans the PostScript program through {@link PageComposer}
 * and provides the resulting {@link Page2} to the shared rasterizer.
 */
public final class EpsPageRenderer {

    /**
     * Holds only static methods and is never instantiated.
     */
    private EpsPageRenderer() {
    }

    /**
     * Interprets EPS PostScript and returns resulting page.
     */
    public static Page2 buildPage(EpsImage image, ImageOptionsBase options) {
        // The composer must exist before the interpreter runs, because the interpreter reports
        // each operation to it; the page is read only after run returns, when all content has been
        // added.
        RenderContext2 settings = createContext(image, options);
        PageComposer composer = new PageComposer(settings);
        new Interpreter(composer).run(image.getContent());
        return composer.getDocument();
    }

    /**
     * Renders EPS image to bitmap pixels.
     */
    public static Image render(EpsImage image, ImageOptionsBase options,
                               UsageCounter counter) {
        // A new page is interpreted on every call, so nothing is cached between renders of the
        // same image.
        Page2 page = buildPage(image, options);
        return VectorRasterizer.rasterizeWithFallback(image.getContainer(), counter, page, options, true,
                MemoryManager.root);
    }

    private static RenderContext2 createContext(EpsImage image, ImageOptionsBase options) {
        Rectangle bounds = image.getBounds();
        SizeF2 size = resolvePageSize(options, bounds);

        // Borders start at the float default from TypeHelper and stay there when no vector
        // rasterization options are given.
        float borderX = (Float) TypeHelper.defaultValue(float.class);
        float borderY = (Float) TypeHelper.defaultValue(float.class);
        // Stays empty unless options supply a color; PageComposer then adds no background canvas.
        Color background = Color.getEmpty();
        HashMap<String, String> replacements = null;
        if (options != null && options.getVectorRasterizationOptions() != null) {
            // Borders come in pixels and are converted to points, the same unit resolvePageSize
            // uses for an explicit page size.
            borderX = (float) UnitConverter.pixelsToPoints(options.getVectorRasterizationOptions().getBorderX());
            borderY = (float) UnitConverter.pixelsToPoints(options.getVectorRasterizationOptions().getBorderY());
            // CloneTo writes the option's color into the local instance, so the context gets its
            // own Color value.
            options.getVectorRasterizationOptions().getBackgroundColor().CloneTo(background);
            replacements = options.getVectorRasterizationOptions().getReplaceTextMapping();
        }
        // The image bounds are passed through unchanged as the clip and content rectangle,
        // separate from the page size.
        return new RenderContext2(size,
                RectangleF2.fromDoubleRectangle(GeometryConverter.toDoubleRectangle(bounds)),
                background, borderX, borderY, image.isVisible(), replacements);
    }

    /**
     * An explicit page size in the options wins; otherwise the image bounds size is used.
     */
    private static SizeF2 resolvePageSize(ImageOptionsBase options, Rectangle bounds) {
        VectorRasterizationOptions vectorRasterization = options == null ? null :
                options.getVectorRasterizationOptions();
        // An empty page size counts as unset, so it falls through to the bounds.
        if (vectorRasterization != null && !vectorRasterization.getPageSize().isEmpty()) {
            SizeF pageSize = vectorRasterization.getPageSize();
            return new SizeF2(
                    (float) UnitConverter.pixelsToPoints(pageSize.getWidth()),
                    (float) UnitConverter.pixelsToPoints(pageSize.getHeight()));
        }
        // Bounds are used without unit conversion: bounds of 200 by 100 give a page of 200 by 100.
        Size size = bounds.getSize();
        return new SizeF2(MathUtils.toFloat(size.getWidth()), MathUtils.toFloat(size.getHeight()));
    }
}
