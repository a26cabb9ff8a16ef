package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.TextReader2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.CursorState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.UnicodeEscapeDecoder;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.io.streams.LineReader;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Provides access to DXF data organized by group codes.
 */
public class GroupCodeReader implements DxfReader {
    /**
     * ISO-8859-1 code page.
     */
    public static final int ISO_8859_1_CODE_PAGE = 28591;

    private TextReader2 reader;
    private final Stream2 source;
    private int groupCode;
    /**
     * True when the next group code has already been read ahead. The next read then uses groupCode
     * instead of reading a new line.
     */
    private boolean pending;
    private CursorState encodingInfo;
    private int codePage;
    
    public GroupCodeReader(Stream2 stream, CursorState encodingInfo) {
        this.source = stream;
        this.encodingInfo = encodingInfo;
        this.codePage = encodingInfo.getMark();
        
        // ISO-8859-1 maps each byte to one char. This lets decodeText recover the raw bytes and
        // decode them with the real code page.
        this.reader = new LineReader(stream, TextEncoding.getEncoding(ISO_8859_1_CODE_PAGE));
        this.pending = false;
    }
    
    /**
     * Gets the depth of the parsing tree.
     *
     * @return Parsing depth value.
     */
    @Override
    public final int getFormat() {
        // This reader is flat, so the depth is always 0.
        return 0;
    }
    
    /**
     * Does nothing; the stream stays open for the caller.
     */
    @Override
    public final void reset() {
    }
    
    /**
     * Read the next element from the stream of values.
     *
     * @return A code-value pair read from the stream.
     */
    @Override
    public final TypedValue readNext() {
        if (!this.pending) {
            this.readGroupCode();
        } else {
            this.pending = false;
        }
        
        switch (DxfValueFactory.getTypeCode(this.groupCode)) {
            case 5: {
                // Multiline.
                String text;
                int code = this.groupCode; // Save start code.
                
                TextBuilder2 data = new TextBuilder2();
                // Consecutive pairs that share the starting code are joined with no separator. For
                // example, codes A, A, B give one value for A, with B kept pending. Multiline text
                // skips decodeText.
                do {
                    data.append(this.reader.readLine());
                    this.readGroupCode();
                } while (this.groupCode == code);
                
                this.pending = true; // Do not read group code on next call as we've already read it.
                text = data.toString();
                
                return new TypedValue(code, text);
            }
            case 1:
            case 2:
            case 6: {
                // String.
                String text = this.decodeText(this.reader.readLine());
                return new TypedValue(this.groupCode, text);
            }
            case 7: {
                // Skip the value line and read the next pair.
                this.reader.readLine();
                // Pairs of this value type are dropped. Each skipped pair adds one recursive call.
                return this.readNext();
            }
            default: {
                // Other values are returned as read.
                String text = this.reader.readLine();
                
                return new TypedValue(this.groupCode, text);
            }
        }
    }
    
    /**
     * Tries to read the next element from the stream of values.
     *
     * @return A code-value pair read from the stream.
     */
    @Override
    public final TypedValue tryReadNext() {
        if (!this.pending) {
            // Returns null when no further group code can be parsed.
            if (!this.tryReadGroupCode()) {
                return null;
            }
        } else {
            this.pending = false;
        }
        
        switch (DxfValueFactory.getTypeCode(this.groupCode)) {
            case 5: {
                // Multiline.
                String text;
                int code = this.groupCode; // Save start code.
                
                TextBuilder2 data = new TextBuilder2();
                do {
                    data.append(this.reader.readLine());
                    // At the end of the data, the text gathered so far is discarded and null is
                    // returned.
                    if (!this.tryReadGroupCode()) {
                        return null;
                    }
                } while (this.groupCode == code);
                
                this.pending = true; // Do not read group code on next call as we've already read it.
                text = data.toString();
                return new TypedValue(code, text);
            }
            case 1:
            case 2:
            case 6: {
                // String.
                String text = this.decodeText(this.reader.readLine());
                return new TypedValue(this.groupCode, text);
            }
            default: {
                // Other values are returned as read.
                String text = this.reader.readLine();
                
                return new TypedValue(this.groupCode, text);
            }
        }
    }
    
    @Override
    public final void setCodePage(int value) {
        // Once the code page is 45 it is kept.
        if (this.codePage != 45) {
            this.codePage = value;
        }
    }
    
    private void readGroupCode() {
        String line = this.reader.readLine();
        // parsed starts with the current code, so groupCode takes whatever tryParseInt leaves
        // there, even when parsing fails.
        int[] parsed = { this.groupCode };
        boolean failed = !IntUtils.tryParseInt(line, parsed);
        this.groupCode = parsed[0];
        
        if (failed) {
            // A line that is not an integer stops the read.
            throw new InvalidOperationException2("Invalid group code");
        }
    }
    
    private boolean tryReadGroupCode() {
        String line = this.reader.readLine();
        int[] parsed = { this.groupCode };
        boolean failed = !IntUtils.tryParseInt(line, parsed);
        this.groupCode = parsed[0];
        
        if (failed) {
            return false;
        }

        return true;
    }
    
    private String decodeText(String text) {
        // Re-encoding as ISO-8859-1 restores the line's original bytes, which are then decoded
        // with codePage over the range given by encodingInfo.
        byte[] latinBytes = TextEncoding.getEncoding(ISO_8859_1_CODE_PAGE).getBytes(text);
        String result =
                UnicodeEscapeDecoder.decodeBytes(latinBytes, this.codePage, this.encodingInfo.getPosition(), this.encodingInfo.getLength(), this.encodingInfo.isValid());
        
        return result;
    }
}
