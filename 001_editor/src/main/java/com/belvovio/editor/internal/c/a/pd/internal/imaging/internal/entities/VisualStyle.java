/*
 * Holds one visual style record as a set of typed value holders, one per numeric code noted on its
 * field, plus a list of lighting entries. The constructor sets the object type and then builds
 * each holder through DxfValueFactory.create, passing the field's code, this object and the fixed
 * string "AcDbVisualStyle", and casts each result to the field's declared type. The getters return
 * those holder objects by reference, so callers read and change values through the holders rather
 * than through this class. The setters swap whole holders with no checks. accept hands this object
 * to a visitor, which is how outside code processes the record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.DictionaryEntry2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/// <summary>
/// Visual Style entity.
/// </summary>
public class VisualStyle extends CadObject {

    // 2 - string
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag styleName;
    // 70 - short
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty type;
    // 71 - short
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty faceLightingModel;
    // 72 - short
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty faceLightingQuality;
    // 73 - short
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty edgeLightingModel;
    // 90 - int
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty faceFlags;
    // 40 - double - Face opacity
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty faceOpacity;
    // 41 - double 
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty faceSpecularity;
    // 62 - color number
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty faceColor;
    // 63 - color number
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty faceHighlight;
    // 421 - True color - int
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty edgeColor;
    // 74 - short
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty edgeIntensity;
    // 91 - int
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty edgeFlags;
    // 64 - short
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty silhouetteFlag;
    // 65 - short
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty silhouetteColor;
    // 75 - short
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty silhouetteWidth;
    // 175 - short
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty silhouetteLineType;
    // 42 - double - Edge opacity
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty edgeOpacity;
    // 92 - int
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty edgeModifierFlags;
    // 66 - short
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty edgeModifier;
    // 43 - double - Edge opacity scale
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty edgeOpacityScale;
    // 76 - short
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty overhangHighlight;
    // 77 - short
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty edgeOverhang;
    // 78 - short
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty cornerHighlight;
    // 67 - short
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty facePosition;
    // 79 - short
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty faceModifier;
    // 170 - short
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty shadowFlags;
    // 171 - short
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty shadowType;
    // 290 - bool
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag shadowHandle;
    // 174 - short
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty shadowVisibility;
    // 93 - int
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty shadowFlags2;
    // 44 - double - Vertex shading shadow opacity
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty shadowOpacity;
    // 173 - short
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty shadowModifier;
    // 291 - bool
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag materialRef;

    /// <summary>
    /// Lighting entries
    /// </summary>
    private ObjectList<DictionaryEntry2<Integer, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry>> lightingList;

    /// <summary>
    /// Gets lighting entries
    /// </summary>
    public final ObjectList<DictionaryEntry2<Integer, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry>> getLightingList() {
        // Returns the list object itself, not a copy, so adding or removing entries through the
        // result changes this style's lighting entries directly. After construction this is a
        // fresh empty list. It can only be null if setLightingList was later called with null.
        return lightingList;
    }

    /// <summary>
    /// Sets lighting entries
    /// </summary>
    public final void setLightingList(ObjectList<DictionaryEntry2<Integer, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry>> value) {
        // Stores the caller's reference as given, with no null check and no copy. The caller and
        // this style then share one list, and the empty list the constructor created is dropped.
        lightingList = value;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="VisualStyle" /> class.
    /// </summary>
    public VisualStyle() {
        // The inherited object type is set first, before any holder exists. So it is already
        // assigned by the time this object is passed as an argument to each factory call below.
        setObjectType(77);
        // Code 2 matches the field comment; each create call below follows the same pattern of
        // code, this object and the same "AcDbVisualStyle" string, and the result is cast to the
        // field's declared type. If the factory returns another class for a code, the cast throws
        // ClassCastException and construction fails.
        styleName = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(2,
                                                                                                                                                                                         this, "AcDbVisualStyle");
        // Code 70, cast to ShortProperty. The code here and the field's type have to stay in step,
        // because the cast is the only place the returned holder's class is checked.
        type = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(70, this,
                                                                                                                                                                                          "AcDbVisualStyle");
        // Code 71 for the face lighting model holder, cast to ShortProperty; same pattern as the
        // calls around it.
        faceLightingModel = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(71,
                                                                                                                                                                                                     this,
                                                                                                                                                                                                     "AcDbVisualStyle");
        // Code 72, again a ShortProperty. Each call creates a separate holder, so no two fields
        // share a holder even when their types match.
        faceLightingQuality = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(72,
                                                                                                                                                                                                       this,
                                                                                                                                                                                                       "AcDbVisualStyle");
        // Code 73 for the edge lighting model, ShortProperty like the face lighting codes just
        // above.
        edgeLightingModel = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(73,
                                                                                                                                                                                                       this,
                                                                                                                                                                                                       "AcDbVisualStyle");
        // Code 90 yields an IntProperty rather than a ShortProperty, matching the "int" noted on
        // the field. Swapping the cast without changing the code would fail at run time, not at
        // compile time.
        faceFlags = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(90, this,
                                                                                                                                                                                              "AcDbVisualStyle");
        // Code 40 is cast to DoubleProperty for face opacity, the first of the double-valued
        // holders.
        faceOpacity = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(40,
                                                                                                                                                                                                  this,
                                                                                                                                                                                                  "AcDbVisualStyle");
        // Code 41, DoubleProperty, for face specularity; created in the same order the fields are
        // declared.
        faceSpecularity = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(41,
                                                                                                                                                                                                       this,
                                                                                                                                                                                                       "AcDbVisualStyle");
        // Code 62 is noted as a color number but is held as a ShortProperty, so it stores an
        // indexed value, not a packed color.
        faceColor = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(62, this,
                                                                                                                                                                                               "AcDbVisualStyle");
        // Code 63, also a color number kept in a ShortProperty, like code 62 above.
        faceHighlight = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(63,
                                                                                                                                                                                                     this,
                                                                                                                                                                                                     "AcDbVisualStyle");
        // Code 421 is noted as a true color and is cast to IntProperty, unlike the short-valued
        // color numbers 62 and 63. Code that reads colors from this style has to treat the two
        // kinds differently.
        edgeColor = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(421, this,
                                                                                                                                                                                               "AcDbVisualStyle");
        // Code 74, ShortProperty, for edge intensity.
        edgeIntensity = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(74,
                                                                                                                                                                                                   this,
                                                                                                                                                                                                   "AcDbVisualStyle");
        // Code 91, IntProperty, for the edge flags; int-valued like the face flags at code 90.
        edgeFlags = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(91, this,
                                                                                                                                                                                              "AcDbVisualStyle");
        // Code 64, ShortProperty, for the silhouette flag. It is short-valued, not a BoolTag, so
        // it holds a number rather than a boolean.
        silhouetteFlag = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(64,
                                                                                                                                                                                                   this,
                                                                                                                                                                                                   "AcDbVisualStyle");
        // Code 65, ShortProperty, for the silhouette color.
        silhouetteColor = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(65,
                                                                                                                                                                                                    this,
                                                                                                                                                                                                    "AcDbVisualStyle");
        // Code 75, ShortProperty, for the silhouette width.
        silhouetteWidth = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(75,
                                                                                                                                                                                                    this,
                                                                                                                                                                                                    "AcDbVisualStyle");
        // Code 175, ShortProperty, for the silhouette line type. Codes are not created in numeric
        // order; they follow field order.
        silhouetteLineType = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(175,
                                                                                                                                                                                                        this,
                                                                                                                                                                                                        "AcDbVisualStyle");
        // Code 42, DoubleProperty, for edge opacity.
        edgeOpacity = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(42,
                                                                                                                                                                                                  this,
                                                                                                                                                                                                  "AcDbVisualStyle");
        // Code 92, IntProperty, for the edge modifier flags, the third int-valued flags holder
        // after codes 90 and 91.
        edgeModifierFlags = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(92,
                                                                                                                                                                                                 this,
                                                                                                                                                                                                 "AcDbVisualStyle");
        // Code 66, ShortProperty, for the edge modifier.
        edgeModifier = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(66, this,
                                                                                                                                                                                               "AcDbVisualStyle");
        // Code 43, DoubleProperty, for the edge opacity scale.
        edgeOpacityScale = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(43,
                                                                                                                                                                                                       this,
                                                                                                                                                                                                       "AcDbVisualStyle");
        // Code 76, ShortProperty, for the overhang highlight.
        overhangHighlight = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(76,
                                                                                                                                                                                                        this,
                                                                                                                                                                                                        "AcDbVisualStyle");
        // Code 77, ShortProperty, for the edge overhang. This is the same number passed to
        // setObjectType above, but here it is a value code handed to the factory, not the object
        // type.
        edgeOverhang = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(77,
                                                                                                                                                                                                 this,
                                                                                                                                                                                                 "AcDbVisualStyle");
        // Code 78, ShortProperty, for the corner highlight.
        cornerHighlight = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(78,
                                                                                                                                                                                                    this,
                                                                                                                                                                                                    "AcDbVisualStyle");
        // Code 67, ShortProperty, for the face position.
        facePosition = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(67,
                                                                                                                                                                                                 this,
                                                                                                                                                                                                 "AcDbVisualStyle");
        // Code 79, ShortProperty, for the face modifier.
        faceModifier = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(79, this,
                                                                                                                                                                                                    "AcDbVisualStyle");
        // Code 170, ShortProperty, for the shadow flags, the first of the shadow holders created
        // in this run.
        shadowFlags = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(170,
                                                                                                                                                                                                   this,
                                                                                                                                                                                                   "AcDbVisualStyle");
        // Code 171, ShortProperty, for the shadow type.
        shadowType = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(171,
                                                                                                                                                                                                 this,
                                                                                                                                                                                                 "AcDbVisualStyle");
        // Code 290 is cast to BoolTag, not to a numeric property, so a factory result of any other
        // class for this code fails the cast.
        shadowHandle = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(290,
                                                                                                                                                                                                      this,
                                                                                                                                                                                                      "AcDbVisualStyle");
        // Code 174, ShortProperty, for shadow visibility; a number, not a BoolTag.
        shadowVisibility = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(174,
                                                                                                                                                                                                        this,
                                                                                                                                                                                                        "AcDbVisualStyle");
        // Code 93, IntProperty, kept in a separate field from the short-valued shadow flags at
        // code 170.
        shadowFlags2 = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(93, this,
                                                                                                                                                                                                  "AcDbVisualStyle");
        // Code 44, DoubleProperty, for the vertex shading shadow opacity; the last of the four
        // double holders after codes 40 to 43.
        shadowOpacity = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(44,
                                                                                                                                                                                                   this,
                                                                                                                                                                                                   "AcDbVisualStyle");
        // Code 173, ShortProperty, for the shadow modifier.
        shadowModifier = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(173,
                                                                                                                                                                                                    this,
                                                                                                                                                                                                    "AcDbVisualStyle");
        // Code 291, BoolTag; the second boolean holder after code 290. It is created last,
        // although its accessors come first further down.
        materialRef = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag) com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory.create(291,
                                                                                                                                                                                                     this,
                                                                                                                                                                                                     "AcDbVisualStyle");
        // Goes through the setter rather than assigning the field, and leaves the list empty.
        // Nothing in this class adds lighting entries, so filling the list is up to callers using
        // getLightingList or setLightingList.
        setLightingList(new ObjectList<DictionaryEntry2<Integer, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BlockEntry>>());
    }

    /// <summary>
    /// Gets bool
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag getMaterialRef() {
        // Returns the code 291 holder created in the constructor, or whatever setMaterialRef last
        // stored. It is the same object, so changing its value changes this style.
        return materialRef;
    }

    /// <summary>
    /// Sets bool
    /// </summary>
    public final void setMaterialRef(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag value) {
        // Replaces the code 291 holder with the given reference, with no null check and no check
        // of the holder's code. A later getMaterialRef returns exactly this value.
        materialRef = value;
    }

    /// <summary>
    /// Gets string
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag getStyleName() {
        // Returns the shared code 2 holder, so renaming through it changes this style's name in
        // place. After construction it is non-null unless setStyleName was given null.
        return styleName;
    }

    /// <summary>
    /// Sets string
    /// </summary>
    public final void setStyleName(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag value) {
        // Stores the given holder as-is; null is accepted and is then returned by getStyleName.
        styleName = value;
    }

    /// <summary>
    /// Gets short
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getType() {
        // Returns the code 70 holder by reference, not a copy of its value.
        return type;
    }

    /// <summary>
    /// Sets short
    /// </summary>
    public final void setType(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Swaps in a new holder for code 70 unchecked. Nothing here ties the new holder to code
        // 70, so keeping it consistent is up to the caller.
        type = value;
    }

    /// <summary>
    /// Gets short
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getFaceLightingModel() {
        // Returns the code 71 holder shared with this style.
        return faceLightingModel;
    }

    /// <summary>
    /// Sets short
    /// </summary>
    public final void setFaceLightingModel(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Replaces the code 71 holder with the given reference; null is stored without complaint.
        faceLightingModel = value;
    }

    /// <summary>
    /// Gets short
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getFaceLightingQuality() {
        // Returns the code 72 holder; changes made through it are seen by every later reader of
        // this style.
        return faceLightingQuality;
    }

    /// <summary>
    /// Sets short
    /// </summary>
    public final void setFaceLightingQuality(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Stores the given code 72 holder as-is, without validation.
        faceLightingQuality = value;
    }

    /// <summary>
    /// Gets short
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getEdgeLightingModel() {
        // Returns the code 73 holder by reference.
        return edgeLightingModel;
    }

    /// <summary>
    /// Sets short
    /// </summary>
    public final void setEdgeLightingModel(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Replaces the code 73 holder unchecked; the previous holder is simply dropped by this
        // object.
        edgeLightingModel = value;
    }

    /// <summary>
    /// Gets int
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty getFaceFlags() {
        // Returns the int-valued code 90 holder, shared with this style.
        return faceFlags;
    }

    /// <summary>
    /// Sets int
    /// </summary>
    public final void setFaceFlags(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty value) {
        // Stores the given IntProperty for code 90 without checking it or copying it.
        faceFlags = value;
    }

    /// <summary>
    /// Gets double - Face opacity
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty getFaceOpacity() {
        // Returns the code 40 opacity holder. This class does not clamp or check the value it
        // holds.
        return faceOpacity;
    }

    /// <summary>
    /// Sets double - Face opacity
    /// </summary>
    public final void setFaceOpacity(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty value) {
        // Replaces the code 40 holder; no range check is done here on the opacity it carries.
        faceOpacity = value;
    }

    /// <summary>
    /// Gets double
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty getFaceSpecularity() {
        // Returns the code 41 holder by reference.
        return faceSpecularity;
    }

    /// <summary>
    /// Sets double
    /// </summary>
    public final void setFaceSpecularity(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty value) {
        // Stores the given code 41 holder unchecked; null is accepted.
        faceSpecularity = value;
    }

    /// <summary>
    /// Gets color number
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getFaceColor() {
        // Returns the short-valued code 62 color holder; see getEdgeColor for the int-valued true
        // color.
        return faceColor;
    }

    /// <summary>
    /// Sets color number
    /// </summary>
    public final void setFaceColor(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Replaces the code 62 holder as given, with no check that it holds a valid color number.
        faceColor = value;
    }

    /// <summary>
    /// Gets color number
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getFaceHighlight() {
        // Returns the code 63 holder, shared with this style.
        return faceHighlight;
    }

    /// <summary>
    /// Sets color number
    /// </summary>
    public final void setFaceHighlight(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Stores the given code 63 holder without validation.
        faceHighlight = value;
    }

    /// <summary>
    /// Gets True color
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty getEdgeColor() {
        // Returns the code 421 IntProperty, which holds the true color as an int, not a
        // ShortProperty like the face color numbers.
        return edgeColor;
    }

    /// <summary>
    /// Sets True color
    /// </summary>
    public final void setEdgeColor(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty value) {
        // Replaces the code 421 holder as-is; its type must be IntProperty, so a short-valued
        // color holder cannot be passed here.
        edgeColor = value;
    }

    /// <summary>
    /// Gets short
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getEdgeIntensity() {
        // Returns the code 74 holder by reference.
        return edgeIntensity;
    }

    /// <summary>
    /// Sets short
    /// </summary>
    public final void setEdgeIntensity(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Stores the given code 74 holder unchecked.
        edgeIntensity = value;
    }

    /// <summary>
    /// Gets int
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty getEdgeFlags() {
        // Returns the int-valued code 91 holder.
        return edgeFlags;
    }

    /// <summary>
    /// Sets int
    /// </summary>
    public final void setEdgeFlags(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty value) {
        // Replaces the code 91 holder with the given reference, including null.
        edgeFlags = value;
    }

    /// <summary>
    /// Gets short
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getSilhouetteFlag() {
        // Returns the code 64 holder; it is short-valued even though it is named as a flag.
        return silhouetteFlag;
    }

    /// <summary>
    /// Sets short
    /// </summary>
    public final void setSilhouetteFlag(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Stores the given code 64 holder as-is.
        silhouetteFlag = value;
    }

    /// <summary>
    /// Gets short
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getSilhouetteColor() {
        // Returns the code 65 holder by reference.
        return silhouetteColor;
    }

    /// <summary>
    /// Sets short
    /// </summary>
    public final void setSilhouetteColor(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Replaces the code 65 holder unchecked.
        silhouetteColor = value;
    }

    /// <summary>
    /// Gets short
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getSilhouetteWidth() {
        // Returns the code 75 holder, shared with this style.
        return silhouetteWidth;
    }

    /// <summary>
    /// Sets short
    /// </summary>
    public final void setSilhouetteWidth(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Stores the given code 75 holder; no check is made on the width it carries.
        silhouetteWidth = value;
    }

    /// <summary>
    /// Gets short
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getSilhouetteLineType() {
        // Returns the code 175 holder by reference.
        return silhouetteLineType;
    }

    /// <summary>
    /// Sets short
    /// </summary>
    public final void setSilhouetteLineType(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Replaces the code 175 holder as given.
        silhouetteLineType = value;
    }

    /// <summary>
    /// Gets Edge opacity - double
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty getEdgeOpacity() {
        // Returns the code 42 holder; it is separate from the code 43 opacity scale holder.
        return edgeOpacity;
    }

    /// <summary>
    /// Sets Edge opacity - double
    /// </summary>
    public final void setEdgeOpacity(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty value) {
        // Stores the given code 42 holder without range checks.
        edgeOpacity = value;
    }

    /// <summary>
    /// Gets int
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty getEdgeModifierFlags() {
        // Returns the int-valued code 92 holder.
        return edgeModifierFlags;
    }

    /// <summary>
    /// Sets int
    /// </summary>
    public final void setEdgeModifierFlags(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty value) {
        // Replaces the code 92 holder unchecked.
        edgeModifierFlags = value;
    }

    /// <summary>
    /// Gets short
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getEdgeModifier() {
        // Returns the short-valued code 66 holder, distinct from the int-valued modifier flags at
        // code 92.
        return edgeModifier;
    }

    /// <summary>
    /// Sets short
    /// </summary>
    public final void setEdgeModifier(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Stores the given code 66 holder as-is.
        edgeModifier = value;
    }

    /// <summary>
    /// Gets Edge opacity scale - double
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty getEdgeOpacityScale() {
        // Returns the code 43 holder by reference.
        return edgeOpacityScale;
    }

    /// <summary>
    /// Sets Edge opacity scale - double
    /// </summary>
    public final void setEdgeOpacityScale(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty value) {
        // Replaces the code 43 holder without validating the scale it holds.
        edgeOpacityScale = value;
    }

    /// <summary>
    /// Gets short
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getOverhangHighlight() {
        // Returns the code 76 holder.
        return overhangHighlight;
    }

    /// <summary>
    /// Sets short
    /// </summary>
    public final void setOverhangHighlight(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Stores the given code 76 holder unchecked.
        overhangHighlight = value;
    }

    /// <summary>
    /// Gets short
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getEdgeOverhang() {
        // Returns the code 77 holder; this is a value holder, unrelated to the object type set in
        // the constructor.
        return edgeOverhang;
    }

    /// <summary>
    /// Sets short
    /// </summary>
    public final void setEdgeOverhang(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Replaces the code 77 holder as given.
        edgeOverhang = value;
    }

    /// <summary>
    /// Gets short
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getCornerHighlight() {
        // Returns the code 78 holder by reference.
        return cornerHighlight;
    }

    /// <summary>
    /// Sets short
    /// </summary>
    public final void setCornerHighlight(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Stores the given code 78 holder unchecked.
        cornerHighlight = value;
    }

    /// <summary>
    /// Gets short
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getFacePosition() {
        // Returns the code 67 holder.
        return facePosition;
    }

    /// <summary>
    /// Sets short
    /// </summary>
    public final void setFacePosition(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Replaces the code 67 holder with the given reference.
        facePosition = value;
    }

    /// <summary>
    /// Gets short
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getFaceModifier() {
        // Returns the code 79 holder, shared with this style.
        return faceModifier;
    }

    /// <summary>
    /// Sets short
    /// </summary>
    public final void setFaceModifier(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Stores the given code 79 holder as-is.
        faceModifier = value;
    }

    /// <summary>
    /// Gets short
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getShadowFlags() {
        // Returns the short-valued code 170 holder; the int-valued code 93 holder is reached
        // through getShadowFlags2.
        return shadowFlags;
    }

    /// <summary>
    /// Sets short
    /// </summary>
    public final void setShadowFlags(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Replaces the code 170 holder unchecked; the code 93 holder is left unchanged.
        shadowFlags = value;
    }

    /// <summary>
    /// Gets short
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getShadowType() {
        // Returns the code 171 holder by reference.
        return shadowType;
    }

    /// <summary>
    /// Sets short
    /// </summary>
    public final void setShadowType(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Stores the given code 171 holder without validation.
        shadowType = value;
    }

    /// <summary>
    /// Gets bool
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag getShadowHandle() {
        // Returns the code 290 BoolTag created in the constructor, or the one last set.
        return shadowHandle;
    }

    /// <summary>
    /// Sets bool
    /// </summary>
    public final void setShadowHandle(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag value) {
        // Replaces the code 290 BoolTag; null is stored and then returned by the getter.
        shadowHandle = value;
    }

    /// <summary>
    /// Gets short
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getShadowVisibility() {
        // Returns the short-valued code 174 holder.
        return shadowVisibility;
    }

    /// <summary>
    /// Sets short
    /// </summary>
    public final void setShadowVisibility(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Stores the given code 174 holder as-is.
        shadowVisibility = value;
    }

    /// <summary>
    /// Gets int
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty getShadowFlags2() {
        // Returns the int-valued code 93 holder, separate from the code 170 holder returned by
        // getShadowFlags.
        return shadowFlags2;
    }

    /// <summary>
    /// Sets int
    /// </summary>
    public final void setShadowFlags2(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty value) {
        // Replaces the code 93 holder unchecked; the code 170 holder is untouched.
        shadowFlags2 = value;
    }

    /// <summary>
    /// Gets Vertex shading shadow opacity - double
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty getShadowOpacity() {
        // Returns the code 44 holder by reference.
        return shadowOpacity;
    }

    /// <summary>
    /// Sets Vertex shading shadow opacity - double
    /// </summary>
    public final void setShadowOpacity(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty value) {
        // Stores the given code 44 holder with no range check on the opacity.
        shadowOpacity = value;
    }

    /// <summary>
    /// Gets short
    /// </summary>
    public final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty getShadowModifier() {
        // Returns the code 173 holder.
        return shadowModifier;
    }

    /// <summary>
    /// Sets short
    /// </summary>
    public final void setShadowModifier(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty value) {
        // Replaces the code 173 holder as given. It is the last of the single-holder setters.
        shadowModifier = value;
    }

    /// <summary>
    /// Accepts visitor pattern.
    /// </summary>
    /// <param name="dxfEntityVisitor">Dxf Entity Visitor pattern interface instance.</param>
    @Override
    public void accept(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor dxfEntityVisitor) {
        // The visit overload is chosen at compile time from the static type VisualStyle. So a
        // subclass that does not override accept is still dispatched as a VisualStyle. A null
        // visitor throws NullPointerException here.
        dxfEntityVisitor.visit(this);
    }
}
