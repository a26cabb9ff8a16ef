/*
 * Builds schema-error exceptions whose text joins the caller's message with an optional location
 * sentence and an optional related-item sentence. Every constructor, directly or by chaining to
 * the message-and-inner constructor, builds the final text with buildMessage before the superclass
 * call, then stores whatever line, position, item and URI it has. The Object overload reads a
 * location only from an XmlLineInfo and hands off to the int overload, which does all formatting.
 */
package com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Xml;

import com.belvovio.editor.internal.compat.dotnet.runtime.private_.globalization.FormatProviders;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class XmlSchemaException extends SystemException
{
    private int line;
    private int position;
    private XmlSchemaItem relatedItem;
    private String sourceUri;

    public XmlSchemaException()
    {
        this("A schema error occurred.");
    }

    public XmlSchemaException(String message)
    {
        this(message, null);
    }

    public XmlSchemaException(String message, int line, int linePosition, XmlSchemaItem relatedItem, String sourceUri, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException)
    {
        super(buildMessage(message, sourceUri, line, linePosition, relatedItem), innerException);

        this.line = line;
        this.position = linePosition;
        this.relatedItem = relatedItem;
        this.sourceUri = sourceUri;
    }

    /**
     * Line and position keep their default of 0 unless info is an XmlLineInfo whose hasLineInfo is
     * true, so a plain object stores no location.
     */
    public XmlSchemaException(String message, Object info, String sourceUri, XmlSchemaItem relatedItem, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException)
    {
        super(buildMessage(message, sourceUri, info, relatedItem), innerException);

        XmlLineInfo lineInfo = info instanceof XmlLineInfo ? (XmlLineInfo)info : null;
        if (lineInfo != null && lineInfo.hasLineInfo())
        {
            this.line = lineInfo.getLineNumber();  
            this.position = lineInfo.getLinePosition();  
        }

        this.relatedItem = relatedItem;  
    }

    public XmlSchemaException(String message, XmlSchemaItem relatedItem, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException)
    {
        super(buildMessage(message, null, 0, 0, relatedItem), innerException);

        this.line = relatedItem.getLineNumber();
        this.position = relatedItem.getLinePosition();

        this.relatedItem = relatedItem;
        this.sourceUri = relatedItem.getSourceUri();
    }

    public XmlSchemaException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException)
    {
        super(buildMessage(message, null, 0, 0, null), innerException);
    }

    private static String buildMessage(String message, String sourceUri, Object info, XmlSchemaItem relatedItem)
    {
        XmlLineInfo lineInfo = (info instanceof XmlLineInfo) ? (XmlLineInfo)info : null;
        if (lineInfo == null)
        {
            return buildMessage(message, sourceUri, 0, 0, relatedItem);
        }

        return buildMessage(message, sourceUri, lineInfo.getLineNumber(), lineInfo.getLinePosition(), relatedItem);
    }

    private static String buildMessage(String message, String sourceUri, int line, int position, XmlSchemaItem relatedItem)
    {
        String text = StringFormatter.concat(new String[]{"XmlSchema error: ", message});

        if (line > 0)
        {
            text = StringFormatter.concat(text, StringFormatter.format(
                FormatProviders.getDefault(),
                " XML {0} Line {1}, Position {2}.",
                new Object[]{
                (sourceUri == null || "".equals(sourceUri)) ? "" :
                StringFormatter.concat(new String[]{"URI: ", sourceUri, " ."}),
                line, position}));
        }

        // Appended whatever line is, using the item's own URI, line and position, so it can appear
        // even when the location sentence was dropped.
        if (relatedItem != null)
        {
            text = StringFormatter.concat(text, StringFormatter.format(
                FormatProviders.getDefault(),
                " Related schema item SourceUri: {0}, Line {1}, Position {2}.",
                new Object[] {relatedItem.getSourceUri(), relatedItem.getLineNumber(), relatedItem.getLinePosition()}));
        }

        return text;
    }

    @Override
    public String getMessage()
    {
        return super.getMessage();
    }
}
