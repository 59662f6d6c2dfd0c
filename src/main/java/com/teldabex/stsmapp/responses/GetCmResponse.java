package com.teldabex.stsmapp.responses;

import com.teldabex.stsmapp.objects.cm.CMBean;

import java.util.Map;

/**
 * Reply of the CM calls: returnType is the status ("success", or text holding "invalid" or
 * "failure"), returnMessage a message, returnData extra data (its "Errors" entry a list of error
 * texts) and dataBean the CM.
 */
public class GetCmResponse {
    private String returnType;
    private String returnMessage;
    private Map<String, Object> returnData;
    private CMBean dataBean;

    public String getReturnType() {
        return returnType;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public Map<String, Object> getReturnData() {
        return returnData;
    }

    public CMBean getDataBean() {
        return dataBean;
    }
}
