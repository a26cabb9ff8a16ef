/*
 * Maps each CDR record object class to the class of the reader that parses it, and hands out a
 * fresh reader for a given object. The static block fills handlerMap once, when the class is
 * initialized, so the table is complete before getHandler can run. getHandler then looks up the
 * object's runtime class and builds the mapped reader through its no-argument constructor. Object
 * classes with no entry get null instead of a reader; several classes that CdrObjectTypeRegistry
 * can create are among them.
 */
package com.belvovio.editor.internal.c.a.i.internal.cdr.graphics;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrArrow;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrArtisticText;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrBbox;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrBmp;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrCurve;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrEllipse;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFill;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFillTransform;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrFont;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrListObjects;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrMcfg;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrOutline;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrParagraph;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPathObject;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPattern;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPolygon;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPolygonTransform;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrPpdt;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrRectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrSpnd;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrText;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrTransforms;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrVectorPattern;
import com.belvovio.editor.internal.c.a.i.fileformats.cdr.objects.CdrVersion;
import com.belvovio.editor.internal.c.a.i.internal.cdrpaths.CdrPathData;
import com.belvovio.editor.internal.c.a.i.internal.cdrpaths.GroupObject;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.cdrrecords.ArrowReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.BboxReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.BitmapReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.ArtisticTextReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.CdrRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.CdrStyleReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.CdrTextReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.CdrTransformsReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.CurveReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.EllipseReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.FillRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.FontRecordReader;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.cdrrecords.GroupObjectReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.ListObjectsRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.McfgRecordParser;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.OutlineRecordParser;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.ParagraphRecordParser;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.PathObjectRecordParser;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.PathReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.PatternRecordParser;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.PolygonRecordParser;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.PolygonTransformRecordParser;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.PpdtRecordParser;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.RectangleRecordParser;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.cdrrecords.SpndRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.TransformRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.cdrrecords.VectorPatternReader;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.cdrrecords.VersionReader;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.Activator;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public final class CdrObjectHandlers {
    /**
     * Keys are object types and values are reader types, with one entry per object class. The map
     * is public and static, so an entry added anywhere changes what getHandler returns for every
     * caller.
     */
    public static final Dictionary<ManagedType, ManagedType> handlerMap = new Dictionary<>();

    private CdrObjectHandlers() {
    }

    /**
     * Returns null when the object's runtime class has no entry. Otherwise it returns a new reader
     * on each call, so no two objects share one reader's state. The key is built twice, once for
     * containsKey and once for get_Item, and both must compare equal to the registered key. If a
     * registered value type does not implement CdrRecordReader, the cast throws
     * ClassCastException.
     */
    public static CdrRecordReader getHandler(CdrObject obj) {
        return !handlerMap.containsKey(AttributeType.fromClass(ReferenceHelper.getType(obj).getJavaClass())) ? null : (CdrRecordReader) Activator.createInstanceWithArgs(handlerMap.get_Item(AttributeType.fromClass(ReferenceHelper.getType(obj).getJavaClass())), new Object[0]);
    }

    static {
        // Registration order does not affect lookup. Some lines build keys with TypeHelper.typeOf
        // and others with AttributeType.fromClass, so both forms must produce keys equal to the
        // one getHandler builds from an object's class.
        handlerMap.addItem(TypeHelper.typeOf(CdrVersion.class), TypeHelper.typeOf(VersionReader.class));
        handlerMap.addItem(TypeHelper.typeOf(CdrMcfg.class), TypeHelper.typeOf(McfgRecordParser.class));
        handlerMap.addItem(TypeHelper.typeOf(CdrFill.class), TypeHelper.typeOf(FillRecordReader.class));
        handlerMap.addItem(AttributeType.fromClass(CdrOutline.class), AttributeType.fromClass(OutlineRecordParser.class));
        handlerMap.addItem(AttributeType.fromClass(CdrStyle.class), AttributeType.fromClass(CdrStyleReader.class));
        handlerMap.addItem(TypeHelper.typeOf(CdrArrow.class), TypeHelper.typeOf(ArrowReader.class));
        handlerMap.addItem(AttributeType.fromClass(CdrBbox.class), AttributeType.fromClass(BboxReader.class));
        handlerMap.addItem(TypeHelper.typeOf(CdrListObjects.class), TypeHelper.typeOf(ListObjectsRecordReader.class));
        handlerMap.addItem(AttributeType.fromClass(CdrPpdt.class), AttributeType.fromClass(PpdtRecordParser.class));
        handlerMap.addItem(TypeHelper.typeOf(CdrTransforms.class), TypeHelper.typeOf(CdrTransformsReader.class));
        handlerMap.addItem(AttributeType.fromClass(CdrEllipse.class), AttributeType.fromClass(EllipseReader.class));
        handlerMap.addItem(AttributeType.fromClass(CdrRectangle.class), AttributeType.fromClass(RectangleRecordParser.class));
        handlerMap.addItem(TypeHelper.typeOf(CdrCurve.class), TypeHelper.typeOf(CurveReader.class));
        // CdrPathObject has its own parser here, separate from the PathReader that CdrPathData
        // gets further down; the two classes are distinct keys.
        handlerMap.addItem(TypeHelper.typeOf(CdrPathObject.class), TypeHelper.typeOf(PathObjectRecordParser.class));
        handlerMap.addItem(TypeHelper.typeOf(CdrPolygon.class), TypeHelper.typeOf(PolygonRecordParser.class));
        handlerMap.addItem(AttributeType.fromClass(CdrBmp.class), AttributeType.fromClass(BitmapReader.class));
        handlerMap.addItem(AttributeType.fromClass(CdrPathData.class), AttributeType.fromClass(PathReader.class));
        handlerMap.addItem(TypeHelper.typeOf(CdrText.class), TypeHelper.typeOf(CdrTextReader.class));
        handlerMap.addItem(TypeHelper.typeOf(CdrArtisticText.class), TypeHelper.typeOf(ArtisticTextReader.class));
        handlerMap.addItem(TypeHelper.typeOf(CdrParagraph.class), TypeHelper.typeOf(ParagraphRecordParser.class));
        handlerMap.addItem(TypeHelper.typeOf(CdrFont.class), TypeHelper.typeOf(FontRecordReader.class));
        handlerMap.addItem(TypeHelper.typeOf(CdrSpnd.class), TypeHelper.typeOf(SpndRecordReader.class));
        // CdrFillTransform maps to TransformRecordReader, while CdrTransforms maps to
        // CdrTransformsReader. Keep these two pairings apart when editing, because the reader
        // names are easy to mix up.
        handlerMap.addItem(TypeHelper.typeOf(CdrFillTransform.class), TypeHelper.typeOf(TransformRecordReader.class));
        handlerMap.addItem(TypeHelper.typeOf(CdrPattern.class), TypeHelper.typeOf(PatternRecordParser.class));
        handlerMap.addItem(TypeHelper.typeOf(CdrVectorPattern.class), TypeHelper.typeOf(VectorPatternReader.class));
        // CdrPolygonTransform is created in CdrObjectTypeRegistry from id 11000, and this entry
        // gives it a reader like the other object classes.
        handlerMap.addItem(AttributeType.fromClass(CdrPolygonTransform.class), AttributeType.fromClass(PolygonTransformRecordParser.class));
        handlerMap.addItem(TypeHelper.typeOf(GroupObject.class), TypeHelper.typeOf(GroupObjectReader.class));
    }
}
