/*
 * Shared base for layout tables. parse reads the header (a fixed version, then three 16-bit
 * offsets) and loads the script list and feature list at the table offset plus each offset. It
 * then passes the lookup-list offset to the subclass through parseLookupList and runs the
 * base-class parse. parsed becomes true only if every step finishes. The three listed exception
 * types are swallowed and leave the table marked unparsed, keeping any fields already set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.exceptions.FormatException2;

/**
 * Abstract class for OpenType layout tables such as "GPOS".
 */
abstract class OpenTypeLayoutTable extends CffTableBase implements LayoutTable
{
    protected float version;
    protected ScriptListTable scriptList;
    protected FeatureList featureList;
    protected boolean parsed = false;

    OpenTypeLayoutTable(FontTableSource tableSource, EditableFont font)
    {
        super(tableSource, font);
    }

    OpenTypeLayoutTable(FontProgram2 fontProgram, long dataOffset, long lenght, long startOffset)
    {
        super(fontProgram, dataOffset, lenght, startOffset);
    }

    public float getVersion()
    {
        return version;
    }

    public ScriptListTable getScriptList()
    {
        return scriptList;
    }

    public FeatureList getFeatureList()
    {
        return featureList;
    }

    @Override
    public boolean isParsed()
    {
        return parsed;
    }

    @Override
    void parse(final BinaryReader2 reader)
    {
        // Seeks to the table start first, because the header fields are read in a fixed order from
        // there.
        reader.seek(TypeHelper.fromValue(Long.valueOf(this.getTableOffset()), 10));
        try
        {
            version = reader.readFixed();
            int scriptListOffset = reader.readUnsignedShortValue();
            int featureList = reader.readUnsignedShortValue();
            int lookupList = reader.readUnsignedShortValue();

            // Header offsets are relative to the table start; for example, a table at 200 with
            // script list offset 10 loads from 210.
            scriptList = OpenTypeTable.loadTable(
                new ScriptListTable(
                    TypeHelper.fromValue(
                        Long.valueOf(TypeHelper.toLong(Long.valueOf(this.getTableOffset()), 10) + TypeHelper.toLong(Integer.valueOf(scriptListOffset), 8)),
                        10)),
                reader);
            this.featureList = OpenTypeTable.loadTable(
                new FeatureList(
                    TypeHelper.fromValue(
                        Long.valueOf(TypeHelper.toLong(Long.valueOf(this.getTableOffset()), 10) + TypeHelper.toLong(Integer.valueOf(featureList), 8)),
                        10)),
                reader);

            // Runs after both lists are loaded, using the third header offset; the subclass
            // decides what the lookup list holds.
            parseLookupList(lookupList, reader);
            super.parse(reader);

            // Set last, so isParsed reports true only when every step above completed without an
            // exception.
            parsed = true;
        }
        catch (ParseException2 | FormatException2 | LayoutException ex)
        {
        }
        catch (RuntimeException ex)
        {
            // Runtime exceptions other than the three caught above propagate unchanged.
            throw ex;
        }
    }

    /**
     * Parses lookup list. Changes input parameter "reader" position
     *
     * @param offset Offset of lookup table in "OpenType Layout Common Table Formats" table entry
     * @param reader Reader used to read the lookup table
     */
    abstract void parseLookupList(int offset, final BinaryReader2 reader);
}
