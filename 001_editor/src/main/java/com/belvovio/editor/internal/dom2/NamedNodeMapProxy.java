/*
 * Bridges a ValueNodeCollection to script as a named node map. execute registers seven callable
 * names and a read-only length, and createHost reports the ValueNodeCollection type. dispatchCall
 * receives each call by name, casts the target's host object to ValueNodeCollection and uses the
 * name's position in methodNames to pick one collection method. Node results come back wrapped
 * with their runtime type, or as undefined when the collection returns null.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNodeCollection;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class NamedNodeMapProxy extends ScriptBridge
{
    private static final RuntimeType namedNodeMapClass = TypeHelper.getTypeInfo(ValueNodeCollection.class);
    /**
     * The order of these names fixes the case numbers in dispatchCall: "getNamedItem" is 0, "item"
     * is 3, "get_length" is 4 and "removeNamedItemNS" is 7, so inserting or reordering a name
     * shifts every later case.
     */
    private static final NameIndex methodNames = new NameIndex("getNamedItem", "setNamedItem", "removeNamedItem", "item", "get_length", "getNamedItemNS", "setNamedItemNS", "removeNamedItemNS");

    @Override
    public void execute()
    {
        // Seven of the eight names in methodNames are registered as callable; "get_length" is left
        // out, and length is defined below as a variable instead.
        runStatement("getNamedItem");
        runStatement("setNamedItem");
        runStatement("removeNamedItem");
        runStatement("item");
        runStatement("getNamedItemNS");
        runStatement("setNamedItemNS");
        runStatement("removeNamedItemNS");
        // read-only property
        defineVariable("length", 1);
    }

    @Override
    public RuntimeType createHost()
    {
        return namedNodeMapClass;
    }

    @Override
    protected ScriptValue dispatchCall(String name, ScriptValue target, ScriptValue[] args)
    {
        // The cast assumes the target wraps a ValueNodeCollection, the type createHost reports;
        // any other host object raises a ClassCastException before the switch.
        ValueNodeCollection map = (ValueNodeCollection) target.getHostObject();
        switch (methodNames.indexOf(name))
        {
            case 0:
            {
                // Each one-argument entry rejects any other argument count with a ScriptException
                // before the collection is touched.
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                ValueNode2 result = map.findByName(args[0].toString());
                if(result == null)
                    return getUndefined();
                // A null result has already become undefined above, so getType is never called on
                // null and the wrapped value carries the result's own runtime type.
                return newValue(result, ObjectHelper.getType(result));
            }
            case 1:
            {
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                ValueNode2 result = map.addNode((XmlNode2) args[0].toObject());
                if(result == null)
                    return getUndefined();
                return newValue(result, ObjectHelper.getType(result));
            }
            case 2:
            {
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                ValueNode2 result = map.findById(args[0].toString());
                if(result == null)
                    return getUndefined();
                return newValue(result, ObjectHelper.getType(result));
            }
            case 3:
            {
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                // The argument is converted with toInt32 before getAt; when getAt returns null for
                // that position, the script gets undefined.
                ValueNode2 result = map.getAt(args[0].toInt32());
                if(result == null)
                    return getUndefined();
                return newValue(result, ObjectHelper.getType(result));
            }
            case 4:
            {
                // The length read does not check the argument count; any arguments are ignored,
                // and the collection's count is returned as a number.
                return newNumber(map.getCount());
            }
            case 5:
            {
                if(args.length != 2)
                    throw new ScriptException("invalid arguments count.");
                ValueNode2 result = map.addPair(args[0].toString(), args[1].toString());
                if(result == null)
                    return getUndefined();
                return newValue(result, ObjectHelper.getType(result));
            }
            case 6:
            {
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                ValueNode2 result = map.removeNode((XmlNode2) args[0].toObject());
                if(result == null)
                    return getUndefined();
                return newValue(result, ObjectHelper.getType(result));
            }
            case 7:
            {
                if(args.length != 2)
                    throw new ScriptException("invalid arguments count.");
                ValueNode2 result = map.findPair(args[0].toString(), args[1].toString());
                if(result == null)
                    return getUndefined();
                return newValue(result, ObjectHelper.getType(result));
            }
            default:
                // Any index other than 0 to 7 ends here as an unknown function error.
                throw new ScriptException("unknown function");
        }
    }
}
