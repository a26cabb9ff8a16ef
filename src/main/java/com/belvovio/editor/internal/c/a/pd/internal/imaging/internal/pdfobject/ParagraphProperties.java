/*
 * Holds a mutable set of paragraph settings behind the ProcessingOptions interface. It keeps plain
 * numeric and boolean fields, plus three double arrays that are checked to be non-null and of
 * length 3 each time they are set. Values are set either through the typed setters or by name
 * through setProperty. setProperty looks the name up in a fixed keyword table and routes the
 * converted value to one setter. Copying and comparison are handed to ParagraphUtils. Constructor
 * defaults go through the same setters as later changes, so the array checks apply from the start.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

public class ParagraphProperties implements ProcessingOptions {
    /**
     * Set only through setValues, whose validation messages call this array "WordSpacing"; bounds
     * and points use "LetterSpacing" and "GlyphSpacing" the same way.
     */
    private double[] values;
    private double[] bounds;
    private double[] points;
    private int capacity;
    private double scale;
    private double offsetX;
    private double offsetY;
    private double minimum;
    private double maximum;
    private boolean visible;
    private int rows;
    private int columns;
    private int depth;
    private int stride;
    private double opacity;
    private double threshold;
    private int priority;
    private boolean enabled;
    private boolean locked;
    private int index;
    private boolean readOnly;
    /**
     * The position of each name is the case number in setProperty, so reordering or inserting
     * names changes which setter a name reaches; for example "Zone" sits at index 11 and sets
     * opacity.
     */
    private static final KeywordTable PROPERTY_NAMES = new KeywordTable("Justification", "FirstLineIndent", "StartIndent", "EndIndent", "SpaceBefore", "SpaceAfter", "AutoHyphenate", "HyphenatedWordSize", "PreHyphen", "PostHyphen", "ConsecutiveHyphens", "Zone", "HyphenateCapitalizedWords", "WordSpacing", "LetterSpacing", "GlyphSpacing", "Hanging", "EveryLineComposer");

    /**
     * Defaults pass through the setters, so the three arrays go through validateArray; each
     * default array has three entries, so construction does not throw. locked and index are not
     * set here and keep Java's defaults, false and 0.
     */
    public ParagraphProperties() {
        setCapacity(0);
        setScale(0.0);
        setOffsetX(0.0);
        setOffsetY(0.0);
        setMinimum(0.0);
        setMaximum(0.0);
        setVisible(false);
        setRows(6);
        setColumns(0);
        setDepth(0);
        setStride(0);
        setOpacity(36.0);
        setValues(new double[] { 1.0, 1.0, 1.33 });
        setBounds(new double[] { 1.0, 1.0, 1.33 });
        setPoints(new double[] { 1.0, 1.0, 1.33 });
        setEnabled(false);
        setReadOnly(false);
        setPriority(0);
        // This value is the float 1.2f widened to double, not exactly 1.2.
        setThreshold(1.2000000476837158);
    }

    @Override
    public final int getCapacity() {
        return this.capacity;
    }

    @Override
    public final void setCapacity(int value) {
        this.capacity = value;
    }

    @Override
    public final double getScale() {
        return this.scale;
    }

    @Override
    public final void setScale(double value) {
        this.scale = value;
    }

    @Override
    public final double getOffsetX() {
        return this.offsetX;
    }

    @Override
    public final void setOffsetX(double value) {
        this.offsetX = value;
    }

    @Override
    public final double getOffsetY() {
        return this.offsetY;
    }

    @Override
    public final void setOffsetY(double value) {
        this.offsetY = value;
    }

    @Override
    public final double getMinimum() {
        return this.minimum;
    }

    @Override
    public final void setMinimum(double value) {
        this.minimum = value;
    }

    @Override
    public final double getMaximum() {
        return this.maximum;
    }

    @Override
    public final void setMaximum(double value) {
        this.maximum = value;
    }

    @Override
    public final boolean isVisible() {
        return this.visible;
    }

    @Override
    public final void setVisible(boolean value) {
        this.visible = value;
    }

    @Override
    public final int getRows() {
        return this.rows;
    }

    @Override
    public final void setRows(int value) {
        this.rows = value;
    }

    @Override
    public final int getColumns() {
        return this.columns;
    }

    @Override
    public final void setColumns(int value) {
        this.columns = value;
    }

    @Override
    public final int getDepth() {
        return this.depth;
    }

    @Override
    public final void setDepth(int value) {
        this.depth = value;
    }

    @Override
    public final int getStride() {
        return this.stride;
    }

    @Override
    public final void setStride(int value) {
        this.stride = value;
    }

    @Override
    public final double getOpacity() {
        return this.opacity;
    }

    @Override
    public final void setOpacity(double value) {
        this.opacity = value;
    }

    /**
     * Returns the stored array itself, so editing its entries changes this object without any
     * check.
     */
    @Override
    public final double[] getValues() {
        return this.values;
    }

    @Override
    public final void setValues(double[] value) {
        // Only null and length are checked; the caller's array reference is stored as given, so
        // later edits by the caller show up here too.
        validateArray(value, "WordSpacing");
        this.values = value;
    }

    @Override
    public final double[] getBounds() {
        return this.bounds;
    }

    @Override
    public final void setBounds(double[] value) {
        validateArray(value, "LetterSpacing");
        this.bounds = value;
    }

    @Override
    public final double[] getPoints() {
        return this.points;
    }

    @Override
    public final void setPoints(double[] value) {
        validateArray(value, "GlyphSpacing");
        this.points = value;
    }

    @Override
    public final double getThreshold() {
        return this.threshold;
    }

    @Override
    public final void setThreshold(double value) {
        this.threshold = value;
    }

    @Override
    public final int getPriority() {
        return this.priority;
    }

    @Override
    public final void setPriority(int value) {
        this.priority = value;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void setEnabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public final boolean isLocked() {
        return this.locked;
    }

    @Override
    public final void setLocked(boolean value) {
        this.locked = value;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final void setIndex(int value) {
        this.index = value;
    }

    @Override
    public final boolean isReadOnly() {
        return this.readOnly;
    }

    @Override
    public final void setReadOnly(boolean value) {
        this.readOnly = value;
    }

    /**
     * Passes this object and the source to ParagraphUtils.copyParagraph, which does the field
     * work.
     */
    @Override
    public final void copyFrom(ProcessingOptions another) {
        ParagraphUtils.copyParagraph(this, another);
    }

    @Override
    public final boolean isSameAs(ProcessingOptions second) {
        // Equality is decided entirely by ParagraphUtils.paragraphsEqual.
        return ParagraphUtils.paragraphsEqual(this, second);
    }

    /**
     * Scalars are converted with TypeHelper.convert, while arrays are only cast, so a wrong-length
     * array still fails in validateArray. For example, setProperty("Zone", 12) reaches case 11 and
     * sets opacity to 12.0, and setProperty("WordSpacing", new double[] {1, 1, 1.33}) reaches case
     * 13 and sets values. A name whose index matches no case lands in default and throws
     * InvalidDescriptorException.
     */
    public final void setProperty(String propertyName, Object value) {
        switch (PROPERTY_NAMES.indexOf(propertyName)) {
            case 0:
                setCapacity(TypeHelper.convert(value, Integer.TYPE).intValue());
                break;

            case 1:
                setScale(TypeHelper.convert(value, Double.TYPE).doubleValue());
                break;

            case 2:
                setOffsetX(TypeHelper.convert(value, Double.TYPE).doubleValue());
                break;

            case 3:
                setOffsetY(TypeHelper.convert(value, Double.TYPE).doubleValue());
                break;

            case 4:
                setMinimum(TypeHelper.convert(value, Double.TYPE).doubleValue());
                break;

            case 5:
                setMaximum(TypeHelper.convert(value, Double.TYPE).doubleValue());
                break;

            case 6:
                setVisible(TypeHelper.convert(value, Boolean.TYPE).booleanValue());
                break;

            case 7:
                setRows(TypeHelper.convert(value, Integer.TYPE).intValue());
                break;

            case 8:
                setColumns(TypeHelper.convert(value, Integer.TYPE).intValue());
                break;

            case 9:
                setDepth(TypeHelper.convert(value, Integer.TYPE).intValue());
                break;

            case 10:
                setStride(TypeHelper.convert(value, Integer.TYPE).intValue());
                break;

            case 11:
                setOpacity(TypeHelper.convert(value, Double.TYPE).doubleValue());
                break;

            // "HyphenateCapitalizedWords" is accepted here but changes no field.
            case 12:
                break;

            case 13:
                setValues(TypeHelper.cast(value, double[].class));
                break;

            case 14:
                setBounds(TypeHelper.cast(value, double[].class));
                break;

            case 15:
                setPoints(TypeHelper.cast(value, double[].class));
                break;

            case 16:
                setEnabled(TypeHelper.convert(value, Boolean.TYPE).booleanValue());
                break;

            // "EveryLineComposer" sets readOnly; locked and index have no name in the table and
            // are reachable only through their own setters.
            case 17:
                setReadOnly(TypeHelper.convert(value, Boolean.TYPE).booleanValue());
                break;

            default:
                throw new InvalidDescriptorException("Unknown property name");
        }
    }

    // The spacing arrays must be non-null and hold exactly three values.
    private static void validateArray(double[] array, String propertyName) {
        // Checked before the length, so a null array gives a named message rather than a
        // NullPointerException.
        if (array == null) {
            throw new ImageException2(StringUtils.concat(new String[] { propertyName, " property can not be null" }));
        }

        // An array of length 2 passed as "WordSpacing" fails here with "Length of WordSpacing
        // property must be equal to 3".
        if (array.length != 3) {
            throw new ImageException2(StringUtils.concat(new String[] { "Length of ", propertyName, " property must be equal to 3" }));
        }
    }
}
