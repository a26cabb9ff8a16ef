/*
 * Finds the first node-type matcher that accepts a string at a given look-behind, trying the
 * enabled keys in list order. Matchers are made per key by forKey and cached while they fail to
 * match. A matcher that does match goes to the caller and is dropped from the cache, so the next
 * lookup for that key makes a new one. removeKey disables a key until reset restores the defaults.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class MatcherRegistry
{
    private IntKeyMap<NodeVisitor> cache;
    /**
     * The enabled keys in the order they are tried; starts as DEFAULT_KEYS.
     */
    private EdgeList enabledKeys;
    /**
     * The order of this list is the match priority used by findMatch.
     */
    private static byte[] DEFAULT_KEYS = new byte[] { 0x11, 0x14, 0x0F, 0x10, 0x0E, 0x19, 0x1A, 0x17, 0x18, 0x15, 0x0B, 0x0C, 0x0D };

    MatcherRegistry()
    {
        this.cache = new IntKeyMap<NodeVisitor>();
        this.enabledKeys = new EdgeList();

        this.reset();
    }

    final void reset()
    {
        // Only removeKey changes the list outside reset, so a full count is taken to mean no key
        // has been removed and nothing needs rebuilding.
        if (this.enabledKeys.getCount() == DEFAULT_KEYS.length)
            return;

        this.enabledKeys.clear();
        for (final byte key : DEFAULT_KEYS)
        {
            this.enabledKeys.add(key);
        }
    }

    final void removeKey(byte key)
    {
        this.enabledKeys.remove(key);
    }

    final NodeVisitor findMatch(String value, int lookBehind)
    {
        NodeVisitor matcher;
        for (int i = 0; i < this.enabledKeys.getCount(); i++)
        {
            // The first non-null result wins, and later keys are not tried.
            if ((matcher = this.tryMatch(value, lookBehind, (byte) this.enabledKeys.get(i))) != null)
                return matcher;
        }
        return null;
    }

    /**
     * A new matcher for the node type key.
     */
    private static NodeVisitor forKey(byte key)
    {
        switch (key)
        {
            case 11: return new WordToken();
            case 12: return new SpanState();
            case 13: return new ListFieldVisitor();
            case 14: return new ThematicBreak();
            case 15: return new PoundTokenReader();
            case 16: return new HorizontalRule();
            case 17: return new ClosingTagParser();
            case 20: return new DelimiterRow();
            case 21: return new BracketTokenParser();
            case 23: return new TextArgumentList();
            case 24: return new CodeFenceBlock();
            case 25: return new OperatorState();
            case 26: return new NumberedMarker();
            // Any key without a case throws.
            default: throw new IllegalArgumentException(StringFormatter.format("Unexpected node type key: {0}", key));
        }
    }

    private NodeVisitor tryMatch(String value, int lookBehind, byte key)
    {
        NodeVisitor matcher;
        // A cached matcher from an earlier failed match is reused; otherwise a new one is made.
        if ((matcher = this.cache.get(key)) == null)
        {
            matcher = forKey(key);
        }

        if (matcher.matchesAt(value, lookBehind))
        {
            // A matcher that matched is handed out and not kept in the cache.
            this.cache.set(key, null);
            return matcher;
        }
        else
        {
            // A matcher that failed is kept for the next lookup with the same key.
            this.cache.set(key, matcher);
            return null;
        }
    }
}
