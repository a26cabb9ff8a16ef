/*
 * Writes the text runs, spaces and tabs of one paragraph as HTML span elements, tracking the
 * horizontal distance written so that tabs can be sized against tab stops. Callers go through
 * beginParagraph, then the write methods, then endParagraph. Every public write method returns
 * early while _active is false. Each run is measured with the layout cache's font metrics and
 * added to _pos, and tab stops are resolved lazily once per paragraph. A tab at a stop with
 * alignment 1 or 2 leaves a pending span, which applyPendingTab widens once the following text is
 * measured, on the next tab, flush or endParagraph.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.binary.FontNames;
import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class ParagraphRunWriter
{
	ParagraphRunWriter(DocumentBase document, FieldProcessor2 writer, FontTracker tracker, HtmlSaveOptions options)
	{
		_document = document;
		_context = writer;
		_fontTracker = tracker;
		_options = options;
	}

	private HtmlFragmentWriter getWriter()
	{
		return _context.getFieldInfo();
	}

	/**
	 * Writes text with the caller's script flags. writeRun and writeRunPreserved use script 3, and
	 * the preserved form skips encoding through the layout font.
	 */
	final void writeText(Font font, String text, int script) throws Exception
	{
		if (!_active)
			return;

		writeSpan(font, text, script, false);
	}

	final void writeRun(Font font, String text) throws Exception
	{
		if (!_active)
			return;

		writeSpan(font, text, 3, false);
	}

	final void writeRunPreserved(Font font, String text) throws Exception
	{
		if (!_active)
			return;

		writeSpan(font, text, 3, true);
	}

	final void writeSpaces(Font font, int count) throws Exception
	{
		if (!_active)
			return;

		// Emits one span holding a single entity, passing count as the style flags and import
		// behavior 1, then advances by the width of one non-breaking space.
		writeSpanElement(font, 3, true, count, 1, "&#xa0;", 1);
		advance(font, ControlChar.NON_BREAKING_SPACE);
	}

	final void writeTab(Font font) throws Exception
	{
		if (!_active)
			return;

		// A pending aligned tab is settled first so that _pos includes the text before this tab,
		// then _previousPos is set equal to it.
		applyPendingTab();
		_previousPos = _pos;
		if (tryWriteAlignedTab(font))
			return;
		// Fallback when no stop lies ahead: if the paragraph resolved exactly one stop and this
		// run holds exactly one tab, a 36-wide leader is written at that stop with no pending
		// resize.
		if (_tabs != null && _tabs.length == 1 && hasSingleTab(font))
		{
			writeTabLeader(_tabs[0], 36, font, true);
			_pendingTab = null;
			return;
		}

		// Otherwise the tab becomes thirteen non-breaking spaces and a space in a preserved span,
		// after a symbol font is swapped for Arial.
		if (FontNames.isSymbolFont(font.getName()))
			font = withFontName(font, "Arial");
		writeSpan(font, "\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0 ", 3, true);
	}

	// True when the run owning the font contains exactly one tab character.
	private static boolean hasSingleTab(Font font)
	{
		Inline inline = MapUtil.castTo(font.getRunAttrs(), Inline.class);
		if (inline == null)
			return false;

		String text = inline.getText();
		int first = text.indexOf('\t');
		if (first < 0)
			return false;
		if (text.indexOf('\t', first + 1) < 0)
			return true;
		return false;
	}

	final void beginParagraph(Paragraph paragraph, boolean active)
	{
		// State resets only when a different paragraph arrives, so repeated calls for the same
		// paragraph keep the position and the _active value set on first entry.
		if (_paragraph != paragraph)
		{
			_paragraph = paragraph;
			resetOffsets();
			// Example: a left indent of 36 and a first-line indent of -18 give a starting indent
			// of 18.
			_indent = paragraph.getParagraphFormat().getLeftIndent() + paragraph.getParagraphFormat().getFirstLineIndent();
			_autoIndentList = true;
			_tabs = null;
			_active = active;
			_pendingTab = null;
			if (paragraph.isListItem())
			{
				// A hanging list item whose level uses a no-number style starts at the plain left
				// indent instead.
				if (paragraph.getParagraphFormat().getFirstLineIndent() < 0)
				{
					if (ListStyles.isNoNumberStyle(paragraph.getListLevel(false)))
						_indent = paragraph.getParagraphFormat().getLeftIndent();
				}
			}

			ParagraphListInfo info;
			// In list-label export mode 1, the start moves to the label start plus the label's tab
			// width, overriding the values set above.
			if (_options.getExportListLabels() == 1 && (info = ParagraphListInfo.forParagraph(_paragraph)).isListItem())
			{
				Paragraph listParagraph = _paragraph;
				ListIndentMetrics metrics = ListIndentMetrics.create(listParagraph, 1);
				_indent = metrics.getLabelStart() + metrics.getTabWidth();
			}
		}
	}

	final void setInline(Inline inline)
	{
		_currentInline = inline;
	}

	final void flush()
	{
		applyPendingTab();
	}

	final void endParagraph()
	{
		// Settles any pending tab before positions are cleared. Afterwards measurement restarts
		// from the left indent with list auto-indent off, until beginParagraph receives a
		// different paragraph.
		applyPendingTab();
		resetOffsets();
		_pendingTab = null;
		if (_paragraph != null)
		{
			_autoIndentList = false;
			_indent = _paragraph.getParagraphFormat().getLeftIndent();
		}
	}

	/**
	 * A run of n spaces becomes n-1 entities plus a plain space, so the length stays n and the
	 * line can break at its end. For example, 3 gives "&#xa0;&#xa0; ". A single space becomes one
	 * entity with no break point.
	 */
	private static String buildNbspSequence(int count)
	{
		if (count == 1)
			return "&#xa0;";

		StringBuilder builder = new StringBuilder(6 * count);
		for (int i = 0; i < count - 1; i++)
		{
			MapUtil.append(builder, "&#xa0;");
		}
		builder.append(' ');
		return builder.toString();
	}

	private void writeSpan(Font font, String text, int scriptFlags, boolean noWrap) throws Exception
	{
		StringFormatter.checkNotNull(text);
		writeWords(font, scriptFlags, noWrap, text);

		// Entities left in the text are turned back into real non-breaking spaces, because
		// measurement needs the actual character.
		if (text.contains("&#xa0;"))
			text = text.replace("&#xa0;", ControlChar.NON_BREAKING_SPACE);
		advance(font, text);
	}

	private void resetOffsets()
	{
		_indent = 0;
		_pos = 0;
		_previousPos = 0;
	}

	private void advance(Font font, String text)
	{
		if (_paragraph == null)
			return;

		// _pos grows by the raw width, while _previousPos becomes the old _pos plus the width of
		// the normalized text. For example, pos 100, raw width 20 and normalized width 18 give
		// _pos 120 and _previousPos 118. Nothing is measured before a paragraph has begun.
		double size = measureText(text, font);
		String normalized = StringFormatter.normalize(text);
		double altSize = StringFormatter.equal(normalized, text) ? size : measureText(normalized, font);
		_previousPos = _pos;
		_pos += size;
		_previousPos += altSize;
	}

	private void writeWords(Font font, int scriptFlags, boolean noWrap, String text) throws Exception
	{
		// Text that is not preserved is first re-encoded by the layout font resolved from the
		// script's font name and the bold/italic bits.
		if (!noWrap)
			text = encodeText(font, text, scriptFlags);

		// The tokenizer is told whether the element being written already ends with a space. Each
		// space run then goes out as a preserved span of entities tagged with import behavior 2.
		SpaceRunTokenizer enumerator = new SpaceRunTokenizer(text, endsWithSpace());
		while (enumerator.moveNext())
		{
			int run = enumerator.getCurrent().length();
			int importFlags = 0;
			boolean flag = noWrap;
			String value = enumerator.getCurrent();
			if (enumerator.isCurrentSpace())
			{
				flag = true;
				importFlags = 2;
				value = buildNbspSequence(run);
			}

			writeSpanElement(font, scriptFlags, flag, 0, importFlags, value, run);
		}
	}

	private boolean tryWriteAlignedTab(Font font) throws Exception
	{
		if (_paragraph == null)
			return false;

		// Stops are looked up against the indent plus the distance written so far in this
		// paragraph.
		double relPos = _indent + _pos;
		TabStopInfo tab = findTabStop(relPos);
		if (tab == null)
			return false;
		int alignment = tab.getAlignment();
		switch (alignment)
		{
			// Alignment 0 fills the gap up to the stop with a leader; for example, a stop at 144
			// reached from 100 gives a 44-wide leader. Both positions then jump to the stop.
			case 0:
				{
					double totalLeaderWidth = tab.getPosition() - relPos;
					writeTabLeader(tab, totalLeaderWidth, font, false);
					_pos += totalLeaderWidth;
					_previousPos = _pos;
					return true;
				}
			// Alignments 1 and 2 write a 36-wide placeholder that applyPendingTab resizes later;
			// positions are not advanced here.
			case 1:
			case 2:
				writeTabLeader(tab, 36, font, false);
				return true;
			// Other alignments fall back to the single-tab or plain-space handling in writeTab.
			case 3:
			case 4:
			case 6:
			case 7:
				return false;
			default:
				return false;
		}
	}

	private TabStopInfo findTabStop(double relPos)
	{
		// Stops are resolved once per paragraph, using the auto-indent flag current at that
		// moment. The first stop whose isAfter accepts the position is returned.
		if (_tabs == null)
			_tabs = StyleResolver2.resolveTabStops(_paragraph, _autoIndentList);

		for (TabStopInfo stop : _tabs)
		{
			TabStopInfo tab = stop;
			if (tab.isAfter(relPos))
				return tab;

		}
		return null;
	}

	private String encodeText(Font font, String text, int scriptFlags)
	{
		FontEntry3 layoutFont = _document.getLayoutCache().resolveFont(font.getFontName(scriptFlags), font.getBoldItalicBits());
		return layoutFont.encode(text);
	}

	/**
	 * Import behavior applies to every span. Orientation styles are added only when the current
	 * inline has toggles and their isHidden value is true.
	 */
	private CssStyle buildSpanStyle(int run, int importFlags)
	{
		CssStyle style = new CssStyle();
		applyImportBehavior(style, importFlags);
		if (_currentInline == null)
			return style;
		ToggleProperties toggles;
		if ((toggles = _currentInline.getRunPr().getToggles()) != null)
		{
			if (!toggles.isHidden())
				return style;
		}
		else
		{
			return style;
		}

		// With CSS saving called, EPUB properties are used. Otherwise a single character is set
		// upright and the span is rotated -90 degrees, with the standard and WebKit transforms
		// added only for runs longer than one character.
		if (_options.isCssSavingCalled())
		{
			style.putString("-epub-text-orientation", "upright");
			style.putString("-epub-text-combine-horizontal", "all");
		}
		else
		{
			if (run == 1)
			{
				style.putString("text-orientation", "upright");
				style.putString("-webkit-text-orientation", "upright");
			}

			style.putString("display", "inline-block");
			CssSource rotation = new CssSource(new CssValue[]{new RotationValue(-90.0)});
			style.putFunction("-moz-transform", "rotate", rotation);
			if (run > 1)
			{
				style.putFunction("transform", "rotate", rotation);
				style.putFunction("-webkit-transform", "rotate", rotation);
			}
		}
		return style;
	}

	private boolean endsWithSpace()
	{
		// True when the current element has no children, when its last child has index 6, or when
		// that child holds one text node ending in a space. False when there is no current
		// element.
		MarkupElement root = getWriter().getCurrent();
		if (root == null)
			return false;
		if (root.getChildren5().getCount() == 0)
			return true;

		MarkupElement tail = MapUtil.castTo(root.getChildren5().get(root.getChildren5().getCount() - 1), MarkupElement.class);
		if (tail != null && tail.getIndex() == 6)
			return true;
		if (tail != null && tail.getChildren5().getCount() == 1)
		{
			FragmentChild part = tail.getChildren5().get(0);
			String text;
			if (part instanceof TextRun3)
				text = ((TextRun3)part).getText();
			else if (part instanceof TextRunNode)
				text = ((TextRunNode)part).getText();
			else
				text = "";
			return StringFormatter.endsWith(text, " ", StringComparison2.ORDINAL);
		}
		return false;
	}

	private void writeSpanElement(Font font, int scriptFlags, boolean preserveText, int styleFlags, int importFlags, String text, int run) throws Exception
	{
		// Font styles, with _exportFlags combined with styleFlags, are written into the span
		// before its text. Preserved text goes through addFlagAttribute and other text through
		// addText.
		CssStyle style = buildSpanStyle(run, importFlags);
		getWriter().openElement("span", 0);
		_context.getFieldResultType().exportFont(font, scriptFlags, _exportFlags | styleFlags, style, _context.isDirty());
		_fontTracker.track(font, scriptFlags);
		if (preserveText)
			getWriter().addFlagAttribute(text, false);
		else
			getWriter().addText(text);
		getWriter().closeNamedElement("span");
	}

	private void applyImportBehavior(CssStyle style, int importFlags)
	{
		// Roundtrip markers are written only when the options ask for them. Behavior 1 yields
		// IGNORE, 2 yields SPACES, and any other nonzero code throws.
		if (!_options.getExportRoundtripInformation() || importFlags == 0)
			return;

		TextValue value = switch (importFlags)
		{
			case 1 ->
			{
				yield CssValue.IGNORE;
			}
			case 2 ->
			{
				yield CssValue.SPACES;
			}
			default ->
			{
				throw new IllegalStateException("Unknown element import behavior.");
			}
		};
		style.add(new NamedPart("-aw-import", value));
	}

	private static String leaderToString(char leader)
	{
		// A space leader becomes an entity, the null character means no leader, and any other
		// character stands for itself.
		String tabStr = "";
		if (leader == ' ')
			tabStr = "&#xa0;";
		else if (leader != '\0')
			tabStr = StringFormatter.repeat(leader, 1);
		return tabStr;
	}

	private void writeTabLeader(TabStopInfo rawTab, double totalWidth, Font currentFont, boolean roundUp) throws Exception
	{
		String tabStr = "";
		Font tabFont = currentFont;
		char leaderChar = leaderChar(rawTab.getLeader(), currentFont);
		double tabWidth = 0;
		String leaderStr = "";
		// Any leader switches the span to Lucida Console, and the original font name is then
		// passed on as diffFontName.
		if (leaderChar != 0)
		{
			leaderStr = leaderToString(leaderChar);
			tabFont = withFontName(tabFont, "Lucida Console");
			if (!NumberUtil.isFinite((tabWidth = measureText(StringFormatter.repeat(leaderChar, 1), tabFont))))
			{
				int count;
				if (roundUp)
					totalWidth = (count = (int)MathUtil.roundUp(totalWidth / tabWidth)) * tabWidth;
				else
					count = (int)MathUtil.roundDown(totalWidth / tabWidth);

				tabStr = MapUtil.repeatInto(new StringBuilder(), 0, leaderStr, count).toString();
			}
		}

		getWriter().openElement("span", 0);
		String diffFontName = !StringFormatter.equal(currentFont.getName(), tabFont.getName()) ? currentFont.getName() : "";
		_context.getFieldResultType().exportTabStop(rawTab, totalWidth, tabFont, diffFontName, _exportFlags);
		// An empty leader string still writes one entity, so the span always has text.
		getWriter().addFlagAttribute(!StringFormatter.equal(tabStr, "") ? tabStr : "&#xa0;", false);

		// Alignments 1 and 2 record this span with the stop position, the current _pos, the leader
		// width and the leader text for applyPendingTab.
		if (rawTab.getAlignment() == 1 || rawTab.getAlignment() == 2)
			_pendingTab = new NumberFormatSpec2(getWriter().getCurrent(), rawTab.getPosition(), rawTab.getAlignment() == 1, _pos, tabWidth, leaderStr);
		else
			_pendingTab = null;
		getWriter().closeNamedElement("span");
	}

	// Resizes the span of a pending centered or right-aligned tab once the following text is known.
	private void applyPendingTab()
	{
		if (_pendingTab == null)
			return;

		// The text after the tab runs from the recorded X offset to the indent plus _previousPos,
		// and alignment 1 counts half of it. Example: base 200, offset 50 and entry 130 give a
		// width of 80, halved to 40, so the span becomes 200 - 40 - 50 = 110 wide. A negative
		// result is clamped to 0.
		double entryPos = _indent + _previousPos;
		double width = entryPos - _pendingTab.getOffsetX();
		if (_pendingTab.isFlagged())
			width /= 2;

		double diff = _pendingTab.getBaseValue() - width - _pendingTab.getOffsetX();
		if (diff < 0)
			diff = 0;

		MarkupElement styleOwner = _pendingTab.getStyle();
		NamedStyleList list = new NamedStyleList(styleOwner.getLayout());
		list.put(new NamedPart("width", new LengthValue(diff, 4)));
		// The existing style attribute is replaced wholesale by a single width declaration.
		styleOwner.getAttributes().remove("style");
		styleOwner.getAttributes().add(new StyleAttribute(list.snapshot()));

		String tab;
		if (!NumberUtil.isFinite(_pendingTab.getOffsetY()))
		{
			int count = (int)MathUtil.roundDown(diff / _pendingTab.getOffsetY());
			tab = MapUtil.repeatInto(new StringBuilder(), 0, _pendingTab.getLabel(), count).toString();
		}
		else
		{
			tab = "&#xa0;";
		}

		// The span's first child is removed, and the recomputed leader text is added only when it
		// has content.
		styleOwner.getChildren5().remove(styleOwner.getChildren5().get(0));
		if (StringUtils.hasText(tab))
			styleOwner.getChildren5().add(new TextRunNode(tab, false));

		// The inserted width counts as written distance for later tabs.
		_pos += diff;
		_previousPos = _pos;
		_pendingTab = null;
	}

	private double measureText(String text, Font font)
	{
		// Returns 0 before touching the paragraph when StringUtils.hasText is false. Otherwise
		// metrics come from the paragraph's document, so a paragraph must have begun.
		if (!StringUtils.hasText(text))
			return 0;

		ClusterContext metrics = _paragraph.getDocument().getLayoutCache().getMetrics(font.getName(), (float)font.getSize(), font.getBoldItalicBits());
		return metrics.measureWidth(text);
	}

	private static char leaderChar(int leader, Font currentFont)
	{
		// Codes 1 to 5 map to leader characters, with 3 and 4 both giving an underscore.
		int ch = switch (leader)
		{
			case 1 ->
			{
				yield '.';
			}
			case 2 ->
			{
				yield '-';
			}
			case 3 ->
			{
				yield '_';
			}
			case 4 ->
			{
				yield '_';
			}
			case 5 ->
			{
				yield '·';
			}
			default ->
			{
				yield 0;
			}
		};

		// With no leader, an underlined or struck-through font gets a space, so the tab still
		// produces a leader string.
		if (ch == 0)
		{
			if (currentFont.getUnderline() != 0 || currentFont.getStrikeThrough())
				ch = ' ';
		}

		return (char)ch;
	}

	private Font withFontName(Font currentFont, String name)
	{
		// Assumes the font's run attributes are an Inline. The new font is built from the copy()
		// of that run's properties with only the name changed.
		Inline inline = (Inline)currentFont.getRunAttrs();
		RunProperties runProps = (RunProperties)inline.getRunPr().copy();
		Font emptyFont = new Font(runProps, _document);
		emptyFont.setName(name);
		return emptyFont;
	}

	final void setExportFlags(int value)
	{
		_exportFlags = value;
	}

	private DocumentBase _document;
	private FieldProcessor2 _context;
	private FontTracker _fontTracker;
	private HtmlSaveOptions _options;
	private int _exportFlags;
	private Paragraph _paragraph;
	private Inline _currentInline;
	private boolean _active = true;
	private TabStopInfo[] _tabs;
	/**
	 * Width written so far in the current paragraph, excluding _indent.
	 */
	private double _pos;
	/**
	 * Where applyPendingTab takes the following text to end; advance builds it from normalized
	 * widths.
	 */
	private double _previousPos;
	private double _indent;
	private boolean _autoIndentList;
	/**
	 * Span of an aligned tab waiting to be resized; cleared whenever the paragraph changes or the
	 * tab is applied.
	 */
	private NumberFormatSpec2 _pendingTab;
}
