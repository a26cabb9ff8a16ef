/*
 * Holds the settings a parse starts from: name table, namespace manager, base URI, language,
 * public and system identifiers, internal subset, depth and an empty flag, optionally seeded from
 * a parent base context. String setters turn null into empty. pushScope and popScope save and
 * restore base URI, internal subset, depth and empty flag as a stack, so a caller pushes before
 * changing them for a nested scope and pops to get the outer values back; the other fields are not
 * saved.
 */
package com.belvovio.editor.internal.c.a.e.internal.xml;

import com.belvovio.editor.internal.io2.TextReader2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Xml.XmlException;

public class XmlParserContext {

    private String baseUri = StringHelper.EMPTY;
    private String xmlLang = StringHelper.EMPTY;
    private TextEncoding encoding;
    private String namespaceUri = StringHelper.EMPTY;
    private NamespaceContext2 namespaceManager;
    private XmlNameTable nameTable;
    private String publicId = StringHelper.EMPTY;
    private String systemId = StringHelper.EMPTY;
    private String internalSubset = StringHelper.EMPTY;
    private int depth;
    private boolean empty;
    /**
     * Saved scope records; entries at or above scopeDepth are kept after a pop and reused by the
     * next push.
     */
    private ArrayList scopeStack;
    /**
     * Number of live records in scopeStack.
     */
    private int scopeDepth;
    private XmlBaseContext parentContext;

    public XmlParserContext(XmlNameTable nameTable, NamespaceContext2 namespaceManager, String internalSubset, int depth) {
        // All document type parts are null, so no base context is built.
        this(nameTable, namespaceManager, null, null, null, null, null, internalSubset, depth, null);
    }

    public XmlParserContext(XmlNameTable nameTable, NamespaceContext2 namespaceManager, String typeName, String typePublicId, String typeSystemId, String typeSubset, String baseUri, String internalSubset, int depth, TextEncoding encoding) {
        // A base context is built from the document type parts only when typeName is non-empty,
        // using an empty reader and the given name table; otherwise null is passed on.
        this(nameTable, namespaceManager, ((typeName == null || StringHelper.equals(typeName, StringHelper.EMPTY)) ? null : new XmlContextBuilder(TextReader2.nullReader, nameTable).build(typeName, typePublicId, typeSystemId, typeSubset)), baseUri, internalSubset, depth, encoding);
    }

    XmlParserContext(XmlNameTable nameTable, NamespaceContext2 namespaceManager, XmlBaseContext baseContext, String baseUri, String internalSubset, int depth, TextEncoding encoding) {
        this.namespaceManager = namespaceManager;
        // With no name table given, the namespace manager's is used; with neither, the table stays
        // null.
        this.nameTable = nameTable != null ? nameTable : (namespaceManager != null ? namespaceManager.getNameTable() : null);
        // Language, identifiers and namespace URI come from the base context before the baseUri
        // and internalSubset arguments are applied; these setters store empty for null.
        if (baseContext != null) {
            setXmlLang(baseContext.getXmlLang());
            setPublicId(baseContext.getPublicId());
            setSystemId(baseContext.getSystemId());
            setNamespaceUri(baseContext.getNamespaceUri());
            this.parentContext = baseContext;
        }
        this.encoding = encoding;
        setBaseUri(baseUri);
        setInternalSubset(internalSubset);
        this.depth = depth;
        this.scopeStack = new ArrayList();
    }

	public String getBaseUri() {
        return this.baseUri;
    }

    public void setBaseUri(String value) {
        this.baseUri = value != null ? value : StringHelper.EMPTY;
    }

    public void setXmlLang(String value) {
        this.xmlLang = value != null ? value : StringHelper.EMPTY;
    }

    XmlBaseContext getParentContext() {
        return this.parentContext;
    }

    void setParentContext(XmlBaseContext baseContext) {
        this.parentContext = baseContext;
    }

    public void setEncoding(TextEncoding encoding) {
        this.encoding = encoding;
    }

    public String getNamespaceUri() {
        return this.namespaceUri != null ? this.namespaceUri : (this.parentContext != null ? this.parentContext.getNamespaceUri() : null);
    }

    public void setNamespaceUri(String value) {
        this.namespaceUri = value != null ? value : StringHelper.EMPTY;
    }

    public NamespaceContext2 getNamespaceManager() {
        return this.namespaceManager;
    }

    public XmlNameTable getNameTable() {
        return this.nameTable;
    }

    public void setNameTable(XmlNameTable nameTable) {
        this.nameTable = nameTable;
    }

    public void setPublicId(String value) {
        this.publicId = value != null ? value : StringHelper.EMPTY;
    }

    public void setSystemId(String value) {
        this.systemId = value != null ? value : StringHelper.EMPTY;
    }

    public String getInternalSubset() {
        return this.internalSubset;
    }

    public void setInternalSubset(String value) {
        this.internalSubset = value != null ? value : StringHelper.EMPTY;
    }

    public int getDepth() {
        return this.depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public boolean isEmpty() {
        return this.empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    /**
     * Records the current four values at index scopeDepth. Example: with two records in the list
     * and scopeDepth 1 after a pop, the next push overwrites record 1 instead of adding a third.
     */
    void pushScope() {
        ScopeState scopeState = null;
        if (this.scopeStack.size() == this.scopeDepth) {
            scopeState = new ScopeState();
            this.scopeStack.addItem(scopeState);
        } else {
            scopeState = (ScopeState) this.scopeStack.get_Item(this.scopeDepth);
        }
        scopeState.name = getBaseUri();
        scopeState.value = getInternalSubset();
        scopeState.depth = getDepth();
        scopeState.empty = isEmpty();
        this.scopeDepth++;
    }

    void popScope() {
        // A pop with no matching push throws XmlException and changes nothing.
        if (this.scopeDepth == 0) {
            throw new XmlException("Unexpected end of element scope.");
        }
        this.scopeDepth--;
        ScopeState scopeState = (ScopeState) this.scopeStack.get_Item(this.scopeDepth);
        // Fields are written directly, so values come back exactly as saved. Example: push at
        // depth 2, setDepth(3), then pop gives depth 2 again.
        this.baseUri = scopeState.name;
        this.internalSubset = scopeState.value;
        this.depth = scopeState.depth;
        this.empty = scopeState.empty;
    }


    /**
     * One saved scope: name holds the base URI and value the internal subset.
     */
    private static class ScopeState {
        public String name;

        public String value;

        public int depth;

        public boolean empty;

    }

}
