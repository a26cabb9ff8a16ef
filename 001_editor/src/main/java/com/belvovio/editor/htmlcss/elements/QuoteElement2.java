/*
 * Models a quotation element that holds its citation as a parsed Uri in a field and mirrors it
 * into the cite attribute at serialization. fromElement keeps a cite value only if Uri.tryCreate
 * parses it, copy carries over the Uri and the other attributes, and prepareSerialization brings
 * any existing cite entry in line with the field.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.KeyValueAttribute;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.utils.common.Public;

/**
 * A &lt;q&gt; HTML element
 */
public final class QuoteElement2 extends ContainerElement {

    @Public
    public static final String TagName = "q";
    /**
     * Null means no citation; it is set by the constructor, setCiteUri or fromElement.
     */
    private Uri citeUri;

    public QuoteElement2() {
    }

    public QuoteElement2(Uri citeUri) {
        this();
        this.citeUri = citeUri;
    }


    public final void setCiteUri(Uri citeUri) {
        this.citeUri = citeUri;
    }

    @Override
    public String getElementName() {
        return "q";
    }

    @Override
    public byte getCategory() {
        // phrasing and flow content
        return 18;
    }

    @Override
    public byte getAllowedContentCategory() {
        // phrasing content
        return 16;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {

        // An existing cite entry is overwritten or removed to match the field, and a missing one
        // is added only when a Uri is set.
        if (attributes.containsKey("cite")) {
            if (this.citeUri != null) {
                attributes.putAttribute("cite", citeUri.toString());
            } else {
                attributes.removeByKey("cite");
            }
        } else if (this.citeUri != null) {
            attributes.addItem(new KeyValueAttribute("cite",
                    citeUri.toString()));
        }
    }


    @Override
    public HtmlElement copy() {
        QuoteElement2 copy = new QuoteElement2(citeUri);
        // The new element gets the same Uri reference, and cite is skipped here so the field alone
        // decides it at serialization.
        AttributeCollection.copyAttributes(getAttributes(), copy.getAttributes(), new String[]{"cite"});
        return copy;
    }

    public static QuoteElement2 fromElement(AttributeCollection element) {
        QuoteElement2 ret = new QuoteElement2();

        if (CollectionUtils.isEmpty(element))
            return ret;

        // setting cite-URI
        String strUri = element.getValueOf("cite");
        if (!TextUtils.isBlank(strUri)) {
            // The one-slot array receives the parsed Uri from tryCreate; an unparsable cite leaves
            // citeUri null, and its raw text is dropped, because cite is excluded from the copy
            // below.
            Uri[] tempu = {null};
            boolean uriIsCorrect = Uri.tryCreate(strUri, 0, tempu);
            Uri u = tempu[0];

            if (uriIsCorrect)
                ret.setCiteUri(u);
        }
        AttributeCollection.copyAttributes(element, ret.getAttributes(), new String[]{"cite"});

        return ret;
    }

    @Override
    public Object deepClone() {
        return copy();
    }
}
