/*
 * Tokenizes a PostScript definition that opens with the bytes of array and closes at def, readonly
 * def, or ND or |- followed by a CR or LF. It has a ByteRunTokenizer and a Type1FontParser as
 * children. Cursors reported by those children are collected into a StateHolder, which reset
 * replaces and getHolder exposes.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/** 
 Represents a tokenizer for a PostScript array definition.
*/
public class PostScriptDictParser extends ContentParserBase {
	private StateHolder holder;
	
/** 
 Initializes a new instance of the
 class.
 
 @param data The data.
 @param parent The parent.
*/
	public PostScriptDictParser(ByteBuffer2 data, ContentParserBase parent) {
		super(data, parent);
		// The parser is marked as matched from construction, before any input is seen.
		this.setMatched(true);
		this.inputPatterns = new byte[][]{com.belvovio.editor.internal.presentation.text.TextEncodings.getDefault().getBytes("array")};
		this.patterns = new byte[][]{com.belvovio.editor.internal.presentation.text.TextEncodings.getDefault().getBytes("def"), com.belvovio.editor.internal.presentation.text.TextEncodings.getDefault().getBytes("readonly def"),com.belvovio.editor.internal.presentation.text.TextEncodings.getDefault().getBytes("ND\r"),com.belvovio.editor.internal.presentation.text.TextEncodings.getDefault().getBytes("ND\n"),com.belvovio.editor.internal.presentation.text.TextEncodings.getDefault().getBytes("|-\r"),com.belvovio.editor.internal.presentation.text.TextEncodings.getDefault().getBytes("|-\n")};
		// The order of the children matters to accept, which reaches the ByteRunTokenizer as
		// element 0.
		setChildren(new LookupNode[]{
			new ByteRunTokenizer(data, this), 
			new Type1FontParser(data, this)});
	}
	public final StateHolder getHolder() {
		return holder;
	}
	@Override
	public void reset() {
		holder = new StateHolder();
		super.reset();
	}
	@Override
	protected void advance(int distance) {
		super.advance(distance);
	}
	@Override
	public void accept(Object obj) {
		// A report from the Type1FontParser disables the ByteRunTokenizer child before its cursor
		// is stored. Cursors from both kinds of child are added in arrival order.
		Type1FontParser parser =  TypeHelper.asType(obj, Type1FontParser.class);

		if (parser != null) {
			((ByteRunTokenizer)((super.getChildren()[0]))).setEnabled(false);
			holder.getContext().add(parser.getCursor());
		} else {
			ByteRunTokenizer run =  TypeHelper.asType(obj, ByteRunTokenizer.class);
			if (run != null) {
				holder.getContext().add(run.getCursor());
			}
		}
		// Reports of any type, recognized or not, are still forwarded to the base class.
		super.accept(obj);
	}
}
