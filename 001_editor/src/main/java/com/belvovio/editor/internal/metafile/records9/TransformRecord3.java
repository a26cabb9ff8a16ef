/*
 * Holds four edge values, a separate width and height, and a DibImage region on top of a base
 * record. Each setter stores its value with no cross-check against the others. Equality compares
 * the base fields, all six longs and the region, and hashing folds in the same values in the same
 * order.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class TransformRecord3
extends AbstractRecord
{
private long left;
private long top;
private long right;
private long bottom;
/**
 * Width is kept apart from the edges: for example, setting left 10 and right 30 leaves width
 * unchanged until setWidth is called.
 */
private long width;
private long height;
private DibImage region;
public TransformRecord3(EmfRecord2 r)
{
super(r);
}
public final long getLeft()
{
return left;
}
public final void setLeft(long value)
{
left = value;
}
public final long getTop()
{
return top;
}
public final void setTop(long value)
{
top = value;
}
public final long getRight()
{
return right;
}
public final void setRight(long value)
{
right = value;
}
public final long getBottom()
{
return bottom;
}
public final void setBottom(long value)
{
bottom = value;
}
public final long getWidth()
{
return width;
}
public final void setWidth(long value)
{
width = value;
}
public final long getHeight()
{
return height;
}
public final void setHeight(long value)
{
height = value;
}
public final DibImage getRegion()
{
return region;
}
public final void setRegion(DibImage value)
{
region = value;
}
protected final boolean equalsFields(TransformRecord3 other)
{
return super.matchesFields(other) && left == other.left && top == other.top && right == other.right && bottom == other.bottom && width == other.width && height == other.height && ObjectHelper.areEqual(region, other.region);
}
public boolean equals(Object other) {
if (ObjectHelper.areSame(null, other))
{
return false;
}
if (ObjectHelper.areSame(this, other))
{
return true;
}
if (ObjectHelper.getType(other) != ObjectHelper.getType(this))
{
return false;
}
return equalsFields((TransformRecord3)((other instanceof TransformRecord3) ? other : null));
}
public int hashCode() {
// Each long is cast to int, which keeps only its low 32 bits. Values that differ only above bit 31
// hash alike, but they still compare unequal in equalsFields.
return 397 * (397 * (397 * (397 * (397 * (397 * (397 * super.hashCode() ^ (int)left) ^ (int)top) ^ (int)right) ^ (int)bottom) ^ (int)width) ^ (int)height) ^ (region != null ? region.hashCode() : 0);
}
}
