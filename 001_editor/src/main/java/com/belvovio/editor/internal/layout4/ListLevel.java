package com.belvovio.editor.internal.layout4;

/**
 * <p>A single level of a list: number style and format, positions, linked style and run formatting.</p>
 * <p>A list level created with another list level as owner reads and writes all of its data through that owner.</p>
 */
public class ListLevel implements RunAttributeStore, Cloneable {
    private int startAt = 1;

    private int numberStyle;

    private String customNumberStyleFormat = "";

    private String numberFormat = "";

    private int alignment;

    private boolean legal;

    private int restartAfterLevel;

    private int trailingCharacter;

    private DocumentBase document;

    private RunAttributeStore inheritedAttributes;

    private ListLevel owner;

    private ParagraphFormat3 paragraphProperties = new ParagraphFormat3();

    private RunProperties runAttributes = new RunProperties();

    private int listIndex = -1;

    private int levelIndex;

    private int styleId = 12287;

    private boolean noRestart;

    private boolean hidden;

    private boolean locked;

    private int spacing;

    private int indent;

    boolean dirty;

    /**
     * The level is tentative (OOXML w:lvl/@w:tentative): defined but not yet used in the document.
     */
    boolean tentative;

    private Font fontCache;

    /**
     * Initializes a new instance of the ListLevel class for the given document.
     *
     * @param document The owner document.
     * @param level    The level index.
     */
    ListLevel(DocumentBase document, int level) {
        this.document = document;
        this.levelIndex = clampLevelIndex(level);
        this.restartAfterLevel = level - 1;
    }

    /**
     * Initializes a list level that reads and writes its data through another list level.
     *
     * @param listLevel        The list level to be linked for this virtual list level.
     * @param inheritedRunAttr The run attributes to be used for inheritance.
     */
    ListLevel(ListLevel listLevel, RunAttributeStore inheritedRunAttr) {
        this.document = listLevel.document;
        this.owner = listLevel;
        this.inheritedAttributes = inheritedRunAttr;
    }

    /**
     * Creates a picture bullet for this list level.
     *
     * @throws Exception If setting the bullet image fails.
     */
    public void createPictureBullet() throws Exception {
        Shape shape = new Shape(this.document, 75);
        this.document.getLists().addPictureBullet(shape);
        this.setListIndex(this.document.getLists().getPictureBulletCount() - 1);
        this.setNumberStyle(23);
        this.setNumberFormat("");
        shape.getImageData().setImageFromBinary(com.belvovio.editor.internal.support.internal.ImageUtil.getDefaultBulletImage());
    }

    /**
     * Deletes a picture bullet for this list level.
     */
    public void deletePictureBullet() {
        if (this.isPictureBullet()) {
            this.setListIndex(-1);
            this.setNumberStyle(23);
            this.setNumberFormat("");
            this.resolveOwner().runAttributes.setName("Symbol");
        }
    }

    /**
     * Returns the effective value for a custom or built-in number style and format string and a specific item number.
     *
     * @param number            The one-based item number.
     * @param numberStyle       The number style.
     * @param customNumberStyle The optional custom style format.
     * @return The equivalent value.
     */
    public static String getEffectiveValue(int number, int numberStyle, String customNumberStyle) {
        if (number <= 0 || number > 32767) {
            throw new IllegalArgumentException(com.belvovio.editor.internal.support.internal.StringFormatter.format("Specified argument must be in the range from {0} to {1}.", 1, 32767) + "\r\nParameter name: index" + "\r\nParameter value: " + number);
        }

        if (com.belvovio.editor.internal.support.internal.StringFormatter.isNullOrEmpty(customNumberStyle) && numberStyle == 65280) {
            throw new IllegalArgumentException("Specified argument must not be null or empty if the number style is custom.\r\nParameter name: customNumberStyleFormat");
        }

        if (!com.belvovio.editor.internal.support.internal.StringFormatter.isNullOrEmpty(customNumberStyle) && numberStyle != 65280) {
            throw new IllegalArgumentException("For this number style, the specified argument must be null or empty.\r\nParameter name: customNumberStyleFormat");
        }

        return NumberFormatHelper.formatWithStyle(number, numberStyle, customNumberStyle, true);
    }

