/*
 * Exposes a DOM element to scripts. execute registers the callable functions through runStatement
 * and the read-only properties through defineVariable. Each registered name appears in
 * methodIndex, where property names carry a get_ prefix. At call time dispatchCall resolves the
 * name to its position in that index, checks the argument count for that case, and forwards to the
 * DomElement host. It converts results to script values: strings, booleans and numbers directly,
 * nodes and lists wrapped with a runtime type, and void operations as undefined.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.AbstractNodeList;
import com.belvovio.editor.internal.dom.AttributeNode;
import com.belvovio.editor.internal.dom.DomElement;
import com.belvovio.editor.internal.dom.NodeReference;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Attr;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class ElementObject extends ScriptBridge
{
    /**
     * Type returned by createHost, so the host objects this bridge serves are DomElement
     * instances.
     */
    private final static RuntimeType elementType = TypeHelper.getTypeInfo(DomElement.class);
    
    // The position of each name is the case handled in dispatchCall.
    private final static NameIndex methodIndex = new NameIndex(
        "get_tagName",
        "getAttribute",
        "setAttribute",
        "removeAttribute",
        "getAttributeNode",
        "setAttributeNode",
        "removeAttributeNode",
        "getElementsByTagName",
        "getAttributeNS",
        "setAttributeNS",
        "removeAttributeNS",
        "getAttributeNodeNS",
        "setAttributeNodeNS",
        "getElementsByTagNameNS",
        "hasAttribute",
        "hasAttributeNS",
        "get_schemaTypeInfo",
        "setIdAttribute",
        "setIdAttributeNS",
        "setIdAttributeNode",
        "get_firstElementChild",
        "get_lastElementChild",
        "get_previousElementSibling",
        "get_nextElementSibling",
        "get_childElementCount");

    @Override
    protected RuntimeType getSourceObject()
    {
        return TypeHelper.getTypeInfo(XmlNode2.class);
    }

    /**
     * Only names called with arguments are registered here; the get_-prefixed names in methodIndex
     * are reached through the properties defined below.
     */
    @Override
    public void execute()
    {
        this.runStatement("getAttribute");
        this.runStatement("setAttribute");
        this.runStatement("removeAttribute");

        this.runStatement("getAttributeNode");
        this.runStatement("setAttributeNode");
        this.runStatement("removeAttributeNode");

        this.runStatement("getElementsByTagName");

        this.runStatement("getAttributeNS");
        this.runStatement("setAttributeNS");
        this.runStatement("removeAttributeNS");

        this.runStatement("getAttributeNodeNS");
        this.runStatement("setAttributeNodeNS");

        this.runStatement("getElementsByTagNameNS");

        this.runStatement("hasAttribute");
        this.runStatement("hasAttributeNS");

        this.runStatement("setIdAttribute");
        this.runStatement("setIdAttributeNS");
        this.runStatement("setIdAttributeNode");

        // Seven properties, one for each get_-prefixed entry in methodIndex with the prefix
        // removed, for example tagName for "get_tagName".
        this.defineVariable("tagName", 1);
        this.defineVariable("schemaTypeInfo", 1);
        this.defineVariable("firstElementChild", 1);
        this.defineVariable("lastElementChild", 1);
        this.defineVariable("previousElementSibling", 1);
        this.defineVariable("nextElementSibling", 1);
        this.defineVariable("childElementCount", 1);
    }

    @Override
    public RuntimeType createHost()
    {
        return elementType;
    }

    @Override
    protected ScriptValue dispatchCall(String name, ScriptValue self, ScriptValue[] args)
    {
        // The cast goes through Object so it compiles whatever static type getHost declares; at
        // run time a host that is not a DomElement throws ClassCastException.
        DomElement element = (DomElement)(Object)self.getHost();

        // Case numbers are positions in methodIndex: "getAttributeNS" is the ninth name, so it is
        // case 8. Any name outside the index falls through to the final throw.
        switch(methodIndex.indexOf(name))
        {
            case 0:
                return newString(element.getTagName());
            case 1:
                // Each method case checks for an exact argument count before touching the element,
                // so extra arguments are rejected rather than ignored.
                if(args.length != 1)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                // String arguments are whatever ScriptValue.toString gives, so a number or other
                // value is passed in its string form.
                return newString(element.getAttribute(args[0].toString()));
            case 2:
                if(args.length != 2)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                // Example: a script call setAttribute("id", 5) has two arguments, so it reaches
                // here with the name "id" and the value from 5's toString, and returns undefined.
                element.setAttribute(args[0].toString(), args[1].toString());
                return this.getUndefined();
            case 3:
                if(args.length != 1)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                element.setAttributeFromString(args[0].toString());
                return this.getUndefined();
            case 4:
                if(args.length != 1)
                {
                    throw new ScriptException("invalid arguments count.");
                }                
                // Attribute nodes are wrapped with the fixed AttributeNode type info so scripts
                // see them through that type's bridge.
                return wrap(element.getAttributeNode(args[0].toString()), TypeHelper.getTypeInfo(AttributeNode.class));
            case 5:
                if(args.length != 1)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                // The argument's underlying object must be an AttributeNode that is also an Attr;
                // any other object throws ClassCastException, not ScriptException.
                return wrap(element.setAttributeNode((Attr)(AttributeNode)args[0].getObject()), TypeHelper.getTypeInfo(AttributeNode.class));
            case 6:
                if(args.length != 1)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                return wrap(element.removeAttributeNode((Attr)(AttributeNode)args[0].getObject()), TypeHelper.getTypeInfo(AttributeNode.class));
            case 7:
                if(args.length != 1)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                // Returns the element list via newValue typed as AbstractNodeList.
                return newValue(element.getElementsByTagName(args[0].toString()), TypeHelper.getTypeInfo(AbstractNodeList.class));
            case 8:
                if(args.length != 2)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                return newString(element.getAttributeNs(args[0].toString(), args[1].toString()));
            case 9:
                if(args.length != 3)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                element.setAttributeNS(args[0].toString(), args[1].toString(), args[2].toString());
                return this.getUndefined();
            case 10:
                if(args.length != 2)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                element.removeAttributeNS(args[0].toString(), args[1].toString());
                return this.getUndefined();
            case 11:
                if(args.length != 2)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                return wrap(element.getAttributeNodeNS(args[0].toString(), args[1].toString()), TypeHelper.getTypeInfo(AttributeNode.class));
            case 12:
                if(args.length != 1)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                return wrap(element.setAttributeNodeNS((Attr)(AttributeNode)args[0].getObject()), TypeHelper.getTypeInfo(AttributeNode.class));
            case 13:
                if(args.length != 2)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                if(args.length != 2)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                return wrap(element.getElementsByTagNameNS(args[0].toString(), args[1].toString()), TypeHelper.getTypeInfo(AbstractNodeList.class));
            case 14:
                if(args.length != 1)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                return newBoolean(element.hasAttribute(args[0].toString()));
            case 15:
                if(args.length != 2)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                return newBoolean(element.hasAttributeNs(args[0].toString(), args[1].toString()));
            case 16:
                // Takes no argument check; any arguments given are ignored.
                return newValue(element.getNamespaceInfo(), TypeHelper.getTypeInfo(NodeReference.class));
            case 17:
                if(args.length != 2)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                // The second argument is passed as its raw value from getValue, not converted to a
                // string as the names are.
                element.setIdAttribute(args[0].toString(), args[1].getValue());
                return this.getUndefined();
            case 18:
                if(args.length != 3)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                element.setIdAttributeNS(args[0].toString(), args[1].toString(), args[2].getValue());
                return this.getUndefined();
            case 19:
                if(args.length != 2)
                {
                    throw new ScriptException("invalid arguments count.");
                }
                // Here the first argument must hold an AttributeNode object, and the flag is again
                // the raw value.
                element.setIdAttributeNode((AttributeNode)args[0].getObject(), args[1].getValue());
                return this.getUndefined();
            case 20:
                // The four navigation properties return undefined instead of wrapping null when
                // there is no such element.
                Element2 firstChild = element.getFirstElementChild();
                if(firstChild == null)
                {
                    return this.getUndefined();
                }

                // Typed by the child's own runtime class through ObjectHelper.getType, not a fixed
                // type as in the attribute cases.
                return newValue(firstChild, ObjectHelper.getType(firstChild));
            case 21:
                Element2 lastChild = element.getLastElementChild();
                if(lastChild == null)
                {
                    return this.getUndefined();
                }

                return newValue(lastChild, ObjectHelper.getType(lastChild));
            case 22:
                Element2 previousSibling = element.getPreviousElementSibling();
                if(previousSibling == null)
                {
                    return this.getUndefined();
                }

                return newValue(previousSibling, ObjectHelper.getType(previousSibling));
            case 23:
                Element2 nextSibling = element.getNextElementSibling();                
                if(nextSibling == null)
                {
                    return this.getUndefined();
                }

                return newValue(nextSibling, ObjectHelper.getType(nextSibling));
            case 24:
                return newNumber(element.getChildCount());
        }

        // Thrown for any name whose index position matches no case.
        throw new ScriptException("unknown function");
    }
}
