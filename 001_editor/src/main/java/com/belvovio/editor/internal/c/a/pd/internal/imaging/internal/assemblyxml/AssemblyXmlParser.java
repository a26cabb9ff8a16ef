/*
 * Builds an in-memory assembly model from a DOM tree, walking Assemblies, Assembly, Module,
 * Namespaces, type elements, Members and then each member's parameters, attributes and type
 * parameters. Each parse method first checks its own element name with expectElement. It then
 * walks the child elements through forEachElement with an anonymous ElementHandler that picks a
 * branch with indexOfName and throws AssemblyXmlException for any child name not listed.
 * Back-references such as a module's assembly, a namespace's module, a member's declaring type and
 * a parameter's member are set as the children are built. Children are gathered in LinkedHashSets
 * to keep document order and then copied into the model's arrays.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.assemblyxml;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.assemblymodel.AssemblyDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.assemblymodel.AssemblyIdentity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.assemblymodel.AttributeDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.assemblymodel.ConstructorDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.assemblymodel.EventDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.assemblymodel.FieldDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.assemblymodel.MemberDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.assemblymodel.MethodDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.assemblymodel.ModuleDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.assemblymodel.ParameterDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.assemblymodel.ParameterizedMemberDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.assemblymodel.PropertyDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.assemblymodel.TypeDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.exceptions.AssemblyXmlException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.system.StringFormat;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.system.Version;

import java.util.LinkedHashSet;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses assembly collection xml files
 */
final class AssemblyXmlParser {
    /**
     * Callback for forEachElement. Each anonymous implementation below handles one child element
     * and writes its result into variables captured from the enclosing method, so it works only by
     * side effect and returns nothing.
     */
    interface ElementHandler {
        void handle(Element element);
    }

