package com.belvovio.editor.internal.c.a.pd.internal.glyphrender;

import com.belvovio.editor.internal.c.a.pd.internal.tex.AbstractDimension;

/**
 * Options shared by every save format. Level, name and settings are package-private; the boolean
 * flags are public and all default to false.
 */
public abstract class SaveOptionsBase
{
    
    private int level;
    
    private String name;
    
    /**
     * Null until setSettings is called.
     */
    private AbstractDimension settings;
    
    private boolean useDefaults = false;
    
    private boolean keepOpen = false;
    
    private boolean embedFonts = false;

    SaveOptionsBase()
    {
        // Level starts at 0, which is the same value the field has by default.
        setLevel(0);
    }

    int getLevel()
    {
        return level;
    }

    void setLevel(int value)
    {
        level = value;
    }

    String getName()
    {
        return name;
    }

    void setName(String value)
    {
        name = value;
    }

    AbstractDimension getSettings()
    {
        return settings;
    }

    void setSettings(AbstractDimension value)
    {
        settings = value;
    }

    /**
     * Gets whether default settings are used.
     * @return - useDefaultValue
     */
    public boolean isUseDefaults()
    {
        return useDefaults;
    }

    /**
     * Sets whether default settings are used.
     */

    public void setUseDefaults(boolean useDefaultValue)
    {
        useDefaults = useDefaultValue;
    }

    /**
     * Gets whether the document is kept open on save.
     * @return - keepOpenValue
     */
    public boolean isKeepOpen()
    {
        return keepOpen;
    }

    /**
     * Sets whether the document is kept open on save.
     */

    public void setKeepOpen(boolean keepOpenValue)
    {
        keepOpen = keepOpenValue;
    }

    /**
     * Gets whether fonts are embedded into the output.
     * @return - embedFontsVal
     */
    public boolean isEmbedFonts()
    {
        return embedFonts;
    }

    /**
     * Sets whether fonts are embedded into the output.
     */

    public void setEmbedFonts(boolean embedFontsVal)
    {
        embedFonts = embedFontsVal;
    }
}
