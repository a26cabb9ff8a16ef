/*
 * Writes the attributes of a WordAttrCollection as tagged binary entries into one reusable
 * ByteSink, and subclasses decide which entries to emit. serialize swaps in the collection,
 * rewinds the sink, calls the subclass's writeContent, then copies every byte from the start up to
 * the current position. Each typed helper reads a value by attribute key and writes nothing when
 * that value is null, so absent attributes leave no trace. Subclasses drive three pieces of shared
 * state in order: length-prefixed groups, revision blocks that re-run writeContent against the
 * revision's own attributes, and a forward-only cursor over queued indices.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AngleMap;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Serializes a WordAttrCollection into a compact byte blob using tagged entries.
 *
 * @see WordAttrCollection
 * @see ByteSink
 */
abstract class AttributeWriter {
    /**
     * String table that turns a revision author into an index; it comes from the context's
     * settings.
     */
    protected StringTable3 document;
    /**
     * Reused across serialize calls; the constructor creates it once over a fresh stream.
     */
    protected ByteSink output;
    /**
     * Collection the helpers read from; writeRevision temporarily replaces it with the revision's
     * attributes.
     */
    protected WordAttrCollection attributes;
    /**
     * True from beginLengthPrefix until endLengthPrefix, and exposed through isInLengthPrefix.
     */
    private boolean pendingLength;
    private boolean inRevision;
    /**
     * Keys queued by resetPending, together with the position of the next one flushPending will
     * write; that position only moves forward until the next reset.
     */
    private AngleMap<Object> pendingIndices;
    private int nextPending;

    protected AttributeWriter(ConversionContext context) throws Exception {
        this.document = context.settings;
        output = new ByteSink(new ByteStream2());
    }

    /**
     * Maps a source code to its encoded bit-flag value.
     *
     * @param value the source code
     * @return the encoded value, or 0 for unrecognized codes
     */
    private static int mapCode(int value) {
        // Each known code from 1 to 12 maps to a single bit value, with neighbouring codes swapped
        // in pairs, so 3 gives 2 and 4 gives 8; anything else, including 0 and negatives, gives 0.
        switch (value) {
            case 1:
                return 1;
            case 2:
                return 4;
            case 3:
                return 2;
            case 4:
                return 8;
            case 5:
                return 64;
            case 6:
                return 16;
            case 7:
                return 128;
            case 8:
                return 32;
            case 9:
                return 512;
            case 10:
                return 256;
            case 11:
                return 2048;
            case 12:
                return 1024;
            default:
                return 0;
        }
    }

    protected final byte[] serialize(WordAttrCollection attrs) throws Exception {
        this.attributes = attrs;
        // Rewinding does not clear the stream, so bytes from a longer earlier run may remain past
        // the new end. toBytes only copies up to the position writeContent leaves, so those bytes
        // are never returned.
        this.output.getStream().seek(0L);
        this.writeContent();
        return this.toBytes();
    }

    protected final byte[] toBytes() throws Exception {
        // The blob size is the current stream position, so writeContent must finish with the
        // stream at the end of what it wrote.
        byte[] buf = new byte[(int) this.output.getStream().position()];
        this.output.getStream().seek(0L);
        this.output.getStream().read(buf, 0, buf.length);
        return buf;
    }

    protected abstract void writeContent() throws Exception;

    protected final void writeBooleanAttr(int key, int attrKey) throws Exception {
        this.writeBooleanValue(key, this.attributes.getValue(attrKey));
    }

    protected final void writeBooleanValue(int key, Object value) throws Exception {
        if (value != null) {
            this.output.writeBoolean(key, (Boolean) value);
        }
    }

    protected final void writeNegatedBooleanAttr(int key, int attrKey) throws Exception {
        Object val = this.attributes.getValue(attrKey);
        if (val != null) {
            // Stores the inverse of the attribute, so a stored true is written as false.
            this.output.writeBoolean(key, !(Boolean) val);
        }
    }

    protected final void writeIntAttr(int key, int attrKey) throws Exception {
        this.writeIntValue(key, this.attributes.getValue(attrKey));
    }

    protected final void writeIntValue(int key, Object value) throws Exception {
        if (value == null) {
            return;
        }
        // Integers pass straight through, AttributeResolver values supply their own int, and
        // anything else is converted by MapUtil.asInt.
        int i;
        if (value instanceof Integer) {
            i = (Integer) value;
        } else if (value instanceof AttributeResolver) {
            i = ((AttributeResolver) value).toInt();
        } else {
            i = MapUtil.asInt(value);
        }

        this.output.writeInt(key, i);
    }

    protected final void writeLongAttr(int key, int attrKey) throws Exception {
        this.writeLongValue(key, this.attributes.getValue(attrKey));
    }

    protected final void writeStringAttr(int key, int attrKey) throws Exception {
        this.writeStringValue(key, this.attributes.getValue(attrKey));
    }

