package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.markup.elements.ColumnIndex;
import com.belvovio.editor.internal.markup.elements.Hyperlink5;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.TextDate;
import com.belvovio.editor.internal.markup.elements.TextSpanElement;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.internal.utils.TypeUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class PortionBuilder
{

	static public final String hyperlinkTag = StringHelper.concat(new String[] { "text:", "a" }); //$NON-NLS-1$ //$NON-NLS-2$
	static private final String spaceTag = StringHelper.concat(new String[] { "text:", "s" }); //$NON-NLS-1$ //$NON-NLS-2$
	static public final String tabTag = StringHelper.concat(new String[] { "text:", "tab" }); //$NON-NLS-1$ //$NON-NLS-2$
	static public final String lineBreakTag = StringHelper.concat(new String[] { "text:", "line-break" }); //$NON-NLS-1$ //$NON-NLS-2$
	static public final String pageNumberTag = StringHelper.concat(new String[] { "text:", "page-number" }); //$NON-NLS-1$ //$NON-NLS-2$
	static public final String dateTag = StringHelper.concat(new String[] { "text:", "date" }); //$NON-NLS-1$ //$NON-NLS-2$

	
	static public void applySpanElement(Portion portion, TextSpanElement spanElementData, SlideStyleIndex slideStyleIndex, NamedIndex nsi)
	{
		if (portion == null)
		{
			throw new ArgumentNullException("portion");
		}
		if (spanElementData == null)
		{
			throw new ArgumentNullException("spanElementData");
		}

		if (spanElementData.getItems() == null || spanElementData.getItems().size() == 0)
		{
			portion.setText("");
			applyExtraText(portion, spanElementData.getStyleName(), slideStyleIndex, nsi);
		}
		else
		{
			applySpanChildren(portion, spanElementData, slideStyleIndex, nsi);
		}
	}

	private static void applySpanChildren(Portion portion, TextSpanElement spanElementData, SlideStyleIndex slideStyleIndex, NamedIndex nsi)
	{
		TextBuilder2 text = new TextBuilder2();
		Iterator iterator = spanElementData.getItems().iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject data = (NamedObject)iterator.next();
				String appendText = null;
				if (hyperlinkTag.equals(data.getName()))
				{
					Hyperlink5 spanElementDataHyperlink = (Hyperlink5)data.getElement();

					Iterator subIterator = spanElementDataHyperlink.getItems().iterator();
					try
					{
						while (subIterator.hasNext())
						{
							NamedObject subElement = (NamedObject)subIterator.next();
							if ("_TEXT".equals(subElement.getName())) //$NON-NLS-1$
							{
								appendText = (String)subElement.getValue();
							}
						}
					}
					finally
					{
						if (TypeUtils.isInstanceOf(subIterator, IDisposable.class))
						{
							((IDisposable)subIterator).dispose();
						}
					}
					applyHyperlink(portion.getPortionFormat(), spanElementDataHyperlink, slideStyleIndex);
				}
				else if (lineBreakTag.equals(data.getName()))
				{
					text.append("\u000b");
				}
				else if (spaceTag.equals(data.getName()))
				{
					ColumnIndex spaceData = (ColumnIndex)data.getElement();
					int spaceCount = (int)spaceData.getColumnIndex();
					if (spaceCount > 0)
					{
						text.append(' ', spaceCount);
					}
					else if (text.length() == 0)
					{
						text.append(' ');
					}
				}
				else if (tabTag.equals(data.getName()))
				{
					text.append("\t");
				}
				else if (pageNumberTag.equals(data.getName()))
				{
					portion.addField("slidenum");
					((Field)portion.getField()).initFormat(new Guid2("93AE1883-0942-4AA3-9DB2-9C7C3A0314B1"));
					text.append(StringHelper.concat(new String[] { "\u2039", "#", "\u203A" }));
				}
				else if (dateTag.equals(data.getName()))
				{
					TextDate dateElement = (TextDate)data.getElement();
					if (dateElement.getFixed() != 1)
					{
						portion.addField(FieldType.getDateTime());
						((Field)portion.getField()).initFormat(new Guid2("E8FD0B7A-F5DD-4F40-B4CB-3B2C354B893A"));
					}
					else if (!StringHelper.isNullOrEmpty(dateElement.getContent()))
					{
						text.append(dateElement.getContent());
					}
				}
				else
				{
					appendText = CssValues.getNamedString(data);
				}

				if (appendText != null)
				{
					text.append(appendText);
				}
			}
		}
		finally
		{
			if (TypeUtils.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}

		portion.setText(text.toString());
		applyExtraText(portion, spanElementData.getStyleName(), slideStyleIndex, nsi);
	}

	static public void applyExtraText(Portion portion, String styleName, SlideStyleIndex slideStyleIndex, NamedIndex nsi)
	{
		if (CssValues.isNotDefault(nsi))
		{
			SharedStringContext.applyToPortion(portion, nsi.getName(), slideStyleIndex);
		}
		if (CssValues.hasText(styleName))
		{
			SharedStringContext.applyToPortion(portion, styleName, slideStyleIndex);
		}
	}

	static public void applyHyperlink(IPortionFormat portionFormat, Hyperlink5 aElement, SlideStyleIndex slideStyleIndex)
	{
		if (aElement == null)
		{
			throw new ArgumentNullException("aElement");
		}

		String href = aElement.getHref();
		if (StringHelper.isNullOrEmpty(href))
		{
			return;
		}

		if (StringHelper.startsWith(href, "#"))
		{
			portionFormat.setHyperlinkClick(new Hyperlink(false, href, 8));
			slideStyleIndex.getOwner().getHyperlinks().addItem((Hyperlink)portionFormat.getHyperlinkClick());
		}
		else
		{
			portionFormat.setHyperlinkClick(new Hyperlink(true, href, 1));
		}
	}
	
}
