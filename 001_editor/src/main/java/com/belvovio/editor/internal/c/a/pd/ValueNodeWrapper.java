/*
 * Script binding for ValueNode that extends TemplateNodeResolver directly, so it has no attribute
 * lookup. default and value read and write the node's stored number, and use and usehref map to
 * the node's own accessors. Any name outside its keyword table raises ScriptTypeError instead of
 * falling through.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ValueNodeWrapper extends TemplateNodeResolver {
    final static RuntimeType type = TypeHelper.typeOf(ValueNode.class);

    private static final KeywordTable propertyIndex = new KeywordTable(
            "get_{default}",

            "set_{default}",

            "get_use",
            "set_use",

            "get_usehref",
            "set_usehref",

            "get_value",
            "set_value"
    );

    @Override
    public void init() {
        addField("{default}", 3);
        addField("use", 3);
        addField("usehref", 3);
        addField("value", 3);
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
        ValueNode self = (ValueNode) host.getObject();
        switch (propertyIndex.lookup(name)) {
            case 0:
                // The default getter yields a script number built from the double value, while
                // get_value yields the same number as text.
                return self == null ? nullValue() : wrapNumber(self.getNumber().doubleValue());
            case 1:
                // The script number is narrowed to float before it is stored, so 0.1 is kept as
                // the float nearest to it.
                self.setNumber(Float.valueOf((float) args[0].toNumber()));
                // After storing, each setter still calls the superclass and returns whatever
                // TemplateNodeResolver and ScriptClassBase give back for a set_ name.
                return super.invokeMethod(name, host, args);
            case 2:
                return toScriptValue(self.getUse());
            case 3:
                self.setUse(args[0].toString());
                return super.invokeMethod(name, host, args);
            case 4:
                return toScriptValue(self.getUsehref());
            case 5:
                self.setUsehref(args[0].toString());
                return super.invokeMethod(name, host, args);
            case 6:
                // Formatting uses the invariant culture, so the text does not depend on the
                // default locale.
                return self == null ? nullValue() : toScriptValue(Single.toText(self.getNumber().floatValue(), CultureInfo2.getInvariantCulture()));
            case 7:
                // Parsing also uses the invariant culture, matching the format that get_value
                // produces.
                self.setNumber(Float.valueOf(Single.parse(args[0].toString(), 511, CultureInfo2.getInvariantCulture())));
                return super.invokeMethod(name, host, args);
        }
        throw new com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptTypeError("unknown function");
    }
}