    /**
     * Returns a deep copy of this instance initialized with the values of this instance.
     *
     * @param document The owner document of the copy.
     * @return A deep copy of this instance.
     */
    final ListLevel copyFor(DocumentBase document) {
        ListLevel newListLevel = (ListLevel) this.memberwiseClone();
        newListLevel.document = document;
        newListLevel.paragraphProperties = (ParagraphFormat3) this.paragraphProperties.deepClone();
        newListLevel.runAttributes = (RunProperties) this.runAttributes.deepClone();
        newListLevel.fontCache = null;
        return newListLevel;
    }

    /**
     * Determines whether this list level is physically equal to another. The equality test considers everything
     * except the document.
     *
     * @param other The list level to compare.
     * @return true if the two objects are equal; false otherwise.
     */
    public boolean equals(ListLevel other) {
        return this.isEqualTo(other, new com.belvovio.editor.internal.support.internal.ObjectSet<>());
    }

    /**
     * Determines whether this list level is physically equal to another. The equality test considers everything
     * except the document.
     *
     * @param other The list level to compare.
     * @param set   The comparison state.
     * @return true if the two objects are equal; false otherwise.
     */
    final boolean isEqualTo(ListLevel other, com.belvovio.editor.internal.support.internal.ObjectSet<com.belvovio.editor.internal.support.internal.ComparisonState> set) {
        if (!this.isSameFormat(other)) {
            return false;
        }

        if (!this.resolveOwner().runAttributes.equalsRunFormat(other.resolveOwner().runAttributes, Style.COMPARISON_OPTIONS)) {
            return false;
        }

        if (!this.resolveOwner().paragraphProperties.equalsParagraphFormat(other.resolveOwner().paragraphProperties, Style.COMPARISON_OPTIONS)) {
            return false;
        }

        Style style1 = this.document.getStyles().getStyleById(this.resolveOwner().styleId, false);
        Style style2 = other.document.getStyles().getStyleById(other.resolveOwner().styleId, false);
        return Style.stylesEqual(style1, style2, set);
    }

    @Override
    public int hashCode() {
        int hash = this.getNumberStyle();
        if (this.getNumberFormat() != null) {
            hash = hash * 397 ^ this.getNumberFormat().hashCode();
        }
        hash = hash * 397 ^ this.getAlignment();
        hash = hash * 397 ^ this.getNumberStyleKind();
        hash = hash * 397 ^ com.belvovio.editor.internal.support.internal.HashUtil.hashBoolean(this.isLegal());
        hash = hash * 397 ^ this.getRestartAfterLevel();
        hash = hash * 397 ^ com.belvovio.editor.internal.support.internal.HashUtil.hashBoolean(this.hasCustomRestart());
        hash = hash * 397 ^ this.getTrailingCharacter();
        hash = hash * 397 ^ this.resolveOwner().listIndex;
        hash = hash * 397 ^ this.resolveOwner().levelIndex;
        hash = hash * 397 ^ com.belvovio.editor.internal.support.internal.HashUtil.hashDouble(this.getTabPosition());
        hash = hash * 397 ^ com.belvovio.editor.internal.support.internal.HashUtil.hashDouble(this.getNumberPosition());
        hash = hash * 397 ^ com.belvovio.editor.internal.support.internal.HashUtil.hashDouble(this.getTextPosition());
        hash = hash * 397 ^ this.resolveOwner().runAttributes.runFormatHash(Style.COMPARISON_OPTIONS);
        hash = hash * 397 ^ this.resolveOwner().paragraphProperties.paragraphFormatHash(Style.COMPARISON_OPTIONS);

        if (this.resolveOwner().styleId != 12287) {
            hash = hash * 397 ^ 1;
        }

        return hash;
    }

    /**
     * Tries to set the start value without throwing an exception.
     *
     * @param value The new start value to set.
     */
    final void trySetStartAt(int value) {
        if (ListLevel.isValidStartValue(value)) {
            this.resolveOwner().startAt = value;
        }
    }

