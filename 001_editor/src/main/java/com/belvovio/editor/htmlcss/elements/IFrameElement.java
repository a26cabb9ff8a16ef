/*
 * Models an inline frame element that may hold no children, keeping src, name, width and height in
 * fields rather than only as attributes. fromElement reads these four from a parsed attribute
 * collection and copies the rest. Before serialization, prepareSerialization writes the fields
 * back into the attribute collection, skipping the optional ones when they equal their defaults
 * and no such attribute exists yet. Every child-related override either reports no children or
 * throws.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ElementNode;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.UInt16Extensions;
import com.belvovio.editor.utils.common.Public;

/**
 * The element which represents the inline frame.
 * Note that IFRAME element by specification can have no embedded content children.
 */
public final class IFrameElement extends ContainerElement {
    /**
     * The HTML tag name of the elements
     */
    @Public
    public static final String TagName = "iframe";

    //region Fields
    private int width = 300;
    /**
     * The 300 by 150 defaults are the values prepareSerialization treats as unchanged, so an
     * untouched frame writes no width or height.
     */
    private int height = 150;

    private String _name;
    /**
     * Defaults to about:blank, and setSrc restores this value whenever it is given a blank string.
     */
    private String _src = "about:blank";
    //endregion

    //region Properties

    /**
     * Determines the width of inline frame
     */
    public final void setWidth(int value) { width = value; }

    /**
     * Determines the inline frame height
     */
    public final void setHeight(int value) { height = value; }

    /**
     * The name of the frame
     */
    public final void setName(String value) {
        // A blank name is stored as null, which prepareSerialization treats as absent unless a
        // name attribute already exists.
        if (TextUtils.isBlank(value))
            _name = null;
        else
            _name = value;
    }

    /**
     * The URL of the page to load into the inline frame.
     */
    public final void setSrc(String value) {
        if (TextUtils.isBlank(value))
            _src = "about:blank";
        else
            _src = value;
    }
    //endregion

    //region Element properties overrides

    @Override
    public String getElementName() {
        return IFrameElement.TagName;
    }

    @Override
    public byte getCategory() {
        return 114;
    }

    @Override
    public byte getAllowedContentCategory() {
        return 0;
    }

    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
        // Every child is rejected, whatever its type. A null child throws NullPointerException
        // when getElementName is called on it.
        return new ValidationResult(
                StringExtensions.format(
                        ("IFRAME element cannot have children elements at all, so specified '{0}' cannot be added" +
                                " as a child"),
                        childElement.getElementName()
                )
        );
    }

    /**
     * The src attribute is always written, even when it holds the about:blank default.
     */
    @Override
    public void prepareSerialization(SerializationOptions options) {
        // first process src attribute with real data
        attributes.putAttribute("src", _src);

        // then, process the optional attributes
        if (!TextUtils.isBlank(_name) || attributes.containsKey("name"))
            attributes.putAttribute("name", _name);

        // Only the low 16 bits are compared. Width 300 with no existing attribute writes nothing,
        // and so does 65836, because 65836 & 0xFFFF is 300. Width 640 writes "640", and an
        // existing width attribute is always refreshed.
        if (((width & 0xFFFF) != 300) || attributes.containsKey("width"))
            attributes.putAttribute("width", UInt16Extensions.toString(width));

        if (((height & 0xFFFF) != 150) || attributes.containsKey("height"))
            attributes.putAttribute("height", UInt16Extensions.toString(height));
    }
    //endregion

    //region Plain element says it has not children

    @Override
    public HtmlElement copy() {
        IFrameElement newCopy = new IFrameElement();
        // The fields are copied directly, skipping the setters, so stored values are kept as they
        // are, including a null name.
        newCopy._src = _src;
        newCopy._name = _name;
        newCopy.width = width;
        newCopy.height = height;

        // The four field-backed names are passed separately because prepareSerialization
        // regenerates those attributes from the fields.
        AttributeCollection.copyAttributes(getAttributes(), newCopy.getAttributes(),
                new String[]{"src", "name", "width", "height"});
        return newCopy;
    }

    /**
     * These overrides all report an empty child list, matching checkChildContent, which refuses
     * every child.
     */
    @Override
    public boolean hasChildren() { return false; }

    @Override
    public int getChildCount() { return 0; }

    @Override
    public ElementNode getFirstChild() { return null; }

    @Override
    public boolean isStandalone2() { return false; }

    @Override
    public ContainerElement prependText2(String text) {
        // Text insertion and content serialization both throw InvalidOperationException instead of
        // returning empty results.
        throw new InvalidOperationException("IFRAME element cannot have children at all");
    }

    @Override
    public String serializeContent(SerializationOptions options) {
        throw new InvalidOperationException("IFRAME element cannot have children at all");
    }
    //endregion

    /**
     * Creates and fills the inline frame from HTML element attributes
     */
    public static IFrameElement fromElement(AttributeCollection attributes) {
        IFrameElement newElement = new IFrameElement();

        // Empty input yields a frame with all defaults.
        if (CollectionUtils.isEmpty(attributes))
            return newElement;

        // Note: SRC attribute should goes first
        String srcAttribute = attributes.getValueOf("src");
        // A present but blank src goes through setSrc and becomes about:blank, while a blank name
        // becomes null.
        if (srcAttribute != null)
            newElement.setSrc(srcAttribute);

        String nameAttribute = attributes.getValueOf("name");
        if (nameAttribute != null)
            newElement.setName(nameAttribute);

        int[] width = {0};
        // When parsing fails, for example on "auto", setWidth is not called and the 300 default
        // remains. The same holds for height and its 150 default.
        if (UInt16Extensions.tryParse(attributes.getValueOf("width"), 3, CultureInfo.getInvariantCulture(), width))
            newElement.setWidth(width[0]);

        int[] height = {0};
        if (UInt16Extensions.tryParse(attributes.getValueOf("height"), 3, CultureInfo.getInvariantCulture(), height))
            newElement.setHeight(height[0]);

        // The four names are passed again so that the fields just parsed drive those attributes at
        // serialization.
        AttributeCollection.copyAttributes(attributes, newElement.getAttributes(),
                new String[]{"src", "name", "width", "height"});

        return newElement;
    }

    @Override
    public Object deepClone() {
        // Delegates to copy, so the clone is an independent frame with the same fields and
        // attributes.
        return copy();
    }
}
