package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.BoundsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PairRecord2;

/**
 * The payload of a gradient fill record (GradientFillRecordHandler): its vertices, its gradient
 * pairs, and the raw mesh data of the rectangle modes (null for the triangle mode).
 */
public final class FontReference {
	private BoundsRecord[] bounds;
	private PairRecord2[] pairs;
	private byte[] data;

	public void setBounds(BoundsRecord[] value) { this.bounds = value; }

	public void setPairs(PairRecord2[] value) { this.pairs = value; }

	public void setData(byte[] value) { this.data = value; }
}
