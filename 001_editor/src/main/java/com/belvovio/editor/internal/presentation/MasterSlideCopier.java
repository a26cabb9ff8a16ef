/*
 * Writes a master slide, and the layout slides that some slide uses with it, as ODF master-page
 * elements. Each page gets the shared page layout name, a style name built from renamed slide
 * names, and its own drawing style. That style has its header, footer, date and page-number
 * display flags set to 0 and the background fill written in. The page's shapes then go through a
 * factory that creates elements under that page. A layout that shows master shapes first receives
 * the master's non-placeholder shapes, and interruption checks run before each layout and each
 * master shape considered.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.DrawingStyle;
import com.belvovio.editor.internal.markup.elements.MasterPage;
import com.belvovio.editor.internal.markup.elements.MasterPages;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.OdfDocumentStyles;
import com.belvovio.editor.internal.markup.elements.SlideLayouts;
import com.belvovio.editor.internal.markup.elements.StyleElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class MasterSlideCopier
{
	public static void copyMasterSlide(MasterSlide slide, MasterPages masterPages, OdfDocumentStyles styles,
									   OdpPageLayoutWriter pageLayoutWriter, OdpStyleFactory styleFactory)
	{
		// The slide's own name is overwritten from the next index, e.g. 3 gives "Master3"; the
		// layout style names below build on it.
		int masterIndex = pageLayoutWriter.nextIndex();

		slide.setName(StringHelper.format("Master{0}", new Object[]{masterIndex}));

		final MasterPage masterPage = (MasterPage) masterPages.parseLong("master-page").getElement();
		masterPage.setPageLayoutName(pageLayoutWriter.getLayoutName());
		// Gives e.g. "Master3-Slide".
		masterPage.setStyleName(StringHelper.format("{0}-Slide", new Object[]{slide.getName()}));

		StyleElement drawingStyle = pageLayoutWriter.createStyle();
		masterPage.setDrawStyleName(drawingStyle.getName());

		// The flags are reset before the background is applied; applyBackground looks up the
		// drawing-page-properties entry by name and creates it only if it is absent.
		resetPageProperties(drawingStyle);
		applyBackground(slide, drawingStyle, styleFactory.getContext());

		// create routes every element name to masterPage.parseLong, so the shapes are written
		// under the master page; the delegate id joins the page's identity hash to a fixed suffix.
		SlideWriter.writeShapes(slide.getShapes(), new NamedObject.NamedObjectFactory()
		{
			@Override
			public String getDelegateId()
			{
				return System.identityHashCode(masterPage) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MasterPageElementData.AddShape(System.String)";
			}

			@Override
			public NamedObject create(String name)
			{
				return masterPage.parseLong(name);
			}
		}, styleFactory);

		// i counts every layout of the master, skipped ones included, so the numbers in layout
		// names can have gaps.
		for (int i = 0; i < slide.getLayoutSlides().size(); i++)
		{
			ILayoutSlide layoutSlide = slide.getLayoutSlides().get_Item(i);

			pageLayoutWriter.getContext().q0().throwIfInterruptionRequested();

			// A layout that no slide uses together with this master is not written.
			if (isLayoutOf(slide, layoutSlide, pageLayoutWriter))
			{
				final MasterPage layoutPage = (MasterPage) masterPages.parseLong("master-page").getElement();
				layoutPage.setPageLayoutName(masterPage.getPageLayoutName());
				// Drops the text up to and including the first hyphen unless that hyphen is at the
				// start: "A-B" becomes "B", while "-B" and "Title Slide" stay as they are.
				int j = StringHelper.indexOf(layoutSlide.getName(), "-");
				if (j > 0)
				{
					layoutSlide.setName(StringHelper.substring(layoutSlide.getName(), j + 1));
				}

				// For the second layout, named "Title Slide", this gives "Layout2-", then the
				// layout name of its type, then "-Title-Slide"; spaces become hyphens and the
				// result is written back to the layout.
				layoutSlide.setName(
						StringHelper.format(
								"Layout{0}-{1}-{2}",
								new Object[]{
										i + 1,
										SlideLayouts.layoutName(layoutSlide.getLayoutType()),
										StringHelper.replace(layoutSlide.getName(), " ", "-")}));

				// Prefixes the master's name, e.g. "Master3-Layout2-…".
				layoutPage.setStyleName(StringHelper.format("{0}-{1}", new Object[]{slide.getName(), layoutSlide.getName()}));

				// Each layout page gets a new drawing style; the master's style is not reused.
				drawingStyle = pageLayoutWriter.createStyle();
				layoutPage.setDrawStyleName(drawingStyle.getName());

				resetPageProperties(drawingStyle);
				applyBackground(layoutSlide, drawingStyle, styleFactory.getContext());

				// Master shapes are written into the layout page ahead of the layout's own shapes,
				// placeholders skipped; the iterator is disposed in finally even when an
				// interruption check throws.
				if (layoutSlide.getShowMasterShapes())
				{
					Iterator<IShape> shapes = slide.getShapes().iterator();
					try
					{
						while (shapes.hasNext())
						{
							IShape shape = shapes.next();

							styleFactory.getContext().q0().throwIfInterruptionRequested();

							if (shape.getPlaceholder() == null)
							{
								ShapeWriter.writeShape(shape, new NamedObject.NamedObjectFactory()
								{
									@Override
									public String getDelegateId()
									{
										return System.identityHashCode(layoutPage) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MasterPageElementData.AddShape(System.String)";
									}

									@Override
									public NamedObject create(String name)
									{
										return layoutPage.parseLong(name);
									}
								}, styleFactory);
							}
						}
					}
					finally
					{
						if (TypeHelper.isDisposableIterator(shapes, IDisposable.class))
						{
							((IDisposable) shapes).dispose();
						}
					}
				}

				SlideWriter.writeShapes(layoutSlide.getShapes(), new NamedObject.NamedObjectFactory()
				{
					@Override
					public String getDelegateId()
					{
						return System.identityHashCode(layoutPage) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_MasterPageElementData.AddShape(System.String)";
					}

					@Override
					public NamedObject create(String name)
					{
						return layoutPage.parseLong(name);
					}
				}, styleFactory);
			}
		}
	}

	/**
	 * Sets the page-number, date-time, footer and header display flags of the style's
	 * drawing-page-properties to 0.
	 */
	static void resetPageProperties(StyleElement graphicStyle)
	{
		DrawingStyle drawingProperties = (DrawingStyle) graphicStyle.parseLong("drawing-page-properties").getElement();
		drawingProperties.setDisplayPageNumber((byte) 0);
		drawingProperties.setDisplayDateTime((byte) 0);
		drawingProperties.setDisplayFooter((byte) 0);
		drawingProperties.setDisplayHeader((byte) 0);
	}

	static void applyBackground(
			IBaseSlide baseSlide, StyleElement drawingStyle, OdpSerializationContext context)
	{
		IBackground background = baseSlide.getBackground();
		if (TypeHelper.isInstance(baseSlide, ILayoutSlide.class))
		{
			ILayoutSlide layoutSlide = (ILayoutSlide) baseSlide;
			// a layout without a background type of its own takes the master's background
			if (background.getType() == -1 &&
					layoutSlide.getMasterSlide() != null)
			{
				background = layoutSlide.getMasterSlide().getBackground();
			}
		}

		// Reuses the first property named drawing-page-properties already on the style, and
		// creates one through parseLong only when none is found.
		DrawingStyle drawingProperties = null;
		Iterator<NamedObject> it = drawingStyle.getProperties().iterator();
		try
		{
			while (it.hasNext())
			{
				NamedObject item = it.next();
				if ("drawing-page-properties".equals(item.getName()))
				{
					drawingProperties = (DrawingStyle) item.getValue();
					break;
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(it, IDisposable.class))
			{
				((IDisposable) it).dispose();
			}
		}

		if (drawingProperties == null)
		{
			drawingProperties = (DrawingStyle) drawingStyle.parseLong("drawing-page-properties").getElement();
		}

		// Each page gets background objects set to 0; then the effective fill of the chosen
		// background is written through a picture fill writer onto these properties.
		drawingProperties.setBackgroundObjectsVisible((byte) 0);

		FillFormatWriter.writeFill(background.getEffective().getFillFormat(),
				new PictureFillFormatWriter(drawingProperties), context);
	}

	/**
	 * Scans the slides reached through the context and returns true at the first one whose two
	 * compared members are the very same objects (==) as this master and this layout; an empty
	 * collection or no match gives false.
	 */
	private static boolean isLayoutOf(MasterSlide masterSlide, ILayoutSlide layoutSlide, OdpPageLayoutWriter pageLayoutWriter)
	{
		Iterator<ISlide> it = pageLayoutWriter.getContext().w9().getSlides().iterator();
		try
		{
			while (it.hasNext())
			{
				Slide slide = (Slide) it.next();
				if (slide.gm() == masterSlide && slide.j3() == layoutSlide)
				{
					return true;
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(it, IDisposable.class))
			{
				((IDisposable) it).dispose();
			}
		}

		return false;
	}
}
