/*
 * A fixed set of four side constants, Before, After, Start and End. The constructor is private, so
 * these are the only instances and can be compared by identity. toString prefixes the label; End
 * gives RelSide:end.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

/// <summary>
/// 相対的な辺を表す
/// </summary>
public class RelativeSide
{
    public static final RelativeSide Before = new RelativeSide("before");
    public static final RelativeSide After = new RelativeSide("after");
    public static final RelativeSide Start = new RelativeSide("start");
    public static final RelativeSide End = new RelativeSide("end");

    ///	<summary>
    ///	本インスタンスを識別するラベル
    /// </summary>
    private final String label;

    /**
     * Private, so no instance beyond the four constants can be made outside this class.
     */
    private RelativeSide(String label)
    {
        this.label = label;
    }

    public final String getLabel()
    {
        return label;
    }

    /// <summary>
    /// 自身の状態を表す文字列を戻す。
    /// </summary>
    /// <returns>状態を表す文字列。</returns>
    @Override
    public String toString()
    {
        return com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{"RelSide:", label});
    }
}
