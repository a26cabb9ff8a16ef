package com.belvovio.editor.internal.c.a.i.fileformats.core.vectorpaths;

/**
 * Operation codes stored as plain ints, for example in LengthRecord.getPathOperations. The private
 * constructor means no instance is ever made.
 */
public final class PathOperations extends com.belvovio.editor.internal.c.a.i.system.Enum
{
    /// Exclude overlapping shapes.
    public static final int ExcludeOverlappingShapes = 0;
    /// Combine shapes.
    public static final int CombineShapes = 1;
    /// Subtract front shape.
    public static final int SubtractFrontShape = 2;
    /// Intersect shape areas.
    public static final int IntersectShapeAreas = 3;
    /**
     * Initializes a new instance of the {@link PathOperations} class.
     */
    private PathOperations() 
    {    
    }

    // Nested Types

    /**
     * Enum definition class for PathOperations.<br>
     * 
     */
    private static final class PathOperationsDefinition extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {

        /**
         * Initializes a new instance of the PathOperationsDefinition class.
         */
        PathOperationsDefinition() 
        {
            // The registered names and values must match the public fields so that lookups by name
            // and by value agree.
            super(PathOperations.class, Integer.class);
            addConstant("ExcludeOverlappingShapes", 0);
            addConstant("CombineShapes", 1);
            addConstant("SubtractFrontShape", 2);
            addConstant("IntersectShapeAreas", 3);
        }
    }
    static {
        // Registration runs in the static initializer, the first time the class is used.
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new PathOperationsDefinition());
    }
}
