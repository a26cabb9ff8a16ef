/*
 * Maps numeric record type codes to the handler objects that process them. On a thread's first
 * lookup, ensureTable has buildTable fill a fresh dictionary and store it in the thread-local
 * slot, and later lookups on that thread reuse it. Each thread therefore gets its own handler
 * instances. Within one table, the drawing handlers share a single DrawingRecordSupport and the
 * bitmap handlers a single BitmapRecordSupport. The registered keys are 1 through 122 except 69,
 * 107 and 117, so lookup returns null for those three codes and for any code outside that range.
 */
package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.bitmap.AlphaBlendHandler;
import com.belvovio.editor.internal.c.a.s.internal.bitmap.BitBltHandler;
import com.belvovio.editor.internal.c.a.s.internal.bitmap.BitmapRecordSupport;
import com.belvovio.editor.internal.c.a.s.internal.bitmap.MaskBltHandler;
import com.belvovio.editor.internal.c.a.s.internal.bitmap.PlgBltHandler;
import com.belvovio.editor.internal.c.a.s.internal.bitmap.SetDiBitsToDeviceHandler;
import com.belvovio.editor.internal.c.a.s.internal.bitmap.StretchBltHandler;
import com.belvovio.editor.internal.c.a.s.internal.bitmap.StretchDiBitsHandler;
import com.belvovio.editor.internal.c.a.s.internal.bitmap.TransparentBltHandler;
import com.belvovio.editor.internal.c.a.s.internal.clipping.ExcludeClipRectHandler;
import com.belvovio.editor.internal.c.a.s.internal.clipping.ExtSelectClipRgnHandler;
import com.belvovio.editor.internal.c.a.s.internal.clipping.IntersectClipRectHandler;
import com.belvovio.editor.internal.c.a.s.internal.clipping.OffsetClipRgnHandler;
import com.belvovio.editor.internal.c.a.s.internal.clipping.SelectClipPathHandler;
import com.belvovio.editor.internal.c.a.s.internal.clipping.SetMetaRgnHandler;
import com.belvovio.editor.internal.c.a.s.internal.control.EofHandler;
import com.belvovio.editor.internal.c.a.s.internal.control.HeaderHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.AngleArcHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.ArcHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.ArcToHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.ChordHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.DrawingRecordSupport;
import com.belvovio.editor.internal.c.a.s.internal.drawing.EllipseHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.ExtFloodFillHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.ExtTextOutAHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.ExtTextOutWHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.FillPathHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.FillRgnHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.FrameRgnHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.GradientFillHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.LineToHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PaintRgnHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PieHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyBezier16Handler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyBezierHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyBezierTo16Handler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyBezierToHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyDraw16Handler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyDrawHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyPolygon16Handler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyPolygonHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyPolyline16Handler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyPolylineHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyTextOutAHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolyTextOutWHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.Polygon16Handler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolygonHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.Polyline16Handler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolylineHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolylineTo16Handler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.PolylineToHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.RectangleHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.RoundRectHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.SetPixelVHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.SmallTextOutHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.StrokeAndFillPathHandler;
import com.belvovio.editor.internal.c.a.s.internal.drawing.StrokePathHandler;

/**
 * Has only static members: callers go through lookup and have no reason to create an instance.
 */
public class HandlerRegistry {
	// Per-thread table of record handlers keyed by record type.
	private static ThreadLocal<Dictionary<Long, RecordHandler>> threadTable = new ThreadLocal<Dictionary<Long, RecordHandler>>();

