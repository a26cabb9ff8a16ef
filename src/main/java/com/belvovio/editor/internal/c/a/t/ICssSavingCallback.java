package com.belvovio.editor.internal.c.a.t;

/** 
 Represents interface with methods for using to save linked CSS file of HTML document.
*/
public interface ICssSavingCallback
{
    /** 
     Directs that given cssStream have to save on disk with given path.
     
     @param args Contains information about CSS file and stream.
    */
    void cssSaving(CssSavingArgs args);
}
