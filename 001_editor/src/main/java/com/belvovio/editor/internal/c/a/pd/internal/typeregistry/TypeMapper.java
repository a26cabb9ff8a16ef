/*
 * Returns the TypeMapper registered for a runtime type and raises InvalidOperationException2 for
 * any type that is not registered. The registry is built lazily on first use with two entries:
 * ValueSource maps to ValueSourceHandler and ValueKind maps to OperatorNames.
 */
package com.belvovio.editor.internal.c.a.pd.internal.typeregistry;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ValueKind;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ValueSource;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.Hashtable2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.operators.OperatorNames;
import com.belvovio.editor.internal.c.a.pd.internal.operators.ValueSourceHandler;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ThreadStatic;

public abstract class TypeMapper {
  @ThreadStatic
  private static Hashtable2 registry;

  /**
   * Each subclass turns an int value into its name.
   */
  public abstract String toName(int value);

  public static TypeMapper forType(RuntimeType type) {
    if (getRegistry().containsKey(type)) {
      return (TypeMapper) getRegistry().lookup(type);
    } else {
      throw new InvalidOperationException2();
    }
  }

  private static Hashtable2 getRegistry() {
    if (registry == null) {
      // Creation is double-checked under lock. The table is filled in a local variable and only
      // then assigned, so the field is never set to a partly filled table.
      synchronized (lock) {
        if (registry == null) {
          Hashtable2 reg = new Hashtable2();
          reg.add(TypeHelper.toRuntimeType(ValueSource.class),
              new ValueSourceHandler());
          reg.add(TypeHelper.toRuntimeType(ValueKind.class),
              new OperatorNames());
          registry = reg;
        }
      }
    }
    return registry;
  }

  static Object lock = new Object();
}
