/*
 * Wraps an XmlNodeReader and lets the caller step into entity references. expandEntityReference
 * asks the context's resolver for a reader over the entity and opens a nested XmlEntityReference
 * on it, which can in turn expand further. While a nested reader is open, most getters reach it
 * through activeNode, and setters write to both the nested and the base reader. Navigation either
 * forwards into the expansion or, when collapseOnEdit is set, first closes it through
 * collapseEntity. All readers in one chain share a stack of entity names, which detects an entity
 * that refers to itself.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt;

import com.belvovio.editor.internal.c.a.e.internal.xml.NameTableImpl;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlNameTable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReaderSettings2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Xml.XmlException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.TextReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.CssNodeStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.security.SecurityAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.util.Map;

/**
 * Reader that can expand entity references into a nested reader.
 */
@SecurityAttribute(value = 7, enabled = true)
public class XmlEntityReference extends XmlNodeBase implements XmlNodeWithContext, XmlNodeCapabilities, NamespaceManager {
    /**
     * The nested reader for the open expansion, or null when none is open; it is itself an
     * XmlEntityReference, so expansions form a chain with one level per expand call.
     */
    private XmlEntityReference expandedEntity;
    /**
     * The reader for this level's own input; every constructor except the protected no-argument
     * one sets it.
     */
    private XmlNodeReader baseNode;
    /**
     * When true, setOrdinal, attribute moves, moveToElement, read and readValueChunk close any
     * open expansion instead of forwarding into it. Public constructors leave it false; a nested
     * reader receives the outer reader's modified flag at the moment it is created.
     */
    private boolean collapseOnEdit;
    /**
     * Set when this level itself moves to or reads attributes or sets an ordinal, and cleared by
     * read and by a successful moveToElement; a nested reader takes it as its collapseOnEdit.
     */
    private boolean modified;
    /**
     * Created at the first expansion and handed by reference to each nested reader, so a name
     * pushed at any level is visible to all of them; collapseEntity pops it again.
     */
    private CssNodeStack<String> expandingEntities;

    /**
     * Initializes a new instance of the {@link XmlEntityReference} class.
     */
    protected XmlEntityReference() {
    }

    public XmlEntityReference(Stream2 fs) {
        this(new XmlTextReaderWrapper(fs));
    }

    public XmlEntityReference(String xmlFragment) {
        this(xmlFragment, new NameTableImpl());
    }

    public XmlEntityReference(TextReader2 input) {
        this(input, new NameTableImpl());
    }

    protected XmlEntityReference(XmlNameTable resolver) {
        this(StringUtils.Empty, 1, null);
    }

    public XmlEntityReference(Stream2 fs, XmlNameTable resolver) {
        this(new XmlTextReaderWrapper(fs), resolver);
    }

    public XmlEntityReference(String context, Stream2 fs) {
        this(context, new XmlTextReaderWrapper(fs));
    }

    public XmlEntityReference(String context, TextReader2 input) {
        this(context, input, new NameTableImpl());
    }

    public XmlEntityReference(String context, XmlNameTable resolver) {
        this.baseNode = new XmlNodeReader(context, resolver);
    }

    public XmlEntityReference(TextReader2 input, XmlNameTable resolver) {
        this(StringUtils.Empty, input, resolver);
    }

    public XmlEntityReference(Stream2 fs, int whitespaceHandling, XmlParserContext context) {
        this.baseNode = new XmlNodeReader(fs, whitespaceHandling, context);
    }

    public XmlEntityReference(String context, Stream2 fs, XmlNameTable resolver) {
        this(context, new XmlTextReaderWrapper(fs), resolver);
    }

    public XmlEntityReference(String context, TextReader2 input, XmlNameTable resolver) {
        this.baseNode = new XmlNodeReader(context, input, resolver);
    }

    public XmlEntityReference(String context, int whitespaceHandling, XmlParserContext nt) {
        this.baseNode = new XmlNodeReader(context, whitespaceHandling, nt);
    }

    XmlEntityReference(String entityName, TextReader2 input, int fragType) {
        this.baseNode = new XmlNodeReader(entityName, input, fragType);
    }

