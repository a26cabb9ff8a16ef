package com.belvovio.editor.internal.layout4;

/**
 * The settings of one recipient of a mail-merge data source: whether it takes part in the merge
 * (it does unless set otherwise), the column that identifies it, the hash of its record and its
 * unique tag.
 */
public class OdsoRecipientData implements Cloneable
{
    private boolean active = true;
    private int column;
    private int hash;
    private byte[] uniqueTag;

    public boolean getActive()
    {
        return active;
    }

    public void setActive(boolean value)
    {
        active = value;
    }

    public int getColumn()
    {
        return column;
    }

    public void setColumn(int value)
    {
        column = value;
    }

    public int getHash()
    {
        return hash;
    }

    public void setHash(int value)
    {
        hash = value;
    }

    public byte[] getUniqueTag()
    {
        return uniqueTag;
    }

    public void setUniqueTag(byte[] value)
    {
        uniqueTag = value;
    }

    public OdsoRecipientData deepClone()
    {
        try
        {
            OdsoRecipientData clone = (OdsoRecipientData) super.clone();
            clone.uniqueTag = uniqueTag == null ? null : uniqueTag.clone();
            return clone;
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
