/*
 * Builds TIFF tags step by step into a private TiffOptions and adds each finished tag to r(). Each
 * step takes one value from the TiffOptions given by p() when that set holds the tag id, and
 * otherwise uses a fixed default. Width and height come from q() instead. The value is stored in
 * the private set, the tag with the matching id is looked up among its tags, and a null lookup
 * adds nothing. Subclasses change defaults or picked ids, and may swap the set through
 * a(TiffOptions).
 */
package com.belvovio.editor.internal.c.a.i.internal.iM;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.tiff.TiffDataType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffRational;
import com.belvovio.editor.internal.c.a.i.imageoptions.TiffOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.imaging.ab;
import com.belvovio.editor.internal.c.a.i.internal.imaging.bb;
import com.belvovio.editor.internal.c.a.i.internal.ch.b;

import java.util.function.Predicate;

/**
 * Represents TIFF options tag builder
 */
public class a extends g {
    /**
     * Set that every step writes into and picks tags from; the setter never lets it become null.
     */
    private TiffOptions a;

    public a(RasterImage image, TiffOptions options, Rectangle croppingRectangle) {
        super(image, options, croppingRectangle);

        // A fresh TiffOptions(16) is made here instead of using the options argument.
        this.a = new TiffOptions(16);
    }

    public TiffOptions a() {
        return this.a;
    }

    /**
     * Null is rejected because every step calls methods on this field.
     */
    public void a(TiffOptions value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        this.a = value;
    }

    @Override
    public void b() {
        TiffOptions tagOptions = this.a;
        // The width is read as unsigned 32 bits, so it is never sign-extended into a negative
        // long.
        tagOptions.setImageWidth(q().getWidth() & 0xFFFFFFFFL);
        // b.a is given this set's tags and a test for id 256; a null result adds no tag.
        TiffDataType imageWidth = b.a(tagOptions.getTags(), (Predicate<TiffDataType>) tag -> tag.getTagId() == 256);
        if (imageWidth != null) {
            r().addItem(imageWidth);
        }
    }

    @Override
    public void c() {
        TiffOptions tagOptions = this.a;
        tagOptions.setImageLength(q().getHeight() & 0xFFFFFFFFL);
        TiffDataType imageHeight = b.a(tagOptions.getTags(), (Predicate<TiffDataType>) tag -> tag.getTagId() == 257);
        if (imageHeight != null) {
            r().addItem(imageHeight);
        }
    }

    @Override
    public void d() {
        TiffOptions imageOptions = this.p();
        // The one-element default {1} is used only when p() lacks id 258.
        int[] bitsPerSample = new int[]{1};
        if (imageOptions.isTagPresent(258)) {
            bitsPerSample = imageOptions.getBitsPerSample();
        }

        TiffOptions tagOptions = this.a;
        tagOptions.setBitsPerSample(bitsPerSample);
        // Unlike the other steps, this one picks two ids, 258 and 277, and adds every element of
        // the returned array.
        TiffDataType[] types = bb.a(tagOptions.getTags(), new ab<TiffDataType>() {
            @Override
            public boolean a(TiffDataType tag) {
                return tag.getTagId() == 258 || tag.getTagId() == 277;
            }
        }, TiffDataType.class);
        for (TiffDataType type : types) {
            r().addItem(type);
        }
    }

    @Override
    public void e() {
        TiffOptions imageOptions = this.p();
        // Compression defaults to 1 when p() lacks id 259.
        int compression = 1;
        if (imageOptions.isTagPresent(259)) {
            compression = imageOptions.getCompression();
        }

        TiffOptions tagOptions = this.a;
        tagOptions.setCompression(compression);
        TiffDataType imageCompression = b.a(tagOptions.getTags(), (Predicate<TiffDataType>) tag -> tag.getTagId() == 259);
        if (imageCompression != null) {
            r().addItem(imageCompression);
        }
    }

    @Override
    public void f() {
        TiffOptions imageOptions = this.p();
        // Photometric defaults to 0 here; d and e override this step with their own defaults.
        int photometric = 0;
        if (imageOptions.isTagPresent(262)) {
            photometric = imageOptions.getPhotometric();
        }

        TiffOptions tagOptions = this.a;
        tagOptions.setPhotometric(photometric);
        TiffDataType photometricTag = b.a(tagOptions.getTags(), (Predicate<TiffDataType>) tag -> tag.getTagId() == 262);
        if (photometricTag != null) {
            r().addItem(photometricTag);
        }
    }

