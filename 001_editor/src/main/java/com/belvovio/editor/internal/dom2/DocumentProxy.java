/*
 * Exposes a Document host object to scripts: execute registers the callable methods and the
 * properties, createHost supplies the Document type info, and dispatchCall takes each call by
 * name, casts the host object behind the this value to Document and forwards to the matching
 * Document method. Results go back as script values. Nodes are wrapped with type info, strings and
 * booleans go through newString and newBoolean, and void operations return undefined. Node lists
 * from the tag-name lookups also get a wrapper built from ElementEvaluator. The order of names in
 * functionNames and the case numbers in dispatchCall must stay in step.
 */
package com.belvovio.editor.internal.dom2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dom.AbstractNodeList;
import com.belvovio.editor.internal.dom.Attribute2;
import com.belvovio.editor.internal.c.a.s.internal.dom.AttributeNode;
import com.belvovio.editor.internal.dom.CdataSectionNode;
import com.belvovio.editor.internal.c.a.s.internal.dom.CommentNode;
import com.belvovio.editor.internal.c.a.s.internal.dom.Document;
import com.belvovio.editor.internal.c.a.s.internal.dom.DocumentType2;
import com.belvovio.editor.internal.c.a.s.internal.dom.DomImplementation;
import com.belvovio.editor.internal.c.a.s.internal.dom.DomText;
import com.belvovio.editor.internal.dom.TextNode2;
import com.belvovio.editor.internal.dom.WrapperNode;
import com.belvovio.editor.internal.dom.XmlNode2;
import com.belvovio.editor.internal.c.a.s.internal.scripttypes.ElementEvaluator;
import com.belvovio.editor.internal.c.a.s.internal.events.RoutedEventArgs;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.TextNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.ValueNode2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.WriterSettings;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptException;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptTypeWrapper;
import com.belvovio.editor.internal.c.a.s.internal.visitors2.ScriptBridge;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * JavaScript's document class wrapper
 */
public class DocumentProxy extends ScriptBridge {
    /**
     * Type info for Document, computed once when the class loads and returned by createHost for
     * every instance.
     */
    private static final RuntimeType documentClass =
            com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(Document.class);

    /**
     * A name's position in this list, counting from zero, is its case number in dispatchCall:
     * get_domConfig is case 0 and writeln is case 33, so inserting or reordering a name shifts
     * every later case. Accessor entries are get_ or set_ followed by a property name defined in
     * execute, and the remaining entries match the method names registered there with
     * runStatement.
     */
    private static final NameIndex functionNames =
            new NameIndex("get_domConfig", "normalizeDocument", "renameNode", "get_doctype",
                    "get_implementation", "get_documentElement", "createElement", "createDocumentFragment",
                    "createTextNode", "createComment", "createCDATASection", "createProcessingInstruction",
                    "createAttribute", "createEntityReference", "getElementsByTagName", "importNode", "createElementNS",
                    "createAttributeNS", "getElementsByTagNameNS", "getElementById", "get_inputEncoding",
                    "get_xmlEncoding", "get_xmlStandalone", "set_xmlStandalone", "get_xmlVersion", "set_xmlVersion",
                    "get_strictErrorChecking", "set_strictErrorChecking", "get_documentURI", "set_documentURI",
                    "adoptNode", "createEvent", "write", "writeln");

    /**
     * Registers the script-visible members: each runStatement name is a method and each
     * defineVariable name is a property. The properties given 3 are exactly those with a set_
     * entry in functionNames, and those given 1 have no set_ entry.
     */
    @Override
    public void execute() {
        runStatement("normalizeDocument");
        runStatement("renameNode");

        runStatement("createElement");
        runStatement("createDocumentFragment");
        runStatement("createTextNode");
        runStatement("createComment");
        runStatement("createCDATASection");
        runStatement("createProcessingInstruction");
        runStatement("createAttribute");
        runStatement("createEntityReference");
        runStatement("getElementsByTagName");
        runStatement("importNode");
        runStatement("createElementNS");
        runStatement("createAttributeNS");
        runStatement("getElementsByTagNameNS");
        runStatement("getElementById");

        runStatement("adoptNode");

        runStatement("createEvent");

        runStatement("write");
        runStatement("writeln");

        defineVariable("doctype", 1);
        defineVariable("implementation", 1);
        defineVariable("documentElement", 1);

        defineVariable("inputEncoding", 1);
        defineVariable("xmlEncoding", 1);
        defineVariable("xmlStandalone", 3);
        defineVariable("xmlVersion", 3);

        defineVariable("strictErrorChecking", 3);
        defineVariable("documentURI", 3);

        defineVariable("domConfig", 1);
        defineVariable("defaultView", 1);
    }

