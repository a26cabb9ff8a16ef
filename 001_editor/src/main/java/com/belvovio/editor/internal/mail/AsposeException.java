/*
 * Serves as the base of the editor's mail exceptions and keeps its own copy of the message, plus
 * location, member name, trace and error details. getMessage returns the plain message until
 * handle sets a location, and after that it returns a longer text that adds location, trace and
 * member name. handle sends the exception and a key built from source and trace to
 * ExceptionManager's configured handler, or to its static handle method if none is set. When the
 * result is suppressed, the extended message also goes to the message callback. setTrace must be
 * called with non-empty text before handle does anything.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.LineSeparator;

public class AsposeException extends com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception
{
    private Object errorDetails;
    private final String separator = StringDecoder.decode(new byte[]{});
    /**
     * getMessage reads this field rather than the superclass's message, so setMessage changes what
     * callers see.
     */
    private String message = StringHelper.EMPTY;
    private String location = StringHelper.EMPTY;
    private String memberName = StringHelper.EMPTY;
    /**
     * While empty, handle returns false and sets no location.
     */
    private String trace = "";

    public AsposeException()
    {

    }

    public AsposeException(String message)
    {
        super(message);
        this.message = message;
    }

    public AsposeException(String message, Object... args)
    {
        this(StringHelper.format(message, args));
    }

    public AsposeException(String message, String arg)
    {
        this(StringHelper.format(message, new Object[]{arg}));
    }

    public AsposeException(String message, Throwable innerException)
    {
        super(message, innerException);
        this.message = message;
    }

    public AsposeException(Throwable innerException)
    {
        super(innerException == null ? null : innerException.getMessage(), innerException);
        // A null inner exception gives a null message rather than failing.
        message = (innerException == null ? null : innerException.getMessage());
    }

    @Override
    public String getMessage()
    {
        // The location is set only by handle, so an unhandled exception reports just its message.
        if (StringHelper.isNullOrEmpty(location))
        {
            return message;
        }

        // Appends the location, the trace and the member name to the plain message.
        return StringHelper.concat(new String[]{message, LineSeparator.newLine(), LineSeparator.newLine(),
                StringDecoder.decode(new byte[]{}),
                LineSeparator.newLine(),
                StringDecoder.decode(new byte[]{}),
                location.replace("\\", StringDecoder.decode(new byte[]{})) + StringDecoder.decode(new byte[]{}) + getTrace(),
                StringDecoder.decode(new byte[]{}), LineSeparator.newLine(), memberName});
    }


    void setMessage(String message)
    {
        this.message = message;
    }

    @Override
    public String toString()
    {
        String str = getMessage();
        String name = getType().getName();

        // A null or empty message leaves only the type name. Otherwise the result reads "TypeName:
        // message".
        TextBuilder2 builder = new TextBuilder2(StringHelper.isNullOrEmpty(str) ? name : StringHelper.concat(new String[]{name, ": ", str}));

        if (getInnerException() != null)
        {
            // The inner exception's full toString text is nested here, followed by the separator
            // line.
            builder.appendNewLine().appendString(StringDecoder.decode(new byte[]{}))
                    .appendString(getInnerException().toString()).appendNewLine().appendString(separator);
        }

        if (getStackTrace() != null)
        {
            builder.appendNewLine().appendObject(getStackTrace());
        }

        return builder.toString();
    }


    public final Object getErrorDetails() {
        return errorDetails;
    }

    final void setErrorDetails(Object value) {
        errorDetails = value;
    }

    final String getTrace() {
        return trace;
    }

    final void setTrace(String value) {
        trace = value;
    }

    /**
     * Location and member name are stored before the handler runs, so the handler and the callback
     * both see the extended getMessage text. They stay set even when the result is not suppressed.
     */
    final boolean handle(String source, String keySuffix) {
        if (StringHelper.isNullOrEmpty(getTrace())) {
            return false;
        }

        this.location = source;
        this.memberName = keySuffix;

        boolean suppressed = false;

        // A configured handler takes precedence over ExceptionManager's own handle method.
        if (ExceptionManager.getHandler() != null) {
            suppressed = ExceptionManager.getHandler().handle(this, buildKey(source, getTrace()));
        } else {
            suppressed = ExceptionManager.handle(this, buildKey(source, getTrace()));
        }

        if (suppressed && ExceptionManager.getMessageCallback() != null) {
            ExceptionManager.getMessageCallback().invoke(getMessage());
        }

        return suppressed;
    }

    /**
     * Example: source "Doc" and trace "Save" give the key "Doc\Save".
     */
    private String buildKey(String source, String st) {
        return StringHelper.concat(new String[]{source, "\\", st});
    }
}
