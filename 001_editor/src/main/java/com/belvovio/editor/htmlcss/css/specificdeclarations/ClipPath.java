/*
 * Models the CSS clip-path declaration as a mode byte plus the optional URI, geometry box and
 * basic shape that the mode needs. Modes 0 and 5 to 7 are the keywords none, inherit, initial and
 * unset, held as shared constants. The factories build the other modes: 1 for url(...), 2 for a
 * geometry box alone, 3 for a basic shape alone and 4 for a box followed by a shape. Each factory
 * validates its arguments before it builds anything. getValue builds the CSS text from these
 * fields, both serializing methods pass that text on under the name clip-path, and equality
 * compares only the fields that the mode uses.
 */
package com.belvovio.editor.htmlcss.css.specificdeclarations;

import com.belvovio.editor.htmlcss.css.CssDeclaration;
import com.belvovio.editor.htmlcss.css.datatypes.ComparableCssDataType;
import com.belvovio.editor.htmlcss.serialization.HtmlCssSerializer;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

import java.util.HashMap;
import java.util.Map;

public final class ClipPath implements CssDeclaration {
	@Public
	public static final String Name = "clip-path";

	/**
	 * Turns a GeometryBox code from 0 to 6 into its CSS keyword, so 2 gives "padding-box"; any
	 * other code throws InvalidEnumArgumentException.
	 */
	private static String boxName(byte box) {
		switch (box) {
			case 0:
				return "margin-box";
			case 1:
				return "border-box";
			case 2:
				return "padding-box";
			case 3:
				return "content-box";
			case 4:
				return "fill-box";
			case 5:
				return "stroke-box";
			case 6:
				return "view-box";
			default:
				throw new InvalidEnumArgumentException("input", box & 0xff,
						ObjectExtensions.getType(GeometryBox.class));
		}
	}

	/**
	 * Chooses which of the three data fields are meaningful and how getValue and valuesEqual read
	 * them.
	 */
	private byte mode;// readonly
	private Uri clipUri;
	/**
	 * Used only by modes 2 and 4; the other modes store 1 here, and nothing reads it for them.
	 */
	private byte geometryBox;
	/**
	 * Non-null only in modes 3 and 4, which get it from the factories that reject null.
	 */
	private ComparableCssDataType basicShape;

	private ClipPath(byte mode, Uri clipUri, byte geometryBox, ComparableCssDataType basicShape) {
		this.mode = mode;
		this.clipUri = clipUri;
		this.geometryBox = geometryBox;
		this.basicShape = basicShape;
	}

	@Override
	public final String getName() {
		return "clip-path";
	}

	@Override
	public final boolean isImportant() {
		return false;
	}

	@Override
	public final String getValue() {
		switch (mode) {
			case 0:
				return "none";
			case 1:
				// Mode 1 wraps the URI's toString() in url(), so a URI of a.svg renders as
				// url(a.svg).
				return StringExtensions.format("url({0})", new Object[] { clipUri.toString() });
			case 2:
				return boxName(geometryBox);
			case 3:
				return this.basicShape.serializeDefault();
			case 4:
				// Mode 4 puts the box keyword, a space and then the shape, so
				// ofGeometryBoxAndShape(1, shape) renders as "border-box " followed by the shape's
				// default serialization.
				String box = boxName(geometryBox);
				String shape = basicShape.serializeDefault();
				return StringExtensions.format("{0} {1}", new Object[] { box, shape });
			case 5:
				return "inherit";
			case 6:
				return "initial";
			case 7:
				return "unset";
			default:
				throw new InvalidOperationException(
						StringExtensions.format("Unexpected value '{0}' has occurred", new Object[] { mode }));
		}
	}

	@Override
	public final String setParent(SerializationOptions options) {
		return HtmlCssSerializer.serializeDeclaration("clip-path", this.getValue(), options);
	}

	@Override
	public final void serializeTo(SerializationOptions options, TextWriter writer) {
		HtmlCssSerializer.writeDeclaration("clip-path", this.getValue(), options, writer);
	}

	/**
	 * The keyword constants pass a null URI and shape, plus a placeholder box of 1 that their
	 * modes never read.
	 */
	public static final ClipPath NONE = new ClipPath((byte) 0, (Uri) null, (byte) 1, (ComparableCssDataType) null);

	public static final ClipPath INHERIT = new ClipPath((byte) 5, (Uri) null, (byte) 1, (ComparableCssDataType) null);

	public static final ClipPath INITIAL = new ClipPath((byte) 6, (Uri) null, (byte) 1, (ComparableCssDataType) null);

	public static final ClipPath UNSET = new ClipPath((byte) 7, (Uri) null, (byte) 1, (ComparableCssDataType) null);

