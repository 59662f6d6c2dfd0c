/*
 * Holds the server reply for NOC ticket calls: a ResponseBean alongside the NocBean payload, which
 * NocListActivity and NocView read through getReturnBean after Rest parses the reply.
 */
package com.teldabex.stsmapp.InocClasses;

import com.teldabex.stsmapp.InocClasses.objects.NocBean;
import com.teldabex.stsmapp.responses.ResponseBean;

public class NocDataBean {
    private ResponseBean responseBean;
    NocBean  returnBean;

    public NocBean getReturnBean() {
        return returnBean;
    }

    public void setReturnBean(NocBean returnBean) {
        this.returnBean = returnBean;
    }

    public ResponseBean getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(ResponseBean responseBean) {
        this.responseBean = responseBean;
    }
}
