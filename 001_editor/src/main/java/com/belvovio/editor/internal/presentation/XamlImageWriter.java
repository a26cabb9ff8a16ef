package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * The class to store image data in XAML format
 */
class XamlImageWriter implements ShapeExporter
{
    /**
     * Get X coordinate of top-left corner of image.
     * 
     * @return A System.Single value.
     */
    private float left; 
    
    /**
     * Returns the last value computed by exportShape; it is 0 until a shape has been exported.
     */
    public final float getLeft()
    {
        return left;
    }
    
    private void setLeft(float value)
    {
        left = value;
    }

    /**
     * Get Y coordinate of top-left corner of image.
     * 
     * @return A System.Single value.
     */
    private float top; 
    
    public final float getTop()
    {
        return top;
    }
    
    private void setTop(float value)
    {
        top = value;
    }

    /**
     * Get image width.
     * 
     * @return A System.Single value.
     */
    private float width; 
    
    public final float getWidth()
    {
        return width;
    }
    
    private void setWidth(float value)
    {
        width = value;
    }

    /**
     * Get image height.
     * 
     * @return A System.Single value.
     */
    private float height; 
    
    public final float getHeight()
    {
        return height;
    }
    
    private void setHeight(float value)
    {
        height = value;
    }

    /**
     * Get image rotation angle.
     * 
     * @return A System.Single value.
     */
    private float rotation; 
    
    public final float getRotation()
    {
        return rotation;
    }
    
    private void setRotation(float value)
    {
        rotation = value;
    }

    /**
     * Indicates whether is image flipped horizontally.
     * 
     * @return A System.Boolean value.
     */
    private boolean flipHorizontal; 
    
    public final boolean isFlipHorizontal()
    {
        return flipHorizontal;
    }
    
    private void setFlipHorizontal(boolean value)
    {
        flipHorizontal = value;
    }

    /**
     * Indicates whether is image flipped vertically.
     * 
     * @return A System.Boolean value.
     */
    private boolean flipVertical; 
    
    public final boolean isFlipVertical()
    {
        return flipVertical;
    }
    
    private void setFlipVertical(boolean value)
    {
        flipVertical = value;
    }

    /**
     * Get binary image data.
     * 
     * @return A System.Byte[] value.
     */
    private byte[] imageData; 
    
    @Override
    public final byte[] toBytes()
    {
        return imageData;
    }
    
    private void setImageData(byte[] value)
    {
        imageData = value;
    }

    /**
     * Get URL of image source (path).
     * 
     * @return A System.String value.
     */
    private String sourceUrl; 
    
    @Override
    public final String getExtension()
    {
        return sourceUrl;
    }
    
    private void setSourceUrl(String value)
    {
        sourceUrl = value;
    }

    /** XAML converting options. */
    private XamlOptions options;

