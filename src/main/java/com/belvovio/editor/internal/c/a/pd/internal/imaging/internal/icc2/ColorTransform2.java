/*
 * Chains ICC profiles into one pixel conversion. Each added profile becomes an Element2, and
 * directions alternate: the first goes from its data colour space to PCS, the next back out,
 * unless forward was set otherwise. addProfile checks that each profile's input space matches the
 * previous output and sizes the buffers, so transform takes pixels sized to the first profile's
 * input and returns the last profile's output. transform runs a pixel through every element in
 * order in a shared work buffer. Direction and intent can change only before the first profile is
 * added.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.icc2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.GlyphList;
import com.belvovio.editor.internal.c.a.i.internal.icc2.InvalidPixelSizeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.FileOperations;
import com.belvovio.editor.internal.io.streams.FileStream2;
import com.belvovio.editor.internal.io.streams.Stream2;

public class ColorTransform2 {

    private GlyphList profiles;

    private float[] workBuffer;

    private float[] inputBuffer;

    private float[] outputBuffer;

    private boolean forward;

    private int intent;

    public ColorTransform2(){
        // 1061109567 is the same '????' value that addProfile reads as no intent chosen.
        this(true, 1061109567);
    }

    public ColorTransform2(boolean forward){
        this(forward, 1061109567);
    }

    public ColorTransform2(boolean forward, int intent){
        this.forward = forward;
        this.intent = intent;
        profiles = new GlyphList();
        // These three-element buffers stay until the first profile resizes them.
        workBuffer = new float[3];
        inputBuffer = new float[3];
        outputBuffer = new float[3];
    }

    public ColorTransform2(Stream2 inputData, Stream2 outputData){
        this(true, 1061109567);
        // The input profile is added first in the forward direction, and the output profile then
        // runs in reverse.
        addProfileFromStream(inputData);
        addProfileFromStream(outputData);
    }

    public ColorTransform2(String inputProfile, String outputProfile){
        this(true, 1061109567);
        addProfileFromFile(inputProfile);
        addProfileFromFile(outputProfile);
    }

    public void addProfileFromFile(String fileName){
        // The stream is disposed in finally, so it is closed even when loading or adding the
        // profile throws; the reader is reset once its element is built.
        FileStream2 stream = FileOperations.openRead(fileName);
        try{
            IccProfileReader profile = new IccProfileReader();
            profile.load(stream);
            addProfile(profile);
            profile.reset();
        }
        finally{
            if (stream != null) stream.dispose();
        }
    }

    public void addProfileFromStream(Stream2 stream){
        if (stream == null){
            throw new ArgumentNullException("stream");
        }
        IccProfileReader profile = new IccProfileReader();
        profile.load(stream);
        addProfile(profile);
        profile.reset();
    }

    public void addProfile(IccProfileReader profile) {
        if (profile == null) throw new ArgumentNullException("profile");

        int classType = profile.getHeader().deviceClass;
        // input ('scnr'), display ('mntr') and output ('prtr') profile classes
        if (classType != 1935896178 && classType != 1835955314 && classType != 1886549106) {
            // Abstract, device link and all other classes beyond the three checked are rejected.
            throw new NotSupportedException(StringHelper.format("Type of profile {0} is not supported", new Object[]{IccColorMath.getProfileClassName(classType)}));
        }

        int inputChannels = 0;
        int outputChannels = 0;
        // Forward maps the profile's data colour space to its PCS; otherwise the reverse. The
        // buffer lengths follow from these two spaces.
        if (forward) {
            inputChannels = profile.getHeader().colorSpace;
            outputChannels = profile.getHeader().pcs;
        } else {
            inputChannels = profile.getHeader().pcs;
            outputChannels = profile.getHeader().colorSpace;
        }

        // 1061109567 ('????') means no intent has been chosen yet
        if (intent == 1061109567) {
            // Only a forward profile's header intent is taken; a reverse first profile, or a
            // header that itself holds '????', falls back to intent 0. Once set, later profiles
            // keep it.
            if (forward) {
                intent = profile.getHeader().renderingIntent;
            }
            if (intent == 1061109567) {
                intent = 0;
            }
        }

        // The chain must be continuous: a profile is accepted only if isSameSpace matches its
        // input space with the previous element's output space.
        if (profiles.size() > 0 && !IccColorMath.isSameSpace(((Element2) profiles.get(profiles.size() - 1)).getOutputSpace(), inputChannels)) {
            throw new UnsupportedColorSpaceException();
        }

        // The input buffer is sized only by the first profile, the output buffer follows every new
        // profile and ends at the last one's component count, and the work buffer only grows.
        if (profiles.size() == 0 && inputBuffer.length != TypeHelper.toInt(IccColorMath.getComponentCount(inputChannels), 6)){
            inputBuffer = new float[IccColorMath.getComponentCount(inputChannels)];
        }
        if (outputBuffer.length != TypeHelper.toInt(IccColorMath.getComponentCount(outputChannels), 6)){
            outputBuffer = new float[IccColorMath.getComponentCount(outputChannels)];
        }
        if (workBuffer.length < ExtendedMath.max(inputBuffer.length, outputBuffer.length)){
            workBuffer = new float[ExtendedMath.max(inputBuffer.length, outputBuffer.length)];
        }

        // forward is passed as the element's fromPcs flag, and flipping it afterwards makes the
        // next profile run the other way.
        Element2 transform = Element2.create(profile, forward, intent);
        transform.initialize();
        profiles.add(transform);
        forward = !forward;
    }

    public void transform(float[] srcPixel, float[] dstPixel){
        if (srcPixel == null) throw new ArgumentNullException("srcPixel");
        if (dstPixel == null) throw new ArgumentNullException("dstPixel");

        if (profiles.size() == 0){
            // With no profiles the pixel is copied as is, so dstPixel must be at least as long as
            // srcPixel.
            for (int i = 0; i < srcPixel.length; i++){
                dstPixel[i] = srcPixel[i];
            }
            return;
        }

        if (srcPixel.length != inputBuffer.length) throw new InvalidPixelSizeException();
        if (dstPixel.length != outputBuffer.length) throw new InvalidPixelSizeException();

        for (int k = 0; k < srcPixel.length; k++){
            workBuffer[k] = srcPixel[k];
        }

        Element2 curr = null;
        for (Element2 transform : (Iterable<Element2>) profiles) {
            // curr is null for the first element; convert receives the previous and next elements,
            // and values change in place in workBuffer.
            ColorSpaceConverter.convert(workBuffer, curr, transform);
            transform.transform(workBuffer);
            curr = transform;
        }
        // The final scaling step is based on the last element of the chain.
        ColorSpaceConverter.applyV4Scaling(workBuffer, curr);

        for (int k = 0; k < dstPixel.length; k++){
            dstPixel[k] = workBuffer[k];
        }
    }

    public void transformDoubles(double[] srcPixel, double[] dstPixel){
        if (srcPixel == null) throw new ArgumentNullException("srcPixel");
        if (dstPixel == null) throw new ArgumentNullException("dstPixel");

        if (profiles.size() == 0){
            for (int i = 0; i < srcPixel.length; i++){
                dstPixel[i] = srcPixel[i];
            }
            return;
        }

        if (srcPixel.length != inputBuffer.length) throw new InvalidPixelSizeException();
        if (dstPixel.length != outputBuffer.length) throw new InvalidPixelSizeException();

        // Values are narrowed to float and go through the float transform in this object's own
        // buffers, whose lengths already pass its checks.
        for (int k = 0; k < srcPixel.length; k++){
            inputBuffer[k] = (float)srcPixel[k];
        }

        transform(inputBuffer, outputBuffer);

        for (int k = 0; k < dstPixel.length; k++){
            dstPixel[k] = outputBuffer[k];
        }
    }

    public void clear(){
        // Only the elements are removed; forward, intent and the buffer sizes keep whatever the
        // last addProfile left.
        profiles.clear();
    }

    public boolean isForward() {
        return forward;
    }
    public void setForward(boolean value) {
        // Once elements exist, their directions are fixed, and later profiles keep alternating
        // from the current value.
        if (profiles.size() != 0){
            throw new TransformStateException("Set this value before adding profiles.");
        }
        this.forward = value;
    }

    public int getIntent() {
        return intent;
    }
    public void setIntent(int value) {
        if (profiles.size() != 0) {
            throw new TransformStateException("Set this value before adding profiles.");
        }
        this.intent = value;
    }

    public int getOutputChannelCount(){
        // This is the component count of the last profile's output space, or 3 before any profile
        // is added.
        return outputBuffer.length;
    }
}
