/*
 * Describes a response envelope whose payload is one detailed record held in the nested
 * ResponseBean. The record covers identifiers, catalogue codes, quantities, weights, storage place
 * and creation data. Each getter returns its field as stored and each setter overwrites it, with
 * no validation, conversion or cross-field checks, so values arrive exactly as whoever filled the
 * object supplied them. Numeric fields are primitives and read as 0 until set, while string fields
 * read as null.
 */
package com.garreno.bean;

public class BottleBean {

    /**
     * code and message sit beside the payload; nothing here ties the presence of response to a
     * particular code value.
     */
    private int code;
    private String message;
    private ResponseBean response;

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

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * Accessor order does not follow field order, so find a member by name rather than by
     * position.
     */
    public static class ResponseBean {

        /**
         * ID, CompoundId, WarehouseId and CreateUserId are int identifiers, so an unset id cannot
         * be told apart from an id of 0.
         */
        private int ID;
        private int CompoundId;
        private String CategoryCode;
        private String ChinName;
        private String Barcode;
        private String CatalogNumber;
        private String LotNumber;
        private String Origin;
        private String Unit;
        /**
         * UnitPrice uses float, so amounts with many digits are rounded to about seven significant
         * digits when stored.
         */
        private float UnitPrice;
        private String Purity;
        private String MDLNumber;
        private String CASNumber;
        private String BottleName;
        private String BottleType;
        private String OrganCode;
        /**
         * CurrentQuantity and InitialQuantity are independent floats. No method keeps one within
         * the bounds of the other, so a current amount above the initial one is stored as given.
         */
        private float CurrentQuantity;
        private float InitialQuantity;
        /**
         * BottleWeight is a bare number whose unit is kept separately in BottleWeightUnit. The two
         * setters are independent, so changing one leaves the other as it was.
         */
        private float BottleWeight;
        private String BottleWeightUnit;
        /**
         * BoilingPoint, Density and ExpiryDate are strings, so no numeric or date parsing happens
         * in this class and callers must interpret the text themselves.
         */
        private String BoilingPoint;
        private String Density;
        private String ExpiryDate;
        private String PhysicalState;
        private String Sublocation;
        private String Supplier;
        private String Producer;
        private int WarehouseId;
        private String WarehouseName;
        private String PONumber;
        /**
         * State and IsInit are ints whose meaning is not defined here; any code branching on them
         * must agree with the values the data's source uses.
         */
        private int State;
        private String DoubleCheck;
        private int IsInit;
        private String Comments;
        private String CreateUser;
        private int CreateUserId;
        private String CreateTime;