    /**
     * Tries to set the restart-after level without throwing an exception.
     *
     * @param value The new restart-after level to set.
     */
    final void trySetRestartAfterLevel(int value) {
        if (ListLevel.isValidRestartLevel(value)) {
            this.resolveOwner().restartAfterLevel = value;
        }
    }

    /**
     * Tries to set the number format without throwing an exception.
     *
     * @param value The new number format to set.
     */
    final void trySetNumberFormat(String value) {
        if (ListLevel.isValidNumberFormat(value)) {
            this.resolveOwner().numberFormat = value;
        }
    }

    /**
     * @param value The number format to check.
     * @return true if the format is valid; false otherwise.
     */
    private static boolean isValidNumberFormat(String value) {
        return isValidFormatLength(value) && hasNoReservedChar(value);
    }

    private static boolean hasNoReservedChar(String value) {
        return value != null && value.indexOf(65535) < 0;
    }

    private static boolean isValidFormatLength(String value) {
        return value != null && value.length() <= 31;
    }

    /**
     * Checks whether the specified char is a control char.
     *
     * @param ch The char to check.
     * @return true if this is a control char; false otherwise.
     */
    static boolean isControlChar(char ch) {
        return ch >= 0 && ch <= '\b';
    }

    /**
     * Checks that the position of each char in the lookup string does not exceed the given limit.
     *
     * @param chars The chars to check.
     * @param limit The upper limit.
     * @return true if no char exceeds the limit; false otherwise.
     */
    static boolean allCharsWithin(String chars, int limit) {
        for (int i = 0; i < chars.length(); i++) {
            if ("".indexOf(chars.charAt(i)) > limit) {
                return false;
            }
        }

        return true;
    }

    /**
     * Validates the indent value.
     *
     * @param value The indent value to check.
     * @return true if the indent value is valid; false otherwise.
     */
    static boolean isValidIndent(int value) {
        return value >= -31680 && value <= 31680;
    }

    /**
     * Checks whether the given list level has the same structure as this instance.
     *
     * @param other The list level to compare.
     * @return true if both list levels have the same structure; false otherwise.
     */
    private boolean isSameFormat(ListLevel other) {
        if (this.getNumberStyle() != other.getNumberStyle()
                || !com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(this.getNumberFormat(), other.getNumberFormat())
                || this.getAlignment() != other.getAlignment()
                || this.getNumberStyleKind() != other.getNumberStyleKind()
                || this.isLegal() != other.isLegal()
                || this.getRestartAfterLevel() != other.getRestartAfterLevel()
                || this.hasCustomRestart() != other.hasCustomRestart()
                || this.getTrailingCharacter() != other.getTrailingCharacter()
                || this.resolveOwner().listIndex != other.resolveOwner().listIndex
                || this.getListShape() != other.getListShape()
                || this.resolveOwner().levelIndex != other.resolveOwner().levelIndex
                || !com.belvovio.editor.internal.support.internal.NumberUtil.areClose(this.getTabPosition(), other.getTabPosition())
                || !com.belvovio.editor.internal.support.internal.NumberUtil.areClose(this.getNumberPosition(), other.getNumberPosition())
                || !com.belvovio.editor.internal.support.internal.NumberUtil.areClose(this.getTextPosition(), other.getTextPosition())) {
            return false;
        }

        return true;
    }

    /**
     * Gets or sets the start value of the list level.
     *
     * @return The start value of the list level.
     */
    public int getStartAt() {
        return this.resolveOwner().startAt;
    }

    public void setStartAt(int value) {
        if (!ListLevel.isValidStartValue(value)) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        this.resolveOwner().startAt = value;
    }

    /**
     * Gets or sets the number style for displaying list item numbers.
     *
     * @return The number style.
     */
    public int getNumberStyle() {
        return this.resolveOwner().numberStyle;
    }

    public void setNumberStyle(int value) {
        // Any style other than custom clears the custom format.
        if (value != 65280) {
            this.resolveOwner().customNumberStyleFormat = "";
        }

        this.resolveOwner().numberStyle = value;
    }

