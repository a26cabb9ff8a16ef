/*
 * Exposes a list-valued SVG attribute as an animated property wrapping an SVG list. Parsing yields
 * a generic list of items using a strict parse key on the item type. toProperty copies those items
 * into a fresh list from createList, and createProperty wraps that list together with the
 * read-only converter. Re-parsed values are not swapped in: assignValue clears the current base
 * list and appends the new items inside a batch update scope.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.collections.SVGListBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGAnimatedValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGValueType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.BatchUpdateScope;
import com.belvovio.editor.internal.c.a.pd.internal.services.TypeKey;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.TypeUtil;

import java.util.Iterator;

public abstract class ListAttribute<TProperty extends SVGAnimatedValue<TList>, TList extends SVGListBase<TValue>, TValue> extends ParsedAttribute {
    /**
     Initializes a new instance of the ListAttribute class.

     @param element The element that owns the attribute.
     @param attributeName Name of the attribute.
     @param defaultValue The default value of the attribute.
     */
    protected ListAttribute(SVGElement element, String attributeName, String defaultValue) {
        this(element, attributeName, defaultValue, 0);
    }

    /**
     Initializes a new instance of the ListAttribute class.

     @param element The element that owns the attribute.
     @param attributeName Name of the attribute.
     @param defaultValue The default value of the attribute.
     */
    protected ListAttribute(SVGElement element, String attributeName, String defaultValue, final int attributeIndex) {
        super(element, attributeName, defaultValue, attributeIndex);
        // Index 0 is the property type used for the value key, and index 2 is the item type used
        // for the parse key; index 1, the list type, is not read.
        this.propertyType = getTypeArgument(0);
        this.valueType = getTypeArgument(2);
    }

    @Override
    protected TypeKey createParseKey() {
        return TypeKey.ofStrict(valueType);
    }

    @Override
    protected TypeKey createValueKey() {
        return TypeKey.of(propertyType);
    }

    private Class propertyType;
    private Class valueType;

    protected TProperty createProperty(GenericList<TValue> value) {
        return this.createProperty(this.buildList(value), this.createValueConverter());
    }

    private TList buildList(GenericList<TValue> value) {
        // Items are appended in iteration order; an iterator that is Disposable is released even
        // if appending fails.
        SVGListBase list = this.createList();
        {
            Iterator iterator = value.iterator();
            try {
                while (iterator.hasNext()) {
                    list.appendItem(iterator.next());
                }
            }
            finally {
                if (TypeUtil.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        return (TList) list;
    }

    protected abstract TList createList();

    protected abstract TProperty createProperty(TList list, ResultDelegate<TList, TList> traceConverter);

    // Replaces the items of the current base list with those of the given value.
    protected void setProperty(TProperty value) {
        {
            // The base list is wrapped in a BatchUpdateScope for the clear and all appends, and
            // the scope is disposed in finally even if an append throws.
            Disposable tmp = new BatchUpdateScope((SVGValueType)((SVGAnimatedValue) this.getValue()).getBaseVal());
            try {
                ((SVGListBase) ((SVGAnimatedValue) this.getValue()).getBaseVal()).clear();
                // Because the existing base list object is kept, holders of it see the new items.
                // For example, new items [a, b] over an old [x] leave the same list holding a and
                // b.
                for (Object item : value.getBaseVal()) {
                    ((SVGListBase) ((SVGAnimatedValue) this.getValue()).getBaseVal()).appendItem(item);
                }
            }
            finally {
                {
                    if (tmp != null) {
                        tmp.dispose();
                    }
                }
            }
        }

    }

    @Override
    protected Object toProperty(Object rawValue) {
        // The parsed value is treated as a GenericList of items and is rebuilt into a new list
        // before wrapping.
        return this.createProperty((GenericList<TValue>)rawValue);
    }

    @Override
    protected void assignValue(Object value) {
        this.setProperty((TProperty)(SVGAnimatedValue)value);
    }
}
