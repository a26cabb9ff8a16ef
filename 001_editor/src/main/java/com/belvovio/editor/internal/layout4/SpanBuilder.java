package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

final class SpanBuilder
{
	private HashMap<TextStyleKey, RunFormat> styleCache = new HashMap<TextStyleKey, RunFormat>();

	private IntKeyMap<RangeMarkerSet> annotationMarkers = new IntKeyMap<RangeMarkerSet>();

	private ArrayList<CharacterInfo> spans = new ArrayList<CharacterInfo>();

	private ExportContext3 context;

	private ArrayList<ContainerNode4> openFields = new ArrayList<ContainerNode4>();

	SpanBuilder(Document document, LayoutState layoutState, ClonedObjectMaps cmc)
	{
		ExportResources resources = new ExportResources(document, cmc, layoutState);
		this.context = new ExportContext3(resources, document.getCompatibilityOptions(), layoutState);
	}

	final BreakRun createNodeSpan(Node node) throws Exception
	{
		BreakRun brun;
		if (6 == node.getNodeType())
		{
			Row row = (Row)node;
			brun = this.createRowEndSpan(row);
		}
		else
		{
			Paragraph paragraph = (Paragraph)node;
			boolean noListFormat = paragraph.zzWbz() == null;
			if (noListFormat && (paragraph.isEndOfHeaderFooter() || paragraph.zzZJL() ||
				paragraph.isEndOfDocument()))
			{
				brun = this.createDocumentEndSpan(paragraph);
			}
			else if (noListFormat && (paragraph.isEndOfSection() || paragraph.zzWLb() ||
				paragraph.zzZA6() || paragraph.zzYmX()))
			{
				brun = this.createSectionEndSpan(paragraph);
			}
			else if (paragraph.isEndOfCell())
			{
				brun = this.createCellEndSpan(paragraph);
			}
			else
			{
				brun = new BreakRun(21537, paragraph);
			}
		}

		RunFormat format = this.context.getOutput().getFormat(node);

		brun.setTable(ContainerProperties.from(this.context.getOutput().getContainer(node)));

		if (node.getNodeType() == 6)
		{
			format.isHidden(brun.getSectionBorders().isHidden());
		}
		else
		{
			if (!((Paragraph)node).isEndOfCell())
			{
				if (brun.getTable().getTableStyle().isSuppressed())
				{
					format.isHidden(false);
				}
			}
		}

		brun.setFormat(RunFormat.getCanonicalFormat(format));
		brun.setFlags(StyleResolver2.getFlags(node));
		this.collectSpan(node, brun);
		this.context.setInTable(false);

		return brun;
	}

	final ParagraphListMarker createParagraphSpan(Node node) throws Exception
	{
		Paragraph paragraph = (Paragraph)node;
		RunFormat format = this.context.getOutput().getFormat(paragraph);
		ParagraphListMarker result = new ParagraphListMarker(paragraph);
		result.setFormat(RunFormat.getCanonicalFormat(format));
		result.setFlags(StyleResolver2.getFlags(paragraph));
		return result;
	}

	final CharacterInfo createSpan(Node node) throws Exception
	{
		CharacterInfo info;
		switch (node.getNodeType())
		{
			case 9:
			case 10:
				info = new BookmarkMarkerNode(node);
				break;
			case 28:
				info = new NestedFieldNode((StructuredDocumentTag)node);
				break;
			case 17:
			case 18:
			case 35:
				{
					info = new ShapeLayoutNode(node);
					((ShapeLayoutNode)info).setRevisionInfo(this.context.getOutput().resolveRevision(node));
					break;
				}
			case 19:
				{
					RangeMarker rm2 = new RangeMarker();
					info = rm2;
					RangeMarkerSet set = this.getAnnotationById(((IdentifiedElement)node).getIdInternal());
					set.setComment((Comment)node);
					set.setMarker(rm2, 1);
					break;
				}
			case 20:
				info = new FootnoteSpan((Footnote)node);
				break;
			case 33:
				{
					RangeMarkerSet set = this.getAnnotationById(((IdentifiedElement)node).getIdInternal());
					RangeMarker rm2 = new RangeMarker();
					info = rm2;
					set.setMarker(rm2, 2);
					break;
				}
			case 34:
				{
					RangeMarkerSet set = this.getAnnotationById(((IdentifiedElement)node).getIdInternal());
					RangeMarker rm2 = new RangeMarker();
					info = rm2;
					set.setMarker(rm2, 3);
					break;
				}
			case 25:
				info = new FormCheckBoxRun((FormField)node);
				break;
			case 22:
			case 23:
			case 24:
				info = new ContainerNode4((FieldChar)node, this.openFields);
				break;
			case 27:
				return null;
			default:
				throw new IllegalArgumentException("The node cannot be used to generate span.\r\nParameter name: node");
		}

		info.setFlags(StyleResolver2.getFlags(node));
		info.setFormat(RunFormat.getCanonicalFormat(this.context.getOutput().getFormat(node)));
		this.collectSpan(node, info);

		return info;
	}

