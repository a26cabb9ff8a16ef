/*
 * A byte-backed enumeration of node operations: cloned, imported, deleted, renamed and adopted,
 * numbered 1 to 5. The static block registers each name and value with EnumBase, and the public
 * constants repeat the same numbers for direct use. The two lists must stay in step. The private
 * constructor means no instances are created.
 */
package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@ApiClass
@DocReference(signature = "T:Aspose.Html.Dom.OperationType")
@ApiType
final class OperationType extends EnumBase {
    static {
        // Registers Byte as the underlying type, so every value must fit in a byte.
        register(new EnumBase.EnumRegistration(OperationType.class, Byte.class) {
            {
                add("NodeCloned", 1L);
                add("NodeImported", 2L);
                add("NodeDeleted", 3L);
                add("NodeRenamed", 4L);
                add("NodeAdopted", 5L);
            }
        });
    }
    /**
     * Each constant must equal the value registered for the matching name above. For example,
     * nodeDeleted 3 pairs with "NodeDeleted" 3.
     */
    public static final byte nodeCloned = 1;
    public static final byte nodeImported = 2;
    public static final byte nodeDeleted = 3;
    public static final byte nodeRenamed = 4;
    public static final byte nodeAdopted = 5;

    private OperationType() {
    }
}
