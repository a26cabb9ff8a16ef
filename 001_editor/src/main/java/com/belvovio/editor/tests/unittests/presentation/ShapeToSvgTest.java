/*
 * Opens ShapeFigure.pptx and, for every shape on every slide, writes that shape as SVG into a new
 * memory stream and wraps the stream in an SvgImage. Each stream is disposed in an inner finally
 * block and the presentation in an outer one, so a failed assertion on one shape still releases
 * both.
 */
package com.belvovio.editor.tests.unittests.presentation;

import com.belvovio.editor.htmlcss.resources.images.vector.SvgImage;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.IO.File;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.s.IShape;
import com.belvovio.editor.internal.c.a.s.ISlide;
import com.belvovio.editor.internal.presentation.Presentation;
import com.belvovio.editor.internal.presentation.SVGOptions;
import com.belvovio.editor.tests.helpers.TestPaths;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class ShapeToSvgTest
{
	@Test
	@Public
	public final void extractConvertAllSvg()
	{
		String testFolder = TestPaths.getTestFolder();
		String presentationPath = com.belvovio.editor.internal.c.a.ms.System.IO.Path.combine(testFolder, "ShapeFigure.pptx");
		msAssert.isTrue(File.exists(presentationPath));
		Presentation presentation = new Presentation(presentationPath);
		try
		{
			msAssert.isNotNull(presentation);
			for (int i = 0; i < presentation.getSlides().size(); i++)
			{
				ISlide slide = presentation.getSlides().get_Item(i);
				for (int thisj = 0; thisj < slide.getShapes().size(); thisj++)
				{
					IShape shape = slide.getShapes().get_Item(thisj);

					msAssert.isNotNull(shape);
					MemoryStream stream = new MemoryStream();
					try
					{
						SVGOptions options = SVGOptions.getWYSIWYG();
						shape.writeAsSvg(stream.toOutputStream(), options);
						// After writeAsSvg the cursor must sit at the end of the written data. It
						// is then rewound so the SvgImage is built from the first byte.
						msAssert.isTrue(stream.getPosition() == stream.getLength());
						stream.setPosition(0L);
						msAssert.isTrue(stream.getPosition() == 0L);
						// Names follow the slide and shape indexes: slide 1, shape 3 gives
						// svg1_3.svg.
						String svgName = StringExtensions.format("svg{0}_{1}.svg", Integer.valueOf(i), Integer.valueOf(thisj));
						SvgImage image = new SvgImage(svgName, stream);
						msAssert.isNotNull(image);
						// The image must start out undisposed and must report disposed once
						// dispose has been called.
						msAssert.isFalse(image.isDisposed());
						image.dispose();
						msAssert.isTrue(image.isDisposed());
					}
					finally
					{
						if (stream != null)
						{
							stream.dispose();
						}
					}
				}
			}
		}
		finally
		{
			if (presentation != null)
			{
				presentation.dispose();
			}
		}
	}
}