    @Override
    public void g() {
        TiffOptions imageOptions = this.p();
        // Defaults to a one-element array holding 0 when p() lacks id 273; strip byte counts below
        // follow the same rule.
        long[] stripOffsets = new long[]{0L};
        if (imageOptions.isTagPresent(273)) {
            stripOffsets = imageOptions.getStripOffsets();
        }

        TiffOptions tagOptions = this.a;
        tagOptions.setStripOffsets(stripOffsets);
        TiffDataType stripOffsetsTag = b.a(tagOptions.getTags(), (Predicate<TiffDataType>) tag -> tag.getTagId() == 273);
        if (stripOffsetsTag != null) {
            r().addItem(stripOffsetsTag);
        }
    }

    @Override
    public void h() {
        TiffOptions imageOptions = this.p();
        // 4294967295 is 2^32 - 1, the largest unsigned 32-bit value, used when p() lacks id 278.
        long rowsPerStrip = 4294967295L;
        if (imageOptions.isTagPresent(278)) {
            rowsPerStrip = imageOptions.getRowsPerStrip();
        }

        TiffOptions tagOptions = this.a;
        tagOptions.setRowsPerStrip(rowsPerStrip);
        TiffDataType stripRows = b.a(tagOptions.getTags(), (Predicate<TiffDataType>) tag -> tag.getTagId() == 278);
        if (stripRows != null) {
            r().addItem(stripRows);
        }
    }

    @Override
    public void i() {
        TiffOptions imageOptions = this.p();
        long[] stripByteCounts = new long[]{0L};
        if (imageOptions.isTagPresent(279)) {
            stripByteCounts = imageOptions.getStripByteCounts();
        }

        TiffOptions tagOptions = this.a;
        tagOptions.setStripByteCounts(stripByteCounts);
        TiffDataType stripCount = b.a(tagOptions.getTags(), (Predicate<TiffDataType>) tag -> tag.getTagId() == 279);
        if (stripCount != null) {
            r().addItem(stripCount);
        }
    }

    @Override
    public void j() {
        TiffOptions imageOptions = this.p();
        // Both resolutions default to TiffRational(96L) when p() lacks ids 282 and 283.
        TiffRational xResolution = new TiffRational(96L);
        if (imageOptions.isTagPresent(282)) {
            xResolution = imageOptions.getXresolution();
        }

        TiffOptions tagOptions = this.a;
        tagOptions.setXresolution(xResolution);
        TiffDataType xResolutionTag = b.a(tagOptions.getTags(), (Predicate<TiffDataType>) tag -> tag.getTagId() == 282);
        if (xResolutionTag != null) {
            r().addItem(xResolutionTag);
        }
    }

    @Override
    public void k() {
        TiffOptions imageOptions = this.p();
        TiffRational yResolution = new TiffRational(96L);
        if (imageOptions.isTagPresent(283)) {
            yResolution = imageOptions.getYresolution();
        }

        TiffOptions tagOptions = this.a;
        tagOptions.setYresolution(yResolution);
        TiffDataType yResolutionTag = b.a(tagOptions.getTags(), (Predicate<TiffDataType>) tag -> tag.getTagId() == 283);
        if (yResolutionTag != null) {
            r().addItem(yResolutionTag);
        }
    }

    @Override
    public void l() {
        TiffOptions imageOptions = this.p();
        // Resolution unit defaults to 2 when p() lacks id 296.
        int resolutionUnit = 2;
        if (imageOptions.isTagPresent(296)) {
            resolutionUnit = imageOptions.getResolutionUnit();
        }

        TiffOptions tagOptions = this.a;
        tagOptions.setResolutionUnit(resolutionUnit);
        TiffDataType resolutionTag = b.a(tagOptions.getTags(), (Predicate<TiffDataType>) tag -> tag.getTagId() == 296);
        if (resolutionTag != null) {
            r().addItem(resolutionTag);
        }
    }
}
