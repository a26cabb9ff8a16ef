package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DbEntity;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// <summary>
/// DXF object of subclass 'AcDbVisualStyle'.
/// </summary>
/// <seealso cref="DxfObjectBase" />
public class VisualStyle extends DxfObjectBase
{
    /// <summary>
    /// Visual Style Name
    /// </summary>
    private StringTag name;

    /// <summary>
    /// Gets the Visual Style Name
    /// </summary>
    /// <value>
    /// The name.
    /// </value>
    public final StringTag getName() {
        // Returns the tag object this style holds, not a copy, so a change made through it changes
        // this style directly. Every tag getter in this class works the same way.
        return name;
    }

    /// <summary>
    /// Sets the Visual Style Name
    /// </summary>
    /// <value>
    /// The name.
    /// </value>
    public final void setName(StringTag value) {
        // Replaces the whole tag reference, and null is accepted. The group code of the new tag is
        // not checked, and this object is not passed to it the way the constructor passes it to
        // the factory. Every tag setter in this class works the same way.
        name = value;
    }

    /// <summary>
    /// Type
    /// </summary>
    private ShortTag type;

    /// <summary>
    /// Gets the type.
    /// </summary>
    /// <value>
    /// The type.
    /// </value>
    public final ShortTag getType() {
        return type;
    }

    /// <summary>
    /// Sets the type.
    /// </summary>
    /// <value>
    /// The type.
    /// </value>
    public final void setType(ShortTag value) {
        type = value;
    }

    /// <summary>
    /// Face lighting model
    /// </summary>
    private ShortTag faceLightingModel;

    /// <summary>
    /// Gets the face lighting model.
    /// </summary>
    /// <value>
    /// The face lighting model.
    /// </value>
    public final ShortTag getFaceLightingModel() {
        // Backed by the group code 71 ShortTag made in the constructor.
        return faceLightingModel;
    }

    /// <summary>
    /// Sets the face lighting model.
    /// </summary>
    /// <value>
    /// The face lighting model.
    /// </value>
    public final void setFaceLightingModel(ShortTag value) {
        faceLightingModel = value;
    }

    /// <summary>
    /// Face lighting quality
    /// </summary>
    private ShortTag faceLightingQuality;

    /// <summary>
    /// Gets the face lighting quality.
    /// </summary>
    /// <value>
    /// The face lighting quality.
    /// </value>
    public final ShortTag getFaceLightingQuality() {
        return faceLightingQuality;
    }

    /// <summary>
    /// Sets the face lighting quality.
    /// </summary>
    /// <value>
    /// The face lighting quality.
    /// </value>
    public final void setFaceLightingQuality(ShortTag value) {
        faceLightingQuality = value;
    }

    /// <summary>
    /// Face color mode
    /// </summary>
    private ShortTag faceColorMode;

    /// <summary>
    /// Gets the face color mode.
    /// </summary>
    /// <value>
    /// The face color mode.
    /// </value>
    public final ShortTag getFaceColorMode() {
        return faceColorMode;
    }

    /// <summary>
    /// Sets the face color mode.
    /// </summary>
    /// <value>
    /// The face color mode.
    /// </value>
    public final void setFaceColorMode(ShortTag value) {
        faceColorMode = value;
    }

    /// <summary>
    /// Visual Style property flags
    /// </summary>
    private IntTag styleFlags;

    /// <summary>
    /// Gets the style flags.
    /// </summary>
    /// <value>
    /// The style flags.
    /// </value>
    public final IntTag getStyleFlags() {
        // Backed by a 32-bit IntTag at group code 90. Edge, modeling and silhouette flags follow
        // at codes 91, 92 and 93.
        return styleFlags;
    }

    /// <summary>
    /// Sets the style flags.
    /// </summary>
    /// <value>
    /// The style flags.
    /// </value>
    public final void setStyleFlags(IntTag value) {
        styleFlags = value;
    }

    /// <summary>
    /// The visual style brightness
    /// </summary>
    private DoubleTag brightness;

