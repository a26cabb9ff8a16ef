/*
 * Writes image bytes and returns a resolved path for them, naming each image from a per-instance
 * counter. Before writing, an optional callback may rename the image and supply its own output
 * stream. The bytes then go to one target, checked in this order: a write request submitted to the
 * base location, the callback's stream, or a file opened at the combined path. notifyImageSaving
 * runs only the callback step and writes no bytes, though it still uses up a counter value.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.FileDictionarySource;
import com.belvovio.editor.internal.support.internal.ImageFormatHelper;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class ImageSaver extends FileLocation {
    private IImageSavingCallback callback;
    /**
     * Incremented before each name is built, so the first image is numbered 1; saveImage and
     * notifyImageSaving both advance it.
     */
    private int imageCounter;

    ImageSaver(String location, ElementList2 elements, String folder, String folderAlias, String uri, boolean flag, IImageSavingCallback callback) throws Exception {
        super(location, elements, folder, folderAlias, uri, false, flag);
        this.callback = callback;
    }

    final String saveImage(ShapeBase shape, byte[] data, int offset, int length, int format, boolean isTemporary) throws Exception {
        String imageFileName = this.buildImageName(ImageFormatHelper.getExtension(format));
        String imagePath = this.combinePath(imageFileName);
        OutputHandle outputHandle = null;
        if (this.callback != null) {
            ImageSavingArgs args = new ImageSavingArgs(shape, isTemporary, imageFileName);
            this.callback.imageSaving(args);
            imageFileName = args.getImageFileName();
            // Recomputed because the callback may have changed the file name.
            imagePath = this.combinePath(imageFileName);
            if (args.hasImageStream()) {
                outputHandle = args.createImageStreamHolder();
            }
        }

        // When a base location exists, the bytes are submitted there even if the callback supplied
        // a stream; that stream is only finished below.
        if (this.getBaseLocation() != null) {
            StringFormatter.ensureDirectory(PathHelper.getDirectory(imageFileName), imageFileName);
            this.getBaseLocation().submit(new WriteRequest(ImageFormatHelper.getFormat(format), imageFileName, data, offset, length));
        } else if (outputHandle != null) {
            DataStream writer;
            (writer = outputHandle.getWriter()).write(data, offset, length);
        } else {
            this.ensureDirectory();
            FileDictionarySource stream = MapUtil.openForWrite(imagePath);

            // The finally block closes the file even when the write throws.
            try {
                stream.write(data, offset, length);
            } finally {
                stream.close();
            }
        }

        if (outputHandle != null) {
            outputHandle.finish();
        }

        // The returned path always comes from the combined path, whichever target received the
        // bytes.
        return this.resolvePath(imagePath);
    }

    final void notifyImageSaving(ShapeBase shape, int format, boolean isTemporary) throws Exception {
        if (this.callback != null) {
            String imageFileName = this.buildImageName(ImageFormatHelper.getExtension(format));
            ImageSavingArgs args = new ImageSavingArgs(shape, isTemporary, imageFileName);
            this.callback.imageSaving(args);
            if (args.hasImageStream()) {
                OutputHandle handle;
                (handle = args.createImageStreamHolder()).finish();
            }

        }
    }

    /**
     * Joins a prefix, the formatted counter and the extension with dots; the prefix is "image"
     * when a base location exists and the base URI otherwise.
     */
    private String buildImageName(String extension) {
        ++this.imageCounter;
        return StringFormatter.format("{0}.{1}.{2}", this.getBaseLocation() != null ? "image" : this.getBaseUri(), NumberFormatter.formatNumber(this.imageCounter), extension);
    }
}
