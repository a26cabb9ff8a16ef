/*
 * Implements the file and stream operators: reading bytes, lines, tokens and hex data from
 * StreamObjects, and loading fonts. Every StreamObject wraps a PostScriptLexer, and each read goes
 * through that lexer, so a partial read leaves the lexer positioned after the consumed bytes for
 * the next operator. Each instance gets its own OperandStack, which is what currentFile and
 * flushCacheTask inspect. toStream and newStream convert between raw operands and lexers. Strings,
 * arrays and streams become lexer input, and a loaded font's data becomes a new stream pushed for
 * later reads.
 */
package com.belvovio.editor.internal.actions;

import com.belvovio.editor.internal.core.postscript.interpreter.internal.streams.ArrayInputStream;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.streams.FontInputStream;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.fontloading.FontFactory;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.fonts.Type1ExtendedFont;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.fonts.Type1Font;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.objects.ArrayObject;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.objects.StreamObject;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.objects.StringObject;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.execution.OperandStack;
import com.belvovio.editor.internal.c.a.i.internal.fz.PostScriptLexer;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.runtime.ArgumentReader;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.encoding.HexDigitReader;
import com.belvovio.editor.internal.core.postscript.interpreter.internal.buffers.ByteSegment;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Arrays;

public class StreamOperators extends OperatorBase {
    public StreamOperators() {
        // The operand stack is created here, so it is not shared with other operator instances.
        super(new OperandStack());
    }

    // Flushes the popped stream when it is the one on top of the stack.
    public final Runnable flushCacheTask = new Runnable() {
        public void run() {
            final StreamObject lexer = TypeHelper.<StreamObject>cast(getReader().pop(), StreamObject.class);
            // The comparison is by identity, so an equal but distinct stream is not flushed.
            if (getOperandStack().peek() == lexer) {
                lexer.getLexer().flush();
            }
        }
    };

    // Creates a font by name, hands it the reader and the popped source,
    // and pushes a stream over the font's data.
    public final Runnable loadFont() {
        return new Runnable() {
            public void run() {
                final ArgumentReader reader = getReader();
                final String fontName = reader.popString();
                // The font receives the reader before its input, and the font name must be on top
                // of its data source on the stack.
                final Type1Font font = FontFactory.lookup(fontName);
                font.setReader(reader);
                // Strings, procedure arrays and streams become a lexer. Any other operand yields
                // null, which is then passed to setInput.
                final PostScriptLexer lexer = toStream(reader.pop());
                font.setInput(lexer);
                reader.push(newStream(font));
            }
        };
    }

    // any => false
    public final Runnable returnFalse() {
        return new Runnable() {
            public void run() {
                getReader().pop();
                getReader().push(false);
            }
        };
    }

    // file => int true
    // file => false
    public final Runnable readByte2() {
        return new Runnable() {
            public void run() {
                final ArgumentReader reader = getReader();
                final PostScriptLexer file = ((StreamObject) reader.pop()).getLexer();
                // A negative value marks the end of the stream, and then only false is pushed.
                final int c = file.readByte();
                if (c >= 0) {
                    reader.push(c);
                    reader.push(true);
                } else {
                    reader.push(false);
                }
            }
        };
    }

    // file string => string bool
    public final Runnable readBytes() {
        return new Runnable() {
            public void run() {
                final ArgumentReader reader = getReader();
                final StringObject buffer = reader.peek(StringObject.class);
                final StreamObject file = reader.peek(StreamObject.class);
                final byte[] data = buffer.getSegment().getBytes();
                // Bytes are read into the buffer's backing array starting at its segment offset,
                // at most the buffer's length of them.
                final int readed = file.getLexer().read(data, buffer.getSegment().getOffset(), buffer.getLength());
                Arrays.fill(data, readed, buffer.getLength(), ((byte) 0));
                // The flag is true only when the buffer was filled completely. For example, 8
                // bytes read into an 8-byte buffer push a string view and true, while 5 bytes push
                // the whole buffer and false.
                final boolean atEnd = (readed == buffer.getLength());
                reader.push(atEnd ? new StringObject(buffer, 0, readed) : buffer);
                reader.push(atEnd);

            }
        };
    }

    // file => -
    // Reads the stream up to its end.
    public final Runnable flushFile() {
        return new Runnable() {
            public void run() {
                final StreamObject file = (StreamObject) getReader().pop();
                // Each byte is read and dropped until the lexer reports the end.
                while (file.getLexer().readByte() >= 0) {
                }
            }
        };
    }

