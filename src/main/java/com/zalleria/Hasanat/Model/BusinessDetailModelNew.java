package com.zalleria.Hasanat.Model;

import com.zalleria.Business.Helper.BusinessListModelNew;

import java.util.ArrayList;

/**
 * An organization: a business record with its payment options, reviews, gallery and mosque
 * records (the mosque record holds the donation page).
 */
public class BusinessDetailModelNew extends BusinessListModelNew {
	private ArrayList<MosqueModel> mMosqueList;

	public BusinessDetailModelNew() {
		setBusinessRating("0");
		setBusinessDealCountNode("0");
	}

	public void setIsBusinessSubscribed(String subscribed) {
		setIsBusinessUserSubscribedNode(subscribed);
	}

	public ArrayList<MosqueModel> getMosqueList() {
		return mMosqueList;
	}

	public void setMosqueList(ArrayList<MosqueModel> mosqueList) {
		mMosqueList = mosqueList;
	}
}
