package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.LineInfo;
import com.belvovio.editor.internal.c.a.e.internal.xml.SourceInfo;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * The exception is thrown when an error occurs during XSLT processing.
 */
public class XsltException extends SystemException {
    private int lineNumber;
    private int linePosition;
    private String sourceUri;
    private String templateFrames;

    /**
     * Line info is used only when sourceInfo is a LineInfo. With a line, "Bad", line 4, position 7
     * and URI "a.xsl" give "Bad at a.xsl(4,7).". With line 0 the result is "Bad.".
     */
    static String formatMessage(String message, SourceInfo sourceInfo) {
        LineInfo li = (sourceInfo instanceof LineInfo) ? (LineInfo)sourceInfo : null;
        int ln = (li != null) ? li.getLineNumber() : 0;
        int lp = (li != null) ? li.getLinePosition() : 0;
        // A null sourceInfo gives an empty URI, not null. This matches the field set by the
        // SourceInfo constructor.
        String suri = (sourceInfo != null) ? sourceInfo.getSourceUri() : StringHelper.EMPTY;
        if (ln != 0) {
            return formatMessage("{0} at {1}({2},{3}).", message, ln, lp, suri);
        } else {
            return formatMessage("{0}.", message, ln, lp, suri);
        }
    }

    /**
     * Placeholders: {0} message, {1} URI, {2} line, {3} position. Line and position are turned
     * into strings with the culture provider before substitution.
     */
    static String formatMessage(String format, String message, int ln, int lp, String suri) {
        return StringHelper.format(CultureInfo2.getFormatProvider(), format, message, suri, IntUtils.toStringWithProvider(ln, CultureInfo2.getFormatProvider()), IntUtils.toStringWithProvider(lp, CultureInfo2.getFormatProvider()));
    }

    /**
     * Initializes a new instance of the {@link XsltException} class.
     */
    public XsltException() {
        // The message is empty, line and position are 0, and sourceUri is null.
        this(StringHelper.EMPTY, (Exception)null);
    }

    /**
     * Initializes a new instance of the {@link XsltException} class with the specified message string.
     * @param message The error message string.
     */
    public XsltException(String message) {
        this(message, (Exception)null);
    }

    /**
     * Initializes a new instance of the {@link XsltException} class with the specified message string
     * and inner exception.
     * @param message The error message string.
     * @param innerException The exception that is the cause of the current exception.
     */
    public XsltException(String message, Exception innerException) {
        // The "{0}" format passes the message through unchanged, with no location text.
        this("{0}", message, innerException, 0, 0, (String)null);
    }

    public XsltException(String format, String message, Exception innerException, int lineNumber, int linePosition, String sourceUri) {
        super(formatMessage(format, message, lineNumber, linePosition, sourceUri), innerException);
        this.lineNumber = lineNumber;
        this.linePosition = linePosition;
        this.sourceUri = sourceUri;
    }

    public XsltException(String message, Exception innerException, SourceInfo sourceInfo) {
        super(formatMessage(message, sourceInfo), innerException);

        LineInfo li = (sourceInfo instanceof LineInfo) ? (LineInfo)sourceInfo : null;
        this.lineNumber = (li != null) ? li.getLineNumber() : 0;
        this.linePosition = (li != null) ? li.getLinePosition() : 0;
        this.sourceUri = (sourceInfo != null) ? sourceInfo.getSourceUri() : StringHelper.EMPTY;
    }

    /**
     * Gets line number indicating where the error occurred.
     * @return The line number indicating where the error occurred.
     */
    public int getLineNumber() {
        return this.lineNumber;
    }

    /**
     * Gets line position indicating where the error occurred.
     * @return The line position indicating where the error occurred.
     */
    public int getLinePosition() {
        return this.linePosition;
    }

    @Override
    public String getMessage() {
        // Frames added with addTemplateFrame follow the base message in the order they were added.
        // With none, only the base message is returned.
        return (this.templateFrames != null) ? StringHelper.concatAll(new String[]{super.getMessage(), this.templateFrames}) : super.getMessage();
    }

    /**
     * Gets the URI where the error occurred.
     * @return The URI where the error occurred.
     */
    public String getSourceUri() {
        return this.sourceUri;
    }

    /**
     * Each frame is appended to the end. Callers must include their own separators.
     */
    public void addTemplateFrame(String frame) {
        this.templateFrames = StringHelper.concat(this.templateFrames, frame);
    }
}