    /**
     * Parses the assemblies block in an assembly xml file, accepting an element
     * containing a list of assembly elements for further parsing
     */
    static Set<AssemblyDefinition> parseAssemblies(Element parent) {
        // The name check comes first, so an element with the wrong root fails before any child is
        // read.
        expectElement(parent, "Assemblies");
        // A LinkedHashSet keeps assemblies in document order, and definitions that compare equal
        // under equals are kept only once.
        final Set<AssemblyDefinition> result = new LinkedHashSet<AssemblyDefinition>();

        // parses each assembly
        forEachElement(parent.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element element) {
                // No name dispatch is done here: every child element goes to parseAssembly, and
                // its own expectElement throws for anything other than Assembly.
                AssemblyDefinition member = parseAssembly(element);
                result.add(member);
            }
        });

        // An Assemblies element with no element children yields an empty set rather than null.
        return result;
    }

    /**
     * Parses a single assembly element, accepting an element containing
     * assembly attributes
     */
    private static AssemblyDefinition parseAssembly(Element parent) {
        // The model object is created before its children are read, so the nested handlers can
        // fill its fields as they go.
        expectElement(parent, "Assembly");
        final AssemblyDefinition assembly = new AssemblyDefinition();

        // parses assembly content
        forEachElement(parent.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element element) {
                // indexOfName gives the child's position in the list given, for example
                // "Attributes" gives 1 and selects the attributes branch; an unlisted name gives
                // -1 and falls to default.
                switch (indexOfName(element.getNodeName(), "AssemblyName", "Attributes", "Modules")) {
                    case 0:
                        // If AssemblyName appears more than once, each occurrence overwrites the
                        // identity, so the last one wins.
                        assembly.identity = parseAssemblyName(element);
                        break;

                    case 1:
                        Set<AttributeDefinition> attributes = parseAttributes(element);
                        assembly.attributes = attributes.toArray(new AttributeDefinition[attributes.size()]);
                        break;

                    case 2:
                        Set<ModuleDefinition> modules = parseModules(element);

                        // Modules come back from parseModules without their owning assembly, so
                        // the back-reference is filled in here before they are stored.
                        for (ModuleDefinition m : modules) {
                            m.assembly = assembly;
                        }
                        assembly.members = modules.toArray(new ModuleDefinition[modules.size()]);
                        break;

                    default:
                        throwUnexpectedNode(element);
                }
            }

            // Declared inside the handler so that it can be called from the case above; both Name
            // and PublicKeyToken must be present or getRequiredAttribute throws.
            private AssemblyIdentity parseAssemblyName(Element parent) {
                expectElement(parent, "AssemblyName");
                final AssemblyIdentity identity = new AssemblyIdentity();

                identity.name = getRequiredAttribute(parent, "Name");
                identity.namespace = getRequiredAttribute(parent, "PublicKeyToken");

                forEachElement(parent.getChildNodes(), new ElementHandler() {

                    // Holds the same AssemblyIdentity object as the captured identity; it is set
                    // in the instance initializer before forEachElement can call handle.
                    private final AssemblyIdentity target;

                    {
                        target = identity;
                    }

                    @Override
                    public void handle(Element element) {
                        // Version is the only child element allowed under AssemblyName; any other
                        // element aborts the parse.
                        switch (indexOfName(element.getNodeName(), "Version")) {
                            case 0:
                                target.module = parseVersion(element);
                                break;

                            default:
                                throwUnexpectedNode(element);
                        }
                    }

                    private Version parseVersion(Element parent) {
                        expectElement(parent, "Version");

                        // All four attributes are required and must parse as decimal ints; a
                        // missing one raises AssemblyXmlException and a non-numeric one raises
                        // NumberFormatException.
                        int major = readIntAttribute(parent, "Major");
                        int minor = readIntAttribute(parent, "Minor");
                        int revision = readIntAttribute(parent, "Revision");
                        int build = readIntAttribute(parent, "Build");

                        // The constructor receives build third and revision fourth, the reverse of
                        // the order they are read in, so swapping these two arguments would change
                        // the stored version.
                        return new Version(major, minor, build, revision);
                    }
                });

                return identity;
            }
        });

        return assembly;
    }

    /**
     * Parses module block inside an assembly xml file, accepts an element
     * containing a list of module elements for further parsing
     */
    static Set<ModuleDefinition> parseModules(Element parent) {
        // Unlike parseAssemblies, the handler below checks each child name itself, so a stray
        // element fails here with its own name in the message.
        expectElement(parent, "Modules");
        final Set<ModuleDefinition> result = new LinkedHashSet<ModuleDefinition>();

        // parses information for each module
        forEachElement(parent.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element element) {
                switch (indexOfName(element.getNodeName(), "Module")) {
                    case 0:
                        // The returned module has no assembly set yet; callers that need the link,
                        // such as parseAssembly, must assign it.
                        ModuleDefinition mod = parseModule(element);
                        result.add(mod);
                        break;

                    default:
                        throwUnexpectedNode(element);
                }
            }
        });

        return result;
    }

    /**
     * Parses the properties of a single module, accepts an element containing
     * module attributes
     * <p>
     * Modules returned from this method do not refer to their parent assemblies;
     * parseAssembly assigns them.
     */
    private static ModuleDefinition parseModule(Element parent) {
        // Name and ScopeName are both required and are read before any child, so a module that
        // lacks either fails without parsing its namespaces.
        expectElement(parent, "Module");
        final ModuleDefinition module = new ModuleDefinition();

        module.name = getRequiredAttribute(parent, "Name");
        module.scopeName = getRequiredAttribute(parent, "ScopeName");

        forEachElement(parent.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element element) {
                switch (indexOfName(element.getNodeName(), "Namespaces")) {
                    case 0:
                        // Each parsed namespace entry is linked back to this module before the set
                        // is copied into the module's array.
                        Set<TypeDefinition> namespaces = parseNamespaces(element);

                        for (TypeDefinition ns : namespaces) {
                            ns.module = module;
                        }
                        module.namespaces = namespaces.toArray(new TypeDefinition[namespaces.size()]);
                        break;

                    default:
                        throwUnexpectedNode(element);
                }
            }

            private Set<TypeDefinition> parseNamespaces(Element parent) {
                expectElement(parent, "Namespaces");
                final Set<TypeDefinition> result = new LinkedHashSet<TypeDefinition>();

                // The namespace children go to NamespaceVisitor, which receives this handler and
                // the result set; once forEachElement returns, the set holds whatever was added
                // during the walk.
                forEachElement(parent.getChildNodes(), new NamespaceVisitor(this, result));

                return result;
            }
        });

        return module;
    }

    /**
     * Shared body for the five type kinds; it does no name check of its own, so each public caller
     * runs expectElement before delegating.
     */
    private static TypeDefinition parseTypeDefinition(Element parent) {
        final TypeDefinition type = new TypeDefinition();

        type.name = getRequiredAttribute(parent, "Name");
        // The Attributes XML attribute holds the numeric flags and is required here; it is
        // separate from the Attributes child element handled in case 2.
        type.flags = readIntAttribute(parent, "Attributes");

        // JavaName is optional; when it is absent the field keeps whatever value TypeDefinition
        // starts with.
        if (parent.hasAttribute("JavaName")) type.javaName = parent.getAttribute("JavaName");

        forEachElement(parent.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element element) {
                // An Interfaces child is accepted but its content is not read, so it adds nothing
                // to the model; other unlisted names still throw.
                switch (indexOfName(element.getNodeName(), "TypeParameters", "Interfaces", "Attributes", "Members")) {
                    case 0:
                        Set<String> typeParameters = parseTypeParameters(element);
                        type.typeParameters = typeParameters.toArray(new String[typeParameters.size()]);
                        break;

                    case 1:
                        break;

                    case 2:
                        Set<AttributeDefinition> attributes = parseAttributes(element);
                        type.attributes = attributes.toArray(new AttributeDefinition[attributes.size()]);
                        break;

                    case 3:
                        // The type is passed down so that each parsed member gets this type as its
                        // declaring type.
                        Set<MemberDefinition> members = parseMembers(element, type);
                        type.members = members.toArray(new MemberDefinition[members.size()]);
                        break;

                    default:
                        throwUnexpectedNode(element);
                }
            }
        });

        return type;
    }

    /**
     * Checks for a Delegate element, then marks the shared result as a delegate; the other four
     * kind methods below follow the same pattern with their own flag.
     */
    static TypeDefinition parseDelegate(Element parent) {
        expectElement(parent, "Delegate");

        TypeDefinition delegate = parseTypeDefinition(parent);
        delegate.isDelegate = true;

        return delegate;
    }

    static TypeDefinition parseEnumeration(Element parent) {
        expectElement(parent, "Enumeration");

        TypeDefinition enumeration = parseTypeDefinition(parent);
        enumeration.isEnumeration = true;

        return enumeration;
    }

    static TypeDefinition parseInterface(Element parent) {
        expectElement(parent, "Interface");

        TypeDefinition iface = parseTypeDefinition(parent);
        iface.isInterface = true;

        return iface;
    }

    static TypeDefinition parseStructure(Element parent) {
        expectElement(parent, "Structure");

        TypeDefinition structure = parseTypeDefinition(parent);
        structure.isStructure = true;

        return structure;
    }

    static TypeDefinition parseClass(Element parent) {
        expectElement(parent, "Class");

        TypeDefinition type = parseTypeDefinition(parent);
        type.isClass = true;

        return type;
    }

    /**
     * Returns null when JavaName is absent, so members without it get an explicit null instead of
     * an empty string.
     */
    private static String readJavaName(Element parent) {
        if (parent.hasAttribute("JavaName")) {
            final String javaName = parent.getAttribute("JavaName");
            return javaName;
        }
        return null;
    }

    /**
     * The type argument is final so that the anonymous handler can pass it to each member parser.
     */
    private static Set<MemberDefinition> parseMembers(Element parent, final TypeDefinition type) {
        expectElement(parent, "Members");

        final Set<MemberDefinition> result = new LinkedHashSet<MemberDefinition>();

        forEachElement(parent.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element element) {
                MemberDefinition member = null;

                // Each listed name maps to the member parser at the same position, for example
                // "Property" gives 3 and calls parseProperty.
                switch (indexOfName(element.getNodeName(), "Ctor", "Field", "Method", "Property", "Event")) {
                    case 0:
                        member = parseConstructor(element, type);
                        break;

                    case 1:
                        member = parseField(element, type);
                        break;

                    case 2:
                        member = parseMethod(element, type);
                        break;

                    case 3:
                        member = parseProperty(element, type);
                        break;

                    case 4:
                        member = parseEvent(element, type);
                        break;

                    default:
                        throwUnexpectedNode(element);
                }

                // throwUnexpectedNode always throws, so when this line is reached member holds one
                // of the five parsed kinds.
                result.add(member);
            }
        });

        return result;
    }

    /**
     * Name and the numeric Attributes flags are required; JavaName is optional and becomes null
     * when absent.
     */
    private static ConstructorDefinition parseConstructor(Element parent, TypeDefinition declaringType) {
        expectElement(parent, "Ctor");

        final ConstructorDefinition constructor = new ConstructorDefinition();

        constructor.name = getRequiredAttribute(parent, "Name");
        constructor.flags = readIntAttribute(parent, "Attributes");
        constructor.javaName = readJavaName(parent);
        constructor.declaringType = declaringType;

        // per-element specific handling
        forEachElement(parent.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element element) {
                switch (indexOfName(element.getNodeName(), "Attributes", "Parameters")) {
                    case 0:
                        Set<AttributeDefinition> attributes = parseAttributes(element);
                        constructor.attributes = attributes.toArray(new AttributeDefinition[attributes.size()]);
                        break;

                    case 1:
                        // The constructor is passed as the owner so that each parameter refers
                        // back to it.
                        Set<ParameterDefinition> parameters = parseParameters(element, constructor);
                        constructor.parameters = parameters.toArray(new ParameterDefinition[parameters.size()]);
                        break;

                    default:
                        throwUnexpectedNode(element);

                }
            }
        });

        return constructor;
    }

    /**
     * A Field element's children are not read; only its attributes go into the definition.
     */
    private static FieldDefinition parseField(Element parent, TypeDefinition type) {
        expectElement(parent, "Field");

        FieldDefinition field = new FieldDefinition();

        // FieldType, Name and Attributes are all required, and Attributes must be an int.
        field.fieldType = getRequiredAttribute(parent, "FieldType");
        field.name = getRequiredAttribute(parent, "Name");
        field.flags = readIntAttribute(parent, "Attributes");
        field.javaName = readJavaName(parent);
        field.declaringType = type;

        return field;
    }

    /**
     * Also used by parseProperty and parseEvent for their accessor methods.
     */
    private static MethodDefinition parseMethod(Element parent, final TypeDefinition declaringType) {
        expectElement(parent, "Method");

        final MethodDefinition method = new MethodDefinition();

        method.name = getRequiredAttribute(parent, "Name");
        method.flags = readIntAttribute(parent, "Attributes");
        method.javaName = readJavaName(parent);
        // ReturnType is required, so a Method element without it fails even when it appears inside
        // a Property or Event.
        method.typeName = getRequiredAttribute(parent, "ReturnType");
        method.declaringType = declaringType;

        forEachElement(parent.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element element) {
                switch (indexOfName(element.getNodeName(), "Attributes", "TypeParameters", "Parameters")) {
                    case 0:
                        Set<AttributeDefinition> attributes = parseAttributes(element);
                        method.attributes = attributes.toArray(new AttributeDefinition[attributes.size()]);
                        break;

                    case 1:
                        // Method type parameters go into genericArguments; duplicate names
                        // collapse because they are gathered in a set of strings.
                        Set<String> genericArguments = parseTypeParameters(element);
                        method.genericArguments = genericArguments.toArray(new String[genericArguments.size()]);
                        break;

                    case 2:
                        // Parameter positions restart at 0 for each Parameters element.
                        Set<ParameterDefinition> parameters = parseParameters(element, method);
                        method.parameters = parameters.toArray(new ParameterDefinition[parameters.size()]);
                        break;

                    default:
                        throwUnexpectedNode(element);
                }
            }
        });

        return method;
    }

    /**
     * Unlike methods, the Attributes flags are optional here; when absent, flags keeps its default
     * value.
     */
    private static PropertyDefinition parseProperty(Element parent, final TypeDefinition declaringType) {
        expectElement(parent, "Property");

        final PropertyDefinition property = new PropertyDefinition();

        property.name = getRequiredAttribute(parent, "Name");
        if (parent.hasAttribute("Attributes"))
            property.flags = readIntAttribute(parent, "Attributes");

        property.javaName = readJavaName(parent);
        property.declaringType = declaringType;

        final Set<MethodDefinition> methods = new LinkedHashSet<MethodDefinition>();
        forEachElement(parent.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element element) {
                MethodDefinition method = null;
                // A property's children are its own attribute list and its accessor methods, which
                // are parsed as ordinary Method elements.
                switch (indexOfName(element.getNodeName(), "Attributes", "Method")) {
                    case 0:
                        Set<AttributeDefinition> attributes = parseAttributes(element);
                        property.attributes = attributes.toArray(new AttributeDefinition[attributes.size()]);
                        break;

                    case 1:
                        // Accessor methods get the property's declaring type rather than the
                        // property itself.
                        method = parseMethod(element, declaringType);
                        break;

                    default:
                        throwUnexpectedNode(element);
                }
                methods.add(method);
            }
        });
        property.methods = methods.toArray(new MethodDefinition[methods.size()]);

        return property;
    }

    /**
     * Same shape as parseProperty: optional flags, optional JavaName, and Method children gathered
     * in document order.
     */
    private static EventDefinition parseEvent(Element parent, final TypeDefinition declaringType) {
        expectElement(parent, "Event");

        final EventDefinition event = new EventDefinition();

        event.name = getRequiredAttribute(parent, "Name");
        if (parent.hasAttribute("Attributes"))
            event.flags = readIntAttribute(parent, "Attributes");

        event.javaName = readJavaName(parent);
        event.declaringType = declaringType;

        final Set<MethodDefinition> methods = new LinkedHashSet<MethodDefinition>();
        forEachElement(parent.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element element) {
                MethodDefinition method = null;
                switch (indexOfName(element.getNodeName(), "Attributes", "Method")) {
                    case 0:
                        Set<AttributeDefinition> attributes = parseAttributes(element);
                        event.attributes = attributes.toArray(new AttributeDefinition[attributes.size()]);
                        break;

                    case 1:
                        method = parseMethod(element, null);
                        break;

                    default:
                        throwUnexpectedNode(element);
                }
                methods.add(method);
            }
        });
        event.parameters = methods.toArray(new MethodDefinition[methods.size()]);

        return event;
    }

    /**
     * Shared by assemblies, types, constructors, methods, properties and events, since each of
     * them may have an Attributes child.
     */
    static Set<AttributeDefinition> parseAttributes(Element parent) {
        expectElement(parent, "Attributes");

        final Set<AttributeDefinition> result = new LinkedHashSet<AttributeDefinition>();
        forEachElement(parent.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element element) {
                AttributeDefinition attribute = null;

                switch (indexOfName(element.getNodeName(), "Attribute")) {
                    case 0:
                        attribute = parseAttribute(element);
                        break;

                    default:
                        throwUnexpectedNode(element);
                }
                // The default branch always throws, so attribute is set whenever this line runs.
                result.add(attribute);
            }
        });

        return result;
    }

    private static AttributeDefinition parseAttribute(Element parent) {
        expectElement(parent, "Attribute");
        AttributeDefinition attribute = new AttributeDefinition();
        // The Name XML attribute becomes the attribute definition's value; no other data is read
        // from an Attribute element.
        attribute.value = getRequiredAttribute(parent, "Name");

        return attribute;
    }

    /**
     * Used for both type-level and method-level type parameters.
     */
    private static Set<String> parseTypeParameters(Element parent) {
        expectElement(parent, "TypeParameters");
        final Set<String> typeParameters = new LinkedHashSet<String>();

        forEachElement(parent.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element element) {
                String name = null;
                switch (indexOfName(element.getNodeName(), "TypeParameter")) {
                    case 0:
                        name = getRequiredAttribute(element, "Name");
                        break;

                    default:
                        throwUnexpectedNode(element);
                }
                // Names are kept as plain strings in a set, so a repeated name such as two
                // TypeParameter elements both named T gives a single entry.
                typeParameters.add(name);
            }
        });

        return typeParameters;
    }

    /**
     * The member is the owner that each parameter links back to; it is a constructor or method in
     * the calls shown.
     */
    private static Set<ParameterDefinition> parseParameters(Element parent, final ParameterizedMemberDefinition member) {
        expectElement(parent, "Parameters");
        final Set<ParameterDefinition> result = new LinkedHashSet<ParameterDefinition>();

        // A one-element array works as a counter that the anonymous handler can change, since
        // captured locals must be effectively final.
        final int[] position = {0};
        forEachElement(parent.getChildNodes(), new ElementHandler() {
            @Override
            public void handle(Element element) {
                ParameterDefinition parameter = null;

                switch (indexOfName(element.getNodeName(), "Parameter")) {
                    case 0:
                        parameter = parseParameter(element);
                        // Positions count only Parameter elements, because text nodes are skipped,
                        // so three parameters get 0, 1 and 2 in document order.
                        parameter.position = position[0];
                        position[0]++;
                        parameter.member = member;
                        break;

                    default:
                        throwUnexpectedNode(element);
                }
                result.add(parameter);
            }
        });

        return result;
    }

    /**
     * Name and Type are required; the Attributes flags are optional and are parsed as an int only
     * when present.
     */
    private static ParameterDefinition parseParameter(Element parent) {
        expectElement(parent, "Parameter");

        ParameterDefinition parameter = new ParameterDefinition();

        parameter.name = getRequiredAttribute(parent, "Name");
        parameter.type = getRequiredAttribute(parent, "Type");

        if (parent.hasAttribute("Attributes"))
            parameter.attributes = readIntAttribute(parent, "Attributes");

        return parameter;
    }


    /**
     * Walks the NodeList by index and passes only element nodes to the handler, so whitespace
     * text, comments and processing instructions between elements are ignored. An exception from
     * the handler stops the walk, and the remaining siblings are not visited.
     */
    private static void forEachElement(NodeList list, ElementHandler handler) {
        for (int i = 0; i < list.getLength(); i++) {
            Node node = list.item(i);
            if (node.getNodeType() == Element.ELEMENT_NODE)
                handler.handle((Element) node);
        }
    }

    /**
     * Linear, case-sensitive search that returns the index of the first match, or -1 when nothing
     * matches or values is null.
     */
    private static int indexOfName(String name, String... values) {
        if (values == null) {
            return -1;
        } else {
            for (int i = 0, values_length = values.length; i < values_length; i++) {
                if (name.equals(values[i])) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Compares against getNodeName, which for an element is its full tag name, so a prefixed name
     * such as x:Module would not match Module.
     */
    static void expectElement(Element currentNode, String name) {
        if (!name.equals(currentNode.getNodeName()))
            throwUnexpectedNode(currentNode);
    }

    /**
     * Always throws; callers' switch defaults rely on this, since nothing after the call is meant
     * to run for an unknown element.
     */
    static void throwUnexpectedNode(Element currentNode) {
        throw new AssemblyXmlException(StringFormat.format(
                "Unexpected node: {0}",
                new Object[]{currentNode.getNodeName()}));
    }

    private static void throwExpectedNode(Element currentNode, String expected) {
        throw new AssemblyXmlException(StringFormat.format(
                "Unexpected node - expected: {0}, but was: {1}",
                new Object[]{expected, currentNode.getNodeName()}));
    }

    private static void throwUnexpectedNodes(Element currentNode, String... expected) {
        throw new AssemblyXmlException(StringFormat.format(
                "Unexpected node - expected: {0}, but was: {1}",
                new Object[]{expected, currentNode.getNodeName()}));
    }

    /**
     * Presence is what is checked, so an attribute that is present but empty passes and its value
     * is returned.
     */
    static String getRequiredAttribute(Element parent, String name) {
        if (!parent.hasAttribute(name))
            throw new AssemblyXmlException(StringFormat.format(
                    "Expected attribute \"{0}\" not found for node \"{1}\"",
                    new Object[]{name, parent.getNodeName()}));

        return parent.getAttribute(name);
    }

    /**
     * A missing attribute raises AssemblyXmlException, while a value outside int range, such as
     * 2147483648, or a non-numeric value raises NumberFormatException, which is not wrapped.
     */
    private static int readIntAttribute(Element parent, String name) {
        return Integer.parseInt(getRequiredAttribute(parent, name));
    }
}
