package com.belvovio.editor.internal.c.a.pd.internal.imageinfo;

import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;

/**
 * Represent basic information for image record. Possible records includes optional tag, payload data and flags.
 */
public class ImageInfoBase extends ImageRecord
{

    // Represents tag value
    private int tag;

    /**
     * Gets tag value
     *
     * @return tag value
     */
    public int getTag()
    {
        return this.tag;
    }

    /**
     * Sets tag value
     *
     * @param value the value
     */
    public void setTag(int value)
    {
        this.tag = value;
    }

    // Represents payload data
    private byte[] payload;

    /**
     * Gets payload data
     *
     * @return payload data
     */
    public byte[] getPayload()
    {
        // Returns the held array itself; writes into it change this record.
        return this.payload;
    }

    /**
     * Sets payload data
     *
     * @param value the value
     */
    public void setPayload(byte[] value)
    {
        // The caller's array is stored, not copied, and null is accepted.
        this.payload = value;
    }

    // Represents flag attribute
    private boolean flag;

    /**
     * Gets flag attribute
     *
     * @return flag attribute
     */
    public boolean isFlag()
    {
        // False until setFlag(true) is called, since nothing here sets it otherwise.
        return this.flag;
    }

    /**
     * Sets flag attribute
     *
     * @param value the value
     */
    public void setFlag(boolean value)
    {
        this.flag = value;
    }

}
