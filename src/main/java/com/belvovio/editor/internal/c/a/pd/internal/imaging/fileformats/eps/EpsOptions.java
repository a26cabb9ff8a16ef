package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.eps;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;

/**
 * Adobe Encapsulated PostScript image format options.
 */
public class EpsOptions extends ImageOptionsBase
{
    private int subType;

    /**
     * Gets the subtype.
     * 
     * @return the subtype..
     */
    public int getSubType()
    {
        return this.subType;
    }

    /**
     * Sets the subtype.
     * @param value the new subtype value..
     */
    public void setSubType(int value)
    {
        this.subType = value;
    }

    public EpsOptions()
    {
    }

    /**
     * Copy constructor for deepClone: the base copies its own state first, then the subtype is
     * carried over so the clone matches the source.
     */
    private EpsOptions(EpsOptions from)
    {
        super(from);
        this.subType = from.subType;
    }

    @Override
    protected Object memberwiseClone()
    {
        return new EpsOptions(this);
    }
}
