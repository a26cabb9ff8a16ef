package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.lang.annotation.Annotation;

public class Section2 extends MethodBase {

    private int modifiers;
    private int flags;
    private RuntimeMethodInfo getter;
    private RuntimeMethodInfo setter;
    private RuntimeMethodInfo adder;
    private String fullName;

    @Override
    public int getAttributes() {
        return this.flags;
    }

    @Override
    public MethodInfo3 getDeclaredMethods(boolean declaredOnly) {
        // Returns the getter whatever declaredOnly says.
        return this.getter;
    }

    @Override
    public MethodInfo3 getMethodsInternal(boolean declaredOnly) {
        // Returns the setter whatever declaredOnly says.
        return this.setter;
    }

    @Override
    public MethodInfo3 getConstructorsInternal(boolean declaredOnly) {
        // Returns the adder whatever declaredOnly says.
        return this.adder;
    }

    @Override
    public ParameterProvider getDeclaringAssembly() {
        return null;
    }

    @Override
    public TypeInfo2 getDeclaringType() {
        // Derived from the getter, so it needs the getter to be non-null.
        return this.getter.getDeclaringType();
    }

    @Override
    public String getName() {
        return this.fullName;
    }

    @Override
    public TypeInfo2 getReflectedType() {
        return null;
    }

    @Override
    public boolean isDefined(TypeInfo2 attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        // Only runtime-provided types are accepted; a castTo result of null is reported as
        // ArgumentException.
        RuntimeTypeInfo rtAttributeType = TypeHelper.castTo(attributeType.getCanonicalType(), RuntimeTypeInfo.class);
        if (rtAttributeType == null) {
            throw new ArgumentException("Argument must be a Type", "attributeType");
        } else {
            return AnnotationCollector.hasAnnotations(this, rtAttributeType);
        }
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        // The inherit flag is not consulted; Object's type info is passed as the filter type.
        return AnnotationCollector.getAnnotations6(this, TypeCache.getType(Object.class));
    }

    @Override
    public Object[] getCustomAttributes(TypeInfo2 attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        RuntimeTypeInfo rtAttributeType = TypeHelper.castTo(attributeType.getCanonicalType(), RuntimeTypeInfo.class);
        if (rtAttributeType == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }

        return AnnotationCollector.getAnnotations6(this, rtAttributeType);
    }


    /**
     * Returns the modifiers field; getAttributes returns the separate flags field.
     */
    public int getFlags() {
        return this.modifiers;
    }

    @Override
    public Annotation[] getDeclaredAnnotations() {
        // Always a new empty array, so there are never declared annotations to report.
        return new Annotation[0];
    }
}
