/*
 * Carries one record as a flat set of String fields, each read and written through its own get/set
 * pair with no logic in between. Nothing is parsed, checked or derived, so whatever a caller
 * passes to a setter, null or empty included, is exactly what the matching getter returns later.
 * Because the class is Serializable and every field is a String, a whole instance can be written
 * to and read back from an object stream. The only call order needed is setting a value before
 * reading it.
 */
package model;

import java.io.Serializable;

/**
 * No constructor is declared, so the compiler's no-argument constructor is the only one and every
 * field starts as null. No serialVersionUID is declared either, so the JVM computes one from the
 * class shape. Adding, removing or retyping a field changes that id, and streams written with the
 * earlier shape then fail to deserialize with InvalidClassException.
 */
public class Agent implements Serializable {

    /**
     * Fields have no access modifier, so any class in package model can read or assign them
     * directly and skip the accessors. Code in other packages can reach them only through the
     * getters and setters.
     */
    String name;
    String email;
    String contactno;
    String company;
    String plan;
    /**
     * This is held as a String rather than a boolean, so any flag meaning rests on the text that
     * callers agree on. The underscore carries into the accessor names getRecord_found and
     * setRecord_found, which bean introspection reads as the property record_found.
     */
    String record_found;
    String paypalemail;
    String agentceano;
    String gender;
    String license;
    String premium;
    String marketing;
    String image;
    String status;

    /**
     * One declaration lists several fields, but each is a separate String with its own accessor
     * pair and is null until set.
     */
    String acctype,paymenttype,leader,setup,groupname,userid,featured;
    String designation;
    String username;
    String signedup;
    String guruleft;
    String dailyscheduled;
    /**
     * Like every other field, this is stored and returned as given. It is not transient, so it is
     * written out with the rest of the object when an instance is serialized, and authid is
     * handled the same way.
     */
    String password;
    String authid;
    String subrate;
    String nonpbuser;
    String facebookpicture,team,exclusive,facebookname,verified,dailyrepost,dailyrepostmax;

    String erarealtorsince;
    /**
     * Values whose names suggest counts, hours, dates or flags are still Strings. A caller that
     * needs a number or date must parse it and deal with null, empty or malformed text itself; for
     * example, setReposthour("7") stores the text "7", not an integer.
     */
    String monthlylimit,readmessage,defaultdescription,blasts,dob,website,reposthour,monthlycredits,optedout,ip,paymentoverdue,addons;

    public String getPaymentoverdue() {
        return paymentoverdue;
    }

    /**
     * Setters assign the reference without trimming or validation. Because String is immutable,
     * the caller cannot change the stored value afterwards except by calling the setter again.
     */
    public void setPaymentoverdue(String paymentoverdue) {
        this.paymentoverdue = paymentoverdue;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getFeatured() {
        return featured;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    /**
     * Returns the stored String itself, or null if setPassword was never called; this class does
     * no hashing or masking.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDailyscheduled() {
        return dailyscheduled;
    }

    public void setDailyscheduled(String dailyscheduled) {
        this.dailyscheduled = dailyscheduled;
    }

    public String getSignedup() {
        return signedup;
    }

    public void setSignedup(String signedup) {
        this.signedup = signedup;
    }

    public String getAuthid() {
        return authid;
    }

    public void setAuthid(String authid) {
        this.authid = authid;
    }

    public String getPaypalemail() {
        return paypalemail;
    }

    public void setPaypalemail(String paypalemail) {
        this.paypalemail = paypalemail;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getErarealtorsince() {
        return erarealtorsince;
    }

    public void setErarealtorsince(String erarealtorsince) {
        this.erarealtorsince = erarealtorsince;
    }

    public String getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    /**
     * The accessor pairs are not in the order the fields are declared, so look up the field by
     * name before adding or changing one.
     */
    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDailyrepost() {
        return dailyrepost;
    }

    public void setDailyrepost(String dailyrepost) {
        this.dailyrepost = dailyrepost;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAddons() {
        return addons;
    }

    public void setAddons(String addons) {
        this.addons = addons;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSubrate() {
        return subrate;
    }

    public void setSubrate(String subrate) {
        this.subrate = subrate;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getNonpbuser() {
        return nonpbuser;
    }

    public void setNonpbuser(String nonpbuser) {
        this.nonpbuser = nonpbuser;
    }

    public String getFacebookpicture() {
        return facebookpicture;
    }

    public void setFacebookpicture(String facebookpicture) {
        this.facebookpicture = facebookpicture;
    }

    public String getDailyrepostmax() {
        return dailyrepostmax;
    }

    public void setDailyrepostmax(String dailyrepostmax) {
        this.dailyrepostmax = dailyrepostmax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAgentceano() {
        return agentceano;
    }

    public void setAgentceano(String agentceano) {
        this.agentceano = agentceano;
    }

    public String getDefaultdescription() {
        return defaultdescription;
    }

    public void setDefaultdescription(String defaultdescription) {
        this.defaultdescription = defaultdescription;
    }

    public String getBlasts() {
        return blasts;
    }

    public void setBlasts(String blasts) {
        this.blasts = blasts;
    }

    public String getExclusive() {
        return exclusive;
    }

    public void setExclusive(String exclusive) {
        this.exclusive = exclusive;
    }

    public String getReposthour() {
        return reposthour;
    }

    public void setReposthour(String reposthour) {
        this.reposthour = reposthour;
    }

    public String getMonthlycredits() {
        return monthlycredits;
    }

    public void setMonthlycredits(String monthlycredits) {
        this.monthlycredits = monthlycredits;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getMonthlylimit() {
        return monthlylimit;
    }

    public void setMonthlylimit(String monthlylimit) {
        this.monthlylimit = monthlylimit;
    }

    public String getFacebookname() {
        return facebookname;
    }

    public void setFacebookname(String facebookname) {
        this.facebookname = facebookname;
    }

    public String getLeader() {
        return leader;
    }

    public void setLeader(String leader) {
        this.leader = leader;
    }

    public String getSetup() {
        return setup;
    }

    public void setSetup(String setup) {
        this.setup = setup;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOptedout() {
        return optedout;
    }

    public void setOptedout(String optedout) {
        this.optedout = optedout;
    }

    public String getContactno() {
        return contactno;
    }

    public void setContactno(String contactno) {
        this.contactno = contactno;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getMarketing() {
        return marketing;
    }

    public void setMarketing(String marketing) {
        this.marketing = marketing;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAcctype() {
        return acctype;
    }

    public void setAcctype(String acctype) {
        this.acctype = acctype;
    }

    public String getReadmessage() {
        return readmessage;
    }

    public void setReadmessage(String readmessage) {
        this.readmessage = readmessage;
    }

    public String getGuruleft() {
        return guruleft;
    }

    public void setGuruleft(String guruleft) {
        this.guruleft = guruleft;
    }

    /**
     * Returns null until setRecord_found is called. Because the class never converts the value, a
     * caller testing it must compare text.
     */
    public String getRecord_found() {
        return record_found;
    }

    public void setRecord_found(String record_found) {
        this.record_found = record_found;
    }
}
