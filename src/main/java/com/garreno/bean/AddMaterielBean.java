/*
 * Holds the parsed reply for an experiment's reaction materials: a result code and message plus
 * one ResponseBean per material row. There are no setters, so values arrive only through
 * field-level deserialization.
 */
package com.garreno.bean;

import java.util.List;

/**
 * The materiel of an experiment's reaction (Experiment/Reaction/{experimentId}).
 */
public class AddMaterielBean {

    private int resultCode;
    private String resultMessage;
    /**
     * Left null when the reply carries no response array, so check it before iterating.
     */
    private List<ResponseBean> response;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    /**
     * type is "reactant", "product", "solvent" or "catalyst"; each type uses some of the amounts.
     */
    public static class ResponseBean {
        private String type;
        private String name;
        /**
         * wt, mass, mol, yield and volume are Strings, not numbers: an empty or non-numeric value
         * survives parsing, and any arithmetic needs an explicit parse that can fail.
         */
        private String wt;
        private String mass;
        /**
         * Each amount keeps its own unit field (mass/massUnit, mol/molUnit, volume/volumeUnit);
         * read the pair together before display or conversion.
         */
        private String massUnit;
        private String mol;
        private String molUnit;
        private String casNumber;
        private String yield;
        private String volume;
        private String volumeUnit;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getWt() {
            return wt;
        }

        public String getMass() {
            return mass;
        }

        public String getMassUnit() {
            return massUnit;
        }

        public String getMol() {
            return mol;
        }

        public String getMolUnit() {
            return molUnit;
        }

        public String getCasNumber() {
            return casNumber;
        }

        public String getYield() {
            return yield;
        }

        public String getVolume() {
            return volume;
        }

        public String getVolumeUnit() {
            return volumeUnit;
        }
    }
}
