/*
 * Each operator pops its operands, top first, and pushes its results onto the operand stack. Bytes
 * are read and written one at a time through getByte and setByte, and results such as substrings,
 * search matches and copy results are pushed as byte ranges of the string they came from rather
 * than as new strings. search and anchorsearch share matchesAt for the byte comparison. forall and
 * token hand work on to other parts: forall runs its procedure through the graphics state's loop
 * runner, and token passes the string's text to the PostScript lexer and parser.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.interpreter2.OperandStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsName;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript3.PostScriptLexer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript4.PostScriptParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;
import com.belvovio.editor.internal.pd.internal.imaging.internal.charreader.CharReader;

import java.util.ArrayList;
import java.util.List;

/**
 * String operators. length, get, put, getinterval, putinterval, copy, forall and token are shared
 * with other groups; the applicability check given to the base class lets these run only when a
 * string (or, for length, a name) is the operand they work on. Substrings share the bytes of
 * their string, as PostScript requires.
 */
public class StringOperators extends OperatorBase {

    public StringOperators() {
        super(new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.operators.TokenOperators());
    }

    /**
     * int string string: every byte starts as zero.
     */
    public final Runnable string() {
        return new Runnable() {
            @Override
            public void run() {
                getOperandStack().push(new PsString(getOperandStack().popInt()));
            }
        };
    }

    /**
     * string|name length int
     */
    public final Runnable length() {
        return new Runnable() {
            @Override
            public void run() {
                Object value = getOperandStack().pop();
                // A name's length is its character count and a string's length is its byte count;
                // any other operand fails the PsString cast.
                getOperandStack().push(value instanceof PsName ? ((PsName) value).getName().length() : ((PsString) value).length());
            }
        };
    }

    /**
     * string index get int: the byte as an unsigned value.
     */
    public final Runnable get() {
        return new Runnable() {
            @Override
            public void run() {
                int index = getOperandStack().popInt();
                PsString string = (PsString) getOperandStack().pop();
                // Masking with 0xFF turns the stored byte -1 into 255, so results always fall in 0
                // to 255.
                getOperandStack().push(string.getByte(index) & 0xFF);
            }
        };
    }

    /**
     * string index int put -
     */
    public final Runnable put() {
        return new Runnable() {
            @Override
            public void run() {
                // The cast to byte keeps only the low 8 bits, so 256 stores 0 and 255 stores byte
                // -1, which get reads back as 255.
                int value = getOperandStack().popInt();
                int index = getOperandStack().popInt();
                ((PsString) getOperandStack().pop()).setByte(index, (byte) value);
            }
        };
    }

    /**
     * string index count getinterval substring
     */
    public final Runnable getInterval() {
        return new Runnable() {
            @Override
            public void run() {
                int count = getOperandStack().popInt();
                int index = getOperandStack().popInt();
                PsString string = (PsString) getOperandStack().pop();
                // The result covers count bytes starting at index of the same string: (abcdef) 2 3
                // getinterval yields (cde).
                getOperandStack().push(new PsString(string, index, count));
            }
        };
    }

    /**
     * string1 index string2 putinterval -
     */
    public final Runnable putInterval() {
        return new Runnable() {
            @Override
            public void run() {
                // Operands come off in reverse order: the source string, then the index, then the
                // target. Source byte i is written at index + i, so (abcdef) 1 (XY) putinterval
                // turns the target into (aXYdef).
                PsString source = (PsString) getOperandStack().pop();
                int index = getOperandStack().popInt();
                PsString target = (PsString) getOperandStack().pop();
                for (int i = 0; i < source.length(); i++) {
                    target.setByte(index + i, source.getByte(i));
                }
            }
        };
    }

    /**
     * string1 string2 copy substring2
     */
    public final Runnable copy() {
        return new Runnable() {
            @Override
            public void run() {
                // The top operand is the target that receives the bytes; the source is the one
                // beneath it.
                PsString target = (PsString) getOperandStack().pop();
                PsString source = (PsString) getOperandStack().pop();
                for (int i = 0; i < source.length(); i++) {
                    target.setByte(i, source.getByte(i));
                }

                // Only the copied prefix is returned: (ab) copied into (xyz) makes the target
                // (abz) and pushes a two-byte range over it, (ab).
                getOperandStack().push(new PsString(target, 0, source.length()));
            }
        };
    }

