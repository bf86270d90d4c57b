/*
 * Declares the contract for a cache connection: string-keyed object storage where add, replace,
 * set and delete each have an overload taking a Date expiry, and all operations except get return
 * a boolean.
 */
package com.evtetec.dolcn.core.cache;

import java.util.Date;

public interface ICacheConn {

	/**
	 * Lists three engine kinds; nothing in this interface selects among them.
	 */
	public enum CacheEngineType{
		MEMCACHED,DATABASE,COHERENCE
	}

	public static final String CACHE_ENGINE = "engine";

	public boolean add(String key, Object value) ;

	public boolean add(String key, Object value, Date expiry);

	public boolean replace(String key, Object value) ;

	public boolean replace(String key, Object value, Date expiry);

	public boolean delete(String key) ;

	public boolean delete(String key, Date expiry);

	public Object get(String key);

	public boolean set(String key, Object value);

	public boolean set(String key, Object value, Date expiry);

}
