/*
 * Holds one line of text, set once in the constructor, for InfoAdapter to show.
 */
package com.allanix.losttemplemap.Common;

/**
 * One entry of the map info list.
 */
public class MapModel {

	private String text;

	public MapModel(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
