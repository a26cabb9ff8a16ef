/*
 * Chooses and builds a segmenter from the options. ZOrder 0 selects ManualSegmentation and needs a
 * RasterHolder marker. ZOrder 1 to 4 need a ClusteringSettings marker and map to
 * KMeansSegmentation, CMeansMasking, ThirdSegmenter and MaxFlowSegmenter in that order. Any other
 * value, or a marker of the wrong type, throws. restoreSegmenter rebuilds a saved segmenter from a
 * stream whose first item is the full type name, and it accepts only MaxFlowSegmenter.
 */
package com.belvovio.editor.internal.imaging.internal.masking;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.decomposition.AbstractDecomposer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphcut.MaxFlowSegmenter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.autosegmentation.ThirdSegmenter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ClusteringSettings;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.RasterHolder;
import com.belvovio.editor.internal.c.a.pd.internal.segmentation2.SegmentationMethod2;

/**
 * 
 * Masking methods factory
 */
public final class MaskingFactory
{
    /**
     * Gets image segmenter which depends on options provided
     * @param source The source image
     * @param options The options
     * @return image segmenter
     */
    public static AbstractDecomposer createSegmenter(RasterImage4 source, ObjectBase options)
    {
        // Both null checks run before ZOrder is read, so a null marker fails even for manual
        // segmentation.
        if (options == null)
        {
            throw new ArgumentNullException("Image masking options is empty");
        }

        if (options.getMarker() == null)
        {
            throw new ArgumentNullException("Image masking arguments is empty");
        }

        // ZOrder 0 accepts only a RasterHolder marker; any other marker type throws
        // ArgumentException here rather than falling through to the automatic branch.
        if (options.getZOrder() == 0)
        {
            if (TypeHelper.isInstanceOf(options.getMarker(), RasterHolder.class))
            {
                return new ManualSegmentation(source, options);
            }

            // error
            throw new ArgumentException("Not a suitable argument type for manual segmentation. Required type is Aspose.Imaging.ImageMasking.Options.ManualMaskingArgs");
        }

        // Every nonzero ZOrder needs a ClusteringSettings marker; each constructor receives the
        // whole options object, not the marker.
        if (TypeHelper.isInstanceOf(options.getMarker(), ClusteringSettings.class))
        {
            switch (options.getZOrder())
            {
                case 1:
                    return new KMeansSegmentation(source, options);
                case 2:
                    return new CMeansMasking(source, options);
                case 3:
                    return new ThirdSegmenter(source, options);
                case 4:
                    return new MaxFlowSegmenter(source, options);
                default:
                    // An unknown method number is passed through SegmentationMethod2.toString to
                    // build the error message.
                    throw new NotSupportedException(StringUtils.format("Specified image automation segmentation method is not supported: {0}", SegmentationMethod2.toString(SegmentationMethod2.class, options.getZOrder())));
            }
        }

        // error
        throw new ArgumentException("Not a suitable argument type for auto segmentation. Required type is Aspose.Imaging.ImageMasking.Options.AutoMaskingArgs");
    }

    /**
     * Restore segmenter
     * @param source The source image
     * @param options The options
     * @param reader The reader holding the saved segmenter state
     * @return Masking segmenter
     */
    public static AbstractDecomposer restoreSegmenter(RasterImage4 source, ObjectBase options, BinaryReader2 reader)
    {
        // The stream must begin with the segmenter's full type name, read before any state; that
        // name alone picks the class to rebuild.
        String typeName = reader.readString();
        // Only MaxFlowSegmenter is rebuilt here; CMeansMasking, for example, throws from renderTo,
        // so its state never reaches a stream.
        if (StringUtils.areEqual(typeName, TypeHelper.getType(MaxFlowSegmenter.class).getFullName()))
		{
			return new MaxFlowSegmenter(source, options, reader);
		}
		else
		{
			throw new NotSupportedException(StringUtils.format("The \"{0}\" does not support serialization.", typeName));
		}
    }
 }
