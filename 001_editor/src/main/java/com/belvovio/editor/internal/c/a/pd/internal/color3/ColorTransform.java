/*
 * Chains ICC profiles into a sequence of transforms and runs single pixels through them. Each
 * addProfile call reads or takes a profile and checks that its input space fits the previous
 * step's output. It then sizes the shared pixel arrays, builds a Transform and flips sourceNext,
 * so profiles alternate between the color-to-connection and connection-to-color directions. The
 * float convert copies a pixel into buffer and applies every transform to it in order, with a
 * PixelConverter called around each step; the double convert goes through the float one. Direction
 * and intent have to be set before the first profile is added.
 */
package com.belvovio.editor.internal.c.a.pd.internal.color3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.IncompatibleSpaceException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.icc.IccProfile;
import com.belvovio.editor.internal.c.a.pd.internal.icctransforms.Transform;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l13p;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Represents color matching transform.
 */
public class ColorTransform {
    /**
     * Direction for the next profile: true reads it as color space to connection space, false as
     * the reverse. It is flipped after every added profile.
     */
    private boolean sourceNext;
    /**
     * Used when a profile is added with the unset marker in the destination direction. Each add
     * overwrites it with the resolved intent, so a destination profile inherits the previous
     * profile's intent.
     */
    private int renderingIntent;
    private boolean blackPoint;
    private boolean perceptual;
    /**
     * Applied in insertion order by convert; while empty, convert only copies its input.
     */
    private final List<Transform> transforms = new List<Transform>();

    /**
     * Scratch arrays. inputPixels takes the first profile's input component count, outputPixels
     * the last profile's output count, and buffer the largest size seen, because every transform
     * works on buffer. The lengths of the first two are the only pixel sizes convert accepts.
     */
    private float[] buffer, inputPixels, outputPixels;
    private float[] whitePoint = new float[3];
    private PixelConverter converter = new PixelConverter();
    /**
     * Requested end spaces. srcSpace is taken from the first profile when left unset; dstSpace
     * keeps the value it was given.
     */
    private long srcSpace, dstSpace;
    /**
     * currentSrc is the output space of the last added profile and is checked against the next
     * one. currentDst is the space convert finishes in; it follows currentSrc while dstSpace is
     * unset.
     */
    private long currentSrc, currentDst;

    final boolean isSourceNext() {
        return sourceNext;
    }

    final void setSourceNext(boolean value) {
        // Direction can't change once transforms exist, because each added profile has already
        // flipped it.
        if (transforms.size() != 0) {
            throw new InvalidOperationException("Set this value before adding profiles.");
        }
        sourceNext = value;
    }

    final int getRenderingIntent() {
        return renderingIntent;
    }

    final void setRenderingIntent(int value) {
        // Later destination profiles read this value when their intent is resolved, so it is
        // locked once the chain has started.
        if (transforms.size() != 0) {
            throw new InvalidOperationException("Set this value before adding profiles.");
        }
        renderingIntent = value;
    }

    // 1061109567 ('????') marks an intent or color space that is not set and is taken from the profiles.
    public ColorTransform() {
        this(true, 1061109567, false, false, 1061109567L, 1061109567L);
    }

    public ColorTransform(boolean sourceNext) {
        this(sourceNext, 1061109567, false, false, 1061109567L, 1061109567L);
    }

    public ColorTransform(boolean sourceNext, long srcSpace, long dstSpace) {
        this(sourceNext, 1061109567, false, false, srcSpace, dstSpace);
    }

    public ColorTransform(boolean sourceNext, int intent) {
        this(sourceNext, intent, false, false, 1061109567L, 1061109567L);
    }

    public ColorTransform(boolean sourceNext, boolean blackPoint, boolean perceptual) {
        this(sourceNext, 1061109567, blackPoint, perceptual, 1061109567L, 1061109567L);
    }

    public ColorTransform(boolean sourceNext, boolean blackPoint, boolean perceptual, long srcSpace, long dstSpace) {
        this(sourceNext, 1061109567, blackPoint, perceptual, srcSpace, dstSpace);
    }

