/*
 * Selects the current font and its size on the composer's text state, using attributes gathered by
 * applyAttribute. A WritingMode attribute takes precedence: its text, minus the first character,
 * is parsed and run as a FontSelectCommand, and the name and size attributes are then ignored.
 * Otherwise a font name plus a size is looked up in the font cache. If the cache has no such font,
 * selection falls back to the text state by name. write emits all four attributes in a fixed order
 * before the opcode byte.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.c.a.pd.internal.fontcache.FontDownloader;
import com.belvovio.editor.internal.c.a.pd.internal.fontcommands.FontSelectCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.BaseFontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.GraphicsState;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Operator sets the font and its size in one step.
 */
public class FontOperator extends PclCommand {
    public static final int OPCODE = 0x6f;

    /**
     * Upper limit on the scaled size computed in execute; a larger size drops the request. 32767
     * is the largest signed 16-bit value.
     */
    private static final int MAX_SIZE = 32767;

    /**
     * Tells the printer which font should be used for printing.
     */
    private PclAttribute fontName; //FontName  bytestring

    /**
     * float
     * CharSize should be set to the intended font height in points.
     */
    private PclAttribute charSize;// CharSize    float

    /**
     * Symbol set; currently not applied.
     */
    private PclAttribute symbolSet;

    /**
     * Writing mode string; everything after its first character is parsed as a font selection command.
     */
    private PclAttribute writingMode;

    @Override
    public void execute(PclComposer2 composer) {
        if (this.writingMode != null) {
            String writingMode = toStringValue(this.writingMode);
            FontSelectCommand fontSelect = new FontSelectCommand();
            // substring(1) drops the first character, so an empty writing-mode string throws
            // StringIndexOutOfBoundsException here.
            String params = writingMode.substring(1);
            fontSelect.parse(params);
            // The parsed command runs against the same composer, so it changes the same text state
            // that the other branch would.
            fontSelect.execute(composer);
        } else {
            if (this.fontName != null) {
                // Surrounding whitespace is trimmed, so both the cache lookup and the fallback use
                // the bare name.
                String fontName = toStringValue(this.fontName).trim();
                // A font name without a CharSize changes nothing.
                if (this.charSize != null) {
                    // The char size is multiplied by the graphics state's base scale divided by
                    // the page state's scale factor. For example, CharSize 12 with base scale 4
                    // and scale factor 2 gives 12 * (4 / 2) = 24. The state must be a
                    // GraphicsState and the composer a GraphicsComposer, or the casts throw.
                    float size = toFloat(this.charSize) * (((GraphicsState) composer
                                                                    .getState())
                                                                   .getBaseScale() / ((GraphicsComposer) composer)
                                                                                             .getGraphics()
                                                                                             .getPageState()
                                                                                             .getScaleFactor());
                    // Sizes above MAX_SIZE leave both font and size untouched. There is no lower
                    // bound, so zero and negative sizes get through.
                    if (size <= MAX_SIZE) {
                        // The composer's font cache must be a FontDownloader, or the cast throws.
                        Font2 f = ((FontDownloader) composer.getFontCache())
                                          .getFont(fontName);
                        // When the cache has the font, the font and then the size are set directly
                        // on the text state, each with true as the second argument.
                        if (f != null) {
                            composer.getTextState().setFont(f, true);
                            composer.getTextState().setSize(size, true);
                        } else {
                            ((BaseFontHelper) composer.getTextState())
                                    .selectFont(fontName, size);
                        }
                    }
                }
            }

            if (this.symbolSet != null) {

            }
        }
    }

    @Override
    public String getName() {
        return toHex(OPCODE);
    }

    @Override
    public void write(DataOutput output) throws IOException {
        // Written in the order FontName, CharSize, SymbolSet, WritingMode.
        writeAttribute(this.fontName, output);
        writeAttribute(this.charSize, output);
        writeAttribute(this.symbolSet, output);
        writeAttribute(this.writingMode, output);
        output.writeByte(OPCODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attr) {
        // Four independent checks; an attribute whose name repeats replaces the one stored
        // earlier.
        if (attr.getName().equals(AttributeName.FontName)) {
            this.fontName = attr;
        }
        if (attr.getName().equals(AttributeName.CharSize)) {
            this.charSize = attr;
        }
        if (attr.getName().equals(AttributeName.SymbolSet)) {
            this.symbolSet = attr;
        }
        if (attr.getName().equals(AttributeName.WritingMode)) {
            this.writingMode = attr;
        }
    }

    public PclAttribute getFontName() {
        return fontName;
    }

    public void setFontName(PclAttribute value) {
        this.fontName = value;
    }

    public PclAttribute getCharSize() {
        return charSize;
    }

    public void setCharSize(PclAttribute value) {
        this.charSize = value;
    }

    public PclAttribute getSymbolSet() {
        return symbolSet;
    }

    public void setSymbolSet(PclAttribute value) {
        this.symbolSet = value;
    }

    public PclAttribute getWritingMode() {
        return writingMode;
    }

    public void setWritingMode(PclAttribute value) {
        this.writingMode = value;
    }
}
