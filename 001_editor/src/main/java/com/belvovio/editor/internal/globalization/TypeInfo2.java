/*
 * Describes a runtime type on top of the Java Class returned by getUnderlyingType, building
 * identity, kind tests and member lookup on a few abstract hooks. Kind tests read bits of
 * getAttributeFlags or walk the getSuperType chain. Public lookups validate their arguments and
 * forward to the abstract Impl methods with fixed binding and calling-convention values. Equality
 * compares underlying Class objects, and getTypeCode maps common boxed and primitive classes to
 * integer codes. Static state holds shared TypeInfo2 values for Object, Class, ValueType and Enum,
 * an empty type array and a lazily made default binder.
 */
package com.belvovio.editor.internal.globalization;

import com.belvovio.editor.internal.reflection3.Binder;
import com.belvovio.editor.internal.reflection3.ConstructorInfo2;
import com.belvovio.editor.internal.reflection3.DefaultBinder;
import com.belvovio.editor.internal.reflection.EmptyTypeInfo;
import com.belvovio.editor.internal.reflection3.FieldInfo3;
import com.belvovio.editor.internal.reflection3.MemberInfo2;
import com.belvovio.editor.internal.reflection3.MethodInfo2;
import com.belvovio.editor.internal.reflection3.RuntimeProvider;
import com.belvovio.editor.internal.reflection.PropertyBase;
import com.belvovio.editor.internal.common.port.runtime.internal.types.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;

public abstract class TypeInfo2 extends MemberInfo2
{
	public static char nestedSeparator;
	public static TypeInfo2[] EmptyTypes;
	public static final Object objectType;
	public static final Object classType;
	/**
	 * These two are set before the static block runs, because initialization follows textual
	 * order; checkSystemType and isEnum compare against them.
	 */
	private static final TypeInfo2 valueTypeType = TypeConverter.toTypeInfo(ValueType.class);
	private static final TypeInfo2 enumType = TypeConverter.toTypeInfo(com.belvovio.editor.internal.c.a.ms.System.Enum.class);
	private static Binder binder;

	protected TypeInfo2()
	{
	}
	
	public abstract Class getUnderlyingType();

	public abstract RuntimeProvider getModule();

	public abstract String getName4();

	public abstract String getNamespace();

	public int getAttributes()
	{
		return this.getAttributeFlags();
	}

	protected abstract int getAttributeFlags();

	public int getSize()
	{
		return 32;
	}
	
	public TypeInfo2 getElementType()
	{
		return this;
	}
	
	public TypeInfo2 getUnderlyingSystemType()
	{
		return this;
	}
	
	public abstract TypeInfo2 getSuperType();

	public boolean hasElementType()
	{
		// getElementType returns this by default, so this is true unless a subclass overrides it
		// to return null.
		return getElementType() != null;
	}

	public boolean isClass()
	{
		// The low three bits select one kind, so the three kind tests are mutually exclusive: for
		// flags 33, 33 & 7 = 1 (a class) and 33 & 32 = 32 (sealed).
		return (getAttributes() & 7) == 1;
	}
	
	public boolean isInterface()
	{
		return (getAttributes() & 7) == 2;
	}
	
	public boolean isValueType()
	{
		return (getAttributes() & 7) == 5;
	}
	
	public boolean isSealed()
	{
		return (getAttributes() & 32) == 32;
	}

	public boolean isSystemValue()
	{
		return checkSystemType();
	}
	
	/**
	 * Strict descent from ValueType or Enum makes a value type, and isReferenceType is the exact
	 * negation, so every type is one or the other.
	 */
	protected boolean checkSystemType()
	{
		TypeInfo2 currenttype = this;
		currenttype.getUnderlyingType();
		// The base types themselves only count when they are COM objects
		return ((currenttype != valueTypeType) && (currenttype != enumType)
				&& (currenttype.isSubclassOf(valueTypeType) || currenttype.isSubclassOf(enumType))) || currenttype.isComObject();
	}

	public boolean isSpecialName()
	{
		return (getAttributes() & 128) != 0;
	}

	public boolean isEnum()
	{
		// Strict: enumType itself is not an enum, since isSubclassOf starts at the supertype.
		return isSubclassOf(enumType);
	}

	public boolean isComposite()
	{
		return isCompositeImpl();
	}

	protected abstract boolean isCompositeImpl();
	
