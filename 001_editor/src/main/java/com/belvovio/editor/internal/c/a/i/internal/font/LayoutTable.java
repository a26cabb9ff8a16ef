/*
 * Holds the header fields shared by layout tables and parses them. parseHeader seeks to the table
 * start and reads the version and three list offsets. It then reads the script and feature lists,
 * hands the lookup offset to the subclass's readLookupList, and runs the base class's header
 * parsing. The parsed flag turns true only when that whole sequence finishes; the three caught
 * load and format exceptions leave it false.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors4.UnsupportedFormatException;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

abstract class LayoutTable extends TableRecord implements Parseable {
    LayoutTable(FontFile fontFile, TrueTypeFont2 ttf) {
        super(fontFile, ttf);
        parsed = false;
    }

    LayoutTable(TableContext fontFile, long offset, long length, long checkSum) {
        super(fontFile, offset, length, checkSum);
        parsed = false;
    }

    /*
     * Header: Fixed version, uint16 ScriptListOffset, uint16 FeatureListOffset, uint16 LookupListOffset.
     */
    protected float version;
    protected ScriptList scriptList;
    protected FeatureList featureList;
    protected boolean parsed;

    public float getVersion() {
        return version;
    }

    public ScriptList getScriptList() {
        return this.scriptList;
    }

    public FeatureList getFeatureList() {
        return this.featureList;
    }


    @Override
    public boolean isParsed() {
        return parsed;
    }

    abstract void readLookupList(int lookupListOffset, BigEndianReader reader);


    @Override
    void parseHeader(BigEndianReader reader) {
        // Parse header and records for table
        reader.setPosition(TypeHelper.toUInt32(getLength(), 10));

        try {
            version = reader.readFixed();
            int scriptListOffset = reader.readUInt16();
            int featureListOffset = reader.readUInt16();
            int lookupListOffset = reader.readUInt16();

            // With a start of 1000 and a scriptListOffset of 10, the script list is read at 1010.
            this.scriptList = LookupSubtable.readTable(new ScriptList(TypeHelper.toUInt32(TypeHelper.toInt64(getLength(), 10) + TypeHelper.toInt64(scriptListOffset, 8), 10)), reader);
            this.featureList = LookupSubtable.readTable(new FeatureList(TypeHelper.toUInt32(TypeHelper.toInt64(getLength(), 10) + TypeHelper.toInt64(featureListOffset, 8), 10)), reader);
            readLookupList(lookupListOffset, reader);

            super.parseHeader(reader);

            parsed = true;
        } catch (TableParseException ex) {
            // Malformed table: it stays unparsed
        } catch (UnsupportedFormatException ex) {
        } catch (FontLoadException ex) {
        } catch (RuntimeException ex) {
            // Any other runtime exception propagates unchanged.
            throw ex;
        }
    }


}
