/*
 * Equality and hashing for sketch formats through HashComparerBase: two formats match when sketch
 * type, fill style and color mode all match, and the hash folds those same three values together.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;

class SketchFormatComparer extends HashComparerBase<ISketchFormat, SketchFormatComparer>
{
    public static final SketchFormatComparer instance = new SketchFormatComparer();
    
    @Override
    protected boolean equalsValues(ISketchFormat x, ISketchFormat y)
    {
        // Both arguments are cast to SketchFormat, so any other ISketchFormat implementation
        // throws ClassCastException.
        return (x.getSketchType() == y.getSketchType()) && 
						((SketchFormat) x).getFillStyle() == ((SketchFormat) y).getFillStyle() &&
						(((SketchFormat) x).getColorFormat().getColorMode() == ((SketchFormat) y).getColorFormat().getColorMode());
    }
    
    
    @Override
    protected int hashValue(ISketchFormat value)
    {
        return ((-324743029 + EnumFormatter.hashEnum(value.getSketchType())) * 486187739 + InvariantConverter.hashInvariant(((SketchFormat) value).getFillStyle())) * 486187739 + EnumFormatter.hashEnum(((SketchFormat) value).getColorFormat().getColorMode());
    }
}
