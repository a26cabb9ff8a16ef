/*
 * Read-only view over a shared CodecContext. Each accessor looks up the entry at the context's
 * read cursor index, so its values follow that cursor instead of being stored here. Copies,
 * equality and hashing use only the context reference, so two cursors over one context are equal.
 * read pulls characters through the context and advances the context's read offset.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.globalization.ObjectUtils;
import com.belvovio.editor.internal.c.a.e.system.Struct;

class TokenCursor extends Struct {
	private CodecContext context;

	public TokenCursor() {
	}

	TokenCursor(CodecContext context) {
		this.context = context;
	}

	public final long getValue() {
		return this.context.entries[this.context.readCursor.index].getValue();
	}

	public final boolean isEndFlag() {
		// A flag of exactly 0x80000000, as written by TokenWriter.emitEnd, marks an end entry.
		return this.context.entries[this.context.readCursor.index].getFlags() == 2147483648L;
	}

	public final boolean isStartFlag() {
		// A flag of exactly 0xC0000000, as written by TokenWriter.emitHigh, marks a start entry,
		// whose characters come from its kind code rather than the source array.
		return this.context.entries[this.context.readCursor.index].getFlags() == 3221225472L;
	}

	public final char[] getSource() {
		return this.context.source;
	}

	public final int getPosition() {
		return this.context.readCursor.position;
	}

	public final int getSize() {
		return this.context.entries[this.context.readCursor.index].getSize();
	}

	public final int getKind() {
		return this.context.entries[this.context.readCursor.index].getKind();
	}

	public final long getCodeOffset() {
		return this.context.entries[this.context.readCursor.index].getCodeOffset();
	}

	public final int getCurrentKind() {
		return this.getKind();
	}

	public final int getIntValue() {
		// End entries report their size, start entries a value derived from their kind, and all
		// other entries zero.
		return this.isEndFlag() ? this.getSize() : (!this.isStartFlag() ? 0 : CodecContext.toIntValue(this.getCurrentKind()));
	}

	public final char getCharValue() {
		return !this.isStartFlag() ? this.getSource()[this.getPosition()] : CodecContext.toFirstChar(this.getCurrentKind());
	}

	public final char getLastChar() {
		return !this.isStartFlag() ? this.getSource()[this.getPosition() + this.getSize() - 1] : CodecContext.toLastChar(this.getCurrentKind());
	}

	public final boolean isSmall() {
		return this.getValue() <= 536870912L;
	}

	public final int read(char[] buffer, int index, int count) {
		// The read cursor goes in a one-element array so readChars can replace it. The result is
		// copied back into the context's cursor before the offset moves by the count read.
		CodecContext.CodeCursor[] cursors = new CodecContext.CodeCursor[] { this.context.readCursor };
		int read = this.context.readChars(cursors, buffer, index, count);
		cursors[0].assign(this.context.readCursor);
		this.context.readCursor.offset += read;
		return read;
	}

	public void copyTo(TokenCursor target) {
		target.context = this.context;
	}

	public TokenCursor copy() {
		TokenCursor result = new TokenCursor();
		this.copyTo(result);
		return result;
	}

	@Override
	public Object clone() {
		return this.copy();
	}

	private boolean sameContext(TokenCursor other) {
		return ObjectUtils.referenceOrEquals(other.context, this.context);
	}

	@Override
	public int hashCode() {
		// The hash depends only on the context, matching equals.
		int prime = 31;
		return 31 * 1 + (this.context == null ? 0 : this.context.hashCode());
	}

	@Override
	public boolean equals(Object other) {
		assert other != null;

		if (ObjectUtils.referenceEquals((Object) null, other)) {
			return false;
		} else if (ObjectUtils.referenceEquals(this, other)) {
			return true;
		} else {
			return !(other instanceof TokenCursor) ? false : this.sameContext((TokenCursor) other);
		}
	}

	@Override
	public Object Clone() {
		return this.copy();
	}
}