    /**
     * Exports the shape to XAML document.
     * 
     * @param shape Shape instance to export.
     * @param options XAML-specific options.
     * @return Shape XAML markup.
     */
    @Override
    public final String exportShape(IShape shape, XamlOptions options)
    {
        if (shape == null)
        {
            throw new ConversionException(StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"XamarinCustomObject", "shape"}));
        }
        if (options == null)
        {
            throw new ConversionException(StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"XamarinCustomObject", "options"}));
        }
        // Every geometry field is reset before loading, so nothing from an earlier exportShape
        // call carries into this one.
        setLeft(0);
        setTop(0);
        setWidth(0);
        setHeight(0);
        setRotation(0);
        setFlipHorizontal(false);
        setFlipVertical(false);

        // The options must be stored before loadShapeGeometry runs, because it reads this.options
        // rather than the parameter.
        this.options = options;
        setSourceUrl(StringHelper.EMPTY);
        loadShapeGeometry(shape);

        return buildImageElement();
    }

    /**
     * Load image size and get binary data.
     * 
     * @param shape Slide shape.
     */
    private void loadShapeGeometry(IShape shape)
    {
        // Each coordinate is scaled using the style context and the slide size in points, then
        // rounded to two decimals. For example, a scaled 12.3456 is stored as 12.35.
        setLeft(ScaleHelper.computeScaledSize(options, options.getStyleContext().getValue(), ((SlideSize)shape.getPresentation().getSlideSize()).getSizeInPoints().getValue(), shape.getX()));
        setLeft((float)MathHelper.round(getLeft(), 2));

        setTop(ScaleHelper.computeScaledSize(options, options.getStyleContext().getValue(), ((SlideSize)shape.getPresentation().getSlideSize()).getSizeInPoints().getValue(), shape.getY()));
        setTop((float)MathHelper.round(getTop(), 2));

        setWidth(ScaleHelper.computeScaledSize(options, options.getStyleContext().getValue(), ((SlideSize)shape.getPresentation().getSlideSize()).getSizeInPoints().getValue(), shape.getWidth()));
        setWidth((float)MathHelper.round(getWidth(), 2));

        setHeight(ScaleHelper.computeScaledSize(options, options.getStyleContext().getValue(), ((SlideSize)shape.getPresentation().getSlideSize()).getSizeInPoints().getValue(), shape.getHeight()));
        setHeight((float)MathHelper.round(getHeight(), 2));
        setRotation(shape.getRotation());
        // A flip counts only when the frame value is exactly 1. Any other value, including other
        // non-zero ones, means not flipped.
        setFlipHorizontal(shape.getFrame().getFlipH() == 1);
        setFlipVertical(shape.getFrame().getFlipV() == 1);

        renderShapeImage(shape);
    }

    /**
     * Renders slide shape to image.
     * 
     * @param shape Slide shape.
     */
    private void renderShapeImage(IShape shape)
    {
        // Only plain spaces are removed from the shape name; other whitespace is kept.
        String shapeName = StringHelper.replace(shape.getName() , " ", "");
        // {SlideID} is replaced before the shape name is inserted, so a shape name containing
        // "{SlideID}" text stays literal. Example: slide id 256, shape "Picture 3" and unique id 7
        // give "Slide256Picture3_7.png".
        String pictureName = StringHelper.replace("Slide{SlideID}{PictureName}", "{SlideID}", InvariantConverter.convert(shape.getSlide().getSlideId()));
        pictureName = StringHelper.replace(pictureName, "{PictureName}", shapeName);
        // getExtension returns this whole file name, and buildSourceAttribute writes it as Source.
        setSourceUrl(StringHelper.format("{0}_{1}.png", new Object[]{pictureName, InvariantConverter.convert(shape.getUniqueId())}));
        MemoryStream2 ms = new MemoryStream2();
        // The bytes are read inside the try, before the finally block disposes the stream, even
        // when rendering throws.
        try
        {
            ((Shape)shape).getRenderer().renderTo(ms, ImageFormat2.getPng());
            setImageData(ms.toArray());
        }
        finally
        {
            if (ms != null)
                ms.dispose();
        }
    }

    /**
     * Builds Image XAML element.
     * 
     * @return Image element XAML code.
     */
    private String buildImageElement()
    {
        // Each builder returns either an empty string or text with a leading space, so the pieces
        // join directly. The attribute order is Source, LayoutBounds, size, RotationX, RotationY,
        // Rotation.
        String sourceAttribute = buildSourceAttribute();

        String layoutBounds = buildLayoutBoundsAttribute();

        String sizeAttributes = buildSizeAttributes();

        String rotationXY = buildRotationXAttribute();

        String rotationYAttribute = buildRotationYAttribute();

        String rotationAttribute = buildRotationAttribute();

        return StringHelper.format("<Image{0}{1}{2}{3}{4}{5}/>",
                            new Object[]{sourceAttribute, layoutBounds,
                            sizeAttributes,
                            rotationXY,
                            rotationYAttribute,
                            rotationAttribute});
    }

    /**
     * Builds image URL attribute.
     * 
     * @return "Source" Image attribute.
     */
    private String buildSourceAttribute()
    {
        // Source is omitted when the file name is null or empty.
        return StringHelper.isNullOrEmpty(getExtension()) ? StringHelper.EMPTY : StringHelper.format(" Source=\"{0}\"", new Object[]{getExtension()});
    }

    /**
     * Builds layout bounds attribute.
     * 
     * @return "LayoutBounds" Image attribute.
     */
    private String buildLayoutBoundsAttribute()
    {
        // LayoutBounds and the size attributes share one rule: both are written only if none of
        // the four values is NaN. A single NaN drops both. Numbers use the BindingContext culture,
        // e.g. "12.35, 40".
        return !SingleUtils.isNaN(getLeft() ) && !SingleUtils.isNaN(getTop() ) && !SingleUtils.isNaN(getWidth() ) && !SingleUtils.isNaN(getHeight() )
                        ? StringHelper.format(" AbsoluteLayout.LayoutBounds=\"{0}, {1}\"",
                            new Object[]{SingleUtils.formatWithProvider(getLeft(), BindingContext.getCulture()),
                            SingleUtils.formatWithProvider(getTop(), BindingContext.getCulture())})
                        : StringHelper.EMPTY;
    }

    /**
     * Builds width request and height request attributes.
     * 
     * @return "WidthRequest" and "HeightRequest" Image attributes.
     */
    private String buildSizeAttributes()
    {
        return !SingleUtils.isNaN(getLeft() ) && !SingleUtils.isNaN(getTop() ) && !SingleUtils.isNaN(getWidth() ) && !SingleUtils.isNaN(getHeight() )
                        ? StringHelper.format(" WidthRequest=\"{0}\" HeightRequest=\"{1}\"",
                            new Object[]{SingleUtils.formatWithProvider(getWidth(), BindingContext.getCulture()),
                            SingleUtils.formatWithProvider(getHeight(), BindingContext.getCulture())})
                        : StringHelper.EMPTY;
    }

    /**
     * Builds rotation angle around the X-axis to apply to this element when this is rendered.
     * 
     * @return "RotationX" Image attribute.
     */
    private String buildRotationXAttribute()
    {
        // A horizontal flip is written as RotationX 180, and a vertical flip as RotationY 180.
        return isFlipHorizontal() ? " RotationX=\"180\"" : StringHelper.EMPTY;
    }

    /**
     * Builds rotation angle around the Y-axis to apply to this element when this is rendered.
     * 
     * @return "RotationY" Image attribute.
     */
    private String buildRotationYAttribute()
    {
        return isFlipVertical() ? " RotationY=\"180\"" : StringHelper.EMPTY;
    }

    /**
     * Builds inplace rotation angle to apply to this element when this is rendered.
     * 
     * @return "Rotation" Image attribute.
     */
    private String buildRotationAttribute()
    {
        // The written angle is twice the stored rotation, e.g. 45 becomes "90". The attribute is
        // skipped only when the stored rotation is exactly 0, and negative values are written as
        // they are.
        float rotation = getRotation() * 2;
        return getRotation() != 0 ? StringHelper.format(" Rotation=\"{0}\"", new Object[]{SingleUtils.formatWithProvider(rotation, BindingContext.getCulture())}) : StringHelper.EMPTY;
    }
}
