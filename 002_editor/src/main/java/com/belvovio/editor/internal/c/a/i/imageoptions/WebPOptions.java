package com.belvovio.editor.internal.c.a.i.imageoptions;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.webp.g;

/**
 Options for saving WebP images.
*/
public class WebPOptions extends ImageOptionsBase {
	private boolean lossless;
	private float quality;
	private int animLoopCount;
	private long animBackgroundColor;
	
	/**
	 Gets a value indicating whether to save image in lossless mode.
	*/
	public boolean getLossless() {
		return lossless;
	}
	
	public void setLossless(boolean value) {
		lossless = value;
	}
	
	/**
	 Gets or sets image encoding quality.
	*/
	public float getQuality() {
		return quality;
	}
	
	public void setQuality(float value) {
		quality = value;
	}
	
    /**
     Gets or sets the number of looping iterations of the image.
    */
    public int getAnimLoopCount()
    {
        return this.animLoopCount;
    }
    public void setAnimLoopCount(int value)
    {
        this.animLoopCount = value;
    }
	
    /**
     Gets or sets background color of the canvas.
    */
    
    public long getAnimBackgroundColor()
    {
        return this.animBackgroundColor;
    }
    public void setAnimBackgroundColor(long value)
    {
        // Keeps only the low 32 bits, so the stored color is always in 0..0xFFFFFFFF; for example
        // -1 is stored as 0xFFFFFFFF (4294967295).
        this.animBackgroundColor = value & 0xFFFFFFFFL;
    }
	
	public final int g() {
		byte[] bytes;
        // Returns zero when no data array has been set.
        return (bytes = this.data) != null ? bytes.length : 0;
	}
	
	public final byte[] h() {
		return this.data;
	}
	public final void a(byte[] value) {
		this.data = value;
	}
	private byte[] data;
	
	/**
	 Initializes a new instance of the <Anchor>WebPOptions</Anchor>
	*/
	public WebPOptions() {}
	
    protected WebPOptions(WebPOptions that)
    {
        super(that);
        this.animBackgroundColor = that.animBackgroundColor;
        this.animLoopCount = that.animLoopCount;
        this.lossless = that.lossless;
        this.quality = that.quality;
        // The data array is shared with the copy, not duplicated, so changes to its contents show
        // in both objects.
        this.data = that.data;
    }
	
    @Override
    protected Object memberwiseClone()
    {
        return new WebPOptions(this);
    }
    
	public final void a(g encoderParams) {
		// Only the low 16 bits of the loop count are passed; for example 65536 becomes 0.
		encoderParams.a((short) this.animLoopCount);
		// Narrowed back to int, so colors above 0x7FFFFFFF arrive negative; for example 0xFFFFFFFF
		// arrives as -1.
		encoderParams.h((int) this.animBackgroundColor);
		encoderParams.a(this.data);
		encoderParams.a(lossless);
		encoderParams.a(quality);
        // Called last, after every option has been set on encoderParams.
        com.belvovio.editor.internal.c.a.i.internal.kZ.a.a(this, encoderParams);
	}
}