    XmlEntityReference(String xmlFragment, TextReader2 input, int whitespaceHandling, XmlParserContext nt) {
        this.baseNode = new XmlNodeReader(xmlFragment, input, whitespaceHandling, nt);
    }

    XmlEntityReference(boolean s, XmlLoadOptions whitespaceHandling, String base, int nt, XmlParserContext context) {
        this.baseNode = new XmlNodeReader(s, whitespaceHandling, base, nt, context);
    }

    /**
     * Used only by expandEntityReference; the second argument becomes collapseOnEdit, not
     * modified, and the caller sets the shared name stack right after.
     */
    private XmlEntityReference(XmlNodeReader baseReader, boolean modified) {
        this.baseNode = baseReader;
        this.collapseOnEdit = modified;
    }

    /**
     * The expansion counts only while it reports a nonzero expansion state. A nested reader
     * reports 1 when it has its own expansion, and otherwise its base reader's state, so a nested
     * reader whose base reports 0 sends calls back to this level's baseNode.
     */
    private XmlNodeBase activeNode() {
        return this.expandedEntity != null && expandedEntity.getExpansionState() != 0 ? this.expandedEntity : this.baseNode;
    }

    /**
     * Gets the type of the current node.
     */
    @Override
    public int getNodeType() {
        return activeNode().getNodeType();
    }

    /**
     * Gets the name of the current node.
     */
    @Override
    public String getName() {
        return activeNode().getName();
    }

    /**
     * Gets a value indicating whether the current node can have a typed value.
     */
    @Override
    public boolean hasTypedValue() {
        return true;
    }

    @Override
    public boolean isNamespaceDeclaration() {
        return true;
    }

    @Override
    public boolean isSpecified() {
        return true;
    }

    /**
     * Gets the depth of the current node in the XML document.
     */
    @Override
    public int getDepth() {
        // When the nested reader reports state 1, a base depth of 2 and a nested depth of 4 give 2
        // + 4 + 1 = 7; any other state returns the base depth alone.
        if (expandedEntity != null && expandedEntity.getExpansionState() == 1) {
            return baseNode.getDepth() + expandedEntity.getDepth() + 1;
        }

        return baseNode.getDepth();
    }

    /**
     * Gets a value indicating whether the current node is an empty element (for example,
     * &lt;MyElement/&gt;).
     */
    @Override
    public boolean isEmptyElement() {
        // Always answered by the base reader, even during an expansion; read and readValueChunk
        // call this on the nested reader to decide whether to collapse it.
        return baseNode.isEmptyElement();
    }

    /**
     * Gets a value indicating whether the current node can have a value.
     */
    @Override
    public boolean hasValue() {
        return activeNode().hasValue();
    }

    @Override
    public boolean isWhitespace() {
        return activeNode().isWhitespace();
    }

    @Override
    public boolean isAttributeValue() {
        return activeNode().isAttributeValue();
    }

    /**
     * Gets the text value of the current node.
     */
    @Override
    public String getValue() {
        return activeNode().getValue();
    }

    /**
     * Gets the name of the entity associated with this node.
     */
    @Override
    public String getEntityName() {
        if (expandedEntity != null) {
            // The nested reader's name is used only when its state is nonzero and it is not on an
            // empty element; otherwise the base reader's entity name is returned.
            return expandedEntity.getExpansionState() != 0 && !expandedEntity.isEmptyElement()
                    ? expandedEntity.getEntityName()
                    : baseNode.getEntityName();
        }

        return baseNode.getEntityName();
    }

    /**
     * Gets the base URI of the current node.
     */
    @Override
    public String getBaseUri() {
        return activeNode().getBaseUri();
    }

    @Override
    public XmlNameTable getNamespaceScope() {
        return activeNode().getNamespaceScope();
    }

    @Override
    public int getValueType() {
        if (expandedEntity != null) {
            // With an expansion present, state 0 falls back to the base reader, an empty element
            // in the nested reader yields 16, and otherwise the nested reader's own value type is
            // returned.
            return expandedEntity.getExpansionState() == 0
                    ? baseNode.getValueType()
                    : expandedEntity.isEmptyElement()
                    ? 16
                    : expandedEntity.getValueType();
        }

        return baseNode.getValueType();
    }

