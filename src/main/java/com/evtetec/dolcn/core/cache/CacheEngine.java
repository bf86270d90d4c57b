/*
 * Singleton registry of cache connections keyed by INI section name. init parses an INI stream
 * with IniFileBean, turns each section's engine value into a CacheEngineType, and for MEMCACHED
 * builds a MemcachedConn from that section's settings. Other engine types create nothing and are
 * not registered. getCacheConn is a plain map lookup, so it returns null for an unknown name or
 * before init has run.
 */
package com.evtetec.dolcn.core.cache;

import com.evtetec.dolcn.core.init.IniFileBean;

import java.io.InputStream;
import java.util.HashMap;

public final class CacheEngine {

	private static CacheEngine instance = new CacheEngine();

	protected HashMap<String, ICacheConn> cacheConnMap = new HashMap<String, ICacheConn>();

	private CacheEngine() {
	}

	public static CacheEngine getInstance() {
		return instance;
	}

	public ICacheConn getCacheConn(String conName){
		return cacheConnMap.get(conName);
	}

	@SuppressWarnings("incomplete-switch")
	public void init(InputStream input){
		IniFileBean iniBean = new IniFileBean(input);
		ICacheConn cacheConn;
		for(String section:iniBean.getSections()){
			if(section != null){
				cacheConn = null;
				IniFileBean.IniSection sectionBean = iniBean.getSection(section);
				// valueOf needs the exact constant name: "memcached" in lowercase throws
				// IllegalArgumentException, which stops the loop and leaves later sections
				// unregistered.
				ICacheConn.CacheEngineType engineType = ICacheConn.CacheEngineType.valueOf(sectionBean
						.getValue(ICacheConn.CACHE_ENGINE));
				switch (engineType) {
				case MEMCACHED:
					MemcachedConn.MemcachedConfigBean config = getMemcachedConfigBean(sectionBean);
					cacheConn = new MemcachedConn(config);
					break;
				}
				if(cacheConn != null){
					// The map is never cleared, so a second init call adds new entries and
					// replaces any that have the same section name.
					cacheConnMap.put(section, cacheConn);
				}
			}
		}
	}

	private MemcachedConn.MemcachedConfigBean getMemcachedConfigBean(IniFileBean.IniSection sectionBean) {
		MemcachedConn.MemcachedConfigBean config = new MemcachedConn.MemcachedConfigBean();
		config.setPoolName(sectionBean.getSectionName());
		// Lists are semicolon-separated; for example, weights "3;1" become Integer[]{3,1}. An
		// empty weights value splits to one empty string, and Integer.valueOf then throws
		// NumberFormatException.
		config.setServers(sectionBean.getValue("servers").split(";"));
		String[] weights = sectionBean.getValue("weights").split(";");
		if(weights != null && weights.length>0){
			Integer[] iWeights = new Integer[weights.length];
			for(int i=0;i<weights.length;i++){
				iWeights[i] = Integer.valueOf(weights[i]);
			}
			config.setWeights(iWeights);
		}
		// Each numeric key must be present and hold an int, or parseInt throws. The boolean keys
		// are true only for "true" in any case; any other value gives false.
		config.setInitConn(Integer.parseInt(sectionBean.getValue("iniconn")));
		config.setMinConn(Integer.parseInt(sectionBean.getValue("minconn")));
		config.setMaxConn(Integer.parseInt(sectionBean.getValue("maxconn")));
		config.setMaxIdle(Integer.parseInt(sectionBean.getValue("maxidle")));
		config.setMaintSleep(Integer.parseInt(sectionBean.getValue("maintsleep")));
		config.setNagle(Boolean.parseBoolean(sectionBean.getValue("nagle")));
		config.setSocketTO(Integer.parseInt(sectionBean.getValue("socketto")));
		config.setSocketConnectTO(Integer.parseInt(sectionBean.getValue("socketconnectto")));
		config.setCompress(Boolean.parseBoolean(sectionBean.getValue("compress")));
		config.setCompressThreshold(Integer.parseInt(sectionBean.getValue("compressthreshold")));

		return config;
	}


}
