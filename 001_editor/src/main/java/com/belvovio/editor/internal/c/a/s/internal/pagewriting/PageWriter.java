/*
 * Maps a set of TIFF tag numbers onto calls of a page's per-tag write hooks. The constructor fixes
 * the page, the tag set (an OtherCodec when none is given) and the skip flag. write then walks the
 * set's getTagIds once, in the order that method returns them. It drops numbers the options
 * already contain when the flag asks for it, and sends each remaining number through a switch to
 * exactly one page method. write returns nothing and keeps no state of its own between calls, so
 * calling it twice calls each matching hook twice.
 */
package com.belvovio.editor.internal.c.a.s.internal.pagewriting;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.core.api.shared.internal.codecs.Codec;
import com.belvovio.editor.internal.core.api.shared.internal.codecs.OtherCodec;
import com.belvovio.editor.internal.tiff.tags.TagGroupBase;
import com.belvovio.editor.internal.tiff6.TiffOptions2;

/**
 * Drives a page (tag group) from a set of TIFF tag numbers: for each number of the set, in its
 * order, the page's write hook of that tag is called. The page collects the entries; the frame
 * writer then takes them with collectItems.
 */
public class PageWriter {
    /**
     * Never null: the constructor rejects a null page before any field is set. Every hook call in
     * write goes to this one object.
     */
    private final TagGroupBase page;
    /**
     * Never null after construction. The order of its getTagIds is the order in which write calls
     * the page's hooks.
     */
    private final Codec tagSet;

    /**
     * Whether tags the options already hold are left to the options (not written again).
     */
    private final boolean skipDefined;

    /**
     * A null tag set is replaced by the set of every known tag.
     */
    public PageWriter(TagGroupBase page, Codec tagSet, boolean skipDefined) {
        // Rejecting a null page here is what lets write call the hooks without a null check of its
        // own.
        if (page == null) {
            throw new ArgumentNullException("page");
        }
        this.page = page;
        // Only a null set is replaced. An empty set is kept as given, and then write checks its
        // options but calls no hook at all.
        this.tagSet = tagSet != null ? tagSet : new OtherCodec();
        this.skipDefined = skipDefined;
    }

