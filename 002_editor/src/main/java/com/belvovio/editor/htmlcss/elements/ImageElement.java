package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.htmlcss.checks.StringChecks;
import com.belvovio.editor.htmlcss.dom.AttributedElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.resources.images.ImageResourceFactory;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.PathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.UInt16Extensions;
import com.belvovio.editor.utils.common.Public;

/**
* Represents an image element
*/
public class ImageElement extends AttributedElement implements IEquatable<ImageElement>
{		
	/**
	* The HTML tag name
	*/	
	@Public
	public static final String TagName = "img";
	
	/**
	 * A width or height of 0 means "unspecified", and writeTo then omits the attribute.
	 */
	private String alt;
	private IImageResource imageResource;
	private int width = 0;
	private int height = 0;
	private String source;
	
	/**
	* Initializes a new instance of the {@link ImageElement} class
	*/	
	public ImageElement()
	{
		// EMPTY
	}
	
	/**
	* Initializes a new instance of the {@link ImageElement} class
	* 
	* @param imageResource An instance of {@link IImageResource} object associated with the current element
	*/	
	public ImageElement(IImageResource imageResource)
	{
		this();
		this.imageResource = imageResource;
	}
	
	/**
	* Gets the name of the element.
	* 
	* @return The name of the element.
	*/	
	@Override
	public String getElementName()
	{
		return TagName;
	}
	
	/**
	* Gets the category of the element.
	* 
	* @return The category of the element.
	*/	
	@Override
	public int getCategory()
	{
		int category = 50;
		// The presence of a usemap attribute switches the category from 50 to 114.
		if (!CollectionChecks.isNullOrEmpty(attributes) && attributes.containsKey("usemap"))
		{
			category = 114;
		}
		return category;
	}
	
	/**
	* Writes this element to a string using specified serialization options
	* 
	* @param options The serialization options to apply
	*/	
	@Override
	public void writeTo(SerializationOptions options)
	{
		String src;
		if (imageResource == null )
		{
			// With no resource, src is the stored source path, or an empty string when that path
			// is blank.
			src = StringChecks.isNullOrWhitespace(source)?StringExtensions.Empty:source;
		}
		else
		{
			// The option named isSpaceBeforeClose chooses between an inline
			// "data:<mime>;base64,<content>" URI and a path. The path is getCommentPrefix combined
			// with the resource file name.
			if (options.isSpaceBeforeClose())
			{
				src = StringExtensions.format("data:{0};base64,{1}", imageResource.getType().getMimeCode(), imageResource.getTextContent());
			}
			else
			{
				src = PathUtils.combine(options.getCommentPrefix(), imageResource.getFilenameWithExtension());
			}
		}
		// src is always written, replacing any existing value.
		attributes.setValue("src", src);
		// A null alt leaves the attribute untouched. An empty alt is still written.
		if (alt != null)
		{
			attributes.setValue("alt", alt);
		}
		if ((width & 0xffff) != 0)
		{
			attributes.setValue("width", UInt16Extensions.toString(width));
		}
		if ((height & 0xffff) != 0)
		{
			attributes.setValue("height", UInt16Extensions.toString(height));
		}
	}
	
	/**
	* Performs a clone operation of current element
	* 
	* @return A clone of current element
	*/	
	@Override
	public Node2 cloneElement()
	{
		ImageElement element = new ImageElement();
		element.alt = this.alt;
		// The clone shares the same resource object; no new resource is created.
		element.imageResource = this.imageResource;
		element.source = this.source;
		element.width = this.width;
		element.height = this.height;
		// Attributes rebuilt by writeTo from fields are excluded from the copy.
		AttributeCollection.copyAttributes(this.getAttributes(), element.getAttributes(), new String[] { "src", "alt", "height", "width" });
		return element;
	}
	
	/**
	* Sets an alt text for image; the text is trimmed
	* 
	* @param value The alt text to set
	*/	
	public final void setAlt(String value)
	{
		if (!StringChecks.isNullOrWhitespace(value) && StringExtensions.isNullOrEmpty(value))
		{
			alt = StringExtensions.Empty;
		}
		else if (value == null)
		{
			// null stays null. Any other value is trimmed, so "  logo " becomes "logo".
			alt = null;
		}
		else
		{
			alt = StringExtensions.trim(value);
		}
	}
	
