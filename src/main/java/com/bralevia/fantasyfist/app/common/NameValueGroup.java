package com.bralevia.fantasyfist.app.common;

/**
 * One form field of a web-service request.
 */
public class NameValueGroup {

	public final String name;
	public final String value;

	/**
	 * getDataFromURL sends a null value as an empty string. The name is encoded as given.
	 */
	public NameValueGroup(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
