/*
 * Reads group-code/value pairs from a text DXF stream, where each group code and each value sit on
 * their own line. Lines are read as ISO-8859-1, and string values are turned back into bytes with
 * that same code page before EscapeDecoder decodes them with the drawing's code page. Like the
 * binary reader, it keeps the last group code and a pending flag, which lets a run of repeated
 * codes be joined into one value.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.shaded.lib.cad.internal.errors.CodepageException;
import com.belvovio.editor.internal.geometry2.EscapeDecoder;
import com.belvovio.editor.internal.geometry2.ReaderState;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

public class DxfTextReader implements DxfReader {
    /**
     * Used both to read lines and to turn text back into bytes in decodeText. ISO-8859-1 maps each
     * byte to one character, so every character round-trips to its original byte.
     */
    public static final int ISO_8859_1_CODE_PAGE = 28591;

    private final StreamReader reader;
    private final Stream stream;
    private final ReaderState context;
    private int codePage;
    private int groupCode;
    private boolean pending;

    public DxfTextReader(Stream stream, ReaderState context) {
        this.stream = stream;
        this.context = context;
        this.codePage = context.getPosition();
        this.reader = new StreamReader(stream, Encoding.getEncoding(DxfTextReader.ISO_8859_1_CODE_PAGE));
        this.pending = false;
    }

    @Override
    public final int getKind() {
        return 0;
    }

    /**
     * There is no position to rewind, so the reader keeps going from wherever the stream is.
     */
    @Override
    public final void reset() {
    }

    @Override
    public final TypedValue readNext() {
        if (!this.pending) {
            this.readGroupCode();
        } else {
            this.pending = false;
        }

        // Code kinds 1, 2 and 6 are decoded through the code page. Every other kind except 5 and 7
        // returns the raw line.
        switch (TagFactory.getCodeKind(this.groupCode)) {
            case 1:
            case 2:
            case 6: {
                String str = this.decodeText(this.reader.readLine());
                return new TypedValue(this.groupCode, str);
            }

            // Lines under a repeated code are joined with no separator into one value. The first
            // differing code is kept, with pending set.
            case 5: {
                int startCode = this.groupCode;
                TextBuilder2 builder = new TextBuilder2();

                do {
                    builder.append(this.reader.readLine());
                    this.readGroupCode();
                } while (this.groupCode == startCode);

                this.pending = true;
                return new TypedValue(startCode, builder.toString());
            }

            // A kind 7 pair is skipped: its value line is read and discarded, and the next pair is
            // returned in its place.
            case 7:
                this.reader.readLine();
                return this.readNext();

            default: {
                String line = this.reader.readLine();
                return new TypedValue(this.groupCode, line);
            }
        }
    }

    @Override
    public final TypedValue tryReadNext() {
        if (!this.pending) {
            if (!this.tryReadGroupCode()) {
                return null;
            }
        } else {
            this.pending = false;
        }

        switch (TagFactory.getCodeKind(this.groupCode)) {
            case 1:
            case 2:
            case 6: {
                String str = this.decodeText(this.reader.readLine());
                return new TypedValue(this.groupCode, str);
            }

            case 5: {
                int startCode = this.groupCode;
                TextBuilder2 builder = new TextBuilder2();

                do {
                    builder.append(this.reader.readLine());
                    if (!this.tryReadGroupCode()) {
                        return null;
                    }
                } while (this.groupCode == startCode);

                this.pending = true;
                return new TypedValue(startCode, builder.toString());
            }

            // tryReadNext has no case 7, so such a pair comes back here as an ordinary value.
            default: {
                String line = this.reader.readLine();
                return new TypedValue(this.groupCode, line);
            }
        }
    }

    @Override
    public final void setCodePage(int value) {
        // code page 45 is never replaced
        if (this.codePage != 45) {
            this.codePage = value;
        }
    }

    private void readGroupCode() {
        String code = this.reader.readLine();
        // GroupCodes.tryParse writes its result through a one-element array seeded with the
        // current code. That result is stored even when parsing fails, before the exception is
        // thrown.
        int[] parsed = new int[]{this.groupCode};
        boolean failed = !GroupCodes.tryParse(code, parsed);
        this.groupCode = parsed[0];
        if (failed) {
            throw new CodepageException("Invalid group code");
        }
    }

    private boolean tryReadGroupCode() {
        String code = this.reader.readLine();
        int[] parsed = new int[]{this.groupCode};
        boolean failed = !GroupCodes.tryParse(code, parsed);
        this.groupCode = parsed[0];
        return !failed;
    }

    private String decodeText(String text) {
        return EscapeDecoder.decodeBytes(TextEncodings.forCodePage(DxfTextReader.ISO_8859_1_CODE_PAGE).getBytes(text),
                this.codePage, this.context.getSize(), this.context.getIndex(), this.context.isEnabled());
    }
}
