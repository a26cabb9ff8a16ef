/*
 * IOException for a missing file, optionally carrying its name. getMessage builds a default text
 * from the name when no message was given. toString joins the message, name, cause message and
 * stack frames into one string, and because it calls getMessage it also shows that default.
 */
package com.belvovio.editor.internal.c.a.e.system.exceptions;

import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

/**
 * Corresponds to System.IO.FileNotFoundException
 *
 */
public class FileNotFoundException extends IOException  {

    /** Missing file's name */
    private String fileName;

    public FileNotFoundException() {
        super("Unable to find the specified file.");
    }
    
    public FileNotFoundException(String message) {
        super(message);
    }

    public FileNotFoundException(String message, Throwable cause) {
        super(message,cause);
    }
    
    public FileNotFoundException(String message, String fileName) {
        super(message);
        this.fileName = fileName;
    }
    
    public FileNotFoundException(String message, String fileName, Throwable cause) {
        super(message, cause);
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * The name is used only when the message is null. For example, new FileNotFoundException(null,
     * "x.txt") yields "Could not load file or assembly 'x.txt' or one of its dependencies. The
     * system cannot find the file specified." The three pieces form one sentence through their
     * leading spaces.
     */
    @Override
    public String getMessage() {
        if (super.getMessage() == null && this.fileName != null) {
          return StringHelper.format (CultureInfo2.getCurrentCulture(), StringHelper.concat(new String[] {"Could not load file or assembly '{0}' or one of", " its dependencies. The system cannot find the", " file specified."}), this.fileName);
        }
        return super.getMessage();
    }
    

    @Override
    public String toString() {
        TextBuilder2 sb = new TextBuilder2("com.belvovio.editor.internal.c.a.e.system.exceptions.FileNotFoundException");
        sb.appendFormat(": {0}", getMessage());
        
        // An empty name is treated like null, so no "File name:" line appears.
        if(fileName != null && fileName.length() > 0){
            sb.appendString(Environment2.NEW_LINE);
            sb.appendFormat("File name: '{0}'", fileName);
        }
        
        if(getCause() != null){
            sb.appendFormat(" ---> {0}", getCause().getMessage());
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
