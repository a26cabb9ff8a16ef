/*
 * Collects consecutive ASCII letters from the node's byte data into a token. Matching, advancing
 * and finishing are driven by the LookupNode base class. The text read through getCursor is null
 * until finish runs, and reset clears it again.
 */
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

    private com.belvovio.editor.internal.encoding.TextBuilder2 builder;
    private static final java.util.regex.Pattern letterPattern = java.util.regex.Pattern.compile("[a-zA-Z]");

    public AlphaTokenizer(LookupNode parent, byte[] sequence)
    {
        super(parent, sequence);
        inputPatterns = new byte[0][];
        // The only pattern is the default-encoded space, and there are no input patterns.
        patterns = new byte[][] {com.belvovio.editor.internal.presentation.text.TextEncodings.getDefault().getBytes(" ")};
        builder = new com.belvovio.editor.internal.encoding.TextBuilder2();
    }

    /**
     * The token
     */
    public final String getCursor()
    {
        return text;
    }

    @Override
    public void reset()
    {
        text = null;
        // A fresh builder keeps letters from the previous pass out of the next token.
        builder = new com.belvovio.editor.internal.encoding.TextBuilder2();
        super.reset();
    }

    @Override
    protected boolean matchPattern(int index, byte[][] matchedText, int[] matchedLength)
    {
        // Each byte is decoded on its own with the default encoding and tested against the letter
        // pattern.
        if (letterPattern.matcher(com.belvovio.editor.internal.presentation.text.TextEncodings.getDefault().getString(new byte[] {(this.data[index])})).find())
        {
            // Stores the current index, not a length, with empty matched text.
            matchedLength[0] = index;
            matchedText[0] = new byte[0];
            return true;
        }
        return super.matchPattern(index, matchedText, matchedLength);
    }

    @Override
    protected void advance(int amount)
    {
        // The argument is used as a position in data, and the single byte there is appended.
        builder.append(com.belvovio.editor.internal.presentation.text.TextEncodings.getDefault().getString(new byte[] {(this.data[amount])}));
        super.advance(amount);
    }

    @Override
    protected void finish()
    {
        this.text = builder.toString();
        super.finish();
    }
}
