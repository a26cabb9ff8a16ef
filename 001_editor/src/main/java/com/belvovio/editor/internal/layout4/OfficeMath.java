package com.belvovio.editor.internal.layout4;

/**
 * A math node of the document (node type 35). What kind of math object it is (a whole equation,
 * a fraction, a delimiter...) and its math properties are held by its math object; the node
 * itself keeps the run formatting of the math.
 */
public class OfficeMath extends CompositeNode<Node>
{
    private MathObject mathObject;
    private RunProperties runProperties;

    OfficeMath(DocumentBase doc, MathObject mathObject)
    {
        this(doc, mathObject, new RunProperties());
    }

    OfficeMath(DocumentBase doc, MathObject mathObject, RunProperties runPr)
    {
        super(doc);
        this.mathObject = mathObject;
        this.runProperties = runPr;
    }

    @Override
    public int getNodeType()
    {
        return 35;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception
    {
        return acceptCore(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception
    {
        return visitor.visitOfficeMathStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception
    {
        return visitor.visitOfficeMathEnd(this);
    }

    /**
     * The children a math node takes are decided by its math object.
     */
    @Override
    boolean isValidChild(Node node)
    {
        return this.mathObject.allowsChildren() && this.mathObject.isValidChild(node);
    }

    final MathObject getMathObject()
    {
        return this.mathObject;
    }

    final void setMathObject(MathObject value)
    {
        this.mathObject = value;
    }

    /**
     * The type of this node's math object.
     */
    final int getMathObjectType()
    {
        return this.mathObject.getMathObjectType();
    }

    /**
     * The justification of a display math (its math object must be an OfficeMathDisplay).
     */
    final int getJustification()
    {
        return ((OfficeMathDisplay) this.mathObject).getJustification();
    }

    /**
     * True when no other math node contains this one.
     */
    final boolean isTopLevel()
    {
        return !(getParentNode() instanceof OfficeMath);
    }

    /**
     * The outermost math node that contains this one (this node when it is top level).
     */
    final OfficeMath getRootMath()
    {
        OfficeMath math = this;
        while (!math.isTopLevel())
        {
            math = (OfficeMath) math.getParentNode();
        }

        return math;
    }

    /**
     * Gets the paragraph the math stands in.
     */
    public Paragraph getParentParagraph()
    {
        return (Paragraph) getAncestor(NodeType.PARAGRAPH);
    }

    final RunProperties getRunPr()
    {
        return this.runProperties;
    }

    /**
     * Whether the math is marked as inserted text (the mark is kept in its run properties).
     */
    final boolean hasInsertRevision()
    {
        return this.runProperties.hasInsertRevision();
    }

    /**
     * Whether the math is marked as deleted text.
     */
    final boolean hasDeleteRevision()
    {
        return this.runProperties.hasDeleteRevision();
    }
}
