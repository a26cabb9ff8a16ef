package com.belvovio.editor.internal.layout4;

/**
 Description for web extension binding
*/
public class WebExtensionBinding
{
    /**
     * Leaves id and appRef null and bindingType 0, which WebExtensionBindingType names MATRIX and
     * also DEFAULT.
     */
    WebExtensionBinding()
    {
    }
    
    public WebExtensionBinding(String id, int bindingType, String appRef)
    {
        setId(id);
        setAppRef(appRef);
        // bindingType is stored as given. Nothing here checks it against WebExtensionBindingType
        // values.
        setBindingType(bindingType);
    }
    
    private String id;
    
    private int bindingType;
    
    private String appRef;
    
    /**
     Gets the binding id.
    */
    public String getId()
    {
        return id;
    }
    
    /**
     Sets the binding id.
    */
    public void setId(String value)
    {
        id = value;
    }
    
    /**
     The type of binding of extension.
    */
    public int getBindingType()
    {
        return bindingType;
    }
    
    /**
     The type of binding of extension.
    */
    public void setBindingType(int value)
    {
        bindingType = value;
    }
    
    /**
     Reference to the resource for the binding.
    */
    public String getAppRef()
    {
        return appRef;
    }
    
    /**
     Reference to the resource for the binding.
    */
    public void setAppRef(String value)
    {
        appRef = value;
    }
}
