/*
 * Applies the CSS-style properties held by an ElementContext to document model objects:
 * paragraphs, runs, tables, page setup, sections, shapes and the document background. Both
 * constructors build a style writer and a font and paragraph applier that share this context. The
 * style writer resolves named styles by kind: 1 for paragraphs, 2 for runs and 3 for tables. The
 * appliers then write the formatting the context holds. Most apply methods return at once when the
 * context is empty. Paragraph and run application is bracketed by beginParagraph or beginRun and a
 * matching endElement on the context. Most of the other methods pass straight through to the
 * context or the style writer.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ImageInfo2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import java.util.Iterator;

final class EditorState
{
	private Document document;
	private ElementContext context;
	private StyleStackWriter styleWriter;
	private FontStyleApplier3 fontApplier;
	private ParagraphStyleApplier paragraphApplier;
	/**
	 * True only when built by the three-argument constructor; it makes applyParagraph reset the
	 * indent level and applyFont copy only attributes that differ from the style.
	 */
	private boolean isDocumentScope;
	
	/**
	 * Document-scope wiring: the same paragraph and font applier instances are handed to
	 * MsoStyleImporter, so styles it resolves and formatting applied here go through one pair of
	 * appliers.
	 */
	EditorState(Document doc, ElementContext ctx, boolean isImporting)
	{
		this.document = doc;
		this.context = ctx;
		this.paragraphApplier = new HtmlParagraphStyler();
		this.fontApplier = new FontStyleApplier2(this.document.getTextMeasurer(), isImporting);
		this.styleWriter = new MsoStyleImporter(this.document, this.context, this.paragraphApplier,
			this.fontApplier, isImporting);
		this.isDocumentScope = true;
	}
	
	/**
	 * Host-scoped wiring: the font applier gets true only when bit 0 of variantType is clear, so
	 * variantType 2 gives true and 3 gives false; hostType and hostId go to StyleResolver3 only.
	 */
	EditorState(Document doc, int hostType, int hostId, int variantType, ElementContext ctx,
		boolean isImporting)
	{
		this.document = doc;
		this.context = ctx;
		this.fontApplier = new FontStyleApplier((variantType & 1) == 0, doc.getTextMeasurer());
		this.paragraphApplier = new ParagraphStyleApplier2(isImporting);
		this.styleWriter = new StyleResolver3(this.context, doc, hostType, hostId,
			this.fontApplier, this.paragraphApplier);
		this.isDocumentScope = false;
	}
	
	final void writeContent() throws Exception
	{
		this.styleWriter.writeContent();
	}

	final void setStyleFlag(StyleFlags code, boolean value)
	{
		this.context.setStyleFlag(code, value);
	}

	final void reset()
	{
		this.context.reset();
	}

	final boolean isFlagSet(int code, boolean ascending)
	{
		return this.context.isFlagSet(code, ascending);
	}

	final String getName()
	{
		return this.context.getName();
	}

	final int getIndex()
	{
		return this.context.getIndex();
	}

	final CssPropertyInfo getPropertyInfo(int type, int selector)
	{
		return this.context.getPropertyInfo(type, selector);
	}

	final boolean isInTable()
	{
		return this.context.isInTable();
	}

	final StyleProperties4 getStyleProperties()
	{
		return this.context.getStyleProperties();
	}

	final StyleFlags getStyleFlags()
	{
		return this.context.getStyleFlags();
	}

	final UnitConverter getUnitConverter()
	{
		return this.context.getUnitConverter();
	}

	final boolean isRoot()
	{
		return this.context.isRoot();
	}

	final void pushStyle() throws Exception
	{
		this.styleWriter.pushStyle();
	}

	final void popStyle()
	{
		this.styleWriter.popStyle();
	}

	final boolean isRtl()
	{
		return this.context.isRtl();
	}

	final int getDepth()
	{
		return this.context.getDepth();
	}

	final boolean isNested()
	{
		return this.context.isNested();
	}

	final boolean isSectionStart()
	{
		return this.context.isSectionStart();
	}

	final boolean isParagraphStart()
	{
		return this.context.isParagraphStart();
	}

	final boolean isBidiContext()
	{
		return this.context.isBidiContext();
	}

	final void applyParagraph(Paragraph p) throws Exception
	{
		// The empty check comes before beginParagraph, so an empty context never opens an element
		// that would need the endElement below.
		if (this.context.isEmpty())
		{
			return;
		}
		
		this.context.beginParagraph();
		
		applyParagraphDefaults(p.getParagraphFormat());
		
		if (this.isDocumentScope)
		{
			// At document scope the indent level is always forced back to 0 after the defaults are
			// applied.
			p.setIndentLevel(0);
		}
		
		this.context.endElement();
	}

	final void applyFont(Font f, Style style) throws Exception
	{
		if (this.context.isEmpty())
		{
			return;
		}
		
		this.context.beginRun();
		
		if (this.isDocumentScope)
		{
			// Resolves the run formatting onto a scratch font backed by fresh RunProperties, so
			// the attributes it gains can be compared with the paragraph style's run properties
			// before any reach f.
			RunProperties origProps = new RunProperties();
			Font f2 = new Font(origProps, this.document);
			
			Style sourceStyle;
			// The scratch font takes the source style id unless that style's identifier is 65.
			if ((sourceStyle = f.getStyle()).getStyleIdentifier() != 65)
			{
				f2.setStyleId(sourceStyle.getStyleId());
			}
			
			applyFontDefaults(f2);
			
			RunProperties sp = style.getRunProperties(1);
			f2.getStyle().applyProperties(sp, 0);
			
			int count = origProps.getCount();
			
			// Copy only the attributes that differ from the style's own ones (key 50 always).
			for (int i = 0; i < count; i++)
			{
				int key = origProps.getKeyAt(i);
				Object sv = sp.fetchAttr(key);
				Object dv = origProps.get(key);
				
				// A null sv means the style has no value for the key, so the resolved value is
				// always copied in that case.
				if (key == 50 || sv == null || !dv.equals(sv))
				{
					f.getRunAttrs().setRunAttr(key, dv);
				}
			}
		}
		else
		{
			// Outside document scope the resolved formatting is written onto the font directly,
			// without the diff against the style.
			applyFontDefaults(f);
		}
		
		this.context.endElement();
	}

	/**
	 * Writes the resolved table style id as attribute 4005 on every row, then sets bidi,
	 * alignment, spacing, margins, each declaration's table formatting, fill and shading in that
	 * order. Bidi is set before alignment because alignmentFor reads t.getBidi() to mirror the
	 * side.
	 */
	final void applyTable(Table t, int borderStart, int borderEnd, TableStyleContext hostSetup, TableStyleContext revisionOptions) throws Exception
	{
		if (this.context.isEmpty())
		{
			return;
		}
		
		Style style;
		
		if ((style = this.styleWriter.resolveStyle(3)) != null)
		{
			Iterator rows = t.getRows().iterator();
			while (rows.hasNext())
			{
				Row r = (Row)rows.next();
				r.getTableAttributes().setAttr(4005, style.getStyleId());
			}
		}
		
		if (style != null && !style.getBuiltIn())
		{
			// Style options 992 are set only for a resolved style that is not built in.
			t.setStyleOptions(992);
		}
		
		t.setBidi(this.context.isBidiContext());
		
		applyTableAlignment(t);
		
		applyTableSpacing(this.context.getStyleProperties(), t);
		// Margins run after applyTableAlignment, so auto left or right margins override the
		// alignment it chose.
		applyTableMargins(this.context.getStyleProperties(), t);
		
		Iterator declarations = this.context.getStyleProperties().iterator();
		while (declarations.hasNext())
		{
			FormatDeclaration sd = (FormatDeclaration)declarations.next();
			((DeclarationApplier)sd).applyTable(t);
		}
		
		StyleResolver2.applyFill(this.context.getStyleProperties(), t, hostSetup,
			revisionOptions);
		
		BackgroundShadingHolder bso = new BackgroundShadingHolder(this.context.getSettings()
			.getShadingValue());
		
		applyTableShading(t, bso);
	}

	/**
	 * A non-empty "page" property selects a named page style, whose fill and declarations are
	 * applied to the page setup. The text direction derived from the context's line-break code is
	 * then written, but only when it differs from the current one.
	 */
	final void applyPageSetup(PageSetup s2)
	{
		if (this.context.isEmpty())
		{
			return;
		}
		
		String pageName = this.context.getStyleProperties().getString("page");
		
		if (!StringFormatter.isEqual(pageName, ""))
		{
			StyleProperties4 pageSp = this.context.getPageStyle(pageName);
			StyleResolver2.applyFill(pageSp, s2);
			
			Iterator declarations = pageSp.iterator();
			
			while (declarations.hasNext())
			{
				FormatDeclaration ps = (FormatDeclaration)declarations.next();
				((DeclarationApplier)ps).applyPageSetup(s2);
			}
		}
		
		int bidi = CssValueConverter.lineBreakFromCode(this.context.getLineBreakCode());
		if (s2.getTextDirection() != bidi)
		{
			s2.setTextDirection(bidi);
		}
	}

	/**
	 * A null section is ignored, and bidi is only ever switched on, for a "direction" of rtl in
	 * any letter case, never switched off.
	 */
	final void applySection(SectionProperties s2)
	{
		if (this.context.isEmpty() || s2 == null)
		{
			return;
		}
		
		String dir = this.context.getStyleProperties().getString("direction");
		
		if (StringFormatter.matches(dir, "rtl", StringComparison2.ORDINAL_IGNORE_CASE))
		{
			s2.setBidi(true);
		}
	}

	/**
	 * Applies shape-specific styling, then fill, then the alternate font, then each declaration's
	 * own shape handling, all from the same style properties.
	 */
	final void applyShape(Shape s2) throws Exception
	{
		if (this.context.isEmpty())
		{
			return;
		}
		
		ShapeStyler.applyShape(this.context.getStyleProperties(), s2);
		StyleResolver2.applyFill(this.context.getStyleProperties(), s2);
		ZOrderedShapeReader.applyAltFont(this.context.getStyleProperties(), s2);
		
		Iterator declarations = this.context.getStyleProperties().iterator();
		while (declarations.hasNext())
		{
			FormatDeclaration sd = (FormatDeclaration)declarations.next();
			((DeclarationApplier)sd).applyShape(s2);
		}
	}

	/**
	 * Unlike applyShape there is no empty check here; fill and declarations are applied first,
	 * then the size, and the fill pass with revision options comes last.
	 */
	final void finishShape(Shape shape) throws Exception
	{
		StyleResolver2.applyFillFor(this.context.getStyleProperties(), shape);
		
		Iterator declarations = this.context.getStyleProperties().iterator();
		while (declarations.hasNext())
		{
			FormatDeclaration sd = (FormatDeclaration)declarations.next();
			((DeclarationApplier)sd).finishShape(shape);
		}
		
		applyShapeSize(this.context.getStyleProperties(), shape);
		StyleResolver2.applyFill(this.context.getStyleProperties(), shape,
			this.context.getRevisionOptions());
	}

	/**
	 * Each declaration first applies itself to the document, and the "background-image" entry is
	 * then handled separately (it may be null).
	 */
	final void applyBackground(Document document, byte[] imageData) throws Exception
	{
		Iterator declarations = this.context.getStyleProperties().iterator();
		while (declarations.hasNext())
		{
			FormatDeclaration sd = (FormatDeclaration)declarations.next();
			((DeclarationApplier)sd).applyDocument(document);
		}
		
		FormatDeclaration decl = this.context.getStyleProperties().getEntry("background-image");
		
		applyBackgroundImage(document, imageData, decl);
	}

	final boolean isBlockElement()
	{
		// Element types 1, 3, 5 and 7 count as block elements; every other type returns false.
		switch (this.context.getElementType())
		{
			case 1:
			case 3:
				
			case 5:
			case 7:
				return true;
		}
		
		return false;
	}

	final ConvertOptions getConvertOptions()
	{
		return this.context.getConvertOptions();
	}

	final RevisionOptions getRevisionOptions()
	{
		return this.context.getRevisionOptions();
	}

	final Style createStyle()
	{
		return this.styleWriter.createStyle();
	}

	final StyleProperties4 getDefaultProperties()
	{
		return this.context.getDefaultProperties();
	}

	final int getLevel()
	{
		return this.context.getLevel();
	}

	final int getElementType()
	{
		return this.context.getElementType();
	}

	final InsertRevision getPrimaryRevision()
	{
		return this.context.getPrimaryRevision();
	}

	final InsertRevision getSecondaryRevision()
	{
		return this.context.getSecondaryRevision();
	}

	/**
	 * The font's style is replaced only when a run style resolves and differs from the current
	 * one, so an equal style is not reassigned; the font applier then runs in every case.
	 */
	private void applyFontDefaults(Font font) throws Exception
	{
		Style style;
		
		if ((style = this.styleWriter.resolveStyle(2)) != null
			&& !MapUtil.equalsStyle(font.getStyle(), style))
		{
			font.setStyle(style);
		}
		
		this.fontApplier.applyFont(font, this.context);
	}

	/**
	 * Same pattern for paragraphs: the resolved paragraph style replaces the current one only when
	 * it differs, then the paragraph applier writes the context's formatting.
	 */
	private void applyParagraphDefaults(ParagraphFormat pf) throws Exception
	{
		Style style;
		
		if ((style = this.styleWriter.resolveStyle(1)) != null
			&& !MapUtil.equalsStyle(pf.getStyle(), style))
		{
			pf.setStyle(style);
		}
		
		this.paragraphApplier.applyParagraphFormat(pf, this.context);
	}

	/**
	 * Shading is written only if the computed shading is visible. Every row gets it, and each cell
	 * gets it unless the cell already has attribute 3170, so cells with their own value keep it.
	 */
	private static void applyTableShading(Table table, BackgroundShadingHolder bso)
	{
		Shading shading = new Shading();
		
		bso.applyShading(shading);
		
		if (shading.isVisible())
		{
			Iterator rows = table.getRows().iterator();
			
			while (rows.hasNext())
			{
				Row row = (Row)rows.next();
				row.getTableAttributes().setShading(shading.getValue());
				
				Iterator cells = row.getCells().iterator();
				while (cells.hasNext())
				{
					Cell cell = (Cell)cells.next();
					if (!cell.getAttrs().hasAttr(3170))
					{
						cell.getAttrs().setShading(shading.getValue());
					}
				}
			}
		}
	}

	private void applyTableAlignment(Table t) throws Exception
	{
		// The default is 2 under compatibility mode 2 and 0 otherwise; a last style value of
		// AW_LEFT, AW_RIGHT or AW_CENTER overrides it with 0, 2 or 1. Example: mode 2, no
		// declaration, bidi table gives 2, which is mirrored to 0.
		int align = this.context.getDocumentOptions().compatibility.mode == 2 ? 2 : 0;
		
		FormatDeclaration ds;
		
		if ((ds = this.context.getLastStyle()) != null)
		{
			if (ds.getValue().isEqualTo(CssValue.AW_LEFT))
			{
				align = 0;
			}
			else if (ds.getValue().isEqualTo(CssValue.AW_RIGHT))
			{
				align = 2;
			}
			else if (ds.getValue().isEqualTo(CssValue.AW_CENTER))
			{
				align = 1;
			}
		}
		
		align = alignmentFor(align, t.getBidi());
		
		if (t.getAlignment() != align)
		{
			t.setAlignment(align);
		}
	}

	private static void applyBackgroundImage(Document document, byte[] imageData, FormatDeclaration decl) throws Exception
	{
		if (decl == null)
		{
			return;
		}
		
		decl.getValue().getCount();
		
		CssValue first;
		
		// A first value of type 6 turns the supplied bytes into the background image. The
		// background shape (kind 1) is created only when absent, and image mode 2 is set on its
		// active fill. A conversion result of null leaves everything untouched.
		if ((first = decl.getValue().first()).getValueType() == 6)
		{
			byte[] cleaned;
			
			if ((cleaned = StyleResolver2.convertImageBytes(imageData)) != null)
			{
				if (document.getBackgroundShape() == null)
				{
					document.setBackgroundShape(new Shape(document, 1));
				}
				
				document.getBackgroundShape().getActiveFill().setImageBytes(cleaned);
				document.getBackgroundShape().getActiveFill().setImageMode(2);
			}
		}
		else if (first.isEqualTo(CssValue.NONE))
		{
			// For "none", the page background is cleared only when there is no filled background
			// shape.
			if (document.getBackgroundShape() == null
				|| !document.getBackgroundShape().getFilled())
			{
				document.setPageBackground(null);
			}
		}
	}

	/**
	 * Widths not of type 5 are converted directly. Percentages are taken from the enclosing cell's
	 * preferred width in points, less the paragraph's left and right indents. Example: cell 200pt,
	 * indents 10 and 10, 50% gives (200 - 20) * 0.5 = 90.
	 */
	private static double getShapeWidth(StyleProperties4 sp, Shape s2)
	{
		FormatDeclaration swidth;
		
		if ((swidth = sp.getEntry("width")) != null)
		{
			if (!swidth.hasValueType(5))
			{
				return CssValueConverter.singleValueFontSize(swidth.getValue());
			}
			
			// Percentage widths are resolved against the width of the enclosing table cell.
			double pct = ((PercentValue)swidth.getValue().first()).getDoubleValue();
			Paragraph p;
			if ((p = MapUtil.getAncestor(s2.getParentNode(), Paragraph.class)) != null)
			{
				if (!NumberUtil.isNaN(pct))
				{
					Cell cell;
					
					if ((cell = p.getEnclosingCell()) != null)
					{
						ParagraphFormat pf = p.getParagraphFormat();
						double indent = pf.getLeftIndent() + pf.getRightIndent();
						CellFormat format = cell.getCellFormat();
						PreferredWidth width = format.getPreferredWidth();
						if (width.isPoints())
						{
							double totalWidth = width.getValue() - indent;
							double settableWidth = totalWidth * (pct / 100.0);
							return settableWidth;
						}
					}
				}
			}
		}
		
		// Returned when no width can be derived: no width entry, no ancestor paragraph, NaN
		// percentage, no enclosing cell, or a preferred width not in points.
		return -1.7976931348623157E308;
	}

	private static void applyShapeSize(StyleProperties4 sp, Shape s2) throws Exception
	{
		// Width and height both set give setSize. With only one set, the other is scaled by the
		// image's intrinsic aspect ratio. Example: width 100 on a 200x150pt image gives ratio 0.5
		// and height 75.
		double width = getShapeWidth(sp, s2);
		double height = sp.getDouble("height");
		
		if (!NumberUtil.isNaN(width) && !NumberUtil.isNaN(height))
		{
			s2.setSize(width, height);
		}
		else if (!NumberUtil.isNaN(width))
		{
			s2.setWidthOnly(width);
			
			ImageInfo2 ii;
			
			if ((ii = s2.getImageSize2()) != null && !NumberUtil.isNotSet(ii.getWidthPoints()))
			{
				double ratio = width / ii.getWidthPoints();
				s2.setHeightOnly(ii.getHeightPoints() * ratio);
			}
		}
		else if (!NumberUtil.isNaN(height))
		{
			s2.setHeightOnly(height);
			
			ImageInfo2 ii;
			
			if ((ii = s2.getImageSize2()) != null && !NumberUtil.isNotSet(ii.getHeightPoints()))
			{
				double ratio = height / ii.getHeightPoints();
				s2.setWidthOnly(ii.getWidthPoints() * ratio);
			}
		}
	}

	private static void applyTableMargins(StyleProperties4 sp, Table t) throws Exception
	{
		FormatDeclaration left = sp.getEntry("margin-left");
		FormatDeclaration right = sp.getEntry("margin-right");
		
		// Only the value AUTO counts. Auto on both sides centres (1), auto left only aligns right
		// (2) and auto right only aligns left (0); the result is then mirrored for bidi tables.
		boolean setLeft = left != null && left.getValue().isEqualTo(CssValue.AUTO);
		boolean setRight = right != null && right.getValue().isEqualTo(CssValue.AUTO);
		
		if (setLeft || setRight)
		{
			int align = 0;
			if (setLeft)
			{
				if (setRight)
					align = 1;
				else
				{
					align = 2;
				}
			}
			t.setAlignment(alignmentFor(align, t.getBidi()));
		}
	}

	// Swaps left (0) and right (2) alignment for right-to-left tables.
	private static int alignmentFor(int align, boolean isRtl)
	{
		// Centre (1) and any other value pass through unchanged even for right-to-left tables.
		return !isRtl ? align : align == 2 ? 0 : align == 0 ? 2 : align;
	}

	private static void applyTableSpacing(StyleProperties4 sp, Table t) throws Exception
	{
		// A missing border-spacing is treated as 0. Cell spacing is half the spacing, so 4 gives
		// 2, and it is written when the spacing is set or collapse stays true.
		double spacing = sp.getDouble("border-spacing");
		
		if (NumberUtil.isNaN(spacing))
		{
			spacing = 0.0;
		}
		
		boolean collapse = true;
		FormatDeclaration fs;
		
		if ((fs = sp.getEntry("border-collapse")) != null
			&& !fs.getValue().isEqualTo(CssValue.SEPARATE))
		{
			collapse = false;
		}
		
		if (!NumberUtil.isNotSet(spacing) || collapse)
			t.setCellSpacing(spacing / 2.0);
	}
}
