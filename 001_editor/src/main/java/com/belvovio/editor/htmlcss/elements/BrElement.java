package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.dom.PlainElementBase;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/** Levarages the <br> tag. The <br> tag can be used to introduce a line break in document.*/
public class BrElement extends PlainElementBase {

    /** Tag name of this element. */
    @Public
    public static final String TagName = "br";

    /** {@inheritDoc}*/
    @Override
    public String getElementName() {
        return "br";
    }

    /** {@inheritDoc}*/
    @Override
    public byte getCategory() {
        // Category 18 has no 0x40 bit (0x12), so a button accepts a br child under its
        // interactive-content check.
        return 18;
    }

    /** {@inheritDoc}*/
    @Override
    protected void prepareSerialization(SerializationOptions options) {
    }

    /** {@inheritDoc}*/
    @Override
    public HtmlElement copy() {
        BrElement elem = new BrElement();
        // br keeps no fields and writes nothing extra at serialization, so copying the attributes
        // copies everything the element holds.
        AttributeCollection.copyAttributes(this.getAttributes(), elem.getAttributes(), null);
        return elem;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
