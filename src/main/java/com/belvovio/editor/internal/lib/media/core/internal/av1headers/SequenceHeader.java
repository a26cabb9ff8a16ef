/*
 * Holds the parsed sequence-level fields as public values and arrays, with BitSets for skip modes
 * and enabled features.
 */
package com.belvovio.editor.internal.lib.media.core.internal.av1headers;

import java.util.BitSet;

public class SequenceHeader {

	public boolean stillPicture, reducedStillPictureHeader, initialDisplayDelayPresent;

	public byte[] levels;

	public byte tier;

	public short[] displayDelays;

	public byte[] refFrameIds;

	public BitSet skipModes;

	public BitSet featureEnabled;

	public byte seqProfile;

	public short bitDepth;

	// One entry per operating point.
	public int[] operatingPointIdc;
	public int[] operatingParameters;

	public short[][] tileSizes;
}
