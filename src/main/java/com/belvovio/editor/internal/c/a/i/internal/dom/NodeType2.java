/*
 * Byte codes for node kinds numbered 1 to 13 in sequence, plain values rather than bit flags,
 * registered with Enum under their display names when the class initializes.
 */
package com.belvovio.editor.internal.c.a.i.internal.dom;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class NodeType2 extends Enum {
    public static final byte elementType = 1;
    public static final byte attributeType = 2;
    public static final byte textType = 3;
    public static final byte cdataType = 4;
    public static final byte entityReferenceType = 5;
    public static final byte entityType = 6;
    public static final byte processingInstructionType = 7;
    public static final byte commentType = 8;
    public static final byte documentType = 9;
    public static final byte documentTypeType = 10;
    public static final byte documentFragmentType = 11;
    public static final byte notationType = 12;
    public static final byte declarationType = 13;

    static {
        Enum.<NodeType2> register(new NodeTypeValues());
    }

    private NodeType2() {
    }

    private static final class NodeTypeValues extends SimpleEnum {
        NodeTypeValues() {
            super(NodeType2.class, Byte.class);

            // Registered names differ from field names: cdataType becomes CData, documentType (9)
            // becomes Document and documentTypeType (10) becomes DocumentType, so match by value,
            // not by the field's spelling.
            this.addConstant("Element", 1);
            this.addConstant("Attribute", 2);
            this.addConstant("Text", 3);
            this.addConstant("CData", 4);
            this.addConstant("EntityReference", 5);
            this.addConstant("Entity", 6);
            this.addConstant("ProcessingInstruction", 7);
            this.addConstant("Comment", 8);
            this.addConstant("Document", 9);
            this.addConstant("DocumentType", 10);
            this.addConstant("DocumentFragment", 11);
            this.addConstant("Notation", 12);
            this.addConstant("Declaration", 13);
        }
    }
}
