/*
 * Models a shape node of node type 17 that can contain other shapes, and sets its shape type to -1
 * when created. accept delegates to acceptCore, while acceptStart and acceptEnd route to the
 * visitor's group-shape start and end callbacks. isValidChild controls insertion: only ShapeBase
 * nodes of the same markup language pass, and outside markup language 1 the shape types of parent
 * and child are also checked.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/** 
 Represents a group of shapes in a Word document.
*/
public class GroupShape extends ShapeBase
{
    /** 
     Initializes a new instance of the  class.
     
     :param doc: The document of the node being created.
    */
    public GroupShape(DocumentBase doc)
    {
        this(doc, (byte) 1);
    }
 
    GroupShape(DocumentBase doc, byte placeholder)
    {
        super(doc, placeholder);
        this.setShapeType(-1);
    }
 
    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptCore(visitor);
    }
 
    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception
    {
        return visitor.visitGroupShapeStart(this);
    }
 
    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception
    {
        return visitor.visitGroupShapeEnd(this);
    }
 
    @Override
    final boolean isValidChild(Node node)
    {
        ShapeBase childShapeBase = MapUtil.safeCast(node, ShapeBase.class );
        if (childShapeBase == null)
            return false;
 
        // A markup mismatch throws instead of returning false, unlike a non-shape node, which is
        // simply rejected.
        if (this.getMarkupLanguage() != childShapeBase.getMarkupLanguage())
            throw new IllegalArgumentException("Cannot insert a Shape into a " +
                "GroupShape with a different markup language");
 
        // Under markup language 1 the shape-type checks are skipped and only node types 17 and 18
        // are accepted.
        if (this.getMarkupLanguage() == 1)
            return GroupShape.isGroupNode(node);
 
        int shapeTypeParent = this.getShapeBinding().getShapeType();
        int shapeTypeChild = childShapeBase.getShapeBinding().getShapeType();
 
        // Shape type 12 is only allowed together with specific parent or child shape types.
        if (shapeTypeParent == 12 || shapeTypeChild == 12)
        {
            // For example, parent 9 with child 12 is accepted, parent 12 with child 7 is accepted,
            // and parent 12 with child 4 is rejected.
            if (shapeTypeChild == 12)
            {
                if (!(shapeTypeParent == 9
                    || shapeTypeParent == 3
                    || shapeTypeParent == 5
                    || shapeTypeParent == 6
                    || shapeTypeParent == 13))
                    return false;
            }
            else
            {
                if (!(shapeTypeChild == 6
                    || shapeTypeChild == 13
                    || shapeTypeChild == 7))
                    return false;
            }
            // A passing pair is accepted here without the node-type check below.
            return true;
        }
 
        return GroupShape.isGroupNode(node);
    }
 
    private static boolean isGroupNode(Node node)
    {
        switch  (node.getNodeType())
        {
            case 17:
            case 18:
                return true;
            default:
                return false;
        }
    }
 
    /** 
     Returns the node type of a group shape.
    */
    @Override
    public int getNodeType()
    {
        return 17;
    }
 
    final int getFlagsAttr()
    {
        return (Integer)this.fetchShapeAttr(1280);
    }
 
    final void clearFlagsAttr(int value)
    {
        this.setShapeAttr(1280, 0);
    }
 
    @Override
    final boolean isPositionOverridden()
    {
        // Inline shapes report an overridden position except under markup language 1; non-inline
        // ones never do.
        if (this.isInline() && this.getMarkupLanguage() != 1)
            return true;
 
        return false;
    }
}
