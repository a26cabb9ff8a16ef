/*
 * Captures the raw bytes of a run that starts where a number starts and ends at "for". It stores
 * those bytes as data with mode 1 in its ParsedItem state, then switches itself off.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class ResizableList extends BaseParser {
	public ResizableList(KernParserContext context, BaseParser parent) {
		super(context, parent);
		this.startTokens = new byte[][] { };
		this.endTokens = new byte[][] { com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding.getDefault().getBytes("for") };
	}
	private ParsedItem state;
		public ParsedItem getState() {
			return this.state;
		}
		public void setState(ParsedItem value) {
			this.state = value;
		}
		@Override
		public void reset() {
			this.state = new ParsedItem();
			this.bytes = new com.belvovio.editor.internal.presentation.Collections.Generic.List<Byte>();
			super.reset();
		}
		private com.belvovio.editor.internal.presentation.Collections.Generic.List<Byte> bytes;
		
		@Override
		protected boolean matchStartToken(int offset, byte[][] startToken, int[] nextOffset) {
			nextOffset[0] = -1;
			startToken[0] = null;
			
			// No match reports -1 and a null token. A match keeps the offset and uses an empty
			// token, so the number's own bytes are collected too.
			if (NumberParser.isNumberStart(this.text, offset)) {
				nextOffset[0] = offset;
				startToken[0] = new byte[] {  };
				return true;
			}
			
			return false;
		}
		
		@Override
		protected void onToken(int index) {
			this.bytes.addItem(this.text[index]);
			super.onToken(index);
		}
		
		@Override
		protected void finish() {
			byte[] data = new byte[this.bytes.size()];
			// The boxed Byte list is copied into a plain byte array of the same size.
			com.belvovio.editor.internal.dotnet.System.Array2.copy(com.belvovio.editor.internal.dotnet.System.Array2.wrap((Object)this.bytes.toArray(new Byte[0])), com.belvovio.editor.internal.dotnet.System.Array2.wrap(data), this.bytes.size());
			this.state.setData(data);
			this.state.setMode(1);
			// Setting itself disabled after one completed run stops it from being enabled for the
			// next text.
			this.setEnabled(false);
			super.finish();
		}
}
