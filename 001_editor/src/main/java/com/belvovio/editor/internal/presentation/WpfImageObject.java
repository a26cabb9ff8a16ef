package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.imaging3.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Represents the WPF image object.
 */
class WpfImageObject implements FileContent
{
    /**
     * Gets or sets left margin of the image.
     */
    private float marginLeft;

    /**
     * Gets left margin of the image.
     */
    public final float getMarginLeft() 
    {
        return marginLeft;
    }

    private void setMarginLeft(float value) 
    {
        marginLeft = value;
    }

    /**
     * Gets or sets top margin of the image.
     */
    private float marginTop;

    /**
     * Gets top margin of the image.
     */

    public final float getMarginTop() 
    {
        return marginTop;
    }

    private void setMarginTop(float value) 
    {
        marginTop = value;
    }

    /**
     * Gets or sets width of the image.
     */
    private float width;

    /**
     * Gets width of the image.
     */
    public final float getWidth() 
    {
        return width;
    }

    private void setWidth(float value) 
    {
        width = value;
    }

    /**
     * Gets or sets height of the image.
     */
    private float height;

    /**
     * Gets height of the image.
     */
    public final float getHeight() 
    {
        return height;
    }

    private void setHeight(float value) 
    {
        height = value;
    }

    /**
     * Gets or sets fill mode of the image.
     */
    private int fillMode;

    private void setFillMode(int value) 
    {
        fillMode = value;
    }

    /**
     * Gets or sets rotation of the image.
     */
    private float rotation;

    /**
     * Gets rotation of the image.
     */
    public final float getRotation() 
    {
        return rotation;
    }

    private void setRotation(float value) 
    {
        rotation = value;
    }

    /**
     * Gets or sets a flag which indicates that image is flipped horizontally.
     */
    private boolean flipHorizontal;

    /**
     * Gets a flag which indicates that image is flipped horizontally.
     */
    public final boolean isFlipHorizontal() 
    {
        return flipHorizontal;
    }

    private void setFlipHorizontal(boolean value) 
    {
        flipHorizontal = value;
    }

    /**
     * Gets or sets a flag which indicates that image is flipped vertically.
     */
    private boolean flipVertical;

    /**
     * Gets a flag which indicates that image is flipped vertically.
     */
    public final boolean isFlipVertical() 
    {
        return flipVertical;
    }

    private void setFlipVertical(boolean value) 
    {
        flipVertical = value;
    }

    /**
     * Gets or sets an array of bytes which represents an image.
     */
    private byte[] imageBytes;

    /**
     * Gets an array of bytes which represents an image.
     */
    @Override
    public final byte[] getContent() 
    {
        return imageBytes;
    }

    private void setImageBytes(byte[] value) 
    {
        imageBytes = value;
    }

    /**
     * Gets or sets a path to the image file. This path is defined in the generated XAML markup.
     */
    private String source;

    /**
     * Gets a path to the image file. This path is defined in the generated XAML markup.
     */
    @Override
    public final String getName() 
    {
        return source;
    }

    private void setSource(String value) 
    {
        source = value;
    }

    /**
     * Xaml options.
     */
    private XamlOptions options;	

    /**
     * Indicates that image has any transforms
     */
    private boolean hasRenderTransform;

