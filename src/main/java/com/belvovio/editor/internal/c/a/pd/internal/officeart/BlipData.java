/*
 * Holds the state shared by image records: three raw byte arrays, a record header, and two hooks
 * that each concrete record must supply. One hook reports whether its data is compressed and the
 * other reads its payload from a binary reader. The fields are plain references that are stored
 * and returned as given, with no validation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * The OfficeArtBlip maintains the definition of a single image (BLIP).
 */
public abstract class BlipData extends BaseXmlWriter
{
    private byte[] primaryData;
    private byte[] secondaryData;
    private byte[] tertiaryData;
    private RecordHeader header;

    public byte[] getPrimaryData()
    {
        return primaryData;
    }
    public void setPrimaryData(byte[] value)
    {
        primaryData = value;
    }

    public byte[] getSecondaryData()
    {
        return secondaryData;
    }
    public void setSecondaryData(byte[] value)
    {
        secondaryData = value;
    }

    public byte[] getTertiaryData()
    {
        return tertiaryData;
    }
    public void setTertiaryData(byte[] value)
    {
        tertiaryData = value;
    }

    protected abstract boolean isCompressed();

    public RecordHeader getHeader()
    {
        return header;
    }
    public void setHeader(RecordHeader value)
    {
        header = value;
    }

    protected abstract void readPayload(BinaryReader2 reader);
}
