package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels;

/**
 * Two values handed back together, most often a pixel buffer and the bounds it covers
 * ({@code PixelResult<int[], Rectangle2>}), also a style and a run length, or options and a count. The callers
 * read the items under several names: getFirst / getPixels / getPixelData / getData / getKey / getStyle give
 * the first, getSecond / getBounds / getCount give the second.
 *
 * @param <T1> The type of the first item.
 * @param <T2> The type of the second item.
 */
public class PixelResult<T1, T2>
{
    private final T1 first;
    private final T2 second;

    public PixelResult(T1 first, T2 second)
    {
        this.first = first;
        this.second = second;
    }

    public final T1 getFirst()
    {
        return first;
    }

    public final T2 getSecond()
    {
        return second;
    }

    public final T1 getPixels()
    {
        return first;
    }

    public final T1 getPixelData()
    {
        return first;
    }

    public final T1 getData()
    {
        return first;
    }

    public final T1 getKey()
    {
        return first;
    }

    public final T1 getStyle()
    {
        return first;
    }

    public final T2 getBounds()
    {
        return second;
    }

    public final T2 getCount()
    {
        return second;
    }
}
