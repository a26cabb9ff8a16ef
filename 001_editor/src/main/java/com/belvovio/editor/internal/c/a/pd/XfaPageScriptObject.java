/*
 * Script binding for LayoutContext hosts. run removes the layout member names and adds a single
 * ready property, but invokeMethod still answers those names by their table index. Absolute and
 * relative variants of a page query give the same result. Page-number queries return undefined
 * until the context reports isModified, and members with no layout data return undefined.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptTypeError;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.script2.ScriptClassBase;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

class XfaPageScriptObject extends ScriptClassBase {
    static final RuntimeType scriptClass = TypeHelper.typeOf(LayoutContext.class);
    /**
     * Entries pair up by index: 0 and 1, 2 and 3, and 4 and 5 each give one result for the
     * absolute and the relative name. get_ready is index 13.
     */
    private static final KeywordTable propertyNames = new KeywordTable("absPage", "page", "absPageCount", "pageCount", "absPageSpan", "pageSpan", "pageContent", "h", "relayout", "relayoutPageArea", "w", "x", "y", "get_ready");

    @Override
    public void run() {
        removeMember("absPage");
        removeMember("absPageCount");
        removeMember("absPageSpan");
        removeMember("h");
        removeMember("page");
        removeMember("pageContent");
        removeMember("pageCount");
        removeMember("pageSpan");
        removeMember("relayout");
        removeMember("relayoutPageArea");
        removeMember("w");
        removeMember("x");
        removeMember("y");
        addProperty("ready", 1);
    }

    @Override
    public RuntimeType getBaseType() {
        return scriptClass;
    }

    @Override
    protected ScriptValue invokeMethod(String functionName, ScriptValue target, ScriptValue[] args) {
        LayoutContext layoutContext = (LayoutContext) target.getHostObject();
        switch (propertyNames.indexOf(functionName)) {
            case 0:
            case 1:
                // args[0] must convert to a LayoutLeaf. While isModified is false the conversion
                // and cast are skipped and undefined comes back, so a bad argument only fails once
                // the context is modified.
                return layoutContext.isModified() ? fromInt(layoutContext.getFirstIndex((LayoutLeaf) args[0].toObject())) : undefinedValue();
            case 2:
            case 3:
                // Unlike cases 0 and 4, the element count is returned whether or not the context
                // is modified.
                return fromInt(layoutContext.getElementCount());
            case 4:
            case 5:
                return layoutContext.isModified() ? fromInt(layoutContext.getIndexCount((LayoutLeaf) args[0].toObject())) : undefinedValue();
            // The remaining layout members yield undefined.
            case 6:
                return undefinedValue();
            case 7:
                return undefinedValue();
            case 8:
                return undefinedValue();
            case 9:
                return undefinedValue();
            case 10:
                return undefinedValue();
            case 11:
                return undefinedValue();
            case 12:
                return undefinedValue();
            case 13:
                // ready returns the same isModified flag that gates cases 0, 1, 4 and 5.
                return fromBoolean(layoutContext.isModified());
            default:
                throw new ScriptTypeError("unknown function");
        }
    }
}
