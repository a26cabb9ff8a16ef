/*
 * Combines the values of two cell iterators through a RangeView. At each position the view's last
 * cell is returned if the view intersects the first iterator's value, or if it contains the second
 * iterator's range; otherwise the view's first cell is returned. The getValue overloads, getEnd
 * and getLast share one cached result in cachedValue, while getStart keeps its own result in
 * startValue. Structural queries such as validity, bounds, inversion, enabling and range updates
 * are passed on to both iterators, and bounds are merged as a union. Subclasses supply
 * createIterator.
 */
package com.belvovio.editor.internal.shapes;

/**
 * 组合范围类，按范围视图的规则组合两个单元格迭代器的结果
 */
abstract class CombinedRange extends CellRegion {
	/** 第一个范围迭代器 */
    protected final CellIterator first;
    
    /** 第二个范围迭代器 */
    protected final CellIterator second;

    /** 范围视图 */
    protected final RangeView view;
    
    /** 区域对象 */
    protected final Area2 area;

    /** 缓存的单元格值 */
    protected CellValue cachedValue;
    
    /** 第一个迭代器是否取起始值 */
    protected boolean firstAtStart;
    
    /** 第二个迭代器是否取起始值 */
    protected boolean secondAtStart;
    
    /** 第一个迭代器的重置标志 */
    protected boolean firstReset;
    
    /** 第二个迭代器的重置标志 */
    protected boolean secondReset;

    /** getStart 的缓存结果 */
    protected CellValue startValue;
    
    /** getStart 的结果是否取自结束值且视图为空 */
    protected boolean startFromEnd;

    /**
     * 构造函数，初始化组合范围
     * @param first 第一个范围迭代器
     * @param second 第二个范围迭代器
     * @param view 范围视图
     * @param area 区域对象
     */
    public CombinedRange(CellIterator first, CellIterator second, RangeView view, Area2 area) {

        // These references never change after construction; later only the index fields of area
        // are rewritten, in updateRange.
        this.first = first;
        this.second = second;
        this.view = view;
        this.area = area;

    }

    /**
     * 转换为单元格迭代器
     * @return 单元格迭代器
     */
    @Override
    public CellIterator convertToIterator() {
        // The new iterator is built over the same Area2 instance this object holds, so later
        // updateRange calls reach it too.
        return createIterator(this.area);

    }

    /**
     * 获取范围视图的总数
     * @return 总数
     */
    @Override
    public int getTotal() {
        return this.view.getTotal();

    }

    /**
     * 判断是否无效
     * @return 如果任一迭代器无效则返回 true，否则返回 false
     */
    @Override
    public boolean isInvalid() {
        return (this.first.isInvalid() || this.second.isInvalid());
    }

    /**
     * 获取指定行和列的单元格值
     * @param row 行号
     * @param column 列号
     * @return 单元格值
     */
    @Override
    public CellValue getValue(int row, int column) {
        // The second iterator is read only when the view does not intersect the first value, so an
        // intersection skips it entirely.
        CellValue firstValue = this.first.getValue(row, column);

        if (this.view.intersects(firstValue)) {
            return this.view.getLast();
        }

        CellValue secondValue = this.second.getValue(row, column);

        // When both iterators report their values as current, the answer is computed once, marked
        // not mutable and reused until cachedValue is cleared elsewhere.
        if ((this.first.isCurrent(firstValue)) && (this.second.isCurrent(secondValue))) {
            if (this.cachedValue == null) {
                this.cachedValue = (this.view.containsRange(secondValue)) ? this.view.getLast() : this.view.getFirst();

                this.cachedValue.setMutable(false);
            }

            return this.cachedValue;
        }

        // Values that are not current are recomputed on every call and never cached.
        return (this.view.containsRange(secondValue)) ? this.view.getLast() : this.view.getFirst();
    }

