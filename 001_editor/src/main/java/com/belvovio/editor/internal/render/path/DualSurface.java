/*
 * Wraps two possible drawing targets behind the Image2 contract and picks one through the mode
 * field: mode 0 forwards to the alternate surface and the raw stream, and mode 1 forwards to the
 * EMF metafile. Every size, resolution, pixel-format, graphics and output method switches on mode
 * and throws ArgumentOutOfRangeException for any other value. The constructor creates only the
 * metafile and ends in mode 1 for both accepted types. The renderer creates the surface, draws on
 * it through a ShapeRenderer2, writes it out with setPropertyItems and then calls dispose.
 */
package com.belvovio.editor.internal.render.path;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.drawing4.Image2;
import com.belvovio.editor.internal.drawing4.RectangleWrapper;
import com.belvovio.editor.internal.drawing4.ShapeRenderer2;
import com.belvovio.editor.internal.c.a.s.internal.emf3.EmfMetafile;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Adapter for using drawing layer and EmfMetafile as one class
 */
public class DualSurface extends Image2 {
    /**
     * Holds serialized data that setPropertyItems copies out in mode 0; nothing here assigns it,
     * so dispose checks it for null.
     */
    private MemoryStream2 stream;

    private EmfMetafile primary = null;
    /**
     * Read only in mode 0; the constructor leaves it null, so dispose null-checks it.
     */
    private RectangleWrapper alternate = null;
    // 0: alternate surface and stream, 1: EMF metafile
    private int mode;
    
    @Override
    public int getNaturalWidth() {
    	switch (this.mode) {
    	case 0:
    		return this.alternate.getNaturalWidth();
    	case 1:
    		return this.primary.getNaturalWidth();
    	default:
    		throw new ArgumentOutOfRangeException();
		}
    }
    
    @Override
    public int getNaturalHeight() {
    	switch (this.mode) {
    	case 0:
    		return this.alternate.getNaturalHeight();
    	case 1:
    		return this.primary.getNaturalHeight();
    	default:
    		throw new ArgumentOutOfRangeException();
		}
    }
    
    @Override
    public int getWidth() {
    	switch (this.mode) {
    	case 0:
    		return this.alternate.getWidth();
    	case 1:
    		return this.primary.getWidth();
    	default:
    		throw new ArgumentOutOfRangeException();
		}
    }
    
    @Override
    public int getHeight() {
    	switch (this.mode) {
    	case 0:
    		return this.alternate.getHeight();
    	case 1:
    		return this.primary.getHeight();
    	default:
    		throw new ArgumentOutOfRangeException();
		}
    }
    
    @Override
    public float getHorizontalResolution() {
    	switch (this.mode) {
    	case 0:
    		return this.alternate.getHorizontalResolution();
    	case 1:
    		return this.primary.getHorizontalResolution();
    	default:
    		throw new ArgumentOutOfRangeException();
		}
    }
    
    @Override
    public float getVerticalResolution() {
    	switch (this.mode) {
    	case 0:
    		return this.alternate.getVerticalResolution();
    	case 1:
    		return this.primary.getVerticalResolution();
    	default:
    		throw new ArgumentOutOfRangeException();
		}
    }

    /**
     * Accepts type 0 or 1, and both branches build a width-by-height EmfMetafile and leave mode at
     * 1, because type 0 overwrites the value stored on the line above; any other type throws
     * before a surface is allocated.
     */
    public DualSurface(int type, int width, int height) {
    	
    	this.mode = type;
    	
        switch (type) {
        case 0:
        	this.mode = 1;
            this.primary = new EmfMetafile(width, height);
            break;
        case 1:
            this.primary = new EmfMetafile(width, height);
            break;
        default:
        	throw new ArgumentOutOfRangeException();
        }
    }
    
	/**
	 * Creates a new ShapeRenderer2 on each call, bound to whichever surface mode selects.
	 */
	@Override
	public ShapeRenderer2 getGraphics() {
		switch (this.mode) {
    	case 0:
    		return ShapeRenderer2.create(this.alternate);
    	case 1:
    		return ShapeRenderer2.create(this.primary);
    	default:
    		throw new ArgumentOutOfRangeException();
		}
	}

	/**
	 * Releases each field that is set; the null checks let one dispose path serve both modes,
	 * since each mode fills only its own fields.
	 */
	@Override
	public void dispose() {
		if (this.primary != null) {
			this.primary.dispose();
		}
		if (this.alternate != null) {
			this.alternate.dispose();
		}
		if (this.stream != null) {
			this.stream.dispose();
		}
    }

	/**
	 * Writes the finished image into target: mode 0 copies the buffered stream, and mode 1 lets
	 * the metafile write itself; renderDocument calls this after its graphics object is disposed
	 * and then rewinds target.
	 */
	@Override
	public void setPropertyItems(SeekableStream target) {
		switch (this.mode) {
    	case 0:
    		this.stream.writeTo(target);
    		break;
    	case 1:
    		this.primary.setPropertyItems(target);
    		break;
    	default:
    		throw new ArgumentOutOfRangeException();
		}
    }

	@Override
	public RasterBitmap getPixelFormat() {
		switch (this.mode) {
    	case 0:
    		return this.alternate.getPixelFormat();
    	case 1:
    		return this.primary.getPixelFormat();
    	default:
    		throw new ArgumentOutOfRangeException();
		}
	}
}
