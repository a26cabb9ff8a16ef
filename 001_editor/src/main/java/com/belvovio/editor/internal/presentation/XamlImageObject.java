package com.belvovio.editor.internal.presentation;

/**
 * Writes one picture frame as a XAML Image element through toString. It also exposes the frame's
 * image, re-encoded as PNG, with its file name as file content.
 */
class XamlImageObject implements FileContent
{

	/// <summary>
	/// Gets or sets the left.
	/// </summary>
	/// <value>
	/// The left.
	/// </value>
	private float left;

	public final float getLeft()
	{
		return this.left;
	}

	private void setLeft(float value)
	{
		this.left = value;
	}

	/// <summary>
	/// Gets or sets the top.
	/// </summary>
	/// <value>
	/// The top.
	/// </value>
	private float top;

	public final float getTop()
	{
		return this.top;
	}

	private void setTop(float value)
	{
		this.top = value;
	}

	/// <summary>
	/// Gets or sets the width.
	/// </summary>
	/// <value>
	/// The width.
	/// </value>
	private float width;

	public final float getWidth()
	{
		return this.width;
	}

	private void setWidth(float value)
	{
		this.width = value;
	}

	/// <summary>
	/// Gets or sets the height.
	/// </summary>
	/// <value>
	/// The height.
	/// </value>
	private float height;

	public final float getHeight()
	{
		return this.height;
	}

	private void setHeight(float value)
	{
		this.height = value;
	}

	/// <summary>
	/// Sets the picture fill mode; it is stored but not written to the tag.
	/// </summary>
	/// <value>
	/// The fill mode.
	/// </value>
	private int fillMode;

	private void setFillMode(int value)
	{
		this.fillMode = value;
	}

	/// <summary>
	/// Gets or sets the rotation.
	/// </summary>
	/// <value>
	/// The rotation.
	/// </value>
	private float rotation;

	public final float getRotation()
	{
		return this.rotation;
	}

	private void setRotation(float value)
	{
		this.rotation = value;
	}

	/// <summary>
	/// Gets or sets a value indicating whether this <see cref="XamlImageObject"/> is flip horizontal.
	/// </summary>
	/// <value>
	///   <c>true</c> if flip horizontal; otherwise, <c>false</c>.
	/// </value>
	private boolean flipH;

	public final boolean isFlipH()
	{
		return this.flipH;
	}

	private void setFlipH(boolean value)
	{
		this.flipH = value;
	}

	/// <summary>
	/// Gets or sets a value indicating whether this <see cref="XamlImageObject"/> is flip vertical.
	/// </summary>
	/// <value>
	///   <c>true</c> if flip vertical; otherwise, <c>false</c>.
	/// </value>
	private boolean flipV;

	public final boolean isFlipV()
	{
		return this.flipV;
	}

	private void setFlipV(boolean value)
	{
		this.flipV = value;
	}

	/// <summary>
	/// Gets the image data.
	/// </summary>
	/// <returns>
	/// The image bytes in PNG format.
	/// </returns>
	private byte[] imageBytes;

	@Override
	public final byte[] getContent()
	{
		// Returns the stored array itself, not a copy.
		return this.imageBytes;
	}

	private void setImageBytes(byte[] value)
	{
		this.imageBytes = value;
	}

	/// <summary>
	/// Gets the file name.
	/// </summary>
	/// <returns>
	/// The file name.
	/// </returns>
	private String fileName;

	@Override
	public final String getName()
	{
		return this.fileName;
	}

	private void setFileName(String value)
	{
		this.fileName = value;
	}

	/// <summary>
	/// Gets the options.
	/// </summary>
	/// <value>
	/// The options.
	/// </value>
	private XamlOptions options;

	/// <summary>
	/// Returns a <see cref="System.String" /> that represents this instance.
	/// </summary>
	/// <returns>
	/// A <see cref="System.String" /> that represents this instance.
	/// </returns>
	@Override
	public String toString()
	{
		return this.buildXamlTag();
	}

