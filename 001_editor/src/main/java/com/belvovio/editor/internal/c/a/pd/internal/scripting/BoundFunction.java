/*
 * Wraps a three-argument delegate as a script function, which is how FunctionBinding and
 * NamedValueHandler expose their invoke methods. evaluate chooses a scope and passes three things
 * to the delegate: the name from getFunctionName(), that scope and the arguments. It then
 * normalizes the delegate's result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.scripting;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.BaseFunction;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptContext;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptNullValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.canvas.ScriptObject;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.ScriptScope;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Function3;

class BoundFunction extends BaseFunction {

    private Function3<String, CssValue, CssValue[], CssValue> function;

    private String keyName;

    public BoundFunction(String name, ScriptObject owner, Function3<String, CssValue, CssValue[], CssValue> function) {
        this(name, owner, function, name);
    }

    public BoundFunction(String name, ScriptObject owner, Function3<String, CssValue, CssValue[], CssValue> function, String keyName) {
        super(owner);
        this.name = name;
        this.function = function;
        this.keyName = keyName;
    }

    @Override
    public CssValue evaluate(ScriptContext context, ScriptScope scope, CssValue[] arguments) {
        // When the scope has no this value, it is replaced by the scope found by resolving
        // keyName; the three-argument constructor sets keyName equal to name.
        if (scope.getThisValue() == null) {
            scope = scope.resolve(this.keyName).getScope();
        }
        CssValue result = this.function.invoke(getFunctionName(), scope, arguments);

        // A delegate that returns null yields the script null value, so the caller never receives
        // a Java null.
        if (result == null) {
            result = ScriptNullValue.INSTANCE;
        }
        context.transform(result);
        return result;
    }

}
