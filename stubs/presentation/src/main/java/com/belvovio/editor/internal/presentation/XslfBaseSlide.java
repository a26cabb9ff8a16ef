// Stand-in for the presentation engine's slide, layout or master (base), on POI XSLF.
package com.belvovio.editor.internal.presentation;

import org.apache.poi.sl.usermodel.FillStyle;
import org.apache.poi.xslf.usermodel.XSLFBackground;
import org.apache.poi.xslf.usermodel.XSLFSheet;
import org.apache.poi.xslf.usermodel.XSLFSlideLayout;
import org.apache.poi.xslf.usermodel.XSLFSlideMaster;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGradientFillProperties;
import org.openxmlformats.schemas.presentationml.x2006.main.CTBackground;
import org.openxmlformats.schemas.presentationml.x2006.main.CTBackgroundProperties;
import org.openxmlformats.schemas.presentationml.x2006.main.CTCommonSlideData;

/**
 * A POI sheet (slide, layout or master) with its shapes and background.
 */
abstract class XslfBaseSlide implements IBaseSlide
{
    final Presentation presentation;
    final XSLFSheet sheet;

    XslfBaseSlide(Presentation presentation, XSLFSheet sheet)
    {
        this.presentation = presentation;
        this.sheet = sheet;
    }

    @Override
    public IPresentation getPresentation()
    {
        return presentation;
    }

    @Override
    public IShapeCollection getShapes()
    {
        return new XslfShapeCollection(this, sheet);
    }

    /** The background as POI resolves it (the sheet's own, else the layout's or master's). */
    @Override
    public IBackground getBackground()
    {
        XSLFBackground background = sheet.getBackground();
        FillStyle fill = background == null ? null : background.getFillStyle();
        XmlObject[] properties = background == null ? new XmlObject[0] : background.getXmlObject().selectPath(
                "declare namespace p='http://schemas.openxmlformats.org/presentationml/2006/main' ./p:bgPr");
        final XslfFillFormat format = new XslfFillFormat(fill == null ? null : fill.getPaint(), new XslfFillFormat.Target()
        {
            @Override
            public void solid(java.awt.Color color)
            {
                ownBackgroundProperties();
                XSLFBackground own = sheet.getBackground();
                if (color == null)
                {
                    CTBackgroundProperties bgPr = ownBackgroundProperties();
                    clearFill(bgPr);
                    bgPr.addNewNoFill();
                }
                else
                    own.setFillColor(color);
            }

            @Override
            public CTGradientFillProperties gradient(boolean fresh)
            {
                CTBackgroundProperties bgPr = ownBackgroundProperties();
                if (!fresh && bgPr.isSetGradFill())
                    return bgPr.getGradFill();
                clearFill(bgPr);
                return bgPr.addNewGradFill();
            }
        }, properties.length > 0 ? properties[0] : null, sheet);
        return new IBackground()
        {
            @Override
            public IFillFormat getFillFormat()
            {
                return format;
            }

            @Override
            public void setType(byte value)
            {
                CTCommonSlideData cSld = commonSlideData();
                if (value == 1)
                    ownBackgroundProperties();
                else if (cSld.isSetBg())
                    cSld.unsetBg();
            }
        };
    }

    private CTCommonSlideData commonSlideData()
    {
        XmlObject[] found = sheet.getXmlObject().selectPath(
                "declare namespace p='http://schemas.openxmlformats.org/presentationml/2006/main' ./p:cSld");
        if (found.length == 0 || !(found[0] instanceof CTCommonSlideData))
            throw new IllegalStateException("The slide has no common slide data.");
        return (CTCommonSlideData) found[0];
    }

    /** The sheet's own background properties, made (with no fill) where the sheet has none. */
    private CTBackgroundProperties ownBackgroundProperties()
    {
        CTCommonSlideData cSld = commonSlideData();
        CTBackground bg = cSld.isSetBg() ? cSld.getBg() : cSld.addNewBg();
        if (bg.isSetBgRef())
            bg.unsetBgRef();
        if (bg.isSetBgPr())
            return bg.getBgPr();
        CTBackgroundProperties bgPr = bg.addNewBgPr();
        bgPr.addNewNoFill();
        bgPr.addNewEffectLst();
        return bgPr;
    }

    private static void clearFill(CTBackgroundProperties bgPr)
    {
        if (bgPr.isSetNoFill())
            bgPr.unsetNoFill();
        if (bgPr.isSetSolidFill())
            bgPr.unsetSolidFill();
        if (bgPr.isSetGradFill())
            bgPr.unsetGradFill();
        if (bgPr.isSetBlipFill())
            bgPr.unsetBlipFill();
        if (bgPr.isSetPattFill())
            bgPr.unsetPattFill();
        if (bgPr.isSetGrpFill())
            bgPr.unsetGrpFill();
    }

    /**
     * A layout slide.
     */
    static class Layout extends XslfBaseSlide implements ILayoutSlide
    {
        private final XSLFSlideLayout layout;

        Layout(Presentation presentation, XSLFSlideLayout layout)
        {
            super(presentation, layout);
            this.layout = layout;
        }

        @Override
        public byte getLayoutType()
        {
            return XslfCodes.layoutType(layout.getType());
        }

        @Override
        public boolean getShowMasterShapes()
        {
            return layout.getFollowMasterGraphics();
        }

        @Override
        public IMasterSlide getMasterSlide()
        {
            return new Master(presentation, layout.getSlideMaster());
        }
    }

    /**
     * A master slide.
     */
    static class Master extends XslfBaseSlide implements IMasterSlide
    {
        private final XSLFSlideMaster master;

        Master(Presentation presentation, XSLFSlideMaster master)
        {
            super(presentation, master);
            this.master = master;
        }

        @Override
        public IMasterLayoutSlideCollection getLayoutSlides()
        {
            final XSLFSlideLayout[] layouts = master.getSlideLayouts();
            return new IMasterLayoutSlideCollection()
            {
                @Override
                public int size()
                {
                    return layouts.length;
                }

                @Override
                public ILayoutSlide get_Item(int index)
                {
                    return new Layout(presentation, layouts[index]);
                }

                @Override
                public ILayoutSlide getByType(byte type)
                {
                    for (XSLFSlideLayout layout : layouts)
                        if (XslfCodes.layoutType(layout.getType()) == type)
                            return new Layout(presentation, layout);
                    return null;
                }
            };
        }
    }
}
