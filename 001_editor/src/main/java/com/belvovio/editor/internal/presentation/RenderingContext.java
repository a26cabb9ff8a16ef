/*
 * Wraps the reader of one shape record and derives the objects built from it. resolveComponent
 * creates a slide component chosen by the reader's state code, and the frame info, cached index,
 * text body and font list are loaded lazily on first use and kept in fields. setComponent and
 * removeComponent keep the shape collection in step with the stored component.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.MainContainer;
import com.belvovio.editor.internal.ppt.records.TextRunHolder;

class RenderingContext
{
    protected ShapeRecordReader source;
    protected ISlideComponent component;
    private PlaceholderInfo frame;
    private TextLabelContext textBody;
    /**
     * Stays -1 until loadLineSpacing finds an index record.
     */
    private int cachedIndex = -1;
    private IFontData[] fonts;

    RenderingContext(ShapeRecordReader source)
    {
        this.source = source;
    }

    void reset()
    {
    }

    final void resolveComponent()
    {
        // Each handled state code picks one factory call on the shape collection, except 15, which
        // goes through the slide's controls cast to ControlCollection; any other code, 5 and 6
        // included, still stores the result of w9 before throwing NotImplementedException.
        switch( this.source.getState() )
        {
            case 1:
                this.component = this.getShapes().mp();
                break;
            case 2:
                this.component = this.getShapes().w9();
                break;
            case 3:
                this.component = this.getShapes().it();
                break;
            case 4:
                this.component = this.getShapes().p6();
                break;
            case 7:
                this.component = this.getShapes().b4();
                break;
            case 8:
                this.component = this.getShapes().kx();
                break;
            case 9:
                this.component = this.getShapes().x6();
                break;
            case 10:
                this.component = this.getShapes().ky((IAudio) null);
                break;
            case 11:
                this.component = this.getShapes().ut("");
                break;
            case 12:
                this.component = this.getShapes().q0();
                break;
            case 13:
                this.component = this.getShapes().xb();
                break;
            case 14:
                this.component = this.getShapes().dz();
                break;
            case 15:
                this.component = ((ControlCollection) this.getSlide().getBaseSlide().getControls()).w9();
                break;
            default:
                this.component = this.getShapes().w9();
                throw new NotImplementedException();
        }
    }

    void removeComponent()
    {
        // With no component there is nothing to remove; otherwise the component is cast to IShape
        // before being removed from the shapes.
        if( this.component == null )
            return;

        this.getShapes().remove( (IShape) this.component );
    }

    private void loadLineSpacing()
    {
        // Loads the frame and then the index, returning at the first missing piece, which leaves
        // cachedIndex at -1.
        EscherContainer container = getShapeData();

        if( container == null )
            return;

        loadFrame();

        TextRunHolder scope = container.getShapeGroup();
        if( scope == null )
            return;

        if( !scope.getContainer().hasIndex() )
            return;

        this.cachedIndex = scope.getContainer().getIndexRecord().getIndex();
    }

    private void loadFrame()
    {
        // getShapeData is read again here; the caller has already checked that it is non-null.
        MainContainer frameData = getShapeData().getFrameData();
        if( frameData == null )
            return;

        // later records take precedence over earlier ones
        if( frameData.getStyleCache() != null )
        {
            // If none of the three records is present, frame keeps its previous value.
            this.frame = new PlaceholderInfo( frameData.getStyleCache() );
        }

        if( frameData.getFrameRecord() != null )
        {
            this.frame = new PlaceholderInfo( frameData.getFrameRecord() );
        }

        if( frameData.getExtendedFrameRecord() != null )
        {
            this.frame = new PlaceholderInfo( frameData.getExtendedFrameRecord() );
        }
    }

    final EscherContainer getShapeData()
    {
        return (EscherContainer) this.source.getShapeContainer();
    }

    final SlideLoader getSlide()
    {
        return this.source.getSlide();
    }

    final GroupShapeContext getPresentationData()
    {
        return this.source.getParentShape();
    }

    final ShapeCollection getShapes()
    {
        return this.source.getShapes();
    }

    final ShapeRecordReader getParentComponent()
    {
        return this.source.getPreviousShape();
    }

    final ShapeRecordReader getComponent()
    {
        return this.source;
    }

    final PlaceholderInfo getFrame()
    {
        if( this.frame == null )
        {
            // If no frame can be found, it stays null and every later call runs the load again.
            // Only this path sets cachedIndex, so getCachedIndex returns -1 until getFrame has
            // been called.
            loadLineSpacing();
        }

        return this.frame;
    }

    final TextLabelContext getTextBody()
    {
        if( this.textBody == null )
        {
            // Created once, with this context, and reused afterwards.
            this.textBody = new TextLabelContext(this);
        }

        return this.textBody;
    }

    ISlideComponent resolveSlideComponent()
    {
        if( this.component == null )
        {
            resolveComponent();
        }

        return this.component;
    }

    final void setComponent(ISlideComponent value)
    {
        // The old component is removed from the shapes before the new one is stored.
        removeComponent();
        this.component = value;
    }

    final int getCachedIndex()
    {
        return this.cachedIndex;
    }

    final int getShapeType()
    {
        return this.source.getState();
    }

    final IFontData[] getFonts()
    {
        // The first call resolves the component if needed and caches its presentation's font list;
        // later calls return that cached array.
        return this.fonts == null
               ? this.fonts = this.resolveSlideComponent().getPresentation().getFontsManager().getFonts()
               : this.fonts;
    }
}
