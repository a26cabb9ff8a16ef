/*
 * Applies RTF border control words from a token to the borders collected in the import context and
 * reports whether the token was consumed. processPrimary handles the six keywords in the keyword
 * table and writes each one to every border in the list. processFallback handles \brdrnone and the
 * line-style keywords that BorderStyles recognizes. Both decline the token when the context holds
 * no borders.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;

import java.util.ArrayList;

final class BorderKeywordHandler extends ChainedHandler {
	BorderKeywordHandler(RtfImportContext context) {
		super(context);
	}

	/**
	 * Positions in this table are the case numbers of the switch in processPrimary, so reordering
	 * entries changes which setter each keyword reaches.
	 */
	private final static KeywordTable borderKeywords = new KeywordTable("\\brdrw", "\\brdrcf", "\\brsp", "\\brdrframe",
			"\\brdrsh", "\\brdrart"
	);

	@Override
	protected final boolean processPrimary(TextToken textToken) throws Exception {
		ArrayList<Border> ba;

		if ((ba = this.getContext().getBorderList()).size() == 0) {
			return false;
		}

		String name = textToken.getName();
		for (Border b : ba) {
			// A name not in the table hits the default branch and returns false on the first
			// border, leaving every border unchanged.
			switch (borderKeywords.indexOf(name)) {
				case 0: {
					// Borders marked explicit by \brdrnone keep their width. Width is in
					// twentieths unless the border is art-styled, so \brdrw30 gives 1.5.
					if (!b.isExplicit()) {
						int num = textToken.parseInt();
						double lineWidth = b.isArtStyle() ? RtfControlWords.fromGroupUnits(num) : (num / 20.0d);

						b.setLineWidthUnchecked(lineWidth);
					}
					break;
				}
				case 1: {
					b.setColorValue(this.getContext().getSymbolIndex().getSymbol(textToken.parseInt()));
					break;
				}
				case 2: {
					b.setDistanceUnchecked(textToken.parseInt() / 20.0d);
					break;
				}
				case 3: {
					b.setFrame(true);
					break;
				}
				case 4: {
					b.setShadow(true);
					break;
				}
				case 5: {
					b.setLineStyleRaw(RtfControlWords.encodeOffset63(textToken.parseInt()));
					break;
				}
				default: {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	protected final boolean processFallback(TextToken textToken) throws Exception {
		if (this.getContext().getBorderList().size() == 0) {
			return false;
		}

		String name = textToken.getName();
		for (Border b : this.getContext().getBorderList()) {
			// Only the first border changes in this loop, because each matching branch returns
			// inside it.
			if ("\\brdrnone".equals(name)) {
				b.setExplicit(true);
				return true;
			}

			int tp;
			if ((tp = BorderStyles.getBorderTypeFromKeyword(name)) != Integer.MIN_VALUE) {
				if (tp == 2) {
					tp = 1;
				}

				b.setLineStyleRaw(tp);
				return true;
			}
		}
		return false;
	}
}
