/*
 * Builds an XML document from a tree of XmlWordElement wrappers around XmlNode objects.
 * serializeElement walks the tree recursively and keeps the chain of open XML elements on a stack.
 * Each new element is appended to the element on top of the stack, or to the document when the
 * stack is empty. The document must be set before serializing. The toFo flag changes how element
 * values are written and keeps elements that would otherwise be skipped for having neither
 * attributes nor children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.rendering.core.imaging.internal.containers.ElementStack;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@DocReference(name = "T:Aspose.Html.Rendering.Doc.ML.XmlWordSerializer")
public class XmlWordSerializer {
    /**
     * Must be set through setDocument before serializeElement is called, because every element and
     * attribute is created from it.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.XmlWordSerializer._document")
    private com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument document;
    /**
     * Stack of the elements currently open; its top is the parent for anything created next, and
     * it is empty between top-level calls.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.XmlWordSerializer._elements")
    private ElementStack elements = new ElementStack();
    /// <summary>
    /// If True document exported to FO.
    /// </summary>
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.XmlWordSerializer._toFo")
    private boolean toFo = false;

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.XmlWordSerializer.Document")
    public final com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument getDocument() {
        return document;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.XmlWordSerializer.Document")
    public final void setDocument(com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument value) {
        document = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.XmlWordSerializer.ToFo")
    public final boolean getToFo() {
        return toFo;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.XmlWordSerializer.ToFo")
    public final void setToFo(boolean value) {
        toFo = value;
    }

    @ApiField
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.XmlWordSerializer.CreateXmlElement(XmlWordElement)")
    private XmlElement createXmlElement(XmlWordElement element) {
        // Takes the prefix, name and namespace from the wrapper, so the new element is already
        // attached when it is returned.
        return createXmlElement(element.getPrefix(), element.getName(), element.getNs());
    }

    @ApiField
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.XmlWordSerializer.CreateXmlElement(string,string,string)")
    private XmlElement createXmlElement(String prefix, String name, String nsUri) {
        // Creating an element also attaches it: under the stack top when there is one, otherwise
        // directly to the document.
        XmlElement xmlNode = document.createElement(prefix, name, nsUri);
        XmlElement parent = getParent();
        if (parent != null) {
            parent.appendChild(xmlNode);
        } else {
            document.appendChild(xmlNode);
        }
        return xmlNode;
    }

    @ApiField
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.XmlWordSerializer.GetParent()")
    private XmlElement getParent() {
        // Returns null on an empty stack, which createXmlElement takes to mean the document root.
        if (elements.size() > 0) {
            return (XmlElement) elements.peek();
        }
        return null;
    }

    @ApiType
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.XmlWordSerializer.SerializeElement(XmlWordElement)")
    public final void serializeElement(XmlWordElement element) {
        // Nothing is written for a null element, or for one that has neither properties nor a
        // value.
        if (element == null || element.getProperties() == null && element.getValue() == null) {
            return;
        }
        // Outside FO mode a value takes precedence over properties. An empty name puts the value
        // into the current parent's text, while a named element gets the value wrapped in double
        // quotes, so abc becomes "abc".
        if (!toFo && element.getValue() != null) {
            if (element.getName().length() == 0) {
                getParent().setInnerText(element.getValue());
            } else {
                createXmlElement(element).setInnerText(Strings.format("\"{0}\"", new Object[]{element.getValue()}));
            }
        } else {
            XmlNode xmlNode = element.getProperties();
            XmlWordAttribute[] attributes = xmlNode.getAttributes();
            XmlWordElement[] children = xmlNode.getElements();
            // Elements without attributes and sub-elements are skipped unless exporting to FO
            if (toFo || attributes.length + children.length != 0) {
                // A w:t whose first attribute is innertext and contains tabs is split: "a\tb"
                // yields w:t "a", then a w:tab, then w:t "b". All three are siblings under the
                // current parent, and nothing is pushed onto the stack.
                if ("t".equals(element.getName()) && "w".equals(element.getPrefix())) {
                    if (attributes[0].getValue() != null && "innertext".equals(attributes[0].getName())) {
                        // w:t may have symbols \t for tabulation
                        if (Strings.contains(attributes[0].getValue(), "\t")) {
                            TextBuilder2 b = new TextBuilder2();
                            for (int i = 0; i < attributes[0].getValue().length(); i++) {
                                char ch = attributes[0].getValue().charAt(i);
                                if (ch == 9) {
                                    if (b.getLength() > 0) {
                                        createXmlElement(element).setInnerText(b.toString());
                                        // Resetting the builder after each flush keeps the text
                                        // before and after a tab in separate w:t elements.
                                        b.setLength(0);
                                        b.setCapacity(0);
                                    }
                                    createXmlElement("w", "tab", NamespacesManager.getInstance().getNamespaceUri());
                                } else {
                                    b.append(ch);
                                }
                            }
                            if (b.getLength() > 0) {
                                createXmlElement(element).setInnerText(b.toString());
                            }
                            // Returning here skips the normal attribute and child handling for
                            // this w:t, because its text has been fully emitted above.
                            return;
                        }
                    }
                }
                XmlElement item = createXmlElement(element);
                // Null-valued attributes are skipped. An innertext attribute becomes the element's
                // text, and any other becomes an XML attribute, namespaced when a prefix is given.
                for (XmlWordAttribute attribute : attributes) {
                    if (attribute.getValue() != null) {
                        if ("innertext".equals(attribute.getName())) {
                            item.setInnerText(attribute.getValue());
                        } else {
                            XmlAttribute attr;
                            if (attribute.getPrefix() != null && attribute.getPrefix().length() > 0) {
                                attr = document.createAttribute(attribute.getPrefix(), attribute.getName(), attribute.getNs());
                            } else {
                                attr = document.createAttribute(attribute.getName());
                            }
                            attr.setValue(attribute.getValue());
                            item.getAttributes().append(attr);
                        }
                    }
                }
                // converting to FO: the element value becomes the inner text
                if (toFo && element.getValue() != null) {
                    item.setInnerText(element.getValue());
                }
                // Pushed so that the children attach to this element; the finally block pops it
                // even if a child throws, which keeps the stack balanced.
                elements.push(item);
                try {

                    for (XmlWordElement element1 : children) {
                        serializeElement(element1);
                    }
                } finally {
                    elements.pop();
                    // An element that ends up with no child nodes and no attributes is detached
                    // from its parent; top-level elements are kept, because the stack is empty at
                    // that point.
                    if (item.getChildNodes().getCount() == 0 && item.getAttributes().size() == 0 && elements.size() > 0) {
                        ((XmlElement) elements.peek()).removeChild(item);
                    }
                }
            }
        }
    }
}
