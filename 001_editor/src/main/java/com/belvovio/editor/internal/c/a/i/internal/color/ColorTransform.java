/*
 * Builds a chain of ICC profile transforms and runs single pixels through it. Each added profile
 * must take as input the space the chain currently ends in. Adding a profile sizes the shared
 * float buffers, creates and prepares one inner transform, and flips nextIsInput, so profiles
 * alternate between going into and coming out of the profile connection space. transform and
 * transformFloats copy a pixel into workBuffer, let labConverter fix Lab/XYZ encodings between
 * steps, and apply each inner transform in turn. The buffers are instance fields reused on every
 * call, so calls sharing one instance overwrite the same arrays.
 */
package com.belvovio.editor.internal.c.a.i.internal.color;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.icc.IccProfile;
import com.belvovio.editor.internal.c.a.i.internal.icc2.InvalidPixelSizeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.colorerrors.InvalidColorSpaceException;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.ArrayList;

public class ColorTransform {
	/**
	 * Tracks which space and Lab scaling the work values are in while transformFloats walks the
	 * chain; reset at the start of each call.
	 */
	private final LabConverter labConverter;
	/**
	 * Inner transforms in the order profiles were added; when empty, transform and transformFloats
	 * copy input straight to output.
	 */
	private final ArrayList<com.belvovio.editor.internal.colortransform.ColorTransform> transforms;
	/**
	 * Default black point settings that addProfile(IccProfile) passes on to addProfileWithIntent.
	 */
	private final boolean blackPointComp;
	private final boolean useDefaultBlackPoint;
	/**
	 * Destination space fixed at construction; while it holds 0x3F3F3F3F, destColorSpace instead
	 * follows the output space of each added profile.
	 */
	private final long initialSpace;
	/**
	 * True when the next profile is applied from its device space to its PCS; toggled after every
	 * added profile.
	 */
	private boolean nextIsInput;
	/**
	 * Intent of the last added profile, reused when a later outgoing profile is added without an
	 * explicit intent.
	 */
	private int renderingIntent;
	/**
	 * Space pixels start in; if left at 0x3F3F3F3F it is taken from the first profile's input
	 * space.
	 */
	private long sourceColorSpace;
	private long destColorSpace;
	/**
	 * Output space of the last added profile, which the next profile's input space has to match.
	 */
	private long currentSpace;
	/**
	 * Scratch pixel that every inner transform works on in place; sized to the largest input or
	 * output length seen.
	 */
	private float[] workBuffer;
	/**
	 * Its length is the source pixel length that transform and transformFloats accept.
	 */
	private float[] inputBuffer;
	/**
	 * Its length is the destination pixel length that transform and transformFloats accept.
	 */
	private float[] outputBuffer;

	public boolean isNextInput()
	{
		return this.nextIsInput;
	}

	/**
	 * Constructors pass 0x3F3F3F3F for anything not given, and addProfileWithIntent treats that
	 * value as unspecified.
	 */
	public ColorTransform() {
		this(true, 0x3F3F3F3F, false, false, 0x3F3F3F3F, 0x3F3F3F3F);
	}

	public ColorTransform(boolean nextIsInput) {
		this(nextIsInput, 0x3F3F3F3F, false, false, 0x3F3F3F3F, 0x3F3F3F3F);
	}

	/**
	 * A given sourceColorSpace must match the first profile's input space, and a given
	 * initialSpace fixes the destination so it no longer follows the profiles.
	 */
	public ColorTransform(boolean nextIsInput, long sourceColorSpace, long initialSpace) {
		this(nextIsInput, 0x3F3F3F3F, false, false, sourceColorSpace, initialSpace);
	}

	public ColorTransform(boolean nextIsInput, int renderingIntent) {
		this(nextIsInput, renderingIntent, false, false, 0x3F3F3F3F, 0x3F3F3F3F);
	}

	public ColorTransform(boolean nextIsInput, boolean blackPointComp, boolean useDefaultBlackPoint) {
		this(nextIsInput, 0x3F3F3F3F, blackPointComp, useDefaultBlackPoint, 0x3F3F3F3F, 0x3F3F3F3F);
	}

	public ColorTransform(boolean nextIsInput, boolean blackPointComp, boolean useDefaultBlackPoint, long sourceColorSpace,long initialSpace) {
		this(nextIsInput, 0x3F3F3F3F, blackPointComp, useDefaultBlackPoint, sourceColorSpace, initialSpace);
	}

