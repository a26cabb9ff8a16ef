/*
 * Builds an image brush from image bytes that a source fetches through the context's resources.
 * createPaint applies the color map, then sizes the brush from the image info run through the
 * matrix. It lets the shading function, a SampledFunction by default, place the image, and only in
 * repeat mode adds a transform centered on the context bounds. When the source yields no bytes, a
 * solid brush of DrColor.EMPTY is returned instead and none of these steps run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.brushes3;

import com.belvovio.editor.internal.c.a.pd.internal.colormaps.ColorMap;
import com.belvovio.editor.internal.c.a.pd.internal.colormaps.DefaultColorMap;
import com.belvovio.editor.internal.c.a.pd.internal.colors.ColorSpec;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrSolidBrush;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.ImageBrush;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageInfoReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

/**
 * A texture brush.
 */
public class TextureBrush2 extends Fill {
    private ImageSource source;
    private ShadingFunction shadingFunction;
    private long rotation;
    private boolean repeat;
    /**
     * Starts as a default instance, but getMatrix still guards against a null passed to setMatrix.
     */
    private CommaWspReturn matrix = new CommaWspReturn();
    private ColorMap colorMap;

    @Override
    public Brush2 createPaint(RenderContext context) {
        byte[] data = getSource().getData(context.getResources());
        ImageBrush target;
        // With no data there is no image to decode, so a solid empty-color brush stands in.
        if (data == null) return new DrSolidBrush(DrColor.EMPTY);

        target = new ImageBrush(data);


        // The color map sees the brush before any bounds or transform are set here.
        getColorMap().apply(target, context, getSource().getOptions());
        applyImage(target, context, data);
        applyClip(target, context);

        return target;
    }

    /**
     * A texture adds no colors to the target spec.
     */
    @Override
    public void applyTo(ColorSpec target) {
    }

    @Override
    public Fill copy() {
        TextureBrush2 copy = new TextureBrush2();
        // Matrix, shading function and source are copied only when set, so unset ones get defaults
        // in the copy too; the color map is not carried over, and the copy gets a DefaultColorMap
        // when it is first read.
        copy.setRotation(getRotation());
        copy.setRepeat(isRepeat());
        if (matrix != null)
            copy.setMatrix(matrix.copy());
        if (shadingFunction != null)
            copy.setShadingFunction(shadingFunction.copy());
        if (source != null)
            copy.setSource(source.copy());
        return copy;
    }

    @Override
    public DrColor getFallbackColor(RenderContext context) {
        return DrColor.BLACK;
    }

    private void applyImage(ImageBrush target, RenderContext context, byte[] data) {
        ImageInfo jpeg, bounds = ImageInfoReader.read(data);
        jpeg = adjustBounds(bounds);
        // The brush bounds are the image's width and height at the origin, mapped through the
        // matrix.
        target.setBounds(
                getMatrix().transform(
                        new RectangleF2(0, 0,
                                jpeg.getWidth(), jpeg.getHeight())).copy());
        getShadingFunction().applyShading(target, context, jpeg);
    }

    private ImageInfo adjustBounds(ImageInfo jpeg) {
        // Only the low 32 bits of rotation are tested: 0, or a value such as 1L << 32, keeps the
        // decoded info; any other value rebuilds it with rotation passed for both of the last two
        // arguments.
        if ((getRotation() & 0xFFFF_FFFFL) == 0) {
            return jpeg;
        } else return ImageInfo.create(jpeg.getFormat(), jpeg.getPixelWidth(), jpeg.getPixelHeight(),
                jpeg.getBitsPerPixel(), getRotation(), getRotation());
    }

    private void applyClip(ImageBrush target, RenderContext context) {
        // Without repeat, the brush transform is left as the shading function set it.
        if (!isRepeat()) return;
        // The point passed in is half the context width and height, for example (50, 25) for
        // bounds of 100 by 50.
        Matrix2 matrix = ContextTransforms.createTransform(context,
                new PointF2(context.getBounds().getWidth() / 2,
                        context.getBounds().getHeight() / 2).copy());
        target.getTransform().multiply(matrix, 1);
    }

    /**
     * Gets the source data for this brush.
     */
    public ImageSource getSource() {
        if (source == null) source = new ImageSource();
        return source;
    }

    /**
     * Sets the source data for this brush.
     *
     * @param value The value.
     */
    public void setSource(ImageSource value) {
        source = value;
    }

    /**
     * Gets the rotation of the Texture.
     */
    public long getRotation() {
        return rotation;
    }

    /**
     * Sets the rotation of the texture.
     *
     * @param value The value.
     */
    public void setRotation(long value) {
        rotation = value;
    }

    /**
     * Gets a value indicating whether this instance is repeat.
     */
    public boolean isRepeat() {
        return repeat;
    }

    /**
     * Sets a value indicating whether this instance is repeat.
     *
     * @param value The value.
     */
    public void setRepeat(boolean value) {
        repeat = value;
    }

    public CommaWspReturn getMatrix() {
        if (matrix == null) matrix = new CommaWspReturn();
        return matrix;
    }

    public void setMatrix(CommaWspReturn value) {
        matrix = value;
    }

    /**
     * Gets the shading function.
     */
    public ShadingFunction getShadingFunction() {
        // Defaults to SampledFunction, which maps the image onto the context bounds.
        if (shadingFunction == null) shadingFunction = new SampledFunction();
        return shadingFunction;
    }

    /**
     * Sets the shading function.
     *
     * @param value The value.
     */
    public void setShadingFunction(ShadingFunction value) {
        shadingFunction = value;
    }

    /**
     * Gets the color map.
     */
    public ColorMap getColorMap() {
        if (colorMap == null) colorMap = new DefaultColorMap();
        return colorMap;
    }

    public void setColorMap(ColorMap value) {
        colorMap = value;
    }

}