	public boolean isGenericTypeDefinition()
	{
		return false;
	}
	
	public boolean isByRef()
	{
		return false;
	}
		
	public boolean isPointer()
	{
		return false;
	}
	
	public boolean isReferenceType()
	{
		return !this.isSystemValue();
	}
	
	public boolean isMarshalByRef()
	{
		return false;
	}

	public boolean isComObject()
	{
		return isComObjectImpl();
	}
	
	protected abstract boolean isComObjectImpl();

	public boolean isContextful()
	{
		return isContextfulImpl();
	}
	
	protected abstract boolean isContextfulImpl();

	public abstract TypeInfo2 getDefinition();
	
	public int getArrayRank()
	{
		// Subclasses that reach isAssignableFrom's composite branch must override this, because
		// that branch calls it on both types.
		throw new InvalidOperationException("Derived classes must provide an implementation.");
	}

	public ConstructorInfo2 getConstructor(TypeInfo2[] types)
	{
		// Uses the fixed binding value 20 with no binder or modifiers; the array must pass the
		// same null checks as in the full overload.
		return this.getConstructor(20, null, types, null);
	}
	
	public ConstructorInfo2 getConstructor(int bindingAttr, Binder binder, TypeInfo2[] types, EmptyTypeInfo[] modifiers)
	{
		// validate
		if (types == null)
		{
			throw new ArgumentNullException("types");
		}

		// A null element is rejected with the same parameter name as a null array.
		for (int i = 0; i < types.length; i++)
		{
			if (types[i] == null)
			{
				throw new ArgumentNullException("types");
			}
		}
		
		// The calling convention is fixed at 3 for every public lookup in this class.
		return getConstructorImpl(bindingAttr, binder, 3, types, modifiers);
	}
	
	protected abstract ConstructorInfo2 getConstructorImpl(int bindingAttr, Binder binder, int callingConvention, TypeInfo2[] types, EmptyTypeInfo[] modifiers);
	
	public MethodInfo2 getMethodByName(String name)
	{
		if (name == null)
		{
			throw new ArgumentNullException("name");
		}
		
		// Passes null for types, unlike getMethod, so the implementation gets no signature to
		// match on.
		return getMethodImpl(name, 28, null, 3, null, null);
	}

	public MethodInfo2 getMethod(String name, TypeInfo2[] types)
	{
		// validate
		if (name == null)
		{
			throw new ArgumentNullException("name");
		}
		if (types == null)
		{
			throw new ArgumentNullException("types");
		}

		for (int i = 0; i < types.length; i++)
		{
			if (types[i] == null)
			{
				throw new ArgumentNullException("types");
			}
		}
		
		return getMethodImpl(name, 28, null, 3, types, null);
	}	
	
	public MethodInfo2 getMethod(String name, int bindingAttr, Binder binder, TypeInfo2[] types, EmptyTypeInfo[] modifiers)
	{
		// validate
		if (name == null)
		{
			throw new ArgumentNullException("name");
		}
		if (types == null)
		{
			throw new ArgumentNullException("types");
		}

		for (int i = 0; i < types.length; i++)
		{
			if (types[i] == null)
			{
				throw new ArgumentNullException("types");
			}
		}
		
		return getMethodImpl(name, bindingAttr, binder, 3, types, modifiers);
	}
	
	protected abstract MethodInfo2 getMethodImpl(String name, int bindingAttr, Binder binder, int callingConvention, TypeInfo2[] types, EmptyTypeInfo[] modifiers);
	
	public MethodInfo2[] getMethods()
	{
		return getMethodsImpl(28);
	}
	
	public abstract MethodInfo2[] getMethodsImpl(int bindingAttr);

	public FieldInfo3[] getFields()
	{
		return getFieldsImpl(28);
	}

	public abstract FieldInfo3[] getFieldsImpl(int bindingAttr);
	
	public TypeInfo2 getNestedType(String name)
	{
		return getNestedTypeImpl(name, false);
	}

	public abstract TypeInfo2 getNestedTypeImpl(String name, boolean ignoreCase);
	
	public abstract TypeInfo2[] getInterfaces();
	
	public abstract PropertyBase[] getPropertiesImpl(int bindingAttr);
	
	public abstract TypeInfo2 getEnumUnderlyingType();
	
	public TypeInfo2[] getGenericArguments()
	{
		throw new NotSupportedException("Derived classes must provide an implementation.");
	}

