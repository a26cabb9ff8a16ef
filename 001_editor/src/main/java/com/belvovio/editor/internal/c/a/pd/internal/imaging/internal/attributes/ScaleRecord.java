/*
 * Flag-style record pairing a float ratio with a read-only scaled flag taken from bit 13 of the
 * mask word.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

public class ScaleRecord extends BaseFlagRecord
{
	private float ratio;
	
	public ScaleRecord(BaseRecord source)
    {
		super(source);
    }

	public final boolean isScaled()
    {
		return getBit(13);
    }

	public final float getRatio()
    {
        return ratio;
    }

    public final void setRatio(float value)
    {
        ratio = value;
    }
}
