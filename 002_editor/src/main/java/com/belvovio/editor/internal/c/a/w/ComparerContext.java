package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.DateStamp;
import java.util.Date;

public class ComparerContext extends ProcessorContext {
    private String author;
    private DateStamp dateTimeInfo;
    private boolean acceptRevisions;
    private CompareOptions compareOptions;

    /**
     * Defaults apply until a setter replaces them: revisions accepted, a fixed author name, the
     * default date stamp and fresh comparison options.
     */
    public ComparerContext() {
        setAcceptRevisions(true);
        setAuthor("Aspose.Words");
        setDateTimeInfo(DateStamp.defaultStamp());
        setCompareOptions(new CompareOptions());
    }

    /**
     Gets the author of the revisions.

     Default value is <c>"Aspose.Words"</c>.
    */
    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String value) {
        this.author = value;
    }

    final DateStamp getDateTimeInfo() {
        return this.dateTimeInfo;
    }

    /**
     Gets the date and time to use for revisions.
    */
    public Date getDateTime() {
        // The stored value is a DateStamp, so each call converts it to a new Date.
        return DateStamp.toDate(this.getDateTimeInfo());
    }

    final void setDateTimeInfo(DateStamp value) {
        this.dateTimeInfo = value;
    }

    public void setDateTime(Date value) {
        // The Date is converted once here and only the DateStamp is kept.
        setDateTimeInfo(DateStamp.fromDate(value));
    }

    /**
     Indicates whether need to accept revisions in original document.

     Default value is <c>true</c>.
    */
    public boolean getAcceptRevisions() {
        return this.acceptRevisions;
    }

    public void setAcceptRevisions(boolean value) {
        this.acceptRevisions = value;
    }

    /**
     Gets options object which determines comparison behavior.
    */
    public CompareOptions getCompareOptions() {
        // The setter is package-private, so outside callers can change comparison behavior only
        // through this returned object.
        return this.compareOptions;
    }

    final void setCompareOptions(CompareOptions value) {
        this.compareOptions = value;
    }
}
