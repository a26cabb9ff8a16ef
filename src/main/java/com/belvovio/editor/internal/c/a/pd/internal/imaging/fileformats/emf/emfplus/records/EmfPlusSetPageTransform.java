package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

public final class EmfPlusSetPageTransform extends EmfPlusTerminalServerRecordType {

    public EmfPlusSetPageTransform(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }

    /**
     *  The page units for this record.
     * The value for this field is stored in the low byte of the Flags field
     */
    public int getPageUnit()
    {
        // Widened from the signed low byte, so 0 to 127 come back unchanged. This class has no
        // setter, so the unit changes only through the inherited Flags setters.
        return getLowByte();
    }

    /**
	 * Scale used for the World to Page transform
     */
    //4 bytes
     private float PageScale;
     
     public float getPageScale()
     {
         return this.PageScale;
     }

     public void setPageScale(float value)
     {
         this.PageScale=value;
     
     }

}
