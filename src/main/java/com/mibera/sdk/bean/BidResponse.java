/*
 * Models a bid response with plain getters and setters: the response holds Bid groups, each with a
 * list of BidInner bids. Bid and BidInner are inner classes, not static, so each needs an
 * enclosing instance to be constructed.
 */
package com.mibera.sdk.bean;

import java.util.List;

/**
 * OpenRTB bid response: seat bids, each with its bids.
 */
public class BidResponse {

    private String id;
    private String bidid;
    private String cur;
    /**
     * Despite its name, seatBid holds Bid objects, each one group of inner bids.
     */
    private List<Bid> seatBid;

    public void setId(String id) { this.id = id; }
    public String getId() { return id; }
    public void setBidid(String bidid) { this.bidid = bidid; }
    public String getBidid() { return bidid; }
    public void setCur(String cur) { this.cur = cur; }
    public String getCur() { return cur; }
    public void setSeatBid(List<Bid> seatBid) { this.seatBid = seatBid; }
    public List<Bid> getSeatBid() { return seatBid; }

    public class Bid {
        private List<BidInner> bidInnerList;

        public void setBidInnerList(List<BidInner> bidInnerList) { this.bidInnerList = bidInnerList; }
        public List<BidInner> getBidInnerList() { return bidInnerList; }

        public class BidInner {
            private String id;
            private String admType;
            private String admPayload;
            /**
             * In OpenRTB, impid links the bid to an impression of the request.
             */
            private String impid;
            /**
             * Price is a double with no currency of its own; cur on the response gives it.
             */
            private double price;
            /**
             * In OpenRTB, nurl, lurl and burl are the win, loss and billing notice URLs.
             */
            private String nurl;
            private String lurl;
            private String burl;

            public void setId(String id) { this.id = id; }
            public String getId() { return id; }
            public void setAdmType(String admType) { this.admType = admType; }
            public String getAdmType() { return admType; }
            public void setAdmPayload(String admPayload) { this.admPayload = admPayload; }
            public String getAdmPayload() { return admPayload; }
            public void setImpid(String impid) { this.impid = impid; }
            public String getImpid() { return impid; }
            public void setPrice(double price) { this.price = price; }
            public double getPrice() { return price; }
            public void setNurl(String nurl) { this.nurl = nurl; }
            public String getNurl() { return nurl; }
            public void setLurl(String lurl) { this.lurl = lurl; }
            public String getLurl() { return lurl; }
            public void setBurl(String burl) { this.burl = burl; }
            public String getBurl() { return burl; }
        }
    }
}
