/*
 * Stores attributes in a list and serves them through AttributeSet2, by index or by name. add
 * builds an Attribute2 from its arguments and stores a copy of it. Each index getter copies the
 * stored item before reading one field from it. seal trims spare capacity and returns this same
 * object typed as AttributeSet2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sax;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

public class AttributeList implements AttributeSet2 {

    /**
     * Public, so callers can change the list directly without going through add.
     */
    public GenericList<Attribute2> items = new GenericList<Attribute2>();

    @Override
    public int count() {
        return items.size();
    }

    @Override
    public String getName(int index) {
        // index must be in 0 to count() - 1; get_Item handles anything outside that range.
        return items.get_Item(index).copy().name;
    }

    @Override
    public String getNamespace(int index) {
        return items.get_Item(index).copy().namespace;
    }

    @Override
    public String getPrefix(int index) {
        return items.get_Item(index).copy().prefix;
    }

    @Override
    public String getValue(int index) {
        return items.get_Item(index).copy().value;
    }

    @Override
    public String getValueByName(String name) {
        // Returns the value of the first attribute whose name matches, or null when none does. The
        // finally block disposes the iterator on both paths if it is Disposable.
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                Attribute2 attr = (Attribute2) iterator.next();
                if (StringUtil.areEqual(attr.name, name)) {
                    return attr.value;
                }
            }
            return null;
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public AttributeSet2 seal() {
        items.trimExcess();
        return this;
    }

    public void add(String prefix, String namespace, String name, String type,
            String value) {
        Attribute2 att = new Attribute2();
        att.prefix = prefix;
        att.namespace = namespace;
        att.name = name;
        att.value = value;
        // The type argument is kept in location, since Attribute2 has no type field.
        att.location = type;

        items.addItem(att.copy());
    }

    public void clear() {
        items.clear();
    }

}
