/*
 * Script binding for TextValue that registers four fields and answers their get_/set_ calls.
 * invokeMethod unwraps the TextValue, switches on the name's position in propertyNames and treats
 * {default} and value as the same property. Getters return immediately, while setters break and
 * then forward the original call to super.invokeMethod. Names not in the table throw
 * ScriptTypeError.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptTypeError;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class TextValueBinding extends TemplateNodeResolver
{
   static final RuntimeType typeInfo = TypeHelper.getType(TextValue.class);
   /**
    * Keep this order in step with the case numbers in invokeMethod.
    */
   private static final KeywordTable propertyNames = new KeywordTable(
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
    public void run()
    {
        addField("{default}", 3);
        addField("use", 3);
        addField("usehref", 3);
        addField("value", 3);
    }

    @Override
    public RuntimeType getBaseType()
    {
        return typeInfo;
    }

    @Override
    protected RuntimeType getParentType()
    {
        return DefaultStyle.typeInfo;
    }


    @Override
    protected ScriptValue invokeMethod(String name, ScriptValue thisObj, ScriptValue[] args)
    {
        TextValue bind = (TextValue) thisObj.unwrap();
        switch (propertyNames.indexOf(name))
        {
            case 0:
            {
                // wrapObject keeps the value's own type instead of forcing a string as
                // ChoiceValueBinding does.
                return wrapObject(bind.getValue());
            }
            case 1:
            {
                // The argument goes in through toObject, not toString.
                bind.setValue(args[0].toObject());
                break;
            }
            case 2:
            {
                return wrapString(bind.getUse());
            }
            case 3:
            {
                // use and usehref are handled as strings, so these setters take the argument's
                // string form.
                bind.setUse(args[0].toString());
                break;
            }
            case 4:
            {
                return wrapString(bind.getUseHref());
            }
            case 5:
            {
                bind.setUseHref(args[0].toString());
                break;
            }
            // "value" is an alias for "{default}"
            case 6:
            {
                return wrapObject(bind.getValue());
            }
            case 7:
            {
                bind.setValue(args[0].toObject());
                break;
            }
            default:
                throw new ScriptTypeError("unknown function");
        }

        // Only the setter branches reach this call.
        return super.invokeMethod(name, thisObj, args);
    }
}