    /// <summary>
    /// Gets the brightness.
    /// </summary>
    /// <value>
    /// The brightness.
    /// </value>
    public final DoubleTag getBrightness() {
        // Backed by the DoubleTag at group code 40. Opacity, specular scale, diffuse scale and
        // face scale use codes 41 to 44.
        return brightness;
    }

    /// <summary>
    /// Sets the brightness.
    /// </summary>
    /// <value>
    /// The brightness.
    /// </value>
    public final void setBrightness(DoubleTag value) {
        brightness = value;
    }

    /// <summary>
    /// The visual style opacity
    /// </summary>
    private DoubleTag opacity;

    /// <summary>
    /// Gets the opacity.
    /// </summary>
    /// <value>
    /// The opacity.
    /// </value>
    public final DoubleTag getOpacity() {
        return opacity;
    }

    /// <summary>
    /// Sets the opacity.
    /// </summary>
    /// <value>
    /// The opacity.
    /// </value>
    public final void setOpacity(DoubleTag value) {
        opacity = value;
    }

    /// <summary>
    /// The edge color
    /// </summary>
    private ShortTag edgeColor;

    /// <summary>
    /// Gets the color of the edge.
    /// </summary>
    /// <value>
    /// The color of the edge.
    /// </value>
    public final ShortTag getEdgeColor() {
        return edgeColor;
    }

    /// <summary>
    /// Sets the color of the edge.
    /// </summary>
    /// <value>
    /// The color of the edge.
    /// </value>
    public final void setEdgeColor(ShortTag value) {
        edgeColor = value;
    }

    /// <summary>
    /// The face color
    /// </summary>
    private ShortTag faceColor;

    /// <summary>
    /// Gets the color of the face.
    /// </summary>
    /// <value>
    /// The color of the face.
    /// </value>
    public final ShortTag getFaceColor() {
        return faceColor;
    }

    /// <summary>
    /// Sets the color of the face.
    /// </summary>
    /// <value>
    /// The color of the face.
    /// </value>
    public final void setFaceColor(ShortTag value) {
        faceColor = value;
    }

    /// <summary>
    /// The visual style true color
    /// </summary>
    private IntTag trueColor;

    /// <summary>
    /// Gets the true color.
    /// </summary>
    /// <value>
    /// The true color.
    /// </value>
    public final IntTag getTrueColor() {
        // Uses group code 421 and an IntTag, unlike the ShortTag color codes 62 to 65. It can
        // therefore hold a value wider than 16 bits.
        return trueColor;
    }

    /// <summary>
    /// Sets the true color.
    /// </summary>
    /// <value>
    /// The true color.
    /// </value>
    public final void setTrueColor(IntTag value) {
        trueColor = value;
    }

    /// <summary>
    /// Edge model
    /// </summary>
    private ShortTag edgeModel;

    /// <summary>
    /// Gets the edge model.
    /// </summary>
    /// <value>
    /// The edge model.
    /// </value>
    public final ShortTag getEdgeModel() {
        return edgeModel;
    }

    /// <summary>
    /// Sets the edge model.
    /// </summary>
    /// <value>
    /// The edge model.
    /// </value>
    public final void setEdgeModel(ShortTag value) {
        edgeModel = value;
    }

    /// <summary>
    /// Edge flags
    /// </summary>
    private IntTag edgeFlags;

    /// <summary>
    /// Gets the edge flags.
    /// </summary>
    /// <value>
    /// The edge flags.
    /// </value>
    public final IntTag getEdgeFlags() {
        return edgeFlags;
    }

    /// <summary>
    /// Sets the edge flags.
    /// </summary>
    /// <value>
    /// The edge flags.
    /// </value>
    public final void setEdgeFlags(IntTag value) {
        edgeFlags = value;
    }

    /// <summary>
    /// The fill color
    /// </summary>
    private ShortTag fillColor;

    /// <summary>
    /// Gets the color of the fill.
    /// </summary>
    /// <value>
    /// The color of the fill.
    /// </value>
    public final ShortTag getFillColor() {
        return fillColor;
    }

