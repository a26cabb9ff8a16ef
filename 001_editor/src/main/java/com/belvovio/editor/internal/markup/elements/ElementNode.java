/*
 * Defines the abstract base for chart element nodes. Subclasses supply getChildren,
 * getPrimaryChild and getNode/setNode, and override whichever optional accessors apply, because
 * every concrete accessor here returns null. getAllChildren builds an array from the ordered child
 * slots exposed by getFirstChild, getSecondChild and getThirdChild. createChild checks a numeric
 * element type against the set allowed for the node's runtime class and then returns
 * getPrimaryChild, so the type code only decides whether the call throws.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public abstract class ElementNode extends TextElementBase {
    /**
     * Like every other concrete accessor in this class it returns null until a subclass overrides
     * it, so callers must handle a null result.
     */
    public ColElement getPrefixNode() {
        return null;
    }

    public abstract ChartElementBase[] getChildren();

    public abstract ChartElementBase getPrimaryChild();

    /**
     * Collects the three slots in order and stops at the first null one. If getFirstChild is null
     * the result is empty even when getSecondChild is not, and a null second slot hides the third.
     * Slots (a, b, null) give [a, b]; slots (a, null, c) give [a].
     */
    public ValueElement21[] getAllChildren() {
        List<ValueElement21> childNodes = new List<ValueElement21>();

        if (getFirstChild() != null) {
            childNodes.addItem(getFirstChild());

            if (getSecondChild() != null) {
                childNodes.addItem(getSecondChild());

                if (getThirdChild() != null) {
                    childNodes.addItem(getThirdChild());
                }
            }
        }

        // The array holds only the slots added above, so its length runs from zero to three.
        return (ValueElement21[]) childNodes.toArray(new ValueElement21[]{});
    }

    /**
     * The three slot accessors default to null, so a subclass that overrides none of them gets an
     * empty array from getAllChildren. Overriding a later slot without the earlier ones has no
     * effect there.
     */
    public ValueElement21 getFirstChild() {
        return null;
    }

    public ValueElement21 getSecondChild() {
        return null;
    }

    public ValueElement21 getThirdChild() {
        return null;
    }

    /**
     * Abstract accessor pair for the node's ItemGroup; each subclass decides how the value is
     * stored.
     */
    public abstract ItemGroup getNode();

    public abstract void setNode(ItemGroup value);

    public DataLabels2 getExtension() {
        return null;
    }

    public BarChart3 getAuxNode() {
        return null;
    }

    public PieTypeValue getGroupNode() {
        return null;
    }

    public IntegerValue3 getItemNode() {
        return null;
    }

    public VaryColors getMarkerNode() {
        return null;
    }

    public ResolutionElement getIndexNode() {
        return null;
    }

    public ResolutionElement getKeyNode() {
        return null;
    }

    public SignedByteValueElement getKindNode() {
        return null;
    }

    public ShapeGroupProperties getXNode() {
        return null;
    }

    public ShapeGroupProperties getPatternNode() {
        return null;
    }

    public ValueElement getMeasureNode() {
        return null;
    }

    public ByteValueElement2 getCellNode() {
        return null;
    }

    public Percentage getNameNode() {
        return null;
    }

    public ShapeGroupProperties[] getRangeNodes() {
        return null;
    }

    public VaryColors getWidthNode() {
        return null;
    }

    public AreaElement getHookNode() {
        return null;
    }

    public DoubleValue2 getGroupItem() {
        return null;
    }

    public IntValueElement7 getJoinNode() {
        return null;
    }

    public VaryColors getAnchorNode() {
        return null;
    }

    public VaryColors getAltNode() {
        return null;
    }

    public LongValueElement2 getOutputNode() {
        return null;
    }

    public VaryColors getPanelNode() {
        return null;
    }

    public PieSeriesPoints getValueNode() {
        return null;
    }

    public PieSeriesPoints getMaskNode() {
        return null;
    }

    public ChartexElement getZoneNode() {
        return null;
    }

    public ScatterStyleElement getGridNode() {
        return null;
    }

    public ShapeTypeElement getZoomNode() {
        return null;
    }

    public ShapeTypeElement getYNode() {
        return null;
    }

    public VaryColors getOutlineNode() {
        return null;
    }

    public VaryColors getWrapNode() {
        return null;
    }

    // Accepts only the element types that belong to this kind of node; anything else throws.
    public final ChartElementBase createChild(int elementType) {
        // Branches are tested in this order and the first runtime type that matches decides the
        // allowed codes. A node that is an instance of more than one listed class is therefore
        // checked only against the earlier branch.
        if (TypeHelper.isInstance2(this, BarChartGroup.class)) {
            // Each case list falls through to a single break, and any code outside it reaches
            // default and throws. For example, a BarChartGroup node accepts 50, 51 or 52 and
            // rejects 53.
            switch (elementType) {
                case 50:
                case 51:
                case 52:
                    break;


                default:
                    throw new Exception();

            }
        } else if (TypeHelper.isInstance2(this, ChartTypeGroup.class)) {
            switch (elementType) {
                case 47:
                case 48:
                case 49:
                    break;


                default:
                    throw new Exception();

            }
        } else if (TypeHelper.isInstance2(this, BarChart2.class)) {
            // This is the widest accepted set: the runs 3 through 18 and 36 through 46, plus 33.
            // Codes such as 19 or 34 throw here even though other branches accept them.
            switch (elementType) {
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 33:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                    break;


                default:
                    throw new Exception();

            }
        } else if (TypeHelper.isInstance2(this, BarChart.class)) {
            switch (elementType) {
                case 0:
                case 1:
                case 2:
                case 32:
                case 34:
                case 35:
                    break;


                default:
                    throw new Exception();

            }
        } else if (TypeHelper.isInstance2(this, BubbleChart.class)) {
            switch (elementType) {
                case 68:
                case 69:
                    break;


                default:
                    throw new Exception();

            }
        } else if (TypeHelper.isInstance2(this, PieChartType.class)) {
            switch (elementType) {
                case 66:
                case 67:
                    break;


                default:
                    throw new Exception();

            }
        } else if (TypeHelper.isInstance2(this, BarChartElement.class)) {
            // Only one code is allowed for this type: 25 passes, and anything else, including its
            // neighbours 24 and 26, throws.
            switch (elementType) {
                case 25:
                    break;


                default:
                    throw new Exception();

            }
        } else if (TypeHelper.isInstance2(this, LineChartType.class)) {
            switch (elementType) {
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                    break;


                default:
                    throw new Exception();

            }
        } else if (TypeHelper.isInstance2(this, OfPieChart.class)) {
            switch (elementType) {
                case 28:
                case 31:
                    break;


                default:
                    throw new Exception();

            }
        } else if (TypeHelper.isInstance2(this, ChartPlotGroup.class)) {
            switch (elementType) {
                case 27:
                case 30:
                    break;


                default:
                    throw new Exception();

            }
        } else if (TypeHelper.isInstance2(this, PieChart.class)) {
            switch (elementType) {
                case 26:
                case 29:
                    break;


                default:
                    throw new Exception();

            }
        } else if (TypeHelper.isInstance2(this, RadarChart.class)) {
            switch (elementType) {
                case 70:
                case 71:
                case 72:
                    break;


                default:
                    throw new Exception();

            }
        } else if (TypeHelper.isInstance2(this, ScatterChart.class)) {
            switch (elementType) {
                case 53:
                case 54:
                case 55:
                case 56:
                case 57:
                    break;


                default:
                    throw new Exception();

            }
        } else if (TypeHelper.isInstance2(this, LineChart.class)) {
            switch (elementType) {
                case 58:
                case 59:
                case 60:
                case 61:
                    break;


                default:
                    throw new Exception();

            }
        } else if (TypeHelper.isInstance2(this, SurfaceChart2.class)) {
            switch (elementType) {
                case 62:
                case 63:
                    break;


                default:
                    throw new Exception();

            }
        } else if (TypeHelper.isInstance2(this, SurfaceChart.class)) {
            switch (elementType) {
                case 64:
                case 65:
                    break;


                default:
                    throw new Exception();

            }
        } else {
            // A node whose runtime class matches none of the listed types cannot create children
            // at all; every code throws.
            throw new Exception();
        }

        // The element type is not used past validation. Every accepted code returns whatever the
        // subclass's getPrimaryChild gives.
        return getPrimaryChild();
    }
}
