/*
 * Holds text as a list of CasedCharacter items, one per character, each carrying its own
 * RunProperties, and implements TextBuilderApi over that list. The interface methods cast each
 * CharacterItem to CasedCharacter and delegate to typed helpers. Where a style source is null,
 * getStyleOf supplies default RunProperties. toRunList wraps the current items in a
 * FormattedString, and replaceText uses it to search the plain text.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterItem;
import com.belvovio.editor.internal.support.internal.IRunListView;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.TextBuilderApi;

import java.util.ArrayList;
import java.util.Iterator;

final class TextRunBuilder implements TextBuilderApi
{
    private ArrayList<CharacterItem> items;

    TextRunBuilder()
    {
        this(0);
    }

    TextRunBuilder(FormattedString formatted)
    {
        this();

        appendRuns(formatted);
    }

    TextRunBuilder(int capacity)
    {
        this.items = new ArrayList<CharacterItem>(capacity);
    }

    @Override
    public final int getLength()
    {
        return this.items.size();
    }

    /**
     * A shorter length drops the tail; a longer one pads with CasedCharacter.nullCharacter one
     * item at a time, so setLength(5) on three items adds two.
     */
    @Override
    public final void setLength(int length)
    {
        if (this.items.size() == length)
            return;

        if (this.items.size() > length)
        {
            ListUtil.removeRange(this.items, length, this.items.size() - length);
            return;
        }

        while (this.items.size() != length)
        {
            appendRun(CasedCharacter.nullCharacter);
        }
    }

    @Override
    public final CharacterItem getRun(int i)
    {
        return getRunAt(i);
    }
    final CasedCharacter getRunAt(int i)
    {
        return (CasedCharacter)this.items.get(i);
    }

    final void setRun(int index, CasedCharacter run)
    {
        this.items.set(index, run);
    }

    @Override
    public final IRunListView toRunListView()
    {
        return toRunList();
    }

    @Override
    public final TextBuilderApi append(CharacterItem xiy)
    {
        return appendRun((CasedCharacter)xiy);
    }
    final TextRunBuilder appendRun(CasedCharacter x)
    {
        ListUtil.add(this.items, x);

        return this;
    }

    @Override
    public final TextBuilderApi append(char c, CharacterItem xiy)
    {
        return appendChar(c, (CasedCharacter)xiy);
    }
    /**
     * Takes only the style of x; the character stored in x is not used.
     */
    final TextRunBuilder appendChar(char c, CasedCharacter x)
    {
        return appendChar(c, getStyleOf(x));
    }

    @Override
    public final TextBuilderApi append(char c, int count, CharacterItem xiy)
    {
        // Repeats '0' whatever character is passed.
        return appendChars('0', count, (CasedCharacter)xiy);
    }

    private TextRunBuilder appendChars(char c, int count, CasedCharacter x)
    {
        RunProperties ye = getStyleOf(x);

        for (int i = 0; i < count; i++)
            appendChar(c, ye);

        return this;
    }

    /**
     * Takes the items of an existing FormattedString as they are, so each keeps its own style.
     */
    final TextRunBuilder appendRuns(FormattedString xj)
    {
        Iterator iterator = xj.iterator();
        while (iterator.hasNext())
        {
            CasedCharacter casedCharacter = (CasedCharacter)iterator.next();
            appendRun(casedCharacter);
        }

        return this;
    }

    @Override
    public final TextBuilderApi append(String s, CharacterItem xiy)
    {
        return appendString(s, (CasedCharacter)xiy);
    }

    private TextRunBuilder appendString(String s, CasedCharacter x)
    {
        return appendString(s, getStyleOf(x));
    }

    @Override
    public final TextBuilderApi insert(int i, char c, CharacterItem xiy)
    {
        return insertChar(i, c, (CasedCharacter)xiy);
    }

    private TextRunBuilder insertChar(int i, char c, CasedCharacter x)
    {
        this.items.add(i, new CasedCharacter(c, getStyleOf(x)));

        return this;
    }
    /**
     * Advancing i after each insert keeps the characters of s in order from the starting index,
     * all with the style of x.
     */
    private TextRunBuilder insertString(int i, String s, CasedCharacter x)
    {
        RunProperties style = getStyleOf(x);

        for (int j = 0; j < s.length(); j++)
        {
            char ch = s.charAt(j);
            this.items.add(i++, new CasedCharacter(ch, style));
        }

        return this;
    }

    @Override
    public final TextBuilderApi insert(int i, String s, int count, ArrayList<CharacterItem> list)
    {
        // Always inserts at the start of the text.
        return insertRepeated(0, s, count, list);
    }

    /**
     * Inserts count copies of s at i. Copy j takes the style of list item j when there is one and
     * default properties otherwise. With s = "ab", count 2 and a one-item list, the text starts
     * "abab": the first pair is styled like list[0] and the second has the default style.
     */
    private TextRunBuilder insertRepeated(int i, String s, int count, ArrayList<CharacterItem> list)
    {
        for (int j = 0; j < count; j++)
        {
            CasedCharacter x;
            if (list != null && j < list.size())
                x = (CasedCharacter)list.get(j);
            else
                x = null;

            RunProperties ye = getStyleOf(x);

            for (int k = 0; k < s.length(); k++)
            {
                char ch = s.charAt(k);
                this.items.add(i++, new CasedCharacter(ch, ye));
            }
        }

        return this;
    }

    @Override
    public final TextBuilderApi replace(String s, String s1)
    {
      return replaceText(s, s1);
    }

    /**
     * An empty search string leaves the text unchanged. Each pass rebuilds the text and searches
     * from just past the last replacement, so inserted text is never rescanned. Replacing "a" with
     * "aa" in "aXa" finds 0 and gives "aaXa", resumes at 2, finds 3 and gives "aaXaa", then stops.
     */
    final TextRunBuilder replaceText(String s, String s1)
    {
      if (StringFormatter.isEmpty(s))
        return this;

      int index = 0;
      while ((index = StringFormatter.indexOf(toRunList().getText(), s, index, StringComparison2.ORDINAL)) != -1)
      {
        // The replacement takes the style of the first replaced character.
        CasedCharacter x = getRunAt(index);
        deleteRange(index, s.length());
        insertString(index, s1, x);
        index += s1.length();
      }

      return this;
    }

    @Override
    public final TextBuilderApi setChar(int i, char c, CharacterItem xiy)
    {
        return setChar(i, c, (CasedCharacter)xiy);
    }

    /**
     * Overwrites the item with a new CasedCharacter, so the old item's style gives way to the
     * style of x.
     */
    private TextRunBuilder setChar(int i, char c, CasedCharacter x)
    {
        this.items.set(i, new CasedCharacter(c, getStyleOf(x)));

        return this;
    }

    @Override
    public final TextBuilderApi removeRange(int i, int i1)
    {
        return deleteRange(i, i1);
    }
    /**
     * The second argument is a count, as in the call in setLength: deleteRange(2, 3) removes items
     * 2 to 4.
     */
    final TextRunBuilder deleteRange(int i, int i1)
    {
        ListUtil.removeRange(this.items, i, i1);

        return this;
    }

    final void clear()
    {
        this.items.clear();
    }

    final TextRunBuilder appendChar(char c, RunProperties ye)
    {
        return appendRun(new CasedCharacter(c, ye));
    }

    /**
     * Passes the same ye to the new CasedCharacter for every character.
     */
    final TextRunBuilder appendString(String s, RunProperties ye)
    {
        for (int i = 0; i < s.length(); i++)
            appendChar(s.charAt(i), ye);

        return this;
    }

    final FormattedString toRunList()
    {
        return new FormattedString(this.items);
    }

    /**
     * A null x yields a new RunProperties on each call.
     */
    private static RunProperties getStyleOf(CasedCharacter x)
    {
        if (x != null)
            return x.getProperties();

        return new RunProperties();
    }
}
