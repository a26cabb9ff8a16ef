/*
 * Root of a page's content tree. The constructor reads the page's StructParents key and looks it
 * up in the structure tree's parent tree to find the page's structure element. It then feeds every
 * operator of the page contents through addOperator in stream order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.structtree;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

/**
 * Root container for the content of a page.
 * It refers to the page and enumerates its content operators.
 * It also provides the Resources of the page and its structure element.
 */
public class PageNode extends LookupTable implements PageContent {
    private Page page;
    private StructElement structElement;
    private StructTree structTree;

    public PageNode(Page page, StructTree structTree) {
        // No parent, so upward walks such as getPageNode end here.
        super(null);
        this.page = page;
        this.structTree = structTree;
        structElement = null;
        Integer structParentsKey = null;
        // StructParents is taken only when present and when its direct value is a GlyphProperty;
        // otherwise the key stays null.
        if (TypeHelper.<PdfObject>asOf(page.getEnginePage(), PdfObject.class).asDictionary().containsKey("StructParents")
                && TypeHelper.is(TypeHelper.<PdfObject>asOf(page.getEnginePage(), PdfObject.class).asDictionary().get("StructParents").getDirect(), GlyphProperty.class)) {
            structParentsKey = TypeHelper.<GlyphProperty>asOf(TypeHelper.<PdfObject>asOf(page.getEnginePage(), PdfObject.class).asDictionary().get("StructParents").getDirect(), GlyphProperty.class).getValue();
        }

        // Without a key, a structure tree or a parent-tree hit, structElement stays null.
        if (structParentsKey != null && this.structTree !=null && this.structTree.getParentTree().lookup(structParentsKey) !=null) {
            structElement = (StructElement) this.structTree.getParentTree().lookup(structParentsKey);
        }
        // Runs last, after page, structure tree and structure element are set, so nodes built
        // while adding operators can already reach them.
        for (Operator operator : InternalHelper.getOperators(page.getContents())) {
            addOperator(operator);
        }
    }

    @Override
    public Resources getResources() {
        return InternalHelper.getPageResources(getPage());

    }

    @Override
    public Page getPage() {
        return page;
    }


    @Override
    public StructElement getStructElement() {
        return structElement;
    }

    @Override
    public StructTree getStructTree() {
        return structTree;
    }


}
