package com.belvovio.editor.internal.c.a.pd.internal.epub;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Represents metadata in OPF publication.
 */
public class PackageMetadata {

    
    /**
     * Final and filled in place. readMetadata replaces the whole PackageMetadata, so a reference
     * to this list taken earlier goes stale after a re-read.
     */
    private final GenericList<Contributor> contributors = new GenericList<Contributor>();
    
    private String title;

    
    /**
     * Single value: OpfPackage keeps only the last creator element it reads, while contributors
     * accumulate.
     */
    private Contributor creator;

    
    private String subject;

    
    private String description;

    
    private String publisher;

    
    /**
     * Stored as the raw element text; no date parsing or validation happens here.
     */
    private String date;

    
    private String type;

    
    private String format;

    
    /**
     * Written on dc:identifier with id uid, which the package element names as its unique
     * identifier.
     */
    private String identifier;

    
    /**
     * Written as dc:language. It does not change the xml:lang value on the package element, which
     * is always en.
     */
    private String language;

    
    private String source;

    
    private String relation;

    
    private String coverage;

    
    private String rights;

    
    /**
     * Written as a meta element with property dcterms:modified. readMetadata does not fill it, so
     * it is null after parsing until a caller sets it.
     */
    private String modified;

    /**
     * Gets the title of the publication.
     * @return Content of @title element.
     */
    public String getTitle() {
        // Null when the package had no title element. write then emits no dc:title.
        return this.title;
    }

    /**
     * Sets the title of the publication.
     * @param value Content of @title element.
     */
    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Gets the creator of content.
     * @return   Contents of @creator element.
     */
    public Contributor getCreator() {
        return this.creator;
    }

    /**
     * Sets the creator of content.
     * @param value   Contents of @creator element.
     */
    public void setCreator(Contributor value) {
        this.creator = value;
    }

    /**
     * Gets the subject or topic of the content.
     * @return Content of @subject element.
     */
    public String getSubject() {
        return this.subject;
    }

    /**
     * Sets the subject or topic of the content.
     * @param value Content of @subject element.
     */
    public void setSubject(String value) {
        this.subject = value;
    }

    /**
     * Gets the descriptive summary of the publication.
     * @return Content of @description section.
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Sets the descriptive summary of the publication.
     * @param value Content of @description section.
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the associated or defining group or person of this publication.
     * @return   Content of @publisher element.
     */
    public String getPublisher() {
        return this.publisher;
    }

    /**
     * Sets the associated or defining group or person of this publication.
     * @param value   Content of @publisher element.
     */
    public void setPublisher(String value) {
        this.publisher = value;
    }

    /**
     * Gets additional helpers assigned to the resource.
     * @return  Contents of all @contributor sections.
     */
    public GenericList<Contributor> getContributors() {
        // Returns the live list; there is no setter, so callers add contributors through it. Items
        // read from a package are in document order.
        return this.contributors;
    }

    /**
     * Gets the date or datetime associated with the creation of publication.
     * @return Content of @date element.
     */
    public String getDate() {
        return this.date;
    }

    /**
     * Sets the date or datetime associated with the creation of publication.
     * @param value Content of @date element.
     */
    public void setDate(String value) {
        this.date = value;
    }

    /**
     * Gets the type of the publication.
     * @return Content of @type element.
     */
    public String getType() {
        return this.type;
    }

    /**
     * Sets the type of the publication.
     * @param value Content of @type element.
     */
    public void setType(String value) {
        this.type = value;
    }

    /**
     * Gets medium or format of the publication.
     * @return Content of @format element.
     */
    public String getFormat() {
        return this.format;
    }

    /**
     * Sets medium or format of the publication.
     * @param value Content of @format element.
     */
    public void setFormat(String value) {
        this.format = value;
    }

    /**
     * Gets an unambiguous reference to the resource within a given context.
     * @return Content of @identifier element.
     */
    public String getIdentifier() {
        return this.identifier;
    }

    /**
     * Sets an unambiguous reference to the resource within a given context.
     * @param value Content of @identifier element.
     */
    public void setIdentifier(String value) {
        this.identifier = value;
    }

    /**
     * Gets the language of the intellectual content of the resource.
     * @return Content of @language element.
     */
    public String getLanguage() {
        return this.language;
    }

    /**
     * Sets the language of the intellectual content of the resource.
     * @param value Content of @language element.
     */
    public void setLanguage(String value) {
        this.language = value;
    }

    /**
     * Gets reference resource from which resource is derived.
     * @return Content of @source element.
     */
    public String getSource() {
        return this.source;
    }

    /**
     * Sets reference resource from which resource is derived.
     * @param value Content of @source element.
     */
    public void setSource(String value) {
        this.source = value;
    }

    /**
     * Gets reference to a second resource.
     * @return Content of @relation element.
     */
    public String getRelation() {
        return this.relation;
    }

    /**
     * Sets reference to a second resource.
     * @param value Content of @relation element.
     */
    public void setRelation(String value) {
        this.relation = (value);
    }

    /**
     * Gets spatial or/and temporal characteristics of the intellectual content of the resource.
     * @return Content of @coverage element.
     */
    public String getCoverage() {
        return this.coverage;
    }

    /**
     * Sets spatial or/and temporal characteristics of the intellectual content of the resource.
     * @param value Content of @coverage element.
     */
    public void setCoverage(String value) {
        this.coverage = (value);
    }

    /**
     * Gets a rights management statement for the resource.
     * @return Content of @rights element.
     */
    public String getRights() {
        return this.rights;
    }

    /**
     * Sets a rights management statement for the resource.
     * @param value Content of @rights element.
     */
    public void setRights(String value) {
        this.rights = (value);
    }

    /**
     * Gets the date of last modification of the publication.
     * @return Content of @meta element with "dcterms:modified" @property.
     */
    public String getModified() {
        return this.modified;
    }

    /**
     * Sets the date of last modification of the publication.
     * @param value Content of @meta element with "dcterms:modified" @property.
     */
    public void setModified(String value) {
        this.modified = (value);
    }
}
