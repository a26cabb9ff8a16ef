package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.CellFormulaNode;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.cells.formula.engine.ms.System.BooleanParser;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Represents a worksheet cell that holds a value or a formula.
 */
class FormulaCell implements ChartNode
{

    // Fields
    private Double numericValue;
    /**
     * Set only after a successful evaluation with a non-reference result; every getter checks it
     * to decide whether to evaluate again.
     */
    private boolean calculated;
    /**
     * True while evaluate() runs. A getter reached while this is set means the formula refers back
     * to this cell, directly or through other cells.
     */
    private boolean evaluating;

    /**
     * Holds either this or numericValue or both; each is derived lazily from the other when it is
     * missing.
     */
    Object value;
    String formula;
    // 0 - boolean, 1 - number, 2 - string from the predefined list, 3..5 - text
    byte valueType;

    boolean dependencyCount;
    CellFormulaNode parsedFormula;
    List<ChartNode> sharedCells;
    ChartNode sharedOwner;
    private int column;
    private int row;
    /**
     * Formula style of the stored text: 0 is A1 style, relative to this cell; any other value is
     * parsed with cell-reference patterns, and 1 is the style shared owners hand out.
     */
    private int sharedIndex;
    private LayoutQuery sheet;

    // Properties
    @Override
    public final LayoutQuery getDocument()
    {
        return sheet;
    }

    private void setSheet(LayoutQuery value)
    {
        sheet = value;
    }
    @Override
    public final int getCount()
    {
        return row;
    }

    final void setRow(int value)
    {
        row = value;
    }

    @Override
    public final int getIndex()
    {
        return column;
    }

    final void setColumn(int value)
    {
        column = value;
    }

    @Override
    public final Object getValue()
    {
        // Evaluation happens here only when the root enables calculation; otherwise the stored
        // data is returned as is.
        if (getDocument().getRoot().isCalculationEnabled())
        {
            // Force circular reference error
            if (evaluating)
            {
                // The label is A1 style with the sheet name, for example 'Sheet1'!C4.
                throw new CellCircularReferenceException("", getLabelWithFlag(0, true));
            }

            evaluate();
        }

        // Cell is either calculated already or isn't a formula cell, so we can access data directly (lazy load)
        if (value != null)
        {
            return value;
        }
        else if (numericValue != null)
        {
            // Update value from stored number
            updateFromNumeric();
            return value;
        }

        if (value == null)
        {
            updateFromNumeric();
        }

        return value;
    }

    public final void setValue(Object value)
    {
        // No need to do anything in this case
        if (this.value == value)
        {
            return;
        }

        // Reset value and then set Value. Value will be used to determine the value type, so either it
        // should point to the same data revision or both Value and the value type should be reset
        resetValue();
        this.value = value;
        updateValueType();

        // Notify root that cell has changed
        getDocument().getRoot().getNameResolver().notifyCellChanged(getDocument().getName(), getChildren());
    }

    /**
     * Recalculates this instance.
     * @param forceUpdate Forces value calculation.
     * @param invalidate Clears previously calculated value.
     */
    public final void recalculate(boolean forceUpdate, boolean invalidate)
    {
        if (invalidate)
        {
            // Without clearing the flag, evaluate() returns at once and keeps the old result.
            calculated = false;
        }

        // Check this cell can be calculated. Throws CellUnsupportedDataException if not.
        checkSupported();

        // Recalculate the value
        if (forceUpdate)
        {
            evaluate();
        }
    }

