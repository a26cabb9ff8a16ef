/*
 * Specializes w9 for ya.p6 owners: o7 reads the owner's builder and creates a new vt.po from the
 * builder's XmlDocument, its p6() string and the builder itself.
 */
package com.belvovio.editor.internal.c.a.s.internal.e0;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;

public class j3 extends com.belvovio.editor.internal.c.a.s.internal.e0.w9 {
    public j3(com.belvovio.editor.internal.c.a.s.internal.ya.p6 owner) {
        super(owner);
    }

    @Override
    protected com.belvovio.editor.internal.c.a.s.internal.pn.ky o7() {
        // A new item is built on every call, so repeated calls never share an instance.
        com.belvovio.editor.internal.c.a.s.internal.ou.yn builder = ((com.belvovio.editor.internal.c.a.s.internal.ya.p6) ut_3).gk();
        XmlDocument xmlDocument = builder.eb();
        String resource = builder.p6();
        com.belvovio.editor.internal.c.a.s.internal.pn.ky layoutItem = new com.belvovio.editor.internal.c.a.s.internal.vt.po(xmlDocument, resource, builder);
        return layoutItem;
    }
}