    /**
     * Calls the page's write hook for each tag of the set, skipping the tags the options define
     * when asked to. Numbers with no hook are passed over.
     */
    public void write(TiffOptions2 options) {
        // This check runs whatever skipDefined is, so a null options throws even when the options
        // would never be consulted. No hook has run by then.
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        // A number that appears twice in the returned array is handled twice, and its hook is
        // called twice. The set itself is not copied or sorted here.
        for (int tag : tagSet.getTagIds()) {
            // The && short-circuits, so with skipDefined false containsTag is never called.
            // Example: with skipDefined true and options holding 256, writeImageWidth is not
            // called, while 257 still reaches writeImageLength if the options lack it.
            if (skipDefined && options.containsTag(tag)) {
                continue;
            }
            // There is no default branch. A number with no case, such as 260 (between 259 and
            // 262), ends the switch without any call and without an error, and the loop moves on.
            switch (tag) {
                // Each case ends in break, so one number never falls into the next case's hook.
                // Removing a break would make, for example, 254 also call writeSubfileType.
                case 254:
                    page.writeNewSubfileType();
                    break;
                case 255:
                    page.writeSubfileType();
                    break;
                case 256:
                    page.writeImageWidth();
                    break;
                case 257:
                    page.writeImageLength();
                    break;
                case 258:
                    page.writeBitsPerSample();
                    break;
                case 259:
                    page.writeCompression();
                    break;
                case 262:
                    page.writePhotometric();
                    break;
                case 263:
                    page.writeThresholding();
                    break;
                case 264:
                    page.writeCellWidth();
                    break;
                case 265:
                    page.writeCellLength();
                    break;
                case 266:
                    page.writeFillOrder();
                    break;
                case 269:
                    page.writeDocumentName();
                    break;
                case 270:
                    page.writeImageDescription();
                    break;
                case 271:
                    page.writeMake();
                    break;
                case 272:
                    page.writeModel();
                    break;
                case 273:
                    page.writeStripOffsets();
                    break;
                case 274:
                    page.writeOrientation();
                    break;
                case 277:
                    page.writeSamplesPerPixel();
                    break;
                case 278:
                    page.writeRowsPerStrip();
                    break;
                case 279:
                    page.writeStripByteCounts();
                    break;
                case 280:
                    page.writeMinSampleValue();
                    break;
                case 281:
                    page.writeMaxSampleValue();
                    break;
                case 282:
                    page.writeXResolution();
                    break;
                case 283:
                    page.writeYResolution();
                    break;
                case 284:
                    page.writePlanarConfiguration();
                    break;
                case 285:
                    page.writePageName();
                    break;
                case 286:
                    page.writeXPosition();
                    break;
                case 287:
                    page.writeYPosition();
                    break;
                case 288:
                    page.writeFreeOffsets();
                    break;
                case 289:
                    page.writeFreeByteCounts();
                    break;
                case 290:
                    page.writeGrayResponseUnit();
                    break;
                case 291:
                    page.writeGrayResponseCurve();
                    break;
                case 292:
                    page.writeT4Options();
                    break;
                case 293:
                    page.writeT6Options();
                    break;
                case 296:
                    page.writeResolutionUnit();
                    break;
                case 297:
                    page.writePageNumber();
                    break;
                case 300:
                    page.writeColorResponseUnit();
                    break;
                case 301:
                    page.writeTransferFunction();
                    break;
                case 305:
                    page.writeSoftware();
                    break;
                case 306:
                    page.writeDateTime();
                    break;
                case 315:
                    page.writeArtist();
                    break;
                case 316:
                    page.writeHostComputer();
                    break;
                case 317:
                    page.writePredictor();
                    break;
                case 318:
                    page.writeWhitePoint();
                    break;
                case 319:
                    page.writePrimaryChromaticities();
                    break;
                case 320:
                    page.writeColorMap();
                    break;
                case 321:
                    page.writeHalftoneHints();
                    break;
                case 322:
                    page.writeTileWidth();
                    break;
                case 323:
                    page.writeTileLength();
                    break;
                case 324:
                    page.writeTileOffsets();
                    break;
                case 325:
                    page.writeTileByteCounts();
                    break;
                case 326:
                    page.writeBadFaxLines();
                    break;
                case 327:
                    page.writeCleanFaxData();
                    break;
                case 328:
                    page.writeConsecutiveBadFaxLines();
                    break;
                case 330:
                    // Like every other case, this only asks the page to write its own entry for
                    // this number. What the entry holds is decided by the page, not here.
                    page.writeSubIfds();
                    break;
                case 332:
                    page.writeInkSet();
                    break;
                case 333:
                    page.writeInkNames();
                    break;
                case 334:
                    page.writeNumberOfInks();
                    break;
                case 336:
                    page.writeDotRange();
                    break;
                case 337:
                    page.writeTargetPrinter();
                    break;
                case 338:
                    page.writeExtraSamples();
                    break;
                case 339:
                    page.writeSampleFormat();
                    break;
                case 340:
                    page.writeSMinSampleValue();
                    break;
                case 341:
                    page.writeSMaxSampleValue();
                    break;
                case 342:
                    page.writeTransferRange();
                    break;
                case 343:
                    page.writeClipPath();
                    break;
                case 344:
                    page.writeXClipPathUnits();
                    break;
                case 345:
                    page.writeYClipPathUnits();
                    break;
                case 346:
                    page.writeIndexed();
                    break;
                case 347:
                    page.writeJpegTables();
                    break;
                case 351:
                    page.writeOpiProxy();
                    break;
                case 512:
                    page.writeJpegProc();
                    break;
                case 513:
                    page.writeJpegInterchangeFormat();
                    break;
                case 514:
                    page.writeJpegInterchangeFormatLength();
                    break;
                case 515:
                    page.writeJpegRestartInterval();
                    break;
                case 517:
                    page.writeJpegLosslessPredictors();
                    break;
                case 518:
                    page.writeJpegPointTransforms();
                    break;
                case 519:
                    page.writeJpegQTables();
                    break;
                case 520:
                    page.writeJpegDcTables();
                    break;
                case 521:
                    page.writeJpegAcTables();
                    break;
                case 529:
                    page.writeYCbCrCoefficients();
                    break;
                case 530:
                    page.writeYCbCrSubSampling();
                    break;
                case 531:
                    page.writeYCbCrPositioning();
                    break;
                case 532:
                    page.writeReferenceBlackWhite();
                    break;
                // The cases run in ascending numeric order down to the end, but the switch does
                // not depend on that order. Call order comes only from the tag set, so adding a
                // case anywhere changes nothing else.
                case 700:
                    page.writeXmpData();
                    break;
                case 32781:
                    page.writeImageId();
                    break;
                case 33432:
                    page.writeCopyright();
                    break;
                case 33723:
                    page.writeIptcData();
                    break;
                case 34377:
                    page.writePhotoshopData();
                    break;
                case 34665:
                    page.writeExifIfd();
                    break;
            }
        }
    }
}
