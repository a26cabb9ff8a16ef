package com.belvovio.editor.internal.c.a.n.system.exceptions.IO;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.c.a.n.internal.core.MessageFormatter;
import com.belvovio.editor.internal.c.a.n.internal.globalization.ResourceStrings;

/**
 * The exception that is thrown when an attempt to access a file that does not exist on disk fails.
 * 
 */
public class FileNotFoundException extends IOException {

    /**
     * The name of the file that was not found.
     */
    private String fileName;

    /**
     * Initializes a new instance of the <see cref="FileNotFoundException"/> class.
     */
    public FileNotFoundException() {
        super("Unable to find the specified file.");
    }

    /**
     * Initializes a new instance of the <see cref="FileNotFoundException"/> class with a specified error message.
     * 
     * @param message The message that describes the error.
     */
    public FileNotFoundException(String message) {
        super(message);
    }

    /**
     * Initializes a new instance of the <see cref="FileNotFoundException"/> class with a specified error message and a reference to the inner exception
     * that is the cause of this exception.
     * 
     * @param message The error message that explains the reason for the exception.
     * @param innerException The exception that is the cause of the current exception, or a null reference (Nothing in Visual Basic) if no inner exception
     *            is specified.
     */
    public FileNotFoundException(String message, Throwable innerException) {
        super(message, innerException);
    }

    /**
     * Initializes a new instance of the <see cref="FileNotFoundException"/> class with a specified error message and the path of the file that could not be
     * found.
     * 
     * @param message The error message that explains the reason for the exception.
     * @param fileName The fully qualified name of the file that could not be found.
     */
    public FileNotFoundException(String message, String fileName) {
        super(message);
        // Only this and the three-argument constructor set fileName. Every other constructor
        // leaves it null, and getFileName then returns null.
        this.fileName = fileName;
    }

    /**
     * Initializes a new instance of the <see cref="FileNotFoundException"/> class with a specified error message, the path of the file that could not be
     * found, and a reference to the inner exception that is the cause of this exception.
     * 
     * @param message The error message that explains the reason for the exception.
     * @param fileName The fully qualified name of the file that could not be found.
     * @param innerException The exception that is the cause of the current exception, or a null reference (Nothing in Visual Basic) if no inner exception
     *            is specified.
     */
    public FileNotFoundException(String message, String fileName, Throwable innerException) {
        super(message, innerException);
        this.fileName = fileName;
    }

    /**
     * Gets the name of the file that was not found.
     * 
     * @return The name of the file that was not found, or <see langword="null" />.
     */
    public String getFileName() {
        return this.fileName;
    }

    /**
     * Gets the error message and the name of the file that caused this exception.
     * 
     * @return The error message string.
     */
    @Override
    public String getMessage() {
        // The generated text is used only when the stored message is null and a file name is
        // present. For example, new FileNotFoundException(null, "a.txt") yields "Could not load
        // file or assembly 'a.txt' or one of its dependencies. The system cannot find the file
        // specified." Any non-null message, even an empty one, is returned unchanged.
        if ((super.getMessage() == null) && (fileName != null)) {
            return MessageFormatter
                .format(ResourceStrings.getCulture(),
                    MessageFormatter.concat(new String[] { "Could not load file or assembly '{0}' or one of", " its dependencies. The system cannot find the",
                        " file specified." }),
                    new Object[] { fileName });
        }

        return super.getMessage();
    }

    /**
     * Creates and returns a string representation of the current exception.
     * 
     * @return A string representation of the current exception.
     */
    @Override
    public String toString() {
        // The header always uses FileNotFoundException's class name, even for a subclass, and this
        // text replaces Throwable's own toString form.
        ManagedStringBuilder sb = new ManagedStringBuilder(FileNotFoundException.class.getName());

        // Goes through getMessage, so the generated file-name text appears here when no message
        // was stored.
        sb.appendFormat(": {0}", new Object[] {getMessage()});

        // An empty file name is treated like null and adds no line.
        if (fileName != null && fileName.length() > 0) {
            sb.append(Environment2.NEW_LINE);
            sb.appendFormat("File name: '{0}'", new Object[] { fileName });
        }

        if (getCause() != null) {
            // Only the cause's message is shown, not its type or its stack trace.
            sb.appendFormat(" ---> {0}", new Object[] { getCause().getMessage() });
        }

        if (getStackTrace() != null) {
            // Each frame goes on its own line after the header; with no frames, nothing follows
            // it.
            for (StackTraceElement elem : getStackTrace()) {
                sb.append(Environment2.NEW_LINE);
                sb.append(elem.toString());
            }
        }

        return sb.toString();
    }
}
