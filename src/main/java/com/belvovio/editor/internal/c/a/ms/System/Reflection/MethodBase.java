package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * Discovers the attributes of a method and provides access to method metadata.
 * 
 * 
 */
public abstract class MethodBase extends MemberInfo
{
	/**
	 * Callback used by invokeManual to make the actual call on the Java Method.
	 */
	public interface Invoker
	{
		Object invoke(Method mi, Object obj, Object[] parameters) throws Exception;
	}

	/**
	 * Adds no copying of its own and returns whatever getParameters returns.
	 */
	ParameterInfo[] getParametersNoCopy()
	{
		return getParameters();
	}

	public abstract ParameterInfo[] getParameters();

	/**
	 * These two use java.lang.reflect.Type, while the public methods use the compat Type.
	 */
	abstract Type[] getParameterTypes();

	abstract Type getReturnParameterType();


	public Object invoke(Object obj, Object[] parameters)
	{
		// Shortcut with no binding flags, a null binder and a null culture.
		return invoke(obj, 0, null, parameters, null);
	}

	public abstract Object invoke(Object obj, int invokeAttr, Binder binder,
			Object[] parameters, CultureInfo culture);

	/**
	 * Like invoke, except that the given Invoker makes the final call on the Java Method.
	 */
	public abstract Object invokeManual(Invoker invoker, Object obj, int invokeAttr, Binder binder, Object[] parameters, CultureInfo culture);

	/**
	 * When overridden in a derived class, gets the attributes associated with
	 * this method.
	 * 
	 * @return One of the MethodAttributes values representing the attributes
	 *         associated with this method.
	 */
	public abstract int getAttributes();

	/**
	 * Gets the calling convention specified in the method's metadata signature.
	 * 
	 * @return A value representing the signature calling convention.
	 */
	public int getCallingConvention()
	{
		// standard calling convention
		return 1;
	}

	/**
	 * Gets a value indicating whether this method is a public method.
	 * 
	 * @return true if this method is public; otherwise, false.
	 */
	public boolean isPublic()
	{
		// Access checks mask with MemberAccessMask (7) and compare for equality, because levels
		// are numbers. FamORAssem (5) shares bits with Private (1) and Family (4), so a plain bit
		// test would misreport it.
		return (getAttributes() & MethodAttributes.MemberAccessMask) == MethodAttributes.Public;
	}

	/**
	 * Gets a value indicating whether this method is a private method.
	 * 
	 * @return true if this method is private; otherwise, false.
	 */
	public boolean isPrivate()
	{
		return (getAttributes() & MethodAttributes.MemberAccessMask) == MethodAttributes.Private;
	}

	/**
	 * Gets a value indicating whether visibility of this method is restricted
	 * to family access.
	 * 
	 * @return true if access to this method is restricted to family access;
	 *         otherwise, false.
	 */
	public boolean isFamily()
	{
		return (getAttributes() & MethodAttributes.MemberAccessMask) == MethodAttributes.Family;
	}

	/**
	 * Gets a value indicating whether access to this method is restricted to
	 * the same assembly.
	 * 
	 * @return true if access to this method is restricted to members of the
	 *         assembly in which MethodInfo is declared; otherwise, false.
	 */
	public boolean isAssembly()
	{
		return (getAttributes() & MethodAttributes.MemberAccessMask) == MethodAttributes.Assembly;
	}

	/**
	 * Gets a value indicating whether access to this method is restricted to
	 * members of the same family within the same assembly.
	 * 
	 * @return true if access to this method is restricted to members of the
	 *         family that are within the same assembly in which Method Info is
	 *         declared; otherwise, false.
	 */
	public boolean isFamilyAndAssembly()
	{
		return (getAttributes() & MethodAttributes.MemberAccessMask) == MethodAttributes.FamANDAssem;
	}

