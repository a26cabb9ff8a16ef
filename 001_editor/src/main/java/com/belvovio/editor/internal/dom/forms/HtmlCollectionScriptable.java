/*
 * Exposes an ElementCollection to scripts with a namedItem method and an item entry. execute
 * registers namedItem through runStatement and item through defineVariable. dispatchCall maps
 * "namedItem" and "get_item" to cases 0 and 1 and checks that exactly one argument was passed. It
 * then looks up the node by name or by integer position and passes the result to newValue with
 * XmlNode2 type info.
 */
package com.belvovio.editor.internal.dom.forms;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dom.AbstractNodeList;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.html.ElementCollection;

// The JSClass containing implementation of the properties and methods of IHTMLElementCollection interface.
public class HtmlCollectionScriptable extends ScriptBridge
{
    private static final RuntimeType classRef = TypeHelper.getTypeInfo(ElementCollection.class);

    /**
     * The method entry uses its bare name, while item is reached through the "get_item" name.
     */
    private static final NameIndex propertyNames = new NameIndex(
            "namedItem", // 0
            "get_item"); // 1

    @Override
    public void execute()
    {

        runStatement("namedItem");
        defineVariable("item", 1);

    }

    @Override
    public RuntimeType createHost()
    {
        return classRef;
    }

    @Override
    protected ScriptValue dispatchCall(String funcName, ScriptValue targetObject, ScriptValue[] arguments)
    {
        ElementCollection collection =(ElementCollection)targetObject.getHostObject();
        switch (propertyNames.indexOf(funcName))
        {
            case 0: // namedItem
                // Zero arguments or two arguments both throw ScriptException here, so the lookup
                // never runs.
                if (arguments.length != 1)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                return newValue(collection.namedItem(arguments[0].toString()), TypeHelper.getTypeInfo(XmlNode2.class));
            case 1: // item
                if (arguments.length != 1)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                // The position goes through toInt before item is called.
                return newValue(collection.item(arguments[0].toInt()), TypeHelper.getTypeInfo(XmlNode2.class));
            default:
                throw new ScriptException("unknown function");
        }
    }

    @Override
    protected RuntimeType getSourceObject() {

        // getSourceObject reports AbstractNodeList here, not CommonAttributesElement as the
        // element classes do.
        return TypeHelper.getTypeInfo(AbstractNodeList.class);
    }
}
