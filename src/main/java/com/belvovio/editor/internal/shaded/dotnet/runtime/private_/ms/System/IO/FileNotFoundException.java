package com.belvovio.editor.internal.shaded.dotnet.runtime.private_.ms.System.IO;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

public class FileNotFoundException extends IOException {

    private String fileName;

    public FileNotFoundException() {
        super("Unable to find the specified file.");
    }

    public FileNotFoundException(String message) {
        super(message);
    }

    public FileNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public FileNotFoundException(String message, String fileName) {
        super(message);
        this.fileName = fileName;
    }

    public FileNotFoundException(String message, String fileName, Throwable cause) {
        super(message, cause);
        this.fileName = fileName;
    }

    @Override
    public String getMessage() {
        // The default text is built only when no message was given and a file name exists. For
        // example, "a.txt" yields "Could not load file or assembly 'a.txt' ...".
        if (super.getMessage() == null && this.fileName != null) {
            // The later pieces carry their own leading spaces.
            String format = StringExtensions.concat(new String[]{"Could not load file or assembly '{0}' or one of", " its dependencies. The system cannot find the", " file specified."});
            return StringExtensions.format(CultureInfo.getCurrentCulture(), format, new Object[]{this.fileName});
        } else {
            return super.getMessage();
        }
    }

    @Override
    public String toString() {
        // The class name is a fixed string, not read from getClass().
        msStringBuilder builder = new msStringBuilder("com.belvovio.editor.internal.c.a.t.private_.ms.System.IO.FileNotFoundException");
        builder.appendFormat(": {0}", new Object[]{this.getMessage()});
        // The file-name line appears only for a non-empty name.
        if (this.fileName != null && this.fileName.length() > 0) {
            builder.append(Environment.newLine);
            builder.appendFormat("File name: '{0}'", new Object[]{this.fileName});
        }

        if (getCause() != null) {
            // Only the cause's message is appended, not its type or stack trace.
            builder.appendFormat(" ---> {0}", new Object[]{getCause().getMessage()});
        }

        // An empty trace adds nothing; each frame goes on its own line.
        if (getStackTrace() != null) {
            StackTraceElement[] stackTrace = getStackTrace();
            int count = stackTrace.length;

            for (int i = 0; i < count; ++i) {
                StackTraceElement e = stackTrace[i];
                builder.append(Environment.newLine);
                builder.append(e.toString());
            }
        }

        return builder.toString();
    }
}
