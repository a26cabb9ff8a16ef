/*
 * Parse node that matches one of its start patterns and one of its own end patterns and passes
 * every byte visited in between through an EexecCipher into a DecodingBuffer. Unlike the
 * decrypting node it collects with no limit check; notifyListener then copies the buffer, minus a
 * leading prefix, into getResult.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class Type1Encryptor extends ContentParseNode implements ParseCounter
{
    public Type1Encryptor(FontReader data, ContentParseNode source)
    {
        super(data, source);
        setInclusive(true);
        startPatterns = new byte[][] {
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes("RD "),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes("-| "),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes("RD"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes("-|")};

        endPatterns = new byte[][] {
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes(" NP\n"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes(" NP\r"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes(" |\n"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes(" |\r"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes("NP\n"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes("NP\r"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes("|\n"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes("|\r"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes(" noaccess put"),
            com.belvovio.editor.internal.common.engine.base.internal.text.TextEncodings.getDefault().getBytes("noaccess put")};
    }

    public byte[] getResult()
    {
        return result;
    }

    private byte[] result;

    /**
     * Stored only for ParseCounter callers; this class itself reads the limit but never the
     * counter.
     */
    private int counter;

    @Override
    public int getCounter()
    {
        return counter;
    }

    @Override
    public void setCounter(int value)
    {
        counter = value;
    }

    private int limit;

    @Override
    public int getLimit()
    {
        return limit;
    }

    @Override
    public void setLimit(int value)
    {
        limit = value;
    }

    /**
     * Clears result and buffer and builds a fresh cipher before the base reset, so bytes from an
     * earlier parse never reach the next result.
     */
    @Override
    public void resetState()
    {
        result = null;
        buffer = null;
        cipher = new EexecCipher(1);
        super.resetState();
    }

    /**
     * buffer is created by prepareParse, so that must run before the first enterNode.
     */
    @Override
    protected void enterNode(int offset)
    {
        byte symbol = cipher.encrypt(data[offset]);
        buffer.write(symbol);
        super.enterNode(offset);
    }

    @Override
    protected void prepareParse()
    {
        super.prepareParse();
        // getLimit only sizes the new buffer here; it does not stop collection.
        buffer = new DecodingBuffer(getLimit());
    }

    @Override
    protected void notifyListener()
    {
        // Skips the first getSource().getValue() bytes: with 50 buffered bytes and a source value
        // of 4, result holds bytes 4 to 49.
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
