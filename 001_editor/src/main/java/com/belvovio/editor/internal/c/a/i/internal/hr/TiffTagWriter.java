/*
 * Turns a list of TIFF tag ids into calls on a TiffTagBuilder, one add method per recognised id.
 * The TiffTagSet supplies which ids and in what order, the TiffOptions passed to writeTags reports
 * which tags already exist, and onlyMissing decides whether those are skipped. The writer holds
 * only final fields, so writeTags may be called repeatedly, each call reissuing the builder calls
 * for the ids that pass the filter.
 */
package com.belvovio.editor.internal.c.a.i.internal.hr;

import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.hp.TiffTagBuilder;
import com.belvovio.editor.internal.c.a.i.internal.hs.FallbackTagSet;
import com.belvovio.editor.internal.c.a.i.internal.hs.TiffTagSet;

public class TiffTagWriter
{
	/**
	 * Receives every add call; its type decides what each tag holds, while the writer only decides
	 * which adds run.
	 */
	private final TiffTagBuilder builder;
	/**
	 * Fixed at construction; a null argument is replaced by FallbackTagSet, so writeTags never
	 * sees a null set.
	 */
	private final TiffTagSet tagSet;
	/**
	 * Read on every pass of writeTags against the options given to that call, so one writer can
	 * fill different options differently.
	 */
	private final boolean onlyMissing;

	/**
	 * Defaults to writing only missing tags, with FallbackTagSet as the set.
	 */
	public TiffTagWriter(TiffTagBuilder builder)
	{
		this(builder, true);
	}

	public TiffTagWriter(TiffTagBuilder builder, boolean onlyMissing)
	{
		this(builder, null, onlyMissing);
	}

	/**
	 * Only builder is required: a null tagSet is swapped for FallbackTagSet, while a null builder
	 * throws ArgumentNullException before any field is set.
	 */
	public TiffTagWriter(TiffTagBuilder builder, TiffTagSet tagSet, boolean onlyMissing)
	{
		if (builder == null)
		{
			throw new ArgumentNullException("builder");
		}
		this.onlyMissing = onlyMissing;
		this.builder = builder;
		this.tagSet = tagSet != null ? tagSet : new FallbackTagSet();
	}

