/*
 * Builds token sources over decoded character data and reads characters, strings, names, tokens
 * and hex bytes from a token source. Each token source pairs a CharReader with a PostScriptLexer
 * built over that reader. The reading tasks pop the source, along with a PsString buffer above it
 * where one is used, and push any result followed by a success flag. The flag therefore ends on
 * top, and callers must test it before looking for a result underneath. Buffers are filled in
 * place through setAscii or setByte, and the value pushed back is either a sub-string starting at
 * 0 or the whole buffer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering.ProcedureChunkReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering.TextRunAdapter;
import com.belvovio.editor.internal.pd.internal.imaging.internal.charreader.CharReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filterdecoders.TextRun;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filterfactory.DecoderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators.OperatorContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript3.PostScriptLexer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.TokenSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TextOperators extends OperatorBase {
    public TextOperators() {
        super(new OperatorContext());
    }

    /**
     * Pops the decoder name string first and then the data source below it. The decoder reads from
     * that source, and a new token source wrapping it is pushed in their place.
     */
    public final Runnable createDrawTask() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                TextRun decoder = DecoderFactory.createDecoder(stack.popString());
                decoder.setStack(stack);
                decoder.setReader(toPathOf(stack.pop()));
                stack.push(TextOperators.makeTextPair(decoder));
            }
        };
    }

    /**
     * Pushes the character code and then true when a character is read, otherwise only false, so a
     * success adds two operands and a failure adds one.
     */
    public final Runnable createCharMatchTask() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                TokenSource handle = (TokenSource)stack.pop();
                char[] ch = new char[] {(char) 0};
                if (handle.getTokenReader().readChar(ch)) {
                    stack.push((int) ch[0]);
                    stack.push(true);
                }
                else {
                    stack.push(false);
                }
            }
        };
    }

    /**
     * Pops the target string and then the source, and asks the reader for as many characters as
     * the target holds. It pushes a result string and then the flag.
     */
    public final Runnable createSplitTask() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                PsString substr = (PsString)stack.pop();
                TokenSource handle = (TokenSource)stack.pop();
                String[] result = new String[] { null };
                boolean b =  handle.getTokenReader().readChars(substr.length(), result);
                // Unlike the trim task, this copy into the target runs whether or not the read
                // succeeded.
                substr.setAscii(result[0]);
                // On success, a sub-string from 0 with the read length is pushed. For example, 4
                // characters read into a 10-long target push its first 4.
                stack.push((b) ? new PsString(substr, 0, result[0].length()) : substr);
                stack.push(b);
            }
        };
    }

    /**
     * Reads and discards the rest of the source's characters; nothing is pushed.
     */
    public final Runnable createNestedTask() {
        return new Runnable() {
            @Override
            public void run() {
                TokenSource handle = (TokenSource)getOperandStack().pop();
                handle.getCharReader().readRemaining();
            }
        };
    }

    /**
     * Pushes the value that getPatterns returns and pops no operand.
     */
    public final Runnable createSetTask() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(getPatterns());
            }
        };
    }

    public final Runnable createTrimTask() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                PsString substr = (PsString)stack.pop();
                TokenSource handle = (TokenSource)stack.pop();

                String[] buffered = new String[] { null };
                // The buffer is written only when a name was read, and in either case the flag
                // ends on top.
                boolean b = handle.getTokenReader().readName(buffered);
                if (b) {
                    substr.setAscii(buffered[0]);
                }

                stack.push(b ? new PsString(substr, 0, buffered[0].length()) : substr);
                stack.push(b);
            }
        };
    }

    /**
     * When a token is read, it is pushed as a Java String beneath true; otherwise only false is
     * pushed.
     */
    public final Runnable createMatchTask() {
        return new Runnable() {
            @Override
            public void run() {
                TokenSource handle = (TokenSource)getOperandStack().pop();
                String[] result = new String[] {null};
                boolean b = handle.getTokenReader().nextToken(result);
                if (b) {
                    getOperandStack().push(result[0]);
                }

                getOperandStack().push(b);
            }
        };
    }

    /**
     * Drops the topmost operand and replaces it with false.
     */
    public final Runnable createDiscardTask() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().pop();
                getOperandStack().push(false);
            }
        };
    }

    /**
     * Pops the target string and then the token source, and fills the target one byte at a time
     * with values from readHexString.
     */
    public final Runnable createScanTask() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                PsString substring = (PsString)stack.pop();
                PostScriptLexer scanner = ((TokenSource)stack.pop()).getTokenReader();

                byte[] data = new byte[] { 0 };
                for (int i = 0, count = substring.length(); i < count; i++) {
                    // Each read starts from 0 rather than from the byte left by the previous
                    // position.
                    data[0] = 0;
                    boolean end = !scanner.readHexString(data);
                    // Stopping early pushes the filled prefix and then false. For example, a
                    // 6-byte target whose reads end after 4 bytes yields a sub-string of length 4,
                    // while an empty target is pushed back with true and nothing is read.
                    if (end) {
                        stack.push(new PsString(substring, 0, i));
                        stack.push(false);
                        return;
                    }
                    substring.setByte(i, data[0]);
                }

                stack.push(substring);
                stack.push(true);
            }
        };
    }

    /**
     * Chooses the character source by type: a string is read from its text, an array as a
     * procedure through chunks, and anything else must be a token source or the cast throws
     * ClassCastException.
     */
    private CharReader toPathOf(Object o) {
        if (TypeHelper.isInstance(o, PsString.class)) {
            return wrapSubstring((PsString)o);
        }

        if (TypeHelper.isInstance(o, PsArray.class)) {
            return wrapValueBox((PsArray)o);
        }

        return unwrapTextHandle((TokenSource)o);
    }

    private static CharReader wrapSubstring(PsString string) {
        return new CharReader(string.asString());
    }

    /**
     * Procedure output is read through a ProcedureChunkReader built with this object's context.
     */
    private CharReader wrapValueBox(PsArray procedure) {
        ProcedureChunkReader chunkReader = new ProcedureChunkReader(getContext(), procedure);
        return new CharReader(chunkReader);
    }

    private static CharReader unwrapTextHandle(TokenSource source) {
        return source.getCharReader();
    }

    /**
     * The lexer and the returned pair hold the same CharReader instance, which reads from the
     * decoder through TextRunAdapter.
     */
    private static TokenSource makeTextPair(TextRun run) {
        CharReader charReader = new CharReader(new TextRunAdapter(run));
        PostScriptLexer lexer = new PostScriptLexer(charReader);
        return new TokenSource(charReader, lexer);
    }
}