    /// <summary>
    /// Sets the color of the fill.
    /// </summary>
    /// <value>
    /// The color of the fill.
    /// </value>
    public final void setFillColor(ShortTag value) {
        fillColor = value;
    }

    /// <summary>
    /// The visual style silhouette color
    /// </summary>
    private ShortTag silhouetteColor;

    /// <summary>
    /// Gets the color of the silhouette.
    /// </summary>
    /// <value>
    /// The color of the silhouette.
    /// </value>
    public final ShortTag getSilhouetteColor() {
        return silhouetteColor;
    }

    /// <summary>
    /// Sets the color of the silhouette.
    /// </summary>
    /// <value>
    /// The color of the silhouette.
    /// </value>
    public final void setSilhouetteColor(ShortTag value) {
        silhouetteColor = value;
    }

    /// <summary>
    /// The visual style edge style
    /// </summary>
    private ShortTag edgeStyle;

    /// <summary>
    /// Gets the edge style.
    /// </summary>
    /// <value>
    /// The edge style.
    /// </value>
    public final ShortTag getEdgeStyle() {
        return edgeStyle;
    }

    /// <summary>
    /// Sets the edge style.
    /// </summary>
    /// <value>
    /// The edge style.
    /// </value>
    public final void setEdgeStyle(ShortTag value) {
        edgeStyle = value;
    }

    /// <summary>
    /// The visual style shadow type
    /// </summary>
    private ShortTag shadowType;

    /// <summary>
    /// Gets the type of the shadow.
    /// </summary>
    /// <value>
    /// The type of the shadow.
    /// </value>
    public final ShortTag getShadowType() {
        return shadowType;
    }

    /// <summary>
    /// Sets the type of the shadow.
    /// </summary>
    /// <value>
    /// The type of the shadow.
    /// </value>
    public final void setShadowType(ShortTag value) {
        shadowType = value;
    }

    /// <summary>
    /// Specular scale
    /// </summary>
    private DoubleTag specularScale;

    /// <summary>
    /// Gets the specular scale.
    /// </summary>
    /// <value>
    /// The specular scale.
    /// </value>
    public final DoubleTag getSpecularScale() {
        return specularScale;
    }

    /// <summary>
    /// Sets the specular scale.
    /// </summary>
    /// <value>
    /// The specular scale.
    /// </value>
    public final void setSpecularScale(DoubleTag value) {
        specularScale = value;
    }

    /// <summary>
    /// Modeling flags
    /// </summary>
    private IntTag modelingFlags;

    /// <summary>
    /// Gets the modeling flags.
    /// </summary>
    /// <value>
    /// The modeling flags.
    /// </value>
    public final IntTag getModelingFlags() {
        return modelingFlags;
    }

    /// <summary>
    /// Sets the modeling flags.
    /// </summary>
    /// <value>
    /// The modeling flags.
    /// </value>
    public final void setModelingFlags(IntTag value) {
        modelingFlags = value;
    }

    /// <summary>
    /// The visual style silhouette width
    /// </summary>
    private ShortTag silhouetteWidth;

    /// <summary>
    /// Gets the width of the silhouette.
    /// </summary>
    /// <value>
    /// The width of the silhouette.
    /// </value>
    public final ShortTag getSilhouetteWidth() {
        return silhouetteWidth;
    }

    /// <summary>
    /// Sets the width of the silhouette.
    /// </summary>
    /// <value>
    /// The width of the silhouette.
    /// </value>
    public final void setSilhouetteWidth(ShortTag value) {
        silhouetteWidth = value;
    }

    /// <summary>
    /// Diffuse scale
    /// </summary>
    private DoubleTag diffuseScale;

    /// <summary>
    /// Gets the diffuse scale.
    /// </summary>
    /// <value>
    /// The diffuse scale.
    /// </value>
    public final DoubleTag getDiffuseScale() {
        return diffuseScale;
    }

    /// <summary>
    /// Sets the diffuse scale.
    /// </summary>
    /// <value>
    /// The diffuse scale.
    /// </value>
    public final void setDiffuseScale(DoubleTag value) {
        diffuseScale = value;
    }

