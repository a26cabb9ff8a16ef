package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.opentype.ChildProvider;
import com.belvovio.editor.internal.opentype.FontFileParser;
import com.belvovio.editor.internal.opentype.FontResolver;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.io2.PlatformInfo;
import com.belvovio.editor.internal.imaging.util.MiscUtils;

import java.util.Iterator;

/// <summary>
/// Registry of fonts
/// </summary>
public final class FontRegistry
{
    /// <summary>
    /// Single instance of FontRegistry.
    /// </summary>
    private static FontRegistry instance;
    /**
     * Only getInstance synchronizes on this lock; the lists are changed without it.
     */
    private static final Object lock = new Object();
    private List<FormulaTable> sources;
    private List<FontResolver> fonts;

    /// <summary>
    /// Gets instance of FontRegistry.
    /// </summary>
    /// <returns> Instance of FontRegistry</returns>
    public static FontRegistry getInstance()
    {
        // The field is read into a local and checked again under the lock, so callers that race on
        // the first call share one instance.
        FontRegistry result = FontRegistry.instance;
        if (null == result)
        {
            synchronized (FontRegistry.lock)
            {
                result = FontRegistry.instance;
                if (null == result)
                {
                    result = new FontRegistry();
                    FontRegistry.instance = result;
                }
            }
        }

        return result;
    }


    private FontRegistry()
    {
        this.sources = new List<FormulaTable>();
        this.fonts = new List<FontResolver>();
    }

    /// <summary>
    /// Adds fonts from specified directory.
    /// </summary>
    /// <param name="directory">Directory where scans for fonts.</param>
    public final void addFolder(String directory)
    {
        // A missing directory is passed to MiscUtils.handleException instead of being thrown here,
        // and no source is added.
        if (!PlatformInfo.exists(directory))
        {
            MiscUtils.handleException(new ArgumentException(StringHelper.concat(new String[]{"Source directory must exist: ", directory})));
            return;
        }

        this.addSource(new FontFileParser(directory));
    }

    /// <summary>
    /// Adds source of fonts for the registry to use.
    /// </summary>
    /// <param name="source">The source to add to the registry.</param>
    public final void addSource(ChildProvider source)
    {
        // Sources keep insertion order, which is the order findFont searches them.
        if (source == null)
            throw new ArgumentNullException("source");

        this.sources.addItem(new FormulaTable(source));
    }

    /// <summary>
    /// Adds resolved font.
    /// </summary>
    /// <param name="font">Resolved font to add.</param>
    public final void addFont(FontResolver font)
    {
        // Duplicates are allowed; findFont takes the first match in insertion order.
        if (font == null)
            throw new ArgumentNullException("font");

        this.fonts.addItem(font);
    }


    /**
     * After clearing, the next findFont call adds the default folder again, because there are no
     * sources.
     */
    public final void clear()
    {
        this.sources.clear();
        this.fonts.clear();
    }

    /// <summary>
    /// Gets a value showing, whether the registry has any font sources.
    /// </summary>
    public final boolean hasSources()
    {
        return this.sources.size() > 0;
    }

    /// <summary>
    /// Gets a value showing, whether the registry has any font resolved.
    /// </summary>
    public final boolean hasFonts()
    {
        return this.fonts.size() > 0;
    }

    /// <summary>
    ///     Finds a font specified with name and style, both bold and italic options sets.</summary>
    /// <param name="fontName">Name of the font to find.</param>
    /// <param name="isBold">Find bold font.</param>
    /// <param name="isItalic">Find italic font.</param>
    /// <returns>Resolved font if found or null.</returns>
    final FontResolver findFont(String fontName, boolean isBold, boolean isItalic)
    {
        // With no sources, a "Fonts" folder beside the parent of special folder 37 is added. If
        // that folder does not exist, nothing is added and this check repeats on every call.
        if (this.sources.size() == 0)
            this.addFolder(NameDecoder.combine(PlatformInfo.getParent(PlatformEnvironment.getSpecialFolder(37)).getFullName(), "Fonts"));

        // The lookup key adds the style words in a fixed order. For example, ("Arial", true, true)
        // gives "Arial Bold Italic" and ("Times", false, true) gives "Times Italic".
        String formula = StringHelper.format("{0}{1}{2}", new Object[]{fontName, isBold ? " Bold" : StringHelper.EMPTY, isItalic ? " Italic" : StringHelper.EMPTY});
        FontResolver font = null;
        Iterator iterator = this.sources.iterator();

        try {
            while(iterator.hasNext()) {
                FormulaTable source = (FormulaTable)iterator.next();
                // The first source that returns a non-null font wins; later sources are not asked.
                font = source.getFormula(formula);
                if (font != null) {
                    break;
                }
            }
        } finally {
            // The iterator is disposed even when a lookup throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }

        // Added fonts are matched by name with both sides lowercased, so "arial bold" matches
        // "Arial Bold".
        if (font == null) {
            Iterator fontIterator = this.fonts.iterator();

            try {
                while(fontIterator.hasNext()) {
                    FontResolver f = (FontResolver)fontIterator.next();
                    if (StringHelper.areEqual(StringHelper.toLower(f.getName()), StringHelper.toLower(formula))) {
                        font = f;
                        break;
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(fontIterator, IDisposable.class)) {
                    ((IDisposable)fontIterator).dispose();
                }
            }
        }

        // Last resort: "Arial" from the sources only, ignoring bold and italic. If no source has
        // it, null is returned.
        if (font == null) {
            Iterator fallbackIterator = this.sources.iterator();

            try {
                while(fallbackIterator.hasNext()) {
                    FormulaTable source = (FormulaTable)fallbackIterator.next();
                    font = source.getFormula("Arial");
                    if (font != null) {
                        break;
                    }
                }
            } finally {
                if (TypeHelper.isDisposableIterator(fallbackIterator, IDisposable.class)) {
                    ((IDisposable)fallbackIterator).dispose();
                }
            }
        }

        return font;
    }
}
