/*
 * Decodes a stream of variable-width LZW codes into bytes and rebuilds the string table as the
 * codes arrive. A subclass supplies each code through readSettings, whose result carries a success
 * flag, the code in level and an error text in label. The first decode call must see a clear code,
 * which builds the table. Later calls continue with the same table, previous code and code size.
 * When a string does not fit in the caller's buffer, its tail is remembered and writePending puts
 * it at the start of the next call's buffer.
 */
package com.belvovio.editor.internal.checksum;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageSettings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * LZW decoder base that rebuilds the string table while decoding.
 */
public abstract class BitCodeBase extends LzwCodeBase {
    /**
     * Set to 1 << codeBits, the clear code value. previousCode values below it are literal bytes,
     * and values at or above it are table slots offset by it.
     */
    private int codeCapacity;
    /**
     * Holds -1 after a clear code, meaning there is no string yet to extend.
     */
    private int previousCode;
    /**
     * Table slot whose string was cut off at the buffer end; its last pendingCount characters
     * still have to be written.
     */
    private int savedCode;
    private int pendingCount;
    /**
     * Number of filled slots; slot i holds code firstCode() + i.
     */
    private int entryCount;
    private LzwEntry[] table;
    private boolean firstCall = true;

    protected BitCodeBase(int initialCodeBits, int tableLength) {
        super(initialCodeBits, tableLength);

    }

    public void reset() {
    }

    /**
     * Every slot is filled with an empty entry up front because addEntry and writePending copy
     * into existing slots instead of storing new objects.
     */
    private static LzwEntry[] createTable(int length) {
        LzwEntry[] newTable = new LzwEntry[length];
        for (int i = 0; i < length; i++) {
            newTable[i] = new LzwEntry();
        }
        return newTable;
    }

    /**
     * Decodes the input codes into the buffer.
     *
     * @param buffer The bytes buffer to decode.
     * @param count  The number of bytes to decode.
     * @return The result holding the success flag, the number of decoded bytes and the error message.
     */
    public ImageSettings decode(byte[] buffer, int count) {
        int readNumber;
        boolean success = true;
        String message = null;
        int index = 0;
        // Only the first call reads a leading code outside the loop, and that code must be the
        // clear code.
        if (firstCall) {
            ImageSettings info = nextSettings().copy();
            if (!info.enabled) {
                message = info.label;
                success = false;
            } else {
                readNumber = info.level;
                if (readNumber == clearCode()) {
                    resetCodeSize();
                    // Sized for codes firstCode() through 4095; with codeBits 8 that is 4096 - 258
                    // = 3838 slots.
                    table = createTable(4096 - firstCode());
                    entryCount = 0;
                    previousCode = -1;
                    codeCapacity = 1 << codeBits();
                } else if (readNumber == endCode()) {
                    // An immediate end code skips the loop, so the call succeeds with zero decoded
                    // bytes.
                    count = 0;
                } else {
                    success = false;
                    message = "Failed to decode. The first compression code should be <CC>. Table is not ready.";
                }
            }
            firstCall = false;
        } else {
            // Later calls first place any leftover characters at the start of buffer, and the next
            // free index comes back through the one-element array.
            int[] val0 = new int[]{index};
            writePending(buffer, val0, count);
            index = val0[0];
        }

        if (success) {
            int[] val0;
            while (index < count) {
                // Grow the code size when the table reaches the current limit.
                if (entryCount >= codeLimit()) {
                    // With codeBits 8 and the base adjustLimit, codeSize starts at 9 and codeLimit
                    // is 512 - 258 = 254, so once 254 entries exist the next code is read with 10
                    // bits.
                    growCodeSize();
                }
                ImageSettings info = readSettings().copy();
                if (!info.enabled) {
                    success = false;
                    message = info.label;
                    break;
                }
                readNumber = info.level;
                if (readNumber == clearCode()) {
                    // The table is not reallocated; old slots are overwritten as new entries
                    // arrive.
                    resetCodeSize();
                    previousCode = -1;
                    entryCount = 0;
                } else if (readNumber == endCode()) {
                    break;
                } else if (readNumber < clearCode()) {
                    // A literal code is a single byte, and the new entry is the previous string
                    // extended by that byte.
                    byte value = TypeHelper.toByte(readNumber, 9);
                    buffer[index++] = value;
                    val0 = new int[]{entryCount};
                    addEntry(value, table, val0, previousCode, codeCapacity);
                    entryCount = val0[0];
                    previousCode = readNumber;
                } else {
                    // code is now a table slot index.
                    int code = readNumber - firstCode();
                    // For a code already in the table, its string is written and the entry added
                    // is the previous string plus that string's first character.
                    if (code < entryCount) {
                        val0 = new int[]{index};
                        byte firstChar = emitString(code, buffer, val0, count);
                        index = val0[0];
                        val0 = new int[]{entryCount};
                        addEntry(firstChar, table, val0, previousCode, codeCapacity);
                        entryCount = val0[0];
                    } else {
                        // For a code that is not yet in the table, its string is the previous
                        // string plus the previous string's own first character, so that entry is
                        // added first and then emitted.
                        code = entryCount;
                        if (previousCode >= codeCapacity) {
                            LzwEntry prevEntry = table[previousCode - codeCapacity].copy();
                            val0 = new int[]{entryCount};
                            addEntry(prevEntry.firstChar, table, val0, previousCode, codeCapacity);
                            entryCount = val0[0];
                        } else if (previousCode >= 0) {
                            val0 = new int[]{entryCount};
                            addEntry(TypeHelper.toByte(previousCode, 9), table, val0, previousCode, codeCapacity);
                            entryCount = val0[0];
                        } else {
                            // After a clear code there is no previous string to build from, so
                            // this code cannot be resolved.
                            success = false;
                            message = "The first compressed code is incorrect. String table is not created yet.";
                            break;
                        }
                        val0 = new int[]{index};
                        emitString(entryCount - 1, buffer, val0, count);
                        index = val0[0];
                    }
                    // Stores slot + codeCapacity so that later steps can tell table slots from
                    // literal bytes.
                    previousCode = codeCapacity + code;
                }
            }
        }
        // enabled is the success flag, level is the number of bytes written to buffer by this
        // call, and label is the error text or null.
        ImageSettings imageSettings = new ImageSettings();
        imageSettings.enabled = success;
        imageSettings.level = index;
        imageSettings.label = message;
        return imageSettings;
    }

