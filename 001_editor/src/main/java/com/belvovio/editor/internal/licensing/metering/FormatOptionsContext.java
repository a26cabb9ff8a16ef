/*
 * Wraps an image options object and derives a file format id from the simple name of that object's
 * class.
 */
package com.belvovio.editor.internal.licensing.metering;

import com.belvovio.editor.internal.c.a.i.FileFormat;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.FrameworkException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FormatOptionsContext extends CheckContext {
    public final ImageOptionsBase options;

    public FormatOptionsContext(ImageOptionsBase options) {
        this.options = options;
    }

    public final long getFormatId() {
        String optionsName = options.getClass().getSimpleName();
        // Seven is the length of the stripped suffix, so a shorter name cannot carry it.
        if (optionsName.length() < 7) {
            throw new FrameworkException(StringHelper.concat(new String[]{optionsName, " does not conform usual naming convention"}));
        }
        // strip the "Options" suffix to get the format name
        String format = StringHelper.substring(optionsName, 0, (optionsName.length() - 7));
        // The last seven characters are dropped without being checked, so a class named PngOptions
        // leaves Png, which is then parsed as a FileFormat name.
        long lvalue = FileFormat.parse(FileFormat.class, format);
        // A parse result of zero counts as no matching format and fails with the same message.
        if (lvalue == 0) {
            throw new FrameworkException(StringHelper.concat(new String[]{optionsName, " does not conform usual naming convention"}));
        }
        return lvalue;
    }
}
