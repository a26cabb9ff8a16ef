/*
 * FlagConfig that delegates the count and index mapping to an IndexMapper2 and reports two fixed
 * byte indices.
 */
package com.belvovio.editor.internal.shapes;

class CompositeFlagConfig implements FlagConfig
{
    private final IndexMapper2 mapper;
    private final byte background;
    private final byte foreground;

    public CompositeFlagConfig(IndexMapper2 mapper, byte background, byte foreground)
    {
        this.mapper = mapper;
        this.background = background;
        this.foreground = foreground;
    }

    @Override
    public int getCount()
    {
        return mapper.getCount();
    }

    @Override
    public int toOuter(int index)
    {
        return mapper.toOuter(index);
    }

    @Override
    public int toInner(int key)
    {
        return mapper.toInner(key);
    }

    @Override
    public int getForegroundIndex()
    {
        // Masking turns the signed byte into 0 to 255; for example, byte -1 gives 255.
        return this.foreground & 255 & 255;
    }

    @Override
    public int getBackgroundIndex()
    {
        return this.background & 255 & 255;
    }

    @Override
    public boolean isInverted()
    {
        // Compares the raw bytes, which gives the same result as comparing the two masked indices.
        return this.background == this.foreground;
    }
}
