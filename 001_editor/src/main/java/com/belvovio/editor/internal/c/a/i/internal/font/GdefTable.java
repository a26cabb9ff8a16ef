/*
 * Reads a GDEF table record. parseHeader positions the reader, reads the version and the 16-bit
 * offsets, and loads each referenced subtable through LookupSubtable.readTable only when its
 * offset is nonzero. The table counts as initialized only after every read and the base header
 * parse succeed. toGlyphClass and GlyphClass turn class numbers from the glyph class definition
 * into the byte values that glyph matching switches on.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.errors4.UnsupportedFormatException;
import com.belvovio.editor.internal.c.a.s.internal.errors5.FontLoadException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.vendor.ported.runtime.internal.conversion.TypeHelper;

class GdefTable extends TableRecord implements InitializableTable
{
    static final String TABLE_TAG = "GDEF";
    static final String TABLE_NAME = "gdef";

    /** True
 if the current record has been initialized. */
    protected boolean initialized = false;
    /**
     * Set by parseHeader from a fixed-point read. It also decides whether the fifth header offset
     * is read.
     */
    private float version;
    /**
        Class definition table for glyphs
     */
    private ClassDef glyphClassDef = null;

    /**
        Mark attachment class definition table
     */
    private ClassDef markAttachClassDef = null;

    /**
     * Stays null unless the fifth offset was read and is nonzero.
     */
    private MarkGlyphSetsTable ligCaretList = null;

    /**
        Mark glyph sets table
     */
    private RuleSetTable markGlyphSets = null;

    /**
     * Overridden. Gets a value indicating whether this record is initialized.
     */
    @Override
    public boolean isInitialized()
    {
        return initialized;
    }

    /**
       Initializes a new instance of the {@link GdefTable} class for the root node in current font file tree structure.
    */
    GdefTable(FontFile rootTarget, TrueTypeFont2 rootSource)
    {
        super(rootTarget, rootSource);
    }

    /**
        Initializes a new instance of the {@link GdefTable} class.
    */
    GdefTable(TableContext context, long offset, long length, long checkSum)
    {
        super(context, offset, length, checkSum);
    }

    public static String getTableTag()
    {
        return "GDEF";
    }

    /**
     * Gets the table version.
     */
    public float getVersion()
    {
        return version;
    }

    public ClassDef getGlyphClassDef()
    {
        return glyphClassDef;
    }

    public ClassDef getMarkAttachClassDef()
    {
        return markAttachClassDef;
    }

    public MarkGlyphSetsTable getLigCaretList()
    {
        return ligCaretList;
    }

    /**
     * Header order: version, glyph class offset, mark glyph sets offset, one unused offset, mark
     * attachment offset, then the optional fifth offset. Each subtable is built from the same base
     * value that positions the reader plus its own offset, and is read with the shared reader.
     */
    @Override
    void parseHeader(BigEndianReader reader)
    {
        try
        {
            // we do not check position, because it could be anywhere
            reader.setPosition(TypeHelper.toLongValue(getLength(), 10));
            // GDEF version is 32bit value (major\minor)
            version = reader.readFixed();
            int glyphClassDefOffset = reader.readUInt16();
            int markGlyphSetsOffset = reader.readUInt16();
            // skipped offset
            reader.readUInt16();
            int markAttachOffset = reader.readUInt16();
            // present only in version 1.2
            int ligCaretOffset = version == TypeHelper.toDouble(1.2, 14) ? reader.readUInt16() : TypeHelper.toInt(0, 9);
            reader.getPosition();
            if (TypeHelper.toInt(glyphClassDefOffset, 8) != 0)
            {
                ClassDef ct = new ClassDef(TypeHelper.toLongValue(getLength(), 10),
                        TypeHelper.toLongValue(glyphClassDefOffset, 8));
                glyphClassDef = LookupSubtable.readTable(ct, reader);
            }
            if (TypeHelper.toInt(markAttachOffset, 8) != 0)
            {
                ClassDef ct1 = new ClassDef(TypeHelper.toLongValue(getLength(), 10),
                        TypeHelper.toLongValue(markAttachOffset, 8));
                markAttachClassDef = LookupSubtable.readTable(ct1, reader);
            }
            if (TypeHelper.toInt(ligCaretOffset, 8) != 0)
            {
                MarkGlyphSetsTable mgsl = new MarkGlyphSetsTable(TypeHelper.toLongValue(getLength(), 10),
                        TypeHelper.toLongValue(ligCaretOffset, 8));
                ligCaretList = LookupSubtable.readTable(mgsl, reader);
            }
            if (TypeHelper.toInt(markGlyphSetsOffset, 8) != 0)
            {
                RuleSetTable mgst = new RuleSetTable(TypeHelper.toLongValue(getLength(), 10),
                        TypeHelper.toLongValue(markGlyphSetsOffset, 8));
                markGlyphSets = LookupSubtable.readTable(mgst, reader);
            }
            // call the base class implementation to parse the header
            super.parseHeader(reader);
            // On InvalidTableException, UnsupportedFormatException or FontLoadException the method
            // returns without error. initialized then stays false, and subtables already read keep
            // their values.
            initialized = true;
        }
        
        catch(InvalidTableException  ex)
        {
        }
        catch(UnsupportedFormatException ex)
        {
        }
        catch(FontLoadException ex)
        {
        }
    }

    /**
     * Accepts 0 to 4 and narrows the value to a byte. Anything else, for example 5 or -1, throws
     * ArgumentException with the number in the message.
     */
    public static byte toGlyphClass(int glyphClass)
    {
        if(glyphClass >= 0 && glyphClass <= 4)
            return (byte)glyphClass;
        
        throw new ArgumentException(StringHelper.format("Incorrect class number = {0} passed to calculate GDEF class type",
                                                        new Object[]{TypeHelper.toText(glyphClass)}));
    }
    /**
     * Names are registered only for classes 1 to 4; NONE (0) has a constant but no registered
     * name.
     */
    static final class GlyphClass extends com.belvovio.editor.internal.c.a.e.system.Enum
    {
        static
        {
            register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(GlyphClass.class, Byte.class)
            {
                {
                    addConstant("BaseGlyph", 1L);
                    addConstant("LigatureGlyph", 2L);
                    addConstant("MarkGlyph", 3L);
                    addConstant("ComponentGlyph", 4L);
                }
            });
        }
        public static final byte BASE = 1;
        public static final byte LIGATURE = 2;
        public static final byte MARK = 3;
        public static final byte COMPONENT = 4;
        public static final byte NONE = 0;
        private GlyphClass() {}
    }
}
