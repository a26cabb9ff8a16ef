/*
 * Exposes an attribute collection to scripts. execute registers four callable functions and a
 * length property, and dispatchCall maps each name to its position in methodIndex, checks the
 * argument count, calls the AttributeCollection host and wraps the result. All results, including
 * the length and the contains booleans, go through wrap rather than the typed newNumber or
 * newBoolean helpers.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.AttributeCollection;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class NamedNodeMapObject extends ScriptBridge
{
    private final static RuntimeType attributeMapType = TypeHelper.getTypeInfo(AttributeCollection.class);
    
    /**
     * The position of each name is the case in dispatchCall, so "contains" at position 3 runs case
     * 3.
     */
    private final static NameIndex methodIndex = new NameIndex(
        "getName", 
        "getNamespaceURI",
        "get_Length", 
        "contains", 
        "containsNS");

    /**
     * The length property stands for the one entry here not registered through runStatement.
     */
    @Override
    public void execute()
    {
        this.runStatement("getName");
        this.runStatement("getNamespaceURI");

        this.runStatement("contains");
        this.runStatement("containsNS");

        this.defineVariable("length", 1);
    }

    @Override
    public RuntimeType createHost()
    {
        return attributeMapType;
    }

    @Override
    protected ScriptValue dispatchCall(String name, ScriptValue self, ScriptValue[] args)
    {
        // A host that is not an AttributeCollection throws ClassCastException here.
        AttributeCollection map = (AttributeCollection)(Object)self.getHost();

        switch(methodIndex.indexOf(name))
        {
            case 0:
                // These lookups pass the argument's native value as it is, while contains and
                // containsNS below convert theirs with toString.
                if(args.length != 1)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                return wrap(map.getNamedItem(args[0].toNativeValue()));
            case 1:
                if(args.length != 1)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                return wrap(map.getNamedItemNS(args[0].toNativeValue()));
            case 2:
                // Takes no argument check; any arguments are ignored.
                return wrap(map.getLength());
            case 3:
                if(args.length != 1)
                {
                    throw new ScriptException("invalid arguments count.");
                }

                return wrap(map.contains(args[0].toString()));
            case 4:
                if(args.length != 2)
                {
                    throw new ScriptException("invalid arguments count.");
                }

                // Both the namespace and the local name are converted with toString, so a call
                // with one argument throws before the lookup.
                return wrap(map.containsNS(args[0].toString(), args[1].toString()));
        }

        // Any name not in methodIndex ends here.
        throw new ScriptException("unknown function");
    }    
}
