/*
 * Captures the naming facts of one Node2 at construction: local name, namespace, prefix and a
 * position index are read once from one of the node's attribute children. Value, default flag,
 * owner name and owner prefix are instead read from the node on each call. Which attribute is used
 * depends on the node kind, and forceNamespace decides whether the caller's namespace overrides
 * the attribute's.
 */
package com.belvovio.editor.internal.xml.dom;

public class PictureData {
    private Node2 node;
    private String localName;
    private String name;
    private String namespaceUri;
    private String prefix;
    private int index;

    PictureData(String name, String namespaceUri, Node2 node, boolean forceNamespace) {
        this.node = node;
        this.name = name;

        if (node instanceof ElementNode) {
            final ElementNode elementNode = (ElementNode)node;
            // For an element, the last entry of its children list is taken as the naming
            // attribute; the list must be non-empty and that entry must be an AttributeNode, or
            // the cast fails.
            final AttributeNode attribute = (AttributeNode)elementNode.getChildren().getAt(elementNode.getChildren().size() - 1);
            this.localName = attribute.getLocalName();
            this.namespaceUri = attribute.getNamespaceUri();

            if (attribute.getPrefixNode() != null) {
                this.prefix = attribute.getPrefixNode().getLocalName();
            }
            else {
                this.prefix = "";
            }
        }
        else if (node instanceof DocumentNode) {
            // For a document node, the first child supplies the names instead.
            final AttributeNode attribute = (AttributeNode)((DocumentNode)node).getChildren().getAt(0);
            this.localName = attribute.getLocalName();

            // With forceNamespace, the caller's namespace replaces the attribute's and the index
            // is left unset.
            if (forceNamespace) {
                this.namespaceUri = namespaceUri;

                if (attribute.getPrefixNode() != null) {
                    this.prefix = "";
                }
                else {
                    this.prefix = attribute.getPrefix();
                }
            }
            else {
                this.namespaceUri = attribute.getNamespaceUri();

                if (attribute.getPrefixNode() != null) {
                    this.prefix = attribute.getPrefixNode().getLocalName();
                }
                else {
                    this.prefix = "";
                }

                this.index = attribute.getIndex();
            }
        }
        else {
            // Any other node kind falls back to the given name with an empty namespace, and the
            // prefix stays null.
            this.localName = this.name;
            this.namespaceUri = "";
        }

        // An index of 0, including the unset default, becomes 1, so only the document branch
        // without forceNamespace can yield another value.
        if (this.index == 0) {
            this.index = 1;
        }
    }

    public boolean isElement() {
        return node instanceof ElementNode;
    }

    public String getLocalName() {
        return localName;
    }

    public String getName() {
        return name;
    }

    public String getNamespaceUri() {
        return namespaceUri;
    }

    public String getOwnerName() {
        return node.getOwner().getName();
    }

    public String getOwnerPrefix() {
        return node.getOwner().getPrefix();
    }

    public String getPrefix() {
        return prefix;
    }

    Node2 getNode() {
        return node;
    }

    int getIndex() {
        return index;
    }

    public String getValue() {
        return node.getValue();
    }

    public boolean isDefault() {
        return node.isDefault();
    }
}
