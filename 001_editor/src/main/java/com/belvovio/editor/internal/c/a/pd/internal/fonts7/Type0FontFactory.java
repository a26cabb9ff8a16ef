/*
 * Builds a Type0 font for a page by creating a CidFont from a font program against the page's
 * resources and wrapping it. Editable font programs take a separate path that first reads the
 * font's header table, logging and ignoring any failure there. In both paths, a RuntimeException
 * while creating the CidFont becomes a PdfException whose message ends with the font's name and
 * whose cause is the original exception.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts7;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.CidFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type0Font;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.content.ResourceSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.logging.Level;
import java.util.logging.Logger;

class Type0FontFactory implements IFontFactory {
    private static final Logger logger = DebugUtil.createLogger(Type0FontFactory.class.getName());

    @Override
    public Type0Font createFont(FontProgram fontProgram, Page container) {
        // An EditableFont is detected at run time and cast, so it takes the header-reading path.
        if (TypeHelper.isInstance(fontProgram, EditableFont.class)) {
            return createFromEditableFont(TypeHelper.cast(fontProgram, EditableFont.class), container);
        }

        // container must be non-null, and its resources are converted to the resource source the
        // CidFont is built against.
        ResourceSource resourceSource = InternalHelper.toResourceSource(container.getResources());
        CidFont cidFont;
        try {
            cidFont = new CidFont(resourceSource, fontProgram);

        } catch (RuntimeException e) {
            throw new PdfException(StringExtensions
                    .concat(new String[]{"Unable to create Type 0 font for font ", fontProgram.getName()}), e);

        }
        return new Type0Font(cidFont);
    }

    private Type0Font createFromEditableFont(EditableFont fontProgram, Page container) {
        ResourceSource resourceSource = InternalHelper.toResourceSource(container.getResources());
        try {
            // The header is read before the CidFont is built. If the read throws, the error is
            // logged at INFO and construction still goes ahead.
            fontProgram.getTables().getHeader().read();
        } catch (RuntimeException e) {
            logger.log(Level.INFO, "Exception occur", e);
            DoubleUtil.swallow(e);
        }
        CidFont cidFont;
        try {
            cidFont = new CidFont(resourceSource, fontProgram);
        } catch (RuntimeException e) {
            throw new PdfException(
                    StringExtensions.concat(new String[]{"Unable to create Type 0 font for TTF font ", fontProgram.getName()}),
                    e);

        }
        return new Type0Font(cidFont);
    }
}
