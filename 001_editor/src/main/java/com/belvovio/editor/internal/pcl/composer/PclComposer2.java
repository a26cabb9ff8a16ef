package com.belvovio.editor.internal.pcl.composer;

import com.belvovio.editor.internal.c.a.pd.internal.color2.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.fontcache.FontLoader;
import com.belvovio.editor.internal.c.a.pd.internal.hpgl.GraphicsContext2;
import com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommand2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.document.PclDocument;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.FontDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.GraphicsState2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.LayoutSource;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.OrientationTable;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.state.PclPainter;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.FontHelper;
import com.belvovio.editor.internal.c.a.pd.internal.raster.compression.PclRasterState;
import com.belvovio.editor.internal.c.a.pd.internal.tags.StyleTag;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.Map;

/**
 * <p>
 * Contract of a composer.
 * </p>
 */
public interface PclComposer2
{
    // / <summary>
    // / The default alignment.
    // / </summary>
    public static final int DEFAULT_ALIGNMENT = 2;

    // / <summary>
    // / The default mode.
    // / </summary>
    public static final int DEFAULT_MODE = 0;

    // / <summary>
    // / The default name of the font.
    // / </summary>
    public static final String DEFAULT_FONT_NAME = "Courier New";

    // / <summary>
    // / The default flags.
    // / </summary>
    public static final int DEFAULT_FLAGS = 0;

    // / <summary>
    // / The default size of the font.
    // / </summary>
    public static final int DEFAULT_FONT_SIZE = 12;

    // / <summary>
    // / The default spacing.
    // / </summary>
    public static final int DEFAULT_SPACING = 8;

    // / <summary>
    // / The default encoding.
    // / </summary>
    public static final String DEFAULT_ENCODING = "ISO-8859-1";

    // / <summary>
    // / The default font.
    // / </summary>
    public static final Font2 DEFAULT_FONT = new Font2(SystemFontManager.getInstance().createFont(
        DEFAULT_FONT_NAME, DEFAULT_FONT_SIZE, DEFAULT_FLAGS));

    /**
     * <p>
     * Gets the composer itself.
     * </p>
     *
     * @return The composer.
     */
    Composer getComposer();

    /**
     * <p>
     * Processes the command by the composer.
     * </p>
     *
     * @param command
     *            The command.
     * @return A value indicating whether to continue processing.
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    boolean processCommand(PclCommand2 command)
        throws UnsupportedEncodingException, IOException;

    /**
     * <p>
     * Yields the thread for processing.
     * </p>
     *
     * @throws InterruptedException
     *             The thread was interrupted.
     */
    void yieldThread() throws InterruptedException;

    /**
     * <p>
     * Moves the cursor horizontally.
     * </p>
     *
     * @param value
     *            The value.
     * @param indent
     *            A value indicating whether to indent.
     */
    void moveHorizontal(float value, boolean indent);

    /**
     * <p>
     * Moves the cursor vertically.
     * </p>
     *
     * @param value
     *            The value.
     * @param indent
     *            A value indicating whether to indent.
     */
    void moveVertical(float value, boolean indent);

    /**
     * <p>
     * Performs a line feed.
     * </p>
     */
    void lineFeed();

    /**
     * <p>
     * Performs a half line feed.
     * </p>
     */
    void halfLineFeed();

    /**
     * <p>
     * Prints a carriage return.
     * </p>
     */
    void carriageReturn();

    /**
     * <p>
     * Writes the space with the current font.
     * </p>
     */
    void writeSpace();

    /**
     * <p>
     * Resets the x-coordinate of the cursor.
     * </p>
     */
    void resetCursorX();

    /**
     * <p>
     * Moves the cursor position back.
     * </p>
     */
    void backspace();

    /**
     * <p>
     * Adds cursor position to the stack.
     * </p>
     */
    void pushPosition();

    /**
     * <p>
     * Gets cursor position from stack.
     * </p>
     */
    void popPosition();

    /**
     * <p>
     * Selects the primary font and saves mode state.
     * </p>
     */
    void selectPrimaryFont();

    /**
     * <p>
     * Selects the secondary font and saves mode state.
     * </p>
     */
    void selectSecondaryFont();

    /**
     * <p>
     * Resets the PCL composer.
     * </p>
     */
    void reset();

    /**
     * <p>
     * Ends the page.
     * </p>
     *
     * @param index
     *            Index of the page.
     */
    void endPage(int index);

    /**
     * <p>
     * Sets the graphics mode.
     * </p>
     *
     * @param graphicsMode
     *            The graphics mode.
     */
    void setGraphicsMode(int graphicsMode);

