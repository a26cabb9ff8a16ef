/*
 * Base of script-bound objects: it holds the runtime and helpers that wrap Java values as script
 * values through the matching runtime class. setRuntime stores the runtime and then calls init,
 * whose default calls run. When run is reached this way, it sees the new runtime.
 */
package com.belvovio.editor.internal.c.a.pd.internal.script2;

import com.belvovio.editor.internal.c.a.pd.internal.ast.Environment2;
import com.belvovio.editor.internal.c.a.pd.internal.ast.NullValueType;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.c.a.pd.internal.ast.UndefinedValueType;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

public abstract class ScriptObject {
  private Environment2 runtime;
  
  public void setRuntime(Environment2 value) {
    runtime = value;
    // init runs on every call, so setting the runtime twice runs the setup again.
    init();
  }
  
  public Environment2 getRuntime() {
    return runtime;
  }
  
  public String getName() {
    // Returns null by default; NamedFunction2 overrides this to return its name.
    return null;
  }
  
  protected ScriptValue undefinedValue() {
    return UndefinedValueType.INSTANCE;
  }
  
  protected ScriptValue nullValue() {
    return NullValueType.INSTANCE;
  }
  
  public void init() {
    run();
  }
  
  protected ScriptClassBase getType(RuntimeType type) {
    return runtime.getScriptClass(type);
  }
  
  protected void bind(ScriptObject object) {
    runtime.registerObject(object);
  }
  
  public abstract void run();
  
  protected ScriptValue convert(Object value, RuntimeType type) {
    return getRuntime().getScriptClass(type).wrapValue(value);
  }
  
  protected ScriptValue wrapString(String value) {
    // A null string becomes undefined rather than script null.
    if (value == null) {
      return undefinedValue();
    }
    return newString(value);
  }
  
  protected ScriptValue newString(String value) {
    return getRuntime().getStringClass().wrapValue(value);
  }
  
  protected ScriptValue wrapNumber(double value) {
    return getRuntime().getNumberClass().wrapValue(value);
  }
  
  protected ScriptValue wrapBoolean(boolean value) {
    return getRuntime().getBooleanClass().wrapValue(value);
  }
  
  protected ScriptValue wrapObject(Object value) {
    return getRuntime().getObjectClass().wrapValue(value);
  }
  
  protected ScriptValue wrapArray(ScriptValue[] elements) {
    return getRuntime().getArrayClass().wrapValue(elements);
  }
  
  protected ScriptValue wrapMap(IEnumerable2 elements) {
    // Although it takes any enumerable, this builds a script array. Each item is converted by its
    // own runtime type in iteration order, and an empty enumerable gives an empty array.
    ElementIterator it = elements.iterator();
    ListBuilder result = new ListBuilder();
    while (it.hasNext()) {
      Object item = it.next();
      result.add(this.convert(item, RuntimeTypes.typeOf(item)));
    }
    // The builder's contents are copied into a fixed-size array because the array class wraps a
    // ScriptValue[].
    ScriptValue[] values = new ScriptValue[result.size()];
    result.copyTo(Array2.wrap((Object) values));
    return getRuntime().getArrayClass().wrapValue(values);
  }
}
