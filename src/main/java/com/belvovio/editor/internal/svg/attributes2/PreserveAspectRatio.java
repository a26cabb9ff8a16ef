package com.belvovio.editor.internal.svg.attributes2;

import com.belvovio.editor.internal.svg2.SvgSettings;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// SVG PreserveAspectRatio structure.
/// </summary>
public class PreserveAspectRatio {
    private boolean defer;

    /// <summary>
    /// Gets a value indicating whether <see cref="Align"/> attribute have defer value.
    /// </summary>
    /// <value>
    /// <c>true</c> if this attribute has defer value; otherwise, <c>false</c>.
    /// </value>
    public final boolean isDefer() {
        return defer;
    }

    private void setDefer(boolean value) {
        defer = value;
    }

    private int align;

    /// <summary>
    /// Gets the align attribute.
    /// </summary>
    /// <value>
    /// The align.
    /// </value>
    public final int getAlign() {
        return align;
    }

    private void setAlign(int value) {
        align = value;
    }

    private boolean slice;

    /// <summary>
    /// Gets a value indicating whether <see cref="Align"/> attribute have slice value.
    /// </summary>
    /// <value>
    /// <c>true</c> if this attribute has slice; otherwise, <c>false</c>.
    /// </value>
    public final boolean isSlice() {
        return slice;
    }

    private void setSlice(boolean value) {
        slice = value;
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="PreserveAspectRatio"/> structure.
    /// </summary>
    public PreserveAspectRatio() {
        setDefer(false);
        setAlign(5);
        setSlice(false);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="PreserveAspectRatio"/> class.
    /// </summary>
    /// <param name="align">Type of alignment.</param>
    public PreserveAspectRatio(int align) {
        setAlign(align);
    }

    /// <summary>
    /// Parses the specified preserve aspect ratio string.
    /// </summary>
    /// <param name="preserve">The preserve aspect ratio string.</param>
    /// <returns>Parsed preserve aspect ratio.</returns>
    public static PreserveAspectRatio parse(String preserve) {
        PreserveAspectRatio result = new PreserveAspectRatio();

        try {
            if (preserve == null || StringHelper.isNullOrEmpty(StringHelper.trim(preserve))) {
                return result;
            }

            String nlistr = StringHelper.toLowerInvariant(StringHelper.trim(preserve));
            String[] list = new String[]{"defer", "meet", "slice"};

            // Keeps the lower-cased input before the keywords are removed
            StringBuilder resstr = new StringBuilder(nlistr);

            for (String s : list) {
                nlistr = StringHelper.replace(nlistr, s, "");
            }

            String alstr = StringHelper.trim(nlistr);

            result.setDefer(StringHelper.startsWith(resstr.toString(), "defer"));
            result.setSlice(StringHelper.endsWith(resstr.toString(), "slice"));

            int t = AlignmentType.parse(alstr);
            result.setAlign(t);
        } catch (RuntimeException e) {
            if (!SvgSettings.swallowErrors) {
                throw e;
            }
        }

        return result;
    }

    /// <summary>
    /// Returns the string representation of this instance.
    /// </summary>
    /// <returns>The string representation of this instance.</returns>
    @Override
    public String toString() {
        if (getAlign() == 0) {
            return "none";
        }

        TextBuilder2 sb = new TextBuilder2();
        if (isDefer()) {
            sb.append("defer ");
        }

        sb.append(AlignmentType.toName(getAlign()));
        sb.append(StringHelper.concatAll(new String[]{" ", isSlice() ? "slice" : "meet"}));
        return sb.toString();
    }
}
