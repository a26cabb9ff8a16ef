/*
 * Walks an OfficeMath subtree and builds a tree of layout nodes from it. buildLayout creates the
 * root node, and the visit callbacks keep a stack whose top is the node that receives new
 * children. Each nested OfficeMath pushes a styled node and pops it at its end, runs become text
 * or line-break nodes, and shapes become shape nodes. Runs between a field start and its
 * separator, or its end when there is no separator, are skipped by locking. After the walk, the
 * root is laid out and its bounds are adjusted before it is returned.
 */
package com.belvovio.editor.internal.c.a.w;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;

final class MathLayoutBuilder extends DocumentVisitor
{
	final MathLayoutNode buildLayout(OfficeMath omath) throws Exception
	{
		m_context = new MathLayoutContext(omath.getDocument());

		m_current = StyleResolver2.applyFill(omath.isTopLevel() ? omath : new OfficeMath(omath.getDocument(), new MathProperties()), null, m_context);
		// The root stays at the bottom of the stack, so after the last pop in visitOfficeMathEnd,
		// peek still returns it.
		m_stack.push(m_current);
		m_current.setFontSize(getSectionWidth(omath));
		omath.accept(this);
		m_current.layout();

		// An empty result gets a square of half the math size; size 24 gives a 12 by 12 box.
		if (m_current.getBounds().isEmpty())
		{
			float size = (float)(omath.getProperties().getSize() / 2.0);
			m_current.setBounds(new RectF(0f, 0f, size, size));
		}

		// For a width of 14 and a line height of 20, delta is 6: the center grows by 6, the top
		// moves up by 6 and the content shifts down by 6.
		if (m_current.getBounds().getWidth() < m_current.getLineHeight())
		{
			RectF bounds = m_current.getBounds();
			float delta = m_current.getLineHeight() - bounds.getWidth();
			m_current.setCenter(m_current.getCenter() + delta);
			m_current.setBounds(new RectF(bounds.getX(), bounds.getY() - delta, bounds.getHeight(), m_current.getLineHeight()));

			// A translation needs a matrix, so one is created when the content has none.
			if (m_current.getContent().getMatrix() == null)
				m_current.getContent().setMatrix(new Matrix3());
			m_current.getContent().getMatrix().translate(0f, delta, 0);
		}

		m_current.cloneContent();

		return m_current;
	}

	private static float getSectionWidth(OfficeMath omath)
	{
		Section section = (Section)omath.getAncestor(NodeType.SECTION);
		// With no enclosing section, the font size is seeded with NaN.
		if (section == null)
			return Float.NaN;

		return section.getPageSetup().getPageWidth();
	}

	@Override
	public final int visitOfficeMathStart(OfficeMath node) throws Exception
	{
		m_current = StyleResolver2.applyFill(node, m_current, m_context);
		m_stack.push(m_current);
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitOfficeMathEnd(OfficeMath node)
	{
		m_stack.pop();
		m_current = m_stack.peek();
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitRun(Run args)
	{
		// While the builder is locked, runs add nothing.
		if (!isLocked())
		{
			if (StringSwitchMap.areEqual(args.getText(), ControlChar.LINE_BREAK))
			{
				// A break marked as coming after a break goes to the parent if there is one;
				// otherwise it goes to the current node.
				if (args.isAfterBreak() && m_current.getParent() != null)
					m_current.getParent().addChild(new MathLineBreakNode(m_context));
				else
					m_current.addChild(new MathLineBreakNode(m_context));
			}
			else
			{
				for (MathTextNode text : splitText(args.getText(), StyleResolver2.resolveRunStyle(args, 1)))
					m_current.addChild(text);
			}
		}
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitShapeStart(Shape args)
	{
		m_current.addChild(new MathShapeNode(m_context, m_current.getParent().getProperties(), args));
		return VisitorAction.CONTINUE;
	}

	/**
	 * Cuts text into marked runs of operator characters and unmarked runs of other characters, and
	 * puts each '&' on its own; "aob", where o is an operator, gives unmarked "a", marked "o" and
	 * unmarked "b".
	 */
	private ArrayList<MathTextNode> splitText(String text, MathRunStyle props)
	{
		ArrayList<MathTextNode> items = new ArrayList<MathTextNode>();
		StringBuilder buf1 = new StringBuilder();
		StringBuilder buf2 = new StringBuilder();

		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			if (ch == '&')
			{
				// '&' always becomes a separate item of its own
				buf1 = flushText(props, false, buf1, items);
				buf2 = flushText(props, true, buf2, items);
				ListUtil.addItem(items, new MathTextNode(m_context, "&", props));
			}
			else if (MathSymbolTables.isOperator(ch))
			{
				buf1 = flushText(props, false, buf1, items);
				buf2.append(ch);
			}
			else
			{
				buf2 = flushText(props, true, buf2, items);
				buf1.append(ch);
			}
		}

		// At most one buffer is non-empty here, because each character flushes the other buffer.
		flushText(props, false, buf1, items);
		flushText(props, true, buf2, items);

		return items;
	}

	/**
	 * Callers must assign the returned empty buffer back, or the same text would be added again.
	 */
	private StringBuilder flushText(MathRunStyle props, boolean marked, StringBuilder buf, ArrayList<MathTextNode> items)
	{
		if (buf.length() > 0)
		{
			MathTextNode item = new MathTextNode(m_context, buf.toString(), props);
			item.setMarked(marked);
			items.add(item);
		}

		return new StringBuilder();
	}

	@Override
	public final int visitFieldStart(FieldStart args) throws Exception
	{
		Field field = args.getField();
		FieldRange range = field.getRange();
		// A field without a separator and with a range that is neither a boundary nor empty is
		// visited through a FieldAwareTextProcessor before locking.
		if (!field.hasSeparator() && range != null && !range.isBoundary() && !range.isEmpty())
			range.accept(this, new FieldAwareTextProcessor(range, false), 1);
		lock();
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitFieldSeparator(FieldSeparator args)
	{
		unlock();
		return VisitorAction.CONTINUE;
	}

	@Override
	public final int visitFieldEnd(FieldEnd args)
	{
		// With a separator, the unlock has already happened in visitFieldSeparator.
		if (!args.hasSeparator())
			unlock();
		return VisitorAction.CONTINUE;
	}

	private MathLayoutNode m_current;
	private ObjectStack<MathLayoutNode> m_stack = new ObjectStack<MathLayoutNode>();
	private MathLayoutContext m_context;
}
