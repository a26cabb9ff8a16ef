/*
 * Fills the entry array of a shared CodecContext that TokenCursor later reads. Each emit stores
 * one entry at the write cursor and records where its span ended. When the next span does not
 * start at that point, reserveFor first inserts a gap entry covering the skipped characters. emit
 * does no bounds check, so callers get room through hasRoom or reserveFor first. finish copies the
 * write cursor into the read cursor. reset releases the context only after some state has been
 * set.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;

class TokenWriter {
    protected int limit;
    protected byte state;
    protected int lastPosition;
    protected CodecContext context;
    protected boolean dirty;

    public TokenWriter(CodecContext context, char[] source, int limit) {
        int initialCapacity = 64;
        this.limit = limit;
        this.context = context;
        this.context.source = source;
        // The array starts with 64 entries; ensureCapacity grows it later.
        this.context.entries = (CodecContext.CodeEntry[])((CodecContext.CodeEntry[])Array.unboxing(Array.createInstance(TypeHelper.getType(CodecContext.CodeEntry.class), initialCapacity)));
    }

    final void advance(int position) {
        // Writes a flagless entry sized from the last emitted end to position; for example, a last
        // end of 10 and a position of 14 give size 4.
        this.context.entries[this.context.writeCursor.position++].set(0L, 0L, 0L, position - this.lastPosition, 0);
        this.lastPosition = position;
    }

    public final void emitHigh(long value, int start, int end, int data) {
        this.emit(3221225472L, value, 16777216L, start, end, data);
    }

    // Stores an entry at the write cursor and moves the last position to end.
    final void emit(long flags, long value, long code, int start, int end, int data) {
        this.context.entries[this.context.writeCursor.position++].set(flags, value, code, end - start, data);
        this.lastPosition = end;
    }

    public void emitOffset(long code, int end, int data) {
        // The entry starts at lastPosition, so it covers everything since the previous emit.
        this.emit(1073741824L, 0L, code, this.lastPosition, end, data);
    }

    public final void emitEnd(long value, int start, int end) {
        this.emit(2147483648L, value, 16777216L, start, end, 0);
    }

    public final void setSource(char[] source, int offset) {
        // Nothing changes when both the array and the offset already match.
        if (source != this.context.source || offset != this.context.writeCursor.offset) {
            this.context.source = source;
            if (offset != this.context.writeCursor.offset) {
                this.shift(offset - this.context.writeCursor.offset);
            }

        }
    }

    public final void finish() {
        this.state = 5;
        this.dirty = true;
        this.context.readCursor.assign(this.context.writeCursor.snapshot());
    }

    private boolean ensureCapacity(int count) {
        int newSize;
        // While the array is at most half the limit, it doubles or grows just enough for the
        // request; after that it goes straight to limit. Example: with limit 100, 40 entries,
        // position 40 and count 5 the new size is 80; with 60 entries it is 100.
        if (this.context.entries.length <= this.limit / 2) {
            newSize = MathHelper.max(this.context.entries.length * 2, this.context.writeCursor.position + count);
        } else {
            newSize = this.limit;
        }

        // If even the new size cannot hold count more entries, the method returns false without
        // growing, and the caller must not emit.
        if (newSize - this.context.writeCursor.position < count) {
            return false;
        } else {
            CodecContext.CodeEntry[] grown = (CodecContext.CodeEntry[])((CodecContext.CodeEntry[])Array.unboxing(Array.createInstance(TypeHelper.getType(CodecContext.CodeEntry.class), newSize)));
            Array.copy(Array.boxing(this.context.entries), 0, Array.boxing(grown), 0, this.context.writeCursor.position);
            this.context.entries = grown;
            return true;
        }
    }

    public byte setState(byte kind) {
        this.context.kind = kind;
        this.state = 5;
        this.dirty = true;
        return kind;
    }

    public final byte setStateWith(byte kind, int extra) {
        this.context.kind = kind;
        this.context.extra = extra;
        this.state = 5;
        this.dirty = true;
        return kind;
    }

    public final boolean hasRoom(int count) {
        return this.context.writeCursor.position + count > this.context.entries.length ? this.ensureCapacity(count) : true;
    }

    public final boolean reserveFor(int count, int position) {
        // A gap entry is needed first when position differs from the last end, so one more slot is
        // reserved for it.
        if (position != this.lastPosition) {
            ++count;
        }

        if (this.context.writeCursor.position + count > this.context.entries.length && !this.ensureCapacity(count)) {
            return false;
        } else {
            if (position != this.lastPosition) {
                this.advance(position);
            }

            return true;
        }
    }

    protected void shift(int delta) {
        // The write offset, read position and lastPosition move by the same delta so they stay
        // aligned with the new source offset.
        this.context.writeCursor.offset += delta;
        this.context.readCursor.position += delta;
        this.lastPosition += delta;
    }

    public void reset() {
        // The state is read as unsigned, and zero means there is nothing to release.
        if ((this.state & 255) > 0) {
            this.context.release();
            this.lastPosition = 0;
            this.dirty = false;
            this.state = 0;
        }

    }

    public final void startAt(int offset) {
        this.context.kind = 2;
        this.state = 10;
        this.context.writeCursor.offset = offset;
        // The first gap entry is measured from offset.
        this.lastPosition = offset;
    }

    public final boolean isActive() {
        return this.state != 0;
    }

    public final CodecContext getContext() {
        return this.context;
    }

    public final boolean isDirty() {
        return this.dirty;
    }
}