	/**
	 * sourceCS seeds both sourceColorSpace and currentSpace, and destCS seeds both initialSpace
	 * and destColorSpace; buffers start at three channels and are resized as profiles are added.
	 */
	private ColorTransform(boolean nextIsInput, int renderIntent, boolean blackPointComp, boolean useAdaptiveBlackPoint, long sourceCS, long destCS) {
		this.labConverter = new LabConverter();
		this.nextIsInput = nextIsInput;
		this.transforms = new ArrayList<com.belvovio.editor.internal.colortransform.ColorTransform>();
		this.workBuffer = new float[3];
		this.inputBuffer = new float[3];
		this.outputBuffer = new float[3];
		this.renderingIntent = renderIntent;
		this.blackPointComp = blackPointComp;
		this.useDefaultBlackPoint = useAdaptiveBlackPoint;
		this.sourceColorSpace = sourceCS;
		this.initialSpace = destCS;
		this.destColorSpace = destCS;
		this.currentSpace = sourceCS;
	}

	/**
	 * Because nextIsInput starts true and flips after each profile, the first profile goes into
	 * the PCS and the second comes back out of it.
	 */
	public ColorTransform(Stream inputProfile, Stream outputProfile) {
		this(true, 0x3F3F3F3F, false, false, 0x3F3F3F3F, 0x3F3F3F3F);

		addProfile(inputProfile);
		addProfile(outputProfile);
	}

	public ColorTransform(String inputProfilePath, String outputProfilePath) {
		this(true, 0x3F3F3F3F, false, false, 0x3F3F3F3F, 0x3F3F3F3F);

		addProfile(inputProfilePath);
		addProfile(outputProfilePath);
	}

	public void addProfile(String inputProfilePath) {
		// The file stream is disposed in finally, even when loading or adding the profile throws.
		FileStream stream = File.openRead(inputProfilePath);
		try {
			IccProfile profile = new IccProfile();
			profile.load(stream);

			addProfile(profile);
		} finally {
			stream.dispose();
		}
	}

	/**
	 * Unlike the path overload, this one leaves profileData open.
	 */
	public void addProfile(Stream profileData) {
		if (profileData == null) {
			throw new ArgumentNullException("stream");
		}
		IccProfile profile = new IccProfile();
		profile.load(profileData);

		addProfile(profile);
	}

	/**
	 * Double-precision wrapper: values are narrowed to float in inputBuffer, run through
	 * transformFloats, and widened back from outputBuffer.
	 */
	public void transform(double[] srcPixel, double[] dstPixel) {
		if (srcPixel == null) {
			throw new ArgumentNullException("srcPixel");
		}

		if (dstPixel == null) {
			throw new ArgumentNullException("dstPixel");
		}

		// With no profiles the source is copied unchecked, so dstPixel must be at least as long as
		// srcPixel.
		if (this.transforms.isEmpty()) {
			System.arraycopy(srcPixel, 0, dstPixel, 0, srcPixel.length); 
			return;
		}

		// Length checks come after the empty case, so an empty chain accepts pixels of any length.
		if (srcPixel.length != inputBuffer.length) {
			throw new InvalidPixelSizeException();
		}

		if (dstPixel.length != outputBuffer.length) {
			throw new InvalidPixelSizeException();
		}

		for (int i = 0; i < srcPixel.length; i++) {
			this.inputBuffer[i] = (float) srcPixel[i];
		}

		// Passing the instance buffers means transformFloats' own length checks always pass here.
		transformFloats(inputBuffer, outputBuffer);

		for (int i = 0; i < dstPixel.length; i++) {
			dstPixel[i] = this.outputBuffer[i];
		}
	}

	/**
	 * Uses the 0x3F3F3F3F intent, so the profile's own intent (going in) or the previous one
	 * (coming out) is chosen.
	 */
	void addProfile(IccProfile profile) {
		addProfileWithIntent(profile, 0x3F3F3F3F, blackPointComp, useDefaultBlackPoint);
	}