    /**
     * Gets the {@link XmlParserContext} of the active reader.
     */
    @Override
    public XmlParserContext getContext() {
        // The cast requires whichever reader is active to implement XmlNodeWithContext;
        // expandEntityReference takes its resolver from here.
        return ((XmlNodeWithContext) activeNode()).getContext();
    }

    /**
     * Gets the namespace prefix associated with the current node.
     */
    @Override
    public String getPrefix() {
        return activeNode().getPrefix();
    }

    /**
     * Returns the character to use to surround the value of the current attribute
     */
    @Override
    public char getQuoteChar() {
        return activeNode().getQuoteChar();
    }

    /**
     * Returns the expansion state of the current node; 1 while an entity is expanded.
     */
    @Override
    public int getExpansionState() {
        // Reports 1 as soon as any expansion object exists, whatever that expansion's own state;
        // this is the value that the outer level's activeNode tests.
        return expandedEntity != null ? 1 : baseNode.getExpansionState();
    }

    /*
     * The type of the current node according to XML Schema.
     */
    @Override
    public XmlReaderSettings2 getSchemaInfo() {
        return super.getSchemaInfo();
    }

    /**
     * Gets the namespace URI of the node.
     */
    @Override
    public String getNamespaceUri() {
        return activeNode().getNamespaceUri();
    }

    /**
     * The current xml:lang scope.
     */
    @Override
    public String getXmlLang() {
        return activeNode().getXmlLang();
    }

    @Override
    public int getLinePosition() {
        return activeNode().getLinePosition();
    }

    boolean isDefaulted() {
        if (expandedEntity != null) {
            return expandedEntity.isDefaulted();
        }

        return baseNode.isDefaulted();
    }

    /**
     * Setters write the expansion and then the base reader, so the base already holds the value
     * once the expansion is collapsed; the matching getters read only the expansion while one
     * exists.
     */
    void setDefaulted(boolean value) {
        if (expandedEntity != null) {
            expandedEntity.setDefaulted(value);
        }

        baseNode.setDefaulted(value);
    }

    boolean isNormalized() {
        if (expandedEntity != null) {
            return expandedEntity.isNormalized();
        }

        return baseNode.isNormalized();
    }

    void setNormalized(boolean value) {
        if (expandedEntity != null) {
            expandedEntity.setNormalized(value);
        }

        this.baseNode.setNormalized(value);
    }

    int getLineNumber() {
        // The line number comes from the base reader alone, even during an expansion.
        return this.baseNode.getLineNumber();
    }

    void setLinePosition(int value) {
        if (expandedEntity != null) {
            expandedEntity.setLinePosition(value);
        }

        baseNode.setWhitespaceKind(value);
    }

    XmlLoadOptions getNodeTypeInfo() {
        return baseNode.getNodeTypeInfo();
    }

    /**
     * Called on a freshly created nested reader with the outer reader as argument; because the new
     * reader has no expansion of its own yet, each setter here writes only to its base reader.
     */
    private void copyStateFrom(XmlEntityReference reference) {
        setDefaulted(reference.isDefaulted());
        setNormalized(reference.isNormalized());
        if (reference.getSchemaInfo() != null) {
            setLinePosition(reference.getSchemaInfo().getConformanceLevel());
        }

        setNodeTypeInfo(reference.getNodeTypeInfo());
        setStandalone(reference.isStandalone());
    }

    public TextEncoding getSchemaSet() {
        if (expandedEntity != null) {
            return expandedEntity.getSchemaSet();
        }

        return baseNode.getSchemaSet();
    }

    public int getExpansionDepth() {
        return baseNode.getExpansionDepth();
    }

    public void setCharPosition(int value) {
        if (expandedEntity != null) {
            expandedEntity.setCharPosition(value);
        }

        baseNode.setCharPosition(value);
    }

    /**
     * Gets the number of attributes on the current node.
     */
    @Override
    public int getAttributeCount() {
        if (expandedEntity != null) {
            return expandedEntity.getAttributeCount();
        }

        return baseNode.getAttributeCount();
    }

    @Override
    public int getEntityIndex() {
        if (expandedEntity != null) {
            return expandedEntity.getEntityIndex();
        }

        return baseNode.getEntityIndex();
    }

    public boolean isIgnoredNode() {
        // Read from the base reader only, although setIgnored also writes to the expansion.
        return baseNode.isIgnoredNode();
    }

