/*
 * Moves chart wall settings between the IChartWall model and the ChartLineFormat markup element.
 * readWall copies thickness, picture options, the picture type held in a pictureFormat child,
 * shape formatting and the extension list into the wall. writeWall rebuilds the same pieces on a
 * new element. Picture options and the extension list are kept in the wall's StyleReferences so
 * they carry over from reading to writing, and both methods cast the wall to ChartWall to reach
 * them.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ChartLineFormat;
import com.belvovio.editor.internal.markup.elements.FillMode2;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;

class ChartWallConverter
{
    static void readWall(IChartWall wall, ChartLineFormat format3d, PresentationContext3 context)
    {
        // A missing format element leaves the wall unchanged.
        if (format3d == null)
        {
            return;
        }

        StyleReferences styleReferences = ((ChartWall)wall).getStyleReferences();
        if (format3d.getThickness() != null)
        {
            wall.setThickness((int)format3d.getThickness().getValue());
        }

        if (format3d.getPictureOptions() != null)
        {
            styleReferences.setPictureOptions(format3d.getPictureOptions());
            // The picture type comes from the val attribute of a chart-namespace pictureFormat
            // child under the stored options' root. If that element is absent or val is empty, the
            // wall keeps its current type.
            XmlElement fmtNode = (XmlElement)XmlNodeLookup.findChildByName(format3d.getPictureOptions().getDocument().getDocumentElement(),
                "pictureFormat", "http://schemas.openxmlformats.org/drawingml/2006/chart");
            if (fmtNode != null)
            {
                String val = fmtNode.getAttribute("val");
                if (val != null && !"".equals(val))
                {
                    wall.setPictureType(FillMode2.values.parse(val));
                }
            }
        }

        FormatApplier.applyFormat(wall.getFormat(), format3d.getShapeProperties(), context);
        styleReferences.setExtensionList(format3d.getExtensionList());
    }

    static void writeWall(final IChartWall wall, NoArgDelegate<ChartLineFormat> format3DFactory,
        PptxMediaContext mediaContext)
    {
        // The factory is invoked only after this check, so a wall with no thickness, formatting or
        // picture type produces no element at all.
        if (!hasWallContent(wall))
        {
            return;
        }

        final ChartLineFormat format3d = format3DFactory.invoke();

        StyleReferences styleReferences = ((ChartWall)wall).getStyleReferences();
        // The mask widens the int thickness as unsigned: 5 stays 5, while -1 would become
        // 4294967295.
        format3d.addThickness().setValue(wall.getThickness() & (long)0xffffffffL);
        format3d.setPictureOptions(styleReferences.getPictureOptions());
        if (wall.getPictureType() != -1)
        {
            String drawingMLChartNS = "http://schemas.openxmlformats.org/drawingml/2006/chart";

            // Without stored options, a fresh document with a c:pictureOptions root is built so
            // that the pictureFormat child has a parent.
            if (format3d.getPictureOptions() == null)
            {
                format3d.addPictureOptions();
                format3d.getPictureOptions().setDocument(new XmlDocument());
                format3d.getPictureOptions().getDocument()
                    .appendChild(format3d.getPictureOptions().getDocument().createElement("c", "pictureOptions", drawingMLChartNS));
            }
            XmlElement pictureFormatElement = (XmlElement)XmlNodeLookup.findChildByName(
                format3d.getPictureOptions().getDocument().getDocumentElement(), "pictureFormat", drawingMLChartNS);
            if (pictureFormatElement == null)
            {
                pictureFormatElement = format3d.getPictureOptions().getDocument().createElement("c", "pictureFormat",
                    drawingMLChartNS);
                format3d.getPictureOptions().getDocument().getDocumentElement().appendChild(pictureFormatElement);
            }
            pictureFormatElement.setAttribute("val", FillMode2.formatFillMode(wall.getPictureType()));
        }

        // Shape properties are created only when the applier invokes the delegate. Its id joins
        // format3d's identity hash to a fixed text, so each element gets its own id.
        FormatApplier.applyFormatLazy(wall.getFormat(),
            new NoArgDelegate()
            {
                @Override
                public String getDelegateId()
                {
                    return System.identityHashCode(format3d)
                        + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_SurfaceElementData.AddSpPr()";
                }

                public ShapeProperties6 getShapeProperties()
                {
                    return format3d.addShapeProperties();
                }

                @Override
                public Object invoke()
                {
                    return getShapeProperties();
                }
            }, mediaContext, null, false);

        format3d.setExtensionList(styleReferences.getExtensionList());
    }

    static boolean hasWallContent(IChartWall wall)
    {
        // A picture type of -1 counts as unset.
        return wall.getThickness() > 0 || FormatApplier.hasFormatting(wall.getFormat(), null)
            || wall.getPictureType() != -1;
    }
}
