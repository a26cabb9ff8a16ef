/*
 * Models an abbr inline container whose title is kept in a field instead of being read from the
 * attribute collection. fromAttributes builds one from parsed attributes, and writeAttributes
 * pushes the field back into the collection before output. copyElement and deepClone build a new
 * element with the same title and the other attributes.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.attributes.StringAttribute;
import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.htmlcss.utils.StringChecks;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.utils.common.Public;

/**
 * &lt;abbr&gt; - abbrevation element.
 */
public final class AbbrElement extends ContainerElement {
    @Public
    public static final String TagName = "abbr";

    public AbbrElement() {
    }

    public AbbrElement(String title) {
        this();
        setTitle(title);
    }

    /**
     * Empty and null both map to null, so a blank title means no title attribute is written.
     */
    public final void setTitle(String title) {
        if (StringChecks.isNullOrEmpty(title))
            _title = null;
        else
            _title = title;
    }

    private String _title;

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public int getCategory() {
        return 18;
    }

    @Override
    public int getAllowedChildCategories() {
        return 16;
    }

    @Override
    public void writeAttributes(SerializationOptions options) {
        // Keeps the collection in step with the field: an existing title is updated or removed,
        // and a missing one is added only when the field is non-null. For example, setTitle("")
        // followed by this call removes title.
        if (attributes.containsKey("title")) {
            if (_title != null)
                attributes.setValue("title", _title);
            else
                attributes.removeByKey("title");
        } else {
            if (_title != null)
                attributes.addItem(new StringAttribute("title", _title));
        }
    }

    @Override
    public Node2 copyElement() {
        AbbrElement clone = new AbbrElement(_title);
        AttributeCollection.copyAttributes(this.getAttributes(), clone.getAttributes(), new String[]{"title"});
        return clone;
    }


    public static AbbrElement fromAttributes(AttributeCollection attributes) {
        AbbrElement element = new AbbrElement();
        // A null or empty collection gives a title-less element without reading any value.
        if (CollectionChecks.isNullOrEmpty(attributes))
            return element;

        // The title is taken through setTitle first, so an empty attribute value is normalised to
        // null; the third argument of copyAttributes names the attribute this class keeps in a
        // field.
        element.setTitle(attributes.getValue("title"));
        AttributeCollection.copyAttributes(attributes, element.getAttributes(), new String[]{"title"});
        return element;
    }

    @Override
    public Object deepClone() {
        return copyElement();
    }
}
