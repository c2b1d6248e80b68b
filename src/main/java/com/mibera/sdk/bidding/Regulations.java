/*
 * Holds the user's gender and age plus three privacy flags; the boxed types let each one stay
 * null.
 */
package com.mibera.sdk.bidding;

public class Regulations {
    public String gender;
    public Integer age;
    public Boolean gdpr;
    public Boolean coppa;
    public Boolean ccpa;
}
