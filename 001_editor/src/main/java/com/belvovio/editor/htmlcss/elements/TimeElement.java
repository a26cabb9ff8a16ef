/*
 * Represents a time element whose datetime value decides both its output and which children it
 * accepts; a blank value is stored as null. Without a datetime, every child is rejected with a
 * message, and with one the check is passed on to ContainerElement. parse reads the value through
 * setDateTime, and prepareSerialization writes or removes the datetime key to match the field.
 * copy passes the value to the constructor, which applies the same rule again.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ContentCategory;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.htmlcss.symbols.TextUtils;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.utils.common.Public;

/**
 * HTML element &lt;time&gt;
 */
public final class TimeElement extends ContainerElement {

    @Public
    public static final String TagName = "time";

    private String dateTime;

    public TimeElement() {
        // A new element has no datetime, so it accepts no children until setDateTime is given a
        // non-blank value.
        this(null);
    }

    /**
     * Time element constructor
     *
     * @param dateTime the datetime value
     */
    public TimeElement(String dateTime) {
        // let's validate the date string
        if (TextUtils.isBlank(dateTime)) {
            this.dateTime = null;
        } else {
            this.dateTime = dateTime;
        }
    }

    public final void setDateTime(String dateTime) {
        // Applies the same rule as the constructor: input such as "  " becomes null, and
        // hasDateTime then returns false.
        if (TextUtils.isBlank(dateTime)) {
            this.dateTime = null;
        } else {
            this.dateTime = dateTime;
        }
    }

    public final boolean hasDateTime() {
        return this.dateTime != null;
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

    /**
     * Checks if this element allows a specific child content category
     *
     * @param childElement the element to be added as a child
     * @return a value indicating whether the element may be added
     */
    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
        // without a datetime value no child may be added
        if (!hasDateTime()) {
            // For example, adding a b element while no datetime is set reports "B" together with
            // the name that getCategoryNames maps its category to.
            return new ValidationResult(StringExtensions.format("Cannot add a '{0}' element with content category '{1}' as a child, because this TIME element has no value for the 'datetime' attribute",
                    StringExtensions.toUpperInvariant(childElement.getElementName()),
                    ContentCategory.getCategoryNames().get(childElement.getCategory())
            ));
        } else {
            // With a datetime present, acceptance is decided by ContainerElement.
            return super.checkChildContent(childElement);
        }
    }

    @Override
    public void prepareSerialization(SerializationOptions options) {

        // Date & Time attribute
        if (dateTime == null) {
            // A null value removes any datetime key left over from parsing, so the output never
            // shows a value the field no longer holds.
            attributes.removeByKey("datetime");
        } else {
            attributes.putAttribute("datetime", this.dateTime);
        }
    }

    @Override
    public HtmlElement copy() {
        TimeElement copy = new TimeElement(this.dateTime);
        AttributeCollection.copyAttributes(this.getAttributes(),
                copy.getAttributes(),
                new String[]{"datetime"});
        return copy;
    }

    public static TimeElement parse(AttributeCollection attributes) {
        // An empty collection returns an element with no datetime.
        TimeElement time = new TimeElement();

        if (CollectionUtils.isEmpty(attributes)) {
            return time;
        }

        // A missing or blank datetime attribute leaves the field null, so the parsed element then
        // rejects children.
        time.setDateTime(attributes.getValueOf("datetime"));
        AttributeCollection.copyAttributes(attributes,
                time.getAttributes(),
                new String[]{"datetime"});
        return time;
    }

    @Override
    public Object deepClone() {
        return this.copy();
    }
}
