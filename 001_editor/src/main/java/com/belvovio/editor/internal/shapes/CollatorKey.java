package com.belvovio.editor.internal.shapes;

/**
 * 排序键：按全球化设置比较名称，支持指定是否区分大小写
 */
class CollatorKey implements LookupSource {

    /**
     * 搜索标记
     */
    private final CellRef token;

    /**
     * 是否不区分大小写
     */
    private final boolean ignoreCase;

    /**
     * 全球化设置
     */
    private final GlobalizationSettings settings;

    /**
     * 构造函数：初始化排序键（区分大小写）
     * @param tokenName 标记名称
     * @param settings 全球化设置
     */
    CollatorKey(String tokenName, GlobalizationSettings settings) {
        this.token = new CellRef(tokenName);
        this.ignoreCase = false;
        this.settings = settings;
    }

    /**
     * 构造函数：初始化排序键（区分大小写）
     * @param token 标记
     * @param settings 全球化设置
     */
    CollatorKey(CellRef token, GlobalizationSettings settings) {
        // The given token is kept, not copied, so a sort key created later in matches is stored on
        // the caller's object.
        this.token = token;
        this.ignoreCase = false;
        this.settings = settings;
    }

    /**
     * 构造函数：初始化排序键（可指定是否不区分大小写）
     * @param tokenName 标记名称
     * @param ignoreCase 是否不区分大小写
     * @param settings 全球化设置
     */
    CollatorKey(String tokenName, boolean ignoreCase, GlobalizationSettings settings) {
        this.token = new CellRef(tokenName);
        this.ignoreCase = ignoreCase;
        this.settings = settings;
    }

    /**
     * 获取排序键是否有效
     * @return 始终返回 false
     */
    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * 获取标记名称
     * @return 标记名称
     */
    @Override
    public String getName() {
        return this.token.getText();
    }

    /**
     * 判断标记是否匹配单元格引用
     * @param cellRef 单元格引用
     * @return 如果匹配返回 true；否则返回 false
     */
    @Override
    public boolean matches(CellRef cellRef) {
        // The sort key is built lazily with the same case flag as the text comparison, so both
        // paths agree; text is compared when the other side has no sort key.
        if (cellRef.getSortKey() != null) {
            if (this.token.getSortKey() == null) {
                this.token.createSortKey(this.settings, !this.ignoreCase);
            }
            return this.token.getSortKey().compareTo(cellRef.getSortKey()) == 0;
        }
        return this.settings.compare(this.token.getText(), cellRef.getText(), !this.ignoreCase) == 0;
    }

    /**
     * 判断标记是否匹配字符串
     * @param value 字符串
     * @return 如果匹配返回 true；否则返回 false
     */
    @Override
    public boolean matchesString(String value) {
        return this.settings.compare(this.token.getText(), value, !this.ignoreCase) == 0;
    }

    /**
     * 将标记名称与字符串比较
     * @param value 字符串
     * @return 比较结果
     */
    @Override
    public int indexOfName(String value) {
        // Returns the sign of the comparison, not a position.
        return this.settings.compare(this.token.getText(), value, !this.ignoreCase);
    }

    /**
     * 将标记与单元格引用比较
     * @param cellRef 单元格引用
     * @return 比较结果
     */
    @Override
    public int indexOfRef(CellRef cellRef) {
        if (cellRef.getSortKey() != null) {
            if (this.token.getSortKey() == null) {
                this.token.createSortKey(this.settings, !this.ignoreCase);
            }
            return this.token.getSortKey().compareTo(cellRef.getSortKey());
        }
        return this.settings.compare(this.token.getText(), cellRef.getText(), !this.ignoreCase);
    }
}
