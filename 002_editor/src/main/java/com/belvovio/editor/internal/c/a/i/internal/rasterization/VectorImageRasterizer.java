/*
 * Base for rasterizers that turn a vector image into a DrawingImage. render first resolves
 * options. It deep-clones the caller's options into the subclass's options type, or creates
 * defaults when that fails, then copies the caller's values in and runs prepareOptions. Next it
 * calls the subclass's rasterize and post-processes the result according to mode. Mode 6 calls
 * applyColor with a Color2 built from pageNumber. Modes 1 and 2 export the drawing to an in-memory
 * stream and wrap it in a StreamDrawingImage. Any other mode throws. resolveOptions and applyMode
 * repeat those two stages of render as separate steps.
 */
package com.belvovio.editor.internal.c.a.i.internal.rasterization;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.i.VectorImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shared.imaging.core.internal.colors.Color2;
import com.belvovio.editor.internal.shared.imaging.core.internal.drawing.DrawingGroup;
import com.belvovio.editor.internal.shared.imaging.core.internal.drawing.DrawingImage;
import com.belvovio.editor.internal.shared.imaging.core.internal.drawing.ImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.imaging.ImageOptionsRegistry;
import com.belvovio.editor.internal.c.a.i.internal.imaging.RasterChecker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.shared.imaging.core.internal.rendering.DrawingExporter;
import com.belvovio.editor.internal.shared.imaging.core.internal.streaming.StreamDrawingImage;
import com.belvovio.editor.internal.shared.imaging.core.internal.units.UnitConverter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public abstract class VectorImageRasterizer
    <TImageType extends Image, TOptionsType extends VectorRasterizationOptions>
    extends RasterizerBase {
    /**
     * Class token for the subclass's options type, used as the target of asType because the
     * generic type is not available at run time.
     */
    private final Class<TOptionsType> optionsType;
    protected final TImageType image;

    /**
     * Starts at -1. Its only use in this class is as the Color2 value passed to applyColor in mode
     * 6.
     */
    private int pageNumber;

    protected VectorImageRasterizer(Class<TOptionsType> clazz, TImageType image, int rasterType) {
        optionsType = clazz;
        pageNumber = -1;
        if (image == null) {
            throw new ArgumentNullException("image");
        }
        this.image = image;
        // mode is declared in the base class. Here it selects the post-processing branch in render
        // and applyMode.
        this.mode = rasterType;
    }

    //region property
    /**
     * @return The pageNumber.
     */
    public final int getPageNumber() {
        return pageNumber;
    }

    /**
     * @param pageNumber The pageNumber to set.
     */
    public final void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Fallback used when the caller passes null options or options that are not of optionsType.
     */
    protected abstract TOptionsType createDefaultOptions();

    @Override
    protected SizeF getSizeF() {
        return Size.to_SizeF(image.getSize());
    }

    /**
     * Receives options that have already been resolved and prepared. The DrawingImage it returns
     * is post-processed and may be disposed by render.
     */
    public abstract DrawingImage rasterize(TOptionsType options, Rectangle bounds);
    //endregion

    //region method
    @Override
    public DrawingImage render(VectorRasterizationOptions options, Rectangle bounds, DrawingGroup transparency) {
        // Cloning keeps the caller's options object from being changed. When the clone is not of
        // optionsType, asType yields null, and the next check handles that.
        TOptionsType rasterizationOptions = (TOptionsType)TypeHelper.asType((VectorRasterizationOptions)TypeHelper.asType((options != null) ? ((VectorRasterizationOptions)options.deepClone()) : null, VectorRasterizationOptions.class), optionsType);
        if (rasterizationOptions == null) {
            rasterizationOptions = createDefaultOptions();
        }

        // The caller's values are copied even onto freshly created defaults, so settings given as
        // a plain VectorRasterizationOptions still reach the subclass options.
        if (options != null) {
            options.copyTo(rasterizationOptions);
        }
        prepareOptions(rasterizationOptions);

        // Casts back to the subclass type after prepareOptions, as the rasterize signature
        // requires.
        rasterizationOptions = (TOptionsType)TypeHelper.asType(rasterizationOptions, optionsType);

        DrawingImage targetImage = rasterize(rasterizationOptions, bounds);

        // An empty or null transparency group is not added.
        if (transparency != null && transparency.getCount() > 0) {
            targetImage.addGroup(transparency);
        }

        // resultImage starts as the rasterized image. If a later branch replaces it, the original
        // is disposed at the end.
        DrawingImage resultImage = targetImage;

        switch (this.mode) {
            case 6: {
                applyColor(resultImage, image, new Color2(pageNumber));
                break;
            }
            case 1:
            case 2: {
                // Only images that are VectorImage and pass RasterChecker.canRasterize are
                // exported. For any other image, modes 1 and 2 return targetImage unchanged.
                VectorImage vi = TypeHelper.isType(image, VectorImage.class) && RasterChecker.canRasterize(image) ? (VectorImage)image : null;
                if (vi != null) {
                    // Builds export options from a single format code and attaches the resolved
                    // rasterization options to them.
                    ImageOptionsBase rimgOpt =  ImageOptionsRegistry.createFromFormats(new long[] { 16L });
                    rimgOpt.setVectorRasterizationOptions(rasterizationOptions);

                    final double PngCompressionCoefficient = 1.333;
                    // The stream is sized up front from the page area times 1.333. For example, a
                    // 300 × 200 page gives 60000 × 1.333 = 79980.
                    MemoryStream dxtMs = new MemoryStream(TypeHelper.toInt32((rasterizationOptions.getPageWidth() * rasterizationOptions.getPageHeight()) * PngCompressionCoefficient));

                    // The last argument is true when a non-empty background color is set. The
                    // returned size gives the dimensions of the exported raster.
                    Size size = DrawingExporter.exportToStream(vi.getRenderSource(), vi.renderSettings, targetImage, dxtMs, rimgOpt, !(rasterizationOptions.getBackgroundColor().isEmpty()));
                    // The new result image reads from the same stream that the element below
                    // references.
                    resultImage = new StreamDrawingImage(size.getWidth(), size.getHeight(), dxtMs);

                    ImageElement dxtImage = new ImageElement(PointF2.EMPTY.copy(), new SizeF2(size.getWidth(), size.getHeight()));
                    dxtImage.setStream(dxtMs);
                    // Marks the element as owner of the stream shared with the StreamDrawingImage.
                    dxtImage.setOwnsStream(true);
                    // Mode 2 converts the pixel size with UnitConverter, applies it to both the
                    // image and the element, and nests the element in a new group. Mode 1 adds the
                    // element directly at pixel size.
                    if (this.mode == 2) {
                        SizeF2 size3F = new SizeF2(UnitConverter.convert((double) size.getWidth()), UnitConverter.convert((double) size.getHeight()));
                        resultImage.setSize(size3F);

                        dxtImage.setSize(size3F);
                        DrawingGroup jt = new DrawingGroup();
                        jt.addElement(dxtImage);


                        resultImage.addGroup(jt);

                    } else {
                        resultImage.addElement(dxtImage);
                    }
                }

                break;
            }
            default: {
                throw new ArgumentException("mode");
            }
        }

        // dispose original image if needed
        if (resultImage != targetImage) {
            // Disposal happens only when the export branch replaced the image. In mode 6, or when
            // no export ran, the same object is returned and stays open.
            targetImage.dispose();
        }

        return resultImage;
    }

    /**
     * Resolves core rasterization options with default values.
     *
     * @param options The options.
     * @return The resolved options.
     */
    protected final TOptionsType resolveOptions(VectorRasterizationOptions options) {
        // The same option resolution that render performs, exposed for subclasses: clone, fall
        // back to defaults, copy the caller's values, prepare, then cast to optionsType.
        TOptionsType resolvedOptions = (TOptionsType)TypeHelper.asType((VectorRasterizationOptions)TypeHelper.asType((options != null) ? options.deepClone() : null, VectorRasterizationOptions.class), optionsType);
        if (resolvedOptions == null) {
            resolvedOptions = createDefaultOptions();
        }

        if (options != null) {
            options.copyTo(resolvedOptions);
        }
        prepareOptions(resolvedOptions);

        resolvedOptions = (TOptionsType)TypeHelper.asType(resolvedOptions, this.optionsType);

        return resolvedOptions;
    }

    /**
     * The same mode post-processing as render's switch, applied to an already rasterized image
     * with the given options. It also disposes targetImage when it returns a different image.
     */
    private DrawingImage applyMode(DrawingImage targetImage, VectorRasterizationOptions rasterizationOptions) {
        DrawingImage resultImage = targetImage;

        switch (this.mode)
        {
            case 6:
                applyColor(resultImage, image, new Color2(pageNumber));
                break;
            case 1:
            case 2:
            {
                VectorImage vi = (TypeHelper.isType(image, VectorImage.class) && RasterChecker.canRasterize(image)) ? (VectorImage)image : null;
                if (vi != null)
                {
                    ImageOptionsBase rimgOpt = ImageOptionsRegistry.createFromFormats(new long[] { 16L });
                    rimgOpt.setVectorRasterizationOptions(rasterizationOptions);

                    double PngCompressionCoefficient = 1.333;
                    final MemoryStream dxtMs = new MemoryStream(TypeHelper.toInt32((rasterizationOptions.getPageWidth() * rasterizationOptions.getPageHeight()) * PngCompressionCoefficient));

                    Size size = DrawingExporter.exportToStream(vi.getRenderSource(), vi.renderSettings, targetImage, dxtMs, rimgOpt, !rasterizationOptions.getBackgroundColor().isEmpty());
                    resultImage = new StreamDrawingImage(size.getWidth(), size.getHeight(), dxtMs);

                    ImageElement dxtImage = new ImageElement(PointF2.EMPTY.copy(), new SizeF2(size.getWidth(), size.getHeight()));
                    dxtImage.setStream(dxtMs);
                    dxtImage.setOwnsStream(true);
                    if (this.mode == 2)
                    {
                        SizeF2 size3F = new SizeF2(UnitConverter.convert((double) size.getWidth()), UnitConverter.convert((double) size.getHeight()));
                        resultImage.setSize(size3F);

                        dxtImage.setSize(size3F);
                        DrawingGroup jt = new DrawingGroup();
                        jt.addElement(dxtImage);


                        resultImage.addGroup(jt);


                    }
                    else
                    {
                        resultImage.addElement(dxtImage);
                    }
                }

                break;
            }
            default:
                throw new ArgumentException("mode");
        }

        // dispose original image if needed
        if (resultImage != targetImage) {
            targetImage.dispose();
        }
        return resultImage;
    }
    //endregion
}
