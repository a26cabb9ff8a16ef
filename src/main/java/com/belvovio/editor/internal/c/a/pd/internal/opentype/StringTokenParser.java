/*
 * Collects the text of a parenthesised string as a child parser. The parent's match on "(" hands
 * it the position just after that byte, and it appends every byte until a ")" that closes the
 * outer pair. Nested pairs are tracked with a depth counter and kept in the text, so "(a(b)c)"
 * yields a(b)c. The result is set in finish, just before the listener is notified, and cleared by
 * reset when parse returns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/// <summary>
/// PostScript string token parser.
/// </summary>
class StringTokenParser extends TokenParser
{
    private String value;
    private ManagedStringBuilder builder;
    private int depth;
    
    public StringTokenParser(TokenParser parser, byte[] buffer)
    {
        super(parser, buffer);
        // Binary mode makes parse test for an end token at the first position, so "()" ends at
        // once with no bytes collected.
        this.setBinary(true);
        this.startTokens = new byte[][] { TextEncoding.getDefault().getBytes("(") };
        // No end tokens are declared, because ending is decided entirely by the matchEndToken
        // override below.
        this.endTokens = new byte[][] { };
        this.builder = new ManagedStringBuilder();
    }
    
    public String getValue()
    {
        return this.value;
    }
    
    public void setValue(String value)
    {
        this.value = value;
    }
    
    @Override
    public void reset()
    {
        this.value = null;
        this.depth = 0;
        this.builder = new ManagedStringBuilder();
        super.reset();
    }
    
    @Override
    protected byte[] matchEndToken(int pos, int[] end)
    {
        byte[] endToken = null;

        end[0] = -1;
        endToken = TextEncoding.getDefault().getBytes(")");

        // parse checks for the end before feeding the byte at that position, so depth reflects
        // only bytes already passed to onToken. A ")" that closes a nested pair arrives at depth 1
        // and does not end the string.
        if (ByteArrayUtils.matchesAt(this.text, pos, endToken) && this.depth == 0)
        {
            // The end is the position of the ")" itself, and the parent then steps one past it.
            end[0] = pos;
        }
        else
        {
            endToken = null;
        }

        return endToken;
    }
    
    @Override
    protected void onToken(int pos)
    {
        if ((this.text[pos] & 0xff) == '(')
        {
            this.depth++;
        }
        else if ((this.text[pos] & 0xff) == ')')
        {
            this.depth--;
        }

        // Each byte is decoded on its own with the default encoding and appended.
        this.builder.append(TextEncoding.getDefault().getString(
            new byte[] { this.text[pos] }
        ));

        super.onToken(pos);
    }
    
    @Override
    protected void finish()
    {
        // Must run before super.finish notifies the listener, because parse calls reset afterwards
        // and sets value back to null.
        this.value = this.builder.toString();
        super.finish();
    }
}
