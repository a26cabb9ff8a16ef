/*
 * Parses a kerning-pairs block that runs from StartKernPairs to an EndKernPairs line ending in
 * CRLF, CR or LF. AfmKerningParser is its only child parser. Each token accepted from it is
 * wrapped in a NamedValue that holds the pair's name with kind 0, and is appended to the box from
 * getCursor. reset creates that box, so it must run before accept, and every token is still passed
 * on to the base accept.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class KernPairsParser extends ContentParserBase {
	public KernPairsParser(ByteBuffer2 source, ContentParserBase parent) {
		super(source, parent);
		this.inputPatterns = new byte[][]{TextEncodings.getDefault().getBytes("StartKernPairs")};
		this.patterns = new byte[][]{TextEncodings.getDefault().getBytes("EndKernPairs\r\n"), TextEncodings.getDefault().getBytes("EndKernPairs\r"), TextEncodings.getDefault().getBytes("EndKernPairs\n")};
		super.setChildren(new LookupNode[]{new AfmKerningParser(source, this)});
	}

	private WhBox kernPairs;

	public final WhBox getCursor() {
		return kernPairs;
	}

	@Override
	public void reset() {
		kernPairs = new WhBox();
		super.reset();
	}

	@Override
	protected void advance(int amount) {
		super.advance(amount);
	}

	@Override
	public void accept(Object token) {
		AfmKerningParser pair = TypeHelper.asType(token, AfmKerningParser.class);
		if (pair != null) {
			NamedValue pair_box = new NamedValue();
			pair_box.setValue(pair.getName());
			pair_box.setKind(0);

			getCursor().getWh().add(pair_box);
		}
		super.accept(token);
	}
}
