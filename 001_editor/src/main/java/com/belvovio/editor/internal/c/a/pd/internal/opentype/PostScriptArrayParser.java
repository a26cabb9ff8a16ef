/*
 * Parses a PostScript array region that starts at the token "array" and ends at a definition
 * terminator. Procedures found by the two child parsers come back through accept, which adds each
 * one to a ProcedureTable and keeps the table's longest length current. reset puts in a fresh
 * table before delegating, and accept needs that table, or one given to setProcedures, to be in
 * place.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

class PostScriptArrayParser extends BaseParser {
    private ProcedureTable procedures;

    public PostScriptArrayParser(KernParserContext source, BaseParser parent) {
        super(source, parent);
        setEndExclusive(true);

        /** Initialize invariant byte data */
        startTokens = new byte[][]{TextEncoding.getAscii().getBytes("array")};

        // ND and |- end the array only when a carriage return or line feed follows them, while def
        // and readonly def need no line break.
        endTokens = new byte[][]{TextEncoding.getAscii().getBytes("def"),
                TextEncoding.getAscii().getBytes("readonly def"),
                TextEncoding.getAscii().getBytes("ND\r"), TextEncoding.getAscii().getBytes("ND\n"),
                TextEncoding.getAscii().getBytes("|-\r"), TextEncoding.getAscii().getBytes("|-\n")};
        /** Initialize children */
        super.setChildren(new TokenParser[]{new ProcedureDefParser(source, this), new ProcedureBodyParser(source, this)});
    }

    public ProcedureTable attachChildren() {
        return procedures;
    }

    public void setProcedures(ProcedureTable value) {
        procedures = value;
    }

    @Override
    public void reset() {
        procedures = new ProcedureTable();
        super.reset();
    }

    @Override
    protected void onToken(int code) {
        super.onToken(code);
    }

    @Override
    public void accept(Object parser) {
        ProcedureBodyParser bodyParser = TypeHelper.tryCast(parser, ProcedureBodyParser.class);
        if (bodyParser != null) {
            ((ProcedureDefParser) super.getChildren()[0]).setEnabled(false);
            procedures.getItems().add(bodyParser.getProcedure());
            // Running maximum: with a stored 3 and a new length 5 the table keeps 5, and with a
            // new length 2 it keeps 3.
            procedures.setMaxLength(procedures.getMaxLength() >= bodyParser.getProcedure().getLength() ? procedures.getMaxLength() : bodyParser.getProcedure().getLength());
        } else {
            ProcedureDefParser defParser = TypeHelper.tryCast(parser, ProcedureDefParser.class);
            if (defParser != null) {
                procedures.getItems().add(defParser.getProcedure());
                procedures.setMaxLength(procedures.getMaxLength() >= defParser.getProcedure().getLength() ? procedures.getMaxLength() : defParser.getProcedure().getLength());
            }
        }

        super.accept(parser);
    }
}
