/*
 * Builds a chain of per-profile color transforms from ICC profiles and runs single pixels through
 * it. Each successful addProfile call alternates the side a profile is used on, starting from the
 * constructor's flag. It also checks that the profile's source space connects to the previous
 * stage's output space, resolves the rendering intent and resizes the pixel buffers.
 * transformFloats copies a pixel into a scratch buffer, lets LabConverter adjust the Lab or XYZ
 * encoding between stages, applies each stage in the order added and copies the result out.
 * Profiles must be added in pipeline order, and every call reuses the instance's buffers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform2;

import com.belvovio.editor.internal.c.a.i.internal.color.ColorMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorerrors.ArgumentLengthException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorerrors.InvalidColorSpaceException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc.IccProfile;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.io.streams.FileStream2;

import java.util.ArrayList;

/// <summary>
/// Relative color transformation.
/// </summary>
public class ColorTransform
{
    /**
     * Reports which side the next added profile will be used on. It flips after each successful
     * addProfile call, so it describes the next profile, not the last one.
     */
    public final boolean isInputSide()
    {
        return inputSide;
    }

    /**
     * When true, the next profile maps its device color space to its PCS; when false, it maps its
     * PCS to the device space.
     */
    private boolean inputSide;
    // 0x3F3F3F3F ('????') marks an undefined rendering intent or color space
    private int renderingIntent;

    /**
     * Passed to every profile added through addProfileData, including those loaded by the stream
     * and path constructors.
     */
    private final boolean useBlackPoint;
    private final boolean useFallback;

    /**
     * Carries the encoding state of the previous stage's output across the stages of one
     * transformFloats call, and is reseeded at the start of each call.
     */
    private final LabConverter labConverter = new LabConverter();

    /**
     Relative color transformations.
     */
    private final ArrayList<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform.ColorTransform> transforms;

    /**
     * Working pixel shared by all stages. It only grows, to the larger of the source and
     * destination channel counts at each add.
     */
    private float[] dstScratch;

    /**
     * Sized to the first profile's source channel count. Once a profile is present,
     * transformFloats and transformDoubles reject pixels of any other length.
     */
    private float[] srcPixels;
    private float[] dstPixels;

    /**
     * Holds the color space signature of the chain's input. The undefined marker here means the
     * first added profile decides it.
     */
    private long sourceWhitePoint;
    private long destWhitePoint;

    /**
     * Records whether the caller fixed the destination. While it is the undefined marker,
     * destWhitePoint follows the last stage's output space.
     */
    private final long initialWhitePoint;
    /**
     * Output color space of the last added stage, which the next profile's source space must
     * match.
     */
    private long currentWhitePoint;

    /// <summary>
    /// Initializes a new instance of the <see cref="ColorTransform" /> class.
    /// </summary>
    public ColorTransform()
    {
        // Uses the undefined marker for the intent and both spaces, so the first profile sets the
        // source space and the last sets the destination.
        this(true, 0x3F3F3F3F, false, false, 0x3F3F3F3FL, 0x3F3F3F3FL);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ColorTransform" /> class.
    /// </summary>
    public ColorTransform(boolean bitsPerChannelInverted)
    {
        this(bitsPerChannelInverted, 0x3F3F3F3F, false, false, 0x3F3F3F3FL, 0x3F3F3F3FL);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ColorTransform" /> class.
    /// </summary>
    /// <param name="intent">The rendering intent specified for this transformation.</param>
    public ColorTransform(boolean bitsPerChannelInverted, int intent)
    {
        this(bitsPerChannelInverted, intent, false, false, 0x3F3F3F3FL, 0x3F3F3F3FL);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ColorTransform" /> class.
    /// </summary>
    public ColorTransform(boolean bitsPerChannelInverted, boolean useBlackPointCompensation, boolean useFall)
    {
        this(bitsPerChannelInverted, 0x3F3F3F3F, useBlackPointCompensation, useFall,
                0x3F3F3F3FL, 0x3F3F3F3FL);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="ColorTransform" /> class.
    /// </summary>
    public ColorTransform(boolean bitsPerChannelInverted, long sourceWhitePoint, long destWhitePoint)
    {
        this(bitsPerChannelInverted, 0x3F3F3F3F, false, false, sourceWhitePoint, destWhitePoint);
    }

    public ColorTransform(boolean bitsPerChannelInverted, boolean useBlackPointCompensation, boolean useFall,
                          long sourceWhitePoint, long destWhitePoint)
    {
        this(bitsPerChannelInverted, 0x3F3F3F3F, useBlackPointCompensation, useFall,
                sourceWhitePoint, destWhitePoint);
    }

    /**
     * Every public constructor ends here. The three pixel buffers start with three channels and
     * are resized when profiles are added.
     */
    private ColorTransform(boolean bitsPerChannelInverted, int intent, boolean useBlackPoint, boolean useFall,
                           long sourceWhitePoint, long destWhitePoint)
    {
        this.inputSide = bitsPerChannelInverted;
        this.transforms = new ArrayList<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform.ColorTransform>();

        this.dstScratch = new float[3];
        this.srcPixels = new float[3];
        this.dstPixels = new float[3];
        this.renderingIntent = intent;
        this.useBlackPoint = useBlackPoint;
        this.useFallback = useFall;

        this.sourceWhitePoint = sourceWhitePoint;
        this.initialWhitePoint = destWhitePoint;

        this.destWhitePoint = destWhitePoint;
        // Starting from the source space lets the first profile be checked the same way later
        // profiles are checked against the previous stage.
        this.currentWhitePoint = sourceWhitePoint;
    }

    /**
     * The source profile is applied on the input side and, after the flip, the destination profile
     * on the output side.
     */
    public ColorTransform(Stream2 sourceStream, Stream2 destinationStream)
    {
        this(true, 0x3F3F3F3F, false, false, 0x3F3F3F3FL, 0x3F3F3F3FL);
        this.addProfileStream(sourceStream);
        this.addProfileStream(destinationStream);
    }

    public ColorTransform(String sourceProfile, String destProfile)
    {
        this(true, 0x3F3F3F3F, false, false, 0x3F3F3F3FL, 0x3F3F3F3FL);
        this.loadProfile(sourceProfile);
        this.loadProfile(destProfile);
    }

    /**
     Appends an ICC profile using specified file.

     @param iccProfileFilePath The ICC profile file path.
     */
    public void loadProfile(String iccProfileFilePath)
    {
        // The file stream is disposed in the finally block even when loading or adding the profile
        // throws.
        FileStream2 iccFile = FileOperations.openRead(iccProfileFilePath);
        try
        {
            IccProfile iccProfile = new IccProfile();
            iccProfile.load(iccFile);

            this.addProfileData(iccProfile);
        }
        finally
        {
            iccFile.dispose();
        }
    }

    /**
     Appends an ICC profile read from the stream.
     */
    public void addProfileStream(Stream2 iccStream)
    {
        if (iccStream == null)
        {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("stream");
        }

        IccProfile rgbProfile = new IccProfile();
        rgbProfile.load(iccStream);

        addProfileData(rgbProfile);
    }

    /**
     * Transforms double[] using transform path.
     *
     * @param input Values in source color space.
     * @param output Values in destination color space.
     */
    public void transformDoubles(double[] input, double[] output)
    {
        if (input == null)
        {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("srcPixel");
        }

        if (output == null)
        {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("dstPixel");
        }

        // With no profiles the pixel passes through unchanged and the length checks below are
        // skipped. The output must then be at least as long as the input.
        if (this.transforms.isEmpty())
        {
            System.arraycopy(input, 0, output, 0, input.length);
            return;
        }

        if (input.length != srcPixels.length)
        {
            throw new ArgumentLengthException();
        }

        if (output.length != dstPixels.length)
        {
            throw new ArgumentLengthException();
        }

        // convert from double to float as other pipeline elements works with floats
        for (int i = 0; i < input.length; i++)
        {
            // Values are narrowed to float, so precision beyond float is lost before the transform
            // and is not restored when the result is copied back.
            srcPixels[i] = (float)input[i];
        }

        // Passing the instance buffers means the length checks in transformFloats always pass
        // here.
        this.transformFloats(srcPixels, dstPixels);

        for (int i = 0; i < output.length; i++)
        {
            output[i] = this.dstPixels[i];
        }
    }

    static ColorTransform create(boolean bitsPerChannelInverted, int intent, boolean useBlackPoint, boolean useFall,
                                 long sourceWhitePoint, long destWhitePoint)
    {
        return new ColorTransform(bitsPerChannelInverted, intent, useBlackPoint, useFall, sourceWhitePoint, destWhitePoint);
    }

    /**
     * Always leaves the intent undefined. addProfile then takes it from the profile header on the
     * input side, or carries it over from the previous stage on the output side.
     */
    void addProfileData(IccProfile profile)
    {
        addProfile(profile, 0x3F3F3F3F, this.useBlackPoint, this.useFallback);
    }

    /**
     Appends specified ICC profile.

     @param profile           The ICC profile.
     @param intent            The intent.
     @param useBlackPoint True to use black point compensation.
     @param useFall           True to use fallback matrices.
     */
    public void addProfile(IccProfile profile, int intent, boolean useBlackPoint, boolean useFall)
    {
        if (profile == null)
        {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("profile");
        }

        // Only scanner, monitor and printer classes are accepted; any other device class throws
        // before any state changes.
        long profileType = profile.getHeader().getDeviceClass();
        if (profileType == 0x73636E72L // 'scnr'
                || profileType == 0x6D6E7472L // 'mntr'
                || profileType == 0x70727472L) // 'prtr'
        {
            // continue
        }
        else
        {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException(StringUtils.format("Type of profile {0} is not supported",
                    new Object[]{ColorMath.profileClassName(profileType)}));
        }

        long srcClrSpace;
        long dstClrSpace;

        // On the input side a profile converts device data to its PCS; on the output side the same
        // profile runs the other way.
        if (this.inputSide)
        {
            srcClrSpace = profile.getHeader().getColorSpace();
            dstClrSpace = profile.getHeader().getPcs();
        }
        else
        {
            srcClrSpace = profile.getHeader().getPcs();
            dstClrSpace = profile.getHeader().getColorSpace();

            // abstract profiles stay on the input side
            if (profile.getHeader().getDeviceClass() == 0x61627374L) // 'abst'
            {
                this.inputSide = true;
                intent = 0;
            }
        }

        // Example: a first profile on the input side whose header intent is 1 yields intent 1. The
        // next profile, on the output side, inherits 1 from renderingIntent. If both sources are
        // undefined, intent 0 is used.
        if (intent == 0x3F3F3F3F)
        {
            intent = this.inputSide ? profile.getHeader().getRenderingIntent() : this.renderingIntent;

            if (intent == 0x3F3F3F3F)
            {
                intent = 0;
            }
        }

        // if source space isn't given by user
        if (this.transforms.isEmpty())
        {
            // Only the first profile fixes or checks the chain's source space; later profiles are
            // checked against the previous stage instead.
            if (this.sourceWhitePoint == 0x3F3F3F3FL)
            {
                this.currentWhitePoint = srcClrSpace;
                this.sourceWhitePoint = srcClrSpace;
            }
            else
            {
                if (!ColorMath.isSameColorSpace(this.sourceWhitePoint, srcClrSpace))
                {
                    throw new InvalidColorSpaceException();
                }
            }
        }
        else
        {
            // A profile whose source space does not match the previous stage's output throws, and
            // the chain is left unchanged.
            if (!ColorMath.isSameColorSpace(this.currentWhitePoint, srcClrSpace))
            {
                throw new InvalidColorSpaceException();
            }
        }

        // Resize src and dst pixels if needed
        if (this.transforms.isEmpty() && srcPixels.length != (ColorMath.channelCount(srcClrSpace) & 0xFF))
        {
            // Only the first profile sets the input size; later profiles keep it. The mask reads
            // the channel count as a value from 0 to 255.
            srcPixels = new float[ColorMath.channelCount(srcClrSpace)];
        }

        // Resized on every add, so the output size always follows the most recently added stage.
        if (dstPixels.length != (ColorMath.channelCount(dstClrSpace) & 0xFF))
        {
            dstPixels = new float[ColorMath.channelCount(dstClrSpace)];
        }

        // Example: an RGB to CMYK chain ends with three source channels and four destination
        // channels, so the scratch grows to four.
        if (dstScratch.length < ExtendedMath.max(srcPixels.length, dstPixels.length))
        {
            dstScratch = new float[ExtendedMath.max(srcPixels.length, dstPixels.length)];
        }

        // The stage is prepared before it joins the chain, so transformFloats only ever runs
        // prepared stages.
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform.ColorTransform transform = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform.ColorTransform.create(profile, this.inputSide, intent, useBlackPoint, useFall);

        // initialize
        transform.prepare();

        // add transform to chain
        this.transforms.add(transform);

        // flip inputSide
        this.inputSide = !this.inputSide;
        // Stored so that the next output-side profile can inherit this intent.
        this.renderingIntent = intent;
        this.currentWhitePoint = dstClrSpace;

        // A destination space given to the constructor is kept; otherwise it tracks the latest
        // stage.
        if (this.initialWhitePoint == 0x3F3F3F3FL)
        {
            this.destWhitePoint = this.currentWhitePoint;
        }
    }

    /// <summary>
    /// Transforms single pixel using transform path.
    /// </summary>
    /// <param name="srcPixel">Values in source color space.</param>
    /// <param name="dstPixel">Values in destination color space.</param>
    public void transformFloats(float[] srcPixel, float[] dstPixel)
    {
        if (srcPixel == null)
        {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("srcPixel");
        }

        if (dstPixel == null)
        {
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("dstPixel");
        }

        // Same pass-through rule as transformDoubles: copies srcPixel.length values, so dstPixel
        // must be at least that long.
        if (this.transforms.isEmpty())
        {
            System.arraycopy(srcPixel, 0, dstPixel, 0, srcPixel.length);
            return;
        }

        if (srcPixel.length != srcPixels.length)
        {
            throw new ArgumentLengthException();
        }

        if (dstPixel.length != dstPixels.length)
        {
            throw new ArgumentLengthException();
        }

        // Working in dstScratch leaves the caller's srcPixel untouched.
        System.arraycopy(srcPixel, 0, dstScratch, 0, srcPixel.length);
        // Seeds the converter with the chain's input space and, as its second argument, the first
        // stage's black point flag. This lets the first stage receive Lab or XYZ data in the
        // encoding it expects.
        this.labConverter.setProfileType(this.sourceWhitePoint, this.transforms.get(0).isBlackPointCompensated());

        for (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colortransform.ColorTransform transform : transforms)
        {
            // Converts the previous stage's output encoding to what this stage expects; the stage
            // then transforms the scratch in place.
            this.labConverter.applyTransform(dstScratch, transform);
            transform.transform(dstScratch);
        }

        // After the last stage, adjusts the encoding to suit the chain's destination space.
        this.labConverter.applyTransformForType(dstScratch, this.destWhitePoint);

        // Copies only as many values as the destination has channels, so extra scratch entries are
        // ignored.
        System.arraycopy(this.dstScratch, 0, dstPixel, 0, dstPixel.length);
    }
}
