/*
 * Script binding for XfaFieldValueObject hosts. run registers four properties, and invokeMethod
 * maps an accessor name through a keyword table to the host's getter or setter. {default} and
 * value read and write the same integer: {default} as a number, value as an invariant-culture
 * string. A null value reads as script null through either name.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptTypeError;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

class XfaFieldScriptObject extends TemplateNodeResolver {
    static final RuntimeType scriptClass = TypeHelper.typeOf(XfaFieldValueObject.class);
    /**
     * A name's position in this table is its case label in invokeMethod, so inserting or
     * reordering names shifts every case. For example, get_use is index 2 and set_value is index
     * 7.
     */
    private static final KeywordTable functionNames = new KeywordTable("get_{default}", "set_{default}", "get_use", "set_use", "get_usehref", "set_usehref", "get_value", "set_value");

    @Override
    public void run() {
        addProperty("{default}", 3);
        addProperty("use", 3);
        addProperty("usehref", 3);
        addProperty("value", 3);
    }

    @Override
    public RuntimeType getBaseType() {
        return scriptClass;
    }

    @Override
    protected RuntimeType getParentType() {
        return DefaultStyle.scriptClass;
    }

    @Override
    protected ScriptValue invokeMethod(String functionName, ScriptValue target, ScriptValue[] args) {
        XfaFieldValueObject xfaFieldValueObject = (XfaFieldValueObject) target.getHostObject();
        switch (functionNames.indexOf(functionName)) {
            case 0:
                return xfaFieldValueObject.getValue() == null ? nullValue() : fromInt(xfaFieldValueObject.getValue().intValue());
            case 1:
                // The script number is boxed as a Double and narrowed to an int by
                // TypeHelper.toInt32 before it is stored.
                xfaFieldValueObject.setValue(Integer.valueOf(TypeHelper.toInt32(Double.valueOf(args[0].toNumber()), 14)));
                break;
            case 2:
                return fromString(xfaFieldValueObject.getUse());
            case 3:
                xfaFieldValueObject.setUse(args[0].toString());
                break;
            case 4:
                return fromString(xfaFieldValueObject.getUsehref());
            case 5:
                xfaFieldValueObject.setUsehref(args[0].toString());
                break;
            case 6:
                return xfaFieldValueObject.getValue() == null ? nullValue() : fromString(Int32Helper.format(xfaFieldValueObject.getValue().intValue(), CultureInfo2.getInvariantCulture()));
            case 7:
                // Parsing uses the invariant culture, so text formatted by case 6 parses back to
                // the same integer.
                xfaFieldValueObject.setValue(Integer.valueOf(Int32Helper.parse(args[0].toString(), 511, CultureInfo2.getInvariantCulture())));
                break;
            default:
                // Reached for any name the table does not map to 0 through 7.
                throw new ScriptTypeError("unknown function");
        }
        // Only the setter cases reach this line. After the host is updated, the same call and
        // arguments go on to the superclass, and its result is returned.
        return super.invokeMethod(functionName, target, args);
    }
}
