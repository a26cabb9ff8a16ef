/*
 * Builds an in-memory metadata tree from a DOM tree rooted at an Assemblies element, by recursive
 * descent. Each parse method checks its element's name and reads its required attributes. It then
 * walks the child elements with forEachChildElement, using a handler that dispatches on the
 * child's name through indexOfName. Assembly, module and namespace levels go through the three
 * handler classes in this package, which call back here for type definitions, members, parameters,
 * attributes and type parameters. Children are gathered into LinkedHashSets to keep document
 * order, then copied into arrays on the parent object. An unexpected element or a missing required
 * attribute stops the whole parse with an unchecked MetadataFormatException.
 */
package com.belvovio.editor.internal.c.a.i.internal.assemblyxml;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.common.api.impl.internal.errors.MetadataFormatException;
import com.belvovio.editor.internal.common.api.impl.internal.metadata.MetadataAttribute;
import com.belvovio.editor.internal.common.api.impl.internal.metadata.MetadataConstructor;
import com.belvovio.editor.internal.common.api.impl.internal.metadata.MetadataEvent;
import com.belvovio.editor.internal.common.api.impl.internal.metadata.MetadataField;
import com.belvovio.editor.internal.common.api.impl.internal.metadata.MetadataMember;
import com.belvovio.editor.internal.common.api.impl.internal.metadata.MetadataMethod;
import com.belvovio.editor.internal.common.api.impl.internal.metadata.MetadataMethodBase;
import com.belvovio.editor.internal.common.api.impl.internal.metadata.MetadataNamespaceMember;
import com.belvovio.editor.internal.common.api.impl.internal.metadata.MetadataParameter;
import com.belvovio.editor.internal.common.api.impl.internal.metadata.MetadataProperty;
import com.belvovio.editor.internal.common.api.impl.internal.metadata.MetadataType;
import com.belvovio.editor.internal.common.api.impl.internal.metadata.MetadataTypeMember;

import java.util.LinkedHashSet;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * All methods are static. The handler classes in this package call its package-private methods to
 * recurse into the lower levels.
 */
final class AssemblyXmlParser {

