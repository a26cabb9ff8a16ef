/*
 * Abstract base for one entry of a font table. It holds the entry's raw bytes, index, offset,
 * status and font type, and each subclass decides through isValid whether the entry is usable.
 */
package com.belvovio.editor.internal.c.a.pd.internal.foundry;

public abstract class FontTableEntry
    {
        /**
         * The status starts as UNKNOWN and the index as -1 until the setters change them. The data
         * stays null and the offset 0 until they are set.
         */
        public FontTableEntry(FontType2 fontType)
        {
            this.status = CharacterClass.UNKNOWN;
            this.index = -1;
            this.fontType = fontType;
        }

        public byte[] getData()
        {
            return data;
        }

        public int getIndex()
        {
            return index;
        }

        public void setIndex(int value)
        {
            index = value;
        }

        public CharacterClass getStatus()
        {
            return status;
        }

        public void setStatus(CharacterClass value)
        {
            status = value;
        }

        /**
         * Stores the caller's array reference, so later writes by the caller show up through
         * getData.
         */
        public void setData(byte[] buffer)
        {
            data = buffer;
        }

        public abstract boolean isValid();

        public int getOffset()
        {
            return offset;
        }

        public void setOffset(int value)
        {
            offset = value;
        }

        protected byte[] data;
        protected int index;
        protected FontType2 fontType;
        protected CharacterClass status;
        protected int offset;
    }
