/*
 * The properties of one smart tag, kept in insertion order and looked up by name through
 * StringHelper.compare with its third argument true, where a result of 0 counts as a match.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CollectionBase;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SmartTagPropertyCollection extends CollectionBase {
    @Override
    public SmartTagProperty get(int index) {
        return (SmartTagProperty) InnerList.get(index);
    }


    /**
     * Returns the first property whose name compares equal, or null when none does.
     */
    public SmartTagProperty get(String name) {
        for (int i = 0; i < getCount(); i++) {
            SmartTagProperty property = (SmartTagProperty) InnerList.get(i);
            if (StringHelper.compare(property.getName(), name, true) == 0) {
                return property;
            }
        }
        return null;
    }


    /**
     * Updates in place when a property with a matching name exists: add("a", "1") returns 0,
     * add("b", "2") returns 1, and add("a", "3") returns 0 and changes that value to "3".
     */
    public int add(String name, String value) {
        for (int i = 0; i < getCount(); i++) {
            SmartTagProperty property = (SmartTagProperty) InnerList.get(i);
            if (StringHelper.compare(property.getName(), name, true) == 0) {
                property.setValue(value);
                return i;
            }
        }
        SmartTagProperty property = new SmartTagProperty(name, value);
        ListUtil.add(InnerList, property);
        int targetIndex = getCount() - 1;
        return targetIndex;
    }
}
