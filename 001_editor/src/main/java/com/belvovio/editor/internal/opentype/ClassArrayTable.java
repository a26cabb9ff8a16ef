/*
 * Reads a class array from a font reader, a start glyph and count followed by one 16-bit class per
 * glyph, then hands the reader on to the base mapping. lookup returns the stored class for a
 * covered glyph id and 0 for any other id.
 */
package com.belvovio.editor.internal.opentype;

public class ClassArrayTable extends CharMapping {
    private int startGlyph;

    private int glyphCount;

    private int[] classValues;


    public ClassArrayTable(int platformId, int encodingId, ObjectStore collection) {
        super(platformId, encodingId, collection);
    }


    @Override
    public void read(FontDataReader reader) {
        reader.readUInt16();
        reader.readUInt16();
        this.startGlyph = reader.readUInt16();
        this.glyphCount = reader.readUInt16();
        this.classValues = new int[(((int) this.glyphCount) & 0xffff)];
        for (int i = 0; i < (((int) this.glyphCount) & 0xffff); i++) {
            this.classValues[i] = reader.readUInt16();

        }
        super.read(reader);
    }

    @Override
    public int lookup(int id) {
        // Covers ids from start to start+count-1: with start 10 and count 3, id 12 gives
        // classValues[2] and id 13 gives 0.
        if ((id >= (((int) this.startGlyph) & 0xffff)) && (id < (((int) this.startGlyph) & 0xffff) + (((int) this.glyphCount) & 0xffff))) {
            return (((int) this.classValues[id - (((int) this.startGlyph) & 0xffff)]) & 0xffff);
        }

        else {
            return 0;
        }

    }
}
