package com.belvovio.editor.internal.c.a.t;

/** 
 Is designed for controlling the process of saving pages (customizing file names and streams of pages).
*/
public interface IPageSavingCallback
{
    /** 
     Method calls out when file is created.
     
     @param args Provides stream and page number parameters.
    */
    void pageSaving(PageSavingArgs args);

    /** 
     Method calls when rendering is finished.
    */
    void onFinish();
}
