/*
 * An apply-style built-in: the receiver of the call is the function to run, the first argument
 * becomes that function's this, and the second, array-like argument is spread into its argument
 * list. call2 checks the target, builds the this value and the argument array, runs the function
 * through the context, and then reads the result back from that context.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssvalues3;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class FunctionApply extends BaseFunction {
    public FunctionApply(ScriptRealm realm) {
        super(realm.getFunctionPrototype());
        // Sets the function's length to 2, one for the this value and one for the argument array;
        // the flag 1 is passed on unchanged to defineProperty.
        this.defineProperty("length", realm.getValueFactory().getNumbers().create(2.0), 1);
    }

    @Override
    public CssValue call2(ScriptContext context, ScriptScope thiz, CssValue[] arguments) {
        BaseFunction function = TypeHelper.safeCast(thiz, BaseFunction.class);
        // A null from safeCast means the receiver is not a BaseFunction and cannot be invoked.
        if (function == null)
            throw new ArgumentException2("the target of call() must be a function");
        ScriptScope thiz2;
        if (arguments.length >= 1)
            thiz2 = TypeHelper.safeCast(arguments[0], ScriptScope.class);
        else
            thiz2 = TypeHelper.safeCast(context.getGlobal(), ScriptScope.class);
        CssValue[] arguments2;
        // Spread the array-like second argument into the call's argument list
        if (arguments.length >= 2 && arguments[1] != ScriptNullValue.INSTANCE) {
            ScriptObject argumentsObject = TypeHelper.safeCast(arguments[1], ScriptObject.class);
            if (argumentsObject == null)
                throw new ScriptThrowException(context.getGlobal().getTypeError().construct("second argument must be an array"));
            arguments2 = new CssValue[argumentsObject.getLength()];
            for (int i = 0; i < argumentsObject.getLength(); i++)
                arguments2[i] = argumentsObject.getPropertyValue(Int32Helper.toText(i));
        } else {
            arguments2 = CssValue.EMPTY_ARRAY;
        }
        // callFunction returns nothing; the function's return value is stored on the context and
        // read back from there.
        context.callFunction(function, thiz2, arguments2);
        return context.getResult();
    }

}
