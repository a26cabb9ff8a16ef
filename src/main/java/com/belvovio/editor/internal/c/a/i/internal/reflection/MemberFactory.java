/*
 * Declares the operations a binder subclass must supply: picking one member from a candidate
 * array, converting a value to a target type, and handing back argument values.
 */
package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;

/**
 * Selects members and converts values during reflective binding.
 */
public abstract class MemberFactory {
    protected MemberFactory() {
    }
    
    public abstract FieldInfo2 createConstructor(
            int bindingAttr,
            FieldInfo2[] match,
            Object regFields,
            CultureInfo2 culture);
    
    public abstract MethodBase createMethod(
            int bindingAttr,
            MethodBase[] match,
            Object[][] args,
            BoolArray[] modifiers,
            CultureInfo2 culture,
            String[] names,
            Object[] state);
    
    /**
     * Receives the target type as ManagedType and returns the value converted for the given
     * culture.
     */
    public abstract Object convertValue(
            Object value,
            ManagedType type,
            CultureInfo2 culture);
    
    public abstract void assignValues(Object[][] args, Object state);
    
    /**
     * Selects from match by parameter types instead of argument values.
     */
    public abstract MethodBase createSignedMethod(
            int bindingAttr,
            MethodBase[] match,
            ManagedType[] types,
            BoolArray[] modifiers);
    
    /**
     * Picks a property from the return type and index types.
     */
    public abstract PropertyInfo createProperty(
            int bindingAttr,
            PropertyInfo[] match,
            ManagedType returnType,
            ManagedType[] indexes,
            BoolArray[] modifiers);
}
