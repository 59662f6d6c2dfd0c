/*
 * Pairs a ResponseBean with a CMBean so one object carries both the response status and the
 * returned CM. Both fields stay null until they are set. returnBean has package access, so classes
 * in this package can use it without the getter.
 */
package com.teldabex.stsmapp.objects.cm;

import com.teldabex.stsmapp.responses.ResponseBean;

public class CMDataBean {

	private ResponseBean responseBean;
	CMBean returnBean;

	public CMBean getReturnBean() {
		return returnBean;
	}

	public void setReturnBean(CMBean returnBean) {
		this.returnBean = returnBean;
	}

	public ResponseBean getResponseBean() {
		return responseBean;
	}

	public void setResponseBean(ResponseBean responseBean) {
		this.responseBean = responseBean;
	}

}
