/*
 * Wraps a java.lang.reflect.Field as a runtime field descriptor and turns its Java modifiers into
 * the integer flags that getModifiers reports. Reads and writes go straight to the Field and turn
 * Java reflection exceptions into the matching runtime exceptions, while types are mapped through
 * TypeHelper. The second constructor argument is kept unchanged and returned by
 * getCallingConvention; MemberCache passes the level it got from RuntimeType.filterPreCalculate.
 * Attribute queries check the requested type and then delegate to AttributeResolver.
 */
package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.FieldAccessException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.Reflection.TargetException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class FieldInfo2 extends FieldInfo3
{
  private final Field field;
  private final int attributeFlags;

  /**
   * Set only in the constructor from computeFlags; a Field's Java modifiers never change, so the
   * value stays valid.
   */
  private int flags;

  public FieldInfo2(Field field1, int attributeFlags1)
  {
    this.field = field1;
    this.attributeFlags = attributeFlags1;
    this.flags = this.computeFlags();
  }

  public int getCallingConvention()
  {
    return this.attributeFlags;
  }

  @Override
  public Field getField()
  {
    return this.field;
  }

  @Override
  public int getModifiers()
  {
    return this.flags;
  }

  /**
   * ORs one constant for each Java modifier, so several can combine: a public static field gives 6
   * | 0x10 = 0x16, a private one gives 1, and a field with no access keyword gives 0. Final,
   * volatile and transient add nothing.
   */
  private int computeFlags()
  {
    int fieldFlags = field.getModifiers();
    int flags1 = 0;

    if ((Modifier.isPublic(fieldFlags)))
    {
      flags1 |= 6;
    }

    if ((Modifier.isPrivate(fieldFlags)))
    {
      flags1 |= 1;
    }

    if ((Modifier.isProtected(fieldFlags)))
    {
      flags1 |= 4;
    }

    if ((Modifier.isStatic(fieldFlags)))
    {
      flags1 |= 0x10;
    }

    return flags1;
  }

  @Override
  public RuntimeType getFieldType()
  {
    return TypeHelper.getTypeInfo(this.field.getType());
  }

  @Override
  public Object getValue(Object obj)
  {
    // Checked before Field.get so that reading an instance field with no target raises
    // TargetException rather than a reflection error; for static fields obj is not needed.
    if (!isStatic() && obj == null)
    {
      throw new TargetException("The field is non-static and obj is null");
    }

    try
    {
      return field.get(obj);
    }
    catch (IllegalArgumentException e)
    {
      throw new ArgumentException("The method is neither declared nor inherited by the class of obj");
    }
    catch (IllegalAccessException e)
    {
      throw new FieldAccessException("The caller does not have permission to access this field");
    }
  }

  /**
   * Writes directly with Field.set; invokeAttr, binder and culture are not consulted, and unlike
   * getValue no null-target check comes before the call.
   */
  @Override
  public void setValueInternal(Object obj, Object value, int invokeAttr, Binder binder, BindingContext culture)
  {
    try
    {
      field.set(obj, value);
    }
    catch (IllegalArgumentException ex)
    {
      throw new ArgumentException("");
    }
    catch (IllegalAccessException ex)
    {
      throw new FieldAccessException("The caller does not have permission to access this field");
    }
  }

  @Override
  public RuntimeType getDeclaringType()
  {
    return TypeHelper.getTypeInfo(field.getDeclaringClass());
  }

  @Override
  public String getName()
  {
    return field.getName();
  }

  @Override
  public RuntimeType getReflectedType()
  {
    // Always null; no reflected type is tracked apart from the declaring type.
    return null;
  }

  /**
   * The inherit flag is ignored; attributeType must resolve, through its root type, to a
   * RuntimeType, or ArgumentException is thrown before AttributeResolver is asked.
   */
  @Override
  public boolean isDefined(RuntimeType attributeType, boolean inherited)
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

    return AttributeResolver.hasTypeAttributeOf(this, type);
  }

  /**
   * Checks attributeType the same way isDefined does and returns whatever AttributeResolver
   * collects for this field; inherit is not used.
   */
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

    return AttributeResolver.collectTypeAttributes(this, type);
  }

  @Override
  public Annotation[] getAnnotations()
  {
    return field.getAnnotations();
  }
}