    /// <summary>
    /// The visual style edge intersection color
    /// </summary>
    private ShortTag edgeIntersection;

    /// <summary>
    /// Gets the edge intersection.
    /// </summary>
    /// <value>
    /// The edge intersection.
    /// </value>
    public final ShortTag getEdgeIntersection() {
        return edgeIntersection;
    }

    /// <summary>
    /// Sets the edge intersection.
    /// </summary>
    /// <value>
    /// The edge intersection.
    /// </value>
    public final void setEdgeIntersection(ShortTag value) {
        edgeIntersection = value;
    }

    /// <summary>
    /// The visual style edge overhang
    /// </summary>
    private ShortTag edgeOverhang;

    /// <summary>
    /// Gets the edge overhang.
    /// </summary>
    /// <value>
    /// The edge overhang.
    /// </value>
    public final ShortTag getEdgeOverhang() {
        return edgeOverhang;
    }

    /// <summary>
    /// Sets the edge overhang.
    /// </summary>
    /// <value>
    /// The edge overhang.
    /// </value>
    public final void setEdgeOverhang(ShortTag value) {
        edgeOverhang = value;
    }

    /// <summary>
    /// The visual style edge jitter
    /// </summary>
    private ShortTag edgeJitter;

    /// <summary>
    /// Gets the edge jitter.
    /// </summary>
    /// <value>
    /// The edge jitter.
    /// </value>
    public final ShortTag getEdgeJitter() {
        return edgeJitter;
    }

    /// <summary>
    /// Sets the edge jitter.
    /// </summary>
    /// <value>
    /// The edge jitter.
    /// </value>
    public final void setEdgeJitter(ShortTag value) {
        edgeJitter = value;
    }

    /// <summary>
    /// The visual style edge silhouette color
    /// </summary>
    private ShortTag edgeSilhouette;

    /// <summary>
    /// Gets the edge silhouette.
    /// </summary>
    /// <value>
    /// The edge silhouette.
    /// </value>
    public final ShortTag getEdgeSilhouette() {
        return edgeSilhouette;
    }

    /// <summary>
    /// Sets the edge silhouette.
    /// </summary>
    /// <value>
    /// The edge silhouette.
    /// </value>
    public final void setEdgeSilhouette(ShortTag value) {
        edgeSilhouette = value;
    }

    /// <summary>
    /// The visual style hatch transparency
    /// </summary>
    private ShortTag hatchTransparency;

    /// <summary>
    /// Gets the hatch transparency.
    /// </summary>
    /// <value>
    /// The hatch transparency.
    /// </value>
    public final ShortTag getHatchTransparency() {
        // Backed by the ShortTag at group code 66.
        return hatchTransparency;
    }

    /// <summary>
    /// Sets the hatch transparency.
    /// </summary>
    /// <value>
    /// The hatch transparency.
    /// </value>
    public final void setHatchTransparency(ShortTag value) {
        hatchTransparency = value;
    }

    /// <summary>
    /// The visual style shadow
    /// </summary>
    private ShortTag shadowDisplay;

    /// <summary>
    /// Gets the shadow display.
    /// </summary>
    /// <value>
    /// The shadow display.
    /// </value>
    public final ShortTag getShadowDisplay() {
        return shadowDisplay;
    }

    /// <summary>
    /// Sets the shadow display.
    /// </summary>
    /// <value>
    /// The shadow display.
    /// </value>
    public final void setShadowDisplay(ShortTag value) {
        shadowDisplay = value;
    }

    /// <summary>
    /// The visual style shadow casting
    /// </summary>
    private ShortTag shadowCasting;

    /// <summary>
    /// Gets the shadow casting.
    /// </summary>
    /// <value>
    /// The shadow casting.
    /// </value>
    public final ShortTag getShadowCasting() {
        return shadowCasting;
    }

    /// <summary>
    /// Sets the shadow casting.
    /// </summary>
    /// <value>
    /// The shadow casting.
    /// </value>
    public final void setShadowCasting(ShortTag value) {
        shadowCasting = value;
    }

