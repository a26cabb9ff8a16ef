/*
 * Wraps a CFF Top DICT held as a map from integer operator keys to lists of numeric operands. The
 * caller supplies the map through the constructor and this class keeps it as is. The key constants
 * name each recognised entry, and getRos reads the ROS entry from that map.
 */
package com.belvovio.editor.internal.c.a.pd.internal.truetype2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

/**
 * @hidden Represents CFF Top Dict.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Font.TrueType.CffTopDict")
class CffTopDict {
    /**
     * Operator keys fall in two ranges: small values 0 through 18, and values 1200 through 1230.
     * Each constant names one entry that the map may hold, and it is the lookup key used against
     * the dictionary field.
     */
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.BaseFontBlendKey")
    private static final int baseFontBlendKey = 1223;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.BaseFontNameKey")
    private static final int baseFontNameKey = 1222;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.CharStringsKey")
    private static final int charStringsKey = 17;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.CharsetKey")
    private static final int charsetKey = 15;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.CharstringTypeKey")
    private static final int charstringTypeKey = 1206;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.CopyrightKey")
    private static final int copyrightKey = 1200;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.EncodingKey")
    private static final int encodingKey = 16;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.FamilyNameKey")
    private static final int familyNameKey = 3;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.FontBBoxKey")
    private static final int fontBBoxKey = 5;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.FontMatrixKey")
    private static final int fontMatrixKey = 1207;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.FullNameKey")
    private static final int fullNameKey = 2;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.IsFixedPitchKey")
    private static final int isFixedPitchKey = 1201;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.ItalicAngelKey")
    private static final int italicAngelKey = 1202;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.NoticeKey")
    private static final int noticeKey = 1;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.PaintTypeKey")
    private static final int paintTypeKey = 1205;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.PostScriptKey")
    private static final int postScriptKey = 1221;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.PrivateKey")
    private static final int privateKey = 18;
    /**
     * The ROS entry is the one read by getRos. A map built by a parser must store it under 1230
     * for that getter to find it.
     */
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.RosKey")
    private static final int rosKey = 1230;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.StrokeWidthKey")
    private static final int strokeWidthKey = 1208;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.SyntheticBaseKey")
    private static final int syntheticBaseKey = 1220;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.UnderlinePositionKey")
    private static final int underlinePositionKey = 1203;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.UnderlineThiknessKey")
    private static final int underlineThicknessKey = 1204;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.UniqueIdKey")
    private static final int uniqueIdKey = 13;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.VersionKey")
    private static final int versionKey = 0;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.WeigthKey")
    private static final int weightKey = 4;
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.XuidKey")
    private static final int xuidKey = 14;
    /**
     * Each value is the list of operands for one operator, in the order they were stored, such as
     * four numbers for a bounding box under key 5. The constructor replaces this initial empty map
     * with the one passed in.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Font.TrueType.CffTopDict.mDictionary")
    private com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary<Integer, IGenericList<Double>> dictionary = new Dictionary2<Integer, IGenericList<Double>>();

    /**
     * @hidden Gets ROS values, or null if the dictionary has none.
     */
    @ApiOverride
    @ApiType
    @DocReference(value = "P:Aspose.Html.Font.TrueType.CffTopDict.Ros")
    final List2<Double> getRos() {
        // The containsKey check makes a missing ROS entry give null instead of a lookup on an
        // absent key. The cast requires the stored list to be an actual List2 instance. A list of
        // any other IGenericList type under key 1230 throws ClassCastException here, though the
        // constructor accepts it without complaint. For example, a map holding key 1230 with a
        // List2 of three doubles returns that same list object, not a copy.
        return dictionary.containsKey(rosKey) ? (List2<Double>) dictionary.get_Item(rosKey) : null;
    }

    /**
     * @hidden  Initializes a new instance of the {@see CffTopDict} class.
     * @param dictionary The dictionary.
     */
    @ApiType
    @DocReference(value = "M:Aspose.Html.Font.TrueType.CffTopDict.#ctor(IDictionary<int, IList<double>>)")
    CffTopDict(com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary<Integer, IGenericList<Double>> dictionary) {
        // The reference is stored without copying, so entries the caller adds or removes later are
        // visible to getRos. A null argument is accepted here, but the first getRos call would
        // then fail with NullPointerException on containsKey.
        this.dictionary = dictionary;
    }
}
