package com.belvovio.editor.internal.compat.runtime.dotnet.internal.Exceptions.IO;

import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ExceptionMarker;

/**
 * The exception that is thrown when a managed assembly is found but cannot be loaded.
 */
@ExceptionMarker
public class FileLoadException extends IOException {

    /**
     * Initializes a new instance of the ({@code FileLoadException}) class.
     */
    public FileLoadException() {
        super("Could not load the specified file.");
    }

    /**
     * Initializes a new instance of the ({@code FileLoadException}) class with a specified error message.
     *
     * @param message The error message string.
     */
    public FileLoadException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the ({@code FileLoadException}) class with a specified error message
     * and the name of the file that causes this exception.
     *
     * @param message  The error message string.
     * @param fileName The name of the file that causes this exception.
     */
    public FileLoadException(String message, String fileName) {
        super(message);
        // The file name is kept apart from the message. toString appends it only when it is not
        // null.
        this.fileName = fileName;
    }

    /**
     * Initializes a new instance of the ({@code FileLoadException}) class with a specified error message
     * {@code message} and a reference to the inner exception that is the cause of this exception.
     *
     * @param message The error message string.
     * @param cause   The inner exception.
     */
    public FileLoadException(String message, Throwable cause) {
        super(message, cause);
    }


    /**
     * Initializes a new instance of the ({@code FileLoadException}) class with a specified error message,
     * the name of the file that causes this exception, and a reference to the inner exception that is the
     * cause of this exception.
     *
     * @param message  The error message that explains the reason for the exception.
     * @param fileName The name of the file that causes this exception.
     * @param cause    The exception that is the cause of the current exception. If the innerException
     *                 parameter is not a null reference, the current exception is raised in a catch block that
     *                 handles the inner exception
     */
    public FileLoadException(String message, String fileName, Throwable cause) {
        super(message, cause);
        // The file name and cause are both kept. toString shows the file name and the cause's
        // message.
        this.fileName = fileName;
    }

    /**
     * The name of the file that causes this exception.
     */
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    /**
     * Creates and returns a string representation of the current exception.
     *
     * @return A string representation of the current exception.
     */
    public String toString() {

        // The type name is a fixed string, so a subclass still prints this name instead of its
        // own.
        msStringBuilder builder = new msStringBuilder("com.belvovio.editor.internal.c.a.cd.internal.ms.System.IO.FileLoadException");

        builder.appendFormat(": {0}", getMessage());

        // Only a null name is skipped; an empty name still adds " : ". Example:
        // "...FileLoadException: Bad image : a.dll".
        if (fileName != null)
            builder.appendFormat(" : {0}", fileName);

        // Only the cause's message is included, not its stack trace.
        if (getCause() != null)
            builder.appendFormat(" ----> {0}", ((Throwable) getCause()).getMessage());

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