    /// <summary>
    /// The anonymous flag
    /// </summary>
    private BoolTag anonymous;

    /// <summary>
    /// Gets the anonymous.
    /// </summary>
    /// <value>
    /// The anonymous.
    /// </value>
    public final BoolTag getAnonymous() {
        // Backed by the BoolTag at group code 290. The visible flag uses 291.
        return anonymous;
    }

    /// <summary>
    /// Sets the anonymous.
    /// </summary>
    /// <value>
    /// The anonymous.
    /// </value>
    public final void setAnonymous(BoolTag value) {
        anonymous = value;
    }

    /// <summary>
    /// The visual style edge intensity
    /// </summary>
    private ShortTag edgeIntensity;

    /// <summary>
    /// Gets the edge intensity.
    /// </summary>
    /// <value>
    /// The edge intensity.
    /// </value>
    public final ShortTag getEdgeIntensity() {
        return edgeIntensity;
    }

    /// <summary>
    /// Sets the edge intensity.
    /// </summary>
    /// <value>
    /// The edge intensity.
    /// </value>
    public final void setEdgeIntensity(ShortTag value) {
        edgeIntensity = value;
    }

    /// <summary>
    /// The silhouette flag
    /// </summary>
    private IntTag silhouetteFlags;

    /// <summary>
    /// Gets the silhouette flags.
    /// </summary>
    /// <value>
    /// The silhouette flags.
    /// </value>
    public final IntTag getSilhouetteFlags() {
        return silhouetteFlags;
    }

    /// <summary>
    /// Sets the silhouette flags.
    /// </summary>
    /// <value>
    /// The silhouette flags.
    /// </value>
    public final void setSilhouetteFlags(IntTag value) {
        silhouetteFlags = value;
    }

    /// <summary>
    /// Face scale
    /// </summary>
    private DoubleTag faceScale;

    /// <summary>
    /// Gets the face scale.
    /// </summary>
    /// <value>
    /// The face scale.
    /// </value>
    public final DoubleTag getFaceScale() {
        return faceScale;
    }

    /// <summary>
    /// Sets the face scale.
    /// </summary>
    /// <value>
    /// The face scale.
    /// </value>
    public final void setFaceScale(DoubleTag value) {
        faceScale = value;
    }

    /// <summary>
    /// The visual style edge width
    /// </summary>
    private ShortTag edgeWidth;

    /// <summary>
    /// Gets the edge width.
    /// </summary>
    /// <value>
    /// The edge width.
    /// </value>
    public final ShortTag getEdgeWidth() {
        return edgeWidth;
    }

    /// <summary>
    /// Sets the edge width.
    /// </summary>
    /// <value>
    /// The edge width.
    /// </value>
    public final void setEdgeWidth(ShortTag value) {
        edgeWidth = value;
    }

    /// <summary>
    /// Visible flag
    /// </summary>
    private BoolTag visible;

    /// <summary>
    /// Gets the visible flag.
    /// </summary>
    /// <value>
    /// The visible flag.
    /// </value>
    public final BoolTag getVisible() {
        return visible;
    }

    /// <summary>
    /// Sets the visible flag.
    /// </summary>
    /// <value>
    /// The visible flag.
    /// </value>
    public final void setVisible(BoolTag value) {
        visible = value;
    }

    private List<KeyValuePair<Integer, DbEntity>> _entries;

    public final List<KeyValuePair<Integer, DbEntity>> getEntries() {
        // Returns the live list, so an entry added through it is added to this style.
        return _entries;
    }

    public final void setEntries(List<KeyValuePair<Integer, DbEntity>> value) {
        // Stores the given list by reference. Passing null removes the non-null list the
        // constructor puts in place.
        _entries = value;
    }