    @Override
    public final Boolean getFlag()
    {
        // Force circular reference error
        if (evaluating)
        {
            throw new CellCircularReferenceException("", getLabelWithFlag(0, true));
        }

        // An empty value reads as false
        if (getValue() == null)
        {
            return false;
        }

        // Try cast and parse. Return null if impossible
        boolean retVal;
        // Kind 2 (a shared-table string) falls to default and yields null; a number is true when
        // nonzero, so 0.5 reads as true.
        switch (getKind())
        {
            case 0:
                retVal = (Boolean) getValue();
                break;

            case 1:
                retVal = TypeHelper.unboxTo(getValue(), double.class).doubleValue() != 0.0d;
                break;

            case 3:
            case 4:
            case 5:
                boolean[] parsed = {false};
                if (!BooleanParser.tryParse((String) getValue(), parsed))
                {
                    return null;
                }
                retVal = parsed[0];
                break;
            default:
                return null;
        }

        return retVal;
    }

    @Override
    public final Double getNumber()
    {
        // Force circular reference error
        if (evaluating)
        {
            throw new CellCircularReferenceException("", getLabelWithFlag(0, true));
        }

        // Evaluate the formula first if it isn't calculated yet
        if (!calculated)
        {
            evaluate();
        }

        // Return stored number if any
        if (numericValue != null)
        {
            return numericValue;
        }
        else if (value != null)
        {
            // Calculate number from Value
            updateNumericFromValue();
            return numericValue;
        }

        // Reached only with both fields empty; updateNumericFromValue then stores 0, so an empty
        // cell reads as 0.
        if (numericValue == null)
        {
            updateNumericFromValue();
        }

        return numericValue;
    }

    @Override
    public final String getName()
    {
        // Force circular reference error
        if (evaluating)
        {
            throw new CellCircularReferenceException("", getLabelWithFlag(0, true));
        }

        // We need value, so there's only lazy load (possible) and then return value.toString()
        if (!calculated)
        {
            evaluate();
        }

        // An empty cell reads as an empty string, not null.
        if (getValue() == null)
        {
            return "";
        }

        // Convert to string. Return null if failed
        String retVal;
        switch (getKind())
        {
            case 0:
                retVal = StringHelper.toPlainText(getValue().toString());
                break;

            case 1:
                retVal = DoubleUtils.toInvariantString(((Number) getValue()).doubleValue());
                break;

            case 3:
            case 4:
            case 5:
                retVal = ((String) getValue());
                break;
            default:
                retVal = null;
                break;
        }

        return retVal;
    }

    @Override
    public final byte getKind()
    {
        // Force circular reference error
        if (evaluating)
        {
            throw new CellCircularReferenceException("", getLabelWithFlag(0, true));
        }

        // We need value type, so there's only lazy load (possible) and then return valueType
        if (!calculated)
        {
            evaluate();
        }

        // A supported formula yields either a value or a number, so without both the formula is reported as unsupported
        if (value == null && numericValue == null)
        {
            // checkSupported throws whenever a parsed formula node is present.
            checkSupported();
        }

        return valueType;
    }

    // Internal members

    /**
     * Gets or sets internal index of a shared formula
     * @return Internal index of a shared formula
     */
    public final int getSharedIndex()
    {
        return sharedIndex;
    }

    public final void setSharedIndex(int value)
    {
        sharedIndex = value;
    }

    /**
     * Determines whether this instance has no value, no links to shared formula and no formula.
     * @return Whether this instance has no value, no links to shared formula and no formula.
     */
    public final boolean isBlank()
    {
        return value == null && numericValue == null && StringHelper.isNullOrEmpty(formula) && sharedOwner == null && parsedFormula == null;
    }

    public final boolean hasSharedCells()
    {
        return sharedCells != null && sharedCells.size() > 0;
    }

    public final boolean hasDependents()
    {
        return sharedOwner != null || hasSharedCells();
    }

    /**
     * Sets formula of this instance
     * @param formula Formula to set up
     * @param internalSharedIndex Internal index of shared formula
     */
    public final void setFormula(String formula, int internalSharedIndex)
    {
        // Normalize formula
        formula = formula == null ? formula : StringHelper.normalizeFormula(formula);

        // Does this instance already have this formula? If exact match - don't do anything
        if (getSharedIndex() == internalSharedIndex && StringHelper.equalsOrdinal(this.formula, formula))
        {
            return;
        }

        // Empty current formula (with or without a shared formula)
        clearFormula();

        // Apply formula, may be null if clearing formula (not a shared formula)
        sharedIndex = internalSharedIndex;
        // A changed text recalculates this cell and notifies the root through notifyChanged.
        setFormulaText(formula);
    }

