/*
 * Holds one native ad's fields as public mutable members, set directly or through the nested
 * builder. The builder wraps a single instance created with it, so build returns that same object
 * every time and later builder calls keep changing it. The two tracker getters return the stored
 * lists themselves.
 */
package com.mibera.sdk.bean;

import java.util.List;

/**
 * A native ad as the ad server sends it.
 */
public class AdBean {

    public String oriData, campaignId, adId, adType, title, description, adUrl, cid, iconUrl,
            mainImgUrl, videoUrl, pkgName, appName, piid, pihs;
    public boolean isWebview;
    public double rating;
    /**
     * Primitive fields default to 0 and false when the builder never sets them.
     */
    public int expire, vpc, appSize, ratingCount, piot, picp;
    /**
     * These lists stay null unless set, so readers must allow for null.
     */
    public List<String> impTrackers, clkTrackers, resources, imgs;
    public AdMark mk;

    /**
     * Lower-case getter names over impTrackers and clkTrackers; they return the fields, not
     * copies.
     */
    public List<String> getImptrackers() {
        return impTrackers;
    }

    public List<String> getClktrackers() {
        return clkTrackers;
    }

    public static class AdBuilder {
        /**
         * Created with the builder, so one builder yields one bean no matter how often build is
         * called.
         */
        private final AdBean bean = new AdBean();

        public AdBuilder oriData(String v) { bean.oriData = v; return this; }
        public AdBuilder campaignId(String v) { bean.campaignId = v; return this; }
        public AdBuilder adId(String v) { bean.adId = v; return this; }
        public AdBuilder adType(String v) { bean.adType = v; return this; }
        public AdBuilder title(String v) { bean.title = v; return this; }
        public AdBuilder description(String v) { bean.description = v; return this; }
        public AdBuilder adUrl(String v) { bean.adUrl = v; return this; }
        public AdBuilder cid(String v) { bean.cid = v; return this; }
        public AdBuilder iconUrl(String v) { bean.iconUrl = v; return this; }
        public AdBuilder mainImgUrl(String v) { bean.mainImgUrl = v; return this; }
        public AdBuilder videoUrl(String v) { bean.videoUrl = v; return this; }
        public AdBuilder pkgName(String v) { bean.pkgName = v; return this; }
        /**
         * Methods named setAppName, setImgs and the like still return the builder for chaining.
         */
        public AdBuilder setAppName(String v) { bean.appName = v; return this; }
        public AdBuilder isWebview(boolean v) { bean.isWebview = v; return this; }
        public AdBuilder rating(double v) { bean.rating = v; return this; }
        public AdBuilder expire(int v) { bean.expire = v; return this; }
        public AdBuilder vpc(int v) { bean.vpc = v; return this; }
        public AdBuilder setAppSize(int v) { bean.appSize = v; return this; }
        public AdBuilder setRatingCount(int v) { bean.ratingCount = v; return this; }
        public AdBuilder impTrackers(List<String> v) { bean.impTrackers = v; return this; }
        public AdBuilder clkTrackers(List<String> v) { bean.clkTrackers = v; return this; }
        public AdBuilder resources(List<String> v) { bean.resources = v; return this; }
        public AdBuilder setImgs(List<String> v) { bean.imgs = v; return this; }
        public AdBuilder piid(String v) { bean.piid = v; return this; }
        public AdBuilder pihs(String v) { bean.pihs = v; return this; }
        public AdBuilder piot(int v) { bean.piot = v; return this; }
        public AdBuilder picp(int v) { bean.picp = v; return this; }
        public AdBuilder setMk(AdMark v) { bean.mk = v; return this; }

        public AdBean build() {
            // Returns the live bean, not a copy; a builder call after build still alters it.
            return bean;
        }
    }
}
