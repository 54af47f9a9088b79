/*
 * Carries the inputs for a property payment calculation: price, loan length in years and interest
 * rate as numbers, plus buyer type, property ownership and housing loan as text. It only stores
 * and returns these values and performs no calculation itself.
 */
package model;

import java.io.Serializable;

public class ProgressivePayment implements Serializable {

    /**
     * Fixed version stamp for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1000001L;

    public ProgressivePayment(){ }

    /**
     * Sets only the three text fields, in this argument order; price, loan years and interest rate
     * stay at their default of zero until their setters are called.
     */
    public ProgressivePayment(String buyer_type,String property_ownership,String housing_loan){
        this.buyerType=buyer_type;
        this.propertyOwnership=property_ownership;
        this.housingLoan=housing_loan;
    }
    private double propertyPrice;
    private int loanYears;
    private float interestRate;

    private String buyerType;
    private String propertyOwnership;
    private String housingLoan;




    public double getPropertyPrice() {
        return propertyPrice;
    }

    public void setPropertyPrice(double propertyPrice) {
        this.propertyPrice = propertyPrice;
    }

    public int getLoanYears() {
        return loanYears;
    }

    public void setLoanYears(int loanYears) {
        this.loanYears = loanYears;
    }

    public float getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(float interestRate) {
        this.interestRate = interestRate;
    }

    public String getBuyerType() {
        return buyerType;
    }

    public void setBuyerType(String buyerType) {
        this.buyerType = buyerType;
    }

    public String getPropertyOwnership() {
        return propertyOwnership;
    }

    public void setPropertyOwnership(String propertyOwnership) {
        this.propertyOwnership = propertyOwnership;
    }

    public String getHousingLoan() {
        return housingLoan;
    }

    public void setHousingLoan(String housingLoan) {
        this.housingLoan = housingLoan;
    }



}
