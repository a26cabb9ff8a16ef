/*
 * Contract for an element that can be shown or hidden and collects areas.
 */
package com.belvovio.editor.internal.shapes;

interface LayoutElement
{ 
 
boolean isVisible()  ; 
void setVisible( boolean visible); 
void add( Area2 area); 
 
int size() ; 
LayoutElement attach( Area2 area); 
 
}