    // - => file
    public final Runnable currentFile() {
        return new Runnable() {
            public void run() {
                // The top of this instance's operand stack is pushed without being removed.
                getReader().push(getOperandStack().peek());
            }
        };
    }

    // file string => substring bool
    public final Runnable readLine() {
        return new Runnable() {
            public void run() {
                final ArgumentReader reader = getReader();
                final StringObject buffer = (StringObject) reader.pop();
                final StreamObject file = (StreamObject) reader.pop();
                final ByteSegment segment = buffer.getSegment();
                final PostScriptLexer lexer = file.getLexer();
                final byte[] data = segment.getBytes();
                final int start = segment.getOffset();
                final int capacity = buffer.getLength();
                int end = 0, c;
                // The first loop drops CR and LF bytes before the line, stores the first other
                // byte, then hands over to the second loop.
                while ((end < capacity) && (c = lexer.readByte()) != -1) {
                    if ((c == 0x0D) || (c == 0x0A)) {
                        // Skip leading CR and LF.
                        continue;
                    }
                    data[start + end++] = ((byte) c);
                    break;
                }
                // The line ends at LF, or at CR followed by LF, which are consumed together. After
                // a lone CR the next byte is unread for the following read. For example,
                // "ab\r\ncd" with capacity 10 yields "ab" and leaves the lexer at 'c'. Reaching
                // capacity stops the loop without a terminator.
                while ((end < capacity) && (c = lexer.readByte()) != -1) {
                    if ((c == 0x0D)) {
                        int next = lexer.readByte();
                        if ((next != 0x0A) && (next != -1)) {
                            lexer.unread(1);
                        }
                        break;
                    }
                    if ((c == 0x0A)) {
                        break;
                    }
                    data[start + end++] = ((byte) c);
                }
                // The result is true when at least one byte was stored. For input that is empty or
                // holds only line breaks, the whole buffer is pushed with false.
                final boolean b = (end > 0);
                reader.push(b ? new StringObject(buffer, 0, end) : buffer);
                reader.push(b);
            }
        };
    }

    // file => string true
    // file => false
    public final Runnable readString() {
        return new Runnable() {
            public void run() {
                final ArgumentReader reader = getReader();
                final StreamObject source = (StreamObject) reader.pop();
                // A null token means the stream is exhausted, and then only false is pushed.
                final String text = source.getLexer().nextToken();
                final boolean found = (text != null);
                if (found) {
                    reader.push(text);
                }
                reader.push(found);
            }
        };
    }

    // file string => string true
    // file string => substring false
    public final Runnable readHexBytes() {
        return new Runnable() {
            public void run() {
                final ArgumentReader reader = getReader();
                final StringObject buffer = (StringObject) reader.pop();
                final StreamObject file = (StreamObject) reader.pop();
                for (int index = 0; index < buffer.getLength(); index++) {
                    int hex;
                    // Each value from readHexDigit fills one byte. At -1, the bytes filled so far
                    // are pushed as a substring with false. For example, a 4-byte buffer with 2
                    // values available yields a 2-byte string and false.
                    if ((hex = HexDigitReader.readHexDigit(file.getLexer())) == -1) {
                        reader.push(new StringObject(buffer, 0, index));
                        reader.push(false);
                        return;
                    }
                    buffer.setByte(index, (byte) hex);
                }
                reader.push(buffer);
                reader.push(true);
            }
        };
    }

    private PostScriptLexer toStream(Object object) {
        if (TypeHelper.<StringObject>isOfType(object, StringObject.class)) {
            return new PostScriptLexer(TypeHelper.<StringObject>cast(object, StringObject.class));
        }
        if (TypeHelper.<ArrayObject>isOfType(object, ArrayObject.class)) {
            final ArrayInputStream procedure = new ArrayInputStream(getContext(), TypeHelper.<ArrayObject>cast(object, ArrayObject.class));
            return new PostScriptLexer(procedure);
        }
        if (TypeHelper.<StreamObject>isOfType(object, StreamObject.class)) {
            return TypeHelper.<StreamObject>cast(object, StreamObject.class).getLexer();
        }
        return null;
    }

    private static StreamObject newStream(Type1Font font) {
        PostScriptLexer lexer = new PostScriptLexer(new FontInputStream(font));
        // The stream's flag is true only when the font is a Type1ExtendedFont.
        return new StreamObject(lexer, (font instanceof Type1ExtendedFont));
    }
}