	/**
	 * Gets a value indicating whether the visibility of this method is familyOR
	 * assembly.
	 * 
	 * @return true if the visibility of this method is familyOR assembly;
	 *         otherwise, false.
	 */
	public boolean isFamilyOrAssembly()
	{
		return (getAttributes() & MethodAttributes.MemberAccessMask) == MethodAttributes.FamORAssem;
	}

	/**
	 * Gets a value indicating whether this method is static.
	 * 
	 * @return true if this method is static; otherwise, false.
	 */
	public boolean isStatic()
	{
		return (getAttributes() & MethodAttributes.Static) != 0;
	}

	/**
	 * Gets a value indicating whether this method is final.
	 * 
	 * @return true if this method is final; otherwise, false.
	 */
	public boolean isFinal()
	{
		return (getAttributes() & MethodAttributes.Final) != 0;
	}

	/**
	 * Gets a value indicating whether the method is virtual.
	 * 
	 * @return true if the method is virtual; otherwise, false.
	 */
	public boolean isVirtual()
	{
		return (getAttributes() & MethodAttributes.Virtual) != 0;
	}

	/**
	 * Gets a value indicating whether only a member of the same kind with
	 * exactly the same signature is hidden in the derived class.
	 * 
	 * @return true if the member is hidden by signature; otherwise, false.
	 */
	public boolean isHideBySig()
	{
		return (getAttributes() & MethodAttributes.HideBySig) != 0;
	}

	/**
	 * Gets a value indicating whether the method is abstract.
	 * 
	 * @return true if the method is abstract; otherwise, false.
	 */
	public boolean isAbstract()
	{
		return (getAttributes() & MethodAttributes.Abstract) != 0;
	}

	/**
	 * Gets a value indicating whether the method is special.
	 * 
	 * @return true if the method is special; otherwise, false.
	 */
	public boolean isSpecialName()
	{
		return (getAttributes() & MethodAttributes.SpecialName) != 0;
	}

	/**
	 * Gets a value indicating whether the method is a constructor.
	 * 
	 * @return true if the method is a constructor; otherwise, false.
	 */
	public boolean isConstructor()
	{
		// Requires both the RTSpecialName bit (4096) and the constructor name; either one alone
		// returns false.
		return (getAttributes() & MethodAttributes.RTSpecialName) != 0
				&& ConstructorInfo.ConstructorName.equals(getName());
	}

	/**
	 * Returns an array of Type objects that represent the type arguments of a
	 * generic method or the type parameters of a generic method definition.
	 * Not supported here.
	 * 
	 * @return never returns normally.
	 * @throws NotSupportedException
	 *             always.
	 */
	public com.belvovio.editor.internal.dotnet.System2.RuntimeType[] getGenericArguments()
	{
		// Always throws NotSupportedException, while the generic queries below always return
		// false.
		throw new NotSupportedException();
	}

	/**
	 * Returns a value that indicates whether this object contains unassigned
	 * generic type parameters.
	 * 
	 * @return true if this object represents a generic method definition; i.e.,
	 *         the IsGenericMethodDefinition property is also true, or if one or
	 *         more type parameters have not been assigned specific types.
	 */
	public boolean containsGenericParameters()
	{
		return false;
	}

	/**
	 * Gets a value that indicates whether the current method is a generic
	 * method definition.
	 * 
	 * @return true if this object represents the definition of a generic
	 *         method; otherwise, false.
	 */
	public boolean isGenericMethodDefinition()
	{
		return false;
	}

	/**
	 * Gets a value that indicates whether the current method is a generic
	 * method.
	 * 
	 * @return true if this object represents a generic method; otherwise,
	 *         false.
	 */
	public boolean isGenericMethod()
	{
		return false;
	}

	/**
	 * Gets a MethodBody object that provides access to the MSIL stream, local
	 * variables, and exceptions for the current method.
	 * 
	 * @return A MethodBody object that provides access to the MSIL stream,
	 *         local variables, and exceptions for the current method.
	 */
	public MethodBody getMethodBody()
	{
		// Always throws NotSupportedException, so no method body is ever returned.
		throw new NotSupportedException();
	}

	protected MethodBase()
	{

	}
}
