/*
 * Produces a numbered sequence of lines, each tied to a page, and keeps a shared name registry in
 * step with them. initialize must run first so numbering starts at the parent's sequence number.
 * advance closes any open line, then numbers and creates the next one through createItem and
 * registers the root's and parent's ids against its page. closeCurrent resolves the registry's
 * dependencies on that page and adds it to the page set. onNode pads the line count to a required
 * parity and then closes the open line.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout5;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

/// <summary>
/// ラインを順に作成する要素の基底
/// </summary>
public abstract class TextRunIterator extends BaseLayoutElement implements ILayoutVisitor
{
    /// <summary>
    /// 組版基盤コンテキスト
    /// </summary>
    protected com.belvovio.editor.internal.c.a.s.internal.pagination.Paginator context;
    /// <summary>
    /// 名前の登録状態を保持する
    /// </summary>
    protected com.belvovio.editor.internal.c.a.s.internal.pagination.NameRegistry pageState;
    /// <summary>
    /// 親要素
    /// </summary>
    protected com.belvovio.editor.internal.formatting.pagemaster.AbstractPageMaster parentContext;
    /// <summary>
    /// 現在のライン
    /// </summary>
    protected Line2 current;
    /// <summary>
    /// ライン番号
    /// </summary>
    protected int currentIndex = 0;
    /// <summary>
    /// 処理開始ライン番号
    /// </summary>
    protected int startIndex = 0;

    /// <summary>
    /// 自身を構築する
    /// </summary>
    /// <param name="pageSet">コンテキスト</param>
    /// <param name="parent">親エレメント</param>
    public TextRunIterator(com.belvovio.editor.internal.c.a.s.internal.pagination.Paginator pageSet, com.belvovio.editor.internal.formatting.pagemaster.AbstractPageMaster parent)
    {
        super(parent);
        this.context = pageSet;
        // The registry is fetched once here, so pageSet must be non-null.
        this.pageState = context.getCache();
        this.parentContext = parent;
    }

    /// <summary>
    /// このエレメントの作業用ストア
    /// </summary>
    public final NodeFactory getItemStore()
    {
        return context.getRenderer();
    }

    /// <summary>
    /// 現在のライン
    /// </summary>
    @Override
    public Line2 getCurrent()
    {
        return current;
    }

    /// <summary>
    /// 現在のラインを設定する
    /// </summary>
    public final void setCurrent(Line2 value)
    {
        current = value;
    }

    /// <summary>
    /// ライン番号
    /// </summary>
    public final int getIndex()
    {
        return currentIndex;
    }

    /// <summary>
    /// このエレメントの初期化をおこなう。
    /// </summary>
    @Override
    public void initialize()
    {
        startIndex = parentContext.getSequenceNumber();
        // Starting one below startIndex makes the first advance produce line number startIndex; a
        // sequence number of 5 gives a first line numbered 5.
        currentIndex = startIndex - 1;
    }

    /// <summary>
    /// 最初に見つかった指定名のセグメントモデルを取得する。
    /// 見つからない場合は{@code null}を戻す。
    /// </summary>
    /// <param name="name">セグメント名</param>
    /// <returns>セグメント</returns>
    public final PageDescription findFirstItem(String name)
    {
        List index = pageState.getBindings(name);
        if (index != null && index.size() > 0)
        {
            // A null or empty binding list gives null; otherwise the entry at position 0 is
            // returned.
            return (PageDescription)index.get_Item(0);
        }

        return null;
    }

    /// <summary>
    /// 最後に見つかった指定名のセグメントモデルを取得する。
    /// 見つからない場合は{@code null}を戻す。
    /// </summary>
    /// <param name="name">セグメント名</param>
    /// <returns>セグメント</returns>
    public final PageDescription findLastItem(String name)
    {
        List index = pageState.getBindings(name);
        if (index != null && index.size() > 0)
        {
            // Same lookup as findFirstItem, but returns the entry at the end of the list.
            return (PageDescription)index.get_Item(index.size() - 1);
        }

        return null;
    }

    /// <summary>
    /// 名前を現在のラインのページに関連付ける。
    /// </summary>
    /// <param name="name">名前</param>
    public final void registerItem(String name)
    {
        // Null and empty names are skipped. Otherwise current must be non-null, because its page
        // is used.
        if (name != null && name.length() > 0)
        {
            pageState.associate(name, current.getPage());
        }
    }

    /// <summary>
    /// 名前が解決済みか調べ、未解決なら保留として登録する。
    /// </summary>
    /// <param name="name">名前</param>
    /// <returns>解決済みならtrue</returns>
    public final boolean tryRegister(String name)
    {
        // An unresolved name is marked pending and reported as false. A resolved name returns true
        // and changes nothing.
        if (!pageState.isResolved(name))
        {
            pageState.markPending(name);
            return false;
        }

        return true;
    }

    /// <summary>
    /// 設定名を状態保持管理オブジェクトから"解決済"(resolved)の状態に移行させる
    /// </summary>
    /// <param name="name">設定名</param>
    public final void removeEntry(String name)
    {
        pageState.resolve(name);
    }

    /// <summary>
    /// 状態保持管理オブジェクトに業務データを登録する
    /// </summary>
    /// <param name="name">設定名</param>
    /// <param name="obj">業務データ</param>
    public final void addEntry(String name, com.belvovio.editor.internal.c.a.s.internal.pagination.Resolvable obj)
    {
        // Both the current line's page and the registry record the reference, so current must be
        // non-null. The page itself is registered as the waiter.
        current.getPage().addPendingReference(name, obj);
        pageState.addWaiter(name, (com.belvovio.editor.internal.c.a.s.internal.pagination.Resolvable)current.getPage());
    }

    /// <summary>
    /// マーカー参照を現在または前のページから解決する
    /// </summary>
    /// <param name="marker">マーカー参照</param>
    /// <returns>解決できた参照。見つからなければnull</returns>
    public final com.belvovio.editor.internal.c.a.s.internal.markers.MarkerReference matchFragment(com.belvovio.editor.internal.c.a.s.internal.markers.MarkerReference marker)
    {
        com.belvovio.editor.internal.c.a.s.internal.pagination.Section2 pageSet = context.getPageSet();

        String name = marker.getName();
        int qualifier = marker.getQualifier();
        int entryState = marker.getEntryState();

        // The current page is searched first with the marker's own qualifier. Only when that fails
        // and entryState is not 104 are earlier pages searched, always with qualifier 74.
        com.belvovio.editor.internal.c.a.s.internal.markers.Marker property = getCurrentPage().findMarker(name, qualifier);
        if (property == null && entryState != 104)
        {
            // With entryState 34 the search may cross into earlier sections; otherwise it stays
            // within the last section.
            boolean isSecond = (entryState == 34);
            int section = pageSet.getSectionCount();
            // The search starts at the last page of the last section. If that section is empty and
            // crossing is allowed, the next loop steps back past empty sections: sections of 3 and
            // 0 pages start the search at section 1, index 2.
            int index = pageSet.getSectionPageCount(section) - 1;

            // 空のセクションを飛ばす
            for (; index < 0 && isSecond && section > 1; section--, index = pageSet.getSectionPageCount(section) - 1) ;

            while (index >= 0)
            {
                property = pageSet.getPage(section, index).findMarker(name, 74);
                if (property != null)
                {
                    break;
                }
                // When a section runs out, the search moves to the last page of the previous
                // section only if crossing is allowed. An empty previous section gives index -1,
                // which ends the loop.
                if (--index < 0 && isSecond && section > 1)
                {
                    section--;
                    index = pageSet.getSectionPageCount(section) - 1;
                }
            }
        }

        if (property == null)
        {
            return null;
        }

        // The found marker is bound into the passed reference, and that same reference is
        // returned.
        marker.bind(property);
        return marker;
    }

    /// <summary>
    /// ライン要素を作り出す。
    /// </summary>
    /// <param name="index">ライン行位置</param>
    /// <param name="isOverflow">フラグ</param>
    /// <returns>作成したライン要素</returns>
    protected abstract Line2 createItem(int index, boolean isOverflow);

    /// <summary>
    /// 新しいライン要素を作り出す。既に処理中の項目がある場合は先に確定する
    /// </summary>
    /// <param name="isOverflow">フラグ</param>
    /// <returns>作成したライン要素</returns>
    public Line2 advance(boolean isOverflow)
    {
        // Any open line is closed first, so its page is added to the page set before the next line
        // exists.
        if (current != null)
        {
            closeCurrent();
        }
        currentIndex++;
        current = createItem(currentIndex, isOverflow);

        // Both the root's id and the parent's id are tied to the new line's page.
        registerItem(parentContext.getRoot().getId());
        registerItem(parentContext.getId());

        return current;
    }

    /// <summary>
    /// 現在のラインを確定する。
    /// </summary>
    protected void closeCurrent()
    {
        // Dependencies are resolved before the page is added. current must be non-null here and is
        // left null, which lets the next advance skip closing.
        pageState.resolveDependencies(current.getPage());
        context.getPageSet().addPage(current.getPage());
        current = null;
    }

    /// <summary>
    /// パラメタの"改ページ"値に応じた処理をする
    /// </summary>
    /// <param name="pb"></param>
    @Override
    public final void onNode(com.belvovio.editor.internal.layout.values.SizeProperties pb)
    {
        // The parent's nesting level gives the default code. Only code 9 with a non-null pb is
        // refined from pb.
        int breakType = parentContext.getNestingLevel();

        if (pb != null && breakType == 9)
        {
            // A nonzero level maps 11 to 40, 10 to 41 and any other value to 88. With level 0 the
            // priority decides, with values below 1 counted as 1: priority 0 gives 40 and priority
            // 4 gives 41.
            if (pb.getLevel() != 0)
            {
                int level = pb.getLevel();
                if (level == 11)
                {
                    breakType = 40;
                }
                else if (level == 10)
                {
                    breakType = 41;
                }
                else
                {
                    breakType = 88;
                }
            }
            else
            {
                int priority = pb.getPriority();
                int value = (priority > 0 ? priority : 1);
                breakType = (value % 2 == 0) ? 41 : 40;
            }
        }

        // ライン数の偶奇に合わせて新しいラインを補う
        if (breakType == 43)
        {
            // Codes 43 and 99 test how many lines this iterator has made. With startIndex 1 and
            // currentIndex 3 the count is 3, so code 43 adds an overflow line and code 99 does
            // not.
            if (((currentIndex - startIndex) + 1) % 2 != 0)
            {
                current = advance(true);
            }
        }
        else if (breakType == 99)
        {
            if (((currentIndex - startIndex) + 1) % 2 == 0)
            {
                current = advance(true);
            }
        }
        else if (breakType == 40)
        {
            if (currentIndex % 2 != 0)
            {
                current = advance(true);
            }
        }
        else if (breakType == 41)
        {
            if (currentIndex % 2 == 0)
            {
                current = advance(true);
            }
        }

        // Any open line, including one just added, is closed, so onNode always ends with no
        // current line.
        if (current != null)
        {
            closeCurrent();
        }
    }

    @Override
    public void rejectOperation()
    {
        throw new InvalidOperationException();
    }
}
