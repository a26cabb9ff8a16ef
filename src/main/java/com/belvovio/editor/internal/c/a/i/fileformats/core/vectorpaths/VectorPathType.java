package com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths;

/**
 * Short codes that match the 16-bit type field at the start of each record. Length records are 0
 * and 3, and Bezier knots are 1, 2, 4 and 5. Changing a value here does not change the literal
 * cases in VectorPathRecordFactory or LengthRecord.
 */
public final class VectorPathType extends com.belvovio.editor.internal.c.a.i.system.Enum {

    /// The Closed Subpath Length Record
    public static final short ClosedSubpathLengthRecord = 0;
    /// The Bezier Knot of a closed subpath, linked record
    public static final short ClosedSubpathBezierKnotLinked = 1;
    /// The Bezier Knot of a closed subpath, unlinked record
    public static final short ClosedSubpathBezierKnotUnlinked = 2;
    /// The Open Subpath Length Record
    public static final short OpenSubpathLengthRecord = 3;
    /// The Bezier Knot of an open subpath linked record
    public static final short OpenSubpathBezierKnotLinked = 4;
    /// The Bezier Knot of an open subpath, unlinked record
    public static final short OpenSubpathBezierKnotUnlinked = 5;
    /// The Path Fill Rule Record
    public static final short PathFillRuleRecord = 6;
    /// Clipboard Record
    public static final short ClipboardRecord = 7;
    /// Initial Fill Rule Record
    public static final short InitialFillRuleRecord = 8;
    /**
     * Initializes a new instance of the {@link VectorPathType} class.
     */
    private VectorPathType() 
    {    
    }

    // Nested Types

    /**
     * Enum definition class for VectorPathType.<br>
     * 
     */
    private static final class VectorPathTypeDefinition extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {

        /**
         * Initializes a new instance of the VectorPathTypeDefinition class.
         */
        VectorPathTypeDefinition() 
        {
            // Registered with Short.class because these constants are short, while PathOperations
            // uses Integer.class.
            super(VectorPathType.class, Short.class);
            // Each name string must match its field name so that lookups by name and by value
            // agree.
            addConstant("ClosedSubpathLengthRecord", ClosedSubpathLengthRecord);
            addConstant("ClosedSubpathBezierKnotLinked", ClosedSubpathBezierKnotLinked);
            addConstant("ClosedSubpathBezierKnotUnlinked", ClosedSubpathBezierKnotUnlinked);
            addConstant("OpenSubpathLengthRecord", OpenSubpathLengthRecord);
            addConstant("OpenSubpathBezierKnotLinked", OpenSubpathBezierKnotLinked);
            addConstant("OpenSubpathBezierKnotUnlinked", OpenSubpathBezierKnotUnlinked);
            addConstant("PathFillRuleRecord", PathFillRuleRecord);
            addConstant("ClipboardRecord", ClipboardRecord);
            addConstant("InitialFillRuleRecord", InitialFillRuleRecord);
        }
    }
    static 
    {
        // Registration runs once, in the static initializer, when the class is first used.
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new VectorPathTypeDefinition());
    }
}
