package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.codecs.ccitt;

import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.OperationResult;
import com.belvovio.editor.internal.imaging.dotnet.ms.core.System.Drawing.imagecodecs.core.fileformats.tiff.enums.CittStateCodes;

/**
 * provides result of Huffman or 2-dimensional decoding
 */
public class CcittFaxDecode {
    private final OperationResult operationResult = new OperationResult();
    /**
     * Defines state of the decoded data
     */
    private byte codeState;
    /**
     * Defines width of Huffman code for the decoded data
     */
    private byte codeWidth;
    /**
     * Defines length of the decoded data
     */
    private int pixelLength;

    /**
     * Ctor.
     *
     * @param codeState   Defines state of the decoded data
     * @param codeWidth   Defines width of Huffman code for the decoded data
     * @param pixelLength Defines length of the decoded data
     * @param error       an operation error
     */
    private CcittFaxDecode(byte codeState, byte codeWidth, int pixelLength, OperationResult error) {
        this.codeState = codeState;
        this.codeWidth = codeWidth;
        this.pixelLength = pixelLength;
        error.CloneTo(this.operationResult);
    }

    /**
     * Each call returns a new, successful instance with zero width and length, so callers may
     * change it through the setters.
     */
    public static CcittFaxDecode getEOL() {
        OperationResult error = new OperationResult();
        error.Success = true;
        error.ErrorMessage = null;
        // 12 is the end-of-line state code
        return new CcittFaxDecode(((byte) 12), ((byte) 0), 0, error.Clone());
    }

    /**
     * Gets operation result
     */
    public OperationResult getOperationResult() {
        return this.operationResult;
    }

    /**
     * Gets or sets state of the decoded data
     */
    public byte getCodeState() {
        return this.codeState;
    }

    public void setCodeState(byte value) {
        this.codeState = value;
    }

    /**
     * Gets or sets width of Huffman code for the decoded data
     */
    public byte getCodeWidth() {
        return this.codeWidth;
    }

    public void setCodeWidth(byte value) {
        this.codeWidth = value;
    }

    /**
     * Gets or sets length of the decoded data
     */
    public int getPixelLength() {
        return this.pixelLength;
    }

    public void setPixelLength(int value) {
        this.pixelLength = value;
    }

    /**
     * Returns state 0 with the message and Success set to false. Callers must check
     * getOperationResult before using the other fields.
     */
    public static CcittFaxDecode getFailedDecodeStruct(String errorString) {
        OperationResult error = new OperationResult();
        error.ErrorMessage = errorString;
        error.Success = false;
        return new CcittFaxDecode(((byte) 0), ((byte) 0), 0, error.Clone());
    }

    /**
     * dataArray is a flat table of 3 ints per entry: state, code width and pixel length. Index 2
     * reads elements 6, 7 and 8. State and width are truncated to a byte. index * 3 + 2 must lie
     * inside the array.
     */
    public static CcittFaxDecode fromArray(int[] dataArray, int index) {
        byte codeState = ((byte) dataArray[index * 3]);
        byte codeWidth = ((byte) dataArray[index * 3 + 1]);
        int pixelLength = dataArray[index * 3 + 2];
        OperationResult error = new OperationResult();
        error.Success = true;
        return new CcittFaxDecode(codeState, codeWidth, pixelLength, error.Clone());
    }

    @Override
    public String toString() {
        // The state name is followed directly by the length, with no separator.
        return StringExtensions.concat(EnumExtensions.toString(CittStateCodes.class, this.codeState),
                Integer.valueOf(pixelLength));
    }
}
