// A stand-in for the ad SDK's answer model (com.gms.ads.vsdk.adsModel.VastAdResponse, outside code
// that can't be had): the Gson model of the ad endpoint's JSON, the ads to show and their VAST tags.
package com.gms.ads.vsdk.adsModel;

import java.util.List;

public class VastAdResponse {
    public String status;
    public List<Ad> ads;

    public static class Ad {
        public String id;
        public String vast_url;
    }
}