	/**
	 * Walks the set's ids in their stored order, so builder calls follow that order and not the
	 * order of the cases below; with a strip DefaultTagSet that is 256, 257, 258, 259, 262, 273,
	 * 277, 278, 279, 282, 283, 296, 320, 338. An id listed twice in a set is handled twice.
	 */
	public void writeTags(TiffOptions imageOptions)
	{
		if (imageOptions == null)
		{
			throw new ArgumentNullException("imageOptions");
		}

		for (int tagId : tagSet.getTagIds())
		{
			// tags already present in the options are kept when only missing ones are written
			if (this.onlyMissing && imageOptions.isTagPresent(tagId))
			{
				// Example: with onlyMissing true and 282 reported present, addXResolution is
				// skipped while 283 still reaches addYResolution.
				continue;
			}

			// Ids with no case, such as 260 or 261, match nothing and are dropped without error,
			// so a new id in a tag set has no effect until a case for it is added here.
			switch (tagId)
			{

				// Each case makes exactly one builder call and then breaks, so no id ever runs a
				// neighbouring case's method.
				case 254:
				{
					builder.addNewSubfileType();
					break;
				}
				case 255:
				{
					builder.addSubfileType();
					break;
				}
				case 256:
				{
					builder.addImageWidth();
					break;
				}
				case 257:
				{
					builder.addImageLength();
					break;
				}
				case 258:
				{
					builder.addBitsPerSample();
					break;
				}
				case 259:
				{
					builder.addCompression();
					break;
				}

				case 262:
				{
					builder.addPhotometric();
					break;
				}
				case 263:
				{
					builder.addThreshholding();
					break;
				}
				case 264:
				{
					builder.addCellWidth();
					break;
				}
				case 265:
				{
					builder.addCellLength();
					break;
				}
				case 266:
				{
					builder.addFillOrder();
					break;
				}
				case 269:
				{
					builder.addDocumentName();
					break;
				}
				case 270:
				{
					builder.addImageDescription();
					break;
				}
				case 271:
				{
					builder.addMake();
					break;
				}
				case 272:
				{
					builder.addModel();
					break;
				}
				// The strip group 273, 278, 279 and the tile group 322 to 325 are both handled
				// here; which group appears is decided by the tag set, DefaultTagSet picking one
				// by its isTiled flag.
				case 273:
				{
					builder.addStripOffsets();
					break;
				}
				case 274:
				{
					builder.addOrientation();
					break;
				}

				case 277:
				{
					builder.addSamplesPerPixel();
					break;
				}
				case 278:
				{
					builder.addRowsPerStrip();
					break;
				}
				case 279:
				{
					builder.addStripByteCounts();
					break;
				}
				case 280:
				{
					builder.addMinSampleValue();
					break;
				}
				case 281:
				{
					builder.addMaxSampleValue();
					break;
				}
				case 282:
				{
					builder.addXResolution();
					break;
				}
				case 283:
				{
					builder.addYResolution();
					break;
				}
				case 284:
				{
					builder.addPlanarConfiguration();
					break;
				}

				case 285:
				{
					builder.addPageName();
					break;
				}
				case 286:
				{
					builder.addXPosition();
					break;
				}
				case 287:
				{
					builder.addYPosition();
					break;
				}
				case 288:
				{
					builder.addFreeOffsets();
					break;
				}
				case 289:
				{
					builder.addFreeByteCounts();
					break;
				}
				case 290:
				{
					builder.addGrayResponseUnit();
					break;
				}
				case 291:
				{
					builder.addGrayResponseCurve();
					break;
				}
				case 292:
				{
					builder.addT4Options();
					break;
				}
				case 293:
				{
					builder.addT6Options();
					break;
				}

				case 296:
				{
					builder.addResolutionUnit();
					break;
				}
				case 297:
				{
					builder.addPageNumber();
					break;
				}


				case 300:
				{
					builder.addColorResponseUnit();
					break;
				}
				case 301:
				{
					builder.addTransferFunction();
					break;
				}


				case 305:
				{
					builder.addSoftware();
					break;
				}
				case 306:
				{
					builder.addDateTime();
					break;
				}

				case 315:
				{
					builder.addArtist();
					break;
				}
				case 316:
				{
					builder.addHostComputer();
					break;
				}
				case 317:
				{
					builder.addPredictor();
					break;
				}
				case 318:
				{
					builder.addWhitePoint();
					break;
				}
				case 319:
				{
					builder.addPrimaryChromaticities();
					break;
				}
				case 320:
				{
					builder.addColorMap();
					break;
				}
				case 321:
				{
					builder.addHalftoneHints();
					break;
				}
				case 322:
				{
					builder.addTileWidth();
					break;
				}
				case 323:
				{
					builder.addTileLength();
					break;
				}
				case 324:
				{
					builder.addTileOffsets();
					break;
				}
				case 325:
				{
					builder.addTileByteCounts();
					break;
				}

				case 326:
				{
					builder.addBadFaxLines();
					break;
				}
				case 327:
				{
					builder.addCleanFaxData();
					break;
				}
				case 328:
				{
					builder.addConsecutiveBadFaxLines();
					break;
				}

				case 330:
				{
					builder.addSubIfds();
					break;
				}

				case 332:
				{
					builder.addInkSet();
					break;
				}
				case 333:
				{
					builder.addInkNames();
					break;
				}
				case 334:
				{
					builder.addNumberOfInks();
					break;
				}
				case 336:
				{
					builder.addDotRange();
					break;
				}
				case 337:
				{
					builder.addTargetPrinter();
					break;
				}
				case 338:
				{
					builder.addExtraSamples();
					break;
				}
				case 339:
				{
					builder.addSampleFormat();
					break;
				}
				case 340:
				{
					builder.addSMinSampleValue();
					break;
				}
				case 341:
				{
					builder.addSMaxSampleValue();
					break;
				}
				case 342:
				{
					builder.addTransferRange();
					break;
				}

				case 343:
				{
					builder.addClipPath();
					break;
				}
				case 344:
				{
					builder.addXClipPathUnits();
					break;
				}
				case 345:
				{
					builder.addYClipPathUnits();
					break;
				}

				case 346:
				{
					builder.addIndexed();
					break;
				}
				case 347:
				{
					builder.addJpegTables();
					break;
				}
				case 351:
				{
					builder.addOpiProxy();
					break;
				}
				case 512:
				{
					builder.addJpegProc();
					break;
				}
				case 513:
				{
					builder.addJpegInterchangeFormat();
					break;
				}
				case 514:
				{
					builder.addJpegInterchangeFormatLength();
					break;
				}

				case 515:
				{
					builder.addJpegRestartInterval();
					break;
				}
				case 517:
				{
					builder.addJpegLosslessPredictors();
					break;
				}
				case 518:
				{
					builder.addJpegPointTransforms();
					break;
				}
				case 519:
				{
					builder.addJpegQTables();
					break;
				}
				case 520:
				{
					builder.addJpegDcTables();
					break;
				}

				case 521:
				{
					builder.addJpegAcTables();
					break;
				}
				case 529:
				{
					builder.addYCbCrCoefficients();
					break;
				}
				case 530:
				{
					builder.addYCbCrSubSampling();
					break;
				}
				case 531:
				{
					builder.addYCbCrPositioning();
					break;
				}
				case 532:
				{
					builder.addReferenceBlackWhite();
					break;
				}
				// Cases are matched by value, so those from 700 upward need not be ascending;
				// 34377 before 33432 and 34675 before 34665 change nothing.
				case 700:
				{
					builder.addXmp();
					break;
				}
				case 32781:
				{
					builder.addImageId();
					break;
				}

				case 32953:
				{
					builder.addImageReferencePoints();
					break;
				}

				case 34377:
				{
					builder.addPhotoshop();
					break;
				}

				case 33432:
				{
					builder.addCopyright();
					break;
				}

				case 34675:
				{
					builder.addIccProfile();
					break;
				}

				case 34665:
				{
					builder.addExifIfd();
					break;
				}
			}
		}
	}
}