    @Override
    public RuntimeType createHost() {
        return documentClass;
    }

    /**
     * Looks up the member name's index and runs the matching Document call on the host object
     * behind thisElement. The cast runs before the switch, so a host object that is not a Document
     * fails with ClassCastException even for an unknown name. Methods that take input check
     * args.length exactly and throw ScriptException on any other count, while getters read no
     * arguments and ignore any extras.
     */
    @Override
    protected ScriptValue dispatchCall(String name, ScriptValue thisElement, ScriptValue[] args) {
        Document document = (Document) thisElement.getHostObject();
        switch (functionNames.indexOf(name))
        {
            // The domConfig getter exposes the document's settings object, typed as
            // WriterSettings.
            case 0:
                return newValue(document.getSettings(),
                        com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(
                                WriterSettings.class));
            case 1:
                document.normalizeDocument();
                return getUndefined();
            // renameNode takes the node and then two strings, passed in that order to
            // Document.renameNode. The first argument's value must be an XmlNode2 or the cast
            // throws. The result is typed by its own runtime class through ObjectHelper.getType,
            // so a subclass keeps its own script type.
            case 2:
                if (args.length != 3)
                    throw new ScriptException("invalid arguments count.");
                ValueNode2 valueNode =
                        document.renameNode((XmlNode2)args[0].getValue(), args[1].toString(),
                                args[2].toString());
                return newValue(valueNode, ObjectHelper.getType(valueNode));
            case 3:
                return newValue(document.getDoctype(),
                        com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(
                                DocumentType2.class));
            case 4:
                return newValue(document.getImplementation(),
                        com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(
                                DomImplementation.class));
            // A document without a root element yields undefined rather than a wrapped null.
            case 5:
                Element2 element2 = document.getDocumentElement();
                if (element2 == null)
                    return getUndefined();
                return newValue(element2, ObjectHelper.getType(element2));
            // Element results are typed by their runtime class, unlike the fixed types passed for
            // fragments, text, comments and CDATA sections below.
            case 6:
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                Element2 elementByTag = document.createElement(args[0].toString());
                return newValue(elementByTag, ObjectHelper.getType(elementByTag));
            case 7:
                return newValue(document.createDocumentFragment(),
                        com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(
                                WrapperNode.class));
            case 8:
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                return newValue(
                        document.createTextNode(args[0].toString()),
                        com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(
                                DomText.class));
            case 9:
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                return newValue(document.createComment(args[0].toString()),
                        com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(
                                CommentNode.class));
            case 10:
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");

                return newValue(document.createCDATASection(args[0].toString()),
                        com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(
                                CdataSectionNode.class));
            // Processing instructions are typed as Attribute2, the same host type that
            // ProcessingInstructionProxy declares.
            case 11:
                if (args.length != 2)
                    throw new ScriptException("invalid arguments count.");
                return newValue(
                        document.createProcessingInstruction(args[0].toString(), args[1].toString()),
                        com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(
                                Attribute2.class));
            case 12:
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                return newValue(document.createAttribute(args[0].toString()),
                        com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(
                                AttributeNode.class));
            case 13:
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                return newValue(document.createEntityReference(args[0].toString()),
                        com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(
                                TextNode2.class));
            // The returned list is first wrapped under the fixed AbstractNodeList type, and then
            // the wrapper is set on that value.
            case 14:
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                AbstractNodeList nodeList = document.getElementsByTagName(args[0].toString());
                ScriptValue nodeListEntry = newValue(nodeList,
                        com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
                                .getTypeInfo(AbstractNodeList.class));

                // the returned list gets the element evaluator's wrapper attached
                nodeListEntry.setTypeWrapper(com.belvovio.editor.internal.c.a.s.internal.conversion
                        .TypeHelper.asType(wrapType(TypeHelper.getTypeInfo(
                        ElementEvaluator.class)), ScriptTypeWrapper.class));

                return nodeListEntry;
            // The second argument goes through toBoolean and is passed as importNode's deep flag.
            // A null result comes back as undefined.
            case 15:
                if (args.length != 2)
                    throw new ScriptException("invalid arguments count.");
                ValueNode2 node2 = document.importNode((XmlNode2)args[0].getValue(),
                        args[1].toBoolean());
                if (node2 == null)
                    return getUndefined();
                return newValue(node2, ObjectHelper.getType(node2));
            case 16:
                if (args.length != 2)
                    throw new ScriptException("invalid arguments count.");
                Element2 element = document.createElementNS(args[0].toString(), args[1].toString());
                return newValue(element, ObjectHelper.getType(element));
            // createAttributeNS returns a TextNode, typed by its runtime class like the element
            // cases.
            case 17:
                if (args.length != 2)
                    throw new ScriptException("invalid arguments count.");
                TextNode textNode = document.createAttributeNS(args[0].toString(), args[1].toString());
                return newValue(textNode, ObjectHelper.getType(textNode));
            // Works the same way as getElementsByTagName, with a namespace and a local name as
            // input. The resulting list gets the ElementEvaluator wrapper before it is returned.
            case 18:
                if (args.length != 2)
                    throw new ScriptException("invalid arguments count.");
                AbstractNodeList nodeCollection = document.getElementsByTagNameNS(args[0].toString(), args[1].toString());
                ScriptValue nodeCollectionEntry = newValue(nodeCollection,
                        com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper
                                .getTypeInfo(AbstractNodeList.class));
                nodeCollectionEntry.setTypeWrapper(TypeHelper.asType(wrapType(TypeHelper.getTypeInfo(
                        ElementEvaluator.class)), ScriptTypeWrapper.class));

                return nodeCollectionEntry;
            case 19:
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                Element2 element2FromId = document.getElementById(args[0].toString());
                if (element2FromId == null)
                    return getUndefined();
                return newValue(element2FromId, ObjectHelper.getType(element2FromId));
            // String getters hand the value straight to newString, and the boolean getters for
            // standalone and strict checking use newBoolean.
            case 20:
                return newString(document.getInputEncoding());
            case 21:
                return newString(document.getXmlEncoding());
            case 22:
                return newBoolean(document.getXmlStandalone());
            // Setters convert their single argument (toBoolean for the flags, toString for the
            // version), store it on the document and return undefined.
            case 23:
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                document.setXmlStandalone(args[0].toBoolean());
                return getUndefined();
            case 24:
                return newString(document.getXmlVersion());
            case 25:
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                document.setXmlVersion(args[0].toString());
                return getUndefined();
            case 26:
                return newBoolean(document.getStrictErrorChecking());
            case 27:
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                document.setStrictErrorChecking(args[0].toBoolean());
                return getUndefined();
            case 28:
                return newString(document.getDocumentURI());
            case 29:
                return getUndefined();
            case 30:
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                // Both casts run before adoptNode, so the argument's value must be an XmlNode2 and
                // also a ValueNode2.
                ValueNode2 importedNode = document.adoptNode((ValueNode2)((XmlNode2)args[0].getValue()));
                if (importedNode == null)
                    return getUndefined();
                return newValue(importedNode, ObjectHelper.getType(importedNode));
            // Requires exactly one argument and returns a new RoutedEventArgs typed as itself.
            case 31:
                if (args.length != 1)
                    throw new ScriptException("invalid arguments count.");
                return newValue(new RoutedEventArgs(),
                        com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.getTypeInfo(
                                RoutedEventArgs.class));
            // Converts every argument with toString into an array of the same length. A call with
            // no arguments passes an empty array, and write(a, b) passes two strings.
            case 32:
                String[] namespaceArgsList = new String[args.length];
                if (args.length != 0) {
                    for (int i = 0; i < args.length; i++)
                        namespaceArgsList[i] = args[i].toString();
                }
                document.write(namespaceArgsList);
                return getUndefined();
            // Builds the same string array as write. The case leaves the switch through break, so
            // the final return gives undefined, the same result as write.
            case 33:
                String[] namespaceArgsList2 = new String[args.length];
                if (args.length != 0) {
                    for (int i = 0; i < args.length; i++)
                        namespaceArgsList2[i] = args[i].toString();
                }
                document.writeln(namespaceArgsList2);
                break;
            // Reached by any name whose index matches none of the cases above.
            default:
                throw new ScriptException("unknown function");
        }
        return getUndefined();
    }

    /**
     * Reports XmlNode2, not Document, as the source type.
     */
    @Override
    protected RuntimeType getSourceObject() {
        return TypeHelper.getTypeInfo(XmlNode2.class);
    }
}
