/*
 * Walks presentation content and turns it into a tree of Markup nodes whose leaves bind to
 * editable text. The content covered is master slides, a slide's shapes and comments, and comment
 * authors. Shapes recurse through groups, tables, charts and SmartArt down to text frames,
 * paragraphs and portions, wrapped in MarkupGroup levels tagged "div", "td", "tr" or "p". Each
 * collection walk disposes its iterator in a finally block when the iterator implements
 * IDisposable. Visiting a non-null text frame also changes its autofit type.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.IAutoShape;
import com.belvovio.editor.internal.c.a.s.IAxesManager;
import com.belvovio.editor.internal.c.a.s.ICell;
import com.belvovio.editor.internal.c.a.s.IChart;
import com.belvovio.editor.internal.c.a.s.IChartCategory;
import com.belvovio.editor.internal.c.a.s.IChartCategoryCollection;
import com.belvovio.editor.internal.c.a.s.IChartSeries;
import com.belvovio.editor.internal.c.a.s.IChartSeriesCollection;
import com.belvovio.editor.internal.c.a.s.IChartTitle;
import com.belvovio.editor.internal.c.a.s.IComment;
import com.belvovio.editor.internal.c.a.s.ICommentAuthor;
import com.belvovio.editor.internal.c.a.s.ICommentAuthorCollection;
import com.belvovio.editor.internal.c.a.s.IGroupShape;
import com.belvovio.editor.internal.c.a.s.IMasterSlide;
import com.belvovio.editor.internal.c.a.s.IMasterSlideCollection;
import com.belvovio.editor.internal.c.a.s.IParagraph;
import com.belvovio.editor.internal.c.a.s.IPortion;
import com.belvovio.editor.internal.c.a.s.IRow;
import com.belvovio.editor.internal.c.a.s.IShape;
import com.belvovio.editor.internal.c.a.s.IShapeCollection;
import com.belvovio.editor.internal.c.a.s.ISlide;
import com.belvovio.editor.internal.c.a.s.ISmartArt;
import com.belvovio.editor.internal.c.a.s.ISmartArtNode;
import com.belvovio.editor.internal.c.a.s.ITable;
import com.belvovio.editor.internal.c.a.s.ITextFrame;
import com.belvovio.editor.internal.c.a.s.internal.util.NumberRounder;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class MarkupBuilder
{
  /**
   * Source and target language, passed unchanged to each PortionTextBinding created in
   * paragraph().
   */
  private final String sourceLanguage;
  private final String targetLanguage;
  
  public MarkupBuilder(String sourceLanguage, String targetLanguage)
  {
    this.sourceLanguage = sourceLanguage;
    this.targetLanguage = targetLanguage;
  }
  
  /**
   * Produces one group per master slide, each holding that master's shape markup, in collection
   * order.
   */
  public final Markup masterSlides(IMasterSlideCollection masters)
  {
    IGenericList items = new List();
    
    Iterator iterator = masters.iterator();
    try
    {
      while (iterator.hasNext())
      {
        IMasterSlide master = (IMasterSlide)iterator.next();
        items.addItem(shapes(master.getShapes()));
      }
    }
    finally
    {
      // Disposal happens only for iterators implementing IDisposable. The same finally pattern
      // guards every loop in this class, so disposal happens even when building a child throws.
      if (NumberRounder.isType(iterator, IDisposable.class)) {
        ((IDisposable)iterator).dispose();
      }
    }
    return new MarkupGroup(items);
  }
  
  /**
   * The result holds the slide's shape markup followed by its comments markup.
   */
  public final Markup slide(ISlide slide)
  {
    IGenericList items = new List();
    items.addItem(shapes(slide.getShapes()));
    if (slide.getNotesSlideManager().getNotesSlide() != null)
    {
      // The notes markup is built but not added to the result.
      shapes(slide.getNotesSlideManager().getNotesSlide().getShapes());
    }
    items.addItem(comments(slide.getSlideComments(null)));
    return new MarkupGroup(items);
  }
  
  /**
   * Each comment author becomes an AuthorNameBinding leaf, in collection order.
   */
  public final Markup authors(ICommentAuthorCollection authors)
  {
    IGenericList items = new List();
    
    Iterator iterator = authors.iterator();
    try
    {
      while (iterator.hasNext())
      {
        ICommentAuthor author = (ICommentAuthor)iterator.next();
        items.addItem(new AuthorNameBinding(author));
      }
    }
    finally
    {
      if (NumberRounder.isType(iterator, IDisposable.class)) {
        ((IDisposable)iterator).dispose();
      }
    }
    return new MarkupGroup(items);
  }
  
  /**
   * Each comment becomes a CommentTextBinding, kept in array order.
   */
  private Markup comments(IComment[] comments)
  {
    IGenericList items = new List();
    for (IComment comment : comments) {
      items.addItem(new CommentTextBinding(comment));
    }
    return new MarkupGroup(items);
  }
  
  /**
   * A null collection yields an empty group. Group shapes call back into this method, so nested
   * groups recurse to any depth.
   */
  private Markup shapes(IShapeCollection shapes)
  {
    IGenericList items = new List();
    if (shapes != null)
    {
      Iterator iterator = shapes.iterator();
      try
      {
        while (iterator.hasNext())
        {
          IShape shape = (IShape)iterator.next();
          items.addItem(shape(shape));
        }
      }
      finally
      {
        if (NumberRounder.isType(iterator, IDisposable.class)) {
          ((IDisposable)iterator).dispose();
        }
      }
    }
    return new MarkupGroup(items);
  }
  
  /**
   * Type checks run in order and the first match wins. Groups recurse through shapes(), auto
   * shapes contribute only their text frame, and tables, charts and SmartArt get their own
   * builders. Any other shape becomes EmptyMarkup.
   */
  private Markup shape(IShape shape)
  {
    if (NumberRounder.isInstanceOf(shape, IGroupShape.class)) {
      return shapes(((IGroupShape)shape).getShapes());
    }
    if (NumberRounder.isInstanceOf(shape, IAutoShape.class))
    {
      IAutoShape autoShape = (IAutoShape)shape;
      return textFrame(autoShape.getTextFrame());
    }
    if (NumberRounder.isInstanceOf(shape, ITable.class)) {
      return table((ITable)shape);
    }
    if (NumberRounder.isInstanceOf(shape, IChart.class)) {
      return chart((IChart)shape);
    }
    if (NumberRounder.isInstanceOf(shape, ISmartArt.class)) {
      return smartArt((ISmartArt)shape);
    }
    return new EmptyMarkup();
  }
  
  /**
   * Rows are built first and then handed to TableMarkup together with the table itself.
   */
  private Markup table(ITable table)
  {
    IGenericList items = new List();
    Iterator iterator = table.getRows().iterator();
    try
    {
      while (iterator.hasNext())
      {
        IRow row = (IRow)iterator.next();
        items.addItem(row(row));
      }
    }
    finally
    {
      if (NumberRounder.isType(iterator, IDisposable.class)) {
        ((IDisposable)iterator).dispose();
      }
    }
    return new TableMarkup(table, items);
  }
  
  /**
   * Each cell's text frame is wrapped with the tag "td" and the row with "tr", instead of the
   * default "div".
   */
  private Markup row(IRow row)
  {
    IGenericList items = new List();
    
    Iterator iterator = row.iterator();
    try
    {
      while (iterator.hasNext())
      {
        ICell cell = (ICell)iterator.next();
        items.addItem(textFrame(cell.getTextFrame(), "td"));
      }
    }
    finally
    {
      if (NumberRounder.isType(iterator, IDisposable.class)) {
        ((IDisposable)iterator).dispose();
      }
    }
    return new MarkupGroup(items, "tr");
  }
  
  /**
   * When getDataSourceType() returns 1, the whole chart, user shapes included, becomes
   * EmptyMarkup. Otherwise five items are appended in this order: user shapes, chart title, axis
   * titles, category texts and series names.
   */
  private Markup chart(IChart chart)
  {
    if (chart.getChartData().getDataSourceType() == 1) {
      return new EmptyMarkup();
    }
    IGenericList items = new List();
    items.addItem(shapes(chart.getUserShapes().getShapes()));
    items.addItem(chartTitle(chart.getChartTitle()));
    items.addItem(axes(chart.getAxes()));
    items.addItem(categories(chart.getChartData().getCategories()));
    items.addItem(series(chart.getChartData().getSeries()));
    return new MarkupGroup(items);
  }
  
  /**
   * A null axes manager yields an empty group. Otherwise the titles are added in this order:
   * primary horizontal, primary vertical, secondary horizontal, secondary vertical.
   */
  private Markup axes(IAxesManager axes)
  {
    IGenericList items = new List();
    if (axes != null)
    {
      items.addItem(chartTitle(axes.getHorizontalAxis().getTitle()));
      items.addItem(chartTitle(axes.getVerticalAxis().getTitle()));
      items.addItem(chartTitle(axes.getSecondaryHorizontalAxis().getTitle()));
      items.addItem(chartTitle(axes.getSecondaryVerticalAxis().getTitle()));
    }
    return new MarkupGroup(items);
  }
  
  /**
   * Uses the title's overriding text frame; textFrame() turns a null frame into an empty "div"
   * group.
   */
  private Markup chartTitle(IChartTitle title)
  {
    return textFrame(title.getTextFrameForOverriding());
  }
  
  /**
   * Each category becomes a CategoryTextBinding, and a null collection yields an empty group.
   */
  private Markup categories(IChartCategoryCollection categories)
  {
    IGenericList items = new List();
    
    if (categories != null)
    {
      Iterator iterator = categories.iterator();
      try
      {
        while (iterator.hasNext())
        {
          IChartCategory category = (IChartCategory)iterator.next();
          items.addItem(new CategoryTextBinding(category));
        }
      }
      finally
      {
        if (NumberRounder.isType(iterator, IDisposable.class)) {
          ((IDisposable)iterator).dispose();
        }
      }
    }
    return new MarkupGroup(items);
  }
  
  /**
   * Each series contributes its name as a SeriesNameBinding, and a null collection yields an empty
   * group.
   */
  private Markup series(IChartSeriesCollection seriesCollection)
  {
    IGenericList items = new List();
    
    if (seriesCollection != null)
    {
      Iterator iterator = seriesCollection.iterator();
      try
      {
        while (iterator.hasNext())
        {
          IChartSeries series = (IChartSeries)iterator.next();
          items.addItem(new SeriesNameBinding(series));
        }
      }
      finally
      {
        if (NumberRounder.isType(iterator, IDisposable.class)) {
          ((IDisposable)iterator).dispose();
        }
      }
    }
    return new MarkupGroup(items);
  }
  
  /**
   * Every node from getAllNodes() contributes its text frame as a "div" group.
   */
  private Markup smartArt(ISmartArt smartArt)
  {
    IGenericList items = new List();
    
    Iterator iterator = smartArt.getAllNodes().iterator();
    try
    {
      while (iterator.hasNext())
      {
        ISmartArtNode node = (ISmartArtNode)iterator.next();
        items.addItem(textFrame(node.getTextFrame()));
      }
    }
    finally
    {
      if (NumberRounder.isType(iterator, IDisposable.class)) {
        ((IDisposable)iterator).dispose();
      }
    }
    return new MarkupGroup(items);
  }
  
  /**
   * Shorthand used for auto shapes, chart titles and SmartArt nodes, all of which get the "div"
   * tag.
   */
  private Markup textFrame(ITextFrame frame)
  {
    return textFrame(frame, "div");
  }
  
  /**
   * A null frame still yields a group with the given tag, only empty. For a non-null frame, each
   * paragraph becomes a "p" group. Once all paragraphs are built, the frame's autofit type is set
   * to 1, so building markup changes the presentation itself.
   */
  private Markup textFrame(ITextFrame frame, String tag)
  {
    IGenericList items = new List();
    if (frame != null)
    {
      Iterator iterator = frame.getParagraphs().iterator();
      try
      {
        while (iterator.hasNext())
        {
          IParagraph paragraph = (IParagraph)iterator.next();
          items.addItem(paragraph(paragraph));
        }
      }
      finally
      {
        if (NumberRounder.isType(iterator, IDisposable.class)) {
          ((IDisposable)iterator).dispose();
        }
      }
      frame.getTextFrameFormat().setAutofitType((byte)1);
    }
    return new MarkupGroup(items, tag);
  }
  
  /**
   * Each portion becomes a PortionTextBinding carrying this builder's two languages, and the
   * paragraph's bindings are grouped under "p".
   */
  private Markup paragraph(IParagraph paragraph)
  {
    IGenericList items = new List();
    
    Iterator iterator = paragraph.getPortions().iterator();
    try
    {
      while (iterator.hasNext())
      {
        IPortion portion = (IPortion)iterator.next();
        items.addItem(new PortionTextBinding(portion, sourceLanguage, targetLanguage));
      }
    }
    finally
    {
      if (NumberRounder.isType(iterator, IDisposable.class)) {
        ((IDisposable)iterator).dispose();
      }
    }
    return new MarkupGroup(items, "p");
  }
}