    public void setIgnored(boolean value) {
        if (expandedEntity != null) {
            expandedEntity.setIgnored(value);
        }

        baseNode.setIgnored(value);
    }

    public boolean isStandalone() {
        return baseNode.isStandalone();
    }

    public void setStandalone(boolean value) {
        if (expandedEntity != null) {
            expandedEntity.setStandalone(value);
        }

        baseNode.setStandalone(value);
    }

    public boolean isResolved() {
        return baseNode.isResolved();
    }

    public void setResolved(boolean value) {
        if (expandedEntity != null) {
            expandedEntity.setResolved(value);
        }

        baseNode.setResolved(value);
    }

    public int getXmlSpaceKind() {
        return baseNode.getXmlSpaceKind();
    }

    public void setWhitespaceKind(int value) {
        if (expandedEntity != null) {
            expandedEntity.setWhitespaceKind(value);
        }

        baseNode.setLinePosition(value);
    }

    public void setNodeTypeInfo(XmlLoadOptions value) {
        if (expandedEntity != null) {
            expandedEntity.setNodeTypeInfo(value);
        }

        baseNode.setNodeTypeInfo(value);
    }

    void setLineInfo(int line, int column) {
        if (expandedEntity != null) {
            expandedEntity.setLineInfo(line, column);
        }

        baseNode.setLineInfo(line, column);
    }

    void setResolver(XmlNameTable resolver) {
        if (expandedEntity != null) {
            expandedEntity.setResolver(resolver);
        }

        baseNode.setResolver(resolver);
    }

    void resetReader() {
        // Unlike the setters, a reset goes only to the expansion when one is open, leaving the
        // base reader untouched.
        if (expandedEntity != null) {
            expandedEntity.resetReader();
        } else {
            baseNode.resetReader();
        }
    }

    /**
     * Closes the expanded entity, if any, and the base reader.
     */
    @Override
    public void close() {
        // Closing does not clear expandedEntity or pop the shared name stack; it only closes both
        // readers.
        if (expandedEntity != null) {
            expandedEntity.close();
        }

        baseNode.close();
    }

    /**
     * Gets the value of the attribute with the specified index.
     */
    @Override
    public String getAttributeValueAt(int i) {
        return activeNode().getAttributeValueAt(i);
    }

    /**
     * Gets the value of the attribute with the specified name.
     */
    @Override
    public String getAttribute(String name) {
        return activeNode().getAttribute(name);
    }

    /**
     * Gets the value of the attribute with the specified Name and Namespace URI.
     */
    @Override
    public String getAttributeNs(String localName, String namespaceUri) {
        return activeNode().getAttributeNs(localName, namespaceUri);
    }

    /**
     * Gets the name and value of the attribute at the specified index.
     */
    @Override
    public Map<String, String> getAttributePair(int index) {
        // The cast requires the active reader to implement NamespaceManager; lookupPrefix relies
        // on the same.
        return ((NamespaceManager) activeNode()).getAttributePair(index);
    }

    /*
     * Returns the Namespace URI for the given prefix in the current scope.
     */
    @Override
    public String lookupNamespace(String name) {
        return activeNode().lookupNamespace(name);
    }

    /*
     * Returns the prefix that is mapped to the given namespace within the
     * current context.
     */
    @Override
    public String lookupPrefix(String name) {
        return ((NamespaceManager) activeNode()).lookupPrefix(name);
    }

    @Override
    public void setOrdinal(int ordinal) {
        // With collapseOnEdit the expansion is closed first, so the ordinal lands on the base
        // reader; otherwise it goes to the expansion if that is active. modified is set in either
        // case.
        if (expandedEntity != null && collapseOnEdit) {
            collapseEntity();
        }

        activeNode().setOrdinal(ordinal);
        this.modified = true;
    }

    /**
     * Moves to the attribute with the specified {@code name}.
     */
    @Override
    public boolean moveToAttribute(String name) {
        // Without collapseOnEdit, an open expansion handles the move and modified is left as it
        // is. Otherwise the base reader moves first, and only a successful move closes the
        // expansion and sets modified; a failed move keeps the expansion open. moveToAttributeNs,
        // moveToNextAttribute and readAttributeValue follow the same steps.
        if (expandedEntity != null && !collapseOnEdit) {
            return expandedEntity.moveToAttribute(name);
        }

        if (!baseNode.moveToAttribute(name)) {
            return false;
        }

        if (expandedEntity != null && collapseOnEdit) {
            collapseEntity();
        }

        this.modified = true;
        return true;
    }

