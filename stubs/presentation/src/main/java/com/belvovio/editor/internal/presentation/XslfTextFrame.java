// Stand-in for the presentation engine's text frame, on POI XSLF.
package com.belvovio.editor.internal.presentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.apache.poi.sl.usermodel.VerticalAlignment;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xslf.usermodel.XSLFTextShape;

/**
 * The text body of a shape or table cell.
 */
class XslfTextFrame implements ITextFrame
{
    private final XslfShape owner;
    private final XSLFTextShape shape;

    XslfTextFrame(XslfShape owner, XSLFTextShape shape)
    {
        this.owner = owner;
        this.shape = shape;
    }

    @Override
    public IBaseSlide getSlide()
    {
        return owner.getSlide();
    }

    @Override
    public IPresentation getPresentation()
    {
        return owner.getPresentation();
    }

    @Override
    public IParagraphCollection getParagraphs()
    {
        final List<IParagraph> paragraphs = new ArrayList<>();
        for (XSLFTextParagraph paragraph : shape.getTextParagraphs())
            paragraphs.add(new XslfParagraph(owner, paragraph));
        return new IParagraphCollection()
        {
            @Override
            public int getCount()
            {
                return paragraphs.size();
            }

            @Override
            public IParagraph get_Item(int index)
            {
                return paragraphs.get(index);
            }

            @Override
            public void add(IParagraph paragraph)
            {
                if (!(paragraph instanceof XslfParagraph))
                    throw new IllegalArgumentException("paragraph");
                XslfParagraph added = (XslfParagraph) paragraph;
                if (added.paragraph.getParentShape() == shape)
                    throw new IllegalArgumentException("The paragraph is in this text frame already.");
                added.moveTo(owner, shape);
                paragraphs.add(added);
            }

            @Override
            public void clear()
            {
                for (XSLFTextParagraph paragraph : new ArrayList<>(shape.getTextParagraphs()))
                    shape.removeTextParagraph(paragraph);
                paragraphs.clear();
            }

            @Override
            public Iterator<IParagraph> iterator()
            {
                return paragraphs.iterator();
            }
        };
    }

    @Override
    public String getText()
    {
        return shape.getText();
    }

    /** Replaces the text with one paragraph of one run (with the format of the first run). */
    @Override
    public void setText(String value)
    {
        shape.setText(value == null ? "" : value);
    }

    @Override
    public ITextFrameFormat getTextFrameFormat()
    {
        final ITextFrameFormatEffectiveData effective = new ITextFrameFormatEffectiveData()
        {
            @Override
            public double getMarginLeft()
            {
                return shape.getLeftInset();
            }

            @Override
            public double getMarginRight()
            {
                return shape.getRightInset();
            }

            @Override
            public double getMarginTop()
            {
                return shape.getTopInset();
            }

            @Override
            public double getMarginBottom()
            {
                return shape.getBottomInset();
            }

            @Override
            public boolean getWrapText()
            {
                return shape.getWordWrap();
            }

            @Override
            public byte getAnchoringType()
            {
                VerticalAlignment anchor = shape.getVerticalAlignment();
                if (anchor == null)
                    return 0;
                switch (anchor)
                {
                    case MIDDLE:
                        return 1;
                    case BOTTOM:
                        return 2;
                    case JUSTIFIED:
                        return 3;
                    case DISTRIBUTED:
                        return 4;
                    default:
                        return 0;
                }
            }
        };
        return new ITextFrameFormat()
        {
            @Override
            public ITextFrameFormatEffectiveData getEffective()
            {
                return effective;
            }

            @Override
            public void setMarginLeft(float value)
            {
                shape.setLeftInset(value);
            }

            @Override
            public void setMarginRight(float value)
            {
                shape.setRightInset(value);
            }

            @Override
            public void setMarginTop(float value)
            {
                shape.setTopInset(value);
            }

            @Override
            public void setMarginBottom(float value)
            {
                shape.setBottomInset(value);
            }

            @Override
            public void setWrapText(byte value)
            {
                if (value >= 0)
                    shape.setWordWrap(value == 1);
            }

            @Override
            public void setAnchoringType(byte value)
            {
                VerticalAlignment[] anchors = { VerticalAlignment.TOP, VerticalAlignment.MIDDLE, VerticalAlignment.BOTTOM,
                        VerticalAlignment.JUSTIFIED, VerticalAlignment.DISTRIBUTED };
                shape.setVerticalAlignment(value < 0 || value >= anchors.length ? null : anchors[value]);
            }
        };
    }
}
