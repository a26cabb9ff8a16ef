/*
 * Groups the containers for a font's core tables and its directory. Every field is filled when the
 * object is built and none has a setter. Each getter therefore returns the same non-null object
 * for the object's whole life, and callers fill the tables in place.
 */
package com.belvovio.editor.internal.opentype;

class TableSet {

    private TableEntryData headTable;
    private TableEntryData locaTable;
    private TableEntryData glyfTable;
    private TableEntryData hmtxTable;
    private TableEntryData cmapTable;
    private TableEntryData postTable;
    private IntArrayPair osTable;
    private ByteLookupTable hheaTable;
    private GlyphDataDecoder maxpTable;

    /**
     * Created by the field initializer, before the constructor body runs.
     */
    private Coordinates directory = new Coordinates();

    public TableSet(){
        this.maxpTable = new GlyphDataDecoder();

        headTable = new TableEntryData();
        locaTable = new TableEntryData();
        glyfTable = new TableEntryData();
        hmtxTable = new TableEntryData();
        cmapTable = new TableEntryData();
        postTable = new TableEntryData();
        osTable = new IntArrayPair();
        hheaTable = new ByteLookupTable();
    }

    public final Coordinates getDirectory() {
        return directory;
    }

    public final GlyphDataDecoder getMaxpTable() {
        return maxpTable;
    }

    public final TableEntryData getHeadTable() {
        return headTable;
    }

    public final TableEntryData getLocaTable() {
        return locaTable;
    }

    public final TableEntryData getGlyfTable() {
        return glyfTable;
    }

    public final TableEntryData getHmtxTable() {
        return hmtxTable;
    }

    public final TableEntryData getCmapTable() {
        return cmapTable;
    }

    public final TableEntryData getPostTable() {
        return postTable;
    }

    public final IntArrayPair getOsTable() {
        return osTable;
    }

    public final ByteLookupTable getHheaTable() {
        return hheaTable;
    }
}
