/*
 * Extends the business list model with mosque-only data: a favorite flag, mosque detail records,
 * events, and daily prayer and iqamah time lists. Several setters accept the reply's own field
 * spellings, such as Catogories, and forward them to the base class setters, turning IsNational's
 * text into a boolean on the way.
 */
package com.zalleria.Masjid.Model;

import com.zalleria.Business.Helper.BusinessListModelNew;
import com.zalleria.DashBoardEvents.Model.EventsCalenderModel;

import java.util.ArrayList;

/** A masjid of a list or detail reply: the business, its mosque details, events, prayer and iqamah times. */
public class MasjidModelNew extends BusinessListModelNew {

    private String IsFavoriteMosque = "";
    /**
     * Null until its setter runs, as are the three lists below. The tab fragments check for null
     * and empty before reading it.
     */
    private ArrayList<MosqueinfoModel> MosqueDataFeeds;
    private ArrayList<EventsCalenderModel> mEventFeeds;
    private ArrayList<MasjidPrayerTimeDailyModel> iPrayerTimeList;
    private ArrayList<MasjidIqamahModel> iIqamaTimeList;

    public void setIsNational(String isNational) {
        // Only "true" in any letter case gives true; null, "" or any other text gives false,
        // because equalsIgnoreCase on the literal accepts null.
        setNational("true".equalsIgnoreCase(isNational));
    }

    public void setIsBusinessUserSubscribed(String subscribed) {
        setIsBusinessUserSubscribedNode(subscribed);
    }

    public void setBusinessDealCount(String count) {
        setBusinessDealCountNode(count);
    }

    public void setCatogories(String categories) {
        setCategories(categories);
    }

    public void setSubCatogories(String subCategories) {
        setSubCategories(subCategories);
    }

    public String getIsFavoriteMosque() {
        return IsFavoriteMosque;
    }

    public void setIsFavoriteMosque(String isFavoriteMosque) {
        IsFavoriteMosque = isFavoriteMosque;
    }

    public ArrayList<MosqueinfoModel> getMosqueDataFeeds() {
        return MosqueDataFeeds;
    }

    public void setMosqueDataFeeds(ArrayList<MosqueinfoModel> mosqueDataFeeds) {
        MosqueDataFeeds = mosqueDataFeeds;
    }

    public ArrayList<EventsCalenderModel> getmEventFeeds() {
        return mEventFeeds;
    }

    public void setmEventFeeds(ArrayList<EventsCalenderModel> eventFeeds) {
        mEventFeeds = eventFeeds;
    }

    public ArrayList<MasjidPrayerTimeDailyModel> getiPrayerTimeList() {
        return iPrayerTimeList;
    }

    public void setiPrayerTimeList(ArrayList<MasjidPrayerTimeDailyModel> prayerTimeList) {
        iPrayerTimeList = prayerTimeList;
    }

    public ArrayList<MasjidIqamahModel> getiIqamaTimeList() {
        return iIqamaTimeList;
    }

    public void setiIqamaTimeList(ArrayList<MasjidIqamahModel> iqamaTimeList) {
        iIqamaTimeList = iqamaTimeList;
    }
}