    /**
     * 获取指定行的单元格值
     * @param row 行号
     * @return 单元格值
     */
    @Override
    public CellValue getValue(int row) {
        // Uses the same decision as the row-and-column overload, but reads each iterator by row
        // alone.
        CellValue firstValue = this.first.getValue(row);

        if (this.view.intersects(firstValue)) {
            return this.view.getLast();
        }

        CellValue secondValue = this.second.getValue(row);

        if ((this.first.isCurrent(firstValue)) && (this.second.isCurrent(secondValue))) {
            if (this.cachedValue == null) {
                this.cachedValue = (this.view.containsRange(secondValue)) ? this.view.getLast() : this.view.getFirst();

                this.cachedValue.setMutable(false);
            }

            return this.cachedValue;
        }

        return (this.view.containsRange(secondValue)) ? this.view.getLast() : this.view.getFirst();
    }

    /**
     * 重置所有迭代器状态
     */
    @Override
    public void reset() {
        this.first.reset();
        this.second.reset();
        // Both iterators start again from their start values, so getStart takes its start-value
        // branches. startValue and cachedValue are left as they are, and earlier cached results
        // stay in place.
        this.firstReset = (this.secondReset = true);
        this.firstAtStart = (this.secondAtStart = true);

        this.startFromEnd = false;
    }

    /**
     * 获取起始单元格，结果会被缓存
     * @return 起始单元格值
     */
    @Override
    public CellValue getStart() {
        // The first result is kept in startValue and returned on every later call, whatever the
        // flags are then.
        if (this.startValue != null) {
            return this.startValue;
        }

        // When the first iterator is at its start, its start value is tested. Otherwise its end
        // value is tested, and that end-value path may set startFromEnd.
        if (this.firstAtStart) {
            if (this.view.intersects(this.first.getStart())) {
                this.startValue = this.view.getLast();

                return this.startValue;
            }

            if (this.secondAtStart) {
                if (this.view.containsRange(this.second.getStart())) {
                    this.startValue = this.view.getLast();

                    return this.startValue;
                }
            } else if (this.view.containsRange(this.second.getEnd())) {
                // startFromEnd records that the result came from an end value while the view was
                // empty.
                if (this.view.isEmpty()) {
                    this.startFromEnd = true;
                }

                this.startValue = this.view.getLast();

                return this.startValue;
            }
        } else {
            if (this.view.intersects(this.first.getEnd())) {
                if (this.view.isEmpty()) {
                    this.startFromEnd = true;
                }

                this.startValue = this.view.getLast();

                return this.startValue;
            }

            if (this.view.containsRange(this.second.getStart())) {
                this.startValue = this.view.getLast();

                return this.startValue;
            }
        }

        // Reached only when neither iterator's tested value matched the view.
        this.startValue = this.view.getFirst();

        return this.startValue;
    }

    /**
     * 获取结束单元格，结果会被缓存
     * @return 结束单元格值
     */
    @Override
    public CellValue getEnd() {
        // Shares cachedValue with getValue and getLast, so whichever of them fills it first fixes
        // the value the others return.
        if (this.cachedValue == null) {
            if (!this.view.intersects(this.first.getEnd()) && !this.view.containsRange(this.second.getEnd())) {
                // Neither end value matched the view, so the view's non-forward offset is used in
                // place of its last cell.
                this.cachedValue = this.view.getOffset(false);
            } else {
                this.cachedValue = this.view.getLast();
            }

            this.cachedValue.setMutable(false);
        }

        return this.cachedValue;
    }

    /**
     * 获取组合后的最后一个单元格，结果会被缓存
     * @return 最后一个单元格值，任一迭代器或视图无结果时返回 null
     */
    @Override
    public CellValue getLast() {
        if (this.cachedValue == null) {
            // If the first iterator has no last value, null is returned and nothing is cached; the
            // same holds for a null second value or a null forward offset, so a later call
            // computes again.
            CellValue firstValue = this.first.getLast();

            if (firstValue == null) {
                return null;
            }

            if (this.view.intersects(firstValue)) {
                this.cachedValue = this.view.getLast();
            } else {
                CellValue secondValue = this.second.getLast();

                if (secondValue == null) {
                    return null;
                }

                if (this.view.containsRange(secondValue)) {
                    this.cachedValue = this.view.getLast();
                } else {
                    this.cachedValue = this.view.getOffset(true);

                    if (this.cachedValue == null) {
                        return null;
                    }
                }
            }

            this.cachedValue.setMutable(false);
        }

        return this.cachedValue;
    }

