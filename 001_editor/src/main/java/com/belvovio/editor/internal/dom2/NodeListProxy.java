/*
 * Bridges an ItemCollection to script as a node list: execute registers item and a read-only
 * length, and dispatchCall casts the target's host object to ItemCollection and routes "item"
 * (index 0) and "get_length" (index 1) in methodNames order.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.DomImplementation;
import com.belvovio.editor.internal.dom.ItemCollection;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class NodeListProxy extends ScriptBridge
{
    private static final RuntimeType nodeListClass = TypeHelper.getTypeInfo(ItemCollection.class);
    private static final NameIndex methodNames = new NameIndex("item", "get_length");

    @Override
    public void execute()
    {
        runStatement("item");
        // read-only property
        defineVariable("length", 1);
    }

    @Override
    public RuntimeType createHost()
    {
        return nodeListClass;
    }

    @Override
    protected ScriptValue dispatchCall(String name, ScriptValue target, ScriptValue[] args)
    {
        ItemCollection list = (ItemCollection) target.getHostObject();
        switch (methodNames.indexOf(name))
        {
            case 0:
            {
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                // The index is converted with toInt32, and the item is wrapped with the
                // DomImplementation type info; a null item is not turned into undefined here.
                return newValue(list.getItem(args[0].toInt32()), TypeHelper.getTypeInfo(DomImplementation.class));
            }
            case 1:
            {
                // The length read ignores any arguments and returns the collection's count.
                return newNumber(list.getCount());
            }
            default:
                throw new ScriptException("unknown function");
        }
    }
}
