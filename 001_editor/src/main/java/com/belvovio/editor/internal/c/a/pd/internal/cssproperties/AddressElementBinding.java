/*
 * Registers the HTMLAddressElement type with the scripting layer and names HTMLElement as its
 * parent type. It adds no properties of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAddressElement;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;

public class AddressElementBinding extends ElementBinding<HTMLAddressElement> {
    public AddressElementBinding(final DocumentBrowsingContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        return "HTMLAddressElement";
    }

    @Override
    public String getSuperTypeName() {
        return "HTMLElement";
    }

    /**
     * The empty body means this binding adds no entries to the registry for its own type.
     */
    @Override
    protected void registerProperties(final FunctionRegistry registry) {
    }
}
