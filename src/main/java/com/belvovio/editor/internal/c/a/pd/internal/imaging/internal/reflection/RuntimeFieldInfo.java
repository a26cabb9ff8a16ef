package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.FieldAccessException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Wraps a single java.lang.reflect.Field. The attribute flags are computed once in the constructor
 * and cached, so getFieldAttributes never reads the modifiers again.
 */
public class RuntimeFieldInfo extends FieldInfo2 {
     private final Field field;
     private int flags;
     private final int index;

    public RuntimeFieldInfo(Field field, int index) {
        this.field = field;
        this.index = index;
        // Must run after this.field is assigned, because computeFlags reads the field's modifiers.
        // A null field throws NullPointerException here.
        this.flags = computeFlags();
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Gets the declared field.
     *
     * @return the field
     */
    @Override
    public Field getField() {
        return this.field;
    }

    @Override
    public int getFieldAttributes() {
        return this.flags;
    }

    /**
     * Maps the Java modifiers of the field to attribute flags.
     */
    private int computeFlags() {
        // The bits are ORed together. A public static field gives 6 | 16 = 22, a private field
        // gives 1, and a package-private instance field gives 0.
        int f = this.field.getModifiers();
        int attributes = 0;

        if (Modifier.isPublic(f)) {
            attributes = attributes | 6;
        }
        if (Modifier.isPrivate(f)) {
            attributes = attributes | 1;
        }
        if (Modifier.isProtected(f)) {
            attributes = attributes | 4;
        }
        if (Modifier.isStatic(f)) {
            attributes = attributes | 16;
        }

        return attributes;
    }

    @Override
    public TypeInfo2 getFieldType() {
        return TypeCache.getType(this.field.getType());
    }

    @Override
    public Object getValue(Object obj) {
        // Only instance fields need a target object. For static fields Field.get ignores obj, so
        // null is accepted.
        if ((!isStatic()) && obj == null) {
            throw new TargetException("The field is non-static and obj is null");
        }

        try {
            // Field.get boxes primitive values. Its IllegalArgumentException (obj is not an
            // instance of the declaring class) and IllegalAccessException are translated into this
            // library's exceptions.
            return this.field.get(obj);
        } catch (IllegalArgumentException e) {
            throw new ArgumentException("The method is neither declared nor inherited by the class of obj");
        } catch (IllegalAccessException e) {
            throw new FieldAccessException("The caller does not have permission to access this field");
        }
    }

    @Override
    public void setValueCore(Object obj, Object value, int invokeAttr, ReflectionEmitter binder, CultureInfo2 culture)
    {
        try {
            // invokeAttr, binder and culture are not used. A null obj for an instance field
            // surfaces from Field.set as NullPointerException, and writing a final field raises
            // IllegalAccessException.
            this.field.set(obj, value);
        } catch (IllegalArgumentException iae) {
            throw new ArgumentException("");
        } catch (IllegalAccessException iae) {
            throw new FieldAccessException("The caller does not have permission to access this field");
        }
    }

    @Override
    public ParameterProvider getDeclaringAssembly() {
        return null;
    }

    @Override
    public TypeInfo2 getDeclaringType() {
        return TypeCache.getType(this.field.getDeclaringClass());
    }

    @Override
    public String getName() {
        return this.field.getName();
    }

    @Override
    public TypeInfo2 getReflectedType() {
        return null;
    }

    @Override
    public boolean isDefined(TypeInfo2 attributeType, boolean inherit) {
        if (attributeType == null)
            throw new ArgumentNullException("attributeType");
        // Only attribute types whose canonical type is a RuntimeType are accepted. The inherit
        // flag is not passed on.
        RuntimeTypeInfo type = TypeHelper.asType(attributeType.getCanonicalType(), RuntimeTypeInfo.class);
        if (type == null)
            throw new ArgumentException("Argument must be a Type", "attributeType");
        return AnnotationCollector.hasAnnotations(this, type);
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        // Object is used as the filter type so that every annotation matches.
        return AnnotationCollector.getAnnotations5(this, TypeCache.getType(Object.class));
    }

    @Override
    public Object[] getCustomAttributes(TypeInfo2 attributeType, boolean inherit){
        if (attributeType == null){
            throw new ArgumentNullException("attributeType");

        }
        RuntimeTypeInfo type = TypeHelper.asType(attributeType.getCanonicalType(), RuntimeTypeInfo.class);

        if (type == null){
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }
        return AnnotationCollector.getAnnotations5(this, type);
    }

    @Override
    public Annotation[] getDeclaredAnnotations() {
        // For a Field this is the same set as getDeclaredAnnotations, because @Inherited only
        // affects classes.
        return this.field.getAnnotations();
    }
}
