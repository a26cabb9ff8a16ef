/*
 * Handles the Tf font-select operator, whose first operand is a font name and second a size.
 * resolveFont maps the name to a font host through the page resources, creating and caching a font
 * object when the resource entry has none. apply calls resolveFont and, when no usable font comes
 * back, tries a substitute font if the options allow it, otherwise throws. The per-instance
 * fontCache carries created font objects across calls, and the static FontNameCache is either fed
 * or cleared on every resolution depending on the ignore-font-errors rendering option.
 */
package com.belvovio.editor.internal.c.a.pd.internal.text;

import com.belvovio.editor.internal.c.a.pd.FontRepository;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.DocumentHost;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.TrueTypeFont;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.Type3Font;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.fonts7.FontNameCache;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.fontselection.FontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.operators.SelectFont;
import com.belvovio.editor.internal.c.a.pd.text.FontSubstitution;
import com.belvovio.editor.internal.c.a.pd.text.FontSubstitutionHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.logging.Level;

/// <summary>
///     The Tf operator.
/// </summary>
public class FontSelectOperator extends OperatorBase {
    private static final java.util.logging.Logger LOG = DebugUtil.createLogger(FontSelectOperator.class.getName());

    /**
     * Keys join the original font name with the resources' object number, so the same name in two
     * resource sets yields separate font objects; the cache lives as long as this operator
     * instance.
     */
    ObjectDictionary<String, EngineImageRef> fontCache = new ObjectDictionary<String, EngineImageRef>();

    public FontSelectOperator() {
        super("Tf", false);
    }

    public FontSelectOperator(PdfName font, GlyphProperty size) {
        this(font.getName(), size.toFloat());
    }

    /**
     * Operand order matters: getFontName reads operand 0 as a name and getFontSize reads operand 1
     * as a number, so the font must be added before the size.
     */
    public FontSelectOperator(String font, double size) {
        this();
        this.addProperty(new NamedProperty("font", PdfObjectFactory.createName(font)));
        this.addProperty(new NamedProperty("size", PdfObjectFactory.createReal(size)));
    }

    public String getFontName() {
        return ((PdfName) this.getOperand(0).getValue()).getName();
    }

    public double getFontSize() {
        return ((GlyphProperty) this.getOperand(1).getValue()).getFloatValue();
    }

    @Override
    protected boolean checkOperandCount() {
        // Tf needs exactly two operands, the font name and the size.
        return this.getKind() == 2;
    }

    /**
     * Applies the operation to the page renderer.
     *
     * @param visitor The operation visitor.
     */
    @Override
    protected void apply(PageRenderer visitor) {
        DocumentHost font = this.resolveFont(visitor);
        // The fallback runs when resolution failed or the font has no descriptor; a Type3Font
        // without a descriptor is accepted as it is.
        if (null == font || null == font.getFontDescriptor() && !(font instanceof Type3Font)) {
            FontSubstitution substitution = null;
            try {
                boolean pathsPainted [] = {false};
                InternalHelper.prepareFont(visitor, null == font ? null : font.getFontName(), pathsPainted);

                EditableFont editableFont = null;

                // Substitution happens only when the page font options or the repository-wide
                // setting allow it; otherwise font keeps its old value and the check below throws.
                if (visitor.getPage().getOptions().getFontOptions().isAbsentFontTryToSubstitute() || FontRepository.isReplaceNotFoundFonts()) {
                    substitution = FontResolver.getFontSubstitution(font);
                    editableFont = (EditableFont) FontProgram.load(FontSubstitutionHelper.getSubstitutionFontDefinition(substitution));
                    font = new TrueTypeFont(visitor.getPage(), editableFont);
                }

                if (null != font && null != font.getFontDescriptor()) {
                    // OK
                } else {
                    // This exception is caught by the catch below, so the caller always sees the
                    // second message, built from the substitute name, the font name or the raw
                    // operand, in that order of preference.
                    throw new InvalidOperationException2("Fatal: font is not defined: " + (substitution != null
                            ? FontSubstitutionHelper.getSubstitutionFontDefinition(substitution).getName()
                            : (PdfName) this.getOperand(0).getValue()));
                }
            } catch (Exception ex) {

                LOG.log(Level.INFO, "Exception occur, Font is absent and cannot be substituted.", ex);

                    throw new InvalidOperationException2("Fatal: font is not defined. The font object can't be created from the font name: "
                            + (substitution != null ? FontSubstitutionHelper.getSubstitutionFontDefinition(substitution).getName()
                            : (font != null ? font.getFontName() : this.getOperand(0).getValue())));
            }
        }

        // Reaching here means either the fallback produced a font with a descriptor or the
        // resolved font was already usable.
        visitor.getRenderer().getAnnotationList().setFont(font.getFontDescriptor());
        visitor.getRenderer().getAnnotationList().setFill(font);
        GlyphProperty fontSize = (GlyphProperty) this.getOperand(1).getValue();
        visitor.getRenderer().getAnnotationList().setCharSpacing(fontSize.toFloat());

    }