    /**
     * Moves to the attribute with the specified {@code localName} and {@code namespaceURI}.
     */
    @Override
    public boolean moveToAttributeNs(String localName, String namespaceUri) {
        if (expandedEntity != null && !collapseOnEdit) {
            return expandedEntity.moveToAttributeNs(localName, namespaceUri);
        }

        if (!baseNode.moveToAttributeNs(localName, namespaceUri)) {
            return false;
        }

        if (this.expandedEntity != null && this.collapseOnEdit) {
            collapseEntity();
        }

        this.modified = true;
        return true;
    }

    /**
     * Moves to the element that contains the current attribute node.
     */
    @Override
    public boolean moveToElement() {
        // Collapsing happens before the move is attempted, so the expansion is closed even if
        // moveToElement then fails; only a success clears modified.
        if (expandedEntity != null && collapseOnEdit) {
            collapseEntity();
        }

        if (!activeNode().moveToElement()) {
            return false;
        }

        this.modified = false;
        return true;
    }

    /*
     * Moves to first/next attribute.
     */
    @Override
    public boolean moveToNextAttribute() {
        if (expandedEntity != null && !collapseOnEdit) {
            return expandedEntity.moveToNextAttribute();
        }

        if (!baseNode.moveToNextAttribute()) {
            return false;
        }

        if (expandedEntity != null && collapseOnEdit) {
            collapseEntity();
        }

        modified = true;
        return true;
    }

    /**
     * Parses the attribute value into one or more Text, EntityReference, or
     * EndEntity nodes.
     */
    @Override
    public boolean readAttributeValue() {
        if (expandedEntity != null && !collapseOnEdit) {
            return expandedEntity.readAttributeValue();
        }

        if (!baseNode.readAttributeValue()) {
            return false;
        }

        if (expandedEntity != null && collapseOnEdit) {
            collapseEntity();
        }

        this.modified = true;
        return true;
    }

    /**
     * Reads the next node from the stream.
     */
    @Override
    public boolean read() {
        // modified is cleared before anything else. An expansion is closed when collapseOnEdit is
        // set or its reader is on an empty element. An expansion still open after that is
        // advanced, and the call reports true without moving the base reader.
        this.modified = false;
        if (expandedEntity != null && (collapseOnEdit || expandedEntity.isEmptyElement())) {
            collapseEntity();
        }

        if (expandedEntity != null) {
            expandedEntity.read();
            return true;
        }

        return baseNode.read();
    }

    @Override
    public boolean readValueChunk() {
        // With collapseOnEdit, a non-empty expansion is advanced by one read and the call reports
        // true; an empty one is closed and the chunk comes from the base reader. Without the flag,
        // the active reader answers.
        if (expandedEntity != null && collapseOnEdit) {
            if (!expandedEntity.isEmptyElement()) {
                expandedEntity.read();
                return true;
            } else {
                collapseEntity();
            }
        }

        return activeNode().readValueChunk();
    }

    @Override
    public String getInnerText() {
        return super.getInnerText();
    }

    /**
     * Skips this entity and moves to the next node.
     */
    public void skipEntity() {
        // Any open expansion is closed first, which also pops its name, before the base reader
        // skips.
        if (expandedEntity != null) {
            collapseEntity();
        }

        baseNode.skipEntity();
    }

