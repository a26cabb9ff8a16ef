/*
 * Builds and writes a record of type 430 whose body depends on a cell value. Each setter replaces
 * data and sets the length. Text is stored as a character count, then a flag that is 0 when the
 * compressed byte count equals the character count and 1 otherwise, then the bytes. setTextList
 * moves items past 8224 bytes into ContinueRecords, and write emits a 4-byte header, the body,
 * then each continuation in order.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import java.util.ArrayList;

class StringRecord extends RecordBase2
{
    /**
     * Stays null unless setTextList overflows, and write emits its entries only when it is
     * non-null and not empty.
     */
    private ArrayList continuations = null;

    StringRecord()
    {
        super.setType(430);
    }

    /**
     * Type 0 uses the list layout only when the value carries items. Types outside 0 to 5 leave
     * data and length unchanged.
     */
    void writeRecord(CellValue2 cellValue, int index) throws Exception
    {
        switch (cellValue.getType())
        {
            case 0:
                if (cellValue.getItems() == null)
                    this.setText(cellValue.getText());
                else
                    this.setTextList(cellValue.getText(), cellValue.getItems());

                break;
            case 1:
                this.setIndex(index);
                break;
            case 2:
                this.initDefault();
                break;
            case 3:
            case 4:
                this.setText(cellValue.getText());
                break;
            case 5:
                // Stores a one-character string holding the NUL character, so it takes the
                // non-empty path of setText.
                this.setText(new String(new char[] { (char)0 }));
                break;
        }
    }

    /**
     * Keeps only the first two bytes from ByteConverter2.toBytes(index), followed by the fixed
     * bytes 1 and 4.
     */
    void setIndex(int index)
    {
        setLengthInt(4);
        super.data = new byte[4];
        super.data[0] = ByteConverter2.toBytes(index)[0];
        super.data[1] = ByteConverter2.toBytes(index)[1];
        super.data[2] = 1;
        super.data[3] = 4;
    }

    void initDefault()
    {
        setLengthInt(4);
        super.data = new byte[4];
        super.data[0] = 1;
        super.data[2] = 1;
        super.data[3] = 58;
    }

    /**
     * Text that StringHelper.isEmpty accepts gives five zero bytes. Otherwise bytes 0 and 1 stay
     * zero, bytes 2 and 3 hold text.length(), byte 4 is the flag, and the bytes start at offset 5.
     * Example: if "abc" compresses to 3 bytes, the length is 8 and the flag is 0.
     */
    void setText(String text) throws Exception
    {
        if (StringHelper.isEmpty(text))
        {
            this.setLengthInt(5);
            super.data = new byte[5];
            return;
        }
        byte[] sb = RecordUtils.toCompressedBytes(text);
        this.setLength((short)(5 + sb.length));
        super.data = new byte[this.getLength()];
        System.arraycopy(ByteConverter2.toBytes(text.length()), 0, super.data, 2, 2);
        super.data[4] = (byte)(text.length() == sb.length ? 0 : 1);
        System.arraycopy(sb, 0, super.data, 5, sb.length);
    }

    /**
     * The first loop sizes the main record from 5 plus the common text, adding 3 plus each item's
     * bytes until one would pass 8224. That item and all later ones go to continuations, though
     * every item is still converted. Example: with 10 common bytes and 3000-byte items, the size
     * goes 3018, 6021, and the third item would reach 9024, so tempContinue becomes 2.
     */
    void setTextList(String text, String[] items) throws Exception
    {
        byte[] commonBytes = RecordUtils.toCompressedBytes(text);
        if (commonBytes == null)
            commonBytes = new byte[0];
        this.setLength((short)(5 + commonBytes.length));
        byte[][] itemsBytes = new byte[items.length][];
        // index of the first item that no longer fits into this record, or -1
        int tempContinue = -1;
        for (int i = 0; i < items.length; ++i)
        {
            itemsBytes[i] = RecordUtils.toCompressedBytes(items[i]);
            if (tempContinue != -1)
                continue;
            int itemLength = 3 + (itemsBytes[i] == null ? 0 : itemsBytes[i].length);
            if (this.getLength() + itemLength > 8224)
                tempContinue = i;
            else
                this.setLengthInt(this.getLength() + (short)itemLength);
        }
        super.data = new byte[this.getLength()];
        // Bytes 0 and 1 hold the total item count, including items moved to continuations.
        System.arraycopy(ByteConverter2.toBytes(items.length), 0, super.data, 0, 2);
        if (commonBytes.length != 0)
        {
            System.arraycopy(ByteConverter2.toBytes(text.length()), 0, super.data, 2, 2);
            super.data[4] = (byte)(text.length() == commonBytes.length ? 0 : 1);
            System.arraycopy(commonBytes, 0, super.data, 5, commonBytes.length);
        }
        int dataLength = 5 + commonBytes.length;
        int loopLength = (tempContinue == -1) ? items.length : tempContinue;
        for (int j = 0; j < loopLength; ++j)
        {
            // An empty item takes three bytes: a zero count and a zero flag.
            if (StringHelper.isEmpty(items[j]))
            {
                System.arraycopy(ByteConverter2.toBytes(0), 0, super.data, dataLength, 2);
                super.data[dataLength + 2] = 0;
                dataLength += 3;
            }
            else
            {
                System.arraycopy(ByteConverter2.toBytes(items[j].length()), 0, super.data, dataLength, 2);
                super.data[dataLength + 2] = (byte)((items[j].length() == itemsBytes[j].length) ? 0 : 1);
                System.arraycopy(itemsBytes[j], 0, super.data, dataLength + 3, itemsBytes[j].length);
                dataLength += 3 + itemsBytes[j].length;
            }
        }
        // remaining items are split into continuation records
        if (tempContinue != -1)
        {
            // contLength sums the items gathered since the last flush. When item k would push it
            // past 8224, items tempContinue to k - 1 go into one ContinueRecord and tempContinue
            // moves to k.
            int contLength = 0;
            this.continuations = new ArrayList();
            for (int k = tempContinue; k < items.length; ++k)
            {
                int itemsLength = 3 + (itemsBytes[k] == null ? 0 : itemsBytes[k].length);
                if (contLength + itemsLength > 8224)
                {
                    int chunkDataLength = 0;
                    byte[] chunkData = new byte[contLength];
                    for (; tempContinue < k; ++tempContinue)
                    {
                        System.arraycopy(ByteConverter2.toBytes(items[tempContinue].length()), 0, chunkData, chunkDataLength, 2);
                        if (itemsBytes[tempContinue] == null)
                        {
                            chunkData[chunkDataLength + 2] = 0;
                            chunkDataLength += 3;
                        }
                        else
                        {
                            chunkData[chunkDataLength + 2] = (byte)((items[tempContinue].length() == itemsBytes[tempContinue].length) ? 0 : 1);
                            System.arraycopy(itemsBytes[tempContinue], 0, chunkData, chunkDataLength + 3, itemsBytes[tempContinue].length);
                            chunkDataLength += 3 + itemsBytes[tempContinue].length;
                        }
                    }
                    ContinueRecord continuation2 = new ContinueRecord();
                    continuation2.setBytes(chunkData);
                    ListUtil.add(this.continuations, continuation2);
                    contLength = 0;
                }
                contLength += itemsLength;
            }
            // Items left after the last flush form the final continuation, so each overflowing
            // item lands in exactly one continuation.
            if (contLength != 0)
            {
                int chunkDataLength2 = 0;
                byte[] chunkData2 = new byte[contLength];
                for (; tempContinue < items.length; ++tempContinue)
                {
                    System.arraycopy(ByteConverter2.toBytes(items[tempContinue].length()), 0, chunkData2, chunkDataLength2, 2);
                    if (items[tempContinue] == null || itemsBytes[tempContinue] == null)
                    {
                        chunkData2[chunkDataLength2 + 2] = 0;
                        chunkDataLength2 += 3;
                    }
                    else
                    {
                        chunkData2[chunkDataLength2 + 2] = (byte)((items[tempContinue].length() == itemsBytes[tempContinue].length) ? 0 : 1);
                        System.arraycopy(itemsBytes[tempContinue], 0, chunkData2, chunkDataLength2 + 3, itemsBytes[tempContinue].length);
                        chunkDataLength2 += 3 + itemsBytes[tempContinue].length;
                    }
                }
                ContinueRecord continuation3 = new ContinueRecord();
                continuation3.setBytes(chunkData2);
                ListUtil.add(this.continuations, continuation3);
            }
        }
    }

    /**
     * Header bytes 0 to 3 carry getType2() and getLength() as two bytes each, and any
     * continuations are written in list order after the body.
     */
    @Override
    void write(RecordWriter s) throws Exception
    {
        byte[] bytes = null;
        bytes = new byte[super.data.length + 4];
        System.arraycopy(ByteConverter2.toBytes(this.getType2()), 0, bytes, 0, 2);
        System.arraycopy(ByteConverter2.toBytes(this.getLength()), 0, bytes, 2, 2);
        System.arraycopy(super.data, 0, bytes, 4, super.data.length);
        s.writeBytes(bytes);
        if (this.continuations != null && this.continuations.size() != 0)
            for (int i = 0; i < this.continuations.size(); ++i)
                ((ContinueRecord)this.continuations.get(i)).write(s);
    }
}
