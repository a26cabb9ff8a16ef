package com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.IO;

import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExceptionMarker;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;

/**
 * The exception that is thrown when an attempt to access a file that does not exist on disk fails.
 */
@ExceptionMarker
public class FileNotFoundException extends IOException {

    /**
     * Initializes a new instance of the ({@code FileNotFoundException}) class.
     */
    public FileNotFoundException() {
        super("Unable to find the specified file.");
    }


    /**
     * Initializes a new instance of the ({@code FileNotFoundException}) class with a specified error message.
     *
     * @param message The error message that explains the reason for the exception.
     */
    public FileNotFoundException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the ({@code FileNotFoundException}) class with a specified error message
     * and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message that explains the reason for the exception.
     * @param cause   The exception that is the cause of the current exception. If the innerException
     *                parameter is not a null reference, the current exception is raised in a catch block
     *                that handles the inner exception
     */
    public FileNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }


    /**
     * Initializes a new instance of the ({@code FileNotFoundException}) class with a specified error message and a file name.
     *
     * @param message  The error message that explains the reason for the exception.
     * @param fileName The full name of the file.
     */
    public FileNotFoundException(String message, String fileName) {
        super(message);
        // The file name is stored on its own. getMessage uses it only when no message was given.
        this.fileName = fileName;
    }


    /**
     * Initializes a new instance of the ({@code FileNotFoundException}) class with a specified error message, a file name,
     * and a reference to the inner exception that is the cause of this exception.
     *
     * @param message   The error message that explains the reason for the exception.
     * @param fileName  The full name of the file.
     * @param cause     The exception that is the cause of the current exception. If the {@code cause}
     *                  parameter is not a null reference, the current exception is raised in a catch block
     *                  that handles the inner exception
     */
    public FileNotFoundException(String message, String fileName, Throwable cause) {
        super(message, cause);
        this.fileName = fileName;
    }

    /**
     * The full name of the file that was not found.
     */
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    @Override
    public String getMessage() {

        // The fallback text applies only when the message is null and a file name is set, for
        // example with new FileNotFoundException(null, "a.dll"). The no-argument constructor
        // always supplies a message, so it never gets here.
        if (super.getMessage() == null && fileName != null) {

            // For "a.dll" this gives "Could not load file or assembly 'a.dll' or one of its
            // dependencies. The system cannot find the file specified."
            return StringExtensions.format(CultureInfo.getCurrentCulture(),
                    StringExtensions.concat(new String[]{
                            "Could not load file or assembly '{0}' or one of",
                            " its dependencies. The system cannot find the",
                            " file specified."}), new Object[]{fileName});
        }

        return super.getMessage();
    }

    /**
     * Creates and returns a string representation of the current exception.
     * @return A string representation of the current exception.
     */
    public String toString() {

        // The type name is a fixed string, so a subclass still prints this name instead of its
        // own.
        msStringBuilder builder = new msStringBuilder("com.belvovio.editor.internal.c.a.cd.internal.ms.System.IO.FileNotFoundException");

        builder.appendFormat(": {0}", getMessage());

        // Unlike FileLoadException, an empty name is skipped here too. The name goes on its own
        // line as "File name: 'a.dll'".
        if (fileName != null && fileName.length() > 0) {

            builder.appendLine(Environment.NEW_LINE);
            builder.appendFormat("File name: '{0}'", fileName);
        }

        // Only the cause's message is included, after " ---> ".
        if (getCause() != null)
            builder.appendFormat(" ---> {0}", ((Throwable) getCause()).getMessage());

        if (getStackTrace() != null) {

            for (StackTraceElement frame : getStackTrace()) {

                // Each stack frame is preceded by a line break.
                builder.appendLine(Environment.NEW_LINE);
                builder.appendLine(frame.toString());
            }
        }

        return builder.toString();
    }
}
