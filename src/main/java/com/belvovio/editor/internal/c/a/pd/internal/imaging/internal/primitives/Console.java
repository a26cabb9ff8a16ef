/*
 * Process-wide console facade: the static Out, Error and In fields hold the writer and reader that
 * every write, writeLine, read and readLine call forwards to. The static initializer calls
 * initializeStreams, which wraps System.out and System.err in auto-flushing StreamWriter2
 * instances behind BaseTextWriter._synchronized, and wraps System.in in a LineReader. Each of
 * these goes through a small Stream2 adapter. Changing either encoding rebuilds all three, so a
 * writer or reader installed with setOut, setError or setIn is replaced on the next encoding
 * change.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.globalization.DecimalNumber;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.TextReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.In;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.marshal.Out;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.io.streams.LineReader;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.io.streams.StreamWriter2;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

public class Console {

    public static BaseTextWriter getError() {
        return Error;
    }

    /**
     * Assigned by setOut and initializeStreams. Being package-private, it can also be reached from
     * other classes in this package.
     */
    static BaseTextWriter Out;

    public static BaseTextWriter getOut() {
        return Out;
    }

    private static TextReader2 In;

    public static TextReader2 getIn() {
        return In;
    }

    static TextEncoding InputEncoding = TextEncoding.getDefault();
    static TextEncoding OutputEncoding = TextEncoding.getDefault();


    /**
     * Each call builds a new adapter over the same System.err stream, and initializeStreams calls
     * these factories on every rebuild.
     */
    public static Stream2 createErrorStream() {
        return new OutputStreamAdapter(System.err);
    }

    public static Stream2 createInputStream() {
        return new InputStreamAdapter(System.in);
    }

    public static Stream2 createOutputStream() {
        return new OutputStreamAdapter(System.out);
    }

    /**
     * Rejects null; otherwise the writer is stored directly, without the synchronized wrapper or
     * auto-flush that initializeStreams applies.
     */
    public static void setError(BaseTextWriter newError) {
        if(newError == null) {
            throw new ArgumentNullException("newError");
        }
        Error = newError;
    }

    public static void setIn(TextReader2 newIn) {
        if(newIn == null) {
            throw new ArgumentNullException("newIn");
        }
        In = newIn;
    }

    public static void setOut(BaseTextWriter newOut) {
        if(newOut == null) {
            throw new ArgumentNullException("newOut");
        }
        Out = newOut;
    }

    public static void write(boolean value) {
        Out.write(value);
    }

    public static void write(char value) {
        Out.write(value);
    }

    public static void write(char[] buffer) {
        Out.write(buffer);
    }

    public static void write(DecimalNumber value) {
        Out.write(value);
    }

    public static void write(double value) {
        Out.write(value);
    }

    public static void write(int value) {
        Out.write(value);
    }

    public static void write(long value) {
        Out.write(value);
    }

    public static void write(Object value) {
        Out.write(value);
    }

    public static void write(float value) {
        Out.write(value);
    }

    public static void write(String value) {
        Out.write(value);
    }

    public static void write(String format, Object arg0) {
        Out.write(format, arg0);
    }

    /**
     * A null argument array makes format be written as literal text rather than passing null to
     * the writer.
     */
    public static void write(String format, Object... arg) {
        if (arg == null) {
            Out.write(format);
        } else {
            Out.write(format, arg);
        }
    }

    public static void write(char[] buffer, int index, int count) {
        Out.write(buffer, index, count);
    }

    public static void write(String format, Object arg0, Object arg1) {
        Out.write(format, arg0, arg1);
    }

    public static void write(String format, Object arg0, Object arg1, Object arg2) {
        Out.write(format, arg0, arg1, arg2);
    }

    public static void writeLine() {
        Out.writeLine();
    }

    public static void writeLine(boolean value) {
        Out.writeLine(value);
    }

    public static void writeLine(char value) {
        Out.writeLine(value);
    }

    public static void writeLine(char[] buffer) {
        Out.writeLine(buffer);
    }

    public static void writeLine(DecimalNumber value) {
        Out.writeLine(value);
    }

    public static void writeLine(double value) {
        Out.writeLine(value);
    }

    public static void writeLine(int value) {
        Out.writeLine(value);
    }

    public static void writeLine(long value) {
        Out.writeLine(value);
    }

    public static void writeLine(Object value) {
        Out.writeLine(value);
    }

    public static void writeLine(float value) {
        Out.writeLine(value);
    }

    public static void writeLine(String value) {
        Out.writeLine(value);
    }

    public static void writeLine(String format, Object arg0) {
        Out.writeLine(format, arg0);
    }

    /**
     * Handles a null argument array the same way as the matching write overload.
     */
    public static void writeLine(String format, Object... arg) {
        if(arg == null) {
            Out.writeLine(format);
        } else {
            Out.writeLine(format, arg);
        }
    }

    public static void writeLine(char[] buffer, int index, int count) {
        Out.writeLine(buffer, index, count);
    }

    public static void writeLine(String format, Object arg0, Object arg1) {
        Out.writeLine(format, arg0, arg1);
    }

    public static void writeLine(String format, Object arg0, Object arg1, Object arg2) {
        Out.writeLine(format, arg0, arg1, arg2);
    }

    private static BaseTextWriter Error;

    public static int read() {
        return In.read();
    }

    public static String readLine() {
        return In.readLine();
    }

    public static TextEncoding getInputEncoding() {
        return InputEncoding;
    }

    /**
     * Rebuilds all three streams with the new input encoding and the current output encoding. The
     * previous Out and Error wrappers are dropped without being closed here.
     */
    public static void setInputEncoding(TextEncoding inputEncoding) {
        InputEncoding = inputEncoding;
        initializeStreams(InputEncoding, OutputEncoding);
    }

    public static TextEncoding getOutputEncoding() {
        return OutputEncoding;
    }

    /**
     * Error is built with the output encoding too, so this change also affects standard error.
     */
    public static void setOutputEncoding(TextEncoding outputEncoding) {
        OutputEncoding = outputEncoding;
        initializeStreams(InputEncoding, OutputEncoding);
    }

    static {
        // Must stay below the InputEncoding and OutputEncoding initializers. Static initializers
        // run in textual order, so placed above them this call would receive null encodings.
        initializeStreams(InputEncoding, OutputEncoding);
    }

    public static void beep() {
        beep(1000, 500);
    }

    /**
     * The arguments are only range-checked: frequency must be in 37..32767 and duration above
     * zero. The sound itself is the AWT toolkit's default beep, which these values do not shape.
     */
    public static void beep(int frequency, int duration) {
        if (frequency < 37 || frequency > 32767) {
            throw new ArgumentOutOfRangeException("frequency");
        }

        if (duration <= 0) {
            throw new ArgumentOutOfRangeException("duration");
        }

        java.awt.Toolkit.getDefaultToolkit().beep();
    }

    // Calling this forces the static initializer to run.
    public static void ensureLoaded() {
    }



    /**
     * With auto-flush on, each write to Out or Error reaches the underlying PrintStream at once.
     * The input side gets no synchronized wrapper.
     */
    static void initializeStreams(TextEncoding inputEncoding, TextEncoding outputEncoding) {
        StreamWriter2 outWriter = new StreamWriter2(createOutputStream(), outputEncoding);
        outWriter.setAutoFlush(true);
        Out = BaseTextWriter._synchronized(outWriter);
        StreamWriter2 errWriter = new StreamWriter2(createErrorStream(), outputEncoding);
        errWriter.setAutoFlush(true);
        Error = BaseTextWriter._synchronized(errWriter);
        In = new LineReader(createInputStream(), inputEncoding);
        GarbageCollector.touch(Out);
        GarbageCollector.touch(Error);
        GarbageCollector.touch(In);
    }

    /**
     * Read-only view of a java.io.InputStream for LineReader. Length and position report 0, and
     * positioning, length changes, writes and even flush throw NotSupportedException.
     */
    private static class InputStreamAdapter extends Stream2 {


        private InputStream stream;

        private InputStreamAdapter(InputStream stream) {
            this.stream = stream;
        }
        @Override
        public boolean canRead() {
            return true;
        }

        @Override
        public boolean canSeek() {
            return false;
        }

        @Override
        public boolean canWrite() {
            return false;
        }

        @Override
        public long getLength() {
            return 0;
        }

        @Override
        public long getPosition() {
            return 0;
        }


        @Override
        public void setPosition(long position) {
            throw new NotSupportedException();
        }

        @Override
        public void flush() {
            throw new NotSupportedException();
        }

        /**
         * Returns the wrapped stream's count, or -1 at end of input as InputStream.read defines.
         * An IOException is rethrown wrapped in a RuntimeException.
         */
        @Override
        public int read(@In @Out byte[] buffer, int offset, int count) {
            try {
                return stream.read(buffer, offset, count);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public long seek(long offset, int origin) {
            throw new NotSupportedException();
        }


        @Override
        public void setLength(long value) {
            throw new NotSupportedException();
        }

        @Override
        public void write(byte[] buffer, int offset, int count) {
            throw new NotSupportedException();
        }
    }

    /**
     * Write-only view of a PrintStream; reading, seeking, setPosition and setLength throw
     * NotSupportedException.
     */
    private static class OutputStreamAdapter extends Stream2 {

        private PrintStream stream;

        private OutputStreamAdapter(PrintStream stream) {

            this.stream = stream;
        }

        @Override
        public boolean canRead() {
            return false;
        }

        @Override
        public boolean canSeek() {
            return true;
        }

        @Override
        public boolean canWrite() {
            return true;
        }

        @Override
        public long getLength() {
            return 0;
        }

        @Override
        public long getPosition() {
            return 1;
        }

        @Override
        public void setPosition(long position) {
            throw new NotSupportedException();
        }

        @Override
        public void flush() {
            stream.flush();
        }

        @Override
        public int read(@In @Out byte[] buffer, int offset, int count) {
            throw new NotSupportedException();
        }


        @Override
        public long seek(long offset, int origin) {
            throw new NotSupportedException();
        }


        @Override
        public void setLength(long value) {
            throw new NotSupportedException();
        }

        /**
         * PrintStream.write does not throw IOException; it records failures in an internal flag
         * read by checkError, so a failed write is not reported through this method.
         */
        @Override
        public void write(byte[] buffer, int offset, int count) {
            stream.write(buffer, offset, count);
        }
    }
}