    /**
     * 判断是否为当前单元格
     * @param value 单元格值
     * @return 如果是当前缓存单元格则返回 true，否则返回 false
     */
    @Override
    public boolean isCurrent(CellValue value) {
        // Compares object identity with the cached result, not equality of contents.
        return value == this.cachedValue;
    }

    /**
     * 判断是否有边界
     * @return 如果范围视图和两个范围都有边界则返回 true，否则返回 false
     */
    @Override
    public boolean hasBounds() {
        // Checks the view, then the first iterator, then the second, and stops at the first one
        // without bounds.
        if (!this.view.hasBounds()) {
            return false;
        }

        if (!this.first.hasBounds()) {
            return false;
        }

        return this.second.hasBounds();
    }

    /**
     * 设置反转标志
     * @param inverted 是否反转
     */
    @Override
    public void setInverted(boolean inverted) {
        this.view.setInverted(inverted);

        this.first.setInverted(inverted);
        this.second.setInverted(inverted);
    }

    /**
     * 更新区域对象
     * @param newArea 新的区域对象
     */
    @Override
    public void updateRange(Area2 newArea) {
        // Copies the indices into the Area2 this object already owns instead of replacing it,
        // because the iterators, the view and any iterator from convertToIterator hold that same
        // instance.
        if (this.area != newArea) {
            this.area.startIndex = newArea.startIndex;
            this.area.endIndex = newArea.endIndex;
        }

        this.first.updateRange(this.area);
        this.second.updateRange(this.area);

        this.view.updateRange(this.area);
    }

    /**
     * 判断是否为合并单元格
     * @return 如果第一个范围为合并单元格则返回 true，否则返回 false
     */
    @Override
    public boolean isMerged() {
        return this.first.isMerged();
    }

    /**
     * 判断是否为空范围
     * @return 如果第一个范围为空则返回 true，否则返回 false
     */
    @Override
    public boolean isEmptyRange() {
        return this.first.isEmptyRange();
    }

    /**
     * 判断是否为单元格
     * @return 始终返回 false
     */
    @Override
    public boolean isSingle() {
        return false;
    }

    /**
     * 扩展边界范围，取两个范围的并集
     * @param targetArea 区域对象
     * @param bounds 边界数组
     * @return 始终返回 true
     */
    @Override
    public boolean extendBounds(Area2 targetArea, int[] bounds) {
        // Takes a snapshot of the box after the first iterator, lets the second extend it, then
        // keeps the smaller top and left and the larger bottom and right. For example, [2,3,10,8]
        // from the first and [5,1,7,12] from the second give [2,1,10,12].
        this.first.extendBounds(targetArea, bounds);

        int top = bounds[0];
        int left = bounds[1];
        int bottom = bounds[2];
        int right = bounds[3];

        this.second.extendBounds(targetArea, bounds);

        if (top < bounds[0]) {
            bounds[0] = top;
        }

        if (left < bounds[1]) {
            bounds[1] = left;
        }

        if (bottom > bounds[2]) {
            bounds[2] = bottom;
        }

        if (right > bounds[3]) {
            bounds[3] = right;
        }

        return true;
    }

    /**
     * 扩展行范围，取两个范围的并集
     * @param targetArea 区域对象
     * @param rows 行范围数组
     * @return 始终返回 true
     */
    @Override
    public boolean extendRows(Area2 targetArea, int[] rows) {
        this.first.extendRows(targetArea, rows);

        int startRow = rows[0];
        int endRow = rows[1];

        // Same union as extendBounds over rows only. For example, rows [4,9] then [6,15] give
        // [4,15].
        this.second.extendRows(targetArea, rows);

        if (startRow < rows[0]) {
            rows[0] = startRow;
        }

        if (endRow > rows[1]) {
            rows[1] = endRow;
        }

        return true;
    }

    /**
     * 判断是否已初始化
     * @return 如果两个范围都已初始化则返回 true，否则返回 false
     */
    @Override
    public boolean isInitialized() {
        return this.first.isInitialized() && this.second.isInitialized();
    }

    /**
     * 设置是否启用
     * @param enabled 是否启用
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.first.setEnabled(enabled);
        this.second.setEnabled(enabled);
    }

    /**
     * 判断是否为组合范围
     * @return 始终返回 true
     */
    @Override
    public boolean isCombined() {
        return true;
    }
}
