package com.belvovio.editor.internal.opentype;

/**
 * Tokenizes letter sequences
 */
public class AlphaTokenizer extends LookupNode
{
    /**
     * The token
     */
    private String text;

    /**
     * Accumulates the bytes passed through advance. finish turns them into the token, and reset
     * replaces the builder.
     */
    private com.belvovio.editor.internal.c.a.s.internal.fb.tm builder;
    private static final com.belvovio.editor.internal.c.a.s.internal.f7.xb letterPattern = new com.belvovio.editor.internal.c.a.s.internal.f7.xb("[a-zA-Z]", 0);

    public AlphaTokenizer(LookupNode parent, byte[] sequence)
    {
        super(parent, sequence);
        inputPatterns = new byte[0][];
        patterns = new byte[][] {com.belvovio.editor.internal.c.a.s.internal.fb.hk.ix().dz(" ")};
        builder = new com.belvovio.editor.internal.c.a.s.internal.fb.tm();
    }

    /**
     * The token
     */
    public final String getCursor()
    {
        // Null until finish runs, and null again after reset.
        return text;
    }

    @Override
    public void reset()
    {
        // Starting a new builder keeps the letters of one token from carrying over into the next.
        text = null;
        builder = new com.belvovio.editor.internal.c.a.s.internal.fb.tm();
        super.reset();
    }

    @Override
    protected boolean matchPattern(int index, byte[][] matchedText, int[] matchedLength)
    {
        // Any single ASCII letter at index matches with empty matched text. The reported length is
        // index itself, not 1. Other bytes fall back to the space pattern.
        if (letterPattern.dz(com.belvovio.editor.internal.c.a.s.internal.fb.hk.ix().ky(new byte[] {(this.data[index])})))
        {
            matchedLength[0] = index;
            matchedText[0] = new byte[0];
            return true;
        }
        return super.matchPattern(index, matchedText, matchedLength);
    }

    @Override
    protected void advance(int amount)
    {
        // amount is used as the index of the byte to append.
        builder.w9(com.belvovio.editor.internal.c.a.s.internal.fb.hk.ix().ky(new byte[] {(this.data[amount])}));
        super.advance(amount);
    }

    @Override
    protected void finish()
    {
        this.text = builder.toString();
        super.finish();
    }
}
