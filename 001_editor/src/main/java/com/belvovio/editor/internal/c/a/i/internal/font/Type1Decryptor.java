/*
 * Parse node that matches one of its start patterns and one of its end patterns, feeds each
 * visited byte through an EexecCipher into a DecodingBuffer, and on notifyListener exposes the
 * collected bytes minus a leading prefix through getResult. The limit from ParseCounter both sizes
 * the buffer and caps how many bytes are collected.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class Type1Decryptor extends ContentParseNode implements ParseCounter
{
    public Type1Decryptor(FontReader data, ContentParseNode source)
    {
        super(data, source);
        setInclusive(true);
        startPatterns = new byte[][] {
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes("RD "),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes("-| "),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes("RD"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes("-|")};

        endPatterns = new byte[][] {
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes(" ND\r"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes(" ND\n"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes(" |-\r"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes(" |-\n"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes("ND\r"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes("ND\n"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes("|-\r"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes("|-\n"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes(" noaccess def"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes("noaccess def")};
    }

    private int limit;

    private int counter;

    private boolean collecting;

    public byte[] getResult()
    {
        return result;
    }

    private byte[] result;

    @Override
    public int getCounter()
    {
        return counter;
    }

    @Override
    public void setCounter(int n)
    {
        counter = n;
    }

    @Override
    public int getLimit()
    {
        return limit;
    }

    @Override
    public void setLimit(int n)
    {
        limit = n;
    }

    /**
     * Replaces the cipher and clears result and buffer before the base reset, so no bytes carry
     * over into the next parse.
     */
    @Override
    public void resetState()
    {
        result = null;
        buffer = null;
        cipher = new EexecCipher(1);
        super.resetState();
    }

    @Override
    protected void enterNode(int offset)
    {
        int maxOffset = getLimit();
        // Collection stops once more than limit bytes have been visited from this.offset: with
        // this.offset 100 and limit 10, offset 109 is still collected but offset 110 is not, and
        // any byte past the limit other than a space raises FontParseException.
        if (offset - this.offset + 1 > maxOffset)
        {
            // collecting stays false for the rest of this parse; only prepareParse turns it back
            // on.
            collecting = false;
            if (data[offset] != 0x20)
            {
                throw new FontParseException(
                    com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.format(
                        "Procedure parsing error: byte limit is exceeded at position {0}",
                        new Object[] {offset}));
            }
        }

        if (this.collecting)
        {
            byte symbol = cipher.encrypt(data[offset]);
            buffer.write(symbol);
        }

        super.enterNode(offset);
    }

    @Override
    protected void prepareParse()
    {
        super.prepareParse();
        // The buffer is sized from the limit, so setLimit has to be called before prepareParse
        // runs.
        buffer = new DecodingBuffer(getLimit());
        collecting = true;
    }

    @Override
    protected void notifyListener()
    {
        // The first getSource().getValue() bytes are dropped; with 120 buffered bytes and a source
        // value of 4, result gets the 116 bytes from index 4.
        result = new byte[buffer.getCount() - getSource().getValue()];
        com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.copyRange(
            com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.asArray(buffer.getBytes()), getSource().getValue(),
            com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2.asArray(result), 0,
            buffer.getCount() - getSource().getValue());

        super.notifyListener();
    }

    private DecodingBuffer buffer;
    private EexecCipher cipher;
}
