/*
 * Static helpers that copy stream contents and scan a StreamContainer as decoded text until a
 * token appears. ChunkReader reads fixed-size byte blocks and decodes each one with the given
 * TextEncodings. readUntil and readUntilAny gather those chunks, search them, and then set the
 * container position just past the consumed text; containsAny restores the original position.
 * Positions are computed by adding decoded character counts to the starting byte position, which
 * assumes one byte per character, as with the Windows-1250 default.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageSaveException;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

public final class StreamSearch {
    private static final String CHARSET_NAME = "Windows-1250";
    private static final int NOT_FOUND = -1;

    private StreamSearch() {
    }

    public static void copyStream(Stream srcStream, StreamContainer streamContainer) {
        if (srcStream == null) {
            throw new ArgumentNullException("srcStream");
        }
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }
        // Copies from position 0 whatever the current position is, in blocks of 1 MiB. For
        // example, 2.5 MiB is copied as 1 MiB, 1 MiB and 0.5 MiB.
        long remaining = srcStream.getLength();
        byte[] buff = new byte[1048576];
        int offs = 0;

        srcStream.setPosition(0L);
        while (remaining > 0L) {
            int chunk = (int) MathUtils.min(remaining, (long) buff.length);
            srcStream.setPosition((long) offs);
            int read = srcStream.read(buff, 0, chunk);
            // A short read throws ImageSaveException.
            if (read != chunk) {
                throw new ImageSaveException(StringHelper.format("Failed to read {0} bytes from stream. Only {1} were read", new Object[]{Integer.valueOf(chunk), Integer.valueOf(read)}));
            }

            streamContainer.write(buff, 0, read);
            remaining -= (long) read;
            offs += read;
        }

    }

    public static Iterator<String> chunks(StreamContainer source, int size, TextEncodings decoder) {
        return new StreamSearch.ChunkReader(source, size, decoder);
    }

    public static String readUntil(StreamContainer container, String token, boolean inclusive, TextEncodings encoding) {
        StringBuilder builder = new StringBuilder();
        // The chunk size is at least the token length, so a token split across a chunk boundary
        // still lies within the last two chunks.
        int chunkSize = MathUtils.max(64, token.length());
        long basePos = container.getPosition();
        Iterator iterator = chunks(container, chunkSize, encoding);

        while (iterator.hasNext()) {
            String chunk = (String) iterator.next();
            builder.append(chunk);
            int chunksRead = MathUtils.min(chunk.length(), chunkSize);
            // Searches only the tail window. For example, with chunk size 64, 200 collected
            // characters and a full last chunk, characters 72 to 200 are searched.
            int startIdx = MathUtils.max(0, builder.length() - chunksRead * 2);
            int relativeIdx;
            // Search only the tail of the collected text (last two chunks).
            if ((relativeIdx = StringHelper.indexOf(builder.substring(startIdx, startIdx + MathUtils.min(builder.length(), chunksRead * 2)), token, (short) 2)) >= 0) {
                if (!inclusive) {
                    builder.delete(startIdx + relativeIdx, builder.length());
                } else {
                    builder.delete(startIdx + relativeIdx + token.length(), builder.length());
                }

                // Moves the position back to the start plus the kept text, so the characters read
                // past the token can be read again. If the token is never found, all text is
                // returned and the position stays at the end of what was read.
                container.setPosition(basePos + (long) builder.length());
                break;
            }
        }

        return builder.toString();
    }

    public static String readUntilDefault(StreamContainer container, String token, boolean inclusive) {
        return readUntil(container, token, inclusive, TextEncodings.getEncoding("Windows-1250"));
    }

    public static String readUntilAny(StreamContainer source, String[] words, boolean inclusive, TextEncodings decoder) {
        int chunkSize = maxWordLength(words);
        StringBuilder collector = new StringBuilder();
        // Capped by the remaining bytes, so at the end of the stream the size is 0, nothing is
        // read, and "" is returned.
        chunkSize = (int) MathUtils.min(source.getLength() - source.getPosition(), (long) chunkSize);
        long basePos = source.getPosition();
        Iterator iterator = chunks(source, chunkSize, decoder);

        while (iterator.hasNext()) {
            String chunk = (String) iterator.next();
            collector.append(chunk);
            String buffer = collector.toString();
            boolean found = false;
            String[] wordList = words;
            int count = words.length;

            for (int i = 0; i < count; ++i) {
                String word = wordList[i];
                int pos;
                // Searches the whole collected text each time, not only the newest chunk.
                if ((pos = StringHelper.indexOf(buffer, word, (short) 2)) >= 0) {
                    found = true;
                    if (!inclusive) {
                        collector.delete(pos, collector.length());
                        // In non-inclusive mode the returned text stops before the word, but the
                        // position moves past it, so the word is consumed. This differs from
                        // readUntil.
                        source.setPosition(basePos + (long) pos + (long) word.length());
                    } else {
                        collector.delete(pos + word.length(), collector.length());
                        source.setPosition(basePos + (long) collector.length());
                    }

                    // After a match past the start, later words are checked against the shortened
                    // text and can cut it further. For example, words {"b","a"} on "xab" cut to
                    // "xa" and then to "x", leaving the position just after "a".
                    if (pos != 0) {
                        buffer = collector.toString();
                        continue;
                    }

                    break;
                }
            }

            if (found) {
                return collector.toString();
            }
        }

        return collector.toString();
    }

    /**
     * Throws for an empty array or any empty word; otherwise returns the longest length.
     */
    private static int maxWordLength(String[] value) {
        if (value.length == 0) {
            throw new ArgumentException("Words must be specified");
        } else {
            int maxLen = -1;
            String[] wordList = value;
            int count = value.length;

            for (int i = 0; i < count; ++i) {
                String word = wordList[i];
                if (word.length() == 0) {
                    throw new ArgumentException();
                }

                if (word.length() > maxLen) {
                    maxLen = word.length();
                }
            }

            return maxLen;
        }
    }

    public static boolean containsAny(StreamContainer container, String[] values, TextEncodings encoding) {
        long basePos = container.getPosition();

        try {
            readUntilAny(container, values, false, encoding);
            // True when the scan stopped before the end. The finally block restores the starting
            // position whether or not a match was found.
            return container.getPosition() != container.getLength();
        } finally {
            container.setPosition(basePos);
        }
    }

    public static void copyContainer(StreamContainer srcStream, StreamContainer dstStream) {
        if (srcStream == null) {
            throw new ArgumentNullException("srcStream");
        } else if (dstStream == null) {
            throw new ArgumentNullException("dstStream");
        } else {
            byte[] buff = new byte[4096];

            int len;
            // Copies from the current positions of both containers in 4 KiB blocks until read
            // returns 0 or less.
            while ((len = srcStream.read(buff, 0, buff.length)) > 0) {
                dstStream.write(buff, 0, len);
            }

        }
    }

    public static String readUntilAnyDefault(StreamContainer container, String[] words, boolean inclusive) {
        return readUntilAny(container, words, inclusive, TextEncodings.getEncoding("Windows-1250"));
    }

    private static final class ChunkReader implements Iterator {
        private final StreamContainer source;
        private final int chunkSize;
        private final TextEncodings decoder;
        private final byte[] buffer;
        private int bytesRead;

        ChunkReader(StreamContainer source, int chunkSize, TextEncodings decoder) {
            this.source = source;
            this.chunkSize = chunkSize;
            this.decoder = decoder;
            this.buffer = new byte[chunkSize];
            this.bytesRead = 0;
        }

        @Override
        public boolean hasNext() {
            // hasNext performs the read itself, so every next call must come after exactly one
            // hasNext call. Calling hasNext twice skips a block.
            return (this.bytesRead = this.source.read(this.buffer, 0, this.chunkSize)) > 0;
        }

        public String currentText() {
            // Decodes only the bytes just read, so a short last block does not include bytes left
            // over from an earlier read.
            return this.decoder.getString(this.buffer, 0, this.bytesRead);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return this.currentText();
        }
    }
}
