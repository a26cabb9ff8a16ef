/*
 * A script constructor that exposes native objects. Methods and accessors defined on its prototype
 * all route to one shared NamedFunction callback, and construct hands object creation to the
 * VarArgsFunction factory. newValue and newObject create instances that share that same prototype,
 * with or without a wrapped native object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.script2;

import com.belvovio.editor.internal.c.a.s.internal.script.AccessorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.ast.BuiltinConstructor;
import com.belvovio.editor.internal.c.a.pd.internal.ast.CallContext;
import com.belvovio.editor.internal.c.a.pd.internal.ast.JsObject;
import com.belvovio.editor.internal.c.a.pd.internal.ast.Namespace;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class NativeClass extends BuiltinConstructor {
  private NamedFunction callback;
  private VarArgsFunction factory;
  
  public NativeClass(
      Namespace namespace, 
      String name, 
      NamedFunction callback, 
      VarArgsFunction factory
  ) {
    super(namespace);
    setName(name);
    this.callback = callback;
    this.factory = factory;
    // The constructor wraps itself through the realm and stores the result as its own PROTOTYPE
    // property.
    defineOwnProperty(
        PROTOTYPE, 
        namespace.getRealm().wrapValue(this), 
        7);
  }
  
  @Override
  public void installProperties(Namespace namespace) {}
  
  public void defineMethod(String name) {
    getPrototype().defineOwnProperty(
        name, 
        new ProxyMethodInvoker(
            getRealm(), 
            name, 
            getPrototype(), 
            callback), 
        7);
  }
  
  /**
   * With modifiers 3, both accessors are built, named get_x and set_x for a property x, and each
   * is also given the plain name. With 0, the accessor is still added but has neither.
   */
  public void defineProperty(String name, int modifiers) {
    AccessorProperty property = new AccessorProperty(getRealm(), this, name);
    // bit 1 requests a getter, bit 2 a setter
    if ((modifiers & 1) == 1) {
      property.setGetter(
          new ProxyMethodInvoker(
              getRealm(), 
              StringUtil.concat(new String[]{"get_", name}), 
              getPrototype(), 
              callback, 
              name));
    }
    if ((modifiers & 2) == 2) {
      property.setSetter(
          new ProxyMethodInvoker(
              getRealm(), 
              StringUtil.concat(new String[]{"set_", name}), 
              getPrototype(), 
              callback, 
              name));
    }
    getPrototype().addAccessor(property);
  }
  
  public void setProperty(String name, ScriptValue value) {
    // The value is defined on the constructor itself, not on the prototype that instances are
    // created with.
    defineValue(name, value);
  }
  
  public ScriptValue newValue(Object domObject) {
    {
      return new JsObject(domObject, getPrototype());
    }
  }
  
  public ScriptValue newObject() {
    {
      return new JsObject(getPrototype());
    }
  }
  
  @Override
  public JsObject construct(ScriptValue[] args, RuntimeType[] argTypes, CallContext callContext) {
    // The factory's result is cast, so a factory that returns anything other than a JsObject fails
    // with ClassCastException.
    return (JsObject)this.factory.invoke(args);
  }
}