    @Override
    public final String getLabel(int internalIndex)
    {
        // Fast path, return the formula if asked for the same style it is stored in
        if (getSharedIndex() == internalIndex)
        {
            return getFormulaText();
        }

        // Return null if there's no formula
        if (StringHelper.isNullOrEmpty(getFormulaText()))
        {
            return null;
        }

        // Parse the stored formula and render it in the requested style
        IGenericList[] references = {null};
        ExpressionNode parseResult = parseFormula(getFormulaText(), getSharedIndex(), references);

        // Style 0 is rendered relative to this cell
        return internalIndex == 0 ? parseResult.toStringAt(getChildren()) : parseResult.toString();
    }

    @Override
    public final String getLabelWithFlag(int internalIndex, boolean register)
    {
        // Style 0 gives column letters then the row; any other style gives, for row 3 and column
        // 2, "R3C2".
        String localName = internalIndex == 0 ? StringHelper.concat(new String[]{CellReferenceParser.columnNumberToLetters(getIndex()), Int32.toStringValue(getCount())}) : StringHelper.format("R{0}C{1}", new Object[]{Integer.valueOf(getCount()), Integer.valueOf(getIndex())});

        // Add sheet name if necessary
        return register ? StringHelper.format("'{0}'!{1}", new Object[]{getDocument().getName(), localName}) : localName;
    }

    @Override
    public final CellAddress getChildren()
    {
        // getCount holds the row and getIndex holds the column.
        return new CellAddress(getCount(), getIndex(), getDocument().getName());
    }

    /**
     * Clears shared formula that this child is linked to. This method doesn't affect other children in the shared range.
     */
    @Override
    public final void clearChildren()
    {
        // Get formula from shared owner and save data
        final int newSharedIndex = 1;
        // sharedOwner must be set here. Its formula is taken in style 1 so the text is valid for
        // this cell as the new owner.
        setFormulaText(sharedOwner.getLabel(newSharedIndex));
        sharedIndex = newSharedIndex;

        // Take over the cells of the previous owner
        List<ChartNode> computedSharedCells;
        // The list is built from the owner's cells; the owner's own field is not changed here.
        computedSharedCells = new List<ChartNode>(sharedOwner.getChildEnumerator());
        sharedCells = computedSharedCells;
        sharedOwner = null;

        // Actually remove this instance from the array
        sharedCells.removeItem(this);

        // Make this instance the owner of the remaining shared cells
        for (ChartNode cell : sharedCells)
        {
            // removeChild assigns this cell as the owner of each remaining cell and recalculates
            // it.
            cell.removeChild(this);
        }

        // Clear the array if there's nothing left in it
        if (sharedCells.size() == 0)
        {
            sharedCells = null;
        }
    }

    @Override
    public final void addChild(ChartNode children)
    {
        // Nothing to do if this instance owns no shared cells
        if (sharedCells == null)
        {
            // Detaches the given cell from this owner's list. The list stays allocated when it
            // becomes empty, which is why hasSharedCells also checks size.
            return;
        }

        // Remove the cell from the array
        sharedCells.removeItem(children);
    }

    @Override
    public final IGenericEnumerable<ChartNode> getChildEnumerator()
    {
        return sharedCells;
    }

