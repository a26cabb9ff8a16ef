/*
 * Models a time container whose datetime value is kept in a field and normalised so that an empty
 * string counts as absent. That value gates child insertion: validateChild refuses every child
 * while datetime is missing and otherwise defers to the inherited check. fromAttributes,
 * writeAttributes and copyElement move the value between the field and the attribute collection.
 */
package com.belvovio.editor.htmlcss.elements;

import com.belvovio.editor.htmlcss.errors.CssDiagnostic;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.ContentCategories;
import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.utils.CollectionChecks;
import com.belvovio.editor.htmlcss.utils.StringChecks;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.utils.common.Public;

public final class TimeElement extends ContainerElement {
    @Public
    public static final String TagName = "time";

    public TimeElement() {
        // Passes null, so a new element starts with no datetime and refuses children until
        // setDatetime gets a non-empty value.
        this(null);
    }

    public TimeElement(String datetime) {
        if (StringChecks.isNullOrEmpty(datetime)) {
            this.datetime = null;
        } else {
            this.datetime = datetime;
        }
    }

    public final void setDatetime(String datetime) {
        if (StringChecks.isNullOrEmpty(datetime))
            this.datetime = null;
        else
            this.datetime = datetime;
    }

    public final boolean hasDatetime() {
        return this.datetime != null;
    }

    private String datetime;

    @Override
    public String getElementName() { return TagName; }

    @Override
    public int getCategory() {
        return 18;
    }

    @Override
    public int getAllowedChildCategories() {
        return 16;
    }

    @Override
    public <T extends Node2> CssDiagnostic validateChild(T child) {
        if (!hasDatetime()) {
            // The message upper-cases the child's name and looks up its category name by number;
            // for a b child it begins "Cannot add a 'B' element".
            return new CssDiagnostic(StringExtensions.format(
                    "Cannot add a '{0}' element with content category '{1}' as a child, because this TIME element has no value for the 'datetime' attribute",
                    StringExtensions.toUpperInvariant(child.getElementName()),
                    ContentCategories.getCategoryNames().get(child.getCategory())));
        }

        return super.validateChild(child);
    }

    @Override
    public void writeAttributes(SerializationOptions options) {
        // A null datetime removes any stale datetime attribute, so clearing the field also clears
        // the output.
        if (datetime == null)
            attributes.removeByKey("datetime");
        else
            attributes.setValue("datetime", datetime);
    }

    @Override
    public Node2 copyElement() {
        TimeElement clone = new TimeElement(this.datetime);
        AttributeCollection.copyAttributes(this.getAttributes(), clone.getAttributes(), new String[]{"datetime"});
        return clone;
    }

    public static TimeElement fromAttributes(AttributeCollection attributes) {
        TimeElement element = new TimeElement();
        if (CollectionChecks.isNullOrEmpty(attributes))
            return element;

        // A missing or empty datetime attribute leaves the field null, so the parsed element
        // rejects children.
        element.setDatetime(attributes.getValue("datetime"));
        AttributeCollection.copyAttributes(attributes, element.getAttributes(), new String[]{"datetime"});
        return element;
    }

    @Override
    public Object deepClone() {
        return copyElement();
    }
}
