/*
 * Writes XML tags with namespace prefixes, keeping one scope per open element. openElement pushes
 * a scope, reads the element's xmlns attributes into prefix mappings, picks or generates the
 * element's prefix, and writes any declaration it needs. shouldWriteAttribute then runs once per
 * attribute to decide which xmlns attributes to drop and to generate prefixes for unmapped
 * namespaces. closeElement may self-close the tag, and endElement writes the name stored in the
 * scope and pops it. Calls must come in that order, because openElement creates the per-element
 * state the other methods read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markup;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.Pair;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.Namespaces;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.pd.internal.domserialization.SerializationContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Iterator;

/**
 * Serializes XML documents with namespace support.
 * Supports prefix mapping and prefix generation.
 */
public class NamespaceXmlWriter extends MarkupSerializer {
	/**
	 * Current scope, with a chain of parents through parent; openElement replaces it with a child
	 * scope and endElement restores the parent, so the chain is as deep as the elements that are
	 * open.
	 */
	private NamespaceContext2 scope = new NamespaceContext2();
	
	/**
	 * Set when the element's default namespace needs no xmlns attribute of its own, either because
	 * openElement already wrote one or because it matches the scope's default;
	 * shouldWriteAttribute then drops unprefixed xmlns attributes.
	 */
	private boolean defaultNsEmitted; // uses a namespace node (without prefix) 
	/**
	 * Pairs of (namespace URI, local name) already written on the current element, used to find
	 * duplicates in reuse mode.
	 */
	private GenericList<Pair<String, String>> $seenAttributes;
	/**
	 * Prefix-to-namespace bindings declared by the current element's own xmlns:p attributes, with
	 * an empty string for an undeclared prefix.
	 */
	private Dictionary2<String, String> declaredPrefixes;
		
	public NamespaceXmlWriter(BaseTextWriter writer) {
		super(writer);
	}

	@Override
	public void endElement(Element element, SerializationContext context) {
		// When closeElement self-closed the tag it set skipChildren, so no end tag is written.
		if (!context.isSkipChildren()) {
			writeChar('<');
			writeChar('/');
			// The scope's elementStack holds the qualified name openElement wrote, so the end tag
			// repeats the same prefix.
			writeString(scope.elementStack.toString());
			writeChar('>');
		}
		// The scope is popped whether or not an end tag was written, keeping push and pop paired.
		scope = scope.parent;
	}

