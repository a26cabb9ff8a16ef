package com.belvovio.editor.internal.shapes;

/**
 * Interface that used to process file saving paths. 
 */
public interface IFilePathProvider
{

    /** 
     Converts resource file relative name to absolute address.
    
     @param name Resource file relative name.
     @return Resource address.
    */
    public String getFullName(String name);
}
