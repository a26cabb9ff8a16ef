/*
 * Base for reflected members. It holds a name, that name's hash and an annotation array given at
 * construction. The name hash also serves as hashCode. visitAnnotations feeds each stored
 * annotation to an ObjectList, and resolveAnnotations uses it to gather them into a ListBuilder.
 * Subclasses read the name data through getName and getNameHash.
 */
package com.belvovio.editor.internal.c.a.pd.internal.componentmodel;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;
import com.belvovio.editor.internal.c.a.pd.internal.errors.CriticalException;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.ReflectedMethod;

import java.lang.annotation.Annotation;

public abstract class MemberInfo2
{
	private String name;
	private String fullName;
	private int nameHash;
	private Annotation[] declaredAnnotations;
	private Annotation[] annotations;
	private boolean frozen = false;
	private boolean lazy = false;
	private int modifiers;
	private String description;
	private String category;
	private Object lock = new Object();

	protected MemberInfo2(String name)
	{
		this(name, null);
	}

	/**
	 * A null name fails at name.hashCode(). The NullPointerException is reported through
	 * Assert.fail and then rethrown, so no instance is built.
	 */
	protected MemberInfo2(String name, Annotation[] annotations)
	{
		try
		{
			if (name != null && name.length() == 0)
			{
			}

			this.name = name;
			this.fullName = name;
			this.nameHash = name.hashCode();
			// With null annotations, declaredAnnotations stays null, so annotations also ends up
			// null and visitAnnotations then visits nothing.
			if (annotations != null)
			{
				this.declaredAnnotations = annotations;
				this.frozen = false;
			}
			// Both fields refer to the one array passed in; no copy is made.
			this.annotations = this.declaredAnnotations;
		}
		catch (RuntimeException e)
		{
			Assert.fail(e.toString());
			throw e;
		}
	}

	protected MemberInfo2(MemberInfo2 slot)
	{
		this.name = slot.getName();
		this.fullName = this.name;
		this.nameHash = this.name.hashCode();
		throw new NotSupportedException3("");
	}

	protected MemberInfo2(MemberInfo2 slot, Annotation[] annotations)
	{
		this.name = slot.getName();
		throw new NotSupportedException3();
	}

	protected Annotation[] getAnnotations()
	{
		checkNotFrozen();
		resolveAnnotations();
		return this.declaredAnnotations;
	}

	/**
	 * Gives the empty string in place of a null name, so callers never get null.
	 */
	public String getName()
	{
		if (this.name == null)
		{
			return "";
		}
		else
		{
			return this.name;
		}
	}

	/**
	 * Hash of the name as given at construction; hashCode returns the same value, so equal names
	 * give equal hashes.
	 */
	protected int getNameHash()
	{
		return this.nameHash;
	}

	private void checkNotFrozen()
	{
		if (this.frozen)
		{
			throw new NotSupportedException3("");
		}
	}

	@Override
	public boolean equals(Object compared)
	{
		if (this == compared)
		{
			return true;
		}
		if (compared == null)
		{
			return false;
		}
		throw new NotSupportedException3("");
	}

	/**
	 * Visits the annotations in array order; when the array is null the visitor is never called.
	 */
	protected void visitAnnotations(ObjectList visitor)
	{
		if (this.annotations != null)
		{
			Annotation[] annotations = this.annotations;
			for (Annotation annotation : annotations)
			{
				visitor.visit(annotation);
			}
		}
	}

	private void resolveAnnotations()
	{
		if (!this.frozen)
		{
			ObjectList builder;
			// When not lazy, the annotations are gathered through visitAnnotations into a fresh
			// ListBuilder. When lazy, the builder is seeded with declaredAnnotations wrapped as a
			// single element.
			if (!this.lazy)
			{
				builder = new ListBuilder();
				try
				{
					visitAnnotations(builder);
				}
				catch (CriticalException e)
				{
					throw e;
				}
				catch (RuntimeException e)
				{
					Assert.fail(StringExtensions.join(new String[]
					{ this.name, ">>", e.toString() }));
				}
			}
			else
			{
				builder = new ListBuilder(Array2.wrap((Object)this.declaredAnnotations));
			}
			new Hashtable2(builder.size());
			throw new NotSupportedException3();
		}
	}

	/**
	 * Uses the strict lookup by default.
	 */
	protected static ReflectedMethod emitCall(RuntimeType type, String name,
		RuntimeType[] parameterTypes, RuntimeType returnType)
	{
		return emitCall(type, name, parameterTypes, returnType, true);
	}

	protected static ReflectedMethod emitCall(RuntimeType type, String name,
		RuntimeType[] parameterTypes, RuntimeType returnType, boolean strict)
	{
		Object methodInfo = null;
		// strict selects the lookup by exact name and parameter types; otherwise the looser
		// lookupMethod overload is used.
		if (strict)
		{
			type.getMethodWithTypes(name, parameterTypes);
		}
		else
		{
			type.lookupMethod(name, 60,
				null, parameterTypes, null);
		}

		throw new NotSupportedException3("");
	}

	/**
	 * Based on the name only, matching getNameHash.
	 */
	@Override
	public int hashCode()
	{
		return this.nameHash;
	}
}
