/*
 * Describes a list response with a total count and a list of compound records, alongside code,
 * message and a plain-string response. Accessors read and write fields directly, so rows stays
 * null until set and total is never checked against the list size.
 */
package com.garreno.bean;

import java.util.List;

public class FavoriteResponseBean {

    /**
     * total is stored independently of rows, so total 120 with a 20-item list is kept as given; do
     * not derive one from the other here.
     */
    private int total;
    private int code;
    private String message;
    /**
     * Unlike the envelopes in this package that nest a ResponseBean, response here is a String, so
     * any structured content in it stays unparsed.
     */
    private String response;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * Returns the held list reference itself, so changes a caller makes to the list are seen
     * through this bean.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Each row holds its identifiers as ints and its names, registry numbers and molecular data as
     * strings.
     */
    public static class RowsBean {

        private int ID;
        private int CompoundId;
        private String ChinName;
        private String ChemName;
        private String CASNumber;
        private String MDLNumber;
        private String CompoundType;
        /**
         * MolecularWeight is a string, so it must be parsed before any arithmetic and may hold
         * text that is not a number.
         */
        private String MolecularWeight;
        private String MolecularFormula;
        private String OrganCode;
        private int CreateUserId;
        private String CreateDate;

        public String getChinName() {
            return ChinName;
        }

        public void setChinName(String chinName) {
            ChinName = chinName;
        }

        public String getChemName() {
            return ChemName;
        }

        public void setChemName(String chemName) {
            ChemName = chemName;
        }

        public String getCASNumber() {
            return CASNumber;
        }

        public void setCASNumber(String CASNumber) {
            this.CASNumber = CASNumber;
        }

        public String getMDLNumber() {
            return MDLNumber;
        }

        public void setMDLNumber(String MDLNumber) {
            this.MDLNumber = MDLNumber;
        }

        public String getCompoundType() {
            return CompoundType;
        }

        public void setCompoundType(String CompoundType) {
            this.CompoundType = CompoundType;
        }

        public String getMolecularWeight() {
            return MolecularWeight;
        }

        public void setMolecularWeight(String MolecularWeight) {
            this.MolecularWeight = MolecularWeight;
        }

        public String getMolecularFormula() {
            return MolecularFormula;
        }

        public void setMolecularFormula(String MolecularFormula) {
            this.MolecularFormula = MolecularFormula;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getCompoundId() {
            return CompoundId;
        }

        public void setCompoundId(int CompoundId) {
            this.CompoundId = CompoundId;
        }

        public int getCreateUserId() {
            return CreateUserId;
        }

        public void setCreateUserId(int CreateUserId) {
            this.CreateUserId = CreateUserId;
        }

        /**
         * CreateDate is returned as stored text, without parsing or formatting.
         */
        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getOrganCode() {
            return OrganCode;
        }

        public void setOrganCode(String OrganCode) {
            this.OrganCode = OrganCode;
        }
    }
}