    /**
     * Gets the custom number style format; it is empty unless the number style is custom.
     *
     * @return The custom number style format.
     */
    public String getCustomNumberStyleFormat() {
        return this.getCustomFormatValue();
    }

    final String getCustomFormatValue() {
        if (this.resolveOwner().getNumberStyle() == 65280) {
            return this.resolveOwner().customNumberStyleFormat;
        }

        return "";
    }

    final void setCustomNumberStyleFormat(String value) {
        if (com.belvovio.editor.internal.support.internal.StringUtils.isNotNullOrEmpty(value)) {
            this.resolveOwner().setNumberStyle(65280);
        }

        this.resolveOwner().customNumberStyleFormat = value;
    }

    final int getNumberStyleKind() {
        switch (this.getNumberStyle()) {
            case 10:
            case 11:
            case 12:
            case 13:
            case 16:
            case 17:
            case 18:
            case 20:
            case 21:
                return 1;
            case 45:
            case 47:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Gets or sets the number format which is used to render this ListLevel.
     *
     * @return The number format which is used to render this ListLevel.
     */
    public String getNumberFormat() {
        return this.resolveOwner().numberFormat;
    }

    public void setNumberFormat(String value) {
        if (!ListLevel.isValidNumberFormat(value)) {
            throw new IllegalArgumentException("value");
        }
        this.resolveOwner().numberFormat = value;
    }

    /**
     * Gets or sets the alignment of the list number.
     *
     * @return The alignment used for the list level.
     */
    public int getAlignment() {
        return this.resolveOwner().alignment;
    }

    public void setAlignment(int value) {
        this.resolveOwner().alignment = value;
    }

    /**
     * Gets or sets the legal-numbering flag of the list level.
     *
     * @return true if legal numbering is set; false otherwise.
     */
    public boolean isLegal() {
        return this.resolveOwner().legal;
    }

    public void isLegal(boolean value) {
        this.resolveOwner().legal = value;
    }

    /**
     * Gets or sets the number of a ListLevel from which the numbering must be reset.
     *
     * @return The ListLevel which triggers the restart of this ListLevel.
     */
    public int getRestartAfterLevel() {
        return this.resolveOwner().restartAfterLevel;
    }

    public void setRestartAfterLevel(int value) {
        if (!ListLevel.isValidRestartLevel(value)) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
        }
        this.resolveOwner().restartAfterLevel = value;
    }

    /**
     * Gets or sets the indication which character shall follow the number.
     *
     * @return The indication which character shall follow the number.
     */
    public int getTrailingCharacter() {
        return this.resolveOwner().trailingCharacter;
    }

    public void setTrailingCharacter(int value) {
        this.resolveOwner().trailingCharacter = value;
    }

    /**
     * Gets the font of the list level.
     *
     * @return The font of the list level.
     */
    public Font getFont() {
        if (this.fontCache == null) {
            this.fontCache = new Font(this, this.document);
        }

        return this.fontCache;
    }

    /**
     * Gets or sets the tab-position of this ListLevel, i.e. the position of its first tab stop, or 0 if there is none.
     *
     * @return The tab-position of the list level.
     */
    public double getTabPosition() {
        if (this.resolveOwner().paragraphProperties.getTabStops() != null
                && this.resolveOwner().paragraphProperties.getTabStops().getCount() > 0) {
            return this.resolveOwner().paragraphProperties.getTabStops().get(0).getPosition();
        }
        return 0;
    }

    public void setTabPosition(double value) {
        if (this.resolveOwner().paragraphProperties.getTabStops() == null) {
            this.resolveOwner().paragraphProperties.setTabStops(new TabStopCollection());
        }

        // A list level keeps only one tab stop.
        this.resolveOwner().paragraphProperties.getTabStops().clear();
        this.resolveOwner().paragraphProperties.getTabStops().add(value, 6, 0);
    }

    /**
     * Gets or sets the position, at which the number will be placed, measured in points.
     *
     * @return The position of the list number.
     */
    public double getNumberPosition() {
        return (this.resolveOwner().paragraphProperties.getLeftIndent() + this.resolveOwner().paragraphProperties.getRightIndent()) / 20d;
    }

    public void setNumberPosition(double value) {
        this.resolveOwner().paragraphProperties.setRightIndent(com.belvovio.editor.internal.support.internal.MapUtil.pointsToTwips(value) - this.resolveOwner().paragraphProperties.getLeftIndent());
    }

    /**
     * Gets or sets the position, at which paragraph text begins, measured in points.
     *
     * @return The position of the paragraph text.
     */
    public double getTextPosition() {
        return this.resolveOwner().paragraphProperties.getLeftIndent() / 20d;
    }

    public void setTextPosition(double value) {
        // Keep the original number position while the text position changes.
        double numberPosition = this.getNumberPosition();
        this.resolveOwner().paragraphProperties.setLeftIndent(com.belvovio.editor.internal.support.internal.MapUtil.pointsToTwips(value));
        this.setNumberPosition(numberPosition);
    }

    /**
     * Gets or sets the linked paragraph style, or null if there is none.
     *
     * @return The linked paragraph style.
     */
    public Style getLinkedStyle() {
        if (this.resolveOwner().styleId == 12287) {
            return null;
        }

        return this.document.getStyles().getStyleById(this.resolveOwner().styleId, true);
    }

    public void setLinkedStyle(Style value) {
        if (value == null) {
            this.setStyleId(12287);
            return;
        }

        if (value.getType() != 1) {
            throw new IllegalArgumentException("The style must be a paragraph style.");
        }
        if (value.getDocument() != this.document) {
            throw new IllegalArgumentException("The style must belong to this document.");
        }

        this.setStyleId(value.getStyleIdentifier());
    }

    /**
     * If the list level is a picture bullet, this property is used to access image data.
     *
     * @return The image data used for the picture bullet.
     */
    public ImageData getImageData() {
        if (this.getListShape() != null) {
            return this.getListShape().getImageData();
        }

        return null;
    }

    /**
     * Validates the start value.
     *
     * @param value The start value to check.
     * @return true if the start value is valid; false otherwise.
     */
    static boolean isValidStartValue(int value) {
        return value >= 0 && value <= 32767;
    }

    /**
     * Validates a restart-after level.
     *
     * @param value The restart-after level to check.
     * @return Returns true if the restart-after level is valid; false otherwise.
     */
    static boolean isValidRestartLevel(int value) {
        return value >= -1 && value < 9;
    }

    /**
     * Validates a ListLevel index.
     *
     * @param value The ListLevel index to check.
     * @return true if the ListLevel index is valid; false otherwise.
     */
    static boolean isValidLevelIndex(int value) {
        return value >= 0 && value < 9;
    }

    /**
     * Clamps the given ListLevel index to valid values.
     *
     * @param levelIndex The ListLevel index to clamp.
     * @return The clamped index.
     */
    static int clampLevelIndex(int levelIndex) {
        return ListLevel.isValidLevelIndex(levelIndex) ? levelIndex : 0;
    }

    /**
     * Validates a numbering style value.
     *
     * @param value The numbering style value to check.
     * @return true if the numbering style value is valid; false otherwise.
     */
    static boolean isValidNumberStyle(int value) {
        return value >= 0 && value <= 59 || value == 255 || value == 65280;
    }

    /**
     * Validates a suffix type value.
     *
     * @param value The suffix type value to check.
     * @return true if the suffix type value is valid; false otherwise.
     */
    static boolean isValidSuffix(int value) {
        return value >= 0 && value <= 2;
    }

    /**
     * Validates an alignment value.
     *
     * @param value The alignment value to check.
     * @return true if the alignment value is valid; false otherwise.
     */
    static boolean isValidAlignment(int value) {
        return value >= 0 && value <= 2;
    }

    /**
     * Gets the picture bullet shape of this list level or null if the list level has no picture bullet.
     *
     * @return The picture bullet shape.
     */
    final Shape getListShape() {
        if (this.resolveOwner().listIndex >= 0 && this.resolveOwner().listIndex < this.document.getLists().getPictureBulletCount()) {
            return this.document.getLists().getPictureBullet(this.resolveOwner().listIndex);
        }

        return null;
    }

    final int getStyleId() {
        return this.resolveOwner().styleId;
    }

    final void setStyleId(int value) {
        this.resolveOwner().styleId = value;
    }

    final ParagraphFormat3 getParagraphProperties() {
        return this.resolveOwner().paragraphProperties;
    }

    final RunProperties getRunAttributes() {
        return this.resolveOwner().runAttributes;
    }

    final int getListIndex() {
        return this.resolveOwner().listIndex;
    }

    final void setListIndex(int value) {
        this.resolveOwner().listIndex = value;
    }

    final boolean isPictureBullet() {
        return this.getListShape() != null;
    }

    final int getLevelIndex() {
        return this.resolveOwner().levelIndex;
    }

    final boolean hasCustomRestart() {
        return this.resolveOwner().restartAfterLevel != this.resolveOwner().levelIndex - 1;
    }

    final boolean isNoRestart() {
        return this.resolveOwner().noRestart;
    }

    final void setNoRestart(boolean value) {
        this.resolveOwner().noRestart = value;
    }

    final boolean isHidden() {
        return this.resolveOwner().hidden;
    }

    final void setHidden(boolean value) {
        this.resolveOwner().hidden = value;
    }

    final boolean isLocked() {
        return this.resolveOwner().locked;
    }

    final void setLocked(boolean value) {
        this.resolveOwner().locked = value;
    }

    final int getSpacing() {
        return this.resolveOwner().spacing;
    }

    final void setSpacing(int value) {
        this.resolveOwner().spacing = value;
    }

    final int getIndent() {
        return this.resolveOwner().indent;
    }

    final void setIndent(int value) {
        this.resolveOwner().indent = value;
    }

    /**
     * Gets the list level that stores the actual data.
     * <p>If this list level is linked to an owner, the owner is returned; otherwise the list level itself.</p>
     *
     * @return The list level to work with.
     */
    private ListLevel resolveOwner() {
        if (this.owner != null) {
            return this.owner;
        }

        return this;
    }

    /**
     * Gets the direct value for a run attribute.
     *
     * @param key Identifies the attribute to be returned.
     * @return The value or null if the given attribute was not set.
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public Object getDirectRunAttr(int key) {
        return this.getDirectRunAttr(key, 0);
    }

    @ReservedForInternalUse
    @Override
    @Deprecated
    public Object getDirectRunAttr(int key, int depth) {
        return this.resolveOwner().runAttributes.get(key);
    }

    /**
     * Gets the inherited value for a run attribute.
     *
     * @param key Identifies the attribute to be returned.
     * @return The inherited or default value of the attribute.
     */
    @ReservedForInternalUse
    @Override
    @Deprecated
    public Object fetchInheritedRunAttr(int key) {
        if (this.inheritedAttributes == null) {
            return RunProperties.getDefault(key);
        }

        if ((key == 60 || key == 70) && this.getNumberStyle() == 23) {
            // Bulleted levels use the default values for these two attributes.
            return RunProperties.getDefault(key);
        }
        return this.inheritedAttributes.fetchInheritedRunAttr(key);
    }


    /**
     * Sets or replaces the value for a run attribute.
     *
     * @param key   Identifies the attribute to be set.
     * @param value The value to set for the specified key.
     */
    @ReservedForInternalUse
    @Override
    @Deprecated
    public void setRunAttr(int key, Object value) {
        this.resolveOwner().runAttributes.setAttr(key, value);
    }

    /**
     * Removes the given run attribute.
     *
     * @param key Identifies the attribute to be removed.
     */
    @ReservedForInternalUse
    @Override
    @Deprecated
    public void removeRunAttr(int key) {
        this.resolveOwner().runAttributes.remove(key);
    }

    /**
     * Removes all run attributes.
     */
    @ReservedForInternalUse
    @Override
    @Deprecated
    public void clearRunAttrs() {
        this.resolveOwner().runAttributes.clear();
    }

    protected Object memberwiseClone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
