/*
 * Decodes an 8-byte group header into four unsigned 16-bit words: a flags word, a data size, a
 * width and a height. The constructor passes one-element arrays to parse, which fills them as
 * out-parameters, and then copies each value back into its field. The starting contents of those
 * arrays are only the fields' defaults, and parse overwrites them. parse checks the array length
 * and tests the low byte of the flags word against the FormulaFunction constants before accepting
 * it.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.PptReadException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.BinaryConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public class ShapeGroupHeader {
    private int sgfType;

    private boolean hasChildren;

    private boolean hasExtension;

    private boolean hasFlags;

    private int dataSize;

    private int width;

    private int height;

    // / <summary>
    // / Initializes a new instance of the <see cref="ShapeGroupHeader"/> class.
    // / </summary>
    // / <param name="data">8 bytes of SG record.</param>
    // / <exception cref="ArgumentException">data is null or not 8 bytes long.</exception>
    // / <exception cref="PptReadException">Wrong sgf value in [ms-odraw]
    // / 2.2.58 SG structure.</exception>
    public ShapeGroupHeader(byte[] data) {
        int[] sgfTypeRef = new int[] { this.sgfType };
        boolean[] hasChildrenRef = new boolean[] { this.hasChildren };
        boolean[] hasExtensionRef = new boolean[] { this.hasExtension };
        boolean[] hasFlagsRef = new boolean[] { this.hasFlags };
        int[] dataSizeRef = new int[] { this.dataSize };
        int[] widthRef = new int[] { this.width };
        int[] heightRef = new int[] { this.height };

        parse(data, sgfTypeRef, hasChildrenRef, hasExtensionRef, hasFlagsRef, dataSizeRef, widthRef, heightRef);

        this.sgfType = sgfTypeRef[0];
        this.hasChildren = hasChildrenRef[0];
        this.hasExtension = hasExtensionRef[0];
        this.hasFlags = hasFlagsRef[0];
        this.dataSize = dataSizeRef[0];
        this.width = widthRef[0];
        this.height = heightRef[0];
    }

    public int getSgfType() {
        return this.sgfType;
    }

    public boolean getHasChildren() {
        return this.hasChildren;
    }

    public boolean getHasExtension() {
        return this.hasExtension;
    }

    public boolean getHasFlags() {
        return this.hasFlags;
    }

    public int getDataSize() {
        return this.dataSize;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    private void parse(byte[] data, int[] sgfType, boolean[] hasChildren, boolean[] hasExtension,
            boolean[] hasFlags, int[] dataSize, int[] width, int[] height) {
        // Null, or any length other than 8, throws ArgumentException before anything is read.
        if ((data == null) || (data.length != 8))
            throw new ArgumentException("The 'data' parameter should be byte[8] array.", "data");

        int offset = 0;
        int flags = BinaryConverter.readUnsignedShort(data, offset);
        offset += 2;
        // Bits 13, 14 and 15 of the flags word set the three booleans independently; the 0xFFFF
        // mask leaves each constant unchanged.
        hasChildren[0] = ((flags & (0xFFFF & 0x2000)) != 0);
        hasExtension[0] = ((flags & (0xFFFF & 0x4000)) != 0);
        hasFlags[0] = ((flags & (0xFFFF & 0x8000)) != 0);

        // The low 8 bits give the type. For example, flags 0xA005 sets hasChildren and hasFlags,
        // leaves hasExtension false and yields sgf 5.
        int sgf = flags & (0xFFFF & 0xFF);

        // Any value not defined in FormulaFunction stops parsing with PptReadException, so
        // dataSize, width and height are never read.
        if (!EnumHelper.isDefined(TypeHelper.getTypeInfo(FormulaFunction.class), sgf))
            throw new PptReadException("Wrong sgf value in [ms-odraw] 2.2.58 SG structure.");
        sgfType[0] = sgf;

        // The remaining three words sit at offsets 2, 4 and 6, in that order.
        dataSize[0] = BinaryConverter.readUnsignedShort(data, offset);
        offset += 2;
        width[0] = BinaryConverter.readUnsignedShort(data, offset);
        offset += 2;
        height[0] = BinaryConverter.readUnsignedShort(data, offset);
    }
}
