// Stand-in for the spreadsheet engine core (load options), handing on to Apache POI.
package com.belvovio.editor.internal.c.a.c;

/**
 * What a Workbook reads a stream with: the load format (a FileFormatType code, 0 detects it), the
 * password of an encrypted file, and the memory preference.
 */
public class LoadOptions
{
    private int loadFormat;
    private String password;
    private int memorySetting;

    public LoadOptions()
    {
        this(0);
    }

    public LoadOptions(int loadFormat)
    {
        this.loadFormat = loadFormat;
    }

    public int getLoadFormat()
    {
        return loadFormat;
    }

    /**
     * Takes the password and memory preference of source; the load format stays the one this
     * options type was built with.
     */
    protected void copyFrom(LoadOptions source)
    {
        password = source.password;
        memorySetting = source.memorySetting;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String value)
    {
        password = value;
    }

    /**
     * The MemorySetting code: 0 normal, 1 memory preference.
     */
    public int getMemorySetting()
    {
        return memorySetting;
    }

    public void setMemorySetting(int value)
    {
        memorySetting = value;
    }
}
