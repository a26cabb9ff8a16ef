/*
 * Represents a named CSS function call with any number of argument values, under type id 3, and
 * formats it as the name followed by the formatted arguments in parentheses. Equality and the hash
 * look only at the name, so two calls with the same name but different arguments are equal.
 */
package com.belvovio.editor.internal.c.a.i.internal.css3;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.css.CssValue;
import com.belvovio.editor.internal.c.a.i.internal.dom.traversal.DomException;
import com.belvovio.editor.internal.encoding.TextBuilder2;

public class FunctionValue extends CssValue {
	private final String name;
	private final CssValue[] arguments;

	public FunctionValue(String name, CssValue ... arguments) {
    	super((short) 3);
        this.name = name;
        this.arguments = arguments;
    }

	public String getName() {
        return name;
    }

	/**
	 * Returns the stored array itself, so changes made through it change this value.
	 */
	public CssValue[] getArguments() {
        return arguments;
    }

    @Override
    public String format() {
    	TextBuilder2 sb = new TextBuilder2();
		sb.append(name).append('(');

		// With no arguments the output is just "name()"; otherwise the first argument is written
		// and each later one is preceded by ", ", as in "f(1, 2)".
		if (arguments.length != 0) {
			sb.append(arguments[0].format());
			
			for (int i = 1; i < arguments.length; i++) {
				sb.append(", ").append(arguments[i].format());
			}
		}

		sb.append(')');
    	return sb.toString();
    }

    @Override
	public void parse(String text) {
		// Uses code 9, unlike the BaseValue-derived classes, which throw code 15.
		throw new DomException(9);
	}
    
    @Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		
		if (!(o instanceof FunctionValue)) {
			return false;
		}
		
    return valueEquals((CssValue) o);
	}
	
  @Override
	protected boolean valueEquals(CssValue o1) {
    FunctionValue that = (FunctionValue) o1;
		return StringHelper.equals(name, that.name);
	}
	
  @Override
	public int hashCode() {
		return super.hashCode() ^ (name != null ? name.hashCode() : 0);
	}
}
