package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

/**
 * Restores the state saved by a previous Save EMF+ record
 */
public final class EmfPlusRestore extends EmfPlusStateRecordType 
 {

     /**
     * Specifies a container stack index for the
     * EmfPlusRestore Object.
     */
    // 4 bytes
    private int StackIndex;

    public EmfPlusRestore(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }

    public int getStackIndex() {
		return this.StackIndex;
	}

	/**
	 * Stored as given, with no range check. It starts at 0.
	 */
	public void setStackIndex(int value) {
		this.StackIndex=value;
	
	}

}
