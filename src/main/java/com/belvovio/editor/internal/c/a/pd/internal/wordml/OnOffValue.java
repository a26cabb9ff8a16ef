/*
 * Wraps one boolean flag and writes it out as a node with a single attribute named "val" and no
 * child elements. The attribute's text is "on" or "off". The flag is set by one of the
 * constructors or by setVal. getAttributes reads it through getValueAsString on every call, so the
 * output matches the flag's value at the moment of the call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType

@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "T:Aspose.Html.Rendering.Doc.ML.WonOfType")
public class OnOffValue implements com.belvovio.editor.internal.c.a.pd.internal.wordml.ValueHolder, com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlNode {


    /**
     Value

    */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WonOfType.Val")
    public final boolean getVal() {
        return val;
    }
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.WonOfType.Val")
    public final void setVal(boolean value) {
// No other state depends on the flag, so a change here appears in the next getAttributes or
// getValueAsString call.
val = value;
    }
    /**
     * The flag starts as false, so an instance from the no-argument constructor reports "off"
     * until it is set.
     */
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.WonOfType._val")
    private boolean val;


    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.WonOfType.#ctor()")
    public OnOffValue() {
    }


    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.WonOfType.#ctor(bool)")
    public OnOffValue(boolean value) {


        val = value;

    }


    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType

    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.WonOfType.#ctor(int)")
    public OnOffValue(int value) {


        // Only exactly 1 turns the flag on. Any other number, such as 0, 2 or -1, leaves it false,
        // so new OnOffValue(2) reports "off".
        val = value == 1;

    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.WonOfType.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // A fresh one-element array is built on each call from getValueAsString, so the attribute
        // text is never cached.
        return new XmlWordAttribute[]{new XmlWordAttribute("val", getValueAsString())};
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.WonOfType.GetElements()")
    public final XmlWordElement[] getElements() {
        // Returns an empty array rather than null, so callers can loop over it without a null
        // check.
        return new XmlWordElement[]{};
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.WonOfType.GetValueAsString()")
    public final String getValueAsString() {
        // These two lowercase words are the only texts this can return.
        return val ? "on" : "off";


    }



}
