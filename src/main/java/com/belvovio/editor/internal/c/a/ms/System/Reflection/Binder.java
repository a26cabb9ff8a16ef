package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * A strategy for choosing among candidate fields, methods and properties, and for coercing
 * argument values. It holds no state and implements none of the six operations, so every subclass
 * must supply all of them. Binding criteria arrive as plain int bit masks built from BindingFlags
 * values combined with |. Java has no by-reference parameters, so array-typed parameters carry
 * results back to the caller. In bindToMethod, args is Object[][] and state is Object[]. An
 * implementation writes the reordered arguments and its state into these arrays, and the caller
 * reads them after the call. That state is later handed to reorderArgumentArray to restore the
 * caller's original order. When changing one operation, keep the array shapes consistent across
 * all of them so the round trip still works.
 */
public abstract class Binder {

    /**
     * Protected, so binders are created only through subclasses.
     */
    protected Binder() {
    }

    /**
     * When overridden in a derived class, selects a field from the given set of fields, based on the input criteria.
     *
     * @param bindingAttr Specifies binding criteria (from BindingFlags).
     * @param match                    The set of fields that can access the field.
     * @param value                    Specifies the field to be accessed.
     * @param culture                  Specifies the culture-specific behavior of the search.
     * @return A FieldInfo object representing the field to be accessed.
     */
    public abstract FieldInfo bindToField(int bindingAttr, FieldInfo[] match, Object value, CultureInfo culture);

    /**
     * When overridden in a derived class, selects a method to invoke from the given set of methods, based on the input
     * criteria.
     *
     * @param bindingAttr Specifies binding criteria (from BindingFlags).
     * @param match                    The set of methods that can be invoked.
     * @param args                  The arguments passed in.
     * @param modifiers                Specifies an array of parameter attributes to be matched using some
     *                                 implementation-defined scheme (see attributes).
     * @param culture                  Specifies culture-specific behavior of the search.
     * @param names                    If an array, specifies parameter names. If an object, indicates that no parameters
     *                                 should be reordered. Must be either an array, or null.
     * @param state                    On return, indicates that the method has been invoked in a parameter order other than
     *                                 the specified default order. Must be one of the Use... flags.
     * @return A MethodBase object representing the method to be invoked.
     */
    public abstract MethodBase bindToMethod(int bindingAttr, MethodBase[] match, Object[][] args, ParameterModifier[] modifiers, CultureInfo culture, String[] names, Object[] state);

    /**
     * When overridden in a derived class, converts the specified value to the specified type. The attributes of the type
     * are equal to or weaker than the specified attributes, and the conversion information is provided by culture.
     *
     * @param value Specifies the parameter to be converted.
     * @param type                 Specifies the new type.
     * @param culture               Specifies culture-specific values related to the new type.
     * @return An Object representing the coerced parameter.
     */
    public abstract Object changeType(Object value, RuntimeType type, CultureInfo culture);

    /**
     * When overridden in a derived class, sorts the elements of args, and adjusts names so that is correctly ordered
     * according to the result of the binding process.
     *
     * @param indexMap Indicates the order of parameter indices.
     * @param state                 Data returned from BindToMethod or BindToField.
     */
    public abstract void reorderArgumentArray(Object[][] indexMap, Object state);

    /**
     * When overridden in a derived class, selects a method to invoke from the given set of methods, based on the input
     * criteria.
     *
     * @param bindingAttr Specifies binding criteria (from BindingFlags).
     * @param match                    The set of methods that can be invoked.
     * @param types                    Specifies parameter types.
     * @param modifiers                Specifies an array of parameter attributes to be matched using some
     *                                 implementation-defined scheme (see attributes).
     * @return The MethodBase  for the selected method.
     */
    public abstract MethodBase selectMethod(int bindingAttr, MethodBase[] match, RuntimeType[] types, ParameterModifier[] modifiers);

    /**
     * When overridden in a derived class, selects a property from the given set of properties, based on the input
     * criteria.
     *
     * @param bindingAttr Specifies binding criteria (from BindingFlags).
     * @param match                    The set of properties that can be invoked.
     * @param returnType               Specifies the property type.
     * @param indexes                  Specifies the index parameter types.
     * @param modifiers                Specifies an array of parameter attributes to be matched using some
     *                                 implementation-defined scheme (see attributes).
     * @return The PropertyInfo  for the selected property.
     */
    public abstract PropertyInfo selectProperty(int bindingAttr, PropertyInfo[] match, RuntimeType returnType, RuntimeType[] indexes, ParameterModifier[] modifiers);

}
