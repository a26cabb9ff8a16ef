/*
 * Base for layout nodes that form a parent chain over FO elements and answer length queries by
 * walking that chain. queryMetric answers for its own element from metric codes 3 to 6, and
 * otherwise hands the query to the nearest ancestor that owns the issuing element. Each helper
 * lookup climbs getParent until an ancestor passes a test on its content flag, paint flag, float
 * state or layout type. The content and paint flags are set at construction from the element.
 * Content sizes, layout and resumed layout must come from subclasses, since the defaults here
 * throw.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.markup.FoElement;
import com.belvovio.editor.internal.rendering.RenderContext2;

/// <summary>
/// レイアウト要素の基底実装
/// </summary>
public abstract class BlockLayoutBase implements ItemTransform
{
    /** <summary>本表現で処理するFO要素</summary> */
    protected FoElement owner;
    /**
     * Set from the element's hasContentArea. getBreakIpd and getPrecedingBpd stop only at
     * ancestors that have this flag.
     */
    protected boolean contentFlag;
    /**
     * The element constructor sets this only when contentFlag is true. getFirstContentIpd and
     * getFirstContentBpd stop at ancestors that have this flag and are not floating.
     */
    protected boolean paintFlag;


    /**
     * Leaves the node with no element and with both flags false.
     */
    public BlockLayoutBase()
    {
        setContentFlag(false);
        setPaintFlag(false);
        owner = null;
    }

    /// <summary>Layoutオブジェクトを作る</summary>
    /// <param name="marker">対象のFOエレメント</param>
    public BlockLayoutBase(FoElement marker)
    {
        owner = marker;
        // marker must be non-null. When the element has no content area, paintFlag keeps its
        // default of false.
        setContentFlag(marker.hasContentArea());
        if (isContentFlag())
        {
            setPaintFlag(true);
        }
    }


    /// <summary>指定FOエレメントに対する基準長を戻す</summary>
    /// <param name="metric">基準長の種類</param>
    /// <param name="issuer">基準長を求めるFOElement</param>
    /// <returns>基準長</returns>
    @Override
    public int queryMetric(int metric, FoElement issuer)
    {
        // For its own element the answer is direct. Any metric code outside 3 to 6 gives 0.
        if (issuer == this.owner)
        {
            switch (metric)
            {
                case 3:
                    return getParentIpd();
                case 4:
                    return getBreakIpd();
                case 5:
                    return getFirstContentIpd();
                case 6:
                    return getFirstContentBpd();
                default:
                    return 0;
            }
        }
        // 自身の管理対象でなければ該当する祖先に委ねる
        ItemTransform la = this.getParent();
        // Climbs to the first ancestor whose owner is the issuer, so a query from a grandparent's
        // element is answered by that grandparent's queryMetric. If no ancestor owns the issuer,
        // the result is 0.
        while (la != null && issuer != la.getOwner())
            la = la.getParent();
        if (la != null)
            return la.queryMetric(metric, issuer);
        return 0;
    }

    protected final int getFirstContentIpd()
    {
        ItemTransform la = this.getParent();
        while (la != null)
        {
            // A floating ancestor is skipped even when painted, so the size comes from the nearest
            // painted, non-floating ancestor. With none, the result is 0.
            if (la.isPaintFlag() && !la.isFloat())
                return la.getContentIpd();
            la = la.getParent();
        }
        return 0;
    }

    protected final int getFirstContentBpd()
    {
        // Same walk as getFirstContentIpd, but returns the block-progression size.
        ItemTransform la = this.getParent();
        while (la != null)
        {
            if (la.isPaintFlag() && !la.isFloat())
                return la.getContentBpd();
            la = la.getParent();
        }
        return 0;
    }

    protected final BlockContainerLayout findContainerAncestor()
    {
        ItemTransform la = this.getParent();
        while (la != null)
        {
            // Only BlockContainerLayout ancestors are tested; any other ancestor is passed over.
            BlockContainerLayout alpha = TypeHelper.asType(la, BlockContainerLayout.class);
            if (alpha != null)
            {
                int kind = alpha.getWidth().value;
                // Width codes 1, 206 and 110 accept this ancestor at once.
                if (kind == 1 || kind == 206 || kind == 110)
                {
                    return alpha;
                }
                if (alpha.getBorderContext().isInherited())
                {
                    // With an inherited border context, the search stops here and returns the
                    // ancestor's grandparent passed through asType as a BlockContainerLayout.
                    return TypeHelper.asType(alpha.getParent().getParent(), BlockContainerLayout.class);
                }
                if (kind == 9)
                {
                    BlockContainerLayout self = TypeHelper.asType(this, BlockContainerLayout.class);
                    // Width code 9 is accepted only when this node is itself a
                    // BlockContainerLayout with width code 1 and all four sides of type 9.
                    if (self != null && self.getWidth().value == 1
                            && self.getWidth().before.getType() == 9
                            && self.getWidth().after.getType() == 9
                            && self.getWidth().start.getType() == 9
                            && self.getWidth().end.getType() == 9)
                    {
                        return alpha;
                    }
                }
                // If the earlier tests fail, an ancestor whose own parent is a
                // ParagraphLayoutManager is still accepted.
                if (TypeHelper.isInstance2(la.getParent(), ParagraphLayoutManager.class))
                {
                    return alpha;
                }
            }
            la = la.getParent(); //親に潜る
        }
        return null;
    }

    @Override
    public abstract ItemTransform getParent();



    /// <summary>
    /// 自身を囲む要素のipdを戻す
    /// </summary>
    protected final int getParentIpd()
    {
        // Only the immediate parent counts; a node without a parent gives 0.
        ItemTransform la = getParent();
        if (la != null)
            return la.getContentIpd();
        return 0;
    }
    public final int getBreakIpd()
    {
        ItemTransform la = getParent();
        while (la != null)
        {
            // Takes the nearest ancestor with a content area, whatever its type; 0 when none is
            // found.
            if (la.isContentFlag())
                return la.getContentIpd();
            la = la.getParent(); //親に潜る
        }
        return 0;
    }
    protected final int getPrecedingBpd()
    {
        ItemTransform la = getParent();
        while (la != null)
        {
            if (la.isContentFlag())
            {
                // Among ancestors with a content area, a BlockContainerLayout counts only with
                // positioning code 1, 51, 206 or 215, and a ParagraphLayoutManager always counts.
                // Any other ancestor is skipped and the climb goes on.
                if (TypeHelper.isInstance2(la, BlockContainerLayout.class))
                {
                    int positioning = TypeHelper.asType(la, BlockContainerLayout.class).getBorderContext().getPositioning().value;
                    if (positioning == 1 || positioning == 51 || positioning == 206 || positioning == 215)
                    {
                        return la.getContentBpd();
                    }
                }
                else if (TypeHelper.isInstance2(la, ParagraphLayoutManager.class))
                {
                    return la.getContentBpd();
                }
            }
            la = la.getParent(); //親に潜る
        }
        return 0;
    }

    @Override
    public int getContentIpd()
    {
        // The ancestor walks above call these sizes on parents, so any subclass that can be a
        // parent must override both.
        throw new NotSupportedException("getContentAreaIPD() called when it should have been overridden");
    }
    @Override
    public int getContentBpd()
    {
        throw new NotSupportedException("getContentAreaBPD() called when it should have been overridden");
    }
    @Override
    public boolean isContentFlag()
    {
        return contentFlag;
    }

    protected final void setContentFlag(boolean value)
    {
        contentFlag = value;
    }

    @Override
    public boolean isPaintFlag()
    {
        return paintFlag;
    }

    protected final void setPaintFlag(boolean value)
    {
        paintFlag = value;
    }

    @Override
    public boolean isFloat()
    {
        return false;
    }

    /// <summary>処理対象のFO要素を戻す</summary>
    @Override
    public final FoElement getOwner()
    {
        return owner;
    }

    /// <summary>親に問い合わせる。親がなければfalse</summary>
    @Override
    public boolean hasLayoutTrait()
    {
        ItemTransform parent = getParent();
        // The answer comes from the first ancestor that overrides this method. With no such
        // ancestor, the walk reaches a null parent and returns false.
        return parent == null ? false : parent.hasLayoutTrait();
    }
    @Override
    public void performLayout()
    {
        // ParagraphLayoutManager calls this on children while it resumes, so those children must
        // override it.
        throw new NotSupportedException("Not implemented");
    }
    @Override
    public boolean isRestartable()
    {
        return false;
    }

    /// <summary>再開位置を指定したレイアウト。既定では未対応</summary>
    /// <param name="state">状態</param>
    /// <param name="parentLength">作業サイズ</param>
    /// <param name="stack">子ノードスタック</param>
    /// <param name="pos">再開位置</param>
    /// <param name="power">再開ItemTransform</param>
    @Override
    public List<RenderContext2> layoutChild(LayoutFlags state,
                                            int parentLength, Stack<ItemTransform> stack, Position2 pos, ItemTransform power)
    {
        // ParagraphLayoutManager calls this on the child it resumes with a restart stack, so any
        // layout that can be resumed must override it.
        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException("Not implemented");
    }
}