    public VisualStyle()
    {
        // The type code is set before any tag is created, so it is already in place whenever the
        // factory is given this object.
        setTypeCode(77);
        // Each tag comes from the factory for its group code, with this object as owner and the
        // subclass name "AcDbVisualStyle". Each cast must match the tag class the factory returns
        // for that code, or construction fails with a ClassCastException.
        this.name = (StringTag) TagFactory.create(2, this, "AcDbVisualStyle");
        this.type = (ShortTag) TagFactory.create(70, this, "AcDbVisualStyle");
        this.faceLightingModel = (ShortTag) TagFactory.create(71, this, "AcDbVisualStyle");
        this.faceLightingQuality = (ShortTag) TagFactory.create(72, this, "AcDbVisualStyle");
        this.faceColorMode = (ShortTag) TagFactory.create(73, this, "AcDbVisualStyle");
        this.styleFlags = (IntTag) TagFactory.create(90, this, "AcDbVisualStyle");
        this.brightness = (DoubleTag) TagFactory.create(40, this, "AcDbVisualStyle");
        this.opacity = (DoubleTag) TagFactory.create(41, this, "AcDbVisualStyle");
        this.edgeColor = (ShortTag) TagFactory.create(62, this, "AcDbVisualStyle");
        this.faceColor = (ShortTag) TagFactory.create(63, this, "AcDbVisualStyle");
        this.trueColor = (IntTag) TagFactory.create(421, this, "AcDbVisualStyle");
        this.edgeModel = (ShortTag) TagFactory.create(74, this, "AcDbVisualStyle");
        this.edgeFlags = (IntTag) TagFactory.create(91, this, "AcDbVisualStyle");
        this.fillColor = (ShortTag) TagFactory.create(64, this, "AcDbVisualStyle");
        this.silhouetteColor = (ShortTag) TagFactory.create(65, this, "AcDbVisualStyle");
        this.edgeStyle = (ShortTag) TagFactory.create(75, this, "AcDbVisualStyle");
        this.shadowType = (ShortTag) TagFactory.create(175, this, "AcDbVisualStyle");
        this.specularScale = (DoubleTag) TagFactory.create(42, this, "AcDbVisualStyle");
        this.modelingFlags = (IntTag) TagFactory.create(92, this, "AcDbVisualStyle");
        this.hatchTransparency = (ShortTag) TagFactory.create(66, this, "AcDbVisualStyle");
        this.diffuseScale = (DoubleTag) TagFactory.create(43, this, "AcDbVisualStyle");
        this.silhouetteWidth = (ShortTag) TagFactory.create(76, this, "AcDbVisualStyle");
        // The group code here is 77, the same number as the type code set above, but it is passed
        // to the factory as a tag code.
        this.edgeIntersection = (ShortTag) TagFactory.create(77, this, "AcDbVisualStyle");
        this.edgeOverhang = (ShortTag) TagFactory.create(78, this, "AcDbVisualStyle");
        this.edgeJitter = (ShortTag) TagFactory.create(67, this, "AcDbVisualStyle");
        this.edgeSilhouette = (ShortTag) TagFactory.create(79, this, "AcDbVisualStyle");
        this.shadowDisplay = (ShortTag) TagFactory.create(170, this, "AcDbVisualStyle");
        this.shadowCasting = (ShortTag) TagFactory.create(171, this, "AcDbVisualStyle");
        this.anonymous = (BoolTag) TagFactory.create(290, this, "AcDbVisualStyle");
        this.edgeIntensity = (ShortTag) TagFactory.create(174, this, "AcDbVisualStyle");
        this.silhouetteFlags = (IntTag) TagFactory.create(93, this, "AcDbVisualStyle");
        this.faceScale = (DoubleTag) TagFactory.create(44, this, "AcDbVisualStyle");
        this.edgeWidth = (ShortTag) TagFactory.create(173, this, "AcDbVisualStyle");
        this.visible = (BoolTag) TagFactory.create(291, this, "AcDbVisualStyle");
        
        // Starts as an empty list, so callers can add entries straight away without a null check.
        setEntries(new List<KeyValuePair<Integer, DbEntity>>());
    }

    @Override
    public void acceptForward(NodeVisitor visitor)
    {
        // Only this object is handed to the visitor. Its tags and the entries list are not visited
        // by this method.
        visitor.visit(this);
    }

}
