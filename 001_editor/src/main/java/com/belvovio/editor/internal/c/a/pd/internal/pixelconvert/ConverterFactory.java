/*
 * Chooses and builds the PixelConverter that turns pixels of one ColorType into another. The
 * choice rests on the getColorType numbers, the getBitsPerComponent counts, the two palettes and
 * channelProcessMode. createConverter tries rules in a fixed order: first a blockConverter path
 * for mode 2, then a RawCopyConverter when both color types match and isDirectCopy agrees, then a
 * tree of branches keyed on the source color type and then on the destination type and bit count.
 * isDirectCopy decides the copy case, and in mode 1 it hands off to isPaletteIdentical, which
 * compares palette index mappings for bit counts of 8 or less. Each call either returns a newly
 * constructed converter or throws NotSupportedException, ArgumentNullException or
 * ArgumentOutOfRangeException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorType;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.BlockConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.Transformer2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Has no fields and only static methods, so calls share no state. createConverter is the entry
 * point, and the two private helpers serve only its raw copy test.
 */
public class ConverterFactory
{
    /**
     * Selection order matters: the blockConverter rule, then the raw copy, then the per-type
     * branches; the first match wins. width, height, sourceStride and destinationStride are not
     * validated here and are passed unchanged to whichever converter is built. channelProcessMode
     * changes the outcome only for the values 1 and 2; every other value behaves the same way in
     * this class. transformer reaches only the three palette converters chosen for narrow type 1
     * sources, and fallbackIndex reaches only the indexed converters.
     */
    public static PixelConverter createConverter(final int width, final int height, final int 
            sourceStride, final PixelPalette sourceColorPalette, final ColorType sourceColorType, 
            final Rectangle2 sourceRectangle, final PixelPalette destinationColorPalette, 
            final ColorType destinationColorType, final int destinationStride, final int 
            channelProcessMode, final Transformer2 transformer, final BlockConverter 
            blockConverter, final int fallbackIndex) {

        // From here on, the getBitsPerComponent values serve as the pixel widths that the copy
        // test, the fallbackIndex range check and the palette branches compare. For example, a 24
        // here is matched against destination values 8, 16, 24 or 32 further down. A null
        // sourceColorType or destinationColorType fails here with a NullPointerException before
        // any rule is tried.
        final int sourceBitsPerPixel = sourceColorType.getBitsPerComponent();
        final int destinationBitsPerPixel = destinationColorType.getBitsPerComponent();
        // Every path below either assigns this or throws, so the null start value is never
        // returned.
        PixelConverter converter = null;

        // Checked first, so a non-null blockConverter in mode 2 takes priority over every other
        // rule, including the raw copy for matching types. In mode 2 with a null blockConverter,
        // the call falls through: isDirectCopy then reports no copy, and the fallbackIndex range
        // check for type 1 sources is skipped.
        if (channelProcessMode == 2 && blockConverter != null)
        {
            // Only this converter receives blockConverter. It gets neither palette, and on this
            // path isDirectCopy and its null-palette checks do not run. Like every other branch,
            // it receives sourceRectangle.copy() rather than the caller's rectangle object, so a
            // null sourceRectangle fails in any branch that builds a converter.
            converter = new ColorConvertingPixelConverter(width, height, sourceStride, 
                                                   sourceColorType, sourceRectangle.copy(), 
                                                   destinationColorType, destinationStride, 
                                                   blockConverter);
        }
        else

            if (sourceColorType.getColorType() == destinationColorType.getColorType() && 
                isDirectCopy(sourceColorPalette, destinationColorPalette, channelProcessMode, 
                               sourceBitsPerPixel, destinationBitsPerPixel))
            {
                // Reached when both getColorType values are equal and isDirectCopy agrees. The &&
                // evaluates the type comparison first, so here isDirectCopy and its
                // ArgumentNullException checks run only for matching types. Example: type 2 at 24
                // bits to type 2 at 24 bits in mode 0 gives this converter. RawCopyConverter
                // receives the source type but no palette and no destination type.
                converter = new RawCopyConverter(width, height, sourceStride, 
                                                   sourceRectangle.copy(), destinationStride, 
                                                   sourceColorType);
            }
            else

                if (sourceColorType.getColorType() == 0)
                {
                    // Source type 0 is handled from here down. Any type 4 destination is taken by
                    // this first test regardless of either bit count, so a 16-bit type 0 source to
                    // type 4 also yields GrayToCmykConverter, ahead of the 16-bit group below.
                    if (destinationColorType.getColorType() == 4)
                    {
                        converter = new GrayToCmykConverter(width, height, sourceStride, 
                                                               sourceColorType, 
                                                               sourceRectangle.copy(), 
                                                               destinationColorType, 
                                                               destinationStride);
                    }
                    else if (destinationColorType.getColorType() == 0 && 
                             destinationColorType.getBitsPerComponent() == 16)
                    {
                        // The test checks only the destination, so both 8-bit and 16-bit type 0
                        // sources land here for a 16-bit type 0 destination. A 16-bit to 16-bit
                        // request gets here only if isDirectCopy refused the copy. For these bit
                        // counts, that means mode 2 without a blockConverter: other modes copy on
                        // equal counts, and mode 1 treats equal counts above 8 as identical.
                        converter = new GrayToGrayAlpha(width, height, sourceStride, 
                                                            sourceColorType, 
                                                            sourceRectangle.copy(), 
                                                            destinationColorType, 
                                                            destinationStride);
                    }
                    else if (destinationColorType.getColorType() == 3 && 
                             sourceColorType.getBitsPerComponent() == 8)
                    {
                        // Only an 8-bit source reaches this for a type 3 destination, at any
                        // destination bit count. A 16-bit source with a type 3 destination skips
                        // it and is routed to GrayAlphaToYCbCr in the 16-bit group below.
                        converter = new GrayToYCbCr(width, height, sourceStride, 
                                                         sourceColorType, sourceRectangle.copy(), 
                                                         destinationColorType, 
                                                         destinationStride);
                    }
                    else if (destinationColorType.getBitsPerComponent() == 24 && 
                             destinationColorType.getColorType() == 1 && 
                             sourceColorType.getBitsPerComponent() == 8)
                    {
                        // Needs all three of an 8-bit source, a type 1 destination and 24
                        // destination bits. A 16-bit source asking for the same destination goes
                        // on to GrayAlphaToRgb instead.
                        converter = new GrayToRgbPacked(width, height, sourceStride, 
                                                            sourceColorType, 
                                                            sourceRectangle.copy(), 
                                                            destinationColorType, 
                                                            destinationStride);
                    }
                    else if (destinationColorType.getBitsPerComponent() == 32 && 
                             destinationColorType.getColorType() == 1 && 
                             sourceColorType.getBitsPerComponent() == 8)
                    {
                        // The 32-bit counterpart for type 1 destinations. An 8-bit source to type
                        // 1 at 16 bits matches none of these tests and ends in the last throw of
                        // this group, because only 16-bit sources have a 16-bit type 1 converter.
                        converter = new GrayToRgbPadded(width, height, sourceStride, 
                                                            sourceColorType, 
                                                            sourceRectangle.copy(), 
                                                            destinationColorType, 
                                                            destinationStride);
                    }
                    else if (destinationColorType.getColorType() == 2 && 
                             destinationColorType.getBitsPerComponent() == 32 && 
                             sourceColorType.getBitsPerComponent() == 8)
                    {
                        // For type 2, an 8-bit source is served only at 32 destination bits. An
                        // 8-bit source to type 2 at 24 bits also falls through to the last throw
                        // of this group.
                        converter = new GrayToRgba(width, height, sourceStride, 
                                                       sourceColorType, 
                                                       sourceRectangle.copy(), 
                                                       destinationColorType, 
                                                       destinationStride);
                    }
                    else if (sourceColorType.getBitsPerComponent() == 16)
                    {
                        // The 16-bit source group is reached only after every 8-bit-only test
                        // above has failed. Type 4 destinations and 16-bit type 0 destinations
                        // never get here, because the earlier tests took them whatever the source
                        // bit count.
                        if (destinationColorType.getColorType() == 3)
                        {
                            // Any destination bit count is accepted for type 3 here.
                            converter = new GrayAlphaToYCbCr(width, height, sourceStride, 
                                                                 sourceColorType, 
                                                                 sourceRectangle.copy(), 
                                                                 destinationColorType, 
                                                                 destinationStride);
                        }
                        else if (destinationColorType.getBitsPerComponent() == 24 && 
                                 destinationColorType.getColorType() == 1)
                        {
                            // The next three tests split type 1 destinations by width: 24, 32 and
                            // 16 bits each get their own converter. An 8-bit type 1 destination is
                            // left to the bits-only test at the end.
                            converter = new GrayAlphaToRgb(width, height, sourceStride, 
                                                               sourceColorType, 
                                                               sourceRectangle.copy(), 
                                                               destinationColorType, 
                                                               destinationStride);
                        }
                        else if (destinationColorType.getBitsPerComponent() == 32 && 
                                 destinationColorType.getColorType() == 1)
                        {
                            converter = new GrayAlphaToRgbaOpaque(width, height, 
                                                                     sourceStride, 
                                                                     sourceColorType, 
                                                                     sourceRectangle.copy(), 
                                                                     destinationColorType, 
                                                                     destinationStride);
                        }
                        else if (destinationColorType.getBitsPerComponent() == 16 && 
                                 destinationColorType.getColorType() == 1)
                        {
                            // Example: a 16-bit type 0 source to a 16-bit type 1 destination ends
                            // here, after the 24-bit and 32-bit type 1 tests have failed.
                            converter = new GrayRgb555Converter(width, height, sourceStride, 
                                                                    sourceColorType, 
                                                                    sourceRectangle.copy(), 
                                                                    destinationColorType, 
                                                                    destinationStride);
                        }
                        else if (destinationColorType.getColorType() == 2 && 
                                 destinationColorType.getBitsPerComponent() == 32)
                        {
                            // Type 2 destinations are served only at 32 bits here and at 24 bits
                            // in the next test. Type 2 at any other width other than 8 reaches the
                            // throw.
                            converter = new GrayAlphaToRgba(width, height, sourceStride, 
                                                                sourceColorType, 
                                                                sourceRectangle.copy(), 
                                                                destinationColorType, 
                                                                destinationStride);
                        }
                        else if (destinationColorType.getColorType() == 2 && 
                                 destinationColorType.getBitsPerComponent() == 24)
                        {
                            // The alpha-less counterpart of the previous branch for 24-bit type 2
                            // destinations, taken only when a 16-bit source reached the group.
                            converter = new GrayAlphaToRgbDropAlpha(width, height, 
                                                                        sourceStride, 
                                                                        sourceColorType, 
                                                                        sourceRectangle.copy(), 
                                                                        destinationColorType, 
                                                                        destinationStride);
                        }
                        else if (destinationColorType.getBitsPerComponent() == 8)
                        {
                            // Tests bits alone, so every 8-bit destination that the earlier tests
                            // left here arrives, whatever its type. Types 4 and 3 were taken
                            // above, so in practice this serves 8-bit destinations of types 0, 1,
                            // 2 and 5.
                            converter = new GrayAlphaToGray(width, height, sourceStride, 
                                                                sourceColorType, 
                                                                sourceRectangle.copy(), 
                                                                destinationColorType, 
                                                                destinationStride);
                        }
                        else
                        {
                            // Reached by a 16-bit type 0 source when the destination matches no
                            // test above. Examples are type 2 at 16 bits, type 5 at 16 bits, or
                            // type 0 at 32 bits.
                            throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                        }
                    }
                    else
                    {
                        // Reached by type 0 sources that are not 16 bits wide and matched none of
                        // the 8-bit combinations. One example is an 8-bit source to an 8-bit type
                        // 0 destination after isDirectCopy refused the copy. Another is a 4-bit
                        // source to anything other than type 4 or a 16-bit type 0 destination.
                        throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                    }
                }
                else if (sourceColorType.getColorType() == 3)
                {
                    // Source type 3 is dispatched on the destination alone; its own bit count is
                    // never tested in this group. Order matters for 8-bit destinations: type 4 and
                    // 8-bit type 0 destinations are taken by earlier tests, so only the remaining
                    // 8-bit types reach RgbToIndexedConverter at the end.
                    if (destinationColorType.getBitsPerComponent() == 24 && 
                        destinationColorType.getColorType() == 2)
                    {
                        // Type 2 destinations are accepted only at 24 bits here or 32 bits in the
                        // next test. Type 2 at 8 bits goes on to RgbToIndexedConverter, and type 2
                        // at any other width goes on to the throw.
                        converter = new YccToRgbConverter(width, height, sourceStride, 
                                                              sourceColorType, 
                                                              sourceRectangle.copy(), 
                                                              destinationColorType, 
                                                              destinationStride);
                    }
                    else if (destinationColorType.getBitsPerComponent() == 32 && 
                             destinationColorType.getColorType() == 2)
                    {
                        // The 32-bit type 2 counterpart of the previous branch.
                        converter = new YcbcrToRgbConverter(width, height, sourceStride, 
                                                                 sourceColorType, 
                                                                 sourceRectangle.copy(), 
                                                                 destinationColorType, 
                                                                 destinationStride);
                    }
                    else if (destinationColorType.getBitsPerComponent() == 24 && 
                             destinationColorType.getColorType() == 1)
                    {
                        // The first of three type 1 destinations, split by width into 24, 16 and
                        // 32 bits. An 8-bit type 1 destination is left to the bits-only test
                        // below.
                        converter = new YccToBgrConverter(width, height, sourceStride, 
                                                              sourceColorType, 
                                                              sourceRectangle.copy(), 
                                                              destinationColorType, 
                                                              destinationStride);
                    }
                    else if (destinationColorType.getBitsPerComponent() == 16 && 
                             destinationColorType.getColorType() == 1)
                    {
                        // Chosen for a type 3 source with a 16-bit type 1 destination.
                        converter = new Rgb16Converter(width, height, sourceStride, 
                                                           sourceColorType, 
                                                           sourceRectangle.copy(), 
                                                           destinationColorType, 
                                                           destinationStride);
                    }
                    else if (destinationColorType.getBitsPerComponent() == 32 && 
                             destinationColorType.getColorType() == 1)
                    {
                        // Chosen for a type 3 source with a 32-bit type 1 destination.
                        converter = new YcbcrToRgbaTableConverter(width, height, 
                                                                      sourceStride, 
                                                                      sourceColorType, 
                                                                      sourceRectangle.copy(), 
                                                                      destinationColorType, 
                                                                      destinationStride);
                    }
                    else if (destinationColorType.getColorType() == 4)
                    {
                        // Any destination bit count is accepted for type 4, so a type 4
                        // destination never reaches the 8-bit test below.
                        converter = new YcckToCmykTableConverter(width, height, 
                                                                     sourceStride, 
                                                                     sourceColorType, 
                                                                     sourceRectangle.copy(), 
                                                                     destinationColorType, 
                                                                     destinationStride);
                    }
                    else if (destinationColorType.getColorType() == 0 && 
                             destinationColorType.getBitsPerComponent() == 8)
                    {
                        // Type 0 destinations are served only at 8 bits here and at 16 bits in the
                        // next test.
                        converter = new ChannelSubsampleConverter(width, height, 
                                                                      sourceStride, 
                                                                      sourceColorType, 
                                                                      sourceRectangle.copy(), 
                                                                      destinationColorType, 
                                                                      destinationStride);
                    }
                    else if (destinationColorType.getColorType() == 0 && 
                             destinationColorType.getBitsPerComponent() == 16)
                    {
                        // A 16-bit type 0 destination from a type 3 source, at any source bit
                        // count.
                        converter = new GrayToGrayAlphaConverter(width, height, 
                                                                     sourceStride, 
                                                                     sourceColorType, 
                                                                     sourceRectangle.copy(), 
                                                                     destinationColorType, 
                                                                     destinationStride);
                    }
                    else if (destinationColorType.getBitsPerComponent() == 8)
                    {
                        // Reached by an 8-bit destination of type 1, 2, 3 or 5 that no typed test
                        // above took; a type 3 destination gets here only if the raw copy was
                        // refused. This converter receives destinationColorPalette and
                        // fallbackIndex. The fallbackIndex range check applied to type 1 sources
                        // further down does not run on this path.
                        converter = new RgbToIndexedConverter(width, height, sourceStride, 
                                                                  sourceColorType, 
                                                                  sourceRectangle.copy(), 
                                                                  destinationColorType, 
                                                                  destinationStride, 
                                                                  destinationColorPalette, 
                                                                  fallbackIndex);
                    }
                    else
                    {
                        // Reached when the destination matches no test above, for example type 2
                        // at 16 bits, type 5 at 16 bits, or type 3 at 16 bits once the raw copy
                        // was refused.
                        throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                    }
                }
                else if (sourceColorType.getColorType() == 4)
                {
                    // Source type 4 is dispatched on destination type and bits; the source bit
                    // count is not tested. No test in this group accepts a type 4 destination, so
                    // type 4 to type 4 succeeds only through the raw copy above.
                    if (destinationColorType.getColorType() == 1 && 
                        destinationColorType.getBitsPerComponent() == 24)
                    {
                        // Type 1 destinations are split into 24, 16 and 32 bits by this test and
                        // the next two. An 8-bit type 1 destination has no converter here and
                        // reaches the throw.
                        converter = new CmykToBgrConverter(width, height, sourceStride, 
                                                               sourceColorType, 
                                                               sourceRectangle.copy(), 
                                                               destinationColorType, 
                                                               destinationStride);
                    }
                    else if (destinationColorType.getColorType() == 1 && 
                             destinationColorType.getBitsPerComponent() == 16)
                    {
                        // Chosen for a type 4 source with a 16-bit type 1 destination.
                        converter = new CmykRgb555Converter(width, height, sourceStride, 
                                                                sourceColorType, 
                                                                sourceRectangle.copy(), 
                                                                destinationColorType, 
                                                                destinationStride);
                    }
                    else if (destinationColorType.getColorType() == 1 && 
                             destinationColorType.getBitsPerComponent() == 32)
                    {
                        // Chosen for a type 4 source with a 32-bit type 1 destination.
                        converter = new CmykRgbaConverter(width, height, sourceStride, 
                                                              sourceColorType, 
                                                              sourceRectangle.copy(), 
                                                              destinationColorType, 
                                                              destinationStride);
                    }
                    else if (destinationColorType.getColorType() == 2 && 
                             destinationColorType.getBitsPerComponent() == 32)
                    {
                        // Type 2 destinations are served at 32 bits here and at 24 bits in the
                        // next test only.
                        converter = new CmykToRgbaConverter(width, height, sourceStride, 
                                                                sourceColorType, 
                                                                sourceRectangle.copy(), 
                                                                destinationColorType, 
                                                                destinationStride);
                    }
                    else if (destinationColorType.getColorType() == 2 && 
                             destinationColorType.getBitsPerComponent() == 24)
                    {
                        // Chosen for a type 4 source with a 24-bit type 2 destination.
                        converter = new CmykToRgbConverter2(width, height, sourceStride, 
                                                                sourceColorType, 
                                                                sourceRectangle.copy(), 
                                                                destinationColorType, 
                                                                destinationStride);
                    }
                    else if (destinationColorType.getColorType() == 0 && 
                             destinationColorType.getBitsPerComponent() == 16)
                    {
                        // Type 0 destinations are served at 16 bits here and at 8 bits in the next
                        // test only.
                        converter = new CmykToGrayConverter(width, height, sourceStride, 
                                                                sourceColorType, 
                                                                sourceRectangle.copy(), 
                                                                destinationColorType, 
                                                                destinationStride);
                    }
                    else if (destinationColorType.getColorType() == 0 && 
                             destinationColorType.getBitsPerComponent() == 8)
                    {
                        // Chosen for a type 4 source with an 8-bit type 0 destination.
                        converter = new CmykToGrayConverter2(width, height, sourceStride, 
                                                                 sourceColorType, 
                                                                 sourceRectangle.copy(), 
                                                                 destinationColorType, 
                                                                 destinationStride);
                    }
                    else if (destinationColorType.getColorType() == 3)
                    {
                        // Any destination bit count is accepted for type 3.
                        converter = new CmykToYcbcrTableConverter(width, height, 
                                                                      sourceStride, 
                                                                      sourceColorType, 
                                                                      sourceRectangle.copy(), 
                                                                      destinationColorType, 
                                                                      destinationStride);
                    }
                    else
                    {
                        // Reached for destinations such as type 1 at 8 bits, type 5 at any width,
                        // or type 4 when the raw copy was refused.
                        throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                    }
                }
                else if (sourceColorType.getColorType() == 0)
                {
                    // Never reached: gray sources are already handled by the first gray branch.
                    if ((destinationColorType.getColorType() == 1 || 
                         destinationColorType.getColorType() == 2) && 
                        destinationColorType.getBitsPerComponent() == 24)
                    {
                        converter = new GrayToRgbPacked(width, height, sourceStride, 
                                                            sourceColorType, 
                                                            sourceRectangle.copy(), 
                                                            destinationColorType, 
                                                            destinationStride);
                    }
                    else if ((destinationColorType.getColorType() == 1 || 
                              destinationColorType.getColorType() == 2) && 
                             destinationColorType.getBitsPerComponent() == 32)
                    {
                        converter = new GrayToRgbPadded(width, height, sourceStride, 
                                                            sourceColorType, 
                                                            sourceRectangle.copy(), 
                                                            destinationColorType, 
                                                            destinationStride);
                    }
                    else if (destinationColorType.getColorType() == 3)
                    {
                        converter = new GrayToYCbCr(width, height, sourceStride, 
                                                         sourceColorType, sourceRectangle.copy(), 
                                                         destinationColorType, 
                                                         destinationStride);
                    }
                    else
                    {
                        throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                    }
                }
                else if (sourceColorType.getColorType() == 5)
                {
                    // Source type 5 converts only to type 4, at any destination bit count; the
                    // source bit count is not checked.
                    if (destinationColorType.getColorType() == 4)
                    {
                        converter = new YcckToCmykConverter2(width, height, sourceStride, 
                                                                 sourceColorType, 
                                                                 sourceRectangle.copy(), 
                                                                 destinationColorType, 
                                                                 destinationStride);
                    }
                    else
                    {
                        // Every other destination type is rejected, including type 5 itself when
                        // isDirectCopy refused the copy.
                        throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                    }
                }
                else if (sourceColorType.getColorType() == 2)
                {
                    // Unlike the groups above, source type 2 is split first on its own bit count.
                    // Only 24 and 32 are supported, and any other width reaches the default throw
                    // after the nested switch.
                    switch (sourceColorType.getBitsPerComponent())
                {
                    case 24:
                        // 24-bit type 2 source: the destination type picks the case, and for types
                        // 0, 1 and 2 the destination bit count then picks the converter.
                        switch (destinationColorType.getColorType())
                    {
                        case 0:
                            switch (destinationColorType.getBitsPerComponent())
                        {
                            case 8:
                                // An 8-bit type 0 destination from a 24-bit type 2 source.
                                converter = new RgbToGray(width, height, sourceStride, 
                                                              sourceColorType, 
                                                              sourceRectangle.copy(), 
                                                              destinationColorType, 
                                                              destinationStride);
                                break;
                            case 16:
                                // A 16-bit type 0 destination from a 24-bit type 2 source; any
                                // other type 0 width throws in the default below.
                                converter = new RgbToGrayAlpha(width, height, 
                                                                   sourceStride, 
                                                                   sourceColorType, 
                                                                   sourceRectangle.copy(), 
                                                                   destinationColorType, 
                                                                   destinationStride);
                                break;
                            default:
                                throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                        }
                        // Each inner switch ends in a break or a throw, so this break is what
                        // keeps the type 0 case from running on into the type 1 case and
                        // overwriting the converter.
                        break;
                        case 1:
                            switch (destinationColorType.getBitsPerComponent())
                        {
                            case 16:
                                // Type 1 widths 16, 24 and 32 each get a converter. For a 24-bit
                                // source, 8 bits is not covered and throws, unlike the 32-bit
                                // source case below, which has an 8-bit indexed converter.
                                converter = new RgbToRgb555Converter(width, height, 
                                                                         sourceStride, 
                                                                         sourceColorType, 
                                                                         sourceRectangle.copy(), 
                                                                         destinationColorType, 
                                                                         destinationStride);
                                break;
                            case 24:
                                // A 24-bit type 2 source to a 24-bit type 1 destination.
                                converter = new BgrToRgbSwapConverter(width, height, 
                                                                          sourceStride, 
                                                                          sourceColorType, 
                                                                          sourceRectangle.copy(), 
                                                                          destinationColorType, 
                                                                          destinationStride);
                                break;
                            case 32:
                                // A 24-bit type 2 source to a 32-bit type 1 destination.
                                converter = new BgrToRgbaConverter(width, height, 
                                                                       sourceStride, 
                                                                       sourceColorType, 
                                                                       sourceRectangle.copy(), 
                                                                       destinationColorType, 
                                                                       destinationStride);
                                break;
                            default:
                                throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                        }
                        break;
                        case 2:
                            // A 24-bit type 2 source maps to type 2 only at 32 bits. A 24-bit type
                            // 2 destination is normally a raw copy already; it reaches the throw
                            // only in mode 2 without a blockConverter, because mode 1 counts equal
                            // widths above 8 as identical.
                            if (destinationColorType.getBitsPerComponent() == 32)
                        {
                            converter = new RgbToRgbaConverter(width, height, 
                                                                   sourceStride, 
                                                                   sourceColorType, 
                                                                   sourceRectangle.copy(), 
                                                                   destinationColorType, 
                                                                   destinationStride);
                        }
                            else
                        {
                            throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                        }
                        break;
                        case 3:
                            // Any destination bit count is accepted for type 3 from a 24-bit
                            // source.
                            converter = new RgbToYCbCrConverter(width, height, 
                                                                    sourceStride, 
                                                                    sourceColorType, 
                                                                    sourceRectangle.copy(), 
                                                                    destinationColorType, 
                                                                    destinationStride);
                        break;
                        case 4:
                            // Any destination bit count is accepted for type 4 from a 24-bit
                            // source.
                            converter = new RgbToCmyk(width, height, sourceStride, 
                                                          sourceColorType, 
                                                          sourceRectangle.copy(), 
                                                          destinationColorType, 
                                                          destinationStride);
                        break;
                        default:
                            throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                    }
                        // This break ends the 24-bit case. Without it, control would fall into
                        // case 32, run the 32-bit switch and either replace the converter just
                        // chosen or throw.
                        break;
                    case 32:
                        // 32-bit type 2 source: same layout as the 24-bit case, but type 1 also
                        // accepts 8 bits and type 2 accepts only 24 bits.
                        switch (destinationColorType.getColorType())
                    {
                        case 0:
                            switch (destinationColorType.getBitsPerComponent())
                        {
                            case 8:
                                // An 8-bit type 0 destination from a 32-bit type 2 source.
                                converter = new RgbToGrayConverter(width, height, 
                                                                       sourceStride, 
                                                                       sourceColorType, 
                                                                       sourceRectangle.copy(), 
                                                                       destinationColorType, 
                                                                       destinationStride);
                                break;
                            case 16:
                                // A 16-bit type 0 destination from a 32-bit type 2 source.
                                converter = new RgbToGrayAlphaConverter(width, height, 
                                                                            sourceStride, 
                                                                            sourceColorType, 
                                                                            sourceRectangle.copy(), 
                                                                            destinationColorType, 
                                                                            destinationStride);
                                break;
                            default:
                                throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                        }
                        break;
                        case 1:
                            switch (destinationColorType.getBitsPerComponent())
                        {
                            case 8:
                                // The only converter in the type 2 group that is given
                                // destinationColorPalette and fallbackIndex, and only for 8-bit
                                // type 1 destinations from 32-bit sources. The fallbackIndex range
                                // check applied to type 1 sources does not guard this path.
                                converter = new RgbToPackedIndexConverter(width, height, 
                                                                              sourceStride, 
                                                                              sourceColorType, 
                                                                              sourceRectangle.copy(), 
                                                                              destinationColorType, 
                                                                              destinationStride, 
                                                                              destinationColorPalette, 
                                                                              fallbackIndex);
                                break;
                            case 16:
                                // A 16-bit type 1 destination from a 32-bit type 2 source.
                                converter = new Rgb555Converter(width, height, 
                                                                    sourceStride, 
                                                                    sourceColorType, 
                                                                    sourceRectangle.copy(), 
                                                                    destinationColorType, 
                                                                    destinationStride);
                                break;
                            case 24:
                                // The same class is also chosen by the 32-bit type 1 source branch
                                // below for 24-bit type 2 destinations, so it serves two
                                // source/destination pairings with the types swapped.
                                converter = new BgrxToRgbConverter(width, height, 
                                                                       sourceStride, 
                                                                       sourceColorType, 
                                                                       sourceRectangle.copy(), 
                                                                       destinationColorType, 
                                                                       destinationStride);
                                break;
                            case 32:
                                // Like the previous branch, this class is shared with the 32-bit
                                // type 1 source branch below, where it serves 32-bit type 2
                                // destinations.
                                converter = new BgraToRgbaConverter(width, height, 
                                                                        sourceStride, 
                                                                        sourceColorType, 
                                                                        sourceRectangle.copy(), 
                                                                        destinationColorType, 
                                                                        destinationStride);
                                break;
                            default:
                                throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                        }
                        break;
                        case 2:
                            // A 32-bit type 2 source maps to type 2 only at 24 bits. 32 to 32 is
                            // left to the raw copy test; when that copy is refused, the request
                            // ends in the throw.
                            if (destinationColorType.getBitsPerComponent() == 24)
                        {
                            converter = new RgbxToRgbConverter(width, height, 
                                                                   sourceStride, 
                                                                   sourceColorType, 
                                                                   sourceRectangle.copy(), 
                                                                   destinationColorType, 
                                                                   destinationStride);
                        }
                            else
                        {
                            throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                        }
                        break;
                        case 3:
                            // Any destination bit count is accepted for type 3 from a 32-bit
                            // source.
                            converter = new RgbToYccConverter(width, height, sourceStride, 
                                                                  sourceColorType, 
                                                                  sourceRectangle.copy(), 
                                                                  destinationColorType, 
                                                                  destinationStride);
                        break;
                        case 4:
                            // Any destination bit count is accepted for type 4 from a 32-bit
                            // source.
                            converter = new RgbaToCmykConverter(width, height, 
                                                                    sourceStride, 
                                                                    sourceColorType, 
                                                                    sourceRectangle.copy(), 
                                                                    destinationColorType, 
                                                                    destinationStride);
                        break;
                        default:
                            throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                    }
                        break;
                    default:
                        // Type 2 sources other than 24 and 32 bits end here before any destination
                        // test.
                        throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                }
                }
                else
                {
                    // Source types 0, 2, 3, 4 and 5 were taken above, so this rejects every
                    // getColorType value except 1.
                    if (sourceColorType.getColorType() != 1)
                    {
                        throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                    }
                    // For a type 1 source with a destination type other than 1, this is the first
                    // call to isDirectCopy, so in mode 1 its null-palette checks can throw here.
                    // The && requires a type 1 destination, so equal bit counts alone give no raw
                    // copy across types. Example: type 1 at 16 bits to type 0 at 16 bits in mode 0
                    // passes isDirectCopy but goes on to the converters below.
                    if (isDirectCopy(sourceColorPalette, destinationColorPalette, channelProcessMode, 
                                   sourceBitsPerPixel, destinationBitsPerPixel) && 
                        destinationColorType.getColorType() == 1)
                    {
                        converter = new RawCopyConverter(width, height, sourceStride, 
                                                           sourceRectangle.copy(), destinationStride, 
                                                           sourceColorType);
                    }
                    else
                    {
                        // This check guards every converter chosen below, not only the indexed
                        // ones. It runs only for destinations of 8 bits or fewer, and not in mode
                        // 2. The limit is 2 to the power of the destination bits: for 4
                        // destination bits, fallbackIndex must be below 16, and 16 throws. Only
                        // the upper bound is compared, so a negative value passes.
                        if (channelProcessMode != 2 && destinationBitsPerPixel <= 8 && 
                            fallbackIndex >= (int)MathUtil.pow(2.0, destinationBitsPerPixel))
                        {
                            throw new ArgumentOutOfRangeException("fallbackIndex", StringUtil.concat(new Object[] { "Cannot use fallback index since the index value is out of range for the ", destinationColorType, " format." }));
                        }
                        // Sources of 16, 24 and 32 bits get the direct converters below. Any other
                        // source bit count goes to the palette converters further down, which are
                        // picked by comparing source and destination bit counts.
                        if (sourceBitsPerPixel == 16)
                        {
                            if (destinationBitsPerPixel <= 8)
                            {
                                // For a 16-bit source the destination type is never tested.
                                // Destinations of 8 bits or fewer, exactly 24 bits, and everything
                                // else go to three different converters. Example: 16-bit type 1 to
                                // 16-bit type 0 in mode 0 skips the copy because the types differ,
                                // and ends at Rgb555ToBgra in the last arm.
                                converter = new RgbToIndexedPacked(width, height, 
                                                                       sourceStride, 
                                                                       sourceColorType, 
                                                                       sourceRectangle.copy(), 
                                                                       destinationColorType, 
                                                                       destinationStride, 
                                                                       destinationColorPalette, 
                                                                       fallbackIndex);
                            }
                            else if (destinationBitsPerPixel == 24)
                            {
                                converter = new Rgb555ToBgr(width, height, sourceStride, 
                                                                sourceColorType, 
                                                                sourceRectangle.copy(), 
                                                                destinationColorType, 
                                                                destinationStride);
                            }
                            else
                            {
                                converter = new Rgb555ToBgra(width, height, sourceStride, 
                                                                 sourceColorType, 
                                                                 sourceRectangle.copy(), 
                                                                 destinationColorType, 
                                                                 destinationStride);
                            }
                        }
                        else if (sourceBitsPerPixel == 24)
                        {
                            // For a 24-bit source, each of the first three tests needs a type 1
                            // destination. Type 1 at any other width, such as 24 bits when the
                            // copy was refused in mode 2, passes to the switch, which has no case
                            // 1 and throws.
                            if (destinationBitsPerPixel <= 8 && destinationColorType.getColorType() == 1)
                            {
                                converter = new BgrToIndexedPackedConverter(width, height, 
                                                                                sourceStride, 
                                                                                sourceColorType, 
                                                                                sourceRectangle.copy(), 
                                                                                destinationColorType, 
                                                                                destinationStride, 
                                                                                destinationColorPalette, 
                                                                                fallbackIndex);
                            }
                            else if (destinationBitsPerPixel == 16 && destinationColorType.getColorType() == 1)
                            {
                                // A 16-bit type 1 destination from a 24-bit type 1 source.
                                converter = new RgbToRgb555StridedConverter(width, height, 
                                                                                sourceStride, 
                                                                                sourceColorType, 
                                                                                sourceRectangle.copy(), 
                                                                                destinationColorType, 
                                                                                destinationStride);
                            }
                            else if (destinationBitsPerPixel == 32 && destinationColorType.getColorType() == 1)
                            {
                                // A 32-bit type 1 destination from a 24-bit type 1 source.
                                converter = new RgbToRgbaStridedConverter(width, height, 
                                                                              sourceStride, 
                                                                              sourceColorType, 
                                                                              sourceRectangle.copy(), 
                                                                              destinationColorType, 
                                                                              destinationStride);
                            }
                            else
                            {
                                // Type 0 destinations of any bit count are accepted here. Type 2
                                // needs 24 or 32 bits, and types 3 and 4 take any bit count.
                                switch (destinationColorType.getColorType())
                            {
                                case 0:
                                    converter = new RgbToGrayscaleConverter(width, height, 
                                                                                sourceStride, 
                                                                                sourceColorType, 
                                                                                sourceRectangle.copy(), 
                                                                                destinationColorType, 
                                                                                destinationStride);
                                    break;
                                case 2:
                                    if (destinationColorType.getBitsPerComponent() == 24)
                                {
                                    converter = new BgrToRgbConverter(width, height, 
                                                                          sourceStride, 
                                                                          sourceColorType, 
                                                                          sourceRectangle.copy(), 
                                                                          destinationColorType, 
                                                                          destinationStride);
                                }
                                    else if (destinationColorType.getBitsPerComponent() == 32)
                                {
                                    converter = new BgrToRgbaConverter2(width, height, 
                                                                            sourceStride, 
                                                                            sourceColorType, 
                                                                            sourceRectangle.copy(), 
                                                                            destinationColorType, 
                                                                            destinationStride);
                                }
                                    else
                                {
                                    throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                                }
                                break;
                                case 3:
                                    converter = new BgrToYCbCrConverter(width, height, 
                                                                            sourceStride, 
                                                                            sourceColorType, 
                                                                            sourceRectangle.copy(), 
                                                                            destinationColorType, 
                                                                            destinationStride);
                                break;
                                case 4:
                                    converter = new RgbToCmykConverter(width, height, 
                                                                           sourceStride, 
                                                                           sourceColorType, 
                                                                           sourceRectangle.copy(), 
                                                                           destinationColorType, 
                                                                           destinationStride);
                                break;
                                default:
                                    throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                            }
                            }
                        }
                        else if (sourceBitsPerPixel == 32)
                        {
                            // The 32-bit source mirrors the 24-bit one: three type 1 widths are
                            // tested first, then a switch on the destination type that has no case
                            // for type 1.
                            if (destinationBitsPerPixel <= 8 && destinationColorType.getColorType() == 1)
                            {
                                converter = new PackedPaletteConverter(width, height, 
                                                                           sourceStride, 
                                                                           sourceColorType, 
                                                                           sourceRectangle.copy(), 
                                                                           destinationColorType, 
                                                                           destinationStride, 
                                                                           destinationColorPalette, 
                                                                           fallbackIndex);
                            }
                            else if (destinationBitsPerPixel == 16 && destinationColorType.getColorType() == 1)
                            {
                                // A 16-bit type 1 destination from a 32-bit type 1 source.
                                converter = new Rgba32ToRgb555Converter(width, height, 
                                                                            sourceStride, 
                                                                            sourceColorType, 
                                                                            sourceRectangle.copy(), 
                                                                            destinationColorType, 
                                                                            destinationStride);
                            }
                            else if (destinationBitsPerPixel == 24 && destinationColorType.getColorType() == 1)
                            {
                                // A 24-bit type 1 destination from a 32-bit type 1 source. A
                                // 32-bit type 1 destination goes to the switch and throws when the
                                // raw copy was refused.
                                converter = new Rgba32ToRgb24Converter(width, height, 
                                                                           sourceStride, 
                                                                           sourceColorType, 
                                                                           sourceRectangle.copy(), 
                                                                           destinationColorType, 
                                                                           destinationStride);
                            }
                            else
                            {
                                // Type 0 destinations of any bit count are accepted here. Type 2
                                // needs 24 or 32 bits, and types 3 and 4 take any bit count.
                                switch (destinationColorType.getColorType())
                            {
                                case 0:
                                    converter = new GrayscaleConverter(width, height, 
                                                                           sourceStride, 
                                                                           sourceColorType, 
                                                                           sourceRectangle.copy(), 
                                                                           destinationColorType, 
                                                                           destinationStride);
                                    break;
                                case 2:
                                    if (destinationColorType.getBitsPerComponent() == 24)
                                {
                                    converter = new BgrxToRgbConverter(width, height, 
                                                                           sourceStride, 
                                                                           sourceColorType, 
                                                                           sourceRectangle.copy(), 
                                                                           destinationColorType, 
                                                                           destinationStride);
                                }
                                    else if (destinationColorType.getBitsPerComponent() == 32)
                                {
                                    converter = new BgraToRgbaConverter(width, height, 
                                                                            sourceStride, 
                                                                            sourceColorType, 
                                                                            sourceRectangle.copy(), 
                                                                            destinationColorType, 
                                                                            destinationStride);
                                }
                                    else
                                {
                                    throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                                }
                                break;
                                case 3:
                                    converter = new BgrToYCbCrSkipAlphaConverter(width, height, 
                                                                                     sourceStride, 
                                                                                     sourceColorType, 
                                                                                     sourceRectangle.copy(), 
                                                                                     destinationColorType, 
                                                                                     destinationStride);
                                break;
                                case 4:
                                    // Any destination bit count is accepted for type 4 from a
                                    // 32-bit source.
                                    converter = new CmykToRgbConverter(width, height, 
                                                                           sourceStride, 
                                                                           sourceColorType, 
                                                                           sourceRectangle.copy(), 
                                                                           destinationColorType, 
                                                                           destinationStride);
                                break;
                                default:
                                    throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                            }
                            }
                        }
                        else if (sourceBitsPerPixel == destinationBitsPerPixel)
                        {
                            // Reached for source bit counts other than 16, 24 and 32, such as 1, 4
                            // or 8, when the destination has the same count. It is one of three
                            // converters given both palettes, channelProcessMode, transformer and
                            // fallbackIndex. Unlike the other two, it receives no destination
                            // ColorType.
                            converter = new IndexedLookupConverter(width, height, 
                                                                       sourceStride, 
                                                                       sourceColorPalette, 
                                                                       sourceColorType, 
                                                                           sourceRectangle.copy(), 
                                                                           destinationStride, 
                                                                           destinationColorPalette, 
                                                                       channelProcessMode, 
                                                                       transformer, fallbackIndex);
                        }
                        else if (sourceBitsPerPixel > destinationBitsPerPixel)
                        {
                            // The source is narrower than 16 bits or not one of 16, 24 and 32, and
                            // wider than the destination. Example: an 8-bit source to a 4-bit
                            // destination.
                            converter = new LookupBitPacker(width, height, sourceStride, 
                                                                sourceColorPalette, 
                                                                sourceColorType, 
                                                                sourceRectangle.copy(), 
                                                                destinationStride, 
                                                                destinationColorPalette, 
                                                                destinationColorType, 
                                                                channelProcessMode, 
                                                                transformer, fallbackIndex);
                        }
                        else if (sourceBitsPerPixel <= 8 && destinationBitsPerPixel <= 8)
                        {
                            // Reached only when the source is narrower than the destination. With
                            // both at 8 bits or fewer, this covers, for example, 1 to 8 bits or 4
                            // to 8 bits.
                            converter = new LookupPixelConverter(width, height, 
                                                                     sourceStride, 
                                                                     sourceColorPalette, 
                                                                     sourceColorType, 
                                                                     sourceRectangle.copy(), 
                                                                     destinationStride, 
                                                                     destinationColorPalette, 
                                                                     destinationColorType, 
                                                                     channelProcessMode, 
                                                                     transformer, fallbackIndex);
                        }
                        else if (destinationBitsPerPixel == 16)
                        {
                            // From here on, the source is narrower than the destination, and the
                            // destination is wider than 8 bits. These converters receive only
                            // sourceColorPalette, so destinationColorPalette, channelProcessMode,
                            // transformer and fallbackIndex play no part on these paths. Example:
                            // an 8-bit type 1 source to a 16-bit type 0 destination yields
                            // GrayscaleLookupConverter.
                            switch (destinationColorType.getColorType())
                        {
                            case 0:
                                converter = new GrayscaleLookupConverter(width, height, 
                                                                              sourceStride, 
                                                                              sourceColorType, 
                                                                              sourceRectangle.copy(), 
                                                                              destinationColorType, 
                                                                              destinationStride, 
                                                                              sourceColorPalette);
                                break;
                            case 1:
                                // A 16-bit type 1 destination from a narrow indexed source; other
                                // destination types at 16 bits throw.
                                converter = new Palette16BitPacker(width, height, 
                                                                       sourceStride, 
                                                                       sourceColorType, 
                                                                       sourceRectangle.copy(), 
                                                                       destinationColorType, 
                                                                       destinationStride, 
                                                                       sourceColorPalette);
                                break;
                            default:
                                throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                        }
                        }
                        else if (destinationBitsPerPixel == 24)
                        {
                            // 24-bit destinations are served only for types 1 and 2; every other
                            // type throws.
                            switch (destinationColorType.getColorType())
                        {
                            case 1:
                                converter = new Rgb24LookupConverter(width, height, 
                                                                         sourceStride, 
                                                                         sourceColorType, 
                                                                         sourceRectangle.copy(), 
                                                                         destinationColorType, 
                                                                         destinationStride, 
                                                                         sourceColorPalette);
                                break;
                            case 2:
                                converter = new PaletteRgbPacker(width, height, 
                                                                     sourceStride, 
                                                                     sourceColorType, 
                                                                     sourceRectangle.copy(), 
                                                                     destinationColorType, 
                                                                     destinationStride, 
                                                                     sourceColorPalette);
                                break;
                            default:
                                throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                        }
                        }
                        else
                        {
                            // Every remaining destination wider than 8 bits and wider than the
                            // source, other than 16 or 24 bits, lands here, including 32 bits.
                            // Only types 1 and 2 are served.
                            switch (destinationColorType.getColorType())
                        {
                            case 1:
                                converter = new Rgba32LookupConverter(width, height, 
                                                                          sourceStride, 
                                                                          sourceColorType, 
                                                                          sourceRectangle.copy(), 
                                                                          destinationColorType, 
                                                                          destinationStride, 
                                                                          sourceColorPalette);
                                break;
                            case 2:
                                converter = new PaletteArgbPacker(width, height, sourceStride, 
                                                                      sourceColorType, 
                                                                      sourceRectangle.copy(), 
                                                                      destinationColorType, 
                                                                      destinationStride, 
                                                                      sourceColorPalette);
                                break;
                            default:
                                throw new NotSupportedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] { sourceColorType, destinationColorType }));
                        }
                        }
                    }
                }
        // Never null: every branch above assigns a newly constructed converter or throws.
        return converter;
    }

    /**
     * Returns true when createConverter should pick RawCopyConverter. In mode 1 the answer comes
     * from the palette comparison. Mode 2 never copies, and every other mode copies exactly when
     * the bit counts match. Only createConverter calls it, either after the color types were found
     * equal or for type 1 sources.
     */
    private static boolean isDirectCopy(final PixelPalette sourceColorPalette, 
            final PixelPalette destinationColorPalette, final int channelProcessMode, 
            final int sourceBitsPerPixel, final int destinationBitsPerPixel) {
        boolean result = false;
        // Mode 1 requires a palette on each side of 8 bits or fewer. The checks run before the
        // comparison so that isPaletteIdentical can read both palettes without testing for null.
        if (channelProcessMode == 1)
        {
            // Example: mode 1 with an 8-bit source and a null source palette throws even when the
            // destination is 24 bits and no copy could result.
            if (sourceBitsPerPixel <= 8 && sourceColorPalette == null)
            {
                throw new ArgumentNullException("sourcePalette", "The source palette must exist for bits count <= 8.");
            }
            // Same rule for the destination. Example: a 4-bit destination with a null
            // destinationColorPalette throws even if the source palette is present.
            if (destinationBitsPerPixel <= 8 && destinationColorPalette == null)
            {
                throw new ArgumentNullException("destinationColorPalette", "The destination palette must exist for bits count <= 8.");
            }
            // Both bit counts go along so that isPaletteIdentical can reject unequal widths before
            // reading any palette.
            result = isPaletteIdentical(sourceColorPalette, destinationColorPalette, 
                                      sourceBitsPerPixel, destinationBitsPerPixel);
        }
        else
        {
            // Example: mode 0 with 24 and 24 bits gives true, while mode 0 with 24 and 32 bits
            // gives false. Mode 2 always gives false, so reaching here in mode 2 means
            // blockConverter was null.
            result = (sourceBitsPerPixel == destinationBitsPerPixel && channelProcessMode != 2);
        }
        return result;
    }

    /**
     * Reports whether source pixel values can be written unchanged into the destination format.
     * This requires equal bit counts, and for counts of 8 or less, either the same palette object
     * or an index mapping that sends each source pixel value back to itself through the
     * destination palette.
     */
    private static boolean isPaletteIdentical(final PixelPalette sourceColorPalette, 
            final PixelPalette destinationColorPalette, final int sourceBitsPerPixel, 
            final int destinationBitsPerPixel) {
        // Unequal bit counts end the test as false. Equal counts above 8 end it as true without
        // reading either palette.
        boolean result = sourceBitsPerPixel == destinationBitsPerPixel;
        if (result && sourceBitsPerPixel <= 8)
        {
            // The same palette object on both sides counts as identical without comparing any
            // entries.
            result = RuntimeTypes.referenceEquals(sourceColorPalette, destinationColorPalette);
            if (!result)
            {
                // Starts as true and is cleared by the size test or by the first mismatch in the
                // loop.
                result = true;
                final int[] sourcePaletteIndices = sourceColorPalette.getPaletteIndices();
                final int[] destinationPaletteIndices = destinationColorPalette.getPaletteIndices();
                // Both counts are equal here because the bit counts matched; for example, 4 bits
                // give 16 colors on each side. The min calls below limit each side to pixel values
                // that both exist in its index array and fit the bit count.
                final int sourceColorsCount = (int)MathUtil.pow(2.0, sourceBitsPerPixel);
                final int destinationColorsCount = (int)MathUtil.pow(2.0, destinationBitsPerPixel);
                final int maxSourcePixelValue = MathUtil.min(sourcePaletteIndices.length, 
                                                           sourceColorsCount);
                final int maxDestinationPixelValue = MathUtil.min(destinationPaletteIndices.length, 
                                                                destinationColorsCount);
                // The destination must cover at least as many pixel values as the source. Example:
                // at 2 bits, a source index array of length 4 and a destination array of length 3
                // give 4 against 3, so the result is false.
                if (maxDestinationPixelValue >= maxSourcePixelValue)
                {
                    int pixelValue = 0;
                    // Inside this branch the min equals maxSourcePixelValue. An empty source index
                    // array gives a length of 0, so the loop is skipped and the result stays true.
                    for (int length = MathUtil.min(maxSourcePixelValue, maxDestinationPixelValue); 
                            pixelValue < length; ++pixelValue)
                    {
                        // For each pixel value p, the source palette's entry at p is looked up
                        // with getIndexAt on the destination palette, and the mapping must give p
                        // back. Example: sourcePaletteIndices of {5, 7} need getIndexAt(5) to
                        // return 0 and getIndexAt(7) to return 1.
                        final int index = sourcePaletteIndices[pixelValue];
                        if (destinationColorPalette.getIndexAt(index) != pixelValue)
                        {
                            // Returns at the first mismatch; later pixel values are not examined.
                            result = false;
                            return result;
                        }
                    }
                }
                else
                {
                    // The destination has fewer usable entries than the source, so some source
                    // pixel values would have no counterpart and no copy is allowed.
                    result = false;
                }
            }
        }
        // Reached for unequal bit counts, equal counts above 8, the same palette object, a
        // completed loop, or a destination that is too small.
        return result;
    }
}
