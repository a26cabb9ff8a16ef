package com.belvovio.editor.internal.formatting;

public class IdRecord extends AbstractProperties {
    private int id;

    /// Create a new instance of the <see cref="IdRecord" /> class.
    public IdRecord(BaseRecord stream) {
        super(stream);
    }

    public final int getId() {
            return this.id;
    }
	/**
	 * Stored without checks, so zero and negative ids are kept.
	 */
	public final void setId(int value) {
		this.id = value;
	}
}
