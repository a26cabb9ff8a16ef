package com.belvovio.editor.internal.c.a.i.internal.font;

class Type1FontFile extends ContentParseNode {
    public Type1FontFile(FontReader reader) {
        super(reader, null);

        // The order of the children matters: first the definition section, then the eexec section.
        super.setChildren(new ContentParseNode[]{
                new DefinitionToken(reader, this, true, true),
                new EexecDecodingStream(reader, this)
        });

        // With no patterns, matchStartPattern always succeeds at the given start with an empty
        // keyword.
        startPatterns = new byte[0][];
        endPatterns = new byte[0][];
    }

    /// <summary>
    ///  Gets the extra bytes that have appeared after the EEXEC cipher.
    /// </summary>
    private byte[] extraBytes;

    public byte[] getExtraBytes() {
        return extraBytes;
    }

    public void setExtraBytes(byte[] value) {
        extraBytes = value;
    }

    /// <summary>
    ///  Gets the pool of subroutines.
    /// </summary>
    private ItemList subrs;

    public ItemList getSubrs() {
        return subrs;
    }

    public void setSubrs(ItemList value) {
        subrs = value;
    }

    /// <summary>
    ///  Skips the current section of the content.
    /// </summary>
    public void skipSection() {
        // Single-element arrays serve as out-parameters for the match calls.
        byte[][] startPattern = new byte[][]{null};  // the valid matched keyword
        int[] startPosition = {0};
        int[] endPosition = {0};

        if (matchStartPattern(0, startPattern, startPosition)) {
            super.parse(startPosition[0], endPosition);
        }
    }

    @Override
    protected boolean matchStartPattern(int start, byte[][] startPattern, int[] startPosition) {
        // no special custom keyword
        startPosition[0] = start;
        startPattern[0] = new byte[0];

        return true;
    }

    /**
     * The end matches only at the last byte of data, with offset set to start. Elsewhere offset is
     * -1 and the result is null.
     */
    @Override
    protected byte[] matchEndPattern(int start, int[] offset) {
        offset[0] = -1;
        if (start == data.length - 1) {
            offset[0] = start;

            // no special custom keyword
            return new byte[0];
        }

        return null;
    }

    @Override
    public void resetState() {
        // Clearing happens before the base reset. readFrom needs a non-null subroutine pool, which
        // only this sets.
        setSubrs(new ItemList());
        setExtraBytes(null);
        super.resetState();
    }

    @Override
    protected void enterNode(int offset) {
        super.enterNode(offset);
    }

    @Override
    public void readFrom(Object obj) {
        DefinitionToken statement;
        // An object of neither type only reaches the base readFrom.
        if ((statement = com.belvovio.editor.internal.common.drawing.core.internal.lang.TypeHelper.as(obj, DefinitionToken.class)) != null) {
            // Collect the definition into the subroutine pool.
            getSubrs().add(statement.getDefinition());
        }

        EexecDecodingStream cipher;
        if ((cipher = com.belvovio.editor.internal.common.drawing.core.internal.lang.TypeHelper.as(obj, EexecDecodingStream.class)) != null) {
            // Retrieve the extra bytes that follow the cipher.
            setExtraBytes(cipher.getExtraBytes());
        }
        
        super.readFrom(obj);
    }
}
