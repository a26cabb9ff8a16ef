/*
 * Base for script objects that expose host-side methods and properties to the runtime. init calls
 * the subclass's run, where addMethod and addProperty define members. Calls to those members go
 * through ProxyMethodInvoker to the single invokeMethod hook, which tells members apart by the
 * name it receives and returns undefined by default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.script2;

import com.belvovio.editor.internal.c.a.s.internal.script.AccessorProperty;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public abstract class PropertyBuilderBase extends ScriptObject {
    public void init() {
       run();
    }

    protected void addMethod(String name) {
        // The member is registered with flag value 7, and the bare method name reaches
        // invokeMethod.
        getRuntime().defineMember(name, new ProxyMethodInvoker(getRuntime(), name, getRuntime(), new NamedFunction() {
            public ScriptValue invoke(String memberName, ScriptValue target, ScriptValue[] args) {
                return PropertyBuilderBase.this.invokeMethod(memberName, target, args);
            }
        }), 7);
    }

    /**
     * flags combines AccessMode bits: 1 adds a getter, 2 a setter, 3 both, and 0 defines the
     * property with neither. Accessors reach invokeMethod as "get_" or "set_" plus the name, such
     * as "get_width", with the bare name as their fallback.
     */
    protected void addProperty(String name, int flags) {
        AccessorProperty property = new AccessorProperty(getRuntime(), getRuntime(), name);
        if ((flags & AccessMode.GET) == AccessMode.GET) {
            property.setGetter(new ProxyMethodInvoker(
                    getRuntime(), StringUtil.concat("get_", name), getRuntime(), new NamedFunction() {
                public ScriptValue invoke(String memberName, ScriptValue target, ScriptValue[] args) {
                    return PropertyBuilderBase.this.invokeMethod(memberName, target, args);
                }
            }, name));
        }

        if ((flags & AccessMode.SET) == AccessMode.SET) {
            property.setSetter(new ProxyMethodInvoker(
                    getRuntime(), StringUtil.concat("set_", name), getRuntime(), new NamedFunction() {
                public ScriptValue invoke(String memberName, ScriptValue target, ScriptValue[] args) {
                    return PropertyBuilderBase.this.invokeMethod(memberName, target, args);
                }
            }, name));
        }
        getRuntime().defineAccessor(property);
    }

    protected ScriptValue invokeMethod(String name, ScriptValue target, ScriptValue[] args) {
        return undefinedValue();
    }
}
