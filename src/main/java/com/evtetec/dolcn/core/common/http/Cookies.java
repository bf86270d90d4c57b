package com.evtetec.dolcn.core.common.http;

import java.util.LinkedHashMap;

/**
 * The cookies that one HttpTransportImpl keeps between its calls, by name; a cookie set again
 * under the same name replaces the old value.
 */
public final class Cookies {

	private LinkedHashMap<String, String> cookies = new LinkedHashMap<String, String>();

	/**
	 * Keeps the name=value of a Set-Cookie header; attributes such as Path, Domain and Expires
	 * are dropped.
	 *
	 * @param setCookie the Set-Cookie header value
	 * @param trim true to strip the white space around the name=value
	 */
	public void addCookie(String setCookie, boolean trim) {
		int end = setCookie.indexOf(';');
		addCookieNoReg(end < 0 ? setCookie : setCookie.substring(0, end), trim);
	}

	/**
	 * Keeps a name=value piece as it is given.
	 *
	 * @param cookie the name=value piece
	 * @param trim true to strip the white space around it, as a piece cut from a Cookie header
	 *            value after "; " has
	 */
	public void addCookieNoReg(String cookie, boolean trim) {
		String pair = trim ? cookie.trim() : cookie;
		if (pair.length() > 0) {
			int pos = pair.indexOf('=');
			cookies.put(pos < 0 ? pair : pair.substring(0, pos), pair);
		}
	}

	public int size() {
		return cookies.size();
	}

	/**
	 * @return the Cookie header value: the name=value pairs joined by "; "
	 */
	public String toString() {
		return String.join("; ", cookies.values());
	}
}
