package com.belvovio.editor.internal.layout4;

/**
  Holds a reference to a checkpoint.
 */
final class ReferenceHolder {

	public ReferenceHolder() {
	}

	/**
	 Gets or sets the referenced checkpoint.
	 */
	public final Checkpoint getReference() {
		return m_reference;
	}
	public final void setReference(Checkpoint reference) {
		m_reference = reference;
	}
	/**
	 * Starts as null; setReference replaces any existing value without checking it.
	 */
	private Checkpoint m_reference;
}
