package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.colorconverters;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PixelDataFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces.IColorConverter;

/// <summary>
/// A class that provides a functionality to convert pixels data of a portion of an image to a specific format using a custom <seealso cref="IColorConverter"/>.
/// </summary>
/// <summary>
/// Class CustomColorConverter.
/// </summary>
public class CustomColorConverter extends ColorConverter
{
    private final IColorConverter colorConverter;

    /// <summary>
    /// Initializes a new instance of the <see cref="CustomColorConverter" /> class.
    /// </summary>
    /// <param name="width">The input data width.</param>
    /// <param name="height">The input data height.</param>
    /// <param name="lineSize">Size of a line in the input data.</param>
    /// <param name="sourceFormat">The source format.</param>
    /// <param name="desiredRectangle">The desired rectangle.</param>
    /// <param name="destinationFormat">The destination format.</param>
    /// <param name="destinationPaddedLineSize">Size of the destination line with padding, if present.</param>
    /// <param name="colorConverter">The custom color converter specifying the conversion details.</param>
    /// <exception cref="ArgumentNullException">colorConverter</exception>
    public CustomColorConverter(int width, int height, int lineSize, PixelDataFormat sourceFormat, Rectangle desiredRectangle, PixelDataFormat destinationFormat, int destinationPaddedLineSize, IColorConverter colorConverter) {
        // The base constructor validates line sizes before the null check, so a bad size is
        // reported first even when colorConverter is null.
        super(width, height, lineSize, sourceFormat, desiredRectangle.Clone(), destinationFormat, destinationPaddedLineSize);
        if (colorConverter == null) {
            throw new ArgumentNullException("colorConverter");
        }

        this.colorConverter = colorConverter;
    }

    /// <summary>
    /// Converts the specified data.
    /// </summary>
    /// <param name="data">The pointer to the <seealso cref="System.Byte"/> data to convert.</param>
    /// <param name="dataOffset">The offset to input data specifying the beginning of a first line to convert.</param>
    /// <param name="startBit">The start bit.</param>
    /// <param name="convertingWidth">Width of the area to convert.</param>
    /// <param name="convertingHeight">Height of the area to convert.</param>
    /// <param name="outputData">The output data.</param>
    /// <param name="outputDataOffset">The offset to converting output specifying the beginning of a first converting line.</param>
    /// <param name="outputLineByteCount">The output line byte count; not passed to the custom converter.</param>
    @Override
    protected void convert(byte[] data, int dataOffset, int startBit, int convertingWidth, int convertingHeight, byte[] outputData, int outputDataOffset, int outputLineByteCount)
    {
        // The custom converter receives the source and destination formats, the start bit and the
        // region size, but not outputLineByteCount. It must lay out output rows itself, starting
        // at outputDataOffset. The padded stride computed by the base class is not used here.
        this.colorConverter.convert(SourceFormat, data, dataOffset, startBit, convertingWidth, convertingHeight, DestinationFormat, outputData, outputDataOffset);
    }
}
