/*
 * Reads a token either as a marker whose text converts to an int size, or as a dimension parsed
 * into value.
 */
package com.belvovio.editor.internal.c.a.s.internal.nodes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.converters2.TypeConverterRegistry;
import com.belvovio.editor.internal.engine.api.shared.internal.enums.ReferenceIndex;
import com.belvovio.editor.internal.css.internal.types.AbstractValue;
import com.belvovio.editor.internal.css.internal.values.Token;

public class OperandNode extends BaseNode
{
    
    private int size;
    private ParsedLength value;
    private boolean valueSet;
    /**
     * setValue and setSize each update valueSet, so it tells which of the two fields the
     * constructor filled.
     */
    private void setValue(ParsedLength value)
    {
        this.valueSet = true;
        this.value = value;
    }
    
    private void setSize(int value)
    {
        this.valueSet = false;
        this.size = value;
    }
    
    public OperandNode(Token node)
    {
        super(node);
        
        if (isMarker())
        {
            // The marker text is converted through TypeConverterRegistry using the type info for
            // ReferenceIndex.
            setSize(TypeConverterRegistry.convertToInt(TypeHelper.getTypeInfo(ReferenceIndex.class), getText()));
        }
        else
        {
            setValue(ParsedLength.fromDimension(((AbstractValue)node)));
        }
    }
}
