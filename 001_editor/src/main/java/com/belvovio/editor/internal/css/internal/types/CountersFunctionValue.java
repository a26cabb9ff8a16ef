/*
 * Represents a counters() function made of a counter name, an identifier and an optional style,
 * rendered as text or converted to NumberFormat2. It shares type code 23 with
 * CounterFunctionValue.
 */
package com.belvovio.editor.internal.css.internal.types;

import com.belvovio.editor.internal.css.internal.values.NumberFormat2;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;

public class CountersFunctionValue extends AbstractValue
{
    private PropertyValue style;
    private PropertyValue identifier;
    private PropertyValue counter;

    /**
     * The constructor takes style before identifier, but describe prints identifier before style:
     * counter sec, identifier "." and style decimal give "counters(sec, ., decimal)".
     */
    public CountersFunctionValue(PropertyValue counter, PropertyValue style, PropertyValue identifier)
        
    {
        super((short)23);
        this.counter = counter;
        this.style = style;
        this.identifier = identifier;
    }

    @Override
    public String describe()
    {
        TextBuilder2 sb = new TextBuilder2();
        sb.append("counters(");
        sb.append(this.counter.getText());
        sb.append(", ");
        // Counter and identifier are both read without checks, so only style may be null.
        sb.append(this.identifier.getText());
        if (style != null)
        {
            sb.append(", ");
            sb.append(this.style.getText());
        }
        sb.append(")");
        return sb.toString();
    }
    
    @Override
public void setLabel(String value){throw new XmlException2((byte)15);}

    @Override
    public NumberFormat2 getNumberFormat()
    {
        // NumberFormat2 receives counter, style and identifier in that order, with null in the
        // style position when no style was given.
        return new NumberFormat2(this.counter.getText(), 
            style != null ? style.getText() : null, this.identifier.getText());
    }
}