    private void writeStringValue(int key, Object value) throws Exception {
        if (value != null) {
            // Any non-null value is written as its String.valueOf text, so a non-string value is
            // stored in its toString form.
            this.output.writeString(key, String.valueOf(value));
        }
    }

    protected final void writeLongValue(int key, Object value) throws Exception {
        if (value != null) {
            // The value must be a Number; longValue truncates fractional types toward zero, so 2.9
            // is written as 2.
            this.output.writeLong(key, ((Number) value).longValue());
        }
    }

    protected final void writeDoubleAttr(int key, int attrKey) throws Exception {
        this.writeDoubleValue(key, this.attributes.getValue(attrKey));
    }

    protected final void writeDoubleValue(int key, Object value) throws Exception {
        if (value != null) {
            this.output.writeDouble(key, ((Number) value).doubleValue());
        }
    }

    protected final void writeMeasureValue(int key, Object value) throws Exception {
        if (value != null) {
            // Writes the color as an int palette index, whereas writeMeasure writes its ARGB form
            // as a double.
            this.output.writeInt(key, ColorPalette2.toPaletteIndex((ColorValue2) value));
        }
    }

    protected final void writeCodepageAttr(int key, int attrKey) throws Exception {
        this.writeMeasure(26736, this.attributes.getValue(160));
    }

    protected final void writeMeasure(int key, Object value) throws Exception {
        if (value != null) {
            this.output.writeDouble(key, ColorPalette2.toArgb((ColorValue2) value));
        }
    }

    protected final void writeBorderAttr(int key, int attrKey) throws Exception {
        this.writeBorderValue(key, this.attributes.getValue(attrKey));
    }

    protected final void writeBorderValue(int key, Object value) throws Exception {
        if (value != null) {
            Border b = (Border) value;
            // Inherited borders are skipped entirely, key included, so the output has no entry
            // rather than an empty one.
            if (!b.isInherited()) {
                this.output.writeShort((short) key);
                NodeTypeChecker.applyFill(b, this.output, true);
            }
        }
    }

    protected final void writeFrameBorderAttr(int key, int attrKey) throws Exception {
        this.writeFrameBorderValue(key, this.attributes.getValue(attrKey));
    }

    protected final void writeFrameBorderValue(int key, Object frameBorder) throws Exception {
        if (frameBorder != null) {
            Border b = (Border) frameBorder;
            if (!b.isInherited()) {
                this.output.writeShort((short) key);
                // A fixed byte 8 follows the key before the border body, whereas writeBorderValue
                // goes straight from the key to the body.
                this.output.writeByte((byte) 8);
                NodeTypeChecker.applyBorder(b, this.output, true);
            }
        }
    }

    protected final void writeShadingValue(int key, Object theShading) throws Exception {
        if (theShading != null) {
            Shading shade = (Shading) theShading;
            if (!shade.isInherited()) {
                this.output.writeShort((short) key);
                AltFontReader.writeShading(shade, this.output);
            }
        }
    }

    protected final void writeShadingAttr(int key, int attrKey) throws Exception {
        this.writeShadingWithStyle(key, this.attributes.getValue(attrKey));
    }

    protected final void writeShadingWithStyle(int key, Object shadingObj) throws Exception {
        if (shadingObj != null) {
            Shading shade = (Shading) shadingObj;
            if (!shade.isInherited()) {
                this.output.writeShort((short) key);
                // A fixed byte 10 sits between the key and the styled shading body, which
                // writeShadingValue does not write.
                this.output.writeByte((byte) 10);
                AltFontReader.writeShadingStyled(shade, this.output);
            }
        }
    }

    /**
     * Writes the key and a placeholder length byte; returns the placeholder's position
     * so that {@link #endLengthPrefix(long)} can patch it.
     */
    protected final long beginLengthPrefix(int key, int mapped) throws Exception {
        // Worked example: if the key lands at position 10, the placeholder is at 12 and the mapped
        // code at 13 and 14. The caller must pass the returned position to endLengthPrefix after
        // writing the body.
        this.pendingLength = true;
        this.output.writeShort((short) key);
        int pos = (int) this.output.getStream().position();
        this.output.writeByte((byte) 0);
        this.output.writeShort((short) mapCode(mapped));
        return pos;
    }

    protected final void endLengthPrefix(long startPos) throws Exception {
        long endPos = this.output.getStream().position();
        this.output.getStream().seek(startPos);
        // The stored length counts every byte after the placeholder, including the mapped code; a
        // body ending at 20 with the placeholder at 12 stores 20 - 12 - 1 = 7. Only the low 8 bits
        // survive the byte cast.
        this.output.writeByte((byte) (endPos - startPos - 1L));
        // Seeking back to the end lets later writes continue after the group instead of
        // overwriting it.
        this.output.getStream().seek(endPos);
        this.pendingLength = false;
    }

