/*
 * Writes a PDF named action into a Section2 as an /A entry whose dictionary names the action with
 * /N. The static factories supply the five navigation names that PdfAction2.parse returns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfactions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class NamedAction2 extends PdfAction2
{
    private final String actionName;

    public NamedAction2(String actionName)
    {
        this.actionName = actionName;
    }

    @Override
    public void writeTo(Section2 section)
    {
        // The /A key is written first so that the dictionary that follows becomes its value.
        section.writeString("/A");
        section.beginDictionary();
        section.writeNameAndValue("/Type", "/Action");
        section.writeNameAndValue("/S", "/Named");
        // The stored name gets a leading slash so it is written as a PDF name, e.g. "NextPage"
        // becomes /NextPage.
        section.writeNameAndValue("/N", StringUtils.concat(new String[]{ "/", actionName }));
        section.endDictionary();
    }

    public static NamedAction2 nextPage()
    {
        return new NamedAction2("NextPage");
    }

    public static NamedAction2 prevPage()
    {
        return new NamedAction2("PrevPage");
    }

    public static NamedAction2 firstPage()
    {
        return new NamedAction2("FirstPage");
    }

    public static NamedAction2 lastPage()
    {
        return new NamedAction2("LastPage");
    }

    public static NamedAction2 goBack()
    {
        return new NamedAction2("GoBack");
    }
}
