/*
 * Wraps a slice of a shared byte buffer (data, offset, length) as a formula value whose first two
 * bytes choose how it resolves. evaluate decodes the slice and stores the outcome in a PaintState,
 * so valueIn and later evaluate calls reuse it until setOwner replaces the cache. appendTo renders
 * the same slice as text: the string held in a referenced cell, or an item text taken from the
 * wrapper's source, with #REF! otherwise. equalsValue compares tokens by their bytes, not by
 * identity.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class CellReferenceToken extends AbstractCalcValue
{
    /**
     * Holds the resolved value in its shape field; evaluate creates it lazily, and setFlag only
     * creates it when absent, leaving any stored value in place.
     */
    protected PaintState cache;

    /**
     * Shared buffer; the token spans length bytes from offset, and the decoding below reads bytes
     * offset through offset+4.
     */
    protected byte[] data;

    protected int offset;

    protected int length;

    public CellReferenceToken(byte[] data, int offset, int length)
    {
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public void setFlag(boolean value)
    {
        if (cache == null)
        {
            cache = new PaintState();
        }
    }

    @Override
    public PaintState getOwner()
    {
        return cache;
    }

    @Override
    public void setOwner(PaintState value)
    {
        cache = value;
    }

    @Override
    public int size()
    {
        // 21 serves as this token's size tag; equalsValue relies on it before casting the other
        // operand.
        return 21;
    }

    @Override
    public Object getValue()
    {
        // Returns the whole shared buffer, not just the slice starting at offset.
        return (Object)data;
    }

    @Override
    public Object valueIn(Area2 area)
    {
        // When evaluate yields a different value, that value's own valueIn gives the result; only
        // a token that resolves to itself returns the default error text.
        CellValue resolved = evaluate(area);
        if (resolved != this)
        {
            return resolved.valueIn(area);
        }
        return ErrorValue.DEFAULT_ERROR.getText();
    }

    @Override
    public byte kind()
    {
        // The first byte is the token kind, for example 24 for the references handled in evaluate
        // and appendTo.
        return (byte)data[offset];
    }

    @Override
    public boolean isPlain()
    {
        return false;
    }

    @Override
    public boolean isEmptyIn(Area2 area, boolean simpleMode)
    {
        return true;
    }

    @Override
    public CellValue evaluate(Area2 area)
    {
        // A cached result skips the decode, so a token first decoded in one area keeps that result
        // in any other area until setOwner swaps the cache.
        if (cache != null)
        {
            if (cache.shape != null)
            {
                return cache.shape;
            }
        }
        else
        {
            cache = new PaintState();
        }
        // a cell reference (24, 7) resolves only while its row lies before the area's row
        if (data[offset] == 24 && data[offset + 1] == 7 && (ByteConverter2.toInt16(data, offset + 2) & 65535) < area.row)
        {
            // Bytes 2-3 are read as an unsigned 16-bit row and byte 4 as an unsigned column; the
            // stored row is only compared, and the value is built at the area's row. For example,
            // a stored row of 3 and column 5 in an area at row 10 calls ChunkFactory with row 10
            // and column 5.
            cache.shape = ChunkFactory.create(area.sheet, area.row, data[offset + 4] & 255 & 255, false, area);
            return cache.shape;
        }
        // Any other kind, or a row not before the area's row, caches BlankValue so the check is
        // not repeated.
        cache.shape = BlankValue.INSTANCE;
        return BlankValue.INSTANCE;
    }

    @Override
    public void appendTo(StringBuilder sb, FormulaStringBuilder wbWrapper)
    {
        // Only kind 24 writes anything; every other kind leaves sb unchanged.
        if (data[offset] == 24)
        {
            switch (data[offset + 1])
            {
                case 7:
                    if (wbWrapper != null)
                    {
                        // Looks up the cell at the stored row and column; only a String value is
                        // appended, while other values and missing cells fall through to #REF!.
                        Cell cell = wbWrapper.worksheet.getCells().checkCell(ByteConverter2.toInt16(data, offset + 2) & 65535, data[offset + 4] & 255 & 255);
                        if (cell != null)
                        {
                            Object value = cell.getValue();
                            if (value instanceof String)
                            {
                                sb.append((String)value);
                                return;
                            }
                        }
                    }
                    break;
                case 29:
                    if (wbWrapper != null)
                    {
                        int index;
                        // For subtype 29 the four bytes after the header are an index read against
                        // the wrapper's source: kind 11 treats it as a PivotFieldItem, kind 10 as
                        // a CellFormat2.
                        if (wbWrapper.kind == 11)
                        {
                            index = ByteConverter2.toInt32(data, offset + 2);
                            ((PivotFieldItem)wbWrapper.source).appendItemText(sb, index, false);
                            return;
                        }
                        if (wbWrapper.kind == 10)
                        {
                            index = ByteConverter2.toInt32(data, offset + 2);
                            ((CellFormat2)wbWrapper.source).appendText(sb, index);
                            return;
                        }
                    }
                    break;
            }
            // Reached for a null wrapper, an unmatched subtype or wrapper kind, or a cell whose
            // value is not a String.
            sb.append("#REF!");
        }
    }

    @Override
    public boolean equalsValue(CellValue value)
    {
        // A size of 21 identifies another CellReferenceToken, which the cast below depends on.
        if (value.size() != 21)
        {
            return false;
        }
        CellReferenceToken token = (CellReferenceToken)value;
        if (length != token.length)
        {
            return false;
        }
        // Same buffer and start with equal lengths means the same bytes, so the loop can be
        // skipped.
        if (data == token.data && offset == token.offset)
        {
            return true;
        }
        
        // Compares the two slices byte by byte, so tokens in different buffers with identical
        // bytes count as equal.
        for (int i = 0; i < length; i++)
        {
            if (data[offset + i] != token.data[token.offset + i])
            {
                return false;
            }
        }
        return true;
    }
}
