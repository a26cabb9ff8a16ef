/*
 * Reads RTF text one token at a time: open wraps the text in a StringSource and an RtfTokenizer,
 * next advances the current token and tracks group depth, and close releases the text source. open
 * must succeed before next is called, because next reads from the tokenizer that open creates.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.internal.io.TextReader;
import com.belvovio.editor.internal.mail.internal.io.StringSource;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class RtfReader implements IDisposable {
    private Stream stream = null;
    private TextReader reader = null;
    private RtfTokenizer tokenizer = null;
    private RtfToken current = null;
    private boolean startsGroup = false;
    private RtfToken previous = null;
    private int depth = 0;
    private int tokenCount = 0;

    public RtfReader() {
    }

    public final boolean open(String rtfContent) {
        current = null;
        // Text that is null or at most three characters long is rejected, and no tokenizer is
        // created.
        if (rtfContent != null && rtfContent.length() > 3) {
            reader = new StringSource(rtfContent);
            tokenizer = new RtfTokenizer(reader);
            return true;
        }

        return false;
    }

    public final void close() {
        // Only the text source is released; the tokenizer and current token stay as they are.
        if (reader != null) {
            reader.close();
            reader = null;
        }
    }

    public final RtfToken getCurrent() {
        return current;
    }

    public final int getType() {
        if (current == null) return 0;
        return current.getType();
    }

    public final String getText() {
        if (current == null) return null;
        return current.getText();
    }

    public final RtfToken next() {
        startsGroup = false;
        previous = current;
        // Token type 6 opens a group, 7 closes one, 5 ends the input.
        if (previous != null && previous.getType() == 6) {
            startsGroup = true;
        }
        current = tokenizer.readToken();

        // The end-of-input token is never returned; it becomes null, which ends the loops that
        // call next.
        if (current != null && (current.getType() != 5)) {
            ++tokenCount;
            // depth rises on each opening and falls on each closing, so tokens of "{a{b}}" leave
            // it at 1, 1, 2, 2, 1, 0.
            if (current.getType() == 6) ++depth;
            else if (current.getType() == 7) --depth;
            return current;
        }

        current = null;
        return null;
    }

    @Override
    public final void dispose() {
        this.close();
    }

    @Override
    public String toString() {
        return StringHelper.join(new String[] { StringDecoder.decode(new byte[]{}), IntUtils.toStringInt(depth), " ",
                this.getText() });
    }

}
