/*
 * Groups one InstrumentModelBean with its list of InstrumentTemplateReadModelListBean entries,
 * plus a currentBean slot for one chosen entry. It implements Serializable like both element
 * types, so serializing it also requires the list implementation it is given to be serializable.
 */
package com.garreno.bean.eqpt;

import java.io.Serializable;
import java.util.List;

public class CollectionBean implements Serializable {

    private InstrumentModelBean InstrumentModel;
    /**
     * The setter stores the caller's list reference directly, so later changes to that list show
     * here.
     */
    private List<InstrumentTemplateReadModelListBean> InstrumentTemplateReadModelList;
    /**
     * Set independently, and nothing here checks that it is an element of
     * InstrumentTemplateReadModelList.
     */
    private InstrumentTemplateReadModelListBean currentBean;

    public InstrumentTemplateReadModelListBean getCurrentBean() {
        return currentBean;
    }

    public void setCurrentBean(InstrumentTemplateReadModelListBean currentBean) {
        this.currentBean = currentBean;
    }

    public InstrumentModelBean getInstrumentModel() {
        return InstrumentModel;
    }

    public void setInstrumentModel(InstrumentModelBean InstrumentModel) {
        this.InstrumentModel = InstrumentModel;
    }

    public List<InstrumentTemplateReadModelListBean> getInstrumentTemplateReadModelList() {
        return InstrumentTemplateReadModelList;
    }

    public void setInstrumentTemplateReadModelList(List<InstrumentTemplateReadModelListBean> InstrumentTemplateReadModelList) {
        this.InstrumentTemplateReadModelList = InstrumentTemplateReadModelList;
    }


}