    /**
     * string proc forall -: pushes each byte as an integer and runs proc, until exit.
     */
    public final Runnable forAll() {
        return new Runnable() {
            @Override
            public void run() {
                final PsArray procedure = (PsArray) getOperandStack().pop();
                PsString string = (PsString) getOperandStack().pop();
                // The bytes are captured as unsigned codes before the procedure runs, so a
                // procedure that changes the string does not change the codes it is given.
                List<Integer> codes = new ArrayList<Integer>();
                for (int i = 0; i < string.length(); i++) {
                    codes.add(string.getByte(i) & 0xFF);
                }

                getGraphicsState().getLoops().forEachUntilStop(codes, new TaskAction<Integer>() {
                    @Override
                    public void execute(Integer code) {
                        // Each code is pushed just before the procedure is executed, so the
                        // procedure finds it on top of the stack.
                        getOperandStack().push(code);
                        getGraphicsState().execute(procedure);
                    }
                });
            }
        };
    }

    /**
     * string seek anchorsearch post match true, or string false
     */
    public final Runnable anchorSearch() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                PsString seek = (PsString) stack.pop();
                PsString string = (PsString) stack.pop();
                // For (abcdef) (ab) this pushes (cdef), then (ab), then true; when there is no
                // match, the original string goes back under false.
                if (matchesAt(string, seek, 0)) {
                    stack.push(new PsString(string, seek.length(), string.length() - seek.length()));
                    stack.push(new PsString(string, 0, seek.length()));
                    stack.push(true);
                } else {
                    stack.push(string);
                    stack.push(false);
                }
            }
        };
    }

    /**
     * string seek search post match pre true, or string false
     */
    public final Runnable search() {
        return new Runnable() {
            @Override
            public void run() {
                OperandStack stack = getOperandStack();
                PsString seek = (PsString) stack.pop();
                PsString string = (PsString) stack.pop();
                // Only offsets where the whole seek string fits are tried; an empty seek string
                // matches at offset 0.
                for (int i = 0; i + seek.length() <= string.length(); i++) {
                    if (matchesAt(string, seek, i)) {
                        // For (abcdef) (cd), the match is at i = 2 and end = 4, so post is (ef),
                        // match is (cd) and pre is (ab), pushed in that order with true on top.
                        int end = i + seek.length();
                        stack.push(new PsString(string, end, string.length() - end));
                        stack.push(new PsString(string, i, seek.length()));
                        stack.push(new PsString(string, 0, i));
                        stack.push(true);
                        return;
                    }
                }

                stack.push(string);
                stack.push(false);
            }
        };
    }

    /**
     * string token post any true, or false: scans the first token of the string.
     */
    public final Runnable token() {
        return new Runnable() {
            @Override
            public void run() {
                PsString string = (PsString) getOperandStack().pop();
                // The whole string is turned into text and handed to the lexer; only the first
                // token is taken from it.
                CharReader reader = new CharReader(string.asString());
                String[] token = {null};
                if (new PostScriptLexer(reader).nextToken(token)) {
                    // The remainder is built from the reader's remaining text, not as a byte range
                    // of the original string.
                    getOperandStack().push(new PsString(reader.readRemaining()));
                    getOperandStack().push(PostScriptParser.parseToken(token[0]));
                    getOperandStack().push(true);
                } else {
                    // Only false is pushed, and the string that was popped is not put back.
                    getOperandStack().push(false);
                }
            }
        };
    }

    private static boolean matchesAt(PsString string, PsString seek, int offset) {
        // This bound check lets anchorsearch call with any seek string: a seek string longer than
        // the string fails here instead of reading past its end.
        if (offset + seek.length() > string.length()) {
            return false;
        }

        for (int i = 0; i < seek.length(); i++) {
            // Both bytes are compared as signed values, which still matches exactly when they are
            // equal.
            if (string.getByte(offset + i) != seek.getByte(i)) {
                return false;
            }
        }

        return true;
    }
}
