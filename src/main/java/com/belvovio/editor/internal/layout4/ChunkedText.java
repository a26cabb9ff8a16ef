package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

// Text stored in chunks of 1000 characters; charAt caches the last chunk found
// so that sequential lookups can start from there

final class ChunkedText {
    /**
     * Chunks start at 1000 characters with a shorter last one, but insert can grow any chunk, so
     * every lookup uses each chunk's actual length. Empty text has no chunks.
     */
    private ArrayList<String> chunks = new ArrayList<>();
    private int totalLength;
    private int cachedChunk;
    private int cachedOffset;

    ChunkedText(String text) {
        // charsRemaining is the index where the tail begins. For example, 2500 characters give two
        // full chunks and a 500-character tail starting at 2000.
        final int chunksNeeded = text.length() / 1000;
        final int charsRemaining = chunksNeeded * 1000;

        for (int i = 0; i < chunksNeeded; i++) {
            com.belvovio.editor.internal.support.internal.ListUtil.add(chunks, text.substring(i * 1000, (i * 1000) + 1000));
        }

        // add remaining - short or partial chunk
        if (text.length() - charsRemaining > 0) {
            int numChars = text.length() - charsRemaining;
            com.belvovio.editor.internal.support.internal.ListUtil.add(chunks, text.substring(charsRemaining, charsRemaining + numChars));
        }

        this.totalLength = text.length();
        this.resetCache();
    }

    final String substring2(int start, int length) {
        // A zero length returns "" without checking start.
        if (length == 0) return "";

        int chunk = 0;
        int offset = start;

        while (chunk < this.chunks.size()) {
            // A start equal to a chunk's length matches that chunk, takes nothing from it and
            // continues into the next one. A length past the end of the text fails when chunks.get
            // runs past the last chunk.
            if (offset <= this.chunks.get(chunk).length()) {
                // start gathering string from here
                int remainingLen = length;
                StringBuilder result = new StringBuilder(length);

                while (remainingLen > 0) {
                    // to get from start - offset + either range specified or remaining text (which ever smaller)
                    String substringResult = this.chunks.get(chunk)
                            .substring(offset,
                                    offset + Math.min(remainingLen,
                                            this.chunks.get(chunk).length() - offset));

                    com.belvovio.editor.internal.support.internal.MapUtil.append(result, substringResult);
                    remainingLen -= substringResult.length();
                    // move to next chunk so start at 0
                    offset = 0;
                    chunk++;
                }

                return result.toString();
            }

            // not contained within this chunk so subtract length of chunk from
            // total offset (need to adjust offset each time)
            offset -= this.chunks.get(chunk).length();
            chunk++;
        }

        throw new IndexOutOfBoundsException();
    }

    final void insert(int position, String value) {
        int remainingInsert = position;

        for (int chunk = 0; chunk < this.chunks.size(); chunk++) {
            // An insert exactly at a chunk's end goes into that chunk. With no chunks, every
            // insert throws, even at position 0.
            if (remainingInsert <= this.chunks.get(chunk).length()) {
                this.chunks.set(chunk,
                        com.belvovio.editor.internal.support.internal.StringFormatter.insertAt(this.chunks.get(chunk), remainingInsert, value));
                this.totalLength += value.length();
                // Inserting shifts the offsets of later chunks, so the cached offset may no longer
                // hold.
                this.resetCache();
                return;
            }

            remainingInsert -= this.chunks.get(chunk).length();
        }

        throw new IndexOutOfBoundsException();
    }

    final char charAt(int position) {
        int chunk = 0;
        int offset = 0;

        int remainingPos = position;
        // The cache is used only for positions at or after the cached offset. Earlier positions
        // scan from chunk 0.
        if (this.cachedOffset <= position) {
            // we have cached version of previous lookup
            // so faster to begin there
            chunk = this.cachedChunk;
            offset = this.cachedOffset;
            remainingPos -= offset;
        }

        for (int currentChunk = chunk; currentChunk < this.chunks.size(); currentChunk++) {
            String currentString = this.chunks.get(currentChunk);

            if (remainingPos < currentString.length()) {
                // position is within this string
                this.cachedChunk = currentChunk;
                this.cachedOffset = offset;
                return currentString.charAt(remainingPos);
            }

            remainingPos -= currentString.length();
            offset += currentString.length();
        }

        // Reached for positions at or beyond the total length.
        throw new IndexOutOfBoundsException();
    }

    private void resetCache() {
        this.cachedChunk = 0;
        this.cachedOffset = 0;
    }

    final int getLength() {
        return this.totalLength;
    }

    final String joinChunks() {
        StringBuilder builder = new StringBuilder(this.totalLength);

        for (String subString : this.chunks) {
            com.belvovio.editor.internal.support.internal.MapUtil.append(builder, subString);
        }

        return builder.toString();
    }
}
