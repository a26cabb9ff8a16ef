/*
 * Reads and writes a two-part header made of a CellRecord followed by a FlagSet. emitValue fills
 * both parts from a BinaryReader2 and emitAttribute writes them back in the same order. Before the
 * FlagSet's own fields are consumed, its flag is set from a MarkupRule value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class DocumentHeader extends BaseXmlWriter {

    /**
     * Both parts are created here, so the getters return usable objects until a setter replaces
     * them.
     */
    public DocumentHeader()
    {
        this.cell = new CellRecord();
        this.flags = new FlagSet();
    }

    private CellRecord cell;

    public CellRecord getCell() {
        return cell;
    }

    public void setCell(CellRecord value) {
        this.cell = value;
    }

    private FlagSet flags;

    public FlagSet getFlags() {
        return flags;
    }

    public void setFlags(FlagSet flags) {
        this.flags = flags;
    }

    @Override
    protected void emitValue(BinaryReader2 reader)
    {
        getCell().writeValue(reader);

        MarkupRule rule = TypeHelper.as(reader, MarkupRule.class);

        // The flag must be set before the FlagSet is handed the reader, and the cell must already
        // have been read before this point.
        getFlags().setFlag((Boolean) rule.getValue());
        getFlags().writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer)
    {
        // The cell-then-flags order has to match emitValue, or a written header would not read
        // back.
        getCell().writeValue(writer);
        getFlags().writeValue(writer);
    }
}
