package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.lang.annotation.Annotation;

/**
 * Pairs a getter and a setter. At least one of them must be non-null, because several members
 * dereference the setter whenever the getter is null. Where both exist, the getter decides the
 * name, modifiers, declaring type, parameters and annotations.
 */
class RuntimePropertyInfo extends MethodBaseInfo {
    private RuntimeMethodInfo getter;
    private RuntimeMethodInfo setter;
    private String name;
    private final int flags;

    public RuntimePropertyInfo(RuntimeMethodInfo getter, RuntimeMethodInfo setter, int flags) {
        this.getter = getter;
        this.setter = setter;
        this.flags = flags;
        if (getter != null) {
            // accessorKind was set while the accessor was constructed, from the prefix its name
            // matched.
            this.name = StringUtils.getPropertyName(getter.getName(), getter.accessorKind);

        } else {
            this.name = StringUtils.getPropertyName(setter.getName(), setter.accessorKind);
        }
    }

    public int getAttributeFlags() {
        return this.flags;
    }

    @Override
    public int getModifiers() {
        return getter != null ? getter.getMethodAttributes() : setter.getMethodAttributes();
    }

    @Override
    public boolean isVirtual() {
            return getter != null;
    }

    @Override
    public boolean isAbstract() {
        return setter != null;
    }

    @Override
    public TypeInfo2 getDeclaringType3() {
        if (getter != null) {
            // A setter-only property takes its type from the setter's last parameter, because
            // setValue passes the value last. A setter with no parameters falls back to its return
            // type.
            return getter.getAttributeSource();
        } else {
            Node2[] parameterInfos = setter.getParameterInfos();
            if (parameterInfos.length > 0)
                return parameterInfos[parameterInfos.length - 1].getParameterType();
            return setter.getAttributeSource();
        }
    }

    @Override
    public MethodInfo3[] getOverloadsInternal(boolean nonPublic) {
        ObjectList methods = new ObjectList();
        if (getter != null) {
            // Visibility is not filtered, since nonPublic is ignored. The getter, when present,
            // comes first.
            methods.addItem(getOverloadInternal(nonPublic));
        }
        if (setter != null) {
            methods.addItem(getAccessorInternal(nonPublic));
        }
        return (MethodInfo3[]) methods.toArray(new MethodInfo3[0]);
    }

    @Override
    public MethodInfo3 getOverloadInternal(boolean nonPublic) {
        return getter;
    }

    @Override
    public Node2[] getParameters() {
        if (getter != null) {
            return getter.getParameterInfos();
        }
        return setter.getParameterInfos();
    }

    @Override
    public MethodInfo3 getAccessorInternal(boolean nonPublic) {
        return setter;
    }

    @Override
    public ParameterProvider getDeclaringAssembly() {
        return null;
    }

    @Override
    public TypeInfo2 getDeclaringType() {
        if (getter != null) {
            return getter.getDeclaringType();
        }
        return setter.getDeclaringType();
    }

    @Override
    public String getName() {
        return this.name;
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

        RuntimeTypeInfo type = TypeHelper.asType(attributeType.getCanonicalType(), RuntimeTypeInfo.class);
        if (type == null) {
            throw new ArgumentException("Argument must be a Type", "attributeType");
        }
        return AnnotationCollector.hasAnnotations(this, type);
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        return AnnotationCollector.getAnnotations3(this, TypeCache.getType(Object.class));
    }

    @Override
    public Object[] getCustomAttributes(TypeInfo2 attributeType, boolean inherit) {
        if (attributeType == null) {
            throw new ArgumentNullException("attributeType");
        }
        RuntimeTypeInfo type = TypeHelper.asType(attributeType.getCanonicalType(), RuntimeTypeInfo.class);
        if (type == null) {
            throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        }
        return AnnotationCollector.getAnnotations3(this, type);
    }

    @Override
    public Object getValue(Object obj, Object[] index) {
        // invokeAttr 60 and a null binder and culture are passed through.
        return invoke(obj, 60, null, index, null);
    }

    @Override
    public Object invoke(Object obj, int invokeAttr, ReflectionEmitter binder, Object[] index, CultureInfo2 culture) {
        MethodInfo3 get = getOverloadInternal(true);
        if (get == null) {
            throw new ArgumentException("Property Get method was not found.");
        }
        // The index values become the getter's arguments and must match its parameter count
        // exactly. The culture is not forwarded.
        return get.invoke(obj, invokeAttr, binder, index, null);
    }

    @Override
    public void setValue(Object obj, Object value, Object[] index) {
        invokeSetter(obj, value, 60, null, index, null);
    }

    @Override
    public void invokeSetter(Object obj, Object value, int invokeAttr, ReflectionEmitter binder, Object[] index, CultureInfo2 culture) {
        MethodInfo3 set = getAccessorInternal(true);
        if (set == null) {
            throw new ArgumentException("Property set method not found.");
        }
        Object result = null;
        Object[] finalIndex = null;
        // The value always goes last. For example, index {2} and value v give arguments {2, v},
        // while a null or empty index gives {v}.
        if (index != null) {
            finalIndex = new Object[index.length + 1];
            for (int i = 0; i < index.length; i++) {
                finalIndex[i] = index[i];
            }
            finalIndex[index.length] = value;
        } else {
            finalIndex = new Object[] { value };
        }
        // The setter's return value is discarded.
        set.invoke(obj, invokeAttr, binder, finalIndex, culture);
    }

    @Override
    public void invokeSetter(MethodInfo2.Invoker invoker, Object obj, Object value, int invokeAttr, ReflectionEmitter binder, Object[] index, CultureInfo2 culture) {
        MethodInfo3 set = getAccessorInternal(true);
        if (set == null) {
            throw new ArgumentException("Property set method not found.");
        }
        Object result = null;
        Object[] finalIndex = null;
        if (index != null) {
            finalIndex = new Object[index.length + 1];
            for (int i = 0; i < index.length; i++) {
                finalIndex[i] = index[i];
            }
            finalIndex[index.length] = value;
        } else {
            finalIndex = new Object[] { value };
        }
        // Same argument layout as above, but the call goes through the supplied invoker.
        set.invoke(invoker, obj, invokeAttr, binder, finalIndex, culture);
    }

    @Override
    public Annotation[] getDeclaredAnnotations() {
        if (this.getter != null) {
            return this.getter.getDeclaredAnnotations();
        }
        // The setter's annotations are used only when there is no getter. The two sets are never
        // merged.
        return this.setter.getDeclaredAnnotations();
    }

}