	/**
	 * transforms, renderingIntent and currentSpace are updated only after the inner transform has
	 * been created and prepared, so a profile that fails a space check is never added to the
	 * chain.
	 */
	public void addProfileWithIntent(IccProfile profile, int intent, boolean blackPointCompensation, boolean useAdaptiveBlackPoint) {
		if (profile == null) {
			throw new ArgumentNullException("profile");
		}

		long profileType = profile.getHeader().getDeviceClass();

		// Only four device classes are accepted; any other class throws NotSupportedException
		// naming it through ColorMath.profileClassName.
		if (profileType != 0x73636E72 && profileType != 0x6D6E7472 && profileType != 0x70727472
				&& profileType != 0x73706163) {
			throw new NotSupportedException(StringHelper.format("Type of profile {0} is not supported", new Object[]{ColorMath.profileClassName(profileType)}));
			}

		long colorInputSpace = 0L, colorOutputSpace = 0L;
		// are we going in or out?
		if (this.nextIsInput) {
			// going in
			colorInputSpace = profile.getHeader().getColorSpace();
			colorOutputSpace = profile.getHeader().getPcs();
		} else {
			// we're coming out - reverse spaces
			colorInputSpace = profile.getHeader().getPcs();
			colorOutputSpace = profile.getHeader().getColorSpace();

			// For this one device class on the way out, the profile is built in the input
			// direction with intent 0; the flip at the end then sets nextIsInput back to false, so
			// the next profile is again treated as outgoing.
			if (profile.getHeader().getDeviceClass() == 0x61627374L) {
				this.nextIsInput = true;
				intent = 0;
			}
		}

		// Example: a second profile added through addProfile with nextIsInput false keeps the
		// first profile's intent; if the chosen value is still 0x3F3F3F3F, intent 0 is used.
		if (intent == 0x3F3F3F3F) {
			// take the intent from the profile on input, otherwise keep the previous one
			intent = this.nextIsInput ? profile.getHeader().getRenderingIntent() : this.renderingIntent;

			if (intent == 0x3F3F3F3F) {
				intent = 0;
			}
		}

		if (this.transforms.isEmpty()) {
			// first transform, set up a bunch of initial values
			if (this.sourceColorSpace == 0x3F3F3F3F) {
				// there was no initial space specified, so start here
				this.sourceColorSpace = this.currentSpace = colorInputSpace;
			} else {
				// we were given a starting space, make sure it's the color space this expects
				boolean spaceMatch = ColorMath.isSameColorSpace(this.sourceColorSpace, colorInputSpace);

				if (!spaceMatch) {
					throw new InvalidColorSpaceException();
				}
			}
		} else {
			// this is not the first transform, check on colorspace
			boolean spaceMatch = ColorMath.isSameColorSpace(this.currentSpace, colorInputSpace);

			if (!spaceMatch) {
				throw new InvalidColorSpaceException();
			}
		}

		// size arrays
		if (this.transforms.isEmpty()) {
			// Only the first profile decides the source length; the & 0xFF compares only the low 8
			// bits of the channel count.
			if (inputBuffer.length != (ColorMath.channelCount(colorInputSpace) & 0xFF)) {
				inputBuffer = new float[ColorMath.channelCount(colorInputSpace)];
			}
		}

		// Every profile resizes this buffer, so it ends up matching the last profile's output
		// space; for example, a 3-channel chain ending in a 4-channel output profile reallocates
		// it to 4.
		if (outputBuffer.length != (ColorMath.channelCount(colorOutputSpace) & 0xFF)) {
			outputBuffer = new float[ColorMath.channelCount(colorOutputSpace)];
		}

		// The work buffer only grows, so it can hold every intermediate pixel seen along the
		// chain.
		if (workBuffer.length < MathUtils.max(inputBuffer.length, outputBuffer.length)) {
			workBuffer = new float[MathUtils.max(inputBuffer.length, outputBuffer.length)];
		}

		com.belvovio.editor.internal.colortransform.ColorTransform transform = com.belvovio.editor.internal.colortransform.ColorTransform.create(profile, this.nextIsInput, intent,
				blackPointCompensation, useAdaptiveBlackPoint);
		transform.prepare();
		this.transforms.add(transform);
		// currentSpace becomes the space the next profile must accept.
		this.nextIsInput = !this.nextIsInput;
		this.renderingIntent = intent;
		this.currentSpace = colorOutputSpace;

		if (this.initialSpace == 0x3F3F3F3F) {
			this.destColorSpace = this.currentSpace;
		}
	}

	/**
	 * Converts one pixel in place in workBuffer; srcPixel must match inputBuffer's length and
	 * dstPixel outputBuffer's length, and with no transforms the source is copied unchecked.
	 */
	public void transformFloats(float[] srcPixel, float[] dstPixel) {
		if (srcPixel == null) {
			throw new ArgumentNullException("srcPixel");
		}
		if (dstPixel == null) {
			throw new ArgumentNullException("dstPixel");
		}

		if (transforms.isEmpty()) {
			System.arraycopy(srcPixel, 0, dstPixel, 0, srcPixel.length);
			return;
		}

		if (srcPixel.length != inputBuffer.length) {
			throw new InvalidPixelSizeException();
		}

		if (dstPixel.length != outputBuffer.length) {
			throw new InvalidPixelSizeException();
		}

		// set up our working buffer
		System.arraycopy(srcPixel, 0, workBuffer, 0, srcPixel.length);

		// start the converter from the source space and the first transform
		labConverter.setSpaceState(sourceColorSpace, transforms.get(0).isAlternate());

		// walk the transforms
		for (com.belvovio.editor.internal.colortransform.ColorTransform transform : transforms) {
			// Before each step the converter rescales, or converts between Lab and XYZ, so the
			// values are in the form this transform expects; the transform then overwrites
			// workBuffer with its output.
			labConverter.applyTransform(workBuffer, transform);
			transform.transform(workBuffer);
		}

		// the final space we need to know about
		labConverter.applyTransformToSpace(workBuffer, destColorSpace);

		// copy the result out
		System.arraycopy(workBuffer, 0, dstPixel, 0, dstPixel.length);
	}
}
