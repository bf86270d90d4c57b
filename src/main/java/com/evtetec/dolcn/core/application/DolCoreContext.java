/*
 * Per-request holder of the TeaServlet request and response it was built with; init only prints a
 * fixed line to standard output.
 */
package com.evtetec.dolcn.core.application;

import com.go.teaservlet.ApplicationRequest;
import com.go.teaservlet.ApplicationResponse;

public final class DolCoreContext {

	private ApplicationRequest req = null;
	private ApplicationResponse resp = null;

	public DolCoreContext(ApplicationRequest req,ApplicationResponse resp) {
		this.req = req;
		this.resp = resp;
	}

	/**
	 * 系统初始化
	 */
	public void init(){
		System.out.println("call me!");
	}

}
