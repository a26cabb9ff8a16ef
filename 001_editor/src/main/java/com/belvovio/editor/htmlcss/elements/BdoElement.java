package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.TextDirection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.utils.common.Public;

/** The BDO (bidirectional override) element can be used to override or reset text directionality. */
public final class BdoElement extends ContainerElement {

    /** Tag name of this element. */
    @Public
    public static final String TagName = "bdo";

    private boolean rightToLeft;

    /**
     * True means RTL and false means LTR. There is no AUTO state, so a BDO always has a concrete
     * direction.
     */
    public BdoElement(boolean rtl) {
        rightToLeft = rtl;
    }

    /** Gets the value of the 'dir' attribute for this BDO element. */
    public TextDirection getDirection() {
        return rightToLeft ? TextDirection.RTL : TextDirection.LTR;
    }

    /** {@inheritDoc} */
    @Override
    public String getElementName() {
        return "bdo";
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
        // the direction is mandatory for BDO, so it is always written out
        this.attributes.addOrReplace(this.getDirection().copy());
    }

    /** {@inheritDoc} */
    @Override
    public HtmlElement copy() {
        HtmlElement AnonymousHar = new BdoElement(rightToLeft);
        AttributeCollection.copyAttributes(this.getAttributes(), AnonymousHar.getAttributes(), new String[]{"dir"});
        return AnonymousHar;
    }

    /**
     Creates the BDO element with specified set of properties.
     @param input Dictionary collection that holds all properties of the new BDO element.
     @return Returns fresh instance of @see BdoElement .*/
    public static BdoElement parse(AttributeCollection input) {
        // Unlike BDI, a BDO cannot be built without a valid direction. A null collection, a
        // missing, blank or unparseable 'dir', or 'auto' all throw instead of falling back to a
        // default.
        if (input == null) throw new NullPointerException("input");
        String value = input.getValueOf("dir");
        if (value == null)
            throw new ArgumentException(StringExtensions.format("Cannot find a mandatory 'dir' attribute amongst {0} attribute(s) for creating the BDO element", input.size()), "input");
        else if (TextUtils.isBlank(value))
            throw new ArgumentException("Value of the mandatory 'dir' attribute cannot be empty string or contain only whitespaces for creating the BDO element", "input");

        TextDirection direction = TextDirection.parse(value);

        if (direction == null)
            throw new ArgumentException(StringExtensions.format("Value of the mandatory 'dir' attribute '{0}' is not valid while creating the BDO element", value), "input");

        // Only LTR and RTL map to the boolean. Any other parsed direction is rejected, because the
        // element has no way to store it.
        BdoElement bdo;
        if (TextDirection.areEqual(direction, TextDirection.LTR))
            bdo = new BdoElement(false);
        else if (TextDirection.areEqual(direction, TextDirection.RTL))
            bdo = new BdoElement(true);
        else
            throw new ArgumentException("'Auto' value must not be specified for creating the BDO element", "input");

        // 'dir' is excluded because the direction now lives in the field and is always written
        // back at serialization.
        AttributeCollection.copyAttributes(input, bdo.getAttributes(), new String[]{"dir"});
        return bdo;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
