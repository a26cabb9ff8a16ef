/*
 * Holds a package's Dublin Core style metadata as plain mutable strings, plus one creator and a
 * list of contributors. PackageDocument.parseMetadata fills a fresh instance from the metadata
 * element, and writePackage reads it back out. No value is checked or normalised, so any field
 * stays null when the source had no matching element.
 */
package com.belvovio.editor.internal.c.a.pd.internal.epub2;

import java.util.LinkedList;
import java.util.List;

public class OpfMetadata {
    private String title;
    /**
     * Only one creator is kept. parseMetadata calls setCreator for each creator element, so when
     * the source has two creators the later one replaces the earlier.
     */
    private Contributor creator;
    private String subject;
    private String description;
    private String publisher;
    private String date;
    private String type;
    private String format;
    private String identifier;
    private String source;
    private String language;
    private String relation;
    private String coverage;
    private String rights;
    /**
     * writePackage emits this as a dcterms:modified meta element, but parseMetadata never sets it,
     * so after loading it holds only what a caller has set.
     */
    private String modified;
    /**
     * The list is final and created up front, so it is never null. getContributors hands out this
     * live list and parseMetadata appends to it directly, so additions made through the getter
     * change this object. Insertion order is the order in which writePackage emits contributor
     * elements.
     */
    private final List<Contributor> contributors = new LinkedList<Contributor>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Contributor getCreator() {
        return creator;
    }

    public void setCreator(Contributor creator) {
        this.creator = creator;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public List<Contributor> getContributors() {
        return contributors;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getCoverage() {
        return coverage;
    }

    public void setCoverage(String coverage) {
        this.coverage = coverage;
    }

    public String getRights() {
        return rights;
    }

    public void setRights(String rights) {
        this.rights = rights;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }
}
