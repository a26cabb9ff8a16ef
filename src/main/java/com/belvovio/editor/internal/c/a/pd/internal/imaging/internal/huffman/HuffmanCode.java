package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.huffman;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.DecodeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitstream.BitStreamReader;

/**
 * One prefix code of the WebP lossless format: read from the stream as a simple code (one or two
 * symbols) or a normal code (code lengths, themselves coded with a code of the 19 code length
 * symbols), then used to decode symbols. The codes are canonical, and their bits come from the
 * stream one at a time, most significant code bit first.
 */
public class HuffmanCode {
    private static final int MAX_LENGTH = 15;

    /** The order in which the code length code lengths are stored. */
    private static final int[] CODE_LENGTH_ORDER = {17, 18, 0, 1, 2, 3, 4, 5, 16, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};

    private final BitStreamReader reader;
    /** counts[n]: the number of symbols with a code of n bits. */
    private int[] counts = new int[MAX_LENGTH + 1];
    /** The symbols in code order: by code length, then by symbol. */
    private int[] symbols = new int[0];
    /** The symbol of a code with a single symbol (decoded with no bits), or -1. */
    private int singleSymbol = -1;

    public HuffmanCode(BitStreamReader reader) {
        this.reader = reader;
    }

    /**
     * Reads a simple code (the bit that marks it is already read): one or two symbols, the first
     * of 1 or 8 bits, the second of 8 bits.
     */
    public void readSimpleCode() {
        int symbolCount = reader.readBitsValue(1) + 1;
        int firstBits = reader.readBitsValue(1) == 0 ? 1 : 8;
        int first = reader.readBitsValue(firstBits);
        if (symbolCount == 1) {
            setSingle(first);
            return;
        }
        int second = reader.readBitsValue(8);
        int[] lengths = new int[Math.max(first, second) + 1];
        lengths[first] = 1;
        lengths[second] = 1;
        build(lengths);
    }

    /**
     * Reads a normal code of an alphabet of the given size (the bit that marks it is already read).
     */
    public void readNormalCode(int alphabetSize) {
        int[] codeLengthLengths = new int[CODE_LENGTH_ORDER.length];
        int count = reader.readBitsValue(4) + 4;
        for (int i = 0; i < count; i++) {
            codeLengthLengths[CODE_LENGTH_ORDER[i]] = reader.readBitsValue(3);
        }
        HuffmanCode lengthCode = new HuffmanCode(reader);
        lengthCode.build(codeLengthLengths);

        int maxSymbol = alphabetSize;
        if (reader.readBitsValue(1) != 0) {
            int lengthBits = 2 + 2 * reader.readBitsValue(3);
            maxSymbol = 2 + reader.readBitsValue(lengthBits);
            if (maxSymbol > alphabetSize) {
                throw new DecodeException("Invalid WebP lossless code: too many code lengths");
            }
        }

        int[] lengths = new int[alphabetSize];
        int previous = 8;
        int symbol = 0;
        while (symbol < alphabetSize) {
            if (maxSymbol-- == 0) {
                break;
            }
            int code = lengthCode.readSymbol();
            if (code < 16) {
                lengths[symbol++] = code;
                if (code != 0) {
                    previous = code;
                }
            } else {
                int repeat;
                int value;
                if (code == 16) {
                    repeat = 3 + reader.readBitsValue(2);
                    value = previous;
                } else if (code == 17) {
                    repeat = 3 + reader.readBitsValue(3);
                    value = 0;
                } else {
                    repeat = 11 + reader.readBitsValue(7);
                    value = 0;
                }
                if (symbol + repeat > alphabetSize) {
                    throw new DecodeException("Invalid WebP lossless code: code lengths past the alphabet");
                }
                for (int i = 0; i < repeat; i++) {
                    lengths[symbol++] = value;
                }
            }
        }
        build(lengths);
    }

    /** Decodes the next symbol. */
    public int readSymbol() {
        if (singleSymbol >= 0) {
            return singleSymbol;
        }
        int code = 0;
        int first = 0;
        int index = 0;
        for (int length = 1; length <= MAX_LENGTH; length++) {
            code |= reader.readBitsValue(1);
            int count = counts[length];
            if (code - first < count) {
                return symbols[index + code - first];
            }
            index += count;
            first = (first + count) << 1;
            code <<= 1;
        }
        throw new DecodeException("Invalid WebP lossless code: no symbol for the bits read");
    }

    private void setSingle(int symbol) {
        singleSymbol = symbol;
        counts = new int[MAX_LENGTH + 1];
        symbols = new int[] {symbol};
    }

    /** Builds the canonical code of the given code lengths (0 for an unused symbol). */
    private void build(int[] lengths) {
        int[] newCounts = new int[MAX_LENGTH + 1];
        int used = 0;
        int last = -1;
        for (int symbol = 0; symbol < lengths.length; symbol++) {
            if (lengths[symbol] != 0) {
                newCounts[lengths[symbol]]++;
                used++;
                last = symbol;
            }
        }
        if (used == 0) {
            throw new DecodeException("Invalid WebP lossless code: no symbols");
        }
        if (used == 1) {
            setSingle(last);
            return;
        }
        int[] offsets = new int[MAX_LENGTH + 2];
        for (int length = 1; length <= MAX_LENGTH; length++) {
            offsets[length + 1] = offsets[length] + newCounts[length];
        }
        int[] newSymbols = new int[used];
        for (int symbol = 0; symbol < lengths.length; symbol++) {
            if (lengths[symbol] != 0) {
                newSymbols[offsets[lengths[symbol]]++] = symbol;
            }
        }
        counts = newCounts;
        symbols = newSymbols;
        singleSymbol = -1;
    }
}
