/*
 * An IOException for a file that could not be loaded, optionally carrying the file name; toString
 * renders the class name, message, file name, cause message and stack frames as one text.
 */
package com.belvovio.editor.internal.c.a.ms.System.IO;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;

@SerializableAttribute
public class FileLoadException extends IOException
{
    /**
     * Null unless a constructor taking fileName set it; toString then leaves out the name part.
     */
    private String fileName;

    public FileLoadException()
    {
        super("Could not load the specified file.");
    }

    public FileLoadException(String message)
    {
        super(message);
    }

    public FileLoadException(String message, String fileName)
    {
        super(message);
        this.fileName = fileName;
    }

    public FileLoadException(String message, Throwable e)
    {
        super(message, e);
    }

    public FileLoadException(String message, String fileName, Throwable e)
    {
        super(message, e);
        this.fileName = fileName;
    }

    public String getFileName()
    {
        return fileName;
    }

    @Override
    public String toString()
    {
        // For message "x" and file "a.dll" this yields the class name followed by ": x : a.dll",
        // then " ----> " and the cause's message when there is a cause, then each stack frame on a
        // new line.
        msStringBuilder msg = new msStringBuilder("com.belvovio.editor.internal.c.a.ms.System.IO.FileLoadException");
        msg.appendFormat(": {0}", getMessage());

        if (fileName != null)
        {
            msg.appendFormat(" : {0}", fileName);
        }

        if (getCause() != null)
        {
            msg.appendFormat(" ----> {0}", getCause().getMessage());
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
