/*
 * Compresses a byte array with an LZ77-style scheme and adaptive entropy models. compress places
 * the input after a preset 7168-byte window, writes a zero bit and a 24-bit length, then
 * encodeBlocks emits, for each position, either a match (a header symbol and extra length bits,
 * then distance digits) or one symbol (a byte literal or a repeat code). Matches come from hash
 * chains of byte pairs; findLongestMatch scores candidates by bit costs read from the same models
 * the encoder writes to, and findMatch adds lookahead rules on top. Each compress call rebuilds
 * the window, chains, models and params held in the fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class LzEncoder {
    /**
     * With NO_LIMIT the windowSize test never cuts a chain; only the 256-node limit does.
     */
    private static final int NO_LIMIT = Integer.MAX_VALUE;

    /**
     * Chain node for one byte pair: position is the index of its first byte, and next leads to an
     * older position whose pair has the same hash.
     */
    private static class MatchNode {
        public int position;
        public MatchNode next;
    }

    /**
     * Codes the distance as 3-bit digits through encodeTree, so 8 symbols suffice.
     */
    private AdaptiveBitModel literalTree;
    /**
     * Codes literals 0 to 255, match headers from 256 up to repeat1Code - 1, and the three repeat
     * codes.
     */
    private AdaptiveBitModel symbolTree;
    /**
     * Codes each further piece of a match length as a 3-bit symbol: a continuation flag and two
     * length bits.
     */
    private AdaptiveBitModel alignTree;

    private MatchNode[] hashHeads;
    /**
     * Bytes 0 to 7167 hold the preset data from initWindow and the input follows from
     * WINDOW_OFFSET, so matches may point back into the preset.
     */
    private byte[] window;
    /**
     * Raw distance beyond which chain nodes are dropped during a search.
     */
    private int windowSize;
    private int inputLength;
    private CompressionParams params;

    public LzEncoder(int windowSize) {
        this.windowSize = windowSize;
    }

    public LzEncoder() {
        this(NO_LIMIT);
    }

    public byte[] compress(byte[] input) {
        BitWriter writer = new BitWriter();

        try {
            writer.writeBit(false);

            inputLength = input.length;
            // params depends on the input length and symbolTree's alphabet size on params, so both
            // are rebuilt for each input before encoding.
            params = new CompressionParams(inputLength);
            literalTree = new AdaptiveBitModel(writer, 8);
            alignTree = new AdaptiveBitModel(writer, 8);
            symbolTree = new AdaptiveBitModel(writer, params.symbolCount);
            window = new byte[CompressionParams.WINDOW_OFFSET + inputLength];

            com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2
                    .copy(com.belvovio.editor.internal.dotnet.System.Array2.wrap(input), 0,
                            com.belvovio.editor.internal.dotnet.System.Array2.wrap(window),
                            CompressionParams.WINDOW_OFFSET, inputLength);

            encodeBlocks(writer);

            writer.flush();

            return writer.toByteArray();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
    }

    private void encodeBlocks(BitWriter writer) {
        // The length is written in 24 bits, so only lengths below 16,777,216 fit in full.
        int end = CompressionParams.WINDOW_OFFSET + inputLength;

        // fill the window with the default data
        initWindow();

        // write the length of the block
        writer.writeBits(inputLength, 24);
        end = CompressionParams.WINDOW_OFFSET + inputLength;

        // One-element array used as an out parameter for the distance found by findMatch.
        int[] dist = new int[1];

        for (int pos = CompressionParams.WINDOW_OFFSET; pos < end; ) {
            int start = pos;
            // findMatch indexes pos itself, so after a match only the remaining length - 1
            // positions are indexed here; either way pos ends just past the bytes covered.
            int length = findMatch(pos++, dist);
            int distBits;

            if (length > 0) {
                // A match is written as the header symbol with its extra length bits, then the
                // distance digits, both sized by the same distBits.
                distBits = getDistanceBits(dist[0]);
                encodeDistance(length, dist[0], distBits);
                encodeTree(dist[0], distBits);

                for (int i = 1; i < length; i++) {
                    insertPosition(pos++);
                }
            } else {
                byte value = window[start];

                // A byte equal to the one 2, 4 or 6 before it is sent as a repeat code instead of
                // a literal, nearest first; e.g. in x y x the second x becomes repeat1Code.
                if (start >= 2 && value == window[start - 2]) {
                    symbolTree.writeSymbol(params.repeat1Code);
                } else if (start >= 4 && value == window[start - 4]) {
                    symbolTree.writeSymbol(params.repeat2Code);
                } else if (start >= 6 && value == window[start - 6]) {
                    symbolTree.writeSymbol(params.repeat3Code);
                } else {
                    // Literal symbols are the byte value 0 to 255, below every header and repeat
                    // code.
                    symbolTree.writeSymbol(window[start] & 0xff & 0xff);
                }
            }
        }
    }

    /**
     * Every preset byte is indexed as it is written, so pairs that straddle two written values are
     * in the chains too.
     */
    private void initWindow() {
        int pos;
        hashHeads = new MatchNode[65536];

        // preset the window with byte pairs and four-byte runs, so that
        // early data can already be matched against it

        int i = 0;
        int j = 0;
        // The first part writes 32 × 96 pairs (i, j), 6144 bytes, covering each value below 32
        // followed by each value below 96.
        for (pos = 0; i < 32; i++) {
            for (j = 0; j < 96; j++) {
                window[pos] = (byte) i;
                insertPosition(pos++);
                window[pos] = (byte) j;
                insertPosition(pos++);
            }
        }

        j = 0;

        // 256 runs of four equal bytes fill the remaining 1024 bytes, so pos reaches 7168 just as
        // j reaches 256.
        while (pos < CompressionParams.WINDOW_OFFSET && j < 256) {
            window[pos] = (byte) j;
            insertPosition(pos++);
            window[pos] = (byte) j;
            insertPosition(pos++);
            window[pos] = (byte) j;
            insertPosition(pos++);
            window[pos] = (byte) j;
            insertPosition(pos++);
            j++;
        }
    }

    /**
     * Indexes the pair that ends at pos under its start pos - 1; position 0 has no predecessor and
     * is skipped. New nodes go at the head, so chains run newest to oldest and trimming in
     * findLongestMatch removes only older nodes.
     */
    private void insertPosition(int pos) {
        byte value = window[pos];

        if (pos > 0) {
            MatchNode node = new MatchNode();
            // E.g. bytes 0x12 then 0x34 hash to 0x1234; the hash is the exact pair, so equal
            // hashes mean equal first two bytes.
            int hash = ((window[pos - 1] & 0xff & 0xff) << 8) | (value & 0xff & 0xff);

            node.position = pos - 1;
            node.next = hashHeads[hash];
            hashHeads[hash] = node;
        }
    }

    /**
     * Chooses what to emit at pos: returns the match length, 0 for a single symbol, and sets
     * distance[0]; it also indexes pos. After finding the best match it looks ahead to decide
     * whether to give it up, shorten it by one byte, or drop a two-byte match.
     */
    private int findMatch(int pos, int[] distance) {
        int length;
        int[] myDistance = new int[1];
        int[] gain = new int[1];
        int[] cost = new int[1];

        // The search runs before pos is indexed, and indexing pos only adds the pair starting at
        // pos - 1, so pos is never matched against itself.
        length = findLongestMatch(pos, myDistance, gain, cost);
        insertPosition(pos++);

        // gain[0] is positive exactly when findLongestMatch returned a match.
        if (gain[0] > 0) {
            // we found something.  let's see if there's something more for the next position

            int[] nextDistance = new int[1];
            int[] nextGain = new int[1];
            int[] nextCost = new int[1];
            int nextLength = findLongestMatch(pos, nextDistance, nextGain, nextCost);
            // treeCost is the literal cost of the byte at the original position, pos - 1.
            int treeCost = symbolTree.bitCost(window[pos - 1] & 0xff & 0xff);

            // If a match at the next byte gains at least as much and the current match costs more
            // per byte than this literal plus the next match averaged over nextLength + 1 bytes,
            // the byte is sent alone; integer division rounds both averages down.
            if (nextGain[0] >= gain[0] && cost[0] > (nextCost[0] * nextLength + treeCost) / (nextLength + 1)) {
                length = 0;
            } else if (length > 3) {
                // look at the match that follows the current one

                int nextLength2 = findLongestMatch(pos - 1 + length, nextDistance, nextGain, nextCost);

                // nextLength2 is the match starting right after the current one ends; the
                // shortening test only runs when it covers at least 2 bytes.
                if (nextLength2 >= 2) {
                    // and at the match that would follow a match shortened by one byte

                    int[] nextDistance2 = new int[1];
                    int[] nextGain2 = new int[1];
                    int[] nextCost2 = new int[1];
                    // This match starts one byte earlier, where a match shortened by one would
                    // end.
                    int nextLength3 = findLongestMatch(pos - 1 + length - 1, nextDistance2, nextGain2, nextCost2);

                    if (nextLength3 > nextLength2) {
                        if (nextCost2[0] < nextCost[0]) {
                            // compare the cost per byte of both ways to split the data

                            int distBits = getDistanceBits(myDistance[0] + 1);
                            // Shortening keeps the start and moves the end back, so the stored
                            // distance, counted from the end, grows by one: length 5 at distance 7
                            // becomes length 4 at distance 8.
                            int tempCost = estimateDistanceCost(length-1, myDistance[0]+1, distBits);

                            tempCost += estimateTreeCost(myDistance[0]+1, distBits);
                            tempCost += nextCost2[0]*nextLength3;

                            // Compares integer per-byte averages of both splits: the current match
                            // plus its follower against the shortened match plus the longer
                            // follower.
                            if ((cost[0]*length + nextCost[0]*nextLength2)/(length+nextLength2) >
                                    tempCost/(length-1+nextLength3)) {
                                // shorten the current match by one byte

                                length--;
                                myDistance[0]++;
                            }
                        }
                    }
                }
            }

            // a two-byte match is dropped when literals would be cheaper

            if (length == 2) {
                // Bytes pos - 1 and pos - 3 are equal, so the first byte could be repeat1Code and
                // the second a literal; the match is dropped when its cost for two bytes exceeds
                // those two symbols.
                if (pos - 1 >= 2 && window[pos - 1] == window[pos - 2 - 1]) {
                    int treeCost2 = symbolTree.bitCost(params.repeat1Code);
                    int treeCost3 = symbolTree.bitCost(window[pos] & 0xff & 0xff);

                    if (cost[0] * 2 > (treeCost2 + treeCost3)) {
                        length = 0;
                    }
                } else if (pos - 1 >= 1 && pos < com.belvovio.editor.internal.dotnet.System.Array2.wrap(window).getLength() &&
                        (window[pos] == window[pos - 2])) {
                    // Here the second byte equals the one two before it, so the alternative is a
                    // literal for the first byte (treeCost) and repeat1Code for the second.
                    int treeCost2 = symbolTree.bitCost(params.repeat1Code);

                    if (cost[0] * 2 > treeCost + treeCost2) {
                        length = 0;
                    }
                }
            }
        }

        // distance[0] is copied even when length became 0; encodeBlocks reads it only for a
        // positive length.
        distance[0] = myDistance[0];
        return length;
    }


    /**
     * Finds the longest match to the data at the specified position.
     *
     * @param pos       The position of the data to match.
     * @param distance  Returns the relative distance to the match.
     * @param gain      Returns the gain of using the match.
     * @param costPerSymbol Returns the estimated cost per byte when using the match.
     * @return Returns the length of the match.
     */
    private int findLongestMatch(int pos, int[] distance, int[] gain, int[] costPerSymbol) {
        // lengthCost[i] is the literal cost of the first i bytes at pos, filled lazily up to 32
        // and shared by all candidates of one search.
        int maxLength = 32;
        int[] lengthCost = new int[maxLength + 1];

        // Bytes from pos to the end of the window; at least 2 are needed to form the pair hash.
        int maxDist = com.belvovio.editor.internal.dotnet.System.Array2.wrap(window).getLength() - pos;
        int resultDistance = 0;
        int resultLength = 0;
        int resultGain = 0;
        int resultCost = 0;
        int cachedLength = 0;

        if (maxDist > 1) {
            int hash;
            hash = ((window[pos] & 0xff & 0xff) << 8) | (window[pos + 1] & 0xff & 0xff);

            MatchNode last = null;
            int nodesVisited = 0;
            MatchNode node = hashHeads[hash];

            // walk the hash chain; its tail is cut off once it gets too long
            // or reaches too far back

            while (node != null) {
                int matchPos = node.position;
                int matchDistance = pos - matchPos;

                // The 256-node cap and the windowSize limit cut the chain at this node for every
                // later search, not just this one; since chains run newest first, only older
                // positions are lost.
                if (++nodesVisited > 256 || matchDistance > windowSize) {
                    if (hashHeads[hash] == node) {
                        hashHeads[hash] = null;
                    } else {
                        last.next = null;
                    }

                    break;
                }

                // A match may not run past its raw distance, so source and target do not overlap,
                // nor past the end of the window.
                int max = matchDistance;

                if (com.belvovio.editor.internal.dotnet.System.Array2.wrap(window).getLength() - pos < max) {
                    max = com.belvovio.editor.internal.dotnet.System.Array2.wrap(window).getLength() - pos;
                }

                if (max >= 2) {
                    // Equal hashes mean the first two bytes already match, so comparison starts at
                    // offset 2.
                    int matchLength = 2;
                    int ptr1 = matchPos + matchLength;
                    int ptr2 = pos + matchLength;

                    while ((matchLength < max) && (window[ptr1] == window[ptr2])) {
                        matchLength++;
                        ptr1++;
                        ptr2++;
                    }

                    if (matchLength >= 2) {
                        // The stored distance counts from the end of the earlier copy: raw
                        // distance 10 with length 4 gives 7, and since length never exceeds the
                        // raw distance it is at least 1.
                        matchDistance = matchDistance - matchLength + 1;

                        // With the tests below, a candidate passes when it fits
                        // params.maxDistance, is longer than 2 bytes or closer than 512, and is
                        // longer, no farther, or nearly as long and not much farther than the best
                        // so far: with a best of length 6 at 10, length 5 at 80 passes while
                        // length 4 at 11 does not.
                        if (matchDistance <= params.maxDistance) {
                            // don't consider the match if the distance is too large

                            if ((matchLength != 2) || (matchDistance < CompressionParams.SHORT_DISTANCE_LIMIT)) {
                                // don't consider the match if it only matches two bytes but
                                // the distance is larger than the limit

                                // skip the match if we have found a better one already

                                if ((matchLength > resultLength) || (matchDistance <= resultDistance) ||
                                        (matchLength > (resultLength - 2)) &&
                                                ((matchDistance <= (resultDistance << 3)) ||
                                                        ((matchLength >= resultLength) &&
                                                                (matchDistance <= (resultDistance << 4))))) {
                                    int cost;
                                    int bestCost = 0;

                                    // Only bytes beyond those priced for earlier candidates are
                                    // costed.
                                    if (matchLength > cachedLength) {
                                        // extend the cached literal costs, for at most 32 bytes

                                        max = matchLength;

                                        if (max > maxLength) {
                                            max = maxLength;
                                        }

                                        for (int i = cachedLength; i < max; i++) {
                                            byte b2 = window[pos + i];
                                            lengthCost[i + 1] = lengthCost[i] + symbolTree.bitCost(b2 & 0xff & 0xff);
                                        }

                                        cachedLength = max;
                                    }

                                    // Beyond 32 bytes the cost is extrapolated from the average of
                                    // the first 32: lengthCost[32] of 320 with length 40 gives 320
                                    // + 10 × 8 = 400.
                                    if (matchLength > 32)   // 32 == lengthCost.Length - 1
                                    {
                                        cost = lengthCost[32];
                                        cost += (cost / 32) * (matchLength - 32);
                                    } else {
                                        cost = lengthCost[matchLength];
                                    }

                                    // cost is what these bytes would take as literals; the gain is
                                    // that minus the match's own cost, kept only if it beats the
                                    // best gain so far.
                                    if (cost > resultGain) {
                                        int distBits;
                                        int lengthAndDistanceCost;
                                        int distCost;

                                        distBits = getDistanceBits(matchDistance);
                                        lengthAndDistanceCost = estimateDistanceCost(matchLength, matchDistance,
                                                distBits);

                                        // quick check before the exact distance cost is added
                                        if (cost - lengthAndDistanceCost - (distBits << 16) > resultGain) {
                                            distCost = lengthAndDistanceCost +
                                                    estimateTreeCost(matchDistance, distBits);
                                            // resultCost keeps the match's own coding cost, which
                                            // is later divided by its length.
                                            cost -= distCost;

                                            if (cost > resultGain) {
                                                resultGain = cost;
                                                resultLength = matchLength;
                                                resultDistance = matchDistance;
                                                resultCost = distCost;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                last = node;
                node = node.next;
            }
        }

        // Integer division rounds the per-byte cost down; it is 0 when nothing was found.
        costPerSymbol[0] = (resultLength > 0) ? (resultCost / resultLength) : 0;
        distance[0] = resultDistance;
        gain[0] = resultGain;
        return resultLength;
    }


    /**
     * Number of 3-bit digits encodeTree needs for dist - 1: the bit length rounded up to a
     * multiple of 3 and divided by 3, so a bit length of 4 gives 2 digits and 7 gives 3.
     */
    private int getDistanceBits(int dist) {
        return ((AdaptiveHuffmanTree.bitLength(dist - 1) + CompressionParams.DIST_BITS - 1) /
                CompressionParams.DIST_BITS);
    }


    /**
     * Writes the match length, reduced by 3 for distances of 512 and over and by 2 below, as one
     * header symbol through symbolTree and then zero or more 3-bit symbols through alignTree. Each
     * symbol carries a flag that is set when more pairs follow, plus two length bits taken high to
     * low.
     */
    private void encodeDistance(int length, int distance, int distBits) {
        if (distance >= CompressionParams.SHORT_DISTANCE_LIMIT) {
            length -= 3;
        } else {
            length -= 2;
        }

        int bitCount = AdaptiveHuffmanTree.bitLength(length);
        int j;

        // round the bit count up to an even number
        for (j = 2; j < bitCount; j += 2) {
        }

        // temp2 starts at the top bit of the j-bit field, so a field wider than bitCount adds
        // leading zeros. E.g. adjusted length 5 with a bit count of 3 gives j 4, header bits 1, 0,
        // 1 (code2 5), then one alignTree symbol 0, 0, 1 (code2 1).
        int temp2 = 1 << j - 1;
        int code = (bitCount > 2) ? 2 : 0;

        if ((length & temp2) != 0) {
            code |= 1;
        }

        temp2 >>= 1;

        int code2 = code << 1;

        if ((length & temp2) != 0) {
            code2 |= 1;
        }

        temp2 >>= 1;

        // the symbol holds the two highest bits together with the number of distance groups
        symbolTree.writeSymbol(256 + code2 + (distBits - 1) * 8);

        // the remaining bits follow two at a time
        for (int i = bitCount - 2; i >= 1; i -= 2) {
            // The flag is set only while another pair follows this one (i > 2).
            code = (i > 2) ? 2 : 0;

            if ((length & temp2) != 0) {
                code |= 1;
            }

            temp2 >>= 1;

            code2 = code << 1;

            if ((length & temp2) != 0) {
                code2 |= 1;
            }

            temp2 >>= 1;

            alignTree.writeSymbol(code2);
        }
    }

    /**
     * Follows encodeDistance step for step but sums bit costs instead of writing; a change to one
     * has to be repeated in the other, or matches are scored on a layout different from the one
     * written.
     */
    private int estimateDistanceCost(int length, int distance, int distBits) {

        if (distance >= CompressionParams.SHORT_DISTANCE_LIMIT) {
            length -= 3;
        } else {
            length -= 2;
        }

        int bitCount = AdaptiveHuffmanTree.bitLength(length);
        int j;

        // round the bit count up to an even number
        for (j = 2; j < bitCount; j += 2) {
        }

        int temp2 = 1 << j - 1;
        int code = (bitCount > 2) ? 2 : 0;

        if ((length & temp2) != 0) {
            code |= 1;
        }

        temp2 >>= 1;

        int code2 = code << 1;

        if ((length & temp2) != 0) {
            code2 |= 1;
        }

        temp2 >>= 1;

        int cost = symbolTree.bitCost(256 + code2 + (distBits - 1) * 8);

        for (int i = bitCount - 2; i >= 1; i -= 2) {
            code = (i > 2) ? 2 : 0;

            if ((length & temp2) != 0) {
                code |= 1;
            }

            temp2 >>= 1;

            code2 = code << 1;

            if ((length & temp2) != 0) {
                code2 |= 1;
            }

            temp2 >>= 1;

            cost += alignTree.bitCost(code2);
        }

        return cost;
    }

    /**
     * E.g. distance 20 with distBits 2 becomes 19 and is sent as digits 2 then 3.
     */
    private void encodeTree(int symbol, int distBits) {
        symbol -= 1;
        int mask = ((1 << (CompressionParams.DIST_BITS)) - 1);

        // encode the value in 3-bit groups, highest group first, using the literal tree
        for (int i = (distBits - 1) * CompressionParams.DIST_BITS; i >= 0; i -= CompressionParams.DIST_BITS) {
            literalTree.writeSymbol((symbol >> i) & mask);
        }
    }

    /**
     * Walks the same digits as encodeTree, so the estimated distance cost matches what is written.
     */
    private int estimateTreeCost(int symbol, int distBits) {
        int cost = 0;
        symbol -= 1;
        int mask = ((1 << (CompressionParams.DIST_BITS)) - 1);

        // cost of the value in 3-bit groups, highest group first, using the literal tree
        for (int i = (distBits - 1) * CompressionParams.DIST_BITS; i >= 0; i -= CompressionParams.DIST_BITS) {
            cost += literalTree.bitCost((symbol >> i) & mask);
        }

        return cost;
    }

}
