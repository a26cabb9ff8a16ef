/*
 * An AbstractBuildingBlock whose getType always returns 8.
 */
package com.belvovio.editor.internal.layout4;

final class PictureNode extends AbstractBuildingBlock {
	@Override
	final int getType() {
		return 8;
	}
}
