/*
 * Signals an unsupported operation and keeps its message in its own field, message2. Because
 * getMessage returns only message2, the location, trace and member-name text that AsposeException
 * adds after handle never shows up here. setMessage and toString are overridden to use message2,
 * and toString otherwise builds the same layout as the base class with its own separator.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class AsposeNotSupportedException extends AsposeException
{
    private final String separator2 = StringDecoder.decode(new byte[]{});
    private String message2 = StringHelper.EMPTY;

    public AsposeNotSupportedException()
    {
        // The default text is stored only in message2; the superclass's message fields keep their
        // initial values.
        message2 = "Operation is not supported";
    }

    public AsposeNotSupportedException(String message)
    {
        super(message);
        this.message2 = message;
    }

    public AsposeNotSupportedException(String message, String arg)
    {
        this(StringHelper.format(message, new Object[]{arg}));
    }

    public AsposeNotSupportedException(String message, Object... args)
    {
        this(StringHelper.format(message, args));
    }

    public AsposeNotSupportedException(String message,
            com.belvovio.editor.internal.shaded.lib.mail.system.exceptions.Exception innerException)
    {
        super(message, innerException);
        this.message2 = message;
    }

    public AsposeNotSupportedException(com.belvovio.editor.internal.shaded.lib.mail.system.exceptions.Exception innerException)
    {
        super(innerException == null ? null : innerException.getMessage(), innerException);
        // A null inner exception gives a null message2, and getMessage then returns null.
        this.message2 = innerException == null ? null : innerException.getMessage();
    }

    @Override
    public String getMessage()
    {
        return this.message2;
    }

    /**
     * AsposeException.setMessage is package-private, so this override only applies to callers in
     * this package.
     */
    @Override
    void setMessage(String value)
    {
        this.message2 = value;
    }

    @Override
    public String toString()
    {
        String text = getMessage();

        String str = getType().getName();

        // A null or empty message leaves only the type name, as in the base class.
        TextBuilder2 builder = new TextBuilder2(StringHelper.isNullOrEmpty(text) ? str : StringHelper.concat(new String[]{str, ": ", text}));

        if (getInnerException() != null)
        {
            builder.appendNewLine().appendString(StringDecoder.decode(new byte[]{}))
                    .appendString(getInnerException().toString()).appendNewLine().appendString(separator2);
        }

        if (getStackTrace() != null)
        {
            builder.appendNewLine().appendObject(getStackTrace());
        }

        return builder.toString();
    }
}
