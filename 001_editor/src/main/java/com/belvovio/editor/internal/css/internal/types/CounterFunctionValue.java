/*
 * Represents a counter() function with a counter name and an optional style, rendering it as text
 * and converting it into a NumberFormat2.
 */
package com.belvovio.editor.internal.css.internal.types;

import com.belvovio.editor.internal.css.internal.values.NumberFormat2;
import com.belvovio.editor.internal.css.internal.values.PropertyValue;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class CounterFunctionValue extends AbstractValue
{
    private PropertyValue style;
    private PropertyValue name;

    public CounterFunctionValue(PropertyValue name, PropertyValue style)
        
    {
        super((short)23);
        this.name = name;
        this.style = style;
    }
    
    @Override
    public String describe()
    {
        TextBuilder2 sb = new TextBuilder2();
        sb.append("counter(");
        sb.append(name.getText());
        // A null style drops the second argument, so a name whose text is item gives
        // "counter(item)", and adding style text upper-roman gives "counter(item, upper-roman)";
        // name itself must be non-null.
        if (style != null)
        {
            sb.append(", ");
            sb.append(style.getText());
        }

        sb.append(")");
        return sb.toString();
    }

	@Override
public void setLabel(String value){throw new XmlException2((byte)15);}

    @Override
    public NumberFormat2 getNumberFormat()
    {
        // The third argument is null here, where CountersFunctionValue passes its identifier text.
        return new NumberFormat2(name.getText(), 
        style != null ? style.getText() : null, null);
    }
}
