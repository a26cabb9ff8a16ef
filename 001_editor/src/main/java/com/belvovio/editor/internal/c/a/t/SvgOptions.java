package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/**
 *  Represents options for saving a document in the SVG format.
*/
public class SvgOptions extends SaveOptions implements IOptionsCopyable {

    /**
     *  Initializes a new instance of the {@link SvgOptions} class. 
    */
    public SvgOptions() {
        setSaveFormat(10);
    }
    /**
     *  Initializes a new instance of the {@link SvgOptions} class. 
     *  
     *  @param options The instance to init options from.
    */
    private SvgOptions(SvgOptions options)
    {
        super(options);
        setPageSavingCallback(options.getPageSavingCallback());
    }
    
    /**
     *  Implements setting of properties which are determined after document was loaded.
     *  
     *  @param options The instance to init options from.
    */
    @Override
    public final void copyOutputPropertiesFrom(SaveOptions options) {
        
        applyPageCount(options.getPageCount());     
    }

    /**
     *  Implements creation of a deep copy of the saving options.
     *  
     *  @return The deep copy of the saving options.
    */
    @Override
    public final SaveOptions deepClone()
    {
        return new SvgOptions(this);
    }

    private IPageSavingCallback pageSavingCallback;

    /**
     *  Gets a User callback to notify about the page saving progress. 
    */
    public final IPageSavingCallback getPageSavingCallback() {
        return pageSavingCallback; 
    }

    /**
     *  Sets a User callback to notify about the page saving progress. 
    */
    public final void setPageSavingCallback(IPageSavingCallback value) {
        pageSavingCallback = value; 
    }

    /**
     *  Gets a value indicating whether to use gradient brush.
     *  
     *  Not supported. 
    */
    @Override
    public boolean getUseGradientBrush() {
        return false; 
    }

    /**
     *  Sets a value indicating whether to use gradient brush.
     *  
     *  Not supported. 
    */
    @Override
    public void setUseGradientBrush(boolean value) {
        
        throw new InvalidOperationException(StringDecoder.a(new byte[] {}));
    }

    SaveHandler createSaveHandler()
    {
        return new SvgSaveHandler(this);
    }
}
