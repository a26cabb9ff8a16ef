package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.common.system.ObjectCasts;

/// <summary>
/// Matrix equation.
/// </summary>
public class MatrixEquationNode extends EquationNode {
    /**
     * Horizontal alignment.
     */
    private int baseJc;
    /**
     * Row spacing in twentieth of a point (dxaSpace).
     */
    private int rowSpacing;
    /**
     * Column spacing in twentieth of a point (dxaSpace).
     */
    private int columnSpacing;

    private boolean hidePlaceholder;
    /**
     * Bit 1 is set by every setter, and each setter also sets its own bit (2, 4, 8 or 16). No code
     * clears a bit.
     */
    private int flags;

    boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    void setFlag(int flag) {
        flags |= flag;
    }

    /**
     * Fields are assigned directly, not through the setters, so flags stays 0 after construction.
     */
    MatrixEquationNode(Workbook workbook, EquationNode parent, int function) {
        super(workbook, parent, function);
        this.baseJc = 1;
        this.rowSpacing = 0;
        this.columnSpacing = 0;
        this.hidePlaceholder = false;
    }

    /// <summary>
    /// Horizontal alignment.
    /// </summary>
    public int getBaseJc() {
        return baseJc;
    }

    /**
     * Setting a value equal to the default still changes flags. For example, setBaseJc(1) on a new
     * node makes flags 3.
     */
    public void setBaseJc(int value) {
        setFlag(1); // m_fAutomatic
        setFlag(2); // m_fExpl
        baseJc = value;
    }

    /// <summary>
    /// Row spacing in twentieth of a point (dxaSpace).
    /// </summary>
    int getRowSpacing() {
        return rowSpacing;
    }

    void setRowSpacing(int value) {
        setFlag(1); // m_fAutomatic
        setFlag(4); // m_fExplDxaSpaces
        rowSpacing = value;
    }

    /// <summary>
    /// Column spacing in twentieth of a point (dxaSpace).
    /// </summary>
    int getColumnSpacing() {
        return columnSpacing;
    }

    void setColumnSpacing(int value) {
        setFlag(1); // m_fAutomatic
        setFlag(8); // m_fExplDxaSpaces
        columnSpacing = value;
    }

    /// <summary>
    /// Hide placeholder.
    /// </summary>
    public boolean isHidePlaceholder() {
        return hidePlaceholder;
    }

    public void setHidePlaceholder(boolean value) {
        setFlag(1); // m_fAutomatic
        setFlag(16); // m_fExplHid
        hidePlaceholder = value;
    }


    /// <summary>
    /// Determines whether the specified object is equal to this instance.
    /// </summary>
    /// <param name="obj">An object to compare with this instance.</param>
    @Override
    public boolean equals(Object obj) {
        // Returns false when the cast yields null.
        MatrixEquationNode that = ObjectCasts.cast(obj, MatrixEquationNode.class);
        if (that == null) {
            return false;
        }
        if (!super.equals((EquationNode) obj)) {
            return false;
        }
        // flags takes part in equality. A node whose value was set through a setter differs from
        // one holding the same value by default (flags 3 versus 0).
        return
                this.flags == that.flags &&
                        this.baseJc == that.baseJc &&
                        this.columnSpacing == that.columnSpacing &&
                        this.rowSpacing == that.rowSpacing &&
                        this.hidePlaceholder == that.hidePlaceholder;
    }
}