	/**
	 * Builds one complete table with 119 distinct keys and installs it for the calling thread
	 * only. Nothing is shared with tables that other threads build.
	 */
	private static void buildTable() {
		// A new dictionary on every call, so two threads never hold the same one. The L suffix on
		// each key boxes it to Long, the same type the long code in lookup is boxed to.
		Dictionary<Long, RecordHandler> dictionary = new Dictionary<Long, RecordHandler>();

		// One DrawingRecordSupport per table, handed to every drawing handler below. Any state it
		// keeps is shared by those handlers on this thread, but not across threads.
		DrawingRecordSupport commandFactory = new DrawingRecordSupport();
		// One BitmapRecordSupport per table, shared by the eight bitmap handlers that follow and
		// by no other entry.
		BitmapRecordSupport metafileProcessor = new BitmapRecordSupport();

		// Each addItem ties one code to one handler; for example, lookup(114) returns this
		// AlphaBlendHandler and lookup(116) the TransparentBltHandler. Every key in this method is
		// distinct, so the order of these calls only groups entries by package.
		dictionary.addItem(114L, new AlphaBlendHandler(metafileProcessor));
		dictionary.addItem(76L, new BitBltHandler(metafileProcessor));
		dictionary.addItem(78L, new MaskBltHandler(metafileProcessor));
		dictionary.addItem(79L, new PlgBltHandler(metafileProcessor));
		dictionary.addItem(80L, new SetDiBitsToDeviceHandler(metafileProcessor));
		dictionary.addItem(77L, new StretchBltHandler(metafileProcessor));
		dictionary.addItem(81L, new StretchDiBitsHandler(metafileProcessor));
		dictionary.addItem(116L, new TransparentBltHandler(metafileProcessor));

		// The six clipping handlers take no constructor argument, so they share nothing with the
		// support objects created above.
		dictionary.addItem(29L, new ExcludeClipRectHandler());
		dictionary.addItem(75L, new ExtSelectClipRgnHandler());
		dictionary.addItem(30L, new IntersectClipRectHandler());
		dictionary.addItem(26L, new OffsetClipRgnHandler());
		dictionary.addItem(67L, new SelectClipPathHandler());
		dictionary.addItem(28L, new SetMetaRgnHandler());
		// Code 70 gets a nested chain: a GdiCommentHandler wrapping a CommentRecordParser, which
		// is given a ShortFunction that turns a short key into a CommentRecord. Code 70 is also
		// one of the two types shouldApply still lets through in modes 4 and 5.
		dictionary.addItem(70L, new com.belvovio.editor.internal.c.a.s.internal.comment.GdiCommentHandler(
				new com.belvovio.editor.internal.c.a.s.internal.commentparsing.CommentRecordParser(
						new com.belvovio.editor.internal.c.a.s.internal.delegates.Delegates.ShortFunction() {
							// The anonymous function holds no state and passes the key unchanged
							// to CommentRecordFactory.create, so the parser gets a fresh result
							// for each call it makes.
							@Override
							public com.belvovio.editor.internal.c.a.s.internal.commentrecords.CommentRecord invoke(short key) {
								return com.belvovio.editor.internal.c.a.s.internal.commentrecords.CommentRecordFactory.create(
										key);
							}
						})));
		// Code 1 for the header handler is the other type that shouldApply applies in modes 4 and
		// 5, even without applyAllRecords.
		dictionary.addItem(14L, new EofHandler());
		dictionary.addItem(1L, new HeaderHandler());

		// Every handler from here through code 64 receives the same DrawingRecordSupport; for
		// example, lookup(42) yields this EllipseHandler and lookup(45) the ArcHandler.
		dictionary.addItem(41L, new AngleArcHandler(commandFactory));
		dictionary.addItem(45L, new ArcHandler(commandFactory));
		dictionary.addItem(55L, new ArcToHandler(commandFactory));
		dictionary.addItem(46L, new ChordHandler(commandFactory));
		dictionary.addItem(42L, new EllipseHandler(commandFactory));
		dictionary.addItem(53L, new ExtFloodFillHandler(commandFactory));
		dictionary.addItem(83L, new ExtTextOutAHandler(commandFactory));
		dictionary.addItem(84L, new ExtTextOutWHandler(commandFactory));

		// Code 62 is one of three path-consuming drawing codes, with 63 and 64 further down, all
		// bound to the shared drawing support.
		dictionary.addItem(62L, new FillPathHandler(commandFactory));

		// Region drawing uses codes 71, 72 and 74, with the gradient handler at 118 between them
		// in this listing.
		dictionary.addItem(71L, new FillRgnHandler(commandFactory));
		dictionary.addItem(72L, new FrameRgnHandler(commandFactory));
		dictionary.addItem(118L, new GradientFillHandler(commandFactory));

		dictionary.addItem(54L, new LineToHandler(commandFactory));
		dictionary.addItem(74L, new PaintRgnHandler(commandFactory));
		dictionary.addItem(47L, new PieHandler(commandFactory));
		// The polyline, polygon and Bezier handlers come in eight pairs, a plain one and one with
		// a 16 suffix under separate codes. The plain codes are 2 through 8 plus 56, and the
		// suffixed codes are 85 through 92; for example, 2 maps to PolyBezierHandler and 85 to
		// PolyBezier16Handler.
		dictionary.addItem(2L, new PolyBezierHandler(commandFactory));
		dictionary.addItem(85L, new PolyBezier16Handler(commandFactory));
		dictionary.addItem(5L, new PolyBezierToHandler(commandFactory));
		dictionary.addItem(88L, new PolyBezierTo16Handler(commandFactory));
		dictionary.addItem(56L, new PolyDrawHandler(commandFactory));
		dictionary.addItem(92L, new PolyDraw16Handler(commandFactory));
		dictionary.addItem(3L, new PolygonHandler(commandFactory));
		dictionary.addItem(86L, new Polygon16Handler(commandFactory));
		dictionary.addItem(4L, new PolylineHandler(commandFactory));
		dictionary.addItem(87L, new Polyline16Handler(commandFactory));
		dictionary.addItem(6L, new PolylineToHandler(commandFactory));
		dictionary.addItem(89L, new PolylineTo16Handler(commandFactory));
		dictionary.addItem(8L, new PolyPolygonHandler(commandFactory));
		dictionary.addItem(91L, new PolyPolygon16Handler(commandFactory));
		dictionary.addItem(7L, new PolyPolylineHandler(commandFactory));
		dictionary.addItem(90L, new PolyPolyline16Handler(commandFactory));

		// Two text handlers with A and W suffixes sit at adjacent codes 96 and 97, the same layout
		// as the ExtTextOut pair at 83 and 84 above.
		dictionary.addItem(96L, new PolyTextOutAHandler(commandFactory));
		dictionary.addItem(97L, new PolyTextOutWHandler(commandFactory));
		dictionary.addItem(43L, new RectangleHandler(commandFactory));
		dictionary.addItem(44L, new RoundRectHandler(commandFactory));
		// SetPixelVHandler sits in the drawing group with the shared support, although its code 15
		// falls among the low codes that mostly belong to the state group.
		dictionary.addItem(15L, new SetPixelVHandler(commandFactory));

		// Code 108 is the fifth text-related entry, after 83, 84, 96 and 97, and also uses the
		// shared drawing support.
		dictionary.addItem(108L, new SmallTextOutHandler(commandFactory));

		// Codes 63 and 64 close the group that receives the drawing support. Together with 62
		// above they are the path-consuming entries, kept apart from the path-bracket handlers at
		// 59 to 61, 65, 66 and 68.
		dictionary.addItem(63L, new StrokeAndFillPathHandler(commandFactory));
		dictionary.addItem(64L, new StrokePathHandler(commandFactory));

		// From here to the end, no handler takes a constructor argument, and each is named by its
		// full package path rather than an import. None of them shares a support object.
		dictionary.addItem(105L, new com.belvovio.editor.internal.c.a.s.internal.escape.DrawEscapeHandler());
		dictionary.addItem(106L, new com.belvovio.editor.internal.c.a.s.internal.escape.ExtEscapeHandler());
		dictionary.addItem(110L, new com.belvovio.editor.internal.c.a.s.internal.escape.NamedEscapeHandler());

		// Nine object-creation handlers at codes 38, 39, 49, 82, 93, 94, 95, 99 and 122. Codes 99
		// and 122 map to two separate color-space handler classes.
		dictionary.addItem(39L, new com.belvovio.editor.internal.c.a.s.internal.objectcreation.CreateBrushIndirectHandler());
		dictionary.addItem(99L, new com.belvovio.editor.internal.c.a.s.internal.objectcreation.CreateColorSpaceHandler());
		dictionary.addItem(122L, new com.belvovio.editor.internal.c.a.s.internal.objectcreation.CreateColorSpaceWHandler());
		dictionary.addItem(94L, new com.belvovio.editor.internal.c.a.s.internal.objectcreation.CreateDibPatternBrushPtHandler());
		dictionary.addItem(93L, new com.belvovio.editor.internal.c.a.s.internal.objectcreation.CreateMonoBrushHandler());
		dictionary.addItem(49L, new com.belvovio.editor.internal.c.a.s.internal.objectcreation.CreatePaletteHandler());
		dictionary.addItem(38L, new com.belvovio.editor.internal.c.a.s.internal.objectcreation.CreatePenHandler());
		dictionary.addItem(82L, new com.belvovio.editor.internal.c.a.s.internal.objectcreation.ExtCreateFontIndirectWHandler());
		dictionary.addItem(95L, new com.belvovio.editor.internal.c.a.s.internal.objectcreation.ExtCreatePenHandler());

		// Eight object-manipulation handlers at codes 37, 40, 48, 50, 51, 100, 101 and 111.
		dictionary.addItem(111L, new com.belvovio.editor.internal.c.a.s.internal.objectmanipulation.ColorCorrectPaletteHandler());
		dictionary.addItem(101L, new com.belvovio.editor.internal.c.a.s.internal.objectmanipulation.DeleteColorSpaceHandler());
		dictionary.addItem(40L, new com.belvovio.editor.internal.c.a.s.internal.objectmanipulation.DeleteObjectHandler());
		dictionary.addItem(51L, new com.belvovio.editor.internal.c.a.s.internal.objectmanipulation.ResizePaletteHandler());
		dictionary.addItem(37L, new com.belvovio.editor.internal.c.a.s.internal.objectmanipulation.SelectObjectHandler());
		dictionary.addItem(48L, new com.belvovio.editor.internal.c.a.s.internal.objectmanipulation.SelectPaletteHandler());
		dictionary.addItem(100L, new com.belvovio.editor.internal.c.a.s.internal.objectmanipulation.SetColorSpaceHandler());
		dictionary.addItem(50L, new com.belvovio.editor.internal.c.a.s.internal.objectmanipulation.SetPaletteEntriesHandler());

		// Two handlers from the opengl package at adjacent codes 102 and 103, with the bounded
		// variant at the higher code.
		dictionary.addItem(103L, new com.belvovio.editor.internal.c.a.s.internal.opengl.GlsBoundedRecordHandler());
		dictionary.addItem(102L, new com.belvovio.editor.internal.c.a.s.internal.opengl.GlsRecordHandler());

		// Six path-bracket handlers at codes 59, 60, 61, 65, 66 and 68. The path-consuming drawing
		// codes 62 to 64 fall between them numerically.
		dictionary.addItem(68L, new com.belvovio.editor.internal.c.a.s.internal.pathbracket.AbortPathHandler());
		dictionary.addItem(59L, new com.belvovio.editor.internal.c.a.s.internal.pathbracket.BeginPathHandler());
		dictionary.addItem(61L, new com.belvovio.editor.internal.c.a.s.internal.pathbracket.CloseFigureHandler());
		dictionary.addItem(60L, new com.belvovio.editor.internal.c.a.s.internal.pathbracket.EndPathHandler());
		dictionary.addItem(65L, new com.belvovio.editor.internal.c.a.s.internal.pathbracket.FlattenPathHandler());
		dictionary.addItem(66L, new com.belvovio.editor.internal.c.a.s.internal.pathbracket.WidenPathHandler());

		// The state group is the largest, with 33 entries, and holds most of the low codes from 9
		// to 34; for instance, lookup(33) returns SaveDcHandler and lookup(34) RestoreDcHandler.
		dictionary.addItem(121L, new com.belvovio.editor.internal.c.a.s.internal.state.ColorMatchToTargetWHandler());
		dictionary.addItem(109L, new com.belvovio.editor.internal.c.a.s.internal.state.ForceUfiMappingHandler());
		dictionary.addItem(73L, new com.belvovio.editor.internal.c.a.s.internal.state.InvertRgnHandler());
		dictionary.addItem(27L, new com.belvovio.editor.internal.c.a.s.internal.state.MoveToExHandler());
		dictionary.addItem(104L, new com.belvovio.editor.internal.c.a.s.internal.state.PixelFormatHandler());
		dictionary.addItem(52L, new com.belvovio.editor.internal.c.a.s.internal.state.RealizePaletteHandler());
		dictionary.addItem(34L, new com.belvovio.editor.internal.c.a.s.internal.state.RestoreDcHandler());
		dictionary.addItem(33L, new com.belvovio.editor.internal.c.a.s.internal.state.SaveDcHandler());
		dictionary.addItem(31L, new com.belvovio.editor.internal.c.a.s.internal.state.ScaleViewportExtExHandler());
		dictionary.addItem(32L, new com.belvovio.editor.internal.c.a.s.internal.state.ScaleWindowExtExHandler());
		dictionary.addItem(57L, new com.belvovio.editor.internal.c.a.s.internal.state.SetArcDirectionHandler());
		dictionary.addItem(25L, new com.belvovio.editor.internal.c.a.s.internal.state.SetBkColorHandler());
		dictionary.addItem(18L, new com.belvovio.editor.internal.c.a.s.internal.state.SetBkModeHandler());
		dictionary.addItem(13L, new com.belvovio.editor.internal.c.a.s.internal.state.SetBrushOrgExHandler());
		dictionary.addItem(23L, new com.belvovio.editor.internal.c.a.s.internal.state.SetColorAdjustmentHandler());
		dictionary.addItem(98L, new com.belvovio.editor.internal.c.a.s.internal.state.SetIcmModeHandler());
		dictionary.addItem(112L, new com.belvovio.editor.internal.c.a.s.internal.state.SetIcmProfileAHandler());
		dictionary.addItem(113L, new com.belvovio.editor.internal.c.a.s.internal.state.SetIcmProfileWHandler());
		dictionary.addItem(115L, new com.belvovio.editor.internal.c.a.s.internal.state.SetLayoutHandler());
		dictionary.addItem(119L, new com.belvovio.editor.internal.c.a.s.internal.state.SetLinkedUfisHandler());
		dictionary.addItem(17L, new com.belvovio.editor.internal.c.a.s.internal.state.SetMapModeHandler());
		dictionary.addItem(16L, new com.belvovio.editor.internal.c.a.s.internal.state.SetMapperFlagsHandler());
		dictionary.addItem(58L, new com.belvovio.editor.internal.c.a.s.internal.state.SetMiterLimitHandler());
		dictionary.addItem(19L, new com.belvovio.editor.internal.c.a.s.internal.state.SetPolyFillModeHandler());
		dictionary.addItem(20L, new com.belvovio.editor.internal.c.a.s.internal.state.SetRop2Handler());
		dictionary.addItem(21L, new com.belvovio.editor.internal.c.a.s.internal.state.SetStretchBltModeHandler());
		dictionary.addItem(22L, new com.belvovio.editor.internal.c.a.s.internal.state.SetTextAlignHandler());
		dictionary.addItem(24L, new com.belvovio.editor.internal.c.a.s.internal.state.SetTextColorHandler());
		dictionary.addItem(120L, new com.belvovio.editor.internal.c.a.s.internal.state.SetTextJustificationHandler());
		dictionary.addItem(11L, new com.belvovio.editor.internal.c.a.s.internal.state.SetViewportExtExHandler());
		dictionary.addItem(12L, new com.belvovio.editor.internal.c.a.s.internal.state.SetViewportOrgExHandler());
		dictionary.addItem(9L, new com.belvovio.editor.internal.c.a.s.internal.state.SetWindowExtExHandler());
		dictionary.addItem(10L, new com.belvovio.editor.internal.c.a.s.internal.state.SetWindowOrgExHandler());

		// Codes 35 and 36 are the last entries before the table is published.
		dictionary.addItem(36L, new com.belvovio.editor.internal.c.a.s.internal.transform.ModifyWorldTransformHandler());
		dictionary.addItem(35L, new com.belvovio.editor.internal.c.a.s.internal.transform.SetWorldTransformHandler());
		// Storing the dictionary only after all entries are added means the slot holds either no
		// table or a full one. If any constructor above throws, the slot stays empty and the next
		// lookup builds the table again from scratch.
		threadTable.set(dictionary);
	}

	/**
	 * The first call on each thread pays for building all 119 handlers, and later calls only read
	 * the slot. A pool of N threads holds N tables for as long as those threads live, since
	 * nothing in this class clears the slot.
	 */
	private static void ensureTable() {
		if (threadTable.get() == null) {
			buildTable();
		}
	}

	/**
	 * Returns the handler registered for code, or null when the code has none; for example,
	 * lookup(42) gives this thread's EllipseHandler and lookup(69) gives null. Callers must check
	 * for null before calling execute on the result.
	 */
	public static RecordHandler lookup(long code) {
		ensureTable();
		// A one-element array serves as the out parameter that tryGetValue fills, and its slot
		// starts as null.
		RecordHandler handler[] = new RecordHandler[] { null };
		boolean has = threadTable.get().tryGetValue(code, handler);
		// The result is chosen by the returned boolean, not by the array slot, so a miss yields
		// null whatever the slot holds.
		return has ? handler[0] : null;
	}
}
