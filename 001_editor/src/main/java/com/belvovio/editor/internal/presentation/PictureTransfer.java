/*
 * Reads and writes a picture's image reference and link path as three shape properties whose ids
 * the caller passes in: opt1 holds an image index, opt2 the link path text, opt3 flag bits.
 * readPicture resolves the index against the slide's image store and the path through Uri, then
 * applies image effects. writePicture removes the three properties, writes them again from the
 * picture, and then stores its effects.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.ppt.records.ByteDataRecord;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.PictureEffectRecord;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class PictureTransfer {
    static void readPicture(ISlidesPicture picture, int opt1, int opt2, int opt3, RenderingContext context) {
        EscherContainer spgr = context.getShapeData();
        ShapeOption ravepic = TypeHelper.asType(spgr.getDgChild().getProperties().find(opt1), ShapeOption.class);
        if (ravepic != null) {
            long nimage = ravepic.getValue();
            // a value with the whole high word set keeps the picture index in the low word
            if ((((nimage & 0xffff0000L) & 0xffffffffL)) == 4294901760L) {
                // For example 0xFFFF0003 becomes 3; any other value is used whole as the index.
                nimage = (((nimage & 0xffffL) & 0xffffffffL));
            }
            int nindex = (int) nimage;
            SortedList th = context.getSlide().getImageStore().getPicturesByIndex();
            // Only an index present in the store sets the image and marks it embedded; an unknown
            // index leaves the picture unchanged.
            if (th.containsKey(nindex)) {
                picture.setImage(((PictureData) th.get_Item(nindex)).getPPImage());
                ((Picture) picture).getImageFlags().setEmbedded(true);
            }
        }

        ByteDataRecord linkref = TypeHelper.asType(spgr.getDgChild().getProperties().find(opt2), ByteDataRecord.class);
        ShapeOption boleans = TypeHelper.asType(spgr.getDgChild().getProperties().find(opt3), ShapeOption.class);
        if (linkref != null && boleans != null) {
            // The link is read only when the 1 or 2 flag bit is set; writePicture always sets the
            // 2 bit for a link.
            if ((((boleans.getValue() & 1L) & 0xffffffffL)) != 0L || (((boleans.getValue() & 2L) & 0xffffffffL)) != 0L) {
                char[] value = new TextEncoding().getChars(linkref.getData());
                String path = null;
                if (value != null && value.length > 0) {
                    // A trailing NUL char is dropped, so "a.png\0" becomes "a.png"; an empty char
                    // array leaves path null and skips the rest.
                    if (value[value.length - 1] == 0)
                        path = StringHelper.fromChars(value, 0, value.length - 1);
                    else
                        path = StringHelper.fromChars(value);
                }

                if (!StringHelper.isNullOrEmpty(path)) {
                    try {
                        // An absolute URI is stored as its local path, a relative one as written.
                        Uri resolver = new Uri(path);
                        ((Picture) picture).assignLinkPath(resolver.isAbsoluteUri() ? resolver.getLocalPath() : resolver.getOriginalString());
                    } catch (RuntimeException e) {
                        // If the text does not parse as a URI, the raw path is kept unless
                        // MiscUtils marks it as ignored, and the exception goes to handleException
                        // instead of ending the read.
                        if (!MiscUtils.isIgnoredPath(path)) {
                            ((Picture) picture).assignLinkPath(path);
                        }
                        MiscUtils.handleException(e);
                    }

                    // An embedded picture that also has a link takes the image already loaded for
                    // that path, unless the lookup finds nothing or gives the presentation's empty
                    // image.
                    if (((Picture) picture).getImageFlags().isEmbedded() && !StringHelper.isNullOrEmpty(picture.getLinkPathLong())) {
                        IPPImage imageKey = context.getSlide().getImageStore().getLinkedImages().findByPath(picture.getLinkPathLong());
                        if (imageKey != null && imageKey != ((ImageCollection) picture.getPresentation().getImages()).getEmptyImage())
                            picture.setImage(imageKey);
                    }
                }
            }
        }

        // Runs whether or not an image or link was found.
        PictureEffects.applyImageEffects(picture, context);
    }

    static void writePicture(ISlidesPicture picture, PictureEffectRecord escher, int opt1, int opt2, int opt3, PresentationSlideWriter writer) {
        // The three old properties are removed first, even for a null picture, so a rewrite starts
        // from a record without them.
        escher.getProperties().remove(opt1);
        escher.getProperties().remove(opt2);
        escher.getProperties().remove(opt3);
        if (picture == null)
            return;

        if (!StringHelper.isNullOrEmpty(picture.getLinkPathLong())) {
            ByteDataRecord icof = new ByteDataRecord(opt2, picture.getLinkPathLong());
            escher.getProperties().add(icof);
            // Flags are 2|8 = 10 when an image exists and 2|4|8 = 14 when it does not; the 2 bit
            // is what readPicture checks for a link.
            long tag = (2L | (picture.getImage() == null ? 4L : 0L) | 8L);

            ShapeOption boleans = new ShapeOption(opt3, (((tag) & 0xffffffffL)));
            escher.getProperties().add(boleans);
            // A linked picture gets a bitmap entry only if it is also embedded and has an image;
            // otherwise only path and flags are written.
            if (((Picture) picture).getImageFlags().isEmbedded() && picture.getImage() != null) {
                ShapeOption bitmap = new ShapeOption(opt1, true, 0L);
                escher.getProperties().add(bitmap);
                writer.writeImage(bitmap, picture.getImage());
            }
        } else if (picture.getImage() != null) {
            ShapeOption bitmap = new ShapeOption(opt1, true, 0L);
            escher.getProperties().add(bitmap);
            writer.writeImage(bitmap, picture.getImage());
        } else {
            // With neither link nor image, the presentation's empty image is written so opt1 still
            // refers to a picture.
            ShapeOption bitmap = new ShapeOption(opt1, true, 0L);
            escher.getProperties().add(bitmap);
            writer.writeImage(bitmap, ((ImageCollection) picture.getPresentation().getImages()).getEmptyImage());
        }

        PictureEffects.storeEffects(picture.getImageTransform(), escher, writer);
    }
}
