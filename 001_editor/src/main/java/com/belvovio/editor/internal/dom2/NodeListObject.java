/*
 * Exposes a NameList to scripts as an indexed list with a length property and a membership test.
 * execute registers item and contains as functions and length as a property. dispatchCall resolves
 * a name to its methodIndex position, checks arity, and calls the host list.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.NameList;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class NodeListObject extends ScriptBridge
{
    private final static RuntimeType nodeListType = TypeHelper.getTypeInfo(NameList.class);
    
    /**
     * Positions 0 to 2 are the switch cases in dispatchCall; "get_length" is the getter behind the
     * length property.
     */
    private final static NameIndex methodIndex = new NameIndex("item", "get_length", "contains");

    @Override
    public void execute()
    {
        // Only the two names taking arguments are registered as functions.
        this.runStatement("item");
        this.runStatement("contains");

        this.defineVariable("length", 1);
    }

    @Override
    public RuntimeType createHost()
    {
        return nodeListType;
    }

    @Override
    protected ScriptValue dispatchCall(String name, ScriptValue self, ScriptValue[] args)
    {
        // The host must be a NameList, or the cast throws ClassCastException.
        NameList list = (NameList)(Object)self.getHost();

        switch(methodIndex.indexOf(name))
        {
            case 0:
                if(args.length != 1)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                // The index is passed as the argument's native value, unconverted, so its handling
                // of non-numeric or out-of-range values rests with getItem.
                return wrap(list.getItem(args[0].toNativeValue()));
            case 1:
                // Returned as a script number, with no argument check.
                return newNumber(list.getLength());
            case 2:
                if(args.length != 1)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                // The argument is compared in its toString form, and the result is a script
                // boolean.
                return newBoolean(list.contains(args[0].toString()));
        }

        throw new ScriptException("unknown function");
    }    
}
