package com.belvovio.editor.internal.c.a.s.internal.layout5;

/// <summary>
/// レイアウト処理の通知を受けるインターフェイス
/// </summary>
public interface ILayoutVisitor
{
    /// <summary>
    /// 後続の情報を受け取る
    /// </summary>
    /// <param name="node">後続の情報</param>
    void onNode(com.belvovio.editor.internal.layout.values.SizeProperties node);
    /// <summary>
    /// 自身の処理終了を宣言する。
    /// </summary>
    void finish();
}