    /**
     * Returns a valid formula range in terms of OOXML specification.
     * @return A valid formula range in terms of OOXML specification.
     */
    public final String getSharedRange()
    {
        if (!hasSharedCells())
        {
            return null;
        }

        // Starts as a one-cell box at this owner. For example, an owner at row 2, column 1 and a
        // cell at row 5, column 3 give rows 2..5 and columns 1..3.
        int rangeTop = getCount();
        int rangeBottom = getCount();
        int rangeLeft = getIndex();
        int rangeRight = getIndex();

        // Let all cells expand range
        for (ChartNode cell : sharedCells)
        {
            if (cell.getCount() < rangeTop)
            {
                rangeTop = cell.getCount();
            }
            else if (cell.getCount() > rangeBottom)
            {
                rangeBottom = cell.getCount();
            }

            if (cell.getIndex() < rangeLeft)
            {
                rangeLeft = cell.getIndex();
            }
            else if (cell.getIndex() > rangeRight)
            {
                rangeRight = cell.getIndex();
            }
        }

        // Generate and return result
        String rangeTopLeft = StringHelper.concat(new String[]{CellReferenceParser.columnNumberToLetters(rangeLeft), Int32.toStringValue(rangeTop)});
        String rangeBottomRight = StringHelper.concat(new String[]{CellReferenceParser.columnNumberToLetters(rangeRight), Int32.toStringValue(rangeBottom)});
        // Output has the form TopLeft:BottomRight in A1 style, without a sheet name.
        return StringHelper.concat(new String[]{rangeTopLeft, ":", rangeBottomRight});
    }

    /**
     * Sets the owner of the shared formula of this cell and recalculates it.
     * @param children The owner of the shared formula.
     */
    @Override
    public final void removeChild(ChartNode children)
    {
        sharedOwner = children;
        // Invalidates and recalculates, so the cell picks up the owner's formula at once.
        notifyChanged();
    }

    /**
     * Gets the formula text without a "=" sign at the beginning.
     * @return The formula text without a "=" sign at the beginning.
     */
    final String getFormulaText()
    {
        // A parsed formula node takes precedence
        if (parsedFormula != null)
        {
            // When a parsed node is present, the text is taken from it, even if formula also holds
            // text.
            return parsedFormula.getText();
        }

        // If nothing's set then use the formula from the master. Otherwise return cached formula string
        if (StringHelper.isNullOrEmpty(formula) && sharedOwner != null)
        {
            // Reading the text may store a derived formula and so trigger recalculation and a root
            // notification.
            updateFormulaFromShared();
        }

        return formula;
    }

    private void setFormulaText(String value)
    {
        // Eat non-changes
        if (StringHelper.equalsOrdinal(formula, value))
        {
            // Ordinal comparison; an unchanged text causes no recalculation or notification.
            return;
        }

        formula = value;
        notifyChanged();
    }

    // Construction
    FormulaCell(LayoutQuery sheet)
    {
        setSheet(sheet);

        // A new, empty cell is of the numeric kind.
        valueType = 1;
    }

    // Methods
    /**
     * Resets value, numeric value and value type.
     */
    private void resetValue()
    {
        value = null;
        numericValue = null;
        // Kind 1 is the neutral kind used for both empty and numeric cells.
        valueType = 1;
    }

    /**
     * Removes the current formula and its links to shared formulas.
     */
    private void clearFormula()
    {
        // Store flag first
        boolean hasFormula = !StringHelper.isNullOrEmpty(getFormulaText());

        // Remove formula
        if (sharedOwner != null)
        {
            // Detach from the owner
            sharedOwner.addChild(this);
            sharedOwner = null;
        }
        else if (hasSharedCells())
        {
            // Release shared cells array
            sharedCells.get_Item(0).clearChildren();
            sharedCells = null;
        }
        formula = null;
        parsedFormula = null;

        // If we had a formula then unregister a dependent
        if (hasFormula)
        {
            // Unregister self from root
            getDocument().getRoot().getNameResolver().removeCell(getDocument().getName(), getChildren());
        }
    }

