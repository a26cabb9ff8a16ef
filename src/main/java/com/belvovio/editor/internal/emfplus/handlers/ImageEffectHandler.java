/*
 * Parses an EMF+ serializable-object record into one of eleven image-effect objects. readRecord
 * reads a 16-byte GUID and a length-prefixed payload from the main reader, then opens a second
 * reader over just that payload. It picks the effect type by the GUID's position in EFFECT_GUIDS
 * and fills the effect's fields from the payload in a fixed order. The finished effect is attached
 * to the new record, which replaces the caller's record in the one-element array. readBuffer
 * copies the payload in bounded chunks.
 */
package com.belvovio.editor.internal.emfplus.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.dtyp.commondatastructures.GuidPacketRepresentation;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBlurEffect;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBrightnessContrastEffect;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusColorBalanceEffect;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusColorCurveEffect;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusColorLookupTableEffect;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusColorMatrixEffect;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusHueSaturationLightnessEffect;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusImageEffectsObjectType;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusLevelsEffect;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusRedEyeCorrectionEffect;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusSharpenEffect;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusTintEffect;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusSerializableObject;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.emfplushandling.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.io.ByteArrayOutputStream;

public class ImageEffectHandler extends EmfPlusRecordHandler {
	// Image effect GUIDs; the index of each matches its case in readRecord.
	public static final KeywordTable EFFECT_GUIDS = new KeywordTable(
			"{633C80A4-1843-482B-9EF2-BE2834C5FDD4}",
			"{D3A1DBE1-8EC4-4C17-9F4C-EA97AD1C343D}",
			"{537E597D-251E-48DA-9664-29CA496B70F8}",
			"{DD6A0022-58E4-4A67-9D9B-D48EB881A53D}",
			"{A7CE72A9-0F7F-40D7-B3CC-D0C02D5C3212}",
			"{718F2615-7933-40E3-A511-5F68FE14DD74}",
			"{8B2DD6C3-EB07-4D87-A5F0-7108E26A9C5F}",
			"{99C354EC-2A31-4F3A-8C34-17A803B33A25}",
			"{74D29D05-69A4-4266-9549-3CC52836B632}",
			"{63CBF3EE-C526-402C-8F71-62C540BF5142}",
			"{1077AF00-2848-4441-9489-44AD4C2D7A2C}");

	/**
	 * Upper bound on each readBytes call and on the output buffer's initial capacity, so a large
	 * declared BufferSize does not allocate its full length before any bytes arrive; for example,
	 * a size of 20000 is read as 8192, 8192, then 3616 bytes.
	 */
	private static final int READ_CHUNK_SIZE = 8192;

