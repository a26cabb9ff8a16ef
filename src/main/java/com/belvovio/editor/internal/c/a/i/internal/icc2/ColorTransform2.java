/*
 * Chains colour profile stages so a pixel can be converted from one profile's space, through the
 * connection space, into another's. load reads a profile with ProfileReader and passes it to
 * addProfile. addProfile checks the device class and that the new stage starts in the space the
 * previous one ends in, then sizes the buffers, prepares a ColorTransform and flips the direction
 * flag. transform runs the pixel through every stage, with connection-space conversions between
 * them. Direction and intent must be set before any profile is added.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2.ColorTransformException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ColorTransform2
{
    /**
     * True when the next profile is read from its colour space to its connection space. addProfile
     * flips it after each stage, so the two-profile constructors build a device-to-connection
     * stage followed by a connection-to-device stage.
     */
    private boolean input;
    // 1061109567 ('????') means the rendering intent is not set yet
    private int renderingIntent;

    private ArrayList profiles;

    /**
     * inputBuffer follows the first stage's input size and outputBuffer the latest stage's output
     * size. workBuffer only grows, so it always fits both. All three start at length 3.
     */
    private float[] workBuffer;
    private float[] inputBuffer;
    private float[] outputBuffer;

    public ColorTransform2()
    {
        this(true, 1061109567);
    }

    public ColorTransform2(boolean input)
    {
        this(input, 1061109567);
    }

    public ColorTransform2(boolean input, int renderingIntent)
    {
        this.input = input;
        this.renderingIntent = renderingIntent;
        this.profiles = new ArrayList();

        this.workBuffer = new float[3];
        this.inputBuffer = new float[3];
        this.outputBuffer = new float[3];
    }

    public ColorTransform2(Stream first, Stream second)
    {
        this(true, 1061109567);
        // Order matters: the second profile must start in the space the first ends in.
        load(first);
        load(second);
    }

    public ColorTransform2(String first, String second)
    {
        this(true, 1061109567);
        load(first);
        load(second);
    }

    public void load(String path)
    {
        FileStream stream = File.openRead(path);
        try
        {
            ProfileReader profileReader = new ProfileReader();
            profileReader.load(stream);
            addProfile(profileReader);
            profileReader.close();
        }
        finally
        {
            // The stream is disposed even when loading or adding the profile throws.
            if (stream != null)
            {
                stream.dispose();
            }
        }
    }

    /**
     * The caller keeps ownership of the stream; this method does not close it.
     */
    public void load(Stream stream)
    {
        if (stream == null)
        {
            throw new ArgumentNullException("stream");
        }

        ProfileReader profileReader = new ProfileReader();
        profileReader.load(stream);
        addProfile(profileReader);
        profileReader.close();
    }

    public void addProfile(ProfileReader profileReader)
    {
        if (profileReader == null)
        {
            throw new ArgumentNullException("profile");
        }

        int profileClass = profileReader.getProfile().deviceClass;

        // Only the 'scnr', 'mntr' and 'prtr' device classes are supported
        if (profileClass != 1935896178 &&
                profileClass != 1835955314 &&
                profileClass != 1886549106)
        {
            throw new NotSupportedException(
                    StringHelper.format("Type of profile {0} is not supported", new Object[]{ColorUtils.getProfileClassName(profileClass)}));
        }

        int colorSpace;
        int pcs;

        // In the output direction the profile's two spaces are swapped, so colorSpace always names
        // the stage's input side and pcs its output side.
        if (this.input)
        {
            colorSpace = profileReader.getProfile().colorSpace;
            pcs = profileReader.getProfile().pcs;
        }
        else
        {
            colorSpace = profileReader.getProfile().pcs;
            pcs = profileReader.getProfile().colorSpace;
        }

        // An unset intent is taken from the first input-direction profile's header and falls back
        // to 0. Once set, it stays for all later profiles, so a header intent of 1 on the first
        // profile is used for the second as well.
        if (renderingIntent == 1061109567)
        {
            if (input)
            {
                renderingIntent = profileReader.getProfile().renderingIntent;
            }

            if (renderingIntent == 1061109567)
            {
                renderingIntent = 0;
            }
        }

        if (profiles.size() > 0 &&
            !ColorUtils.isSameColorSpace(((ColorTransform) profiles.get_Item(profiles.size() - 1)).getOutputSpace(), colorSpace))
        {
            throw new ColorTransformException();
        }

        // Only the first stage sets the accepted source pixel length.
        if (profiles.size() == 0 &&
                inputBuffer.length != TypeHelper.castToInt32(ColorUtils.getComponentCount(colorSpace), 6))
        {
            inputBuffer = new float[ColorUtils.getComponentCount(colorSpace)];
        }

        if (outputBuffer.length != TypeHelper.castToInt32(ColorUtils.getComponentCount(pcs), 6))
        {
            outputBuffer = new float[ColorUtils.getComponentCount(pcs)];
        }

        if (workBuffer.length < MathUtils.max(inputBuffer.length, outputBuffer.length))
        {
            workBuffer = new float[MathUtils.max(inputBuffer.length, outputBuffer.length)];
        }

        ColorTransform transform = ColorTransform.createTransform(profileReader, input, renderingIntent);
        transform.prepare();
        profiles.addItem(transform);
        input = !input;
    }

    public void transform(float[] srcPixel, float[] dstPixel)
    {
        if (srcPixel == null)
        {
            throw new ArgumentNullException("srcPixel");
        }

        if (dstPixel == null)
        {
            throw new ArgumentNullException("dstPixel");
        }

        // With no profiles the source is copied unchanged and no length checks run, so dstPixel
        // must be at least as long as srcPixel.
        if (profiles.size() == 0)
        {
            for (int i = 0; i < srcPixel.length; ++i)
            {
                dstPixel[i] = srcPixel[i];
            }
            return;
        }

        if (srcPixel.length != inputBuffer.length)
        {
            throw new InvalidPixelSizeException();
        }

        if (dstPixel.length != outputBuffer.length)
        {
            throw new InvalidPixelSizeException();
        }

        // Working in workBuffer leaves srcPixel untouched. The first convertPcs call gets a null
        // previous stage, and convertFromPcs finishes from the last stage.
        for (int i = 0; i < srcPixel.length; ++i)
        {
            workBuffer[i] = srcPixel[i];
        }

        ColorTransform previous = null;
        for (ColorTransform current : (Iterable<ColorTransform>)profiles)
        {
            ColorConversions.convertPcs(workBuffer, previous, current);
            current.transform(workBuffer);
            previous = current;
        }
        ColorConversions.convertFromPcs(workBuffer, previous);

        for (int i = 0; i < dstPixel.length; ++i)
        {
            dstPixel[i] = workBuffer[i];
        }
    }

    public void transform(double[] srcPixel, double[] dstPixel)
    {
        if (srcPixel == null)
        {
            throw new ArgumentNullException("srcPixel");
        }

        if (dstPixel == null)
        {
            throw new ArgumentNullException("dstPixel");
        }

        if (profiles.size() == 0)
        {
            for (int i = 0; i < srcPixel.length; ++i)
            {
                dstPixel[i] = srcPixel[i];
            }
            return;
        }

        if (srcPixel.length != inputBuffer.length)
        {
            throw new InvalidPixelSizeException();
        }

        if (dstPixel.length != outputBuffer.length)
        {
            throw new InvalidPixelSizeException();
        }

        // Narrows the pixel to float and reuses the float path with the instance buffers, whose
        // lengths already pass that path's checks.
        for (int i = 0; i < srcPixel.length; ++i)
        {
            inputBuffer[i] = (float) srcPixel[i];
        }

        transform(inputBuffer, outputBuffer);

        for (int i = 0; i < dstPixel.length; ++i)
        {
            dstPixel[i] = outputBuffer[i];
        }
    }

    /**
     * Only the stages are removed; direction, intent and buffer sizes stay. After an odd number of
     * profiles, the next one added is read in the output direction.
     */
    public void clear()
    {
        profiles.clear();
    }

    public boolean getInput()
    {
        return this.input;
    }

    public void setInput(boolean input)
    {
        if (profiles.size() != 0)
        {
            throw new DecodingStream("Set this value before adding profiles.");
        }

        this.input = input;
    }

    public int getRenderingIntent()
    {
        return this.renderingIntent;
    }

    public void setRenderingIntent(int renderingIntent)
    {
        if (profiles.size() != 0)
        {
            throw new DecodingStream("Set this value before adding profiles.");
        }

        this.renderingIntent = renderingIntent;
    }

    /**
     * The last stage's output component count, or 3 before any profile is added.
     */
    public int getOutputSize()
    {
        return outputBuffer.length;
    }
}
