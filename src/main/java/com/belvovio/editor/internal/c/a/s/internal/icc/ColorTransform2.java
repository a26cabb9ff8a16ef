/*
 * Chains ICC profile transforms for single pixels. Each added profile becomes a ColorTransform
 * step, and the direction alternates starting forward, so a pair maps the first header's
 * colorSpace to its pcs and then a pcs to the second profile's colorSpace. addProfile checks that
 * each step's input space fits the previous step's output and resizes the buffers. transform
 * pushes one pixel through every step in order inside the shared scratch array, and
 * transformDouble narrows doubles to floats around it.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ColorTransform2 {
    /**
     * Holds the direction for the next added profile; addProfile flips it after each step.
     */
    private boolean forward;
    private int intent;
    private ArrayList steps;
    /**
     * Working pixel that every step transforms in place; addProfile keeps it at least as long as
     * both buffers.
     */
    private float[] scratch;
    private float[] srcBuffer, dstBuffer;

    // 0x3f3f3f3f marks an intent that is not chosen yet
    public ColorTransform2() {
        this(true, 0x3f3f3f3f);
    }

    public ColorTransform2(boolean forward, int intent) {
        this.forward = forward;
        this.intent = intent;
        steps = new ArrayList();
        scratch = new float[3];
        srcBuffer = new float[3];
        dstBuffer = new float[3];
    }

    public ColorTransform2(SeekableStream inStream, SeekableStream outStream) {
        this(true, 0x3f3f3f3f);
        addStream(inStream);
        addStream(outStream);
    }

    public void addStream(SeekableStream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        final IccProfile profile = new IccProfile();
        profile.load(stream);
        addProfile(profile);
        profile.close();
    }

    public void addProfile(IccProfile profile) {
        if (profile == null) {
            throw new ArgumentNullException("profile");
        }

        int profileClass = profile.getHeader().deviceClass;
        switch (profileClass)
        {
            case 1935896178: // input
            case 1835955314: // display
            case 1886549106: // output
                break;
            default:
            {
                throw new NotSupportedException(StringHelper.format("Type of profile {0} is not supported",
                        new Object[]{ColorUtils.profileClassName(profileClass)}));
            }
        }

        int inSpace;
        int outSpace;
        if (forward)
        {
            inSpace = profile.getHeader().colorSpace;
            outSpace = profile.getHeader().pcs;
        }
        else
        {
            inSpace = profile.getHeader().pcs;
            outSpace = profile.getHeader().colorSpace;
        }

        // The first profile fixes the intent. In forward direction it comes from that profile's
        // header, and if it is still unset it becomes 0; later profiles keep it.
        if (intent == 0x3f3f3f3f)
        {
            if (forward)
            {
                intent = profile.getHeader().renderingIntent;
            }

            if (intent == 0x3f3f3f3f)
            {
                intent = 0;
            }
        }

        if (steps.size() > 0)
        {
            // The previous step's target space must equal this step's input space, or both must be
            // XYZ/Lab, or both must be four-channel. For example, a step ending in Lab accepts a
            // next step starting in XYZ but not one starting in CMYK.
            int prevSpace = ((ColorTransform)steps.get_Item(steps.size() - 1)).getTargetSpace();
            if (!ColorUtils.isCompatibleSpace(prevSpace, inSpace))
            {
                throw  new ProfileHeaderException();
            }
        }

        // Only the first profile sets the source size, for example 4 for a CMYK input. Each later
        // profile resizes the destination to its own output, and scratch only grows.
        if (steps.size() == 0 && srcBuffer.length != TypeHelper.toInt(ColorUtils.channelCount(inSpace), 6))
        {
            srcBuffer = new float[ColorUtils.channelCount(inSpace)];
        }

        if (dstBuffer.length != TypeHelper.toInt(ColorUtils.channelCount(outSpace), 6))
        {
            dstBuffer = new float[ColorUtils.channelCount(outSpace)];
        }

        if (scratch.length < MathHelper.max(srcBuffer.length, dstBuffer.length))
        {
            scratch = new float[MathHelper.max(srcBuffer.length, dstBuffer.length)];
        }

        ColorTransform transform = ColorTransform.create(profile, forward, intent);
        transform.setup();
        steps.addItem(transform);
        // Flipping makes the next profile run in reverse, from its pcs to its colorSpace.
        forward = !forward;
    }

    public void transform(float[] srcPixel, float[] dstPixel) {
        if (srcPixel == null)
        {
            throw new ArgumentNullException("srcPixel");
        }

        if (dstPixel == null)
        {
            throw new ArgumentNullException("dstPixel");
        }

        // With no steps the pixel is copied unchanged, so dstPixel must then be at least as long
        // as srcPixel.
        if (steps.size() == 0)
        {
            for (int i=0; i< srcPixel.length; i++){
                dstPixel[i] = srcPixel[i];
            }
            return;
        }

        if (srcPixel.length != srcBuffer.length)
        {
            throw new IccFormatException();
        }

        if (dstPixel.length != dstBuffer.length)
        {
            throw new IccFormatException();
        }

        for (int i=0; i<srcPixel.length; i++)
        {
            scratch[i] = srcPixel[i];
        }

        // scratch is instance state reused on every call, so calls on one instance must not
        // overlap.
        ColorTransform prev = null;
        for (ColorTransform step : (Iterable<ColorTransform>) steps)
        {
            ColorConversions.convertColor(scratch, prev, step);
            step.transform(scratch);
            prev = step;
        }

        ColorConversions.adjustForTransform(scratch, prev);

        for (int i=0; i<dstPixel.length; i++)
        {
            dstPixel[i] = scratch[i];
        }
    }

    public void transformDouble(double[] srcPixel, double[] dstPixel) {
        if (srcPixel == null)
        {
            throw new ArgumentNullException("srcPixel");
        }

        if (dstPixel == null)
        {
            throw new ArgumentNullException("dstPixel");
        }

        if (steps.size() == 0)
        {
            for (int i=0; i< srcPixel.length; i++){
                dstPixel[i] = srcPixel[i];
            }

            return;
        }

        if (srcPixel.length != srcBuffer.length)
        {
            throw new IccFormatException();
        }

        if (dstPixel.length != dstBuffer.length)
        {
            throw new IccFormatException();
        }

        for (int i=0; i<srcPixel.length; i++)
        {
            srcBuffer[i] = (float) srcPixel[i];
        }

        // This dispatches through transform, so a subclass override of transform also applies to
        // this path.
        transform(srcBuffer, dstBuffer);

        for (int i=0; i<dstPixel.length; i++)
        {
            dstPixel[i] = dstBuffer[i];
        }
    }

    /**
     * Reports the output channel count of the last added profile, or 3 before any profile is
     * added.
     */
    public int getChannelCount() {
        return dstBuffer.length;
    }
}
