package com.evtetec.dolcn.core.common.http;

/**
 * <b>类／接口说明</b>
 *
 * <p>
 * HTTP传输接口。
 * </p>
 *
 */
public interface IHttpTransport {
	/**
	 * 发送HTTP GET请求到HTTP服务端地址
	 *
	 * @return String 服务端的反馈
	 */
	String get();

	/**
	 * 发送HTTP POST请求到HTTP服务端地址
	 *
	 * @param message
	 *            要发送的信息
	 * @return String 服务端的反馈
	 */
	String post(String message);

	/**
	 * 获得与当前HTTP地址交互的Cookie以分号分隔的字符串
	 *
	 * @return String 当前HTTP地址交互的Cookie
	 */
	String getCookies();

	/**
	 * 设置与当前HTTP地址交互的Cookie,如果有多个Cookie以分号分隔
	 *
	 * @param cookies
	 *            要设置与当前HTTP交互的Cookies
	 */
	void setCookies(String cookies);

	/**
	 *
	 * 设置HTTP的请求属性
	 *
	 * @param key
	 *            属性名
	 * @param value
	 *            属性值
	 */
	void setRequestProperty(String key, String value);

}
