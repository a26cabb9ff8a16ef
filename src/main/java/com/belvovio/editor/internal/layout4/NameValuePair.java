package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

class NameValuePair {
    private String name;
    private String value;

    NameValuePair(String name, String value) {
        // Only the name is checked; the value is stored as given.
        StringUtils.requireNotEmpty(name);
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (MapUtil.isSameReference(obj, null)) {
            return false;
        }
        if (MapUtil.isSameReference(obj, this)) {
            return true;
        }
        // Exact class check, so subclasses never compare equal.
        if (obj.getClass() != NameValuePair.class) {
            return false;
        }
        NameValuePair pair = (NameValuePair) obj;

        return sameKeyAs(pair);
    }

    @Override
    public int hashCode() {
        // Combines name and value, in line with equals, which compares both.
        return name.hashCode() * 397 ^ value.hashCode();
    }

    final boolean sameKeyAs(NameValuePair pair) {
        if (MapUtil.isSameReference(pair, null)) {
            return false;
        }
        if (MapUtil.isSameReference(pair, this)) {
            return true;
        }
        // Both name and value must match, not just the name.
        if (StringFormatter.areEqual(pair.name, name) && StringFormatter.areEqual(pair.value, value)) {
            return true;
        }
        return false;
    }

    final String getName() {
        return name;
    }

    final String getValue() {
        return value;
    }
}
