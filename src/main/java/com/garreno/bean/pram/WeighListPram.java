/*
 * Request body naming the experiments whose weighing points are requested, as string ids.
 */
package com.garreno.bean.pram;

import java.util.List;

/**
 * 称量点列表请求bean
 */
public class WeighListPram {

    private List<String> experimentIds;

    public void setExperimentIds(List<String> experimentIds) {
        this.experimentIds = experimentIds;
    }
}
