/*
 * Manages a per-object theme override and works out which color scheme takes effect. It holds an
 * OverrideTheme bound to this manager and reports the override as enabled only while that theme is
 * non-empty. getEffectiveTheme prefers the manager's own colors. Failing that, resolveTheme uses
 * the effective theme of the themeable that the subclass's findThemeable returns, or the inherited
 * baseTheme if there is none. getThemeable walks up from getParent_Immediate to the nearest
 * IThemeable and caches it.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;

public abstract class BaseOverrideThemeManager extends BaseThemeManager implements IOverrideThemeManager {
    abstract IThemeable findThemeable();

    private IThemeable themeable;

    private OverrideTheme overrideTheme = new OverrideTheme(this);

    @Override
    public final IOverrideTheme getOverrideTheme() {
        return this.overrideTheme;
    }

    @Override
    public final void setOverrideTheme(IOverrideTheme value) {
        // A replacement must be non-null and come from the same presentation as the current
        // override, and the cast below requires the concrete OverrideTheme type.
        if ((value == null) || (value.getPresentation() != this.overrideTheme.getPresentation())) {
            throw new ArgumentException("Assined theme must be from the same presentation and must not be null.");
        }

        this.overrideTheme = (OverrideTheme) value;
    }

    @Override
    public final IThemeEffectiveData createThemeEffective() {
        return this.overrideTheme.getEffective();
    }

    @Override
    public final boolean isOverrideThemeEnabled() {
        return !this.overrideTheme.isEmpty();
    }

    // Looks up the nearest themeable ancestor once and caches it.
    final IThemeable getThemeable() {
        // A null result is never cached, so the ancestor search runs again on each call until one
        // is found.
        if (this.themeable == null) {
            // The one-element array serves as an out slot that AncestorFinder fills with the found
            // ancestor.
            IThemeable[] tempVar = new IThemeable[]{
                    this.themeable};
            AncestorFinder.findAncestor(IThemeable.class, getParent_Immediate(), tempVar);
            this.themeable = tempVar[0];
        }

        return this.themeable;
    }

    @Override
    ColorSchemeMap getEffectiveTheme() {
        // Own colors win whenever present, and the theme chain is consulted only when they are
        // empty.
        return getOwnColorScheme().hasColors() ? getOwnColorScheme() : resolveTheme();
    }

    @Override
    public final void applyColorScheme(IExtraColorScheme colorScheme) {
        // Both casts require the concrete ColorScheme and ExtraColorScheme types, otherwise a
        // ClassCastException is thrown.
        this.overrideTheme.getColorSchemeMap().setColorScheme((ColorScheme) colorScheme.getColorScheme());

        getOwnColorScheme().setColorScheme(((ExtraColorScheme) colorScheme).getSchemeData().getColorScheme());
        // The own scheme is first set from the nested color scheme, and it is replaced by the full
        // scheme data only if that produced colors.
        if (getOwnColorScheme().hasColors()) {
            getOwnColorScheme().setColorScheme(((ExtraColorScheme) colorScheme).getSchemeData());
        }
    }

    BaseOverrideThemeManager(ParentProvider parent) {
        super(parent);
    }

    private ColorSchemeMap resolveTheme() {
        // When an ancestor exists, its manager's getEffectiveTheme runs in turn, so resolution can
        // climb several levels before falling back to baseTheme.
        return findThemeable() != null ? ((BaseThemeManager) Theme
                .getThemeOf(findThemeable())).getEffectiveTheme()
                : this.baseTheme;
    }
}
