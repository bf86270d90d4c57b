package com.evtetec.dolcn.core.webservice;

import java.util.Map;

/**
 * The Interface IWebService
 */
public interface IWebService {

	/**
	 * The enum RESPONSECODE
	 */
	enum RESPONSECODE {
		/**
		 * SUCCESS, or one of three error kinds named for the method name, the parameter count and
		 * the parameter name.
		 */
		SUCCESS, METHODNAME_ERROR, PARNUM_ERROR, PARNAME_ERROR
	}

	/**
	 * web service
	 * @param methodName
	 * @param argument
	 * @param dataset
	 * @return RESPONSECODE
	 */
	RESPONSECODE service(String methodName, Map<String, String> argument,
			Map<String, String> dataset);
}
