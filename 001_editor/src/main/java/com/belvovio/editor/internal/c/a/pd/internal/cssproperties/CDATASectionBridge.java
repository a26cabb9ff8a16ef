/*
 * Exposes CDATASection nodes to script as CDATASection, naming Text as the base type. It adds two
 * read-only properties, nodeName and nodeType, whose values are read from the node and wrapped
 * with toCssValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.CDATASection;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;

public class CDATASectionBridge extends ElementBinding<CDATASection> {
    public CDATASectionBridge(DocumentBrowsingContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        return "CDATASection";
    }

    @Override
    public String getBaseTypeName() {
        return "Text";
    }

    @Override
    protected void registerProperties(FunctionRegistry registry) {
        // Both properties pass the value 1 and a null setter delegate, the same read-only
        // registration used by the other bridges.
        registry.register("nodeName", 1, new ResultDelegate<CDATASection, CssValue>() {
            @Override
            public CssValue invoke(CDATASection value) {
                return getNodeName(value);
            }
        }, null);
        registry.register("nodeType", 1, new ResultDelegate<CDATASection, CssValue>() {
            @Override
            public CssValue invoke(CDATASection value) {
                return getNodeType(value);
            }
        }, null);
    }

    private CssValue getNodeName(CDATASection view) {
        return toCssValue((Object) view.getNodeName());
    }

    private CssValue getNodeType(CDATASection view) {
        // getNodeType returns an int, which is boxed to Integer before toCssValue so the
        // conversion receives an object.
        return toCssValue(TypeHelper.box(Integer.valueOf(view.getNodeType())));
    }
}
