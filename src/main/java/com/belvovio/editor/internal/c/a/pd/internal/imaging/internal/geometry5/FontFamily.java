package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontsource.FontHolder;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.image.BufferedImage;
import java.util.Locale;

/**
 * A group of faces of one design (the GDI font family). The faces are AWT fonts, taken from the
 * holder's cache for a private collection, from the installed fonts otherwise. Metrics are given
 * on a grid of {@link #EM_UNITS} design units per em.
 */
public final class FontFamily {
    private static final int EM_UNITS = 2048;
    private static final String[] LOGICAL = {Font.SANS_SERIF, Font.SERIF, Font.MONOSPACED, Font.DIALOG, Font.DIALOG_INPUT};
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);
    private static FontFamily defaultFamily;
    /** A graphics of its own, for font metrics taken outside any drawing. */
    public static final Graphics2D metricsGraphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

    private final String name;
    private Font[] faces;

    public FontFamily(String name) {
        this(name, (FontHolder) null);
    }

    public FontFamily(String name, FontHolder holder) {
        if (name == null) {
            throw new ArgumentException("Value of 'name' cannot be null");
        }
        Font[] fonts = holder != null && holder.getHandle() != null ? holder.getHandle().getFonts(name) : null;
        if (fonts == null) {
            fonts = new Font[4];
            for (int i = 0; i < 4; i++) {
                fonts[i] = new Font(name, i, 1);
            }
        }
        String resolved = null;
        for (Font f : fonts) {
            if (f != null && (f.getFamily(Locale.ROOT).equalsIgnoreCase(name) || isLogical(name))) {
                resolved = isLogical(name) ? f.getName() : f.getFamily(Locale.ROOT);
                break;
            }
        }
        if (resolved == null) {
            throw new ArgumentException("Font '" + name + "' cannot be found.");
        }
        this.name = resolved;
        this.faces = fonts;
    }

    /**
     * The family of the given faces, indexed by style (bold 1, italic 2), as a font registry of its
     * own holds them rather than the font system.
     */
    public FontFamily(String name, Font[] faces) {
        if (name == null) {
            throw new ArgumentException("Value of 'name' cannot be null");
        }
        this.name = name;
        this.faces = faces;
    }

    /** The family that stands in when no other is named: the installed sans-serif face. */
    public static synchronized FontFamily getDefault() {
        if (defaultFamily == null) {
            try {
                defaultFamily = new FontFamily("Arial");
            } catch (ArgumentException ex) {
                defaultFamily = new FontFamily(Font.SANS_SERIF);
            }
        }
        return defaultFamily;
    }

    /** Name of a generic family (the GDI generic families): 0 serif, 1 sans-serif, any other monospace. */
    public static String getGenericFamilyName(int genericFamily) {
        switch (genericFamily) {
            case 0:
                return Font.SERIF;
            case 1:
                return Font.SANS_SERIF;
            default:
                return Font.MONOSPACED;
        }
    }

    /**
     * True when the base face opened for the family belongs to it (not a stand-in face of another
     * family): then every style can be had, bold and italic being derived from the face when the
     * family has no face of its own for them (GDI simulates them the same way).
     */
    public static boolean isStyleAvailable(String familyName, Font baseFont, int style) {
        if (familyName == null || baseFont == null) {
            return false;
        }
        return isLogical(familyName) || baseFont.getFamily(Locale.ROOT).equalsIgnoreCase(familyName)
                || baseFont.getFamily().equalsIgnoreCase(familyName);
    }

    /** Every family of the installed fonts. */
    public static FontFamily[] getAll() {
        String[] names = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.ROOT);
        java.util.List<FontFamily> result = new java.util.ArrayList<FontFamily>(names.length);
        for (String n : names) {
            try {
                result.add(new FontFamily(n));
            } catch (ArgumentException ex) {
                // a name that the font system lists but cannot open is left out
            }
        }
        return result.toArray(new FontFamily[0]);
    }

    public String getName() {
        return name;
    }

    /** The name under which the font system knows the family. */
    public String getSystemFamilyName() {
        return getFace(0) != null ? getFace(0).getFamily(Locale.ROOT) : name;
    }

    /**
     * The face of the given style (bold 1, italic 2; underline and strikeout do not choose a face),
     * or null when the family has none.
     */
    public Font getFace(int style) {
        Font[] f = faces;
        if (f == null) {
            return null;
        }
        Font face = f[style & 3];
        if (face == null || !(isLogical(name) || face.getFamily(Locale.ROOT).equalsIgnoreCase(name))) {
            return null;
        }
        return face;
    }

    /** True when the family has a face of its own for the style, not one derived from another. */
    public boolean hasStyle(int style) {
        Font face = getFace(style);
        if (face == null) {
            return false;
        }
        if ((style & 3) == 0) {
            return true;
        }
        Font regular = getFace(0);
        return regular == null || !regular.getFontName(Locale.ROOT).equals(face.getFontName(Locale.ROOT));
    }

    public boolean supportsStyle(int style) {
        return hasStyle(style);
    }

    public int getEmHeight(int style) {
        return EM_UNITS;
    }

    public int getCellAscent(int style) {
        return Math.round(metrics(style).getAscent());
    }

    /** Distance between the baselines of two lines, in design units. */
    public int getLineSpacingFor(int style) {
        LineMetrics m = metrics(style);
        return Math.round(m.getAscent() + m.getDescent() + m.getLeading());
    }

    /** Drops the faces; the family cannot be measured afterwards. */
    public void release() {
        faces = null;
    }

    private LineMetrics metrics(int style) {
        Font face = getFace(style);
        if (face == null) {
            face = getFace(0);
        }
        if (face == null) {
            throw new ArgumentException("Font '" + name + "' does not support style '" + style + "'.");
        }
        return face.deriveFont((float) EM_UNITS).getLineMetrics("Ag", CONTEXT);
    }

    private static boolean isLogical(String name) {
        for (String n : LOGICAL) {
            if (n.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FontFamily && ((FontFamily) obj).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "[FontFamily: Name=" + name + "]";
    }
}
