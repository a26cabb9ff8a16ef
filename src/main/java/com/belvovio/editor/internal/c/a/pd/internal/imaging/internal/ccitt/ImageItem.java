/*
 * A shape: a layer number, a 64-bit key and an optional Bitmap2. The int constructor sets the
 * layer and creates an empty bitmap, while the no-argument constructor leaves the bitmap null.
 * ImageGroup.addShape requires the layer to be below the group's count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt;


public class ImageItem extends Block2 {

    private int layer;
    private long key;
    private Bitmap2 bitmap;

    public ImageItem(int dictionary) {
        initialize(dictionary);
    }

    public ImageItem() {
        setLayer(0);
        bitmap = null;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int newLayer) {
        if (layer != newLayer) {
            layer = newLayer;
        }
    }

    public long getKey() {
        return key;
    }

    public void setKey(long newKey) {
        if (key != newKey) {
            key = newKey;
        }
    }

    public Bitmap2 getBitmap() {
        return bitmap;
    }

    private void setBitmap(Bitmap2 newBitmap) {
        if (bitmap != newBitmap) {
            bitmap = newBitmap;
        }
    }

    /**
     * The copy has the same layer and key, and gets its own copy of the bitmap when there is one.
     */
    public ImageItem copy() {
        ImageItem item = new ImageItem();
        item.bitmap = bitmap;
        item.setBitmap(bitmap);
        item.setLayer(layer);
        item.setKey(key);

        if (item.bitmap != null) {
            item.bitmap = item.bitmap.copy();
        }
        return item;
    }

    /**
     * Replaces any bitmap with a new empty one and returns this, which allows chained calls.
     */
    public ImageItem initialize(int value) {
        setLayer(value);
        bitmap = new Bitmap2();
        return this;
    }

}
