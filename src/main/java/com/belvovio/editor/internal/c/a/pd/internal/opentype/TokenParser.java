/*
 * Base for a tree of byte parsers that walk one shared buffer. parse starts at a position and, at
 * each byte, offers the enabled children a chance to match their start token. A matching child
 * parses recursively, and the parent resumes at the end the child reports, until the parent's own
 * end token matches or the buffer runs out. setChildren makes the parent each child's listener, so
 * every finished child reports back through accept. Parsers that are also ByteEncodable count
 * bytes and refuse end tokens until the count reaches a limit taken from the parent's operand
 * stack.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Base token parsers.
/// </summary>
abstract class TokenParser implements TokenVisitor
{
    private boolean enabled;
    private boolean closed;
    /**
     * When true, the byte that ends this parser is left for the parent to examine again; when
     * false, the parent resumes after it.
     */
    private boolean endExclusive;
    /**
     * When true, parse checks for an end token at the start position before consuming anything.
     */
    private boolean binary;
    private TokenParser parent;
    private TokenParser[] children;
    private TokenVisitor listener;
    private TokenHandler handler;

    /**
     * Positions passed between parent and children index straight into this array, so children
     * must be built over the same buffer as their parent.
     */
    protected byte[] text;
    
    public TokenParser(TokenParser parent, byte[] buffer)
    {
        this.text = buffer;
        this.children = new TokenParser[0];
        this.enabled = true;
        this.closed = false;
        this.endExclusive = false;
        this.binary = false;
        this.parent = parent;
    }
    
    public TokenParser getParent()
    {
        return this.parent;
    }

    /// <summary>
    /// Gets the start tokens.
    /// </summary>
    /// <value>
    /// The start tokens. 
    /// </value>
    protected byte[][] startTokens;

    public byte[][] getStartTokens()
    {
        return this.startTokens;
    }

    /// <summary>
    /// Gets the end tokens.
    /// </summary>
    /// <value>
    /// The end tokens. 
    /// </value>
    protected byte[][] endTokens;

    public byte[][] getEndTokens()
    {
        return this.endTokens;
    }

    public TokenParser[] getChildren()
    {
        return this.children;
    }
    
    /**
     * Old children lose their listener and new ones get this parser as listener. The value must be
     * non-null, since attachChildren iterates it without a check.
     */
    public void setChildren(TokenParser[] value)
    {
        detachChildren();
        this.children = value;
        attachChildren();
    }
    
    private void attachChildren()
    {
        for (TokenParser child : this.children)
        {
            child.setListener(this);
        }
    }
    
    private void detachChildren()
    {
        if (this.children != null && this.children.length > 0)
        {
            for (TokenParser child : this.children)
            {
                child.setListener((TokenVisitor) null);
            }
        }
    }
    
    public boolean isEnabled()
    {
        return this.enabled;
    }
    
    public void setEnabled(boolean value)
    {
        this.enabled = value;
    }
    
    protected boolean isClosed()
    {
        return this.closed;
    }
    
    protected void setClosed(boolean value)
    {
        this.closed = value;
    }
    
    public boolean isBinary()
    {
        return this.binary;
    }
    
    public void setBinary(boolean value)
    {
        this.binary = value;
    }
    
    protected boolean isEndExclusive()
    {
        return this.endExclusive;
    }
    
    protected void setEndExclusive(boolean value)
    {
        this.endExclusive = value;
    }
    
    public TokenVisitor getListener()
    {
        return this.listener;
    }
    
    public void setListener(TokenVisitor value)
    {
        this.listener = value;
    }
    
    public TokenHandler getHandler()
    {
        return this.handler;
    }
    
    public void setHandler(TokenHandler value)
    {
        this.handler = value;
    }

    /**
     * Holds the start of the latest parse call; the local pos is what actually advances.
     */
    protected int position;

    /// <summary>
    /// Parses the specified content.
    /// </summary>
    /// <param name="start">The start position.</param>
    /// <param name="end">The end position.</param>
    public void parse(int start, int[] end)
    {
        // Reset runs before begin so a count left from an earlier run does not carry into the
        // limit that begin sets.
        this.reset();
        this.begin();

        int pos = this.position = start;
        int startTokenEnd = 0, childEnd = 0;
        TokenParser parser = null;
        byte[] startToken = null;
        
        // Non-binary parsers skip this check and always consume the start byte; binary ones may
        // end immediately with no iterations.
        if (!this.isBinary() || this.matchEndToken(start, end) == null)
        {
            do
            {
                this.onToken(pos);
                parser = null;
                
                // Only the first enabled child whose start token matches runs at this position.
                for (TokenParser child : this.getChildren())
                {
                    byte[][] tokenRef = { startToken };
                    int[] tokenEndRef = { startTokenEnd };
                    boolean matched = child.isEnabled() && child.matchStartToken(pos, tokenRef, tokenEndRef);
                    startToken = tokenRef[0];
                    startTokenEnd = tokenEndRef[0];
                    if (!matched)
                    {
                        continue;
                    }

                    parser = child;
                    int[] childEndRef = { childEnd };
                    // The child starts at the first byte after its start token and writes its end
                    // position back through childEndRef.
                    parser.parse(startTokenEnd, childEndRef);
                    childEnd = childEndRef[0];
                    pos = childEnd;
                    break;
                }
                
                // An end-exclusive child reports the first byte of its end token, so pos stays
                // there and that byte is examined again here; otherwise the child's end is the
                // token's last byte and pos moves past it.
                if (parser == null || !parser.isEndExclusive())
                {
                    pos++;
                }
            } while (this.matchEndToken(pos, end) == null && pos < (this.text.length - 1));
        }

        // If the buffer ran out before an end token, matchEndToken left end at -1, so the current
        // position is reported to the caller instead.
        if (end[0] == -1 && pos >= (this.text.length - 1))
        {
            end[0] = pos;
        }

        // finish notifies the listener before reset clears state, so a listener must read results
        // inside accept.
        this.finish();
        this.reset();
    }

    public void reset()
    {
        this.setClosed(false);
        ByteEncodable encodable = TypeHelper.as(this, ByteEncodable.class);
        if (encodable != null)
        {
            encodable.setCount(0);
            // With the limit at Integer.MIN_VALUE, count >= limit holds at once, so counting gates
            // nothing until begin sets a real limit.
            encodable.setLimit(Integer.MIN_VALUE);
        }
    }

    protected boolean matchStartToken(int pos, byte[][] token, int[] end)
    {
        token[0] = null;
        end[0] = -1;
        
        for (byte[] testToken : this.getStartTokens())
        {
            if (ByteArrayUtils.matchesAt(this.text, pos, testToken))
            {
                // A start-token end is exclusive: "(" matched at 4 gives 5, the first byte after
                // it.
                end[0] = pos + testToken.length;
                token[0] = testToken;
                return true;
            }
        }
        
        return false;
    }

    protected byte[] matchEndToken(int pos, int[] end)
    {
        byte[] endToken = null;
        for (byte[] testToken : this.getEndTokens())
        {
            // The closed check sits inside the loop over end tokens, so it takes effect only for
            // parsers that declare at least one end token.
            if (this.isClosed())
            {
                endToken = new byte[0];
                end[0] = pos;
                break;
            }
            else
            {
                if (ByteArrayUtils.matchesAt(this.text, pos, testToken))
                {
                    ByteEncodable encodable = TypeHelper.as(this, ByteEncodable.class);
                    // A counting parser ignores end-token matches until enough bytes are counted:
                    // with a limit of 4, a match is refused while the count is below 4.
                    if (encodable == null || encodable.getCount() >= encodable.getLimit())
                    {
                        endToken = testToken;
                        if (!isEndExclusive())
                        {
                            // An inclusive end points at the token's last byte, so a two-byte
                            // token matched at 10 gives 11.
                            end[0] = pos + (testToken.length - 1);
                        }
                        else
                        {
                            end[0] = pos;
                        }
                        break;
                    }
                }
            }
        }

        if (endToken == null)
        {
            // Callers treat -1 as meaning that no end was found here.
            end[0] = -1;
        }

        return endToken;
    }

    /// <summary>
    /// Called on start of parsing.
    /// </summary>
    protected void begin()
    {
        ByteEncodable encodable = TypeHelper.as(this, ByteEncodable.class);
        
        if (encodable != null)
        {
            // The limit comes from the top of the parent's operand stack when it is a Double, and
            // the cast truncates, so 4.9 becomes 4.
            OperandStack stack = TypeHelper.as(this.getParent(), OperandStack.class);
            if (stack != null)
            {
                if (stack.getValues().size() > 0)
                {
                    Object o = stack.getValues().peek();
                    if (o instanceof Double)
                    {
                        encodable.setLimit((int)((double)((Double)o)));
                    }
                }
            }
        }
        
        // The handler runs after the limit is set and before the first byte is consumed.
        if (this.getHandler() != null)
        {
            this.getHandler().handle(this);
        }
    }
    
    /// <summary>
    /// Called when parsing finished.
    /// </summary>
    protected void finish()
    {
        if (this.getListener() != null)
        {
            this.getListener().accept(this);
        }
    }
    
    /// <summary>
    /// Called when matching the next token.
    /// </summary>
    /// <param name="pos">The position in the content.</param>
    protected void onToken(int pos)
    {
        // Positions covered by a child are skipped over in the parent, so only bytes this parser
        // visits itself add to the count checked in matchEndToken.
        ByteEncodable encodable = TypeHelper.as(this, ByteEncodable.class);
        if (encodable != null)
        {
            encodable.setCount(encodable.getCount() + 1);
        }
    }
    
    /**
     * Does nothing by default. Each child calls it from finish, so a parent overrides it to
     * collect its children's results.
     */
    @Override
    public void accept(Object value)
    {
    }
}