    /**
     * Initializes a new instance of WpfImageObject class using IPictureFrame object.
     *
     * @param pictureFrame The picture frame.
     * @param options The XAML options.
     */
    public WpfImageObject(IPictureFrame pictureFrame, XamlOptions options) 
    {
        // Null arguments are reported as ConversionException rather than NullPointerException.
        if (pictureFrame == null)
        {
            throw new ConversionException(StringExtensions.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"WpfImageObject", "pictureFrame"}));
        }

        if (options == null)
        {
            throw new ConversionException(StringExtensions.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"WpfImageObject", "options"}));
        }

        setMarginLeft(0);
        setMarginTop(0);
        setWidth(0);
        setHeight(0);
        setRotation(0);
        setFlipHorizontal(false);
        setFlipVertical(false);
        // Options must be set before loadFromFrame, which reads the style context from them.
        this.options = options;

        setSource(StringExtensions.Empty);

        this.loadFromFrame(pictureFrame);
    }

    /**
     * Reads data from specific picture frame.
     *
     * @param pictureFrame The picture frame.
     */
    private void loadFromFrame(IPictureFrame pictureFrame)
    {
        // Each geometry value is scaled from slide points against the target width from the style
        // context. The slide width is used for every value, including top and height, so both axes
        // use the same factor.
        this.setMarginLeft(ScaleHelper.computeScaledSize(this.options, this.options.getStyleContext().getWidth(), ((SlideSize)pictureFrame.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), pictureFrame.getX()));
        // Rounded to two decimals for the markup. For example, 12.3456 becomes 12.35.
        this.setMarginLeft((float)MathHelper.round((double)this.getMarginLeft(), 2));

        this.setMarginTop(ScaleHelper.computeScaledSize(this.options, this.options.getStyleContext().getWidth(), ((SlideSize)pictureFrame.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), pictureFrame.getY()));
        this.setMarginTop((float)MathHelper.round((double)this.getMarginTop(), 2));

        this.setWidth(ScaleHelper.computeScaledSize(this.options, this.options.getStyleContext().getWidth(), ((SlideSize)pictureFrame.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), pictureFrame.getWidth()));
        this.setWidth((float)MathHelper.round((double)this.getWidth(), 2));

        this.setHeight(ScaleHelper.computeScaledSize(this.options, this.options.getStyleContext().getWidth(), ((SlideSize)pictureFrame.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), pictureFrame.getHeight()));
        this.setHeight((float)MathHelper.round((double)this.getHeight(), 2));

        this.setFillMode(pictureFrame.getPictureFormat().getPictureFillMode());

        this.setRotation(pictureFrame.getRotation());
        this.setRotation((float)MathHelper.round((double)this.getRotation(), 2));

        // Only a flip value of exactly 1 counts as flipped.
        this.setFlipHorizontal(pictureFrame.getFrame().getFlipH() == 1);
        this.setFlipVertical(pictureFrame.getFrame().getFlipV() == 1);
        // This flag decides whether the markup is a self-closed Image element or one with a
        // RenderTransform child. Rotation is tested after rounding, so an angle below 0.005 counts
        // as none.
        if ((this.getRotation()!=0) || this.isFlipHorizontal() || this.isFlipVertical()){
        	this.hasRenderTransform = true;
        }

        this.loadImage(pictureFrame);
    }

    /**
     * Gets image data from the picture frame.
     *
     * @param pictureFrame The picture frame.
     */
    private void loadImage(IPictureFrame pictureFrame)
    {
        // The whole picture chain is dereferenced, so the picture and image must exist. A missing
        // content type stops conversion here.
        if (StringExtensions.isNullOrEmpty(pictureFrame.getPictureFormat().getPicture().getImage().getContentType()))
        {
            throw new ConversionException(StringExtensions.format(
                "In the '{0}' class was put a parameter '{1}' equal 'null'.", 
                    new Object[]{"WpfImageObject", 
                    "pictureFrame.PictureFormat.Picture.Image.ContentType"}));
        }

        IPPImage image = pictureFrame.getPictureFormat().getPicture().getImage();

        // Spaces are dropped and the slide id is written culture-invariantly. For example, a frame
        // named "Picture 3" on slide id 256 becomes "Slide256Picture3.png". Frames on the same
        // slide whose names differ only by spaces get the same source.
        String pictureFrameName = StringExtensions.replace(pictureFrame.getName(), " ", "");
        String pictureName = StringExtensions.replace(
            StringExtensions.replace("Slide{SlideID}{PictureName}", "{SlideID}", InvariantConverter.toInvariantString(pictureFrame.getSlide().getSlideId())), 
                "{PictureName}", 
                pictureFrameName);
        setSource(StringExtensions.format(
            "{0}.png",
                new Object[]{pictureName}));

        // The image is always re-encoded as PNG to match the .png name. The stream is disposed
        // even if saving fails.
        MemoryStream stream = new MemoryStream();
        try
        {
            ((PPImage)image).getRasterImage().save(stream, ImageFormat2.getPng());
            setImageBytes(stream.toArray());
        }
        finally
        {
            if (stream != null)
            {
                stream.dispose();
            }
        }
    }

    /**
     * Returns XML representation of image object.
     *
     * @return The XAML markup.
     */
    private String buildXamlString()
    {
        String sourceAttribute = this.buildSourceAttribute();
        String marginAttribute = this.buildMarginAttribute();
        String sizeAttribute = this.buildSizeAttribute();
        String renderTransformOrigin = StringExtensions.Empty;
        String renderTransform = StringExtensions.Empty;
        String xaml = StringExtensions.Empty;
        // Without a transform the element is self-closed. Otherwise it gets a centre origin and a
        // RenderTransform child.
        if (!this.hasRenderTransform)
        {
            xaml = StringExtensions.format(
                "<Image{0}{1}{2}/>", 
                new Object[]{sourceAttribute,marginAttribute,sizeAttribute});
        }
        else
        {
            renderTransformOrigin = this.buildRenderTransformOrigin();
            renderTransform = this.buildRenderTransform();
            xaml = StringExtensions.format(
                "<Image{0}{1}{2}{3}>{4}\r\n</Image>",
                new Object[]{sourceAttribute,marginAttribute,sizeAttribute,renderTransformOrigin,renderTransform});
        }
        return xaml;
    }

    /**
     * Gets source attribute value for image.
     */
    private String buildSourceAttribute()
    {
        // The Source attribute is left out when the name is empty.
        return StringExtensions.isNullOrEmpty(this.getName()) ? StringExtensions.Empty : StringExtensions.format(" Source=\"{0}\"", new Object[]{this.getName()});
    }

    /**
     * Gets generated XAML markup for the image margins.
     */
    private String buildMarginAttribute()
    {
        // The format provider from BindingContext decides how the numbers are written, including
        // the decimal separator.
        return StringExtensions.format(
            " Margin=\"{0}, {1}\"",
            new Object[]{SingleUtils.formatWithProvider(this.getMarginLeft(), BindingContext.getFormatProvider()),SingleUtils.formatWithProvider(this.getMarginTop(), BindingContext.getFormatProvider())});
    }

    /**
     * Gets generated XAML markup for the image size.
     */
    private String buildSizeAttribute()
    {
        return StringExtensions.format(
            " Width=\"{0}\" Height=\"{1}\"",
            new Object[]{SingleUtils.formatWithProvider(this.getWidth(), BindingContext.getFormatProvider()),SingleUtils.formatWithProvider(this.getHeight(), BindingContext.getFormatProvider())});
    }

    /**
     * Gets generated XAML markup for the image render transform origin.
     */
    private String buildRenderTransformOrigin()
    {
    	if (this.hasRenderTransform){
    		// The centre origin makes rotation and flips pivot around the middle of the image
    		// instead of its top-left corner.
    		return " RenderTransformOrigin=\"0.5, 0.5\"";
    	}
    	else{
    		return StringExtensions.Empty;
    	}
    }

    /**
     * Gets generated XAML markup for the image render transform.
     */
    private String buildRenderTransform()
    {
        String scaleTransformOptions = this.buildScaleTransform();
        String rotateTransformOptions = this.buildRotateTransform();
        // The group applies scale (the flips), then skew, then rotation, then translation. The
        // skew and translate elements are empty placeholders.
        return StringExtensions.format(
            "\r\n<Image.RenderTransform>\r\n    <TransformGroup>\r\n        {0}\r\n        <SkewTransform/>  \r\n        {1}\r\n        <TranslateTransform/>   \r\n    </TransformGroup>   \r\n</Image.RenderTransform>",
            new Object[]{scaleTransformOptions,rotateTransformOptions});
    }

    /**
     * Gets generated XAML markup for the flip image transform.
     */
    private String buildScaleTransform()
    {
        // A scale of -1 mirrors the image on that axis. With no flip set, a plain ScaleTransform
        // is emitted.
        return StringExtensions.format(
            "<ScaleTransform{0}{1}/>",
            new Object[]{this.isFlipHorizontal() ? " ScaleX=\"-1\"" : StringExtensions.Empty,this.isFlipVertical() ? " ScaleY=\"-1\"" : StringExtensions.Empty});
    }

    /**
     * Gets generated XAML markup for the image rotation transform.
     */
    private String buildRotateTransform()
    {
        // The Angle attribute is left out when the rotation is zero.
        return StringExtensions.format(
            "<RotateTransform{0}/>",
            new Object[]{this.getRotation() != 0.0f ? StringExtensions.format(" Angle=\"{0}\"", new Object[]{SingleUtils.formatWithProvider(this.getRotation(), BindingContext.getFormatProvider())}) : StringExtensions.Empty});
    }

    /**
     * Returns XML representation of image object.
     *
     * @return The XAML markup.
     */
    @Override
    public String toString()
    {
        return this.buildXamlString();
    }
}
