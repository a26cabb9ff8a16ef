/*
 * Defines the write contract shared by PDF actions and maps a Node2 to a concrete action. parse
 * first checks getKind(): kind 0 gives a go-to by name, indexed or plain depending on isByIndex.
 * Any other kind is dispatched on getSize() to an indexed name go-to, a named navigation action or
 * a page go-to. ofName builds a plain name go-to directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfactions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter.Section2;

/**
 * Base class for all actions(using in Pdf only)
 */
public abstract class PdfAction2
{
    public abstract void writeTo(Section2 section);

    public static PdfAction2 parse(Node2 node)
    {
        if (node.getKind() == 0)
        {
            if (!node.isByIndex())
            {
                return new GoToNameAction(node.getName());
            }
            return new GoToIndexedNameAction(node.getName());
        }

        // Sizes 4 and 6 both map to LastPage. Size 7 passes getIndex() + 1, so index 0 becomes
        // page 1.
        switch (node.getSize())
        {
            case 0:
                return new GoToIndexedNameAction(node.getName());
            case 1:  /* next page */
                return NamedAction2.nextPage();
            case 2:  /* prev page */
                return NamedAction2.prevPage();
            case 3:
                /* first page */
                return NamedAction2.firstPage();
            case 4:
            case 6:
                /* last page */
                return NamedAction2.lastPage();
            case 5:
                return NamedAction2.goBack();
            case 7:
                return new GoToPageAction(node.getIndex() + 1);
        }

        // Any size outside 0 to 7 returns null, so callers must be ready for a missing action.
        return null;
    }

    public static PdfAction2 ofName(String name)
    {
        return new GoToNameAction(name);
    }
}
