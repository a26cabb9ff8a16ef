package com.belvovio.editor.htmlcss.table;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.Node;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * The CAPTION element to be placed into TABLE broken into TBODY/THEAD/TFOOT/TR/TD elements.
 */
public final class CaptionElement extends ContainerElement {

    /** The name of the tag for this element. */
    @Public
    public static final String TagName = "caption";

    /**
     *  Name of the element (lowercased tag name).
     */
    @Override
    public String getElementName() {
        // Must match TagName.
        return "caption";
    }

    @Override
    public int getCategory() {
        // Category 0 fails the flow-bit test in ADDRESS, HEADER and FOOTER, so CAPTION is rejected
        // as their child.
        return 0;
    }

    /**
     *  Display behavior kind of the element.
     */
    @Override
    public int getKind() {
        // Kind 2, the same as the sectioning elements. The row groups and COLGROUP return 0.
        return 2;
    }

    /**
     * Writes attributes to generated HTML text.
     *
     * @param options               HTML formatting and serialization options.
     */
    @Override
    public void serializeAttributes(SerializationOptions options) {
    }

    /**
     *  Clones the element (subtree).
     */
    @Override
    public Node cloneElement() {
        CaptionElement copy = new CaptionElement();
        // All attributes are copied, since CAPTION keeps none in fields.
        AttributeCollection.copyAttributes(super.getAttributes(), copy.getAttributes(), null);
        return copy;
    }

    @Override
    public Object deepClone(){
        // Delegates to cloneElement, so both clone methods return the same copy.
        return this.cloneElement();
    }
}
