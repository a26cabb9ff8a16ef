package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.attributes.KeyValueAttribute;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.utils.common.Public;

/**
 * Class of the 'abbr' element
 */
public final class AbbrElement extends ContainerElement {

    @Public
    public static final String TagName = "abbr";

    /**
     * Either null or non-blank; setTitle turns blank input into null so that prepareSerialization
     * can drop the attribute.
     */
    private String _title;

    public AbbrElement() {

    }

    /**
     * Abbreviation Element constructor
     *
     * @param title the title of the abbreviation (tag's title)
     */
    public AbbrElement(String title) {
        this();
        // This goes through setTitle, so the blank-to-null rule applies here too.
        setTitle(title);
    }

    /**
     * Sets the current abbreviation's title
     *
     * @param title the title
     */
    public final void setTitle(String title) {
        if (TextUtils.isBlank(title)) {
            _title = null;
        } else {
            _title = title;
        }
    }

    @Override
    public String getElementName() {
        return TagName;
    }

    @Override
    public byte getCategory() {
        return 18;
    }

    @Override
    public byte getAllowedContentCategory() {
        return 16;
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {
        // An existing title is overwritten or removed to match the field, and an absent one is
        // added only for a non-null title, so clearing the title leaves no empty attribute.
        if (attributes.containsKey("title")) {
            if (_title != null) {
                attributes.putAttribute("title", _title);
            } else {
                attributes.removeByKey("title");
            }
        } else {
            if (_title != null) {
                attributes.addItem(new KeyValueAttribute("title", _title));
            }
        }
    }

    /**
     * Creates a copy of the current abbreviation
     *
     * @return a copy of the AbbrElement
     */
    @Override
    public HtmlElement copy() {
        // The title key named below is carried by this constructor argument instead and is
        // rewritten in prepareSerialization.
        AbbrElement element = new AbbrElement(_title);
        AttributeCollection.copyAttributes(getAttributes(),
                element.getAttributes(),
                new String[]{"title"});
        return element;
    }

    /**
     * Parses an abbreviation
     *
     * @param attributes the abbreviation's attributes
     * @return the parsed AbbrElement
     */
    public static AbbrElement parse(AttributeCollection attributes) {
        AbbrElement abbreviation = new AbbrElement();

        if (CollectionUtils.isEmpty(attributes)) {
            return abbreviation;
        }

        // A missing or blank title leaves the field null.
        abbreviation.setTitle(attributes.getValueOf("title"));
        AttributeCollection.copyAttributes(attributes,
                abbreviation.getAttributes(),
                new String[]{"title"});

        return abbreviation;
    }

    /**
     * Creates a deep copy of the abbreviation
     *
     * @return a copy of the AbbrElement
     */
    @Override
    public Object deepClone() {
        return copy();
    }
}
