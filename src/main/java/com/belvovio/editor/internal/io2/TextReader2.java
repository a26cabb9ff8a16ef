/*
 * Base character reader: subclasses override read and peek, and readBlock, readLine and readToEnd
 * are built entirely on those two methods. The base read and peek return -1, so a reader that
 * overrides neither behaves as empty. nullReader is a shared instance that reports no lines and
 * empty text.
 */
package com.belvovio.editor.internal.io2;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.GC2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

@Attribute2
public abstract class TextReader2 implements IDisposable {
    public static TextReader2 nullReader = new NullTextReader();

    protected TextReader2() {
    }

    public void close() {
        release(true);
    }

    @Override
    public void dispose() {
        release(true);
    }

    protected void release(boolean disposing) {
        if (disposing) {
            GC2.keepAlive(this);
        }
    }

    public int peek() {
        return -1;
    }

    public int read() {
        return -1;
    }

    /**
     * Returns how many chars were stored, so asking for 10 with 4 left returns 4 and leaves the
     * rest of the array untouched.
     */
    public int readBlock(char[] charBuffer, int index, int count) {
        int i;
        for (i = 0; i < count; i++) {
            int ch = read();
            if (ch == -1) {
                return i;
            }
            charBuffer[index + i] = (char) ch;
        }
        return i;
    }

    /**
     * A line ends at "\n", "\r" or "\r\n", and peek lets "\r\n" consume both chars. "a\r\nb"
     * yields "a", then "b", then null. Null is returned only when the end is reached with nothing
     * collected, so an empty line gives "".
     */
    public String readLine() {
        TextBuilder2 sb = new TextBuilder2();
        int ch;
        while ((ch = read()) != -1) {
            if (ch == '\n') {
                break;
            }
            if (ch != '\r') {
                sb.append((char) ch);
                continue;
            }
            if (peek() == '\n') {
                read();
            }
            break;
        }
        if (ch == -1 && sb.getLength() == 0) {
            return null;
        }
        return sb.toString();
    }

    public String readToEnd() {
        TextBuilder2 sb = new TextBuilder2();
        int i;
        while ((i = read()) != -1) {
            sb.append((char) i);
        }
        return sb.toString();
    }

    /**
     * Overrides only readLine and readToEnd; read and peek keep the base -1.
     */
    static final class NullTextReader extends TextReader2 {
        @Override
        public String readLine() {
            return null;
        }

        @Override
        public String readToEnd() {
            return StringHelper.Empty;
        }
    }
}