    /**
     * Entering the expanded state. Once in this state, a series of Read() calls
     * are expected to step through the expansion.
     */
    @Override
    public void expandEntityReference() {
        // A call while an expansion is open is passed down to the innermost reader, so each call
        // opens exactly one further level.
        if (expandedEntity != null) {
            expandedEntity.expandEntityReference();
        } else {
            // Only a base node with value type 5 may be expanded; any other type gets the error
            // below.
            if (baseNode.getValueType() != 5) {
                throw new InvalidOperationException("The current node is not an Entity Reference");
            }

            // getContext goes through activeNode, which is the base reader here because no
            // expansion is open. A missing resolver and a resolver that returns null both end in
            // the undeclared-entity error.
            XmlNodeReader entityReader = null;
            if (getContext().getResolver() != null) {
                entityReader = getContext().getResolver().resolveEntity(baseNode.getEntityName(), getContext());
            }

            if (entityReader == null) {
                throw new XmlException(this, this.getName(), StringUtils.format("Reference to undeclared entity '{0}'.", new Object[]{baseNode.getEntityName()}));
            }

            // The stack is created lazily, and getEntityName here returns the base reader's name.
            // If expanding entity "a" pushed "a", and a nested reader later reaches another
            // reference to "a", the shared stack already holds it and the recursion error is
            // thrown.
            if (expandingEntities == null) {
                expandingEntities = new CssNodeStack<String>();
            } else if (expandingEntities.contains(this.getEntityName())) {
                throw new XmlException(StringUtils.format("General entity '{0}' has an invalid recursive reference to itself.", new Object[]{getEntityName()}));
            }

            expandingEntities.push(getEntityName());

            // The new reader gets, in this order, this reader's modified flag as its
            // collapseOnEdit, the shared stack, and a copy of this reader's flags.
            expandedEntity = new XmlEntityReference(entityReader, modified);
            expandedEntity.expandingEntities = expandingEntities;
            expandedEntity.copyStateFrom(this);
        }
    }

    /**
     * Closes the expanded entity and leaves the expansion.
     */
    private void collapseEntity() {
        // Callers check expandedEntity for null first; the pop removes the name that was pushed
        // when this expansion was opened.
        expandedEntity.close();
        expandedEntity = null;
        expandingEntities.pop();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /*
     * Collapses an open entity expansion before delegating to the base reader.
     */
    @Annotation2
    public TextReader2 getXmlResolver() {
        // Performs the same close, clear and pop as collapseEntity before asking the base reader.
        if (expandedEntity != null) {
            expandedEntity.close();
            expandedEntity = null;
            expandingEntities.pop();
        }

        return this.baseNode.getXmlResolver();
    }

    /**
     * Binary reading is supported.
     */
    @Override
    public boolean canReadBinary() {
        return true;
    }

    @Annotation2
    public int readBinaryChunk(byte[] buffer, int index, int count) {
        // Binary and character reads go to the expansion whenever one exists, without the
        // expansion-state test that activeNode applies.
        if (expandedEntity != null) {
            return expandedEntity.readBinaryChunk(buffer, index, count);
        }

        return baseNode.readBinaryChunk(buffer, index, count);
    }

    @Annotation2
    public int readBase64Chunk(byte[] buffer, int index, int count) {
        if (expandedEntity != null) {
            return expandedEntity.readBase64Chunk(buffer, index, count);
        }

        return baseNode.readBase64Chunk(buffer, index, count);
    }

    @Annotation2
    public int readChars(char[] chars, int index, int count) {
        if (expandedEntity != null) {
            return expandedEntity.readChars(chars, index, count);
        }

        return baseNode.readChars(chars, index, count);
    }

    @Override @Annotation2
    public int readBinaryValue(byte[] buffer, int index, int count) {
        if (expandedEntity != null) {
            return expandedEntity.readBinaryValue(buffer, index, count);
        }

        return baseNode.readBinaryValue(buffer, index, count);
    }

    @Override @Annotation2
    public int readBase64Value(byte[] buffer, int index, int count) {
        if (expandedEntity != null) {
            return expandedEntity.readBase64Value(buffer, index, count);
        }

        return baseNode.readBase64Value(buffer, index, count);
    }

    @Override @Annotation2
    public int readHexValue(byte[] buffer, int index, int count) {
        if (expandedEntity != null) {
            return expandedEntity.readHexValue(buffer, index, count);
        }

        return baseNode.readHexValue(buffer, index, count);
    }

    @Override @Annotation2
    public int readBinaryBlock(byte[] buffer, int index, int count) {
        // Routed like the other block reads: to the expansion when one is present, otherwise to
        // the base reader.
        if (expandedEntity != null) {
            return expandedEntity.readBinaryBlock(buffer, index, count);
        }

        return baseNode.readBinaryBlock(buffer, index, count);
    }
}
