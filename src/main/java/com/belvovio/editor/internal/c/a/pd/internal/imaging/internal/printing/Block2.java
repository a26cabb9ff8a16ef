package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.printing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/// Specifies which pages to print.
@Attribute2
public final class Block2 extends EnumBase {
    /// All pages.
    public static final int ALL_PAGES = 0;
    /// The selection.
    public static final int SELECTION = 1;
    /// All pages from the starting page number through the ending page number.
    public static final int SOME_PAGES = 2;
    /// The current page.
    public static final int CURRENT_PAGE = 4194304;

    static {
        // Registers the names used for lookup. Use "AllPages" or "CurrentPage" here, not the Java
        // names such as ALL_PAGES.
        EnumBase.register(new ConstantEnumBuilder(Block2.class, Integer.class) {
            {
                this.addConstant("AllPages", Block2.ALL_PAGES);
                this.addConstant("Selection", Block2.SELECTION);
                this.addConstant("SomePages", Block2.SOME_PAGES);
                // CURRENT_PAGE does not follow SOME_PAGES, so these values cannot serve as
                // indexes.
                this.addConstant("CurrentPage", Block2.CURRENT_PAGE);
            }
        });
    }
}
