package com.belvovio.editor.htmlcss.definition;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * An HTML element for DD — definition description.
 */
public final class DefinitionDescription extends ContainerElement {
    /**
     * The element tag name — dd.
     */
    @Public
    public static final String TagName = "dd";

    /**
     * The tag name is a constant, so every DD element reports "dd" whatever its attributes hold.
     */
    @Override
    public String getElementName() {
        return TagName;
    }

    /**
     * Gets the value, indicating this element categories.
     * 
     * @return No content categories are assigned to DD element.
     */
    @Override
    public int getCategory() {
        return 0;
    }

    /**
     * Gets the value, indicating this element content kinds. It is preferred to
     * always test content kind of an element before adding a child to it.
     * 
     * @return The content kind of the element.
     */
    @Override
    public int getContentKind() {
        // Content kind 2 is the same value DT and LI return.
        return 2;
    }

    /**
     * Writes this element attributes, using the specified serialization settings.
     * DD element has no own attributes to write.
     * 
     * @param settings The serialization settings.
     */
    @Override
    public void writeAttributes(SerializationOptions settings) {
    }

    /**
     * Copies the current element. All owned attributes of the copy are new
     * instances, but have same values as the ones of the original.
     */
    @Override
    public Node2 copyElement() {
        DefinitionDescription result = new DefinitionDescription();
        // No exclusion list is passed, because DD keeps no attribute values in fields of its own.
        AttributeCollection.copyAttributes(super.getAttributes(), result.getAttributes(), null);
        return result;
    }

    @Override
    public Object deepClone() {
        // The clone gets only the element and its attributes. Children are not copied here.
        return copyElement();
    }
}
