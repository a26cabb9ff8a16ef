/*
 * Mutable record of an owner, a title, a subject, a creation time and an integer level. The
 * creation time lives in a final DateTimeValue field: the public Date constructor and setter
 * convert through DateTimeValue.fromDate and copy the result into that field, and getCreated
 * converts back to a new Date on each call.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.i.internal.certificate.Certificate2;

import java.util.Date;

public class OutlineItem {

    private Certificate2 owner;
    private String title;
    private String subject;
    private final DateTimeValue created = DateTimeValue.DEFAULT.copy();
    private int level;

    public OutlineItem(Certificate2 owner, String title, String subject, Date created, int level) {
        this(owner, title, subject, DateTimeValue.fromDate(created), level);
    }

    OutlineItem(Certificate2 owner, String title, String subject, DateTimeValue created, int level) {
        this.owner = owner;
        this.title = title;
        this.subject = subject;
        copyCreatedTo(created);
        this.level = level;
    }

    public Certificate2 getOwner() {
        return owner;
    }
    public void setOwner(Certificate2 owner) {
        this.owner = owner;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getSubject() {
        return subject;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Date getCreated() {
        return DateTimeValue.toDate(created);
    }

    /**
     * Returns the stored field itself rather than a copy, so changes to the returned value change
     * this item's creation time.
     */
    DateTimeValue getCreatedValue() {
        return created;
    }

    public void setCreated(Date created) {
        copyCreatedTo(DateTimeValue.fromDate(created));
    }

    /**
     * Copies the argument into the final created field, so the field's contents are overwritten
     * while its reference stays the same.
     */
    void copyCreatedTo(DateTimeValue q) {
        q.copyTo(created);
    }
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
