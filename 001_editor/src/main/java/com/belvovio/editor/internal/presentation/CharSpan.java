/*
 * Immutable span of character indices paired with extents: the portion constructor grows both by
 * the portion's text length, and the offset-only constructor makes an empty span.
 */
package com.belvovio.editor.internal.presentation;

final class CharSpan {
	private final int startIndex;
	private final float startSize;
	private final int endIndex;
	private final float endSize;

	public CharSpan(TextPortion element, int charOffset, float size) {
		startIndex = charOffset;
		startSize = size;
		// Per-character extent is the style's toPoints(96) when DPI is nonzero, else the owner's
		// line height; 4 characters at 12 add 48.
		float em = element.getStyle().getDpi() != 0 ? element.getStyle().toPoints(96) : element.owner.layout.getLineHeight();
		endIndex = startIndex + element.getSegments().text.length();
		endSize = startSize + element.getSegments().text.length() * em;
	}

	public CharSpan(int charOffset, float size) {
		startIndex = charOffset;
		endIndex = charOffset;
		startSize = size;
		endSize = size;
	}

	public final int getEnd() {
		return endIndex;
	}

	public final float getExtent() {
		return endSize;
	}
}
