package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.codec.ByteConverter2;

/**
 * Pairs the formula parser with the record encoder that serializes the parsed tree.
 */
class FormulaCompiler
{
    private WorksheetCollection worksheets;

    RecordBuilder encoder;

    private FormulaParser parser;
    private WorksheetHolder referenceEncoder;
    private NameEncoder nameEncoder;

    FormulaCompiler(WorksheetCollection worksheets)
    {
        this.worksheets = worksheets;

        this.parser = new FormulaParser(this.worksheets);

        this.encoder = new RecordBuilder(this.worksheets);

        this.referenceEncoder = new WorksheetHolder(this.worksheets);

        this.nameEncoder = new NameEncoder(this.worksheets);
    }

    /**
	 *	Parses the given formula and translates the parser output with the record encoder.
	 */
    byte[] compile(int cellRow, String cellValue, int baseRow, int baseCol, int index, int length, boolean excludeFromPostProcess, boolean excludeFromSubstitution, boolean asString)
    {
        try
        {
            DrawingNode root = this.parse(cellValue);
            return this.encoder.serialize(root, this.worksheets, cellRow, baseRow, baseCol, RecordBuilder.packFlags(excludeFromPostProcess, asString, false), length, index, excludeFromSubstitution);
        }
        catch (Exception e)
        {
            // Any failure is rethrown as CellsException code 5, with the message followed by the
            // quoted formula. The original exception is not attached.
            throw new CellsException(5, e.getMessage() + "\"" + cellValue + "\".");
        }
    }

    /**
	 *	Parses the given formula, skipping a leading '=', and returns the parsed node.
	 */
    DrawingNode parse(String cellValue)
    {
        // An empty formula string makes charAt(0) throw StringIndexOutOfBoundsException.
        return this.parser.parse(cellValue, cellValue.charAt(0) == '=' ? 1 : 0);
    }

    /**
	 *	Checks if the given record bytes carry the given type byte.
	 */
    boolean matchesRecordType(byte r, byte[] cell)
    {
        // BIFF8 records carry a 4-byte int before the type byte at index 4. Other formats use a
        // single byte before the type at index 2.
        if (this.worksheets.getFormat().isBiff8())
        {
            return ByteConverter2.readInt(cell, 0) == 7 && cell[4] == r;
        }
        return cell[0] == 5 && cell[2] == r;
    }
    
    /**
	 *	Reads the cell reference from the given record and stores the row and column in the given arrays.
	 */
    void readCellRecord(byte[] record, int[] ref, int[] col)
    {
        if (this.worksheets.getFormat().isBiff8())
        {
            ref[0] = ByteConverter2.readInt(record, 5);
            col[0] = FieldCodec.readColumnIndex(record, 9);
            return;
        }
        // The masks read row and column as unsigned: the row is 0 to 65535 and the column 0 to
        // 255.
        ref[0] = ByteConverter2.readUInt16(record, 3) & 65535;
        col[0] = record[5] & 255;
    }

}
