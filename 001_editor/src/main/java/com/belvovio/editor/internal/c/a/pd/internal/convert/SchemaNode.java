/*
 * Models one node of a schema tree: a node kind, a local name and namespace, a parent link and a
 * list of child nodes. It also carries abstract, final, mixed and validated flags and a base type
 * name. Mutators are package-private, so the tree is built from inside this package. Parent and
 * children are set through separate calls, so keeping them consistent is up to the caller. Both
 * find methods test the node itself first and then only its direct children.
 */
package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class SchemaNode extends QualifiedNode {
    private String localName;
    private String namespaceUri;
    private ListBuilder children;
    private SchemaNode parent;
    private NodeKind kind;
    /**
     * Nodes start out validated and not abstract, while final and mixed default to false.
     */
    private boolean validatedFlag = true;
    private boolean finalFlag;
    private boolean mixedFlag;
    private String baseTypeName;
    private boolean abstractFlag = false;

    SchemaNode(String prefix, String localName, NodeKind nodeKind,
               String groupNamespaceText, String displayLocalNames) {
        super(prefix, localName);
        children = new ListBuilder();
        this.kind = nodeKind;
        // These fields take the fourth and fifth arguments, while prefix and localName go only to
        // the QualifiedNode constructor, so getLocalName returns groupNamespaceText, not the
        // localName argument.
        this.localName = groupNamespaceText;
        this.namespaceUri = displayLocalNames;
    }

    public String getKindName() {
        return this.kind.getKindName();
    }

    public String getKindType() {
        return this.kind.getKindType();
    }

    /**
     * getDisplayName and getNamespaceText are public wrappers over the package-private name and
     * namespace accessors.
     */
    public String getDisplayName() {
        return this.getLocalName();
    }

    public String getNamespaceText() {
        return this.getNamespaceUri();
    }

    NodeKind getKind() {
        return kind;
    }

    String getLocalName() {
        return this.localName;
    }

    void setLocalName(String value) {
        this.localName = value;
    }

    String getNamespaceUri() {
        return this.namespaceUri;
    }

    void setNamespaceUri(String value) {
        this.namespaceUri = value;
    }

    ListBuilder getChildren() {
        return this.children;
    }

    void setChildren(ListBuilder value) {
        this.children = value;
    }

    boolean isAbstract() {
        return this.abstractFlag;
    }

    void setAbstract(boolean value) {
        this.abstractFlag = value;
    }

    SchemaNode getParent() {
        return this.parent;
    }

    void setParent(SchemaNode value) {
        this.parent = value;
    }

    boolean isFinal() {
        return this.finalFlag;
    }

    void setFinal(boolean value) {
        this.finalFlag = value;
    }

    String getBaseTypeName() {
        return this.baseTypeName;
    }

    void setBaseTypeName(String value) {
        this.baseTypeName = value;
    }

    boolean isMixed() {
        return this.mixedFlag;
    }

    void setMixed(boolean value) {
        this.mixedFlag = value;
    }

    boolean isValidated() {
        return this.validatedFlag;
    }

    void setValidated(boolean value) {
        this.validatedFlag = value;
    }

    SchemaNode findChildByKey(RuntimeType type) {
        // a kind code of 2 matches any runtime type
        if (this.getKind().getKindCode() == 2) {
            return this;
        } else if (this.getKind().getRuntimeType() == type) {
            return this;
        } else {
            // Only direct children are searched, and runtime types are compared by reference; the
            // first match wins and grandchildren are never reached.
            for (int i = 0; i < this.children.size(); ++i) {
                SchemaNode child = (SchemaNode) this.children.getItem(i);
                if (child.getKind().getRuntimeType() == type) {
                    return child;
                }
            }
            return null;
        }
    }

    SchemaNode findByLocalNameAndNamespace(String name, String namespace) {
        if (StringUtil.areEqual(this.localName, name)
                && StringUtil.areEqual(this.namespaceUri, namespace)) {
            return this;
        } else {
            // This is the same one-level search as findChildByKey, but a child must match name and
            // namespace together, so a child with the right name under another namespace is
            // skipped.
            for (SchemaNode node : (Iterable<SchemaNode>) this.children) {
                if (StringUtil.areEqual(node.localName, name)
                        && StringUtil.areEqual(node.namespaceUri, namespace)) {
                    return node;
                }
            }
            return null;
        }
    }

    void copyFrom(SchemaTypeRef source) {
        // Only the source position, line number and line position, is copied into inherited
        // fields; a null source leaves them as they were.
        if (source != null) {
            this.lineNumber = source.getLineNumber();
            this.linePosition = source.getLinePosition();
        }
    }
}
