/*
 * Sends HTTP GET or POST exchanges to one fixed URL and keeps cookies and request headers between
 * calls. The constructor parses the URL and stores a default content type. setRequestProperty
 * keeps headers in a Properties object, and setCookies and the Set-Cookie headers of each reply
 * feed one shared Cookies object. get and post each open a new connection, copy the stored headers
 * onto it, send the held cookies, read the whole body and record any new cookies, so later calls
 * send them back. The read buffers are instance fields, so concurrent calls on one instance share
 * them, and IO failures are logged and rethrown as HttpTransportException.
 */
package com.evtetec.dolcn.core.common.http;

import com.evtetec.dolcn.core.exception.HttpTransportException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * <b>类／接口说明</b>
 * <p/>
 * HTTP协议的传输封装类。
 * </p>
 * <b>使用示例</b>
 * <p/>
 * <pre>
 *        HttpTransportImpl transImpl = new HttpTransportImpl(destUrl);
 *        transImpl.setRequestProperty(&quot;connection&quot;, &quot;KEEP_ALIVE&quot;);
 *        transImpl.setRequestProperty(&quot;user-agent&quot;, USER_AGENT);
 *        String responsemsg = transImpl.post(&quot;&lt;xml&gt;hello&lt;/xml&gt;&quot;);
 * </pre>
 * <p/>
 * </p>
 *
 */
public final class HttpTransportImpl implements IHttpTransport {

    /**
     * 日志处理类
     */
    private static Logger logger = Logger.getLogger(HttpTransportImpl.class);

    /**
     * 缺省读取缓冲区的大小
     */
    protected static final int RESPONSE_BUFFERSIZE = 1024;
    /**
     * HTTP地址封装类
     */
    protected URL mUrl;
    /**
     * HTTP地址的一些请求属性的封装类
     */
    protected Properties mRequestProperties = new Properties();
    /**
     * 与HTTP地址交互的Cookie的封装类
     */
    protected Cookies mCookies;
    /**
     * 缺省读取缓冲区
     */
    protected char[] mResponseBuffer;

    /**
     * 缺省读取缓冲区
     */
    protected byte[] mByteRespBuffer;

    /**
     * 构造函数
     *
     * @param url 要连接的HTTP服务地址
     */
    public HttpTransportImpl(final String url) {
        // Keys are lowercased when stored, so a later setRequestProperty("Content-Type", ...)
        // replaces this default rather than adding a second entry.
        setRequestProperty("content-type", "text/xml; charset=UTF-8");
        mCookies = new Cookies();
        try {
            // A malformed URL ends construction with HttpTransportException, so a built instance
            // always has a non-null mUrl.
            mUrl = new URL(url);
        } catch (MalformedURLException e) {
            logger.error(e.getMessage());
            throw new HttpTransportException(e.getMessage());
        }
        mResponseBuffer = new char[RESPONSE_BUFFERSIZE];
        mByteRespBuffer = new byte[RESPONSE_BUFFERSIZE];
    }

