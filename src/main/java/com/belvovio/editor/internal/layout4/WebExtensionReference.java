package com.belvovio.editor.internal.layout4;

/**
 WebExtension Reference element.

*/

public class WebExtensionReference
{
    private String identifier;
    private String version;
    /**
     * Holds a WebExtensionStoreType constant. An unset reference reads 0, which is both SP_CATALOG
     * and DEFAULT.
     */
    private int storeType;
    private String store;

    /** 
     Represents the reference Identifier pointing to a WebExtension.

    */

    public String getId()
    {
        return this.identifier;
    }

    public void setId(String value)
    {
        this.identifier = value;
    }

    /** 
     Represents the reference WebExtension Version.

    */

    public String getVersion()
    {
        return this.version;
    }

    public void setVersion(String value)
    {
        this.version = value;
    }

    /** 
     Represents the reference Store.

    */

    public String getStore()
    {
        return this.store;
    }

    public void setStore(String value)
    {
        this.store = value;
    }

    /** 
     Represents the reference store type, a {@link WebExtensionStoreType} value.

    */

    public int getStoreType()
    {
        return this.storeType;
    }

    /**
     * Any int is stored without a range check; WebExtensionStoreType.getName returns a message for
     * unknown values instead of throwing.
     */
    public void setStoreType(int value)
    {
        this.storeType = value;
    }
}
