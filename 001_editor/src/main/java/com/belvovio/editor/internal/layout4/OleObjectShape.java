/*
 * Shape options record of type 6 with a fixed class id string and class id cache index 25, created
 * at 72 by 18 with option flag 3 set.
 */
package com.belvovio.editor.internal.layout4;

final class OleObjectShape extends ShapeOptionsRecord {
	private Dimensions2 size = Dimensions2.fromDoubles(72.0D, 18.0D);

	OleObjectShape(String path) {
		super(path);
		this.setOptionFlag(3);
		this.setSize(this.size);
	}

	@Override
	public final int getType() {
		return 6;
	}

	@Override
	final int getClsidCacheIndex() {
		return 25;
	}

	@Override
	protected final String getClsidVirtual() {
		return "8bd21d30-ec42-11ce-9e0d-00aa006002f3";
	}
}
