/*
 * Calendar property of type TEXT that keeps its text in a plain field and carries an enabled
 * switch, which is false by default. The constructor that takes an owner also sets the initial
 * text through setText.
 */
package com.belvovio.editor.internal.mail;

class TextProperty extends CalendarProperty implements Switchable
{
    private String text;
    private boolean enabled;
    
    public TextProperty() {
        super(CalendarProperty.TEXT);
        this.enabled = false;
    }
    
    public TextProperty(final PropertyOwner owner, final String s) {
        super(CalendarProperty.TEXT, owner);
        this.enabled = false;
        this.setText(s);
    }
    
    @Override
    protected void setText(final String text) {
        this.text = text;
    }
    
    @Override
    protected String getText() {
        return this.text;
    }
    
    @Override
    public boolean isEnabled() {
        return this.enabled;
    }
    
    @Override
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
