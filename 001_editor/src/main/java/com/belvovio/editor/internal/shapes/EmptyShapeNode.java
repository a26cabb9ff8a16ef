/*
 * Acts as a one-cell region holding a single shape: every count is 1, every minimum is 0, and each
 * first, last or positional lookup returns that same shape. A pending flag is raised at
 * construction and by markPending, but only when the shape is not the blank instance, and
 * consumePending hands it out once. Most with... calls return the node unchanged; only the two
 * level variants build a new node, and only when the level differs.
 */
package com.belvovio.editor.internal.shapes;

class EmptyShapeNode extends CellRegion {
    /**
     * May be BlankValue.INSTANCE, which keeps pending false and makes each edge index -1.
     */
    private final CellValue shape;
    private boolean pending;
    private boolean visible;
    private final int depth;
    private final boolean mirrored;

    public EmptyShapeNode(CellValue shape) {
        // A null shape gets depth 5 and, being distinct from the blank instance, starts pending.
        this(shape, shape == null ? 5 : shape.getDepth(), false);
    }

    /**
     * Same as the three-argument form with mirrored set to false.
     */
    public EmptyShapeNode(CellValue shape, int depth) {
        this.visible = false;
        this.pending = false;
        this.shape = shape;
        this.depth = depth;
        this.mirrored = false;
        if (this.shape != BlankValue.INSTANCE) {
            this.pending = true;
        }
    }

    public EmptyShapeNode(CellValue shape, int depth, boolean mirrored) {
        this.visible = false;
        this.pending = false;
        this.shape = shape;
        this.depth = depth;
        this.mirrored = mirrored;
        if (this.shape != BlankValue.INSTANCE) {
            this.pending = true;
        }
    }

    @Override
    public CellIterator copy() {
        // The copy starts with visible and mirrored false and a fresh pending flag, whatever this
        // node's state.
        return new EmptyShapeNode(this.shape, this.depth);
    }

    @Override
    public CellIterator copyForContext(Area2 area) {
        return new EmptyShapeNode(this.shape, this.depth);
    }

    @Override
    public CellIterator self() {
        return this;
    }

    @Override
    public CellIterator selfAlt() {
        return this;
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public void setVisible(boolean value) {
        this.visible = value;
    }

    @Override
    public boolean isMirrored() {
        return this.mirrored;
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    @Override
    public int getLevelCount() {
        return 1;
    }

    @Override
    public boolean isFixed() {
        return true;
    }

    @Override
    public boolean isLocked() {
        return true;
    }

    @Override
    public boolean isComplete() {
        return true;
    }

    @Override
    public int getDepth() {
        return this.depth;
    }

    @Override
    public CellValue getShapeAt(int x, int y) {
        // Ignores the coordinates; every position reports the one shape.
        return this.shape;
    }

    @Override
    public CellValue getShape(int index) {
        return this.shape;
    }

    @Override
    public void markPending() {
        if (this.shape != BlankValue.INSTANCE) {
            this.pending = true;
        }

    }

    @Override
    public boolean isOrigin(int x, int y) {
        return x == 0 && y == 0;
    }

    @Override
    public boolean isFirst(int x) {
        return x == 0;
    }

    @Override
    public boolean consumePending() {
        // Returns true once per raise, so a caller acts on the shape a single time until
        // markPending runs again.
        if (this.pending) {
            this.pending = false;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public CellValue getBounds() {
        return this.shape;
    }

    @Override
    public int getMinX() {
        return 0;
    }

    @Override
    public int getMinY() {
        return 0;
    }

    @Override
    public int getMinZ() {
        return 0;
    }

    @Override
    public CellIterator withDepth(int newDepth) {
        return this;
    }

    @Override
    public CellIterator withAxes(int x, int y, int z) {
        return this;
    }

    @Override
    public CellIterator withLevel(int off, int len, int width, int level) {
        // A different level gives a new node in default state. The same level keeps this node with
        // its visible and mirrored values.
        return level == this.depth ? this : new EmptyShapeNode(this.shape, level);
    }

    @Override
    public CellIterator withFlag(int flag) {
        return this;
    }

    @Override
    public CellIterator withOffset(int dx, int dy, int dz) {
        return this;
    }

    @Override
    public CellIterator withLevelOffset(int dx, int dy, int dz, int level) {
        return level == this.depth ? this : new EmptyShapeNode(this.shape, level);
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public int getLeftIndex() {
        // Returns -1 when the shape is blank and otherwise 0, the single cell's index.
        return this.shape == BlankValue.INSTANCE ? -1 : 0;
    }

    @Override
    public int getRightIndex() {
        return this.shape == BlankValue.INSTANCE ? -1 : 0;
    }

    @Override
    public int getTopIndex() {
        return this.shape == BlankValue.INSTANCE ? -1 : 0;
    }

    @Override
    public int getBottomIndex() {
        return this.shape == BlankValue.INSTANCE ? -1 : 0;
    }

    @Override
    public int getFrontIndex() {
        return this.shape == BlankValue.INSTANCE ? -1 : 0;
    }

    @Override
    public int getBackIndex() {
        return this.shape == BlankValue.INSTANCE ? -1 : 0;
    }

    @Override
    public CellValue getFirstShape() {
        return this.shape;
    }

    @Override
    public CellValue getLastShape() {
        return this.shape;
    }

    @Override
    public boolean containsShape(CellValue shape) {
        return valueMatches(shape, this.shape);
    }

    @Override
    public CellValue transform(double[] source, Area2 area, CopyContext mode) {
        return transformValue(source, this.shape, area, mode);
    }

    @Override
    public ErrorValue transformMatrix(double[][] matrix, Area2 area, CopyContext mode) {
        // Only the first row of the matrix is used, since the node has one cell; a non-error
        // result yields null.
        CellValue result = transformValue(matrix[0], this.shape, area, mode);
        return result.isError() ? (ErrorValue) result : null;
    }

    @Override
    public int findShape(Area2 area, boolean ignoreCase) {
        // Returns 0 when normalizing the shape against the area gives an error, otherwise -1.
        return this.shape.normalize(area).isError() ? 0 : -1;
    }
}
