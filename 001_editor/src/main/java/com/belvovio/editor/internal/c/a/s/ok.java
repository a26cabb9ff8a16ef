/*
 * Turns drawing calls for paths, rectangles, images and text into nodes of an output tree instead
 * of pixels: finished elements normally go through w9(node), which appends them to the open
 * container kq or, when none is open, to the root group ix. Drawing state is shared across calls
 * in fields: the pen it and fill ng_3 chosen just before an element is emitted, the transform mp
 * whose q0().ut() goes on each element, and the rectangle c9 used as the area of hyperlink
 * actions. A shape hyperlink set by ky(IHyperlink) goes on the next emitted shape or image only,
 * while a text hyperlink set by w9(IHyperlink) goes on every text line until cleared. Containers
 * nest through w9(String), which opens one, and ut(), which returns to its parent, so those calls
 * must pair. Picture fills register their encoded bytes in ix() when it is non-null, and the
 * generic image overload reuses bytes found there.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.UriFormatException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * The helpers kq(), ix(), c9() and the three-argument w9 check used below are inherited. kq(),
 * ix() and c9() are separate from the fields kq, ix and c9, and q0() is overridden below to return
 * mp rather than the field q0.
 */
final class ok extends qo {
    /**
     * Point width from the constructor, returned by v6() and passed on by mp(); the scale set on
     * the root group does not use it.
     */
    private final float xb_4;
    /**
     * Point height from the constructor, returned by po().
     */
    private final float q0;
    /**
     * Pixel size. Its ky() and ut() are the divisors in the root scale, and after conversion by
     * ut.dz they are also what eb() and xb() return.
     */
    private com.belvovio.editor.internal.c.a.s.internal.c2.zd b4 = new com.belvovio.editor.internal.c.a.s.internal.c2.zd();
    /**
     * Current fill: the value attached to an emitted element when useFill is true. Draw calls set
     * it just before emitting.
     */
    private com.belvovio.editor.internal.c.a.s.internal.za.ky ng_3;
    /**
     * Current pen, attached when usePen is true. It is set from line.kq(), and the arrowhead code
     * may set it to null.
     */
    private com.belvovio.editor.internal.c.a.s.internal.za.b4 it;
    /**
     * Current transform returned by q0(); q0().ut() is attached to each element and group when it
     * is emitted.
     */
    private com.belvovio.editor.internal.c.a.s.internal.za.xb mp;
    /**
     * Root group of the output. Nodes go here whenever no container is open, and the constructor
     * passes it the scale matrix.
     */
    private com.belvovio.editor.internal.c.a.s.internal.af.q0 ix = new com.belvovio.editor.internal.c.a.s.internal.af.q0();
    /**
     * Innermost open container, or null. w9(String) sets it and ut() moves it to the parent.
     */
    private com.belvovio.editor.internal.c.a.s.internal.af.p6 kq;
    /**
     * Text hyperlink, attached to every text line built while this field is non-null.
     */
    private IHyperlink kx_2;
    /**
     * Shape hyperlink, and with p6 the flag that it has been used. p6 becomes true once the link
     * is attached, so only the first element emitted after ky(IHyperlink) receives it.
     */
    private IHyperlink x6_2;
    private boolean p6;
    /**
     * Metafile switch from the constructor. When true, emf and wmf bytes are rendered to bitmaps
     * at a chosen size before being embedded.
     */
    private final boolean me;
    /**
     * Rectangle used as the area of every hyperlink action built by ut(IHyperlink). Linked text
     * lines and linked pictures assign it.
     */
    private com.belvovio.editor.internal.c.a.s.internal.c2.o7 c9 = new com.belvovio.editor.internal.c.a.s.internal.c2.o7();
    /**
     * Font source; its w9 resolves the font used to measure text. The constructor requires it to
     * be non-null.
     */
    private final kf n9;
    /**
     * Optional map from a slide's own index to the index used in slide-jump actions. Indices past
     * its end keep their original value.
     */
    private List<Integer> zy_2;
    /**
     * Context read for the compliance check in text drawing and for the URL rule in
     * ut(IHyperlink).
     */
    private yq wm;

    ok(int pixelWidth, int pixelHeight, float pointWidth, float pointHeight, boolean convertMetafiles, yq context,
            kf fontsManager, List<Integer> slideIndexMap) {
        super((com.belvovio.editor.internal.c.a.s.internal.c2.ky) null);
        // Only fontsManager is checked here. context is read later, when text is drawn or an
        // external link is built, so a null context fails at that point.
        if (fontsManager == null) {
            throw new ArgumentNullException("fontsManager");
        }
        this.wm = context;
        n9 = fontsManager;
        this.xb_4 = pointWidth;
        q0 = pointHeight;
        me = convertMetafiles;
        this.zy_2 = slideIndexMap;
        // pointSize is derived from the pixel values through eb.ky with 72.0, not from pointWidth
        // and pointHeight.
        com.belvovio.editor.internal.c.a.s.internal.c2.zd pointSize = new com.belvovio.editor.internal.c.a.s.internal.c2.zd((float) com.belvovio.editor.internal.c.a.s.internal.i1.eb.ky(pixelWidth,
                72.0), (float) com.belvovio.editor.internal.c.a.s.internal.i1.eb.ky(pixelHeight, 72.0));
        // b4 must hold the pixel size before the call on the constructor's last line, which
        // divides by it. Moving that call above this assignment would divide by the zd created at
        // declaration.
        b4 = new com.belvovio.editor.internal.c.a.s.internal.c2.zd(pixelWidth, pixelHeight);
        mp = new com.belvovio.editor.internal.c.a.s.internal.za.xb();
        c9 = new com.belvovio.editor.internal.c.a.s.internal.c2.o7(0.0F, 0.0F, 0.0F, 0.0F);
        // Sets the root scale to pointSize over the pixel size on each axis. For example, 960
        // pixels against 720 points gives 0.75.
        w9(pointSize.v6());
    }

