/*
 * Serializes a formula record as a fixed run of integers, and for kind 2 adds a link built from
 * the formula text, a byte buffer and three date operands. The constructor fills all three
 * operands with fresh DateValue instances, so writeTo can run without any setter call; the setters
 * only replace stored references, and only kind 2 ever reads formulaText and buffer.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.DatePropertyReader;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.UriHelper;

final class FormulaRecord extends RecordBase2 {
    private String formulaText;
    private DateValue firstOperand;
    private DateValue secondOperand;
    private DateValue thirdOperand;
    private Guid2 buffer;
    private int formulaKind;

    FormulaRecord(int formulaKind) {
        this.formulaKind = formulaKind;
        firstOperand = DateValue.create();
        secondOperand = DateValue.create();
        thirdOperand = DateValue.create();
    }

    @Override
    protected final void writeTo(BinaryWriter writer) throws Exception {
        writer.writeInt(33554433);
        // The second integer flags kind 2 with 1; any other kind writes 0, and the record then
        // ends after the fifth integer.
        writer.writeInt(formulaKind == 2 ? 1 : 0);
        writer.writeInt(2);
        writer.writeInt(0);
        writer.writeInt(0);
        // Only kind 2 carries the link target, buffer and operands.
        if (formulaKind == 2) {
            writer.writeInt(0);
            ComObjectBase link;
            // Text that UriHelper judges absolute is written as a StringRecord; anything else
            // becomes a LabelRecord holding the same text, and either one is handed to
            // NodeTypeChecker.applyFill.
            if (UriHelper.isAbsolute(formulaText)) {
                link = new StringRecord(formulaText);
            } else {
                LabelRecord label;
                (label = new LabelRecord()).setText(formulaText);
                link = label;
            }
            NodeTypeChecker.applyFill(writer, link);
            writer.writeInt(-1);
            // For a kind 2 record, setBuffer must have been called before writing, because buffer
            // is dereferenced here.
            writer.writeBytes(buffer.toByteArray());
            writer.writeInt(0);
            writer.writeInt(0);
            // The operands go out in fixed order, first, second, third, each converted by
            // DatePropertyReader with a null second argument.
            writer.writeRecord(DatePropertyReader.read(firstOperand, null));
            writer.writeRecord(DatePropertyReader.read(secondOperand, null));
            writer.writeRecord(DatePropertyReader.read(thirdOperand, null));
        }
    }

    @Override
    protected final String getName() {
        return "";
    }


    final void setFormulaText(String formulaText) {
        this.formulaText = formulaText;
    }

    final void setBuffer(Guid2 buffer) {
        this.buffer = buffer;
    }

    final void setFirstOperand(DateValue firstOperand) {
        this.firstOperand = firstOperand;
    }

    final void setSecondOperand(DateValue secondOperand) {
        this.secondOperand = secondOperand;
    }

    final void setThirdOperand(DateValue thirdOperand) {
        this.thirdOperand = thirdOperand;
    }
}
