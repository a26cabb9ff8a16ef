/*
 * Pairs a time scale with a linked sequence header.
 */
package com.belvovio.editor.internal.lib.media.core.internal.av1headers;

public class TimingInfo {
	public SequenceHeader decoderInfo;
	public int timeScale;
}
