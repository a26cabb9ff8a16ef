/*
 * Wraps one font table's bytes (through GlyphFrame) together with the TableRecord that locates it,
 * exposing tag, offset, size and checksum from that record. The nested abstract builder keeps its
 * own record. When the built frame is dirty or modified, refreshRecord replaces the table's record
 * with one sized to the frame's current length. createBuilder is the single dispatch point that
 * maps a record's tag to the matching concrete builder, so a new table kind must be registered
 * there.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.auxtables.GlyfTable;
import com.belvovio.editor.internal.c.a.pd.internal.glyph.GlyphSource;
import com.belvovio.editor.internal.c.a.pd.internal.auxtables.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.fontio.ByteSequence;
import com.belvovio.editor.internal.c.a.pd.internal.fonttables.CmapTable;
import com.belvovio.editor.internal.c.a.pd.internal.fonttables.FontHeaderTable;
import com.belvovio.editor.internal.c.a.pd.internal.fonttables.HheaTable;
import com.belvovio.editor.internal.c.a.pd.internal.fonttables.HmtxTable;
import com.belvovio.editor.internal.c.a.pd.internal.fonttables.ListLevelSource;
import com.belvovio.editor.internal.c.a.pd.internal.fonttables.MaxpTable;
import com.belvovio.editor.internal.c.a.pd.internal.fonttables.NameTable;
import com.belvovio.editor.internal.c.a.pd.internal.fonttables.Os2Table;
import com.belvovio.editor.internal.c.a.pd.internal.fonttables.PostTable;
import com.belvovio.editor.internal.c.a.pd.internal.fonttags.TableTags;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class OpenTypeTable extends GlyphFrame
{
    /**
     * Protected and non-final, because the builder's refreshRecord swaps it for a new record after
     * edits.
     */
    protected TableRecord tableRecord;
  
    public OpenTypeTable(TableRecord tableRecord, ByteSequence byteSequence)
    {
        super(byteSequence);
        this.tableRecord = tableRecord;
    }
    /**
     * Reports the current read position of the underlying byte source, not the table offset held
     * in the record.
     */
    public long getPosition(){return this.source.getPosition();}
    public TableRecord getRecord(){return this.tableRecord;}

    public int getTag(){return this.getRecord().getTag();}
    public int getOffset(){return this.getRecord().getOffset();}
    public int getSize(){return this.getRecord().getSize();}
    public long getChecksum(){return this.getRecord().getChecksum();}

    /**
     * Produces "[tag, cs=0x…, offset=0x…, size=0x…]", with the tag turned into its name by
     * TableTags and the three numbers in lowercase hex.
     */
    public String toString()
    {
        ManagedStringBuilder string = new ManagedStringBuilder();
        string.append("[");
        string.append(TableTags.toTagName(tableRecord.getTag()));
        string.append(", cs=0x");
        string.append(StringUtil.format("{0:x}", new Object[]{tableRecord.getChecksum()}));
        string.append(", offset=0x");
        string.append(StringUtil.format("{0:x}", new Object[]{tableRecord.getOffset()}));
        string.append(", size=0x");
        string.append(StringUtil.format("{0:x}", new Object[]{tableRecord.getSize()}));
        string.append("]");
        return string.toString();
    }
    /**
     * Base for per-tag table builders. Subclasses are obtained through createBuilder rather than
     * constructed by callers.
     */
    public static abstract class OpenTypeTableBuilder extends GlyphFrame.TagEndRule
    {
        private TableRecord builderRecord;
        protected OpenTypeTableBuilder(TableRecord tableRecord, BinaryWriter writer)
        {
            super(writer);            
            this.builderRecord = tableRecord;
        }
        protected OpenTypeTableBuilder(TableRecord tableRecord, ByteSequence byteSequence)
        {
            super(byteSequence);
            this.builderRecord = tableRecord;
        }
        /**
         * The cast selects the BinaryWriter overload, so this constructor starts the builder with
         * a null writer.
         */
        protected OpenTypeTableBuilder(TableRecord tableRecord)
        {
            this(tableRecord, (BinaryWriter)null);
        }
        public String toString()
        {
            return StringUtil.concat(new String[]{"Table Builder for - ", this.builderRecord.toString()});
        }
        public TableRecord getRecord(){ return builderRecord; }
        /**
         * The new record keeps only the tag and takes the frame's current length. The argument
         * must be an OpenTypeTable, or the cast throws ClassCastException. When the frame is
         * neither dirty nor modified, the old record stays.
         */
        @Override
        protected void refreshRecord(GlyphFrame rhs)
        {
            if (this.isDirty() || this.isModified())
            {
                TableRecord newRecord = new TableRecord(this.getRecord().getTag(), rhs.getLength());
                ((OpenTypeTable) rhs).tableRecord = newRecord;                
            }
        }
        /**
         * Tests the tag in a fixed order. MAXP_VARIANT shares the MaxpTable builder. CVT, FPGM,
         * PREP, GASP, KERN and any unlisted tag all fall back to GenericTableBuilder, so an
         * unknown tag still yields a builder instead of failing.
         */
        public static OpenTypeTableBuilder createBuilder(TableRecord tableRecord, BinaryWriter writer)
        {

            int tag = tableRecord.getTag();
            if( tag == TableTags.CMAP) { return CmapTable.Builder.create(tableRecord, writer);
            } else if (tag == TableTags.MAXP) { return MaxpTable.Builder.create(tableRecord, writer);
            } else if( tag == TableTags.HHEA) { return HheaTable.Builder.create(tableRecord, writer);
            } else if( tag == TableTags.HMTX) { return HmtxTable.Builder.create(tableRecord, writer);
            } else if( tag == TableTags.OS2) { return Os2Table.Builder.create(tableRecord, writer);
            } else if( tag == TableTags.NAME) { return NameTable.Builder.create(tableRecord, writer);
            } else if( tag == TableTags.HEAD) { return FontHeaderTable.Builder.create(tableRecord, writer);
            } else if( tag == TableTags.POST) { return PostTable.Builder.create(tableRecord, writer);
            } else if( tag == TableTags.GLYF) { return GlyfTable.Builder.create(tableRecord, writer);
            } else if( tag == TableTags.GLYPH_SOURCE) { return GlyphSource.Builder.create(tableRecord, writer);
            } else if( tag == TableTags.DISPOSABLE) { return Disposable.Builder.create(tableRecord, writer);
            } else if( tag == TableTags.MARKUP_RULE) { return MarkupRule.Builder.create(tableRecord, writer);
            } else if( tag == TableTags.CVT || tag == TableTags.FPGM || tag == TableTags.PREP) { return GenericTableBuilder.create(tableRecord, writer);
            } else if( tag == TableTags.LIST_LEVEL_SOURCE) { return ListLevelSource.Builder.create(tableRecord, writer);
            } else if( tag == TableTags.MAXP_VARIANT) { return MaxpTable.Builder.create(tableRecord, writer);
            } else if( tag == TableTags.GASP || tag == TableTags.KERN) { return GenericTableBuilder.create(tableRecord, writer);
            } else { return GenericTableBuilder.create(tableRecord, writer); }

        }
    }
}
