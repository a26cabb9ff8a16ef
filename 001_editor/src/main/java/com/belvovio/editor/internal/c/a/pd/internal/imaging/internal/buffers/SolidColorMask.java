package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.brushes2.SolidBrushWriter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

/**
 * This is a filter that sets a fourth alpha component to zero for all colors that are
 * equal to specified RGB color
 */
public class SolidColorMask extends RasterImageProcessor {
    
    /**
     * Initializes a new instance of the {@link SolidColorMask} class
     * @param key The color key.
     * @param image The image.
     * @param transparent Making transparent alpha
     */
    public SolidColorMask(int key, RasterImage4 image, boolean transparent) {
        super(key, image, transparent);
    }
    
    @Override
    protected boolean isIndexedMode() {
        // Without transparency the indexed path is used, which fills a whole rect with one brush
        // instead of converting each pixel.
        return !transparent;
    }
    
    @Override 
    protected void processIndexedRegion(Rectangle2 rect) {
        Graphics2 gr = new Graphics2(this.image);
        gr.fillRectangle(new SolidBrushWriter(Color2.fromArgb(transparentColor)), rect);
    }
    
    @Override
    protected final boolean tryConvertColor(int argb, byte[] receiver) {
        receiver[0] = (byte)((argb >> 24) & 0xFF);
        // When transparent, only pixels with alpha above zero are accepted; otherwise every pixel
        // is accepted.
        return !transparent || ((receiver[0] & 0xFF) > 0);
    }
}
