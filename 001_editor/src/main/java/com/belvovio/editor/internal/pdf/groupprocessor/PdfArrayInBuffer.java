/*
 * Gives the PDF object scanner a sliding window over a file, so that only one chunk is held in
 * memory at a time. The inherited buffer holds the chunk, and baseOffset and limit give the
 * absolute file range it covers. Any query whose absolute position falls outside that range
 * reloads the window through fillBuffer. The search methods run the inherited in-memory scans on
 * the current window and slide it forward or backward until they find a match or reach the file
 * edge. The scans for the end of an object read a dictionary's /Length, resolving indirect lengths
 * through objectIndex, and skip stream bodies. Every call may replace the window, so
 * window-relative indices are never valid across calls; callers receive absolute offsets only.
 */
package com.belvovio.editor.internal.pdf.groupprocessor;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IndexOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;

import java.io.Closeable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class PdfArrayInBuffer extends PdfByteScanner implements Disposable, Closeable {
    /**
     * Its base stream is seeked before every read, so the reader's position carries nothing
     * between calls. It is null when the instance is built from a byte array, whose window already
     * spans all the data.
     */
    private BinaryReader2 streamReader;
    /**
     * Bytes requested per refill before the line-feed extension; it is also the step used when
     * paging backward.
     */
    private int chunkSize;
    /**
     * Absolute offset up to which the loaded bytes are overwritten with '_'. A value of 0 leaves
     * offset 0 itself masked whenever a window starting at 0 is loaded after a positive limit;
     * with the byte-array constructor no refill happens.
     */
    private long fillLimit;
    private static final Logger logger = DebugUtil.createLogger(PdfArrayInBuffer.class.getName());
    private static final int bufferSize = 256;
    /**
     * Records the file length before the first fill, because fillBuffer needs length to decide how
     * much it can read. The window at offset 0 is loaded here so that buffer, baseOffset and limit
     * are valid before any query.
     */
    public PdfArrayInBuffer(FileStream2 stream, int chunkSize, Dictionary2<IntPair, ByteRange> objectIndex, long fillLimit) {
        super(objectIndex);
        this.streamReader = new BinaryReader2(stream);
        this.chunkSize = chunkSize;
        this.length = stream.getLength();
        this.fillLimit = fillLimit;
        this.fillBuffer(0L, chunkSize);
    }

    /**
     * The whole array is the window, with baseOffset 0 and limit equal to its length, so every
     * in-range lookup is served without a refill.
     */
    public PdfArrayInBuffer(byte[] data, Dictionary2<IntPair, ByteRange> objectIndex) {
        super(data, objectIndex);
        this.streamReader = null;
        chunkSize = data.length;
        this.baseOffset = 0L;
        this.limit = data.length;
        this.length = data.length;
        this.fillLimit = 0L;
    }

    /**
     * Always throws, so callers on this class must use the long indexer get_Item(long) with
     * absolute offsets.
     */
    public byte get_Item_PdfArrayInBuffer_New(int i) {
        throw new SystemException2("Indexer of type 'int' should be used only from InMemory array class object.");
    }

    /**
     * On a miss, the new window starts exactly at i, so i maps to buffer[0]. For example, with the
     * window at [1000, 1500), get_Item(1600) calls fillBuffer(1600) and returns buffer[0].
     */
    public byte get_Item(long i) {
        if (i < this.baseOffset || i >= this.limit) {
            this.fillBuffer(i, chunkSize);
        }

        return this.buffer[((int)(i - this.baseOffset))];
    }

    /**
     * Searches [from, to) for byte b and returns the absolute offset of the first hit, or -1. The
     * upper bound is clamped to the file length. The current window is searched first, then the
     * method slides forward one window at a time until a hit is found or the window covers to. A
     * from equal to limit is accepted without a refill; that yields an empty in-memory search
     * followed by a move to the next window.
     */
    public long indexOf(long from, long to, byte b) {
        if (to > this.length) {
            to = this.length;
        }

        if (from < this.baseOffset || from > this.limit) {
            this.fillBuffer(from, chunkSize);
        }

        while(true) {
            int start = (int)(from - this.baseOffset);
            int end = (int)(to - this.baseOffset);
            // Caps the scan at the end of the window; the part of [from, to) beyond it is covered
            // by the next iteration after fillNextBuffer.
            if (end >= this.buffer.length) {
                end = this.buffer.length;
            }

            int result = this.indexOfInMemory(start, end, b);
            if (result != -1) {
                return (long)result + this.baseOffset;
            }
            // Once the window reaches to, nothing further lies in range, so a miss here is final.
            if (this.limit >= to) {
                return -1L;
            }

            this.fillNextBuffer();
            // The next window starts where the old one ended, so searching from its first byte
            // leaves no gap.
            from = this.baseOffset;
        }
    }

    public long indexOf(long from, byte b) {
        return this.indexOf(from, this.length, b);
    }

    /**
     * Loads a window starting at absolute offset. It reads up to targetSize bytes, capped at
     * chunkSize, then keeps reading until a line feed, so a line is not cut between two windows.
     * The line feed is consumed but not stored, and limit ends just before it, so the next
     * contiguous window begins with that line feed. The window may therefore be longer than
     * chunkSize, and every caller must index with the stored buffer length.
     */
    private void fillBuffer(long offset, int targetSize) {
        if (targetSize > chunkSize) {
            targetSize = chunkSize;
        }

        this.streamReader.getBaseStream().seek(offset, 0);
        // Reads a full chunk only if it fits before the end of the file. Otherwise it reads just
        // the tail; for example, with length 1000 and offset 900, only 100 bytes are read and no
        // line-feed extension happens.
        if (offset + (long)targetSize <= this.length) {
            // Uses a growable list because the number of bytes added by the line-feed extension is
            // unknown until a line feed or the end of the file is seen.
            GenericList temp_bytes = new GenericList<>(Array2.toGenericList(Array2.wrap(this.streamReader.readBytes(targetSize))));

            // extend the chunk up to the next line feed
            while(this.streamReader.getBaseStream().getPosition() < this.length) {
                byte b = this.streamReader.readByte();
                if (TypeHelper.castToInt(Byte.valueOf(b), 6) == 10) {
                    break;
                }

                temp_bytes.addItem(b);
            }

            byte[] bytes = new byte[temp_bytes.size()];
            int i = 0;

            byte tb;
            for(Iterator iterator = temp_bytes.iterator(); iterator.hasNext(); bytes[i++] = tb) {
                tb = (Byte)iterator.next();
            }

            this.buffer = bytes;
        } else {
            this.buffer = this.streamReader.readBytes((int)(this.length - offset));
        }

        // These three values must change together with buffer, because every window-relative index
        // in this class is computed as absolute offset minus baseOffset. The inherited in-memory
        // scans read size as well.
        this.baseOffset = offset;
        this.limit = offset + (long)this.buffer.length;
        this.size = this.buffer.length;
        // mask the bytes that lie before fillLimit with '_'
        if (this.baseOffset < this.fillLimit) {
            // j starts at the window index of fillLimit and counts down to 0, so the byte at
            // fillLimit itself is masked too. For example, with baseOffset 100 and fillLimit 103,
            // indices 3 down to 0 (offsets 100 to 103) become '_'.
            int j = (int)(this.fillLimit - this.baseOffset);

            while(j > -1) {
                this.buffer[j--] = 95;
            }
        }

    }

    /**
     * Passing limit as the new start keeps successive windows contiguous, which the forward scans
     * rely on when they reset their index to 0.
     */
    private void fillNextBuffer() {
        this.fillBuffer(this.limit, chunkSize);
    }

    /**
     * Steps the window back by chunkSize. Near the start of the file it reads from 0 only as many
     * bytes as needed to reach the old baseOffset. For example, with baseOffset 100 and chunkSize
     * 256, newBaseOffset is -156, so 100 bytes are read from 0, before any line-feed extension.
     */
    private void fillPreviousBuffer() {
        long newBaseOffset = this.baseOffset - (long)chunkSize;
        if (newBaseOffset < 0L) {
            this.fillBuffer(0L, (int)((long)chunkSize + newBaseOffset));
        } else {
            this.fillBuffer(newBaseOffset, chunkSize);
        }

    }

    /**
     * Searches backward for b starting from the end of the file.
     */
    public long lastIndexOf(byte b) {
        return this.lastIndexOf(this.length, b);
    }

    /**
     * from only decides whether to reload and where. If from is outside the window, the window is
     * loaded at 0 when from - chunkSize is negative, and otherwise at the last chunkSize bytes of
     * the file. The inherited in-memory scan then runs, and the method pages backward until a hit
     * or until the window starts at 0. A hit is returned as an absolute offset.
     */
    public long lastIndexOf(long from, byte b) {
        if (from > this.limit || from < this.baseOffset) {
            this.fillBuffer(from - (long)chunkSize < 0L ? 0L : this.length - (long)chunkSize, chunkSize);
        }

        while(true) {
            int result = this.lastIndexOfInMemory(b);
            if (result != -1) {
                return (long)result + this.baseOffset;
            }

            if (this.baseOffset == 0L) {
                return -1L;
            }

            this.fillPreviousBuffer();
        }
    }

    /**
     * Scans forward for the next object header and fills objectKey[0] through the inherited
     * in-memory scan. The first window is searched from from; each later window is searched from
     * its index 0. At the end of the file it asserts that objectKey[0] was left equal to
     * IntPair.EMPTY and returns -1.
     */
    public long findNextObject(long from, IntPair[] objectKey) {
        if (from < this.baseOffset || from > this.limit) {
            this.fillBuffer(from, chunkSize);
        }

        for(int startOffset = (int)(from - this.baseOffset); true; startOffset = 0) {
            int result = this.findNextObjectInMemory(startOffset, objectKey);
            if (result != -1) {
                return (long)result + this.baseOffset;
            }

            if (this.limit >= this.length) {
                Assert.isTrue(objectKey[0].y == IntPair.EMPTY.y && objectKey[0].x == IntPair.EMPTY.x);
                return -1L;
            }

            this.fillNextBuffer();
        }
    }

    /**
     * Tries the fast in-memory search in the current window first. If that search returns -1 or
     * throws an index exception while running past the window, the exception is only logged, and
     * scanEndobject is used instead. scanEndobject parses the dictionary and pages through the
     * file, and it relies on from being inside the window, which the refill above provides.
     */
    public long findNextEndobject(long from) {
        if (from < this.baseOffset || from > this.limit) {
            this.fillBuffer(from, chunkSize);
        }

        try {
            int result = this.findNextEndobjectInMemory((int)(from - this.baseOffset));
            if (result != -1) {
                return (long)result + this.baseOffset;
            }
        } catch (IndexOutOfRangeException2 e) {
            logger.log(Level.INFO, "Exception occur", e);
        } catch (ArrayIndexOutOfBoundsException e) {
            logger.log(Level.INFO, "Exception occur", e);
        }

        return this.scanEndobject(from);
    }

    /**
     * Parses two unsigned decimal numbers that follow from, such as "12 0 R", which gives (12, 0).
     * Each number is built as value * 10 + (byte - 48), the ASCII digit value. It returns the
     * absolute offset just past the second number. The 'R' is not checked and no refill happens
     * during the parse, so both numbers must lie inside the current window.
     */
    public long extractObjectKeyOnTheRightSide(long from, IntPair[] rightKey) {
        if (from < this.baseOffset || from > this.limit) {
            this.fillBuffer(from, chunkSize);
        }

        int end;
        for(end = (int)(from - this.baseOffset); !PdfTextUtils.isDigit(this.buffer[end]); ++end) {
            ;
        }

        int left_number;
        for(left_number = 0; PdfTextUtils.isDigit(this.buffer[end]); ++end) {
            left_number = left_number * 10 + (TypeHelper.castNumberToInt(this.buffer[end], 6) - 48);
        }

        while(!PdfTextUtils.isDigit(this.buffer[end])) {
            ++end;
        }

        int right_number;
        for(right_number = 0; PdfTextUtils.isDigit(this.buffer[end]); ++end) {
            right_number = right_number * 10 + (TypeHelper.castNumberToInt(this.buffer[end], 6) - 48);
        }

        rightKey[0] = new IntPair(left_number, right_number);
        return (long)end + this.baseOffset;
    }

    /**
     * Finds the "endobj" of the object whose body starts at dictionaryStart and returns its
     * absolute offset, or -1. It walks the dictionary while tracking its nesting depth, and
     * records both the /Filter value and the /Length. When there is no positive length and the
     * filter is empty, at most two characters long, or has 'S' as its second character, it
     * searches for "endobj" directly and skips literal strings. Otherwise it jumps streamLength
     * bytes past the offset that indexOf returns for byte value 7 after the dictionary.
     */
    private long scanEndobjectSkippingStream(long dictionaryStart) {
        Assert.isTrue(dictionaryStart >= this.baseOffset && dictionaryStart < this.limit);
        int end = (int)(dictionaryStart - this.baseOffset);

        while(PdfTextUtils.isWhitespace(this.buffer[end])) {
            ++end;
            if (end == this.buffer.length) {
                this.fillNextBuffer();
                end = 0;
            }
        }

        String operator = StringUtil.EMPTY;
        int streamLength = 0;
        // "<<"
        if (TypeHelper.castToInt(Byte.valueOf(this.buffer[end]), 6) == 60 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 1]), 6) == 60) {
            // Depth of nested dictionaries. For "<< /A << /B 1 >> >>" it goes 1, 2, 1, 0, and the
            // loop leaves just past the outer ">>".
            int i = 1;

            for(end += 2; end < this.length; ++end) {
                // Crossing the window edge keeps the scan going in the next contiguous window, so
                // the index restarts at 0.
                if (end == this.buffer.length) {
                    fillNextBuffer();
                    end = 0;
                }

                if (TypeHelper.castToInt(Byte.valueOf(this.buffer[end]), 6) != 60 || TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 1]), 6) != 60) {
                    if (TypeHelper.castToInt(Byte.valueOf(this.buffer[end]), 6) == 62 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 1]), 6) == 62) {
                        --i;
                        if (i == 0) {
                            end += 2;
                            break;
                        }

                        // This skips the second '>' and the loop increment skips the first, so the
                        // pair is consumed as one token. The "<<" branch below does the same.
                        ++end;
                    } else if (TypeHelper.castToInt(Byte.valueOf(this.buffer[end]), 6) == 47) {
                        // "/Filter"
                        if (TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 1]), 6) == 70 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 2]), 6) == 105 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 3]), 6) == 108 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 4]), 6) == 116 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 5]), 6) == 101 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 6]), 6) == 114) {
                            end += 7;
                            // An array-valued filter such as "/Filter [/A /B]" is read starting at
                            // its first entry.
                            if (TypeHelper.castToInt(Byte.valueOf(this.buffer[end]), 6) == 91) {
                                ++end;
                            }

                            operator = this.extractParameterInMemory(end);
                        // "/Length"
                        } else if (TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 1]), 6) == 76 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 2]), 6) == 101 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 3]), 6) == 110 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 4]), 6) == 103 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 5]), 6) == 116 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 6]), 6) == 104 && PdfTextUtils.isDelimiter(this.buffer[end + 7])) {
                            end += 7;
                            IntPair key = new IntPair();
                            IntPair[] keyHolder = new IntPair[]{key};
                            int[] keyEnd = new int[]{0};
                            boolean keyFound = ((PdfByteScanner) this).tryToExtractObjectKeyOnTheRightSideInMemory(end, keyHolder, keyEnd);
                            keyHolder[0].copyTo(key);
                            if (keyFound) {
                                // The key is copied back from keyHolder because the parser either
                                // replaces the array slot or writes into the existing object. The
                                // lookup maps the key to a byte range, and tryReadIntegerAt reads
                                // the integer found there. A failed read resets the length to 0,
                                // which sends the method down the direct "endobj" search.
                                if (this.objectIndex.containsKey(key.copy())) {
                                    int[] lengthHolder = new int[]{streamLength};
                                    boolean lengthFailed = !this.tryReadIntegerAt(this.objectIndex.get_Item(key.copy()), lengthHolder);
                                    streamLength = lengthHolder[0];
                                    if (lengthFailed) {
                                        streamLength = 0;
                                    }
                                }
                            } else {
                                // A direct length such as "/Length 42" is parsed from the
                                // parameter text that follows the key.
                                streamLength = Convert2.toInt32(this.extractParameterInMemory(end));
                            }
                        }
                    }
                } else {
                    ++i;
                    ++end;
                }
            }
        }

        // A missing length, with no filter or a filter matching the short or 'S' cases, means the
        // stream body cannot be skipped by size, so the text is scanned for "endobj" instead.
        if (streamLength <= 0 && (StringUtil.isNullOrEmpty(operator) || operator.length() <= 2 || operator.charAt(1) == 'S')) {
            while(true) {
                if (end == this.buffer.length) {
                    if (this.limit >= this.length) {
                        return -1L;
                    }

                    this.fillNextBuffer();
                    end = 0;
                }

                // "endobj"
                if (TypeHelper.castToInt(Byte.valueOf(this.buffer[end]), 6) == 101 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 1]), 6) == 110 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 2]), 6) == 100 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 3]), 6) == 111 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 4]), 6) == 98 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 5]), 6) == 106) {
                    return (long)end + this.baseOffset;
                }

                // skip a literal string "(...)", honouring escaped parentheses
                if (TypeHelper.castToInt(Byte.valueOf(this.buffer[end]), 6) != 40 || TypeHelper.castToInt(Byte.valueOf(this.buffer[end - 1]), 6) == 92) {
                    ++end;
                    continue;
                }

                // Depth of nested parentheses, so "endobj" inside a string is not taken as the
                // end. For "(a(b)c)" the depth goes 1, 2, 1, 0.
                int i = 1;

                for(++end; i != 0; ++end) {
                    if (end == this.buffer.length) {
                        if (this.limit >= this.length) {
                            return -1L;
                        }

                        this.fillNextBuffer();
                        end = 0;
                    }

                    if (TypeHelper.castToInt(Byte.valueOf(this.buffer[end]), 6) == 40 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end - 1]), 6) != 92) {
                        ++i;
                    } else if (TypeHelper.castToInt(Byte.valueOf(this.buffer[end]), 6) == 41 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end - 1]), 6) != 92) {
                        --i;
                    }
                }
            }
        } else {
            // A negative result from indexOf, or a target past the end of the file, means the
            // computed body end is unusable, so the method gives up.
            long startOffset = (long)streamLength + this.indexOf(end + this.baseOffset, (byte)7);
            if (startOffset < 0L || startOffset >= this.length) {
                return -1L;
            }

            this.fillBuffer(startOffset, chunkSize);
            int pos = 0;

            while(true) {
                if (pos == this.buffer.length) {
                    if (this.limit >= this.length) {
                        return -1L;
                    }

                    this.fillNextBuffer();
                    pos = 0;
                }

                // "endobj"
                if (TypeHelper.castToInt(Byte.valueOf(this.buffer[pos]), 6) == 101 && TypeHelper.castToInt(Byte.valueOf(this.buffer[pos + 1]), 6) == 110 && TypeHelper.castToInt(Byte.valueOf(this.buffer[pos + 2]), 6) == 100 && TypeHelper.castToInt(Byte.valueOf(this.buffer[pos + 3]), 6) == 111 && TypeHelper.castToInt(Byte.valueOf(this.buffer[pos + 4]), 6) == 98 && TypeHelper.castToInt(Byte.valueOf(this.buffer[pos + 5]), 6) == 106) {
                    return (long)pos + this.baseOffset;
                }

                ++pos;
            }
        }
    }

    /**
     * Locates the end of an object body: it parses the dictionary to learn any /Length, skips a
     * following "stream" ... "endstream" body, then scans for "endobj" and returns its absolute
     * offset, or -1 at the end of the file. Unlike scanEndobjectSkippingStream, it ignores /Filter
     * and does not treat parentheses specially.
     */
    private long scanEndobject(long dictionaryStart) {
        Assert.isTrue(dictionaryStart >= this.baseOffset && dictionaryStart < this.limit);
        int end = (int)(dictionaryStart - this.baseOffset);

        while(PdfTextUtils.isWhitespace(this.buffer[end])) {
            ++end;
            if (end == this.buffer.length) {
                this.fillNextBuffer();
                end = 0;
            }
        }

        int streamLength = 0;
        // "<<"
        if (TypeHelper.castToInt(Byte.valueOf(this.buffer[end]), 6) == 60 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 1]), 6) == 60) {
            int i = 1;

            for(end += 2; end < this.length; ++end) {
                // Refills 20 bytes before the window edge, so the lookahead of up to eight bytes
                // for "/Length" and its delimiter stays inside the array. The new window starts at
                // the current absolute position, so no byte is skipped. For example, with a buffer
                // length of 300 and end at 285, the window reloads from baseOffset + 285 and end
                // becomes 0.
                if (end >= this.buffer.length - 20) {
                    this.fillBuffer(end + this.baseOffset, chunkSize);
                    end = 0;
                }

                if (TypeHelper.castToInt(Byte.valueOf(this.buffer[end]), 6) != 60 || TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 1]), 6) != 60) {
                    if (TypeHelper.castToInt(Byte.valueOf(this.buffer[end]), 6) == 62 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 1]), 6) == 62) {
                        --i;
                        if (i == 0) {
                            end += 2;
                            break;
                        }

                        ++end;
                    // "/Length"
                    } else if (TypeHelper.castToInt(Byte.valueOf(this.buffer[end]), 6) == 47 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 1]), 6) == 76 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 2]), 6) == 101 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 3]), 6) == 110 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 4]), 6) == 103 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 5]), 6) == 116 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 6]), 6) == 104 && PdfTextUtils.isDelimiter(this.buffer[end + 7])) {
                        end += 7;
                        IntPair key = new IntPair();
                        IntPair[] keyHolder = new IntPair[]{key};
                        int[] keyEnd = new int[]{0};
                        boolean keyFound = ((PdfByteScanner) this).tryToExtractObjectKeyOnTheRightSideInMemory(end, keyHolder, keyEnd);
                        keyHolder[0].copyTo(key);
                        if (keyFound) {
                            if (this.objectIndex.containsKey(key.copy())) {
                                int[] lengthHolder = new int[]{streamLength};
                                boolean lengthFailed = !this.tryReadIntegerAt(this.objectIndex.get_Item(key.copy()), lengthHolder);
                                streamLength = lengthHolder[0];
                                if (lengthFailed) {
                                    streamLength = 0;
                                }
                            }
                        } else {
                            streamLength = Convert2.toInt32(this.extractParameterInMemory(end));
                        }
                    }
                } else {
                    ++i;
                    ++end;
                }
            }
        }

        // Whitespace after the dictionary is skipped so that the "stream" keyword can be
        // recognised immediately.
        while(PdfTextUtils.isWhitespace(this.buffer[end])) {
            ++end;
            if (end == this.buffer.length) {
                this.fillNextBuffer();
                end = 0;
            }
        }

        // "stream"
        if (TypeHelper.castToInt(Byte.valueOf(this.buffer[end]), 6) == 115 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 1]), 6) == 116 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 2]), 6) == 114 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 3]), 6) == 101 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 4]), 6) == 97 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 5]), 6) == 109) {
            end += 6;
            // With a known positive length that stays inside the file, the window jumps straight
            // past the body and the "endstream" search starts there. Without one, the body is
            // scanned byte by byte from just after "stream".
            if (streamLength > 0 && (long)end + this.baseOffset + (long)streamLength < this.length) {
                this.fillBuffer((long)end + this.baseOffset + (long)streamLength, chunkSize);
                end = 0;
            }

            while(true) {
                // Keeps the nine bytes of "endstream" inside the array; the refill starts at the
                // current position, so those bytes are examined again in the new window. If the
                // window already reaches the end of the file, the method returns -1.
                if (end >= this.buffer.length - 9) {
                    if (this.limit >= this.length) {
                        return -1L;
                    }

                    this.fillBuffer(end + this.baseOffset, chunkSize);
                    end = 0;
                }

                // "endstream"
                if (TypeHelper.castToInt(Byte.valueOf(this.buffer[end]), 6) == 101 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 1]), 6) == 110 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 2]), 6) == 100 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 3]), 6) == 115 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 4]), 6) == 116 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 5]), 6) == 114 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 6]), 6) == 101 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 7]), 6) == 97 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 8]), 6) == 109) {
                    end += 9;
                    break;
                }

                ++end;
            }
        }

        while(true) {
            // Uses the same margin, here for the six bytes of "endobj", with the same restart from
            // the current absolute position.
            if (end >= this.buffer.length - 6) {
                if (this.limit >= this.length) {
                    return -1L;
                }

                this.fillBuffer(end + this.baseOffset, chunkSize);
                end = 0;
            }

            // "endobj"
            if (TypeHelper.castToInt(Byte.valueOf(this.buffer[end]), 6) == 101 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 1]), 6) == 110 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 2]), 6) == 100 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 3]), 6) == 111 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 4]), 6) == 98 && TypeHelper.castToInt(Byte.valueOf(this.buffer[end + 5]), 6) == 106) {
                return (long)end + this.baseOffset;
            }

            ++end;
        }
    }

    /**
     * Returns the bytes in [firstIndex, lastIndex). The copy comes from the window only when both
     * ends lie inside it; otherwise the bytes are read straight from the stream, leaving
     * baseOffset and limit unchanged. For example, with the window at 1000, the range (1010, 1015)
     * copies buffer[10..14], five bytes.
     */
    public byte[] subBytes(long firstIndex, long lastIndex) {
        if (firstIndex >= this.baseOffset && firstIndex < this.limit && lastIndex < this.limit) {
            int start = (int)(firstIndex - this.baseOffset);
            int count = (int)(lastIndex - this.baseOffset) - start;
            byte[] result = new byte[count];
            int i = start;

            for(int j = 0; j < count; result[j++] = this.buffer[i++]) {
                ;
            }

            return result;
        } else {
            int count = (int)(lastIndex - firstIndex);
            this.streamReader.getBaseStream().seek(firstIndex, 0);
            return this.streamReader.readBytes(count);
        }
    }

    /**
     * Uses the same half-open range and the same window-or-stream choice as subBytes, then decodes
     * the bytes with the shared TextEncoding instance.
     */
    public String subString(long firstIndex, long lastIndex) {
        int len = (int)(lastIndex - firstIndex);
        byte[] bytes;
        if (firstIndex >= this.baseOffset && firstIndex < this.limit && lastIndex < this.limit) {
            int start = (int)(firstIndex - this.baseOffset);
            int last = (int)(lastIndex - this.baseOffset);
            bytes = new byte[len];
            int i = start;

            for(int j = 0; j < len; bytes[j++] = this.buffer[i++]) {
                ;
            }
        } else {
            this.streamReader.getBaseStream().seek(firstIndex, 0);
            bytes = this.streamReader.readBytes(len);
        }

        return TextEncoding.getInstance().getString(bytes);
    }

    /**
     * Uses params[0] as an in/out absolute offset and advances it to the first delimiter at or
     * after that offset. There is no refill, so a delimiter must exist within the current window.
     */
    public void endParameterFinderInMemory(long[] params) {
        int start = (int)(params[0] - this.baseOffset);

        while(!PdfTextUtils.isDelimiter(this.buffer[start])) {
            ++start;
        }

        params[0] = this.baseOffset + (long)start;
    }

    /**
     * Parses an indirect reference "N G R" starting at from, with from asserted to be a digit or
     * whitespace. On success it stores a new IntPair in objectKey[0]; on failure it copies
     * IntPair.EMPTY into the object already there. In both cases rangeStart[0] gets the absolute
     * offset where parsing stopped. For "5 0 R" the key is (5, 0) and rangeStart[0] points at the
     * 'R', not past it.
     */
    public boolean tryToExtractObjectKeyOnTheRightSideInMemory(long from, IntPair[] objectKey, long[] rangeStart) {
        Assert.isTrue(PdfTextUtils.isDigit(this.get_Item(from)) || PdfTextUtils.isWhitespace(this.get_Item(from)));
        int end = (int)(from - this.baseOffset);
        int start = end;

        while(!PdfTextUtils.isDigit(this.buffer[end])) {
            ++end;
        }

        int left_number;
        for(left_number = 0; PdfTextUtils.isDigit(this.buffer[end]); ++end) {
            left_number = left_number * 10 + (TypeHelper.castNumberToInt(this.buffer[end], 6) - 48);
        }

        while(PdfTextUtils.isWhitespace(this.buffer[end])) {
            ++end;
        }

        // A single number such as "/Length 42" is not a reference. The caller gets false and reads
        // the value as a direct parameter.
        if (!PdfTextUtils.isDigit(this.buffer[end])) {
            IntPair.EMPTY.copyTo(objectKey[0]);
            rangeStart[0] = from + (long)end - (long)start;
            return false;
        } else {
            int right_number;
            for(right_number = 0; PdfTextUtils.isDigit(this.buffer[end]); ++end) {
                right_number = right_number * 10 + (TypeHelper.castNumberToInt(this.buffer[end], 6) - 48);
            }

            while(PdfTextUtils.isWhitespace(this.buffer[end])) {
                ++end;
            }

            // an indirect reference ends with 'R'
            if (TypeHelper.castToInt(Byte.valueOf(this.buffer[end]), 6) != 82) {
                IntPair.EMPTY.copyTo(objectKey[0]);
                rangeStart[0] = from + (long)end - (long)start;
                return false;
            } else {
                objectKey[0] = new IntPair(left_number, right_number);
                rangeStart[0] = from + (long)end - (long)start;
                return true;
            }
        }
    }

    /**
     * Uses params[0] as an in/out absolute offset and advances it past whitespace, without
     * refilling, so the run of whitespace must end inside the window.
     */
    public void forwardSpaceEaterInMemory(long[] params) {
        int start = (int)(params[0] - this.baseOffset);

        while(PdfTextUtils.isWhitespace(this.buffer[start])) {
            ++start;
        }

        params[0] = this.baseOffset + (long)start;
    }

    /**
     * Compares the two arrays byte by byte. It returns false if either array is null or their
     * lengths differ, and stops at the first byte that differs.
     */
    public static boolean isEqual(byte[] a1, byte[] a2) {
        if (a1 != null && a2 != null && a1.length == a2.length) {
            if (TypeHelper.castToInt(Byte.valueOf(a1[0]), 6) != TypeHelper.castToInt(Byte.valueOf(a2[0]), 6)) {
                return false;
            } else {
                int length = a1.length;

                for(int i = 1; i < length; ++i) {
                    if (TypeHelper.castToInt(Byte.valueOf(a1[i]), 6) != TypeHelper.castToInt(Byte.valueOf(a2[i]), 6)) {
                        return false;
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public void close() {
        // Delegating to dispose lets the scanner be used in try-with-resources.
        this.dispose();
    }

    @Override
    @Deprecated
    public void dispose() {
        // The byte-array constructor leaves the reader null, so disposing such an instance does
        // nothing. Otherwise the underlying file stream is disposed, and any later refill would
        // read from a disposed stream.
        if (this.streamReader != null) {
            this.streamReader.getBaseStream().dispose();
        }

    }
}