    /**
     * <p>
     * Updates the line height property.
     * </p>
     *
     * @param apply
     *            A value indicating whether to apply the changes.
     */
    void updateLineHeight(boolean apply);

    /**
     * <p>
     * Gets the font helper implementation for the current composer.
     * </p>
     *
     * @return The font helper.
     */
    FontHelper getFontHelper();

    /**
     * <p>
     * Gets the font corresponding to the specified mode.
     * </p>
     *
     * @param primary
     *            A value indicating whether to get primary font.
     * @return The font.
     */
    Font2 getFontForMode(boolean primary);

    /**
     * <p>
     * Sets the font corresponding to the specified mode.
     * </p>
     *
     * @param font
     *            The font.
     * @param primary
     *            A value indicating whether the font is primary.
     */
    void setFontForMode(Font2 font, boolean primary);

    /**
     * <p>
     * Gets the encoding corresponding to the specified mode.
     * </p>
     *
     * @param primary
     *            A value indicating whether to get the encoder for primary
     *            font.
     * @return The encoding.
     */
    TextEncoding getEncodingForMode(boolean primary);

    /**
     * <p>
     * Applies letter spacing of the current settings to encoder.
     * </p>
     *
     * @param encoder
     *            The encoder.
     * @param primaryFont
     *            A value indicating whether the font is primary.
     */
    void applyLetterSpacing(TextEncoding encoder, boolean primaryFont);

    /**
     * <p>
     * Gets the primary font.
     * </p>
     *
     * @return The primary font.
     */
    Font2 getPrimaryFont();

    /**
     * <p>
     * Sets the primary font.
     * </p>
     *
     * @param value
     *            The primary font.
     */
    void setPrimaryFont(Font2 value);

    /**
     * <p>
     * Gets the secondary font.
     * </p>
     *
     * @return The secondary font.
     */
    Font2 getSecondaryFont();

    /**
     * <p>
     * Sets the secondary font.
     * </p>
     *
     * @param value
     *            The secondary font.
     */
    void setSecondaryFont(Font2 value);

    /**
     * <p>
     * Gets a value indicating whether the composer is using primary font.
     * </p>
     *
     * @return Whether the composer is using primary font.
     */
    boolean isUsingPrimaryFont();

    /**
     * <p>
     * Gets the color settings.
     * </p>
     *
     * @return The settings.
     */
    ColorSettings getColorSettings();

    /**
     * <p>
     * Sets the color settings.
     * </p>
     *
     * @param settings
     *            The settings.
     */
    void setColorSettings(ColorSettings settings);

    /**
     * <p>
     * Loads the graphics state.
     * </p>
     *
     * @param index
     *            The state index.
     */
    void loadGraphicsState(int index);

    /**
     * <p>
     * Saves the graphics state.
     * </p>
     *
     * @param index
     *            The state index.
     */
    void saveGraphicsState(int index);

    /**
     * <p>
     * Pushes the graphics state to the stack.
     * </p>
     */
    void pushGraphicsState();

    /**
     * <p>
     * Gets the graphics state from the stack.
     * </p>
     */
    void popGraphicsState();

    /**
     * <p>
     * Gets the map which is used to store color states.
     * </p>
     *
     * @return The map.
     */
    Map<Integer, ColorSettings> getColorSettingsMap();

    /**
     * <p>
     * Gets the stack for color states.
     * </p>
     *
     * @return The stack.
     */
    LinkedList<ColorSettings> getColorSettingsStack();

    /**
     * <p>
     * Manages the graphics state for the specified push state command.
     * </p>
     *
     * @param pushState
     *            Value of the ESC sequence parameter.
     */
    void manageGraphicsStates(int pushState);

    /**
     * <p>
     * Gets the current key.
     * </p>
     *
     * @return The key.
     */
    int getCurrentStateKey();

    /**
     * <p>
     * Sets the current key.
     * </p>
     *
     * @param value
     *            The key.
     */
    void setCurrentStateKey(int value);

    /**
     * <p>
     * Gets a value indicating whether the text should be displayed.
     * </p>
     *
     * @return Whether text should be displayed.
     */
    boolean isShowText();

    /**
     * <p>
     * Sets a value indicating whether the text is to be displayed.
     * </p>
     *
     * @param value
     *            Whether the text is to be displayed.
     */
    void setShowText(boolean value);

    /**
     * <p>
     * Gets the current font descriptor.
     * </p>
     *
     * @return The font descriptor.
     */
    FontDescriptor getFontDescriptor();

