/*
 * Chains colour transforms built from ICC profiles and runs pixels through them. Stages alternate
 * direction: the first appended profile converts from its colour space to its connection space,
 * the next goes back the other way, and so on. Each stage's input colour space is checked against
 * the previous stage's output. srcBuffer is sized by the first stage's input, dstBuffer by the
 * latest stage's output, and workBuffer carries a pixel between stages.
 */
package com.belvovio.editor.internal.c.a.e.internal.curves;

import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ColorTransform2 {
	/**
	 * Direction used for the next stage appended; it is flipped after each one.
	 */
	private boolean forward;
	private int renderingIntent;
	private ArrayList transforms;
	private float[] workBuffer;
	private float[] srcBuffer;
	private float[] dstBuffer;

	// 1061109567 marks the rendering intent as not yet chosen
	public  ColorTransform2() {
		this(true, 1061109567);
	}

	public  ColorTransform2(boolean useForward, int intent) {
		forward = useForward;
		renderingIntent = intent;
		transforms = new ArrayList();
		workBuffer = new float[3];
		srcBuffer = new float[3];
		dstBuffer = new float[3];
	}

	public  ColorTransform2(Stream sourceProfile, Stream targetProfile) {
		this(true, 1061109567);
		// The source profile becomes a forward stage and the target becomes a reverse stage,
		// because appendStage flips forward after each stage.
		addProfile(sourceProfile);
		addProfile(targetProfile);
	}

	public void addProfile(Stream stream) {
		if (stream == null) {
			throw new ArgumentNullException("stream");
		}
		IccProfileReader profile = new IccProfileReader();
		profile.load(stream);
		appendStage(profile);
		// appendStage has already created and prepared the stage before the reader is unloaded.
		profile.unload();
	}

	public void appendStage(IccProfileReader profile) {
		if (profile == null) {
			throw new ArgumentNullException("profile");
		}
		int profileClass = profile.getHeader().deviceClass;
		// only input, display and output device profiles are accepted
		if ((profileClass != 1935896178) && (profileClass != 1835955314) && (profileClass != 1886549106)) {
			throw new NotSupportedException(StringHelper.format("Type of profile {0} is not supported", new Object[]{IccUtils.getProfileClassName(profileClass)}));
		}
		int srcColorSpace;
		int dstColorSpace;
		if (forward)
		{
			srcColorSpace = profile.getHeader().colorSpace;
			dstColorSpace = profile.getHeader().pcs;
		}
		else
		{
			srcColorSpace = profile.getHeader().pcs;
			dstColorSpace = profile.getHeader().colorSpace;
		}
		// The intent is fixed on the first stage. It is taken from the profile header only if that
		// stage is forward; otherwise, or if the header holds the same marker value, it becomes 0.
		// Later stages reuse it.
		if (renderingIntent == 1061109567) {
			if (forward) {
				renderingIntent = profile.getHeader().renderingIntentValue;
			}
			if (renderingIntent == 1061109567) {
				renderingIntent = 0;
			}
		}
		// A stage whose input colour space differs from the previous stage's output is rejected.
		if ((transforms.size() > 0) && (!IccUtils.isSameColorSpace(((ColorTransform)transforms.get_Item(transforms.size() - 1)).getOutputColorSpace(), srcColorSpace))) {
			throw new NonRgbMatrixException();
		}
		// Only the first stage sets the input size, while the output size follows each new stage.
		if ((transforms.size() == 0) && (srcBuffer.length != TypeConverter.toInt(IccUtils.getChannelCount(srcColorSpace), 6))) {
			srcBuffer = new float[IccUtils.getChannelCount(srcColorSpace)];
		}
		if (dstBuffer.length != TypeConverter.toInt(IccUtils.getChannelCount(dstColorSpace), 6)) {
			dstBuffer = new float[IccUtils.getChannelCount(dstColorSpace)];
		}
		if (workBuffer.length < MathHelper.max(srcBuffer.length, dstBuffer.length)) {
			workBuffer = new float[MathHelper.max(srcBuffer.length, dstBuffer.length)];
		}
		ColorTransform transform = ColorTransform.create(profile, forward, renderingIntent);
		transform.prepare();
		transforms.addItem(transform);
		forward = !forward;
	}

	public void transform(float[] srcPixel, float[] dstPixel) {
		if (srcPixel == null) {
			throw new ArgumentNullException("srcPixel");
		}
		if (dstPixel == null) {
			throw new ArgumentNullException("dstPixel");
		}
		// With no stages, srcPixel.length values are copied unchanged, without the length checks
		// below.
		if (transforms.size() == 0) {
			for (int i = 0; i < srcPixel.length; i++) {
				dstPixel[i] = srcPixel[i];
			}
			return;
		}
		if (srcPixel.length != srcBuffer.length) {
			throw new IccDataException();
		}
		if (dstPixel.length != dstBuffer.length) {
			throw new IccDataException();
		}
		for (int i = 0; i < srcPixel.length; i++) {
			workBuffer[i] = srcPixel[i];
		}
		ColorTransform tran1 = null;
		// Before each stage runs, ColorSpaceConverter is called with the previous stage (null on
		// the first pass) and the next stage. After the last stage, convertPcs is called with that
		// stage.
		for (ColorTransform tran2 : (java.lang.Iterable<com.belvovio.editor.internal.c.a.e.internal.curves.ColorTransform>)transforms) {
			ColorSpaceConverter.convert(workBuffer, tran1, tran2);
			tran2.transform(workBuffer);
			tran1 = tran2;
		}
		ColorSpaceConverter.convertPcs(workBuffer, tran1);
		for (int i = 0; i < dstPixel.length; i++) {
			dstPixel[i] = workBuffer[i];
		}
	}

	public void transform(double[] srcPixel, double[] dstPixel) {
		if (srcPixel == null) {
			throw new ArgumentNullException("srcPixel");
		}
		if (dstPixel == null) {
			throw new ArgumentNullException("dstPixel");
		}
		if (transforms.size() == 0) {
			for (int i = 0; i < srcPixel.length; i++) {
				dstPixel[i] = srcPixel[i];
			}
			return;
		}
		if (srcPixel.length != srcBuffer.length) {
			throw new IccDataException();
		}
		if (dstPixel.length != dstBuffer.length) {
			throw new IccDataException();
		}
		for (int i = 0; i < srcPixel.length; i++) {
			// Values are narrowed to float and run through the float overload using the internal
			// buffers, which already have the checked lengths.
			srcBuffer[i] = (float)srcPixel[i];
		}
		transform(srcBuffer, dstBuffer);
		for (int i = 0; i < dstPixel.length; i++) {
			dstPixel[i] = dstBuffer[i];
		}
	}

	public int getOutputChannels() {
		// Returns 3 until a stage is appended, because that is the initial buffer size.
		return dstBuffer.length;
	}
}
