/*
 * Sign-up request body of five strings and a nested DeviceDetailsBean, each set by its own setter
 * and none read back in this class.
 */
package com.lorvorio.hbo.tv.bean.request;

public class JwtSignUpRequest {

    private String country;
    private String customerUsername;
    private String customerPassword;
    private String email;
    private String firstName;
    private DeviceDetailsBean deviceDetails;

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCustomerPassword(String customerPassword) {
        this.customerPassword = customerPassword;
    }

    public void setCustomerUsername(String customerUsername) {
        this.customerUsername = customerUsername;
    }

    /**
     * Stores the given DeviceDetailsBean itself, so the request and the caller share one instance.
     */
    public void setDeviceDetails(DeviceDetailsBean deviceDetails) {
        this.deviceDetails = deviceDetails;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
}