    @Override
    public void w9(com.belvovio.editor.internal.c.a.s.internal.k4.b4 path, q1p line, pq fill) {
        if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(fill, pg5.class) && w9(path, line, (pg5) fill)) {
            pg5 pictureFill = (pg5) fill;
            // ky embeds the image bytes whole, while w9(pg5) renders a tile and crops it.
            if (w9(pictureFill.zy())) {
                ky(pictureFill);
            } else {
                w9(pictureFill);
            }
        } else {
            boolean usePen = false;
            boolean useFill = false;
            // c9 is passed to v6 on path.b4() before the element is emitted, ahead of any shape
            // hyperlink action built from c9.
            path.b4().v6(c9);
            int mode = 0;
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(fill, ceg.class)) {
                ceg patternFill = (ceg) fill;
                com.belvovio.editor.internal.c.a.s.internal.za.mp patternBrush = null;
                // If building the pattern brush throws, the error goes to ya.w9 and ng_3 falls
                // back to r3.ky(fill). patternBrush then stays null, so the transform step is
                // skipped, but useFill is still set.
                try {
                    patternBrush = r3.w9(patternFill);
                } catch (RuntimeException e) {
                    com.belvovio.editor.internal.c.a.s.internal.xo.ya.w9(e);
                    ng_3 = r3.ky(fill);
                }
                if (patternBrush != null) {
                    com.belvovio.editor.internal.c.a.s.internal.za.xb transform = kq();
                    // The matrix takes only the first four components of kq() and forces both
                    // offsets to 0.0F, so translation plays no part.
                    com.belvovio.editor.internal.c.a.s.internal.k4.c9 matrix = new com.belvovio.editor.internal.c.a.s.internal.k4.c9(transform.dz(),
                            transform.v6(), transform.po(), transform.eb(), 0.0F, 0.0F);
                    // counter the current transform so the pattern keeps its own scale
                    if (!matrix.ky() && matrix.ut()) {
                        // The matrix is inverted only when ky() is false and ut() is true;
                        // otherwise patternBrush keeps its own transform.
                        matrix.eb();
                        float[] elements = matrix.w9();
                        patternBrush.w9(new com.belvovio.editor.internal.c.a.s.internal.za.xb(elements[0], elements[1], elements[2], elements[3], 0.0F,
                                0.0F));
                    }
                    ng_3 = patternBrush;
                }
                useFill = true;
            } else if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(fill, kl.class)) {
                ng_3 = w9((kl) fill);
                useFill = true;
            } else if (fill != null && fill.dz() != 0) {
                ng_3 = r3.w9(fill);
                useFill = true;
            }
            if (line != null && line.po()) {
                path.mp();
                // withArrows is 1 only when a begin or end arrow style is set and w9(path) returns
                // false. The styles are q0 and b4, the same values passed to the arrowheads.
                int withArrows = line.b4() == 0 && line.q0() == 0 || w9(path) ? 0 : 1;
                // With no arrows and ky() of -1 or 0, the plain pen from line.kq() strokes the
                // path.
                if (withArrows == 0 && (line.ky() == -1 || line.ky() == 0)) {
                    it = line.kq();
                    usePen = true;
                } else {
                    com.belvovio.editor.internal.c.a.s.internal.c2.zy pen = line.kx();
                    // With arrows, the fill chosen above is not emitted here. w9(path, line) emits
                    // the body with the pen only and then sets ng_3 itself for the arrowheads, and
                    // this method returns.
                    if (withArrows != 0) {
                        w9(path, line);
                        return;
                    }
                    // Otherwise the path and the pen from kx() go through ky.w9 and ng.w9 before
                    // emitting.
                    ky.w9(pen, path);
                    com.belvovio.editor.internal.c.a.s.internal.i1.ng.w9(path, pen);
                    // Without a fill, the path is emitted filled with the line's color, with no
                    // pen and mode 1. With a fill, the earlier ng_3 is used and no pen is
                    // attached.
                    if (fill == null) {
                        ng_3 = new com.belvovio.editor.internal.c.a.s.internal.za.it(com.belvovio.editor.internal.c.a.s.internal.d8.w9.w9(line.eb()
                                .ds()));
                        useFill = true;
                        it = null;
                        mode = 1;
                    }
                }
            }
            w9(path, usePen, useFill, mode);
        }
    }

    /**
     * Draws a line with arrowheads as up to three elements. The inherited w9(path, line, begin,
     * end) returns the body and fills the two one-slot arrays with the arrowhead paths or null,
     * then each present arrowhead follows. The body is emitted before ng_3 is set because it uses
     * the pen alone.
     */
    private void w9(com.belvovio.editor.internal.c.a.s.internal.k4.b4 path, q1p line) {
        com.belvovio.editor.internal.c.a.s.internal.k4.b4 beginInit = null;
        com.belvovio.editor.internal.c.a.s.internal.k4.b4 endInit = null;
        com.belvovio.editor.internal.c.a.s.internal.k4.b4[] beginRef = {beginInit};
        com.belvovio.editor.internal.c.a.s.internal.k4.b4[] endRef = {endInit};
        com.belvovio.editor.internal.c.a.s.internal.k4.b4 body = w9(path, line, beginRef, endRef);
        com.belvovio.editor.internal.c.a.s.internal.k4.b4 beginArrow = beginRef[0];
        com.belvovio.editor.internal.c.a.s.internal.k4.b4 endArrow = endRef[0];
        it = line.kq();
        boolean usePen = true;
        boolean useFill = false;
        int mode = 1;
        // For each arrowhead present, the matching setter on the body pen receives 0: ky for the
        // begin end, ut for the far end.
        if (beginArrow != null) {
            it.ky(0);
        }
        if (endArrow != null) {
            it.ut(0);
        }
        w9(body, usePen, useFill, mode);
        // Arrowhead fill: the line's own color when line.po is null, w9(kl) when it is a kl, and
        // r3.w9 of it otherwise.
        if (line.po == null) {
            ng_3 = new com.belvovio.editor.internal.c.a.s.internal.za.it(com.belvovio.editor.internal.c.a.s.internal.d8.w9.w9(line.eb()
                    .ds()));
        } else if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(line.po, kl.class)) {
            ng_3 = w9((kl) line.po);
        } else {
            ng_3 = r3.w9(line.po);
        }
        if (beginArrow != null) {
            // The pen is fetched again for each arrowhead because the style-5 branch changes its
            // settings and the other branch sets it to null.
            it = line.kq();
            it.ky(0);
            w9(beginArrow, line.q0());
        }
        if (endArrow != null) {
            it = line.kq();
            it.ut(0);
            w9(endArrow, line.b4());
        }
    }

    private void w9(com.belvovio.editor.internal.c.a.s.internal.k4.b4 path, byte arrowStyle) {
        // style 5 is stroked only, every other arrowhead is stroked and filled
        if (arrowStyle == 5) {
            it.ky(2);
            it.ut(2);
            it.po(0);
            it.dz(0);
            w9(path, true, false, 1);
        } else {
            // Clearing it makes the emit step attach a null pen even though usePen is true, so
            // this arrowhead's look comes from ng_3.
            it = null;
            w9(path, true, true, 1);
        }
    }

    /**
     * Renders a tiled picture fill into one bitmap and embeds it. A texture brush is built for the
     * bounds moved to the origin and scaled when the inherited test asks for it. It is painted
     * over a tile of tileSize clipped to the fill bounds, and the bounds-sized part is copied out
     * of the tile. That part is encoded, registered in ix() when present, and emitted as a picture
     * at the placement position. Each bitmap and graphics object is released in a finally block.
     */
    private void w9(pg5 pictureFill) {
        com.belvovio.editor.internal.c.a.s.internal.c2.o7 placement = pictureFill.gi().mp();
        com.belvovio.editor.internal.c.a.s.internal.c2.o7 bounds = pictureFill.kq().mp();
        com.belvovio.editor.internal.c.a.s.internal.c2.o7 localBounds = new com.belvovio.editor.internal.c.a.s.internal.c2.o7(0.0F,
                0.0F, bounds.b4(), bounds.ut());
        pictureFill.ut(localBounds.mp());
        com.belvovio.editor.internal.c.a.s.internal.c2.x6 image = pictureFill.j3();
        // tileSize comes from the inherited ky(bounds) and sets the size of the tile bitmap.
        com.belvovio.editor.internal.c.a.s.internal.c2.gi tileSize = ky(bounds.mp()).dz();
        com.belvovio.editor.internal.c.a.s.internal.c2.o7[] boundsRef = {localBounds};
        com.belvovio.editor.internal.c.a.s.internal.c2.hs textureBrush = r3.w9(pictureFill, this, boundsRef);
        boundsRef[0].v6(localBounds);
        pictureFill.ky(localBounds.mp());
        float scale = 1.0F;
        // scale stays 1.0F unless the inherited check holds. In that case the scale found for the
        // tile is applied to the brush and also multiplies the crop size below.
        if (w9(pictureFill, tileSize.dz(), textureBrush, localBounds.mp())) {
            float[] scaleRef = {1.0F};
            w9(tileSize.dz(), textureBrush, scaleRef).ut(tileSize);
            scale = scaleRef[0];
            textureBrush.ut(scale, scale);
        }
        int pixelFormat = image.b4();
        // Images that zy.dz flags get a fixed pixel format for the tile instead of their own
        // format.
        if (com.belvovio.editor.internal.c.a.s.internal.xo.zy.dz(image)) {
            pixelFormat = 2498570;
        }
        com.belvovio.editor.internal.c.a.s.internal.c2.ky tile = new com.belvovio.editor.internal.c.a.s.internal.c2.ky(tileSize.ky(),
                tileSize.ut(), pixelFormat);
        try {
            tile.w9();
            com.belvovio.editor.internal.c.a.s.internal.c2.kx graphics = com.belvovio.editor.internal.c.a.s.internal.c2.kx.w9(tile);
            try {
                graphics.xb(3);
                graphics.v6(2);
                com.belvovio.editor.internal.c.a.s.internal.k4.b4 clip = new com.belvovio.editor.internal.c.a.s.internal.k4.b4();
                clip.ky(new com.belvovio.editor.internal.c.a.s.internal.c2.o7(bounds.ng(), bounds.it(), tileSize.ky(), tileSize.ut()));
                // inverseX and inverseY are reciprocals of elements [0] and [3] of the brush's
                // xb() matrix. For example, 2.0 with bounds.ng() of 10 gives an offset of 10 * 0.5
                // * 2 = 10. When both are 1, no offset is applied.
                float inverseX = 1.0F / textureBrush.xb().w9()[0];
                float inverseY = 1.0F / textureBrush.xb().w9()[3];
                if (inverseX != 1.0F || inverseY != 1.0F) {
                    textureBrush.dz(bounds.ng() * inverseX * 2.0F, bounds.it() * inverseY * 2.0F);
                }
                graphics.w9(textureBrush, clip);
            } finally {
                if (graphics != null) {
                    graphics.dispose();
                }
            }
            // The crop size is the fill bounds times scale; 100 by 60 at scale 1.5 gives 150 by 90
            // before ut.dz turns them into ints.
            int cropWidth = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(bounds.b4() * scale), 13);
            int cropHeight = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(bounds.ut() * scale), 13);
            com.belvovio.editor.internal.c.a.s.internal.c2.ky cropped = new com.belvovio.editor.internal.c.a.s.internal.c2.ky(cropWidth,
                    cropHeight);
            byte[] encoded;
            try {
                cropped.w9();
                com.belvovio.editor.internal.c.a.s.internal.c2.kx croppedGraphics = com.belvovio.editor.internal.c.a.s.internal.c2.kx.w9(cropped);
                try {
                    croppedGraphics.xb(3);
                    croppedGraphics.v6(2);
                    // The source corner is bounds.ng() and bounds.it() after ge.ky, the same
                    // corner the clip used when the tile was painted.
                    int srcX = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.ky((double) bounds.ng())),
                            14);
                    int srcY = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.ky((double) bounds.it())),
                            14);
                    croppedGraphics.w9(tile, new com.belvovio.editor.internal.c.a.s.internal.c2.h2(0, 0, cropWidth, cropHeight),
                            new com.belvovio.editor.internal.c.a.s.internal.c2.h2(srcX, srcY, cropWidth, cropHeight), 2);
                } finally {
                    if (croppedGraphics != null) {
                        croppedGraphics.dispose();
                    }
                }
                encoded = com.belvovio.editor.internal.c.a.s.internal.xo.zy.w9((com.belvovio.editor.internal.c.a.s.internal.c2.x6) cropped);
            } finally {
                if (cropped != null) {
                    cropped.dispose();
                }
            }
            // Registration stores the decoded image together with its bytes. The image overload
            // below searches these entries and reuses the bytes of an equal image.
            if (ix() != null) {
                com.belvovio.editor.internal.c.a.s.internal.ve.eb key = com.belvovio.editor.internal.c.a.s.internal.ve.eb.w9(encoded);
                com.belvovio.editor.internal.c.a.s.internal.c2.x6 cachedImage = com.belvovio.editor.internal.c.a.s.internal.xo.zy.b4(encoded);
                ix().ix().w9(key, new com.belvovio.editor.internal.c.a.s.internal.ve.po(cachedImage, encoded));
            }
            // The picture is placed at the placement origin after ge.w9 with 1, sized by
            // placement.xb(), with an all-zero crop.
            int left = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9((double) placement.ng(),
                    (short) 1)), 14);
            int top = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9((double) placement.it(),
                    (short) 1)), 14);
            w9(new com.belvovio.editor.internal.c.a.s.internal.af.c9(new com.belvovio.editor.internal.c.a.s.internal.c2.gg(left,
                    top), placement.xb().v6(), encoded, new com.belvovio.editor.internal.c.a.s.internal.m9.xb(0.0, 0.0, 0.0, 0.0)));
        } finally {
            if (tile != null) {
                tile.dispose();
            }
        }
    }

    /**
     * Embeds the picture fill's image bytes as one picture at its gi() rectangle, without tiling.
     * The bytes come from hk() when that entry exists and its ut() holds, otherwise from the
     * image. When neither zy.ky nor zy.w9 holds, a ColorChange may recolor a decoded copy and the
     * result is registered in ix(). When one of them holds and me is set, the bytes are rendered
     * to a bitmap at a scaled size.
     */
    private void ky(pg5 pictureFill) {
        com.belvovio.editor.internal.c.a.s.internal.c2.o7 rect = pictureFill.gi().mp();
        int left = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9((double) rect.ng(),
                (short) 1)), 14);
        int top = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9((double) rect.it(),
                (short) 1)), 14);
        com.belvovio.editor.internal.c.a.s.internal.c2.zd size = new com.belvovio.editor.internal.c.a.s.internal.c2.zd(rect.b4(),
                rect.ut());
        com.belvovio.editor.internal.c.a.s.internal.af.q0 group = new com.belvovio.editor.internal.c.a.s.internal.af.q0();
        com.belvovio.editor.internal.c.a.s.internal.ve.po cached = pictureFill.hk();
        byte[] imageBytes;
        if (cached != null && cached.ut()) {
            imageBytes = cached.dz();
        } else {
            imageBytes = ((PPImage) pictureFill.zy().getImage()).eb();
        }
        if (!com.belvovio.editor.internal.c.a.s.internal.xo.zy.ky(imageBytes)
                && !com.belvovio.editor.internal.c.a.s.internal.xo.zy.w9(imageBytes)) {
            // Bytes taken from a cache entry skip decoding unless zy.dz flags them.
            if (cached == null || com.belvovio.editor.internal.c.a.s.internal.xo.zy.dz(imageBytes)) {
                com.belvovio.editor.internal.c.a.s.internal.c2.ky bitmap = new com.belvovio.editor.internal.c.a.s.internal.c2.ky(new com.belvovio.editor.internal.c.a.s.internal.q3.ix(imageBytes));
                try {
                    ColorChange[] changes = {null};
                    // The && stops before changes[0].dz() when no ColorChange was found, because
                    // the helper leaves changes[0] null in that case.
                    int recolor = w9(pictureFill.zy().getImageTransform(), changes) && changes[0].dz() ? 1 : 0;
                    ColorChange change = changes[0];
                    if (recolor != 0) {
                        com.belvovio.editor.internal.c.a.s.internal.c2.ky target;
                        // A bitmap whose format fails x6.ut is first converted to the fixed
                        // format; p5.w9 then paints the target color with 99.
                        if (!com.belvovio.editor.internal.c.a.s.internal.c2.x6.ut(bitmap.b4())) {
                            target = bitmap.w9(new com.belvovio.editor.internal.c.a.s.internal.c2.o7(0.0F, 0.0F, bitmap.ix(),
                                    bitmap.eb()), 2498570);
                        } else {
                            target = bitmap;
                        }
                        com.belvovio.editor.internal.c.a.s.internal.xo.p5.w9(target,
                                ((ColorFormat) change.getToColor()).dz().ds(), 99);
                        com.belvovio.editor.internal.c.a.s.internal.q3.ix stream = new com.belvovio.editor.internal.c.a.s.internal.q3.ix();
                        try {
                            target.w9(stream, com.belvovio.editor.internal.c.a.s.internal.n7.ng.b4());
                            imageBytes = stream.toArray();
                        } finally {
                            if (stream != null) {
                                stream.dispose();
                            }
                        }
                    }
                } finally {
                    if (bitmap != null) {
                        bitmap.dispose();
                    }
                }
                if (ix() != null) {
                    com.belvovio.editor.internal.c.a.s.internal.ve.eb key = com.belvovio.editor.internal.c.a.s.internal.ve.eb.w9(imageBytes);
                    com.belvovio.editor.internal.c.a.s.internal.c2.x6 cachedImage = com.belvovio.editor.internal.c.a.s.internal.xo.zy.b4(imageBytes);
                    ix().ix().w9(key, new com.belvovio.editor.internal.c.a.s.internal.ve.po(cachedImage, imageBytes));
                }
            }
        } else if (me) {
            // ix().b4() of 96 gives a scale of 4, so a 100 by 50 picture is rendered at 400 by
            // 200; a value of 192 gives a scale of 8.
            float scale = 4.0F * (ix().b4() / 96.0F);
            imageBytes = w9(imageBytes, new com.belvovio.editor.internal.c.a.s.internal.c2.zd(size.ky() * scale, size.ut() * scale).v6());
        }
        com.belvovio.editor.internal.c.a.s.internal.af.c9 picture = new com.belvovio.editor.internal.c.a.s.internal.af.c9(new com.belvovio.editor.internal.c.a.s.internal.c2.gg(left,
                top), size.v6(), imageBytes, pictureFill.it());
        // Alternative text comes from the nearest PictureFrame above the fill's shape, when one
        // exists.
        PictureFrame frame = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(pictureFill.gg().getParent_Immediate(),
                PictureFrame.class);
        if (frame != null) {
            picture.w9(frame.getAlternativeText());
        }
        group.w9(picture);
        // Each group carries q0().ut() taken at emit time.
        group.w9(q0().ut());
        w9(group);
    }

    /**
     * Finds the first ColorChange in the list. changes[0] is reset to null first, so a null or
     * empty list, or one without a ColorChange, returns false and leaves changes[0] null. The
     * iterator is disposed in finally when it is IDisposable, on both the match and no-match
     * exits.
     */
    private boolean w9(IImageTransformOperationCollection collection, ColorChange[] changes) {
        changes[0] = null;
        if (collection != null && collection.size() != 0) {
            Iterator iterator = collection.iterator();
            try {
                IImageTransformOperation operation;
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }
                    operation = (IImageTransformOperation) iterator.next();
                } while (!com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(operation, ColorChange.class));
                changes[0] = (ColorChange) operation;
                return true;
            } finally {
                if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        return false;
    }

    /**
     * Converts a path into one output element. Point types are read as unsigned, points are
     * grouped into subpaths, hu.w9 merges the subpaths into one element, and that element is
     * emitted with the given pen, fill and mode flags.
     */
    private void w9(com.belvovio.editor.internal.c.a.s.internal.k4.b4 path, boolean usePen, boolean useFill, int mode) {
        com.belvovio.editor.internal.c.a.s.internal.c2.gg[] points = path.v6();
        byte[] types = path.po();
        int[] typeValues = new int[types.length];
        for (int index = 0; index < types.length; index++) {
            // Masking with 0xff reads each type as 0 to 255. Without it a byte with the top bit
            // set would be negative: (byte) 0x81 is -127 as a byte but 129 after the mask.
            typeValues[index] = types[index] & 0xff;
        }
        // split the path into subpaths, each starting at a point of type 0
        List subpaths = new List<>();
        wn subpath = null;
        for (int index = 0; index < typeValues.length; index++) {
            // Only type value 0 starts a subpath. Points before the first such point belong to no
            // subpath and are skipped.
            if (typeValues[index] == 0) {
                subpath = new wn();
                subpaths.addItem(subpath);
            }
            if (subpath != null) {
                // The 0x80 bit marks the subpath through w9(true), and the point is still added
                // with its full type value.
                if ((typeValues[index] & 0x80) == 128) {
                    subpath.w9(true);
                }
                subpath.w9(points[index].dz(), typeValues[index]);
            }
        }
        com.belvovio.editor.internal.c.a.s.internal.af.gg element = new com.belvovio.editor.internal.c.a.s.internal.af.gg();
        Iterator iterator = subpaths.iterator();
        try {
            while (iterator.hasNext()) {
                wn item = (wn) iterator.next();
                com.belvovio.editor.internal.c.a.s.internal.af.gg[] elementRef = {element};
                // hu.w9 receives the element through a one-slot array and may replace it, so
                // element is read back after each subpath.
                hu.w9(elementRef, item.ut(), item.ky(), item.w9());
                element = elementRef[0];
            }
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        w9(element, usePen, useFill, mode);
    }

    @Override
    public void w9(com.belvovio.editor.internal.c.a.s.internal.c2.x6 image, int x, int y) {
        // Draws at the image's own ix() by eb() size.
        w9(image, new com.belvovio.editor.internal.c.a.s.internal.c2.gg(x, y),
                new com.belvovio.editor.internal.c.a.s.internal.c2.zd(image.ix(), image.eb()));
    }

    @Override
    public void w9(com.belvovio.editor.internal.c.a.s.internal.c2.x6 image, int x, int y, int width, int height) {
        w9(image, new com.belvovio.editor.internal.c.a.s.internal.c2.gg(x, y),
                new com.belvovio.editor.internal.c.a.s.internal.c2.zd(width, height));
    }

    @Override
    public void w9(com.belvovio.editor.internal.c.a.s.internal.c2.x6 image, float x, float y, float width, float height) {
        w9(image, new com.belvovio.editor.internal.c.a.s.internal.c2.gg(x, y),
                new com.belvovio.editor.internal.c.a.s.internal.c2.zd(width, height));
    }

    /**
     * Embeds an image as a picture. When ix() is non-null, its entries are searched for the first
     * value whose ut() holds and whose ky() equals the image, and that value's bytes are reused.
     * The labeled block exits with encoded still null when nothing matches, and the image is then
     * encoded fresh. A pending shape hyperlink is attached before the picture is appended.
     */
    private void w9(com.belvovio.editor.internal.c.a.s.internal.c2.x6 image,
            com.belvovio.editor.internal.c.a.s.internal.c2.gg location,
            com.belvovio.editor.internal.c.a.s.internal.c2.zd size) {
        byte[] encoded = null;
        // reuse the bytes of an already cached image if present
        if (ix() != null) {
            Iterator iterator = ix().ix().ky().iterator();
            search: {
                try {
                    KeyValuePair entry;
                    do {
                        if (!iterator.hasNext()) {
                            break search;
                        }
                        entry = (KeyValuePair) iterator.next();
                    } while (!((com.belvovio.editor.internal.c.a.s.internal.ve.po) entry.getValue()).ut()
                            || !image.equals(((com.belvovio.editor.internal.c.a.s.internal.ve.po) entry.getValue()).ky()));
                    encoded = ((com.belvovio.editor.internal.c.a.s.internal.ve.po) entry.getValue()).dz();
                } finally {
                    if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
        }
        if (encoded == null) {
            com.belvovio.editor.internal.c.a.s.internal.q3.ix stream = new com.belvovio.editor.internal.c.a.s.internal.q3.ix();
            try {
                image.w9(stream, com.belvovio.editor.internal.c.a.s.internal.n7.ng.b4());
                encoded = stream.toArray();
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }
        com.belvovio.editor.internal.c.a.s.internal.af.c9 picture = new com.belvovio.editor.internal.c.a.s.internal.af.c9(location.dz(),
                size.v6(), encoded, new com.belvovio.editor.internal.c.a.s.internal.m9.xb(0.0, 0.0, 0.0, 0.0));
        // A shape hyperlink attaches only once. When the link's shape is an IGeometryShape, c9
        // becomes that shape's box; otherwise c9 is passed to the picture's ut().
        if (x6_2 != null && !p6) {
            IGeometryShape shape = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(((Hyperlink) x6_2).ng(),
                    IGeometryShape.class);
            if (shape != null) {
                c9 = new com.belvovio.editor.internal.c.a.s.internal.c2.o7(shape.getX(), shape.getY(),
                        shape.getWidth(), shape.getHeight());
            } else {
                picture.ut().v6(c9);
            }
            picture.w9(ut(x6_2));
            p6 = true;
        }
        w9(picture);
    }

    /**
     * Wraps a picture in its own group carrying the current transform and appends the group.
     */
    private void w9(com.belvovio.editor.internal.c.a.s.internal.af.c9 picture) {
        com.belvovio.editor.internal.c.a.s.internal.af.q0 group = new com.belvovio.editor.internal.c.a.s.internal.af.q0();
        group.w9(picture);
        group.w9(q0().ut());
        w9(group);
    }

    @Override
    public void w9(com.belvovio.editor.internal.c.a.s.internal.c2.h2 rect, q1p line, pq fill) {
        // Converts an integer rectangle to a float one, passing b4, ng, q0 and ky in that order.
        w9(new com.belvovio.editor.internal.c.a.s.internal.c2.o7(rect.b4(), rect.ng(), rect.q0(), rect.ky()).mp(), line, fill);
    }

    @Override
    public void w9(com.belvovio.editor.internal.c.a.s.internal.c2.o7 rect, q1p line, pq fill) {
        com.belvovio.editor.internal.c.a.s.internal.k4.b4 path = new com.belvovio.editor.internal.c.a.s.internal.k4.b4();
        path.ky(rect.mp());
        if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(fill, pg5.class) && w9(path, line, (pg5) fill)) {
            pg5 pictureFill = (pg5) fill;
            if (w9(pictureFill.zy())) {
                ky(pictureFill);
            } else {
                w9(pictureFill);
            }
        } else {
            rect.v6(c9);
            boolean usePen = false;
            boolean useFill = false;
            float resolution = 288.0F;
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(fill, kl.class)) {
                ng_3 = w9((kl) fill, resolution);
                useFill = true;
            } else if (fill != null && fill.dz() != 0) {
                ng_3 = r3.w9(fill, resolution);
                useFill = true;
            }
            if (line != null && line.po()) {
                it = line.kq();
                usePen = true;
            }
            w9(com.belvovio.editor.internal.c.a.s.internal.af.gg.w9(rect.mp()), usePen, useFill);
        }
    }

    @Override
    public void ky(com.belvovio.editor.internal.c.a.s.internal.c2.o7 rect, q1p line, pq fill) {
        rect.v6(c9);
        boolean usePen = false;
        boolean useFill = false;
        if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(fill, kl.class)) {
            ng_3 = w9((kl) fill);
            useFill = true;
        } else if (fill != null && fill.dz() != 0) {
            ng_3 = r3.w9(fill);
            useFill = true;
        }
        if (line != null && line.po()) {
            it = line.kq();
            usePen = true;
        }
        w9(com.belvovio.editor.internal.c.a.s.internal.af.gg.w9(rect.mp()), usePen, useFill);
    }

    @Override
    public void w9(IPPImage image, com.belvovio.editor.internal.c.a.s.internal.c2.o7 bounds,
            com.belvovio.editor.internal.c.a.s.internal.c2.o7 sourceRect, o5 imageOptions) {
        // sourceRect is not used; the image is drawn into bounds.
        w9(image, bounds.mp(), imageOptions);
    }

    @Override
    public void w9(IPPImage image, com.belvovio.editor.internal.c.a.s.internal.c2.o7 bounds, o5 imageOptions) {
        // An image whose width or height is below 1 emits nothing.
        if (image.getWidth() >= 1 && image.getHeight() >= 1) {
            com.belvovio.editor.internal.c.a.s.internal.c2.zd size = new com.belvovio.editor.internal.c.a.s.internal.c2.zd(bounds.b4(),
                    bounds.ut());
            com.belvovio.editor.internal.c.a.s.internal.af.q0 group = new com.belvovio.editor.internal.c.a.s.internal.af.q0();
            // The bytes are converted as metafiles when me is set, then pass through the color
            // step with xb.dz.
            byte[] imageBytes = w9(image, size.v6());
            // A null imageOptions gives an all-zero crop.
            com.belvovio.editor.internal.c.a.s.internal.m9.xb crop = imageOptions == null
                    ? new com.belvovio.editor.internal.c.a.s.internal.m9.xb(0.0, 0.0, 0.0, 0.0) : imageOptions.w9();
            group.w9(new com.belvovio.editor.internal.c.a.s.internal.af.c9(bounds.po().dz(), bounds.xb().v6(), imageBytes, crop));
            group.w9(q0().ut());
            w9(group);
            return;
        }
    }

    /**
     * Builds one text line node. The text is measured with the resolved font. The line then gets
     * either the brush with an outline pen or plain colors, a kerning flag, and per-glyph advances
     * when spacing is set. It also gets the current transform and location, an optional text
     * hyperlink, a placeholder code and a language id.
     */
    private com.belvovio.editor.internal.c.a.s.internal.af.kq w9(com.belvovio.editor.internal.c.a.s.internal.d8.ky font,
            com.belvovio.editor.internal.c.a.s.internal.za.ky brush,
            com.belvovio.editor.internal.c.a.s.internal.c2.xb strokeColor,
            com.belvovio.editor.internal.c.a.s.internal.c2.xb textColor,
            com.belvovio.editor.internal.c.a.s.internal.c2.gg location, String text, d4s style) {
        // drop a surrounding left-to-right override / pop directional formatting pair
        if (text.length() > 1 && text.charAt(0) == '\u202d' && text.charAt(text.length() - 1) == '\u202c') {
            text = com.belvovio.editor.internal.c.a.s.ms.System.sz.ky(text, 1, text.length() - 2);
        }
        com.belvovio.editor.internal.c.a.s.internal.sr.ky measurer = new com.belvovio.editor.internal.c.a.s.internal.sr.ky();
        com.belvovio.editor.internal.c.a.s.internal.af.kq line;
        try {
            com.belvovio.editor.internal.c.a.s.internal.c2.it resolvedFont = n9.w9(font.eb(), font.xb(), font.ky());
            com.belvovio.editor.internal.c.a.s.internal.d8.w9 fillColor = new com.belvovio.editor.internal.c.a.s.internal.d8.w9(textColor.eb());
            // The outline color is strokeColor when xb.ky matches it against xb.dz, and the preset
            // d8.w9.xp otherwise.
            com.belvovio.editor.internal.c.a.s.internal.d8.w9 outlineColor = com.belvovio.editor.internal.c.a.s.internal.c2.xb.ky(strokeColor,
                    com.belvovio.editor.internal.c.a.s.internal.c2.xb.dz)
                    ? new com.belvovio.editor.internal.c.a.s.internal.d8.w9(strokeColor.eb())
                    : com.belvovio.editor.internal.c.a.s.internal.d8.w9.xp;
            com.belvovio.editor.internal.c.a.s.internal.c2.zd measured = new com.belvovio.editor.internal.c.a.s.internal.c2.zd();
            // measuring is tried up to three times before the error is rethrown
            int attempt = 0;
            // measurer is disposed by the outer finally even when the third failure is rethrown.
            while (attempt < 3) {
                try {
                    measurer.w9(text, resolvedFont).ky(measured);
                } catch (RuntimeException e) {
                    if (attempt == 2) {
                        throw e;
                    }
                    attempt++;
                    continue;
                }
                break;
            }
            com.belvovio.editor.internal.c.a.s.internal.za.b4 outlinePen = new com.belvovio.editor.internal.c.a.s.internal.za.b4(outlineColor);
            // With a brush, the line is built from it plus the outline pen and gets style.zy()
            // separately. Without one, the solid colors are used.
            if (brush != null) {
                line = new com.belvovio.editor.internal.c.a.s.internal.af.kq(font, brush, outlinePen, location.dz(), text, measured.v6(),
                        style.x6());
                line.w9(style.zy());
            } else {
                line = new com.belvovio.editor.internal.c.a.s.internal.af.kq(font, fillColor, outlineColor, location.dz(), text, measured.v6(),
                        style.x6(), style.zy());
            }
            line.w9(w9(style, font.xb(), font.w9(), text));
            // with character spacing, store each glyph's advance
            if (!com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(style.x6()) && style.x6() != 0.0F) {
                com.belvovio.editor.internal.c.a.s.internal.af.kx.w9 advances = new com.belvovio.editor.internal.c.a.s.internal.af.kx.w9();
                for (int index = 0; index < text.length(); index++) {
                    int glyphAttempt = 0;
                    while (glyphAttempt < 3) {
                        try {
                            measurer.w9(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(text.charAt(index), 1), resolvedFont).ky(measured);
                        } catch (RuntimeException e) {
                            if (glyphAttempt == 2) {
                                throw e;
                            }
                            glyphAttempt++;
                            continue;
                        }
                        break;
                    }
                    advances.w9(measured.ky() + style.x6());
                }
                line.w9(advances.po());
            }
        } finally {
            if (measurer != null) {
                measurer.dispose();
            }
        }
        line.w9(q0().ut());
        line.w9(location.dz());
        // A text hyperlink sets c9 from the line's box, with its top at line.b4().ut() minus
        // line.ky().q0(). It attaches to every line while kx_2 is set, because text has no
        // used-once flag like shapes do.
        if (kx_2 != null) {
            com.belvovio.editor.internal.c.a.s.internal.c2.gg origin = new com.belvovio.editor.internal.c.a.s.internal.c2.gg(line.b4()
                    .ky(), line.b4().ut() - line.ky().q0());
            c9 = new com.belvovio.editor.internal.c.a.s.internal.c2.o7(origin.dz(), line.mp().v6());
            line.w9(ut(kx_2));
        }
        // Finds the portion's AutoShape. A placeholder type is mapped by w9(byte), and no shape or
        // no placeholder gives 0.
        AutoShape shape = w9(style.dz);
        line.w9(shape != null && shape.getPlaceholder() != null ? w9(shape.getPlaceholder().getType()) : 0);
        ziw format = style.v6;
        line.w9(format != null ? format.getLanguageId() : null);
        return line;
    }

    /**
     * Decides the kerning flag. Text of one character or none never kerns. Kerning needs a format,
     * a positive minimum size no larger than fontSize, and a first character for which xb.dz is
     * not 2. With a minimum of 12, size 14 gives true and size 10 false, and a minimum of 0 always
     * gives false. typeface.mq() runs first for any text longer than one character.
     */
    private static boolean w9(d4s style, float fontSize, com.belvovio.editor.internal.c.a.s.internal.a7.yn typeface, String text) {
        if (text.length() <= 1) {
            return false;
        }
        typeface.mq();
        int leadingClass = com.belvovio.editor.internal.c.a.s.internal.xo.xb.dz((int) text.charAt(0)) == 2 ? 1 : 0;
        ziw format = style.v6;
        boolean kerning = format != null && fontSize >= format.getKerningMinimalSize() && leadingClass == 0
                && format.getKerningMinimalSize() > 0.0F;
        if (kerning && typeface.h2() != null) {
            return true;
        }
        return kerning;
    }

    @Override
    public void w9(String text, com.belvovio.editor.internal.c.a.s.internal.c2.o7 bounds, d4s style) {
        // strip zero-width joiners and directional formatting characters
        int index = 0;
        // The outer loop only checks whether any of the four characters appears. If one does, the
        // whole text is rebuilt once without them and the loop ends; otherwise text is unchanged.
        while (index < text.length()) {
            if (text.charAt(index) != '\u200d' && text.charAt(index) != '\u202d' && text.charAt(index) != '\u202e'
                    && text.charAt(index) != '\u202c') {
                index++;
                continue;
            }
            com.belvovio.editor.internal.c.a.s.internal.fb.tm builder = new com.belvovio.editor.internal.c.a.s.internal.fb.tm();
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) != '\u200d' && text.charAt(i) != '\u202d' && text.charAt(i) != '\u202e'
                        && text.charAt(i) != '\u202c') {
                    builder.w9(text.charAt(i));
                }
            }
            text = builder.toString();
            break;
        }
        // Escapement is a percentage of kx(): ky() of 30 and kx() of 20 give 0.3, so bounds.it()
        // is reduced by 6. A negative ky() increases it instead.
        float escapement = style.ky() / 100.0F;
        bounds.dz(bounds.it() - style.kx() * escapement);
        // The inherited ky path is taken only when mp() is 1 and style.ut() is non-null with dz()
        // above 1.
        if (style.mp() == 1 && style.ut() != null && style.ut().dz() > 1) {
            ky(text, bounds.mp(), style);
        } else {
            w9(text, bounds.mp(), style, style.pn());
        }
    }

    @Override
    void w9(String text, com.belvovio.editor.internal.c.a.s.internal.c2.o7 bounds, d4s style, vv font) {
        com.belvovio.editor.internal.c.a.s.internal.za.ky fillBrush = r3.w9(style.ut());
        com.belvovio.editor.internal.c.a.s.internal.c2.xb textColor = com.belvovio.editor.internal.c.a.s.internal.c2.xb.dz.ds();
        com.belvovio.editor.internal.c.a.s.internal.d8.ky metrics = font.ky();
        // Effects are drawn only when wm.mp is null or its compliance is 2 or less. They are
        // always appended before the text line.
        if (wm.mp == null || wm.mp.getCompliance() <= 2) {
            w9(text, bounds.po().dz(), fillBrush, metrics, style, font);
        }
        com.belvovio.editor.internal.c.a.s.internal.za.b4 outlinePen = null;
        com.belvovio.editor.internal.c.a.s.internal.c2.xb strokeColor = com.belvovio.editor.internal.c.a.s.internal.c2.xb.dz.ds();
        // Outline kind 1 writes a solid color into strokeColor, and kind 2 builds a pen at 72 *
        // 0.75 = 54. Any other kind leaves both at their defaults.
        if (style.dz() != null) {
            if (style.dz().po.dz() == 1) {
                style.dz().eb().w9(strokeColor);
            } else if (style.dz().po.dz() == 2) {
                outlinePen = style.dz().w9(72.0F * 0.75F);
            }
        }
        com.belvovio.editor.internal.c.a.s.internal.af.kq line = w9(metrics, fillBrush, strokeColor.ds(), textColor.ds(), bounds.po().dz(), text, style);
        if (outlinePen != null) {
            line.w9(outlinePen);
        }
        w9(line);
    }

    /**
     * Draws text effects and returns at once when none of the four style checks holds. A single
     * outline path from zs.w9 feeds the first two groups. The order is fixed: the yn() effects
     * from style.q0 and style.it, then the zd() effect, then both b4() shadows with style.ng
     * before style.b4, then the ng() offset copy.
     */
    private void w9(String text, com.belvovio.editor.internal.c.a.s.internal.c2.gg location,
            com.belvovio.editor.internal.c.a.s.internal.za.ky fillBrush,
            com.belvovio.editor.internal.c.a.s.internal.d8.ky metrics, d4s style, vv font) {
        if (!style.yn() && !style.zd() && !style.b4() && !style.ng()) {
            return;
        }
        com.belvovio.editor.internal.c.a.s.internal.k4.b4 outline = zs.w9(text, this, style, location.dz(), v6_3, 0.0F);
        if (style.yn()) {
            if (style.q0 != null) {
                new y9(style.q0).w9(this, outline, style);
            }
            if (style.it != null) {
                new my(style.it).w9(this, outline, style.ut(), null);
            }
        }
        if (style.zd()) {
            new xc2(style.xb_3).w9(this, outline, style, location.dz());
        }
        if (style.b4()) {
            w9(style.ng, text, style, fillBrush, metrics, location.dz());
            w9(style.b4, text, style, fillBrush, metrics, location.dz());
        }
        if (style.ng()) {
            w9(text, location.dz(), font, metrics, style);
        }
    }

    /**
     * Draws one shadow. Null data, or a zero horizontal or vertical scale, draws nothing. A simple
     * shadow is emitted as a second text line moved by the renderer's offset: po() false, both
     * scales 100, and a blur of at most 2, or below 4 with font size kx() of 28 or less. A blur of
     * 3 passes at size 24 and fails at 32. Every other shadow is drawn by the renderer from a text
     * outline.
     */
    private void w9(IOuterShadowEffectiveData data, String text, d4s style,
            com.belvovio.editor.internal.c.a.s.internal.za.ky fillBrush,
            com.belvovio.editor.internal.c.a.s.internal.d8.ky metrics,
            com.belvovio.editor.internal.c.a.s.internal.c2.gg location) {
        if (data == null) {
            return;
        }
        dkr shadow = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(data, dkr.class);
        rjy renderer = new rjy(shadow);
        if (shadow.getScaleHorizontal() != 0.0 && shadow.getScaleVertical() != 0.0) {
            // a plain, lightly blurred shadow is drawn as offset text; anything else as a rendered outline
            if (!shadow.po() && shadow.getScaleHorizontal() == 100.0 && shadow.getScaleVertical() == 100.0
                    && (!(shadow.getBlurRadius() > 2.0) || style.kx() <= 28.0F && shadow.getBlurRadius() < 4.0)) {
                com.belvovio.editor.internal.c.a.s.internal.k4.c9 offset = renderer.w9(style,
                        new com.belvovio.editor.internal.c.a.s.internal.c2.o7(0.0F, 0.0F, style.w9_4.w9, style.w9_4.ky),
                        style.kx(), false);
                // offset.w9 transforms the location through a one-slot array, and the moved point
                // is read back from it.
                com.belvovio.editor.internal.c.a.s.internal.c2.gg[] locationRef = {location};
                offset.w9(locationRef);
                com.belvovio.editor.internal.c.a.s.internal.c2.gg shadowLocation = locationRef[0].dz();
                com.belvovio.editor.internal.c.a.s.internal.c2.xb strokeColor = com.belvovio.editor.internal.c.a.s.internal.c2.xb.dz.ds();
                if (style.dz() != null && style.dz().po.dz() == 1) {
                    if (style.ut() != null && style.ut().dz() != 0) {
                        w9(style.po().ds()).w9(strokeColor);
                    } else {
                        style.po().w9(strokeColor);
                    }
                }
                com.belvovio.editor.internal.c.a.s.internal.c2.xb textColor = com.belvovio.editor.internal.c.a.s.internal.c2.xb.dz.ds();
                if (style.ut() != null && style.ut().dz() != 0) {
                    shadow.ky().w9(textColor);
                }
                // The shadow line is emitted only if the style has a fill whose dz() is not 0 or
                // an outline kind that is not 0.
                if (style.ut() != null && style.ut().dz() != 0 || style.dz() != null && style.dz().po.dz() != 0) {
                    w9(w9(metrics, null, strokeColor.ds(), textColor.ds(), shadowLocation.dz(), text, style));
                }
                return;
            }
            com.belvovio.editor.internal.c.a.s.internal.c2.gg shadowLocation = location.dz();
            // When fillBrush.w9() is 3, ut() of the start point gains one tenth of kx(), so a size
            // of 20 adds 2.
            if (fillBrush.w9() == 3) {
                shadowLocation = new com.belvovio.editor.internal.c.a.s.internal.c2.gg(location.ky(), location.ut() + style.kx() / 10.0F);
            }
            renderer.w9(this, zs.w9(text, this, style, shadowLocation.dz(), v6_3, 0.0F), style);
            return;
        }
    }

    /**
     * Emits an offset copy of the text. The offset from the inherited c9(), not the field, is in
     * twentieths of the font size, so (2, 3) at size 40 moves the copy by (4, 6). Its color comes
     * from w9 on style.po().
     */
    private void w9(String text, com.belvovio.editor.internal.c.a.s.internal.c2.gg location, vv font,
            com.belvovio.editor.internal.c.a.s.internal.d8.ky metrics, d4s style) {
        com.belvovio.editor.internal.c.a.s.internal.c2.gg offset = c9().dz();
        float fontSize = font.w9().w9(ky);
        com.belvovio.editor.internal.c.a.s.internal.c2.gg point = new com.belvovio.editor.internal.c.a.s.internal.c2.gg(location.ky()
                + offset.ky() * fontSize / 20.0F, location.ut() + offset.ut() * fontSize / 20.0F);
        com.belvovio.editor.internal.c.a.s.internal.c2.xb strokeColor = com.belvovio.editor.internal.c.a.s.internal.c2.xb.dz.ds();
        com.belvovio.editor.internal.c.a.s.internal.c2.xb textColor = w9(style.po().ds()).ds();
        w9(w9(metrics, null, strokeColor.ds(), textColor.ds(), point.dz(), text, style));
    }

    /**
     * Sets the hyperlink attached to subsequent text lines.
     */
    @Override
    public void w9(IHyperlink hyperlink) {
        this.kx_2 = hyperlink;
    }

    /**
     * Clears the text hyperlink.
     */
    @Override
    public void w9() {
        kx_2 = null;
    }

    /**
     * Sets the hyperlink attached once to the next drawn shape or image.
     */
    @Override
    public void ky(IHyperlink hyperlink) {
        this.x6_2 = hyperlink;
        p6 = false;
    }

    /**
     * Clears the shape hyperlink.
     */
    @Override
    public void ky() {
        x6_2 = null;
        p6 = false;
    }

    @Override
    public void w9(String name) {
        com.belvovio.editor.internal.c.a.s.internal.af.p6 container = new com.belvovio.editor.internal.c.a.s.internal.af.p6();
        container.w9(name);
        w9(container);
        kq = container;
    }

    @Override
    public void ut() {
        kq = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(kq.gg(),
                com.belvovio.editor.internal.c.a.s.internal.af.p6.class);
    }

    @Override
    protected void dz() {}

    @Override
    public float v6() {
        return xb_4;
    }

    @Override
    public float po() {
        return q0;
    }

    @Override
    public int eb() {
        return com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(b4.ky()), 13);
    }

    @Override
    public int xb() {
        return com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(b4.ut()), 13);
    }

    @Override
    protected com.belvovio.editor.internal.c.a.s.internal.za.xb q0() {
        return mp;
    }

    @Override
    protected void w9(com.belvovio.editor.internal.c.a.s.internal.za.xb transform) {
        mp = transform.ut();
        dz();
    }

    final com.belvovio.editor.internal.c.a.s.internal.af.q0 b4() {
        return ix;
    }

    /**
     * Root group scale: size over pixel size on each axis, with no translation.
     */
    private void w9(com.belvovio.editor.internal.c.a.s.internal.c2.zd size) {
        float scaleX = size.ky() / b4.ky();
        float scaleY = size.ut() / b4.ut();
        ix.w9(new com.belvovio.editor.internal.c.a.s.internal.za.xb(scaleX, 0.0F, 0.0F, scaleY, 0.0F, 0.0F));
    }

    private void w9(com.belvovio.editor.internal.c.a.s.internal.af.gg element, boolean usePen, boolean useFill) {
        w9(element, usePen, useFill, 0);
    }

    /**
     * Emits an element. With neither pen nor fill, the element is kept only when a shape hyperlink
     * is set, and element.xb() is called instead of attaching style. Otherwise the current pen and
     * fill are attached as flagged, together with the mode and the current transform. In both
     * cases a pending shape hyperlink is attached once.
     */
    private void w9(com.belvovio.editor.internal.c.a.s.internal.af.gg element, boolean usePen, boolean useFill, int mode) {
        if (!useFill && !usePen) {
            // an invisible path is only kept as a hyperlink area
            if (x6_2 == null) {
                return;
            }
            element.xb();
        } else {
            element.w9(usePen ? it : null);
            element.w9(useFill ? ng_3 : null);
            kq().ut();
            element.ut(mode);
            element.w9(q0().ut());
        }
        if (x6_2 != null && !p6) {
            element.w9(ut(x6_2));
            p6 = true;
        }
        w9(element);
    }

    private void w9(com.belvovio.editor.internal.c.a.s.internal.af.n9 node) {
        // Every node passed here goes to the open container or, when none is open, to the root
        // group.
        if (kq == null) {
            ix.w9(node);
        } else {
            kq.w9(node);
        }
    }

    /**
     * Builds the action for a hyperlink over the c9 area. Types 1, 10 and 11 use the external URL,
     * passed through ky(String) when wm.w9() is true. Types 2, 3, 4, 5 and 7 map to codes 3, 2, 1,
     * 4 and 5. Type 8 jumps to the target slide. Any other type, or a type 8 link without a usable
     * slide, yields null.
     */
    private com.belvovio.editor.internal.c.a.s.internal.af.me ut(IHyperlink hyperlink) {
        Hyperlink link = (Hyperlink) hyperlink;
        com.belvovio.editor.internal.c.a.s.internal.af.me action = null;
        switch (link.getActionType()) {
            case 1:
            case 10:
            case 11:
                action = new com.belvovio.editor.internal.c.a.s.internal.af.me(c9.mp(),
                        this.wm.w9() ? ky(link.getExternalUrl()) : link.getExternalUrl(),
                        hyperlink.getTooltip());
                break;
            case 2:
                action = new com.belvovio.editor.internal.c.a.s.internal.af.me(3, c9.mp(), hyperlink.getTooltip());
                break;
            case 3:
                action = new com.belvovio.editor.internal.c.a.s.internal.af.me(2, c9.mp(), hyperlink.getTooltip());
                break;
            case 4:
                action = new com.belvovio.editor.internal.c.a.s.internal.af.me(1, c9.mp(), hyperlink.getTooltip());
                break;
            case 5:
                action = new com.belvovio.editor.internal.c.a.s.internal.af.me(4, c9.mp(), hyperlink.getTooltip());
                break;
            case 7:
                action = new com.belvovio.editor.internal.c.a.s.internal.af.me(5, c9.mp(), hyperlink.getTooltip());
                break;
            case 8:
                {
                    ISlide targetSlide = link.getTargetSlide();
                    if (targetSlide != null) {
                        int slideIndex = ((Slide) targetSlide).wm();
                        // The index is remapped only when it falls inside zy_2. With a map of [0,
                        // -1, 1], index 2 becomes 1, while index 1 maps to -1 and gives no action.
                        if (zy_2 != null && slideIndex < zy_2.size()) {
                            slideIndex = zy_2.get_Item(slideIndex).intValue();
                        }
                        if (slideIndex > -1) {
                            action = new com.belvovio.editor.internal.c.a.s.internal.af.me(c9.mp(), slideIndex,
                                    link.getTooltip());
                        }
                    }
                    break;
                }
            default:
                break;
        }
        return action;
    }

    /**
     * Prepares an external URL for output; a null URL is treated as empty. When sz.w9 and sz.v6
     * against ju.ky_3 are both false for kq(), the source is kept, or uri.ky() is used if the text
     * has a character above U+00FF and me() holds. When b4() is false, ju.ng of w9() or of the
     * source is used. Otherwise the result is "//" + v6() + ju.ng(w9()), or ju.ng(ky()). A
     * UriFormatException picks b4 or ng by the same character test; other errors are logged and
     * return the source.
     */
    private static String ky(String url) {
        String value = url;
        if (value == null) {
            value = "";
        }
        String source = value;
        try {
            com.belvovio.editor.internal.c.a.s.ms.System.ju uri = new com.belvovio.editor.internal.c.a.s.ms.System.ju(source);
            if (!com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(uri.kq())
                    && !com.belvovio.editor.internal.c.a.s.ms.System.sz.v6(uri.kq(),
                    com.belvovio.editor.internal.c.a.s.ms.System.ju.ky_3)) {
                if (ut(source) && uri.me()) {
                    return uri.ky();
                }
                return source;
            }
            if (!uri.b4()) {
                if (uri.me()) {
                    return com.belvovio.editor.internal.c.a.s.ms.System.ju.ng(uri.w9());
                }
                return com.belvovio.editor.internal.c.a.s.ms.System.ju.ng(source);
            }
            if (!uri.xb()
                    || !com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(com.belvovio.editor.internal.c.a.s.internal.q3.kx.v6(uri.w9()))) {
                return com.belvovio.editor.internal.c.a.s.ms.System.sz.w9(new String[]{"//", uri.v6(),
                        com.belvovio.editor.internal.c.a.s.ms.System.ju.ng(uri.w9())});
            }
            return com.belvovio.editor.internal.c.a.s.ms.System.ju.ng(uri.ky());
        } catch (UriFormatException e) {
            return ut(source) ? com.belvovio.editor.internal.c.a.s.ms.System.ju.b4(source)
                    : com.belvovio.editor.internal.c.a.s.ms.System.ju.ng(source);
        } catch (RuntimeException e) {
            com.belvovio.editor.internal.c.a.s.internal.xo.ya.w9(e);
            return source;
        }
    }

    /**
     * True when any character is above U+00FF, the end of Latin-1. "café" gives false, and text
     * containing π gives true.
     */
    private static boolean ut(String text) {
        for (int index = 0; index < text.length(); index++) {
            if (text.charAt(index) > '\u00ff') {
                return true;
            }
        }
        return false;
    }

    private static com.belvovio.editor.internal.c.a.s.internal.za.ky w9(kl gradient) {
        // Default resolution 96, used everywhere except the rectangle overload, which passes 288.
        return w9(gradient, 96.0F);
    }

    /**
     * Returns the brush for a gradient. A brush of kind za.q0 is instead rasterized: the gradient
     * is painted into a bitmap the size of its gi() rectangle, bitmap.w9 is given 96, the result
     * is encoded into an image brush, and that brush is offset back.
     */
    private static com.belvovio.editor.internal.c.a.s.internal.za.ky w9(kl gradient, float resolution) {
        com.belvovio.editor.internal.c.a.s.internal.za.dz brush = r3.w9(gradient, resolution);
        // this brush kind is rasterized into an image brush
        if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.ky(brush,
                com.belvovio.editor.internal.c.a.s.internal.za.q0.class)) {
            com.belvovio.editor.internal.c.a.s.internal.c2.o7 rect = gradient.gi().mp();
            com.belvovio.editor.internal.c.a.s.internal.c2.zd size = new com.belvovio.editor.internal.c.a.s.internal.c2.zd(rect.b4(),
                    rect.ut());
            com.belvovio.editor.internal.c.a.s.internal.c2.ky bitmap = new com.belvovio.editor.internal.c.a.s.internal.c2.ky(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.ky((double) size.ky())),
                    14),
                    com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.ky((double) size.ut())),
                    14));
            com.belvovio.editor.internal.c.a.s.internal.za.mp result;
            try {
                bitmap.w9(96.0F, 96.0F);
                com.belvovio.editor.internal.c.a.s.internal.c2.kx graphics = com.belvovio.editor.internal.c.a.s.internal.c2.kx.w9(bitmap);
                try {
                    com.belvovio.editor.internal.c.a.s.internal.k4.c9 transform = graphics.c9();
                    // The graphics are shifted by -v6() and -q0() so the rectangle lands at the
                    // bitmap origin. The image brush is then shifted by +v6() and +q0(), for
                    // example 50 and 20, so it sits where the gradient was.
                    transform.ut(-rect.v6(), -rect.q0());
                    graphics.ky(transform);
                    // This paint uses r3.w9(gradient) without the resolution argument.
                    graphics.ky(r3.w9(gradient), rect.mp());
                    com.belvovio.editor.internal.c.a.s.internal.q3.ix stream = new com.belvovio.editor.internal.c.a.s.internal.q3.ix();
                    com.belvovio.editor.internal.c.a.s.internal.za.mp imageBrush;
                    try {
                        bitmap.w9(stream, com.belvovio.editor.internal.c.a.s.internal.n7.ng.b4());
                        imageBrush = new com.belvovio.editor.internal.c.a.s.internal.za.mp(stream.toArray());
                    } finally {
                        if (stream != null) {
                            stream.dispose();
                        }
                    }
                    com.belvovio.editor.internal.c.a.s.internal.za.xb offset = new com.belvovio.editor.internal.c.a.s.internal.za.xb();
                    offset.ky(rect.v6(), rect.q0());
                    imageBrush.w9(offset);
                    result = imageBrush;
                } finally {
                    if (graphics != null) {
                        graphics.dispose();
                    }
                }
            } finally {
                if (bitmap != null) {
                    bitmap.dispose();
                }
            }
            return result;
        }
        return brush;
    }

    /**
     * Renders image bytes to a bitmap of the given size through zy.w9 and returns the re-encoded
     * bytes. The bitmap and stream are released even when encoding throws.
     */
    private static byte[] w9(byte[] imageData, com.belvovio.editor.internal.c.a.s.internal.c2.zd size) {
        com.belvovio.editor.internal.c.a.s.internal.c2.ky bitmap = com.belvovio.editor.internal.c.a.s.internal.xo.zy.w9(imageData,
                size.v6());
        byte[] encoded;
        try {
            com.belvovio.editor.internal.c.a.s.internal.q3.ix stream = new com.belvovio.editor.internal.c.a.s.internal.q3.ix();
            try {
                bitmap.w9(stream, com.belvovio.editor.internal.c.a.s.internal.n7.ng.b4());
                encoded = stream.toArray();
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } finally {
            if (bitmap != null) {
                bitmap.dispose();
            }
        }
        return encoded;
    }

    /**
     * When color.q0() holds, the bytes are returned untouched. Otherwise they are decoded and
     * given the color through bitmap.w9. p5.w9 paints them only for the three raw formats tested,
     * and the result is always re-encoded.
     */
    private static byte[] w9(byte[] imageData, com.belvovio.editor.internal.c.a.s.internal.c2.xb color) {
        if (!color.q0()) {
            com.belvovio.editor.internal.c.a.s.internal.c2.ky bitmap = new com.belvovio.editor.internal.c.a.s.internal.c2.ky(new com.belvovio.editor.internal.c.a.s.internal.q3.ix(imageData));
            byte[] encoded;
            try {
                bitmap.w9(color.ds());
                if (bitmap.ng().w9().equals(com.belvovio.editor.internal.c.a.s.internal.n7.ng.xb().w9().ut())
                        || bitmap.ng().w9().equals(com.belvovio.editor.internal.c.a.s.internal.n7.ng.v6().w9().ut())
                        || bitmap.ng().w9().equals(com.belvovio.editor.internal.c.a.s.internal.n7.ng.q0().w9().ut())) {
                    com.belvovio.editor.internal.c.a.s.internal.xo.p5.w9(bitmap, color.ds(), 99);
                }
                com.belvovio.editor.internal.c.a.s.internal.q3.ix stream = new com.belvovio.editor.internal.c.a.s.internal.q3.ix();
                try {
                    bitmap.w9(stream, com.belvovio.editor.internal.c.a.s.internal.n7.ng.b4());
                    encoded = stream.toArray();
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
            } finally {
                if (bitmap != null) {
                    bitmap.dispose();
                }
            }
            return encoded;
        }
        return imageData;
    }

    private byte[] w9(IPPImage image, com.belvovio.editor.internal.c.a.s.internal.c2.zd size) {
        byte[] imageData = ((PPImage) image).eb();
        // Only emf and wmf content with me set is rendered at size; every image then passes
        // through the color step with xb.dz.
        if (("image/x-emf".equals(image.getContentType()) || "image/x-wmf".equals(image.getContentType())) && me) {
            imageData = w9(imageData, size.v6());
        }
        return w9(imageData, com.belvovio.editor.internal.c.a.s.internal.c2.xb.dz.ds());
    }

    /**
     * Placeholder code: types 0 and 2 give 1, type 1 gives 3, type 3 gives 2, and any other type
     * gives 0.
     */
    private static int w9(byte placeholderType) {
        switch (placeholderType) {
            case 0:
            case 2:
                return 1;
            case 1:
                return 3;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Finds the AutoShape on the portion's slide whose text frame has a paragraph containing the
     * portion. Shapes are scanned in order and the first match is returned, or null. The labeled
     * continue moves to the next shape once its paragraphs run out, and both iterators are
     * disposed on every exit.
     */
    private AutoShape w9(IPortion portion) {
        if (portion == null) {
            return null;
        }
        Iterator shapes = portion.getSlide().getShapes().iterator();
        try {
            shapeLoop: while (shapes.hasNext()) {
                AutoShape shape = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9((IShape) shapes.next(),
                        AutoShape.class);
                if (shape != null && shape.getTextFrame() != null && shape.getTextFrame().getParagraphs() != null) {
                    Iterator paragraphs = shape.getTextFrame().getParagraphs().iterator();
                    try {
                        do {
                            if (!paragraphs.hasNext()) {
                                continue shapeLoop;
                            }
                        } while (!((IParagraph) paragraphs.next()).getPortions().contains(portion));
                        return shape;
                    } finally {
                        if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(paragraphs, IDisposable.class)) {
                            ((IDisposable) paragraphs).dispose();
                        }
                    }
                }
            }
            return null;
        } finally {
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(shapes, IDisposable.class)) {
                ((IDisposable) shapes).dispose();
            }
        }
    }

    final boolean ng() {
        return me;
    }

    /**
     * Always returns a new empty rectangle.
     */
    @Override
    com.belvovio.editor.internal.c.a.s.internal.c2.o7 it() {
        return new com.belvovio.editor.internal.c.a.s.internal.c2.o7();
    }

    /**
     * Appends the rectangle element to the root group b4() directly, not through w9(node), so an
     * open container kq does not receive it.
     */
    @Override
    void w9(com.belvovio.editor.internal.c.a.s.internal.c2.o7 bounds) {
        b4().w9(com.belvovio.editor.internal.c.a.s.internal.af.gg.w9(bounds.mp()));
    }

    /**
     * Creates a new instance with the same sizes, switch, context, fonts and slide map, where the
     * pixel size makes a round trip through eb() and xb(). The copy starts with an empty root
     * group, no open container, and no pen, fill or hyperlinks. The inherited ky is called on it
     * with kq(), and c9 is passed with the copy's c9 to v6.
     */
    final ok mp() {
        ok copy = new ok(eb(), xb(), xb_4, q0, me, wm, n9, zy_2);
        copy.ky(kq());
        c9.v6(copy.c9);
        return copy;
    }
}
