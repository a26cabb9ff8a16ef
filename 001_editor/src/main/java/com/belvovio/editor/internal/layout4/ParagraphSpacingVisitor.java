/*
 * Converts paragraph spacing attributes held as hundredths of a unit into absolute values, before,
 * after, line and indent alike. The document font size comes from the style with identifier 0 at
 * visitDocumentStart, and the section value comes from each visitSectionStart. Every paragraph
 * then has each source attribute scaled into its paired target attribute.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import java.util.Iterator;

final class ParagraphSpacingVisitor extends DocumentVisitor
{
	private int documentFontSize;
	/**
	 * Starts at 12 and is replaced by the first visitSectionStart.
	 */
	private int defaultSectionFontSize = 12;
	
	@Override
	public final int visitDocumentStart(Document doc)
	{
		this.documentFontSize = computeDocumentFontSize(doc);
		return 0;
	}
	
	private static int computeDocumentFontSize(Document doc)
	{
		StyleCollection styleCollection = doc.getStyles();
		Style style = styleCollection.getByStyleIdentifier(0, false);
		int num = (style != null) ? (Integer)style.getDirectAttr(190, true) : ((Integer)RunProperties.getDefault(190)).intValue();
		// The style's attribute 190 is converted from points to twips and halved.
		return MapUtil.pointsToTwips((double)num) / 2;
	}
	
	@Override
	public final int visitSectionStart(Section section)
	{
		// A gutter position of 0 gives 240 twips, the twips value of 12 points; any other position
		// takes the section's border spacing.
		this.defaultSectionFontSize = ((section.getSectionProperties().getGutterPosition() == 0) ? MapUtil.pointsToTwips((double)12.0F) : section.getSectionProperties().getBorderSpacing());
		return 0;
	}
	
	@Override
	public final int visitParagraphStart(Paragraph para)
	{
		scaleSpacing(para, 1205, 1200);
		scaleSpacing(para, 1225, 1220);
		scaleSpacing(para, 1155, 1150);
		// Only these two results matter: if either attribute was scaled, attribute 1170 is read
		// back for adjustIndent.
		boolean lhs = scaleSpacing(para, 1165, 1160);
		boolean rhs = scaleSpacing(para, 1175, 1170);
		if (rhs || lhs)
		{
			int num = ((Integer)para.fetchParaAttr(1170)).intValue();
			adjustIndent(para.getParagraphAttrs(), num);
		}
		return 0;
	}
	
	/**
	 * Returns false, leaving attr2 unchanged, when the value is missing or zero. It also returns
	 * false for 1205 or 1225 when the line spacing rule is 1 and 1200 or 1220 is already set.
	 */
	private boolean scaleSpacing(Paragraph para, int attr, int attr2)
	{
		ParagraphFormat3 format = para.getParagraphAttrs();
		Object obj2 = format.get(attr);
		boolean flag = false;
		if ((format.getLineSpacingRule() == 1) && (((attr == 1205) && (format.get(1200) != null)) || ((attr == 1225) && (format.get(1220) != null))))
		{
			return flag;
		}
		if (obj2 == null)
		{
			return flag;
		}
		int num6 = ((Integer)obj2).intValue();
		if (num6 == 0)
		{
			return flag;
		}
		int num = 0;
		switch (attr)
		{
			case 1155:
			case 1165:
			{
				num = this.documentFontSize;
				break;
			}
			case 1175:
			{
				num = ((Integer)para.fetchInheritedRunAttr(190)).intValue() * 10;
				// The unit becomes ten times the attribute 190 of the first InlineContext child;
				// without such a child, the paragraph's own inherited value is used.
				Iterator<Node> enumerator2 = para.getChildNodes(0, false).iterator();
				InlineContext context = null;
				do
				{
					if (!enumerator2.hasNext())
					{
						break;
					}
					Node child = (Node)enumerator2.next();
					context = MapUtil.safeCast(child, InlineContext.class);
				}
				while (context == null);
				if (context != null)
				{
					num = ((Integer)context.fetchInheritedRunAttr(190)).intValue() * 10;
				}
				break;
			}
			case 1205:
			case 1225:
			{
				num = this.defaultSectionFontSize;
				break;
			}
		}
		// the stored value is in hundredths of the unit chosen above
		num6 = (int)MathUtil.round(((double)num6 / 100.0) * num);
		format.setAttr(attr2, Integer.valueOf(num6));
		flag = true;
		return flag;
	}
	
	/**
	 * Only negative values change anything: 1160 becomes the left indent (or 0 when 1165 is zero)
	 * minus num, e.g. 720 − (−360) = 1080.
	 */
	private static void adjustIndent(ParagraphFormat3 format, int num)
	{
		if (num < 0)
		{
			boolean flag = (Integer)format.fetchAttr(1165) != 0;
			int leftIndent = 0;
			if (flag)
			{
				leftIndent = format.getLeftIndent();
			}
			num = leftIndent - num;
			format.setAttr(1160, num);
		}
	}
}
