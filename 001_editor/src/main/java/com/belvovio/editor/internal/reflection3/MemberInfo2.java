package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.core.compat.runtime.ms.System.Type;

import java.lang.annotation.Annotation;

/**
 * Common base for the reflected members here. FieldInfo2 and PropertyInfo both return null from
 * getReflectedType.
 */
@Attribute2
public abstract class MemberInfo2 
{

  public abstract int getMemberType();

  public abstract String getName();

  public abstract Type getDeclaringType();

  public abstract Type getReflectedType();

  public abstract boolean isDefined(Type attributeType, boolean inherit);

  public abstract Object[] getCustomAttributes(Type attributeType, boolean inherit);
  
  public abstract Annotation[] getAnnotations();

  protected MemberInfo2()
  {

  }
}
