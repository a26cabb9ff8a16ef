package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Provides logic of composite stream.
 */
public class CompositeStream extends StreamContainer2 {

    /**
     * Pieces are ordered by start, and each piece's end equals the next piece's start. The last
     * piece's end is the composite length. All positions and lengths are ints.
     */
    private List<Piece> pieces = new List<Piece>();
    /**
     * These streams are disposed in disposeBaseStream. The list is then set to null.
     */
    private List<StreamContainer2> ownedStreams = new List<StreamContainer2>();
    /**
     * This cursor is used only while there is more than one piece. With a single piece, the base
     * stream's position is used.
     */
    private int position = 0;

    /**
     * A range of a source stream.
     *
     */
    static class PieceSource extends java.lang.Object {
        private final StreamContainer2 stream;
        private int left;
        private int right;

        public PieceSource(StreamContainer2 stream, int left, int right) {
            this.stream = stream;
            this.left = left;
            this.right = right;
        }

        public final StreamContainer2 getStream() {
            return stream;
        }

        public final int getLeft() {
            return left;
        }

        public final void setLeft(int value) {
            if ((value < 0) || (value > stream.getLength())) {
                throw new com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2(StringHelper.format("Can't set left position with {0} because of this value exceeds stream range",
                        new Object[]{Integer.valueOf(value)}));
            }

            if (value < left) {
                left = value;
            }

            right = value;
        }

    }

    /**
     * A part of the composite stream that references a range of a source stream.
     *
     */
    static class Piece extends java.lang.Object {
        private final PieceSource source;

        public final PieceSource getSource() {
            return source;
        }

        private int start;

        public final int getStart() {
            return start;
        }

        public final void setStart(int value) {
            start = value;
        }

        private int end;

        public final int getEnd() {
            return end;
        }

        /**
         * If value is below start, start is lowered too, so start never exceeds end after this
         * call.
         */
        public final void setEnd(int value) {
            if (value < start) {
                start = value;
            }
            end = value;
        }

        public Piece(int start, int end, PieceSource source) {
            this.source = source;
            this.start = start;
            this.end = end;
        }

    }

    /**
     * Initializes a new instance of the {@link CompositeStream} class.
     *
     * @param stream The stream.
     * @param owns   if set to {@code true} stream will be disposed together with composite.
     */
    public CompositeStream(StreamContainer2 stream, boolean owns) {
        // While only one piece exists, every overridden member delegates to the superclass, which
        // works on this base stream.
        super(stream.getBaseStream());
        if (owns) {
            ownedStreams.addItem(stream);
        }

        // The first piece maps the whole source stream one-to-one.
        Piece initial = new Piece(0, (int) stream.getLength(), new PieceSource(stream, 0, (int) stream.getLength()));
        pieces.addItem(initial);
    }

    /**
     * Synchronized stream
     */
    @Override
    public final Object getSyncRoot() {
        checkNotDisposed();
        Piece piece[] = new Piece[1];
        // The returned lock belongs to the source stream of the piece that holds the current
        // position.
        int index = findPiece((int) getPosition(), piece);
        if ((index == -1) || (piece[0] == null)) {
            throw new com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2(StringHelper.format("Failed to get range for specified position={0}",
                    new Object[]{Long.valueOf(getPosition())}));
        }

        return piece[0].getSource().getStream().getSyncRoot();
    }

    private int pieceCount() {
        return pieces.size();

    }

    /**
     * When overridden in a derived class, gets the position within the current
     * stream.
     */
    @Override
    public long getPosition() {
        if (pieceCount() == 1) {
            return super.getPosition();
        }
        return position;
    }

    /**
     * When overridden in a derived class, sets the position within the current
     * stream.
     */
    @Override
    public void setPosition(long value) {
        if (pieceCount() == 1) {
            super.setPosition(value);
        } else {
            position = (int) value;
        }
    }

    /**
     * Gets the base stream.
     */
    @Override
    public SeekableStream getBaseStream() {
        return super.getBaseStream();
    }

    /**
     * When overridden in a derived class, gets the length in bytes of the stream.
     */
    @Override
    public long getLength() {
        if (pieceCount() == 1) {
            return super.getLength();
        }

        return pieces.get_Item(pieceCount() - 1).getEnd();
    }