    /**
     * Every public constructor ends here. The arrays start with three slots and are resized as
     * profiles are added, and the tracked spaces start at the requested ones.
     */
    private ColorTransform(boolean sourceNext, int intent, boolean blackPoint, boolean perceptual, long srcSpace, long dstSpace) {
        this.sourceNext = sourceNext;
        buffer = new float[3];
        inputPixels = new float[3];
        outputPixels = new float[3];
        renderingIntent = intent;
        this.blackPoint = blackPoint;
        this.perceptual = perceptual;
        this.srcSpace = srcSpace;
        this.dstSpace = dstSpace;
        currentDst = dstSpace;
        currentSrc = srcSpace;
    }

    public ColorTransform(Stream source, Stream destination) {
        // The default constructor starts with sourceNext true, so the first stream is read as the
        // source and the second as the destination.
        this();
        addProfile(source);
        addProfile(destination);
    }

    public ColorTransform(String source, String destination) {
        this();
        addProfile(source);
        addProfile(destination);
    }

    public final void addProfile(String path) {
        // The file is disposed in the finally block even when reading fails or the profile is
        // rejected.
        final FileStream fileStream = File.openRead(path);
        try {
            final IccProfile iccProfile = new IccProfile();
            iccProfile.read(fileStream);
            appendProfile(iccProfile);
        } finally {
            if (fileStream != null) fileStream.dispose();
        }
    }

    /**
     * The caller keeps ownership of the stream: it is read here but not closed.
     */
    public final void addProfile(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        final IccProfile iccProfile = new IccProfile();
        iccProfile.read(stream);
        appendProfile(iccProfile);
    }

    public final void convert(double[] srcPixel, double[] dstPixel) {
        if (srcPixel == null) {
            throw new ArgumentNullException("srcPixel");
        }
        if (dstPixel == null) {
            throw new ArgumentNullException("dstPixel");
        }
        // With no profiles the values pass through unchanged. dstPixel must then be at least as
        // long as srcPixel, or arraycopy throws.
        if (transforms.size() == 0) {
            System.arraycopy(srcPixel, 0, dstPixel, 0, srcPixel.length);
            return;
        }
        // Sizes must equal the component counts set up by addProfile, for example 3 in and 4 out
        // for a chain that ends in a four-component space.
        if (srcPixel.length != inputPixels.length) {
            throw new ArgumentException();
        }
        if (dstPixel.length != outputPixels.length) {
            throw new ArgumentException();
        }
        // translate to float
        for (int i = 0; i < srcPixel.length; i++) {
            inputPixels[i] = (float) srcPixel[i];
        }
        // inputPixels and outputPixels serve as scratch here, so each call overwrites them. Their
        // lengths already pass the checks in the float overload.
        convert(inputPixels, outputPixels);
        // translate back
        for (int i = 0; i < dstPixel.length; i++) {
            dstPixel[i] = (double) outputPixels[i];
        }
    }

    static ColorTransform create(boolean sourceNext, int renderingIntent,
                                 boolean useBlackPoint, boolean perceptual, long srcColorSpace, long dstColorSpace) {
        return new ColorTransform(sourceNext, renderingIntent, useBlackPoint, perceptual, srcColorSpace, dstColorSpace);
    }

    /**
     * Passes the unset intent marker, so the intent is resolved from the profile or from
     * renderingIntent, together with the instance's black point and perceptual flags.
     */
    final void appendProfile(IccProfile profile) {
        addProfile(profile, 1061109567, blackPoint, perceptual);
    }

