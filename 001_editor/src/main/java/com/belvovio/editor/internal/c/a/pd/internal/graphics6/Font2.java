/*
 * Describes a font by family, size and style bits. On construction it asks the NodeFactory
 * singleton for a FontMetrics2, reads ascent and descent from it once and keeps them. Text
 * measurement goes through that metrics object. The FontProgram used for names is loaded from
 * LatexFonts on first use and reused after that.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics6;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert2.NodeFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexFonts;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Font2 {
    /**
     * Null until getMetrics first runs. getDisplayName and getStyleName both share it.
     */
    private FontProgram metrics;
    private final FontMetrics2 font;
    private final String family;
    private float size;
    private int style;
    private final float ascent;
    private final float descent;

    public Font2(String fontFamily, float fontSize, int fontStyle)
    {
        family=fontFamily;
        size=fontSize;
        style=fontStyle;
        // This call reads the family, size and style fields, so they must be assigned first.
        // Ascent and descent are read from its result, so it must come before them.
        font=NodeFactory.getInstance().createFont(family,size,style);
        ascent=font.getAscender();
        descent=font.getDescender();
    }

    public int getStyle() {
        return style;
    }

    public boolean isBold() {
        // Style is a bit set in which bit 1 means bold and bit 2 means italic, so a style of 3 is
        // both bold and italic.
        return (style&1)==1;
    }

    public boolean isItalic() {
        return (style&2)==2;
    }

    public String getFamily() {
        return family;
    }

    public float getSize() {
        return size;
    }

    public float getAscent() {
        return ascent;
    }

    public float getDescent() {
        return descent;
    }

    public FontMetrics2 getFont() {
        return font;
    }
    
    public FontProgram getMetrics() {
        if(metrics!=null){
            return metrics;
        }else{
            // The size is cast to int, so a 10.5 font loads the file for size 10. If the load
            // returns null, the next call tries again.
            metrics=LatexFonts.loadFontFile(family, (int)size, style);
        }
        return metrics;
    }
    
    public String getDisplayName() {
        return getMetrics().getDisplayName();
    }

    public String getStyleName() {
        return getMetrics().getStyleName();
    }

    public SizeF2 measure(String text){
        return font.measureString(text);
    }

    public boolean isSameAs(Font2 other){
        if(RuntimeTypes.referenceEquals(null,other)){
            return false;
        }
        if(RuntimeTypes.referenceEquals(this,other)){
            return true;
        }
        // Returns true only when the sizes are exactly equal, the families match by value and the
        // style term matches.
        return Single.isEqual(other.size,size)&&RuntimeTypes.valuesEqual(other.family,family)&&
                RuntimeTypes.valuesEqual(TypeHelper.typeOf(other.style),TypeHelper.typeOf(style));
    }

    /**
     * Determines whether the specified object is equal to the current object.
     * @param obj The object to compare with the current object.
     * @return true if the specified object is equal to the current object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj){
        if(RuntimeTypes.referenceEquals(null,obj)){
            return false;
        }
        if(RuntimeTypes.referenceEquals(this,obj)){
            return true;
        }
        // Requires the runtime class to be exactly Font2, so an instance of a subclass is not
        // equal to a plain Font2.
        if(RuntimeTypes.typeOf(obj)!=TypeHelper.typeOf(Font2.class)){
            return false;
        }
        return isSameAs((Font2)obj);
    }

    @Override
    public int hashCode(){
        // Multiplies the size hash by 397 and XORs in the family hash, using 0 for a null family.
        // It then multiplies that result by 397 and XORs in the style hash.
        return (Single.getHashCode(size)*397^(family!=null?family.hashCode():0))*397^Single.getHashCode(style);
    }
}
