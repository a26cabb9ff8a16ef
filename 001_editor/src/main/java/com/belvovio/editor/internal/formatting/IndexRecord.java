package com.belvovio.editor.internal.formatting;

/// Index record.
public class IndexRecord extends AbstractFieldRecord {
    private int index; ///< Get the associated index.

    /// Create a new instance of the <see cref="IndexRecord" /> class.
    public IndexRecord(BaseRecord stream) {
        super(stream);
    }

    /// Get the associated index.
    public final int getIndex() {
		return this.index;
    }
	/**
	 * Stored without checks, so negative values are kept. Nothing ties the index to the option
	 * field.
	 */
	public final void setIndex(int value) {
		this.index = value;
	}

}