    protected final void writeRevision(int key, int attrKey) throws Exception {
        if (this.attributes.hasRevisionAttrs()) {
            RevisionProperties rev = this.attributes.getRevisionContext();
            // The entry holds fixed bytes 7 and 1, then the author's index in the string table
            // (added on first use), then the revision time as a DTTM int, then a tagged true under
            // attrKey.
            this.output.writeShort((short) key);
            this.output.writeByte((byte) 7);
            this.output.writeByte((byte) 1);
            this.output.writeUShort((short) this.document.indexOfOrAdd(rev.getAuthor()));
            this.output.writeInt(DttmConverter.toDttm(rev.getDateTime()));
            this.output.writeBoolean(attrKey, true);
            // The nested writeContent emits the revision's own attributes into the same stream.
            // isInRevision lets subclass code tell this pass from the outer one, and the saved
            // collection is put back afterwards.
            this.inRevision = true;
            WordAttrCollection saved = this.attributes;
            this.attributes = rev.getAttributes();
            this.writeContent();
            this.attributes = saved;
            this.inRevision = false;
        }
    }

    protected final void writeNumericRef(int key, int attrA, int attrB, boolean addOne) throws Exception {
        // Writes when either key is present. A mode of 0 uses attrA's value directly, plus one
        // when addOne is set, so attrA 4 gives 5. Any other mode is converted by
        // OrientationTables.getOffsetAInverse, and attrA is ignored.
        if (this.attributes.containsKey(attrA) || this.attributes.containsKey(attrB)) {
            int result;
            int attrMode = (Integer) this.attributes.fetchAttr(attrB);
            if (attrMode == 0) {
                result = addOne
                        ? (Integer) this.attributes.fetchAttr(attrA) + 1
                        : (Integer) this.attributes.fetchAttr(attrA);
            } else {
                result = OrientationTables.getOffsetAInverse(attrMode);
            }

            this.output.writeLong(key, result);
        }
    }

    protected final void writeIndentPair(int key, int a, int b) throws Exception {
        this.writeNumericRef(33816, 1292, 1290, false);
    }

    /**
     * Same rule as writeNumericRef, except that non-zero modes go through getOffsetBInverse.
     */
    protected final void writeNumericRefAlt(int key, int attrA, int attrB, boolean addOne) throws Exception {
        if (this.attributes.containsKey(attrA) || this.attributes.containsKey(attrB)) {
            int result;
            int attrMode = (Integer) this.attributes.fetchAttr(attrB);
            if (attrMode == 0) {
                result = addOne
                        ? (Integer) this.attributes.fetchAttr(attrA) + 1
                        : (Integer) this.attributes.fetchAttr(attrA);
            } else {
                result = OrientationTables.getOffsetBInverse(attrMode);
            }

            this.output.writeLong(key, result);
        }
    }

    protected final void writeNumberingRef(int key, int a, int b) throws Exception {
        this.writeNumericRefAlt(33817, 1302, 1300, false);
    }

    protected final void writeTextDirection(int key, int attrA, int attrB) throws Exception {
        if (this.attributes.containsKey(attrA) || this.attributes.containsKey(attrB)) {
            // attrB's value passes through flipVertical into the bits from 4 upward, and attrA's
            // passes through rotate90Ccw into the bits from 6 upward. If those calls return 1 and
            // 2, the written value is 16 | 128 = 144.
            int direction = OrientationTables.flipVertical((Integer) this.attributes.fetchAttr(attrB)) << 4
                    | OrientationTables.rotate90Ccw((Integer) this.attributes.fetchAttr(attrA)) << 6;
            this.output.writeInt(key, direction);
        }
    }

    protected final boolean isInLengthPrefix() {
        return this.pendingLength;
    }

    protected final boolean isInRevision() {
        return this.inRevision;
    }

    protected final void resetPending(int[] indices) {
        // The map is created here on the first call and cleared on later ones, so resetPending
        // must run before any flush. Every queued key starts with value 0, and the cursor goes
        // back to the first entry.
        if (this.pendingIndices == null) {
            this.pendingIndices = new AngleMap<>();
        } else {
            this.pendingIndices.clear();
        }

        for (int idx : indices) {
            this.pendingIndices.put(idx, 0);
        }

        this.nextPending = 0;
    }

    protected final void flushPending(int maxIndex) throws Exception {
        // Entries are taken in the map's positional order, stopping at the first key that is not
        // below maxIndex. Because nextPending is kept, a later call with a larger limit resumes
        // there and no entry is written twice.
        while (this.nextPending < this.pendingIndices.getCount() && this.pendingIndices.keyAt(this.nextPending) < maxIndex) {
            this.writePendingItem(this.pendingIndices.keyAt(this.nextPending));
            this.nextPending++;
        }
    }

    protected final void flushAll() throws Exception {
        // With Integer.MAX_VALUE as the limit, every remaining entry is written except one keyed
        // exactly Integer.MAX_VALUE.
        this.flushPending(Integer.MAX_VALUE);
    }

    /**
     * Called by flushPending once per queued key, in order, with that key.
     */
    protected abstract void writePendingItem(int index) throws Exception;
}