	@Override
	public void openElement(Element element, SerializationContext context) {
		writeChar('<');
		scope = new NamespaceContext2(scope);
		defaultNsEmitted = false;
		// Rebuilt for each element, so bindings from a sibling never count as declared here.
		declaredPrefixes = new Dictionary2<>();
		
        // Search for xmlns: and xmlns declaration in attributes
        String defaultNs = collectNamespaceDecls(element, scope.prefixMappings, declaredPrefixes);
		
        String namespaceURI = element.getNamespaceURI();
		// An element in the scope's default namespace is written without a prefix, and its own
		// xmlns="..." attribute is then dropped.
		if (StringUtil.equals(scope.defaultNamespace, namespaceURI)) {
            if (defaultNs != null)
                defaultNsEmitted = true;
			// The XML namespace never takes the default namespace, so it is written with the
			// reserved xml: prefix.
			if (StringUtil.equals(namespaceURI, Namespaces.XML_NS)) {
                scope.elementStack.append("xml:");
			}
            scope.elementStack.append(element.getLocalName());
			writeString(scope.elementStack.toString());
		} else {
			String prefix = element.getPrefix();
			// Returns the element's own prefix if it is mapped to the namespace, otherwise the
			// last prefix mapped to it, or null when the namespace has no mapping.
			String resolvedPrefix = this.resolvePrefix(prefix, scope.prefixMappings, namespaceURI);
			if (StringUtil.equals(prefix, Namespaces.XMLNS_PREFIX)) {
                resolvedPrefix = Namespaces.XMLNS_PREFIX;
			}
			if (resolvedPrefix != null) {
                scope.elementStack.append(resolvedPrefix);
                scope.elementStack.append(':');
                scope.elementStack.append(element.getLocalName());
				writeString(scope.elementStack.toString());
				// An xmlns="..." on a prefixed element still becomes the default for its children;
				// an empty value clears the default to null.
				if (defaultNs != null) {
                    if (!StringUtil.equals(defaultNs, Namespaces.XML_NS)) {
                        scope.defaultNamespace = !StringUtil.equals(defaultNs, StringUtil.EMPTY) ? defaultNs : null;
                    }
				}
			} else {
				if (prefix != null) {
					// The prefix is already bound on this element to a different namespace,
					// because a binding to this namespace would have been resolved above. A fresh
					// prefix is generated instead: for example, p:a in urn:x carrying
					// xmlns:p="urn:y" at depth 0 becomes <ns0:a xmlns:ns0="urn:x".
					if (declaredPrefixes.containsKey(prefix)) {												
						// generatePrefix advances the counter through a one-element array, and the
						// new value is copied back into the scope.
						int[] v2= new int[] {scope.depth};
						prefix = generatePrefix(scope.prefixMappings, namespaceURI, v2);
						scope.depth = v2[0];
					} 
					if (scope.prefixMappings.containsKey(namespaceURI)) {
                        scope.prefixMappings.get_Item(namespaceURI).addItem(prefix);
					} else {
                        scope.prefixMappings.set_Item(namespaceURI, new GenericList<String>());
                        scope.prefixMappings.get_Item(namespaceURI).addItem(prefix);
                    }
                    scope.elementStack.append(prefix);
                    scope.elementStack.append(':');
                    scope.elementStack.append(element.getLocalName());
					writeString(scope.elementStack.toString());
					// The declaration for the new prefix is written straight after the name,
					// because the element's attributes do not contain it.
					writeChar(' ');
					writeString(Namespaces.XMLNS_PREFIX);
					writeChar(':');
					writeString(prefix);
					writeString("=\"");
					writeString(filterAttributeValue(namespaceURI, context));
					writeString("\"");
					if (defaultNs != null) {
                        scope.defaultNamespace = !StringUtil.equals(defaultNs, StringUtil.EMPTY) ? defaultNs : null;
					}
				} else {
					// The element declares its own namespace as default, so that xmlns attribute
					// is left to shouldWriteAttribute and nothing extra is written here.
					if (defaultNs != null && StringUtil.equals(defaultNs, namespaceURI)) {
                        scope.elementStack.append(element.getLocalName());
						writeString(scope.elementStack.toString());
                        scope.defaultNamespace = namespaceURI;
					} else {
						// A default declaration is written here, so the flag stops a second
						// unprefixed xmlns attribute from being written later.
						defaultNsEmitted = true;
                        scope.elementStack.append(element.getLocalName());
						writeString(scope.elementStack.toString());
                        scope.defaultNamespace = namespaceURI;
						writeChar(' ');
						writeString(Namespaces.XMLNS_PREFIX);
						writeString("=\"");
						writeString(filterAttributeValue(namespaceURI, context));
						writeString("\"");
					}
				}
			}
		}

		// Reset only after the element name is settled, ready for the attribute calls that follow.
		$seenAttributes = new GenericList<Pair<String, String>>();
	}