        /**
         * CategoryCode's accessors appear first although the field is declared third. Setter
         * parameters use mixed capitalisation, but each setter assigns its matching field.
         */
        public String getCategoryCode() {
            return CategoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            CategoryCode = categoryCode;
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

        public String getChinName() {
            return ChinName;
        }

        public void setChinName(String ChinName) {
            this.ChinName = ChinName;
        }

        public String getBarcode() {
            return Barcode;
        }

        public void setBarcode(String Barcode) {
            this.Barcode = Barcode;
        }

        public String getUnit() {
            return Unit;
        }

        public void setUnit(String Unit) {
            this.Unit = Unit;
        }

        public float getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(float UnitPrice) {
            this.UnitPrice = UnitPrice;
        }

        public String getPurity() {
            return Purity;
        }

        public void setPurity(String Purity) {
            this.Purity = Purity;
        }

        /**
         * Returns the stored current amount directly; no deduction or unit conversion is applied
         * on read.
         */
        public float getCurrentQuantity() {
            return CurrentQuantity;
        }

        public void setCurrentQuantity(float CurrentQuantity) {
            this.CurrentQuantity = CurrentQuantity;
        }

        public float getInitialQuantity() {
            return InitialQuantity;
        }

        public void setInitialQuantity(float InitialQuantity) {
            this.InitialQuantity = InitialQuantity;
        }

        public float getBottleWeight() {
            return BottleWeight;
        }

        public void setBottleWeight(float BottleWeight) {
            this.BottleWeight = BottleWeight;
        }

        public String getBottleWeightUnit() {
            return BottleWeightUnit;
        }

        public void setBottleWeightUnit(String BottleWeightUnit) {
            this.BottleWeightUnit = BottleWeightUnit;
        }

        /**
         * Returns the expiry text verbatim, so an empty or malformed date is passed on unchanged.
         */
        public String getExpiryDate() {
            return ExpiryDate;
        }

        public void setExpiryDate(String ExpiryDate) {
            this.ExpiryDate = ExpiryDate;
        }

        public String getPhysicalState() {
            return PhysicalState;
        }

        public void setPhysicalState(String PhysicalState) {
            this.PhysicalState = PhysicalState;
        }

        public String getSupplier() {
            return Supplier;
        }

        public void setSupplier(String Supplier) {
            this.Supplier = Supplier;
        }

        public String getProducer() {
            return Producer;
        }

        public void setProducer(String Producer) {
            this.Producer = Producer;
        }

        /**
         * WarehouseId and WarehouseName are set separately, so nothing keeps the id and the name
         * describing the same place.
         */
        public int getWarehouseId() {
            return WarehouseId;
        }

        public void setWarehouseId(int WarehouseId) {
            this.WarehouseId = WarehouseId;
        }

        public String getWarehouseName() {
            return WarehouseName;
        }

        public void setWarehouseName(String WarehouseName) {
            this.WarehouseName = WarehouseName;
        }

        public String getLotNumber() {
            return LotNumber;
        }

        public void setLotNumber(String LotNumber) {
            this.LotNumber = LotNumber;
        }

        public String getPONumber() {
            return PONumber;
        }

        public void setPONumber(String PONumber) {
            this.PONumber = PONumber;
        }

        public String getSublocation() {
            return Sublocation;
        }

        public void setSublocation(String Sublocation) {
            this.Sublocation = Sublocation;
        }

        public String getCatalogNumber() {
            return CatalogNumber;
        }

        public void setCatalogNumber(String CatalogNumber) {
            this.CatalogNumber = CatalogNumber;
        }

        public String getBottleType() {
            return BottleType;
        }

        public void setBottleType(String BottleType) {
            this.BottleType = BottleType;
        }

        public String getOrigin() {
            return Origin;
        }

        public void setOrigin(String Origin) {
            this.Origin = Origin;
        }

        public String getBoilingPoint() {
            return BoilingPoint;
        }

        public void setBoilingPoint(String BoilingPoint) {
            this.BoilingPoint = BoilingPoint;
        }

        public String getDensity() {
            return Density;
        }

        public void setDensity(String Density) {
            this.Density = Density;
        }

        /**
         * Returns the raw State int; this class has no mapping to named states.
         */
        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public String getDoubleCheck() {
            return DoubleCheck;
        }

        public void setDoubleCheck(String DoubleCheck) {
            this.DoubleCheck = DoubleCheck;
        }

        /**
         * IsInit is an int rather than a boolean, so values other than 0 and 1 are stored and
         * returned as given.
         */
        public int getIsInit() {
            return IsInit;
        }

        public void setIsInit(int IsInit) {
            this.IsInit = IsInit;
        }

        public String getComments() {
            return Comments;
        }

        public void setComments(String Comments) {
            this.Comments = Comments;
        }

        public String getCreateUser() {
            return CreateUser;
        }

        public void setCreateUser(String CreateUser) {
            this.CreateUser = CreateUser;
        }

        public int getCreateUserId() {
            return CreateUserId;
        }

        public void setCreateUserId(int CreateUserId) {
            this.CreateUserId = CreateUserId;
        }

        /**
         * CreateTime is returned as the stored string, with no time-zone handling or parsing.
         */
        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getOrganCode() {
            return OrganCode;
        }

        public void setOrganCode(String OrganCode) {
            this.OrganCode = OrganCode;
        }

        /**
         * CASNumber and MDLNumber are kept as plain strings, with no format check on set.
         */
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

        /**
         * BottleName is separate from ChinName, and neither getter falls back to the other when
         * one is null.
         */
        public String getBottleName() {
            return BottleName;
        }

        public void setBottleName(String BottleName) {
            this.BottleName = BottleName;
        }
    }
}
