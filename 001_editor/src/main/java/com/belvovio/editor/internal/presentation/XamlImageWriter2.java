/*
 * Exports one shape as a WPF XAML Image element. It renders the shape to PNG bytes, names the
 * image file, and writes an Image tag with Source, Margin, Width and Height, plus a render
 * transform when the shape is rotated or flipped. exportShape validates its arguments and resets
 * the layout fields, then computeLayout scales position and size and calls renderImage, and
 * buildXaml assembles the string from those fields. After the call the PNG bytes and file name
 * stay available through toBytes and getExtension, while the call itself returns only the XAML
 * text.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.internal.imaging.ImageFormat;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class XamlImageWriter2 implements ShapeExporter {
    private float left;

    public final float getLeft() {
        return left;
    }

    private void setLeft(float value) {
        left = value;
    }

    private float top;

    public final float getTop() {
        return top;
    }

    private void setTop(float value) {
        top = value;
    }

    private float width;

    public final float getWidth() {
        return width;
    }

    private void setWidth(float value) {
        width = value;
    }

    private float height;

    public final float getHeight() {
        return height;
    }

    private void setHeight(float value) {
        height = value;
    }

    private float rotation;

    public final float getRotation() {
        return rotation;
    }

    private void setRotation(float value) {
        rotation = value;
    }

    private boolean flipH;

    public final boolean isFlipH() {
        return flipH;
    }

    private void setFlipH(boolean value) {
        flipH = value;
    }

    private boolean flipV;

    public final boolean isFlipV() {
        return flipV;
    }

    private void setFlipV(boolean value) {
        flipV = value;
    }

    private byte[] imageData;

    @Override
    public final byte[] toBytes() {
        return imageData;
    }

    private void setImageData(byte[] value) {
        imageData = value;
    }

    private String source;

    @Override
    public final String getExtension() {
        return source;
    }

    private void setSource(String value) {
        source = value;
    }

    private XamlOptions options;

    @Override
    public final String exportShape(IShape shape, XamlOptions options) {
        if (shape == null) {
            throw new ConversionException(StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"WpfCustomObject", "shape"}));
        }

        if (options == null) {
            throw new ConversionException(StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"WpfCustomObject", "options"}));
        }

        // Position, size, rotation and flips are reset on each call, since the instance keeps the
        // last shape's values in fields.
        setLeft(0f);
        setTop(0f);
        setWidth(0f);
        setHeight(0f);
        setRotation(0f);
        setFlipH(false);
        setFlipV(false);

        this.options = options;
        // Source is cleared here and filled by renderImage during computeLayout.
        setSource(StringHelper.Empty);

        computeLayout(shape);

        return buildXaml();
    }

    private boolean hasTransform;

    private void computeLayout(IShape shape) {
        // X, Y, width and height are each passed to ScaleHelper with the style context width and
        // the slide width in points, then rounded to two decimals; for example, 12.3456 becomes
        // 12.35.
        setLeft(ScaleHelper.computeScaledSize(options, options.getStyleContext().getWidth(), ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), shape.getX()));
        setLeft((float) MathHelper.round((double) getLeft(), 2));

        setTop(ScaleHelper.computeScaledSize(options, options.getStyleContext().getWidth(), ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), shape.getY()));
        setTop((float) MathHelper.round((double) getTop(), 2));

        setWidth(ScaleHelper.computeScaledSize(options, options.getStyleContext().getWidth(), ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), shape.getWidth()));
        setWidth((float) MathHelper.round((double) getWidth(), 2));

        setHeight(ScaleHelper.computeScaledSize(options, options.getStyleContext().getWidth(), ((SlideSize) shape.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), shape.getHeight()));
        setHeight((float) MathHelper.round((double) getHeight(), 2));

        setRotation(shape.getRotation());
        setRotation((float) MathHelper.round((double) getRotation(), 2));

        // 1 marks a flipped frame
        setFlipH(shape.getFrame().getFlipH() == 1);
        setFlipV(shape.getFrame().getFlipV() == 1);

        // Any rotation or flip switches buildXaml to the long form with a render transform; only
        // these three inputs set the flag.
        if ((getRotation() != 0f) || isFlipH()
                || isFlipV()) {
            hasTransform = true;
        }

        renderImage(shape);
    }

    private void renderImage(IShape shape) {
        String pictureName = StringHelper.replace(shape.getName(), " ", "");
        // Builds a file name from the slide id, the shape name with spaces removed and the shape's
        // unique id. For example, slide id 256, name "Picture 3" and unique id 7 give
        // Slide256Picture3_7.png.
        String sourceFilename =
                StringHelper.replace(StringHelper.replace("Slide{SlideID}{PictureName}", "{SlideID}", InvariantConverter.toInvariantString(shape.getSlide().getSlideId())), "{PictureName}", pictureName);

        sourceFilename =
                StringHelper.format("{0}_{1}.png", new Object[]{sourceFilename, InvariantConverter.toInvariantString(shape.getUniqueId())});
        setSource(sourceFilename);

        MemoryStream imageStream = new MemoryStream();
        // The stream is disposed in finally so it is released even if rendering or saving throws.
        // The bytes are read out with toArray before disposal.
        try {
            ((Shape) shape).createImage().save(imageStream, ImageFormat.getPng());
            setImageData(imageStream.toArray());
        } finally {
            if (imageStream != null) {
                imageStream.dispose();
            }
        }
    }

    private String buildXaml() {
        String imageSource = buildSource();
        String margin = buildMargin();
        String width = buildSize();

        String result = StringHelper.Empty;

        // Without a transform the element is self-closing. Otherwise it gets an origin attribute,
        // a nested RenderTransform block and an explicit closing tag.
        if (!hasTransform) {
            result = StringHelper.format("<Image{0}{1}{2}/>", new Object[]{imageSource, margin, width});
        } else {
            String renderTransformOrigin = buildRenderTransformOrigin();
            String renderTransform = buildRenderTransform();

            result = StringHelper.format("<Image{0}{1}{2}{3}>{4}\r\n</Image>", new Object[]{imageSource, margin, width, renderTransformOrigin, renderTransform});
        }

        return result;
    }

    private String buildSource() {
        // An empty file name leaves out the Source attribute entirely rather than writing an empty
        // one.
        if (StringHelper.isNullOrEmpty(getExtension())) {
            return StringHelper.Empty;
        }

        return StringHelper.format(" Source=\"{0}\"", new Object[]{getExtension()});
    }

    private String buildMargin() {
        // Left and top become the margin's two values, for example Margin="12.35, 40.5".
        return StringHelper.format(" Margin=\"{0}, {1}\"", new Object[]{SingleUtils.toInvariantString(getLeft()), SingleUtils.toInvariantString(getTop())});
    }

    private String buildSize() {
        return StringHelper.format(" Width=\"{0}\" Height=\"{1}\"", new Object[]{SingleUtils.toInvariantString(getWidth()), SingleUtils.toInvariantString(getHeight())});
    }

    private String buildRenderTransformOrigin() {
        // Origin 0.5, 0.5 is the element's center in relative units, so flips and rotation turn
        // about the middle of the image rather than its top-left corner.
        return (hasTransform) ? " RenderTransformOrigin=\"0.5, 0.5\"" : StringHelper.Empty;
    }

    private String buildRenderTransform() {
        String scaleTransform = buildScale();
        String rotateTransform = buildRotation();

        // The group order is scale, skew, rotate, translate. Skew and translate are always empty,
        // so only the flip scale and the rotation take effect.
        return StringHelper.format("\r\n<Image.RenderTransform>\r\n    <TransformGroup>\r\n        {0}\r\n        <SkewTransform/>  \r\n        {1}\r\n        <TranslateTransform/>   \r\n    </TransformGroup>   \r\n</Image.RenderTransform>", new Object[]{scaleTransform, rotateTransform});
    }

    private String buildScale() {
        // A flip is a scale of -1 on that axis; with no flip the ScaleTransform has no attributes.
        String scaleX = (isFlipH()) ? " ScaleX=\"-1\"" : StringHelper.Empty;
        String scaleY = (isFlipV()) ? " ScaleY=\"-1\"" : StringHelper.Empty;

        return StringHelper.format("<ScaleTransform{0}{1}/>", new Object[]{scaleX, scaleY});
    }

    private String buildRotation() {
        // A zero angle still yields an empty RotateTransform element, because this runs whenever a
        // flip alone set the transform flag.
        String data = (getRotation() != 0f) ?
                StringHelper.format(" Angle=\"{0}\"", new Object[]{SingleUtils.toInvariantString(getRotation())}) : StringHelper.Empty;

        return StringHelper.format("<RotateTransform{0}/>", new Object[]{data});
    }
}
