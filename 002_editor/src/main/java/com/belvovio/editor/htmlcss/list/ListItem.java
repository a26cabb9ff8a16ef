package com.belvovio.editor.htmlcss.list;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.Int16Extensions;
import com.belvovio.editor.utils.common.Public;

/**
 * An HTML element for LI — list item.
 */
public class ListItem extends ContainerElement {
    /**
     * The element tag name — li.
     */
    @Public
    public static final String TagName = "li";

    /**
     * A short limits the item number to -32768..32767.
     */
    private short value;

    /**
     * Initializes a new instance of the {@link ListItem} class.
     */
    public ListItem() {
        // 1 is the default, which writeAttributes omits unless a "value" attribute is already
        // present.
        this.value = 1;
    }

    /**
     * Sets value of the current LI element attribute — the number of this item.
     */
    public final void setValue(short value) {
        // There is no range check. Zero and negative numbers are stored as given.
        this.value = value;
    }

    @Override
    public String getElementName() {
        return TagName;
    }

    /**
     * Gets a value indicating the category of the element.
     * <remarks>LI element belongs to no content category.
     * </remarks>
     * @return The category.
     */
    @Override
    public int getCategory() {
        return 0;
    }

    /**
     * Gets a value indicating the kind of element content.
     * @return The content kind of the element.
     */
    @Override
    public int getContentKind() {
        return 2;
    }

    /**
     * Writes the attributes and values, which can be written not just as some static flags,
     * but dependent on some method returning actual value.
     * 
     * @param settings The serialization settings.
     * @category ForOverriding
     */
    @Override
    public void writeAttributes(SerializationOptions settings) {
        // Add value always if it differs from 1 or if it equals to 1, but it was specified in the attributes collection
        if (value != 1 || value == 1 && attributes.containsKey("value")) {
            // After this line the key is present, so a later setValue(1) still writes value="1".
            attributes.set("value", Int16Extensions.toString(value));
        }
    }

    /**
     * Copies this element as a new LI element with same attributes and value.
     * <remarks>All children are still needed to be copied separately.
     * </remarks>
     * @return Copy of this LI element.
     * @category ForOverriding
     */
    @Override
    public Node2 copyElement() {
        ListItem result = new ListItem();
        result.value = value;
        // The field is the source of truth for "value", and writeAttributes adds it back when
        // needed.
        AttributeCollection.copyAttributes(getAttributes(), result.getAttributes(), new String[] { "value" }); // exclude 'value' attribute
        return result;
    }

    /**
     * Creates new li element using specified collection of attributes and values.
     * 
     * @param attributes The collection of attributes.
     * @return The created LI element.
     */
    public static ListItem readFrom(AttributeCollection attributes) {
        ListItem result = new ListItem();
        // Null or empty attributes give a plain item with value 1.
        if (CollectionChecks.isNullOrEmpty((Iterable) attributes)) {
            return result;
        }
        // The one-element array serves as the out parameter of tryParse.
        short[] val = { 0 };
        // 7: leading white space, trailing white space and leading sign are allowed
        if (Int16Extensions.tryParse(attributes.getAttribute("value"), 7, CultureInfo.getInvariantCulture(), val)) {
            // If parsing fails (missing, non-numeric, or outside short range such as "40000"), the
            // value stays 1.
            result.setValue(val[0]);
        }
        // "value" is excluded even when it failed to parse, so its text is not kept.
        AttributeCollection.copyAttributes(attributes, result.getAttributes(), new String[] { "value" });
        return result;
    }

    @Override
    public Object deepClone() {
        return copyElement();
    }
}
