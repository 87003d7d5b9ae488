/*
 * Callback that receives a layer's button presses, each tagged by a string.
 */
package com.valrevan.game.layer.listener;

public interface LayerButtonListener{

	public void handleButtonListener(Object sender,String btnType);
}