    /**
     * 把目前保持的请求属性设置到传入的Http连接中.
     *
     * @param conn 需要设置请求属性的Http连接
     */
    protected void addRequestProperties(final URLConnection conn) {
        if (conn == null || mRequestProperties == null) {
            return;
        }
        // Every stored property becomes a request header, and because keys were lowercased on the
        // way in, header names go out in lowercase.
        Iterator keyIterator = mRequestProperties.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            String value = mRequestProperties.getProperty(key);
            conn.setRequestProperty(key, value);
        }
    }

    /**
     * 发送HTTP GET请求到HTTP服务端地址
     *
     * @return String 服务端的反馈
     */
    @Override
    public String get() {
        if (mUrl == null) {
            return null;
        }
        HttpURLConnection httpConn = null;
        InputStreamReader insReader = null;
        try {
            httpConn = (HttpURLConnection) mUrl.openConnection();
            httpConn.setRequestMethod("GET");
            this.addRequestProperties(httpConn);
            // The Cookie header is added only when at least one cookie is held, and its value is
            // whatever mCookies.toString() produces.
            if (mCookies.size() > 0) {
                httpConn.setRequestProperty("Cookie", mCookies.toString());
            }
            int readedSize = 0;
            // UTF-8 like post, whatever the platform charset.
            insReader = new InputStreamReader(httpConn.getInputStream(), "UTF-8");
            StringBuffer strBuffer = new StringBuffer();
            // Each read fills up to 1024 chars of the shared buffer, and the loop stops when read
            // returns -1 at the end of the stream.
            while ((readedSize = insReader.read(mResponseBuffer, 0,
                    RESPONSE_BUFFERSIZE)) > 0) {
                strBuffer.append(mResponseBuffer, 0, readedSize);
            }
            // Headers are read only after the body is consumed, and each Set-Cookie value is added
            // to mCookies, so the store grows from one call to the next.
            Map<String, List<String>> headers = httpConn.getHeaderFields();
            List<String> cookies = headers.get("Set-Cookie");
            if (cookies != null) {
                for (int i = 0; i < cookies.size(); i++) {
                    String cookie = cookies.get(i);
                    mCookies.addCookie(cookie, false);
                }
            }
            return strBuffer.toString();
        } catch (IOException e) {
            logger.error(e.getMessage());
            throw new HttpTransportException(e.getMessage());
        } finally {

            // Closing the reader closes the response stream, and a failure to close is only
            // logged, so it cannot replace the returned body or the exception already being
            // thrown.
            if (insReader != null) {
                try {
                    insReader.close();
                } catch (IOException e) {
                    logger.error(e.getMessage());
                }
            }
        }
    }

    /**
     * 发送HTTP POST请求到HTTP服务端地址
     *
     * @param message 要发送的信息
     * @return String 服务端的反馈
     */
    @Override
    public String post(final String message) {
        if (mUrl == null) {
            return null;
        }
        HttpURLConnection httpConn = null;
        try {
            httpConn = (HttpURLConnection) mUrl.openConnection();
            httpConn.setRequestMethod("POST");
            this.addRequestProperties(httpConn);
            if (mCookies.size() > 0) {
                httpConn.setRequestProperty("Cookie", mCookies.toString());
            }

            // setDoOutput must be set before getOutputStream is called, because the output stream
            // is what makes this a request with a body.
            httpConn.setDoOutput(true);
            // The body is always encoded as UTF-8, which matches the default content-type header,
            // and a null message throws NullPointerException here.
            httpConn.getOutputStream().write(message.getBytes("UTF-8"));
            httpConn.getOutputStream().flush();

            int readedSize = 0;
            // The whole reply is decoded once, so a character split between two reads stays whole.
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            // Raw bytes are collected rather than chars, and each read appends at most 1024 bytes
            // until -1 marks the end of the stream.
            while ((readedSize = httpConn.getInputStream().read(mByteRespBuffer,
                    0, RESPONSE_BUFFERSIZE)) > 0) {
                byteOut.write(mByteRespBuffer, 0, readedSize);
            }
            Map<String, List<String>> headers = httpConn.getHeaderFields();
            List<String> cookies = headers.get("Set-Cookie");
            if (cookies != null) {
                for (int i = 0; i < cookies.size(); i++) {
                    String cookie = cookies.get(i);
                    mCookies.addCookie(cookie, false);
                }
            }
            return byteOut.toString("UTF-8");
        } catch (IOException e) {
            logger.error(e.getMessage());
            throw new HttpTransportException(e.getMessage());
        } finally {
            if (httpConn != null) {
                // The connection is disconnected in every case, whether the reply was read fully
                // or an IOException was thrown.
                httpConn.disconnect();
            }
        }
    }

    /**
     * 获得与当前HTTP地址交互的Cookie以分号分隔的字符串
     *
     * @return String 当前HTTP地址交互的Cookie
     */
    @Override
    public String getCookies() {
        return mCookies.toString();
    }

    /**
     * <p/>
     * 设置与当前HTTP地址交互的Cookie,如果有多个Cookie以分号分隔
     * </p>
     *
     * @param cookies 要设置与当前HTTP交互的Cookies
     */
    @Override
    public void setCookies(final String cookies) {
        // Splits on ';' only and does not trim, so "a=1; b=2" gives the tokens "a=1" and " b=2",
        // each stored with its leading space, while an empty string adds nothing.
        StringTokenizer st = new StringTokenizer(cookies, ";");
        String cookie = "";
        while (st.hasMoreTokens()) {
            cookie = st.nextToken();
            mCookies.addCookieNoReg(cookie, true);
        }
    }

    /**
     * 设置HTTP的请求属性
     *
     * @param key   属性名
     * @param value 属性值
     */
    @Override
    public void setRequestProperty(final String key, final String value) {
        // Lowercasing makes keys case-insensitive: "Content-Type" and "content-type" name the same
        // entry, and the last write wins.
        mRequestProperties.setProperty(key.toLowerCase(), value);
    }
}