    /**
     * Reads the next code.
     */
    protected ImageSettings nextSettings() {
        ImageSettings imageSettings = readSettings();
        return imageSettings.copy();
    }

    protected abstract ImageSettings readSettings();

    /**
     * Appends the string currentCode extended by character at slot lastCode[0] and advances that
     * slot. Nothing is added when the table is full or when currentCode is -1. prefixLink is the
     * backward distance from the new slot to its prefix slot. For a one-byte prefix, subtracting
     * prefixLink gives -(currentCode + 1), a negative index that ends any walk. length counts the
     * characters after the first, so a two-byte string has length 1.
     */
    private static void addEntry(byte character, LzwEntry[] dictionary, int[] lastCode, int currentCode, int limit) {
        if (lastCode[0] < dictionary.length) {
            if (currentCode >= limit) {
                int index = currentCode - limit;
                LzwEntry prevEntry = dictionary[index].copy();
                LzwEntry newEntry = new LzwEntry();
                newEntry.lastChar = character;
                newEntry.length = prevEntry.length + 1;
                newEntry.prefixLink = lastCode[0] - index;
                newEntry.firstChar = prevEntry.firstChar;
                newEntry.copyTo(dictionary[lastCode[0]++]);
            } else if (currentCode >= 0) {
                LzwEntry entry = new LzwEntry();
                entry.lastChar = character;
                entry.prefixLink = lastCode[0] + currentCode + 1;
                entry.length = 1;
                entry.firstChar = TypeHelper.toByte(currentCode, 9);
                entry.copyTo(dictionary[lastCode[0]++]);
            }
        }
    }

    /**
     * startIdx is the new buffer's length.
     */
    private void writePending(byte[] buffer, int[] curEntryIndex, int startIdx) {
        if (pendingCount > 0) {
            LzwEntry entry = table[savedCode].copy();
            int index = 0;
            int curEntry = savedCode;
            // If the tail is longer than the new buffer, its last pendingCount - startIdx
            // characters are skipped here and stay pending; index counts them.
            while (pendingCount > startIdx) {
                pendingCount--;
                curEntry -= entry.prefixLink;
                index++;
                if (curEntry < 0) break;
                table[curEntry].copyTo(entry);
            }
            // The remaining characters are written backwards, ending at buffer[0].
            curEntryIndex[0] = pendingCount - 1;
            while ((curEntryIndex[0]) >= 0) {
                buffer[curEntryIndex[0]--] = entry.lastChar;
                curEntry -= entry.prefixLink;
                if (curEntry < 0) break;
                table[curEntry].copyTo(entry);
            }
            // The next free index equals the number of characters just written, and pendingCount
            // becomes the number still held back.
            curEntryIndex[0] = pendingCount;
            pendingCount = index;
        }
    }

    /**
     * Writes the string in slot curEntry from index[0] onward by following prefix links backwards.
     * It fills each position from the end with lastChar, then the first position with firstChar,
     * and returns that first byte. For a string with length 2 at index 10, positions 10 to 12 are
     * written and index moves to 13.
     */
    private byte emitString(int curEntry, byte[] buffer, int[] index, int startIdx) {
        LzwEntry entry = table[curEntry].copy();
        int ind2 = index[0] + entry.length;
        int length = entry.length + 1;
        // When the string would reach startIdx, the buffer end, the characters that do not fit are
        // skipped and remembered through savedCode. For example, length 4 at index 98 with
        // startIdx 100 gives ind2 102, pendingCount 3 and positions 98 to 99 written, so index
        // ends at 100.
        if (ind2 >= startIdx) {
            pendingCount = ind2 - startIdx + 1;
            length = length - pendingCount;
            savedCode = curEntry;
            while (ind2 >= startIdx) {
                ind2--;
                curEntry -= entry.prefixLink;
                if (curEntry < 0) break;
                table[curEntry].copyTo(entry);
            }
        } else {
            pendingCount = 0;
            buffer[ind2--] = entry.lastChar;
            curEntry -= entry.prefixLink;
        }
        while (curEntry >= 0) {
            table[curEntry].copyTo(entry);
            buffer[ind2--] = entry.lastChar;
            curEntry -= entry.prefixLink;
        }
        buffer[index[0]] = entry.firstChar;
        index[0] += length;
        return entry.firstChar;
    }
}