	public TypeInfo2 getGenericTypeDefinition()
	{
		throw new NotSupportedException("Derived classes must provide an implementation.");
	}

	public boolean isSubclassOf(TypeInfo2 type)
	{
		if (type == null)
		{
			throw new ArgumentNullException("type");
		}

		// The walk starts at the supertype, so a type is never its own subclass; for a chain C to
		// B to Object, C.isSubclassOf(B) is true after one step.
		TypeInfo2 curtype = this.getSuperType();
		while (curtype != null)
		{
			if (curtype.isSameType(type))
			{
				return true;
			}
			curtype = curtype.getSuperType();
		}
	
		// When the chain ends without a match, Object still counts as a base of every type other
		// than Object itself, even one whose getSuperType returns null.
		return type.isSameType(TypeConverter.toTypeInfo(Object.class)) && !type.isSameType(this);
	}	
	
	public boolean isAssignableFrom(TypeInfo2 type)
	{
		if (type == null)
		{
			return false;
		}

		if (type.isSameType(this))
		{
			return true;
		}

		if (type.isSubclassOf(this))
		{
			return true;
		}

		// A sealed target accepts any type that declares a nested type named by this type's
		// getName, found case-sensitively through getNestedType.
		if (this.isSealed() && type.getNestedType(getName()) != null)
		{
			return true;
		}

		// Two composites match when their enum underlying types agree and their ranks are equal.
		if (type.isComposite() && this.isComposite())
		{
			if (type.getEnumUnderlyingType().isSameType(this.getEnumUnderlyingType()) && (type.getArrayRank() == this.getArrayRank()))
			{
				return true;
			}
		}
		return false;
	}
	
	@Override
	public String toString()
	{
		return this.getName4();
	}
	
	@Override
	public boolean equals(Object o)
	{
		// Equality follows isSameType, so two TypeInfo2 wrappers of one Class are equal whatever
		// their subclass.
		return (o instanceof TypeInfo2) && isSameType((TypeInfo2)o);
	}

	public boolean isSameType(TypeInfo2 type)
	{
		return this.getUnderlyingType().equals(type.getUnderlyingType());
	}
	
	
	@Override
	public int hashCode()
	{
		// A type with a distinct definition takes that definition's hash; a type that is its own
		// definition falls back to the MemberInfo2 hash.
		TypeInfo2 tdef = this.getDefinition();
		if(tdef != this)
		{
			return tdef.hashCode();
		}
		else
		{
			return super.hashCode();
		}		
	}
	
	public static int getTypeCode(TypeInfo2 type)
	{
		if (type == null)
		{
			// A null type yields 0, a value computeTypeCode never returns.
			return 0;
		}
		return type.computeTypeCode();
	}

	int computeTypeCode()
	{
		// A boxed class and its primitive share a code, so int.class and Integer.class both give
		// 9; UnsignedLong, DecimalNumber, DateTime and String have their own codes, and every
		// other class gives 1.
		Class c=this.getUnderlyingType();

		if (c.equals(Boolean.class) || c.equals(boolean.class)) return 3;
		if (c.equals(Character.class) || c.equals(char.class)) return 4;
		if (c.equals(Byte.class) || c.equals(byte.class)) return 6;
		if (c.equals(Short.class) || c.equals(short.class)) return 7;
		if (c.equals(Integer.class) || c.equals(int.class)) return 9;
		if (c.equals(UnsignedLong.class)) return 12;
		if (c.equals(Long.class) || c.equals(long.class)) return 11;
		if (c.equals(DecimalNumber.class)) return 15;
		if (c.equals(Double.class) || c.equals(double.class)) return 14;
		if (c.equals(Float.class) || c.equals(float.class)) return 13;
		if (c.equals(DateTime.class)) return 16;
		if (c.equals(String.class)) return 18;
		return 1;
	}
	
	public static Binder getDefaultBinder()
	{
	    if (binder == null) binder = new DefaultBinder();
	    return binder;
	}
	
	static
	{
		// Runs after the field initializers above, so valueTypeType and enumType already exist;
		// EmptyTypes is one shared zero-length array.
		TypeInfo2.nestedSeparator = '.';
		TypeInfo2.EmptyTypes = new TypeInfo2[0];
		
		objectType = TypeConverter.toTypeInfo(Object.class);
		classType = TypeConverter.toTypeInfo(Class.class);
	}
}
