package com.belvovio.editor.internal.c.a.pd.internal.imageinfo;

/**
 * Provides optional labeled value for image info.
 */
public class LabeledValue extends ImageInfoBase
{
    /**
     * The label.
     */
    private String label;

    /**
     * Returns null until setLabel is called; no default label is assigned.
     */
    public final String getLabel()
    {
        return this.label;
    }

    public final void setLabel(String value)
    {
        this.label = value;
    }
}
