/*
 * Declares a getter and setter pair for every field of a business record, using the realmGet$ and
 * realmSet$ naming that Realm's generated proxies use to route field reads and writes of a managed
 * object. There are 40 pairs. Every field is a String except companyType and type, which are int.
 */
package io.realm;

public interface BusinessRealmProxyInterface {
    public String realmGet$actualCapital();
    public String realmGet$approvedTime();
    public String realmGet$base();
    public String realmGet$businessScope();
    public String realmGet$categoryScore();
    public String realmGet$companyId();
    public String realmGet$companyOrgType();
    /**
     * A primitive int, so unlike the String fields it can never return null.
     */
    public int realmGet$companyType();
    public String realmGet$correctCompanyId();
    public String realmGet$creditCode();
    /**
     * Field names are used exactly as spelled here, so each getter and setter must keep the same
     * spelling to stay paired.
     */
    public String realmGet$estiblishTime();
    public String realmGet$flag();
    public String realmGet$fromTime();
    public String realmGet$id();
    public String realmGet$industry();
    public String realmGet$legalPersonId();
    public String realmGet$legalPersonName();
    public String realmGet$listCode();
    public String realmGet$logo();
    public String realmGet$name();
    public String realmGet$nameSuffix();
    public String realmGet$orgApprovedInstitute();
    public String realmGet$orgNumber();
    public String realmGet$ownershipStake();
    public String realmGet$percentileScore();
    /**
     * property3 to property5 are three separate String fields, each with its own setter further
     * down.
     */
    public String realmGet$property3();
    public String realmGet$property4();
    public String realmGet$property5();
    public String realmGet$regCapital();
    public String realmGet$regInstitute();
    public String realmGet$regLocation();
    public String realmGet$regNumber();
    public String realmGet$regStatus();
    public String realmGet$sourceFlag();
    public String realmGet$tags();
    public String realmGet$taxNumber();
    public String realmGet$toTime();
    public int realmGet$type();
    /**
     * updateTimes and updatetime are two distinct fields that differ in case and the trailing s.
     */
    public String realmGet$updateTimes();
    public String realmGet$updatetime();
    /**
     * From here on each setter mirrors the getter of the same name and takes the same type that
     * the getter returns.
     */
    public void realmSet$actualCapital(String value);
    public void realmSet$approvedTime(String value);
    public void realmSet$base(String value);
    public void realmSet$businessScope(String value);
    public void realmSet$categoryScore(String value);
    public void realmSet$companyId(String value);
    public void realmSet$companyOrgType(String value);
    /**
     * Takes an int to match realmGet$companyType, so null cannot be stored in this field.
     */
    public void realmSet$companyType(int value);
    public void realmSet$correctCompanyId(String value);
    public void realmSet$creditCode(String value);
    public void realmSet$estiblishTime(String value);
    public void realmSet$flag(String value);
    public void realmSet$fromTime(String value);
    public void realmSet$id(String value);
    public void realmSet$industry(String value);
    public void realmSet$legalPersonId(String value);
    public void realmSet$legalPersonName(String value);
    public void realmSet$listCode(String value);
    public void realmSet$logo(String value);
    public void realmSet$name(String value);
    public void realmSet$nameSuffix(String value);
    public void realmSet$orgApprovedInstitute(String value);
    public void realmSet$orgNumber(String value);
    public void realmSet$ownershipStake(String value);
    public void realmSet$percentileScore(String value);
    public void realmSet$property3(String value);
    public void realmSet$property4(String value);
    public void realmSet$property5(String value);
    public void realmSet$regCapital(String value);
    public void realmSet$regInstitute(String value);
    public void realmSet$regLocation(String value);
    public void realmSet$regNumber(String value);
    public void realmSet$regStatus(String value);
    public void realmSet$sourceFlag(String value);
    public void realmSet$tags(String value);
    public void realmSet$taxNumber(String value);
    public void realmSet$toTime(String value);
    /**
     * The second of the two int setters, paired with realmGet$type.
     */
    public void realmSet$type(int value);
    public void realmSet$updateTimes(String value);
    public void realmSet$updatetime(String value);
}
