package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Keeps track of
 * <see cref="CharacterMap" /> subtables.
 */
public class GlyphStateTracker {
    /**
     * Builder instance.
     */
    private final TextBuilder2 textBuffer = new TextBuilder2();

    /**
     * Long values per output position.
     */
    private final List<Long> longValues = new List<Long>();
    /**
     * Integer values per output position.
     */
    private final List<Integer> intValues = new List<Integer>();
    /**
     * Output position of the last slot D record, or -1.
     */
    private int lastIndex;
    /**
     * Event listener.
     */
    private RunList listener;
    /**
     * Number of records written so far.
     */
    private int outputCount;
    /**
     * Character for slot D.
     */
    private char slotDChar;
    /**
     * Value for slot D.
     */
    private int slotDIndex;
    /**
     * Character for slot C.
     */
    private char slotCChar;
    /**
     * Value for slot C.
     */
    private int slotCIndex;
    /**
     * Character for slot B.
     */
    private char slotBChar;
    /**
     * Value for slot B.
     */
    private int slotBIndex;
    /**
     * Character for slot A.
     */
    private char slotAChar;
    /**
     * Value for slot A.
     */
    private int slotAIndex;
    /**
     * Character for slot E.
     */
    private char slotEChar;
    /**
     * Value for slot E.
     */
    private int slotEIndex;
    /**
     * Parameters for the main slots.
     */
    private long mainValue;
    /**
     * Secondary slot B character.
     */
    private char secondaryBChar;
    /**
     * Secondary slot A character.
     */
    private char secondaryAChar;
    /**
     * Value for the secondary slots.
     */
    private int secondaryIndex;
    /**
     * Parameters for the secondary slots.
     */
    private long secondaryValue;
    /**
     * Tertiary slot B character.
     */
    private char tertiaryBChar;
    /**
     * Tertiary slot C character.
     */
    private char tertiaryCChar;
    /**
     * Value for the tertiary slots.
     */
    private int tertiaryIndex;
    /**
     * Parameters for the tertiary slots.
     */
    private long tertiaryValue;

    /**
     * Initializes a new instance of the
     * <see cref="GlyphStateTracker" /> class.
     *
     * @param callback The callback.
     * @param numChars Number of characters.
     */
    public GlyphStateTracker(RunList callback, int numChars) {
        this.listener = callback;
        // outputCount is the next output position. It is also the number of records appended so
        // far.
        this.outputCount = 0;

        // Reset all the slots to 0
        this.slotDChar = '\0';
        this.slotDIndex = 0;
        this.slotCChar = '\0';
        this.slotCIndex = 0;
        this.slotBChar = '\0';
        this.slotBIndex = 0;
        this.slotAChar = '\0';
        this.slotAIndex = 0;
        this.slotEChar = '\0';
        this.slotEIndex = 0;
        this.mainValue = 0;

        // -1 means no slot D record has been written since the last reset.
        this.lastIndex = -1;

        // arguments 2
        this.secondaryIndex = 0;
        this.secondaryValue = 0;

        // arguments 3
        this.tertiaryBChar = '\0';
        this.tertiaryCChar = '\0';
        this.tertiaryIndex = 0;
        this.tertiaryValue = 0;

        // The lists are pre-filled for numChars positions with -1 and 0, so unwritten positions
        // read as those defaults. The lists can therefore be longer than the collected text.
        for (int i = 0; i < numChars; ++i) {
            this.intValues.addItem(-1);
            this.longValues.addItem(TypeHelper.toLongChecked(0, 9));
        }

    }

    /**
     * Sets the integer at.
     *
     * @param outIndex The out index.
     * @param iValue   Index of the i value.
     */
    private void setIntAt(int outIndex, int iValue) {
        if (outIndex < 0) {
            throw new ArgumentOutOfRangeException(StringHelper.format("parameter outIndexParam = {0} must be greater than 0", new Object[] { outIndex }));
        }
        // The list is padded with -1 up to the target position. With size 3 and outIndex 5, three
        // entries are added, so positions 3 and 4 hold -1 and position 5 takes the value.
        if (outIndex > (this.intValues.size() - 1)) {

            int len = outIndex + 1 - this.intValues.size();

            for (int i = 0; i < len; i++) {
                this.intValues.addItem(-1);
            }
        }
        this.intValues.set_Item(outIndex, iValue);
    }

