/*
 * Wraps a memcached client as an ICacheConn. The constructor copies the bean's pool settings onto
 * the named SockIOPool, initialises it and builds a MemCachedClient bound to that pool name. Every
 * cache method then forwards its arguments to that client and returns its answer. The bean is
 * filled through its setters and read only by the constructor, so it must be complete before the
 * connection is built.
 */
package com.evtetec.dolcn.core.cache;

import java.util.Date;

import com.whalin.MemCached.MemCachedClient;
import com.whalin.MemCached.SockIOPool;

/**
 * A cache connection to memcached servers, over a SockIOPool named after its config section.
 */
public final class MemcachedConn implements ICacheConn {

	/**
	 * The pool and client settings that CacheEngine reads from a MEMCACHED section.
	 */
	public static final class MemcachedConfigBean {
		/**
		 * Names both the SockIOPool and the client that uses it; SockIOPool.getInstance keeps
		 * pools by name, so connections built with the same name configure the same pool.
		 */
		private String poolName;
		private String[] servers;
		/**
		 * One weight for each entry of servers, in the same order.
		 */
		private Integer[] weights;
		private int initConn;
		private int minConn;
		private int maxConn;
		private int maxIdle;
		private int maintSleep;
		private boolean nagle;
		private int socketTO;
		private int socketConnectTO;
		private boolean compress;
		private int compressThreshold;

		public void setPoolName(String poolName) {
			this.poolName = poolName;
		}

		public void setServers(String[] servers) {
			this.servers = servers;
		}

		public void setWeights(Integer[] weights) {
			this.weights = weights;
		}

		public void setInitConn(int initConn) {
			this.initConn = initConn;
		}

		public void setMinConn(int minConn) {
			this.minConn = minConn;
		}

		public void setMaxConn(int maxConn) {
			this.maxConn = maxConn;
		}

		public void setMaxIdle(int maxIdle) {
			this.maxIdle = maxIdle;
		}

		public void setMaintSleep(int maintSleep) {
			this.maintSleep = maintSleep;
		}

		public void setNagle(boolean nagle) {
			this.nagle = nagle;
		}

		public void setSocketTO(int socketTO) {
			this.socketTO = socketTO;
		}

		public void setSocketConnectTO(int socketConnectTO) {
			this.socketConnectTO = socketConnectTO;
		}

		public void setCompress(boolean compress) {
			this.compress = compress;
		}

		public void setCompressThreshold(int compressThreshold) {
			this.compressThreshold = compressThreshold;
		}
	}

	/**
	 * The one client every cache call goes through; the constructor sets it.
	 */
	private MemCachedClient client;

	/**
	 * Sets up and initialises the pool, then a client on it. The bean's compress and
	 * compressThreshold are not handed on: this client compresses by its own defaults, and its
	 * setCompressEnable and setCompressThreshold throw UnsupportedOperationException.
	 */
	public MemcachedConn(MemcachedConfigBean config) {
		SockIOPool pool = SockIOPool.getInstance(config.poolName);
		pool.setServers(config.servers);
		pool.setWeights(config.weights);
		pool.setInitConn(config.initConn);
		pool.setMinConn(config.minConn);
		pool.setMaxConn(config.maxConn);
		pool.setMaxIdle(config.maxIdle);
		pool.setMaintSleep(config.maintSleep);
		pool.setNagle(config.nagle);
		pool.setSocketTO(config.socketTO);
		pool.setSocketConnectTO(config.socketConnectTO);
		// The pool opens its connections here from the values set above, so those setters have to
		// run first.
		pool.initialize();

		// The client finds its pool by name, so this must be the name passed to getInstance above.
		client = new MemCachedClient(config.poolName);
	}

	/**
	 * add stores only when the key is absent and replace only when it is present; both return
	 * false otherwise, as CacheEngineTest checks.
	 */
	public boolean add(String key, Object value) {
		return client.add(key, value);
	}

	public boolean add(String key, Object value, Date expiry) {
		return client.add(key, value, expiry);
	}

	public boolean replace(String key, Object value) {
		return client.replace(key, value);
	}

	public boolean replace(String key, Object value, Date expiry) {
		return client.replace(key, value, expiry);
	}

	public boolean delete(String key) {
		return client.delete(key);
	}

	public boolean delete(String key, Date expiry) {
		return client.delete(key, expiry);
	}

	public Object get(String key) {
		return client.get(key);
	}

	public boolean set(String key, Object value) {
		return client.set(key, value);
	}

	public boolean set(String key, Object value, Date expiry) {
		return client.set(key, value, expiry);
	}
}
