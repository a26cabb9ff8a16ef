/*
 * Holds viewer preference settings for a PDF and writes them as one dictionary object. Setters
 * store values without checks, except setPageMode, which accepts only 0, 1, 2 and 4 and throws
 * otherwise. In write, each box setting is emitted only when it differs from 1 and each flag only
 * when true, so a freshly built instance writes an empty dictionary. The non-full-screen page mode
 * is written only when its flag is set and the mode is not 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.viewpref;

import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

public class ViewerPreferences extends PdfElement {
    private static final int DEFAULT_PRINT_CLIP = 1;
    /**
     * The four box settings start at 1, the value write treats as the default and leaves out; any
     * other value becomes a name through PdfNames.boxName.
     */
    private int printClip = 1;
    private int printArea = 1;
    private int viewClip = 1;
    private int viewArea = 1;
    /**
     * Holds 0, 1, 2 or 4, as setPageMode enforces; 0 keeps /NonFullScreenPageMode out of the
     * output even when the flag is on.
     */
    private int pageMode = 0;
    private static final int DEFAULT_PAGE_MODE = 0;
    private boolean useNonFullScreenPageMode = false;
    private static final boolean DEFAULT_USE_NON_FULL_SCREEN = false;
    private boolean displayDocTitle = false;
    private boolean centerWindow = false;
    private boolean fitWindow = false;
    private boolean hideWindowUi = false;
    private boolean hideMenubar = false;
    private boolean hideToolbar = false;

    public ViewerPreferences(PdfWriteContext context) {
        super(context);
    }

    public boolean isHideToolbar() {
        return this.hideToolbar;
    }

    public void setHideToolbar(boolean value) {
        this.hideToolbar = value;
    }

    public boolean isHideMenubar() {
        return this.hideMenubar;
    }

    public void setHideMenubar(boolean value) {
        this.hideMenubar = value;
    }

    public boolean isHideWindowUi() {
        return this.hideWindowUi;
    }

    public void setHideWindowUi(boolean value) {
        this.hideWindowUi = value;
    }

    public boolean isFitWindow() {
        return this.fitWindow;
    }

    public void setFitWindow(boolean value) {
        this.fitWindow = value;
    }

    public boolean isCenterWindow() {
        return this.centerWindow;
    }

    public void setCenterWindow(boolean value) {
        this.centerWindow = value;
    }

    public boolean isDisplayDocTitle() {
        return this.displayDocTitle;
    }

    public void setDisplayDocTitle(boolean value) {
        this.displayDocTitle = value;
    }

    public int getPageMode() {
        return this.pageMode;
    }

    public void setPageMode(int value) {
        // FullScreen (3) is not accepted as a non-full-screen page mode
        switch (value) {
            case 0:
            case 1:
            case 2:
            case 4:
                this.pageMode = value;
                return;
        }
        // Reached for 3 and for anything outside 0 to 4; for example, setPageMode(5) throws and
        // leaves the previous mode in place.
        throw new ArgumentOutOfRangeException2("Please report exception. Invalid PdfPageModeType value.");
    }

    public boolean isUseNonFullScreenPageMode() {
        return this.useNonFullScreenPageMode;
    }

    public void setUseNonFullScreenPageMode(boolean value) {
        this.useNonFullScreenPageMode = value;
    }

    public int getViewArea() {
        return this.viewArea;
    }

    /**
     * No range check here; the int is only interpreted at write time by PdfNames.boxName.
     */
    public void setViewArea(int value) {
        this.viewArea = value;
    }

    public int getViewClip() {
        return this.viewClip;
    }

    public void setViewClip(int value) {
        this.viewClip = value;
    }

    public int getPrintArea() {
        return this.printArea;
    }

    public void setPrintArea(int value) {
        this.printArea = value;
    }

    public int getPrintClip() {
        return this.printClip;
    }

    public void setPrintClip(int value) {
        this.printClip = value;
    }

    @Override
    public void write(PdfWriter writer) {
        // The object and dictionary are opened first and closed last; every entry between them is
        // optional.
        writer.beginObject(this);
        writer.beginDict();
        if (this.printClip != 1) {
            writer.writeNameEntry("/PrintClip", PdfNames.boxName(this.printClip));
        }
        if (this.printArea != 1) {
            writer.writeNameEntry("/PrintArea", PdfNames.boxName(this.printArea));
        }
        if (this.viewClip != 1) {
            writer.writeNameEntry("/ViewClip", PdfNames.boxName(this.viewClip));
        }
        if (this.viewArea != 1) {
            writer.writeNameEntry("/ViewArea", PdfNames.boxName(this.viewArea));
        }
        // Both conditions are needed: with the flag true but pageMode 0, or pageMode 2 with the
        // flag false, no entry is written.
        if (this.useNonFullScreenPageMode && this.pageMode != 0) {
            writer.writeNameEntry("/NonFullScreenPageMode", PdfNames.pageModeName(this.pageMode));
        }
        if (this.displayDocTitle) {
            // Only true ever reaches the output here, because false is the default and is skipped.
            writer.writeEntry("/DisplayDocTitle", this.displayDocTitle);
        }
        if (this.centerWindow) {
            writer.writeEntry("/CenterWindow", this.centerWindow);
        }
        if (this.fitWindow) {
            writer.writeEntry("/FitWindow", this.fitWindow);
        }
        if (this.hideWindowUi) {
            writer.writeEntry("/HideWindowUI", this.hideWindowUi);
        }
        if (this.hideMenubar) {
            writer.writeEntry("/HideMenubar", this.hideMenubar);
        }
        if (this.hideToolbar) {
            writer.writeEntry("/HideToolbar", this.hideToolbar);
        }
        writer.endDict();
        writer.endObject();
    }
}
