package com.belvovio.editor.internal.c.a.pd.internal.gif3;

import com.belvovio.editor.internal.c.a.pd.internal.gif4.ApplicationExtensionReader;
import com.belvovio.editor.internal.c.a.pd.internal.gif4.CommentExtensionReader;
import com.belvovio.editor.internal.c.a.pd.internal.gif4.GraphicControlReader;
import com.belvovio.editor.internal.c.a.pd.internal.gif4.ImageDescriptorReader;
import com.belvovio.editor.internal.c.a.pd.internal.gif4.PlainTextReader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.io.IOException;

/**
 * ImageOpener registry class.
 */ 
public class ImageOpenerRegistry {

    private static final GenericList<ImageOpener> openers = new GenericList<ImageOpener>();

    static {
        openers.addItem(new ImageDescriptorReader());
        openers.addItem(new ApplicationExtensionReader());
        openers.addItem(new CommentExtensionReader());
        openers.addItem(new GraphicControlReader());
        openers.addItem(new PlainTextReader());
    }

    /**
     * Gets the array containing registered openers.
     * 
     * @return The array of registered openers.
     */
    public static ImageOpener[] getOpeners() {
        return openers.toArray(new ImageOpener[0]);
    }

    /**
     * Finds the ImageOpener descriptor by opener type name.
     * 
     * @param openerName The opener name.
     * @return The opener, or null if none matches.
     */
    public static ImageOpener findOpenerByName(String openerName) {
        ImageOpener descriptor = null;
        for (int i = openers.size() - 1; i >= 0; i--) {
            ImageOpener current = openers.get_Item(i);
            if (StringUtil.equals(RuntimeTypes.typeOf(current).getFullName(), openerName)) {
                descriptor = current;
            }
        }
        return descriptor;
    }

    /**
     * Detects the opener descriptor by stream.
     * 
     * @param baseStream The base stream.
     * @return The opener descriptor.
     */
    public static ImageOpener detectOpener(Stream baseStream) {
        ImageOpener descriptor = null;
        SubStream stream = new SubStream(baseStream);
        try {
            for (int i = openers.size() - 1; i >= 0; i--) {
                ImageOpener current = openers.get_Item(i);
                stream.rewind();
                if (current.isMatch(stream)) {
                    descriptor = current;
                    break;
                }
            }
            stream.rewind();
        }
        finally {
            if (stream != null) {
                stream.dispose();
            }
        }
        return descriptor;
    }

    /**
     * Loads the image from specified stream using registered image openers.
     * 
     * @param baseStream The base stream.
     * @param palette The default palette.
     * @return The new image block.
     */
    public static Block loadImage(Stream baseStream, PixelPalette palette) throws IOException {
        Block block = null;
        ImageOpener opener = detectOpener(baseStream);
        if (opener != null) {
            SubStream stream = new SubStream(baseStream);
            try {
                block = opener.readBlock(stream, palette);
            }
            finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        }
        return block;
    }

    /**
     * Registers the image opener.
     * 
     * @param openerDescriptor The opener descriptor to register.
     */
    public static void registerOpener(ImageOpener openerDescriptor) {
        if (openerDescriptor == null) {
            throw new ArgumentNullException("openerDescriptor");
        }
        openers.addItem(openerDescriptor);
    }

    /**
     * Unregisters the image opener.
     * 
     * @param openerDescriptor The opener descriptor to unregister.
     */
    public static void unregisterOpener(ImageOpener openerDescriptor) {
        if (openerDescriptor == null) {
            throw new ArgumentNullException("openerDescriptor");
        }
        openers.removeItem(openerDescriptor);
    }
}
