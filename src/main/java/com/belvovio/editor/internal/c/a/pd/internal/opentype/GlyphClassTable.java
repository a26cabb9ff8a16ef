/*
 * Maps numeric glyph ids to integer classes for an OpenType table and fills that map from the
 * table's binary data. read seeks to the table offset, reads the format word and hands the reader
 * to the Format1Task or Format2Task a subclass has installed. The reader is then positioned just
 * after that word. The task records entries through putClass, and lookups go through getClassOf.
 * The map is sorted by GlyphIdComparer, so keys must carry a numeric glyph id. Tasks must be set
 * before read is called, or the body is skipped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

import java.util.Comparator;
import java.util.TreeMap;

/**
 * Abstract class for OpenType tables containing glyph-int mapping.
 */
abstract class GlyphClassTable extends OpenTypeTable {
    /**
     * Sorted by numeric glyph id, so a key that is not a LongValue makes the comparator throw when
     * it is inserted or compared against existing entries.
     */
    protected TreeMap<GlyphKey, Integer> glyphClasses;
    /**
     * Format word last read by read; only 1 and 2 get past it.
     */
    protected int format;

    /**
     * When true, putClass drops an entry whose insert throws ArgumentException2 instead of failing
     * the parse; init sets it to false.
     */
    private boolean lenient;
    private Format1Task format1Task;
    private Format2Task format2Task;

    GlyphClassTable(long offset, long size, String typeName) {
        super(offset, size);
        init(typeName);
    }

    GlyphClassTable(long offset, String typeName) {
        super(offset);
        init(typeName);
    }

    /**
     * Gets if incorrect duplicates usage of glyph in that table is allowed or
     * not.
     */
    boolean isLenient() {
        return lenient;
    }

    void setLenient(boolean lenient) {
        this.lenient = lenient;
    }

    private void init(String typeName) {
        this.glyphClasses = new TreeMap<GlyphKey, Integer>(new GlyphIdComparer(
                typeName));

        setLenient(false);
    }

    protected abstract String getTableName();

    /**
     * An ArgumentException2 from the map becomes a ParseException2 naming the key and table,
     * except in lenient mode, where the entry is simply not stored.
     */
    protected void putClass(GlyphKey key, int value) {
        try {
            this.glyphClasses.put(key, value);
        } catch (ArgumentException2 aex) {
            if (!isLenient()) {
                throw new ParseException2(key, getTableName(), aex);
            }
        }
    }

    /**
     * Returns -1 for a glyph with no entry, so callers can tell it apart from a stored class.
     */
    protected int getClassOf(GlyphKey key) {
        Integer gValue = this.glyphClasses.get(key);
        if (gValue == null) {
            return -1;
        }
        return gValue.intValue();
    }

    @Override
    void read(BinaryReader2 reader) {
        reader.seek(TypeHelper.toUInt32(Long.valueOf(offset), 10));

        // The format is the first uint16 at the table offset; the task reads the rest from the
        // position after it.
        this.format = TypeHelper.toInt32(reader.readUnsignedShortValue(), 8);
        if (this.format == 0x01) {
            // A missing task leaves the map empty rather than failing the read.
            if (getFormat1Task() != null) {
                getFormat1Task().apply(reader);
            }
        } else if (this.format == 0x02) {
            if (getFormat2Task() != null) {
                getFormat2Task().apply(reader);
            }
        } else {
            // Any other format, such as 3, aborts with a LayoutException naming the value and the
            // table.
            throw new LayoutException(StringUtil.format(
                    "Incorrect format number({0}) for table of type {1}",
                    new Object[]{TypeHelper.box(Integer.valueOf(format)), getTableName()}));
        }
    }

    Format1Task getFormat1Task() {
        return format1Task;
    }

    void setFormat1Task(Format1Task format1Task) {
        this.format1Task = format1Task;
    }

    Format2Task getFormat2Task() {
        return format2Task;
    }

    void setFormat2Task(Format2Task format2Task) {
        this.format2Task = format2Task;
    }

    /**
     * Orders keys by numeric glyph id, so ids 5 and 12 compare negative; listName only labels the
     * error raised when either key has no id.
     */
    static class GlyphIdComparer implements Comparator {
        private String listName;

        public GlyphIdComparer(String listName) {
            this.listName = listName;
        }

        public int compareGlyphIds(GlyphKey x, GlyphKey y) {
            LongValue gX = x.getGlyphId();
            LongValue gY = y.getGlyphId();
            if (gX == null || gY == null) {
                throw new IllegalArgumentException(StringUtil.format(
                        "Incorrect GlyphId instance in {0} list!", new Object[]{listName}));
            }

            return Int64Helper.compare(gX.getValue(), gY.getValue());
        }

        @Override
        public int compare(Object x, Object y) {
            return compareGlyphIds((GlyphKey) x, (GlyphKey) y);
        }

    }

    /**
     * Reads the body of a format 1 table; a subclass supplies apply and installs it with
     * setFormat1Task.
     */
    abstract static class Format1Task extends MulticastDelegate2 {

        public abstract void apply(BinaryReader2 reader);

        /**
         * Runs apply on the given reader through AsyncRunner; pair each call with complete(result)
         * to finish the invocation.
         */
        public final AsyncResult2 schedule(final BinaryReader2 reader,
                AsyncCallback2 callback, Object asyncState) {
            return AsyncRunner.beginInvoke(new AsyncAction(this, callback,
                    asyncState) {

                @Override
                public void run() {
                    Format1Task.this.apply(reader);
                }
            });
        }

        public final void complete(AsyncResult2 result) {
            AsyncRunner.endInvoke(this, result);
        }
    }

    /**
     * Same shape as Format1Task, for format 2 bodies installed with setFormat2Task.
     */
    abstract static class Format2Task extends MulticastDelegate2 {

        public abstract void apply(BinaryReader2 reader);

        public final AsyncResult2 schedule(final BinaryReader2 reader,
                AsyncCallback2 callback, Object asyncState) {
            return AsyncRunner.beginInvoke(new AsyncAction(this, callback,
                    asyncState) {

                @Override
                public void run() {
                    Format2Task.this.apply(reader);
                }
            });
        }

        public final void complete(AsyncResult2 result) {
            AsyncRunner.endInvoke(this, result);
        }
    }

}
