/*
 * Holds at most one notes slide for its owner slide and creates it on demand. addNotesSlide first
 * makes sure the presentation's master notes slide exists, building a default one with the office
 * theme, then either creates the notes slide or, if one exists without a notes text frame, adds a
 * notes placeholder to it.
 */
package com.belvovio.editor.internal.presentation;

public final class NotesSlideManager extends DomObject<Slide> implements INotesSlideManager {
    private NotesSlide notesSlide;

    // / <summary>
    // / Gets a notes slide.
    // / </summary>
    // / <value>A notes slide.</value>
    @Override
    public final INotesSlide getNotesSlide() {
        return notesSlide;
    }

    // / <summary>
    // / Adds a notes slide if it not added and shape in text frame.
    // / </summary>
    // / <returns>NotesSlide object.</returns>
    @Override
    public final INotesSlide addNotesSlide() {
        // With a notes slide that already has a text frame, nothing is built and the existing
        // slide is returned, so repeated calls are harmless.
        if (notesSlide == null || notesSlide.getNotesTextFrame() == null) {
            MasterNotesSlideManager msns =
                    (MasterNotesSlideManager) getOwnerSlide().getPresentation().getMasterNotesSlideManager();

            if (msns.getMasterNotesSlide() == null) {
                msns.setDefaultMasterNotesSlide();

                msns.initialize();
                // The office theme is written into the override theme while the override is
                // switched off, and the override is switched on only afterwards.
                msns.getMasterNotesSlide().getThemeManager().setOverrideThemeEnabled(false);
                OfficeThemeBuilder2.applyOfficeTheme(msns.getMasterNotesSlide().getThemeManager().getOverrideTheme());
                msns.getMasterNotesSlide().getThemeManager().setOverrideThemeEnabled(true);
            }
            if (notesSlide == null) {
                setNotesSlide(new NotesSlide(this));
            } else {
                NotesSlidePlaceholders.addNotesPlaceholder(notesSlide, "Notes Placeholder 2");
            }
        }
        return notesSlide;
    }

    /**
     * Links the new notes slide back to the owner slide so it can find its parent.
     */
    final void setNotesSlide(NotesSlide value) {
        notesSlide = value;
        if (value != null) {
            value.parentSlide = getOwnerSlide();
        }
    }

    // / <summary>
    // / Removes the notes slide.
    // / </summary>
    @Override
    public final void removeNotesSlide() {
        // Requires a notes slide to be present, since notesSlide is dereferenced without a null
        // check.
        notesSlide.parentSlide = null;
        notesSlide.setParent((ParentProvider) null);
        notesSlide = null;
    }

    NotesSlideManager(Slide ownerSlide) {
        super(ownerSlide);
    }

    final Slide getOwnerSlide() { return parent; }
}