    /**
     * Throws an exception if this cell holds a parsed formula, which isn't supported.
     */
    private void checkSupported()
    {
        // Nothing to check without a parsed formula
        if (parsedFormula == null)
        {
            return;
        }

        String template = "The cell {0} contains an unsupported formula.";
        // The label uses this cell's own formula style.
        String formula = getLabelWithFlag(getSharedIndex(), true);
        throw new CellUnsupportedDataException(StringHelper.format(template, new Object[]{formula}));
    }

    /**
     * Updates ValueType based on current Value.
     */
    private void updateValueType()
    {
        if (value == null)
        {
            valueType = 1;
        }
        else if (TypeHelper.isInstanceOf(value, String.class))
        {
            // Strings found in the shared string table get kind 2; any other string gets kind 3.
            if (SharedStringTable.getStrings().containsItem((String)value))
            {
                valueType = 2;
            }
            else
            {
                valueType = 3;
            }
        }
        else if (TypeHelper.isInstanceOf(value, Boolean.class))
        {
            valueType = 0;
        }
        else
        {
            // Any non-string, non-Boolean value, such as a Double or Integer, is treated as a
            // number.
            valueType = 1;
        }
    }

    /**
     * Update value after setting numeric value. If numeric value isn't set then sets Value to null.
     */
    private void updateFromNumeric()
    {
        if (numericValue == null)
        {
            // Goes through setValue, so a non-null value is reset and the root is notified.
            setValue(null);
        }
        else if (valueType == 0)
        {
            // For a Boolean cell, any nonzero number maps to true.
            value = numericValue != 0.0d;
        }
        else
        {
            value = numericValue;
        }
    }

