package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Runs a charstring program for one glyph, pushing numeric tokens and recording named operators.
 */
public class CharStringInterpreter extends FontProgramInterpreter {
    /**
     * Glyph index passed to the reader.
     */
    private int glyphIndex;

    /**
     * Initializes a new instance of the CharStringInterpreter class.
     *
     * @param gid The gid.
     */
    public CharStringInterpreter(int gid) {
        this.glyphIndex = gid;
    }

    /**
     * Processes command code.
     *
     * @param c The reader.
     */
    @Override
    protected void executeStep(IndexCursor c) {
        CharStringReader tokenParser = (CharStringReader) c;

        // Kind 1 pushes readNumber and kind 2 pushes readFixed. Kind 0 carries an operator name.
        // Any other kind is ignored.
        switch (tokenParser.readKind()) {
            case 1:
                this.stack.push(tokenParser.readNumber());
                // push arguments onto stack
                break;
            case 2:
                double number = tokenParser.readFixed();
                this.stack.push(number);
                // push arguments onto stack
                break;
            case 0:
                String name = tokenParser.readOperatorName();

                if (name == null) {
                    // process the operator
                    reportUnsupported(name);

                } else {
                    this.getFontState().applyOperator(name);

                    // two special operators
                    // "hintmask" and "cntrmask"
                    if (("hintmask".equals(name) || "cntrmask".equals(name))) {
                        // implicit vstem as stem hints
                        if (stack.getCount() > 0) {
                            // The mask byte count is read from the profile. Exactly that many
                            // bytes are then consumed from the token stream and pushed.
                            long byteLength = TypeHelper.toLong((getProfile()).readDouble(), 14);
                            if (byteLength != 0) {
                                // A count of zero consumes and pushes nothing.
                                for (int i = 0; i < byteLength; i++) {
                                    tokenParser.moveNext();
                                    stack.push(tokenParser.getByteValue());
                                }
                            }

                            // This marker operator is recorded after the mask bytes, and only when
                            // the stack was non-empty.
                            this.getFontState().applyOperator("pickupyourfreakingmask");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Creates command reader instance.
     *
     * @param stream The stream.
     * @return The reader.
     */
    @Override
    protected IndexCursor createCursor(SegmentedBuffer stream) {
        // The reader receives the glyph index given at construction.
        return new CharStringReader(stream, this.glyphIndex);
    }
}// class CharStringInterpreter
