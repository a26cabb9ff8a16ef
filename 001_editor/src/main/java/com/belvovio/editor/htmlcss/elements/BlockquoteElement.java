/*
 * Models a blockquote whose 'cite' value lives in its own field, while every other attribute stays
 * in the inherited collection. parse keeps 'cite' only when Uri.tryCreate accepts it and copies
 * the remaining attributes. prepareSerialization writes the field back under the 'cite' key, or
 * removes the key when the field is null. copy carries the field over directly.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.utils.common.Public;

/** Represents the blockquote element, an extended quotation from another source. */
public final class BlockquoteElement extends ContainerElement {

    /** Tag name of this element. */
    @Public
    public static final String TagName = "blockquote";

    /**
     * Non-null only for a string that passed Uri.tryCreate in parse, or one carried over by copy;
     * null makes prepareSerialization drop the attribute.
     */
    private String cite;

    /** {@inheritDoc} */
    @Override
    public String getElementName() {
        return "blockquote";
    }

    /** {@inheritDoc} */
    @Override
    public byte getCategory() {
        return 6;
    }

    /** {@inheritDoc} */
    @Override
    public byte getAllowedContentCategory() {
        return 2;
    }

    /** {@inheritDoc} */
    @Override
    public void prepareSerialization(SerializationOptions options) {
        // the 'cite' attribute has been preprocessed on object creation and contains a valid URI string
        if (cite == null)
            attributes.removeByKey("cite");
        else
            attributes.putAttribute("cite", cite);
    }

    /** {@inheritDoc} */
    @Override
    public HtmlElement copy() {
        HtmlElement AnonymousHar = new BlockquoteElement();
        ((BlockquoteElement) AnonymousHar).cite = cite;
        // 'cite' is excluded because prepareSerialization rebuilds it from the field copied on the
        // line above.
        AttributeCollection.copyAttributes(this.getAttributes(), AnonymousHar.getAttributes(), new String[]{"cite"});
        return AnonymousHar;
    }

    public static BlockquoteElement parse(AttributeCollection attributes) {
        BlockquoteElement result = new BlockquoteElement();
        // An empty collection returns a bare element without reading any key.
        if (CollectionUtils.isEmpty(attributes)) return result;

        String cite = attributes.getValueOf("cite");
        if (cite != null) {
            // One-slot out parameter for Uri.tryCreate; only its boolean result is used, and the
            // raw string is stored. A value tryCreate rejects is lost, because 'cite' is also
            // excluded from the copy below.
            Uri[] corrected = {null};
            if (Uri.tryCreate(cite, 0, corrected))
                result.cite = cite;
        }

        // 'cite' is skipped here so the field stays its only source.
        AttributeCollection.copyAttributes(attributes, result.getAttributes(), new String[]{"cite"});
        return result;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
