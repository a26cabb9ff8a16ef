/*
 * Holds document metadata in ten plain string fields, stored by reference and possibly null, plus
 * three DateTimeValue fields. Each DateTimeValue field keeps one object from construction on. Its
 * setter writes into that object instead of replacing it, and its getter hands out that same
 * object.
 */
package com.belvovio.editor.internal.c.a.s.internal.util;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;

public class DocumentProperties {
    private String title;
    private String author;
    private String subject;
    private String keywords;
    private String creator;
    private String producer;
    private String company;
    private String manager;
    private String category;
    private String comments;
    /**
     * Starts from MIN_VALUE.copy(), so the field is non-null from construction and setters always
     * have an object to copy into.
     */
    private DateTimeValue titleStyle = DateTimeValue.MIN_VALUE.copy();
    private DateTimeValue authorStyle = DateTimeValue.MIN_VALUE.copy();
    private DateTimeValue keywordsStyle = DateTimeValue.MIN_VALUE.copy();

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String value) {
        title = value;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String value) {
        author = value;
    }

    public final String getKeywords() {
        return keywords;
    }

    public final void setKeywords(String value) {
        keywords = value;
    }

    public final String getSubject() {
        return subject;
    }

    public final void setSubject(String value) {
        subject = value;
    }

    public final String getCreator() {
        return creator;
    }

    public final void setCreator(String value) {
        creator = value;
    }

    public final String getProducer() {
        return producer;
    }

    public final void setProducer(String value) {
        producer = value;
    }

    public final String getCompany() {
        return company;
    }

    public final void setCompany(String value) {
        company = value;
    }

    public final String getManager() {
        return manager;
    }

    public final void setManager(String value) {
        manager = value;
    }

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String value) {
        category = value;
    }

    public final String getComments() {
        return comments;
    }

    public final void setComments(String value) {
        comments = value;
    }

    /**
     * Returns the stored object itself, so changes the caller makes to it change this property.
     */
    public final DateTimeValue getTitleStyle() {
        return titleStyle;
    }

    /**
     * Copies value into the existing field object through copyTo; a null value throws
     * NullPointerException.
     */
    public final void setTitleStyle(DateTimeValue value) {
        value.copyTo(titleStyle);
    }

    public final DateTimeValue getAuthorStyle() {
        return authorStyle;
    }

    /**
     * Same copy-in rule as setTitleStyle.
     */
    public final void setAuthorStyle(DateTimeValue value) {
        value.copyTo(authorStyle);
    }

    public final DateTimeValue getKeywordsStyle() {
        return keywordsStyle;
    }

    /**
     * Same copy-in rule as setTitleStyle.
     */
    public final void setKeywordsStyle(DateTimeValue value) {
        value.copyTo(keywordsStyle);
    }
}
