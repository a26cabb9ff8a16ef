package com.belvovio.editor.internal.cmap;

import com.belvovio.editor.internal.support.internal.CodePointIterator;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Splits text into runs of spaces and tabs, runs of line breaks,
 * and runs of all other characters.
 */
final class WordTokenizer
{
    private CodePointIterator charIterator;
    private boolean hasMore;
    private String word;
    private int lastType;

    /**
     * Null text is treated as empty, so the next moveNext returns false.
     */
    public final void setText(String text)
    {
        if (text == null)
        {
            text = "";
        }

        this.charIterator = new CodePointIterator(text);
        this.hasMore = this.charIterator.hasNext();
    }

    public final boolean moveNext()
    {
        if (!this.hasMore)
        {
            return false;
        }


        boolean readFirstCharacter = true;
        StringBuilder builder = new StringBuilder();
        do
        {
            int ch = this.charIterator.nextCodePoint();
            // Types are 1 for space or tab, 2 for CR or LF, and 0 for everything else. CR and LF
            // share a type, so "\r\n" stays in one run.
            int type = WordTokenizer.classify(ch);
            if (readFirstCharacter)
            {
                this.lastType = type;
                readFirstCharacter = false;
            }

            if (type != this.lastType)
            {
                this.word = builder.toString();
                return true;
            }

            MapUtil.appendCodePoint(builder, ch);
        } while (this.charIterator.hasNext());

        // Reached only when input runs out; this is the final run, and no further words follow.
        this.word = builder.toString();
        this.hasMore = false;
        return true;
    }

    @Override
    public final String toString()
    {
        // Null until moveNext has returned true at least once.
        return this.word;
    }

    private static boolean isNewline(int ch)
    {
        switch (ch)
        {
            case '\r':  // carriage return
            case '\n':  // line feed
                return true;

            default:
                return false;
        }
    }

    private static boolean isSpace(int ch)
    {
        switch (ch)
        {
            case ' ':
            case '\t':
                return true;

            default:
                return false;
        }
    }

    private static int classify(int ch)
    {
        if (WordTokenizer.isSpace(ch))
        {
            return 1;
        }
        else if (WordTokenizer.isNewline(ch))
        {
            return 2;
        }
        else
        {
            return 0;
        }
    }

    public final String getWord()
    {
        return this.word;
    }

    public final int getType()
    {
        // The type of the current word, one of the values from classify.
        return this.lastType;
    }

}