	/// <summary>
	/// Initializes a new instance of the <see cref="XamlImageObject"/> class.
	/// </summary>
	/// <param name="pictureFrame">The picture frame.</param>
	/// <param name="options">The options.</param>
	/// <exception cref="ConversionException">
	/// </exception>
	public XamlImageObject(IPictureFrame pictureFrame, XamlOptions options)
	{
		// Both arguments are checked before any state is set. A null argument throws
		// ConversionException rather than NullPointerException.
		if (pictureFrame == null)
		{
			String errorMessage = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"XamarinImageObject", "pictureFrame"});
			throw new ConversionException(errorMessage);
		}

		if (options == null)
		{
			String errorMessage = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"XamarinImageObject", "options"});
			throw new ConversionException(errorMessage);
		}

		// Defaults are set first, and readFrame then overwrites all of them. The file name stays
		// empty only until saveImage runs.
		this.setLeft(0);
		this.setTop(0);
		this.setWidth(0);
		this.setHeight(0);
		this.setRotation(0);
		this.setFlipH(false);
		this.setFlipV(false);

		this.options = options;
		this.setFileName(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.empty);

		this.readFrame(pictureFrame);
	}

	/// <summary>
	/// Reads the frame.
	/// </summary>
	/// <param name="pictureFrame">The picture frame.</param>
	private void readFrame(IPictureFrame pictureFrame)
	{
		// Left, top, width and height are each scaled with the same pair of values: the style
		// context width and the slide width in points. Each result is then rounded to two
		// decimals, so 12.3456 becomes 12.35.
		this.setLeft(ScaleHelper.computeScaledSize(this.options, this.options.getStyleContext().getWidth(), ((SlideSize) pictureFrame.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), pictureFrame.getX()));
		this.setLeft((float) com.belvovio.editor.internal.globalization.MathHelper.round(this.getLeft(), 2));
		this.setTop(ScaleHelper.computeScaledSize(this.options, this.options.getStyleContext().getWidth(), ((SlideSize) pictureFrame.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), pictureFrame.getY()));
		this.setTop((float) com.belvovio.editor.internal.globalization.MathHelper.round(this.getTop(), 2));
		this.setWidth(ScaleHelper.computeScaledSize(this.options, this.options.getStyleContext().getWidth(), ((SlideSize) pictureFrame.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), pictureFrame.getWidth()));
		this.setWidth((float) com.belvovio.editor.internal.globalization.MathHelper.round(this.getWidth(), 2));
		this.setHeight(ScaleHelper.computeScaledSize(this.options, this.options.getStyleContext().getWidth(), ((SlideSize) pictureFrame.getPresentation().getSlideSize()).getSizeInPoints().getWidth(), pictureFrame.getHeight()));
		this.setHeight((float) com.belvovio.editor.internal.globalization.MathHelper.round(this.getHeight(), 2));
		this.setFillMode((pictureFrame.getPictureFormat().getPictureFillMode()));
		this.setRotation(pictureFrame.getRotation());
		// A flip flag counts only when it equals 1; any other value means not flipped.
		this.setFlipH(pictureFrame.getFrame().getFlipH() == 1);
		this.setFlipV(pictureFrame.getFrame().getFlipV() == 1);

		this.saveImage(pictureFrame);
	}

	/// <summary>
	/// Builds the file name from the slide id and picture name and stores the image bytes as PNG.
	/// </summary>
	/// <param name="pictureFrame">The picture frame.</param>
	/// <exception cref="ConversionException">
	/// Thrown when the image has no content type.
	/// </exception>
	private void saveImage(IPictureFrame pictureFrame)
	{
		// This check runs before the file name is built, so a missing content type throws with no
		// name or bytes set.
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(pictureFrame.getPictureFormat().getPicture().getImage().getContentType()))
		{
			String errorMessage = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("In the '{0}' class was put a parameter '{1}' equal 'null'.", new Object[]{"XamarinImageObject", "pictureFrame.PictureFormat.Picture.Image.ContentType"});
			throw new ConversionException(errorMessage);
		}

		IPPImage pptImage = pictureFrame.getPictureFormat().getPicture().getImage();

		// drop the spaces from the picture name
		String pictureName = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.replace(pictureFrame.getName(), " ", "");
		// Only spaces are removed. Example: slide id 256 and name "Picture 3" give
		// "Slide256Picture3", then "Slide256Picture3.png". Two frames with the same name on one
		// slide get the same file name.
		String appendedName = "Slide{SlideID}{PictureName}";
		appendedName = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.replace(appendedName, "{SlideID}", com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter.convert(pictureFrame.getSlide().getSlideId()));
		appendedName = com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.replace(appendedName, "{PictureName}", pictureName);

		this.setFileName(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("{0}.png", new Object[]{appendedName}));

		// The image is always re-encoded as PNG, whatever its content type. The cast requires a
		// PPImage, otherwise it throws ClassCastException. If saving throws, the bytes stay unset.
		com.belvovio.editor.internal.io2.MemoryStream2 imageStream = new com.belvovio.editor.internal.io2.MemoryStream2();
		try
		{
			((PPImage) pptImage).getImageData().save(imageStream, com.belvovio.editor.internal.imaging3.ImageFormat2.getPng());
			this.setImageBytes(imageStream.toArray());
		}
		finally
		{
			if (imageStream != null)
			{
				imageStream.dispose();
			}
		}
	}

	/// <summary>
	/// Builds the XAML tag.
	/// </summary>
	/// <returns>The <c>Image</c> element.</returns>
	private String buildXamlTag()
	{
		String src = this.sourceAttribute();
		String layout = this.layoutBoundsAttribute();
		String size = this.sizeRequestAttribute();
		String rotationX = this.rotationXAttribute();
		String rotationY = this.rotationYAttribute();
		String rotation = this.rotationAttribute();
		// Each attribute string is either empty or starts with a space, so they join without
		// separators. The attribute order is fixed.
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format("<Image{0}{1}{2}{3}{4}{5}/>", new Object[]{src, layout, size, rotationX, rotationY, rotation});
	}

	/// <summary>
	/// Creates attribute <c>Source="{name}"</c>
	/// </summary>
	private String sourceAttribute()
	{
		// No Source attribute is written when the name is null or empty.
		if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(this.getName()))
		{
			return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.empty;
		}

		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format(" Source=\"{0}\"", new Object[]{this.getName()});
	}

	/// <summary>
	/// Creates attribute <c>AbsoluteLayout.LayoutBounds="{float1}, {float2}"</c>
	/// </summary>
	private String layoutBoundsAttribute()
	{
		// If any of the four values is NaN, no layout bounds are written. sizeRequestAttribute
		// uses the same check, so both attributes appear or neither does. Invariant formatting
		// keeps a dot as the decimal separator whatever the current locale.
		if (com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(this.getLeft()) || com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(this.getTop()) || com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(this.getWidth()) || com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(this.getHeight()))
		{
			return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.empty;
		}

		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format(" AbsoluteLayout.LayoutBounds=\"{0}, {1}\"",
				new Object[]{com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.formatWithProvider(this.getLeft(), com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext.getInvariant()),
				com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.formatWithProvider(this.getTop(), com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext.getInvariant())});
	}

	/// <summary>
	/// Creates attribute <c>WidthRequest="{float1}" HeightRequest="{float2}"</c>
	/// </summary>
	private String sizeRequestAttribute()
	{
		if (com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(this.getLeft()) || com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(this.getTop()) || com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(this.getWidth()) || com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(this.getHeight()))
		{
			return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.empty;
		}

		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format(" WidthRequest=\"{0}\" HeightRequest=\"{1}\"",
				new Object[]{com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.formatWithProvider(this.getWidth(), com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext.getInvariant()),
				com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.formatWithProvider(this.getHeight(), com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext.getInvariant())});
	}

	/// <summary>
	/// Creates attribute <c>RotationX="180"</c>
	/// </summary>
	private String rotationXAttribute()
	{
		// Written only when flipped; the value is always 180.
		if (this.isFlipH())
		{
			return " RotationX=\"180\"";
		}
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.empty;
	}

	/// <summary>
	/// Creates attribute <c>RotationY="180"</c>
	/// </summary>
	private String rotationYAttribute()
	{
		if (this.isFlipV())
		{
			return " RotationY=\"180\"";
		}
		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.empty;
	}

	/// <summary>
	/// Creates attribute <c>Rotation="{float1}"</c>
	/// </summary>
	private String rotationAttribute()
	{
		float xamlRotation = this.getRotation() * 2;

		// Omitted when the stored rotation is exactly 0. The test uses the stored value, not
		// xamlRotation.
		if (this.getRotation() != 0)
		{
			return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format(" Rotation=\"{0}\"", new Object[]{com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.formatWithProvider(xamlRotation, com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext.getInvariant())});
		}

		return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.empty;
	}

}
