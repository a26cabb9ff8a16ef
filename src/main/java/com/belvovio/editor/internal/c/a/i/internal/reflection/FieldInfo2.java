package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Description of a field.
 */
public abstract class FieldInfo2 extends MemberInfo2 {
    protected FieldInfo2() {
    }

    @Override
    public int getMemberType() {
        return 4;
    }

    public abstract Field getJavaField();

    /**
     * The field attribute flags (access bits, 0x10 static).
     */
    public abstract int getAttributes();

    public abstract ManagedType getFieldType();

    public abstract Object getValue(Object obj);

    public abstract void setValueWithBinder(Object obj, Object value, int invokeAttr, MemberFactory binder,
                                            CultureInfo2 culture);

    public void setValue(Object obj, Object value) {
        setValueWithBinder(obj, value, 0, null, null);
    }

    public boolean isStatic() {
        return (getAttributes() & 0x10) != 0;
    }

    /**
     * Whether the field is public (access bits 6 of the attribute flags).
     */
    public boolean isPublic() {
        return (getAttributes() & 7) == 6;
    }

    /**
     * Whether the field is a constant; in Java, a static final field.
     */
    public boolean isLiteral() {
        int modifiers = getJavaField().getModifiers();
        return Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers);
    }
}
