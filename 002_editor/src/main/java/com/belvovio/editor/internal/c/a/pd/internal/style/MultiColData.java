/*
 * Holds a style's multi-column values: column width, column count, column-span and column-fill
 * codes, and the rule drawn between columns, all read from a resolved CSS declaration by the
 * public constructor. Width and count are LayoutUnit objects the instance owns, so their setters
 * copy into them. The rule setter stores the given BorderValue by reference. copy builds a
 * separate instance through the private constructor, and equality and hashing compare all five
 * values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.LayoutUnit;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderStyle;

@DocReference(name = "T:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData")
@ApiType
public class MultiColData extends com.belvovio.editor.internal.c.a.pd.internal.shared.SharedObject {
    // Column width
    @ApiField
    @DocReference(name = "F:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.width")
    private LayoutUnit width = new LayoutUnit();

    // Column span
    @ApiField
    @DocReference(name = "F:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.columnSpan")
    private byte columnSpan;

    // Specified column count
    @ApiField
    @DocReference(name = "F:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.count")
    private LayoutUnit count = new LayoutUnit();

    // Column fill mode
    @ApiField
    @DocReference(name = "F:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.fill")
    private byte fill;

    // Column rule (border) between columns
    @ApiField
    @DocReference(name = "F:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.rule")
    private BorderValue rule;

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.Count")
    public final LayoutUnit getCount() {
        // Returns the live count object; mutating it changes this style data.
        return count;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.Count")
    public final void setCount(LayoutUnit value) {
        // Copies into the owned count so the caller's LayoutUnit stays separate.
        value.copyTo(this.count);
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.Fill")
    public final byte getFill() {
        return fill;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.Fill")
    public final void setFill(byte value) {
        // Stores the byte code as given, with no range check.
        fill = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.Rule")
    public final BorderValue getRule() {
        return rule;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.Rule")
    public final void setRule(BorderValue value) {
        // Stores the caller's BorderValue itself, so the caller and this object share it until
        // copy makes a separate rule.
        rule = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.Span")
    public final byte getColumnSpan() {
        return columnSpan;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.Span")
    public final void setColumnSpan(byte value) {
        columnSpan = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.Width")
    public final LayoutUnit getWidth() {
        // Returns the live width object, not a copy.
        return width;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.Width")
    public final void setWidth(LayoutUnit value) {
        value.copyTo(this.width);
    }

    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.#ctor()")
    @ApiField
    private MultiColData() {

    }

    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.#ctor(RenderStyle,CSSStyleDeclaration)")
    public MultiColData(RenderStyle style, CSSStyleDeclaration cssStyleDeclaration) {
        // Column width is first passed through RenderStyle.resolveColumnWidth, then converted with
        // a null style argument, unlike the rule width below, which is converted against style.
        LayoutUnit.fromCssValue(RenderStyle.resolveColumnWidth(cssStyleDeclaration.getPropertyCSSValue(PropertyType.COLUMN_WIDTH)), null).copyTo(width);
        // Column count is held as a LayoutUnit and converted the same way, with no style.
        LayoutUnit.fromCssValue(cssStyleDeclaration.getPropertyCSSValue(PropertyType.COLUMN_COUNT), null).copyTo(count);
        // The rule combines the converted border style, the rule color turned into a native color,
        // and the rule width resolved against style; the color cast assumes column-rule-color is a
        // primitive value.
        rule = new BorderValue(
                RenderStyle.toBorderStyle(cssStyleDeclaration.getPropertyCSSValue(PropertyType.COLUMN_RULE_STYLE)),
                ((CSSPrimitiveValue) cssStyleDeclaration.getPropertyCSSValue(PropertyType.COLUMN_RULE_COLOR)).getRGBColorValue().toNative().copy(),
                LayoutUnit.fromCssValue(cssStyleDeclaration.getPropertyCSSValue(PropertyType.COLUMN_RULE_WIDTH), style).copy()
        );
        // Fill and span come back from RenderStyle as byte codes and are stored unchanged.
        fill = RenderStyle.getColumnFill(cssStyleDeclaration);
        columnSpan = RenderStyle.getColumnSpan(cssStyleDeclaration);
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.Clone()")
    public MultiColData copy() {
        // Width and count are copied into the new object's own instances, and the rule is copied
        // with BorderValue.copy rather than shared.
        MultiColData data = new MultiColData();
        width.copyTo(data.width);
        data.columnSpan = columnSpan;
        count.copyTo(data.count);
        data.fill = fill;
        data.rule = rule.copy();
        return data;
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.Equals(StyleMultiColData)")
    public boolean equalsMultiColData(MultiColData obj) {
        // A null argument gives false and the same reference gives true, before any field is read.
        if (Equality.referenceEquals(null, obj)) {
            return false;
        }
        if (Equality.referenceEquals(this, obj)) {
            return true;
        }
        // The rule is compared by value through equalsBorderValue.
        return LayoutUnit.equalTo(width, obj.width)
                && columnSpan == obj.columnSpan
                && LayoutUnit.equalTo(count, obj.count)
                && fill == obj.fill
                && rule.equalsBorderValue(obj.rule);
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.GetHashCode()")
    @Override
    public int hashCode() {
        // Delegating keeps hashCode and toHashCode in agreement.
        return toHashCode();
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.ToHashCode()")
    @Override
    public int toHashCode() {
        // Uses the same h = h * 397 ^ next fold, in the order width, count, rule, fill, span; each
        // byte is masked with 0xff, so a code of -1 adds 255 rather than an int with all bits set.
        return (((((width.hashCode() * 397) ^ count.hashCode()) * 397) ^ rule.hashCode()) * 397 ^ (fill & 0xff)) * 397 ^ (columnSpan & 0xff);
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.Equals(StyleMultiColData)")
    @Override
    public boolean equalsObject(Object other) {
        // Casts without a type check, so an object of another class throws ClassCastException,
        // while null reaches equalsMultiColData and gives false.
        return equalsMultiColData(((MultiColData) other));
    }

    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Web.Sandbox.Rendering.Style.StyleMultiColData.Clone()")
    @Override
    public Object deepClone() {
        // Returns copy(), so the clone has its own width, count and rule.
        return copy();
    }

}
