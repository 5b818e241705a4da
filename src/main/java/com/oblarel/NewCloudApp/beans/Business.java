/*
 * Stores one company record as a Realm model class: the public fields are its persisted columns
 * and id is the primary key. For managed objects Realm generates a proxy subclass. The constructor
 * lets that proxy attach to its row, and the realmGet$ and realmSet$ methods required by
 * BusinessRealmProxyInterface are the accessors the proxy overrides. On a plain instance made with
 * new Business(), those methods just read and write the fields. BusinessData's items list holds
 * this same class.
 */
package com.oblarel.NewCloudApp.beans;

import io.realm.BusinessRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class Business extends RealmObject implements BusinessRealmProxyInterface {
    /**
     * Realm enforces that no two stored Business objects share this id. Inserting one with an
     * existing id through copyToRealm fails, while copyToRealmOrUpdate replaces the existing row.
     */
    @PrimaryKey
    public String id;
    /**
     * Every field except type and companyType is a String, including those named as times,
     * capitals and scores, so this class does no number or date parsing; unset ones are null.
     */
    public String logo;
    public String creditCode;
    public String legalPersonId;
    public String orgNumber;
    public String name;
    public String legalPersonName;
    public String ownershipStake;
    public String businessScope;
    public String base;
    public String estiblishTime;
    public String industry;
    public String categoryScore;
    public String taxNumber;
    public String regNumber;
    public String nameSuffix;
    public String listCode;
    /**
     * property3 to property5 are opaque string columns with no extra handling.
     */
    public String property3;
    public String property4;
    public String property5;
    public String companyOrgType;
    public String regLocation;
    public String orgApprovedInstitute;


    /**
     * type and companyType are the only int columns; when unset they are 0, which cannot be told
     * apart from an explicit 0.
     */
    public int type;
    public String regCapital;
    public String fromTime;
    public String actualCapital;
    public String toTime;
    public String approvedTime;
    public String regInstitute;
    public String regStatus;
    public int companyType;
    public String percentileScore;
    public String sourceFlag;
    /**
     * updateTimes and updatetime are two distinct columns with separate accessors; setting one
     * leaves the other unchanged.
     */
    public String updateTimes;
    public String companyId;
    public String correctCompanyId;
    public String flag;
    public String tags;
    public String updatetime;

    /**
     * Realm needs a public no-argument constructor to build objects itself. The proxy check below
     * is false for a plain new Business(), so unmanaged construction skips the injection.
     */
    public Business() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each realmGet$ method here returns its field directly. For a managed object, the Realm proxy
     * subclass overrides it to read from the database instead. Code holding a managed instance
     * should therefore use these accessors rather than the public field, since the proxy does not
     * keep the field's value in step with the row.
     */
    @Override
    public String realmGet$actualCapital() {
        return actualCapital;
    }

    @Override
    public String realmGet$approvedTime() {
        return approvedTime;
    }

    @Override
    public String realmGet$base() {
        return base;
    }

    @Override
    public String realmGet$businessScope() {
        return businessScope;
    }

    @Override
    public String realmGet$categoryScore() {
        return categoryScore;
    }

    @Override
    public String realmGet$companyId() {
        return companyId;
    }

    @Override
    public String realmGet$companyOrgType() {
        return companyOrgType;
    }

    /**
     * Returns the int companyType, or 0 when it was never set.
     */
    @Override
    public int realmGet$companyType() {
        return companyType;
    }

    @Override
    public String realmGet$correctCompanyId() {
        return correctCompanyId;
    }

    @Override
    public String realmGet$creditCode() {
        return creditCode;
    }

    @Override
    public String realmGet$estiblishTime() {
        return estiblishTime;
    }

    @Override
    public String realmGet$flag() {
        return flag;
    }

    @Override
    public String realmGet$fromTime() {
        return fromTime;
    }

    /**
     * Returns the primary key, which is null on a fresh unmanaged object until realmSet$id is
     * called.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$industry() {
        return industry;
    }

    @Override
    public String realmGet$legalPersonId() {
        return legalPersonId;
    }

    @Override
    public String realmGet$legalPersonName() {
        return legalPersonName;
    }

    @Override
    public String realmGet$listCode() {
        return listCode;
    }

    /**
     * logo is held only as a String value; nothing here loads or checks it.
     */
    @Override
    public String realmGet$logo() {
        return logo;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$nameSuffix() {
        return nameSuffix;
    }

    @Override
    public String realmGet$orgApprovedInstitute() {
        return orgApprovedInstitute;
    }

    @Override
    public String realmGet$orgNumber() {
        return orgNumber;
    }

    @Override
    public String realmGet$ownershipStake() {
        return ownershipStake;
    }

    @Override
    public String realmGet$percentileScore() {
        return percentileScore;
    }

    @Override
    public String realmGet$property3() {
        return property3;
    }

    @Override
    public String realmGet$property4() {
        return property4;
    }

    @Override
    public String realmGet$property5() {
        return property5;
    }

    @Override
    public String realmGet$regCapital() {
        return regCapital;
    }

    @Override
    public String realmGet$regInstitute() {
        return regInstitute;
    }

    @Override
    public String realmGet$regLocation() {
        return regLocation;
    }

    @Override
    public String realmGet$regNumber() {
        return regNumber;
    }

    @Override
    public String realmGet$regStatus() {
        return regStatus;
    }

    @Override
    public String realmGet$sourceFlag() {
        return sourceFlag;
    }

    @Override
    public String realmGet$tags() {
        return tags;
    }

    @Override
    public String realmGet$taxNumber() {
        return taxNumber;
    }

    @Override
    public String realmGet$toTime() {
        return toTime;
    }

    /**
     * Returns the int type column, or 0 if unset.
     */
    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$updateTimes() {
        return updateTimes;
    }

    @Override
    public String realmGet$updatetime() {
        return updatetime;
    }

    /**
     * Each realmSet$ method assigns its field directly on an unmanaged object. A managed proxy
     * overrides it to write the database row, which Realm allows only inside a write transaction;
     * outside one it throws IllegalStateException.
     */
    @Override
    public void realmSet$actualCapital(String actualCapital) {
        this.actualCapital = actualCapital;
    }

    @Override
    public void realmSet$approvedTime(String approvedTime) {
        this.approvedTime = approvedTime;
    }

    @Override
    public void realmSet$base(String base) {
        this.base = base;
    }

    @Override
    public void realmSet$businessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    @Override
    public void realmSet$categoryScore(String categoryScore) {
        this.categoryScore = categoryScore;
    }

    @Override
    public void realmSet$companyId(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public void realmSet$companyOrgType(String companyOrgType) {
        this.companyOrgType = companyOrgType;
    }

    @Override
    public void realmSet$companyType(int companyType) {
        this.companyType = companyType;
    }

    @Override
    public void realmSet$correctCompanyId(String correctCompanyId) {
        this.correctCompanyId = correctCompanyId;
    }

    @Override
    public void realmSet$creditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    @Override
    public void realmSet$estiblishTime(String estiblishTime) {
        this.estiblishTime = estiblishTime;
    }

    @Override
    public void realmSet$flag(String flag) {
        this.flag = flag;
    }

    @Override
    public void realmSet$fromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    /**
     * Realm rejects a change to the primary key of a managed object, so id must be set before the
     * object is copied into Realm.
     */
    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$industry(String industry) {
        this.industry = industry;
    }

    @Override
    public void realmSet$legalPersonId(String legalPersonId) {
        this.legalPersonId = legalPersonId;
    }

    @Override
    public void realmSet$legalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    @Override
    public void realmSet$listCode(String listCode) {
        this.listCode = listCode;
    }

    @Override
    public void realmSet$logo(String logo) {
        this.logo = logo;
    }

    /**
     * name carries no uniqueness rule: two Business rows may share a name but not an id.
     */
    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$nameSuffix(String nameSuffix) {
        this.nameSuffix = nameSuffix;
    }

    @Override
    public void realmSet$orgApprovedInstitute(String orgApprovedInstitute) {
        this.orgApprovedInstitute = orgApprovedInstitute;
    }

    @Override
    public void realmSet$orgNumber(String orgNumber) {
        this.orgNumber = orgNumber;
    }

    @Override
    public void realmSet$ownershipStake(String ownershipStake) {
        this.ownershipStake = ownershipStake;
    }

    @Override
    public void realmSet$percentileScore(String percentileScore) {
        this.percentileScore = percentileScore;
    }

    @Override
    public void realmSet$property3(String property3) {
        this.property3 = property3;
    }

    @Override
    public void realmSet$property4(String property4) {
        this.property4 = property4;
    }

    @Override
    public void realmSet$property5(String property5) {
        this.property5 = property5;
    }

    @Override
    public void realmSet$regCapital(String regCapital) {
        this.regCapital = regCapital;
    }

    @Override
    public void realmSet$regInstitute(String regInstitute) {
        this.regInstitute = regInstitute;
    }

    @Override
    public void realmSet$regLocation(String regLocation) {
        this.regLocation = regLocation;
    }

    @Override
    public void realmSet$regNumber(String regNumber) {
        this.regNumber = regNumber;
    }

    @Override
    public void realmSet$regStatus(String regStatus) {
        this.regStatus = regStatus;
    }

    @Override
    public void realmSet$sourceFlag(String sourceFlag) {
        this.sourceFlag = sourceFlag;
    }

    @Override
    public void realmSet$tags(String tags) {
        this.tags = tags;
    }

    @Override
    public void realmSet$taxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    @Override
    public void realmSet$toTime(String toTime) {
        this.toTime = toTime;
    }

    /**
     * Stores the int type as given, with no range check; a managed proxy writes it to the row the
     * same way.
     */
    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public void realmSet$updateTimes(String updateTimes) {
        this.updateTimes = updateTimes;
    }

    /**
     * Writes updatetime only; updateTimes has its own setter.
     */
    @Override
    public void realmSet$updatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}
