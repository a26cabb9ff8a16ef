package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.layout4.internal.CoreLoadOptions;

/**
 XML load options.
 *

*/
public class XmlDataLoadOptions
{
    /** 
     Indicates whether an additional root xml node should be created when loading XML.

    */
    private boolean alwaysGenerateRootObject;

    /**
     * A new CoreLoadOptions is built on each call from the current flag; later flag changes do not
     * affect one already made.
     */
    final CoreLoadOptions toLoadOptions()
    {
        return new CoreLoadOptions(alwaysGenerateRootObject);
    }

    /** 
     Gets or sets a value indicating whether to generate root xml node (alwaysGenerateRootObject).

     @return true when generate root xml node; otherwise, false.
    */
    public boolean getAlwaysGenerateRootObject()
    {
        return alwaysGenerateRootObject;
    }

    public void setAlwaysGenerateRootObject(boolean value)
    {
        alwaysGenerateRootObject = value;
    }
}
