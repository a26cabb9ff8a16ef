/*
 * Registers one global script function under the given name, and every call to it lands in
 * callFunction. run, which ScriptObject.init reaches once a runtime is set, defines a
 * ProxyMethodInvoker bound to the global scope's prototype.
 */
package com.belvovio.editor.internal.c.a.pd.internal.script2;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;

public class NamedFunction2 extends ScriptObject {
  private String name;
  
  public NamedFunction2(String name) {
    this.name = name;
  }
  
  @Override
  public void run() {
    getRuntime().define(
        getName(), 
        new ProxyMethodInvoker(
            getRuntime(), 
            getName(), 
            getRuntime().getGlobalScope().getPrototype(), 
            new NamedFunction() {
              public ScriptValue invoke(
                  String functionName, 
                  ScriptValue thisValue, 
                  ScriptValue[] args
              ) {
                return NamedFunction2.this.callFunction(functionName, thisValue, args);
              }}
        ));
  }
  
  protected ScriptValue callFunction(
      String functionName, 
      ScriptValue thisValue, 
      ScriptValue[] args
  ) {
    // Unless a subclass overrides this, every call returns undefined.
    return undefinedValue();
  }
  
  @Override
  public String getName() {
    return name;
  }
}