	final ArrayList<CharacterInfo> buildInlineSpans(Inline inline, String text, boolean isHyperlink) throws Exception
	{
		if (!SpanBuilder.hasContent(inline, text))
			return null;

		text = text != null ? text : inline.getText();

		int elementFlags = StyleResolver2.getFlags(inline);
		RunProperties format = this.context.getOutput().getProperties(inline);
		TextRunBuilder2 builder = new TextRunBuilder2(inline, format, text, this.context);
		spans.clear();
		styleCache.clear();
		while (builder.moveNext())
		{
			int flags = builder.getSegmentWidth() == 1 ? 2 : 0;
			CharacterInfo span = SpanBuilder.createSpanOfType(builder.getSegmentHeight(), builder.getText(), flags, inline);
			span.setLocale(builder.getLocaleForCurrentChar());
			TextStyleKey key = builder.getMetrics();
			key.setMarked(StyleResolver2.isRightToLeft(span.getLocale()));

			RunFormat cursorRunStyle = MapUtil.get(styleCache, key);
			if (cursorRunStyle == null)
			{
				cursorRunStyle = RunFormat.getCanonicalFormat(this.context.getOutput().getFormat(inline, format,
					key));

				MapUtil.put(styleCache, key, cursorRunStyle);
			}
			span.setFormat(cursorRunStyle);
			span.setFlags(elementFlags);
			span.setHyperlink(isHyperlink);
			ListUtil.add(spans, span);
		}
		this.context.setInTable(this.context.isInTable() | builder.isWordWrapped());

		return this.spans;
	}

	final void applyParagraphFormat(Paragraph paragraph)
	{
		this.context.setInParagraph(this.context.getOutput().resolveParagraph(paragraph));
		ParagraphProperties format = this.context.getOutput().getParagraphFormat(paragraph);
		this.context.setInRun(format.isBidi());
	}

	static CharacterInfo createSpanOfType(int spanType, String text, int flags, Inline inline) throws Exception
	{
		if (spanType == 21514 && inline.zzYWC().getSpacingAdjust() != 0)
		{
			spanType = 21513;
		}

		if (spanType == 21537)
		{
			spanType = 21514;
		}

		switch (spanType)
		{
			case 9244:
				return new FrameSpan();
			case 21513:
			case 21514:
			case 21515:
			case 21779:
			case 21788:
				return new BreakRun(spanType, null);
			case 9245:
				return new PageBreakRun();
			case 9217:
				boolean containsFootnote = text.charAt(0) == '\u0005' || text.charAt(0) == '\u0002';
				if (inline != null && inline.getNodeType() == 26 && containsFootnote)
				{
					text.length();
					return new FootnoteReferenceRun(inline);
				}
				return new TextPortion(text, flags);
			case 12803:
				return TabLeaderElement.fromInline(inline);
			case 10754:
				return new ListLabelRun(text.length());
			case 9238:
			case 9747:
			case 9752:
			case 9753:
			case 10768:
			case 10769:
			case 10770:
			case 10782:
			case 10783:
			case 10784:
			case 10785:
			case 11284:
			case 11285:
			case 11799:
				return new SymbolNode(spanType);
			case 9754:
				return new ControlCharRun(text);
			default:
				throw new IllegalStateException(new StringBuilder().append("Unrecognized span type, ").append(Integer.toString(spanType)).toString());
		}
	}

	private BreakRun createDocumentEndSpan(Paragraph paragraph) throws Exception
	{
		BreakRun sectionEndingRun = new BreakRun(21639, paragraph);
		if (paragraph.getParentStory() instanceof Body)
		{
			sectionEndingRun.setCharProps(LayoutSettings.from(this.context.getOutput().getFormat(
				paragraph.zzWzc())));
			sectionEndingRun.setSectionProps(CellMetrics.from(this.context.getOutput().getFormat(
				(Section)paragraph.getParentStory().getParentNode())));
		}
		return sectionEndingRun;
	}

	private BreakRun createSectionEndSpan(Paragraph paragraph)
	{
		BreakRun sectionEndingRun = new BreakRun(21857, paragraph);
		if (paragraph.getParentStory().getNodeType() == 3)
		{
			sectionEndingRun.setSectionProps(CellMetrics.from(this.context.getOutput().getFormat(
				(Section)paragraph.getParentStory().getParentNode())));
		}
		return sectionEndingRun;
	}

	private BreakRun createRowEndSpan(Row row)
	{
		row.getLastCell().getLastParagraph();
		BreakRun rowFormat = new BreakRun(
			row.isLastRow() ? 21595 : 21586,
			row.getLastCell().getLastParagraph()
		);
		rowFormat.setSectionBorders(this.context.getOutput().getFormat(row));

		if (row.isLastRow())
		{
			Table table = (Table)row.getParentTable();
			rowFormat.setSectionBorders(this.context.getOutput().getFormat(table));
		}
		return rowFormat;
	}

	private BreakRun createCellEndSpan(Paragraph paragraph)
	{
		BreakRun cellFormat = new BreakRun(21577,paragraph);
		cellFormat.setShadingProps(this.context.getOutput().getCellShading(paragraph));
		return cellFormat;
	}

	private void collectSpan(Node node, CharacterInfo characterInfo)
	{
		LayoutCollector layoutCollector = this.context.getState().getLayoutCollector();
		if (layoutCollector != null)
			layoutCollector.zzX54(node, characterInfo);
	}

	private RangeMarkerSet getAnnotationById(int id)
	{
		RangeMarkerSet set;
		if ((set = this.annotationMarkers.get(id)) == null)
		{
			annotationMarkers.put(id, set = new RangeMarkerSet());
		}
		return set;
	}

	private static boolean hasContent(Inline inline, String text)
	{
		// Node type 21 is checked against the given text, other inlines against their own text.
		boolean usesExplicitText = inline.getNodeType() == 21;
		if (usesExplicitText && StringUtils.hasText(text) || !usesExplicitText && inline.getTextLength() > 0)
		{
			return true;
		}
		return false;
	}

	final ExportContext3 getContext()
	{
		return this.context;
	}
}
