/*
 * Script binding for TextContentNode. The default property reads and writes the node's text.
 * contentType, href, maxLength, transferEncoding, use and usehref are registered fields, served
 * from attributes by PropertyAccessorBase.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class TextContentWrapper extends PropertyAccessorBase {
    final static RuntimeType type = TypeHelper.typeOf(TextContentNode.class);

    /**
     * Index 0 is the default getter and index 1 the default setter, matching the switch cases in
     * invokeMethod.
     */
    private static final KeywordTable propertyIndex = new KeywordTable(
            "get_{default}",

            "set_{default}"
    );

    @Override
    public void init() {
        addField("{default}", 3);
        addField("contentType", 3);
        addField("href", 3);
        addField("maxLength", 3);
        addField("transferEncoding", 3);
        addField("use", 3);
        addField("usehref", 3);
    }

    @Override
    public RuntimeType getBaseType() {
        return type;
    }

    @Override
    protected RuntimeType getParentType() {
        return DefaultStyle.type;
    }

    @Override
    protected ScriptValue invokeMethod(String name, ScriptValue host, ScriptValue[] args) {
        TextContentNode self = (TextContentNode) host.getObject();
        switch (propertyIndex.lookup(name)) {
            case 0:
                return toScriptValue(self.getText());
            case 1:
                // Requires at least one argument. Its string form replaces the text, and the call
                // returns undefined without reaching the attribute lookup.
                self.setText(args[0].toString());
                return undefinedValue();
        }
        return super.invokeMethod(name, host, args);
    }
}
