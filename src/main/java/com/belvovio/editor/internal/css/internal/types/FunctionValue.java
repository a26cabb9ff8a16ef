/*
 * Represents a named function call whose arguments are Tokens, rendering it as name(arg, arg,
 * ...). The argument array is kept by reference and returned by getArgs.
 */
package com.belvovio.editor.internal.css.internal.types;

import com.belvovio.editor.internal.css.internal.values.Token;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.XmlException2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FunctionValue extends Token
{
    public FunctionValue(String name, Token... args)
    {
        super((short)3);
        this.name = name;
        this.args = args;
    }

    public final String getName()
    {
        return name;
    }

    public final Token[] getArgs()
    {
        // The internal array itself is returned, so writes to it change this value's arguments and
        // its rendered text.
        return args;
    }

    @Override
    public String describe()
    {
        TextBuilder2 sb = new TextBuilder2();
        sb.append(name).append('(');
        // The first argument is written before the loop so that separators fall only between
        // arguments: name calc with arguments describing a and b gives "calc(a, b)", and no
        // arguments give "calc()".
        if (args.length != 0)
        {
            sb.append(args[0].describe());
            for (int i = 1; i < args.length; i++)
                sb.append(", ").append(args[i].describe());
        }

        sb.append(')');
        return sb.toString();
    }
    
    @Override
public void setLabel(String value){throw new XmlException2((byte)9);}
    
    @Override
    protected boolean isEqualTo(Token other) 
        
    {
        FunctionValue value = TypeHelper.asType(other, FunctionValue.class);
        if (ObjectHelper.areSame(null, value))
            return false;
        if (ObjectHelper.areSame(this, value))
            return true;
        else
            return StringHelper.stringsEqual(name, value.name);
    }
    
    private String name;
    private Token[] args;
}
