package com.belvovio.editor.internal.c.a.pd.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;
import com.belvovio.editor.internal.dotnet.System.RuntimeType;

import java.lang.annotation.Annotation;

/**
 * Base of reflected members. The attribute lookups required by AttributeSource are all left to
 * subclasses.
 */
@MarkerAttribute
public abstract class MemberInfo2 implements AttributeSource
{
	/**
	 * Null until a subclass assigns it.
	 */
	protected RuntimeType type = null;
	
	protected MemberInfo2()
	{
	}

	public abstract MethodBase2 getDeclaringType();

	public abstract RuntimeType getReflectedType();

	public abstract int getMemberType();

	public abstract String getName();

	public abstract RuntimeType getRuntimeType();

	@Override
	public abstract boolean isDefined(RuntimeType attributeType, boolean inherit);

	@Override
	public abstract Object[] getCustomAttributes(boolean inherit);

	@Override
	public abstract Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit);
	
   /**
    * Returns an array of annotations for this member.
    * @return an array of {@link Annotation} objects associated with this member.
    */
   public abstract Annotation[] getAnnotations();
}
