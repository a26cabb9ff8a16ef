/*
 * Copies direction-dependent paragraph and table attributes onto other attribute keys, picking the
 * target key or value by direction. normalizeStyles sends each paragraph style's properties
 * through normalizeParagraph. normalizeParagraph builds a short-lived instance for those
 * properties, and that instance reads the direction once for its alignment and indentation steps.
 */
package com.belvovio.editor.internal.layout4;

final class BidiAttributeNormalizer
{
    private ParaAttributeAccessor properties;
    private boolean bidiResolved;
    private boolean rtl;
    
    private BidiAttributeNormalizer(ParaAttributeAccessor paraAttributes)
    {
        this.properties = paraAttributes;
    }
    
    //
    //  * rtl/ltr switch on paragraph.
    //
    static void normalizeStyles(StyleCollection styles)
    {
        for (Style style : styles)
        {
            Style s;
            if ((s = style).getType() == StyleType.PARAGRAPH)
            {
                normalizeParagraph(s.getParagraphProperties());
            }
        }
    }
    
    /**
     * Only direct attributes are read. The first two calls mirror each other: a direct value under
     * 1620 goes to 1150 in an RTL paragraph and to 1160 otherwise. The third call names one target
     * for both directions.
     */
    static void normalizeParagraph(ParaAttributeAccessor paraAttrSrc)
    {
        BidiAttributeNormalizer paraAttr = new BidiAttributeNormalizer(paraAttrSrc);
        paraAttr.swapParaAlignment(1620, 1160, 1150);
        paraAttr.swapParaAlignment(1630, 1150, 1160);
        paraAttr.swapParaAlignment(1640, 1170, 1170);
        paraAttr.mirrorIndentation();
    }
    
    private void swapParaAlignment(int aspectRatio, int paraAlignLeft, int paraAlignRight)
    {
        Object alignment;
        if ((alignment = properties.getDirectParaAttr(aspectRatio)) == null)
            return;
        
        final int paraAlign = this.isRtlParagraph() ? paraAlignRight : paraAlignLeft;
        this.properties.setParaAttr(paraAlign, alignment);
    }
    
    private void mirrorIndentation()
    {
        Object indent;
        if ((indent = this.properties.getDirectParaAttr(1610)) == null)
            return;
        
        if (this.isRtlParagraph())
        {
            // Only in RTL paragraphs is the value passed through swapAlignmentDirection before it
            // is stored under 1020.
            indent = ParagraphFormat3.swapAlignmentDirection((Integer)indent);
        }
        
        this.properties.setParaAttr(1020, indent);
    }
    
    /**
     * Returns at once when 4010 is already set. When 5111 is present, its Boolean is copied to
     * 4380, and a bidi table lacking 5101 falls back to the default for 4010. A bidi value then
     * passes through swapSideIndex.
     */
    static void normalizeRunFonts(TableProperties rtlProperties)
    {
        if (rtlProperties.get(4010) != null)
            return;
        
        Object value;
        value = rtlProperties.get(5101);
        Object rObjBdr;
        if ((rObjBdr = rtlProperties.get(5111)) != null)
        {
            rtlProperties.setAttribute(4380, (Boolean)rObjBdr);
            if (value == null && rtlProperties.getBidi())
            {
                value = TableProperties.getDefaultAttr(4010);
            }
        }
        
        if (value == null)
            return;
        
        if (rtlProperties.getBidi())
        {
            value = TableProperties.swapSideIndex((Integer)value);
        }
        
        rtlProperties.setAttribute(4010, value);
    }
    
    /**
     * Key 1560 is read on first use and cached, so later calls on this instance do not read it
     * again.
     */
    private boolean isRtlParagraph()
    {
        if (!this.bidiResolved)
        {
            this.rtl = (Boolean)this.properties.fetchParaAttr(1560);
            this.bidiResolved = true;
        }
        
        return this.rtl;
    }
}
