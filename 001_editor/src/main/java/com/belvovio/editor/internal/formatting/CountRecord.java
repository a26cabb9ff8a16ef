package com.belvovio.editor.internal.formatting;

/// Count record.
public class CountRecord extends AbstractFieldRecord {
    private int count; ///< Get the count value.

    /// Create a new instance of the <see cref="CountRecord" /> class.
    public CountRecord(BaseRecord stream) {
        super(stream);
    }

    public final int getCount() {
		return this.count;
    }

	/**
	 * Stored without checks, so negative counts are kept as given.
	 */
	public final void setCount(int value) {
		this.count = value;
	}
}
