/*
 * A plain data property, not an accessor, that holds one CssValue. It starts out enumerable,
 * writable and configurable. getValue returns UndefinedValue.INSTANCE in place of a null value.
 * setValue refuses writes once the property is no longer writable. The scope parameter is ignored
 * in both.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues3;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class ValueProperty extends ScriptProperty {
    private CssValue value;

    public ValueProperty(ScriptScope parent, String key) {
        super(parent, key);
        setEnumerable(true);
        setWritable(true);
        setConfigurable(true);
    }

    public ValueProperty(ScriptScope parent, String key, CssValue value) {
        this(parent, key);
        // The store cannot throw here, because the chained constructor has already made the
        // property writable.
        setValue(null, value);
    }

    @Override
    public boolean isAccessor() {
        return false;
    }

    @Override
    public ScriptProperty copy() {
        // Order matters: the copy is built, and its value stored, while it is still writable. Only
        // then are the flags copied, so copying a read-only property does not trip the check in
        // setValue.
        ValueProperty result = new ValueProperty(getParent(), getKey(), this.value);
        result.setEnumerable(isEnumerable());
        result.setConfigurable(isConfigurable());
        result.setWritable(isWritable());
        return result;
    }

    @Override
    public CssValue getValue(ScriptScope scope) {
        return value != null ? value : UndefinedValue.INSTANCE;
    }

    @Override
    public void setValue(ScriptScope scope, CssValue value) {
        if (!isWritable())
            throw new ScriptRuntimeException("This property is not writable");
        this.value = value;
    }

    @Override
    public int getFlags() {
        return 0;
    }

}
