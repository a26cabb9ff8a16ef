package com.belvovio.editor.internal.c.a.pd.internal.htmlsaving;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Property;

/**
 * Contains options related to importing data.
 */
public final class LoadOptions2 {
    /**
     * Setters are private and run only from the constructors, so exactly one of dataPath and
     * contentOptions is set and the other stays null.
     */
    private String dataPath;
    private LoadContentOptions contentOptions;

    /**
     * Initializes a new instance of the {@link LoadOptions2} class.
     * @param contentOptions The content options.
     */
    public LoadOptions2(LoadContentOptions contentOptions)
    {
        // The options are fixed at construction; no public member can change them later.
        this.setContentOptions(contentOptions);
    }

    /**
     * Initializes a new instance of the {@link LoadOptions2} class.
     * @param dataPath The data path.
     */
    public LoadOptions2(String dataPath)
    {
        this.setDataPath(dataPath);
    }

    /**
     * Gets the data path.
     */
    @Property(name = "DataPath")
    public final String getDataPath()
    {
        return dataPath;
    }

    /**
     * Sets the data path.
     * @param value The value.
     */
    @Property(name = "DataPath")
    private void setDataPath(String value)
    {
        dataPath = value;
    }

    /**
     * Gets the content options.
     */
    @Property(name = "ContentOptions")
    public final LoadContentOptions getContentOptions()
    {
        return contentOptions;
    }

    /**
     * Sets the content options.
     * @param value The value.
     */
    @Property(name = "ContentOptions")
    private void setContentOptions(LoadContentOptions value)
    {
        contentOptions = value;
    }
}
