package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;

/**
 * Discovers the attributes of a class constructor and provides access to constructor metadata.
 */
@SuppressWarnings("WeakerAccess")
public abstract class ConstructorInfo2 extends MethodBase {
	/**
	 * Member names used for instance and static constructors. Both fields are public and not
	 * final.
	 */
	public static String ConstructorName = ".ctor";

	public static String StaticConstructorName = ".cctor";

	protected ConstructorInfo2() {
	}

	public abstract Constructor getConstructor();

	/**
	 * Gets a value identifying the member type of the current member.
	 * 
	 * @return A value indicating that this member is a constructor.
	 */
	@Override
	public int getMemberType() {
		// Member-type code 1 marks a constructor; FieldInfo2 uses 4 and PropertyBase uses 2.
		return 1;
	}

	@Override
	public RuntimeType getRuntimeType() {
		throw new NotSupportedException3();
	}

	/**
	 * Invokes the constructor reflected by this instance with the given parameters.
	 * 
	 * @param parameters
	 *            The arguments to pass to the constructor.
	 * @return An instance of the class associated with the constructor.
	 */
	public Object invoke(Object[] parameters) {
		// Passes no binding flags, no binder and no culture, so any coercion is left to the
		// invokeWithBinder implementation.
		return invokeWithBinder(0, null, parameters, null);
	}

	/**
	 * When overridden in a derived class, invokes the constructor reflected by this instance with the
	 * given parameters.
	 * 
	 * @param invokeAttr
	 *            A bitmask that is a combination of 0 or more bit flags from BindingFlags.
	 * @param binder
	 *            The binder to use; may be null.
	 * @param parameters
	 *            The arguments to pass to the constructor.
	 * @param culture
	 *            An instance of CultureInfo2 used to govern the coercion of types; may be null.
	 * @return An instance of the class associated with the constructor.
	 */
	public abstract Object invokeWithBinder(int invokeAttr, Binder binder, Object[] parameters, CultureInfo2 culture);

	public static ConstructorInfo2 fromConstructor(Constructor constructor) {
		int modifiers = constructor.getModifiers();
		// Only the public and static modifiers feed the member flags, and the middle argument is
		// always false here.
		int bf = ReflectedType.computeMemberFlags(Modifier.isPublic(modifiers), false, Modifier.isStatic(modifiers));
		return new ReflectedConstructor(constructor, bf);
	}

}
