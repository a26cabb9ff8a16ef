/*
 * Models one VML shape as a set of mutable values: nine fields that become XML attributes and six
 * child objects that become nested elements. Each field changes only through its own setter, which
 * stores the value without any check. fillColor, strokeColor, strokeWeight, filled and stroked
 * start with defaults, and the other fields start null. getAttributes and getElements, required by
 * XmlNode, read the fields as they stand at the moment of the call, so setters must run before
 * those two are read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Represents a Vshape element.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Vshape")
public class VmlShape implements XmlNode {
    /**
     * The coordsize.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Vshape._coordsize")
    private String coordsize;
    /**
     * The fill.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Vshape._fill")
    private VmlFill fill;
    /**
     * The fill color.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Vshape._fillColor")
    private String fillColor = "#FFFFFF";
    /**
     * The filled.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Vshape._filled")
    private BooleanValue filled = new BooleanValue(true);
    /**
     * The id.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Vshape._id")
    private String id;
    /**
     * The image data.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Vshape._imageData")
    private ImageDataElement imageData;
    /**
     * The path.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Vshape._path")
    private VmlPath path;
    /**
     * The skew.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Vshape._skew")
    private VmlSkew skew;
    /**
     * The stroke.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Vshape._stroke")
    private VmlStroke stroke;
    /**
     * The stroke color.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Vshape._strokeColor")
    private String strokeColor = "#000000";
    /**
     * The stroke weight.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Vshape._strokeWeight")
    private String strokeWeight = "1px";
    /**
     * The stroked.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Vshape._stroked")
    private BooleanValue stroked = new BooleanValue(true);
    /**
     * The style.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Vshape._style")
    private String style;
    /**
     * The text box.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Vshape._textBox")
    private TextBoxElement textBox;
    /**
     * The type.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Vshape._type")
    private String type;

    /**
     * Gets the coord size.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Coordsize")
    public final String getCoordsize() {
        // Null until setCoordsize is called, since the field has no initializer; getAttributes
        // still emits a coordsize attribute in that case, carrying the null value.
        return this.coordsize;
    }

    /**
     * Sets the coord size.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Coordsize")
    public final void setCoordsize(String value) {
        // Stored as given without parsing, so any text passed here becomes the coordsize attribute
        // value unchanged.
        this.coordsize = value;
    }

    /**
     * Gets the  VML fill objects.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Fill")
    public final VmlFill getFill() {
        // Returns the stored reference itself, so changes made through the returned fill object
        // show up in the fill child element that getElements builds later.
        return this.fill;
    }

    /**
     * Sets the  VML fill objects.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Fill")
    public final void setFill(VmlFill value) {
        // Passing null does not remove the fill entry from getElements; that entry then wraps a
        // null value.
        this.fill = value;
    }

    /**
     * Gets the Fill Color.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.FillColor")
    public final String getFillColor() {
        // Starts as "#FFFFFF" and keeps that value until setFillColor replaces it.
        return this.fillColor;
    }

    /**
     * Sets the Fill Color.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.FillColor")
    public final void setFillColor(String value) {
        // No colour-format check is made; the string goes out verbatim as the fillcolor attribute.
        this.fillColor = value;
    }

    /**
     * Gets a value indicating whether fill.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Filled")
    public final BooleanValue getFilled() {
        // Starts as a BooleanValue built from true, so a new shape reports filled until this is
        // replaced.
        return this.filled;
    }

    /**
     * Sets a value indicating whether fill.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Filled")
    public final void setFilled(BooleanValue value) {
        // getAttributes calls getSameValueAsString on this value, so storing null here makes a
        // later getAttributes call throw NullPointerException.
        this.filled = value;
    }

    /**
     * Gets the id.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Id")
    public final String getId() {
        // Null until set; the id attribute is still emitted, first among the attributes, whether
        // or not it holds a value.
        return this.id;
    }

    /**
     * Sets the id.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Id")
    public final void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the image data.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.ImageData")
    public final ImageDataElement getImageData() {
        return this.imageData;
    }

    /**
     * Sets the image data.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.ImageData")
    public final void setImageData(ImageDataElement value) {
        // The stored object becomes the first child element, named imagedata, in getElements.
        this.imageData = value;
    }

    /**
     * Gets the  VML path objects.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Path")
    public final VmlPath getPath() {
        return this.path;
    }

    /**
     * Sets the  VML path objects.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Path")
    public final void setPath(VmlPath value) {
        // The stored path becomes the last of the six child elements.
        this.path = value;
    }

    /**
     * Gets the  VML skew objects.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Skew")
    public final VmlSkew getSkew() {
        return this.skew;
    }

    /**
     * Sets the  VML skew objects.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Skew")
    public final void setSkew(VmlSkew value) {
        // Unlike the other five children, this one is placed under the "o" prefix and the office
        // namespace in getElements.
        this.skew = value;
    }

    /**
     * Gets the  VML stroke objects.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Stroke")
    public final VmlStroke getStroke() {
        return this.stroke;
    }

    /**
     * Sets the  VML stroke objects.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Stroke")
    public final void setStroke(VmlStroke value) {
        // The stored object becomes the fourth child element, named stroke.
        this.stroke = value;
    }

    /**
     * Gets the Stroke Color.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.StrokeColor")
    public final String getStrokeColor() {
        // Starts as "#000000" and keeps that value until setStrokeColor replaces it.
        return this.strokeColor;
    }

    /**
     * Sets the Stroke Color.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.StrokeColor")
    public final void setStrokeColor(String value) {
        this.strokeColor = value;
    }

    /**
     * Gets the Stroke Weight.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.StrokeWeight")
    public final String getStrokeWeight() {
        // Starts as "1px"; the weight is kept as text, so the unit is part of the value and
        // nothing converts it.
        return this.strokeWeight;
    }

    /**
     * Sets the Stroke Weight.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.StrokeWeight")
    public final void setStrokeWeight(String value) {
        // Written verbatim as strokeweight, the last attribute in getAttributes.
        this.strokeWeight = value;
    }

    /**
     * Gets a value indicating whether stroked.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Stroked")
    public final BooleanValue getStroked() {
        return this.stroked;
    }

    /**
     * Sets a value indicating whether stroked.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Stroked")
    public final void setStroked(BooleanValue value) {
        // The same null rule as setFilled applies: getAttributes calls getSameValueAsString on
        // this value, so null here ends in a NullPointerException there.
        this.stroked = value;
    }

    /**
     * Gets the Style.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Style")
    public final String getStyle() {
        return this.style;
    }

    /**
     * Sets the Style.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Style")
    public final void setStyle(String value) {
        // Written verbatim as the second attribute, style, with no parsing of its contents.
        this.style = value;
    }

    /**
     * Gets the  VML text box objects.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.TextBox")
    public final TextBoxElement getTextBox() {
        return this.textBox;
    }

    /**
     * Sets the  VML text box objects.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.TextBox")
    public final void setTextBox(TextBoxElement value) {
        // The stored object becomes the second child element, named textbox.
        this.textBox = value;
    }

    /**
     * Gets the Type.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Type")
    public final String getType() {
        return this.type;
    }

    /**
     * Sets the Type.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.Vshape.Type")
    public final void setType(String value) {
        // Written as the third attribute, type, exactly as given.
        this.type = value;
    }


    /**
     * Gets this node attributes.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Vshape.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Builds a fresh list on every call, so the returned array is a snapshot of the fields at
        // call time and later setter calls do not change it.
        List2<XmlWordAttribute> resultList = new List2<XmlWordAttribute>();
        // The nine attributes are always added in this fixed order: id, style, type, coordsize,
        // fillcolor, strokecolor, stroked, filled, strokeweight. None is skipped when its value is
        // null.
        resultList.addItem(new XmlWordAttribute(Strings.EMPTY, "id", this.id, Strings.EMPTY));
        resultList.addItem(new XmlWordAttribute(Strings.EMPTY, "style", this.style, Strings.EMPTY));
        resultList.addItem(new XmlWordAttribute(Strings.EMPTY, "type", this.type, Strings.EMPTY));
        resultList.addItem(new XmlWordAttribute(Strings.EMPTY, "coordsize", this.coordsize, Strings.EMPTY));
        resultList.addItem(new XmlWordAttribute(Strings.EMPTY, "fillcolor", this.fillColor, Strings.EMPTY));
        resultList.addItem(new XmlWordAttribute(Strings.EMPTY, "strokecolor", this.strokeColor, Strings.EMPTY));
        // The two flags go out as strings produced by BooleanValue rather than stored text, so
        // both stroked and filled must be non-null BooleanValue objects here.
        resultList.addItem(new XmlWordAttribute(Strings.EMPTY, "stroked", this.stroked.getSameValueAsString(), Strings.EMPTY));
        resultList.addItem(new XmlWordAttribute(Strings.EMPTY, "filled", this.filled.getSameValueAsString(), Strings.EMPTY));
        resultList.addItem(new XmlWordAttribute(Strings.EMPTY, "strokeweight", this.strokeWeight, Strings.EMPTY));
        return resultList.toArray(new XmlWordAttribute[0]);
    }


    /**
     * Gets this node child elements.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Vshape.GetElements()")
    public final XmlWordElement[] getElements() {
        // Always yields six entries in this order: imagedata, textbox, fill, stroke, skew, path. A
        // child that was never set is still listed, wrapping null. Five entries use the "v" prefix
        // with the VML namespace; skew alone uses "o" with the office namespace.
        XmlWordElement[] resultList = new XmlWordElement[]
                {
                        new XmlWordElement("v", "imagedata", this.imageData, "urn:schemas-microsoft-com:vml"),
                        new XmlWordElement("v", "textbox", this.textBox, "urn:schemas-microsoft-com:vml"),
                        new XmlWordElement("v", "fill", this.fill, "urn:schemas-microsoft-com:vml"),
                        new XmlWordElement("v", "stroke", this.stroke, "urn:schemas-microsoft-com:vml"),
                        new XmlWordElement("o", "skew", this.skew, "urn:schemas-microsoft-com:office:office"),
                        new XmlWordElement("v", "path", this.path, "urn:schemas-microsoft-com:vml")
                };
        // A new array is built on each call, so replacing entries in it leaves the shape
        // untouched, though the wrapped child objects are the shape's own.
        return resultList;
    }
}
