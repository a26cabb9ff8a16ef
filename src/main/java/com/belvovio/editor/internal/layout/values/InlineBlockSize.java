package com.belvovio.editor.internal.layout.values;

import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Inline block size: {@code ipd} - inline progression direction (line width)
 * and {@code bpd} - block progression direction (line height) sizes.
 */
public class InlineBlockSize {
	
	/**
	 * Public mutable fields with no checks, so any int, including a negative one, is kept.
	 */
	public int ipd;
	public int bpd;

	/**
	 * Default constructor.
	 * 
	 * @param ipd
	 *            Inline progression property.
	 * @param bpd
	 *            The block progression property.
	 */
	public InlineBlockSize(int ipd, int bpd) {
		this.ipd = ipd;
		this.bpd = bpd;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The output starts with a space, e.g. " {ipd=10, bpd=20}".
		TextBuilder2 builder = new TextBuilder2();
		builder.append(" {ipd=").appendInt(this.ipd);
		builder.append(", bpd=").appendInt(this.bpd);
		builder.append("}");

		return builder.toString();
	}
}