    /**
     * When overridden in a derived class, gets a value indicating whether the
     * current stream supports seeking.
     */
    @Override
    public boolean canSeek() {
        // With several pieces, seeking is reported only when every source stream can seek.
        if (pieceCount() == 1) {
            return super.canSeek();
        }

        Iterator<Piece> iterator = pieces.iterator();
        try {
            while (iterator.hasNext()) {
                StreamContainer2 stream = iterator.next().getSource().getStream();
                if (!stream.canSeek()) {
                    return false;
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        return true;
    }

    /**
     * Inserts the stream.
     *
     * @param position The position.
     * @param stream   The stream.
     * @param owns     if set to {@code true} the specified stream will be disposed with composite stream.
     */
    public final void insertStream(int position, StreamContainer2 stream, boolean owns) {
        // Example: piece [0,10] with source range [0,10], inserting a 4-byte stream at 6. The
        // piece becomes [0,6], the new stream takes [6,10], the tail becomes [10,14] over source
        // bytes 6 to 10, and later pieces shift by 4.
        Piece piece[] = new Piece[1];
        int index = findPiece(position, piece);
        if ((index == -1) || (piece[0] == null)) {
            throw new com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2(StringHelper.format("Can't insert stream into specified position {0} because of  it's out of range",
                    new Object[]{Integer.valueOf(position)}));
        }
        if (owns) {
            ownedStreams.addItem(stream);
        }
        // Both split lengths are taken before setEnd changes the piece's end. newPiece2 depends on
        // the truncated end.
        int toSplitL = position - piece[0].getStart();
        int toSplitR = piece[0].getEnd() - position;
        int newStreamLen = (int) stream.getLength();

        piece[0].setEnd(piece[0].getStart() + toSplitL);
        piece[0].getSource().setLeft(piece[0].getSource().getLeft() + toSplitL);

        Piece newPiece1 = new Piece(position, position + (int) stream.getLength(), new PieceSource(stream, 0, (int) stream.getLength()));
        Piece newPiece2 = new Piece(newPiece1.getEnd(), newPiece1.getEnd() + toSplitR, new PieceSource(piece[0].getSource().getStream(), piece[0].getEnd(), piece[0].getEnd() + toSplitR));

        List<Piece> list = new List<Piece>();
        list.addItem(newPiece1);
        list.addItem(newPiece2);

        // Shifting happens before insertRange, so this loop moves only the pieces that followed
        // the split piece, not the two new ones.
        for (int i = index + 1; i < pieces.size(); ++i) {
            pieces.get_Item(i).setStart(pieces.get_Item(i).getStart() + newStreamLen);
            pieces.get_Item(i).setEnd(pieces.get_Item(i).getEnd() + newStreamLen);
        }
        pieces.insertRange(index + 1, list);
    }

    /**
     * The match is inclusive at both ends, so a boundary position belongs to the earlier piece.
     * Returns -1 with a null piece when no piece contains the position.
     */
    private int findPiece(int position, Piece[] piece) {
        piece[0] = null;
        int index = -1;
        for (int i = 0; i < pieces.size(); ++i) {
            Piece p = pieces.get_Item(i);

            if ((position >= p.getStart()) && (position <= p.getEnd())) {
                piece[0] = p;

                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Writes the bytes to current stream.
     *
     * @param bytes bytes to write.
     */
    @Override
    public void write(byte[] bytes) {
        if (pieceCount() == 1) {
            super.write(bytes);
            return;
        }

        writeRange(bytes, 0, bytes.length);
    }

    @Override
    public void writeByte5(byte value) {
        if (pieceCount() == 1) {
            super.writeByte5(value);
            return;
        }
        checkNotDisposed();
        byte[] bytes = new byte[1];
        bytes[0] = value;
        write(bytes);
    }

    @Override
    public int read(byte[] bytes) {
        if (pieceCount() == 1) {
            return super.read(bytes);
        }

        return readInto(bytes, 0, bytes.length);
    }

    /**
     * Gets the bytes from the stream starting at position 0.
     *
     * @return The whole stream content.
     */
    @Override
    public byte[] toArray() {
        if (pieceCount() == 1) {
            return super.toArray();
        }
        checkNotDisposed();
        return readBytes(0, getLength());
    }

    @Override
    public byte[] readBytes(long position, long bytesCount) {
        if (pieceCount() == 1) {
            return super.readBytes(position, bytesCount);
        }
        checkNotDisposed();
        // The position must lie in [0, length). The position plus bytesCount must not pass the
        // end.
        if ((position >= getLength()) || (position < 0)) {
            throw new ArgumentOutOfRangeException("position", "The starting position is out of stream bounds.");
        }
        if (bytesCount > getLength()) {
            throw new ArgumentOutOfRangeException("bytesCount", "The stream does not contain so many bytes.");
        }
        if ((bytesCount + position > getLength()) && (bytesCount > 0)) {
            throw new ArgumentException("Reading so many bytes will cause passing the stream end.");
        }

        // A stream that cannot seek must already stand at the requested position.
        if (canSeek()) {
            setPosition(position);
        } else if (getPosition() != position) {
            throw new com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpException2("Cannot seek to the desired position. The stream does not support seeking.");
        }

        byte[] buffer = new byte[(int) bytesCount];
        read(buffer);

        return buffer;
    }

    /**
     * Reads bytes from current stream into specified buffer.
     *
     * @param buffer Buffer to store data into.
     * @param offset The zero-based byte offset in buffer at which to begin storing the data read from the current stream.
     * @param count  The maximum number of bytes to be read from the current stream.
     * @return Count of bytes readed from stream
     */
    @Override
    public int readInto(byte[] buffer, int offset, int count) {
        if (pieceCount() == 1) {
            return super.readInto(buffer, offset, count);
        }
        // Example: pieces [0,6], [6,10], [10,14], position 4, count 5. Two bytes come from the
        // first piece, read from its source at left + 4. Three bytes come from the second piece,
        // starting at its source left. The position ends at 9.
        Piece piece[] = new Piece[]{null};
        int startId = findPiece((int) getPosition(), piece);

        int startPos = (int) getPosition();
        int endPos = startPos + count;

        int endId = findPiece(endPos, piece);

        int lastPiece_pos = startPos - pieces.get_Item(startId).getStart();
        int currentStreamPosition = pieces.get_Item(startId).getSource().getLeft() + lastPiece_pos;
        int left = count;
        int total = 0;

        for (int idx = startId; idx <= endId; ++idx) {
            Piece p = pieces.get_Item(idx);
            StreamContainer2 s = p.getSource().getStream();

            currentStreamPosition = (idx == startId) ? currentStreamPosition : p.getSource().getLeft();

            startPos = (idx == startId) ? startPos : p.getStart();

            s.setPosition(currentStreamPosition);
            // Each read is capped at what remains in the current piece and at the bytes still
            // wanted.
            int readed = s.readInto(buffer, offset + total, MathHelper.min(p.getEnd() - startPos, left));
            total += readed;
            left -= readed;
        }
        // The cursor advances by the bytes actually read.
        setPosition(getPosition() + total);

        return total;
    }

    /**
     * Reads a byte from the underlying stream and casts it to integer.
     *
     * @return Byte or -1 if no data.
     */
    @Override
    public int readByte() {
        if (pieceCount() == 1) {
            return super.readByte();
        }

        checkNotDisposed();
        byte[] buffer = new byte[1];
        read(buffer);
        return buffer[0] & 0xff;
    }

    /**
     * When overridden in a derived class, sets the position within the current
     * stream.
     *
     * @param offset Offset in bytes.
     * @param origin Origin of offset.
     * @return New cursor position.
     */
    @Override
    public long seek(long offset, int origin) {
        if (pieceCount() == 1) {
            return super.seek(offset, origin);
        }
        checkNotDisposed();
        // Origin 0 is the start, 1 the current position and 2 the end. Any other value leaves the
        // position unchanged.
        switch (origin) {
            case 0:
                setPosition(offset);
                break;
            case 1:
                setPosition(getPosition() + offset);
                break;
            case 2:
                setPosition(getLength() + offset);
                break;
        }
        return getPosition();
    }

    /**
     * Sets the position to the beginning of the stream.
     */
    @Override
    public void rewind() {
        if (pieceCount() == 1) {
            super.rewind();
            return;
        }

        seek(0, 0);
    }

    /**
     * Writes a sequence of bytes to the current stream and advances the current
     * position within this stream by the byte count.
     *
     * @param buffer Byte array to write.
     * @param offset The zero-based byte offset in buffer at which to begin copying bytes to the current stream.
     * @param count  The max count of bytes to write.
     */
    @Override
    public void writeRange(byte[] buffer, int offset, int count) {
        if (pieceCount() == 1) {
            super.writeRange(buffer, offset, count);
            return;
        }
        Piece piece[] = new Piece[]{null};
        int startId = findPiece((int) getPosition(), piece);

        int startPos = (int) getPosition();
        int endPos = startPos + count;

        int endId = findPiece(endPos, piece);

        int lastPiece_pos = startPos - pieces.get_Item(startId).getStart();
        int currentStreamPosition = pieces.get_Item(startId).getSource().getLeft() + lastPiece_pos;
        int left = count;
        int total = 0;

        for (int idx = startId; idx <= endId; ++idx) {
            Piece p = pieces.get_Item(idx);
            StreamContainer2 s = p.getSource().getStream();

            currentStreamPosition = (idx == startId) ? currentStreamPosition : p.getSource().getLeft();

            startPos = (idx == startId) ? startPos : p.getStart();

            s.setPosition(currentStreamPosition);
            // A write never grows a piece. Each chunk stops at the piece end, so the composite
            // length is unchanged.
            int can_write = MathHelper.min(p.getEnd() - startPos, left);
            s.writeRange(buffer, offset + total, can_write);
            total += can_write;
            left -= can_write;
        }
        setPosition(getPosition() + total);
    }

    @Override
    protected void disposeManaged() {
        // Owned streams are disposed first. The superclass is disposed even if that throws.
        try {
            disposeBaseStream();
        } finally {
            super.disposeManaged();
        }
    }

    @Override
    protected void disposeBaseStream() {
        // afterDispose runs even when disposing an owned stream fails.
        beforeDispose();
        try {
            if (ownedStreams != null) {
                Iterator<StreamContainer2> iterator = ownedStreams.iterator();
                try {
                    while (iterator.hasNext()) {
                        StreamContainer2 stream = iterator.next();
                        // Already-disposed streams are skipped, so a stream registered twice is
                        // disposed once.
                        if (!stream.isDisposed()) {
                            stream.dispose();
                        }
                    }
                } finally {
                    if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                        ((IDisposable) iterator).dispose();
                }
            }
            // Nulling the list makes a repeated call skip the loop.
            ownedStreams = null;
        } finally {
            afterDispose();
        }
    }

}