    /**
     * Entry point; the element must be named Assemblies. Its handler does not check child names
     * itself, because the requireNodeName call in parseAssembly rejects any child other than
     * Assembly.
     */
    static Set<MetadataType> parseAssemblies(final Element el) {
        requireNodeName(el, "Assemblies");

        final Set<MetadataType> assemblies = new LinkedHashSet<MetadataType>();
        forEachChildElement(el.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element node) {
                MetadataType assem = parseAssembly(node);
                assemblies.add(assem);
            }
        });
        return assemblies;
    }

    /**
     * AssemblyElementHandler fills the empty record while the children are visited, so the
     * returned object is complete only after forEachChildElement returns.
     */
    private static MetadataType parseAssembly(Element el) {
        requireNodeName(el, "Assembly");

        final MetadataType assem = new MetadataType();
        forEachChildElement(el.getChildNodes(), new AssemblyElementHandler(assem));
        return assem;
    }

    /**
     * Package-private because AssemblyElementHandler calls it. Only Module children are accepted,
     * and they are kept in document order.
     */
    static Set<MetadataMember> parseModules(final Element el) {
        requireNodeName(el, "Modules");

        final Set<MetadataMember> modules = new LinkedHashSet<MetadataMember>();
        forEachChildElement(el.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element node) {
                MetadataMember module;
                switch (indexOfName(node.getNodeName(), "Module")) {
                    case 0: // Module
                        module = parseModule(node);
                        modules.add(module);
                        break;
                    default:
                        throwUnexpectedNode(node);
                }
            }
        });
        return modules;
    }

    /**
     * Name and ScopeName are required. The module's assembly link is set afterwards by
     * AssemblyElementHandler, and its types are set by ModuleElementHandler.
     */
    private static MetadataMember parseModule(Element el) {
        requireNodeName(el, "Module");

        final MetadataMember module = new MetadataMember();
        module.name = getRequiredAttribute(el, "Name");
        module.scopeName = getRequiredAttribute(el, "ScopeName");
        forEachChildElement(el.getChildNodes(), new ModuleElementHandler(module));
        return module;
    }

    /**
     * Shared body of the five kind-specific parsers. It does not check the element name, so each
     * caller checks it first and then sets its own kind flag on the result. Name and Attributes
     * are required, and Attributes is read as a decimal int; JavaName is optional and stays unset
     * when absent.
     */
    private static MetadataNamespaceMember parseTypeDefinition(Element el) {
        final MetadataNamespaceMember typeDefinition = new MetadataNamespaceMember();
        typeDefinition.name = getRequiredAttribute(el, "Name");
        typeDefinition.attributeFlags = getIntAttribute(el, "Attributes");
        if (el.hasAttribute("JavaName"))
            typeDefinition.javaName = el.getAttribute("JavaName");
        forEachChildElement(el.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element node) {
                switch (indexOfName(node.getNodeName(), "TypeParameters", "Interfaces", "Attributes", "Members")) {
                    case 0: // TypeParameters
                        Set<String> typeNames = parseTypeParameters(node);
                        typeDefinition.typeParameters = typeNames.toArray(new String[typeNames.size()]);
                        break;

                    case 1: // Interfaces
                    {
                        // Interfaces are not parsed.
                        break;
                    }

                    case 2: // Attributes
                        Set<MetadataAttribute> attributes = parseAttributes(node);
                        typeDefinition.customAttributes = attributes.toArray(new MetadataAttribute[attributes.size()]);
                        break;

                    case 3: // Members
                        // Passing typeDefinition lets every parsed member point its declaringType
                        // back at this definition.
                        Set<MetadataTypeMember> members = parseMembers(node, typeDefinition);
                        typeDefinition.members = members.toArray(new MetadataTypeMember[members.size()]);
                        break;

                    default:
                        throwUnexpectedNode(node);
                }
            }
        });
        return typeDefinition;
    }

    /**
     * The kind is recorded only through the boolean flag. The other four parsers below repeat this
     * pattern with their own element name and flag.
     */
    static MetadataNamespaceMember parseDelegate(Element el) {
        requireNodeName(el, "Delegate");
        MetadataNamespaceMember m = parseTypeDefinition(el);
        m.isDelegate = true;
        return m;
    }

    static MetadataNamespaceMember parseEnumeration(Element el) {
        requireNodeName(el, "Enumeration");
        MetadataNamespaceMember m = parseTypeDefinition(el);
        m.isEnumeration = true;
        return m;
    }

    static MetadataNamespaceMember parseInterface(Element el) {
        requireNodeName(el, "Interface");
        MetadataNamespaceMember m = parseTypeDefinition(el);
        m.isInterface = true;
        return m;
    }

    static MetadataNamespaceMember parseStructure(Element el) {
        requireNodeName(el, "Structure");
        MetadataNamespaceMember m = parseTypeDefinition(el);
        m.isStructure = true;
        return m;
    }

    static MetadataNamespaceMember parseClass(Element el) {
        requireNodeName(el, "Class");
        MetadataNamespaceMember m = parseTypeDefinition(el);
        m.isClass = true;
        return m;
    }

    /**
     * Returns null when JavaName is absent, so a missing name can be told apart from one that is
     * present.
     */
    private static String readJavaName(Element node) {
        if (node.hasAttribute("JavaName")) {
            return node.getAttribute("JavaName");
        } else {
            return null;
        }
    }

    private static Set<MetadataTypeMember> parseMembers(Element el, final MetadataNamespaceMember typeDefinition) {
        requireNodeName(el, "Members");

        final Set<MetadataTypeMember> members = new LinkedHashSet<MetadataTypeMember>();
        forEachChildElement(el.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element node) {
                MetadataTypeMember member = null;
                // The default case always throws, so member is assigned by one of the five cases
                // before it is added.
                switch (indexOfName(node.getNodeName(), "Ctor", "Field", "Method", "Property", "Event")) {
                    case 0: // Ctor
                        member = parseConstructor(node, typeDefinition);
                        break;

                    case 1: // Field
                        member = parseField(node, typeDefinition);
                        break;

                    case 2: // Method
                        member = parseMethod(node, typeDefinition);
                        break;

                    case 3: // Property
                        member = parseProperty(node, typeDefinition);
                        break;

                    case 4: // Event
                        member = parseEvent(node, typeDefinition);
                        break;

                    default:
                        throwUnexpectedNode(node);
                }
                members.add(member);
            }
        });
        return members;
    }

    /**
     * Parsed like a method but without ReturnType or TypeParameters. The constructor itself is
     * passed to parseParameters so that each parameter links back to it.
     */
    private static MetadataConstructor parseConstructor(Element el, final MetadataNamespaceMember typeDefinition) {
        requireNodeName(el, "Ctor");

        final MetadataConstructor constructor = new MetadataConstructor();
        constructor.name = getRequiredAttribute(el, "Name");
        constructor.attributeFlags = getIntAttribute(el, "Attributes");
        constructor.javaName = readJavaName(el);
        constructor.declaringType = typeDefinition;

        forEachChildElement(el.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element node) {
                switch (indexOfName(node.getNodeName(), "Attributes", "Parameters")) {
                    case 0: // Attributes
                        Set<MetadataAttribute> attributes = parseAttributes(node);
                        constructor.customAttributes = attributes.toArray(new MetadataAttribute[attributes.size()]);
                        break;

                    case 1: // Parameters
                        Set<MetadataParameter> arguments = parseParameters(node, constructor);
                        constructor.parameters = arguments.toArray(new MetadataParameter[arguments.size()]);
                        break;

                    default:
                        throwUnexpectedNode(node);
                }
            }
        });
        return constructor;
    }

    /**
     * No child walk is done here, so any child elements of a Field are ignored rather than
     * rejected. FieldType, Name and Attributes are all required.
     */
    private static MetadataField parseField(Element el, final MetadataNamespaceMember typeDefinition) {
        requireNodeName(el, "Field");

        MetadataField field = new MetadataField();
        field.fieldType = getRequiredAttribute(el, "FieldType");
        field.name = getRequiredAttribute(el, "Name");
        field.attributeFlags = getIntAttribute(el, "Attributes");
        field.javaName = readJavaName(el);
        field.declaringType = typeDefinition;
        return field;
    }

    /**
     * Also used for the accessor methods of properties and events. ReturnType is required, while
     * the Attributes, TypeParameters and Parameters children are optional.
     */
    private static MetadataMethod parseMethod(Element el, final MetadataNamespaceMember typeDefinition) {
        requireNodeName(el, "Method");

        final MetadataMethod method = new MetadataMethod();
        method.name = getRequiredAttribute(el, "Name");
        method.attributeFlags = getIntAttribute(el, "Attributes");
        method.javaName = readJavaName(el);
        method.returnType = getRequiredAttribute(el, "ReturnType");
        method.declaringType = typeDefinition;
        forEachChildElement(el.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element node) {
                switch (indexOfName(node.getNodeName(), "Attributes", "TypeParameters", "Parameters")) {
                    case 0: // Attributes
                        Set<MetadataAttribute> attributes = parseAttributes(node);
                        method.customAttributes = attributes.toArray(new MetadataAttribute[attributes.size()]);
                        break;

                    case 1: // TypeParameters
                        Set<String> typeNames = parseTypeParameters(node);
                        method.typeParameters = typeNames.toArray(new String[typeNames.size()]);
                        break;

                    case 2: // Parameters
                        Set<MetadataParameter> arguments = parseParameters(node, method);
                        method.parameters = arguments.toArray(new MetadataParameter[arguments.size()]);
                        break;

                    default:
                        throwUnexpectedNode(node);
                }
            }
        });
        return method;
    }

    /**
     * Unlike fields and methods, the Attributes attribute is optional here; when it is absent,
     * attributeFlags keeps whatever value the new object starts with.
     */
    private static MetadataProperty parseProperty(Element el, final MetadataNamespaceMember typeDefinition) {
        requireNodeName(el, "Property");

        final MetadataProperty property = new MetadataProperty();
        property.name = getRequiredAttribute(el, "Name");
        if (el.hasAttribute("Attributes"))
            property.attributeFlags = getIntAttribute(el, "Attributes");
        property.javaName = readJavaName(el);
        property.declaringType = typeDefinition;
        // Accessor methods are collected during the walk and copied into the array only after it
        // finishes. They are parsed with the enclosing typeDefinition as their declaring type.
        final Set<MetadataMethod> methods = new LinkedHashSet<MetadataMethod>();
        forEachChildElement(el.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element node) {
                MetadataMethod method = null;
                switch (indexOfName(node.getNodeName(), "Attributes", "Method")) {
                    case 0: // Attributes
                        Set<MetadataAttribute> attributes = parseAttributes(node);
                        property.customAttributes = attributes.toArray(new MetadataAttribute[attributes.size()]);
                        break;

                    case 1: // Method
                        method = parseMethod(node, typeDefinition);
                        break;

                    default:
                        throwUnexpectedNode(node);
                }
                methods.add(method);
            }
        });
        property.methods = methods.toArray(new MetadataMethod[methods.size()]);
        return property;
    }

    /**
     * Parsed the same way as a property, except for how the accessor methods are built.
     */
    private static MetadataEvent parseEvent(final Element el, final MetadataNamespaceMember typeDefinition) {
        requireNodeName(el, "Event");

        final MetadataEvent event = new MetadataEvent();
        event.name = getRequiredAttribute(el, "Name");
        if (el.hasAttribute("Attributes"))
            event.attributeFlags = getIntAttribute(el, "Attributes");
        event.javaName = readJavaName(el);
        event.declaringType = typeDefinition;
        final Set<MetadataMethod> methods = new LinkedHashSet<MetadataMethod>();
        forEachChildElement(el.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element node) {
                MetadataMethod method = null;
                switch (indexOfName(node.getNodeName(), "Attributes", "Method")) {
                    case 0: // Attributes
                        Set<MetadataAttribute> attributes = parseAttributes(node);
                        event.customAttributes = attributes.toArray(new MetadataAttribute[attributes.size()]);
                        break;

                    case 1: // Method
                        // Passing null leaves each event accessor's declaringType unset, whereas
                        // property accessors point at the enclosing type.
                        method = parseMethod(node, null);
                        break;

                    default:
                        throwUnexpectedNode(node);
                }
                methods.add(method);
            }
        });
        event.methods = methods.toArray(new MetadataMethod[methods.size()]);
        return event;
    }

    /**
     * Package-private because AssemblyElementHandler calls it. Only Attribute children are
     * accepted.
     */
    static Set<MetadataAttribute> parseAttributes(Element el) {
        requireNodeName(el, "Attributes");

        final Set<MetadataAttribute> attributes = new LinkedHashSet<MetadataAttribute>();
        forEachChildElement(el.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element node) {
                MetadataAttribute attribute = null;
                switch (indexOfName(node.getNodeName(), "Attribute")) {
                    case 0: // Attribute
                        attribute = parseAttribute(node);
                        break;

                    default:
                        throwUnexpectedNode(node);
                }

                attributes.add(attribute);
            }
        });
        return attributes;
    }

    /**
     * Only the Name attribute is read; any other attributes or children of an Attribute element
     * are ignored.
     */
    private static MetadataAttribute parseAttribute(Element el) {
        requireNodeName(el, "Attribute");

        MetadataAttribute attribute = new MetadataAttribute();
        attribute.name = getRequiredAttribute(el, "Name");
        return attribute;
    }

    /**
     * The result is a set of strings, so repeated names collapse. For example, two TypeParameter
     * elements both named T give one entry, and the array built from it has length 1.
     */
    private static Set<String> parseTypeParameters(Element el) {
        requireNodeName(el, "TypeParameters");

        final Set<String> typeNames = new LinkedHashSet<String>();
        forEachChildElement(el.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element node) {
                String name = null;
                switch (indexOfName(node.getNodeName(), "TypeParameter")) {
                    case 0: // TypeParameter
                        name = getRequiredAttribute(node, "Name");
                        break;

                    default:
                        throwUnexpectedNode(node);
                }
                typeNames.add(name);
            }
        });
        return typeNames;
    }

    private static Set<MetadataParameter> parseParameters(Element el, final MetadataMethodBase owner) {
        requireNodeName(el, "Parameters");

        final Set<MetadataParameter> parameters = new LinkedHashSet<MetadataParameter>();
        // A one-element array serves as a counter that the anonymous handler can change, since it
        // can only capture effectively final locals. Positions are zero-based and count only
        // Parameter elements, so three Parameter children get positions 0, 1 and 2.
        final int[] index = new int[]{0};
        forEachChildElement(el.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element node) {
                MetadataParameter argument = null;
                switch (indexOfName(node.getNodeName(), "Parameter")) {
                    case 0: // Parameter
                        argument = parseParameter(node);
                        argument.position = index[0];
                        index[0]++;
                        // owner may be a constructor or a method. Both reach this parser through
                        // MetadataMethodBase.
                        argument.declaringMethod = owner;
                        break;

                    default:
                        throwUnexpectedNode(node);
                }

                parameters.add(argument);
            }
        });
        return parameters;
    }

    private static MetadataParameter parseParameter(Element el) {
        requireNodeName(el, "Parameter");

        MetadataParameter argument = new MetadataParameter();
        argument.name = getRequiredAttribute(el, "Name");
        argument.type = getRequiredAttribute(el, "Type");
        // Attributes is optional on parameters; when it is absent, attributeFlags is left as it
        // started.
        if (el.hasAttribute("Attributes"))
            argument.attributeFlags = getIntAttribute(el, "Attributes");
        return argument;
    }

    /**
     * Only element nodes reach the handler, so whitespace text and comment nodes between elements
     * are skipped. The handler runs synchronously, in document order, once for each child element.
     */
    static void forEachChildElement(NodeList nodes, ElementHandler handler) {
        for (int idx = 0; idx < nodes.getLength(); idx++) {
            Node node = nodes.item(idx);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                handler.handle((Element) node);
            }
        }
    }

    /**
     * Callback invoked once for each child element. Every implementation in this package
     * dispatches on the element name and throws for names it does not expect.
     */
    interface ElementHandler {
        void handle(Element node);
    }

    // Returns the position of the matching name, or -1 if none matches.
    static int indexOfName(String property, String... names) {
        if (names == null)
            return -1;
        int size = names.length;
        for (int i = 0; i < size; i++) {
            if (property.equals(names[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Used as a precondition check at the top of each parse method. It throws when the element
     * name differs from the expected one.
     */
    static void requireNodeName(Element node, String nodeName) {
        if (!nodeName.equals(node.getNodeName())) {
            throwUnexpectedNode(node);
        }
    }

    /**
     * Never returns normally: it always throws, and the exception text carries the offending
     * element name.
     */
    static void throwUnexpectedNode(Element node) {
        throw new MetadataFormatException(StringHelper.format("Unexpected node: {0}", new Object[]{node.getNodeName()}));
    }

    private static void throwExpectedNode(Element node, String expects) {
        throw new MetadataFormatException(StringHelper.format("Unexpected node - expected: {0}, but was: {1}", new Object[]{expects, node.getNodeName()}));
    }

    private static void throwExpectedOneOf(Element node, String... expects) {
        throw new MetadataFormatException(StringHelper.format("Unexpected node - expected: {0}, but was: {1}", new Object[]{expects, node.getNodeName()}));
    }

    /**
     * hasAttribute is checked first because getAttribute on its own cannot tell a missing
     * attribute from one that is present with no value. A present but blank attribute is accepted.
     */
    static String getRequiredAttribute(Element el, String attr) {
        if (!el.hasAttribute(attr)) {
            throw new MetadataFormatException(StringHelper.format("Expected attribute \"{0}\" not found for node \"{1}\"", new Object[]{attr, el.getNodeName()}));
        }
        return el.getAttribute(attr);
    }

    /**
     * Integer.parseInt requires a plain decimal int such as "6". A missing attribute throws
     * MetadataFormatException, but a non-numeric or out-of-range value throws
     * NumberFormatException.
     */
    static int getIntAttribute(Element el, String attr) {
        return Integer.parseInt(getRequiredAttribute(el, attr));
    }
}