    /**
     * Resolves the font.
     *
     * @param visitor The operation visitor.
     *
     * @return The font object.
     */
    public DocumentHost resolveFont(PageRenderer visitor) {
        PdfName fontName = (PdfName) this.getOperand(0).getValue();
        // The text of the original name is kept for cache keys and FontNameCache even if fontName
        // is remapped below.
        String name = fontName.toString();
        boolean isIgnoreResourceFontErrors = (visitor.getRenderingOptions() == null) ? false : visitor.getRenderingOptions().getIgnoreResourceFontErrors();

        // Helvetica and the three short names are redirected to Helv only when the requested name
        // is missing from the resources; a font actually present under those names is used as is.
        if (!visitor.getResources().getFonts().containsFont(fontName)
                && ("Helvetica".equals(fontName.toString()) || "HeBO".equals(fontName.toString()) || "HeOb".equals(fontName.toString()) || "HeBo".equals(fontName.toString()))) {
            fontName = new PdfName("Helv");
        }

        if (visitor.getResources().getFonts().containsFont(fontName)) {
            PdfObject fontObject = visitor.getResources().getFonts().getFontEntry(fontName);
            EngineImageRef fontDescriptor = fontObject.getFontFile();

            // When the resource entry yields no font object, one is created with the default
            // flags, linked back to the entry, registered with the options and cached, so later Tf
            // operators with the same name and resources reuse it.
            if (fontDescriptor == null) {
                String cacheKey = StringUtil.concat(new String[]{name, NumberFormatter.format(visitor.getResources().getSettings().getObjectNumber())});
                if (this.fontCache.containsKey(cacheKey)) {
                    fontDescriptor = this.fontCache.getValue(cacheKey);
                } else {
                    fontDescriptor = PdfObjectFactory.createFontObject(visitor.getResources(), visitor.getResources().getOptions()
                            .getDefaultFlags(), 0);
                    fontDescriptor.setSourceEntry(fontObject);
                    visitor.getResources().getOptions().registerFont(fontDescriptor);
                    this.fontCache.setValue(cacheKey, fontDescriptor);
                }
            }

            DocumentHost host = PdfObjectFactory.createFontHost(fontDescriptor);
            // With errors ignored, the host is remembered under the original name so that later
            // names missing from the resources can still be resolved; otherwise the cache is
            // cleared so no stale host is found.
            if (isIgnoreResourceFontErrors) {
                FontNameCache.register(name, host);
            } else {
                FontNameCache.clear();
            }

            return host;
        }

        // For names not in the resources, the adjusted name is read back from the array slot after
        // stripSubsetPrefix and looked up in FontNameCache, which may return null and send apply
        // into its fallback.
        if (isIgnoreResourceFontErrors) {
            String[] nameArray = {name};
            FontNameCache.stripSubsetPrefix(nameArray[0], nameArray);
            return FontNameCache.find(nameArray[0]);
        } else {
            FontNameCache.clear();
            return null;
        }
    }

    @Override
    public Object deepClone() {
        return super.deepClone();
    }

    /**
     * Generates logical operation object for the operation.
     *
     * @param offset The stream offset.
     *
     * @return Logical operator for the current operator.
     */
    @Override
    public Operator createOperator(int offset) {
        return new SelectFont(offset, this);
    }
}
