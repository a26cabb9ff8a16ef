package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class KernPairsParser extends ContentParserBase {
	public KernPairsParser(ByteBuffer2 source, ContentParserBase parent) {
		super(source, parent);
		this.startPatterns = new byte[][]{TextEncodings.getEncoding().getBytes("StartKernPairs")};
		// The three line-ending variants let CRLF, CR and LF files all close the section.
		this.endPatterns = new byte[][]{TextEncodings.getEncoding().getBytes("EndKernPairs\r\n"), TextEncodings.getEncoding().getBytes("EndKernPairs\r"), TextEncodings.getEncoding().getBytes("EndKernPairs\n")};
		super.setTokenizers(new TokenizerBase[]{new AfmKerningParser(source, this)});
	}

	private ParsedEntries kernPairs;

	public final ParsedEntries getKernPairs() {
		return kernPairs;
	}

	@Override
	public void reset() {
		// Each reset starts an empty collection, so pairs from an earlier pass are dropped.
		kernPairs = new ParsedEntries();
		super.reset();
	}

	@Override
	protected void advance(int amount) {
		super.advance(amount);
	}

	@Override
	public void accept(Object token) {
		// Each kerning token is stored as its cursor with kind 0. Every token still goes to the
		// base class.
		AfmKerningParser pair = TypeHelper.asType(token, AfmKerningParser.class);
		if (pair != null) {
			NamedValue pair_box = new NamedValue();
			pair_box.setValue(pair.getCursor());
			pair_box.setKind(0);

			getKernPairs().getEntries().add(pair_box);
		}
		super.accept(token);
	}
}
