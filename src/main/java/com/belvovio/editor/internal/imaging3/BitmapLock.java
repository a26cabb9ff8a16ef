package com.belvovio.editor.internal.imaging3;

import com.belvovio.editor.internal.dotnet.System2.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;

/**
 * Represents a locked source together with an allocated memory buffer.
 */
public final class BitmapLock implements IDisposable {
    /**
     * Reference to the locked source
     */
    private EncoderParameterId source;
    
    /**
     * Size value passed at construction
     */
    private int size;
    
    /**
     * Lock mode
     */
    private int mode;
    
    /**
     * Size of each pixel, in bytes
     */
    private int pixelSize;
    
    /**
     * Allocated memory buffer
     */
    private Guid2 buffer;
    
    /**
     * Leaves every field at its default: source and buffer null, and size, mode and pixel size
     * zero.
     */
    private BitmapLock() {
    }
    
    /**
     * Initializes a new instance of the {@link BitmapLock BitmapLock} class
     * with the specified source to lock; the size is written into a newly allocated buffer.
     * 
     * @param sourceBitmap The source to lock.
     * @param size         The size value.
     */
    public BitmapLock(EncoderParameterId sourceBitmap, long size) {
        this.source = sourceBitmap;
        this.mode = 1;
        this.pixelSize = 4;
        // Four bytes, exactly the room writeInt needs for the size value.
        this.buffer = BufferCopy.allocate(4);
        // Values outside the int range wrap on the cast, e.g. 4294967297L becomes 1. The buffer
        // receives the same truncated value.
        this.size = (int)size;
        BufferCopy.writeInt(this.buffer, (int)size);
    }
    
    /**
     * Initializes a new instance of the {@link BitmapLock BitmapLock} class
     * with the specified source to lock, without allocating a buffer.
     * 
     * @param sourceBitmap The source to lock.
     * @param size         The size value.
     */
    @Deprecated
    public BitmapLock(EncoderParameterId sourceBitmap, int size) {
        // An int argument selects this deprecated overload, so callers who want the buffer must
        // pass a long such as 10L. Here buffer stays null and pixelSize is 1.
        this.source = sourceBitmap;
        this.mode = 1;
        this.pixelSize = 1;
        this.size = size;
    }
    
    // =============================================== BitmapLock: Properties =====================================
    
    /**
     * Gets the locked source.
     * 
     * @return The locked source.
     */
    public EncoderParameterId getSource() {
        return this.source;
    }
    
    /**
     * @return The size value passed at construction.
     */
    @Deprecated
    public int getSize() {
        return this.size;
    }
    
    /**
     * Gets the lock mode.
     * 
     * @return The lock mode.
     */
    public int getMode() {
        return this.mode;
    }
    
    /**
     * Gets the size of each pixel, in bytes
     * 
     * @return The size of each pixel, in bytes
     */
    public int getPixelSize() {
        return this.pixelSize;
    }
    
    // ================================= BitmapLock: public members =====================================================
    
    /**
     * Releases this object.
     */
    @Override
    public void dispose() {
        this.release(true);
    }

    private void release(boolean disposing) {
    }
}
