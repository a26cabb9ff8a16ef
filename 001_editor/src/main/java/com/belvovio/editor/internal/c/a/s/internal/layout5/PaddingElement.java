/*
 * Padding on one side, built as a border node. All construction state goes to BorderNodeBase. Once
 * a length is settled, applyPosition reports it back to the source manager, but only when that
 * manager is a ListLayoutCallback.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

/// <summary>
/// パディングを表す要素
/// </summary>
public class PaddingElement extends BorderNodeBase
{
    /// <summary>
    /// 自身を構築する
    /// </summary>
    /// <param name="pos">位置</param>
    /// <param name="state">長さ</param>
    /// <param name="godown">辺</param>
    /// <param name="godeep"></param>
    /// <param name="kai"></param>
    /// <param name="freeContext"></param>
    public PaddingElement(Position2 pos,
                          com.belvovio.editor.internal.c.a.s.internal.borders.SideLength state,
                          RelativeSide godown,
                          boolean godeep,
                          boolean kai,
                          com.belvovio.editor.internal.layout.values.LengthLookup freeContext)
    {
        super(pos, state, godown, godeep, kai, freeContext);
    }

    /// <summary>
    /// 確定した長さを生成元に通知する。
    /// </summary>
    /// <param name="area">長さ</param>
    @Override
    public void applyPosition(com.belvovio.editor.internal.c.a.s.internal.textlayout2.LayoutInset area)
    {
        // The callback is optional. A source manager of any other type leaves the resolved padding
        // unreported, and the call does nothing.
        ListLayoutCallback pm =
                com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(getSourceManager(), ListLayoutCallback.class);
        if (pm != null)
        {
            // Passes the side held by the base node, so the callback can tell which side's padding
            // the length belongs to.
            pm.onPaddingResolved(getSide(), area);
        }
    }

    @Override
    public String toString()
    {
        // The output wraps the base description, in the form Padding[base text].
        com.belvovio.editor.internal.encoding.TextBuilder2 sb = new com.belvovio.editor.internal.encoding.TextBuilder2("Padding[");
        sb.append(super.toString());
        sb.append("]");
        return sb.toString();
    }
}
