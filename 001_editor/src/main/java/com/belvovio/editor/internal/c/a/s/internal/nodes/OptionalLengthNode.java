/*
 * Holds a token as either a marker converted to an int length or a value parsed by
 * ParsedLength.fromTerm.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.engine.api.shared.internal.enums.ReferenceKind;
import com.belvovio.editor.internal.engine.api.shared.internal.units.LengthValue;
import com.belvovio.editor.internal.css.internal.values.Token;

public class OptionalLengthNode extends BaseNode
{
    
    private LengthValue value;
    
    private int length;
    
    /**
     * True on the marker path, where value is never assigned and length holds the converted int.
     * On the other path length stays 0.
     */
    public final boolean isEmpty()
    {
        return value == null;
    }
    
    public final int getLength()
    {
        return length;
    }
    
    public OptionalLengthNode(Token node)
    {
        super(node);
        
        if (isMarker())
        {
            // Conversion uses the type info for ReferenceKind.
            length = TypeConverterRegistry.convertToInt(TypeHelper.getTypeInfo(ReferenceKind.class), getText());
        }
        else
        {
            value = ParsedLength.fromTerm(node);
        }
    }
}
