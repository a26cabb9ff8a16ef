/*
 * Creates criteria comparison nodes for each operand kind: a double gives a NumberNode that keeps
 * the lookup area, a CellRef gives a BooleanNode, a boolean gives a BooleanOperand and an
 * ErrorValue gives an ErrorNode. The two inner node types decide matches per value or cell type
 * and fall back to getMismatchResult for types they do not handle, while withOperator copies a
 * node with a new operator.
 */
package com.belvovio.editor.internal.shapes;

class ValueFactory extends AbstractCriteriaFactory
{
    @Override
    public ComparisonOperator createDoubleValue(byte operator, double doubleValue, Area2 context)
    {
        return new NumberNode(operator, doubleValue, context);
    }

    @Override
    public ComparisonOperator createObjectValue(byte operator, CellRef objectValue, Area2 context)
    {
        return new BooleanNode(operator, objectValue);
    }

    @Override
    public ComparisonOperator createBooleanValue(byte operator, boolean booleanValue, Area2 context)
    {
        return new BooleanOperand(operator, booleanValue);
    }

    @Override
    public ComparisonOperator createStructValue(byte operator, ErrorValue structValue, Area2 context)
    {
        return new ErrorNode(operator, structValue);
    }

    private class BooleanNode extends CriteriaNode
    {
        BooleanNode(byte operator, CellRef value)
        {
            // The CellRef goes to the base with kind 3 and no area.
            super(operator, value, 3, null);
        }

        protected BooleanNode(byte operator, BooleanNode copyFrom)
        {
            super(operator, copyFrom);
        }

        @Override
        ComparisonOperator withOperator(byte newOperator)
        {
            return new BooleanNode(newOperator, this);
        }

        @Override
        public boolean matches(int kind, Object value)
        {
            // Kind 0 values match, under an equality operator with a non-empty pattern, only when
            // the pattern matches the empty string; kind 2 values are Booleans mapped to
            // CellRef.TRUE_VALUE or FALSE_VALUE before matching; kind 4 values are matched as
            // text.
            switch (kind)
            {
                case 0:
                    if (isEqualityOperator() && !pattern.isEmpty())
                    {
                        return pattern.matches("");
                    }
                    return getMismatchResult();

                case 2:
                    if (isEqualityOperator() && !pattern.isEmpty())
                    {
                        return matchesValue(((Boolean) value).booleanValue() ? CellRef.TRUE_VALUE : CellRef.FALSE_VALUE);
                    }
                    return getMismatchResult();

                case 4:
                    return matchesText((String) value);

                default:
                    return getMismatchResult();
            }
        }

        @Override
        public boolean matchesCell(CellValue cell)
        {
            // Type 2 cells are matched directly, type 3 is read as a BoolArrayItem and mapped like
            // kind 2 above, and type 5 is treated like the empty string.
            switch (cell.getType())
            {
                case 2:
                    return matchesValue(cell);

                case 3:
                    if (isEqualityOperator() && !pattern.isEmpty())
                    {
                        return matchesValue(((BoolArrayItem) cell).booleanValue() ? CellRef.TRUE_VALUE : CellRef.FALSE_VALUE);
                    }
                    return getMismatchResult();

                case 5:
                    if (isEqualityOperator() && !pattern.isEmpty())
                    {
                        return pattern.matches("");
                    }
                    return getMismatchResult();

                default:
                    return getMismatchResult();
            }
        }
    }

    private class NumberNode extends NumberValue
    {
        private Area2 area;

        NumberNode(byte operator, double value, Area2 area)
        {
            super(operator, value);
            this.area = area;
        }

        protected NumberNode(byte operator, NumberNode copyFrom)
        {
            super(operator, copyFrom);
            // The copy keeps the same area, so a node made by withOperator still resolves cell
            // references.
            this.area = copyFrom.area;
        }

        @Override
        ComparisonOperator withOperator(byte newOperator)
        {
            return new NumberNode(newOperator, this);
        }

        @Override
        public boolean isNotEqual()
        {
            return !isEqualityOrNot();
        }

        @Override
        public boolean matchesCell(CellValue cell)
        {
            if (cell.isNumber())
            {
                return matchesValue(cell);
            }
            else
            {
                // References are resolved only under an equality operator; the content is resolved
                // in the area and compared with nearlyEqual, and a null result counts as no match.
                if (isEqualityOperator() && cell.isCellRef())
                {
                    NumberValue2 resolved = ChunkFactory.resolve(((CellRef) cell).getContent(), area);
                    if (resolved != null)
                        return DoubleMath.nearlyEqual(resolved.getDouble(), value);
                    else
                        return false;
                }
                else
                {
                    return getMismatchResult();
                }
            }
        }
    }
}
