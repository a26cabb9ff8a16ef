package com.belvovio.editor.internal.layout4;

/**
 Represents a collection of WebExtensionBinding objects.
*/
public class WebExtensionBindingCollection extends BaseWebExtensionCollection<WebExtensionBinding>
{
    /**
     * The package-private constructor means only classes in this package create instances.
     * Behaviour comes from BaseWebExtensionCollection.
     */
    WebExtensionBindingCollection()
    {
    }
}
