/*
 * Bundles table widths: table-level minimum and maximum content widths, column arrays of minimum
 * widths, maximum widths, intrinsic percentages and boolean flags, and a total horizontal border
 * spacing. All setters are private, so values arrive only through a constructor or through copyTo
 * writing straight into another instance's fields. The Float[] constructor unboxes into new float
 * arrays. The float[] constructor and copyTo keep the caller's array references, so those
 * instances share arrays with whoever supplied them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layouts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiValueType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.ms.System.ValueType;

@ApiValueType
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Layouts.TableAndColumnsPreferredWidths")
@ApiType
class TablePreferredWidths extends ValueType {
    /**
     * The column arrays are stored as given; nothing checks that they share one length.
     */
    private float[] columnIntrinsicPercentages;
    private float[] columnMaxContentWidths;
    private float[] columnMinContentWidths;
    private boolean[] constrainedness;
    private float tableMaxContentWidth;
    private float tableMinContentWidth;
    private float totalHorizontalBorderSpacing;


    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.TableAndColumnsPreferredWidths.ColumnIntrinsicPercentages")
    public final float[] getColumnIntrinsicPercentages() {
        // Returns the stored array itself, so writes into it change this instance; the other array
        // getters return their fields the same way.
        return columnIntrinsicPercentages;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.TableAndColumnsPreferredWidths.ColumnIntrinsicPercentages")
    private void setColumnIntrinsicPercentages(float[] value) {
        columnIntrinsicPercentages = value;
    }


    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.TableAndColumnsPreferredWidths.ColumnMaxContentWidths")
    public final float[] getColumnMaxContentWidths() {
        return columnMaxContentWidths;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.TableAndColumnsPreferredWidths.ColumnMaxContentWidths")
    private void setColumnMaxContentWidths(float[] value) {
        columnMaxContentWidths = value;
    }


    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.TableAndColumnsPreferredWidths.ColumnMinContentWidths")
    public final float[] getColumnMinContentWidths() {
        return columnMinContentWidths;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.TableAndColumnsPreferredWidths.ColumnMinContentWidths")
    private void setColumnMinContentWidths(float[] value) {
        columnMinContentWidths = value;
    }


    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.TableAndColumnsPreferredWidths.Constrainedness")
    public final boolean[] getConstrainedness() {
        return constrainedness;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.TableAndColumnsPreferredWidths.Constrainedness")
    private void setConstrainedness(boolean[] value) {
        constrainedness = value;
    }


    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.TableAndColumnsPreferredWidths.TableMaxContentWidth")
    public final float getTableMaxContentWidth() {
        return tableMaxContentWidth;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.TableAndColumnsPreferredWidths.TableMaxContentWidth")
    private void setTableMaxContentWidth(float value) {
        tableMaxContentWidth = value;
    }


    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.TableAndColumnsPreferredWidths.TableMinContentWidth")
    public final float getTableMinContentWidth() {
        return tableMinContentWidth;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.TableAndColumnsPreferredWidths.TableMinContentWidth")
    private void setTableMinContentWidth(float value) {
        tableMinContentWidth = value;
    }


    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.TableAndColumnsPreferredWidths.TotalHorizontalBorderSpacing")
    public final float getTotalHorizontalBorderSpacing() {
        return totalHorizontalBorderSpacing;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Sandbox.Rendering.Layouts.TableAndColumnsPreferredWidths.TotalHorizontalBorderSpacing")
    private void setTotalHorizontalBorderSpacing(float value) {
        totalHorizontalBorderSpacing = value;
    }


    public TablePreferredWidths() {
    }


    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.Layouts.TableAndColumnsPreferredWidths.#ctor(float,float,float[],float[],float[],bool[],float)")
    public TablePreferredWidths(float tableMinContentWidth, float tableMaxContentWidth, Float[] columnMinContentWidths, Float[] columnMaxContentWidths, Float[] columnIntrinsicPercentages, boolean[] constrainedness, float totalHorizontalBorderSpacing) {
        // unbox the column arrays element by element
        float[] minWidths = new float[columnMinContentWidths.length];
        // Each output array has the same length as its input; for example, {1.5f, 2f} becomes a
        // new float[] {1.5f, 2f}. A null element throws NullPointerException when unboxed, as does
        // a null input array when its length is read. A zero-length input gives a zero-length
        // array.
        for(int i=0; i<minWidths.length; i++){
            minWidths[i] = columnMinContentWidths[i];
        }

        float[] maxWidths = new float[columnMaxContentWidths.length];
        for(int i=0; i<maxWidths.length; i++){
            maxWidths[i] = columnMaxContentWidths[i];
        }

        float[] percentages = new float[columnIntrinsicPercentages.length];
        for(int i=0; i<percentages.length; i++){
            percentages[i] = columnIntrinsicPercentages[i];
        }

        this.setTableMinContentWidth(tableMinContentWidth);
        this.setTableMaxContentWidth(tableMaxContentWidth);
        this.setColumnMinContentWidths(minWidths);
        this.setColumnMaxContentWidths(maxWidths);
        this.setColumnIntrinsicPercentages(percentages);
        // constrainedness is already a primitive boolean[], so it is stored as the caller's own
        // array.
        this.setConstrainedness(constrainedness);
        this.setTotalHorizontalBorderSpacing(totalHorizontalBorderSpacing);
    }

    /**
     * Stores all three float arrays and the boolean array by reference, so later edits by the
     * caller show up in this instance.
     */
    public TablePreferredWidths(float tableMinContentWidth, float tableMaxContentWidth, float[] columnMinContentWidths, float[] columnMaxContentWidths, float[] columnIntrinsicPercentages, boolean[] constrainedness, float totalHorizontalBorderSpacing) {
        this.setTableMinContentWidth(tableMinContentWidth);
        this.setTableMaxContentWidth(tableMaxContentWidth);
        this.setColumnMinContentWidths(columnMinContentWidths);
        this.setColumnMaxContentWidths(columnMaxContentWidths);
        this.setColumnIntrinsicPercentages(columnIntrinsicPercentages);
        this.setConstrainedness(constrainedness);
        this.setTotalHorizontalBorderSpacing(totalHorizontalBorderSpacing);
    }


    /**
     * Copies array references, not contents, so dest and this share the same four arrays after the
     * call. dest must not be null.
     */
    public void copyTo(TablePreferredWidths dest) {
        dest.tableMinContentWidth = this.tableMinContentWidth;
        dest.tableMaxContentWidth = this.tableMaxContentWidth;
        dest.columnMinContentWidths = this.columnMinContentWidths;
        dest.columnMaxContentWidths = this.columnMaxContentWidths;
        dest.columnIntrinsicPercentages = this.columnIntrinsicPercentages;
        dest.constrainedness = this.constrainedness;
        dest.totalHorizontalBorderSpacing = this.totalHorizontalBorderSpacing;
    }

    
    public TablePreferredWidths duplicate() {
        // Starts from the empty constructor, whose arrays stay null until copyTo assigns them.
        TablePreferredWidths var = new TablePreferredWidths();
        copyTo(var);
        return var;
    }

    
    @Override
    public Object clone() {
        // clone and Clone both go through duplicate, so the result shares this instance's arrays
        // just as copyTo does.
        return duplicate();
    }

    
    private boolean matches(TablePreferredWidths obj) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // Null yields false and the same reference yields true before any cast is tried; other
        // classes yield false.
        if (Equality.referenceEquals(null, obj))
            return false;
        if (Equality.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof TablePreferredWidths))
            return false;

        return matches((TablePreferredWidths)obj);
    }

    public static boolean equal(TablePreferredWidths objA, TablePreferredWidths objB) {
        // objA must not be null, since equals is invoked on it.
        return objA.equals(objB);
    }

        @Override
        public Object Clone() { return this.duplicate(); }

        /**
         * Throws ClassCastException when obj is not a TablePreferredWidths.
         */
        @Override
        public void CloneTo(Object obj) { this.copyTo((TablePreferredWidths) obj); }
}
