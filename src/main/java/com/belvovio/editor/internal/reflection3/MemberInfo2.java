/*
 * Abstract base that describes a reflected member: its member-type code, name, declaring and
 * reflected types, attribute lookups with an inherit flag, and Java annotations. Subclasses supply
 * every query; the class carries the Attribute2 marker.
 */
package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.lang.annotation.Annotation;

@Attribute2
public abstract class MemberInfo2 
{

  public abstract int getMemberType();

  public abstract String getName();

  public abstract RuntimeType getDeclaringType();

  public abstract RuntimeType getReflectedType();

  public abstract boolean isDefined(RuntimeType attributeType, boolean inherit);

  public abstract Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit);
  
  public abstract Annotation[] getAnnotations();

  protected MemberInfo2()
  {

  }
}
