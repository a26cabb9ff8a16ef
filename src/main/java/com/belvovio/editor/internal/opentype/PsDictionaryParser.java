/*
 * Parses a PostScript dictionary body that opens with "dict begin" or "dict dup begin" and closes
 * at "end", and it starts out already marked as matched. Type1Parser is its only child and gets
 * the same random-access flag. The cursor of each Type1Parser token is added directly to the box
 * from getDictionary. reset creates that box and must be called before accept.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

public class PsDictionaryParser extends ContentParserBase {
	public PsDictionaryParser(ByteBuffer2 source, ContentParserBase parent, boolean isRandomAccess) {
		super(source, parent);
		setMatched(true);
		this.inputPatterns = new byte[][]{TextEncodings.getDefault().getBytes("dict begin"), TextEncodings.getDefault().getBytes("dict dup begin")};
		this.patterns = new byte[][]{TextEncodings.getDefault().getBytes("end")};
		super.setChildren(new LookupNode[]{new Type1Parser(source, this, isRandomAccess, false)});
	}

	private WhBox dictionary;

	public final WhBox getDictionary() {
		return dictionary;
	}

	@Override
	public void reset() {
		dictionary = new WhBox();
		super.reset();
	}

	@Override
	protected void advance(int amount) {
		super.advance(amount);
	}

	@Override
	public void accept(Object token) {
		Type1Parser entry = TypeHelper.asType(token, Type1Parser.class);
		if (entry != null) {
			dictionary.getWh().add(entry.getCursor());
		}
		super.accept(token);
	}
}
