/*
 * Base for script objects that add methods to an existing built-in constructor. init looks that
 * constructor up by getLookupName and stores it before calling run, so getScope and defineFunction
 * work inside run. Called before init, they fail on the unset field. Each defined function routes
 * to callFunction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.script2;

import com.belvovio.editor.internal.c.a.pd.internal.ast.BuiltinConstructor;
import com.belvovio.editor.internal.c.a.pd.internal.ast.JsObject;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;

public abstract class ScriptFunction extends ScriptObject {
  private BuiltinConstructor instance;
  
  @Override
  public void init() {
    instance = (BuiltinConstructor)getRuntime().lookup(getLookupName());
    run();
  }
  
  public abstract String getLookupName();
  
  public JsObject getScope() {
    return instance.getPrototype();
  }
  
  protected void defineFunction(String name) {
    getScope().defineOwnProperty(
        name, 
        new ProxyMethodInvoker(
            getRuntime(), 
            name, 
            getScope(), 
            new NamedFunction() {
              public ScriptValue invoke(String functionName, ScriptValue thisValue, ScriptValue[] args) {
                return ScriptFunction.this.callFunction(functionName, thisValue, args);
              }}
        ), 
        2);
  }
  
  protected ScriptValue callFunction(String functionName, ScriptValue thisValue, ScriptValue[] args) {
    // Returns undefined unless a subclass overrides it.
    return undefinedValue();
  }
}
