package com.belvovio.editor.internal.c.a.pd.facades;

import com.belvovio.editor.internal.c.a.pd.Annotation;
import com.belvovio.editor.internal.c.a.pd.AnnotationSelector;
import com.belvovio.editor.internal.c.a.pd.Border;
import com.belvovio.editor.internal.c.a.pd.BorderStyleConverter;
import com.belvovio.editor.internal.c.a.pd.CaretAnnotation;
import com.belvovio.editor.internal.c.a.pd.CaretSymbolConverter;
import com.belvovio.editor.internal.c.a.pd.CircleAnnotation;
import com.belvovio.editor.internal.c.a.pd.CommonFigureAnnotation;
import com.belvovio.editor.internal.c.a.pd.Dash;
import com.belvovio.editor.internal.c.a.pd.Document;
import com.belvovio.editor.internal.c.a.pd.FileAttachmentAnnotation;
import com.belvovio.editor.internal.c.a.pd.FileIconConverter;
import com.belvovio.editor.internal.c.a.pd.FileSpecification;
import com.belvovio.editor.internal.c.a.pd.FitExplicitDestination;
import com.belvovio.editor.internal.c.a.pd.FitHExplicitDestination;
import com.belvovio.editor.internal.c.a.pd.FreeTextAnnotation;
import com.belvovio.editor.internal.c.a.pd.GoToAction;
import com.belvovio.editor.internal.c.a.pd.GoToRemoteAction;
import com.belvovio.editor.internal.c.a.pd.GoToURIAction;
import com.belvovio.editor.internal.c.a.pd.HighlightAnnotation;
import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.InkAnnotation;
import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.JavascriptAction;
import com.belvovio.editor.internal.c.a.pd.LaunchAction;
import com.belvovio.editor.internal.c.a.pd.LineAnnotation;
import com.belvovio.editor.internal.c.a.pd.LineEndingConverter;
import com.belvovio.editor.internal.c.a.pd.LinkAnnotation;
import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.MovieAnnotation;
import com.belvovio.editor.internal.c.a.pd.NamedAction;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.OperatorCollection;
import com.belvovio.editor.internal.c.a.pd.OutlineItemCollection;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.PdfAction;
import com.belvovio.editor.internal.c.a.pd.Point;
import com.belvovio.editor.internal.c.a.pd.PolygonAnnotation;
import com.belvovio.editor.internal.c.a.pd.PolylineAnnotation;
import com.belvovio.editor.internal.c.a.pd.PopupAnnotation;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.pd.Resources;
import com.belvovio.editor.internal.c.a.pd.SoundAnnotation;
import com.belvovio.editor.internal.c.a.pd.SoundIconConverter;
import com.belvovio.editor.internal.c.a.pd.SquareAnnotation;
import com.belvovio.editor.internal.c.a.pd.SquigglyAnnotation;
import com.belvovio.editor.internal.c.a.pd.StampAnnotation;
import com.belvovio.editor.internal.c.a.pd.StampIconConverter;
import com.belvovio.editor.internal.c.a.pd.StrikeOutAnnotation;
import com.belvovio.editor.internal.c.a.pd.TextAnnotation;
import com.belvovio.editor.internal.c.a.pd.TextEditOptions;
import com.belvovio.editor.internal.c.a.pd.TextFragment;
import com.belvovio.editor.internal.c.a.pd.TextFragmentAbsorber;
import com.belvovio.editor.internal.c.a.pd.TextIconConverter;
import com.belvovio.editor.internal.c.a.pd.TextMarkupAnnotation;
import com.belvovio.editor.internal.c.a.pd.TextReplaceOptions;
import com.belvovio.editor.internal.c.a.pd.TextSearchOptions;
import com.belvovio.editor.internal.c.a.pd.TextState;
import com.belvovio.editor.internal.c.a.pd.UnderlineAnnotation;
import com.belvovio.editor.internal.c.a.pd.XForm;
import com.belvovio.editor.internal.c.a.pd.XImage;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.CallbackBase;
import com.belvovio.editor.internal.c.a.e.system.EventArgs;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.operators.BDC;
import com.belvovio.editor.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.editor.internal.c.a.pd.operators.Do;
import com.belvovio.editor.internal.c.a.pd.operators.EMC;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GS;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class PdfContentEditor extends SaveableFacade
{
    private static final Logger logger = DebugUtil.createLogger(PdfContentEditor.class.getName());

    /**
     * Plain-text search by default, with no regular expressions.
     */
    private TextSearchOptions _searchOptions = new TextSearchOptions(false);
    private TextEditOptions _editOptions = new TextEditOptions(TextEditOptions.NoCharacterAction.UseStandardFont);
    /**
     * By default only the first match is replaced.
     */
    private TextReplaceOptions _replaceOptions = new TextReplaceOptions(TextReplaceOptions.Scope.REPLACE_FIRST);
    /**
     * Stamp arrays keyed by clamped page number. The cache is replaced on every bind and after any
     * stamp removal.
     */
    private ObjectDictionary<Integer, StampEntry[]> _stampCache = new ObjectDictionary<Integer, StampEntry[]>();
    private ReplaceTextStrategy _replaceStrategy = new ReplaceTextStrategy();

    /**
     * Marked-content tag that hide() writes in place of a Do, and that show() and the collector
     * look for. All three must use the same value.
     */
    private static final String HIDDEN_STAMP_TAG = "HiddenStamp";

    /**
     * Reapplies the strategy to the option objects whenever the strategy reports a change.
     */
    private CallbackBase _listener = new CallbackBase()
    {
        @Override
        public void invoke(Object s, EventArgs ee)
        {
            onSettingsChanged(s, ee);
        }
    };

    // Whether close() releases the bound document
    private boolean _docOwned = true;

    /**
     * Appends named actions after action a. When isCustom is true, actionNames[0] has already been
     * used as the main action, so chaining starts at index 1.
     */
    private void addNamedActions(PdfAction a, int[] actionNames, boolean isCustom)
    {
        // A custom call needs at least two entries to chain anything, and a non-custom call needs
        // one. Null adds nothing.
        if (actionNames == null || actionNames.length <= (isCustom ? 1 : 0))
        {
            return;
        }

        // With isCustom and {5, 7, 9}, the chain gets 7 and then 9. Without isCustom and {7, 9},
        // it gets 7 and then 9.
        a.getNext().add(new NamedAction(actionNames[isCustom ? 1 : 0]));
        for (int i = (isCustom ? 2 : 1); i < actionNames.length; i++)
        {
            a.getNext().add(new NamedAction(actionNames[i]));
        }
    }

    private void addActionsFromIndexes(PdfAction a, int[] actionNames)
    {
        addNamedActions(a, actionNames, false);
    }

    private void onSettingsChanged(Object sender, EventArgs ee)
    {
        applyReplaceSettings();
    }

    /**
     * Copies the strategy's regex flag, missing-character behaviour and scope into the option
     * objects the absorber uses. The setters below copy in the other direction, so both stay in
     * step.
     */
    private void applyReplaceSettings()
    {
        if (_searchOptions == null)
        {
            _searchOptions = new TextSearchOptions(_replaceStrategy.isRegularExpressionUsed());
        }

        _searchOptions.setRegularExpressionUsed(_replaceStrategy.isRegularExpressionUsed());

        // Values without a case leave the current setting unchanged.
        switch (_replaceStrategy.getNoCharacterBehavior())
        {
            case ReplaceAnyway:
                _editOptions.setNoCharacterBehavior(TextEditOptions.NoCharacterAction.ReplaceAnyway);
                break;
            case ThrowException:
                _editOptions.setNoCharacterBehavior(TextEditOptions.NoCharacterAction.ThrowException);
                break;
            case UseStandardFont:
                _editOptions.setNoCharacterBehavior(TextEditOptions.NoCharacterAction.UseStandardFont);
                break;
        }

        switch (_replaceStrategy.getReplaceScope())
        {
            case ReplaceFirst:
                _replaceOptions.setReplaceScope(TextReplaceOptions.Scope.REPLACE_FIRST);
                break;
            case ReplaceAll:
                _replaceOptions.setReplaceScope(TextReplaceOptions.Scope.REPLACE_ALL);
                break;
        }
    }

    // Search options
    public TextSearchOptions getTextSearchOptions()
    {
        return _searchOptions;
    }

    /**
     * Null is ignored and the current options are kept. The regex flag is copied into the
     * strategy.
     */
    public void setTextSearchOptions(TextSearchOptions value)
    {
        if (value != null)
        {
            _searchOptions = value;
            _replaceStrategy.setRegularExpressionUsed(_searchOptions.isRegularExpressionUsed());
        }
    }

    public TextEditOptions getTextEditOptions()
    {
        return _editOptions;
    }

    /**
     * Null is ignored. The missing-character behaviour is copied into the strategy.
     */
    public void setTextEditOptions(TextEditOptions value)
    {
        if (value != null)
        {
            _editOptions = value;

            switch (_editOptions.getNoCharacterBehavior())
            {
                case ReplaceAnyway:
                    _replaceStrategy.setNoCharacterBehavior(ReplaceTextStrategy.NoCharacterAction.ReplaceAnyway);
                    break;
                case ThrowException:
                    _replaceStrategy.setNoCharacterBehavior(ReplaceTextStrategy.NoCharacterAction.ThrowException);
                    break;
                case UseStandardFont:
                    _replaceStrategy.setNoCharacterBehavior(ReplaceTextStrategy.NoCharacterAction.UseStandardFont);
                    break;
            }
        }
    }

    public TextReplaceOptions getTextReplaceOptions()
    {
        return _replaceOptions;
    }

    /**
     * Null is ignored. The replace scope is copied into the strategy.
     */
    public void setTextReplaceOptions(TextReplaceOptions value)
    {
        if (value != null)
        {
            _replaceOptions = value;

            switch (_replaceOptions.getReplaceScope())
            {
                case REPLACE_FIRST:
                    _replaceStrategy.setReplaceScope(ReplaceTextStrategy.Scope.ReplaceFirst);
                    break;
                case REPLACE_ALL:
                    _replaceStrategy.setReplaceScope(ReplaceTextStrategy.Scope.ReplaceAll);
                    break;
            }
        }
    }

    public ReplaceTextStrategy getReplaceTextStrategy()
    {
        return _replaceStrategy;
    }

    /**
     * The listener moves from the old strategy to the new one, so changes to a discarded strategy
     * no longer touch this editor. The options are then brought in line with the new strategy.
     * Null is ignored.
     */
    public void setReplaceTextStrategy(ReplaceTextStrategy value)
    {
        if (value != null)
        {
            if (_replaceStrategy != null)
            {
                _replaceStrategy.changeNotifier.removeListener(_listener);
            }
            _replaceStrategy = value;
            _replaceStrategy.changeNotifier.addListener(_listener);

            applyReplaceSettings();
        }
    }

    /**
     * close() runs first, so a previously owned document is released. The newly loaded one is
     * owned, and the stamp cache is cleared because its entries point into the old pages.
     */
    @Override
    public void bindPdf(String documentWrapper)
    {
        close();
        super.bindPdf(documentWrapper);
        _docOwned = true;
        resetStampCache();
    }

    /**
     * Same sequence as bindPdf, attaching the stream instead of loading it.
     */
    void bindPdfStream(Stream stream)
    {
        close();
        super.attachStream(stream);
        resetStampCache();
    }

    /**
     * Same sequence as bindPdf for a Java input stream. The editor owns the loaded document.
     */
    @Override
    public void bindPdf(java.io.InputStream inputStream)
    {
        close();
        super.loadStream(Stream.fromJava(inputStream));
        _docOwned = true;
        resetStampCache();
    }

    /// <summary>
    /// Extracts the hyper links in the PDF document
    /// </summary>
    /// <returns>List of hyper links</returns>
    public List<Annotation> extractLink()
    {
        this.ensureLoaded();
        // The LinkAnnotation built on page 1 with a trivial rectangle serves the selector as a
        // type sample, so the document needs at least one page.
        AnnotationSelector sl = new AnnotationSelector(new LinkAnnotation(this.getDocument().getPages().get_Item(1), Rectangle.getTrivial()));
        this.getDocument().getPages().accept(sl);
        return sl.getSelected(); //get selected annotations
    }

    /// <summary>
    /// Creates a web link
    /// </summary>
    /// <param name="position">A Rectangle object that represents the link's position and shape
    /// Parameters defining the coordinates of the link area on the specified page
    /// (offsets from the left bottom corner), in User Space.</param>
    /// <param name="URL">URL address</param>
    /// <param name="pageNumber">page number </param>
    /// <param name="borderColor">link border and text color </param>
    /// <param name="actions">array of action names for next actions performed after the link (optional)</param>
    public void createWebLink(java.awt.Rectangle position, String URL, int pageNumber, Color borderColor, int[] actions)
    {
        // actions may be null. Named actions in it run after the URI action.
        this.ensureLoaded();
        GoToURIAction action = new GoToURIAction(URL);
        addActionsFromIndexes(action, actions);
        LinkAnnotation annotation = new LinkAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(position));
        annotation.setColor(com.belvovio.editor.internal.c.a.pd.Color.fromRgb(borderColor));
        annotation.setAction(action);
        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    /// <summary>
    /// Creates a web link
    /// </summary>
    /// <param name="position">A Rectangle object that represents the link's position and shape
    /// Parameters defining the coordinates of the link area on the specified page
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="URL">URL address</param>
    /// <param name="pageNumber">page number </param>
    /// <param name="borderColor">link border and text color </param>
    public void createWebLink(java.awt.Rectangle position, String URL, int pageNumber, Color borderColor)
    {
        createWebLink(position, URL, pageNumber, borderColor, null);
    }

    /// <summary>
    /// Creates a web link by the specified URL.
    /// </summary>
    /// <param name="position">A <see cref="Rectangle"/> object that represents the link's position and shape
    /// Parameters defining the coordinates of the link area on the specified page
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="URL">The Internet resource address</param>
    /// <param name="pageNumber">A page number, starting from 1</param>
    public void createWebLink(java.awt.Rectangle position, String URL, int pageNumber)
    {
        // Defaults to a black border and no follow-up actions.
        createWebLink(position, URL, pageNumber, Color.BLACK, null);
    }

    /// <summary>
    /// Creates a local link
    /// </summary>
    /// <param name="position">A <see cref="Rectangle"/> object that represents the link's position and shape
    /// Parameters defining the coordinates of the link area on the specified page
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="pageNumber">Number of the page the link leads to, starting from 1</param>
    /// <param name="destinationPage">Number of the page the link is placed on</param>
    /// <param name="borderColor">Link border and text color</param>
    /// <param name="actions">Array of action names for next actions performed after the link (optional)</param>
    public void createLocalLink(java.awt.Rectangle position, int pageNumber, int destinationPage, Color borderColor, int[] actions)
    {
        // The annotation goes on destinationPage and the link leads to pageNumber, as the
        // parameter notes say.
        this.ensureLoaded();
        LinkAnnotation annotation = new LinkAnnotation(this.getDocument().getPages().get_Item(destinationPage), Rectangle.fromRect(position));
        // An empty colour leaves the annotation's default colour.
        if (!Color2.fromAwt(borderColor).isEmpty())
        {
            annotation.setColor(com.belvovio.editor.internal.c.a.pd.Color.fromRgb(borderColor));
        }

        // Follow-up actions need a GoTo action to chain from. Without them, a plain Fit
        // destination is set instead.
        if (actions != null && actions.length > 0)
        {
            GoToAction action = new GoToAction(this.getDocument().getPages().get_Item(pageNumber));
            addActionsFromIndexes(action, actions);
            annotation.setAction(action);
        }
        else
        {
            annotation.setDestination(new FitExplicitDestination(this.getDocument().getPages().get_Item(pageNumber)));
        }

        this.getDocument().getPages().get_Item(destinationPage).getAnnotations().add(annotation);
    }

    /// <summary>
    /// Creates a local link
    /// </summary>
    /// <param name="position">A <see cref="Rectangle"/> object that represents the link's position and shape
    /// Parameters defining the coordinates of the link area on the specified page
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="pageNumber">Number of the page the link leads to, starting from 1</param>
    /// <param name="destinationPage">Number of the page the link is placed on</param>
    /// <param name="borderColor">Link border and text color</param>
    public void createLocalLink(java.awt.Rectangle position, int pageNumber, int destinationPage, Color borderColor)
    {
        createLocalLink(position, pageNumber, destinationPage, borderColor, null);
    }

    /// <summary>
    /// Creates a link to another PDF document.
    /// </summary>
    /// <param name="position">A <see cref="Rectangle"/> object that represents the link's position and shape
    /// Parameters defining the coordinates of the link area on the specified page
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="documentName">A document name, like "TestFormEd" for instance</param>
    /// <param name="pageNumber">Number of the page the link is placed on, starting from 1</param>
    /// <param name="destinationPage">Page number in the linked document</param>
    /// <param name="borderColor">Link border and text color</param>
    /// <param name="actions">Array of action names for next actions performed after the link (optional)</param>    
    public void createPdfDocumentLink(java.awt.Rectangle position, String documentName, int pageNumber, int destinationPage, Color borderColor, int[] actions)
    {
        this.ensureLoaded();
        // The annotation is placed on pageNumber. destinationPage is a page in the remote file.
        LinkAnnotation annotation = new LinkAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(position));
        GoToRemoteAction action = new GoToRemoteAction(documentName, destinationPage);
        addActionsFromIndexes(action, actions);
        annotation.setAction(action);
        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    public void createPdfDocumentLink(java.awt.Rectangle position, String documentName, int pageNumber, int destinationPage, Color borderColor)
    {
        createPdfDocumentLink(position, documentName, pageNumber, destinationPage, borderColor, null);
    }

    ///<summary>
    /// Creates a link to another PDF document.
    /// </summary>
    /// <param name="position">A <see cref="Rectangle"/> object that represents the link's position and shape
    /// Parameters defining the coordinates of the link area on the specified page
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="documentName">A document name, like "TestFormEd" for instance.</param>
    /// <param name="pageNumber">Number of the page the link is placed on, starting from 1.</param>
    /// <param name="destinationPage">Page number in the linked document.</param>
    public void createPdfDocumentLink(java.awt.Rectangle position, String documentName, int pageNumber, int destinationPage)
    {
        // Same as the overload with a colour, but with no colour set and no follow-up actions.
        this.ensureLoaded();
        LinkAnnotation annotation = new LinkAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(position));
        annotation.setAction(new GoToRemoteAction(documentName, destinationPage));
        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    /// <summary>
    /// Creates a link to a custom action.
    /// </summary>
    /// <param name="position">A <see cref="Rectangle"/> object that represents the link's position and shape
    /// Parameters defining the coordinates of the link area on the specified page
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="pageNumber">A page number, starting from 1</param>
    /// <param name="borderColor">Link border and text color</param>
    /// <param name="actions">Array of action names</param>  
    public void createCustomActionLink(java.awt.Rectangle position, int pageNumber, Color borderColor, int[] actions)
    {
        this.ensureLoaded();

        // Nothing is created for null or empty actions.
        if ((actions == null) || (actions.length == 0))
        {
            return;
        }

        LinkAnnotation annotation = new LinkAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(position));
        annotation.setColor(com.belvovio.editor.internal.c.a.pd.Color.fromRgb(borderColor));
        // The first name is the link's own action and the rest are chained after it, which is why
        // addNamedActions gets isCustom true. For {a, b, c}, a runs, then b and c.
        NamedAction action = new NamedAction(actions[0]);
        addNamedActions(action, actions, true);
        annotation.setAction(action);
        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    /// <summary>
    /// Creates a link that starts an application.
    /// </summary>
    /// <param name="position">A <see cref="Rectangle"/> object that represents the link's position and shape
    /// Parameters defining the coordinates of the link area on the specified page
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="applicationFileName">A file name to be started</param>
    /// <param name="pageNumber">A page number, starting from 1</param>
    /// <param name="borderColor">Link border and text color</param>
    /// <param name="actions">Array of action names</param> 
    public void createApplicationLink(java.awt.Rectangle position, String applicationFileName, int pageNumber, Color borderColor, int[] actions)
    {
        this.ensureLoaded();
        // Named actions from actions run after the launch.
        LaunchAction action = new LaunchAction(applicationFileName);
        addActionsFromIndexes(action, actions);
        LinkAnnotation annotation = new LinkAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(position));
        annotation.setColor(com.belvovio.editor.internal.c.a.pd.Color.fromRgb(borderColor));
        annotation.setAction(action);
        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    public void createApplicationLink(java.awt.Rectangle position, String applicationFileName, int pageNumber, Color borderColor)
    {
        this.createApplicationLink(position, applicationFileName, pageNumber, borderColor, null);
    }

    public void createApplicationLink(java.awt.Rectangle position, String applicationFileName, int pageNumber)
    {
        // Defaults to a white border and no follow-up actions.
        this.createApplicationLink(position, applicationFileName, pageNumber, Color.WHITE, null);
    }

    /// <summary>
    /// Creates a link that performs a JavaScript action.
    /// </summary>
    /// <param name="javaScript">JavaScript code</param>
    /// <param name="position">A <see cref="Rectangle"/> object that represents the link's position and shape
    /// Parameters defining the coordinates of the link area on the specified page
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="pageNumber">A page number, starting from 1</param>
    /// <param name="borderColor">Link border and text color</param>
    public void createJavaScriptLink(String javaScript, java.awt.Rectangle position, int pageNumber, Color borderColor)
    {
        this.ensureLoaded();
        LinkAnnotation annotation = new LinkAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(position));
        annotation.setColor(com.belvovio.editor.internal.c.a.pd.Color.fromRgb(borderColor));
        annotation.setAction(new JavascriptAction(javaScript));
        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    /// <summary>
    /// Creates a text annotation.
    /// </summary>
    /// <param name="position">
    /// A <see cref="Rectangle"/> object that represents the note's position and shape
    /// Parameters defining the coordinates of the note area on the specified page
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="title">Title of note</param>
    /// <param name="contents">Content of note</param>
    /// <param name="isOpen">Note opening\closing</param>
    /// <param name="annotationScheme">Annotation view and behaviour scheme (see list in class TextIconConverter)</param>
    /// <param name="pageNumber">A page number, starting from 1</param>
    public void createText(java.awt.Rectangle position, String title, String contents, boolean isOpen, String annotationScheme, int pageNumber)
    {
        this.ensureLoaded();
        // annotationScheme names the icon and is converted by TextIconConverter.
        Page oPage = this.getDocument().getPages().get_Item(pageNumber);
        TextAnnotation annotation = new TextAnnotation(oPage, Rectangle.fromRect(position));
        annotation.setTitle(title);
        annotation.setContents(contents);
        annotation.setOpen(isOpen);
        annotation.setIcon(TextIconConverter.toEnum(annotationScheme));
        oPage.getAnnotations().add(annotation);
    }

    /// <summary>
    ///  Creates a FreeText annotation.
    /// </summary>
    /// <param name="position">
    /// A <see cref="Rectangle"/> object that represents the note's position and shape
    /// Parameters defining the coordinates of the note area on the specified page
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="contents">Content of note</param>
    /// <param name="pageNumber">A page number, starting from 1</param>
    public void createFreeText(java.awt.Rectangle position, String contents, int pageNumber)
    {
        this.ensureLoaded();
        // The third constructor argument is null, so no text appearance is given here.
        FreeTextAnnotation annotation = new FreeTextAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(position), null);
        annotation.setContents(contents);
        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    /// <summary>
    /// Creates a text markup annotation.
    /// </summary>
    /// <param name="position">
    /// A <see cref="Rectangle"/> object that represents the annotation's position and shape
    /// Parameters defining the coordinates of the annotation area on the specified page
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="contents">Content of annotation</param>
    /// <param name="type">Type of annotation: 0 - highlight, 1 - underline, 2 - strike-out, 3 - squiggly</param>
    /// <param name="pageNumber">page number</param>
    /// <param name="color">annotation color</param>
    public void createMarkup(java.awt.Rectangle position, String contents, int type, int pageNumber, Color color)
    {
        TextMarkupAnnotation annotation = null;
        Page oPage = this.getDocument().getPages().get_Item(pageNumber);
        Rectangle rect = Rectangle.fromRect(position);
        // type chooses the markup kind: 0 highlight, 1 underline, 2 strike-out, 3 squiggly.
        switch (type)
        {
            case 0:
                annotation = new HighlightAnnotation(oPage, rect);
                break;
            case 1:
                annotation = new UnderlineAnnotation(oPage, rect);
                break;
            case 2:
                annotation = new StrikeOutAnnotation(oPage, rect);
                break;
            case 3:
                annotation = new SquigglyAnnotation(oPage, rect);
                break;
        }
        annotation.setContents(contents);
        annotation.setColor(com.belvovio.editor.internal.c.a.pd.Color.fromRgb(color));
        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    /// <summary>
    /// Creates a pop-up annotation.
    /// The Pop-Up annotations do not present individually, they should be connected to the other annotation.
    /// But this method creates PopUp annotation without relying on the link to the parent annotation.
    /// </summary>
    /// <param name="position">
    /// A <see cref="Rectangle"/> object that represents the latent annotation's position and shape
    /// Parameters defining the coordinates of the annotation area on specified page
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="contents">Content of annotation</param>
    /// <param name="isOpen">Pop-up opening\closing</param>
    /// <param name="pageNumber">page number</param>
    public void createPopup(java.awt.Rectangle position, String contents, boolean isOpen, int pageNumber)
    {
        this.ensureLoaded();
        // The popup is added on its own, with no parent annotation.
        PopupAnnotation annotation = new PopupAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(position));
        annotation.setContents(contents);
        annotation.setOpen(isOpen);
        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    /// <summary>
    /// Creates a document attachment annotation.
    /// </summary>
    /// <param name="position">
    /// A <see cref="Rectangle"/> object that represents the annotation's position and shape
    /// Parameters defining the coordinates of the annotation area on specified page
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="contents">Content of annotation</param>
    /// <param name="filename">file name</param>
    /// <param name="pageNumber">page number</param>
    /// <param name="annotationScheme">Annotation view and behaviour scheme (see list in class FileIconConverter)</param>
    public void createFileAttachment(java.awt.Rectangle position, String contents, String filename, int pageNumber, String annotationScheme)
    {
        this.ensureLoaded();
        // annotationScheme names the icon and is converted by FileIconConverter.
        FileAttachmentAnnotation annotation = new FileAttachmentAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(position), new FileSpecification(filename));
        annotation.setContents(contents);
        annotation.setIcon(FileIconConverter.toEnum(annotationScheme));
        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    void createFileAttachmentWithOpacity(java.awt.Rectangle position, String contents, String filename, int pageNumber, String annotationScheme, double opacity)
    {
        this.ensureLoaded();
        FileAttachmentAnnotation annotation = new FileAttachmentAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(position), new FileSpecification(filename));
        annotation.setContents(contents);
        annotation.setOpacity(opacity);
        annotation.setIcon(FileIconConverter.toEnum(annotationScheme));
        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    public void createFileAttachment(java.awt.Rectangle position, String contents, java.io.InputStream streamWithStampImg, String fileName, int pageNumber, String annotationScheme)
    {
        this.createStreamFileAttachment(position, contents, Stream.fromJava(streamWithStampImg), fileName, pageNumber, annotationScheme);
    }

    private void createStreamFileAttachment(java.awt.Rectangle position, String contents, Stream streamWithStampImg, String fileName, int pageNumber, String annotationScheme)
    {
        this.ensureLoaded();
        // The attached file's content comes from the stream and is stored under fileName.
        FileAttachmentAnnotation annotation = new FileAttachmentAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(position), new FileSpecification(streamWithStampImg, fileName));
        annotation.setContents(contents);
        annotation.setIcon(FileIconConverter.toEnum(annotationScheme));
        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    void createStreamFileAttachmentWithOpacity(java.awt.Rectangle position, String contents, Stream streamWithStampImg, String fileName, int pageNumber, String annotationScheme, double opacity)
    {
        this.ensureLoaded();
        FileAttachmentAnnotation annotation = new FileAttachmentAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(position), new FileSpecification(streamWithStampImg, fileName));
        annotation.setContents(contents);
        annotation.setOpacity(opacity);
        annotation.setIcon(FileIconConverter.toEnum(annotationScheme));
        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    /// <summary>
    /// Creates a file attachment.
    /// </summary>
    /// <param name="fileName">File name</param>
    /// <param name="description">File description (optional)</param>
    public void addDocumentAttachment(String fileName, String description)
    {
        this.ensureLoaded();
        FileSpecification fs = new FileSpecification(fileName, description);
        this.getDocument().getEmbeddedFiles().add(fs);
    }

    public void addDocumentAttachment(java.io.InputStream streamWithStampImg, String fileName, String description)
    {
        Stream streamWithImage = Stream.fromJava(streamWithStampImg);
        // The stream is rewound so that embedding starts at offset 0, even if the stream was read
        // before.
        streamWithImage.setPosition(0L);
        this.addEmbeddedFile(streamWithImage, fileName, description);
    }

    void addEmbeddedFile(Stream streamWithStampImg, String fileName, String description)
    {
        this.ensureLoaded();
        FileSpecification fs = new FileSpecification(streamWithStampImg, fileName, description);
        this.getDocument().getEmbeddedFiles().add(fs);
    }

    /// <summary>
    /// Removes all file attachments.
    /// </summary>
    public void deleteAttachments()
    {
        this.ensureLoaded();
        // Embedded files are removed first, then every file attachment annotation on every page.
        this.getDocument().getEmbeddedFiles().delete();

        // The selector matches by the sample annotation's type. The sample uses page 1, so the
        // document needs at least one page.
        AnnotationSelector ss = new AnnotationSelector(new FileAttachmentAnnotation(this.getDocument().getPages().get_Item(1), Rectangle.getTrivial(), new FileSpecification()));
        for (Page oPage : this.getDocument().getPages())
        {
            oPage.accept(ss);

            for (int i = ss.getSelected().size() - 1; i >= 0; i--)
            {
                oPage.getAnnotations().delete(TypeHelper.cast(ss.getSelected().get(i), Annotation.class));
            }
            // The selector accumulates results across pages, so its list is cleared after each
            // page; otherwise the next page would try to delete the same annotations again.
            ss.getSelected().clear();
        }
    }

    /*These methods deal with annotations*/
    /// <summary>
    /// Creates a segment
    /// </summary>
    /// <param name="annotationPosition">
    /// A <see cref="Rectangle"/> object that represents the annotation's position and shape
    /// The Rectangle that defines the coordinates of the annotation area on the specified page
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="contents">Content of annotation</param>
    /// <param name="lineStartPositionX">X coordinate of line start point</param>
    /// <param name="lineStartPositionY">Y coordinate of line start point</param>
    /// <param name="lineEndPositionX">X coordinate of line end point</param>
    /// <param name="lineEndPositionY">Y coordinate of line end point</param>
    /// <param name="pageNumber">A page number, starting from 1</param>
    /// <param name="borderWidth">Border width</param>
    /// <param name="color">Annotation color</param>
    /// <param name="borderStyle">Border style (see list in class BorderStyleConverter)</param>
    /// <param name="dashes">Description of: 'pattern of dashed lines' and its distribution (see Dash constructor)</param>
    /// <param name="headTails">Array of up to two tokens, describing styles of line head and tail (see list in class LineEndingConverter).</param>
    public void createLine(java.awt.Rectangle annotationPosition, String contents, float lineStartPositionX, float lineStartPositionY, float lineEndPositionX, float lineEndPositionY, int pageNumber, int borderWidth, Color color, String borderStyle, int[] dashes, String[] headTails)
    {
        this.ensureLoaded();
        LineAnnotation annotation = new LineAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(annotationPosition), new Point(lineStartPositionX, lineStartPositionY), new Point(lineEndPositionX, lineEndPositionY));
        annotation.setContents(contents);
        // The border is set up fully and attached to the annotation only at the end.
        Border border = new Border(annotation);
        border.setWidth(borderWidth);
        annotation.setColor(com.belvovio.editor.internal.c.a.pd.Color.fromRgb(color));
        border.setStyle(BorderStyleConverter.toEnum(borderStyle));

        // A single dash value is used for both the dash and the gap: {3} gives Dash(3, 3) and {3,
        // 1} gives Dash(3, 1). Further values are ignored.
        if (dashes != null && dashes.length > 0)
        {
            border.setDash(new Dash(dashes[0], dashes.length > 1 ? dashes[1] : dashes[0]));
        }

        // The first token styles the line start and the second the end. More tokens are ignored.
        if (headTails != null && headTails.length > 0)
        {
            annotation.setStartingStyle(LineEndingConverter.toEnum(headTails[0]));

            if (headTails.length > 1)
            {
                annotation.setEndingStyle(LineEndingConverter.toEnum(headTails[1]));
            }
        }
        annotation.setBorder(border);

        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    /// <summary>
    /// Creates a square or a circle annotation.
    /// </summary>
    /// <param name="position">
    /// A <see cref="Rectangle"/> object that represents the annotation's position and shape
    /// The Rectangle that defines the coordinates of the annotation area on the specified page
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="contents">Content of annotation</param>
    /// <param name="color">Annotation color</param>
    /// <param name="isSquare">Annotation type: true - square, false - circle</param>
    /// <param name="pageNumber">A page number, starting from 1</param>
    /// <param name="borderWidth">Border width</param>
    public void createSquareCircle(java.awt.Rectangle position, String contents, Color color, boolean isSquare, int pageNumber, int borderWidth)
    {
        this.ensureLoaded();
        CommonFigureAnnotation annotation;
        // The Border is attached before its width is set, and the width is then changed through
        // the annotation.
        if (isSquare)
        {
            annotation = new SquareAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(position));
        }
        else
        {
            annotation = new CircleAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(position));
        }
        annotation.setContents(contents);
        annotation.setColor(com.belvovio.editor.internal.c.a.pd.Color.fromRgb(color));
        annotation.setBorder(new Border(annotation));
        annotation.getBorder().setWidth(borderWidth);
        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    public void drawCurve(LineInfo lineInfo, int pageNumber, java.awt.Rectangle rectangle, String contents)
    {
        this.ensureLoaded();

        List inkList = new ArrayList();
        // Vertex coordinates are flat x, y pairs, and an odd trailing value is dropped. {0, 0, 10,
        // 5, 20} gives two points, (0, 0) and (10, 5).
        Point[] points = new Point[lineInfo.getVerticeCoordinate().length / 2];
        for (int i = 0; i < points.length; i++)
        {
            points[i] = new Point(lineInfo.getVerticeCoordinate()[2 * i], lineInfo.getVerticeCoordinate()[2 * i + 1]);
        }
        // All points form a single ink stroke.
        inkList.add(points);

        InkAnnotation annotation = new InkAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(rectangle), inkList);
        annotation.setBorder(new Border(annotation));
        if (lineInfo.getVisibility())
        {
            annotation.getBorder().setWidth(lineInfo.getLineWidth());
            annotation.getBorder().setStyle(lineInfo.getBorderStyle());
            if (lineInfo.getLineDashPattern() != null && lineInfo.getLineDashPattern().length != 0)
            {
                // Same dash rule as createLine: one value is used for both the dash and the gap.
                annotation.getBorder().setDash(new Dash(lineInfo.getLineDashPattern()[0], (lineInfo.getLineDashPattern().length > 1) ? lineInfo.getLineDashPattern()[1] : lineInfo.getLineDashPattern()[0]));
            }
            annotation.setColor(com.belvovio.editor.internal.c.a.pd.Color.fromRgb(lineInfo.getLineColor()));
        }
        else
        {
            // An invisible curve keeps a border of width 0 rather than having no border.
            annotation.getBorder().setWidth(0);
        }
        annotation.setContents(contents);

        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    public void createPolygon(LineInfo lineInfo, int pageNumber, java.awt.Rectangle rectangle, String contents)
    {
        this.ensureLoaded();

        // Same pairing as drawCurve: an odd trailing coordinate is dropped.
        Point[] points = new Point[lineInfo.getVerticeCoordinate().length / 2];
        for (int i = 0; i < points.length; i++)
        {
            points[i] = new Point(lineInfo.getVerticeCoordinate()[2 * i], lineInfo.getVerticeCoordinate()[2 * i + 1]);
        }

        PolygonAnnotation annotation = new PolygonAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(rectangle), points);
        // An invisible polygon gets no border and no colour. Only its points and contents are set.
        if (lineInfo.getVisibility())
        {
            Border border = new Border(annotation);
            border.setWidth(lineInfo.getLineWidth());
            border.setStyle(lineInfo.getBorderStyle());
            if (lineInfo.getLineDashPattern() != null && lineInfo.getLineDashPattern().length != 0)
            {
                border.setDash(new Dash(lineInfo.getLineDashPattern()[0], (lineInfo.getLineDashPattern().length > 1) ? lineInfo.getLineDashPattern()[1] : lineInfo.getLineDashPattern()[0]));
            }
            annotation.setBorder(border);
            annotation.setColor(com.belvovio.editor.internal.c.a.pd.Color.fromRgb(lineInfo.getLineColor()));
        }

        annotation.setContents(contents);

        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    public void createPolyLine(LineInfo lineInfo, int pageNumber, java.awt.Rectangle rectangle, String contents)
    {
        this.ensureLoaded();

        Point[] points = new Point[lineInfo.getVerticeCoordinate().length / 2];
        for (int i = 0; i < points.length; i++)
        {
            points[i] = new Point(lineInfo.getVerticeCoordinate()[2 * i], lineInfo.getVerticeCoordinate()[2 * i + 1]);
        }

        PolylineAnnotation annotation = new PolylineAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(rectangle), points);
        // An invisible polyline gets no border and no colour, as with createPolygon.
        if (lineInfo.getVisibility())
        {
            Border border = new Border(annotation);
            border.setWidth(lineInfo.getLineWidth());
            border.setStyle(lineInfo.getBorderStyle());
            if (lineInfo.getLineDashPattern() != null && lineInfo.getLineDashPattern().length != 0)
            {
                border.setDash(new Dash(lineInfo.getLineDashPattern()[0], (lineInfo.getLineDashPattern().length > 1) ? lineInfo.getLineDashPattern()[1] : lineInfo.getLineDashPattern()[0]));
            }
            annotation.setBorder(border);
            annotation.setColor(com.belvovio.editor.internal.c.a.pd.Color.fromRgb(lineInfo.getLineColor()));
        }

        annotation.setContents(contents);

        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    /// <summary>
    /// Creates a caret annotation.
    /// </summary>
    /// <param name="annotationType">Annotation type (see list in CaretSymbolConverter class)</param>
    /// <param name="position">
    /// A <see cref="Rectangle"/> object that is set as the annotation's rectangle
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="annotationPosition">
    /// A <see cref="Rectangle"/> object the annotation is created with
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="contents">Content of annotation</param>
    /// <param name="pageNumber">A page number, starting from 1</param>
    /// <param name="color">Annotation color</param>
    public void createCaret(int pageNumber, java.awt.Rectangle position, java.awt.Rectangle annotationPosition, String annotationType, String contents, Color color)
    {
        this.ensureLoaded();

        // The annotation is created with annotationPosition, and its rectangle is then replaced by
        // position, so position is the rectangle that remains.
        CaretAnnotation annotation = new CaretAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(annotationPosition));
        annotation.setSymbol(CaretSymbolConverter.toEnum(annotationType));
        annotation.setRect(Rectangle.fromRect(position));
        annotation.setContents(contents);
        annotation.setColor(com.belvovio.editor.internal.c.a.pd.Color.fromRgb(color));
        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    /// <summary>
    /// Creates a rubberstamp annotation.
    /// </summary>
    /// <param name="pageNumber">A page number, starting from 1</param>
    /// <param name="position">
    /// A <see cref="Rectangle"/> object that represents the annotation's position and shape
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="name">Stamp icon name</param>
    /// <param name="contents">Content of annotation</param>
    /// <param name="color">Annotation color</param>
    public void createRubberStamp(int pageNumber, java.awt.Rectangle position, String name, String contents, Color color)
    {
        this.ensureLoaded();
        StampAnnotation annotation = new StampAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(position));
        // name is converted to an icon by StampIconConverter.
        annotation.setIcon(StampIconConverter.toEnum(name));
        annotation.setContents(contents);
        annotation.setColor(com.belvovio.editor.internal.c.a.pd.Color.fromRgb(color));

        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    /// <summary>
    /// Creates a rubberstamp annotation. Using specified image as annotation appearence.
    /// </summary>
    /// <param name="pageNumber">A page number, starting from 1</param>
    /// <param name="rect">
    /// A <see cref="Rectangle"/> object that represents the annotation's position and shape
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="contents">Content of annotation</param>
    /// <param name="fillColor">Annotation color</param>
    /// <param name="filePath">Image file path</param>
    public void createRubberStamp(int pageNumber, java.awt.Rectangle rect, String contents, Color fillColor, String filePath)
    {
        Object unused = null;

        try
        {
            // The file stream is closed in finally, whatever createRubberStamp does. Any failure,
            // including a missing file, is logged and rethrown unchecked with the same message.
            InputStream inputStream = new FileInputStream(filePath);
            try
            {
                createRubberStamp(pageNumber, rect, contents, fillColor, inputStream);
            }
            finally
            {
                if (inputStream != null)
                {
                    inputStream.close();
                }
            }
        }
        catch (Exception exception)
        {
            logger.log(Level.INFO, "Exception occur", exception);
            throw new RuntimeException(exception.getMessage(), exception);
        }
    }

    /// <summary>
    /// Creates a rubberstamp annotation. Using specified image as annotation appearence.
    /// </summary>
    /// <param name="pageNumber">A page number, starting from 1</param>
    /// <param name="rect">
    /// A <see cref="Rectangle"/> object that represents the annotation's position and shape
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="contents">Content of annotation</param>
    /// <param name="fillColor">Annotation color</param>
    /// <param name="inputStream">Image file stream</param>
    public void createRubberStamp(int pageNumber, java.awt.Rectangle rect, String contents, Color fillColor, java.io.InputStream inputStream)
    {
        this.ensureLoaded();
        StampAnnotation annotation = new StampAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(rect));
        // The stream is not closed here. Closing it stays with the caller.
        annotation.setImage(inputStream);
        annotation.setContents(contents);
        annotation.setColor(com.belvovio.editor.internal.c.a.pd.Color.fromRgb(fillColor));
        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    /// <summary>
    /// Creates an element in the bookmarks pane
    /// </summary>
    /// <param name="bookmarkName">A bookmark name</param>
    /// <param name="color">Element color</param>
    /// <param name="isBold">Bold text of element</param>
    /// <param name="isItalic">Italic text of element</param>
    /// <param name="fileName">If this operation links to external document file name</param>
    /// <param name="actionName">The action name ("GoToR", "Launch", "GoTo" or "URI")</param>
    /// <param name="actionTarget">Action's parameter</param>
    public void createBookmarksAction(String bookmarkName, Color color, boolean isBold, boolean isItalic, String fileName, String actionName, String actionTarget)
    {
        this.ensureLoaded();
        OutlineItemCollection outline = new OutlineItemCollection(this.getDocument().getOutlines());
        outline.setTitle(bookmarkName);
        outline.setColor(color);
        outline.setBold(isBold);
        outline.setItalic(isItalic);

        PdfAction action = null;
        // Cases follow actionNameIndex: 0 GoToR, 1 Launch, 2 GoTo, 3 URI. Any other name,
        // including the document event names, leaves action null, so the outline item gets no
        // action.
        switch (actionNameIndex.indexOf(actionName))
        {
            case 0: //GoToR (Viewer follows the link to the given document) (targetValue is page number - positive int number)
                try
                {
                    // actionTarget is a page number in the remote file. If parsing throws, the
                    // link goes to page 1 of that file.
                    int pageNumber = Int32Helper.parse(actionTarget);
                    action = new GoToRemoteAction(fileName, pageNumber);
                }
                catch (RuntimeException ex)
                {
                    logger.log(Level.INFO, "Exception occur", ex);
                    action = new GoToRemoteAction(fileName, 1);//The default behaviour - following link to the first page of the external document.
                }
                break;
            case 1: //Launch (Launches the application)
                action = new LaunchAction(fileName);
                break;
            case 2: //GoTo (Viewer displays the given page as part of the same document) (targetValue is page number - positive int number)
                try
                {
                    int pageNumber = Int32Helper.parse(actionTarget);
                    // FitH at the page height puts the view at the top of the target page.
                    Page tp = this.getDocument().getPages().get_Item(pageNumber);
                    action = new GoToAction(tp);
                    ((GoToAction) action).setDestination(new FitHExplicitDestination(tp, tp.getRect().getHeight()));
                }
                catch (RuntimeException ex)
                {
                    // Any runtime failure here, such as an unparsable number, falls back to page 1
                    // of this document.
                    logger.log(Level.INFO, "Exception occur", ex);
                    action = new GoToAction(this.getDocument().getPages().get_Item(1));
                }
                break;
            case 3: //URI (actionTarget gives the address of a Uniform Resource Identifier)
                action = new GoToURIAction(actionTarget);
                break;
            default:
                break;
        }

        outline.setAction(action);
        this.getDocument().getOutlines().add(outline);
    }

    /// <summary>
    /// Add the document level JavaScript action.
    /// </summary>
    /// <param name="actionName">The action name ("DO" - DocumentOpen, "WC" - DocumentClose, "WS" - DocumentWillSave, "DS" - DocumentSaved, "WP" - DocumentWillPrint, "DP" - DocumentPrinted)</param>
    /// <param name="script">JavaScript code</param>
    public void addDocumentAdditionalAction(String actionName, String script)
    {
        this.ensureLoaded();
        JavascriptAction a = new JavascriptAction(script);
        // Only indexes 4 to 9 of actionNameIndex are handled. Link action names and unknown names
        // are ignored without error. "DO" sets the document open action, not an additional action.
        switch (actionNameIndex.indexOf(actionName))
        {
            case 4://DocumentOpen
                this.getDocument().setOpenAction(a);
                break;
            case 5://DocumentClose
                this.getDocument().getActions().setBeforeClosing(a);
                break;
            case 6://DocumentWillSave
                this.getDocument().getActions().setBeforeSaving(a);
                break;
            case 7://DocumentSaved
                this.getDocument().getActions().setAfterSaving(a);
                break;
            case 8://DocumentWillPrint
                this.getDocument().getActions().setBeforePrinting(a);
                break;
            case 9://DocumentPrinted
                this.getDocument().getActions().setAfterPrinting(a);
                break;
            default:
                break;
        }
    }

    /// <summary>
    /// Removes document open action
    /// </summary>
    public void removeDocumentOpenAction()
    {
        this.ensureLoaded();
        this.getDocument().setOpenAction(null);
    }

    /// <summary>
    /// Specify Viewer Preferences
    /// </summary>
    /// <param name="viewerPreferences">A single preference bit</param>
    public void changeViewerPreference(int viewerPreferences)
    {
        // Takes exactly one flag. A combination such as 3 (1 | 2) matches no case and changes
        // nothing. Each flag sets one document property, the inverse of getViewerPreference.
        this.ensureLoaded();

        switch (viewerPreferences)
        {
            case 1:
                this.getDocument().setPageLayout(0);
                break;
            case 2:
                this.getDocument().setPageLayout(1);
                break;
            case 4:
                this.getDocument().setPageLayout(2);
                break;
            case 8:
                this.getDocument().setPageLayout(3);
                break;
            case 16:
                this.getDocument().setPageMode(0);
                break;
            case 32:
                this.getDocument().setPageMode(1);
                break;
            case 64:
                this.getDocument().setPageMode(2);
                break;
            case 128:
                this.getDocument().setPageMode(3);
                break;
            case 256:
                this.getDocument().setHideToolBar(true);
                break;
            case 512:
                this.getDocument().setHideMenubar(true);
                break;
            case 1024:
                this.getDocument().setHideWindowUI(true);
                break;
            case 2048:
                this.getDocument().setFitWindow(true);
                break;
            case 4096:
                this.getDocument().setCenterWindow(true);
                break;
            case 8192:
                this.getDocument().setNonFullScreenPageMode(0);
                break;
            case 16384:
                this.getDocument().setNonFullScreenPageMode(1);
                break;
            case 32768:
                this.getDocument().setNonFullScreenPageMode(2);
                break;
            case 65536:
                this.getDocument().setDirection(0);
                break;
            case 131072:
                this.getDocument().setDirection(1);
                break;
            case 262144:
                this.getDocument().setDisplayDocTitle(true);
                break;
            // This one flag sets two properties: page mode 3 and non-full-screen mode 4.
            case 524288:
                this.getDocument().setPageMode(3);
                this.getDocument().setNonFullScreenPageMode(4);
                break;
            case 1048576:
                this.getDocument().setPageMode(4);
                break;
            case 2097152:
                this.getDocument().setPageMode(5);
                break;
            case 4194304:
                this.getDocument().setDuplex(0);
                break;
            case 8388608:
                this.getDocument().setDuplex(1);
                break;
            case 16777216:
                this.getDocument().setDuplex(2);
                break;
        }
    }

    /// <summary>
    /// Returns current viewer preferences flags
    /// </summary>
    /// <returns>
    /// Current viewer preferences flags
    /// </returns>
    public int getViewerPreference()
    {
        // Builds the flag set back from the document, so several flags can be on at once. For
        // example, page layout 1 with the toolbar hidden gives 2 | 0x100 = 258. Property values
        // that have no case add no flag.
        this.ensureLoaded();
        int flags = 0;
        if (this.getDocument().isHideToolBar())
            flags |= 0x100;
        if (this.getDocument().isHideMenubar())
            flags |= 0x200;
        if (this.getDocument().isHideWindowUI())
            flags |= 0x400;
        if (this.getDocument().isFitWindow())
            flags |= 0x800;
        if (this.getDocument().isCenterWindow())
            flags |= 0x1000;
        if (this.getDocument().isDisplayDocTitle())
            flags |= 0x40000;
        switch (this.getDocument().getDirection())
        {
            case 0:
                flags |= 0x10000;
                break;
            case 1:
                flags |= 0x20000;
                break;
        }
        switch (this.getDocument().getPageMode())
        {
            case 0:
                flags |= 0x10;
                break;
            case 1:
                flags |= 0x20;
                break;
            case 2:
                flags |= 0x40;
                break;
            case 3:
                flags |= 0x80;
                break;
            case 4:
                flags |= 0x100000;
                break;
            case 5:
                flags |= 0x200000;
                break;
        }
        switch (this.getDocument().getNonFullScreenPageMode())
        {
            case 0:
                flags |= 0x2000;
                break;
            case 1:
                flags |= 0x4000;
                break;
            case 2:
                flags |= 0x8000;
                break;
            // Non-full-screen mode 4 reports 0x80000, the flag changeViewerPreference uses to set
            // it together with page mode 3.
            case 4:
                flags |= 0x80000;
                break;
        }
        switch (this.getDocument().getPageLayout())
        {
            case 0:
                flags |= 1;
                break;
            case 1:
                flags |= 2;
                break;
            case 2:
                flags |= 4;
                break;
            case 3:
                flags |= 8;
                break;
        }
        switch (this.getDocument().getDuplex())
        {
            case 0:
                flags |= 0x400000;
                break;
            case 1:
                flags |= 0x800000;
                break;
            case 2:
                flags |= 0x1000000;
                break;
        }
        return flags;
    }

    /// <summary>
    /// Replaces image
    /// </summary>
    /// <param name="pageNumber">Page's number</param>
    /// <param name="imageNumber">Image's number on the pageNumber page, numbering of images starts from 1</param>
    /// <param name="filePath">Image file path</param>
    public void replaceImage(int pageNumber, int imageNumber, String filePath)
    {
        this.ensureLoaded();

        GenericList images = new GenericList<>();
        PdfExtractor extractor = new PdfExtractor();
        // Images are collected for this one page only, and imageNumber is a 1-based position in
        // that list.
        extractor.collectImages(images, this.getDocument(), pageNumber, pageNumber);

        // An out-of-range number returns without any change.
        if (imageNumber <= 0 || imageNumber > images.size())
        {
            return;
        }

        try
        {
            FileInputStream fis = new FileInputStream(filePath);
            try
            {
                TypeHelper.cast(images.get_Item(imageNumber - 1), XImage.class).replace(fis);
            }
            finally
            {
                try
                {
                    // A failure to close is only logged, so it does not hide the outcome of the
                    // replace.
                    fis.close();
                }
                catch (IOException ex1)
                {
                    logger.log(Level.INFO, "Exception occur", ex1);
                }
            }
        }
        catch (FileNotFoundException ex)
        {
            logger.log(Level.INFO, "Exception occur", ex);
            throw new RuntimeException(ex);
        }
    }

    /// <summary>
    /// Deletes images in specified pages
    /// </summary>
    /// <param name="pageNumber">Page's number</param>
    /// <param name="imageNumbers">imageNumbers - Image's numbers on the pageNumber page, numbering of images starts from 1</param>
    public void deleteImage(int pageNumber, int[] imageNumbers)
    {
        this.ensureLoaded();

        // A null or empty list throws before anything is collected.
        if ((imageNumbers == null) || (imageNumbers.length == 0))
        {
            throw new ArgumentException2("Invalid index contents");
        }

        Array2.reset(Array2.wrap(imageNumbers));

        // Images are collected once, before any deletion, so each number refers to the image's
        // position in the original order. Numbers outside 1 to the image count are skipped.
        GenericList images = new GenericList<>();
        PdfExtractor ex = new PdfExtractor();
        ex.collectImages(images, this.getDocument(), pageNumber, pageNumber);

        // Delete selected images
        for (int i = imageNumbers.length - 1; i >= 0; i--)
        {
            // Check, whether selected image number is in the range for images
            // collection and if it is true, then deleting the image from the page
            if (imageNumbers[i] - 1 >= 0 && imageNumbers[i] <= images.size())
            {
                TypeHelper.cast(images.get_Item(imageNumbers[i] - 1), XImage.class).delete();
            }
        }
    }

    /// <summary>
    /// Deletes all images in document
    /// </summary>
    public void deleteImage()
    {
        this.ensureLoaded();

        for (Page page : this.getDocument().getPages())
        {
            // Clears the image resources of every page.
            page.getResources().getImages().delete();
        }
    }

    /// <summary>
    /// Replaces occurrences of fragment with new text with searching through all document
    /// </summary>
    /// <param name="currentText">Text fragment to replace</param>
    /// <param name="newText">New text fragment to replace</param>
    /// <returns>Returns 'true' if replacement is successful or 'false' otherwise</returns>
    public boolean replaceText(String currentText, String newText)
    {
        // Page 0 means the whole document.
        return replaceText(currentText, 0, newText);
    }

    /// <summary>
    /// Replaces occurrences of fragment with new text with using textState and searching through all document
    /// </summary>
    /// <param name="currentText">Text fragment to replace</param>
    /// <param name="newText">New text fragment to replace</param>
    /// <param name="textState">Font characteristics</param>
    /// <returns>Returns 'true' if replacement is successful or 'false' otherwise</returns>
    public boolean replaceText(String currentText, String newText, TextState textState)
    {
        return replaceText(currentText, 0, newText, textState);
    }

    /// <summary>
    /// Replaces occurrences of fragment with new text through all document, using a text state built from the given value
    /// </summary>
    /// <param name="currentText">Text fragment to replace</param>
    /// <param name="newText">New text fragment to replace</param>
    /// <param name="pageIndex">Value passed to the created TextState</param>
    /// <returns>Returns 'true' if replacement is successful or 'false' otherwise</returns>
    public boolean replaceText(String currentText, String newText, int pageIndex)
    {
        // The number goes to the TextState constructor, not to page selection, so this overload
        // always searches the whole document.
        TextState textState = new TextState(pageIndex);
        return replaceText(currentText, newText, textState);
    }

    /// <summary>
    /// Replaces occurrences of fragment with new text
    /// </summary>
    /// <param name="currentText">Text fragment to replace</param>
    /// <param name="pageIndex">Index of page to replace, starting from 1. Index = 0 means searching through all document.</param>
    /// <param name="newText">New text fragment to replace</param>
    /// <returns>Returns 'true' if replacement is successful or 'false' otherwise</returns>
    public boolean replaceText(String currentText, int pageIndex, String newText)
    {
        // A fresh TextState is applied to every replaced fragment.
        TextState textState = new TextState();
        return replaceText(currentText, pageIndex, newText, textState);
    }

    /// <summary>
    /// Replaces occurrences of fragment with new text with using textState
    /// </summary>
    /// <param name="currentText">Text fragment to replace</param>
    /// <param name="pageIndex">Index of page to replace, starting from 1. Index = 0 means searching through all document.</param>
    /// <param name="newText">New text fragment to replace</param>
    /// <param name="textState">Font characteristics</param>
    /// <returns>Returns 'true' if replacement is successful or 'false' otherwise</returns>
    public boolean replaceText(String currentText, int pageIndex, String newText, TextState textState)
    {
        // pageIndex 0 searches the whole document, and 1 to the page count searches one page. An
        // index past the last page visits nothing and returns false. The scope in _replaceOptions
        // chooses between the first match and all matches; with no options, only the first is
        // changed.
        this.ensureLoaded();

        TextFragmentAbsorber absorber = new TextFragmentAbsorber(currentText, _searchOptions, _editOptions);
        if (_replaceOptions != null)
        {
            absorber.setTextReplaceOptions(_replaceOptions);
        }
        if (pageIndex == 0)
        {//if document
            absorber.visit(this.getDocument());
        }
        else if (pageIndex <= this.getDocument().getPages().size())
        {
            absorber.visit(this.getDocument().getPages().get_Item(pageIndex));//if page
        }
        if (absorber.getTextFragments() != null && absorber.getTextFragments().size() > 0) //Replace if found
        {
            // Content updates are suspended on every page that may be edited, so that each setText
            // does not trigger its own update. They are resumed in finally even when an edit
            // throws.
            if (pageIndex == 0)
            {
                for (Page tempPage : this.getDocument().getPages())
                {
                    tempPage.getContents().suppressUpdate();
                }
            }
            else
            {
                this.getDocument().getPages().get_Item(pageIndex).getContents().suppressUpdate();
            }
            try
            {
                if (_replaceOptions != null)
                {
                    switch (_replaceOptions.getReplaceScope())
                    {
                        case REPLACE_FIRST:
                            // Fragment collections are 1-based, so item 1 is the first match.
                            absorber.getTextFragments().get_Item(1).setText(newText);
                            // A null textState keeps the fragment's existing formatting.
                            if (textState != null)
                            {
                                absorber.getTextFragments().get_Item(1).getTextState().applyChangesFrom(textState);
                            }
                            break;
                        case REPLACE_ALL:
                            for (TextFragment txtFr : absorber.getTextFragments())
                            {
                                txtFr.setText(newText);
                                if (textState != null)
                                {
                                    txtFr.getTextState().applyChangesFrom(textState);
                                }
                            }
                            break;
                    }
                }
                else
                {
                    absorber.getTextFragments().get_Item(1).setText(newText);
                    if (textState != null)
                    {
                        absorber.getTextFragments().get_Item(1).getTextState().applyChangesFrom(textState);
                    }
                }
            }
            finally
            {
                if (pageIndex == 0)
                {
                    for (Page tempPage : this.getDocument().getPages())
                    {
                        tempPage.getContents().resumeUpdate();
                    }
                }
                else
                {
                    this.getDocument().getPages().get_Item(pageIndex).getContents().resumeUpdate();
                }
            }

            return true;
        }
        return false;
    }

    /// <summary>
    /// Creates movie annotation
    /// </summary>
    /// <param name="position">
    /// A <see cref="Rectangle"/> object that represents the annotation's position and shape
    /// Parameters defining the coordinates of the note area on the specified page
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="filePath">Movie file path</param>
    /// <param name="pageNumber">Page number, numeration start from 1</param>
    public void createMovie(java.awt.Rectangle position, String filePath, int pageNumber)
    {
        this.ensureLoaded();

        // The movie annotation refers to the file at filePath.
        MovieAnnotation annotation = new MovieAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(position), filePath);
        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    /// <summary>
    /// Creates a sound annotation.
    /// </summary>
    /// <param name="position">
    /// A <see cref="Rectangle"/> object that represents the annotation's position and shape
    /// Parameters defining the coordinates of the note area on the specified page
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="wavPath">Sound file path</param>
    /// <param name="annotationScheme">Annotation view and behaviour scheme (see list in class SoundIconConverter)</param>
    /// <param name="pageNumber">Page number, numeration start from 1</param>
    /// <param name="rate">Value of sound rate</param>
    public void createSound(java.awt.Rectangle position, String wavPath, String annotationScheme, int pageNumber, String rate)
    {
        this.ensureLoaded();

        SoundAnnotation annotation = new SoundAnnotation(this.getDocument().getPages().get_Item(pageNumber), Rectangle.fromRect(position), wavPath);
        annotation.setIcon(SoundIconConverter.toEnum(annotationScheme));
        // rate is given as text and parsed as an integer.
        annotation.getSoundData().setRate(Int32Helper.parse(rate));
        this.getDocument().getPages().get_Item(pageNumber).getAnnotations().add(annotation);
    }

    /// <summary>
    /// Removes the specified stamps on the specified page.
    /// </summary>
    /// <param name="pageNumber">Specified page number, start from 1</param>
    /// <param name="stampIndexes">Array of specified stamps indices, use method getStamps to get array of all stamps on the specified page.</param>
    public void deleteStamp(int pageNumber, int[] stampIndexes)
    {
        removeStamps(pageNumber, stampIndexes);
    }

    /// <summary>
    /// Removes the specified stamps on the all pages in the document.
    /// </summary>
    /// <param name="stampIds">Ids of specified stamps, use method getStamps and StampInfo to get array of all stamps with defined ids on the specified pages in the document.</param>
    public void deleteStampByIds(int[] stampIds)
    {
        // Every id is tried on every page, and each page's freeMemory is called after each
        // attempt.
        this.ensureLoaded();

        for (int i = 0 ; i < stampIds.length ; i++)
        {
            for (int j = 1 ; j <= this.getDocument().getPages().size() ; j++)
            {
               this.deleteStampById(j, stampIds[i]);
               this.getDocument().getPages().get_Item(j).freeMemory();
            }
        }
    }

    /// <summary>
    /// Removes the specified stamps on the specified page.
    /// </summary>
    /// <param name="pageNumber">Specified page number, start from 1</param>
    /// <param name="stampIds">Ids of specified stamps, use method getStamps and StampInfo to get array of all stamps with defined ids on the specified page.</param>
    public void deleteStampByIds(int pageNumber, int[] stampIds)
    {
        this.ensureLoaded();
        
        // The ids are applied in order, each with the first-match rule of deleteStampById.
        for (int id : stampIds)
        {
            deleteStampById(pageNumber, id);
        }
    }

    /// <summary>
    /// Removes the specified stamp on the specified page.
    /// </summary>
    /// <param name="pageNumber">Specified page number, start from 1</param>
    /// <param name="stampId">Id of specified stamp, use method getStamps and StampInfo to get array of all stamps with defined ids on the specified page.</param>
    public void deleteStampById(int pageNumber, int stampId)
    {
        // getStampId reports 0 for stamps without a numeric StampId. Id 0 would therefore match
        // the first unlabeled stamp, so it is ignored instead.
        if (stampId == 0)//do not try to remove the stamp with zero id
        {
            return;
        }

        // Only the first entry with this id is removed, because the loop stops at the first match.
        StampEntry[] stamps = loadStamps(pageNumber);
        if (stamps != null)
        {
            for (StampEntry entry : stamps)
            {
                if (entry.getStampId() == stampId)
                {
                    entry.remove();
                    break;
                }
            }
        }
    }

    /// <summary>
    /// Hide the specified stamp on the specified page.
    /// </summary>
    /// <param name="pageNumber">Specified page number, start from 1</param>
    /// <param name="stampId">Id of specified stamp, use method getStamps and StampInfo to get array of all stamps with defined ids on the specified page.</param>
    public void hideStampById(int pageNumber, int stampId)
    {
        if (stampId == 0)//do not try to hide the stamp with zero id
        {
            return;
        }

        // Only the first entry with this id is hidden.
        StampEntry[] stamps = loadStamps(pageNumber);
        if (stamps != null)
        {
            for (StampEntry entry : stamps)
            {
                if (entry.getStampId() == stampId)
                {
                    entry.hide();
                    break;
                }
            }
        }
    }

    /// <summary>
    /// Show the specified stamp on the specified page.
    /// </summary>
    /// <param name="pageNumber">Specified page number, start from 1</param>
    /// <param name="stampId">Id of specified stamp, use method getStamps and StampInfo to get array of all stamps with defined ids on the specified page.</param>
    public void showStampById(int pageNumber, int stampId)
    {
        if (stampId == 0)//do not try to show the stamp with zero id
        {
            return;
        }

        // Only the first entry with this id is shown again.
        StampEntry[] stamps = loadStamps(pageNumber);
        if (stamps != null)
        {
            for (StampEntry entry : stamps)
            {
                if (entry.getStampId() == stampId)
                {
                    entry.show();
                    break;
                }
            }
        }
    }

    /// <summary>
    /// Moves the specified stamps on the specified page.
    /// </summary>
    /// <param name="pageNumber">Specified page number, start from 1</param>
    /// <param name="stampId">Id of specified stamp, use method getStamps and StampInfo to get array of all stamps with defined ids on the specified page.</param>
    ///<param name="dX">x-axis offset of stamp position</param>
    ///<param name="dY">Y-axis offset of stamp position</param>
    public void moveStampById(int pageNumber, int stampId, double dX, double dY)
    {
        if (stampId == 0)//do not try to move the stamp with zero id
        {
            return;
        }

        // Only the first entry with this id is moved. dX and dY are handled as in
        // StampEntry.moveBy.
        StampEntry[] stamps = loadStamps(pageNumber);
        if (stamps != null)
        {
            for (StampEntry entry : stamps)
            {
                if (entry.getStampId() == stampId)
                {
                    entry.moveBy(dX, dY);
                    break;
                }
            }
        }
    }

    /// <summary>
    /// Moves the specified stamps on the specified page.
    /// </summary>
    /// <param name="pageNumber">Specified page number, start from 1</param>
    /// <param name="stampIndex">Index of specified stamp in the array returned by getStamps for the specified page.</param>
    ///<param name="dX">x-axis offset of stamp position</param>
    ///<param name="dY">Y-axis offset of stamp position</param>
    public void moveStamp(int pageNumber, int stampIndex, double dX, double dY)
    {
        // stampIndex is the zero-based position from getStamps. Any value outside 0 to length
        // minus 1 throws.
        StampEntry[] stamps = loadStamps(pageNumber);

        if (stampIndex >= stamps.length || stampIndex < 0)
        {
            throw new ArgumentException2(StringUtil.format(new Object[]{"Invalid stamp index. Stamp index must be in range (0, ", Integer.valueOf(stamps.length), ")"}));
        }
        else
        {
            stamps[stampIndex].moveBy(dX, dY);
        }
    }

    /// <summary>
    /// Removes the specified stamp on all pages of document.
    /// </summary>
    /// <param name="stampId">Id of specified stamp, use method getStamps and StampInfo to get array of all stamps with defined ids on the specified page.</param>
    public void deleteStampById(int stampId)
    {
        this.ensureLoaded();

        // Pages are numbered from 1 here, matching loadStamps.
        for (int j = 1 ; j <= this.getDocument().getPages().size() ; j++)
        {
           this.deleteStampById(j, stampId);
        }
    }    

    /**
     * Starts without a document. A document has to be bound before editing.
     */
    public PdfContentEditor()
    {
        this(null);
    }

    /**
     * An editor built around a given document does not own it, so close() leaves that document
     * open. bindPdf later takes ownership of what it loads.
     */
    public PdfContentEditor(final IDocument document1)
    {
        super(document1);
        this._docOwned = false;
        // The strategy created by the field initializer gets its change listener here.
        _replaceStrategy.changeNotifier.addListener(_listener);
    }

    /// <summary>
    /// Creates a local link with the default border color
    /// </summary>
    /// <param name="position">
    /// A <see cref="Rectangle"/> object that represents the link's position and shape
    /// Parameters defining the coordinates of the link area on the specified page
    /// (offsets from the left bottom corner), in User Space coordinate system.
    /// </param>
    /// <param name="pageNumber">Number of the page the link leads to, starting from 1</param>
    /// <param name="destinationPage">Number of the page the link is placed on</param>
    public void createLocalLink(java.awt.Rectangle position, int pageNumber, int destinationPage)
    {
        // Uses the library's default colour. If that colour is empty, createLocalLink keeps the
        // annotation's own colour.
        createLocalLink(position, pageNumber, destinationPage, Color2.DEFAULT_COLOR.toAwt());
    }

    /**
     * Each keyword's position is the case number used by createBookmarksAction and
     * addDocumentAdditionalAction, so the order must stay as it is. The last six match the
     * DOCUMENT_ constants.
     */
    private static final KeywordTable actionNameIndex = new KeywordTable("GoToR", "Launch", "GoTo", "URI", "DO", "WC", "WS", "DS", "WP", "DP");

    /**
     * Recognises the layout written for a stamp, q, gs, cm, Do, Q, around the operator. It also
     * accepts the BDC, EMC, Q run that hide() leaves behind. Operator indexes are 1-based, so a Do
     * at index 4 is checked against positions 1, 2 and 3 before it and position 5 after it.
     */
    private boolean isStampOperator(OperatorCollection operators, Operator current)
    {
        // Below index 4 there is no room for the three operators that must come before a Do.
        if (current.getIndex() < 4)
        {
            return false;
        }

        // The last operator in the collection has no following Q, so it cannot match.
        if (current.getIndex() >= operators.size())
        {
            return false;
        }

        if (operators.get_Item(current.getIndex() - 3) instanceof GSave
                && operators.get_Item(current.getIndex() - 2) instanceof GS
                && operators.get_Item(current.getIndex() - 1) instanceof ConcatenateMatrix
                && current instanceof Do
                && operators.get_Item(current.getIndex() + 1) instanceof GRestore)
        {
            return true;
        }

        // a hidden stamp: BDC ... EMC followed by GRestore
        return current instanceof BDC
                && operators.get_Item(current.getIndex() + 1) instanceof EMC
                && operators.get_Item(current.getIndex() + 2) instanceof GRestore;
    }

    /**
     * startOperation and endOperation are paired through finally, so they also match on an early
     * return.
     */
    private boolean matchesStampPattern(OperatorCollection operators, List<Object> list)
    {
        Document.startOperation();
        try
        {
            for (Object obj : list)
            {
                if (isStampOperator(operators, (Operator)obj))
                {
                    return true;
                }
            }
            return false;
        }
        finally
        {
            Document.endOperation();
        }
    }

    private void collectStamps(OperatorCollection operators, Resources resources, GenericList<StampEntry> list, Object recursionSource)
    {
        collectStampsWithMatrix(null, operators, resources, list, recursionSource);
    }

    /**
     * Walks a content stream while tracking the current transformation matrix, and records every
     * Do, or hidden-stamp BDC, whose XObject is a stamp. Forms that are not stamps are walked
     * recursively with the matrix in force. That way nested stamps get bounds in the space of the
     * outermost call. A null baseMatrix means identity.
     */
    private void collectStampsWithMatrix(Matrix baseMatrix, OperatorCollection operators, Resources resources, GenericList<StampEntry> list, Object recursionSource)
    {
        ObjectStack<Matrix> matrixStack = new ObjectStack<Matrix>();

        if (baseMatrix == null)
        {
            baseMatrix = new Matrix();
        }

        Matrix previousMatrix = new Matrix();
        Matrix currentMatrix = baseMatrix;
        for (Object item : operators)
        {
            Operator obj = (Operator) item;

            if (obj instanceof GSave)
            {
                // q pushes a copy, so later cm operators cannot alter the saved state.
                matrixStack.push(new Matrix(currentMatrix));
            }

            if (obj instanceof GRestore)
            {
                currentMatrix = matrixStack.pop();
            }

            if (obj instanceof ConcatenateMatrix)
            {
                // previousMatrix keeps the matrix that was in force before this cm.
                // StampEntry.moveBy uses it to turn a page-space shift into cm coordinates.
                previousMatrix = currentMatrix;
                // cm premultiplies, as the PDF standard defines it: the new matrix is the operand
                // times the current one.
                currentMatrix = TypeHelper.cast(obj, ConcatenateMatrix.class).getMatrix().multiply(currentMatrix);
            }

            // Hidden stamps are found only through the BDC tag written by hide(). Other marked
            // content is ignored.
            if (obj instanceof Do || obj instanceof BDC && HIDDEN_STAMP_TAG.equals(TypeHelper.cast(obj, BDC.class).getTag()))
            {
                XForm form = null;
                XImage image = null;
                String objName = null;
                boolean visible = true;

                if (obj instanceof Do)
                {
                    objName = TypeHelper.cast(obj, Do.class).getName();
                }
                if (obj instanceof BDC)
                {
                    PdfDictionary pdfDictionary = TypeHelper.cast(obj, BDC.class).getPropertiesDictionary();
                    if (pdfDictionary.containsKey("Name"))
                    {
                        if (pdfDictionary.get("Name").asName() != null) {
                            objName = pdfDictionary.get("Name").asName().toString();
                        }
                    }
                    // A hidden stamp is still listed, but with visible set to false.
                    visible = false;
                }

                // Names missing from the XObject resources are skipped, so a Do or BDC that names
                // nothing yields no entry.
                if (InternalHelper.getEngineDict(resources).get("XObject").asDictionary().containsKey(objName))
                {
                    PdfDictionary objDict = InternalHelper.getEngineDict(resources).get("XObject").asDictionary().get(objName).asDictionary();
                    String objType = null;
                    // Subtype is read as a name, with a string value as fallback. Anything else
                    // leaves the type null, and the object then counts as neither form nor image.
                    if (objDict.get("Subtype").asName() != null)
                    {
                        objType = objDict.get("Subtype").asName().toString();
                    }
                    else
                    {
                        if (objDict.get("Subtype").toPdfString() != null)
                        {
                            objType = objDict.get("Subtype").toPdfString().getValue();
                        }
                    }

                    if ("Form".equals(objType))
                    {
                        form = resources.getForms().get_Item(objName);
                    }

                    if ("Image".equals(objType))
                    {
                        image = resources.getImages().get_Item(objName);
                    }

                    // Either the operator layout or a StampId key in the XObject dictionary marks
                    // a stamp. A form that is a stamp is not searched for stamps inside it.
                    if (isStampOperator(operators, obj) || objDict.containsKey("StampId"))
                    {
                        if (form != null)
                        {
                            // Form bounds are the form rectangle mapped through the current
                            // matrix. For an image, the unit square is mapped, because an image is
                            // painted into the unit square of its matrix.
                            Rectangle realBounds = currentMatrix.transform(form.getRectangle());
                            StampEntry entry = new StampEntry(this, form, recursionSource, objName, realBounds, previousMatrix, visible);
                            list.addItem(entry);
                        }
                        else if (image != null)
                        {
                            StampEntry entry = new StampEntry(this, image, recursionSource, objName, currentMatrix.transform(new Rectangle(0.0, 0.0, 1.0, 1.0)), previousMatrix, visible);
                            list.addItem(entry);
                        }
                    }
                    else if (form != null)
                    { //Collect embedded stamps
                        // The form becomes the container, so entries found inside it edit the
                        // form's own content and resources.
                        collectStampsWithMatrix(currentMatrix, form.getContents(), form.getResources(), list, form); //Possible recursion
                    }
                }
            }
        }
    }

    /**
     * Finds stamps by walking the XObject resource keys instead of the operators. Each key that is
     * referenced at least once is examined. Entries get null bounds, which getBounds computes on
     * first use, and an identity matrix.
     */
    private void collectStampsFromResources(OperatorCollection operators, Resources resources, GenericList<StampEntry> list, Object recursionSource)
    {
        if (InternalHelper.getEngineDict(resources).containsKey("XObject"))
        {
            for (Object keyItem : InternalHelper.getEngineDict(resources).get("XObject").asDictionary().getKeys())
            {
                String key = (String) keyItem;
                PdfDictionary objDict = InternalHelper.getEngineDict(resources).get("XObject").asDictionary().get(key).asDictionary();
                List objects = Page.findReferences(operators, key);

                XForm form = null;
                XImage image = null;

                if (objects.size() > 0)
                {
                    String objType = null;
                    if (objDict.get("Subtype").asName() != null)
                    {
                        objType = objDict.get("Subtype").asName().toString();
                    }
                    else
                    {
                        if (objDict.get("Subtype").toPdfString() != null) {
                            objType = objDict.get("Subtype").toPdfString().getValue();
                        }
                    }

                    if ("Form".equals(objType))
                    {
                        form = resources.getForms().get_Item(key);
                    }

                    if ("Image".equals(objType))
                    {
                        image = resources.getImages().get_Item(key);
                    }

                    // One matching reference is enough to make the key a stamp.
                    if (matchesStampPattern(operators, objects) || objDict.containsKey("StampId"))
                    {
                        if (form != null)
                        {
                            StampEntry entry = new StampEntry(this, form, recursionSource, key, null, new Matrix(), true);
                            list.addItem(entry);
                        }
                        else if (image != null)
                        {
                            StampEntry entry = new StampEntry(this, image, recursionSource, key, null, new Matrix(), true);
                            list.addItem(entry);
                        }
                    }

                    // Unlike the operator walk, forms are searched for nested stamps whether or
                    // not they are stamps themselves.
                    if (form != null) //Collect embedded stamps
                    {
                        collectStamps(form.getContents(), form.getResources(), list, form); //Possible recursion
                    }
                }
            }
        }
    }

    /**
     * Returns the stamp array for a page, building and caching it on first use. The array position
     * is the stamp index that getStamps, moveStamp and deleteStamp use.
     */
    private StampEntry[] loadStamps(int pageNumber)
    {
        // Page numbers past the last page are clamped. With three pages, a request for page 7
        // reads page 3.
        if (pageNumber > this.getDocument().getPages().size())
        {
            pageNumber = this.getDocument().getPages().size();
        }

        StampEntry[] value = TypeHelper.castOrNull(_stampCache.getValue(Integer.valueOf(pageNumber)), StampEntry[].class);
        if (value == null)
        {
            Page page = this.getDocument().getPages().get_Item(pageNumber);
            if (page != null)
            {
                GenericList<StampEntry> stampList = new GenericList<StampEntry>();
                collectStamps(page.getContents(), page.getResources(), stampList, page);
                value = (StampEntry[]) stampList.toArray(new StampEntry[0]);
            }
        }

        // The result is stored under the clamped number, so requests for page 3 and page 7 then
        // share one entry.
        _stampCache.setValue(Integer.valueOf(pageNumber), value);
        return value;
    }

    /**
     * One placement of a stamp XObject. _target is the image or form that is drawn. _page or _form
     * is the container whose content holds the Do, and _matrix is the matrix in force before the
     * cm that precedes it. A source that is neither a page nor a form leaves both container fields
     * null.
     */
    private static class StampEntry
    {
        private Page _page;
        private XForm _form;
        private String _name;
        private Matrix _matrix;
        private PdfContentEditor _owner;
        private Rectangle _bounds;
        private boolean _visible;
        private Object _target;

        public String getName()
        {
            return this._name;
        }

        public Rectangle getBounds()
        {
            // Bounds are supplied by the operator walk and otherwise computed on first request.
            if (this._bounds == null)
            {
                this._bounds = computeBounds();
            }
            return this._bounds;
        }

        public boolean isVisible()
        {
            return _visible;
        }

        public PdfDictionary getEngineDict()
        {
            if (getImage() != null)
            {
                return getImage().getEngineImg().asDictionary();
            }
            else if (getForm() != null)
            {
                return getForm().getEngineObj().asDictionary();
            }
            else
            {
                return null;
            }
        }

        /**
         * Falls back to Form when the entry holds neither an image nor a form.
         */
        public StampType getType()
        {
            if (getImage() != null)
            {
                return StampType.Image;
            }

            if (getForm() != null)
            {
                return StampType.Form;
            }

            return StampType.Form;
        }

        public XImage getImage()
        {
            if (this._target instanceof XImage)
            {
                return TypeHelper.cast(this._target, XImage.class);
            }
            else
            {
                return null;
            }
        }

        public XForm getForm()
        {
            if (this._target instanceof XForm)
            {
                return TypeHelper.cast(this._target, XForm.class);
            }
            else
            {
                return null;
            }
        }

        public StampEntry(PdfContentEditor owner, XImage target, Object recursionSource, String name, Rectangle bounds, Matrix matrix, boolean visible)
        {
            this._target = target;

            if (recursionSource instanceof Page)
            {
                this._page = TypeHelper.cast(recursionSource, Page.class);
            }
            else if (recursionSource instanceof XForm)
            {
                this._form = TypeHelper.cast(recursionSource, XForm.class);
            }

            this._name = name;
            this._owner = owner;
            this._bounds = bounds;
            this._matrix = matrix;
            this._visible = visible;
        }

        public StampEntry(PdfContentEditor owner, XForm target, Object recursionSource, String name, Rectangle bounds, Matrix matrix, boolean visible)
        {
            this._target = target;

            if (recursionSource instanceof Page)
            {
                this._page = TypeHelper.cast(recursionSource, Page.class);
            }
            else if (recursionSource instanceof XForm)
            {
                this._form = TypeHelper.cast(recursionSource, XForm.class);
            }

            this._name = name;
            this._owner = owner;
            this._bounds = bounds;
            this._matrix = matrix;
            this._visible = visible;
        }

        /**
         * Returns 0 when there is no dictionary, no StampId key, or a non-numeric value. Callers
         * treat 0 as "no id".
         */
        public int getStampId()
        {
            int stampId = 0;
            if (getEngineDict() != null && getEngineDict().containsKey("StampId"))
            {
                if (getEngineDict().get("StampId").isNumber())
                {
                    stampId = getEngineDict().get("StampId").asNumber().intValue();
                }
                else
                {
                    stampId = 0;
                }
            }

            return stampId;
        }

        /**
         * Forms map their own rectangle and images map the unit square. Any other target gives
         * null.
         */
        private Rectangle transformBounds(Matrix matrix)
        {
            Rectangle bbox = null;

            if (this._target instanceof XForm)
            {
                bbox = matrix.transform(TypeHelper.cast(this._target, XForm.class).getRectangle());
            }
            else
            {
                if (this._target instanceof XImage)
                {
                    bbox = matrix.transform(new Rectangle(0.0, 0.0, 1.0, 1.0));
                }
            }

            return bbox;
        }

        private OperatorCollection getContents()
        {
            if (this._page != null)
            {
                return this._page.getContents();
            }
            else
            {
                if (this._form != null)
                {
                    return this._form.getContents();
                }
                else
                {
                    return null;
                }
            }
        }

        private Resources getResources()
        {
            if (this._page != null)
            {
                return this._page.getResources();
            }
            else
            {
                if (this._form != null)
                {
                    return this._form.getResources();
                }
                else
                {
                    return null;
                }
            }
        }

        /**
         * Scans only the container's own content, starting from an identity matrix, so the result
         * is in the container's space. The first Do with this name wins. Returns null when there
         * is no such Do, as is the case for a hidden stamp.
         */
        private Rectangle computeBounds()
        {
            Document.startOperation();
            try
            {
                Rectangle bbox = null;
                ObjectStack<Matrix> matrixStack = new ObjectStack<Matrix>();
                Matrix matrix = new Matrix();
                for (Object item : getContents())
                {
                    Operator obj = (Operator) item;

                    if (obj instanceof GSave)
                    {
                        matrixStack.push(new Matrix(matrix));
                    }

                    if (obj instanceof GRestore)
                    {
                        matrix = matrixStack.pop();
                    }

                    if (obj instanceof ConcatenateMatrix)
                    {
                        matrix = TypeHelper.cast(obj, ConcatenateMatrix.class).getMatrix().multiply(matrix);
                    }

                    if (obj instanceof Do)
                    {
                        if (StringUtil.equals(TypeHelper.cast(obj, Do.class).getName(), this.getName()))
                        {
                            bbox = transformBounds(matrix);
                            break;
                        }
                    }
                }

                return bbox;
            }
            finally
            {
                Document.endOperation();
            }
        }

        /**
         * Moves the first Do with this name in the container by changing only the translation part
         * of the cm in front of it. Scale and rotation are kept.
         */
        public boolean moveBy(double dX, double dY)
        {
            boolean bResult = false;
            int op1 = -1;

            OperatorCollection operators = this.getContents();
            for (int i = 1; i <= operators.size(); i++)
            {
                Operator obj = operators.get_Item(i);

                if (obj instanceof Do && StringUtil.equals(TypeHelper.cast(obj, Do.class).getName(), this.getName()))
                {
                    op1 = i;
                    break;
                }
            }

            if (op1 != -1)
            {
                // The move rewrites the operator directly before the Do and expects it to be the
                // cm that positions the stamp. When the cast gives null, nothing changes and false
                // is returned.
                ConcatenateMatrix cm = TypeHelper.cast(operators.get_Item(op1 - 1), ConcatenateMatrix.class);
                if (cm != null)
                {
                    // This converts the wanted shift into the space the cm operator works in. The
                    // shift is the gap between (dX, dY) and the current lower-left corner, mapped
                    // through the reverse of _matrix with its translation zeroed, because a
                    // displacement must not pick up an offset. Example with an identity _matrix:
                    // bounds with lower-left (100, 200) and dX = 150, dY = 260 give e += 50 and f
                    // += 60, so the lower-left corner lands at (150, 260) and dX, dY act as a
                    // target position.
                    Point p = new Matrix(this._matrix.getA(), this._matrix.getB(), this._matrix.getC(), this._matrix.getD(), 0.0, 0.0).reverse()
                            .transform(new Point(dX - this.getBounds().getLLX(), dY - this.getBounds().getLLY()));
                    operators.set_Item(op1 - 1, new ConcatenateMatrix(cm.getMatrix().getA(), cm.getMatrix().getB(), cm.getMatrix().getC(), cm.getMatrix().getD(),
                            cm.getMatrix().getE() + p.getX(), cm.getMatrix().getF() + p.getY()));
                    bResult = true;
                }
            }

            return bResult;
        }

        /**
         * Removes every Do naming this stamp from the container. The resource itself is deleted
         * only when ownered is true and the resources are not shared. With shared resources, only
         * the references are removed, and true is still returned.
         */
        private boolean removeInternal(boolean ownered)
        {
            boolean bResult = false;
            Document.startOperation();
            try
            {
                Resources resources = this.getResources();

                if (this.getName() != null)
                {
                    Page.removeObjectReferences(this.getContents(), this.getName());
                }
                if (!resources.isCommonResource() && ownered)
                {
                    if (this.getName() != null)
                    {
                        if (this.getForm() != null)
                        {
                            resources.getForms().delete(this.getName());
                            bResult = true;
                        }
                        else if (this.getImage() != null)
                        {
                            // The image object reference is read before the resource entry is
                            // deleted, because the entry is gone afterwards.
                            PdfDictionary xObjects = InternalHelper.getEngineDict(resources).get("XObject").asDictionary();
                            EngineImageRef imageRef = null;
                            if (xObjects != null)
                            {
                                imageRef = xObjects.get(this.getName()).asReference();
                            }
                            resources.getImages().delete(this.getName());
                            // The image object is unregistered only when no page-level XObject
                            // dictionary still points to the same object id.
                            if (imageRef != null && !this._owner.isImageReferenced(imageRef))
                            {
                                xObjects.getOwner().unregister(imageRef);
                            }
                            bResult = true;
                        }
                    }
                }
                else
                {
                    bResult = true;
                }

                if (bResult)
                {
                    // Stamp indexes shift after a removal, so all cached page arrays are dropped.
                    this._owner.resetStampCache();
                }
            }
            finally
            {
                Document.endOperation();
            }
            return bResult;
        }

        /// <summary>
        /// Removes XObject and its instances from page/XForm resources.
        /// </summary>
        public boolean remove()
        {
            return this.removeInternal(true);
        }

        /// <summary>
        /// Replaces the Do operator of the XObject by a hidden-stamp marked content, keeping it in resources to show later.
        /// </summary>
        public boolean hide()
        {
            OperatorCollection list = this.getContents();

            int op1 = -1;
            for (int i = 1; i <= list.size(); i++)
            {
                Operator obj = list.get_Item(i);
                if (obj instanceof Do)
                {
                    if (StringUtil.equals(TypeHelper.cast(obj, Do.class).getName(), this.getName()))
                    {
                        op1 = i;
                        break;
                    }
                }
            }

            if (op1 != -1)
            {
                // The Do is swapped in place for BDC and EMC, so the surrounding q, gs, cm and Q
                // stay. That BDC, EMC, Q run is what isStampOperator and the collector recognise
                // as a hidden stamp, and the XObject stays in resources for show().
                list.delete(op1);
                GenericList objList = new GenericList<>();
                // The Name property carries the XObject name so that show() can find this
                // placement again.
                PdfDictionary properties = new PageDictionary(TypeHelper.cast(this._page.getEnginePage(), DocumentContext.class));
                properties.put("Name", new PdfName(this.getName()));
                objList.addItem(new BDC(HIDDEN_STAMP_TAG, properties));
                objList.addItem(new EMC());
                list.insert(op1, objList);
            }

            return op1 != -1;
        }

        /**
         * Reverses hide(). It finds the hidden-stamp BDC whose Name equals this stamp's name and
         * puts a Do back at its position. Returns false when there is no such marker.
         */
        public boolean show()
        {
            OperatorCollection list = this.getContents();

            int op1 = -1;

            for (int i = 1; i <= list.size(); i++)
            {
                Operator obj = list.get_Item(i);
                if (obj instanceof BDC)
                {
                    if (StringUtil.equals(TypeHelper.cast(obj, BDC.class).getTag(), HIDDEN_STAMP_TAG))
                    {
                        PdfDictionary pdfDict = TypeHelper.cast(obj, BDC.class).getPropertiesDictionary();
                        if (pdfDict != null && pdfDict.containsKey("Name") && pdfDict.get("Name").asName() != null)
                        {
                            if (StringUtil.equals(pdfDict.get("Name").asName().toString(), this.getName()))
                            {
                                op1 = i;
                                break;
                            }
                        }
                    }
                }
            }

            if (op1 != -1)
            {
                // After the BDC is deleted, op1 points at the operator that followed it. That
                // operator is removed as well when it is an EMC, and the Do is inserted where the
                // BDC was.
                list.delete(op1);
                if (op1 <= list.size())
                {
                    Operator obj = list.get_Item(op1);
                    if (obj instanceof EMC)
                    {
                        list.delete(op1);
                    }
                }

                list.insert(op1, new Do(this.getName()));
            }

            return op1 != -1;
        }
    }

    /// <summary>
    /// Get list of stamps on the specified page.
    /// </summary>
    /// <param name="pageNumber">Specified page number, start from 1</param>
    /// <returns> List of stamps on the page. </returns>
    public StampInfo[] getStamps(int pageNumber)
    {
        // The StampInfo index is the position in the page's stamp array, the same value moveStamp
        // and deleteStamp accept. An empty array is returned instead of null.
        Document.startOperation();
        try
        {
            this.ensureLoaded();

            StampInfo[] value = null;
            StampEntry[] entryArray = loadStamps(pageNumber);
            if (entryArray != null)
            {
                value = new StampInfo[entryArray.length];
                for (int i = 0; i < entryArray.length; i++)
                {
                    // Form stamps carry the form. Other entries carry the image's bitmap, or null
                    // when there is no image.
                    if (entryArray[i].getForm() != null)
                    {
                        value[i] = new StampInfo(entryArray[i].getStampId(), entryArray[i].getType(), i, entryArray[i].getBounds(), entryArray[i].getForm(), entryArray[i].isVisible());
                    }
                    else
                    {
                        BitmapImage bmp = null;
                        if (entryArray[i].getImage() != null)
                        {
                            bmp = entryArray[i].getImage().getImage();
                        }

                        value[i] = new StampInfo(entryArray[i].getStampId(), entryArray[i].getType(), i, entryArray[i].getBounds(), bmp, entryArray[i].isVisible());
                    }
                }
            }

            if (value == null)
            {
                value = new StampInfo[0];
            }
            return value;
        }
        finally
        {
            Document.endOperation();
        }
    }

    /**
     * All indexes refer to one array loaded before any removal, so removing several indexes in one
     * call does not shift the ones still to come. Out-of-range indexes are skipped. The cache is
     * replaced afterwards because its indexes are stale.
     */
    private boolean removeStamps(int pageNumber, int[] stampNumbers)
    {
        this.ensureLoaded();
        boolean done = false;

        StampEntry[] array = loadStamps(pageNumber);
        if (array != null)
        {
            for (int i : stampNumbers)
            {
                if (i >= 0 && i < array.length)
                {
                    array[i].remove();
                }
            }

            _stampCache = new ObjectDictionary<Integer, StampEntry[]>();
            done = true;
        }

        return done;
    }

    /**
     * Cached entries hold pages, forms and operator positions, so the cache must be dropped
     * whenever the document or its stamps change.
     */
    private void resetStampCache()
    {
        this._stampCache = new ObjectDictionary<Integer, StampEntry[]>();
    }

    /**
     * Only a document this editor loaded itself is released. One passed to the constructor stays
     * open.
     */
    @Override
    public void close()
    {
        if (this._docOwned)
        {
            super.close();
        }
    }

    /**
     * Looks only at page-level XObject dictionaries and compares object ids. XObjects inside forms
     * are not examined.
     */
    boolean isImageReferenced(EngineImageRef image)
    {
        boolean result = false;

        for (Page page : this.getDocument().getPages())
        {
            if (InternalHelper.getEngineDict(page.getResources()).containsKey("XObject"))
            {
                PdfDictionary xObjects = InternalHelper.getEngineDict(page.getResources()).get("XObject").asDictionary();
                for (Object key : xObjects.getKeys())
                {
                    if (xObjects.get((String) key).asReference().getObjectNumber() == image.getObjectNumber())
                    {
                        result = true;
                        break;
                    }
                }

                if (result)
                {
                    break;
                }
            }
        }

        return result;
    }

    /// <summary>
    /// Event called when the document is opened in the Viewer application (Document)
    /// </summary>
    public static final String DOCUMENT_OPEN = "DO";
    /// <summary>
    /// Event called when the document is closed in the Viewer application (Document)
    /// </summary>
    public static final String DOCUMENT_CLOSE = "WC";
    /// <summary>
    /// Event called before document will be saved (Document)
    /// </summary>
    public static final String DOCUMENT_WILL_SAVE = "WS";
    /// <summary>
    /// Event called after document has been saved (Document)
    /// </summary>
    public static final String DOCUMENT_SAVED = "DS";
    /// <summary>
    /// Event called before document will be printed (Document)
    /// </summary>
    public static final String DOCUMENT_WILL_PRINT = "WP";
    /// <summary>
    /// Event called after document have been printed (Document)
    /// </summary>
    public static final String DOCUMENT_PRINTED = "DP";
}
