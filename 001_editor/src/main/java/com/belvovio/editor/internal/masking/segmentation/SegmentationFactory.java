/*
 * Turns the method number in MaskingOptions into a concrete masking operation, and rebuilds a
 * saved operation from a binary stream. create rejects null options or arguments. It requires
 * ManualMaskingArgs for method 0 and AutoMaskingArgs for any other method, and then picks the
 * operation class from the number. deserialize reads a type name first and rebuilds only a
 * graph-cut masker, handing the same reader on to that masker's constructor.
 */
package com.belvovio.editor.internal.masking.segmentation;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.graphcut.GraphCutMasker;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.masking.session.MaskingOperation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.watershed.WatershedSegmentation;
import com.belvovio.editor.internal.c.a.i.masking.options.AutoMaskingArgs;
import com.belvovio.editor.internal.c.a.i.masking.options.ManualMaskingArgs;
import com.belvovio.editor.internal.c.a.i.masking.options.MaskingOptions;
import com.belvovio.editor.internal.c.a.i.masking.options.SegmentationMethod;

/**
 * Creates segmentation operations.
 */
public final class SegmentationFactory {
    /**
     * Creates new segmentation processing.
     *
     * @param image   Source image pixels.
     * @param options Masking options.
     * @return Auto segmentation processing.
     */
    public static MaskingOperation create(RasterImage image, MaskingOptions options) {
        // Both null checks come first, so the later getArgs and getMethod calls work on non-null
        // values.
        if (options == null) {
            throw new ArgumentNullException("Image masking options is empty");
        }
        if (options.getArgs() == null) {
            throw new ArgumentNullException("Image masking arguments is empty");
        }

        // 0 is the manual segmentation method
        if (options.getMethod() == 0) {
            // Method 0 with AutoMaskingArgs, or with any other argument type, fails here with
            // ArgumentException.
            if (TypeHelper.isInstanceOf(options.getArgs(), ManualMaskingArgs.class))
                return new ManualSegmentation(image, options);
            else
                throw new ArgumentException("Not a suitable argument type " +
                        "for manual segmentation. Required type " +
                        "is Aspose.Imaging.ImageMasking.Options.ManualMaskingArgs");
        } else {
            // The argument type is checked before the method number. An unknown number paired with
            // manual arguments therefore gets ArgumentException, not NotSupportedException.
            if (TypeHelper.isInstanceOf(options.getArgs(), AutoMaskingArgs.class))
                switch (options.getMethod()) {
                    case 1:
                        return new KMeansSegmentation(image, options);
                    case 2:
                        return new CMeansSegmentation(image, options);
                    case 3:
                        return new WatershedSegmentation(image, options);
                    case 4:
                        return new GraphCutMasker(image, options);
                    default:
                        // Any number outside 1 to 4 ends here, and the message shows the method
                        // name produced by SegmentationMethod.toString.
                        throw new NotSupportedException(
                                StringHelper.format("Specified image automation segmentation method is not supported: {0}",
                                        new Object[]{SegmentationMethod.toString(SegmentationMethod.class, options.getMethod())}));
                }
            else
                throw new ArgumentException("Not a suitable argument type for auto segmentation. " +
                        "Required type is Aspose.Imaging.ImageMasking.Options.AutoMaskingArgs");

        }
    }


    /**
     * Deserialize the object from stream.
     *
     * @param bitmap  Source raster image pixels.
     * @param options Masking options.
     * @param reader  Reader of binary process data.
     * @return Latest operation state.
     */
    public static MaskingOperation deserialize(RasterImage bitmap, MaskingOptions options, BinaryReader2 reader) {
        // The stream must start with the operation's full type name; whatever follows is left for
        // the matching constructor to read.
        String typeName = reader.readString();
        // Only GraphCutMasker's full type name is accepted; every other name, including the names
        // of the segmentation classes that create can build, throws NotSupportedException.
        if (StringHelper.areEqual(typeName, TypeHelper.getType(GraphCutMasker.class).getFullName())) {
            return new GraphCutMasker(bitmap, options, reader);
        } else
            throw new NotSupportedException(
                    StringHelper.format("The \"{0}\" does not support serialization.", new Object[]{typeName}));
    }

}