    /**
     * Converts Value to a number.
     */
    private void updateNumericFromValue()
    {
        // Nothing to convert, just set numericValue to zero
        if (value == null)
        {
            numericValue = 0d;
        }
        else
        {
            // Set numeric value to null if not a number
            numericValue = null;
            // getKind may evaluate first, and it throws if this cell is being evaluated. Kind 2
            // leaves numericValue null.
            switch (getKind())
            {
                case 0:
                    numericValue = ((Boolean)value) ? 1d : 0d;
                    break;

                case 1:
                    numericValue = HexParser.toDouble(value);
                    break;

                case 3:
                case 4:
                case 5:
                    // Text is parsed with the root's settings.
                    numericValue = DoubleParser.parse((String) value, getDocument().getRoot());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Tries to get a new formula from a Shared Formula Owner
     */
    private void updateFormulaFromShared()
    {
        // The owner always supplies its formula in style 1.
        String rcStyleFormula = sharedOwner.getLabel(1);
        final int newSharedIndex = 1;

        // Master has the same index with this child. Formula is the same
        if (getSharedIndex() == newSharedIndex)
        {
            setFormulaText(rcStyleFormula);
        }
        else
        {
            // Calculate formula for this cell based on rcStyleFormula
            IGenericList[] references = {null};
            ExpressionNode parseResult = parseFormula(rcStyleFormula, newSharedIndex, references);

            // Adjust references of this formula
            setFormulaText(parseResult.toStringAt(getChildren()));
        }
    }

    /**
     * Performs a full evaluation of a formula. Does nothing if there's no formula.
     */
    private void evaluate()
    {
        // Do nothing if the value is already calculated
        if (calculated)
        {
            return;
        }

        // Nothing to evaluate without a formula
        if (StringHelper.isNullOrEmpty(getFormulaText()))
        {
            // Without a formula, calculated stays false, and each later access repeats this check.
            return;
        }

        // Prepare evaluation: clear the value and mark this cell as being evaluated
        resetValue();
        evaluating = true;
        IGenericList[] references = {null};
        ExpressionNode parseResult = parseFormula(getFormulaText(), getSharedIndex(), references);
        IGenericList tokenPositions = references[0];
        if (tokenPositions != null && tokenPositions.size() > 0)
        {
            // Register the references found in the formula
            getDocument().getRoot().getNameResolver().registerDependencies(getDocument().getName(), getChildren(), tokenPositions);

            getDocument().getRoot().getNameResolver().clearDependencies(getDocument().getName(), getChildren());
        }

        FormulaValue evalResult;
        evalResult = new FormulaValue(0d);
        boolean externalError = false;
        try
        {
            parseResult.createEvaluator(new ShapeOwner(this)).evaluate(evalResult);
        }
        catch (LocalException ex)
        {
            // An evaluation error becomes the cell's text value, with kind 2.
            value = ex.getMessage();
            valueType = 2;
            externalError = true;
        }

        // Result types: 0 - boolean, 1 - number, 2 - text, 3 - cell reference
        if (!externalError)
        {
            // A reference result is not marked calculated, so it is resolved again on every
            // access.
            if (evalResult.getResultType() != 3)
            {
                value = evalResult.getValue();
                calculated = true;
            }

            switch (evalResult.getResultType())
            {
                case 0:
                    valueType = 0;
                    break;

                case 1:
                    valueType = 1;
                    break;

                case 2:
                    valueType = 4;
                    break;

                case 3:
                    // If a specific cell provides the value then take it
                    CellAddress cellPos = ((ChartTextProvider) evalResult.getValue()).resolveOptions(getChildren());
                    if (cellPos == null)
                    {
                        // A reference that resolves to no single cell yields "#VALUE!".
                        value = "#VALUE!";
                        valueType = 2;
                    }
                    else
                    {
                        ChartNode cell = getDocument().getRoot().getSheet(cellPos.getName()).findAt(cellPos.getRowRef().getIndex(), cellPos.getColumnRef().getIndex());
                        // An empty target cell reads as 0 here.
                        value = cell.getValue() == null ? 0 : cell.getValue();
                        valueType = cell.getKind();
                    }
                    break;

                default:
                    break;
            }
        }

        // Anyway, leaving current cell
        evaluating = false;
    }

    /**
     * Recalculates this instance and notifies the root about the change.
     */
    public final void notifyChanged()
    {
        // Forces a fresh evaluation before the root and dependents are told of the change.
        recalculate(true, true);

        // Notify root that we have been changed
        getDocument().getRoot().getNameResolver().notifyCellChanged(getDocument().getName(), getChildren());
    }

    /**
     * Marks this instance as not calculated.
     */
    public final void markDirty()
    {
        // Only clears the flag; the next getter call re-evaluates.
        calculated = false;
    }

    /**
     * Returns an expression node of a parsed formula.
     * @param formula Formula to parse
     * @param internalIndex Does formula come from a shared formula or not
     * @param tokenPositions Receives the references found in the formula
     * @return An expression node of a parsed formula
     */
    private ExpressionNode parseFormula(String formula, int internalIndex, IGenericList<ChartTextProvider>[] tokenPositions)
    {
        // Preparations
        List patterns;
        patterns = new List<>();

        // Reference patterns depend on the formula style
        if (internalIndex == 0)
        {
            patterns.addRange(FormulaPatterns.getRangePatterns());
        }
        else
        {
            patterns.addRange(FormulaPatterns.getCellRefPatterns());
        }
        patterns.addRange(FormulaPatterns.getSheetRefPatterns());
        patterns.addRange(FormulaPatterns.getTokenPatterns());
        FormulaTokenizer tokenizer;
        tokenizer = new FormulaTokenizer(patterns, formula);
        FormulaParser parser;
        parser = new FormulaParser(tokenizer, getCount(), getIndex(), internalIndex, getDocument().getName());
        ExpressionNode retVal = parser.parse();
        if (retVal == null)
        {
            // A null parse result means a syntax error; it is reported with this cell's A1 label.
            throw new CellInvalidFormulaException(parser.getErrorMessage(), getLabelWithFlag(0, true));
        }

        // The references leave through the one-slot array, because the method's return value is
        // the node.
        tokenPositions[0] = parser.getReferences();
        return retVal;
    }
}
