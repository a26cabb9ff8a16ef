/*
 * Builds a page from a sequence of numbered lines, tracking the open line and its index against
 * the node's start index. update() must run before the first nextLine so that numbering starts at
 * the node's index. nextLine closes any open line, which resolves that line's dependencies and
 * releases its fonts, then creates the next line and registers the node's labels as its dependency
 * groups. The dependency helpers share the registry held by the document resources, keyed by group
 * string. findFont falls back from the page's own font source to the document's font lists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.base.FontFile;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Dependency;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.DependencyRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.DocumentResources;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.FontCollection;
import com.belvovio.editor.internal.c.a.pd.internal.clipping.Listener;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontEntry;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.FontRequest;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.regions.LayoutNodeBase;

abstract class PageLayoutBox extends PageLayoutBase implements PageLayouter
{
    protected DocumentResources document;
    protected DependencyRegistry dependencies;
    protected LayoutNodeBase node;
	protected LineContext currentLine;
	protected int currentIndex = 0;
	protected int startIndex = 0;

	/**
	 * document must be non-null: its dependency registry is fetched here and kept for every later
	 * group call.
	 */
	public PageLayoutBox(DocumentResources document, LayoutNodeBase node)
	{
		super(node);

		this.document = document;
        this.dependencies = document.getDependencies();
		this.node = node;
	}

	public PageDescriptor getPageSetup()
	{
		return document.getPageSetup();
	}

	@Override
	public LineContext getCurrentLine()
	{
		return currentLine;
	}

	void setCurrentLine(LineContext line)
	{
		currentLine = line;
	}

	int getCurrentIndex()
	{
		return currentIndex;
	}

	@Override
	public void update()
	{
		// currentIndex sits one below startIndex so that the first nextLine creates line
		// startIndex; a node index of 5 gives currentIndex 4, and the first line is then numbered
		// 5.
		startIndex = node.getIndex();
		currentIndex = startIndex - 1;
	}

	/**
	 * Returns the earliest value registered under group, or null when the registry returns null or
	 * an empty list; getLastDependency does the same from the other end.
	 */
	public Dependency getFirstDependency(String group)
	{
        GenericList<Dependency> dependencies = this.dependencies.getValues(group);
        if (dependencies != null && dependencies.size() > 0)
        {
            return dependencies.get_Item(0);
        }
		return null;
	}

	public Dependency getLastDependency(String group)
	{
        GenericList<Dependency> dependencies = this.dependencies.getValues(group);
        if (dependencies != null && dependencies.size() > 0)
        {
            return dependencies.get_Item(dependencies.size() - 1);
        }
        return null;
    }

	/**
	 * Registers the current line's style set under group. Null or empty groups are ignored;
	 * otherwise currentLine must be non-null.
	 */
	public void addValue(String group)
	{
        if (group != null && group.length() > 0)
        {
            dependencies.addValue(group, currentLine.getStyleSet());
        }
	}

	/**
	 * An unresolved group is recorded as pending and false is returned, so the caller can try
	 * again after markResolved; a resolved group returns true and changes nothing.
	 */
	public boolean tryResolve(String group)
	{
        if (dependencies.isResolved(group) == false)
        {
            dependencies.addPending(group);
            return false;
        }
		return true;
	}

	public void markResolved(String group)
	{
		dependencies.markResolved(group);
	}

	/**
	 * Attaches the listener to the current line's style set and also registers that style set with
	 * the registry under the group, so the style set must implement Listener for the cast to
	 * succeed.
	 */
	public void addListener(String group, Listener listener)
	{
        currentLine.getStyleSet().addListener(group, listener);
        dependencies.addListener(group, (Listener) currentLine.getStyleSet());
	}

	/**
	 * First looks the name up in the page's font source at the requested weight. On a miss, unless
	 * the script value is 104, it scans the document font lists from the last index of the top
	 * level downward, with the fixed second argument 74. A lower level is reached only when the
	 * script value is 34, each time a level runs out, and never below level 1. Returns the request
	 * with the found font set, or null.
	 */
	public FontRequest findFont(FontRequest request)
	{
        FontCollection fonts = document.getFonts();
        String name = request.getName();
        int width = request.getWeight();
        int style = request.getScript();
        boolean simulate = false;
        FontEntry entry;

		entry = getFontSource().lookupFont(name, width);
        if (entry == null && style != 104)
        {
            if (style == 34)
            {
                simulate = true;
            }
            // Search the font lists from the innermost level outwards
            int level = fonts.getLevelCount();
            int size = fonts.getSize(level);
            int index = size - 1;
            while (index < 0 && simulate && level > 1)
            {
                --level;
                size = fonts.getSize(level);
                index = size - 1;
            }
            while (index >= 0)
            {
                entry = fonts.getList(level, index).lookupFont(name, 74);
                if (entry != null)
                {
                    break;
                }
                --index;
                if (index < 0 && simulate && level > 1)
                {
                    --level;
                    size = fonts.getSize(level);
                    index = size - 1;
                }
            }
        }
        if (entry == null) return null;
        request.setFont(entry);
        return request;
    }

    protected abstract LineContext createLine(int lineNo, boolean force);

	/**
	 * The open line must be finished before the next is created, so its dependencies are resolved
	 * and its fonts released before the new style set takes over.
	 */
	public LineContext nextLine(boolean force)
	{
		if (currentLine != null)
		{
			finishLine();
		}
        this.currentIndex++;
		currentLine = createLine(currentIndex, force);
		// Both labels become dependency groups of the new line; addValue skips them when they are
		// null or empty.
		addValue(this.node.getName().getLabel());
		addValue(this.node.getLabel());
		return currentLine;
	}

	/**
	 * Dependencies are resolved for the style set before its fonts are released, and currentLine
	 * is cleared last so later calls see no open line.
	 */
	protected void finishLine()
	{
        dependencies.resolveFor(currentLine.getStyleSet());
		document.getFonts().release(currentLine.getStyleSet());
		currentLine = null;
	}

	public abstract void prepare();

	/**
	 * The rule comes from the node's level, and level 9 is refined by valueCache. A nonzero value
	 * maps 11, 10 or anything else to 40, 41 or 88. A zero value uses the count, raised to at
	 * least 1: a count of 3 gives 40 and a count of 4 gives 41.
	 */
	public void adjustBreakClass(FontFile valueCache)
	{
		int breakClass = node.getLevel();

		if (valueCache != null && breakClass == 9)
		{
			if (valueCache.getValue() != 0)
			{
				switch (valueCache.getValue())
				{
					case 11:
						breakClass = 40;
						break;
					case 10:
						breakClass = 41;
						break;
					default:
						breakClass = 88;
						break;
				}
			}
			else
			{
				int count = valueCache.getCount();
				breakClass = (count > 0 ? count : 1) % 2 == 0 ? 41 : 40;
			}
		}
		// Insert a blank line when the parity of the current index does not match
        if (breakClass == 43)
        {
            // Rules 43 and 99 count lines from the node's start. With startIndex 5 and
            // currentIndex 5 the count is 1, which is odd, so rule 43 forces one extra line and
            // rule 99 does not.
            if ((currentIndex - startIndex + 1) % 2 != 0)
            {
                currentLine = nextLine(true);
            }
        }
        else if (breakClass == 99)
        {
            if ((currentIndex - startIndex + 1) % 2 == 0)
            {
                currentLine = nextLine(true);
            }
        }
        else if (breakClass == 40)
        {
            // Rules 40 and 41 test the absolute currentIndex instead: with currentIndex 6, rule 41
            // forces a line and rule 40 does not.
            if (currentIndex % 2 != 0)
            {
                currentLine = nextLine(true);
            }
        }
        else if (breakClass == 41)
        {
            if (currentIndex % 2 == 0)
            {
                currentLine = nextLine(true);
            }
        }
        // Any open line, including one just forced, is finished here, so currentLine is null when
        // the method returns.
        if (currentLine != null)
        {
            finishLine();
        }
    }

	public abstract void layoutPage();

	/**
	 * Pages of this kind cannot be reset; the call throws every time.
	 */
	@Override
	public void reset()
	{
		throw new InvalidOperationException2();
	}
}
