package com.belvovio.editor.internal.c.a.i.internal.drawing5;

import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;

/**
 * 
 * Word enumerator
 * 
 *
 */
public class WordEnumerator implements IGenericEnumerator {
    private String text;
    private int index;
    private final int length;
    private Word currentWord;

    /**
     * The enumerator for word.
     *
     * @param text Text as string.
     */
    public WordEnumerator(String text) {
        this.index = -1;
        this.text = text;
        this.length = text.length();
    }

    @Override
    public void dispose() {
        this.text = null;
    }

    public boolean hasNext() {
        if (this.index == this.length - 1) {
            return false;
        } else {
            ++this.index;
            char ch = this.text.charAt(this.index);
            this.currentWord = new Word(CharHelper.isLower(ch));
            this.currentWord.append(ch);
            char[] nextCh = new char[]{'\u0000'};

            while(this.peek(nextCh)) {
                char next = nextCh[0];
                boolean lowercase = CharHelper.isLower(next);
                if ((!this.currentWord.isWhitespace() || !lowercase) && (this.currentWord.isWhitespace() || lowercase)) {
                    break;
                }

                ++this.index;
                this.currentWord.append(next);
            }

            return true;
        }
    }

    private boolean peek(char[] ch) {
        int next = this.index + 1;
        if (next < this.length) {
            ch[0] = this.text.charAt(next);
            return true;
        } else {
            ch[0] = '\u0000';
            return false;
        }
    }

    public void reset() {
        this.index = -1;
        this.currentWord = null;
    }

    public Word currentWord() {
        return this.currentWord;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    public Object next() {
        return this.currentWord();
    }

    public static class Word {
        private final boolean isWhitespace;
        private final TextBuilder2 chars;

        public Word(boolean isWhitespace) {
            this.chars = new TextBuilder2();
            this.isWhitespace = isWhitespace;
        }

        void append(char ch) {
            this.chars.append(ch);
        }

        public boolean isWhitespace() {
            return this.isWhitespace;
        }

        public String getText() {
            return this.chars.toString();
        }
    }
}
