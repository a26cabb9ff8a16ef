/*
 * Converts between a packed 32-bit color word kept in shape options and an IColorFormat, in both
 * directions. On reading, applyColorRange or applyColorRangePair look up a property, and
 * applyColorOperations resolves special system indices 240 to 247 by redirecting to other
 * properties. Recursion is bounded by a shared stepsLeft budget, and applyColorWord finally sets a
 * system, scheme or RGB color and replaces the transforms with an optional alpha. On writing,
 * encodeColor packs the format into a word and writeColorOperations stores it along with any alpha
 * operation. applyColorValue and readColorValue translate to and from ColorIndexStruct, where 255
 * means reset and 254 an explicit color.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.imaging.util.GammaCorrection;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.ppt.records.ColorIndexStruct;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.PropertyWrapper;
import com.belvovio.editor.internal.ppt.records.RecordCollection;
import com.belvovio.editor.internal.ppt.records.ResourceLookup;
import com.belvovio.editor.internal.ppt.records.ShapeOption;

import java.util.Iterator;

class ColorConverter2 {

	static void applyColorWord(IColorFormat fillFormat, long colorVal, double opacity) {
		// The system bit 0x10000000 is tested before the scheme bit 0x08000000, so a word with
		// both bits set is treated as a system color.
		if ((colorVal & 268435456 & 4294967295L) != 0L) {
		  // System color
		  int bgrRed = (int) (colorVal & 4294967295L & 255L);
		  // Only low bytes 0 to 30 are stored as a system index; larger values still get the
		  // default color and the modifiers below.
		  if (bgrRed <= 30) {
		    // Index within the system palette
		    fillFormat.setSystemColor(bgrRed);
		  }
		  ((ColorFormat) fillFormat).setColorInternal(Color2.defaultColor().toColor());
		  // Byte 1 holds modifier flags and byte 2 their amount; for example, word 0x10FF0201
		  // gives index 1, flags 0x02 and amount 0xFF.
		  applyColorModifiers(fillFormat, (int) ((colorVal & 4294967295L) >> 8 & 255L), (int) ((colorVal & 4294967295L) >> 16 & 255L));
		} else if ((colorVal & 134217728 & 4294967295L) != 0L) {
		  // Scheme color
		  fillFormat.setSchemeColor(SchemeColors.clampLevel((int) (colorVal & 4294967295L & 255L)));
		} else {
		  ((ColorFormat) fillFormat).setColorInternal(MiscUtils.colorFromLong(colorVal));
		}
		// remove all color transforms
		fillFormat.getColorTransform().clear();
		// An opacity of 1.0 or more adds nothing; below that, alpha operation 5 carries the
		// fraction, for example 0.5.
		if (opacity < 1.0) {
		  fillFormat.getColorTransform().add(5, (float) opacity);
		}
	}

	/**
	 * Resolves the word found under property swappedBytes in a single container, starting with a
	 * budget of 8; colorVal is passed on to the lookup with it.
	 */
	static void applyColorRange(IColorFormat fillFormat, EscherContainer escherContainer, int swappedBytes, int opacity, long colorVal) {
		applyColorSteps(fillFormat, escherContainer, (EscherContainer) null, swappedBytes, opacity, colorVal, 8);
	}

	/**
	 * Same as applyColorRange, but the lookup also receives the second container.
	 */
	static void applyColorRangePair(IColorFormat fillFormat, EscherContainer escherContainer, EscherContainer escherContainer2, int swappedBytes, int opacity, long colorVal) {
		applyColorSteps(fillFormat, escherContainer, escherContainer2, swappedBytes, opacity, colorVal, 8);
	}

	/**
	 * Each call costs one step, and each redirect in applyColorOperations costs another, so from 8
	 * the budgets seen are 7, 5, 3, 1 and then -1. That allows at most four redirects.
	 */
	static void applyColorSteps(IColorFormat fillFormat, EscherContainer escherContainer, EscherContainer escherContainer2, int i, int opacity, long colorVal, int stepsLeft) {
		applyColorOperations(fillFormat, escherContainer, escherContainer2, ResourceLookup.getLongValue(escherContainer, escherContainer2, i, colorVal), opacity, stepsLeft - 1);
	}

	static void applyColorOperations(IColorFormat fillFormat, EscherContainer escherContainer, EscherContainer escherContainer2, long colorVal, int opacity, int stepsLeft) {
		// The opacity property is fixed point with 65536 as 1.0, so 32768 gives 0.5, and the 65536
		// passed to the lookup gives 1.0.
		double d = (ResourceLookup.getLongValue(escherContainer, escherContainer2, opacity, 65536L) & 4294967295L) / 65536.0;
		// A redirect happens only when the system bit is set, the low byte is 240 to 247 and
		// budget remains. Otherwise the word, even a special index, is applied as is.
		if ((colorVal & 4294967295L & 268435456 & 4294967295L) != 0L && (colorVal & 4294967295L & 255L & 4294967295L) >= 240L && (colorVal & 4294967295L & 255L & 4294967295L) <= 247L && stepsLeft > 0) {
		  // Special system color indices resolved from other shape properties
		  switch ((int) (colorVal & 4294967295L & 255L & 4294967295L)) {
		    case 241:
		      applyColorSteps(fillFormat, escherContainer, escherContainer2, 448, opacity, 0L, stepsLeft - 1);
		      break;
		    case 242:
		      applyColorSteps(fillFormat, escherContainer, escherContainer2, 448, opacity, 0L, stepsLeft - 1);
		      break;
		    case 243:
		      applyColorSteps(fillFormat, escherContainer, escherContainer2, 513, opacity, 0L, stepsLeft - 1);
		      break;
		    // Index 244 sets the default color directly, with no lookup and no clearing of the
		    // transforms.
		    case 244:
		      ((ColorFormat) fillFormat).setColorInternal(Color2.defaultColor().toColor());
		      break;
		    case 245:
		      applyColorSteps(fillFormat, escherContainer, escherContainer2, 387, opacity, 16777215L, stepsLeft - 1);
		      break;
		    case 246:
		      applyColorSteps(fillFormat, escherContainer, escherContainer2, 450, opacity, 16777215L, stepsLeft - 1);
		      break;
		    case 247:
		      // Index 247 reads property 385 when hasColorOverride holds for option 447, and
		      // property 448 otherwise.
		      if (hasColorOverride(ResourceLookup.getTypedEntry(escherContainer, 447), escherContainer, escherContainer2)) {
		        applyColorSteps(fillFormat, escherContainer, escherContainer2, 385, opacity, 16777215L, stepsLeft - 1);
		      } else {
		        applyColorSteps(fillFormat, escherContainer, escherContainer2, 448, opacity, 0L, stepsLeft - 1);
		      }
		      break;
		    // Only index 240 reaches this branch, since 241 to 247 are all listed.
		    default:
		      applyColorSteps(fillFormat, escherContainer, escherContainer2, 385, opacity, 16777215L, stepsLeft - 1);
		      break;
		  }
		  // The modifiers are added after the redirected color has cleared and rebuilt the
		  // transforms, so they follow any alpha operation.
		  applyColorModifiers(fillFormat, (int) ((colorVal & 4294967295L) >> 8 & 255L), (int) ((colorVal & 4294967295L) >> 16 & 255L));
		} else {
		  applyColorWord(fillFormat, colorVal, d);
		}
	}

	/**
	 * b carries the flag bits and b2 an amount from 0 to 255 that is scaled to a fraction by
	 * dividing by 255.
	 */
	private static void applyColorModifiers(IColorFormat fillFormat, int b, int b2) {
		if ((b & 128) != 0) {
		  fillFormat.getColorTransform().add(4);
		}
		// The low nibble selects one of five transforms; values 0 and 6 to 15 add nothing here.
		switch (b & 15) {
		  // Cases 1 and 2 wrap a single operation between operations 26 and 27.
		  case 1:
		    fillFormat.getColorTransform().add(26);
		    fillFormat.getColorTransform().add(1, b2 / 255.0F);
		    fillFormat.getColorTransform().add(27);
		    break;
		  case 2:
		    fillFormat.getColorTransform().add(26);
		    fillFormat.getColorTransform().add(0, b2 / 255.0F);
		    fillFormat.getColorTransform().add(27);
		    break;
		  // With b2 = 51, case 3 adds 0.2 to operations 18, 21 and 24, and case 4 adds -0.2.
		  case 3:
		    fillFormat.getColorTransform().add(18, b2 / 255.0F);
		    fillFormat.getColorTransform().add(21, b2 / 255.0F);
		    fillFormat.getColorTransform().add(24, b2 / 255.0F);
		    break;
		  case 4:
		    fillFormat.getColorTransform().add(18, -b2 / 255.0F);
		    fillFormat.getColorTransform().add(21, -b2 / 255.0F);
		    fillFormat.getColorTransform().add(24, -b2 / 255.0F);
		    break;
		  // Case 5 uses (b2 - 255) / 255, so b2 = 255 gives 0 and b2 = 0 gives -1.
		  case 5:
		    fillFormat.getColorTransform().add(3);
		    fillFormat.getColorTransform().add(18, (b2 - 255) / 255.0F);
		    fillFormat.getColorTransform().add(21, (b2 - 255) / 255.0F);
		    fillFormat.getColorTransform().add(24, (b2 - 255) / 255.0F);
		    break;
		}
		// Bits 0x20 and 0x40 each add operation 3, so a word with both bits set adds it twice.
		if ((b & 32) != 0) {
		  fillFormat.getColorTransform().add(3);
		}
		if ((b & 64) != 0) {
		  fillFormat.getColorTransform().add(3);
		}
	}

	/**
	 * Both property 447 entries are merged into one wrapper, and the answer is flag 16 when either
	 * entry exists. With neither entry, the answer is whether property 384 is below 10.
	 */
	static boolean hasColorOverride(ShapeOption option, EscherContainer escherContainer, EscherContainer escherContainer2) {
		PropertyWrapper wrapper = PropertyWrapper.wrap(new ShapeOption(447, 0L), false);
		wrapper.setFlag(28L, (byte) 1);
		ShapeOption option2 = null;
		if (escherContainer2 != null) {
		  option2 = ResourceLookup.getTypedEntry(escherContainer2, 447);
		}
		if (option2 != null) {
		  // The second container's entry is copied first and the given option last, so the given
		  // option is applied on top of it.
		  wrapper.copyFrom(option2);
		}
		if (option != null) {
		  wrapper.copyFrom(option);
		}
		int i;
		if (option != null || option2 != null) {
		  return wrapper.getFlag(16L) == 1;
		} else {
		  // For example, property 384 read as 4 gives true, and read as 10 gives false.
		  if ((ResourceLookup.getLongValue(escherContainer, escherContainer2,384, 10L) & 4294967295L) < 10L) {
		    i = 1;
		  } else {
		    i = 0;
		  }
		} 
		return i == 1;
	}

	/**
	 * Packs red in the low byte, then green, then blue. The scheme and system types put their
	 * index in the low byte and add the matching flag bit that applyColorWord tests.
	 */
	static long encodeColor(IColorFormat colorFormat, PresentationSlideWriter context) {
		long num = 0L;
		switch (colorFormat.getColorType()) {
		  case 1: {
		    // RGB
		    float float3 = colorFormat.getFloatR();
		    float float4 = colorFormat.getFloatG();
		    float float5 = colorFormat.getFloatB();
		    // One-element arrays let decodeGamma hand back new values, which are then read from
		    // index 0.
		    float[] packed = { float3 };
		    float[] packed2 = { float4 };
		    float[] packed3 = { float5 };
		    GammaCorrection.decodeGamma(packed, packed2, packed3);
		    float packed4 = packed[0];
		    float packed5 = packed2[0];
		    float packed6 = packed3[0];
		    byte packed7 = TypeHelper.toByte(packed4 * 100.0f, 13);
		    byte packed8 = TypeHelper.toByte(packed5 * 100.0f, 13);
		    byte packed9 = TypeHelper.toByte(packed6 * 100.0f, 13);
		    num = HexParser.toUInt32(packed7 & 255 | ((packed8 & 255) << 8) | ((packed9 & 255) << 16));
		    break;
		  }
		  // HSL is not encoded: the fixed word 8355711 is written and a warning is sent instead.
		  case 2:
		    num = HexParser.toUInt32(8355711);
		    context.sendWarning2("ColorType ColorType.HSL is not supported for saving yet", 2);
		    break;
		  case 3:
		    long idx = mapSchemeIndex(colorFormat.getSchemeColor());
		    // A mapped scheme color becomes, for example, 0x08000006 for scheme color 10. An
		    // unmapped one falls back to the raw RGB bytes.
		    if (idx != 254) {
		      byte packed4 = (byte) idx;
		      byte packed5 = 0;
		      byte packed6 = 0;
		      byte packed7 = 0;
		      num = HexParser.toUInt32(packed4 & 255 | ((packed5 & 255) << 8) | ((packed6 & 255) << 16) | ((packed7 & 255) << 24) | 134217728);
		    } else {
		      byte packed8 = colorFormat.getR();
		      byte packed9 = colorFormat.getG();
		      int num10 = colorFormat.getB();
		      num = HexParser.toUInt32(packed8 & 255 | ((packed9 & 255) << 8) | ((num10 & 255) << 16));
		    }
		    break;
		  case 4: {
		    // The cast keeps only the low 8 bits of the system color.
		    byte packed4 = (byte) colorFormat.getSystemColor();
		    byte packed5 = 0;
		    byte packed6 = 0;
		    byte packed7 = 0;
		    num = HexParser.toUInt32(packed4 & 255 | ((packed5 & 255) << 8) | ((packed6 & 255) << 16) | ((packed7 & 255) << 24) | 268435456);
		    break;
		  }
		  // Any other color type, including unknown values, is written as its RGB bytes.
		  default:
		    byte b = colorFormat.getR();
		    byte b2 = colorFormat.getG();
		    int i2 = colorFormat.getB();
		    num = HexParser.toUInt32((b & 255) | ((b2 & 255) << 8) | ((i2 & 255) << 16));
		    break;
		}
		return num;
	}

	/**
	 * A null format or type -1 writes nothing. Otherwise the color word goes under
	 * translateRecordId, and each alpha operation goes under colorRecordId as fixed point, so 0.5
	 * becomes 32768.
	 */
	static void writeColorOperations(IColorFormat colorFormat, RecordCollection records2, int translateRecordId, int colorRecordId, PresentationSlideWriter sink) {
		if (colorFormat == null || colorFormat.getColorType() == -1) {
		  return;
		}
		records2.addOrUpdate(new ShapeOption(translateRecordId, encodeColor(colorFormat, sink)));
		Iterator<IColorOperation> enumerator = colorFormat.getColorTransform().iterator();
		try {
		  while (enumerator.hasNext()) {
		    IColorOperation operation = (IColorOperation) enumerator.next();
		    long num;
		    // Only alpha is written; other operations are reported
		    if (operation.getOperationType() == 5) {
		      num = (long) TypeHelper.toUnsignedLong(operation.getParameter() * 65536.0f, 13);
		      records2.addOrUpdate(new ShapeOption(colorRecordId, num));
		    } else {
		      sink.sendWarning2(StringHelper.concat(new String[]
		        {
		          "ColorOperation #",
		          EnumFormatter.getName(ColorTransformOperation.class, operation.getOperationType()),
		          " is not implemented yet."
		        }), 2);
		    }
		  }
		} finally {
		  // The iterator is disposed in the finally block, so it is released even if writing
		  // throws.
		  if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
		    ((IDisposable) enumerator).dispose();
		  }
		}
	}

	/**
	 * Index 255 resets the color and 254 applies the stored color. Any other index is read as a
	 * clamped scheme level.
	 */
	static void applyColorValue(IColorFormat format, ColorIndexStruct colorIndex) {
		if (colorIndex.getIndex() == 255L) {
		  ((ColorFormat) format).resetColor();
		} else if (colorIndex.getIndex() == 254) {
		  ((ColorFormat) format).setColorInternal(colorIndex.getColor().toColor());
		} else {
		  // The byte cast and the mask keep only the low 8 bits, so 0x103 becomes 3.
		  format.setSchemeColor(SchemeColors.clampLevel((int) ((byte) colorIndex.getIndex() & 255)));
		}
	}

	/**
	 * Only 255 or 254 is produced, so a scheme color comes back as its current internal color.
	 */
	static ColorIndexStruct readColorValue(IColorFormat colorFormat) {
		return colorFormat == null || colorFormat.getColorType() == -1 ?
		  new ColorIndexStruct(255, Color2.empty.toColor()) :
		  new ColorIndexStruct(254, ((ColorFormat) colorFormat).getColorInternal().toColor());
	}

	/**
	 * Scheme colors 0 to 5 map to themselves, 10 maps to 6 and 11 to 7. Every other value gives
	 * 254, which encodeColor treats as unmapped.
	 */
	static long mapSchemeIndex(int schemeColor) {
		long result;
		switch (schemeColor) {
		  case 0:
		    result = 0L;
		    break;
		  case 1:
		    result = 1L;
		    break;
		  case 2:
		    result = 2L;
		    break;
		  case 3:
		    result = 3L;
		    break;
		  case 4:
		    result = 4L;
		    break;
		  case 5:
		    result = 5L;
		    break;
		  default:
		    switch (schemeColor) {
		      case 10:
		        result = 6L;
		        break;
		      case 11:
		        result = 7L;
		        break;
		      default:
		        result = 254L;
		        break;
		    }
		    break;
		}
		return result;
	}
}
