/*
 * Serializes a character-map font table from a dictionary of subtable records keyed by CmapKey.
 * getLength sizes the output, isValid checks every record, and write emits a two-field header, an
 * 8-byte directory entry per record, then each subtable. reset drops the records and marks the
 * builder unmodified. createTable wraps a reader in a CmapTable bound to the builder's context.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.fontio.FontReader;
import com.belvovio.editor.internal.c.a.s.internal.fontio.FontWriter;
import com.belvovio.editor.internal.c.a.s.internal.runtime.TypeCheck;
import com.belvovio.editor.internal.c.a.s.internal.tablebase.CmapTableBase;
import com.belvovio.editor.internal.c.a.s.internal.tablebase.FontTable;
import com.belvovio.editor.internal.c.a.s.internal.tablebase.ResourceContext;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

public class CmapTable extends CmapTableBase
{
    private CmapTable(ResourceContext context, FontReader reader) {
        super(context, reader);
    }
    
    public static class CmapTableBuilder extends CmapTableBase.CmapTableBuilderBase
    {
        /**
         * Written by write as the first 16-bit field at byte 0; nothing in this class assigns it
         * after initialization.
         */
        private int headerSize = 0;
        /**
         * Null after reset; getLength returns 0 for null or empty, while isValid returns false
         * only for null and true for an empty dictionary.
         */
        private Dictionary<CmapKey, CmapSubtable.CmapSubtableRecord> entries;
        
        public static CmapTableBuilder create(ResourceContext context, FontWriter writer) {
            return new CmapTableBuilder(context, writer);
        }
        
        protected CmapTableBuilder(ResourceContext context, FontWriter writer) {
            super(context, writer);
        }
        
        @Override
        protected void reset() {
            entries = null;
            super.setModified(false);
        }
        
        // A negative result means at least one subtable reported a non-positive length.
        @Override
        public int getLength() {
            if (entries != null && entries.size() != 0) {
                int num = 0;
                // Four header bytes (two 16-bit fields) plus 8 directory bytes per record,
                // matching write's layout; for example, 3 records give 4 + 24 = 28 before any
                // subtable sizes are added.
                int val = 4 + entries.size() * 8;
                Iterator iterator = entries.getValues().iterator();
                try {
                    while (iterator.hasNext()) {
                        int len = ((CmapSubtable.CmapSubtableRecord) iterator.next()).getLength();
                        val += MathHelper.sizeOf(len);
                        num |= (len <= 0) ? 1 : 0;
                    }
                }
                finally {
                    // Runs in finally, so the iterator is disposed even if a cast or getLength
                    // throws; iterators that are not IDisposable are left alone.
                    if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                return (num != 0) ? (-val) : val;
            }
            else {
                return 0;
            }
        }
        
        @Override
        public boolean isValid() {
            if (entries == null) {
                return false;
            }
            Iterator iterator = entries.getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    CmapSubtable.CmapSubtableRecord info = (CmapSubtable.CmapSubtableRecord) iterator.next();
                    // The first invalid record ends the scan with false; the finally block still
                    // disposes the iterator.
                    if (!info.isValid()) {
                        return false;
                    }
                }
                return true;
            }
            finally {
                if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        
        @Override
        public int write(FontWriter writer) {
            // Requires entries to be non-null, since write has no null check. offset accumulates
            // the bytes each writer call returns, and the header occupies bytes 0 to 3.
            int offset = writer.writeUInt16(0, getHeaderSize());
            offset += writer.writeUInt16(2, entries.size());
            // Subtables start right after the directory; with 2 records, offset is 4 and the first
            // subtable lands at 4 + 16 = 20.
            int subtableOffset = offset + entries.size() * 8;
            Iterator iterator = entries.getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    CmapSubtable.CmapSubtableRecord info = (CmapSubtable.CmapSubtableRecord) iterator.next();
                    offset += writer.writeUInt16(offset, info.getPlatformId());
                    offset += writer.writeUInt16(offset, info.getEncodingId());
                    offset += writer.writeOffset(offset, subtableOffset);
                    // Each subtable is written at the offset just recorded in its directory entry,
                    // then subtableOffset advances by the bytes it wrote, so directory entries and
                    // subtables share the dictionary's iteration order.
                    subtableOffset += info.write((FontWriter)writer.subWriter(subtableOffset));
                }
            }
            finally {
                if (TypeCheck.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
            // The final subtable offset equals the total number of bytes written.
            return subtableOffset;
        }
        
        @Override
        protected FontTable createTable(FontReader readerObject) {
            return new CmapTable(getContext(), readerObject);
        }
        
        public final int getHeaderSize() {
            return headerSize;
        }
    }
}
