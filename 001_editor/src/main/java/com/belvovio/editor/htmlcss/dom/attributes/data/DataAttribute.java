package com.belvovio.editor.htmlcss.dom.attributes.data;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.attributes.HtmlAttribute;
import com.belvovio.editor.htmlcss.serialization.QuoteType;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions2;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.Int32Extensions;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/// <summary>
/// Base abstract class for data attributes HTML.
/// </summary>
public abstract class DataAttribute implements HtmlAttribute, Comparable {


    private String _value;

    private String _name;

    /**
     * The "data-" prefix is added here, once, so subclasses pass the bare name. "list-level" is
     * stored as "data-list-level". The value is kept as given.
     */
    protected DataAttribute(final String name, final String value) {
        _value = value;
        _name = StringExtensions.concat("data-", name);
    }

    /**
     * Leaves name and value null. hashCode maps null fields to 0.
     */
    protected DataAttribute() {
    }

    /// <summary>
/// Gets the name of the attribute.
/// </summary>
    @Override
    public final String getName() {
        return _name;
    }

    /// <summary>
/// Gets the value of the attribute.
/// </summary>
    @Override
    public final String getValue() {
        return _value;
    }


    /// <summary>
/// Set attribute value
/// </summary>
/// <param name="intValue">attribute value in integer type</param>
    protected final DataAttribute withIntValue(int intValue) {
        // Changes this instance and returns it for chaining. Apply it only to new instances, never
        // to the shared static constants.
        _value = Int32Extensions.toString(intValue);
        return this;
    }

    /// <summary>
/// Set attribute value
/// </summary>
/// <param name="stringValue">attribute value in string type</param>
    protected final DataAttribute withValue(String stringValue) {
        _value = stringValue;
        return this;
    }

    /// <summary>
/// Finds the data attribute in the html element
/// </summary>
/// <param name="element">DOM-element</param>
    public final HtmlAttribute findIn(ContainerElement element) {
        // A null element yields null instead of throwing. The lookup uses only the prefixed name,
        // so this attribute's value plays no part.
        return element != null ? element.getAttributes().getAttribute(this.getName()) : null;
    }


    /// <summary>
/// Gets the attribute value
/// </summary>
/// <param name="element">DOM-element</param>
/// <returns>String attribute vlue</returns>
    public final String valueIn(ContainerElement element) {
        return element != null ? element.getAttributes().getAttribute(this.getName()).getValue() : null;
    }


    /// <summary>
/// Formats the attribute as name and quoted value.
/// </summary>
    @Override
    public final String setParent(SerializationOptions htmlSettings) {
        return StringExtensions.format("{0} = {1}{2}{1}", this.getName(), (char) htmlSettings.getIndentLevel(), this.getValue());
    }


    /// <summary>
/// Serializes attribute into and HTML markup.
/// </summary>
/// <param name="htmlSettings">Serialization parameters object.</param>
/// <param name="htmlWriter">Text writer used to write HTML markup.</param>
    @Override
    public final void serializeTo(SerializationOptions htmlSettings, TextWriter htmlWriter) {
        // Writes exactly the text built by setParent, so both paths produce the same markup.
        htmlWriter.write(this.setParent(htmlSettings));
    }


    @Override
    public final int compareTo(Object other) {
        // Orders by value only. Attributes with different names but equal values compare as equal.
        // The argument must be a DataAttribute, or the cast throws ClassCastException.
        return StringExtensions.compare(this.getValue(), ((com.belvovio.editor.htmlcss.dom.attributes.data.DataAttribute) other).getValue(), (short) 4);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        // The exact runtime types must match, so a FillAttribute never equals a ListAttribute that
        // has the same name and value.
        if (ObjectExtensions.getType(obj) != ObjectExtensions.getType(this)) {
            return false;
        }
        return this.sameFieldsAs((com.belvovio.editor.htmlcss.dom.attributes.data.DataAttribute) obj);
    }

    protected final boolean sameFieldsAs(DataAttribute other) {
        return (StringExtensions.equals(this._value, other._value)) && (StringExtensions.equals(this._name, other._name)) && (StringExtensions.equals(this.getName(), other.getName())) && (StringExtensions.equals(this.getValue(), other.getValue()));
    }

    public final boolean equalsAttribute(HtmlAttribute other) {
        return this.equals(Operators.as(other, Object.class));
    }

    @Override
    public int hashCode() {
        // Built from the name and the value, the same fields equals compares, so equal attributes
        // hash alike.
        int hashCode = _name != null ? _name.hashCode() : 0;
        hashCode = (hashCode * 397) ^ (_name != null ? _name.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (this.getName() != null ? this.getName().hashCode() : 0);
        hashCode = (hashCode * 397) ^ (this.getValue() != null ? this.getValue().hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        // Uses fresh options with the double-quote code set, so the result does not depend on any
        // caller's settings.
        SerializationOptions2 htmlSettings = new SerializationOptions2();
        htmlSettings.setDoubleQuoteCode(QuoteType.DoubleQuote.getCode());
        return this.setParent(htmlSettings);
    }


    // Collects the non-null static constants of the given type declared in that type.
    static <T extends DataAttribute> java.util.Collection<T> collectConstants(Class<T> dataAttributeType) {
        Field[] fields = dataAttributeType.getDeclaredFields();
        List<T> constants = new ArrayList<T>();
        for (Field f : fields) {
            try {
                // Only fields declared with exactly this type are collected. Inherited fields and
                // fields of other types are skipped. The order follows getDeclaredFields, which
                // does not promise declaration order.
                if (f.getType() == dataAttributeType) {
                    // Passing null works only for static fields. An instance field of this type
                    // would throw, and that surfaces as BelvoVioException.
                    T item = (T) f.get(null);
                    if (item != null) {
                        constants.add(item);
                    }
                }
            } catch (Exception e) {
                throw new BelvoVioException(e.getMessage());
            }
        }
        return constants;
    }


}