    /**
     * Sets the long at.
     *
     * @param outIndexParam The out index param.
     * @param iValue        The value.
     */
    private void setLongAt(int outIndexParam, long iValue) {
        if (outIndexParam < 0) {
            throw new ArgumentOutOfRangeException(StringHelper.format("parameter outIndexParam = {0} must be greater than 0", new Object[] { outIndexParam }));
        }

        // Same padding rule as setIntAt, but the filler is 0. Negative positions throw in both
        // methods.
        if (outIndexParam > (this.longValues.size() - 1)) {
            int len = outIndexParam + 1 - this.longValues.size();

            for (int i = 0; i < len; i++) {
                this.longValues.addItem(TypeHelper.toLongChecked(0, 9));
            }
        }

        this.longValues.set_Item(outIndexParam, TypeHelper.toLongChecked(iValue, 10));
    }

    /**
     * Store character into its respective slot depending upon stream flags.
     *
     * @param cValue   The c value.
     * @param iVal The i value.
     * @param Params   Parameters from stream.
     */
    private void storeSlot(char cValue,
                           int iVal, long Params) {
        // When hasBit26 holds, the character goes to slot E, whatever the other flag bits are.
        if (CharacterMap.hasBit26(Params)) {
            this.slotEChar = cValue;
            this.slotEIndex = iVal;
        } else {
            // Bits 20 and 21 pick the slot: 0 is A, 0x100000 is B, 0x200000 is C, 0x300000 is D. A
            // later store into the same slot overwrites the earlier one.
            switch ((int) (Params & 0x300000L & 0xffffffffL)) {
                case 0:
                    this.slotAChar = cValue;
                    this.slotAIndex = iVal;
                    break;
                case 1048576:
                    this.slotBChar = cValue;
                    this.slotBIndex = iVal;
                    break;
                case 2097152:
                    this.slotCChar = cValue;
                    this.slotCIndex = iVal;
                    break;
                case 3145728:
                    this.slotDChar = cValue;
                    this.slotDIndex = iVal;
                    break;
            }
        }
    }

    /**
     * Clears temporary data.
     */
    public final void reset() {
        // Only the characters are cleared. The flush methods test nothing else, so stale indexes
        // and values are never written. Output text, lists and outputCount keep accumulating
        // across resets.
        this.slotEChar = '\0';
        this.slotAChar = '\0';
        this.slotBChar = '\0';
        this.slotCChar = '\0';
        this.slotDChar = '\0';

        this.lastIndex = -1;
        this.secondaryAChar = '\0';
        this.secondaryBChar = '\0';
        this.tertiaryCChar = '\0';
        this.tertiaryBChar = '\0';
    }

    /**
     * Adds a glyph to collection.
     *
     * @param stream Stream source.
     * @param chr    Character value.
     * @param iVal The i value.
     * @param Params Stream parameters.
     */
    public final boolean tryRecord(CharacterMap stream, char chr, int iVal, long Params) {
        // mainValue is updated even when this method returns false.
        long sValue = stream.glyphOf(chr);

        this.mainValue = Params;

        if (CharacterMap.isFormatEightToEleven(sValue)) {
            if (CharacterMap.hasPlaneBits(sValue)) {
                long[] arr = stream.subRangeOf(sValue);

                // subRangeOf must return at least three entries. Storing stops at the first entry
                // whose low 32 bits are zero.
                for (int i = 0; i < 3; i++) {
                    if ((arr[i] & 0xffffffffL) == 0) {
                        break;
                    }

                    // Only the low 16 bits of the entry become the character. Each one is filed by
                    // its own glyphOf flags but shares iVal.
                    char itemChar = (char) arr[i];
                    this.storeSlot(itemChar, iVal, stream.glyphOf(itemChar));
                }

            } else {
                this.storeSlot(chr, iVal, sValue);
            }

            return true;

        }
        // Nothing is stored when the value is not in the eight-to-eleven format.
        return false;
    }

    /**
     * Writes a secondary glyph table.
     *
     * @param stream Stream source.
     * @param chr    Character value.
     * @param iVal The i value.
     * @param params Stream parameters.
     */
    public final void recordSecondary(CharacterMap stream, char chr, int iVal, long params) {
        long sValue = stream.glyphOf(chr);

        // Index and parameters are replaced on every call, even when no character is stored.
        this.secondaryIndex = iVal;
        this.secondaryValue = params;

        if (CharacterMap.isFormatOne(sValue)) {
            // Only flag classes 0 and 0x100000 store a character. An earlier character survives
            // otherwise.
            switch ((int) (sValue & 0x300000L & 0xffffffffL)) {
                case 0:
                    this.secondaryAChar = chr;
                    break;
                case 1048576:
                    this.secondaryBChar = chr;
                    break;
            }
        }
    }

