package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;

/**
 * Selects a member from a list of candidates, and performs type conversion from actual argument
 * type to formal argument type.
 * <p>
 * You can implement your own binder to customize the value selection process. Binder objects allow
 * you to order or filter the list of members and to change the method of converting actual
 * arguments to formal arguments before the binding proceeds.
 */
public abstract class Binder {
	/**
	 * Initializes a new instance of the Binder class.
	 */
	protected Binder() {
	}

	/**
	 * When overridden in a derived class, selects a field from the given set of fields, using the
	 * specified binding constraints.
	 * 
	 * @param bindingAttr
	 *            A combination of BindingFlags bit flags that limit the set of possible fields
	 *            selected.
	 * @param match
	 *            A set of FieldInfo2 objects that represents the possible fields.
	 * @param value
	 *            The field value used in the binding.
	 * @param culture
	 *            The CultureInfo2 used to govern the coercion.
	 * @return The field that matches the specified criteria.
	 */
	public abstract FieldInfo2 selectField(int bindingAttr, FieldInfo2[] match, Object value, CultureInfo2 culture);

	/**
	 * When overridden in a derived class, selects a method from a given set of methods to be invoked,
	 * performing type conversion of the provided arguments.
	 * 
	 * @param bindingAttr
	 *            A combination of BindingFlags bit flags that limit the set of possible methods
	 *            selected.
	 * @param match
	 *            A set of methods that can be invoked.
	 * @param args
	 *            Arguments used to select a method to invoke.
	 * @param modifiers
	 *            An array of modifiers that are applied on the type of arguments.
	 * @param culture
	 *            A CultureInfo2 that is used for coercion.
	 * @param names
	 *            If not null, this array contains parameter names that correspond to the
	 *            positions in the args array.
	 * @param state
	 *            The binding state resulting from the call.
	 * @return The MethodBase that matches the specified criteria.
	 */
	public abstract MethodBase invokeMethod(int bindingAttr, MethodBase[] match, Object[][] args, BoolList[] modifiers, CultureInfo2 culture, String[] names, Object[] state);

	/**
	 * When overridden in a derived class, performs a coercion of the given value to the specified
	 * type.
	 * 
	 * @param value
	 *            The object to convert to match the specified type.
	 * @param type
	 *            The type to which value is converted.
	 * @param culture
	 *            The CultureInfo2 used to govern the coercion.
	 * @return An object that contains the changed type.
	 */
	public abstract Object changeType(Object value, RuntimeType type, CultureInfo2 culture);

	/**
	 * When overridden in a derived class, reorders the array of arguments to place them in the order
	 * that is required to invoke the method.
	 * 
	 * @param args
	 *            The arguments.
	 * @param state
	 *            The binding state object.
	 */
	public abstract void reorderArguments(Object[][] args, Object state);

	/**
	 * When overridden in a derived class, selects a method from a given set of methods based on the
	 * argument types.
	 * 
	 * @param bindingAttr
	 *            A combination of BindingFlags bit flags that limit the set of possible methods
	 *            selected.
	 * @param match
	 *            A set of methods to choose from.
	 * @param types
	 *            The argument types used to locate a matching method.
	 * @param modifiers
	 *            An array of argument modifiers.
	 * @return The MethodBase that matches the specified criteria.
	 */
	public abstract MethodBase selectMethod(int bindingAttr, MethodBase[] match, RuntimeType[] types, BoolList[] modifiers);

	/**
	 * When overridden in a derived class, selects a property from a given set of properties, using
	 * the specified binding constraints.
	 * 
	 * @param bindingAttr
	 *            A combination of BindingFlags bit flags that limit the set of possible properties
	 *            selected.
	 * @param match
	 *            A set of properties.
	 * @param returnType
	 *            The return type the property must have.
	 * @param indexes
	 *            The types of the indexes to be selected.
	 * @param modifiers
	 *            An array of modifiers.
	 * @return The property that matches the specified criteria.
	 */
	public abstract ReflectedMember selectProperty(int bindingAttr, ReflectedMember[] match, RuntimeType returnType, RuntimeType[] indexes, BoolList[] modifiers);


}
