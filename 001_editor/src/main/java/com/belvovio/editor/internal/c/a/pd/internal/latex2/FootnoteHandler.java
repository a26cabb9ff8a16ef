/*
 * Turns a \footnote command into a footnote box in the layout tree and passes the rest of the text
 * back to the parser. parse saves the active style and inspects the layout node at the index equal
 * to the tree's size. If that node flattens to any items, parse returns an anchor node early.
 * Otherwise it reads the braced argument and runs the footnote sequence on Document2 and
 * LayoutTree, restoring the saved style at the end. buildFootnoteBox is called inside that
 * sequence and only acts when the footnote is empty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.latex2;

import com.belvovio.editor.internal.c.a.pd.internal.html.fonts.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.ElementFactoryBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.layout.text.Footnote2;
import com.belvovio.editor.internal.math.latex.FormulaNodeFactory;
import com.belvovio.editor.internal.math.latex.TextHelper;
import com.belvovio.editor.internal.math.latex.TextHelper.Delimiter;
import com.belvovio.editor.internal.c.a.pd.internal.layout20.Document2;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutTree;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.Group2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;

import java.util.List;
import java.util.Map;

public final class FootnoteHandler
	extends TokenParser
{
	/**
	 * Style captured at the start of parse and restored through setColor after the footnote body
	 * has been queued.
	 */
	private Color2 savedMode;
	/**
	 * Overwritten on every parse call and passed to buildFootnoteBox to locate the node for the
	 * box.
	 */
	private int footnoteIndex;

	public FootnoteHandler(DocumentContext context, Document2 document)
	{
		super(context, document);
	}

	@Override
	public boolean canParse(String text)
	{
		return text.startsWith("\\footnote");
	}

	@Override
	public SceneNode parse(String text)
	{
		// remember current color
		savedMode = document.getActiveStyle();

		// get current layout
		LayoutTree layout = document.getLayoutTree();

		footnoteIndex = layout.size();
		SceneNode node = layout.getNode(footnoteIndex);
		List<SceneNode> items = TextHelper.flattenNode(node);
		document.addNodes(items);

		// output superscript anchor
		if (items.size() > 0)
		{
			// Early exit: the flattened items have already been added to the document, and the
			// argument parsing and setText below are skipped.
			return FormulaNodeFactory.toNode(node);
		}

		// footnote symbol color
		document.setColor(Color2.BLACK);

		String content = text.substring("\\footnote".length());

		String[] tempLet0 = new String[] { content };
		// splitParts reads the braced arguments and writes the unread remainder back through the
		// one-element array, which is then copied into content.
		List<String> keywords = parser.splitParts(tempLet0, Delimiter.BRACES);
		content = tempLet0[0];
		if (keywords.size() == 0)
		{
			// With no braced argument, a single space becomes the only keyword, so get(0) and
			// setFilters below always have one entry.
			keywords.add(" ");
		}

		keywords.set(0, StringUtil.trimLeading(keywords.get(0)));

		// The level is raised before the box is built and lowered after addTagNodesTrue, so
		// nesting is balanced within this call, and popLayoutState runs only after the box exists.
		layout.pushFootnote();
		document.closeEquation();
		document.setLevel(document.getLevel() + 1);
		layout.markFootnoteEnd();
		layout.resetFootnoteFlags();
		document.setTrailingMode(true); // add trailing spaces
		buildFootnoteBox(footnoteIndex, layout.getFootnote());
		document.popLayoutState();
		parser.setFilters(keywords);
		document.addTagNodesTrue();
		document.setLevel(document.getLevel() - 1);
		document.setColor(savedMode);

		setText(content);

		return null;
	}

	// build footnote block in the layout tree
	private Group2 buildFootnoteBox(int index, Footnote2 footnote)
	{
		// map box start to specified index
		if (footnote.isEmpty3())
		{
			// Moves the node left by its own width, so a node 12 wide shifts by -12, and then
			// records it as both an element and the last element of the footnote.
			SceneNode node = document.getLayoutTree().getNodeAt(index);
			// push removed notes back to the left
			TextHelper.shiftRight(node, -TextHelper.getWidth(node));
			Group2 group;
			footnote.addElement(node);
			footnote.setLastElement(node);

			group = ElementFactoryBuilder.getInstance().getFactory().getGroup();
			group.add(node);

			return group;
		}

		// Returns null when the footnote already has content; parse does not use the return value.
		return null;
	}

	@Override
	public void registerTokens(Map<String, TokenParser> table)
	{
		table.put("\\footnote", this);
	}
}
