package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.FieldAccessException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Field description backed by java.lang.reflect.Field. The attribute flags are computed once at
 * construction from the field's modifiers.
 */
public class RuntimeFieldInfo extends FieldInfo2 {

    private final Field field;
    private final int position;
    private int attributes;

    public RuntimeFieldInfo(Field field, int position) {
        this.field = field;
        this.position = position;
        this.attributes = computeAttributes();
    }

    public int getPosition() {
        return position;
    }

    @Override
    public Field getJavaField() {
        return field;
    }

    @Override
    public int getAttributes() {
        return attributes;
    }

    // Maps the Java modifiers to member attribute flags
    private int computeAttributes() {
        // Flag mapping: public gives 6, private 1, protected 4 and static 0x10 (16); a
        // package-private instance field gets 0. Example: a public static field yields 6 | 16 =
        // 22. Unlike constructors, 0x1000 is not added.
        int modifiers = field.getModifiers();
        int attrs = 0;
        if (Modifier.isPublic(modifiers)) {
            attrs = attrs | 6;
        }
        if (Modifier.isPrivate(modifiers)) {
            attrs = attrs | 1;
        }
        if (Modifier.isProtected(modifiers)) {
            attrs = attrs | 4;
        }
        if (Modifier.isStatic(modifiers)) {
            attrs = attrs | 0x10;
        }
        return attrs;
    }

    @Override
    public ManagedType getFieldType() {
        return AttributeType.fromClass(field.getType());
    }

    @Override
    public Object getValue(Object obj) {
        // Checked here so a non-static field with a null target gives TargetException instead of
        // the NullPointerException from Field.get. For static fields obj is ignored and may be
        // null.
        if (!this.isStatic() && obj == null) {
            throw new TargetException("The field is non-static and obj is null");
        }

        // IllegalArgumentException, raised when obj is not an instance of the declaring class,
        // becomes ArgumentException. IllegalAccessException becomes FieldAccessException.
        // setAccessible is not called, so inaccessible fields end up in the second case.
        try {
            return field.get(obj);
        } catch (IllegalArgumentException ex) {
            throw new ArgumentException("The method is neither declared nor inherited by the class of obj");
        } catch (IllegalAccessException ex) {
            throw new FieldAccessException("The caller does not have permission to access this field");
        }
    }


    /**
     * Sets the field value through java.lang.reflect.Field.set.
     */
    @Override
    public void setValueWithBinder(Object obj, Object value, int invokeAttr, MemberFactory binder, CultureInfo2 culture) {
        // invokeAttr, binder and culture are not used
        try {
            // A final field, or a value the field type cannot accept, makes Field.set throw. Those
            // map to FieldAccessException and ArgumentException respectively.
            field.set(obj, value);
        } catch (IllegalArgumentException ex) {
            throw new ArgumentException("");
        } catch (IllegalAccessException ex) {
            throw new FieldAccessException("The caller does not have permission to access this field");
        }
    }


    @Override
    public ReflectionMemberBase getModule() {
        return null;
    }

    @Override
    public ManagedType getDeclaringType() {
        return AttributeType.fromClass(field.getDeclaringClass());
    }

    @Override
    public String getName() {
        return field.getName();
    }

    @Override
    public ManagedType getReflectedType2() {
        return null;
    }

    @Override
    public boolean isDefined(ManagedType attributeType, boolean inherit) {
        // Null raises ArgumentNullException, and a type not castable to AttributeType raises
        // ArgumentException.
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        AttributeType runtimeAttribute = TypeHelper.tryCast(attributeType.getReflectedType(), AttributeType.class);
        if (runtimeAttribute == null) {
            throw new ArgumentException("Argument must be a Type", "attributeType");
        }
        return AttributeHelper.isFieldDefined(this, runtimeAttribute);
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        // Object as the filter type requests every field attribute; inherit is not consulted.
        return AttributeHelper.getFieldCustomAttributes(this, AttributeType.fromClass(Object.class));
    }

    @Override
    public Object[] getCustomAttributes(ManagedType attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        AttributeType runtimeAttribute = TypeHelper.tryCast(attributeType.getReflectedType(), AttributeType.class);
        if (runtimeAttribute == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }
        return AttributeHelper.getFieldCustomAttributes(this, runtimeAttribute);
    }

    @Override
    public Annotation[] getAnnotations() {
        return field.getAnnotations();
    }

}
