package com.belvovio.editor.internal.layout4;

/**
 Represents web extension.
*/
public class WebExtension
{
    /**
     * The reference and all three collections are created here, so their getters never return
     * null. The id stays null until set. The constructor is package-private, so only this package
     * creates instances.
     */
    WebExtension()
    {
        reference = new WebExtensionReference();
        bindings = new WebExtensionBindingCollection();
        properties = new WebExtensionPropertyCollection();
        alternateReferences = new WebExtensionReferenceCollection();
    }
    
    private String id;
    
    private boolean frozen;
    
    private WebExtensionReference reference;
    
    private WebExtensionBindingCollection bindings;
    
    private WebExtensionPropertyCollection properties;
    
    private WebExtensionReferenceCollection alternateReferences;
    
    private EffectList part;
    
    /**
     Gets the extension identifier.
    */
    public String getId()
    {
        return id;
    }
    
    /**
     Sets the extension identifier.
    */
    public void setId(String value)
    {
        id = value;
    }
    
    /**
     True if web extension is frozen; otherwise, false.
    */
    public boolean isFrozen()
    {
        return frozen;
    }
    
    /**
     True if web extension is frozen; otherwise, false.
    */
    public void isFrozen(boolean value)
    {
        frozen = value;
    }
    
    /**
     Gets the reference of the extension.
    */
    public WebExtensionReference getReference()
    {
        // Returns the held object itself, so changes made through it apply to this extension.
        // There is no setter for it.
        return reference;
    }
    
    /**
     Gets the collection of object of type WebExtensionBinding.
    */
    public WebExtensionBindingCollection getBindings()
    {
        return bindings;
    }
    
    /**
     Gets the collection of object of type WebExtensionReference.
    */
    public WebExtensionReferenceCollection getAlternateReferences()
    {
        return alternateReferences;
    }
    
    /**
     Gets the collection of object of type WebExtensionProperty.
    */
    public WebExtensionPropertyCollection getProperties()
    {
        return properties;
    }
    
    /**
     * The snapshot (a blip) stays null until setSnapshot is called; both accessors are package-private.
     */
    final EffectList getSnapshot()
    {
        return part;
    }
    
    final void setSnapshot(EffectList value)
    {
        part = value;
    }
}
