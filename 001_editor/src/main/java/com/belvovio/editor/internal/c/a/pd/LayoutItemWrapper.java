/*
 * Script binding for LayoutItem. init registers its geometry, alignment, locale, rotation,
 * presence and reference fields. invokeMethod answers the default and rawValue accessors from the
 * item's raw value. Other names fall through to PropertyAccessorBase's attribute lookup and then
 * to child-node resolution.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class LayoutItemWrapper extends PropertyAccessorBase {
    final static RuntimeType type = TypeHelper.typeOf(LayoutItem.class);
    /**
     * Entries 0 and 1 are read accessors and entries 2 and 3 are write accessors. Their order must
     * line up with the switch cases in invokeMethod.
     */
    private static final KeywordTable propertyIndex = new KeywordTable(
            "get_{default}",
            "get_rawValue",

            "set_{default}",
            "set_rawValue"
    );

    @Override
    public void init() {
        addField("{default}", 3);
        addField("anchorType", 3);
        addField("colSpan", 3);
        addField("h", 3);
        addField("hAlign", 3);
        addField("locale", 3);
        addField("maxH", 3);
        addField("maxW", 3);
        addField("minH", 3);
        addField("minW", 3);
        addField("presence", 3);
        addField("rawValue", 3);
        addField("relevant", 3);
        addField("rotate", 3);
        addField("use", 3);
        addField("usehref", 3);
        addField("vAlign", 3);
        addField("w", 3);
        addField("x", 3);
        addField("y", 3);
        addField("rawValue", 3);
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
        LayoutItem self = (LayoutItem) host.getObject();
        switch (propertyIndex.lookup(name)) {
            case 0:
            case 1:
                // A null raw value maps to the script null rather than a converted value.
                return self.getRawValue() == null ? nullValue() : toScriptValue(self.getRawValue());
            case 2:
            case 3:
                // Requires at least one argument, whose string form is stored as the raw value.
                // The call then returns undefined without consulting attributes.
                self.setRawValue(args[0].toString());
                return undefinedValue();
        }
        return super.invokeMethod(name, host, args);
    }
}
