package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.LineInfo;
import com.belvovio.editor.internal.c.a.e.internal.xml.SchemaObject;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

/**
 * The exception is thrown when a schema error occurs.
 */
public class XmlSchemaException extends SystemException {
    private int lineNumber;
    private int linePosition;
    private SchemaObject sourceSchemaObject;
    private String sourceUri;

    /**
     * Initializes a new instance of the {@link XmlSchemaException} class.
     */
    public XmlSchemaException() {
        this("A schema error occurred.");
    }

    /**
     * Initializes a new instance of the {@link XmlSchemaException} class with an error message string.
     * @param message  The error message string.
     */
    public XmlSchemaException(String message) {
        this(message, null);
    }

    /**
     * Initializes a new instance of the {@link XmlSchemaException} class with an error message,
     * an inner exception, a line number and a line position.
     * @param message The error message.
     * @param innerEx The inner exception reference.
     * @param lineNumber The line number of the error.
     * @param linePosition The position of the error.
     */
    public XmlSchemaException(String message, java.lang.Exception innerEx, int lineNumber, int linePosition) {
        this(message, lineNumber, linePosition, null, null, innerEx);
    }

    /**
     * Initializes a new instance of the {@link XmlSchemaException} class with a schema exception.
     * @param message The error message.
     * @param LineNumber The line on which the error occurred.
     * @param linePosition The position on the line where the error occurred.
     * @param sourceSchemaObject The source schema object that caused the exception.
     * @param sourceUri The URI where the error occurred.
     * @param innerEx An exception that is the cause of the current exception. If the innerEx parameter is not a null 
     * reference, the current exception is raised in a catch block that handles the inner exception.
     */
    public XmlSchemaException(String message, int LineNumber, int linePosition, SchemaObject sourceSchemaObject, String sourceUri, java.lang.Exception innerEx) {
        // The message is prefixed and may carry a location suffix. getMessage() therefore never
        // returns the raw message argument.
        super(formatMessage(message, sourceUri, LineNumber, linePosition, sourceSchemaObject), innerEx);
        this.lineNumber = LineNumber;
        this.linePosition = linePosition;
        this.sourceSchemaObject = sourceSchemaObject;
        this.sourceUri = sourceUri;
    }

    public XmlSchemaException(String message, Object sourceNode, String sourceUri, SchemaObject sourceSchemaObject, Exception innerEx) {
        // The message takes its location from sourceNode only when sourceNode is a LineInfo. The
        // fields below are also set only if it reports line info; otherwise they stay 0.
        super(formatMessage(message, sourceUri, sourceNode, sourceSchemaObject), innerEx);

        LineInfo li = (sourceNode instanceof LineInfo) ? (LineInfo)sourceNode : null;
        if ((li != null) && li.hasLineInfo()) {
            this.lineNumber = li.getLineNumber();
            this.linePosition = li.getLinePosition();
        }

        // Save parameter
        this.sourceSchemaObject = sourceSchemaObject;
    }

    public XmlSchemaException(String message, SchemaObject sourceSchemaObject, Exception innerEx) {
        // sourceSchemaObject must not be null, because it is dereferenced below. Line 0 is passed,
        // so the message has no "XML Line" part. The location comes only from the "Related schema
        // item" suffix.
        super(formatMessage(message, null, 0, 0, sourceSchemaObject), innerEx);

        // Save parameter
        this.lineNumber = sourceSchemaObject.getLineNumber();
        this.linePosition = sourceSchemaObject.getLinePosition();
        this.sourceSchemaObject = sourceSchemaObject;
        this.sourceUri = sourceSchemaObject.getSourceUri();
    }

    public XmlSchemaException(String message, Exception innerException) {
        super(formatMessage(message, null, 0, 0, null), innerException);
    }

    public int getLineNumber() {
        return this.lineNumber;
    }

    public int getLinePosition() {
        return this.linePosition;
    }

    public SchemaObject getSourceSchemaObject() {
        return this.sourceSchemaObject;
    }

    public String getSourceUri() {
        return this.sourceUri;
    }

    /**
     * A sourceNode that is not a LineInfo, including null, is formatted as line 0. Line 0 drops
     * the location part.
     */
    private static String formatMessage(String message, String sourceUri, Object sourceNode, SchemaObject sourceSchemaObject) {
        LineInfo li = (sourceNode instanceof LineInfo) ? (LineInfo)sourceNode : null;
        if (li == null) {
            return formatMessage(message, sourceUri, 0, 0, sourceSchemaObject);
        }
        else {
            return formatMessage(message, sourceUri, li.getLineNumber(), li.getLinePosition(), sourceSchemaObject);
        }
    }

    /**
     * The location is added only for a positive line number, so 0 means unknown. Example: "bad",
     * line 3, position 5, no URI gives "XmlSchema error: bad XML  Line 3, Position 5.", with two
     * spaces where the empty URI part sits.
     */
    private static String formatMessage(String message, String sourceUri, int lineNumber, int linePosition, SchemaObject sourceSchemaObject) {
          String msg;
          msg = StringHelper.concatAll(new String[] { "XmlSchema error: ", message });
          if (lineNumber > 0) {
                // A null or empty sourceUri is treated the same and prints nothing. Otherwise
                // "URI: <uri> ." fills the {0} slot.
                msg = StringHelper.concat(msg, StringHelper.format(CultureInfo2.getCurrentCulture(), " XML {0} Line {1}, Position {2}.", (sourceUri == null || "".equals(sourceUri)) ? "" : StringHelper.concatAll(new String[] { "URI: ", sourceUri, " ." }), lineNumber, linePosition));
            }
        
        // The schema object's own location is appended whatever lineNumber was. The message can
        // carry two locations.
        if (sourceSchemaObject != null) {
            msg = StringHelper.concat(msg, StringHelper.format(CultureInfo2.getCurrentCulture(), " Related schema item SourceUri: {0}, Line {1}, Position {2}.", sourceSchemaObject.getSourceUri(), sourceSchemaObject.getLineNumber(), sourceSchemaObject.getLinePosition()));
        }
        
        return msg;
    }

    @Override
    public String getMessage() {
        String msg = super.getMessage();
        return msg;
    }
}
