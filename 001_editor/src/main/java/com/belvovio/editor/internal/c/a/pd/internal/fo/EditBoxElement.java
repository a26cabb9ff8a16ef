/*
 * An input element that reads a box style, top and bottom padding lengths and a multiline flag
 * from the property resolver in loadProperties and keeps them for its getters. Until
 * loadProperties has run, those getters return null, zero or false. The element registers itself
 * with its owner root's form-field tracker at two points: after the superclass finishes the
 * element, and before the superclass finishes the content.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fo;

import com.belvovio.editor.internal.c.a.pd.internal.border.BoxStyle2;
import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode;
import com.belvovio.editor.internal.dotnet.System.BooleanHelper;

public class EditBoxElement extends InputElement
{
    private BoxStyle2 bounds;
    private int topPadding;
    private int bottomPadding;
    private boolean multiline;

    public EditBoxElement(ElementNode decorated)
    {
        super(decorated);
    }

    @Override
    public void loadProperties(PropertyResolver cssHelper)
    {
        super.loadProperties(cssHelper);
        this.bounds = new BoxStyle2(cssHelper);
        this.topPadding = cssHelper.resolve(241).toLength().getValue();
        this.bottomPadding = cssHelper.resolve(240).toLength().getValue();
        // The resolved value is turned into its string form and parsed as a boolean, so the flag
        // depends on the property's text rather than on a typed value.
        this.multiline = BooleanHelper.parseBoolean(cssHelper.resolve(239).toString());
    }

    @Override
    public String getElementName()
    {
        return "edit-box";
    }

    public BoxStyle2 getBounds()
    {
        return this.bounds;
    }

    public boolean getMultiline()
    {
        return this.multiline;
    }

    public int getBottomPadding()
    {
        return this.bottomPadding;
    }

    public int getTopPadding()
    {
        return this.topPadding;
    }

    @Override
    public void finishElement()
    {
        super.finishElement();
        getOwnerRoot().getFormFields().track(this);
    }

    @Override
    public void finishContent()
    {
        getOwnerRoot().getFormFields().track(this);
        super.finishContent();
    }

    @Override
    public int getNodeKind()
    {
        return 84;
    }
}
