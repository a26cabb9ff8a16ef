/*
 * Holds a package part's name, content type, target URI and relationship id, all fixed at
 * construction, and classifies the part as an Open XML package from its content type string.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.opc.contenttypes.ContentTypeBase;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class PartDescriptor
{
    private final String name;
    private final ContentTypeBase type;
    private final String targetUri;
    private final String relationId;

    public PartDescriptor(String name, ContentTypeBase type, String targetUri, String relationId)
    {
        this.name = name;
        this.type = type;
        this.targetUri = targetUri;
        this.relationId = relationId;
    }

    public final String getName()
    {
        return name;
    }

    public final ContentTypeBase getType()
    {
        return type;
    }

    public final String getTargetUri()
    {
        return targetUri;
    }

    /**
     * True only when the content type contains "openxmlformats" and is not exactly the OLE object
     * type, so a content type containing "openxmlformats" counts unless it is that OLE object
     * type.
     */
    public final boolean isOpenXmlPackage()
    {
        return !"application/vnd.openxmlformats-officedocument.oleObject".equals(type.getContentType())
            && StringHelper.contains(type.getContentType(), "openxmlformats");
    }

    public final String getRelationId()
    {
        return relationId;
    }
}
