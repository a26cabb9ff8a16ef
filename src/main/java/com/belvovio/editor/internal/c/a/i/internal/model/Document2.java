/*
 * Plain data holder with no behavior: start and end offsets, header and footer flags, version and
 * revision, range and index arrays left null until assigned, and fields for flags, mask,
 * timestamps, total, checksum and limit.
 */
package com.belvovio.editor.internal.c.a.i.internal.model;

    public class Document2 {

        public long startOffset;
        public long endOffset;
        public boolean hasHeader;
        public boolean hasFooter;
        public int version;
        public int[] ranges;
        public int[] indices;
        public short flags;
        public int weight;
        public long created;
        public long modified;
        public int revision;
        public long total;
        public short mask;
        public long checksum;
        public boolean compressed;
        public long limit;

    }
