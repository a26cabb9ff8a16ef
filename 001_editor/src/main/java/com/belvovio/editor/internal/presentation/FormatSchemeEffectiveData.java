package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.awt.Color;

/// <summary>
/// Represents the effective data of a theme format scheme: fill, line, effect and background fill styles.
/// </summary>
final class FormatSchemeEffectiveData extends FillFormatBase<FormatScheme, FormatSchemeEffectiveData>
        implements IFormatSchemeEffectiveData {
    /// <summary>
    /// Name of the format scheme.
    /// </summary>
    String name = null;

    /// <summary>
    /// Fill styles of the format scheme.
    /// </summary>
    FillFormatCollectionData fillStyles;

    /// <summary>
    /// Line styles of the format scheme.
    /// </summary>
    LineFormatEffectiveDataCollection lineStyles;

    /// <summary>
    /// Effect styles of the format scheme.
    /// </summary>
    EffectStyleCollectionData effectStyles;

    /// <summary>
    /// Background fill styles of the format scheme.
    /// </summary>
    FillFormatCollectionData backgroundFillStyles;

    /// <summary>
    /// Initializes a new instance of the <see cref="FormatSchemeEffectiveData"/> class.
    /// </summary>
    FormatSchemeEffectiveData() {
        // With no scheme, the name stays null and all four style collections start empty.
        this(null);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="FormatSchemeEffectiveData"/> class.
    /// </summary>
    /// <param name="sourceFormatScheme">The format scheme.</param>
    FormatSchemeEffectiveData(FormatScheme sourceFormatScheme) {

        if (sourceFormatScheme != null) {
            // A null or empty scheme name is not copied, so the name stays null.
            if (!StringHelper.isNullOrEmpty(sourceFormatScheme.ky())) {
                this.name = sourceFormatScheme.ky();
            }

            this.fillStyles = new FillFormatCollectionData((FillFormatCollection) sourceFormatScheme.getFillStyles());
            this.lineStyles = new LineFormatEffectiveDataCollection((LineFormatCollection) sourceFormatScheme.getLineStyles());
            this.effectStyles = new EffectStyleCollectionData((EffectStyleCollection) sourceFormatScheme.getEffectStyles());
            this.backgroundFillStyles = new FillFormatCollectionData((FillFormatCollection) sourceFormatScheme.getBackgroundFillStyles());
        } else {
            this.fillStyles = new FillFormatCollectionData();
            this.lineStyles = new LineFormatEffectiveDataCollection();
            this.effectStyles = new EffectStyleCollectionData();
            this.backgroundFillStyles = new FillFormatCollectionData();
        }

    }

    /// <summary>
    /// Returns the fill styles resolved for the given accent color.
    /// </summary>
    /// <param name="accent">The accent color.</param>
    /// <returns>The collection of the fills.</returns>
    @Override
    public final IFillFormatCollectionEffectiveData getFillStyles(Color accent) {
        return this.resolveFillStyles(Color2.fromColor(accent));
    }

    /// <summary>
    /// Returns the fill styles resolved for the given accent color.
    /// </summary>
    /// <param name="accent">The accent color.</param>
    /// <returns>The collection of the fills.</returns>
    IFillFormatCollectionEffectiveData resolveFillStyles(Color2 accent) {
        // The same collection instance is rebound and returned on each call. An earlier result
        // therefore reflects the most recent accent colour.
        this.fillStyles.bindSlide((IBaseSlide) null, new StyleKey(new FloatColor(accent.copy()), null));
        return this.fillStyles;
    }

    /// <summary>
    /// Returns the line styles resolved for the given accent color.
    /// </summary>
    /// <param name="accent">The accent color.</param>
    /// <returns>The collection of the line formats.</returns>
    @Override
    public final ILineFormatCollectionEffectiveData getLineStyles(Color accent) {
        return this.resolveLineStyles(Color2.fromColor(accent));
    }

    /// <summary>
    /// Returns the line styles resolved for the given accent color.
    /// </summary>
    /// <param name="accent">The accent color.</param>
    /// <returns>The collection of the line formats.</returns>
    ILineFormatCollectionEffectiveData resolveLineStyles(Color2 accent) {
        this.lineStyles.bindSlide((IBaseSlide) null, new StyleKey(new FloatColor(accent.copy()), null));
        return this.lineStyles;
    }

    /// <summary>
    /// Returns the effect styles resolved for the given accent color.
    /// </summary>
    /// <param name="accent">The accent color.</param>
    /// <returns>The collection of the effect styles.</returns>
    @Override
    public final IEffectStyleCollectionEffectiveData getEffectStyles(Color accent) {
        return this.resolveEffectStyles(Color2.fromColor(accent));
    }

    /// <summary>
    /// Returns the effect styles resolved for the given accent color.
    /// </summary>
    /// <param name="accent">The accent color.</param>
    /// <returns>The collection of the effect styles.</returns>
    IEffectStyleCollectionEffectiveData resolveEffectStyles(Color2 accent) {
        this.effectStyles.bindSlide((IBaseSlide) null, new StyleKey(new FloatColor(accent.copy()), null));
        return this.effectStyles;
    }

    /// <summary>
    /// Returns the background fill styles resolved for the given accent color.
    /// </summary>
    /// <param name="accent">The accent color.</param>
    /// <returns>The collection of the background styles.</returns>
    @Override
    public final IFillFormatCollectionEffectiveData getBackgroundFillStyles(Color accent) {
        return this.resolveBackgroundFillStyles(Color2.fromColor(accent));
    }

    /// <summary>
    /// Returns the background fill styles resolved for the given accent color.
    /// </summary>
    /// <param name="accent">The accent color.</param>
    /// <returns>The collection of the background styles.</returns>
    IFillFormatCollectionEffectiveData resolveBackgroundFillStyles(Color2 accent) {
        // Background styles are bound through bindBackground with a null slide, matching the other
        // accent-only getters.
        return this.bindBackground((IBaseSlide) null, accent.copy());
    }

    /// <summary>
    /// Binds the background fill styles to the slide and the given color.
    /// </summary>
    /// <param name="slide">The slide the effective data belongs to.</param>
    /// <param name="background">The background.</param>
    /// <returns>The effective data collection.</returns>
    final IFillFormatCollectionEffectiveData bindBackground(IBaseSlide slide, Color2 background) {
        // The same collection instance is rebound on each call, so earlier results see this slide
        // and colour.
        this.backgroundFillStyles.bindSlide(slide, new StyleKey(new FloatColor(background.copy()), null));
        return this.backgroundFillStyles;
    }

    /// <summary>
    /// Gets the name of the format scheme.
    /// </summary>
    /// <returns>Name of the format scheme.</returns>
    final String getName() {
        return this.name;
    }

    @Override
    void applyFormat(ILayoutMarker source, FormatScheme parent) {
        // A null source skips the copy. A source of another type fails the cast.
        FormatSchemeEffectiveData sourceEffectiveData = (FormatSchemeEffectiveData) source;
        if (sourceEffectiveData != null) {
            this.name = sourceEffectiveData.name;
            this.fillStyles.copyFrom((ILayoutMarker) sourceEffectiveData.fillStyles);
            this.lineStyles.copyItemsFrom((ILayoutMarker) sourceEffectiveData.lineStyles);
            this.effectStyles.copyFromCollection((ILayoutMarker) sourceEffectiveData.effectStyles);
            this.backgroundFillStyles.copyFrom((ILayoutMarker) sourceEffectiveData.backgroundFillStyles);
        }

        // The source is copied first, then non-empty values from the parent override it.
        if (parent != null) {
            // An empty parent name keeps the name taken from the source.
            if (!StringHelper.isNullOrEmpty(parent.ky())) {
                this.name = parent.ky();
            }

            // A null or empty parent collection leaves the values copied from the source in place.
            if (parent.getFillStyles() != null && parent.getFillStyles().size() > 0) {
                this.fillStyles.resetFrom((FillFormatCollection) parent.getFillStyles());
            }

            if (parent.getLineStyles() != null && parent.getLineStyles().size() > 0) {
                this.lineStyles.copyFromCollection((LineFormatCollection) parent.getLineStyles());
            }

            if (parent.getEffectStyles() != null && parent.getEffectStyles().size() > 0) {
                this.effectStyles.copyFromStyles((EffectStyleCollection) parent.getEffectStyles());
            }

            if (parent.getBackgroundFillStyles() != null && parent.getBackgroundFillStyles().size() > 0) {
                this.backgroundFillStyles.resetFrom((FillFormatCollection) parent.getBackgroundFillStyles());
            }
        }
    }

    @Override
    boolean isEqualTo(FormatSchemeEffectiveData o) {
        if (o == null) {
            return false;
        }

        // The name is not part of equality; only the four style collections are compared.
        return this.fillStyles.isEqualTo(o.fillStyles) &&
                this.lineStyles.isEqual(o.lineStyles) &&
                this.effectStyles.isEqualTo(o.effectStyles) &&
                this.backgroundFillStyles.isEqualTo(o.backgroundFillStyles);
    }
}
