package com.belvovio.editor.internal.c.a.t;

/** 
 Represents interface with methods for using to save images of HTML document.
*/
public interface IImageSavingCallback
{
    /** 
     Directs that given imageStream have to save on disk with given path.
     
     @param args Contains information about image file and stream.
    */
    void imageSaving(ImageSavingArgs args);
}
