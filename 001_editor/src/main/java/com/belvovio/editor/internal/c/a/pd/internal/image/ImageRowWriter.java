/*
 * Declares a writer that fills an image one row at a time, with queries for size, format, image,
 * locked buffer and row bytes, a settable counter, and calls to open, begin and end rows, set
 * pixels, write rows and flush.
 */
package com.belvovio.editor.internal.c.a.pd.internal.image;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.BitmapBuffer;

public interface ImageRowWriter
{
    int getHeight();
    
    int getWidth();
    
    BitmapImage getImage();

    void setImage(final BitmapImage image);
    
    int getFormat();
    
    BitmapBuffer getLockedBuffer();
    
    byte[] getData();
    
    long getPosition();
    
    void setPosition(final long position);
    
    void open();
    
    void beginRow(final int row);
    
    void setPixel(final byte alpha, final int red, final int green, final int blue);
    
    void endRow();
    
    void flush();

    void writeRow(int index, short[] samples);
}
