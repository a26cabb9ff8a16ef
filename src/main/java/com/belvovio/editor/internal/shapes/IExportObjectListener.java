package com.belvovio.editor.internal.shapes;

/** 
 Callback interface used to export collection objects.
*/
public interface IExportObjectListener {

    /** 
    Converts an object to specific string.
    
     @param e Object. 
     @return String value.
    */
    public Object exportObject(ExportObjectEvent e);
}
