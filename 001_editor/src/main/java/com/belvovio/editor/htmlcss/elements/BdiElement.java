package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.TextDirection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/** The BDI (bidirectional isolation) element tells the browser's bidirectional algorithm to treat the text
 it contains in isolation from its surrounding text. It's particularly useful when a website dynamically
 inserts some text and doesn't know the directionality of the text being inserted.*/
public final class BdiElement extends ContainerElement {

    /** Tag name of this element. */
    @Public
    public static final String TagName = "bdi";

    private byte direction;

    /** Gets the value of the 'dir' attribute for this BDI element. */
    public final TextDirection getDirection() {
        // The byte holds 1 for LTR and 2 for RTL. Any other value, including the initial 0, reads
        // back as AUTO, so a new element is AUTO.
        switch (direction) {
            case 1:
                return TextDirection.LTR;
            case 2:
                return TextDirection.RTL;
            default:
                return TextDirection.AUTO;
        }
    }

    /** Sets the value of the 'dir' attribute for this BDI element. */
    public final void setDirection(TextDirection value) {
        // Stores the byte that TextDirection.getCode returns for the value; getDirection turns
        // it back into a TextDirection.
        direction = TextDirection.getCode(value);
    }

    /** {@inheritDoc} */
    @Override
    public String getElementName() {
        return "bdi";
    }

    /** {@inheritDoc} */
    @Override
    public byte getCategory() {
        return 18;
    }

    /** {@inheritDoc} */
    @Override
    public byte getAllowedContentCategory() {
        return 16;
    }

    /** {@inheritDoc} */
    @Override
    public void prepareSerialization(SerializationOptions options) {
        // 'auto' is the default, so only an explicit direction is written out
        if (TextDirection.areNotEqual(getDirection(), TextDirection.AUTO))
            this.attributes.addOrReplace(this.getDirection().copy());
        else if (this.attributes.containsKey("dir"))
            this.attributes.removeByKey("dir");
    }

    /** {@inheritDoc} */
    @Override
    public HtmlElement copy() {
        // The direction is copied as a field, so 'dir' is left out of the attribute copy;
        // prepareSerialization writes it again from the field.
        BdiElement elem = new BdiElement();
        elem.direction = direction;
        AttributeCollection.copyAttributes(this.getAttributes(), elem.getAttributes(), new String[]{"dir"});
        return elem;
    }

    /**
     Creates BDI (bidirectional isolation) element from set of attributes.
     @param attributes Dictionary collection with the set of attributes.
     @return Returns fresh instance of @see BdiElement .*/
    public static BdiElement parse(AttributeCollection attributes) {
        BdiElement bdi = new BdiElement();
        // A null collection gives an element with AUTO direction and no attributes.
        if (attributes == null)
            return bdi;
        String dir = attributes.getValueOf("dir");
        if (dir != null) {
            TextDirection dirValue = TextDirection.parse(dir);
            // A 'dir' value that does not parse is ignored, so the element stays AUTO. The raw
            // attribute is not kept either, because 'dir' is excluded below.
            if (dirValue != null)
                bdi.setDirection(dirValue);
        }
        AttributeCollection.copyAttributes(attributes, bdi.getAttributes(), new String[]{"dir"});
        return bdi;
    }

    /**
     * deepClone and copy give the same result.
     */
    @Override
    public Object deepClone() {
        return copy();
    }
}
