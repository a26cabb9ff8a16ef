/*
 * Parses the whole text buffer as one unit and gathers what its two child parsers produce. The
 * start always matches at position 0 and the end matches only at the last byte. As children report
 * through accept, each private-dict result is appended to the list returned by detachChildren.
 * Each eexec result replaces the bytes returned by attachChildren. accept appends to the list that
 * reset or setCharStrings installs, so one of them must run before any private-dict result
 * arrives.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class CffFontTable extends BaseParser {

    private byte[] compressedData;
    private ObjectList charStrings;

    public CffFontTable(KernParserContext parserContext) {
        super(parserContext, null);
        super.setChildren(new BaseParser[]{
                new PrivateDictParser(parserContext, this, true, true),
                new Type1EexecParser(parserContext, this)
        });
        // The token tables stay empty because this class decides its bounds in the matchStartToken
        // and matchEndToken overrides.
        startTokens = new byte[0][];
        endTokens = new byte[0][];
    }

    public byte[] attachChildren() {
        return compressedData;
    }

    public void setCompressedData(byte[] value) {
        this.compressedData = value;
    }

    public ObjectList detachChildren() {
        return charStrings;
    }

    public void setCharStrings(ObjectList value) {
        this.charStrings = value;
    }

    public void readTable() {
        int startPos = 0, endPos = 0;
        byte[] token = null;
        int[] outStartPos = {startPos};
        // matchStartToken here always returns true and leaves startPos at 0, so parse always runs
        // from the first byte; the one-element arrays serve as out parameters.
        boolean matched = matchStartToken(startPos, new byte[][]{token}, outStartPos);
        startPos = outStartPos[0];
        if (matched) {
            int[] outEndPos = {endPos};
            super.parse(startPos, outEndPos);
            endPos = outEndPos[0];
        }
    }

    @Override
    protected boolean matchStartToken(int startPos, byte[][] startToken, int[] outStartPos) {
        // Any position is a start, with an empty token.
        outStartPos[0] = startPos;
        startToken[0] = new byte[0];
        return true;
    }

    @Override
    protected byte[] matchEndToken(int endPos, int[] outEndPos) {
        // -1 means no end found; with a 100-byte text only endPos 99 sets outEndPos to 99 and
        // returns an empty token, and every other position returns null.
        outEndPos[0] = -1;

        if (endPos == super.text.length - 1) {
            outEndPos[0] = endPos;
            return new byte[0];
        }
        return null;
    }

    @Override
    public void reset() {
        // Own state is replaced before super.reset so a new parse does not see results from an
        // earlier one.
        setCharStrings(new ObjectList());
        setCompressedData((byte[]) null);
        super.reset();
    }

    @Override
    protected void onToken(int startPos) {
        super.onToken(startPos);
    }

    @Override
    public void accept(Object context) {
        PrivateDictParser privateDict;
        // Each branch runs only when TypeHelper.as gives a non-null view of context as that child
        // type.
        if ((privateDict = (PrivateDictParser) TypeHelper.as(context, PrivateDictParser.class)) != null) {
            detachChildren().add(privateDict.attachChildren());
        }

        Type1EexecParser eexec;
        if ((eexec = (Type1EexecParser) TypeHelper.as(context, Type1EexecParser.class)) != null) {
            // Eexec results overwrite each other, while private-dict results accumulate in the
            // list.
            setCompressedData(eexec.attachChildren());
        }
        super.accept(context);
    }
}
