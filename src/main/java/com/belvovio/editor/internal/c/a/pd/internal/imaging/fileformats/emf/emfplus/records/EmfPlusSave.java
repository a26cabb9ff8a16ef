package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

/**
 * Saves the state as an entry onto the state stack.
 * Its sibling EmfPlusRestore retrieves one of these entries.
 */
public final class EmfPlusSave extends EmfPlusStateRecordType {

     /**
     * Specifies a container stack index for the
     * EmfPlusSave Object.
     */
    // 4 bytes
    private int StackIndex;

    public EmfPlusSave(EmfPlusRecord baseRecord)
    {
        super(baseRecord);
    }
    public int getStackIndex() {
		return this.StackIndex;
	}

	/**
	 * Stored as given, with no range check. It starts at 0, like the index in EmfPlusRestore.
	 */
	public void setStackIndex(int value) {
		this.StackIndex=value;
	
	}

}
