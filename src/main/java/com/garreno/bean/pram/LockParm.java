package com.garreno.bean.pram;

import java.io.Serializable;
import java.util.List;

/**
 * Body of Experiment/Lock and Experiment/UnLock. Serializable because it is kept in SPUtil
 * (LOCK_PRAM) until the unlock is sent.
 */
public class LockParm implements Serializable {

    private List<String> experimentIds;

    public void setExperimentIds(List<String> experimentIds) {
        this.experimentIds = experimentIds;
    }
}
