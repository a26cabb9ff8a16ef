/*
 * Builds an in-memory model from a DOM tree that nests assemblies, modules, namespaces, types and
 * their members. Each parse method first checks its element's tag name. It then walks the direct
 * child elements through forEachChildElement, choosing a branch for each child's name with
 * indexOfName. Any unexpected tag or missing required attribute stops the whole parse with a
 * CodecFormatException. Results are gathered in LinkedHashSets so document order is kept, then
 * copied into arrays, and each child object gets a reference back to its parent object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xmlmeta;

import com.belvovio.editor.internal.c.a.pd.internal.codecs.CodecFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.i.internal.core.Version2;
import com.belvovio.editor.internal.c.a.pd.internal.structure.ArrayObject;
import com.belvovio.editor.internal.c.a.pd.internal.structure.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.structure.Catalog;
import com.belvovio.editor.internal.c.a.pd.internal.structure.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.structure.EmptyArray;
import com.belvovio.editor.internal.c.a.pd.internal.structure.FieldEntry;
import com.belvovio.editor.internal.c.a.pd.internal.structure.Group2;
import com.belvovio.editor.internal.c.a.pd.internal.structure.Label;
import com.belvovio.editor.internal.c.a.pd.internal.structure.Metadata;
import com.belvovio.editor.internal.c.a.pd.internal.structure.NamedArray;
import com.belvovio.editor.internal.c.a.pd.internal.structure.PageTree;
import com.belvovio.editor.internal.c.a.pd.internal.structure.Resources2;
import com.belvovio.editor.internal.c.a.pd.internal.structure.TextNode;

import java.util.LinkedHashSet;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class ReflectionXmlParser {
	/**
	 * Entry point for the root element, which must be named Assemblies. Each child element must be
	 * an Assembly, because parseAssembly rejects any other name.
	 */
	static Set<Catalog> parseAssemblies(Element element) {
		requireNodeName(element, "Assemblies");
		final LinkedHashSet<Catalog> assemblies = new LinkedHashSet<Catalog>();
		forEachChildElement(element.getChildNodes(), new ElementHandler() {
			@Override
			public void handle(Element childElement) {
				Catalog assembly = parseAssembly(childElement);
				assemblies.add(assembly);
			}
		});
		return assemblies;
	}

	/**
	 * Builds a Catalog from its AssemblyName, Attributes and Modules children. A child that
	 * appears twice overwrites the field set by the earlier one, because each case assigns rather
	 * than merges.
	 */
	private static Catalog parseAssembly(Element element) {
		requireNodeName(element, "Assembly");
		final Catalog catalog = new Catalog();
		forEachChildElement(element.getChildNodes(), new ElementHandler() {
			@Override
			public void handle(Element childElement) {
				// indexOfName maps the tag to its position in the list, so AssemblyName gives 0,
				// Attributes gives 1 and Modules gives 2; any other tag falls to default and
				// throws.
				switch (indexOfName(childElement.getNodeName(), "AssemblyName", "Attributes", "Modules")) {
				case 0:
					catalog.metadata = parseAssemblyName(childElement);
					break;
				case 1:
					Set<Label> attributes = parseAttributes(childElement);
					catalog.labels = attributes.toArray(new Label[attributes.size()]);
					break;
				case 2:
					Set<Group2> modules = parseModules(childElement);
					// The modules are built before their owner is known, so the back-reference to
					// the catalog is filled in here once the whole set exists.
					for(Group2 module : modules)
						module.catalog = catalog;
					catalog.groups = modules.toArray(new Group2[modules.size()]);
					break;
				default:
					unexpectedNode(childElement);
				}
			}

			// Name becomes title and PublicKeyToken becomes name; both are required, so a missing
			// one throws before any Version child is read.
			private Metadata parseAssemblyName(Element element) {
				requireNodeName(element, "AssemblyName");
				final Metadata assembly = new Metadata();
				assembly.title = getRequiredAttribute(element, "Name");
				assembly.name = getRequiredAttribute(element, "PublicKeyToken");
				forEachChildElement(element.getChildNodes(), new ElementHandler() {
					@Override
					public void handle(Element childElement) {
						switch (indexOfName(childElement.getNodeName(), "Version")) {
						case 0:
							assembly.timestamp = parseVersion(childElement);
							break;
						default:
							unexpectedNode(childElement);
						}
					}

					// All four numeric attributes are required and parsed as decimal ints.
					private Version2 parseVersion(Element element) {
						requireNodeName(element, "Version");
						int major = getIntAttribute(element, "Major");
						int minor = getIntAttribute(element, "Minor");
						int revision = getIntAttribute(element, "Revision");
						// The constructor receives build before revision, the reverse of the order
						// the attributes are read in. For example, Major=1 Minor=2 Revision=3
						// Build=4 produces Version2(1, 2, 4, 3).
						int build = getIntAttribute(element, "Build");
						return new Version2(major, minor, build, revision);
					}
				});
				return assembly;
			}
		});
		return catalog;
	}

	/**
	 * Accepts only Module children; each one is parsed and kept in document order.
	 */
	static Set<Group2> parseModules(Element element) {
		requireNodeName(element, "Modules");
		final LinkedHashSet<Group2> modules = new LinkedHashSet<Group2>();
		forEachChildElement(element.getChildNodes(), new ElementHandler() {
			@Override
			public void handle(Element childElement) {
				switch (indexOfName(childElement.getNodeName(), "Module")) {
				case 0:
					Group2 module = parseModule(childElement);
					modules.add(module);
					break;
				default:
					unexpectedNode(childElement);
				}
			}
		});
		return modules;
	}

	/**
	 * Name and ScopeName are both required. Child elements are handed to ModuleChildHandler, which
	 * knows the owning group.
	 */
	private static Group2 parseModule(Element element) {
		requireNodeName(element, "Module");
		final Group2 group = new Group2();
		group.name = getRequiredAttribute(element, "Name");
		group.title = getRequiredAttribute(element, "ScopeName");
		forEachChildElement(element.getChildNodes(), new ModuleChildHandler(group));
		return group;
	}

	/**
	 * Handler that keeps the owning group so that every namespace parsed under it can point back
	 * to that group.
	 */
	static final class ModuleChildHandler implements ElementHandler {
		final Group2 group;

		ModuleChildHandler(Group2 group) {
			this.group = group;
		}

		@Override
		public void handle(Element childElement) {
			switch (indexOfName(childElement.getNodeName(), "Namespaces")) {
			case 0:
				Set<Element2> namespaces = parseNamespaces(childElement);
				// The group reference is set only after parseNamespaces has returned the full set,
				// so NamespaceHandler does not set it.
				for (Element2 namespace : namespaces)
					namespace.group = group;
				group.elements = namespaces.toArray(new Element2[namespaces.size()]);
				break;
			default:
				unexpectedNode(childElement);
			}
		}

		private Set<Element2> parseNamespaces(Element element) {
			requireNodeName(element, "Namespaces");
			final LinkedHashSet<Element2> namespaces = new LinkedHashSet<Element2>();
			// The handler receives this object and the shared set, and adds the parsed namespaces
			// to that set.
			forEachChildElement(element.getChildNodes(), new NamespaceHandler(this, namespaces));
			return namespaces;
		}
	}

	/**
	 * Shared body for every type kind; the public wrappers below check the tag name first and then
	 * set one kind flag. The numeric Attributes value is required and goes into index, and
	 * JavaName is optional.
	 */
	private static Element2 parseType(Element element) {
		final Element2 type = new Element2();
		type.name = getRequiredAttribute(element, "Name");
		type.index = getIntAttribute(element, "Attributes");
		if (element.hasAttribute("JavaName")) {
			type.type = element.getAttribute("JavaName");
		}

		forEachChildElement(element.getChildNodes(), new ElementHandler() {
			@Override
			public void handle(Element childElement) {
				// TypeParameters, Interfaces, Attributes and Members map to 0 to 3. Any other
				// child throws.
				switch (indexOfName(childElement.getNodeName(), "TypeParameters", "Interfaces", "Attributes", "Members")) {
				case 0:
					Set<String> typeParameters = parseTypeParameters(childElement);
					type.options = typeParameters.toArray(new String[typeParameters.size()]);
					break;
				// An Interfaces child is accepted but its contents are not read.
				case 1:
					break;
				case 2:
					Set<Label> attributes = parseAttributes(childElement);
					type.labels = attributes.toArray(new Label[attributes.size()]);
					break;
				case 3:
					// The type being built is passed down so that each member's parent can be set
					// while the member is parsed.
					Set<BaseObject> members = parseMembers(childElement, type);
					type.children = members.toArray(new BaseObject[members.size()]);
					break;
				default:
					unexpectedNode(childElement);
				}

			}
		});
		return type;
	}

	/**
	 * Each of these wrappers sets exactly one boolean on the shared type result: readOnly for
	 * Delegate, multiline for Enumeration, required for Interface, selected for Structure and
	 * enabled for Class.
	 */
	static Element2 parseDelegate(Element element) {
		requireNodeName(element, "Delegate");
		Element2 type = parseType(element);
		type.readOnly = true;
		return type;
	}

	static Element2 parseEnumeration(Element element) {
		requireNodeName(element, "Enumeration");
		Element2 type = parseType(element);
		type.multiline = true;
		return type;
	}

	static Element2 parseInterface(Element element) {
		requireNodeName(element, "Interface");
		Element2 type = parseType(element);
		type.required = true;
		return type;
	}

	static Element2 parseStructure(Element element) {
		requireNodeName(element, "Structure");
		Element2 type = parseType(element);
		type.selected = true;
		return type;
	}

	static Element2 parseClass(Element element) {
		requireNodeName(element, "Class");
		Element2 type = parseType(element);
		type.enabled = true;
		return type;
	}

	/**
	 * Returns null when JavaName is absent, so optional Java names stay null on members.
	 */
	private static String getJavaName(Element element) {
		if (element.hasAttribute("JavaName")) {
			return element.getAttribute("JavaName");
		}
		return null;
	}

	/**
	 * Dispatches each member tag to its own parser. The default branch throws, so the add after
	 * the switch only runs with a parsed member.
	 */
	private static Set<BaseObject> parseMembers(Element element, final Element2 _type) {
		requireNodeName(element, "Members");
		final LinkedHashSet<BaseObject> members = new LinkedHashSet<BaseObject>();
		forEachChildElement(element.getChildNodes(), new ElementHandler() {
			@Override
			public void handle(Element childElement) {
				BaseObject member = null;
				switch (indexOfName(childElement.getNodeName(), "Ctor", "Field", "Method", "Property", "Event")) {
				case 0:
					member = parseConstructor(childElement, _type);
					break;
				case 1:
					member = parseField(childElement, _type);
					break;
				case 2:
					member = parseMethod(childElement, _type);
					break;
				case 3:
					member = parseProperty(childElement, _type);
					break;
				case 4:
					member = parseEvent(childElement, _type);
					break;
				default:
					unexpectedNode(childElement);
				}
				members.add(member);
			}
		});
		return members;
	}

	/**
	 * Constructors carry Attributes and Parameters children. Parameters receive the constructor
	 * itself as their owner.
	 */
	private static EmptyArray parseConstructor(Element element, Element2 _type) {
		requireNodeName(element, "Ctor");
		final EmptyArray ctor = new EmptyArray();
		ctor.name = getRequiredAttribute(element, "Name");
		ctor.index = getIntAttribute(element, "Attributes");
		ctor.type = getJavaName(element);
		ctor.parent = _type;
		forEachChildElement(element.getChildNodes(), new ElementHandler() {
			@Override
			public void handle(Element childElement) {
				switch (indexOfName(childElement.getNodeName(), "Attributes", "Parameters")) {
				case 0:
					Set<Label> attributes = parseAttributes(childElement);
					ctor.labels = attributes.toArray(new Label[attributes.size()]);
					break;
				case 1:
					Set<FieldEntry> parameters = parseParameters(childElement, ctor);
					ctor.entries = parameters.toArray(new FieldEntry[parameters.size()]);
					break;
				default:
					unexpectedNode(childElement);
				}
			}
		});
		return ctor;
	}

	/**
	 * Fields have no child elements to read. FieldType is stored as text, and Name and the numeric
	 * Attributes value are required.
	 */
	private static TextNode parseField(Element element, Element2 _type) {
		requireNodeName(element, "Field");
		final TextNode field = new TextNode();
		field.text = getRequiredAttribute(element, "FieldType");
		field.name = getRequiredAttribute(element, "Name");
		field.index = getIntAttribute(element, "Attributes");
		field.type = getJavaName(element);
		field.parent = _type;
		return field;
	}

	/**
	 * ReturnType is required and stored in arrayName. Type parameter names go to values, while
	 * type-level type parameters go to options.
	 */
	private static NamedArray parseMethod(Element element, Element2 _type) {
		requireNodeName(element, "Method");
		final NamedArray method = new NamedArray();
		method.name = getRequiredAttribute(element, "Name");
		method.index = getIntAttribute(element, "Attributes");
		method.type = getJavaName(element);
		method.arrayName = getRequiredAttribute(element, "ReturnType");
		method.parent = _type;
		forEachChildElement(element.getChildNodes(), new ElementHandler() {
			@Override
			public void handle(Element childElement) {
				switch (indexOfName(childElement.getNodeName(), "Attributes", "TypeParameters", "Parameters")) {
				case 0:
					Set<Label> attributes = parseAttributes(childElement);
					method.labels = attributes.toArray(new Label[attributes.size()]);
					break;
				case 1:
					Set<String> typeParameters = parseTypeParameters(childElement);
					method.values = typeParameters.toArray(new String[typeParameters.size()]);
					break;
				case 2:
					Set<FieldEntry> parameters = parseParameters(childElement, method);
					method.entries = parameters.toArray(new FieldEntry[parameters.size()]);
					break;
				default:
					unexpectedNode(childElement);
				}
			}
		});
		return method;
	}

	private static Resources2 parseProperty(Element element, final Element2 _type) {
		requireNodeName(element, "Property");
		final Resources2 property = new Resources2();
		property.name = getRequiredAttribute(element, "Name");
		// Unlike methods and fields, properties and events may omit Attributes; index is then left
		// as constructed.
		if(element.hasAttribute("Attributes")) {
			property.index = getIntAttribute(element, "Attributes");
		}
		property.type = getJavaName(element);
		property.parent = _type;
		final LinkedHashSet<NamedArray> methods = new LinkedHashSet<NamedArray>();
		forEachChildElement(element.getChildNodes(), new ElementHandler() {
			@Override
			public void handle(Element childElement) {
				NamedArray method = null;
				switch (indexOfName(childElement.getNodeName(), "Attributes", "Method")) {
				case 0:
					Set<Label> attributes = parseAttributes(childElement);
					property.labels = attributes.toArray(new Label[attributes.size()]);
					break;
				case 1:
					// Accessor methods under a property are parented to the enclosing type, not to
					// the property.
					method = parseMethod(childElement, _type);
					break;
				default:
					unexpectedNode(childElement);
				}
				methods.add(method);
			}
		});
		// The accessors are collected from the Method children in document order.
		property.children = methods.toArray(new NamedArray[methods.size()]);
		return property;
	}

	private static PageTree parseEvent(Element element, final Element2 _type) {
		requireNodeName(element, "Event");
		final PageTree event = new PageTree();
		event.name = getRequiredAttribute(element, "Name");
		if(element.hasAttribute("Attributes")) {
			event.index = getIntAttribute(element, "Attributes");
		}
		event.type = getJavaName(element);
		event.parent = _type;
		final LinkedHashSet<NamedArray> methods = new LinkedHashSet<NamedArray>();
		forEachChildElement(element.getChildNodes(), new ElementHandler() {
			@Override
			public void handle(Element childElement) {
				NamedArray method = null;
				switch (indexOfName(childElement.getNodeName(), "Attributes", "Method")) {
				case 0:
					Set<Label> attributes = parseAttributes(childElement);
					event.labels = attributes.toArray(new Label[attributes.size()]);
					break;
				case 1:
					// Accessor methods under an event are parsed with a null parent.
					method = parseMethod(childElement, null);
					break;
				default:
					unexpectedNode(childElement);
				}
				methods.add(method);
			}
		});
		event.children = methods.toArray(new NamedArray[methods.size()]);
		return event;
	}

	/**
	 * Returns the Attribute children in document order; any other child tag throws before anything
	 * is added.
	 */
	static Set<Label> parseAttributes(Element element) {
		requireNodeName(element, "Attributes");
		final LinkedHashSet<Label> attributes = new LinkedHashSet<Label>();
		forEachChildElement(element.getChildNodes(), new ElementHandler() {
			@Override
			public void handle(Element childElement) {
				Label attribute = null;
				switch (indexOfName(childElement.getNodeName(), "Attribute")) {
				case 0:
					attribute = parseAttribute(childElement);
					break;
				default:
					unexpectedNode(childElement);
				}
				attributes.add(attribute);
			}
		});
		return attributes;
	}

	/**
	 * Only the Name attribute is kept, in value; any other attributes or children of the element
	 * are not read.
	 */
	private static Label parseAttribute(Element element) {
		requireNodeName(element, "Attribute");
		Label attribute = new Label();
		attribute.value = getRequiredAttribute(element, "Name");
		return attribute;
	}

	/**
	 * Collects the required Name of each TypeParameter child as a plain string.
	 */
	private static Set<String> parseTypeParameters(Element element) {
		requireNodeName(element, "TypeParameters");
		final LinkedHashSet<String> typeParameters = new LinkedHashSet<String>();
		forEachChildElement(element.getChildNodes(), new ElementHandler() {
			@Override
			public void handle(Element childElement) {
				String typeParameter = null;
				switch (indexOfName(childElement.getNodeName(), "TypeParameter")) {
				case 0:
					typeParameter = getRequiredAttribute(childElement, "Name");
					break;
				default:
					unexpectedNode(childElement);
				}
				typeParameters.add(typeParameter);
			}
		});
		return typeParameters;
	}

	/**
	 * Builds the parameter list for a constructor or method and links each parameter to ao.
	 */
	private static Set<FieldEntry> parseParameters(Element element, final ArrayObject ao) {
		requireNodeName(element, "Parameters");
		final LinkedHashSet<FieldEntry> parameters = new LinkedHashSet<FieldEntry>();
		// running position of the parameter within its owner
		final int[] index = new int[] { 0 };
		forEachChildElement(element.getChildNodes(), new ElementHandler() {
			@Override
			public void handle(Element childElement) {
				FieldEntry parameter = null;
				switch (indexOfName(childElement.getNodeName(), "Parameter")) {
				case 0:
					parameter = parseParameter(childElement);
					// Positions are zero-based and follow document order, so three Parameter
					// children get start values 0, 1 and 2.
					parameter.start = index[0]++;
					parameter.owner = ao;
					break;
				default:
					unexpectedNode(childElement);
				}
				parameters.add(parameter);
			}
		});
		return parameters;
	}

	/**
	 * Name goes into value and Type into key. The optional numeric Attributes value goes into end.
	 */
	private static FieldEntry parseParameter(Element element) {
		requireNodeName(element, "Parameter");
		FieldEntry par = new FieldEntry();
		par.value = getRequiredAttribute(element, "Name");
		par.key = getRequiredAttribute(element, "Type");
		if(element.hasAttribute("Attributes")) {
			par.end = getIntAttribute(element, "Attributes");
		}
		return par;
	}

	interface ElementHandler {
		void handle(Element element);
	}

	/**
	 * Only direct children are visited, and text, comment and other non-element nodes are skipped,
	 * so whitespace between tags is ignored. Nested elements are reached only when a handler
	 * recurses.
	 */
	static void forEachChildElement(NodeList childNodes, ElementHandler callback) {
		for (int i = 0; i < childNodes.getLength(); ++i) {
			Node childNode = childNodes.item(i);
			if (childNode.getNodeType() == Node.ELEMENT_NODE)
				callback.handle((Element) childNode);
		}
	}

	/**
	 * Returns the position of name in expectedNames, or -1 when it is not found or the list is
	 * null. For example, indexOfName("Method", "Ctor", "Field", "Method") returns 2, and -1 always
	 * reaches a default branch.
	 */
	static int indexOfName(String name, String... expectedNames) {
		if (expectedNames == null)
			return -1;
		for (int i = 0, l = expectedNames.length; i < l; i++) {
			if (name.equals(expectedNames[i]))
				return i;
		}
		return -1;
	}

	/**
	 * Guard used at the start of each parse method, so that a method handed the wrong element
	 * fails at once instead of misreading it.
	 */
	static void requireNodeName(Element element, String name) {
		if (!name.equals(element.getNodeName()))
			unexpectedNode(element);
	}

	/**
	 * Always throws; it returns normally in no case, which is why callers do not need a break or
	 * return after calling it.
	 */
	static void unexpectedNode(Element element) {
		throw new CodecFormatException(StringUtil.format("Unexpected node: {0}", new Object[] { element.getNodeName() }));
	}

	private static void throwUnexpectedNodeExpected(Element element, String expectedName) {
		throw new CodecFormatException(StringUtil.format("Unexpected node - expected: {0}, but was: {1}", new Object[] { expectedName, element.getNodeName() }));
	}

	private static void throwUnexpectedNodeOneOf(Element element, String... expectedNames) {
		throw new CodecFormatException(StringUtil.format("Unexpected node - expected: {0}, but was: {1}", new Object[] { expectedNames, element.getNodeName() }));
	}

	/**
	 * Checks hasAttribute first, so an attribute that is present with an empty value is returned
	 * as an empty string while a missing one throws.
	 */
	static String getRequiredAttribute(Element element, String name) {
		if (!element.hasAttribute(name))
			throw new CodecFormatException(StringUtil.format("Expected attribute \"{0}\" not found for node \"{1}\"", new Object[] { name, element.getNodeName() }));
		return element.getAttribute(name);
	}

	/**
	 * A missing attribute throws CodecFormatException, but text that is present and not numeric
	 * throws NumberFormatException from Integer.parseInt.
	 */
	private static int getIntAttribute(Element element, String name) {
		return Integer.parseInt(getRequiredAttribute(element, name));
	}
}
