/*
 * Pairs a routineId with a ResponseBean status and is the reply type of
 * PmRoutineService.saveRoutine. The boxed id stays null when it was not set.
 */
package com.teldabex.stsmapp.responses;

public class SaveRoutineResponse {
    private Integer routineId;
    private ResponseBean responseBean;

    public Integer getRoutineId() {
        return routineId;
    }

    public void setRoutineId(Integer routineId) {
        this.routineId = routineId;
    }

    public ResponseBean getResponseBean() {
        return responseBean;
    }

    public void setResponseBean(ResponseBean responseBean) {
        this.responseBean = responseBean;
    }
}
