/*
 * Carries a list of LabelValueBean sites together with a ResponseBean status. It is the reply type
 * of PmRoutineService.getSites, and both fields stay null until their setters run.
 */
package com.teldabex.stsmapp.responses;

import com.teldabex.stsmapp.objects.LabelValueBean;

import java.util.List;

public class GetSitesResponse {
    private List<LabelValueBean> sitesList;
    private ResponseBean responseBean;

    public ResponseBean getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(ResponseBean responseBean) {
        this.responseBean = responseBean;
    }

    public List<LabelValueBean> getSitesList() {
        return sitesList;
    }

    public void setSitesList(List<LabelValueBean> sitesList) {
        this.sitesList = sitesList;
    }
}
