/*
 * An IOException for a missing file that may carry the file name. When no message was given but a
 * name was, getMessage supplies a formatted default naming the file, and toString lays out the
 * class name, message, the name on its own line, the cause's message and the stack frames.
 */
package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;

@SerializableAttribute
public class FileNotFoundException extends IOException
{
    private String fileName;

    public FileNotFoundException()
    {
        super("Unable to find the specified file.");
    }

    public FileNotFoundException(String message)
    {
        super(message);
    }

    public FileNotFoundException(String message, Throwable e)
    {
        super(message, e);
    }

    public FileNotFoundException(String message, String fileName)
    {
        super(message);
        this.fileName = fileName;
    }

    public FileNotFoundException(String message, String fileName, Throwable e)
    {
        super(message, e);
        this.fileName = fileName;
    }

    public String getFileName()
    {
        return fileName;
    }

    @Override
    public String getMessage()
    {
        // The fallback applies only when the message itself is null, as with new
        // FileNotFoundException(null, "a.txt"); the no-argument constructor always sets fixed
        // text, so it never uses the fallback.
        if ((super.getMessage() == null) && (fileName != null))
        {
            return StringExtensions.format(CultureInfo.getCurrentCulture(), StringExtensions
                    .concat(new String[]{"Could not load file or assembly '{0}' or one of", " its dependencies. The system cannot find the", " file specified."}), fileName);
        }
        return super.getMessage();
    }

    @Override
    public String toString()
    {
        msStringBuilder msg = new msStringBuilder("com.belvovio.editor.internal.c.a.ms.System.IO.FileNotFoundException");
        msg.appendFormat(": {0}", getMessage());

        // An empty name is treated like null and omitted.
        if ((fileName != null) && (fileName.length() > 0))
        {
            msg.append(Environment.NewLine);
            msg.appendFormat("File name: '{0}'", fileName);
        }

        if (getCause() != null)
        {
            // Only the cause's message is appended, not its type or stack.
            msg.appendFormat(" ---> {0}", getCause().getMessage());
        }

        if (getStackTrace() != null)
        {
            for (StackTraceElement stacktrace : getStackTrace())
            {
                msg.append(Environment.NewLine);
                msg.append(stacktrace.toString());
            }
        }
        return msg.toString();
    }
}
