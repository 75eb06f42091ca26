// Stand-in for the Mux Data SDK's CustomerData (not served by any registry here): only the members this app
// calls; a plain holder of the data it is given, it sends nothing.
package com.mux.stats.sdk.core.model;

public class CustomerData {

    private CustomerPlayerData customerPlayerData;
    private CustomerVideoData customerVideoData;
    private CustomerViewData customerViewData;
    private CustomData customData;

    public void setCustomerPlayerData(CustomerPlayerData customerPlayerData) {
        this.customerPlayerData = customerPlayerData;
    }

    public void setCustomerVideoData(CustomerVideoData customerVideoData) {
        this.customerVideoData = customerVideoData;
    }

    public void setCustomerViewData(CustomerViewData customerViewData) {
        this.customerViewData = customerViewData;
    }

    public CustomData getCustomData() {
        return customData;
    }

    public void setCustomData(CustomData customData) {
        this.customData = customData;
    }
}
