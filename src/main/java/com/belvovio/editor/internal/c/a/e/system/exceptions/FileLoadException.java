/*
 * IOException for a file that could not be loaded, optionally carrying the file's name. The
 * constructors differ only in which of message, name and cause they set; otherwise the name stays
 * null. toString builds a one-line summary and then lists the stack frames.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.dotnet.System.Environment2;

/**
 * Corresponds to System.IO.FileLoadException
 *
 */
public class FileLoadException extends IOException {

    private String fileName;

    public FileLoadException() {
        super("Could not load the specified file.");
    }
    
    public FileLoadException(String message) {
        super(message);
    }
    
    public FileLoadException(String message, String fileName) {
        super(message);
        this.fileName = fileName;
    }

    public FileLoadException(String message, Throwable cause) {
        super(message,cause);
    }
    
    public FileLoadException(String message, String fileName, Throwable cause) {
        super(message, cause);
        this.fileName = fileName;
    }
    
    public String getFileName() {
        return fileName;
    }
    
    /**
     * Example: message "Bad format", file "a.dll" and no cause give "...FileLoadException: Bad
     * format : a.dll", followed by one line per stack frame. A cause adds " ----> " and the
     * cause's message.
     */
    @Override
    public String toString() {
        TextBuilder2 sb = new TextBuilder2("com.belvovio.editor.internal.c.a.e.system.exceptions.FileLoadException");
        sb.appendFormat(": {0}", getMessage());
        
        if(fileName != null){
            sb.appendFormat(" : {0}", fileName);
        }
        
        if(getCause() != null){
            sb.appendFormat(" ----> {0}", getCause().getMessage());
        }
        
        if(getStackTrace() != null){
            for(StackTraceElement e : getStackTrace()){
                sb.appendString(Environment2.NEW_LINE);
                sb.appendString(e.toString());
            }
        }
        return sb.toString();
    }
}
