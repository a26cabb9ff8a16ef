/*
 * Two integer constants that tell a URI link (0) from a jump link (1), registered with their names
 * in a builder table when the class is initialized.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class LinkType extends EnumBase {
    public static final int uriLink = 0;
    public static final int jumpLink = 1;

    static {
        register(new LinkTypeTable());
    }

    private LinkType() {
    }

    private static final class LinkTypeTable extends ConstantEnumBuilder {
        LinkTypeTable() {
            super(LinkType.class, Integer.class);
            addConstant("UriLink", uriLink);
            addConstant("JumpLink", jumpLink);
        }
    }
}
