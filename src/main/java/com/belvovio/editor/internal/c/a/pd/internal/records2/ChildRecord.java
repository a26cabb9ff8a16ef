/*
 * Holds one property record: an encoded SprmOperand plus its operand bytes. emitValue reads the
 * operand, then works out how many data bytes follow from its scope code, and for scope 6 from the
 * encoded value. emitAttribute writes the 16-bit encoded operand, for some scope-6 codes a 16-bit
 * length, and then the stored bytes. Variable-length operands keep their own length prefix inside
 * data, and prefixLength records how many bytes that prefix takes. equals compares the encoded
 * operand and the data bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class ChildRecord extends BaseXmlWriter
{
    private short prefixLength;

    /**
     * For variable-length operands, data includes the leading length prefix.
     */
    private byte[] data = null;

    /**
     * Set during emitValue and reused by the final read, so a scope code that matches no case
     * reads with the value already held, which starts at 0.
     */
    private int operandSize = 0;

    private SprmOperand operand = new SprmOperand();

    public ChildRecord()
    {
        // setOperand resets prefixLength for the new operand, then the next line clears it again.
        // A freshly built record therefore starts with a zero prefix.
        setOperand(new SprmOperand());
        setData(null);
        setPrefixLength((short) 0);
    }

    public short getPrefixLength() {
        return prefixLength;
    }

    public void setPrefixLength(short prefixLength) {
        this.prefixLength = prefixLength;
    }

    /// <summary>
/// Operand data
/// </summary>
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /// <summary>
/// Operand
/// </summary>
    public SprmOperand getOperand() {
        return operand;
    }

    public void setOperand(SprmOperand operand) {
        this.operand = operand;
        // The prefix is derived only from the operand passed here. Reading the operand later
        // through getOperand().writeValue does not recompute it.
        setPrefixLength((short) 0);

        // Any scope-6 operand gets a 1-byte prefix; only 0xD608 widens it to 2 bytes.
        if (6 == this.operand.getScopeCode())
        {
            setPrefixLength((short) 1);
            switch (this.operand.encode())
            {
                case 0xC60D:
                case 0xC615:
                    setPrefixLength((short) 1);
                    break;
                case 0xD608:
                    setPrefixLength((short) 2);
                    break;
                default:
                    break;
            }
        }
    }

    public byte[] getBytes() {
        return getData();
    }

    public void setBytes(byte[] value) {
        setData(value);
    }

    /**
     * Data length plus 2. For example, 3 data bytes give 5. Data must be set, since its length is
     * read directly.
     */
    public short getSize()
    {
        return (short) (getData().length + 2);
    }

    @Override
    protected void emitValue(BinaryReader2 reader)
    {
        getOperand().writeValue(reader);
        // Fixed operand widths by scope code: 0 and 1 take 1 byte, 2, 4 and 5 take 2, 3 takes 4,
        // and 7 takes 3.
        switch (getOperand().getScopeCode())
        {
            case 0:
            case 1:
                operandSize = 1;
                break;
            case 2:
            case 4:
            case 5:
                operandSize = 2;
                break;
            case 3:
                operandSize = 4;
                break;
            case 6:
                // variable length: the operand data starts with its own length prefix
                switch (getOperand().encode())
                {
                    case 0xC615:
                    case 0xC66C:
                    case 0xD605:
                    case 0xD613:
                    case 0xD61A:
                    case 0xD61B:
                    case 0xD61C:
                    case 0xD61D:
                    case 0xD634:
                    case 0xD670:
                        // Peeks the 1-byte length and steps back one byte, so the length byte is
                        // kept in data. A length of 5 reads 6 bytes.
                        operandSize = BitConverter2.readByte(reader);
                        reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() - 1);
                        setPrefixLength((short) 1);
                        setData(reader.readBytes(operandSize + getPrefixLength()));
                        return;
                    case 0xD608:
                        // A 16-bit length, less one, is peeked and then rewound two bytes. A
                        // stored length of 10 gives operandSize 9 and reads 11 bytes including the
                        // prefix.
                        operandSize = BitConverter2.readUInt16(reader) - 1;
                        reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() - 2);
                        setPrefixLength((short) 2);
                        setData(reader.readBytes(operandSize + getPrefixLength()));
                        return;
                    default:
                        // Masked to read the length byte as unsigned, so a byte of 0xC8 means 200,
                        // not a negative count.
                        operandSize = (reader.readByte() & 0xFF);
                        reader.getBaseStream().setPosition(reader.getBaseStream().getPosition() - 1);
                        setPrefixLength((short) 1);
                        setData(reader.readBytes(operandSize + getPrefixLength()));
                        return;
                }
            case 7:
                operandSize = 3;
                break;
            default:
        }

        // Fixed-width path. prefixLength here is whatever the record already held, which is 0 for
        // a freshly constructed record.
        setData(reader.readBytes(operandSize + getPrefixLength()));
    }

    @Override
    protected void emitAttribute(BinaryWriter writer)
    {
        int operand = getOperand().encode();
        BitConverter2.writeUInt16(writer, operand);

        switch (getOperand().getScopeCode())
        {
            case 6:
                // For the listed codes the length prefix is already inside data, so nothing extra
                // is written. Other scope-6 codes get a 16-bit count equal to the data length
                // before the data.
                if (!(operand == 0xD608
                       || operand == 0xC615
                       || operand == 0xC60D
                       || operand == 0xD605
                       || operand == 0xD613
                       || operand == 0xD61B
                       || operand == 0xD61A
                       || operand == 0xD61D
                       || operand == 0xD61C
                       || operand == 0xD634
                       || operand == 0xD670
                       || operand == 0xC66C))
                {
                    BitConverter2.writeUInt16(writer, (int) getSize() - 2);
                }
                break;
            default:
        }

        // A record without data writes only its operand, plus a length for scope 6.
        if (getData() != null)
        {
            writer.write(getData());
        }
    }

    /// <summary>
    /// Determines whether this instance and another specified object have the same value.
    /// </summary>
    /// <param name="obj">The object to compare to this instance.</param>
    /// <returns></returns>
    @Override
    public boolean equals(Object obj)
    {
        ChildRecord other = TypeHelper.as(obj, ChildRecord.class);
        if (other == null) return false;
        // Records with different encoded operands are never equal, whatever their data.
        if (getOperand().encode() != other.getOperand().encode()) return false;

        if ((getData() != null && other.getData() != null)) {
            if (getData().length != other.getData().length)
                return false;

            for (int i = 0; i < getData().length; i++)
            {
                if (!(getData()[i] == other.getData()[i]))
                    return false;
            }

            return true;
        }
        else {
            // Reached when at least one side has no data. The records match only if both lack it.
            return (getData() == null && other.getData() == null);
        }
    }
}
