package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.lang.annotation.Annotation;

class PropertyMember extends PropertyInfo {
    private final MethodMember getter;
    private final MethodMember setter;
    private final String propertyName;
    private final int indexCount;

    /**
     * At least one of getter and setter must be non-null. The name and attributes come from the
     * getter when present, otherwise from the setter.
     */
    public PropertyMember(MethodMember getter, MethodMember setter, int indexCount) {
        this.getter = getter;
        this.setter = setter;
        this.indexCount = indexCount;
        if (getter != null)
            propertyName = StringHelper.substringFrom(getter.getName(), getter.accessorKind);
        else
            propertyName = StringHelper.substringFrom(setter.getName(), setter.accessorKind);
    }

    public int getCount() {
        return indexCount;
    }

    @Override
    public int getAttributes() {
        return getter != null ? getter.getAttributes() : setter.getAttributes();
    }

    @Override
    public boolean canRead() {
        return getter != null;
    }

    @Override
    public boolean canWrite() {
        return setter != null;
    }

    @Override
    public ManagedType getPropertyType() {
        if (getter != null)
            return getter.getReturnType();

        // A setter's value is its last parameter, after any index parameters. For example,
        // set(int, String) gives a String property.
        ParameterInfo2[] p = setter.getParameters(); // property | indexer
        if (p.length > 0)
            return p[p.length - 1].getParameterType();

        // Reached only for a setter with no parameters.
        return setter.getReturnType();
    }

    @Override
    public MethodInfo2[] getAccessors(boolean nonPublic) {
        List<MethodInfo2> q = new List<>();
        if (getter != null)
            q.addItem(getGetMethod(nonPublic));
        if (setter != null)
            q.addItem(getSetMethod(nonPublic));
        return (MethodInfo2[]) q.toArray(new MethodInfo2[0]);
    }

    @Override
    public MethodInfo2 getGetMethod(boolean nonPublic) {
        return getter;
    }

    @Override
    public ParameterInfo2[] getIndexParameters() {
        if (getter != null)
            return getter.getParameters();
        return setter.getParameters();
    }

    @Override
    public MethodInfo2 getSetMethod(boolean nonPublic) {
        return setter;
    }

    @Override
    public ReflectionMemberBase getModule() {
        return null;
    }

    @Override
    public ManagedType getDeclaringType() {
        if (getter != null)
            return getter.getDeclaringType();
        return setter.getDeclaringType();
    }

    @Override
    public String getName() {
        return propertyName;
    }

    @Override
    public ManagedType getReflectedType2() {
        return null;
    }

    @Override
    public boolean isDefined(ManagedType attributeType, boolean inherit) {
        if (attributeType == null)
            throw new ArgumentNullException("attributeType");
        AttributeType t = TypeHelper.castAs(attributeType.getReflectedType(), AttributeType.class);
        if (t == null)
            throw new ArgumentException("Argument must be a Type", "attributeType");
        return AttributeHelper.isMethodDefined(this, t);
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        return AttributeHelper.getMethodCustomAttributes(this, AttributeType.fromClass(Object.class));
    }

    @Override
    public Object[] getCustomAttributesOfType(ManagedType attributeType, boolean inherit) {
        if (attributeType == null)
            throw new ArgumentNullException("attributeType");
        AttributeType t = TypeHelper.castAs(attributeType.getReflectedType(), AttributeType.class);
        if (t == null)
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        return AttributeHelper.getMethodCustomAttributes(this, t);
    }

    @Override
    public Object getValue(Object obj, Object[] index) {
        // Uses 60 as the invoke attributes and no binder or culture.
        return getValue(obj, 60, null, index, null);
    }

    @Override
    public Object getValue(Object obj, int invokeAttr, MemberFactory binder, Object[] index, CultureInfo2 culture) {
        MethodInfo2 m = getGetMethod(true);
        if (m == null)
            throw new ArgumentException("Property Get method was not found.");
        // The index array is passed as the getter's whole argument list. Null means a getter with
        // no parameters, and a length that does not match the getter signature throws
        // TargetParameterCountException.
        return m.invokeWithBinder(obj, invokeAttr, binder, index, null);
    }

    @Override
    public void setValue(Object obj, Object value, Object[] index) {
        setValue(obj, value, 60, null, index, null);
    }

    @Override
    public void setValue(Object obj, Object value, int invokeAttr, MemberFactory binder,
                         Object[] index, CultureInfo2 culture) {
        MethodInfo2 m = getSetMethod(true);
        if (m == null)
            throw new ArgumentException("Property set method not found.");

        // Builds the setter argument list as the index values followed by the new value. For
        // example, index {3} and value "x" give {3, "x"}. A null index gives just {value}.
        Object[] args = null;
        if (index != null) {
            args = new Object[index.length + 1];
            for (int i = 0; i < index.length; i++)
                args[i] = index[i];
            args[index.length] = value;
        } else {
            args = new Object[]{value};
        }

        m.invokeWithBinder(obj, invokeAttr, binder, args, culture);
    }

    @Override
    public void setValue(MethodBase.MethodInvoker methodInvoker, Object obj, Object value, int invokeAttr,
                         MemberFactory binder, Object[] index, CultureInfo2 culture) {
        MethodInfo2 m = getSetMethod(true);
        if (m == null)
            throw new ArgumentException("Property set method not found.");

        // Same argument layout as the binder overload, with invocation going through the supplied
        // invoker instead.
        Object[] args = null;
        if (index != null) {
            args = new Object[index.length + 1];
            for (int i = 0; i < index.length; i++)
                args[i] = index[i];
            args[index.length] = value;
        } else {
            args = new Object[]{value};
        }

        m.invokeWithInvoker(methodInvoker, obj, invokeAttr, binder, args, culture);
    }

    @Override
    public Annotation[] getAnnotations() {
        // Annotations come only from the getter when one exists. Setter annotations are then not
        // consulted.
        if (getter != null) {
            return getter.getAnnotations();
        }
        else {
            return setter.getAnnotations();
        }
    }
}
