/*
 * Represents the style attribute as a block of CSS declarations and turns that block back into
 * attribute text. getValue serializes each declaration in order into a pooled string builder, with
 * the single quote code set and pretty printing off. The two writers, setParent and serializeTo,
 * both build on getValue: they write the name, " = ", then the value enclosed on both sides by the
 * character cast from the options' indent level.
 */
package com.belvovio.editor.htmlcss.attributes;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.serialization.QuoteType;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions2;
import com.belvovio.editor.htmlcss.symbols.StringBuilderPool;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;

import java.util.Iterator;

public final class StyleAttribute implements HtmlAttribute {
    
	@Override
    public String getName() {
        return "style";
    }
                
    /**
     * Never null: each constructor either creates a block or rejects a null argument, so getValue
     * can call isEmpty without a check.
     */
    private final CssDeclarationBlock declarations;

    public CssDeclarationBlock getDeclarations() {
        return declarations;
    }
    
    @Override
    public final String getValue() {
        // An empty block yields the empty string at once, without borrowing a builder from the
        // pool.
        if (declarations.isEmpty()) {
            return StringExtensions.Empty;
        }

    	SerializationOptions2 options = new SerializationOptions2();
    	options.setSingleQuoteCode(QuoteType.SingleQuote.getCode());
        options.setPrettyPrint(false);

        msStringBuilder sb = StringBuilderPool.borrow();
        // Declarations are appended in iteration order with no separator added here, so any
        // spacing between them comes from each declaration's own serialized text.
        Iterator iterator = declarations.iterator();
        try
        {
            while (iterator.hasNext())
            {
            	CssDeclaration decl = (CssDeclaration) iterator.next();
                String serialized = decl.serialize(options);
                sb.append(serialized);
            }
        }
        finally
        {
        	// Runs even when a serialize call throws, so a disposable iterator is released on both
        	// paths.
        	if (iterator instanceof IDisposable) ((IDisposable) iterator).dispose();
        }
        
        // Returning the builder to the pool also yields its text, and trimEnd then strips any
        // trailing whitespace from the joined result.
        return StringExtensions.trimEnd(StringBuilderPool.returnAndGetString(sb));
    }
    
    public StyleAttribute() {
        declarations = new CssDeclarationBlock();
    }

    public StyleAttribute(CssDeclaration initialDeclaration) {
        
    	if (initialDeclaration == null) 
    		throw new NullPointerException("declaration");
    	
        declarations = new CssDeclarationBlock(initialDeclaration);
    }
    
    public StyleAttribute(CssDeclarationBlock declarations) {
        
    	if (declarations == null) 
    		throw new NullPointerException("declarations");

        // The given block is kept by reference, not copied, so later changes to it show up in this
        // attribute's value.
        this.declarations = declarations;
    }
    
    @Override
    public final String setParent(SerializationOptions options) {
        return StringExtensions.format("{0} = {1}{2}{1}", getName(), (char)options.getIndentLevel(), getValue());
    }
    
    @Override
    public final void serializeTo(SerializationOptions options, TextWriter writeTo) {
        writeTo.write("{0} = {1}{2}{1}", getName(), (char)options.getIndentLevel(), getValue());
    }
}
