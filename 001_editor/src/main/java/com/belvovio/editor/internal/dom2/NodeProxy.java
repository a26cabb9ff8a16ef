/*
 * Bridges a node to script through a DOM-style node interface. execute registers twenty-one
 * callable names and sixteen properties, and createHost reports the XmlNode2 type. dispatchCall
 * casts the target's host object to ValueNode2, finds the called name's position in methodNames
 * and forwards the call to one node method. Node results are wrapped with their runtime type, or
 * become undefined when null, while strings, booleans and numbers use the matching script value
 * constructors. The get_ and set_ entries in methodNames are not registered with runStatement and
 * match the properties defined in execute.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.events.RoutedEventArgs;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ChangeListener;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Document2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNodeCollection;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dom.AbstractNodeList;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class NodeProxy extends ScriptBridge
{
    private static final RuntimeType nodeClass = TypeHelper.getTypeInfo(XmlNode2.class);
    /**
     * Forty names whose positions 0 to 39 are the case numbers in dispatchCall; for example,
     * "isSameNode" is 1, "get_nodeType" is 12 and "dispatchEvent" is 39. Adding a name anywhere
     * but the end renumbers every later case.
     */
    private static final NameIndex methodNames = new NameIndex("set_textContent", "isSameNode", "lookupPrefix", "isDefaultNamespace", "lookupNamespaceURI", "isEqualNode", "getFeature", "setUserData", "getUserData",
            "get_nodeName", "get_nodeValue", "set_nodeValue", "get_nodeType", "get_parentNode", "get_childNodes", "get_firstChild", "get_lastChild", "get_previousSibling", "get_nextSibling",
            "get_attributes", "get_ownerDocument", "insertBefore", "replaceChild", "removeChild", "appendChild", "hasChildNodes", "cloneNode", "normalize", "isSupported", "get_namespaceURI",
            "get_prefix", "set_prefix", "get_localName", "hasAttributes", "get_baseURI", "compareDocumentPosition", "get_textContent", "addEventListener", "removeEventListener", "dispatchEvent");

    @Override
    public void execute()
    {
        // Every name in methodNames without a get_ or set_ prefix is registered here, twenty-one
        // in all.
        runStatement("isSameNode");
        runStatement("lookupPrefix");
        runStatement("isDefaultNamespace");
        runStatement("lookupNamespaceURI");
        runStatement("isEqualNode");
        runStatement("getFeature");
        runStatement("setUserData");
        runStatement("getUserData");
        runStatement("insertBefore");
        runStatement("replaceChild");
        runStatement("removeChild");
        runStatement("appendChild");
        runStatement("hasChildNodes");
        runStatement("cloneNode");
        runStatement("normalize");
        runStatement("isSupported");
        runStatement("hasAttributes");
        runStatement("compareDocumentPosition");
        runStatement("addEventListener");
        runStatement("removeEventListener");
        runStatement("dispatchEvent");
        // 1 = read-only, 3 = readable and writable
        defineVariable("nodeName", 1);
        // nodeValue, prefix and textContent are the only properties defined as writable, and they
        // are the three with a set_ entry in methodNames (cases 11, 31 and 0).
        defineVariable("nodeValue", 3);
        defineVariable("nodeType", 1);
        defineVariable("parentNode", 1);
        defineVariable("childNodes", 1);
        defineVariable("firstChild", 1);
        defineVariable("lastChild", 1);
        defineVariable("previousSibling", 1);
        defineVariable("nextSibling", 1);
        defineVariable("attributes", 1);
        defineVariable("ownerDocument", 1);
        defineVariable("namespaceURI", 1);
        defineVariable("prefix", 3);
        defineVariable("localName", 1);
        defineVariable("baseURI", 1);
        defineVariable("textContent", 3);
    }

    @Override
    public RuntimeType createHost()
    {
        return nodeClass;
    }

    @Override
    protected ScriptValue dispatchCall(String name, ScriptValue target, ScriptValue[] args)
    {
        // The host object is cast to ValueNode2; a host of another class fails here with a
        // ClassCastException before any name is matched.
        ValueNode2 node = (ValueNode2) target.getHostObject();
        switch (methodNames.indexOf(name))
        {
            case 0:
                // This setter does not check the argument count, so a call with no arguments fails
                // with an ArrayIndexOutOfBoundsException instead of a ScriptException, and extra
                // arguments are ignored.
                node.setSource(args[0].toString());
                return getUndefined();
                
            case 1:
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                // Node arguments are cast from toObject to XmlNode2, so a script value holding
                // anything else raises a ClassCastException rather than a ScriptException.
                return newBoolean(node.isAncestorOf((XmlNode2) args[0].toObject()));
                
            case 2:
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                return newString(node.lookupValue(args[0].toString()));
                
            case 3:
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                return newBoolean(node.isDefined(args[0].toString()));
                
            case 4:
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                return newString(node.resolvePath(args[0].toString()));
                
            case 5:
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                return newBoolean(node.equalsNode((XmlNode2) args[0].toObject()));
                
            case 6:
                if(args.length != 2)
                    throw new ScriptException("invalid arguments count.");
                // Cases 6 to 8 hand their results to wrapObject rather than newValue, so no
                // runtime type is looked up and a null result is passed on without being turned
                // into undefined.
                return wrapObject(node.getAttributeValue(args[0].toString(), args[1].toString()));
                
            case 7:
                if(args.length != 3)
                    throw new ScriptException("invalid arguments count.");
                // The third argument's object is cast to ChangeListener before setAttribute runs,
                // so it must hold one.
                return wrapObject(node.setAttribute(args[0].toString(), args[1].toObject(), (ChangeListener) args[2].toObject()));
                
            case 8:
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                return wrapObject(node.getAttribute(args[0].toString()));
                
            case 9:
                return newString(node.getName());
                
            case 10:
                return newString(node.getValue());
                
            case 11:
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                node.setValue(args[0].toString());
                return getUndefined();
                
            case 12:
                // Only the low eight bits of getKind are returned: a kind of 259 (0x0103) masks to
                // 3, -1 masks to 255, and a kind already in 0 to 255 passes unchanged.
                return newNumber(node.getKind() & 255);
                
            // Cases 13, 15 to 18 and 20 read single-node properties, and each turns a null result
            // into undefined instead of wrapping null.
            case 13:
                {
                    ValueNode2 result = node.getTarget();
                    if (result == null)
                        return getUndefined();
                    return newValue(result, ObjectHelper.getType(result));
                }
                
            case 14:
                // The child list is wrapped with the AbstractNodeList type info directly, with no
                // null check.
                return newValue(node.getTypeInfo(), TypeHelper.getTypeInfo(AbstractNodeList.class));
                
            case 15:
                {
                    ValueNode2 result = node.getNext();
                    if (result == null)
                        return getUndefined();
                    return newValue(result, ObjectHelper.getType(result));
                }
                
            case 16:
                {
                    ValueNode2 result = node.getPrevious();
                    if (result == null)
                        return getUndefined();
                    return newValue(result, ObjectHelper.getType(result));
                }
                
            case 17:
                {
                    ValueNode2 result = node.getOwner();
                    if (result == null)
                        return getUndefined();
                    return newValue(result, ObjectHelper.getType(result));
                }
                
            case 18:
                {
                    ValueNode2 result = node.getChild();
                    if (result == null)
                        return getUndefined();
                    return newValue(result, ObjectHelper.getType(result));
                }
                
            case 19:
                // Likewise, the attributes value is wrapped with the ValueNodeCollection type info
                // without a null check.
                return newValue(node.getFormat(), TypeHelper.getTypeInfo(ValueNodeCollection.class));
                
            case 20:
                {
                    // This read returns a Document2, which is wrapped with its own runtime type in
                    // the same way as the node results.
                    Document2 style = node.getStyle();
                    if (style == null)
                        return getUndefined();
                    return newValue(style, ObjectHelper.getType(style));
                }
                
            case 21:
                // In cases 21 to 26 the count is checked before the block, so a bad count throws
                // before any argument is converted.
                if(args.length != 2)
                    throw new ScriptException("invalid arguments count.");
                {
                    ValueNode2 result = node.merge((XmlNode2) args[0].toObject(), (XmlNode2) args[1].toObject());
                    if (result == null)
                        return getUndefined();
                    return newValue(result, ObjectHelper.getType(result));
                }
            case 22:
                if(args.length != 2)
                    throw new ScriptException("invalid arguments count.");
                {
                    ValueNode2 result = node.insertAt((XmlNode2) args[0].toObject(), (XmlNode2) args[1].toObject());
                    if (result == null)
                        return getUndefined();
                    return newValue(result, ObjectHelper.getType(result));
                }
            case 23:
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                {
                    ValueNode2 result = node.remove((XmlNode2) args[0].toObject());
                    if (result == null)
                        return getUndefined();
                    return newValue(result, ObjectHelper.getType(result));
                }
            case 24:
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                {
                    ValueNode2 result = node.append((XmlNode2) args[0].toObject());
                    if (result == null)
                        return getUndefined();
                    return newValue(result, ObjectHelper.getType(result));
                }
            case 25:
                return newBoolean(node.isEmpty());
                
            case 26:
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                {
                    // The one argument is converted with toBoolean for setFlag, and the node that
                    // setFlag returns is what gets wrapped.
                    ValueNode2 result = node.setFlag(args[0].toBoolean());
                    if (result == null)
                        return getUndefined();
                    return newValue(result, ObjectHelper.getType(result));
                }
            case 27:
                // This entry takes no arguments, ignores any that are passed, and always returns
                // undefined.
                node.clearChildren();
                return getUndefined();
                
            case 28:
                if(args.length != 2)
                    throw new ScriptException("invalid arguments count.");
                return newBoolean(node.hasAttribute(args[0].toString(), args[1].toString()));
                
            case 29:
                return newString(node.getAlias());
                
            case 30:
                return newString(node.getNamespace());
                
            case 31:
                // As with set_textContent, this setter reads args[0] without a count check.
                node.addText(args[0].toString());
                return getUndefined();
                
            case 32:
                return newString(node.getDisplayText());
                
            case 33:
                return newBoolean(node.isVisible());
                
            case 34:
                return newString(node.getIdentifier());
                
            case 35:
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                // The int from compareTo is returned as a script number.
                return newNumber(node.compareTo((XmlNode2) args[0].toObject()));
                
            case 36:
                return newString(node.getSource());
                
            case 37:
                {
                    if(args.length != 3)
                        throw new ScriptException("invalid arguments count.");
                    // listeners are not registered; the arguments are only evaluated
                    args[0].toString();
                    // The three-argument check above still applies, so a two-argument call throws
                    // even though nothing is stored.
                    ScriptValue listener = args[1];
                    args[2].toBoolean();
                    return getUndefined();
                }
                
            case 38:
                {
                    if(args.length != 3)
                        throw new ScriptException("invalid arguments count.");
                    // listeners are not removed; the arguments are only evaluated
                    args[0].toString();
                    ScriptValue listener = args[1];
                    args[2].toBoolean();
                    return getUndefined();
                }
                
            case 39:
                if(args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                {
                    // The argument's object is cast to RoutedEventArgs, and the node itself is
                    // cast to XmlNode2 for matchesFilter. Either cast can throw a
                    // ClassCastException.
                    RoutedEventArgs eventArgs = (RoutedEventArgs) args[0].toObject();
                    return newBoolean(((XmlNode2) node).matchesFilter(eventArgs));
                }
            default:
                // Any index outside 0 to 39 ends in an unknown function error.
                throw new ScriptException("unknown function");
        }
    }
}
