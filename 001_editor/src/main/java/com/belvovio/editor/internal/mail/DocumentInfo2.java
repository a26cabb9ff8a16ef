/*
 * Holds document statistics on top of RecurrenceRule: package-private setters fill title, subject,
 * company and the page, word, character and line counts, public getters expose most of them, and
 * toString renders a summary line.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

class DocumentInfo2 extends RecurrenceRule
{
    private String title;
    private String subject;
    private int pageCount;
    /**
     * Created eagerly and never reassigned here, since copyElapsedTo only passes this object to
     * cloneTo, so getElapsed never returns null.
     */
    private TimeSpan2 elapsed = new TimeSpan2();
    private int wordCount;
    private String company;
    private int characterCount;
    private int lineCount;
    private DateTime created = new DateTime();

    /**
     * Returns the stored instance itself, not a copy, so changes the caller makes to it show up in
     * this object.
     */
    public final DateTime getCreated()
    {
        return created;
    }

    final void copyCreatedTo(DateTime __dst)
    {
        __dst.cloneTo(created);
    }

    public final String getTitle()
    {
        return title;
    }

    final void setTitle(String value)
    {
        title = value;
    }

    final void setSubject(String value)
    {
        subject = value;
    }

    final void setPageCount(int value)
    {
        pageCount = value;
    }

    public final TimeSpan2 getElapsed()
    {
        return elapsed;
    }

    final void copyElapsedTo(TimeSpan2 __dst)
    {
        __dst.cloneTo(elapsed);
    }

    public final String getCompany()
    {
        return company;
    }

    final void setCompany(String value)
    {
        company = value;
    }

    public final int getWordCount()
    {
        return wordCount;
    }

    final void setWordCount(int value)
    {
        wordCount = value;
    }

    public final int getCharacterCount()
    {
        return characterCount;
    }

    final void setCharacterCount(int value)
    {
        characterCount = value;
    }

    public final int getLineCount()
    {
        return lineCount;
    }

    final void setLineCount(int value)
    {
        lineCount = value;
    }

    @Override
    public String toString()
    {
        // The format pattern is decoded at run time from the byte array; its six arguments are the
        // word, character and line counts, the base class's text, the elapsed display string and
        // the company, so title, subject, page count and creation time are left out.
        return StringHelper.format(EncodedStrings.decode(new byte[]
                                {
                                        120, -88, -112, -115, 119, -23, -84, -48, -1, -85, 36, 53, -118, 28, 91, 93, -123, -42, -122, 89, 47, -72, -111, -100, 106, -91, -68, -42, -20, -4, 53, 52, -98, 1, 23, 77, -125, -62, -47, 75, 46, -87, -116, -48, 122, -93, -87, -127, -1, -3, 36, 41, -41,
                                }),
                new Object[]{getWordCount(), getCharacterCount(), getLineCount(), super.toString(), getElapsed().toDisplayString(), getCompany()});
    }
}