    /**
     * Writes a tertiary glyph table.
     *
     * @param stream Stream source.
     * @param chr    Character value.
     * @param iVal The i value.
     * @param Params Stream parameters.
     */
    public final void recordTertiary(CharacterMap stream, char chr, int iVal, long Params) {
        long sValue = stream.glyphOf(chr);

        this.tertiaryIndex = iVal;
        this.tertiaryValue = Params;

        if (CharacterMap.isFormatTwo(sValue)) {
            // Only flag classes 0x100000 and 0x200000 store a character.
            switch ((int) (sValue & 0x300000L & 0xffffffffL)) {
                case 1048576:
                    this.tertiaryBChar = chr;
                    break;
                case 2097152:
                    this.tertiaryCChar = chr;
                    break;
            }
        }
    }

    /**
     * Notifies end of stream.
     */
    public final void notifyListener() {
        // Reports the total record count together with the position of the last slot D record.
        // Nothing is reported when no slot D was flushed.
        if (this.listener != null && this.lastIndex >= 0) {
            this.listener.addRun(this.outputCount, this.lastIndex);
        }
    }

    /**
     * Writes down a glyph table slot D.
     */
    public final void flushSlotD() {
        // A '\0' character means the slot is empty, so a NUL character can never be recorded
        // through a slot.
        if (this.slotDChar != '\0') {
            // Set before appending so lastIndex equals the position this record takes.
            this.lastIndex = outputCount;
            this.appendRecord(this.slotDChar, this.slotDIndex, this.mainValue);
        }
    }

    /**
     * Writes down a glyph table slot C.
     */
    public final void flushSlotC() {
        if (this.slotCChar != '\0') {
            this.appendRecord(this.slotCChar, this.slotCIndex, this.mainValue);
        }
    }

    /**
     * Writes down a glyph table slot B.
     */
    public final void flushSlotB() {
        if (this.slotBChar != '\0') {
            this.appendRecord(this.slotBChar, this.slotBIndex, this.mainValue);
        }
    }

    /**
     * Writes down a glyph table slot A.
     */
    public final void flushSlotA() {
        if (this.slotAChar != '\0') {
            this.appendRecord(this.slotAChar, this.slotAIndex, this.mainValue);
        }
    }

    /**
     * Writes down a glyph table slot E.
     */
    public final void flushSlotE() {
        if (this.slotEChar != '\0') {
            this.appendRecord(this.slotEChar, this.slotEIndex, this.mainValue);
        }
    }

    /**
     * Writes down a secondary table slot B.
     */
    public final void flushSecondaryB() {
        if (this.secondaryBChar != '\0') {
            this.appendRecord(this.secondaryBChar, this.secondaryIndex, this.secondaryValue);
        }
    }

    /**
     * Writes down a secondary table slot A.
     */
    public final void flushSecondaryA() {
        if (this.secondaryAChar != '\0') {
            this.appendRecord(this.secondaryAChar, this.secondaryIndex, this.secondaryValue);
        }
    }

    /**
     * Writes down a  tertiary table slot B.
     */
    public final void flushTertiaryB() {
        if (this.tertiaryBChar != '\0') {
            this.appendRecord(this.tertiaryBChar, this.tertiaryIndex, this.tertiaryValue);
        }
    }

    /**
     * Writes down a tertiary table slot C.
     */
    public final void flushTertiaryC() {
        if (this.tertiaryCChar != '\0') {
            this.appendRecord(this.tertiaryCChar, this.tertiaryIndex, this.tertiaryValue);
        }
    }

    /**
     * Writes down a slot record.
     *
     * @param ch     The ch.
     * @param iVal The i value.
     * @param Params The extra.
     */
    public final void appendRecord(char ch, int iVal, long Params) {
        // Text, int and long values stay parallel at position outputCount.
        this.textBuffer.append(ch);

        this.setIntAt(this.outputCount, iVal);
        // Only the low 32 bits of the parameters are stored.
        this.setLongAt(this.outputCount, Params & 0xffffffffL);

        this.outputCount++;
    }

    /**
     * Gets the long values.
     *
     * @return The list.
     */
    public final List<Long> getLongValues() {
        // Returns the live list, so changes made by callers reach the tracker.
        return this.longValues;
    }

    /**
     * Gets the integer values.
     *
     * @return The list.
     */
    public final List<Integer> getIntValues() {
        return this.intValues;
    }

    /**
     * Returns the collected characters as
     * <see cref="String" />
     *
     * @return The text representation.
     */
    public final String getText() {
        return this.textBuffer.toString();
    }
}// internal class GlyphStateTracker
