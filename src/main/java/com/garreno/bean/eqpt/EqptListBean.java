/*
 * One result set of CollectionBean entries with a TotalCount. The count is a separate int that is
 * never derived from the list size.
 */
package com.garreno.bean.eqpt;

import java.io.Serializable;
import java.util.List;

public class EqptListBean implements Serializable{

    private int TotalCount;
    private List<CollectionBean> Collection;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public List<CollectionBean> getCollection() {
        return Collection;
    }

    public void setCollection(List<CollectionBean> Collection) {
        this.Collection = Collection;
    }

}
