package com.belvovio.editor.internal.c.a.pd.internal.svg.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.TypeUtil;

/**
 * Parsed text is a read-only list of values; each becomes a property through createItem, then
 * finishList adjusts the whole list.
 */
public abstract class ValueListAttribute<TProperty, TValue> extends ParsedAttribute {
    /**
     Initializes a new instance of the ValueListAttribute class.

     @param element The element that owns the attribute.
     @param attributeName Name of the attribute.
     @param defaultValue The default value of the attribute.
     */
    protected ValueListAttribute(SVGElement element, String attributeName, String defaultValue) {
        this(element, attributeName, defaultValue, 0);
    }

    /**
     Initializes a new instance of the ValueListAttribute class.

     @param element The element that owns the attribute.
     @param attributeName Name of the attribute.
     @param defaultValue The default value of the attribute.
     */
    protected ValueListAttribute(SVGElement element, String attributeName, String defaultValue, final int attributeIndex) {
        super(element, attributeName, defaultValue, attributeIndex);
        // Indexes 0 and 1 of the nearest parameterized superclass. For a subclass of
        // SingleValueAttribute<P, V> these are P and V.
        this.propertyType = getTypeArgument(0);
        this.valueType = getTypeArgument(1);
    }

    @Override
    protected TypeKey createParseKey() {
        return TypeKey.ofStrict(valueType);
    }

    @Override
    protected TypeKey createValueKey() {
        return TypeKey.ofStrict(propertyType);
    }

    private Class propertyType;
    private Class valueType;

    protected IReadOnlyList<TProperty> convertList(IReadOnlyList<TValue> list) {
        // A new list each time, with items in parse order.
        ClonableList newList = new ClonableList();
        Enumerator e = list.iterator();
        while (e.hasNext()) {
            TValue item = (TValue) e.next();
            TProperty property = this.createItem(item);
            newList.appendItem(property);
        }
        return finishList(newList);
    }

    protected abstract TProperty createItem(TValue value);

    protected abstract SVGListBase<TProperty> finishList(SVGListBase<TProperty> list);

    /**
     Gets the first item of the list.
     */
    public TProperty getFirstItem() {
        // Needs a list with at least one item.
        return (TProperty) ((SVGListBase) getValue()).get_Item(TypeUtil.castToInt(0, 9));
    }

    /**
     Gets the second item of the list.
     */
    public TProperty getSecondItem() {
        // Needs at least two items. SingleValueAttribute pads a one-item list so this can be read.
        return (TProperty) ((SVGListBase) getValue()).get_Item(TypeUtil.castToInt(1, 9));
    }

    @Override
    protected Object toProperty(Object rawValue) {
        // Unchecked cast: the parser for the value type must return an IReadOnlyList.
        return this.convertList((IReadOnlyList<TValue>)rawValue);
    }

    /**
     * Implements Cloneable so that Object.clone does not throw CloneNotSupportedException for this
     * list.
     */
    public class ClonableList extends SVGListBase<TProperty> implements Cloneable {
        @Override
        public Object deepClone() {
            return cloneSelf();
        }

        protected Object cloneSelf() {
            try {
                return clone();
            }
            catch (CloneNotSupportedException e) {
                // Wrapped unchecked because deepClone declares no checked exceptions.
                throw new IllegalStateException(e);
            }
        }

    }

}