    public final void addProfile(IccProfile profile, int intent, boolean useBlackPoint, boolean perceptual) {
        if (profile == null) {
            throw new ArgumentNullException("profile");
        }
        final long profileClass = profile.getHeader().profileClass();
        // only input ('scnr'), display ('mntr') and output ('prtr') profiles are accepted
        if (profileClass != 1935896178L &&
                profileClass != 1835955314L &&
                profileClass != 1886549106L) {
            throw new NotSupportedException(l10l.format("Type of profile {0} is not supported", new Object[]{FloatUtil.typeName(profileClass)}));
        }
        // In the source direction the profile maps its color space to the connection space; in the
        // destination direction it maps back.
        long inSpace, outSpace;
        if (sourceNext) {
            inSpace = profile.getHeader().colorSpace();
            outSpace = profile.getHeader().connectionSpace();
        } else {
            inSpace = profile.getHeader().connectionSpace();
            outSpace = profile.getHeader().colorSpace();
            // abstract ('abst') profile
            if (profile.getHeader().profileClass() ==
                    1633842036L) {
                // An abstract profile met in the destination position becomes a source-direction
                // step with intent 0. inSpace and outSpace were already chosen above, and the flip
                // at the end sets sourceNext back to false, so the next profile is still read as a
                // destination.
                sourceNext = true;
                intent = 0;
            }
        }

        // Example: new ColorTransform() and a first profile whose header intent is 1. The source
        // step resolves to 1 and stores it in renderingIntent, and the next, destination, profile
        // takes 1 from there. If both places hold the marker, 0 is used.
        if (intent == 1061109567) {
            intent = sourceNext ? profile.getHeader().getRenderingIntent() : renderingIntent;
            if (intent == 1061109567) intent = 0;
        }
        // The first profile either adopts its input space as srcSpace or must be compatible with
        // the requested one. Every later profile must accept the previous profile's output space.
        if (transforms.size() == 0) {
            if (srcSpace == 1061109567L) {
                currentSrc = inSpace;
                srcSpace = inSpace;
            } else if (FloatUtil.compatible(srcSpace, inSpace) == false) {
                throw new IncompatibleSpaceException();
            }
        } else {
            if (FloatUtil.compatible(currentSrc, inSpace) == false) {
                throw new IncompatibleSpaceException();
            }
        }
        // Only the first profile sets the input size. & 0xFF keeps the count within 0..255.
        if (transforms.size() == 0 && inputPixels.length != (FloatUtil.componentCount(inSpace) & 0xFF)) {
            inputPixels = new float[FloatUtil.componentCount(inSpace) & 0xFF];
        }
        // Resized for every profile, so it ends at the last profile's count. Example: 3-component
        // input, 3-component connection space, then a 4-component destination gives inputPixels 3,
        // outputPixels 4, and buffer grown from 3 to 4.
        if (outputPixels.length != (FloatUtil.componentCount(outSpace) & 0xFF)) {
            outputPixels = new float[FloatUtil.componentCount(outSpace) & 0xFF];
        }
        // buffer only grows, since every transform reads and writes the same array.
        if (buffer.length < l13p.max(inputPixels.length, outputPixels.length)) {
            buffer = new float[l13p.max(inputPixels.length, outputPixels.length)];
        }
        // The direction flip and the space tracking below happen only after initialize returns.
        final Transform transform = Transform.create(profile, sourceNext, intent, useBlackPoint, perceptual);
        transform.initialize();
        transforms.addItem(transform);
        sourceNext = !sourceNext;
        renderingIntent = intent;
        currentSrc = outSpace;
        // With an explicit dstSpace, convert finishes in that space instead of the chain's last
        // output.
        if (dstSpace == 1061109567L) currentDst = currentSrc;
    }

    public final void convert(float[] srcPixel, float[] dstPixel) {
        if (srcPixel == null) {
            throw new ArgumentNullException("srcPixel");
        }
        if (dstPixel == null) {
            throw new ArgumentNullException("dstPixel");
        }
        if (transforms.size() == 0) {
            System.arraycopy(srcPixel, 0, dstPixel, 0, srcPixel.length);
            return;
        }
        if (srcPixel.length != inputPixels.length) {
            throw new ArgumentException();
        }
        if (dstPixel.length != outputPixels.length) {
            throw new ArgumentException();
        }
        // buffer may be longer than the pixel; only the first srcPixel.length slots are filled
        // from the input.
        System.arraycopy(srcPixel, 0, buffer, 0, srcPixel.length);
        // Set up with the requested source space and the first transform's source space. prepare
        // runs before each transform and finish runs with currentDst after the last one.
        converter.configure(srcSpace, transforms.get_Item(0).getSourceSpace());
        for (Transform transform : transforms) {
            converter.prepare(buffer, transform);
            transform.apply(buffer);
        }
        converter.finish(buffer, currentDst);
        // Only outputPixels.length values are copied out of buffer.
        System.arraycopy(buffer, 0, dstPixel, 0, dstPixel.length);
    }

    /**
     * Only the transform list is emptied. sourceNext, renderingIntent, the tracked spaces and the
     * array sizes keep their values.
     */
    final void clearProfiles() {
        transforms.clear();
    }
}