	/**
	* Sets an image width, in pixels. Use a 0 value to not specify a width.
	* 
	* @param value The image width, in pixels.
	*/	
	public final void setWidth(int value)
	{
		// The accepted range is 0 to 65535. For example, 70000 throws, and within range the mask
		// leaves the value unchanged.
		if (value < 0)
		{
			throw new IllegalArgumentException("Width cannot be negative");
		}
		if (value > 65535)
		{
			throw new IllegalArgumentException(StringExtensions.concat(new String[] { "Width cannot exceed ", UInt16Extensions.toString(65535), " pixels" }));
		}
		if (value == 0)
		{
			width = 0;
		}
		else
		{
			width = value & 0xffff;
		}
	}
	
	/**
	* Sets an image height, in pixels. Use a 0 value to not specify a height.
	* 
	* @param value The image height, in pixels.
	*/	
	public final void setHeight(int value)
	{
		// The same 0 to 65535 range applies as for the width.
		if (value < 0)
		{
			throw new IllegalArgumentException("Height cannot be negative");
		}
		if (value > 65535)
		{
			throw new IllegalArgumentException(StringExtensions.concat(new String[] { "Height cannot exceed ", UInt16Extensions.toString(65535), " pixels" }));
		}
		if (value == 0)
		{
			height = 0;
		}
		else
		{
			height = value & 0xffff;
		}
	}
	
	/**
	* Gets image resource
	* 
	* @return Instance of {@link IImageResource} object for current image
	*/	
	public final IImageResource getImageResource()
	{
		return imageResource;
	}
	
	/**
	* Sets image resource
	* 
	* @param value An instance of {@link IImageResource} object for current image
	*/	
	public final void setImageResource(IImageResource value)
	{
		if (value == null)
		{
			// null is rejected here; use clearImageResource to drop the resource.
			throw new NullPointerException("value");
		}
		imageResource = value;
	}
	
	/**
	* Clears image resource
	*/	
	public final void clearImageResource()
	{
		imageResource = null;
	}
	
	/**
	* Gets an image source path
	* 
	* @return The image source path
	*/	
	public final String getSource()
	{
		return source;
	}
	
	/**
	* Sets an image source path
	* 
	* @param value The image source path
	*/	
	public final void setSource(String value)
	{
		source = value;
	}
	
	/**
	* Creates an image element from the specified attributes; a data URI source becomes an image resource
	* 
	* @param attr The attributes of the element
	* 
	* @return The created image element
	*/	
	public static ImageElement fromAttributes(AttributeCollection attr)
	{
		ImageElement image = new ImageElement();
		if (CollectionChecks.isNullOrEmpty(attr))
		{
			return image;
		}
		String sourceAttr = attr.getStringValue("src");
		if (!StringChecks.isNullOrWhitespace(sourceAttr))
		{
			// A source beginning with "data:" becomes an image resource named by a fresh GUID and
			// no source path is kept. Any other source is kept as a path.
			if (StringExtensions.startsWith(sourceAttr, "data:", (short) 5))
			{
				image.imageResource = ImageResourceFactory.fromDataUri(sourceAttr, Guid2.newGuid().toString(), false);
			}
			else
			{
				image.source = sourceAttr;
			}
		}
		// alt is assigned directly, not through setAlt, so it is not trimmed.
		image.alt = attr.getStringValue("alt");
		String heightAttr = attr.getStringValue("height");
		int[] height_out = new int[]{0};
		// The parse result is not checked. Whatever tryParse leaves in the array, starting from 0,
		// becomes the height; width is handled the same way.
		UInt16Extensions.tryParse(heightAttr, height_out);
		int height = height_out[0];
		String widthAttr = attr.getStringValue("width");
		int[] width_out = new int[]{0};
		UInt16Extensions.tryParse(widthAttr, width_out);
		int width = width_out[0];
		image.height = (int) height;
		image.width = (int) width;
		// The four attributes held in fields are excluded so that writeTo alone produces them.
		AttributeCollection.copyAttributes(attr, image.getAttributes(), new String[] { "src", "alt", "height", "width" });
		return image;
	}
	
	@Override
	public Object deepClone()
	{
		return cloneElement();
	}
}
