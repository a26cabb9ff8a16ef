/*
 * Script binding for SomNode that exposes node lookup and naming to scripts. run removes the two
 * resolve method names and registers nine fields. Of these, name is the only one passed 3 and also
 * the only one with both get_ and set_ entries. invokeMethod unwraps the SomNode from thisObj and
 * switches on the name's position in methodNames. Node results are converted using their runtime
 * types, and unknown names throw ScriptTypeError.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptTypeError;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.script2.ScriptClassBase;

class SomNodeBinding extends ScriptClassBase {
    static final RuntimeType typeInfo = TypeHelper.getType(SomNode.class);
    /**
     * Branch numbers in invokeMethod depend on this order.
     */
    private static final KeywordTable methodNames = new KeywordTable
            (
                            "resolveNode",
                            "resolveNodes",
                            "get_all",
                            "get_classAll",
                            "get_classIndex",
                            "get_name",
                            "get_index",
                            "set_name",
                            "get_nodes",
                            "get_parent",
                            "get_somExpression",
                            "get_this"
);

    @Override
    public void run() {
        removeMember("resolveNode");
        removeMember("resolveNodes");
        addField("all", 1);
        addField("classAll", 1);
        addField("classIndex", 1);
        addField("index", 1);
        addField("name", 3);
        addField("nodes", 1);
        addField("parent", 1);
        addField("somExpression", 1);
        addField("this", 1);
    }

    @Override
    public RuntimeType getBaseType() {
        return typeInfo;
    }

    @Override
    protected ScriptValue invokeMethod(String name, ScriptValue thisObj, ScriptValue[] args) {
        SomNode bind = (SomNode) thisObj.unwrap();
        switch (methodNames.indexOf(name)) {
            case 0: {
                // A path that resolves to nothing returns undefined.
                ChildNode y = bind.resolveNode(args[0].toString());
                return (y == null)
                         ? undefinedValue()
                        : convert(y, ObjectExtensions.getType(y));

            }
            case 1: {
                // The resolveNodes result is converted with its own runtime type and has no
                // undefined branch.
                XPathSelection y = bind.resolveNodes(args[0].toString());
                return convert(y, ObjectExtensions.getType(y));
            }
            case 2:
                return undefinedValue();

            case 3:
                return undefinedValue();

            case 4:
                return undefinedValue();

            case 5:
                return wrapString(bind.getName());
            case 6:
                return wrapNumber(bind.getIndex());
            case 7:
                // After renaming, the break leads to an undefined return value.
                bind.setName(args[0].toString());
                break;
            case 8:
                // getNodes and getParent are each called twice, once for the value and once for
                // its runtime type.
                return convert(bind.getNodes(), ObjectExtensions.getType(bind.getNodes()));
            case 9:
                return convert(bind.getParent(), ObjectExtensions.getType(bind.getParent()));
            case 10:
                return wrapString(bind.getSomExpression());
            case 11:
                // Returns thisObj itself rather than wrapping the node again.
                return thisObj;
            default:
                throw new ScriptTypeError("unknown function");
        }

        return undefinedValue();
    }

    @Override
    protected RuntimeType getParentType() {
        // The parent type is ClassNameFunctionSchema's element type, unlike the style bindings
        // that use DefaultStyle.
        return ClassNameFunctionSchema.elementType;
    }
}
