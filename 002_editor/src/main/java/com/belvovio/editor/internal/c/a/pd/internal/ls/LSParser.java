/*
 * Declares the parser contract: a read-only async flag, a replaceable filter and an abort call.
 * Four parse entry points build a whole document from an input or a path, or a fragment or node
 * relative to a context node. The interface leaves to implementations how ILSInput sources are
 * read and whether calls block.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ls;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DocumentFragment;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(value = "T:Aspose.Html.LS.ILSParser")
@ApiType
public interface LSParser {
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.LS.ILSParser.Async")
    boolean isAsync();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.LS.ILSParser.Filter")
    LSFilter getFilter();

    @ApiOverride
    @DocReference(value = "P:Aspose.Html.LS.ILSParser.Filter")
    void setFilter(LSFilter filter);

    @DocReference(value = "M:Aspose.Html.LS.ILSParser.Abort()")
    void abort();

    /**
     * Takes a HtmlDocument.StreamProvider alongside the input; the parameter keeps its capitalized
     * name as written.
     */
    @DocReference(value = "M:Aspose.Html.LS.ILSParser.Parse(ILSInput,Document.NavigationWorkItem)")
    HtmlDocument parse(ILSInput input, HtmlDocument.StreamProvider NavigationWorkItem);

    @DocReference(value = "M:Aspose.Html.LS.ILSParser.ParseFragment(ILSInput,Node)")
    DocumentFragment parseFragment(ILSInput input, Node context);

    @DocReference(value = "M:Aspose.Html.LS.ILSParser.ParseURI(string)")
    HtmlDocument parseURI(String path);

    /**
     * options is a plain int with no range fixed at this level, so implementations decide which
     * values they accept.
     */
    @DocReference(value = "M:Aspose.Html.LS.ILSParser.ParseWithContext(ILSInput,Node,ushort)")
    Node parseWithContext(ILSInput input, Node context, int options);
}
