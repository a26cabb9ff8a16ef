/*
 * Runs through the tag numbers that a TagSource supplies and, for each one, calls the
 * TiffImageWriter method whose name ends in that same number. Tags that the target ImageInfo
 * already contains can be left out. The three constructors chain into the last one, which fills in
 * defaults: skipDisabled is true when not given, and codecs becomes a new CadEntity when not given
 * or null. Every field is final and set once, so one applier can be used with several ImageInfo
 * objects in turn. applyOptions only reads the options; all of its effects go through the builder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.applying;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.writers.TiffImageWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.CadEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags.TagSource;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.ImageInfo;

public class OptionsApplier
{
    /**
     * sets whether tags that already set shouln't be applied. <example>: tags that already are applied to TiffImage
     * shouldn't be applied to TiffOptions if same tags have been set before.
     */
    private final boolean skipDisabled;

    /**
     * tiff creator
     **/
    private final TiffImageWriter builder;

    /**
     * The source of the tag numbers that applyOptions walks. It is never null after construction,
     * because the main constructor puts a new CadEntity in place of a null argument.
     */
    private final TagSource codecs;

    /**
     * Keeps the skipping behaviour on by default. A tag the options already contain is then not
     * applied again.
     */
    public OptionsApplier(TiffImageWriter builder)
	{
        this(builder, true);
    }

    /**
     * Passes a null tag source on purpose, so the main constructor chooses the default CadEntity.
     */
    public OptionsApplier(TiffImageWriter builder, boolean skipDisabled)
	{
        this(builder, null, skipDisabled);
    }

    public OptionsApplier(TiffImageWriter builder, TagSource codecs, boolean skipDisabled)
	{
        // Only the builder is required; a null codecs argument is accepted and replaced below.
        if (builder == null)
            throw new ArgumentNullException("builder");

        this.skipDisabled = skipDisabled;
        this.builder = builder;

        // A default is built per instance here rather than shared, so each applier gets its own
        // CadEntity.
        this.codecs = codecs != null ? codecs : new CadEntity();
    }

    /**
     * Applies each known tag through the builder, skipping tags already set on the options when requested.
     *
     * @param imageOptions the image options.
     */
    public void applyOptions(ImageInfo imageOptions)
	{
        // The options are checked here, not in the constructor, because they are only needed when
        // the tags are applied.
        if (imageOptions == null)
            throw new ArgumentNullException("imageOptions");

        // The apply methods run in the order getTags returns its numbers, not in the order of the
        // cases below. Nothing records which tags have already been handled, so a number that
        // appears twice in that sequence calls its method twice.
        for (int tag : codecs.getTags())
		{
            // When skipDisabled is false, every tag passes this test. When it is true, only tags
            // missing from the options pass. For example, with skipDisabled true and options that
            // already hold 256, applyTag256 is not called, while 257 is still applied if it is
            // absent.
            if (!skipDisabled || !imageOptions.containsTag(tag))
			{
                // Each case maps a number N to applyTagN on the builder and nothing else. There is
                // no default branch, so a number without a case here does nothing and raises no
                // error. A new tag number needs both a case here and a matching builder method.
                switch (tag)
                {
                    // The cases are listed in ascending order only to make them easier to read.
                    // The switch dispatches by value, so reordering them does not change which
                    // method is called.
                    case 254:
                        builder.applyTag254();
                        break;
                    case 255:
                        builder.applyTag255();
                        break;
                    case 256:
                        builder.applyTag256();
                        break;
                    case 257:
                        builder.applyTag257();
                        break;
                    case 258:
                        builder.applyTag258();
                        break;
                    case 259:
                        builder.applyTag259();
                        break;
                    case 262:
                        builder.applyTag262();
                        break;
                    case 263:
                        builder.applyTag263();
                        break;
                    case 264:
                        builder.applyTag264();
                        break;
                    case 265:
                        builder.applyTag265();
                        break;
                    case 266:
                        builder.applyTag266();
                        break;
                    case 269:
                        builder.applyTag269();
                        break;
                    case 270:
                        builder.applyTag270();
                        break;
                    case 271:
                        builder.applyTag271();
                        break;
                    case 272:
                        builder.applyTag272();
                        break;
                    case 273:
                        builder.applyTag273();
                        break;
                    case 274:
                        builder.applyTag274();
                        break;
                    case 277:
                        builder.applyTag277();
                        break;
                    case 278:
                        builder.applyTag278();
                        break;
                    case 279:
                        builder.applyTag279();
                        break;
                    case 280:
                        builder.applyTag280();
                        break;
                    case 281:
                        builder.applyTag281();
                        break;
                    case 282:
                        builder.applyTag282();
                        break;
                    case 283:
                        builder.applyTag283();
                        break;
                    case 284:
                        builder.applyTag284();
                        break;
                    case 285:
                        builder.applyTag285();
                        break;
                    case 286:
                        builder.applyTag286();
                        break;
                    case 287:
                        builder.applyTag287();
                        break;
                    case 288:
                        builder.applyTag288();
                        break;
                    case 289:
                        builder.applyTag289();
                        break;
                    case 290:
                        builder.applyTag290();
                        break;
                    case 291:
                        builder.applyTag291();
                        break;
                    case 292:
                        builder.applyTag292();
                        break;
                    case 293:
                        builder.applyTag293();
                        break;
                    case 296:
                        builder.applyTag296();
                        break;
                    case 297:
                        builder.applyTag297();
                        break;
                    case 300:
                        builder.applyTag300();
                        break;
                    case 301:
                        builder.applyTag301();
                        break;
                    case 305:
                        builder.applyTag305();
                        break;
                    case 306:
                        builder.applyTag306();
                        break;
                    case 315:
                        builder.applyTag315();
                        break;
                    case 316:
                        builder.applyTag316();
                        break;
                    case 317:
                        builder.applyTag317();
                        break;
                    case 318:
                        builder.applyTag318();
                        break;
                    case 319:
                        builder.applyTag319();
                        break;
                    case 320:
                        builder.applyTag320();
                        break;
                    case 321:
                        builder.applyTag321();
                        break;
                    case 322:
                        builder.applyTag322();
                        break;
                    case 323:
                        builder.applyTag323();
                        break;
                    case 324:
                        builder.applyTag324();
                        break;
                    case 325:
                        builder.applyTag325();
                        break;
                    case 326:
                        builder.applyTag326();
                        break;
                    case 327:
                        builder.applyTag327();
                        break;
                    case 328:
                        builder.applyTag328();
                        break;
                    case 330:
                        builder.applyTag330();
                        break;
                    case 332:
                        builder.applyTag332();
                        break;
                    case 333:
                        builder.applyTag333();
                        break;
                    case 334:
                        builder.applyTag334();
                        break;
                    case 336:
                        builder.applyTag336();
                        break;
                    case 337:
                        builder.applyTag337();
                        break;
                    case 338:
                        builder.applyTag338();
                        break;
                    case 339:
                        builder.applyTag339();
                        break;
                    case 340:
                        builder.applyTag340();
                        break;
                    case 341:
                        builder.applyTag341();
                        break;
                    case 342:
                        builder.applyTag342();
                        break;
                    case 343:
                        builder.applyTag343();
                        break;
                    case 344:
                        builder.applyTag344();
                        break;
                    case 345:
                        builder.applyTag345();
                        break;
                    case 346:
                        builder.applyTag346();
                        break;
                    case 347:
                        builder.applyTag347();
                        break;
                    case 351:
                        builder.applyTag351();
                        break;

                    // The numbering jumps from 351 to 512. Any tag number in between, or any other
                    // number missing from this list, falls through the switch without effect.
                    case 512:
                        builder.applyTag512();
                        break;
                    case 513:
                        builder.applyTag513();
                        break;
                    case 514:
                        builder.applyTag514();
                        break;
                    case 515:
                        builder.applyTag515();
                        break;
                    case 517:
                        builder.applyTag517();
                        break;
                    case 518:
                        builder.applyTag518();
                        break;
                    case 519:
                        builder.applyTag519();
                        break;
                    case 520:
                        builder.applyTag520();
                        break;
                    case 521:
                        builder.applyTag521();
                        break;
                    case 529:
                        builder.applyTag529();
                        break;
                    case 530:
                        builder.applyTag530();
                        break;
                    case 531:
                        builder.applyTag531();
                        break;
                    case 532:
                        builder.applyTag532();
                        break;
                    case 700:
                        builder.applyTag700();
                        break;
                    // These numbers are larger than a short can hold but still fit easily in the
                    // int used by the loop.
                    case 32781:
                        builder.applyTag32781();
                        break;
                    case 32953:
                        builder.applyTag32953();
                        break;
                    case 33432:
                        builder.applyTag33432();
                        break;
                    case 34377:
                        builder.applyTag34377();
                        break;
                    case 34665:
                        builder.applyTag34665();
                        break;
                    case 34675:
                        builder.applyTag34675();
                        break;
                }
            }
        }
    }
}
