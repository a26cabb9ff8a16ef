/*
 * Script binding for XPathSelection lists that lets scripts append, insert, remove and look up
 * child nodes and read the length. run removes the five method names from the member set and adds
 * a length field. invokeMethod then dispatches each call by the name's position in methodNames.
 * Lookups convert a found node using its own runtime type, while mutators and misses return
 * undefined.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptTypeError;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.script2.ScriptClassBase;

class NodeListCollection extends ScriptClassBase {
    /**
     * The bound type is XPathSelection, not a type named after this class.
     */
    private static final RuntimeType typeInfo = TypeHelper.getType(XPathSelection.class);
    private static final KeywordTable methodNames = new KeywordTable
            (
                            "append",
                            "insert",
                            "item",
                            "namedItem",
                            "remove",
                            "get_length"
);

    @Override
    public void run() {
        removeMember("append");
        removeMember("insert");
        removeMember("item");
        removeMember("namedItem");
        removeMember("remove");
        addField("length", 1);
    }

    @Override
    public RuntimeType getBaseType() {
        return typeInfo;
    }

    @Override
    protected ScriptValue invokeMethod(String name, ScriptValue thisObj, ScriptValue[] args) {
        XPathSelection bind = (XPathSelection) thisObj.unwrap();

        switch (methodNames.indexOf(name)) {
            case 0:
                // The argument must wrap a ChildNode, or the cast throws ClassCastException.
                bind.append((ChildNode) args[0].asObject());
                break;
            case 1:
                bind.insert((ChildNode) args[0].asObject(), (ChildNode) args[1].asObject());
                break;
            case 2:
                // A missing index or name yields undefined instead of a wrapped null, so scripts
                // can test the result for undefined.
                ChildNode x = bind.item(args[0].asInt());
                return (x == null)
                        ? undefinedValue()
                        : convert(x, ObjectExtensions.getType(x));

            case 3:
                ChildNode y = bind.namedItem(args[0].toString());
                return (y == null)
                        ?  undefinedValue()
                        : convert(y, ObjectExtensions.getType(y));

            case 4:
                bind.remove((ChildNode) args[0].asObject());
                break;
            case 5:
                // Returns the count as a script number.
                return wrapNumber(bind.getLength());
            default:
                throw new ScriptTypeError("unknown function");
        }

        // Mutating calls fall through to here and return undefined.
        return undefinedValue();
    }
}
