/*
 * Exposes a CSS charset rule to script under the interface name CSSCharsetRule, with CSSRule as
 * its parent, and registers one read-write property, encoding. Reads wrap the rule's encoding
 * string with toCssValue. Writes convert the script value to a String and store it with
 * setEncoding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSCharsetRule;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;

public class CssCharsetRuleBinding
        extends ElementBinding<ICSSCharsetRule> {
    public CssCharsetRuleBinding(DocumentBrowsingContext context) {
        super(context);
    }

    @Override
    public String getInterfaceName() {
        return "CSSCharsetRule";
    }

    @Override
    public String getParentName() {
        return "CSSRule";
    }

    @Override
    protected void registerProperties(FunctionRegistry functionRegistry) {
        // encoding is registered with 3 and a setter delegate, the pairing the writable properties
        // of the other bindings use; the getter alone serves reads.
        functionRegistry.register("encoding", 3, new ResultDelegate<ICSSCharsetRule, CssValue>() {
            @Override
            public CssValue invoke(ICSSCharsetRule obj) {
                return readEncoding(obj);
            }
        }, new Action2<ICSSCharsetRule, CssValue>() {
            @Override
            public void invoke(ICSSCharsetRule obj, CssValue val) {
                writeEncoding(obj, val);
            }
        });
    }

    private CssValue readEncoding(ICSSCharsetRule obj) {
        return toCssValue((Object) obj.getEncoding());
    }

    private void writeEncoding(ICSSCharsetRule obj, CssValue val) {
        // Conversion targets String before the cast, so setEncoding stores Convert2's String
        // result for the script value's getValue(), not the raw value itself.
        obj.setEncoding((String) Convert2.convert(val.getValue(), TypeHelper.typeOf(String.class)));
    }
}
