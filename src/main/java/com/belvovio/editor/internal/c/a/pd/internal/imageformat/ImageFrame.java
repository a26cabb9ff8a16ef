/*
 * Holds one frame's encoder data with its frame index and two scale values; after construction
 * only the frame data can be replaced, and dispose goes through release.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

import com.belvovio.editor.internal.c.a.i.internal.imaging4.EncoderKind;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

public final class ImageFrame implements Disposable 
{
	private EncoderKind frameData;
	private int horizontalScale;
	private int verticalScale;
	private int frameIndex;

	/**
	 * An instance built here has null frameData, frameIndex 0 and both scales 0.
	 */
	private ImageFrame(){
	}
	
	/**
	 * Both scales start at 1, and no member changes them afterwards.
	 */
	public ImageFrame(EncoderKind frameData, int frameIndex){
		this.frameData = frameData;
		this.horizontalScale = 1;
		this.verticalScale = 1;
		this.frameIndex = frameIndex;
	}
	
	public EncoderKind getFrameData() {
		return this.frameData;
	}

	/**
	 * Plain reassignment: the previous value is not disposed, and frameIndex stays as the
	 * constructor set it.
	 */
	public void setFrameData(EncoderKind value) {
		this.frameData = value;
	}
	
	public int getFrameIndex() {
		return this.frameIndex;
	}
	
	public int getHorizontalScale() {
		return this.horizontalScale;
	}
	
	public int getVerticalScale() {
		return this.verticalScale;
	}
	
	/**
	 * Reads only the vertical scale, which stays 1 after the public constructor.
	 */
	public int getPixelScale() {
		return this.verticalScale;
	}

	
	/**
	 * Releasing does no work, and frameData stays referenced after dispose.
	 */
	private void release(boolean releasing){}	
	
	@Override
	public void dispose() 
	{
		release(true);
	}	
}
