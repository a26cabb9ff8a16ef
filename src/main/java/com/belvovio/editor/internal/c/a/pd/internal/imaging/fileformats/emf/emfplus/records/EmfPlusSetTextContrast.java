package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * Indicates the gamma value that is used for antialiasing text.
 */

public final class EmfPlusSetTextContrast extends EmfPlusPropertyRecordType {

    public EmfPlusSetTextContrast(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }
    

    /**
     * Indicate the gamma value used to adjust the contrast of antialiased text.
    * The value is stored in the low 12 bits of the Flags field
     */
    public short getTextContrast() 
    {
      return (short)(getFlags() & 0xfff);
    }
    
    public void setTextContrast(short contrastValue) 
    {
        // Accepts 1000 to 2200 inclusive. Anything else throws before Flags changes.
        if(contrastValue<1000 || contrastValue>2200)
           throw new  ArgumentOutOfRangeException("value");
  
        this.setFlags((short)(this.getFlags() & (~0xfff)));
        // 2200 fits in 12 bits, so the OR never reaches the top four bits. For example, 1500 is
        // stored as 0x5DC.
        this.setFlags((short)(this.getFlags() | (contrastValue)));
    }
    
    
}
