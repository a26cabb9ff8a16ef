package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsException;
import com.belvovio.editor.internal.c.a.c.CollectionBase;
import java.io.InputStream;

/**
 * Public add and remove calls go through shapes instead of InnerList. InnerList itself changes
 * only through addPicture, removePicture and removeItem.
 */
public class PictureCollection extends CollectionBase {
    private ShapeCollection shapes;


    PictureCollection(ShapeCollection shapes) {
        this.shapes = shapes;
    }

    /**
     * Removes by position, unlike removePicture, which removes by reference.
     */
    void removeItem(int shapeIndex) {
        InnerList.remove(shapeIndex);
    }

    /**
     * Adds a image with the specified width, height, left and top.
     *
     * @param left   The image's left position
     * @param top    The image's top position
     * @param width  The image's width
     * @param height The image's height
     * @param stream The image's stream
     */
    public int add(int left, int top, int width, int height, InputStream stream) {
        shapes.addImage(left, top, width, height, com.belvovio.editor.internal.bytestreams.util.StreamCopier.toSource(stream));
        // The result is the last position, so it is the new picture's index only if
        // shapes.addImage appended it to this list.
        return getCount() - 1;
    }

    int addImage(int left, int top, int width, int height, com.belvovio.editor.internal.cells.core.shapes.runtime.system.io.InputStreamSource s) {
        shapes.addImage(left, top, width, height, s);
        return getCount() - 1;
    }

    /**
     * Adds a picture with the specified width, height, left and top.
     *
     * @param left     the image's left position
     * @param top      the image's top position
     * @param width    the image's width
     * @param height   the image's height
     * @param fileName The image's file name
     */
    public int add(int left, int top, int width, int height, String fileName) throws Exception {
        // Existence is checked before opening, so a missing file raises CellsException code 6
        // instead of an open failure.
        if (!com.belvovio.editor.internal.cells.core.shapes.runtime.system.io.FileHelper.exists(fileName))
            throw new CellsException(6, "File does not exist.");
        com.belvovio.editor.internal.cells.core.shapes.runtime.system.io.FileStream2 inStream = com.belvovio.editor.internal.cells.core.shapes.runtime.system.io.FileHelper.open(fileName);
        try {
            addImage(left, top, width, height, inStream);
            return getCount() - 1;
        } finally {
            if (inStream != null)
                inStream.close();
        }
    }

    /**
     * Adds a picture from the given inputstream at the specified place.
     *
     * @param left        the image's left position.
     * @param top         The image's top position.
     * @param inputStream the source stream
     */
    public int add(int left, int top, InputStream inputStream) throws Exception {
        // Without an explicit size the picture is added at width 100 and height 100.
        return addImage(left, top, com.belvovio.editor.internal.bytestreams.util.StreamCopier.toSource(inputStream), 100, 100);
    }

    int addImage(int left, int top, com.belvovio.editor.internal.cells.core.shapes.runtime.system.io.InputStreamSource s) throws Exception {
        return addImage(left, top, s, 100, 100);
    }

    /**
     * Adds a picture from given image file path at the specified place.
     *
     * @param left     the image's left position
     * @param top      The image's top position
     * @param fileName the image's file name
     */
    public int add(int left, int top, String fileName) throws Exception {
        // A null or empty name skips the file check and adds a picture with a null source at the
        // default 100 by 100 size.
        if (com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(fileName)) {
            return addImage(left, top, (com.belvovio.editor.internal.cells.core.shapes.runtime.system.io.InputStreamSource) null);
        } else {
            if (!com.belvovio.editor.internal.cells.core.shapes.runtime.system.io.FileHelper.exists(fileName))
                throw new CellsException(6, "File does not exist.");
            com.belvovio.editor.internal.cells.core.shapes.runtime.system.io.FileStream2 inStream = com.belvovio.editor.internal.cells.core.shapes.runtime.system.io.FileHelper.open(fileName);
            try {
                addImage(left, top, inStream);
                inStream.close();
            } finally {
                if (inStream != null)
                    inStream.close();
            }
            return getCount() - 1;
        }
    }

    /**
     * Adds a picture from given image inputstream with the specified width, height, left and top.
     *
     * @param left        the image's left position
     * @param top         the image's top position
     * @param inputStream the source stream
     * @param width       the image width
     * @param height      the image height
     */
    public int add(int left, int top, InputStream inputStream, int width, int height) throws Exception {
        shapes.addImage(left, top, com.belvovio.editor.internal.bytestreams.util.StreamCopier.toSource(inputStream), width, height);
        return getCount() - 1;
    }

    int addImage(int left, int top, com.belvovio.editor.internal.cells.core.shapes.runtime.system.io.InputStreamSource inputStream, int width, int height) throws Exception {
        shapes.addImage(left, top, inputStream, width, height);
        return getCount() - 1;
    }

    /**
     * Adds a picture from given image file with the specified width, height, left and top.
     *
     * @param left     the image's left position
     * @param top      the image's top position
     * @param fileName The image's file name
     * @param width    the image width
     * @param height   the image height
     */
    public int add(int left, int top, String fileName, int width, int height) throws Exception {
        if (!com.belvovio.editor.internal.cells.core.shapes.runtime.system.io.FileHelper.exists(fileName))
            throw new CellsException(6, "File does not exist.");
        com.belvovio.editor.internal.cells.core.shapes.runtime.system.io.FileStream2 inStream = com.belvovio.editor.internal.cells.core.shapes.runtime.system.io.FileHelper.open(fileName);
        try {
            addImage(left, top, inStream, width, height);
            return getCount() - 1;
        } finally {
            if (inStream != null)
                inStream.close();
        }
    }

    @Override
    public Picture get(int index) {
        return (Picture) InnerList.get(index);
    }

    @Override
    public void clear() {
        for (int i = 0; i < InnerList.size(); i++) {
            // The i-- and the loop's i++ hold i at 0, so every pass takes the first picture. The
            // loop ends only once removing through shapes has emptied InnerList.
            Picture picture = (Picture) InnerList.get(i--);
            shapes.removePicture(picture);
        }
    }

    @Override
    public void removeAt(int index) {
        // Removal goes through shapes so that both lists drop the picture. The index refers to
        // this list's order.
        Picture picture = (Picture) InnerList.get(index);
        shapes.removePicture(picture);
    }

    int addPicture(Picture shape) {
        // Appends without a duplicate check and returns the new item's position.
        com.belvovio.editor.internal.support.internal.ListUtil.add(InnerList, shape);
        return getCount() - 1;
    }

    void removePicture(Picture shape) {
        InnerList.remove(shape);
    }
}
