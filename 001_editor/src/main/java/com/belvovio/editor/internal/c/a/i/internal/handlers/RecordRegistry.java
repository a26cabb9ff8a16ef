/*
 * Maps EMF record type numbers to handler objects, so a reader can find the handler for each
 * record by its type. When the class is first initialised, a static block fills one shared
 * IntKeyMap with 119 distinct keys, and each key gets its own newly built handler instance.
 * getRecordType looks a type up in that map and returns a single shared UnknownRecordHandler for
 * any key that is not present. The map and the fallback are each created once, so repeated lookups
 * of one type return the same instance unless the map is changed.
 */
package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.AngleArcHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.ArcHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.ArcToHandler;
import com.belvovio.editor.internal.emf.handlers.BitBltHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.ChordHandler;
import com.belvovio.editor.internal.emf.handlers.ColorCorrectPaletteHandler;
import com.belvovio.editor.internal.emf.handlers.ColorMatchToTargetHandler;
import com.belvovio.editor.internal.emf.handlers.CommentRecordHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.CreateBrushIndirectHandler;
import com.belvovio.editor.internal.emf.handlers.CreateColorSpaceHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.CreateColorSpaceLegacyHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.CreatePaletteHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.CreatePenHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.DeleteColorSpaceHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.DeleteObjectHandler;
import com.belvovio.editor.internal.emf.handlers.DibPatternBrushHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.DrawEscapeHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.EllipseHandler;
import com.belvovio.editor.internal.emf.handlers.EmfAlphaBlendHandler;
import com.belvovio.editor.internal.emf.handlers.EmfEofCodec;
import com.belvovio.editor.internal.emf.handlers.EmfExtCreateFontIndirectWCodec;
import com.belvovio.editor.internal.emf.handlers.EmfExtCreatePenCodec;
import com.belvovio.editor.internal.emf.handlers.EmfExtEscapeCodec;
import com.belvovio.editor.internal.emf.handlers.EmfExtSelectClipRgnCodec;
import com.belvovio.editor.internal.emf.handlers.EmfExtTextOutACodec;
import com.belvovio.editor.internal.emf.handlers.EmfExtTextOutWCodec;
import com.belvovio.editor.internal.emf.handlers.EmfFillPathCodec;
import com.belvovio.editor.internal.emf.handlers.EmfFillRgnCodec;
import com.belvovio.editor.internal.emf.handlers.EmfFrameRgnCodec;
import com.belvovio.editor.internal.emf.handlers.EmfGlsBoundedRecordCodec;
import com.belvovio.editor.internal.emf.handlers.EmfGlsRecordCodec;
import com.belvovio.editor.internal.emf.handlers.EmfLineToHandler;
import com.belvovio.editor.internal.emf.handlers.EmfMaskBltHandler;
import com.belvovio.editor.internal.emf.handlers.EmfMetafileHeaderHandler;
import com.belvovio.editor.internal.emf.handlers.EmfPaintRgnHandler;
import com.belvovio.editor.internal.emf.handlers.EmfPathBracketHandler;
import com.belvovio.editor.internal.emf.handlers.EmfPlgBltHandler;
import com.belvovio.editor.internal.emf.handlers.EmfPolyBezier16Handler;
import com.belvovio.editor.internal.emf.handlers.EmfPolyBezierHandler;
import com.belvovio.editor.internal.emf.handlers.EmfPolyBezierTo16Handler;
import com.belvovio.editor.internal.emf.handlers.EmfPolyBezierToHandler;
import com.belvovio.editor.internal.emf.handlers.EmfSaveDcHandler;
import com.belvovio.editor.internal.emf.handlers.EmfScaleViewportExtExHandler;
import com.belvovio.editor.internal.emf.handlers.EmfSetArcDirectionHandler;
import com.belvovio.editor.internal.emf.handlers.EmfSetDiBitsToDeviceHandler;
import com.belvovio.editor.internal.emf.handlers.EmfSetIcmProfileAHandler;
import com.belvovio.editor.internal.emf.handlers.EmfSetIcmProfileWHandler;
import com.belvovio.editor.internal.emf.handlers.EmfSetLinkedUfisHandler;
import com.belvovio.editor.internal.emf.handlers.EmfSetMapModeHandler;
import com.belvovio.editor.internal.emf.handlers.EmfSetPaletteEntriesHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.ExcludeClipRectHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.ExtFloodFillHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.ForceUfiMappingHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.GradientFillHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.IntersectClipRectHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.InvertRgnHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.ModifyWorldTransformHandler;
import com.belvovio.editor.internal.emf.handlers.MonoBrushHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.MoveToHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.NamedEscapeHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.OffsetClipRgnHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.PieHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.PixelFormatHandler;
import com.belvovio.editor.internal.emf.handlers.PolyDraw16Handler;
import com.belvovio.editor.internal.emf.handlers.PolyDrawHandler;
import com.belvovio.editor.internal.emf.handlers.PolyPolygon16Handler;
import com.belvovio.editor.internal.emf.handlers.PolyPolygonHandler;
import com.belvovio.editor.internal.emf.handlers.PolyPolyline16Handler;
import com.belvovio.editor.internal.emf.handlers.PolyPolylineHandler;
import com.belvovio.editor.internal.emf.handlers.PolyTextOutAHandler;
import com.belvovio.editor.internal.emf.handlers.PolyTextOutWHandler;
import com.belvovio.editor.internal.emf.handlers.Polygon16Handler;
import com.belvovio.editor.internal.emf.handlers.PolygonHandler;
import com.belvovio.editor.internal.emf.handlers.Polyline16Handler;
import com.belvovio.editor.internal.emf.handlers.PolylineHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.PolylineTo16Handler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.PolylineToHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.RectangleHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.RealizePaletteHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.ResizePaletteHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.RestoreDcHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.RoundRectHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.ScaleWindowExtExHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SelectClipPathHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SelectObjectHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SelectPaletteHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetBkColorHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetBkModeHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetBrushOrgHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetColorAdjustmentHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetColorSpaceHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetIcmModeHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetLayoutHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetMapperFlagsHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetMetaRgnHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetMiterLimitHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetPixelVHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetPolyFillModeHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetRop2Handler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetStretchBltModeHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetTextAlignHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetTextColorHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetTextJustificationHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetViewportExtExHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetViewportOrgExHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetWindowExtExHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetWindowOrgExHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SetWorldTransformHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.SmallTextOutHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.StretchBltHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.StretchDiBitsHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.StrokeAndFillPathHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.StrokePathHandler;
import com.belvovio.editor.internal.emf.handlers.TransparentBltHandler;
import com.belvovio.editor.internal.external.graphics.imaging.internal.emfhandlers.UnknownRecordHandler;

