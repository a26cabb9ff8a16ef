/*
 * Options for building readers: character checks, DTD handling, conformance level, which node
 * kinds to ignore, line offsets, normalization, name table, schemas, entity limits and an external
 * resolver. reset restores the defaults and runs in the constructor; copy gives a field-by-field
 * clone.
 */
package com.belvovio.editor.internal.c.a.e.internal.xml;

import javax.xml.stream.XMLResolver;

public final class XmlReaderSettings2 implements Cloneable {

    private boolean checkCharacters;
    private boolean prohibitDtd;
    private int conformanceLevel;
    private boolean ignoreWhitespace;
    private boolean ignoreComments;
    private boolean ignorePi;
    private int lineNumberOffset;
    private int linePositionOffset;
    private boolean normalized;
    private XmlNameTable nameTable;
    private XmlSchemaSet schemas;
    private boolean schemasPending;
    private int maxCharactersFromEntities;
    private int entityDepth;
    private DtdProcessing dtdProcessing;
    private XMLResolver xmlResolver;
    /**
     * Created once per instance; reset leaves it in place.
     */
    public final ValidationEventSet validationHandlers;

    public XmlReaderSettings2() {
        this.validationHandlers = new ValidationEventSet();
        reset();
    }

    public XmlReaderSettings2 copy() {
        return (XmlReaderSettings2) cloneInternal();
    }

    /**
     * Puts each option it covers back to its default, drops the schema set so getSchemas builds a
     * new one, and sets a new DtdProcessingParse; the name table and validation handlers are left
     * as they are.
     */
    public void reset() {
        this.checkCharacters = true;
        this.prohibitDtd = false;
        this.conformanceLevel = 2;
        this.ignoreWhitespace = false;
        this.ignoreComments = false;
        this.ignorePi = false;
        this.lineNumberOffset = 0;
        this.linePositionOffset = 0;
        this.normalized = true;
        this.schemas = null;
        this.schemasPending = true;
        this.maxCharactersFromEntities = 24;
        this.entityDepth = 0;
        this.dtdProcessing = new DtdProcessingParse();
        this.xmlResolver = null;
    }

    public boolean isCheckCharacters() {
        return this.checkCharacters;
    }

    public boolean isProhibitDtd() {
        return this.prohibitDtd;
    }

    public void setProhibitDtd(boolean value) {
        this.prohibitDtd = value;
    }

    public int getConformanceLevel() {
        return this.conformanceLevel;
    }

    public void setConformanceLevel(int value) {
        this.conformanceLevel = value;
    }

    public boolean isIgnoreWhitespace() {
        return this.ignoreWhitespace;
    }

    public boolean isIgnoreComments() {
        return this.ignoreComments;
    }

    public boolean isIgnorePi() {
        return this.ignorePi;
    }

    public int getLineNumberOffset() {
        return this.lineNumberOffset;
    }

    public int getLinePositionOffset() {
        return this.linePositionOffset;
    }

    public boolean isNormalized() {
        return this.normalized;
    }

    public XmlNameTable getNameTable() {
        return this.nameTable;
    }

    // the schema set is created on first access
    public XmlSchemaSet getSchemas() {
        if (this.schemasPending) {
            this.schemas = new XmlSchemaSet();
            // Once built, the same set is returned until reset.
            this.schemasPending = false;
        }
        return this.schemas;
    }

    public int getMaxCharactersFromEntities() {
        return this.maxCharactersFromEntities;
    }

    /**
     * The resolver of external entities and DTD subsets; null (the default): nothing external is read.
     */
    public void setXmlResolver(XMLResolver value) {
        this.xmlResolver = value;
    }

    XMLResolver getXmlResolver() {
        return this.xmlResolver;
    }

    DtdProcessing getDtdProcessing() {
        return this.dtdProcessing;
    }

    /**
     * Object.clone copies each field's value, so the copy shares the name table, schema set, DTD
     * setting, resolver and validation handlers with this object; CloneNotSupportedException is
     * wrapped as IllegalStateException.
     */
    protected Object cloneInternal() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