	/**
	 * Same references are equal, and a null on either side is unequal. Otherwise the modes must
	 * match, and after that only the mode's own fields are compared; the keyword modes 0 and 5 to
	 * 7 match on mode alone.
	 */
	private static boolean valuesEqual(ClipPath left, ClipPath right) {
		if (ObjectExtensions.referenceEquals(left, right)) {
			return true;
		} else if (!ObjectExtensions.referenceEquals((Object) null, right) && !ObjectExtensions.referenceEquals(left, null)) {
			if ((left.mode & 255) != (right.mode & 255)) {
				return false;
			} else if ((left.mode & 255) != 0 && (left.mode & 255) != 5 && (left.mode & 255) != 6
					&& (left.mode & 255) != 7) {
				if ((left.mode & 255) == 1) {
					return Uri.op_Equality(left.clipUri, right.clipUri);
				} else if ((left.mode & 255) == 2) {
					return left.geometryBox == right.geometryBox;
				} else if ((left.mode & 255) == 3) {
					return basicShapesEqual(left.basicShape, right.basicShape);
				} else if ((left.mode & 255) == 4) {
					// Mode 4 needs both the box and the shape to match, and the cheaper byte
					// comparison runs first.
					if (left.geometryBox != right.geometryBox) {
						return false;
					} else {
						return basicShapesEqual(left.basicShape, right.basicShape);
					}
				} else {
					throw new InvalidOperationException(
							StringExtensions.format("Unexpected value '{0}' has occurred", new Object[] { left.mode }));
				}
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * Treats two shapes as equal if they are the same reference, including both null. If only one
	 * is null they are unequal; otherwise the result is isSameAs.
	 */
	private static boolean basicShapesEqual(ComparableCssDataType first, ComparableCssDataType second) {
		if (ObjectExtensions.referenceEquals(first, second)) {
			return true;
		} else if (!ObjectExtensions.referenceEquals((Object) null, second) && !ObjectExtensions.referenceEquals(first, null)) {
			return first.isSameAs(second);
		} else {
			return false;
		}
	}

	@Override
	public boolean equals(Object other) {
		if (ObjectExtensions.referenceEquals((Object) null, other)) {
			return false;
		} else {
			return valuesEqual(this, Operators.as(other, ClipPath.class));
		}
	}

	/**
	 * Holds the enumeration data for the geometry-box codes: allValues is the whitelist the
	 * factories check against, and displayNames maps each code to a readable name.
	 */
	public static final class GeometryBox extends com.belvovio.editor.internal.c.a.ms.System.Enum
	{
		private GeometryBox() {
		}

		public static byte[] allValues() {
			return new byte[] { 0, 1, 2, 3, 4, 5, 6 };
		}

		public static Map<Byte, String> displayNames() {
			Map<Byte, String> result = new HashMap<Byte, String>();
			result.put((byte) 0, "MarginBox");
			result.put((byte) 1, "BorderBox");
			result.put((byte) 2, "PaddingBox");
			result.put((byte) 3, "ContentBox");
			result.put((byte) 4, "FillBox");
			result.put((byte) 5, "StrokeBox");
			result.put((byte) 6, "ViewBox");
			return result;
		}
	}

	/**
	 * Rejects a null URI up front, so mode 1 always has a URI to format.
	 */
	public static ClipPath fromUri(final Uri clipSourceUri) {
		if (InputValidator.isNull(clipSourceUri)) {
			throw new NullPointerException("clipSourceUri");
		}

		return new ClipPath((byte) 1, clipSourceUri, (byte) 1, null);
	}

	public static ClipPath ofGeometryBox(byte geometryBox) {
		// Only codes listed by GeometryBox.allValues (0 to 6) are accepted, which keeps boxName
		// from throwing later in getValue.
		if (!org.apache.commons.lang3.ArrayUtils.contains(ClipPath.GeometryBox.allValues(), geometryBox)) {
			throw new InvalidEnumArgumentException("geometryBox", geometryBox & 0xff,
					ObjectExtensions.getType(ClipPath.GeometryBox.class));
		}

		return new ClipPath((byte) 2, null, geometryBox, null);
	}

	public static ClipPath ofBasicShape(final ComparableCssDataType basicShape) {
		if (InputValidator.isNull(basicShape)) {
			throw new NullPointerException("input");
		}
		return new ClipPath((byte) 3, null, (byte) 1, basicShape);
	}

	/**
	 * Checks the box code before the shape, so when both are invalid the enum exception is the one
	 * thrown.
	 */
	public static ClipPath ofGeometryBoxAndShape(byte geometryBox, final ComparableCssDataType basicShape) {
		if (!org.apache.commons.lang3.ArrayUtils.contains(ClipPath.GeometryBox.allValues(), geometryBox)) {
			throw new InvalidEnumArgumentException("geometryBox", geometryBox & 0xff,
					ObjectExtensions.getType(ClipPath.GeometryBox.class));
		}

		if (InputValidator.isNull(basicShape)) {
			throw new NullPointerException("basicShape");
		}

		return new ClipPath((byte) 4, null, geometryBox, basicShape);
	}
}
