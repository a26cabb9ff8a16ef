/*
 * Base for node wrappers that expose a node's attributes to scripts. For a get_ or set_ name, the
 * four-character prefix is stripped and the rest is looked up in the node's attribute map.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

abstract class PropertyAccessorBase extends TemplateNodeResolver {
    // Resolves get_/set_ calls against the node's attributes.
    @Override
    protected ScriptValue invokeMethod(String name, ScriptValue host, ScriptValue[] args) {
        ChildNode self = (ChildNode) host.getObject();
        if (StringUtil.startsWith(name, "get_")) {
            AttributeValue[] attrs = {null};
            boolean found = self.getAttributes().tryGetValue(StringUtil.substring(name, 4), attrs);
            AttributeValue attr = attrs[0];
            if (found) {
                // A found attribute returns its value at once. A missing one is left to the
                // child-node lookup in TemplateNodeResolver.
                return toScriptValue(attr.getValue());
            }
        } else if (StringUtil.startsWith(name, "set_")) {
            AttributeValue[] attrs = {null};
            boolean found = self.getAttributes().tryGetValue(StringUtil.substring(name, 4), attrs);
            AttributeValue attr = attrs[0];
            if (found) {
                attr.setValue(args[0].toString());
            }
        }
        // Setters reach here even after updating an attribute. TemplateNodeResolver handles only
        // get_ names, so a set_ call ends in ScriptClassBase, which supplies the return value.
        return super.invokeMethod(name, host, args);
    }
}
