/*
 * A ByteStream.owner node that also carries two range values. The constructor forwards all
 * geometry and the parent to the superclass and keeps what copy() returns for each range, not the
 * passed objects.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

/// <summary>
/// 二つの範囲値を併せて持つノード
/// </summary>
public class BorderedBox extends ByteStream.owner
{
    /// <summary>
    /// 一つ目の範囲値の複製
    /// </summary>
    public RangeValue firstRange;
    /// <summary>
    /// 二つ目の範囲値の複製
    /// </summary>
    public RangeValue secondRange;

    /// <summary>
    /// 自身を構築する
    /// </summary>
    public BorderedBox(int x1world, int y1world, int x2world, int y2world,
                       int x1, int y1, RangeValue first, RangeValue second,
                       double fixedScale, int height, int width, int length, double distance, ByteStream.owner parent)
    {
        super(x1world, y1world, x2world, y2world, x1, y1, fixedScale, height, width, length, distance, parent);
        // Both ranges must be non-null, because copy() is called on each one.
        this.firstRange = first.copy();
        this.secondRange = second.copy();
    }
}