    /**
     * <p>
     * Sets the current font descriptor.
     * </p>
     *
     * @param value
     *            The font descriptor.
     */
    void setFontDescriptor(FontDescriptor value);

    /**
     * <p>
     * Sets the style tag.
     * </p>
     *
     * @param value
     *            The style tag.
     */
    void setStyleTag(StyleTag value);

    /**
     * <p>
     * Gets the current page rotation.
     * </p>
     *
     * @return The rotation.
     */
    int getPageRotation();

    /**
     * <p>
     * Sets the current page rotation.
     * </p>
     *
     * @param value
     *            The rotation
     */
    void setPageRotation(int value);

    /**
     * <p>
     * Gets the current page index.
     * </p>
     *
     * @return The page index.
     */
    int getPageIndex();

    /**
     * <p>
     * Sets the page index.
     * </p>
     *
     * @param value
     *            The page index.
     */
    void setPageIndex(int value);

    /**
     * <p>
     * Gets the graphics state.
     * </p>
     *
     * @return The graphics state.
     */
    GraphicsState2 getGraphicsState();

    /**
     * <p>
     * Sets the graphics state.
     * </p>
     *
     * @param value
     *            The graphics state.
     */
    void setGraphicsState(GraphicsState2 value);

    /**
     * <p>
     * Gets the painter.
     * </p>
     *
     * @return The painter.
     */
    PclPainter getPainter();

    /**
     * <p>
     * Sets the painter.
     * </p>
     *
     * @param value
     *            The painter.
     */
    void setPainter(PclPainter value);

    /**
     * <p>
     * Starts a text run.
     * </p>
     *
     * @param capacity
     *            The capacity.
     */
    void startTextRun(int capacity);

    /**
     * <p>
     * Appends bytes to the current text run.
     * </p>
     *
     * @param text
     *            The text.
     * @param n
     *            The number of bytes.
     * @param primaryFont
     *            The value indicating whether the primary font is used to draw
     *            the text.
     */
    void appendBytes(byte[] text, int n, boolean primaryFont);

    /**
     * <p>
     * Renders the text run.
     * </p>
     *
     * @param fakeTextRenderMode
     *            The value indicating whether fake text rendering mode is used.
     */
    void flushTextRun(boolean fakeTextRenderMode);

    /**
     * <p>
     * Gets the graphics context.
     * </p>
     *
     * @return The context.
     */
    GraphicsContext2 getGraphicsContext();

    /**
     * <p>
     * Applies page layout for the specified page orientation.
     * </p>
     *
     * @param orientation
     *            The orientation.
     */
    void applyPageLayout(int orientation);

    /**
     * <p>
     * Renders page layout for the specified previous page orientation state.
     * </p>
     *
     * @param backToPreviousOrient
     *            The value indicating whether the page layout should be
     *            overridden by the value for the previously selected
     *            orientation.
     */
    void renderLayout(boolean backToPreviousOrient);

    /**
     * <p>
     * Sets the orientation table.
     * </p>
     *
     * @param orientationTable
     *            The table.
     */
    void setOrientationTable(OrientationTable orientationTable);

    /**
     * <p>
     * Gets the layout source.
     * </p>
     *
     * @return The layout source.
     */
    LayoutSource getLayoutSource();

    /**
     * Sets the layout source.
     *
     * @param value
     *            The layout source.
     */
    void setLayoutSource(LayoutSource value);

    /**
     * Resource manager.
     *
     * @return Resource manager.
     */
    FontLoader getResourceManager();

    /**
     * Gets the raster state.
     *
     * @return Get instance of {@link PclRasterState} class.
     */
    PclRasterState getRasterState();

    /**
     * Gets buffer which is used to write commands from cache.
     *
     * @return Buffer.
     */
    byte[] getBuffer();

    /**
     * Sets buffer which is used to write commands from cache.
     *
     * @param value
     *            The buffer.
     */
    void setBuffer(byte[] value);

    /**
     * Sets the text advance.
     *
     * @param advance
     *            The advance.
     */
    void setTextAdvance(int advance);

    void setUnderlineMode(boolean value);

    boolean isUnderlineMode();

    /**
     * Return reference to document object.
     *
     * @return Instance of {@code PclDocument} class
     */
    PclDocument getDocument();

    void setLineWrap(boolean b);

    void setHiddenText(boolean b);

    /**
     * Sets alignment mode
     *
     * @param mode
     *            Alignment mode.
     */
    void setAlignmentMode(int mode);

    /**
     * All three composers call this after their command loop on normal end, interruption or
     * failure, so it must cope with an empty or partly built page.
     */
    void startNewPage();
}