	/**
	 * record is an in/out slot: record[0] holds the generic record on entry and the typed
	 * serializable object on return. context is not used, and every path that does not throw
	 * returns true.
	 */
	@Override
	public boolean readRecord(EmfPlusRecord[] record, BinaryReader binaryReader, EmfPlusState context) {
		// The typed object is built from the generic record already in the slot, and every field
		// below is then read from the stream in order.
		EmfPlusSerializableObject emfPlusSerializableObject = new EmfPlusSerializableObject(record[0]);
		// The GUID is read as int, short, short, then a 64-bit long, 16 bytes in all; its string
		// form is what EFFECT_GUIDS is matched against, so that text must match the table entries
		// exactly.
		emfPlusSerializableObject.setObjectGuid(new GuidPacketRepresentation(binaryReader.readInt(), binaryReader.readShort(),
				binaryReader.readShort(), binaryReader.readInt64()));
		emfPlusSerializableObject.setBufferSize(binaryReader.readInt());
		// The size is read before the buffer, so the main reader advances past only the payload
		// bytes; all effect parsing then uses bufferReader, so how many bytes an effect case
		// consumes cannot move the main stream's position.
		emfPlusSerializableObject.setBuffer(readBuffer(binaryReader, emfPlusSerializableObject.getBufferSize()));
		BinaryReader bufferReader = new BinaryReader(new MemoryStream(emfPlusSerializableObject.getBuffer()));
		EmfPlusImageEffectsObjectType emfPlusImageEffectsObjectType;
        try {
            // A GUID whose string matches no table entry yields an index that no case handles, so
            // it reaches default and throws; the finally block still closes bufferReader.
            switch (EFFECT_GUIDS.indexOf(emfPlusSerializableObject.getObjectGuid().toString())) {
                case (0): {
                    BinaryReader reader = bufferReader;
                    EmfPlusBlurEffect emfPlusBlurEffect = new EmfPlusBlurEffect();
                    emfPlusBlurEffect.setBlurRadius(reader.readFloat());
                    // Any positive int sets expandEdge; zero and negative values give false.
                    emfPlusBlurEffect.setExpandEdge(reader.readInt() > 0);
                    emfPlusImageEffectsObjectType = emfPlusBlurEffect;
                    break;
                }
                case (1): {
                    BinaryReader reader = bufferReader;
                    EmfPlusBrightnessContrastEffect emfPlusBrightnessContrastEffect =
                            new EmfPlusBrightnessContrastEffect();
                    // Payload is two ints, brightness then contrast, 8 bytes.
                    emfPlusBrightnessContrastEffect.setBrightnessLevel(reader.readInt());
                    emfPlusBrightnessContrastEffect.setContrastLevel(reader.readInt());
                    emfPlusImageEffectsObjectType = emfPlusBrightnessContrastEffect;
                    break;
                }
                case (2): {
                    BinaryReader reader = bufferReader;
                    EmfPlusColorBalanceEffect emfPlusColorBalanceEffect = new EmfPlusColorBalanceEffect();
                    // Three ints in cyan-red, magenta-green, yellow-blue order, 12 bytes.
                    emfPlusColorBalanceEffect.setCyanRed(reader.readInt());
                    emfPlusColorBalanceEffect.setMagentaGreen(reader.readInt());
                    emfPlusColorBalanceEffect.setYellowBlue(reader.readInt());
                    emfPlusImageEffectsObjectType = emfPlusColorBalanceEffect;
                    break;
                }
                case (3): {
                    BinaryReader reader = bufferReader;
                    EmfPlusColorCurveEffect emfPlusColorCurveEffect = new EmfPlusColorCurveEffect();
                    // Three ints: adjustment, channel, intensity, in that order.
                    emfPlusColorCurveEffect.setCurveAdjustment(reader.readInt());
                    emfPlusColorCurveEffect.setCurveChannel(reader.readInt());
                    emfPlusColorCurveEffect.setAdjustmentIntensity(reader.readInt());
                    emfPlusImageEffectsObjectType = emfPlusColorCurveEffect;
                    break;
                }
                case (4): {
                    BinaryReader reader = bufferReader;
                    EmfPlusColorLookupTableEffect emfPlusColorLookupTableEffect =
                            new EmfPlusColorLookupTableEffect();
                    // Four 256-byte tables in blue, green, red, alpha order, 1024 bytes in all;
                    // the setter order must follow the byte order.
                    emfPlusColorLookupTableEffect.setBlueLookupTable(reader.readBytes(256));
                    emfPlusColorLookupTableEffect.setGreenLookupTable(reader.readBytes(256));
                    emfPlusColorLookupTableEffect.setRedLookupTable(reader.readBytes(256));
                    emfPlusColorLookupTableEffect.setAlphaLookupTable(reader.readBytes(256));
                    emfPlusImageEffectsObjectType = emfPlusColorLookupTableEffect;
                    break;
                }
                case (5): {
                    BinaryReader reader = bufferReader;
                    EmfPlusColorMatrixEffect emfPlusColorMatrixEffect = new EmfPlusColorMatrixEffect();
                    // Row-major 5x5 ints: row i takes the next five ints, so 25 ints or 100 bytes
                    // are read, and matrix[1][0] is the sixth int.
                    int[][] matrix = new int[5][];
                    for (int i = 0; i < 5; ++i) {
                        int[] emfPlusIntArray = new int[5];
                        for (int j = 0; j < 5; ++j) {
                            emfPlusIntArray[j] = reader.readInt();
                        }
                        matrix[i] = emfPlusIntArray;
                    }
                    emfPlusColorMatrixEffect.setMatrix(matrix);
                    emfPlusImageEffectsObjectType = emfPlusColorMatrixEffect;
                    break;
                }
                case (6): {
                    BinaryReader reader = bufferReader;
                    EmfPlusHueSaturationLightnessEffect effect = new EmfPlusHueSaturationLightnessEffect();
                    effect.setHueLevel(reader.readInt());
                    effect.setSaturationLevel(reader.readInt());
                    effect.setLightnessLevel(reader.readInt());
                    emfPlusImageEffectsObjectType = effect;
                    break;
                }
                case (7): {
                    BinaryReader reader = bufferReader;
                    EmfPlusLevelsEffect effect = new EmfPlusLevelsEffect();
                    // Highlight, midtone and shadow are read in that order, 12 bytes.
                    effect.setHighlight(reader.readInt());
                    effect.setMidTone(reader.readInt());
                    effect.setShadow(reader.readInt());
                    emfPlusImageEffectsObjectType = effect;
                    break;
                }
                case (8): {
                    BinaryReader reader = bufferReader;
                    EmfPlusRedEyeCorrectionEffect effect = new EmfPlusRedEyeCorrectionEffect();
                    effect.setNumberOfAreas(reader.readInt());
                    // The count read just before tells RectangleIo how many rectangles to read
                    // from the same payload reader, so the count must come first.
                    effect.setAreas(RectangleIo.readRectangles(effect.getNumberOfAreas(), reader));
                    emfPlusImageEffectsObjectType = effect;
                    break;
                }
                case (9): {
                    BinaryReader reader = bufferReader;
                    EmfPlusSharpenEffect sharpenEffect = new EmfPlusSharpenEffect();
                    // Two floats, radius then amount, 8 bytes.
                    sharpenEffect.setRadius(reader.readFloat());
                    sharpenEffect.setAmount(reader.readFloat());
                    emfPlusImageEffectsObjectType = sharpenEffect;
                    break;
                }
                case (10): {
                    BinaryReader reader = bufferReader;
                    EmfPlusTintEffect effect = new EmfPlusTintEffect();
                    // Two ints, hue then amount, 8 bytes.
                    effect.setHue(reader.readInt());
                    effect.setAmount(reader.readInt());
                    emfPlusImageEffectsObjectType = effect;
                    break;
                }
                default: {
                    // The message carries the GUID, so an unrecognised effect can be identified
                    // from the exception alone.
                    throw new EmfException(StringFormatter.concat(new Object[]{"Unknown ObjectGuid: ",
                            emfPlusSerializableObject.getObjectGuid()}));
                }
            }
        } finally {
            // Runs whether a case succeeds or default throws, so the in-memory reader is always
            // released; the main binaryReader is not closed here.
            bufferReader.close();
        }
		// The variable is definitely assigned here because every case sets it and default throws.
		emfPlusSerializableObject.setImageEffect(emfPlusImageEffectsObjectType);
		// Putting the typed object in record[0] is how the caller receives it.
		record[0] = emfPlusSerializableObject;
		return true;
	}

	/**
	 * Reads size bytes from reader into a new array in chunks of at most READ_CHUNK_SIZE. A
	 * negative size throws; zero returns an empty array without reading. If the reader returns
	 * null or an empty chunk, the loop stops and the result holds only the bytes received so far.
	 */
	private static byte[] readBuffer(BinaryReader reader, int size) {
		if (size < 0) {
			throw new EmfException(StringFormatter.concat(new Object[]{"Invalid BufferSize: ", size}));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, READ_CHUNK_SIZE));
		int remaining = size;
		while (remaining > 0) {
			byte[] chunk = reader.readBytes(Math.min(remaining, READ_CHUNK_SIZE));
			if (chunk == null || chunk.length == 0) {
				break;
			}
			out.write(chunk, 0, chunk.length);
			// Subtracting the actual chunk length rather than the requested one keeps remaining
			// correct when readBytes returns fewer bytes than asked.
			remaining -= chunk.length;
		}
		return out.toByteArray();
	}
}
