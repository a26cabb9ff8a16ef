/*
 * Adapts a BulletFormat to the Bullet interface: each getter forwards straight to the wrapped
 * format that is set once in the constructor, so values are read live from it and nothing is
 * cached or converted here.
 */
package com.belvovio.editor.internal.presentation;

class BulletFormatAdapter implements Bullet
{
    public final BulletFormat format;

    public BulletFormatAdapter(BulletFormat format)
    {
        this.format = format;
    }


    @Override
    public final byte getType()
    {
        return format.getType();
    }


    @Override
    public final byte getNumberedBulletStyle()
    {
        return format.getNumberedBulletStyle();
    }


    @Override
    public final short getNumberedBulletStartWith()
    {
        return format.getNumberedBulletStartWith();
    }


    @Override
    public final boolean isNumbered()
    {
        return format.isBulletHardFontFlag();
    }


    @Override
    public final String getText()
    {
        return format.getTextValue();
    }
}
