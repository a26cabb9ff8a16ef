/*
 * Reports XML errors with an optional line, position and source name. Every constructor ends up
 * setting messageFormat and messageArguments; the location fields are filled only by the line-info
 * and line-and-position constructors, and getMessage adds a location sentence only when line is
 * nonzero.
 */
package com.belvovio.editor.internal.compat.dotnet.runtime.private_.ms.System.Xml;

import com.belvovio.editor.internal.c.a.e.internal.xml.LineInfo;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;

public class XmlException extends SystemException
{
    private int line;
    private int position;
    private String sourceName;
    private String messageFormat;
    private String[] messageArguments;

    public XmlException()
    {
        // The default text goes only into messageFormat; no message is passed to the superclass,
        // and the single argument slot stays null.
        messageFormat = "An XML error has occurred";
        messageArguments = new String[1];
    }

    public XmlException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException)
    {
        super(message, innerException);
        messageFormat = "{0}";
        messageArguments = new String[] {message};
    }

    public XmlException(String message)
    {
        super(message);

        messageFormat = "{0}";
        messageArguments = new String[] {message};
    }

    public XmlException(LineInfo lineInfo, String sourceName, String message)
    {
        this(lineInfo, null, sourceName, message);
    }

    public XmlException(LineInfo lineInfo, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException, String sourceName, String message)
    {
        this(message, innerException);

        // A null lineInfo leaves line at 0, so getMessage returns the plain message.
        if (lineInfo != null)
        {
            this.line = lineInfo.getLineNumber();
            this.position = lineInfo.getLinePosition();  
        }

        this.sourceName = sourceName;
    }

    public XmlException(String message, com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception innerException, int line, int position)
    {
        this(message, innerException);
        this.line = line;
        this.position = position;
    }

    @Override
    public String getMessage()
    {
        // Only exactly 0 counts as no location; a negative line still gets the location suffix.
        if (this.line == 0)
        {
            return super.getMessage();  
        }

        return StringFormatter.format(
        CultureInfo2.getDefaultCulture(),
        "{0} {3} Line {1}, position {2}.", new Object[]{
            super.getMessage(),
            this.line,
            this.position,
            this.sourceName});
    }
}
