/*
 * Represents a property built from a getter MethodMember, a setter MethodMember or both, such as
 * those MemberCache.buildProperties creates. Name, declaring type, index parameters and
 * annotations come from the getter when there is one and from the setter otherwise. Writing packs
 * any index values and the new value into one argument array and invokes the setter. Attribute
 * queries check the requested type and delegate to AttributeResolver.
 */
package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.lang.annotation.Annotation;

class PropertyInfo extends PropertyInfo2
{

  private MethodMember getter;
  private MethodMember setter;
  private String name;
  private final int position;

  /**
   * At least one accessor must be non-null; with both null the name lookup dereferences setter1
   * and throws NullPointerException. The name is the accessor's name passed through
   * StringHelper.stripPrefix with 4.
   */
  public PropertyInfo(MethodMember getter1, MethodMember setter1, int position1)
  {
    this.getter = getter1;
    this.setter = setter1;
    this.position = position1;

    if (getter1 != null)
      this.name = StringHelper.stripPrefix(getter1.getName(), 4);
    else
      this.name = StringHelper.stripPrefix(setter1.getName(), 4);
  }

  public int getPosition()
  {
    return this.position;
  }

  /**
   * nonPublic is ignored here and in getSetMethod; the stored accessor is returned, or null when
   * the property lacks it.
   */
  @Override
  public MethodInfo2 getGetMethod(boolean nonPublic)
  {
    return this.getter;
  }

  public ParameterInfo2[] getIndexParameters()
  {
    if (this.getter != null)
      return this.getter.getParameters();
    return this.setter.getParameters();
  }

  @Override
  public MethodInfo2 getSetMethod(boolean nonPublic)
  {
    return this.setter;
  }

  @Override
  public RuntimeType getDeclaringType()
  {
    if (this.getter != null)
      return this.getter.getDeclaringType();
    return this.setter.getDeclaringType();
  }

  @Override
  public String getName()
  {
    return this.name;
  }

  @Override
  public RuntimeType getReflectedType()
  {
    return null;
  }

  @Override
  public boolean isDefined(RuntimeType attributeType, boolean inherit)
  {
    if (attributeType == null)
    {
      throw new ArgumentNullException("attributeType");
    }

    RuntimeType type = TypeHelper.asType(attributeType.getRootType(), RuntimeType.class);
    if (type == null)
    {
      throw new ArgumentException("Argument must be a Type", "attributeType");
    }

    return AttributeResolver.hasEventAttribute(this, type);
  }

  @Override
  public Object[] getCustomAttributes(RuntimeType attributeType, boolean inherit)
  {
    if (attributeType == null)
    {
      throw new ArgumentNullException("attributeType");
    }

    RuntimeType type = TypeHelper.asType(attributeType.getRootType(), RuntimeType.class);
    if (type == null)
    {
      throw new ArgumentException("Type must be a type provided by the runtime.", "attributeType");
    }

    return AttributeResolver.collectEventAttributes(this, type);
  }

  @Override
  public void setValue(Object obj, Object value, Object[] index)
  {
    // Uses the fixed invokeAttr 60, with no binder and no culture.
    this.setValueInternal(obj, value, 60,
            null, index, null);
  }

  /**
   * Throws ArgumentException when there is no setter. Index values come first and the value last,
   * which is the setter shape that isMatchingAccessor requires: index {2} with value "a" gives
   * args {2, "a"}, and a null index gives {"a"}.
   */
  public void setValueInternal(Object obj, Object value, int invokeAttr, Binder binder, Object[] index, BindingContext culture)
  {
    MethodInfo2 methodInfo = getSetMethod(true);
    if (methodInfo == null)
    {
      throw new ArgumentException("Property set method not found.");
    }

    Object expectedResult = null;

    Object[] args = null;
    if (index != null)
    {
      args = new Object[index.length + 1];
      for (int i = 0; i < index.length; i++)
      {
        args[i] = index[i];
      }
      args[index.length] = value;
    }
    else
    {
      args = new Object[]
      {
        value
      };
    }

    methodInfo.invokeInternal(obj, invokeAttr, binder, args, culture);
  }

  @Override
  public Annotation[] getAnnotations()
  {
    if (getter != null)
      return getter.getAnnotations();
    return setter.getAnnotations();
  }
}
