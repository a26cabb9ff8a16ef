/*
 * Base for reflected members whose name, type and parameter getters throw NotSupportedException3
 * until a subclass overrides them. Attribute queries go through
 * CustomAttributes.getEventAttributes with this object as the source, and isDefined is unsupported
 * here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class MethodBase2 implements AttributeSource {
    /**
     * Protected so instances exist only through subclasses.
     */
    protected MethodBase2() { }
    public Assembly getReturnType() { throw new NotSupportedException3(); }
    public String getName() { throw new NotSupportedException3(); }
    public String getFullName() { throw new NotSupportedException3(); }
    public RuntimeType[] getParameterTypes() { throw new NotSupportedException3(); }
    @Override
    public Object[] getCustomAttributes(boolean inherit) {
        // The inherit flag is not used; Object is passed as the filter type so the lookup is not
        // narrowed to one attribute type.
        return CustomAttributes.getEventAttributes(this, ReflectedTypes.fromClass(Object.class));
    }
    @Override
    public Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit) {
        if (attributeType == null)
            throw new ArgumentNullException2("attributeType");
        // The runtime type must wrap a ReflectedType; a null result from the cast is rejected as
        // an argument error rather than passed on.
        ReflectedType reflectedAttributeType = TypeHelper.castAs(attributeType.getUnderlyingType(), ReflectedType.class);
        if (reflectedAttributeType == null)
            throw new ArgumentException2("Type must be a type provided by the runtime.", "attributeType");
        return CustomAttributes.getEventAttributes(this, reflectedAttributeType);
    }
    @Override
    public boolean isDefined(RuntimeType attributeType, boolean inherit) { throw new NotSupportedException2(); }
}
