/*
 * Declares node-type bit flags as int constants, registered through a FlaggedEnum so that combined
 * values are meaningful. The bit values 1, 2 and 4 are the ones XmlReader2.moveToContent tests in
 * its options argument.
 */
package com.belvovio.editor.internal.binary;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Specifies what type of nodes to report in the XML Reader: Text, Whitespace and/or Significant Whitespace, or none.
 */
@TypeAnnotation
public final class NodeTypeFlags extends Enum {

    static {
        Enum.register(new NodeTypeFlagsRegistry());
    }

    public static final int NONE = 0;

    public static final int TEXT = 1;

    public static final int SIGNIFICANT_WHITESPACE = 2;

    public static final int WHITESPACE = 4;

    /**
     * Combines TEXT and SIGNIFICANT_WHITESPACE: 1 | 2 = 3.
     */
    public static final int TEXT_AND_SIGNIFICANT = 3;

    /**
     * Combines all three bits: 1 | 2 | 4 = 7.
     */
    public static final int TEXT_AND_SIGNIFICANT_AND_IGNORABLE = 7;

    private NodeTypeFlags() {
    }

    private static final class NodeTypeFlagsRegistry extends FlaggedEnum {

        public NodeTypeFlagsRegistry() {
            super(NodeTypeFlags.class, Integer.class);
            addConstant("None", 0L);
            addConstant("Text", 1L);
            addConstant("SignificantWhitespace", 2L);
            addConstant("Whitespace", 4L);
            addConstant("TextAndSignificant", 3L);
            addConstant("TextAndSignificantAndIgnorable", 7L);
        }
    }
}