	@Override
	public boolean shouldWriteAttribute(Attr attribute, SerializationContext context) {
		Pair<String, String> tupl = new Pair<String, String>(attribute.getNamespaceURI(), attribute.getLocalName());
		// In reuse mode, a second attribute with the same namespace and local name on one element
		// raises an invalid-state error.
		if (context.isReuseContext() && $seenAttributes.containsItem(tupl)) {
            throw DOMExceptionFactory.createInvalidStateError();
		}
		$seenAttributes.addItem(tupl);
		
		String resolvedPrefix = null;
		String namespaceURI = attribute.getNamespaceURI();
		if (namespaceURI != null) {
			resolvedPrefix = resolvePrefix(attribute.getPrefix(), scope.prefixMappings, namespaceURI);
			// Namespace declaration attributes return false when they would be redundant, so they
			// are skipped.
			if (StringUtil.equals(namespaceURI, Namespaces.XMLNS_NS)) {
				if (StringUtil.equals(attribute.getValue(), Namespaces.XML_NS)) {
					return false;
				}
                // An unprefixed xmlns is dropped once openElement has written or implied the
                // default namespace.
                if (attribute.getPrefix() == null && defaultNsEmitted) {
                    return false;
                }
                // Drops xmlns:p="uri" when p is already mapped to uri in scope and this element's
                // declared bindings do not record p with that same value.
                if ((attribute.getPrefix() != null && ((!declaredPrefixes.containsKey(attribute.getLocalName()) || 
                			declaredPrefixes.containsKey(attribute.getLocalName()) && !StringUtil.equals(declaredPrefixes.get_Item(attribute.getLocalName()), attribute.getValue())) && 
                			scope.prefixMappings.containsKey(attribute.getValue()) && scope.prefixMappings.get_Item(attribute.getValue()).containsItem(attribute.getLocalName())))) {
                    return false;
                }
				// In reuse mode, undeclaring with an empty value raises an invalid-state error.
				if (context.isReuseContext() && StringUtil.equals(attribute.getValue(), StringUtil.EMPTY)) {
                    throw DOMExceptionFactory.createInvalidStateError();
				}
				if (StringUtil.equals(attribute.getPrefix(), Namespaces.XMLNS_PREFIX)) {
                    resolvedPrefix = Namespaces.XMLNS_PREFIX;
				}
			} else {
				// An attribute in an unmapped namespace gets a generated prefix, declared just
				// before it, for example ` xmlns:ns0="urn:z" ns0:local=`.
				if (resolvedPrefix == null) {
					int[] v2= new int[] {scope.depth};
					resolvedPrefix = generatePrefix(scope.prefixMappings, namespaceURI, v2);
					scope.depth = v2[0];
					writeChar(' ');
					writeString("xmlns:");
					writeString(resolvedPrefix);
					writeString("=\"");
					writeString(this.filterAttributeValue(namespaceURI, context));
					writeString("\"");
				}
			}
		}
		writeChar(' ');
		if (resolvedPrefix != null) {
			writeString(resolvedPrefix);
			writeString(":");
		}
		// This check runs after the prefix has been written: in reuse mode a colon in the local
		// name, or a null-namespace attribute named xmlns, raises an invalid-state error.
		if (context.isReuseContext() && (StringUtil.contains(attribute.getLocalName(), ":") || "xmlns".equals(attribute.getLocalName()) && namespaceURI == null)) {
            throw DOMExceptionFactory.createInvalidStateError();
		}
		writeString(StringUtil.concat(new String[]{attribute.getLocalName(), "="}));
		return true;
	}

	@Override
	public String filterAttributeValue(String attributeValue, SerializationContext context) {
		// A null value is written as an empty attribute value.
		if (attributeValue == null) {
			return StringUtil.EMPTY;
		}
		// & is replaced first so the entities added later are not escaped again. For example, a<"b
		// becomes a&lt;&quot;b.
		return StringUtil
				.replace(StringUtil.replace(StringUtil.replace(StringUtil.replace(attributeValue, "&", "&amp;"), "\"", "&quot;"), "<", "&lt;"), ">", "&gt;");
	}

	@Override
	public void closeElement(Element element, SerializationContext context) {
		if (StringUtil.equals(element.getNamespaceURI(), Namespaces.XHTML_NS) && element.getChildren().getLength() == 0) {
			if (element._Tag.isEmpty()) {
				// a void XHTML element without children is written self-closing
				writeChar(' ');
				writeChar('/');
				context.setSkipChildren(true);
			}
		}

		if (!StringUtil.equals(element.getNamespaceURI(), Namespaces.XHTML_NS) && element.getFirstChild() == null) {
			// empty non-XHTML elements are written self-closing
			writeChar('/');
			context.setSkipChildren(true);
		}

		// If skipChildren was set above, endElement later writes no end tag, so an empty non-XHTML
		// element comes out as <a/> and a void XHTML one as <br />.
		writeChar('>');
	}

