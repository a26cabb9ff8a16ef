package com.belvovio.editor.internal.layout4;

public class FieldEnd extends FieldChar {
	/**
	 * Initializes a new instance of the FieldEnd class.
	 *
	 * @param document The document that the object belongs to.
	 */
	FieldEnd(DocumentBase document, RunProperties properties, int childId, boolean hasSeparator) {
		// Every field end stores the fixed character 0x15; whether a separator exists is kept in
		// its own flag.
		super(document, (char) 0x15, properties, childId);
		_hasSeparator = hasSeparator;
	}

	/**
	 * Gets the node type.
	 *
	 * @return The node type.
	 */
	@Override
	public int getNodeType() {
		// The node type code is the same constant for every FieldEnd.
		return 24;
	}

	private boolean _hasSeparator;
	public boolean hasSeparator() {
		return _hasSeparator;
	}
	/**
	 * Package-private, so only code in this package can change the separator flag after
	 * construction.
	 */
	final void setSeparator(boolean value) {
		_hasSeparator = value;
	}

	/**
	 * Accepts a visitor.
	 */
	@Override
	public boolean accept(DocumentVisitor visitor) throws Exception {
		// The visitor's returned action is turned into the boolean that accept reports.
		return visitorActionToBool(visitor.visitFieldEnd(this));
	}
}
