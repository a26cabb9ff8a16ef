package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/// <summary>
/// Defines a color correct palette record.
/// </summary>
public final class EmfColorCorrectPalette extends EmfObjectManipulationRecordType
{
    public EmfColorCorrectPalette(EmfRecord recordHeader)
    {
        super(recordHeader);
    }

    /**
     * The spec fields are unsigned 32-bit but are held in a Java int. Values above
     * Integer.MAX_VALUE read back negative, and Integer.toUnsignedLong recovers them.
     */
    private int ihPalette;

    /// <summary>
    /// Gets ihPalette: A 32-bit unsigned integer that specifies the index of the logical palette in the table of EMF objects.
    /// </summary>
    public int getIhPalette()
    {
        return ihPalette;
    }
    /// <summary>
    /// Sets ihPalette: A 32-bit unsigned integer that specifies the index of the logical palette in the table of EMF objects.
    /// </summary>
    public void setIhPalette(int value)
    {
        ihPalette = value;
    }

    private int nFirstEntry;

    /// <summary>
    /// Gets nFirstEntry: A 32-bit unsigned integer that specifies the first entry value to be changed.
    /// </summary>
    public int getNFirstEntry()
    {
        return nFirstEntry;
    }
    /// <summary>
    /// Sets nFirstEntry: A 32-bit unsigned integer that specifies the first entry value to be changed.
    /// </summary>
    public void setNFirstEntry(int value)
    {
        nFirstEntry = value;
    }

    /**
     * Counts entries starting at nFirstEntry. A first entry of 4 with a count of 3 covers entries
     * 4, 5 and 6.
     */
    private int nPalEntries;

    /// <summary>
    /// Gets nPalEntries: A 32-bit unsigned integer that specifies the number of entries to be corrected in this palette.
    /// </summary>
    public int getNPalEntries()
    {
        return nPalEntries;
    }
    /// <summary>
    /// Sets nPalEntries: A 32-bit unsigned integer that specifies the number of entries to be corrected in this palette.
    /// </summary>
    public void setNPalEntries(int value)
    {
        nPalEntries = value;
    }
}