/**
 * Handlers registry
 */
public final class RecordRegistry {

    /**
     * The reference is final and cannot be reassigned, but the map itself is public and open to
     * any caller. It must be declared above the static block, because Java runs static
     * initialisers in textual order and that block fills this map.
     */
    public static final IntKeyMap<EmfRecordHandler> recordTypes = new IntKeyMap<EmfRecordHandler>();
    /**
     * This single instance is returned for every type missing from recordTypes, so getRecordType
     * has a handler to give back even for an unregistered type. The instance is not itself stored
     * in recordTypes.
     */
    public static final UnknownRecordHandler fallbackRecord = new UnknownRecordHandler();

    /**
     * The private constructor stops the class from being instantiated, so everything is reached
     * statically.
     */
    private RecordRegistry() {
    }

    // Keys are EMF record type numbers.
    static {
        // Each put builds a new handler, so no two keys share an instance. Keys do not follow
        // ascending order, and the blank-line groups can be reordered freely, because all 119 keys
        // are distinct and lookup goes by key alone. Before adding an entry, check that the key is
        // free: every key from 1 to 122 is taken except 69, 107 and 117. A second put with an
        // existing key would leave the winning handler up to IntKeyMap.
        recordTypes.put(114, new EmfAlphaBlendHandler());
        recordTypes.put(76, new BitBltHandler());
        recordTypes.put(78, new EmfMaskBltHandler());
        recordTypes.put(79, new EmfPlgBltHandler());
        recordTypes.put(80, new EmfSetDiBitsToDeviceHandler());
        recordTypes.put(77, new StretchBltHandler());
        recordTypes.put(81, new StretchDiBitsHandler());
        // Keys 114 and 116 sit in this group, while 115, between them, is registered much further
        // down, so key ranges do not follow the grouping.
        recordTypes.put(116, new TransparentBltHandler());

        // This clip-named group holds six scattered keys: 26, 28, 29, 30, 67 and 75. Key 27,
        // inside that run, belongs to a handler in the last group.
        recordTypes.put(29, new ExcludeClipRectHandler());
        recordTypes.put(75, new EmfExtSelectClipRgnCodec());
        recordTypes.put(30, new IntersectClipRectHandler());
        recordTypes.put(26, new OffsetClipRgnHandler());
        recordTypes.put(67, new SelectClipPathHandler());
        recordTypes.put(28, new SetMetaRgnHandler());

        // This is the largest group, with 42 entries. It puts the header-named handler at key 1
        // and the end-named handler at key 14 among the drawing-named ones. getRecordType treats
        // keys 1 and 14 exactly like any other key.
        recordTypes.put(70, new CommentRecordHandler());
        recordTypes.put(14, new EmfEofCodec());
        recordTypes.put(1, new EmfMetafileHeaderHandler());
        recordTypes.put(41, new AngleArcHandler());
        recordTypes.put(45, new ArcHandler());
        recordTypes.put(55, new ArcToHandler());
        recordTypes.put(46, new ChordHandler());
        recordTypes.put(42, new EllipseHandler());
        recordTypes.put(53, new ExtFloodFillHandler());
        recordTypes.put(83, new EmfExtTextOutACodec());
        recordTypes.put(84, new EmfExtTextOutWCodec());
        recordTypes.put(62, new EmfFillPathCodec());
        recordTypes.put(71, new EmfFillRgnCodec());
        recordTypes.put(72, new EmfFrameRgnCodec());
        recordTypes.put(118, new GradientFillHandler());
        recordTypes.put(54, new EmfLineToHandler());
        recordTypes.put(74, new EmfPaintRgnHandler());
        recordTypes.put(47, new PieHandler());
        // Each class ending in 16 has its own key, next to a plain counterpart: 2/85, 5/88, 56/92,
        // 3/86, 4/87, 6/89, 8/91 and 7/90. The 16 variants therefore fill 85 to 92 without a gap,
        // and replacing one member of a pair leaves the other untouched.
        recordTypes.put(2, new EmfPolyBezierHandler());
        recordTypes.put(85, new EmfPolyBezier16Handler());
        recordTypes.put(5, new EmfPolyBezierToHandler());
        recordTypes.put(88, new EmfPolyBezierTo16Handler());
        recordTypes.put(56, new PolyDrawHandler());
        recordTypes.put(92, new PolyDraw16Handler());
        recordTypes.put(3, new PolygonHandler());
        recordTypes.put(86, new Polygon16Handler());
        recordTypes.put(4, new PolylineHandler());
        recordTypes.put(87, new Polyline16Handler());
        recordTypes.put(6, new PolylineToHandler());
        recordTypes.put(89, new PolylineTo16Handler());
        recordTypes.put(8, new PolyPolygonHandler());
        recordTypes.put(91, new PolyPolygon16Handler());
        recordTypes.put(7, new PolyPolylineHandler());
        recordTypes.put(90, new PolyPolyline16Handler());
        // The A and W variants are separate classes at adjacent keys, here 96/97 and above 83/84,
        // so a change to one variant does not reach the other.
        recordTypes.put(96, new PolyTextOutAHandler());
        recordTypes.put(97, new PolyTextOutWHandler());
        recordTypes.put(43, new RectangleHandler());
        recordTypes.put(44, new RoundRectHandler());
        recordTypes.put(15, new SetPixelVHandler());
        recordTypes.put(108, new SmallTextOutHandler());
        recordTypes.put(63, new StrokeAndFillPathHandler());
        recordTypes.put(64, new StrokePathHandler());

        // This group has three escape-named keys: 105, 106 and 110. Key 107, between them, has no
        // entry and resolves to fallbackRecord.
        recordTypes.put(105, new DrawEscapeHandler());
        recordTypes.put(106, new EmfExtEscapeCodec());
        recordTypes.put(110, new NamedEscapeHandler());

        // This group holds seventeen object-related entries. The two color-space creation classes
        // take separate, non-adjacent keys, 99 and 122. The color-space set key (100) and delete
        // key (101) come between those two.
        recordTypes.put(39, new CreateBrushIndirectHandler());
        recordTypes.put(99, new CreateColorSpaceLegacyHandler());
        recordTypes.put(122, new CreateColorSpaceHandler());
        recordTypes.put(94, new DibPatternBrushHandler());
        recordTypes.put(93, new MonoBrushHandler());
        recordTypes.put(49, new CreatePaletteHandler());
        recordTypes.put(38, new CreatePenHandler());
        recordTypes.put(82, new EmfExtCreateFontIndirectWCodec());
        recordTypes.put(95, new EmfExtCreatePenCodec());
        recordTypes.put(111, new ColorCorrectPaletteHandler());
        recordTypes.put(101, new DeleteColorSpaceHandler());
        recordTypes.put(40, new DeleteObjectHandler());
        recordTypes.put(51, new ResizePaletteHandler());
        recordTypes.put(37, new SelectObjectHandler());
        recordTypes.put(48, new SelectPaletteHandler());
        recordTypes.put(100, new SetColorSpaceHandler());
        recordTypes.put(50, new EmfSetPaletteEntriesHandler());

        // Keys 102 and 103 are adjacent but use different classes, and they are listed here in
        // reverse order.
        recordTypes.put(103, new EmfGlsBoundedRecordCodec());
        recordTypes.put(102, new EmfGlsRecordCodec());

        // Keys 59, 60, 61, 65, 66 and 68 each get their own EmfPathBracketHandler built with no
        // arguments. Nothing given at construction tells these six instances apart, so any
        // behaviour that must differ per key cannot come from the constructor.
        recordTypes.put(68, new EmfPathBracketHandler());
        recordTypes.put(59, new EmfPathBracketHandler());
        recordTypes.put(61, new EmfPathBracketHandler());
        recordTypes.put(60, new EmfPathBracketHandler());
        recordTypes.put(65, new EmfPathBracketHandler());
        recordTypes.put(66, new EmfPathBracketHandler());

        // The remaining 35 entries are mostly Set-, Scale- and transform-named handlers. Their
        // import lines come from two different packages, so check the package when swapping one.
        recordTypes.put(121, new ColorMatchToTargetHandler());
        recordTypes.put(109, new ForceUfiMappingHandler());
        recordTypes.put(73, new InvertRgnHandler());
        recordTypes.put(27, new MoveToHandler());
        recordTypes.put(104, new PixelFormatHandler());
        recordTypes.put(52, new RealizePaletteHandler());
        recordTypes.put(34, new RestoreDcHandler());
        recordTypes.put(33, new EmfSaveDcHandler());
        // The two scale handlers at 31 and 32 come from different packages, as do the save handler
        // at 33 and the restore handler at 34.
        recordTypes.put(31, new EmfScaleViewportExtExHandler());
        recordTypes.put(32, new ScaleWindowExtExHandler());
        recordTypes.put(57, new EmfSetArcDirectionHandler());
        recordTypes.put(25, new SetBkColorHandler());
        recordTypes.put(18, new SetBkModeHandler());
        recordTypes.put(13, new SetBrushOrgHandler());
        recordTypes.put(23, new SetColorAdjustmentHandler());
        recordTypes.put(98, new SetIcmModeHandler());
        // The ICM profile pair follows the same A/W split as the text handlers, at adjacent keys
        // 112 and 113.
        recordTypes.put(112, new EmfSetIcmProfileAHandler());
        recordTypes.put(113, new EmfSetIcmProfileWHandler());
        recordTypes.put(115, new SetLayoutHandler());
        recordTypes.put(119, new EmfSetLinkedUfisHandler());
        recordTypes.put(17, new EmfSetMapModeHandler());
        recordTypes.put(16, new SetMapperFlagsHandler());
        recordTypes.put(58, new SetMiterLimitHandler());
        recordTypes.put(19, new SetPolyFillModeHandler());
        recordTypes.put(20, new SetRop2Handler());
        recordTypes.put(21, new SetStretchBltModeHandler());
        recordTypes.put(22, new SetTextAlignHandler());
        recordTypes.put(24, new SetTextColorHandler());
        recordTypes.put(120, new SetTextJustificationHandler());
        recordTypes.put(11, new SetViewportExtExHandler());
        recordTypes.put(12, new SetViewportOrgExHandler());
        recordTypes.put(9, new SetWindowExtExHandler());
        recordTypes.put(10, new SetWindowOrgExHandler());
        // The two world-transform keys, 35 and 36, are adjacent, and as with 102/103 they are
        // registered in reverse order.
        recordTypes.put(36, new ModifyWorldTransformHandler());
        recordTypes.put(35, new SetWorldTransformHandler());
    }

    /**
     * Returns the handler registered for the type, or fallbackRecord when there is none. For
     * example, 84 gives the EmfExtTextOutWCodec instance, while 69, 0, -1 and 123 all give
     * fallbackRecord. The result is non-null as long as nothing null is put into the map.
     */
    public static EmfRecordHandler getRecordType(int type) {
        // Testing containsKey first means an unregistered type never depends on what IntKeyMap.get
        // returns for a missing key. The cost is two map lookups for every registered type.
        if (recordTypes.containsKey(type)) {
            return recordTypes.get(type);
        } else {
            // Every unknown type gets this same instance, so any state it keeps is shared across
            // all of them.
            return fallbackRecord;
        }
    }
}
