/*
 * Holds the parameters of one image operation: pixel width and height, bits per component, whether
 * several data sources are used, the data source and the image matrix. Each has a plain getter and
 * setter with no checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.images;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;

public class ImageInfo
{
    private int width;

    public final int getWidth()
    {
        return width;
    }

    public final void setWidth(int value)
    {
        width = value;
    }

    private int height;

    public final int getHeight()
    {
        return height;
    }

    public final void setHeight(int value)
    {
        height = value;
    }

    private int bitsPerComponent;

    public final int getBitsPerComponent()
    {
        return bitsPerComponent;
    }

    public final void setBitsPerComponent(int value)
    {
        bitsPerComponent = value;
    }

    private boolean multipleDataSources;

    public final boolean getMultipleDataSources()
    {
        return multipleDataSources;
    }

    public final void setMultipleDataSources(boolean value)
    {
        multipleDataSources = value;
    }

    /**
     * Typed as Object because the factory stores the popped or looked-up value as is, without
     * conversion.
     */
    private Object dataSource;

    public final Object getDataSource()
    {
        return dataSource;
    }

    public final void setDataSource(Object value)
    {
        dataSource = value;
    }

    /**
     * The setter stores the given PsArray reference directly, without copying or validating it.
     */
    private PsArray imageMatrix;

    public final PsArray getImageMatrix()
    {
        return imageMatrix;
    }

    public final void setImageMatrix(PsArray value)
    {
        imageMatrix = value;
    }
}
