/*
 * Holds a document's summary properties and exposes them through PropertyAccessor getters. Eight
 * of them are strings (title, subject, author, keywords, comments, template, last author and
 * revision). The other three are time values: editing time, creation time and modification time.
 * The strings are plain fields with direct setters. The time fields are built once per instance
 * and never reassigned; their update methods call the argument's copyTo with the held object
 * instead.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.PropertyAccessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

public class DocumentProperties implements PropertyAccessor {
    /**
     * The string fields start as null, so each getter returns null until its setter is called.
     */
    private String title;
    private String subject;
    private String author;
    private String keywords;
    private String comments;
    private String template;
    private String lastAuthor;
    private String revision;
    /**
     * Created eagerly, so the time getters never return null. None of the three time fields is
     * reassigned, so each getter returns the same object for the life of this instance.
     */
    private TimeSpan2 editingTime = new TimeSpan2();
    private DateTimeValue createdTime = new DateTimeValue();
    private DateTimeValue modifiedTime = new DateTimeValue();

    @Override
    public final String getTitle() {
        return title;
    }

    public final void setTitle(String value) {
        title = value;
    }

    @Override
    public final String getSubject() {
        return subject;
    }

    public final void setSubject(String value) {
        subject = value;
    }


    @Override
    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String value) {
        author = value;
    }


    @Override
    public final String getKeywords() {
        return keywords;
    }

    public final void setKeywords(String value) {
        keywords = value;
    }


    @Override
    public final String getComments() {
        return comments;
    }

    public final void setComments(String value) {
        comments = value;
    }


    @Override
    public final String getTemplate() {
        return template;
    }

    public final void setTemplate(String value) {
        template = value;
    }


    @Override
    public final String getLastAuthor() {
        return lastAuthor;
    }

    public final void setLastAuthor(String value) {
        lastAuthor = value;
    }


    @Override
    public final String getRevision() {
        return revision;
    }

    public final void setRevision(String value) {
        revision = value;
    }


    @Override
    public final TimeSpan2 getEditingTime() {
        // Returns the held field itself, not a copy.
        return editingTime;
    }

    public final void copyEditingTimeTo(TimeSpan2 value) {
        // Passes the held editingTime to the argument's copyTo, leaving the field reference
        // unchanged. A null argument throws NullPointerException.
        value.copyTo(editingTime);
    }


    @Override
    public final DateTimeValue getCreatedTime() {
        return createdTime;
    }

    public final void copyCreatedTimeTo(DateTimeValue value) {
        // Same pattern as copyEditingTimeTo, applied to createdTime.
        value.copyTo(createdTime);
    }


    @Override
    public final DateTimeValue getModifiedTime() {
        return modifiedTime;
    }

    public final void copyModifiedTimeTo(DateTimeValue value) {
        // Same pattern again, applied to modifiedTime. The same object is still returned by
        // getModifiedTime afterwards.
        value.copyTo(modifiedTime);
    }
}
