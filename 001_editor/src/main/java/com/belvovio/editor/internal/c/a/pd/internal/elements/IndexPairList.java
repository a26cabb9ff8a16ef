/*
 * Reads a list of integer pairs from a binary data stream into an IndexPairList, whose nested
 * IndexPair type holds one pair of ints. read takes two integers per pair until the reader reports
 * its end. It buffers copies in a growable list, then moves them into a fixed array stored on the
 * element. IndexPair provides copying through copyTo, copy and both clone forms, and compares by
 * value through equals.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

/**
 * List of index pairs
 */
public class IndexPairList extends Element2 {
    /**
     * Filled by read with the pairs in stream order; the getter hands out this array itself, so
     * edits through it change the element.
     */
    private IndexPair[] pairs;

    /**
     * List of index pairs
     *
     */
    public IndexPair[] getPairs() {
        return pairs;
    }

    /**
     * List of index pairs
     *
     */
    public void setPairs(IndexPair[] value) {
        pairs = value;
    }

    /**
     * Ctor
     */
    public IndexPairList() {
        super(5, 35);
    }

    /**
     * Parse pairs list
     * @param reader Reader used to parse the data stream
     */
    public static IndexPairList read(CgmBinaryReader reader) {
        IndexPairList value = new IndexPairList();
        GenericList<IndexPair> listPairs = new GenericList<IndexPair>();

        // Reads until the stream end, so the pair count follows from the remaining data; for
        // example, eight integers left give four pairs. With nothing left the loop never runs and
        // the result is an empty array.
        while (!reader.isAtEnd()) {
            IndexPair pair = new IndexPair();
            pair.setFirst(reader.readIntegerArg().getValue());
            pair.setSecond(reader.readIntegerArg().getValue());
            // The first integer read becomes first and the next becomes second; a copy is stored,
            // so each list entry is its own object.
            listPairs.addItem(pair.copy());
        }

        // The array is sized from the list after reading ends, so it holds exactly the pairs read.
        IndexPair[] pairs = (IndexPair[]) (IndexPair[]) Array2.getDataOf(Array2.createOneDim(TypeHelper.getType(IndexPair.class), listPairs.size()));
        listPairs.copyTo(pairs);
        value.setPairs(pairs);
        return value;
    }

    /**
     * Pair of integers
     */
    public static class IndexPair extends GenericWrapper {
        private int first;

        /**
         * First number
         *
         */
        public int getFirst() {
            return first;
        }

        /**
         * First number
         *
         */
        public void setFirst(int value) {
            first = value;
        }

        private int second;

        /**
         * Second number
         *
         */
        public int getSecond() {
            return second;
        }

        /**
         * Second number
         *
         */
        public void setSecond(int value) {
            second = value;
        }

        /**
         * Copy object
         * @param target Copy destination
         */
        public void copyTo(IndexPair target) {
            target.first = first;
            target.second = second;
        }

        /**
         * Copy object
         */
        public IndexPair copy() {
            IndexPair value = new IndexPair();
            copyTo(value);
            return value;
        }

        @Override
        public Object clone() {
            return this.copy();
        }

        /**
         * Checks if two pairs are equal
         * @param o Other pair
         */
        private boolean matches(IndexPair o) {
            return (o.first == first) && (o.second == second);
        }

        /**
         * Determines whether the given object is an equal pair.
         */
        @Override
        public boolean equals(Object o) {
            // With assertions enabled a null argument fails here; otherwise the null check below
            // returns false. Distinct IndexPair objects are equal when both fields match.
            assert o != null;
            if (RuntimeTypes.referenceEquals(null, o)) {
                return false;
            }
            if (RuntimeTypes.referenceEquals(this, o)) {
                return true;
            }
            if (!(o instanceof IndexPair)) {
                return false;
            }
            return matches((IndexPair) o);
        }

        public static boolean equal(IndexPair indexPair1, IndexPair indexPair2) {
            return indexPair1.equals(indexPair2);
        }

        @Override
        public Object Clone() {
            return this.copy();
        }

        @Override
        public void CloneTo(Object target) {
            this.copyTo((IndexPair) target);
        }
    }
}
