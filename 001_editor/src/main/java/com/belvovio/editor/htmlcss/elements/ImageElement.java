package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.PlainElementBase;
import com.belvovio.editor.htmlcss.resources.images.IImageResource;
import com.belvovio.editor.htmlcss.resources.images.ImageResourceLoader;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.UInt16Extensions;
import com.belvovio.editor.utils.common.Public;

/**
 * The image (pictures) element that is a plain element (has not children).
 * Related to empty (non-void) elements in terms of specification.
 */
public class ImageElement extends PlainElementBase implements IEquatable<ImageElement> {
    /**
     * The HTML tag name of the elements
     */
    @Public
    public static final String TagName = "img";

    //region Fields

    private String alt;
    private IImageResource imageResource;
    private int width;
    private int height;
    private String source;

    //endregion

    //region Constructors

    public ImageElement() { }

    /**
     * Creates a new image element with given resource
     */
    public ImageElement(IImageResource resource) {
        this();
        imageResource = resource;
    }

    //endregion

    //region Element properties overrides

    @Override
    public String getElementName() {
        return ImageElement.TagName;
    }

    /**
     * An image with a usemap attribute gets a different content category from a plain image.
     */
    @Override
    public byte getCategory() {
        // depending if the image is the image map or not
        boolean isImageMap = !CollectionUtils.isEmpty(attributes) && attributes.containsKey("usemap");

        return isImageMap ? (byte) 114 : (byte) 50;
    }

    //endregion

    @Override
    public void prepareSerialization(SerializationOptions options) {

        // A resource, when present, takes precedence over source. With options.isItalic() the
        // resource is embedded as a data URI built from its MIME code and text content; otherwise
        // its file name is used, prefixed by options.getFontFamily() when that is not null.
        // Without a resource, a blank source gives an empty src.
        String imageSource;

        // depending on image resource exists or not, we have to process URL
        if (imageResource == null) {
            // process source
            imageSource = TextUtils.isBlank(source) ? StringExtensions.Empty : source;
        } else {
            // determine image source by current options
            if (options.isItalic()) {
                // inline the image, need to determine correct mime code for resource
                imageSource = StringExtensions.format("data:{0};base64,{1}",
                        imageResource.getType().getMimeCode(),
                        imageResource.getTextContent());
            } else {
                // use the resource by name
                imageSource = options.getFontFamily() == null
                        ? imageResource.getFilenameWithExtension()
                        : StringExtensions.concat(new String[]{options.getFontFamily(), imageResource.getFilenameWithExtension()});
            }
        }

        // first, process source attribute
        attributes.putAttribute("src", imageSource);

        // A null alt leaves the attribute out, while an empty alt is still written.
        if (alt != null)
            attributes.putAttribute("alt", alt);

        // Zero means unset: width and height are written only when non-zero.
        if ((width & 0xFFFF) != 0)
            attributes.putAttribute("width", UInt16Extensions.toString(width));

        if ((height & 0xFFFF) != 0)
            attributes.putAttribute("height", UInt16Extensions.toString(height));
    }

    @Override
    public HtmlElement copy() {
        // The resource reference is shared with the copy, not duplicated. The managed attributes
        // are excluded below because prepareSerialization rewrites them.
        ImageElement newImageElement = new ImageElement();
        newImageElement.alt = alt;
        newImageElement.imageResource = imageResource;
        newImageElement.source = source;
        newImageElement.width = width;
        newImageElement.height = height;

        AttributeCollection.copyAttributes(getAttributes(), newImageElement.getAttributes(),
                new String[]{"src", "alt", "height", "width"});
        return newImageElement;
    }

    /**
     * The alternative text to display when user cannot see the image
     */
    public final void setAlt(String value) {
        if (!TextUtils.isBlank(value) && StringExtensions.isNullOrEmpty(value)) {
            alt = StringExtensions.Empty;
        } else {
            alt = value == null ? null : StringExtensions.trim(value);
        }
    }

    /**
     * The image (desired) width
     */
    public final void setWidth(int value) {
        // Accepted range is 0 to 65535; e.g. 70000 throws. After these checks the mask leaves the
        // value unchanged.
        if (value < 0)
            throw new IllegalArgumentException("Width cannot be negative");

        if (value > 0xFFFF)
            throw new IllegalArgumentException(StringExtensions.concat(new String[]{
                    "Width cannot exceed ", UInt16Extensions.toString(0xFFFF), " pixels"}));

        if (value == 0)
            width = 0;
        else
            width = (int) (value & 0xFFFF);
    }

    /**
     * The image (desired) height
     */
    public final void setHeight(int value) {
        if (value < 0)
            throw new IllegalArgumentException("Height cannot be negative");

        if (value > 0xFFFF)
            throw new IllegalArgumentException(StringExtensions.concat(new String[]{
                    "Height cannot exceed ", UInt16Extensions.toString(0xFFFF), " pixels"}));

        if (value == 0)
            height = 0;
        else
            height = (int) (value & 0xFFFF);
    }

    /**
     * Gets the image resource to be drawn
     */
    public final IImageResource getImageResource() { return imageResource; }

    /**
     * Sets the image resource to be drawn
     * @param value the image resource instance to set
     */
    public final void setImageResource(IImageResource value) {
        // Null is refused here; clearImageResource is the way to fall back to the source URL.
        if (value == null)
            throw new NullPointerException("value");

        imageResource = value;
    }

    /**
     * Clears the image resource. The image URL (from source attribute) is used in this case
     */
    public final void clearImageResource() { imageResource = null; }

    /**
     * The image source URL
     */
    public final String getSource() { return source; }

    public final void setSource(String value) { source = value; }

    //endregion

    //region Other methods

    /**
     * Creates and fills the image from HTML element attributes
     */
    public static ImageElement fromElement(AttributeCollection attributes) {
        ImageElement newElement = new ImageElement();
        if (CollectionUtils.isEmpty(attributes))
            return newElement;

        // A data: URI becomes an in-memory resource named by a newly generated GUID; any other
        // non-blank src is kept as the source URL.
        String source = attributes.getValueOf("src");
        if (!TextUtils.isBlank(source)) {
            // depending on 'src' is URL or inline, we need to either have source or resource properly set
            if (StringExtensions.startsWith(source, "data:", (short)5))
                newElement.imageResource = ImageResourceLoader.loadFromDataUri(source, Guid2.newGuid().toString(), false);
            else
                newElement.source = source;
        }

        // alt is taken as is, bypassing the trimming done in setAlt.
        newElement.alt = attributes.getValueOf("alt");

        // The parsed value is assigned without checking the tryParse result; the array starts at
        // 0, and 0 means no height on output.
        int[] height = {0};
        UInt16Extensions.tryParse(attributes.getValueOf("height"), height);
        newElement.height = height[0];

        int[] width = {0};
        UInt16Extensions.tryParse(attributes.getValueOf("width"), width);
        newElement.width = width[0];

        AttributeCollection.copyAttributes(attributes, newElement.getAttributes(),
                new String[]{"src", "alt", "height", "width"});

        return newElement;
    }

    @Override
    public Object deepClone() {
        return this.copy();
    }

    //endregion
}
