package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Represents text cursor.
 */
final class TextCursor
{
    private String text;
    private int position;
    private char current;
    private char next;

    TextCursor(String text)
    {
        StringBuilder builder = new StringBuilder(text);
        MapUtil.replace(builder, "\r\n", "\n");
        MapUtil.replace(builder, '\r', '\n');
        // Avoid confusion with the '\uFFFF' returned when the position is outside the text.
        MapUtil.replace(builder, '\uFFFF', '\u0000');

        this.text = builder.toString();
        this.setPosition(-1);
    }

    final void advance()
    {
        this.advance(1);
    }

    /**
     * Move position by offset.
     */
    final void advance(int offset)
    {
        this.text.length();
        this.setPosition(this.position + offset);
    }

    final void retreat()
    {
        this.setPosition(this.position - 1);
    }

    /**
     * Peek the next count characters.
     * Returns an empty string if the text is not available.
     */
    final String peek(int count)
    {
        if (count <= 0)
        {
            return "";
        }

        int startIndex = this.position + 1;
        int endIndex = startIndex + count - 1;
        if (!this.isInRange(startIndex) || !this.isInRange(endIndex))
        {
            return "";
        }

        return this.text.substring(startIndex, startIndex + count);
    }

    final NodePosition2 mark()
    {
        return new NodePosition2(this, this.position);
    }

    /**
     * Reset the position to the position stored in the given mark.
     */
    final void reset(NodePosition2 position)
    {
        position.getNode();
        int position2 = position.getPosition();
        this.setPosition(position2);
    }

    final char getCurrent()
    {
        return this.current;
    }

    final char getNext()
    {
        return this.next;
    }

    private void setPosition(int position)
    {
        this.position = position;
        // '\uFFFF' marks a position outside the text.
        this.current = this.isInRange(position) ? this.text.charAt(position) :
                '\uFFFF';
        int nextPosition = position + 1;
        this.next = this.isInRange(nextPosition) ? this.text.charAt(nextPosition) : '\uFFFF';
    }

    private boolean isInRange(int position)
    {
        return position >= 0 && position < this.text.length();
    }
}
