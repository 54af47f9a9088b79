/*
 * Collects summary data for one property project: coordinates, district, name, indicative price
 * and rental ranges, unit count, completion, developer, historical high and low, property type,
 * street, tenure and an implid_rentalyield value, all kept as text except the coordinates. Two
 * lists of TransactionForSixMonthData rows hold the six-month transaction data and rental contract
 * data, both using the same row type. Each accessor only reads or writes its own field, with no
 * parsing or checks.
 */
package model;

import java.util.List;

public class ProjectInformation {

    /**
     * Boxed Double so an unset coordinate reads back as null; a caller that unboxes it into a
     * primitive double before a value is set gets a NullPointerException.
     */
    private Double lat;
    private Double lang;


    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }


    public Double getLang() {
        return lang;
    }

    public void setLang(Double lang) {
        this.lang = lang;
    }



    /**
     * Kept as a string like the other figures, so any arithmetic needs the caller to parse it and
     * deal with text that is not a number.
     */
    private String implid_rentalyield;

    public String getImplid_rentalyield() {
        return implid_rentalyield;
    }

    public void setImplid_rentalyield(String implid_rentalyield) {
        this.implid_rentalyield = implid_rentalyield;
    }
    private String district;
    private String project_name;
    private String indicative_price_range;
    private String indicative_rental_range;
    private String no_of_units;
    private String completion;
    private String developer;
    /**
     * Historical high, low and the range derived from the high are stored exactly as given;
     * nothing here computes one from another, so they can disagree if set inconsistently.
     */
    private String historical_high;
    private String historical_low;
    private String indicative_price_range_from_historical_high;
    private String property_type;
    private String street_name;
    private String tenure;

    /**
     * Both lists are held by reference: the setters store the caller's list and the getters return
     * that same list, so changes made through either side show up in the other. Both stay null
     * until set, and iterating an unset list throws a NullPointerException.
     */
    private List<TransactionForSixMonthData> transaction_for_six_month_data;
    private List<TransactionForSixMonthData> rental_contracts_six_month_data;

    public String getNo_of_units() {
        return no_of_units;
    }

    public void setNo_of_units(String no_of_units) {
        this.no_of_units = no_of_units;
    }

    public String getCompletion() {
        return completion;
    }

    public void setCompletion(String completion) {
        this.completion = completion;
    }

    public String getHistorical_high() {
        return historical_high;
    }

    public void setHistorical_high(String historical_high) {
        this.historical_high = historical_high;
    }

    public String getHistorical_low() {
        return historical_low;
    }

    public void setHistorical_low(String historical_low) {
        this.historical_low = historical_low;
    }

    public String getIndicative_price_range_from_historical_high() {
        return indicative_price_range_from_historical_high;
    }

    public void setIndicative_price_range_from_historical_high(String indicative_price_range_from_historical_high) {
        this.indicative_price_range_from_historical_high = indicative_price_range_from_historical_high;
    }


    public String getDeveloper() {
        return developer;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getStreet_name() {
        return street_name;
    }

    public void setStreet_name(String street_name) {
        this.street_name = street_name;
    }

    public String getProperty_type() {
        return property_type;
    }

    public void setProperty_type(String property_type) {
        this.property_type = property_type;
    }

    public String getTenure() {
        return tenure;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getIndicative_price_range() {
        return indicative_price_range;
    }

    public void setIndicative_price_range(String indicative_price_range) {
        this.indicative_price_range = indicative_price_range;
    }

    public String getIndicative_rental_range() {
        return indicative_rental_range;
    }

    public void setIndicative_rental_range(String indicative_rental_range) {
        this.indicative_rental_range = indicative_rental_range;
    }

    public List<TransactionForSixMonthData> getTransaction_for_six_month_data() {
        return transaction_for_six_month_data;
    }

    public void setTransaction_for_six_month_data(List<TransactionForSixMonthData> transaction_for_six_month_data) {
        this.transaction_for_six_month_data = transaction_for_six_month_data;
    }

    public List<TransactionForSixMonthData> getRental_contracts_six_month_data() {
        return rental_contracts_six_month_data;
    }

    public void setRental_contracts_six_month_data(List<TransactionForSixMonthData> rental_contracts_six_month_data) {
        this.rental_contracts_six_month_data = rental_contracts_six_month_data;
    }
}