	/**
	 * Records every xmlns:p on the element into prefixMappings as namespace-to-prefix lists and
	 * into declared as prefix-to-namespace. It returns the value of the last unprefixed xmlns, or
	 * null if there is none; an empty string here means the default is being undeclared.
	 */
	private String collectNamespaceDecls(Element element, Dictionary2<String, GenericList<String>> prefixMappings, Dictionary2<String, String> declared) {
			String defaultNs = null;
			Iterator iterator = element.getAttributes().iterator();
			try {
            while (iterator.hasNext())
            {
                Attr a = (Attr) iterator.next();
                String namespaceURI = a.getNamespaceURI();
                String prefix = a.getPrefix();
                if (StringUtil.equals(namespaceURI, Namespaces.XMLNS_NS))
                {
                    if (prefix == null)
                    {
                        defaultNs = a.getValue();
                    } else 
                    {
                        String localName = a.getLocalName();
                        String value = a.getValue();
                        // Bindings to the XML namespace are never recorded, matching
                        // shouldWriteAttribute, which drops them.
                        if (StringUtil.equals(value, Namespaces.XML_NS))
                        {
                            continue;
                        }
                        // An empty value undeclares the prefix and is stored under a null
                        // namespace key.
                        if (StringUtil.equals(value, StringUtil.EMPTY))
                        {
                            value = null;
                        }
                        if (prefixMappings.containsKey(value))
                        {
                            GenericList<String> list = prefixMappings.get_Item(value);
                            if (list == null)
                            {
                                list = new GenericList<String>();
                            } else if (list.containsItem(localName))
                            {
                                // A prefix that is already listed for this namespace is skipped,
                                // so it is not entered in declared either.
                                continue;
                            }
                            list.addItem(localName);
                        } else
                        {
                        	GenericList<String> list = new GenericList<String>();
                            list.addItem(localName);
                            prefixMappings.addItem(value, list);
                        }
                        String resolved = value; 
            			if (resolved == null) {
            				resolved = StringUtil.EMPTY;
            			}
            			// The null key from an undeclaration is stored as an empty string, so
            			// containsKey still finds the prefix.
            			declared.addItem(localName, resolved);
                    }
                }
            }
			} finally {
				// The iterator is disposed even if reading an attribute throws.
				if (TypeHelper.isOfType(iterator, Disposable.class)) {
					((Disposable) iterator).dispose();
				}
			}
            return defaultNs;
        }

	/**
	 * Returns the requested prefix if it is mapped to the namespace, otherwise the one added last.
	 * For example, with urn:x mapped to [a, b], prefix a gives a and prefix c gives b.
	 */
	private String resolvePrefix(String prefix, Dictionary2<String, GenericList<String>> prefixMappings, String namespaceURI) {
		if (prefixMappings.containsKey(namespaceURI)) {
			GenericList<String> list = prefixMappings.get_Item(namespaceURI);
			if (list.containsItem(prefix)) {
				return prefix;
			} else {
				return list.get_Item(list.size() - 1);
			}
		} else {
			return null;
		}
	}

	/**
	 * Builds "ns" plus the counter and then increments it, so depth 2 yields ns2 and leaves 3; the
	 * prefix is also appended to the namespace's list so later lookups resolve to it.
	 */
	private String generatePrefix(Dictionary2<String, GenericList<String>> prefixMappings, String namespaceURI, int[] depth) {
		String prefix = StringUtil.concat(new String[]{"ns", Int32Helper.toText(depth[0])});
		depth[0]++;
		if (prefixMappings.containsKey(namespaceURI)) {
			prefixMappings.get_Item(namespaceURI).addItem(prefix);
		} else {
            prefixMappings.set_Item(namespaceURI, new GenericList<String>());
            prefixMappings.get_Item(namespaceURI).addItem(prefix);
        }

		return prefix;
	}

	
}
